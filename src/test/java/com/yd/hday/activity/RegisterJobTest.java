package com.yd.hday.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alsabex.base.activity.LoginActivity;
import com.alsabex.base.activity.LoginJobTest;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.SPUtils;

import org.junit.Test;
import stub.server.ShopServer;
import com.alsabex.base.AppEnum;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: registering from the login screen's link, and the register form's rules.
 */
public class RegisterJobTest extends AppTestBase {
    public static final String PHONE = "13900000001";

    public static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the posted work run (ButterKnife re-enables its clicks that way). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void expect(Activity activity, int id, String toast) {
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for an SMS code for phone and waits until the server sent it. */
    public static String requestCode(ShopServer server, Activity activity, String phone) {
        set(activity, R.id.et_user_phone, phone);
        click(activity, R.id.tv_get_code);
        waitFor(() -> "短信发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return server.smsCode(phone);
    }

    @Test
    public void registerFromLoginThenLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.tv_registered).performClick();
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        String code = requestCode(server, reg, PHONE);
        assertEquals(6, code.length());
        assertFalse(reg.findViewById(R.id.tv_get_code).isEnabled());
        set(reg, R.id.et_user_code, code);
        set(reg, R.id.et_user_referrer, DEMO_PHONE);
        set(reg, R.id.et_user_password, "abc123");
        set(reg, R.id.et_user_sure_password, "abc123");
        click(reg, R.id.tv_registered);
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginJobTest.loginAs(PHONE, "abc123");
        assertEquals(32, SPUtils.getInstance(reg).getString("token", "").length());
    }

    @Test
    public void formChecksInOrderServerRefusalAndProtocol() {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        expect(reg, R.id.tv_get_code, "请输入手机号码");
        int btn = R.id.tv_registered;
        expect(reg, btn, "请输入手机号");
        set(reg, R.id.et_user_phone, PHONE);
        expect(reg, btn, "请输入验证码");
        set(reg, R.id.et_user_code, "111111");
        expect(reg, btn, "请填写推荐人帐号");
        set(reg, R.id.et_user_referrer, DEMO_PHONE);
        expect(reg, btn, "请输入密码");
        set(reg, R.id.et_user_password, "abc123");
        expect(reg, btn, "请确认密码");
        set(reg, R.id.et_user_sure_password, "abc124");
        expect(reg, btn, "两次输入的密码不一致");
        set(reg, R.id.et_user_sure_password, " abc123 ");
        click(reg, R.id.tv_registered);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());

        AppEnum.AppEnum.setType(3);
        click(reg, R.id.tv_user_protocol);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5Url.SERVICE_AGREEMENT + "?type=3", page.getStringExtra("url"));
    }
}
