/*
 * Single-constant enum used as one shared, mutable holder for the current client type, which
 * starts at 2.
 */
package com.alsabex.base;

/**
 * 当前登录端类型(单例): 1 代理端, 2 商户端(默认), 3 用户端
 */
public enum AppEnum {
    AppEnum;

    private int type = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
