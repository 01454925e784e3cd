/*
 * Checks the member tab of MainActivity: the profile and order badges loaded from the test server,
 * the page each row opens, the logout dialog, and the logout forced by an expired token.
 * openMemberTab and open are public static helpers: the first starts MainActivity, taps the member
 * tab and waits until the given nickname shows; the second taps a view and returns the intent it
 * started. Each test logs in first, either as the demo user or as a freshly registered number.
 */
package com.yd.hday.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alsabex.base.AppEnum;
import com.alsabex.base.activity.LoginActivity;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.*;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.Constant;
import com.yd.hday.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

import static com.alsabex.base.activity.LoginJobTest.loginAs;
import static com.yd.hday.activity.RegisterJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The member tab (VipFragment in MainActivity): profile, badges, rows and logout. */
public class VipJobTest extends AppTestBase {
    /**
     * Order count badges, matched by index to the counts checked in the first test.
     */
    private static final int[] BADGES = {R.id.tv_unpay_money_num, R.id.tv_deliver_goods_num,
            R.id.tv_collect_goods_num, R.id.tv_refundable_goods_num};

    /** MainActivity (token kept) after a tap on the member tab, once nickname shows. */
    public static MainActivity openMemberTab(String nickname) {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_vip).performClick();
        waitFor(() -> nickname.equals(text(main, R.id.tv_user_nikename)));
        return main;
    }

    /** Taps a view of main; the page it opened. */
    public static Intent open(MainActivity main, int id) {
        click(main, id);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileRowsAndLogout() {
        loginDemo();
        // Back twice at once after the tap: the profile reply lands on a destroyed screen and is dropped
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        gone.get().findViewById(R.id.btn_vip).performClick();
        // The activity is destroyed right after the tap, so the profile reply arrives afterwards;
        // waiting for OkHttp to finish lets that late reply land inside this test, which passes
        // only if nothing throws.
        gone.pause().stop().destroy();
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiClient.class, "client");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);

        MainActivity main = openMemberTab("演示商户");
        // The balance is shown with its label and two decimals.
        assertEquals("余额：128.50", text(main, R.id.tv_user_price));
        String[] counts = {"2", "1", "1", "1"};
        for (int i = 0; i < BADGES.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(BADGES[i]).getVisibility());
            assertEquals(counts[i], text(main, BADGES[i]));
        }
        int[] rows = {R.id.tv_read_all_order, R.id.llayout_unpay_money, R.id.llayout_deliver_goods,
                R.id.llayout_collect_goods, R.id.llayout_refundable_goods, R.id.rllayout_my_collect,
                R.id.rllayout_my_address, R.id.rllayout_my_invoice, R.id.rllayout_feed_back};
        String[] urls = {H5Url.READING_ALL_ORDER, H5Url.UNPAY_MONEY, H5Url.DELIVER_GOODS, H5Url.COLLECT_GOODS,
                H5Url.REFUNDABLE_GOODS, H5Url.MY_COLLECT, H5Url.MY_ADDRESS, H5Url.INVOICE_MANAGEMENT,
                H5Url.USER_FEED_BACL};
        for (int i = 0; i < rows.length; i++) {
            Intent page = open(main, rows[i]);
            assertEquals(DisayActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
            // Only the collect, address and invoice rows (indexes 5 to 7) put an empty type extra;
            // the other rows put none, so the extra reads null.
            assertEquals(i >= 5 && i <= 7 ? "" : null, page.getStringExtra("type"));
        }
        click(main, R.id.tv_forget_password);
        assertEquals(ForgetPasswordActivity.class.getName(), opened(main));

        // logout asks first: cancel keeps the login, confirm ends it
        click(main, R.id.tv_out_login);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_out_app_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(Constant.isOnLine());
        // Type 3 is set beforehand so the check after confirming shows logout resets it to 2.
        AppEnum.AppEnum.setType(3);
        click(main, R.id.tv_out_login);
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_out_app_sure).performClick();
        assertFalse(ask.isShowing());
        assertEquals("", Constant.TOKEN);
        assertEquals("", SPUtils.getInstance(main).getString("token", ""));
        assertEquals(2, AppEnum.AppEnum.getType());
        assertEquals(LoginActivity.class.getName(), opened(main));
        main.findViewById(R.id.btn_vip).performClick();
        // Logged out, the member tab asks for a login with a toast instead of loading.
        assertEquals("请登录", toast());
    }

    @Test
    public void zeroCountsHideBadgesAndExpiredTokenLogsOut() {
        register(server, start(RegisteredActivity.class, null), "13900000002");
        loginAs("13900000002", "abc123");
        // The new account's tab shows its phone number where the nickname goes.
        MainActivity main = openMemberTab("13900000002");
        assertEquals("余额：0.00", text(main, R.id.tv_user_price));
        // Zero counts hide every badge rather than showing 0.
        for (int id : BADGES) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }

        // ApiClient: a token the server no longer knows logs the user out; the gated tabs ask again
        Constant.TOKEN = "0123456789abcdef0123456789abcdef";
        main.findViewById(R.id.btn_vip).performClick();
        waitToast("登录已过期");
        assertFalse(Constant.isOnLine());
        assertEquals("", SPUtils.getInstance(main).getString("token", ""));
        main.findViewById(R.id.btn_vip).performClick();
        assertEquals("请登录", toast());
        // The second tap also starts LoginActivity alongside the toast.
        assertEquals(LoginActivity.class.getName(), opened(main));
    }
}
