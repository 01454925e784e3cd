package com.alsabex.base.entity;

/**
 * BaseFragment订阅的EventBus事件类型
 */
public class EventCenter {
}
