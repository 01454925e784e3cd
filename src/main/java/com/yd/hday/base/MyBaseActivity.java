/*
 * Base activity that runs a fixed startup sequence: it reads intent extras, registers on the
 * default EventBus, sets the subclass layout, records itself in ActivityStackManager, applies
 * ImmersionBar, binds ButterKnife views and then calls the subclass setup hooks in order.
 * Subclasses share events as EventMassage objects: onSendMassage posts them, and onEvent delivers
 * each one to onMyEvent on the main thread. onDestroy undoes the registration, the bar and the
 * stack entry. Helpers cover dialog-sized windows, JSON-wrapped request maps, Base64 images and
 * navigation.
 */
package com.yd.hday.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.alsabex.base.json.FastJsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseActivity extends AppCompatActivity {
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Runs before any view exists, so subclasses may only store values here.
            initBundle(extra);
        }
        EventBus.getDefault().register(this);
        initBase();
        initBar();
        setContentView(initContentView());
        ActivityStackManager.getInstance().addActivity(new WeakReference<>(this));
        setBar();
        // Binding must follow setContentView, because ButterKnife looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        // The hooks run in this order (initACD, initView, initData, initListener), so data loading
        // can rely on views that are already bound.
        initACD();
        initView();
        initData();
        initListener();

    }

    private void setBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true).init();
    }

    private void initBar() {
        MyApplication.getInstance().systemVersion(this);


    }

    /**
     * 设置无状态栏
     */
    private void setGameBar() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sizes the window as fractions of the display, e.g. w=0.8 and h=0.5 on a 1080x1920 screen
     * give 864x960 pixels, centred.
     */
    public void setDialogWH(double w, double h) {//h是dialog的高度单位是比例，w是dialog的宽度单位是比例

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = (int) (d.getHeight() * h);
        wl.width = (int) (d.getWidth() * w);
        wl.gravity = Gravity.CENTER;

        getWindow().setAttributes(wl);
    }

    public void setActivityTheme(double w, double h) {
        // Turns off the transition animation, then sizes the window like a dialog.
        overridePendingTransition(0, 0);
        setDialogWH(w, h);
    }

    protected void initBundle(Bundle bundle) {
    }

    protected void initBase() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initACD() {
    }

    protected void initView() {
    }

    protected abstract int initContentView();

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // immersionBar is assigned in onCreate, so it is non-null here as long as onCreate
        // finished.
        immersionBar.destroy();
        ActivityStackManager.getInstance().killActivity(new WeakReference<Activity>(this));
        super.onDestroy();
    }

    public void toast(String s) {
        if (s != null && !s.equals("")) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serialises the whole map to a single JSON string stored under the key "SearchData"; the
     * caller's map is not changed.
     */
    public Map<String, Object> showMap(Map<String, Object> m) {

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("SearchData", FastJsonUtil.toJSONString(m));

        return dataMap;
    }

    /**
     * Same wrapping as showMap, but under the key "portal".
     */
    public Map<String, Object> SwShowMap(Map<String, Object> m) {

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("portal", FastJsonUtil.toJSONString(m));

        return dataMap;
    }

    /**
     * MAIN thread mode delivers posts from any thread on the UI thread, so onMyEvent overrides may
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMassage e) {
        onMyEvent(e);
    }

    public String pandaPath() {
        return "http://img4.imgtn.bdimg.com/it/u=2971274217,2781166841&fm=27&gp=0.jpg";
    }

    protected void onMyEvent(EventMassage e) {
    }

    /**
     * Every registered MyBaseActivity, including this one, receives the posted message through
     * onEvent.
     */
    public void putEventMassage() {
        EventMassage eventMassage = new EventMassage();
        eventMassage.setTag("");
        EventBus.getDefault().post(eventMassage);
    }

    /**
     * Does not call finish(); it only turns off the transition and broadcasts a message.
     */
    public void onMyFinish() {
        overridePendingTransition(0, 0);
        putEventMassage();
    }

    public void onMyFinishNoEvent() {
        overridePendingTransition(0, 0);

    }

    public void onMyClickToClass(Class<?> c) {
        Intent myIn = new Intent(MyBaseActivity.this, c);
        startActivity(myIn);
    }

    public void onMyClickToClass(Class<?> c, Bundle b) {
        Intent myIn = new Intent(MyBaseActivity.this, c);
        myIn.putExtras(b);
        startActivity(myIn);
    }

    /**
     * Returns the default display's height in pixels, not a density, after logging its width and
     * height.
     */
    public int getDefaultScreenDensity() {
        Display mDisplay = getWindowManager().getDefaultDisplay();

        int mDefaultScreenWidth = mDisplay.getWidth();
        int mDefaultScreenHeight = mDisplay.getHeight();
        Log.e("===========", "Screen Default Ratio: [" + mDefaultScreenWidth + "x" + mDefaultScreenHeight + "]");
        Log.e("===========", "Screen mDisplay: " + mDisplay);
        return mDefaultScreenHeight;
    }

    public String getToken() {
        return Constant.TOKEN;
    }

    public Bitmap base64Img(String s) {
        //base64转Bitmap
        byte[] bytes = android.util.Base64.decode(s, Base64.DEFAULT);
        return getBitmap(bytes);
    }

    private Bitmap getBitmap(byte[] result) {
        return BitmapFactory.decodeByteArray(result, 0, result.length);
    }

    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from the file length and filled with one read, then the whole
        // content is encoded.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return android.util.Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public void onSendMassage(String s) {
        EventMassage eventMassage = new EventMassage();
        eventMassage.setTag(s);
        EventBus.getDefault().post(eventMassage);
    }

    public void onSendMassage(String s, Object o) {
        EventMassage eventMassage = new EventMassage();
        eventMassage.setTag(s);
        eventMassage.setData(o);
        EventBus.getDefault().post(eventMassage);
    }
}
