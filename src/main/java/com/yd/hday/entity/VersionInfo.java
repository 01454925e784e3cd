/*
 * Adapts a server version record to the update library's LibraryUpdateEntity interface. The raw
 * string fields are filled through setters, and the overridden methods translate them into the
 * numbers and text the library reads. Version code, force flag and update log are derived on each
 * call from the current fields. Apk size, baseline code and affect codes are fixed values
 * independent of the record.
 */
package com.yd.hday.entity;

import com.alsabex.base.upDated.model.LibraryUpdateEntity;

/**
 * 功能:AppUpdate bean
 */

public class VersionInfo implements LibraryUpdateEntity {

    private String id;
    private String ver_number;
    private String ver_informat;
    private String update_content;
    private String update_address;
    private String update_state;

    @Override
    public int getVersionCodes() {
        // Parses the text as a double and truncates toward zero, so "12" and "12.9" both give 12.
        // A null field throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        return new Double(ver_number).intValue();
    }

    @Override
    public int getIsForceUpdates() {
        // Only the exact string "1" yields 2; null or any other state yields 1. Calling equals on
        // the literal means a null field cannot throw.
        return "1".equals(update_state) ? 2 : 1;
    }

    @Override
    public String getApkSizes() {
        // Constant, not taken from the server record.
        return "100";
    }

    @Override
    public String getVersionNames() {
        return ver_informat;
    }

    /**
     *
     * @return 下载apk地址
     */
    @Override
    public String getDownurls() {
        return update_address;
    }

    @Override
    public String getUpdateLogs() {
        // Substitutes the fixed default message both when the field is null and when the server
        // sent the literal text "null".
        return update_content == null || update_content.equals("null") ? "新版本，欢迎更新" : update_content;
    }

    @Override
    public int getPreBaselineCodes() {
        return 0;
    }

    @Override
    public String getHasAffectCodess() {
        return "";
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVer_number() {
        return ver_number;
    }

    public void setVer_number(String ver_number) {
        this.ver_number = ver_number;
    }

    public String getVer_informat() {
        return ver_informat;
    }

    public void setVer_informat(String ver_informat) {
        this.ver_informat = ver_informat;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getUpdate_address() {
        return update_address;
    }

    public void setUpdate_address(String update_address) {
        this.update_address = update_address;
    }

    public String getUpdate_state() {
        return update_state;
    }

    public void setUpdate_state(String update_state) {
        this.update_state = update_state;
    }
}
