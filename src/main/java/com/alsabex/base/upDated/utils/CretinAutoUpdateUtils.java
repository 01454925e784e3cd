/*
 * Runs the in-app update flow. check asks the server for version data, compares it with the
 * installed versionCode, and on a newer version shows a dialog; accepting calls startUpdate, which
 * downloads the APK with a progress dialog and opens the system installer. The singleton keeps the
 * most recently passed context, and both dialogs and the installer intent use it, so
 * getInstance(context) must be called with an Activity before check or startUpdate. Declining is
 * reported through ForceExitCallBack.
 */
package com.alsabex.base.upDated.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.alsabex.base.Toast.ToastUtil;
import com.alsabex.base.json.FastJsonUtil;
import com.alsabex.base.upDated.interfaces.ForceExitCallBack;
import com.alsabex.base.upDated.model.LibraryUpdateEntity;
import com.alsabex.base.upDated.model.UpdateEntity;
import com.alsabex.base.util.SystemUtil;
import com.yd.hday.entity.VersionInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.AppConfig;
import com.yd.hday.http.ResultListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 自动更新: 查询版本接口, 提示更新, 下载APK并启动安装。
 * 上下文须为Activity(对话框需要窗口)。
 */
public class CretinAutoUpdateUtils {

    private static CretinAutoUpdateUtils instance;

    /**
     * Replaced on every getInstance call, so each later step in the flow uses whatever context was
     * set last.
     */
    private Context mContext;

    public static CretinAutoUpdateUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (CretinAutoUpdateUtils.class) {
                if (instance == null) {
                    instance = new CretinAutoUpdateUtils();
                }
            }
        }
        // Set outside the lock on every call, not only on creation, so the context always follows
        // the latest caller.
        instance.mContext = context;
        return instance;
    }

    /**
     * 查询新版本, 有则提示更新; 拒绝强制更新回调exit(), 拒绝普通更新回调cancel()
     */
    public void check(final ForceExitCallBack callBack) {
        // The version request sends no arguments.
        Map<String, Object> params = new HashMap<>();
        ApiClient.requestNetHandle(mContext, AppConfig.checkVersion, "正在检测...", params, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                // The result text is parsed as VersionInfo and used only through the
                // LibraryUpdateEntity interface; a parse failure gives null.
                LibraryUpdateEntity entity = FastJsonUtil.getObject(result, VersionInfo.class);
                // On a parse failure the caller gets no callback at all, only a toast.
                if (entity == null) {
                    ToastUtil.toast("请求数据失败");
                    return;
                }
                // The comparison is strictly greater: a server code of 12 against an installed 11
                // counts as new, but 12 against 12 does not. If the installed code can't be read,
                // SystemUtil returns 0, so any positive server code counts as new.
                boolean isHaveVersion = entity.getVersionCodes() > SystemUtil.getAppVersionNumber();
                // Reported before the dialog appears, for both outcomes.
                callBack.isHaveVersion(isHaveVersion);
                if (isHaveVersion) {
                    showUpdateDialog(entity, callBack);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A request failure only shows a toast; the callback is not called.
                ToastUtil.toast(msg);
            }
        });
    }

    /**
     * 更新提示对话框
     */
    private void showUpdateDialog(final LibraryUpdateEntity entity, final ForceExitCallBack callBack) {
        // 2 means forced; any other value, including 0, is treated as optional.
        final boolean isForce = entity.getIsForceUpdates() == 2;
        // mContext must be an Activity here, because an AlertDialog needs a window token.
        new AlertDialog.Builder(mContext)
                .setTitle("新版本" + (entity.getVersionNames() == null ? "" : entity.getVersionNames()))
                .setMessage(entity.getUpdateLogs())
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the download address is copied; the other UpdateEntity fields stay
                        // at their defaults, since startUpdate doesn't read them.
                        UpdateEntity updateEntity = new UpdateEntity();
                        updateEntity.setDownurl(entity.getDownurls());
                        startUpdate(updateEntity);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the callback, so exit or cancel runs with the dialog
                        // already closed.
                        dialog.dismiss();
                        // A declined forced update asks the caller to exit, while a declined
                        // optional one only reports cancel.
                        if (isForce) {
                            callBack.exit();
                        } else {
                            callBack.cancel();
                        }
                    }
                }).show();
    }

    /**
     * 下载getDownurl的APK(显示进度), 完成后通过FileProvider启动安装
     */
    public void startUpdate(UpdateEntity entity) {
        // Captured in a final local so the listener keeps this context even if getInstance later
        // replaces mContext.
        final Context context = mContext;
        // A fixed path under the external storage root, reused by every download.
        File apk = new File(Environment.getExternalStorageDirectory() + File.separator + "tmpdir1", "update.apk");
        //下载前先删除本地已存在的文件
        if (apk.exists()) {
            apk.delete();
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // Not cancelable, so the user waits until the download completes or fails.
        dialog.setCancelable(false);
        dialog.show();
        FileDownloader.getImpl().create(entity.getDownurl())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0) {
                            // The 100L makes the product a long so it can't overflow int; for
                            // example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                            // 60,000,000 = 50. An unknown or zero total skips the update.
                            dialog.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dialog.dismiss();
                        File file = new File(task.getTargetFilePath());
                        Intent installApk = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // getUriForFile needs a provider registered under packageName +
                            // ".fileprovider" whose paths cover this file; otherwise it throws.
                            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                            installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installApk.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            installApk.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        context.startActivity(installApk);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dialog.dismiss();
                        // On failure the progress dialog is closed and the error text is toasted;
                        // nothing is retried.
                        ToastUtil.toast(e.getMessage());
                    }
                }).start();
    }
}
