/*
 * Checks a server for a newer app version, offers it in a dialog, downloads the APK with a
 * progress dialog and opens the system installer. Callers get the shared instance, call initUtil
 * once, set platform and uploadType, then call initDownLoad, which clears the leftover APK and
 * posts the local version to the update endpoint. A reply with a higher version code reaches
 * isMandatoryUpdateDialog; confirming there runs showDialog, which builds the progress views
 * before starting downLoadFiler. The activity, the isLoading flag and the dialog views are
 * instance fields shared by these steps, so each check overwrites the last one's.
 */
package com.alsabex.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.alsabex.base.R;
import com.alsabex.base.Toast.ToastUtil;
import com.yd.hday.base.ActivityStackManager;
import com.alsabex.base.baseView.BaseDialog;
import com.alsabex.base.entity.UpdatedInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.RegularCheckUtil;
import com.alsabex.base.json.FastJsonUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载工具类
 */

public class FilerDownLoadUtil {
    /**
     * 单例模式
     */
    public static FilerDownLoadUtil util;
    /**
     * 上下文对象
     */
    private Activity mActivity;
    /**
     * 对象实体类
     */
    private UpdatedInfo info;
    /**
     * 是否查询更新  是则显示，无更新时不显示
     */
    private boolean isLoading;
    /**
     * Sent as platform in the update request, as uploadType is sent as apptype; both setters must
     * run before initDownLoad.
     */
    public int platform;//平台类型
    private int uploadType;//应用类型

    private String updatedContent;
    /**
     * 标题布局对象
     */
    TextView mTvTitle, mTvCancel, mTvSure,mTvTitleNew,mTvContent;

    /**
     * 进度条的布局对象
     */
    ProgressBar bar;
    /**
     * Like bar and mTvTitle, filled by showDialog and written by the download listener, so they
     * exist only once that dialog is built.
     */
    TextView mTvProgress, mTvSpeed;

    /**
     * dialog对象
     */
    private Dialog dialog;

    public FilerDownLoadUtil setPlatform(int platform){
        this.platform=platform;
        return util;
    }

    public FilerDownLoadUtil setUploadType(int uploadType){
        this.uploadType=uploadType;
        return util;
    }

    /**
     * 单例模式
     * @return
     */

    public static FilerDownLoadUtil getInstance() {
        // Creates the instance on the first call and returns it afterwards; the null check is
        // repeated under the class lock so a thread that waited there does not build a second one.
        if (util == null) {
            synchronized (FilerDownLoadUtil.class) {
                if (util == null) {
                    util = new FilerDownLoadUtil();
                }
            }
        }
        return util;
    }

    /**
     * Must run before any download: downLoadFiler reaches the library through
     * FileDownloader.getImpl(), which this sets up with the context.
     */
    public FilerDownLoadUtil initUtil(Context context){
        FileDownloader.init(context);
        return util;
    }




    /**
     * 开始查询更新
     * @param mActivity
     * @param platform  平台类型
     * @param peakageName 应用包名
     * @param isLoading
     */

    public void initDownLoad(Activity mActivity, int platform,String peakageName, boolean isLoading) {
        this.isLoading = isLoading;
        // The activity serves the request, both dialogs and the install intent; the APK path below
        // is fixed, so every download reuses one file.
        this.mActivity = mActivity;
        /**
         * 获取手机卡SD卡的默认路径
         */
        String llsApkFilePath = Environment.getExternalStorageDirectory()
                + File.separator + "tmpdir1" + File.separator + ".apk";
        //下载前先删除本地已存在的文件
        deleteFile(llsApkFilePath,platform,peakageName);

    }

    /**
     * 删除已存在的文件
     */
    private void deleteFile(String filePath, int type,String peakageName) {
        // Clears an earlier APK so the download starts on an empty path; the update check then
        // runs whether or not a file was found.
        File f = new File(filePath);
        // 判断文件是否存在
        if (f.exists()) {
            // 删除文件
            f.delete();
        } else {
            Log.i("FileManageUtils", "文件不存在:" + f.toString());
        }

        getUpdatedData(type, filePath,peakageName);

    }

