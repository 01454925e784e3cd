package com.yd.hday.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.alsabex.base.activity.LoginActivity;
import com.yd.hday.AppStartTestBase;
import com.yd.hday.R;
import com.yd.hday.fragment.ShopCarFragment;
import com.yd.hday.fragment.VipFragment;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the five tabs, their login gate, the events that move them and the double Back exit. */
public class TabsJobTest extends AppStartTestBase {
    private static final int[] TABS = {R.id.btn_home, R.id.btn_sprt, R.id.btn_massage, R.id.btn_shop_car, R.id.btn_vip};

    /** The page shown and the one highlighted tab (-1: none). */
    private static void assertTab(MainActivity main, int page, int highlighted) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.my_vp)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == highlighted, main.findViewById(TABS[i]).isSelected());
        }
    }

    @Test
    public void tabsAreGatedUntilLoginThenSwitchAndBackTwiceExits() {
        MainActivity main = startApp().get();
        assertTab(main, 0, 0);
        main.findViewById(R.id.btn_sprt).performClick();
        assertTab(main, 1, 1);
        for (int tab : new int[]{R.id.btn_massage, R.id.btn_shop_car, R.id.btn_vip}) {
            main.findViewById(tab).performClick();
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(2, login.getIntExtra("type", 0));
            assertTab(main, 1, -1);
        }

        loginDemo();
        main.findViewById(R.id.btn_massage).performClick();
        assertTab(main, 2, 2);
        main.findViewById(R.id.btn_shop_car).performClick();
        assertTab(main, 3, 3);
        waitFor(() -> shows(fragment(main, ShopCarFragment.class).getView(), "健康大药房"));
        main.findViewById(R.id.btn_vip).performClick();
        assertTab(main, 4, 4);
        waitFor(() -> shows(fragment(main, VipFragment.class).getView(), "演示商户"));
        assertEquals(main.getResources().getColor(R.color.green_two), ((Button) main.findViewById(R.id.btn_vip)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.gray_text_color), ((Button) main.findViewById(R.id.btn_home)).getCurrentTextColor());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        main.onBackPressed();
        assertEquals("再次点击退出!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eventsMoveTheTabsAndOutAppClearsTheToken() {
        MainActivity main = startApp().get();
        String token = loginDemo();
        String[] tags = {"TOGOTO_SORT", "TOGOTO_SHOPCAR", "LOGIN_APP", "TOGOTO_PERSONAL", "OUT_APP"};
        int[] pages = {1, 3, 0, 4, 0};
        for (int i = 0; i < tags.length; i++) {
            assertEquals(token, SPUtils.getInstance(main).getString("token", ""));
            EventMassage msg = new EventMassage<>();
            msg.setTag(tags[i]);
            EventBus.getDefault().post(msg);
            assertTab(main, pages[i], pages[i]);
        }
        assertFalse(Constant.isOnLine());
        assertEquals("", SPUtils.getInstance(RuntimeEnvironment.getApplication()).getString("token", ""));
    }
}
