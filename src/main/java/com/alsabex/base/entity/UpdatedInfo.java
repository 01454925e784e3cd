/*
 * Plain bean for version-update data. Its getters return exactly what the setters stored, and null
 * or 0 until set.
 */
package com.alsabex.base.entity;

/**
 * 版本更新信息
 */
public class UpdatedInfo {
    /**
     * 最新版本号
     */
    private int code;
    /**
     * 是否强制更新 1 强制
     */
    private int isconstraint;
    /**
     * APK下载地址
     */
    private String updateaddress;
    /**
     * 版本名称
     */
    private String versions;
    /**
     * 更新内容
     */
    private String remark;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Here 1 means forced, while LibraryUpdateEntity and UpdateEntity use 2 for forced, so values
     * can't be passed between them unchanged.
     */
    public int getIsconstraint() {
        return isconstraint;
    }

    public void setIsconstraint(int isconstraint) {
        this.isconstraint = isconstraint;
    }

    public String getUpdateaddress() {
        return updateaddress;
    }

    public void setUpdateaddress(String updateaddress) {
        this.updateaddress = updateaddress;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