    /**
     * 查询更新
     * @param type
     * @param llsApkFilePath
     * @param peakageName
     */

    private void getUpdatedData(int type, final String llsApkFilePath,final String peakageName) {
        //查询是否更新
        Map<String,Object> map=new HashMap<>();
        map.put("apptype",uploadType);
        map.put("platform",platform);
        map.put("code",RegularCheckUtil.getLocalVersion(mActivity));
        // When isLoading is false an empty message replaces the checking text.
        ApiClient.requestNetHandle(mActivity, "https://update.example/proStorage/public/app/index.aindex/versioninfo", isLoading ? "正在检查更新..." : "", map, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                // An empty payload, or one that cannot be parsed into UpdatedInfo, ends the check
                // with no message at all.
                if (TextUtils.isEmpty(data)) return;
                try {
                    info = FastJsonUtil.getObject(data, UpdatedInfo.class);
                } catch (Exception e) {
                    return;
                }

                // Only a null result shows the no-update toast, and only when isLoading is set.
                if (info != null) {
                    isMandatoryUpdateDialog(info, llsApkFilePath,peakageName);
                } else {
                    if (isLoading)
                        ToastUtil.toast("暂无更新");
                }

            }

            @Override
            public void onFailure(String msg) {
                // Failures are toasted regardless of isLoading, so even a silent check can show an
                // error.
                ToastUtil.toast(msg);
            }
        });

    }

    /**
     * 点击更新,下载APK
     *
     * @param url      下载地址
     * @param filePath 文件存储路径
     */

    private void downLoadFiler(final String url, final String filePath,final String peakageName) {
        // The listener below writes to the progress views and the dialog field, so showDialog must
        // have set them before this runs.
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        mTvTitle.setText("正在下载...");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        mTvTitle.setText("正在下载...");
                    }

                    // Progress divides bytes received by the total: 5,000,000 of 20,000,000 gives
                    // 0.25, shown as 25.0%. Speed is multiplied to bytes per second before
                    // formatSpeed chooses a unit.
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //下载进度
                        float progress = (task.getSmallFileSoFarBytes() * 1f) / (task.getLargeFileTotalBytes());
                        //下载速度(字节/秒), getSpeed()的单位是KB/s
                        float speed = task.getSpeed() * 1024f;
                        DecimalFormat df = new DecimalFormat("##0.0");
                        mTvTitle.setText("正在下载...");
                        mTvProgress.setText("下载中……" + df.format(progress * 100) + "%");
                        mTvSpeed.setText(formatSpeed(speed));
                        // Whole percents are truncated for the bar: 0.257 becomes 25.
                        bar.setProgress((int) (progress * 100));


                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String path = task.getTargetFilePath();
                        task.getLargeFileTotalBytes();
                        task.getSmallFileSoFarBytes();

                        File file = new File(path);
                        //android 7.0以上
                        Intent installApk = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //FileProvider类似于ContentProvider，用于在App之间交换私有文件的
                            Uri apkUri = FileProvider.getUriForFile(mActivity, peakageName + ".fileprovider", file);
                            installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installApk.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            installApk.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        mActivity.startActivity(installApk);
                        // The progress dialog closes only after the installer has been launched.
                        dialog.dismiss();
                    }

                    // Pausing, warnings and retries leave the dialog open and unchanged.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The user cannot cancel the dialog, so an error must close it here.
                        ToastUtil.toast(e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                    }


                }).start();
    }


    /**
     * 显示进度条对话框
     *
     * @param url      下载地址
     * @param filePath 文件存储路径
     */

    private void showDialog(final String url, final String filePath,final String peakageName) {
        //对话框布局
        View view = View.inflate(mActivity, R.layout.dialog_progressbar, null);
        //定义对话框对象
        dialog = new Dialog(mActivity, R.style.SimpleDialogLight);
        //初始化对话框布局
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These lookups fill the shared fields the download listener writes to.
        bar = view.findViewById(R.id.pb_bar);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvProgress = view.findViewById(R.id.tv_progress);
        mTvSpeed = view.findViewById(R.id.tv_speed);

        //设置对话框的宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
        // Width is 80% of the screen: a 1080 px wide display gives 864 px.
        lp.width = (int) (display.widthPixels * 0.8);
        window.setAttributes(lp);
        //设置为不可取消
        dialog.setCancelable(false);
        // Shown before the download starts, and made uncancellable just above so the back key
        // cannot hide it mid-download.
        dialog.show();
        downLoadFiler(url, filePath,peakageName);

    }

    /**
     * 格式化网速
     */

    private String formatSpeed(float speed) {
        DecimalFormat df = new DecimalFormat("##0.0");
        // Picks the largest unit the speed reaches, dividing by powers of 1024: 512 gives
        // 512.0B/s, 1536 gives 1.5KB/s, 3,145,728 gives 3.0M/s.
        if (speed < 1024) {
            // 计算出来的结果小于1024字节/秒，则直接显示 byte/秒
            return df.format(speed) + "B/s";
        } else {
            // 传输速度转化，换算成kb/s,保留1位小数
            if (speed >= 1024 && speed < 1024 * 1024) {
                return df.format(speed / 1024) + "KB/s";

            } else if (speed >= 1024 * 1024 && speed < 1024 * 1024 * 1024) {
                return df.format(speed / (1024 * 1024)) + "M/s";

            } else {
                return df.format(speed / (1024f * 1024 * 1024)) + "G/s";

            }
        }


    }


    /**
     * 此次次通知用户是否更新
     *
     * @param info 更新内容
     * @param llsApkFilePath 存储路径
     */
    private void isMandatoryUpdateDialog(UpdatedInfo info, final String llsApkFilePath, final String peakageName) {

        //如果版本号低于最新版本才显示更新对话框
        if (info.getCode() <= RegularCheckUtil.getLocalVersion(mActivity)) {
            // Reached when the server's code is not above the local version: equal codes, such as
            // 12 and 12, count as no update, and the toast appears only when isLoading is set.
            if (isLoading)
                ToastUtil.toast("暂无新版本");
            return;
        }

        // When isconstraint is 1 the update is mandatory: cancelling then exits the app instead of
        // closing the dialog.
        final int isForce = info.getIsconstraint();
        final String url=info.getUpdateaddress();


        //初始化更新对话框内容
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_updated, null);
        mTvTitleNew = view.findViewById(R.id.tv_title_new);
        mTvContent = view.findViewById(R.id.tv_upated_content);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvSure = view.findViewById(R.id.tv_sure);

        //检验数据
        mTvTitleNew.setText(TextUtils.isEmpty(info.getVersions()) ? "发现新版本" : "发现新版本" + info.getVersions());
        // The title appends the version name when one is given; release notes are rendered as HTML
        // and made scrollable.
        mTvContent.setText(TextUtils.isEmpty(info.getRemark()) ? "" : Html.fromHtml(info.getRemark()));
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The confirm and cancel handlers are bound to this inflated layout's buttons before show
        // is called.
        BaseDialog.getInstance().addLayoutView(view, mActivity).dissmissDialog()
                .setOnSureClickListener(mTvSure, new BaseDialog.OnSureClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Confirming opens the progress dialog, which starts the download, then
                        // closes this offer.
                        showDialog(url, llsApkFilePath,peakageName);
                        dialog.dismiss();

                    }
                }).setOnCancelClickListener(mTvCancel, new BaseDialog.OnCancelClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // With isForce 1, cancelling calls AppExit on ActivityStackManager; otherwise only
                // this dialog closes.
                if (isForce == 1) {
                    ActivityStackManager.getInstance().AppExit(mActivity);

                } else {
                    dialog.dismiss();
                }
            }
        }).show();


    }


}
