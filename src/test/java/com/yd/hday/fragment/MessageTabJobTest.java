/*
 * Checks the message tab's WebView: which page it loads, how it routes links, its no-network
 * panel, and how it reloads on app events. openMain logs in the demo user, starts MainActivity and
 * picks the MassageFragment out of the fragment manager; closeMain ends that activity's lifecycle
 * after each test. Events go through post(), which publishes an EventMassage on the default
 * EventBus and idles the main looper before the caller asserts. Loads and the installed
 * WebViewClient are read through Robolectric's ShadowWebView.
 */
package com.yd.hday.fragment;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebViewClient;

import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab (MassageFragment): the messages page, its reloads and its no-network
 * panel.
 */
public class MessageTabJobTest extends AppTestBase {
    private ActivityController<MainActivity> main;
    private MassageFragment tab;

    @Before
    public void openMain() {
        loginDemo();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Searches every fragment the manager holds; if none is a MassageFragment, tab stays null
        // and the tests fail on first use.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MassageFragment) {
                tab = (MassageFragment) f;
            }
        }
    }

    @After
    public void closeMain() {
        main.pause().stop().destroy();
    }

    /**
     * Visibility of the no-network panel, either View.GONE or View.VISIBLE in these tests.
     */
    private int panel() {
        return tab.getView().findViewById(R.id.rllayout_no_wifi).getVisibility();
    }

    @Test
    public void messageTabShowsMessagesPageOrNoNetworkPanel() {
        main.get().findViewById(R.id.btn_massage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 of the main ViewPager is the message tab.
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.my_vp)).getCurrentItem());
        assertEquals(H5Url.MY_MASSAGE, shadowOf(tab.mWeb).getLastLoadedUrl());
        assertEquals(View.GONE, panel());
        // A link to another site opens outside the tab; the shop's own pages stay in it.
        WebViewClient client = shadowOf(tab.mWeb).getWebViewClient();
        // Returning true means the client handled the URL itself, here by starting an outside
        // activity with the URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(tab.mWeb, "https://other.example/x"));
        assertEquals(Uri.parse("https://other.example/x"), shadowOf(main.get()).getNextStartedActivity().getData());
        // The shop's own pages return false, so the WebView loads them in place.
        assertFalse(client.shouldOverrideUrlLoading(tab.mWeb, H5Url.MY_COLLECT));

        // With no active network, a fresh tap on the tab shows the panel instead of the page.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        main.get().findViewById(R.id.btn_massage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel());
    }

    @Test
    public void loginLogoutAndNetworkBackReloadTheMessagesPage() {
        ShadowWebView web = shadowOf(tab.mWeb);
        // Each time the page has moved on to a message; the event brings the list back.
        tab.mWeb.loadUrl("https://h5.example/news/1");
        post(EventMassage.LOGIN_APP);
        assertEquals(H5Url.MY_MASSAGE, web.getLastLoadedUrl());

        post(EventMassage.NO_WIFI);
        assertEquals(View.VISIBLE, panel());
        tab.mWeb.loadUrl("https://h5.example/news/2");
        // HAVE_WIFI both hides the panel that NO_WIFI showed and reloads the list, replacing the
        // page loaded just before.
        post(EventMassage.HAVE_WIFI);
        assertEquals(View.GONE, panel());
        assertEquals(H5Url.MY_MASSAGE, web.getLastLoadedUrl());

        tab.mWeb.loadUrl("https://h5.example/news/3");
        post(EventMassage.OUT_APP);
        assertEquals(H5Url.MY_MASSAGE, web.getLastLoadedUrl());
        // OUT_APP also ends the login, emptying the token in memory and in SharedPreferences.
        assertEquals("", Constant.TOKEN);
        assertEquals("", SPUtils.getInstance(main.get()).getString("token", ""));
    }

    private static void post(String tag) {
        EventMassage<String> e = new EventMassage<>();
        e.setTag(tag);
        EventBus.getDefault().post(e);
        // Idling the main looper runs any subscriber work queued there before the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
