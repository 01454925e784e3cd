/*
 * Hosts the app's five-page home screen, a swipeable pager driven by a row of five tab buttons.
 * Setup reads a saved token, sets up the download helper and starts the location service. It then
 * builds the fragments and fills mTabs in the same order, so index i in mFrgList, mTabs and the
 * pager always mean the same page. Tab taps and EventBus messages both switch pages by clearing
 * every tab with setTabColors and then highlighting one. The account, cart and message pages
 * require a login. Events also carry location fixes in, and the service is stopped on request or
 * in onDestroy.
 */
package com.yd.hday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.yd.hday.R;
import com.yd.hday.adapter.ViewPageAdapter;
import com.yd.hday.base.ActivityStackManager;
import com.yd.hday.base.MyApplication;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.fragment.HomeFragment;
import com.yd.hday.fragment.MassageFragment;
import com.yd.hday.fragment.ShopCarFragment;
import com.yd.hday.fragment.SortFragment;
import com.yd.hday.fragment.VipFragment;
import com.yd.hday.service.GaodeService;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.SPUtils;
import com.yd.hday.view.myViewPage;
import com.alsabex.base.activity.LoginActivity;
import com.alsabex.base.util.FilerDownLoadUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.btn_home)
    Button mBtnHome;
    @BindView(R.id.btn_sprt)
    Button mBtnSprt;
    @BindView(R.id.btn_massage)
    Button mBtnMassage;
    @BindView(R.id.btn_shop_car)
    Button mBtnShopCar;
    @BindView(R.id.btn_vip)
    Button mBtnVip;
    /**
     * Filled in initView in page order, so the tab for the pager's current item is always
     * mTabs[getCurrentItem()].
     */
    private Button[] mTabs;
    @BindView(R.id.my_vp)
    myViewPage mMyVp;

    private ViewPageAdapter mAdapter;
    private List<Fragment> mFrgList = new ArrayList<>();
    /**
     * Filled only by GAODE_POSITIONING events; until one arrives they keep their default values of
     * 0.0 and null.
     */
    private double lat, lon;
    private String city;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBase() {
        super.initBase();
        //获取设备信息权限
        MyApplication.getInstance().requestAllPower(this);

        //判断token
        if (TextUtils.isEmpty(Constant.TOKEN)){
            // The token is loaded from preferences only when the in-memory value is empty, so an
            // earlier in-memory token is not overwritten.
            Constant.TOKEN = SPUtils.getInstance(this).getString("token","");
        }

        FilerDownLoadUtil.getInstance()
                .setPlatform(1)
                .setUploadType(2)
                .initDownLoad(MainActivity.this, 0,
                        getPackageName(), false);
    }

    @Override
    protected void initView() {
        //获取位置信息
        Intent it = new Intent(this,GaodeService.class);
        // Started before the pages are built; onDestroy or a CLOSE_GAODE_POSITIONING event stops
        // it.
        startService(it);

        mFrgList.add(new HomeFragment());
        mFrgList.add(new SortFragment());
        mFrgList.add(new MassageFragment());
        mFrgList.add(new ShopCarFragment());
        mFrgList.add(new VipFragment());

        // Sized from the fragment list, but the five assignments below fix the count at five, so
        // adding a page needs a new button here too.
        mTabs = new Button[mFrgList.size()];
        mTabs[0] = mBtnHome;
        mTabs[1] = mBtnSprt;
        mTabs[2] = mBtnMassage;
        mTabs[3] = mBtnShopCar;
        mTabs[4] = mBtnVip;

        mTabs[0].setSelected(true);
        mTabs[0].setTextColor(getResources().getColor(R.color.green_two));

        mAdapter = new ViewPageAdapter(getSupportFragmentManager(),this,mFrgList);
        mMyVp.setAdapter(mAdapter);
        mMyVp.setSlide(true);
        // With five pages and a limit of 5, every fragment stays alive, so posted events reach
        // pages that are off screen.
        mMyVp.setOffscreenPageLimit(5);
    }

    // 监听tab item的点击事件
    public void onTabClicked(View view) {
        // 每次点击后，重新设置其他tab颜色未选中
        setTabColors();
        // All tabs are cleared before the login check. When offline, the three gated tabs open
        // LoginActivity with type 2, and the tab of the page still shown is highlighted below.
        switch (view.getId()) {
            case R.id.btn_home:// 主页
                mMyVp.setCurrentItem(0);
                mTabs[0].setSelected(true);
                mTabs[0].setTextColor(getResources().getColor(R.color.green_two));
                break;
            case R.id.btn_sprt:
                // Only this tab and home switch pages without a login check; this one also sends a
                // MODIFY_SHOP_SPRT message through the base class.
                onSendMassage("MODIFY_SHOP_SPRT");
                mMyVp.setCurrentItem(1);
                mTabs[1].setSelected(true);
                mTabs[1].setTextColor(getResources().getColor(R.color.green_two));
                break;
            case R.id.btn_massage:
                if (!Constant.isOnLine()) {
                    toast("请登录");
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    onMyClickToClass(LoginActivity.class, b);

                } else {
                    // The message page is told whether a network is present before it is shown, by
                    // a NO_WIFI or HAVE_WIFI tag.
                    EventMassage massageChange=new EventMassage<>();
                    if (!MyApplication.getInstance().isNetworkConnected()){
                        massageChange.setTag("NO_WIFI");
                    }else {
                        massageChange.setTag("HAVE_WIFI");
                    }
                    EventBus.getDefault().post(massageChange);
                    mMyVp.setCurrentItem(2);
                    mTabs[2].setSelected(true);
                    mTabs[2].setTextColor(getResources().getColor(R.color.green_two));
                }
                break;
            case R.id.btn_shop_car:
                if (!Constant.isOnLine()) {
                    toast("请登录");
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    onMyClickToClass(LoginActivity.class, b);
                } else {
                    EventMassage massageCart=new EventMassage<>();
                    massageCart.setTag("MODIFY_SHOP_CART");
                    EventBus.getDefault().post(massageCart);

                    mMyVp.setCurrentItem(3);
                    mTabs[3].setSelected(true);
                    mTabs[3].setTextColor(getResources().getColor(R.color.green_two));
                }
                break;
            case R.id.btn_vip:
                if (!Constant.isOnLine()) {
                    toast("请登录");
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    onMyClickToClass(LoginActivity.class, b);
                } else {
                    EventMassage massagePersonal=new EventMassage<>();
                    massagePersonal.setTag("MODIFY_PERSONAL");
                    EventBus.getDefault().post(massagePersonal);

                    mMyVp.setCurrentItem(4);
                    mTabs[4].setSelected(true);
                    mTabs[4].setTextColor(getResources().getColor(R.color.green_two));
                }
                break;
        }
        // A gated tap while logged out leaves the page as it was; its tab is lit again.
        mTabs[mMyVp.getCurrentItem()].setSelected(true);
        // Example: on page 1, a tap on the vip tab while logged out clears all tabs and opens
        // login, then these lines light mTabs[1] again.
        mTabs[mMyVp.getCurrentItem()].setTextColor(getResources().getColor(R.color.green_two));
    }

    /**
     * Resets every tab to unselected gray. Each caller then highlights exactly one tab, so it must
     * run first.
     */
    private void setTabColors() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(false);
            mTabs[i].setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    @Override
    protected void onMyEvent(EventMassage message) {
        super.onMyEvent(message);
        switch (message.getTag()){
            case "GAODE_POSITIONING":
                // The data is cast to a Bundle, so senders of this tag must attach one holding
                // lat, lon and city.
                Bundle b = (Bundle) message.getData();
                lat = b.getDouble("lat");
                lon = b.getDouble("lon");
                city = b.getString("city");
                break;
            case "CLOSE_GAODE_POSITIONING":
                Intent it = new Intent(this,GaodeService.class);
                stopService(it);
                break;
            // Logging out returns to the home page before the stored token is cleared, because the
            // other gated pages need a login.
            case "OUT_APP":
                setTabColors();
                mMyVp.setCurrentItem(0);
                mTabs[0].setSelected(true);
                mTabs[0].setTextColor(getResources().getColor(R.color.green_two));
                Constant.clearLoginToken(MainActivity.this);
                break;
            case "LOGIN_APP":
                setTabColors();
                mMyVp.setCurrentItem(0);
                mTabs[0].setSelected(true);
                mTabs[0].setTextColor(getResources().getColor(R.color.green_two));
                break;
            // These navigation events switch pages directly and skip the login check that
            // onTabClicked applies to the cart and account pages.
            case "TOGOTO_SORT":
                setTabColors();
                mMyVp.setCurrentItem(1);
                mTabs[1].setSelected(true);
                mTabs[1].setTextColor(getResources().getColor(R.color.green_two));
                break;
            case "TOGOTO_PERSONAL":
                setTabColors();
                mMyVp.setCurrentItem(4);
                mTabs[4].setSelected(true);
                mTabs[4].setTextColor(getResources().getColor(R.color.green_two));
                break;
            case "TOGOTO_SHOPCAR":
                setTabColors();
                mMyVp.setCurrentItem(3);
                mTabs[3].setSelected(true);
                mTabs[3].setTextColor(getResources().getColor(R.color.green_two));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The service is stopped here too, so it does not outlive the activity when no
        // CLOSE_GAODE_POSITIONING event arrived.
        Intent it = new Intent(this,GaodeService.class);
        stopService(it);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen while a token exists, refreshing the account page and
        // setting up the download helper again.
        if (!TextUtils.isEmpty(Constant.TOKEN)){
            EventMassage massagePersonal=new EventMassage<>();
            massagePersonal.setTag("MODIFY_PERSONAL");
            EventBus.getDefault().post(massagePersonal);
            FilerDownLoadUtil.getInstance()
                    .setPlatform(1)
                    .setUploadType(2)
                    .initDownLoad(MainActivity.this, 0,
                            getPackageName(), false);
        }
    }

    // 双击退出应用
    private long onClickTime = 0;
    @Override
    public void onBackPressed() {
        // onClickTime starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms and another at 11500 ms differ by 1500, under 2000, so the app exits. A second
        // press at 12500 ms restarts the window.
        if (System.currentTimeMillis() - onClickTime < 2000) {// 2秒钟
            ActivityStackManager.getInstance().AppExit(this);
        } else {
            onClickTime = System.currentTimeMillis();
            toast("再次点击退出!");
        }
    }
}
