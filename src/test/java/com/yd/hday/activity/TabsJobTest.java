/*
 * Checks the main screen's five tabs. Before login, only the first two open; each of the other
 * three toasts, starts the login screen with type 2, and leaves page 1 selected. After loginDemo,
 * each tab opens its own page, and the cart and member pages load data. Then each bus event tag
 * moves the pager to a set page, and OUT_APP ends the session and clears the stored token. A first
 * Back only toasts; a second finishes the screen.
 */
package com.yd.hday.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alsabex.base.activity.LoginActivity;
import com.yd.hday.*;
import com.yd.hday.fragment.*;
import com.yd.hday.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The five tabs, their login gate, the events that move them (OUT_APP drops the token), double Back. */
public class TabsJobTest extends AppStartTestBase {
    /**
     * Order matters: TABS[i] is the button of pager page i.
     */
    private static final int[] TABS = {R.id.btn_home, R.id.btn_sprt, R.id.btn_massage, R.id.btn_shop_car, R.id.btn_vip};

    /** The page shown and the one highlighted tab. */
    private static void assertTab(MainActivity main, int page, int lit) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.my_vp)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            // Exactly the button at index lit may be selected; every other one must not be.
            assertEquals(i == lit, main.findViewById(TABS[i]).isSelected());
        }
    }

    @Test
    public void tabsAreGatedUntilLoginThenSwitchEventsMoveThemAndBackTwiceExits() {
        MainActivity main = startApp().get();
        assertTab(main, 0, 0);
        main.findViewById(R.id.btn_sprt).performClick();
        assertTab(main, 1, 1);
        // Tabs 2 to 4 need a login; the selection must stay on page 1 after each refused tap.
        for (int i = 2; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(2, login.getIntExtra("type", 0));
            assertTab(main, 1, 1);
        }

        // After login, the same taps switch directly, with no login screen started.
        loginDemo();
        for (int i = 2; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            assertTab(main, i, i);
        }
        // The cart and member tabs loaded on their events.
        waitFor(() -> shows(fragment(main, ShopCarFragment.class).getView(), "健康大药房")
                && shows(fragment(main, VipFragment.class).getView(), "演示商户"));
        // Null proves none of the post-login taps started another screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        String[] tags = {"TOGOTO_SORT", "TOGOTO_SHOPCAR", "LOGIN_APP", "TOGOTO_PERSONAL", "OUT_APP"};
        // pages[i] is where tag i must land: sort is 1, cart 3, personal 4, and both LOGIN_APP and
        // OUT_APP return to page 0.
        int[] pages = {1, 3, 0, 4, 0};
        for (int i = 0; i < tags.length; i++) {
            EventMassage msg = new EventMassage<>();
            msg.setTag(tags[i]);
            EventBus.getDefault().post(msg);
            assertTab(main, pages[i], pages[i]);
        }
        // After OUT_APP the app is offline and the stored token is empty.
        assertFalse(Constant.isOnLine());
        assertEquals("", SPUtils.getInstance(main).getString("token", ""));

        main.onBackPressed();
        // The first Back only warns by toast.
        assertEquals("再次点击退出!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The second Back finishes the screen.
        assertTrue(main.isFinishing());
    }
}
