/*
 * Bridges JavaScript in a WebView to native actions. The @JavascriptInterface methods are callable
 * from the page, and they start activities, hand payment data to the payment helpers, post an
 * EventMassage on the default EventBus, or finish the host activity. The WebView and Activity
 * given to the constructor are the only state the methods share. The page calls these methods on a
 * background thread, so the methods that touch the WebView switch to the UI thread with
 * runOnUiThread or webView.post.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.yd.hday.SyConstants;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.entity.WxInfo;
import com.alsabex.base.AppEnum;
import com.alsabex.base.activity.LoginActivity;
import com.alsabex.base.json.FastJsonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * webview交互H5
 * 
 */

public class AndroidJs {

	private WebView webView;
	private Activity mActivity;
	
	
	public AndroidJs(WebView webView, Activity mActivity) {
		this.webView = webView;
		this.mActivity = mActivity;
	}

	// 支付宝H5组件请求支付
	@JavascriptInterface
	public void AlipayMethod(String orderInfo) {
			new MyALipayUtils.ALiPayBuilder().build().toALiPay(mActivity, orderInfo);
	}

	// 去登录界面
	@JavascriptInterface
	public void ToLoginActivity() {
		
		// Posts OUT_APP for subscribers, sets AppEnum's type to 2 and opens the login screen. When
		// the host is a DisayActivity it is finished as well; any other host stays beneath the
		// login screen.
		EventMassage<String> eventMassage = new EventMassage<String>();
		eventMassage.setTag(EventMassage.OUT_APP);
		EventBus.getDefault().post(eventMassage);
		AppEnum.AppEnum.setType(2);
		if (mActivity instanceof DisayActivity) {
			mActivity.finish();
			mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
		} else {
			mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
		}
	}

	// js回调方法
	@JavascriptInterface
	public void callMe(String phone) {
		diallPhone(phone);
	}

	/**
	 * 微信H5组件请求支付
	 */
	@JavascriptInterface
	public void WechatMethod(String json) {
	   // The JSON must map onto WxInfo fields, and its packages value feeds setPackageValue. A
	   // null json makes json.toString() throw before anything is sent.
	   WxInfo wxInfo = FastJsonUtil.getObject(json.toString(), WxInfo.class);
	    new WXPayUtils.WXPayBuilder().setAppId(wxInfo.getAppid()).setPartnerId(wxInfo.getPartnerid())
        .setPrepayId(wxInfo.getPrepayid()).setPackageValue(wxInfo.getPackages())
        .setNonceStr(wxInfo.getNoncestr()).setTimeStamp(wxInfo.getTimestamp())
        .setSign(wxInfo.getSign()).build().toWXPayNotSign(mActivity, wxInfo.getAppid());
	}

	/**
	 * 图片上传方法
	 */
	@JavascriptInterface
	public void UploadImageMethod(String image) {
	}

	/**
	 * 去购物车页面
	 */
	@JavascriptInterface
	public void TogoShopCar() {
		EventMassage<String> eventMassage = new EventMassage<String>();
		eventMassage.setTag(EventMassage.TOGOTO_SHOPCAR);
		EventBus.getDefault().post(eventMassage);
		// The host closes right after posting TOGOTO_SHOPCAR, so moving to the cart is left to
		// whatever subscribes to that tag.
		mActivity.finish();
	}

	/**
	 * 返回上一页
	 */
	@JavascriptInterface
	public void ReturnActivity() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Steps back through the WebView history first, and closes the activity only when
				// there is no earlier page.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					mActivity.finish();
				}
			}
		});
	}

	/**
	 * h5页面跳转到首页
	 */
	@JavascriptInterface
	public void ReturnMainActivity() {
		EventMassage<String> eventMassage = new EventMassage<String>();
		eventMassage.setTag(EventMassage.LOGIN_APP);
		EventBus.getDefault().post(eventMassage);
		mActivity.finish();
	}

	/**
	 * h5页面跳转到个人中心
	 */
	@JavascriptInterface
	public void ReturnPersonal() {
		EventMassage<String> eventMassage = new EventMassage<String>();
		eventMassage.setTag(EventMassage.TOGOTO_PERSONAL);
		EventBus.getDefault().post(eventMassage);
		mActivity.finish();
	}

	/**
	 * H5页面跳转到新页面
	 */
	@JavascriptInterface
	public void JumpNextPage(String url) {
		// Passes type "-1" and a URL built by SyConstants.setHomeUrl from the page URL and the
		// current Constant.TOKEN as extras.
		mActivity.startActivity(new Intent(mActivity, DisayActivity.class)
				.putExtra("type", "-1").putExtra("url", SyConstants.setHomeUrl(url, Constant.TOKEN)));
	}
	
	@JavascriptInterface
	public void changeUrlMethod() {
		
	}
	
	/**
	 * Opens the dialer with the number filled in, without placing a call. It starts only when the
	 * host is a DisayActivity, so callMe does nothing from any other host.
	 */
	public void diallPhone(String phone)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL);  
		Uri data = Uri.parse("tel:" + phone);    
		intent.setData(data);    
		if(mActivity != null && mActivity instanceof DisayActivity) 
		{
			mActivity.startActivity(intent);
		}
	} 
	
	/**
	 * 获取token
	 */
	@JavascriptInterface
	public void getToken() {
		// A DisayActivity fetches the token itself through acquireToken. A MainActivity has the
		// cached Constant.TOKEN pushed back into the page's returnToken function; loadUrl must run
		// on the UI thread, hence the post. Any other host gets no answer.
		if (mActivity instanceof DisayActivity) {
			((DisayActivity) mActivity).acquireToken();
		} else if (mActivity instanceof MainActivity) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:returnToken('" + Constant.TOKEN + "')");
				}
			});
		}
	}
}
