/*
 * Carries one event over EventBus. A tag string, normally one of the constants here, tells
 * subscribers what happened, and an optional typed payload travels in data. Senders create an
 * instance, set the tag and post it, as AndroidJs does.
 */
package com.yd.hday.util;

public class EventMassage<T> {

	/**
	 * Each tag's value equals its own name, so no two constants share a value.
	 */
	public final static String TOGOTO_PERSONAL = "TOGOTO_PERSONAL";
	public static final String MODIFY_NIKENAME = "MODIFY_NIKENAME";
	public static final String TOGOTO_SHOPCAR = "TOGOTO_SHOPCAR";
	public static final String LOGIN_APP = "LOGIN_APP";
	public static final String OUT_APP = "OUT_APP";
	public static final String MODIFY_PERSONAL = "MODIFY_PERSONAL";
	public static final String MODIFY_SHOP_CART = "MODIFY_SHOP_CART";
	public static final String PAY_SUCCESS = "PAY_SUCCESS";

	public static final String TOGOTO_SORT = "TOGOTO_SORT";
	public static final String MODIFY_SHOP_SPRT = "MODIFY_SHOP_SPRT";

	public static final String HAVE_WIFI = "HAVE_WIFI";
    public static final String NO_WIFI = "NO_WIFI";

    public static final String GAODE_POSITIONING = "GAODE_POSITIONING";
    public static final String CLOSE_GAODE_POSITIONING = "CLOSE_GAODE_POSITIONING";

    /**
	 * 事件类型
	 */
	private String tag;
	/**
	 * 传递的数据
	 */
	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
