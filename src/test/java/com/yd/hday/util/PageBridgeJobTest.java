/*
 * Calls the JavaScript bridge object registered as app on the web view directly, as a page would.
 * It then checks which screens the bridge finishes or starts and which events it posts on the
 * default EventBus. Every activity is opened through open, which records its controller so close
 * can tear it down after the test. The Events subscriber is registered before and unregistered
 * after each test, so its tags hold only that test's posts. The bridge is looked up through the
 * web view's shadow, so its screen must be set up first.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.alsabex.base.AppEnum;
import com.alsabex.base.activity.LoginActivity;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.fragment.MassageFragment;
import com.yd.hday.http.H5Url;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page bridge `app` (AndroidJs), called the way a page calls it.
 */
public class PageBridgeJobTest extends AppTestBase {
    /**
     * Controllers of every activity a test opens, destroyed in close so no screen outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Events events = new Events();

    /** Records the tags of the events the bridge posts. */
    public static class Events {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(EventMassage e) {
            tags.add(e.getTag());
        }
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so the web view and its bridge
        // exist when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private DisayActivity page() {
        return open(DisayActivity.class, new Intent(RuntimeEnvironment.getApplication(), DisayActivity.class)
                .putExtra("url", H5Url.MY_MASSAGE).putExtra("type", ""));
    }

    private static WebView web(DisayActivity page) {
        return page.findViewById(R.id.web);
    }

    private static AndroidJs app(DisayActivity page) {
        // The cast expects the bridge registered under the name app to be an AndroidJs; any other
        // type throws here.
        return (AndroidJs) shadowOf(web(page)).getJavascriptInterface("app");
    }

    @Test
    public void goodsPageGoesToCartTab() {
        loginDemo();
        MainActivity main = open(MainActivity.class, null);
        DisayActivity page = page();
        // The cart call must post TOGOTO_SHOPCAR and finish the page, and MainActivity, open in
        // the same test, is expected to switch its pager to item 3 and select the cart button.
        app(page).TogoShopCar();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.tags.contains(EventMassage.TOGOTO_SHOPCAR));
        assertTrue(page.isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.my_vp)).getCurrentItem());
        assertTrue(main.findViewById(R.id.btn_shop_car).isSelected());
    }

    @Test
    public void pageCallsPostEventsAndOpenScreens() {
        Constant.TOKEN = "tok9";
        // Setting type 3 before the login call lets the test see it changed to 2.
        AppEnum.AppEnum.setType(3);
        DisayActivity page = page();
        app(page).ToLoginActivity();
        // This test's first event is OUT_APP; later checks read tags by index 1 and 2, so the
        // order of posts matters.
        assertEquals(EventMassage.OUT_APP, events.tags.get(0));
        assertEquals(2, AppEnum.AppEnum.getType());
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page = page();
        app(page).callMe("10086");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        app(page).JumpNextPage("/goods/5");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("-1", next.getStringExtra("type"));
        // The next page gets type -1 and a URL made of the portal's index page, the given path and
        // the current token as a query parameter.
        assertEquals("https://www.h5-portal.example/h5/index.html#/goods/5?token=tok9", next.getStringExtra("url"));

        app(page).getToken();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs, getToken answers by loading a javascript: URL that calls
        // returnToken with the token in single quotes.
        assertEquals("javascript:returnToken('tok9')", shadowOf(web(page)).getLastLoadedUrl());

        shadowOf(web(page)).pushEntryToHistory(H5Url.MY_MASSAGE);
        shadowOf(web(page)).pushEntryToHistory("https://h5.example/news/1");
        // With history to go back to, the first call only goes back once in the web view and keeps
        // the page; the second call finishes it.
        app(page).ReturnActivity();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        app(page).ReturnActivity();
        assertTrue(page.isFinishing());

        page = page();
        app(page).ReturnMainActivity();
        assertTrue(page.isFinishing());
        page = page();
        app(page).ReturnPersonal();
        assertTrue(page.isFinishing());
        // Across the whole test, the second and third posted events must be LOGIN_APP and
        // TOGOTO_PERSONAL, in that order.
        assertEquals(EventMassage.LOGIN_APP, events.tags.get(1));
        assertEquals(EventMassage.TOGOTO_PERSONAL, events.tags.get(2));
    }

    @Test
    public void messageTabBridgeStaysOpenAndAnswersToken() {
        loginDemo();
        MainActivity main = open(MainActivity.class, null);
        MassageFragment tab = null;
        // The message tab is found among MainActivity's fragments; if none matches, tab stays null
        // and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MassageFragment) {
                tab = (MassageFragment) f;
            }
        }
        WebView web = tab.getView().findViewById(R.id.web);
        AndroidJs app = (AndroidJs) shadowOf(web).getJavascriptInterface("app");
        // Draining the started-activity queue leaves only the starts caused by the bridge calls
        // that follow.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened (the permission request)
        }

        // On the tab, callMe and getToken start nothing: the final null check shows the login
        // screen is the only start.
        app.callMe("10086");
        app.getToken();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:returnToken('" + Constant.TOKEN + "')", shadowOf(web).getLastLoadedUrl());
        app.ToLoginActivity();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike on DisayActivity, the login call here leaves MainActivity running.
        assertFalse(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paymentsFromPageWithoutPayingApps() {
        DisayActivity page = page();
        app(page).AlipayMethod("app_id=1&biz_content=%7B%7D&sign=x");
        // The Alipay result arrives asynchronously, so the test waits for a toast. The cancelled
        // status must show the cancel toast and post no PAY_SUCCESS.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(events.tags.contains(EventMassage.PAY_SUCCESS));

        // These are complete WeChat pay fields; with no paying app to hand them to, the bridge
        // must show the failure toast and keep the page open.
        app(page).WechatMethod("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pr1\","
                + "\"packages\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"s1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
