/*
 * Gives screen tests shared helpers to start an activity, fill and tap views by id, and read or
 * await toasts, and uses them to test registration. register builds on requestCode: it fills the
 * phone, taps the code button, waits for the sent toast, then reads the SMS code from the server.
 * It then fills the rest of the form and waits until the screen finishes. One test reaches the
 * form through the intent the login link fires and logs in with the new account. The other walks
 * the form's checks field by field, then a refused code, then the protocol link.
 */
package com.yd.hday.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alsabex.base.AppEnum;
import com.alsabex.base.activity.LoginActivity;
import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

import static com.alsabex.base.activity.LoginJobTest.loginAs;
import static com.alsabex.base.activity.LoginJobTest.loginScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen's link, and the register form's rules; UI helpers. */
public class RegisterJobTest extends AppTestBase {

    /**
     * setup drives the activity through create, start and resume before get returns it; the intent
     * is passed on as given, and the form test passes null.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The class name of the screen activity started last. */
    public static String opened(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // the next one; with nothing started this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        // Comparing as text.equals(toast()) keeps a null latest toast from throwing while polling.
        waitFor(() -> text.equals(toast()));
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView; EditText fields pass.
     */
    public static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, then runs the posted work (ButterKnife re-enables its clicks that way). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(activity.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the toast right after the click with no wait, so this fits only checks the screen
     * answers without a server call.
     */
    public static void expect(Activity activity, int id, String toast) {
        click(activity, id);
        assertEquals(toast, toast());
    }

    /** Asks for an SMS code for phone; the code the server sent. */
    public static String requestCode(ShopServer server, Activity activity, String phone) {
        set(activity, R.id.et_user_phone, phone);
        // The server call is asynchronous: waiting for the sent toast before reading the code
        // makes sure the server has issued it.
        click(activity, R.id.tv_get_code);
        waitToast("短信发送成功，请注意查收");
        return server.smsCode(phone);
    }

    /** Registers phone (password abc123) on reg and waits until the screen closes. */
    public static void register(ShopServer server, RegisteredActivity reg, String phone) {
        set(reg, R.id.et_user_code, requestCode(server, reg, phone));
        // The code button must stay disabled once a code has been sent.
        assertFalse(reg.findViewById(R.id.tv_get_code).isEnabled());
        set(reg, R.id.et_user_referrer, DEMO_PHONE);
        set(reg, R.id.et_user_password, "abc123");
        set(reg, R.id.et_user_sure_password, "abc123");
        // Both password fields hold the same value, so only the server's answer decides the
        // outcome.
        click(reg, R.id.tv_registered);
        // Success is detected by the screen finishing, not by a toast.
        waitFor(reg::isFinishing);
    }

    @Test
    public void registerFromLoginThenLogin() {
        LoginActivity login = loginScreen();
        // The click only records the intent; it is then consumed and handed to start so the form
        // opens with the extras the login screen set.
        login.findViewById(R.id.tv_registered).performClick();
        register(server, start(RegisteredActivity.class, shadowOf(login).getNextStartedActivity()), "13900000001");
        assertEquals("注册成功", toast());
        loginAs("13900000001", "abc123");
        // Logging in with the new phone and password puts the app online.
        assertTrue(Constant.isOnLine());
    }

    @Test
    public void formChecksInOrderServerRefusalAndProtocol() {
        // A null intent opens the form with no extras.
        RegisteredActivity reg = start(RegisteredActivity.class, null);
        // The code button checks the phone first, with its own wording, distinct from the register
        // button's phone message.
        expect(reg, R.id.tv_get_code, "请输入手机号码");
        int btn = R.id.tv_registered;
        // Each missing field is reported in form order: phone, code, referrer, password,
        // confirmation, then mismatch; filling one field moves to the next message.
        expect(reg, btn, "请输入手机号");
        set(reg, R.id.et_user_phone, "13900000001");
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
        click(reg, btn);
        waitToast("验证码错误");
        assertFalse(reg.isFinishing());

        // The app type set here appears as ?type=3 on the agreement URL passed to the web screen.
        AppEnum.AppEnum.setType(3);
        click(reg, R.id.tv_user_protocol);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5Url.SERVICE_AGREEMENT + "?type=3", page.getStringExtra("url"));
    }
}
