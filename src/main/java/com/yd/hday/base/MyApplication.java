/*
 * Application entry point. onCreate saves the application context, installs the register,
 * forgot-password, agreement and login callbacks plus the login-page back-key handler into
 * SelfAppContext, and initialises the download helper. It also offers per-activity helpers for a
 * transparent status bar, runtime permission requests and a network check, reached through the
 * static instance set in onCreate.
 */
package com.yd.hday.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.ForgetPasswordActivity;
import com.yd.hday.activity.RegisteredActivity;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.AppBar;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.alsabex.base.SelfAppContext;
import com.alsabex.base.util.FilerDownLoadUtil;
import com.alsabex.base.util.OnEventBusMassage;
import com.alsabex.base.util.ToRegister;
import com.alsabex.base.util.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: 启动时保存上下文, 把注册/登录回调和登录页返回键处理交给公共库, 初始化下载工具
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;

    /**
     * 应用用到的运行时权限: 存储, 相机, 定位
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for anything the rest of the setup calls.
        instance = this;
        // Runs before anything that needs Utils.getContext, such as toasts and the
        // installed-version lookup.
        Utils.init(this);
        SelfAppContext.getInstance().setRegister(new ToRegister() {
            @Override
            public void register(Context mContext) {
                mContext.startActivity(new Intent(mContext, RegisteredActivity.class));
            }

            @Override
            public void forgetpassword(Context mContext) {
                mContext.startActivity(new Intent(mContext, ForgetPasswordActivity.class));
            }

            @Override
            public void protocol(Context mContext) {
                Intent intent = new Intent(mContext, DisayActivity.class);
                // The agreement page receives its address through the "url" extra.
                intent.putExtra("url", H5Url.USER_AGREEMENT);
                mContext.startActivity(intent);
            }

            @Override
            public void loginApp(Activity mContext, int type, String token) {
                // Constant.saveLoginToken runs before the event is posted, so subscribers handle
                // LOGIN_APP only after it has finished.
                Constant.saveLoginToken(mContext);
                EventMassage massage = new EventMassage<>();
                massage.setTag(EventMassage.LOGIN_APP);
                // Posted on the default EventBus; MyBaseFragment subscribers receive it on the
                // main thread and pass it to onMyEvent.
                EventBus.getDefault().post(massage);
            }
        });
        SelfAppContext.getInstance().setOnEventBusMassage(new OnEventBusMassage() {
            @Override
            public void onEventMassage(Activity activity) {
                //登录页按返回键: 关闭登录页
                activity.finish();
            }
        });
        // The download helper is set up with the application context.
        FilerDownLoadUtil.getInstance().initUtil(this);
    }

    /**
     * 沉浸式状态栏(在setContentView之前调用): 状态栏透明, 内容延伸到状态栏下, 深色状态栏文字
     */
    public void systemVersion(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared and the window draws its own
            // status bar background in transparent colour, while the layout flags let content
            // extend under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour API, so the translucent flag is what puts content
            // under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        AppBar.StatusBarLightMode(activity, true);
    }

    /**
     * 申请还没有得到的运行时权限
     */
    public void requestAllPower(Activity activity) {
        List<String> list = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only permissions not yet granted are collected. Before Android 6.0, permissions are
            // granted at install time, so every check passes and nothing is requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (list.size() > 0) {
            // Request code 1 is what the activity's onRequestPermissionsResult receives.
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), 1);
        }
    }

    /**
     * 是否有网络连接
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
