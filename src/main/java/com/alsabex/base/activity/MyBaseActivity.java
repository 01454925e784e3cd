/*
 * Provides a base activity whose onCreate runs a fixed sequence of overridable hooks around
 * setContentView, and registers with the default EventBus until onDestroy. Subclasses supply the
 * layout id and override the hooks they need. Every instance receives EventMassage posts on the
 * main thread and passes them to onMyEvent. It also offers helpers for dialog-sized windows,
 * toasts, wrapping parameter maps as JSON, starting activities, and converting between Base64
 * text, files and bitmaps.
 */
package com.alsabex.base.activity;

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

import com.alsabex.base.json.FastJsonUtil;
import com.yd.hday.util.EventMassage;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseActivity extends AppCompatActivity {



    // 初始化基本数据
    protected void initBase() {
    }

    // 初始化传递过来的参数
    protected void initBundle(Bundle Extras) {
    }

    // 设置主Activity 数据内容
    protected abstract int initContentView();

    // 设置View ，初始化按钮、输入文本 和其他View
    protected void initView() {
    }

    //初始化
    protected void initACD() {
    }

    // 设置监听
    protected void initListener() {
    }

    // 设置数据
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so initBundle must not reach for views.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initBundle(extras);
        }
        initBase();
        // Must come before setContentView, because requestWindowFeature fails once content has
        // been added.
        setBar();


        setContentView(initContentView());
        ButterKnife.bind(this);
        // initACD, initView, initData and initListener run in this order after ButterKnife.bind,
        // so any view lookups and bound fields are ready for them.
        initACD();//在View绑定以后才可以使用
        initView();
        initData();
        initListener();
        //注册Event总线
        EventBus.getDefault().register(this);
    }

    private void setBar() {
        //隐藏标题栏和状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setDialogWH(double WW, double HH) {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Each size is a fraction of the display. For example, WW 0.8 on a 1080-pixel-wide display
        // gives 864; the cast truncates any remainder.
        p.height = (int) (mDisplay.getHeight() * HH);
        p.width = (int) (mDisplay.getWidth() * WW);
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }

    public void setActivityTheme(double WW,double HH) {
        // Passing zero for both animations turns off the transition animation before the window is
        // resized.
        overridePendingTransition(0, 0);
        setDialogWH(WW,HH);
    }

    @Override
    protected void onDestroy() {
        //反注册
        EventBus.getDefault().unregister(this);
        // Unregistering before the superclass destroy stops events from reaching an activity that
        // is being torn down.
        super.onDestroy();
    }

    public void toast(String msg) {
        // Null and empty messages are silently skipped.
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    public Map<String, Object> showMap(Map<String, Object> map) {
        // The whole map is serialized by FastJsonUtil and placed as one string under the single
        // key "SearchData"; SwShowMap does the same under "portal".
        Map<String, Object> Map1 = new HashMap<>();
        String text = FastJsonUtil.toJSONString(map);
        Map1.put("SearchData", text);
        return Map1;
    }

    public Map<String, Object> SwShowMap(Map<String, Object> map) {
        Map<String, Object> Map1 = new HashMap<>();
        String text = FastJsonUtil.toJSONString(map);
        Map1.put("portal", text);
        return Map1;
    }


    //总线
    protected void onMyEvent(EventMassage event) {
    }

    //EventBus 接收事件方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMassage event) {
        // The EventBus subscription lives here so every subclass registers without declaring its
        // own @Subscribe method; subclasses override onMyEvent instead.
        onMyEvent(event);
    }


    public void putEventMassage() {
        // Every registered instance of this class, including the sender, receives this
        // empty-tagged event through onEvent.
        EventMassage eventMassage = new EventMassage<>();
        eventMassage.setTag("");
        EventBus.getDefault().post(eventMassage);
    }

    /**
     * Switches off the transition animation and broadcasts the event; it does not call finish, so
     * closing depends on the caller or on onMyEvent handlers.
     */
    public void onMyFinish() {
        this.overridePendingTransition(0, 0);
        putEventMassage();
    }

    public void onMyFinishNoEvent() {
        this.overridePendingTransition(0, 0);
    }

    public void onMyFinishToClass(Class<?> classs) {
        startActivity(new Intent(this, classs));
    }

    public void onMyFinishToClass(Class<?> classs, Bundle bundle) {
        startActivity(new Intent(this, classs).putExtras(bundle));
    }

    /**
     * Despite its name, it returns the display height in pixels after logging the width and
     * height.
     */
    public int getDefaultScreenDensity() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int screenDefaultWidth = mDisplay.getWidth();
        int screenDefaultHeight = mDisplay.getHeight();
        Log.e("===========", "Screen Default Ratio: [" + screenDefaultWidth + "x" + screenDefaultHeight + "]");
        Log.e("===========", "Screen mDisplay: " + mDisplay);
        return screenDefaultHeight;
    }

    /**
     * base64字符串转化成图片
     *
     * @param imgStr
     * @return
     */
    public Bitmap base64Img(String imgStr) { // 对字节数组字符串进行Base64解码并生成图片
        // Base64.decode throws IllegalArgumentException on malformed input; decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bitmapArray = Base64.decode(imgStr, Base64.DEFAULT);
        return getBitmap(bitmapArray);
    }

    private Bitmap getBitmap(byte[] bitmapArray) {
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /*
    * 根据文件的绝对路径获取文件并转换为Base64编码
    */
    public static String encodeBase64File(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from the file length cast to int, and the file is read with a single
        // read call; exceptions from opening or reading propagate to the caller.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // With Base64.DEFAULT the output contains line breaks, which callers may need to strip.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public String getToken() {
        return "";
    }

    public String pandaPath() {
        return "http://img4.imgtn.bdimg.com/it/u=2971274217,2781166841&fm=27&gp=0.jpg";
    }
}
