/*
 * Checks how the web screen drives its WebView, without a real browser engine. Each test builds a
 * screen from the url and type extras, and the controllers are kept so the screens are torn down
 * afterwards. The tests cover the token cookie, title by type, the offline panel, alerts as
 * toasts, the payment event's JavaScript call, and Back through history. They also cover which URL
 * schemes leave the app, and which asset-host requests are answered from the APK's assets.
 */
package com.yd.hday.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.AndroidJs;
import com.yd.hday.util.EventMassage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen (DisayActivity): what it asks its WebView to load and how it
 * answers the page's links, resource requests, alerts, Back and payment events.
 */
public class WebPageJobTest extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private DisayActivity page(String url, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisayActivity.class)
                .putExtra("url", url).putExtra("type", type);
        ActivityController<DisayActivity> c = Robolectric.buildActivity(DisayActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void orderPageFromPersonalTabLoadsWithTokenCookie() {
        // loginDemo returns the token the cookie must carry.
        String token = loginDemo();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mc);
        MainActivity main = mc.get();
        main.findViewById(R.id.btn_vip).performClick();
        // Idle so the member tab's view is ready before its order link is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_read_all_order).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), next.getComponent().getClassName());

        // Building from the recorded intent gives the screen the extras the main screen set.
        ActivityController<DisayActivity> c = Robolectric.buildActivity(DisayActivity.class, next).setup();
        opened.add(c);
        DisayActivity page = c.get();
        ShadowWebView web = shadowOf(page.web);
        assertEquals(H5Url.READING_ALL_ORDER, web.getLastLoadedUrl());
        // The session cookie for the API host must hold the login token.
        assertTrue(CookieManager.getInstance().getCookie("http://shop-api.example")
                .contains("54c7___ewei_shopv2_member_session_1=" + token));
        assertTrue(page.web.getSettings().getJavaScriptEnabled());
        assertTrue(page.web.getSettings().getDomStorageEnabled());
        // Pages reach the app through the JavaScript object named app.
        assertTrue(web.getJavascriptInterface("app") instanceof AndroidJs);
        // The no-network panel is hidden while a network is up.
        assertEquals(View.GONE, page.findViewById(R.id.rllayout_no_wifi).getVisibility());
    }

    @Test
    public void titlesOfflinePanelAlertBackAndPaySuccess() {
        // The type extra picks the title; "-111" is also a valid type.
        String[][] titles = {{"1", "营业厅账单"}, {"2", "我的跟班"}, {"3", "我的优惠券"}, {"4", "实名认证"},
                {"-111", "关于我们"}};
        for (String[] t : titles) {
            assertEquals(t[1], page(H5Url.MY_MASSAGE, t[0]).getTitle().toString());
        }

        // With no active network the screen shows the offline panel.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        DisayActivity page = page(H5Url.READING_ALL_ORDER, "-1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rllayout_no_wifi).getVisibility());

        ShadowWebView web = shadowOf(page.web);
        // The result argument is null; the alert text must still come out as a toast.
        web.getWebChromeClient().onJsAlert(page.web, H5Url.READING_ALL_ORDER, "已取消订单", null);
        assertEquals("已取消订单", ShadowToast.getTextOfLatestToast());

        EventMassage<String> paid = new EventMassage<>();
        paid.setTag(EventMassage.PAY_SUCCESS);
        EventBus.getDefault().post(paid);
        // Idle first so any work the event posted has run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:paysuccess()", web.getLastLoadedUrl());

        // The page has followed one link: Back steps back in it, the next Back closes the screen.
        web.pushEntryToHistory(H5Url.READING_ALL_ORDER);
        web.pushEntryToHistory("https://h5.example/order/1");
        page.onBackPressed();
        // The first Back goes back in the page once and keeps the screen open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        // With no history left, Back finishes the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatAndAlipayLinksOpenOutsideOthersStayInPage() {
        DisayActivity page = page(H5Url.READING_ALL_ORDER, "");
        WebViewClient client = shadowOf(page.web).getWebViewClient();

        // Each weixin link is handled by the app, which opens it with a view intent carrying the
        // same URI.
        String[] outside = {"weixin://wap/pay?prepayid=wx1&package=2", "weixin://dl/business/?t=1"};
        for (String url : outside) {
            assertTrue(client.shouldOverrideUrlLoading(page.web, url));
            Intent i = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(Uri.parse(url), i.getData());
        }

        // An alipays link becomes a browsable intent with no fixed component.
        assertTrue(client.shouldOverrideUrlLoading(page.web, "alipays://platformapi/startapp?saId=10000007"));
        Intent alipay = shadowOf(page).getNextStartedActivity();
        assertEquals("alipays", alipay.getData().getScheme());
        assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(alipay.getComponent());

        assertTrue(client.shouldOverrideUrlLoading(page.web, "intent://platformapi/startApp?appId=20000067"
                + "#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end"));
        Intent intentUri = shadowOf(page).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", intentUri.getPackage());
        assertEquals("alipays", intentUri.getData().getScheme());

        // Ordinary https links return false, so the WebView loads them itself, and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(page.web, "https://h5.example/goods/1.html"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // Without WeChat on the device the page stays up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page.web, outside[0]));
    }

    @Test
    public void assetHostFilesAreServedFromAssetsElseFallBack() throws Exception {
        DisayActivity page = page(H5Url.READING_ALL_ORDER, "");
        WebViewClient client = shadowOf(page.web).getWebViewClient();
        String asset = "images/android-logo-mask.png";
        // The expected bytes come straight from the assets, for comparison with the intercepted
        // stream.
        byte[] expected = readAll(page.getAssets().open(asset));

        // Both shouldInterceptRequest overloads, request-based and string-based, must serve the
        // same asset with its MIME type.
        WebResourceResponse hit = client.shouldInterceptRequest(page.web, request("https://assets.example/" + asset));
        assertEquals("image/png", hit.getMimeType());
        assertTrue(java.util.Arrays.equals(expected, readAll(hit.getData())));
        WebResourceResponse hitByUrl = client.shouldInterceptRequest(page.web, "https://assets.example/" + asset);
        assertEquals("image/png", hitByUrl.getMimeType());

        // Missing asset, another host, an extension without a rule: the WebView loads it itself.
        String[] misses = {"https://assets.example/js/none.js", "https://cdn.example/" + asset,
                "https://assets.example/fonts/none.woff2", "https://assets.example/data.json"};
        // Each miss must give null on both overloads, which tells the WebView to fetch the
        // resource itself.
        for (String url : misses) {
            assertNull(url, client.shouldInterceptRequest(page.web, request(url)));
            assertNull(url, client.shouldInterceptRequest(page.web, url));
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        // A null stream fails here, rather than with an unclear error inside the loop.
        assertNotNull(in);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until read returns -1 (or 0), then returns everything read so far.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static WebResourceRequest request(final String url) {
        // A GET request for a subresource, not a main frame, with no gesture, no redirect, and
        // empty headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }
}
