/*
 * Holds one member's profile and order counts as parsed from JSON; it implements Serializable so a
 * whole instance can be written out or passed between components in one piece. Text fields are
 * null when absent, and the order counts are 0.
 */
package com.yd.hday.entity;

import java.io.Serializable;

/**
 * 会员资料: 头像, 昵称, 性别, 地区, 生日, 余额和各状态订单数量
 */
public class UserDataInfo implements Serializable {

    private String mobile;
    private String avatar;
    private String nickname;
    /**
     * Gender and the three birth fields are kept as strings, so no date or range check happens
     * here; callers parse them if they need numbers.
     */
    private String gender;
    private String province;
    private String city;
    private String birthyear;
    private String birthmonth;
    private String birthday;
    /**
     * The balance is a String, not a number, so it must be parsed before any arithmetic.
     */
    private String credit2;//余额
    /**
     * The order_N names become the JSON keys through the getter names; there is no order_3 field,
     * so fastjson by default ignores a key of that name.
     */
    private int order_0;//待付款
    private int order_1;//待发货
    private int order_2;//待收货
    private int order_4;//退换货

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public String getBirthmonth() {
        return birthmonth;
    }

    public void setBirthmonth(String birthmonth) {
        this.birthmonth = birthmonth;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public int getOrder_0() {
        return order_0;
    }

    public void setOrder_0(int order_0) {
        this.order_0 = order_0;
    }

    public int getOrder_1() {
        return order_1;
    }

    public void setOrder_1(int order_1) {
        this.order_1 = order_1;
    }

    public int getOrder_2() {
        return order_2;
    }

    public void setOrder_2(int order_2) {
        this.order_2 = order_2;
    }

    public int getOrder_4() {
        return order_4;
    }

    public void setOrder_4(int order_4) {
        this.order_4 = order_4;
    }
}
