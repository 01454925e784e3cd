/*
 * Shows the messages web page in a WebView that exposes an "app" JavaScript bridge, and reloads it
 * when login, logout or network events arrive. initView configures the WebView, installs clients
 * that send off-site links to the system and turn JS alerts into toasts, then loads the page.
 * onMyEvent refreshes Constant.TOKEN from SharedPreferences or clears the login token before
 * reloading, and toggles the no-network overlay. synchronousWebCookies is a static helper that
 * wipes all WebView cookies and then sets the given string for one URL.
 */
package com.yd.hday.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yd.hday.R;
import com.yd.hday.base.MyBaseFragment;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.AndroidJs;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.SPUtils;
import com.yd.hday.util.WebViewSetUtil;

/**
 * 消息Fragment
 */

public class MassageFragment extends MyBaseFragment {
	/**
	 * Assigned by MassageFragment_ViewBinding and set back to null by its unbind.
	 */
	@BindView(R.id.web)
	WebView mWeb;
	@BindView(R.id.rllayout_no_wifi)
	RelativeLayout mRllayoutNoWifi;

	@Override
	protected int setContentView() {
		return R.layout.fragment_massage;
	}

	@Override
	protected Unbinder initBind(View view) {
		return ButterKnife.bind(this, view);
	}

	@Override
	protected void initView() {
		super.initView();
		WebSettings webSettings = mWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		// Cached copies are used even when stale; the network is hit only on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		WebViewSetUtil.webSet(mWeb);
		mWeb.setInitialScale(100);
		mWeb.addJavascriptInterface(new AndroidJs(mWeb, getActivity()),
				"app");
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 本站以外的链接交给系统打开，不在带有app接口的WebView内加载
				if (!Uri.parse(H5Url.mainUrl).getHost().equals(Uri.parse(url).getHost())) {
					try {
						// If no app can handle the link, the exception is swallowed and the link
						// is dropped, since true is still returned.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				// 低于Android O时在当前WebView内加载链接
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					view.loadUrl(url);
					return true;
				} else {
					// Returning false lets the WebView load the URL itself.
					return false;
				}

			}

		});

		mWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				toast(message);
				// The default returns false, so the WebView also shows its own alert dialog after
				// the toast.
				return super.onJsAlert(view, url, message, result);
			}
		});
		mWeb.loadUrl(H5Url.MY_MASSAGE);
	}

	/**
	 * 同步一下cookie
	 * 
	 * @param context
	 * @param url
	 */
	public static void synchronousWebCookies(Activity context, String url,
			String cookies) {
		// Both url and cookies must be non-empty; otherwise the existing cookies are left
		// untouched.
		if (TextUtils.isEmpty(url))
			return;
		if (TextUtils.isEmpty(cookies))
			return;
		// Below API 21 the sync manager must exist before CookieManager is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();// 移除
		// This clears cookies for every site, not only url, so afterwards just the passed cookie
		// string remains.
		cookieManager.removeAllCookie();

		cookieManager.setCookie(url, "" + cookies);
		// Pushes the new cookie to storage so the next page load sends it.
		CookieSyncManager.createInstance(context).sync();

	}

	// 登录出登录通信
	@Override
	protected void onMyEvent(EventMassage eventMassage) {
		super.onMyEvent(eventMassage);
		// Tags other than these four are ignored.
		switch (eventMassage.getTag()) {
		case "LOGIN_APP":// 登陆成功
			// The token is reread from the "token" preference only when the in-memory value is
			// empty; a non-empty value is kept as is.
			if (TextUtils.isEmpty(Constant.TOKEN)) {
				Constant.TOKEN = SPUtils.getInstance(mContext).getString("token", "");
			}
			mWeb.loadUrl(H5Url.MY_MASSAGE);
			break;
		case "OUT_APP":
			Constant.clearLoginToken(mContext);
			mWeb.loadUrl(H5Url.MY_MASSAGE);
			break;
		case "NO_WIFI":
			// Only the overlay is shown here; the page is not reloaded until HAVE_WIFI arrives.
			mRllayoutNoWifi.setVisibility(View.VISIBLE);
			break;
		case "HAVE_WIFI":
			mRllayoutNoWifi.setVisibility(View.GONE);
			if (TextUtils.isEmpty(Constant.TOKEN)) {
				Constant.TOKEN = SPUtils.getInstance(mContext).getString("token", "");
			}
			mWeb.loadUrl(H5Url.MY_MASSAGE);
			break;
		}
	}
}
