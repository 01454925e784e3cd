/*
 * Read-only view of server version data, which CretinAutoUpdateUtils uses to compare versions and
 * build its update dialog.
 */
package com.alsabex.base.upDated.model;

/**
 * 服务器版本信息需提供给更新库的数据
 */
public interface LibraryUpdateEntity {
    int getVersionCodes();

    /**
     * 2 强制更新, 1 非强制
     */
    int getIsForceUpdates();

    int getPreBaselineCodes();

    String getVersionNames();

    String getDownurls();

    String getUpdateLogs();

    String getApkSizes();

    String getHasAffectCodess();
}
