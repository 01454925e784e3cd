/*
 * Runs the app against the test server and checks the home fragment end to end: the loaded
 * content, where each tap leads, pull to refresh with and without a network, the list cached for
 * the next start, and the headline ticker. Each test goes through loaded(), which waits until a
 * goods title from the server appears before it touches the view. Taps are checked with
 * openedUrl() against H5Url constants. The main looper is idled or advanced explicitly wherever
 * scrolling, timers or delayed work must run before an assertion.
 */
package com.yd.hday.fragment;

import android.content.*;
import android.net.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.*;

import com.yd.hday.*;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.entity.HomeItemGoodsInfo;
import com.yd.hday.http.H5Url;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home page, its clicks, its cache, pull to refresh and the headline ticker. */
public class HomeJobTest extends AppStartTestBase {
    private static final String NEWS = "https://shop.example/xw/news.html";
    private static final String HONEY = "https://shop.example/xw/honey_plan.html";

    private static View loaded(MainActivity main) {
        View home = fragment(main, HomeFragment.class).getView();
        // The fragment fills in asynchronously from the server, so nothing in the view can be
        // asserted until this title shows.
        waitFor(() -> shows(home, "维生素C咀嚼片"));
        return home;
    }

    @Test
    public void homeShowsTheServerDataEveryClickOpensItsPageAndPullRefreshes() {
        MainActivity main = startApp().get();
        View home = loaded(main);
        for (String text : new String[]{"口罩", "全部分类", "夏季养生小常识", "推荐商品", "登录后显示"}) {
            assertTrue(text, shows(home, text));
        }
        ((EditText) home.findViewById(R.id.et_search)).setText(" 维生素 ");
        // The search text is trimmed first: " 維生素 " with its spaces is sent as the encoded keyword
        // 維生素.
        tap(home, "搜索");
        assertEquals(H5Url.GOODS_LIST + "&keywords=" + Uri.encode("维生素"), openedUrl());
        tap(home, "血压计");
        assertEquals(H5Url.GOODS_LIST + "&keywords=" + Uri.encode("血压计"), openedUrl());
        tap(home, "维生素C咀嚼片");
        assertEquals(H5Url.GOODS_DETAIL + "1", openedUrl());
        RecyclerView rows = home.findViewById(R.id.my_rc);
        String[] more = {H5Url.RECOMMED_MORE_GOODS, H5Url.HOT_MORE_GOODS, H5Url.HEALTH_CARE_MORE_GOODS, H5Url.LEISURE_HEALTH_MORE_GOODS};
        // Walks rows 4 down to 1, the sections after row 0; row r's read-more link maps to more[r
        // - 1], so row 1 opens RECOMMED_MORE_GOODS and row 4 LEISURE_HEALTH_MORE_GOODS.
        for (int row = 4; row > 0; row--) {
            rows.scrollToPosition(row);
            // Idling lets the RecyclerView lay out the row it scrolled to; otherwise there may be
            // no view holder at that position.
            shadowOf(main.getMainLooper()).idle();
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_read_more).performClick();
            assertEquals(more[row - 1], openedUrl());
        }
        rows.scrollToPosition(0);
        shadowOf(main.getMainLooper()).idle();
        // Clicks the first ImageView inside the banner, which opens the same page as the 蜂巢计划
        // entry tapped next.
        find(home.findViewById(R.id.bannerview), v -> v instanceof ImageView).get(0).performClick();
        assertEquals(HONEY, openedUrl());
        tap(home, "蜂巢计划");
        assertEquals(HONEY, openedUrl());
        tap(home, "保健食品");
        // This entry opens no page; it switches the main ViewPager to its second tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.my_vp)).getCurrentItem());

        // Pull to refresh: without network a toast; with it a reload (now logged in: prices).
        SwipeRefreshLayout swipe = home.findViewById(R.id.sl_layout);
        // SwipeRefreshLayout calls its listener only on a real pull gesture, so the test reads the
        // registered listener from the private mListener field and calls it directly.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the connectivity check fail; the original NetworkInfo
        // is kept so it can be restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Refreshing is set first, as a gesture would set it, so the later assertion shows the
        // fragment turned it off.
        swipe.setRefreshing(true);
        pull.onRefresh();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Logged in, the reloaded list carries prices, which is what the wait below looks for.
        loginDemo();
        swipe.setRefreshing(true);
        pull.onRefresh();
        waitFor(() -> shows(home, "￥39.90"));
        // Advances main looper time by 1.5 s so any delayed work that stops the spinner has run
        // before the check.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(swipe.isRefreshing());
        // The reload replaces the two headlines rather than adding to them.
        List<HomeItemGoodsInfo> rowData = ReflectionHelpers.getField(fragment(main, HomeFragment.class), "mListData");
        // The first row holds the headline list; two headlines after a reload mean it replaced
        // them rather than appending, which would give four.
        assertEquals(2, rowData.get(0).getRecommendstr().size());
    }

    @Test
    public void theListIsCachedAndShownAtTheNextStartBeforeTheServerAnswers() {
        loginDemo();
        ActivityController<MainActivity> first = startApp();
        assertTrue(shows(loaded(first.get()), "￥39.90"));
        // The first activity is fully destroyed before the server stops, so the next startApp() is
        // a fresh start.
        first.pause().stop().destroy();
        server.stop();
        View home = fragment(startApp().get(), HomeFragment.class).getView();
        // This asserts with no waitFor while the server is down, so the goods, the logged-in price
        // and the entry must all come from the cached list.
        assertTrue(shows(home, "维生素C咀嚼片") && shows(home, "￥39.90") && shows(home, "蜂巢计划"));
    }

    @Test
    public void theHeadlineTickerFoldsItsPositionBackOntoTheHeadlines() {
        MainActivity main = startApp().get();
        // Five steps run the ticker past both headlines twice: steps 0, 2 and 4 must show the
        // first headline again, and steps 1 and 3 the second.
        TextSwitcher ticker = loaded(main).findViewById(R.id.tv_content);
        // Two headlines, the next every 3 s: type 0 opens its link here, type 1 an outside view.
        for (int step = 0; step < 5; step++) {
            // The badge: only a headline with istj 1 (the first) shows it.
            Spanned shown = (Spanned) ((TextView) ticker.getCurrentView()).getText();
            // The first ImageSpan within the first four characters is the badge; zero-width bounds
            // count as hidden, so width > 0 is expected only on even steps.
            assertEquals(step % 2 == 0, shown.getSpans(0, 4, ImageSpan.class)[0].getDrawable().getBounds().width() > 0);
            ticker.performClick();
            if (step % 2 == 0) {
                assertEquals(NEWS, openedUrl());
            } else {
                // A type 1 headline is handed to the system as an ACTION_VIEW intent carrying its
                // link, not opened as an in-app page.
                Intent view = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(Uri.parse("https://shop.example/xw/new_store.html"), view.getData());
            }
            // Advancing 3 s of main looper time fires the ticker's switch to the next headline.
            shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
