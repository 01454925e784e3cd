/*
 * Mutable bean passed to CretinAutoUpdateUtils.startUpdate. Of its fields, startUpdate reads only
 * the download address, and showUpdateDialog fills only that one.
 */
package com.alsabex.base.upDated.model;

/**
 * 启动更新所需的版本数据
 */
public class UpdateEntity {
    /**
     * Not read by the update flow; check compares LibraryUpdateEntity.getVersionCodes with the
     * installed versionCode instead.
     */
    private int versionCode;
    /**
     * 2 强制更新, 1 非强制
     */
    private int isForceUpdate;
    private int preBaselineCode;
    private String versionName;
    /**
     * APK下载地址
     */
    private String downurl;
    private String updateLog;
    private String size;
    private String hasAffectCodes;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public int getPreBaselineCode() {
        return preBaselineCode;
    }

    public void setPreBaselineCode(int preBaselineCode) {
        this.preBaselineCode = preBaselineCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getHasAffectCodes() {
        return hasAffectCodes;
    }

    public void setHasAffectCodes(String hasAffectCodes) {
        this.hasAffectCodes = hasAffectCodes;
    }
}
