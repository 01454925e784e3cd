package com.yd.hday.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alsabex.base.AppEnum;
import com.alsabex.base.activity.LoginActivity;
import com.alsabex.base.activity.LoginJobTest;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.ForgetPasswordActivity;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.activity.RegisteredActivity;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.Constant;
import com.yd.hday.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.yd.hday.activity.RegisterJobTest.requestCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the member tab (VipFragment in MainActivity), its rows, its badges and logout.
 */
public class VipJobTest extends AppTestBase {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens MainActivity with the token kept and taps the member tab until nickname shows. */
    public static MainActivity openMemberTab(String nickname) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_vip).performClick();
        waitFor(() -> nickname.equals(text(main.getWindow().getDecorView(), R.id.tv_user_nikename)));
        return main;
    }

    /** Taps a view of main and returns the page it opened. */
    public static Intent open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(main.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileRowsAndLogout() {
        loginDemo();
        MainActivity main = openMemberTab("演示商户");
        View root = main.getWindow().getDecorView();
        assertEquals("余额：128.50", text(root, R.id.tv_user_price));
        int[] badges = {R.id.tv_unpay_money_num, R.id.tv_deliver_goods_num, R.id.tv_collect_goods_num,
                R.id.tv_refundable_goods_num};
        String[] counts = {"2", "1", "1", "1"};
        for (int i = 0; i < badges.length; i++) {
            assertEquals(View.VISIBLE, root.findViewById(badges[i]).getVisibility());
            assertEquals(counts[i], text(root, badges[i]));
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
            assertEquals(i >= 5 && i <= 7 ? "" : null, page.getStringExtra("type"));
        }
        assertEquals(ForgetPasswordActivity.class.getName(),
                open(main, R.id.tv_forget_password).getComponent().getClassName());

        // logout asks first: cancel keeps the login, confirm ends it
        open(main, R.id.tv_out_login);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_out_app_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(Constant.isOnLine());
        AppEnum.AppEnum.setType(3);
        assertNull(open(main, R.id.tv_out_login));
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_out_app_sure).performClick();
        assertFalse(ask.isShowing());
        assertEquals("", Constant.TOKEN);
        assertEquals("", SPUtils.getInstance(main).getString("token", ""));
        assertEquals(2, AppEnum.AppEnum.getType());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_vip).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroCountsHideBadgesAndExpiredTokenLogsOut() {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        String phone = "13900000002";
        String code = requestCode(server, reg, phone);
        int[] fields = {R.id.et_user_code, R.id.et_user_referrer, R.id.et_user_password, R.id.et_user_sure_password};
        String[] values = {code, DEMO_PHONE, "abc123", "abc123"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) reg.findViewById(fields[i])).setText(values[i]);
        }
        reg.findViewById(R.id.tv_registered).performClick();
        waitFor(reg::isFinishing);
        LoginJobTest.loginAs(phone, "abc123");

        MainActivity main = openMemberTab(phone);
        View root = main.getWindow().getDecorView();
        assertEquals("余额：0.00", text(root, R.id.tv_user_price));
        for (int id : new int[]{R.id.tv_unpay_money_num, R.id.tv_deliver_goods_num, R.id.tv_collect_goods_num,
                R.id.tv_refundable_goods_num}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }

        // a token the server no longer knows: the reply logs the user out, the gated tabs ask again
        Constant.TOKEN = "0123456789abcdef0123456789abcdef";
        main.findViewById(R.id.btn_home).performClick();
        main.findViewById(R.id.btn_vip).performClick();
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constant.isOnLine());
        assertEquals("", SPUtils.getInstance(main).getString("token", ""));
        main.findViewById(R.id.btn_vip).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
