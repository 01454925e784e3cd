package com.alsabex.base.upDated.interfaces;

/**
 * 版本检测结果回调
 */
public interface ForceExitCallBack {
    /**
     * 强制更新被拒绝, 退出
     */
    void exit();

    /**
     * 非强制更新被取消
     */
    void cancel();

    /**
     * 是否有新版本
     */
    void isHaveVersion(boolean isHaveVersion);
}
