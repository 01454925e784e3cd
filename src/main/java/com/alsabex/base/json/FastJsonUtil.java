/*
 * Static wrappers around fastjson that turn any parse exception into null, or into an empty list
 * for arrays, so callers check results instead of catching.
 */
package com.alsabex.base.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析工具
 */
public class FastJsonUtil {

    /**
     * json转对象, 解析失败返回null
     */
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json数组转集合, 解析失败或为空时返回空集合
     */
    public static <T> List<T> getList(String json, Class<T> cls) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, cls);
        } catch (Exception e) {
            list = null;
        }
        // A null from a failed or empty parse becomes a new empty ArrayList, so callers can
        // iterate without a null check.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 取json对象中key的值, 解析失败返回null
     */
    public static String getString(String json, String key) {
        try {
            JSONObject object = JSON.parseObject(json);
            // Text that yields no object returns null instead of throwing, and a missing key also
            // gives null.
            return object == null ? null : object.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对象转json
     */
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
