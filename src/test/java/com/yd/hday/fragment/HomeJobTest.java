package com.yd.hday.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.yd.hday.AppStartTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the home page, its clicks, its cache, pull to refresh and the headline ticker. */
public class HomeJobTest extends AppStartTestBase {
    private static final String NEWS = "https://shop.example/xw/news.html";
    private static final String HONEY = "https://shop.example/xw/honey_plan.html";

    private View loadedHome(MainActivity main) {
        View home = fragment(main, HomeFragment.class).getView();
        waitFor(() -> shows(home, "维生素C咀嚼片"));
        return home;
    }

    /** The first view with a click listener under root (the banner's shown picture). */
    private static View firstClickable(View root) {
        if (root instanceof ImageView && root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheServerDataAndEveryClickOpensItsPage() {
        MainActivity main = startApp().get();
        View home = loadedHome(main);
        for (String text : new String[]{"维生素", "口罩", "蜂巢计划", "全部分类", "夏季养生小常识", "推荐商品", "蛋白粉"}) {
            assertTrue(text, shows(home, text));
        }
        assertTrue(shows(home, "登录后显示"));
        assertFalse(shows(home, "￥39.90"));

        ((EditText) home.findViewById(R.id.et_search)).setText(" 维生素 ");
        home.findViewById(R.id.tv_search).performClick();
        assertEquals(H5Url.GOODS_LIST + "&keywords=维生素", openedUrl());
        tap(home, "血压计");
        assertEquals(H5Url.GOODS_LIST + "&keywords=血压计", openedUrl());
        tap(home, "维生素C咀嚼片");
        assertEquals(H5Url.GOODS_DETAIL + "1", openedUrl());
        tap(home, "查看更多 >");
        assertEquals(H5Url.RECOMMED_MORE_GOODS, openedUrl());
        firstClickable(home.findViewById(R.id.bannerview)).performClick();
        assertEquals(HONEY, openedUrl());
        tap(home, "蜂巢计划");
        assertEquals(HONEY, openedUrl());
        tap(home, "夏季养生小常识");
        assertEquals(NEWS, openedUrl());
        tap(home, "保健食品");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.my_vp)).getCurrentItem());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void theListIsCachedAndShownAtTheNextStartBeforeTheServerAnswers() {
        loginDemo();
        ActivityController<MainActivity> first = startApp();
        assertTrue(shows(loadedHome(first.get()), "￥39.90"));
        first.pause().stop().destroy();

        server.stop();
        MainActivity main = startApp().get();
        View home = fragment(main, HomeFragment.class).getView();
        for (String text : new String[]{"维生素C咀嚼片", "￥39.90", "推荐商品", "蜂巢计划", "全部分类"}) {
            assertTrue(text, shows(home, text));
        }
    }

    @Test
    public void pullToRefreshReloadsAndWithoutNetworkToasts() {
        MainActivity main = startApp().get();
        View home = loadedHome(main);
        SwipeRefreshLayout swipe = home.findViewById(R.id.sl_layout);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        swipe.setRefreshing(true);
        pull.onRefresh();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());

        shadowOf(cm).setActiveNetworkInfo(network);
        loginDemo();
        swipe.setRefreshing(true);
        pull.onRefresh();
        waitFor(() -> shows(home, "￥39.90"));
        assertTrue(swipe.isRefreshing());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theHeadlineTickerFoldsItsPositionBackOntoTheHeadlines() {
        MainActivity main = startApp().get();
        View ticker = loadedHome(main).findViewById(R.id.tv_content);
        // Two headlines: type 0 opens its link in the app, type 1 hands link2 to an outside view.
        boolean[] inApp = {true, false, true, false, true};
        for (boolean expected : inApp) {
            ticker.performClick();
            if (expected) {
                assertEquals(NEWS, openedUrl());
            } else {
                Intent view = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
            }
            shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
