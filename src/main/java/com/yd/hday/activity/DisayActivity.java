/*
 * Hosts a full-screen WebView page and bridges it to native features. initBundle reads the "type"
 * and "url" extras and installs a session cookie before initView configures the WebView, exposes
 * AndroidJs as "app", sends WeChat and platformapi links out to other apps, and loads the url.
 * Native events flow back into the page as JavaScript calls: PAY_SUCCESS runs paysuccess() and
 * acquireToken runs returnToken(token). Photo picking goes through PhotoDialog callbacks that
 * launch PictureSelector with request 119 (camera) or 188 (gallery), and onActivityResult turns
 * the picked media into file paths. Back steps through web history before closing the screen.
 */
package com.yd.hday.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yd.hday.R;
import com.yd.hday.base.MyApplication;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.util.AndroidJs;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.ResourUtil;
import com.yd.hday.util.WebViewSetUtil;
import com.yd.hday.view.dialog.PhotoDialog;
import com.alsabex.base.util.BarUtils;

import java.util.ArrayList;
import java.util.List;

public class DisayActivity extends MyBaseActivity implements PhotoDialog.onMyClickListener  {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Chooses the title in initView; defaults to an empty string when the extra is absent, which
     * matches no case.
     */
    private String mType = "";
    @BindView(R.id.web)
    WebView web;
    /**
     * Page loaded at the end of initView; Bundle.getString gives null when the "url" extra is
     * absent.
     */
    private String url = "";
    private int mTag;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.rllayout_no_wifi)
    RelativeLayout mRllayoutNoWifi;
    @BindView(R.id.rel_con)
    RelativeLayout mRelCon;
    @BindView(R.id.bar)
    View bar;

    @Override
    protected int initContentView() {
        return R.layout.activity_display;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mType = bundle.getString("type", "");
        url = bundle.getString("url");
        // Runs before initView loads the page, so the session cookie is already in the
        // CookieManager for the first request; the call wipes every other cookie first.
        synchronousWebCookies(this, "http://shop-api.example", "54c7___ewei_shopv2_member_session_1=" + Constant.TOKEN);

    }

    @Override
    protected void initView() {
        super.initView();
        // Sizes the spacer view to the status bar height so page content starts below it; the cast
        // requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight(this);
        mViewLine.setLayoutParams(params);
        toolbar.setVisibility(View.GONE);
        // Connectivity is read only once, when the view is built.
        if (!MyApplication.getInstance().isNetworkConnected()) {
            mRllayoutNoWifi.setVisibility(View.VISIBLE);
        } else {
            mRllayoutNoWifi.setVisibility(View.GONE);
        }

        // Types "-1", "-2" and any value not listed leave the title unchanged.
        switch (mType) {
            case "3":
                setTitle("我的优惠券");
                break;
            case "2":
                setTitle("我的跟班");
                break;
            case "1":
                setTitle("营业厅账单");
                break;
            case "4":
                setTitle("实名认证");
                break;
            case "-1":
                break;
            case "-2":
                break;
            case "-111":
                setTitle("关于我们");
                break;
        }
        WebSettings settings = web.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode makes pages lay out at their declared width and then
        // scale to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Zoom is turned off by setSupportZoom(false) even though built-in zoom is enabled, and
        // the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // Cached resources are used even when expired; the network is used only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Called after the settings above, so any setting it also touches ends with its value.
        WebViewSetUtil.webSet(web);

        //设置缩放为100%
        web.setInitialScale(100);

        // Registered before loadUrl so the first page can already call window.app methods, which
        // reach AndroidJs holding this activity.
        web.addJavascriptInterface(new AndroidJs(web,this), "app");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (parseScheme(url)) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Both branches keep ordinary links inside this WebView: before Android O it
                    // loads the URL itself and consumes the event, from O on returning false lets
                    // the WebView load it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }

                }
            }

            // Lollipop and later call this overload, older systems call the string one below; both
            // pass the default response to ResourUtil, whose return value is what the page
            // receives.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = super.shouldInterceptRequest(view, request);
                return ResourUtil.shouldInterceptRequest(response, view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                return ResourUtil.shouldInterceptRequest(response, view, url);
            }

        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the alert text as a toast, then leaves the result to the default handling.
                toast(message);
                return super.onJsAlert(view, url, message, result);
            }

        });
        web.loadUrl(url);


    }
    /**
     * True when the URL contains "platformapi/startapp" or "platformapi/startApp"; other casings
     * such as "STARTAPP" do not match.
     */
    protected boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp") || url.contains("platformapi/startApp")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onMyEvent(EventMassage event) {
        super.onMyEvent(event);
        // "JG_PUST" is accepted and does nothing; "PAY_SUCCESS" tells the page through
        // paysuccess(); other tags are ignored here.
        switch (event.getTag()){
            case "JG_PUST":
                break;
            case "PAY_SUCCESS":
                //支付成功刷新
                web.loadUrl("javascript:paysuccess()");

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is none left.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

    /**
     * 同步webView 的 cookie
     *
     * @param context 上下文
     * @param url     对应url
     * @param value   cookie键值对
     */
    public static void synchronousWebCookies(Activity context, String url, String value) {
        // Does nothing when either the URL or the cookie text is null or empty, so existing
        // cookies survive.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(value)) {
            // Before Lollipop the sync manager has to exist before cookies are stored and synced.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // 清除旧cookie
            cookieManager.removeSessionCookie();
            // 清除所用cookie
            cookieManager.removeAllCookie();
            // 设置新cookie
            cookieManager.setCookie(url, "" + value);
            // createInstance returns the existing sync manager when one was made; sync writes the
            // new cookie out to storage.
            CookieSyncManager.createInstance(context).sync();
            cookieManager.getCookie(url);
        }
    }

    public void upDatedImg(int mTag, int type) {
        // Opens the photo dialog only for a logged-in user; its two choices arrive in onMyXJClick
        // and onMyXCClick.
        if (Constant.isOnLine()) {
            PhotoDialog.getInstance()
                    .initView(this, 1)
                    .setOnMyClickListener(this);

        } else {
            toast("请先登录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            List<String> strings;
            switch (requestCode) {
                // Reads only the first result, so a non-empty list is required; paths are
                // preferred in the order compressed, cropped, original, e.g. the cropping branch
                // uses compress(false), so its file gives getCutPath.
                case 119://单独拍照
                    strings = new ArrayList<String>();
                    List<LocalMedia> mImglist = PictureSelector.obtainMultipleResult(data);
                    if (mImglist.get(0).isCompressed()) {
                        strings.add(mImglist.get(0).getCompressPath());
                    } else if (mImglist.get(0).isCut()) {
                        strings.add(mImglist.get(0).getCutPath());
                    } else {
                        strings.add(mImglist.get(0).getPath());
                    }
                    getQiNiuToken(strings);

                    break;
                // Collects every picked item with the same path preference as the camera case.
                case 188://单独选图
                    strings = new ArrayList<String>();
                    List<LocalMedia> mSelectList1 = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mSelectList1.size(); i++) {
                        if (mSelectList1.get(i).isCompressed()) {
                            strings.add(mSelectList1.get(i).getCompressPath());
                        } else if (mSelectList1.get(i).isCut()) {
                            strings.add(mSelectList1.get(i).getCutPath());
                        } else {
                            strings.add(mSelectList1.get(i).getPath());
                        }
                    }
                    getQiNiuToken(strings);
                    break;


            }
        }
    }

    private void getQiNiuToken(List<String> strings) {
    }

    public void acquireToken() {
        // post queues the script on the WebView's thread, so this also works when called from a
        // non-UI thread such as a JavaScript bridge call.
        web.post(new Runnable() {
            @Override
            public void run() {
                web.loadUrl("javascript:returnToken('" + Constant.TOKEN + "')");
            }
        });
    }

    @Override
    public void onMyXJClick(Dialog dialog, String title, String content, int stag) {
        if (stag == 1) {
            // 打开相机拍照
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .freeStyleCropEnabled(true)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .selectionMode(2)
                    .forResult(119);//结果回调onActivityResult code

        } else {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isCamera(true)// 是否显示拍照按钮
                    .compress(true)// 是否压缩
                    .freeStyleCropEnabled(true)
                    .selectionMode(2)
                    .forResult(119);//结果回调onActivityResult code
        }
        // The dialog closes after the picker has been launched.
        dialog.dismiss();
    }

    @Override
    public void onMyXCClick(Dialog dialog, String title, String content, int stag) {
        if (stag == 1) {
            // 进入相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .freeStyleCropEnabled(true)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .selectionMode(2)
                    .forResult(188);//结果回调onActivityResult code

        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isCamera(true)// 是否显示拍照按钮
                    .compress(true)// 是否压缩
                    .freeStyleCropEnabled(true)
                    .selectionMode(2)
                    .forResult(188);//结果回调onActivityResult code
        }
        dialog.dismiss();
    }
}
