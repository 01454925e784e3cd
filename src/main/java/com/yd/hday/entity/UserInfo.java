/*
 * Serializable type with no fields; the fixed serialVersionUID keeps saved copies readable.
 */
package com.yd.hday.entity;

import java.io.Serializable;

/**
 * 缓存在本地文件里的用户信息(见 Storage.saveUsersInfo / GetUserInfo)
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
