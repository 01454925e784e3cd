/*
 * Drives LoginActivity under Robolectric against the ShopServer that AppTestBase starts for each
 * test, filling and submitting the form through RegisterJobTest's view helpers. loginScreen,
 * submit and loginAs are shared, and ForgetPasswordJobTest uses loginAs to prove that a new
 * password works. One test follows a logged-out user from MainActivity's btn_vip tab to the login
 * screen and back. The other runs the three types behind the mode links, then the blank-input
 * checks, the links and the back key.
 */
package com.alsabex.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alsabex.base.AppEnum;
import com.alsabex.base.R;
import com.alsabex.base.SelfAppContext;
import com.yd.hday.AppTestBase;
import com.yd.hday.activity.*;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.Constant;
import com.yd.hday.util.SPUtils;
import com.yd.hday.view.myViewPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.yd.hday.activity.RegisterJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, reached from a gated tab, and the rules it rests on. */
public class LoginJobTest extends AppTestBase {

    /** The login screen as the gated tabs open it (type 2). */
    public static LoginActivity loginScreen() {
        // Type 2 is the extra that MainActivity's gated tab puts on its intent, as
        // loginFromGatedTab checks, so screens built here match the ones users reach.
        return start(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 2));
    }

    /**
     * Fills both fields and taps the login button without waiting; the server's answer arrives
     * later, so callers wait with waitFor or waitToast.
     */
    static void submit(LoginActivity login, String phone, String pwd) {
        set(login, R.id.et_user_phone, phone);
        set(login, R.id.et_user_password, pwd);
        login.findViewById(R.id.tv_login_app).performClick();
    }

    /** Logs in on a fresh login screen and waits until it closes. */
    public static void loginAs(String phone, String pwd) {
        LoginActivity login = loginScreen();
        submit(login, phone, pwd);
        // A successful login closes the screen, so finishing is the success signal; waitFor gives
        // up with "timed out" after 500 rounds of 20 ms.
        waitFor(login::isFinishing);
    }

    @Test
    public void loginFromGatedTab() {
        MainActivity main = start(MainActivity.class, null);
        myViewPage pager = main.findViewById(com.yd.hday.R.id.my_vp);
        // AppTestBase empties Constant.TOKEN before each test, so the app counts as logged out and
        // the tab answers with a toast and a login intent instead of switching pages.
        main.findViewById(com.yd.hday.R.id.btn_vip).performClick();
        assertEquals("请登录", toast());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));

        // Starting login from the very intent main sent keeps whatever type main chose.
        LoginActivity login = start(LoginActivity.class, intent);
        // The server refuses a wrong password: only a toast appears, and the screen stays open for
        // another try.
        submit(login, DEMO_PHONE, "wrong");
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        submit(login, DEMO_PHONE, DEMO_PWD);
        waitFor(login::isFinishing);

        // The token lands both in preferences under "token" and in Constant.TOKEN; the demo
        // account's token is 32 characters long.
        String token = SPUtils.getInstance(main).getString("token", "");
        assertEquals(32, token.length());
        assertEquals(token, Constant.TOKEN);
        // Logging in does not carry the user to the tab they tapped: main stays on page 0 with
        // home selected, and only a second tap reaches page 4.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(com.yd.hday.R.id.btn_home).isSelected());
        main.findViewById(com.yd.hday.R.id.btn_vip).performClick();
        assertEquals(4, pager.getCurrentItem());
        waitFor(() -> "演示商户".equals(text(main, com.yd.hday.R.id.tv_user_nikename)));
    }

    /** Taps a switch link; then type, logo, both labels and tips/forgot/register (V visible, G gone). */
    private static void step(LoginActivity login, int link, int type, int logo, String user, String proxy, String links) {
        // links holds one letter per view in ids order, so "GVV" means tips gone and
        // forgot-password and register shown.
        login.findViewById(link).performClick();
        assertEquals(type, AppEnum.AppEnum.getType());
        // The logo is compared by the resource id its drawable was created from, not by pixels.
        assertEquals(logo, shadowOf(((ImageView) login.findViewById(R.id.img_title)).getDrawable()).getCreatedFromResId());
        assertEquals(user, text(login, R.id.tv_switch_userapp));
        assertEquals(proxy, text(login, R.id.tv_switch_proxyapp));
        int[] ids = {R.id.tv_tips, R.id.tv_forget_password, R.id.tv_registered};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(links.charAt(i) == 'V' ? View.VISIBLE : View.GONE, login.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void modeCycleLinksChecksAndBack() {
        LoginActivity login = loginScreen();
        int user = R.id.tv_switch_userapp;
        int proxy = R.id.tv_switch_proxyapp;
        // Each tap lands on the type its link's label named in the step before; after this step
        // the proxy link reads 切换至代理端 and leads to type 1. In every step the two labels name the
        // other two types. Six taps visit each type twice and end on type 2, and only type 1 shows
        // tips instead of the two links.
        step(login, user, 3, R.mipmap.login_logo_for_user, "切换至商户端", "切换至代理端", "GVV");
        step(login, proxy, 1, R.mipmap.login_logo_for_agent, "切换至商户端", "切换至用户端", "VGG");
        step(login, user, 2, R.mipmap.login_logo_for_merchant, "切换至代理端", "切换至用户端", "GVV");
        step(login, proxy, 3, R.mipmap.login_logo_for_user, "切换至代理端", "切换至商户端", "GVV");
        step(login, user, 1, R.mipmap.login_logo_for_agent, "切换至用户端", "切换至商户端", "VGG");
        step(login, proxy, 2, R.mipmap.login_logo_for_merchant, "切换至用户端", "切换至代理端", "GVV");

        submit(login, " ", "x"); // blank counts as empty
        // The phone is checked first: a blank phone is reported even though a password was
        // entered.
        assertEquals("请输入手机号", toast());
        submit(login, DEMO_PHONE, " ");
        assertEquals("请输入密码", toast());

        login.findViewById(R.id.tv_registered).performClick();
        assertEquals(RegisteredActivity.class.getName(), opened(login));
        login.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), opened(login));
        // While SelfAppContext still holds a register handler, the agreement link opens
        // DisayActivity with H5Url.USER_AGREEMENT as its url extra.
        login.findViewById(R.id.tv_protocol).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5Url.USER_AGREEMENT, page.getStringExtra("url"));
        SelfAppContext.getInstance().setRegister(null); // without a handler the link does nothing
        login.findViewById(R.id.tv_protocol).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
