package com.alsabex.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.base.AppEnum;
import com.alsabex.base.R;
import com.alsabex.base.SelfAppContext;
import com.yd.hday.AppTestBase;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.ForgetPasswordActivity;
import com.yd.hday.activity.MainActivity;
import com.yd.hday.activity.RegisteredActivity;
import com.yd.hday.http.H5Url;
import com.yd.hday.util.Constant;
import com.yd.hday.util.SPUtils;
import com.yd.hday.view.myViewPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the login screen, reached from a gated tab, and the rules it rests on.
 */
public class LoginJobTest extends AppTestBase {

    /** Fills the login form of login and taps 登录. */
    static void submit(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(pwd);
        login.findViewById(R.id.tv_login_app).performClick();
    }

    /** Logs in through a fresh login screen (type 2) and waits until it closes. */
    public static void loginAs(String phone, String pwd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        submit(login, phone, pwd);
        waitFor(login::isFinishing);
    }

    @Test
    public void loginFromGatedTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myViewPage pager = main.findViewById(com.yd.hday.R.id.my_vp);
        main.findViewById(com.yd.hday.R.id.btn_vip).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        submit(login, DEMO_PHONE, "wrong");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        submit(login, DEMO_PHONE, DEMO_PWD);
        waitFor(login::isFinishing);

        String token = SPUtils.getInstance(main).getString("token", "");
        assertEquals(32, token.length());
        assertEquals(token, Constant.TOKEN);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(com.yd.hday.R.id.btn_home).isSelected());
        main.findViewById(com.yd.hday.R.id.btn_vip).performClick();
        assertEquals(4, pager.getCurrentItem());
        TextView nick = main.findViewById(com.yd.hday.R.id.tv_user_nikename);
        waitFor(() -> "演示商户".equals(nick.getText().toString()));
    }

    /** Logo resource the title image shows. */
    private static int logo(LoginActivity login) {
        return shadowOf(((ImageView) login.findViewById(R.id.img_title)).getDrawable()).getCreatedFromResId();
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** Type, logo, both switch labels, then tips/forgot/register visibility, after each switch. */
    private static void assertMode(LoginActivity login, int type, int logo, String user, String proxy,
                                   int tips, int forget, int register) {
        assertEquals(type, AppEnum.AppEnum.getType());
        assertEquals(logo, logo(login));
        assertEquals(user, text(login, R.id.tv_switch_userapp));
        assertEquals(proxy, text(login, R.id.tv_switch_proxyapp));
        assertEquals(tips, login.findViewById(R.id.tv_tips).getVisibility());
        assertEquals(forget, login.findViewById(R.id.tv_forget_password).getVisibility());
        assertEquals(register, login.findViewById(R.id.tv_registered).getVisibility());
    }

    @Test
    public void modeCycleLinksChecksAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View user = login.findViewById(R.id.tv_switch_userapp);
        View proxy = login.findViewById(R.id.tv_switch_proxyapp);
        int v = View.VISIBLE;
        int g = View.GONE;
        user.performClick();
        assertMode(login, 3, R.mipmap.login_logo_for_user, "切换至商户端", "切换至代理端", g, v, v);
        proxy.performClick();
        assertMode(login, 1, R.mipmap.login_logo_for_agent, "切换至商户端", "切换至用户端", v, g, g);
        user.performClick();
        assertMode(login, 2, R.mipmap.login_logo_for_merchant, "切换至代理端", "切换至用户端", g, v, v);
        proxy.performClick();
        assertMode(login, 3, R.mipmap.login_logo_for_user, "切换至代理端", "切换至商户端", g, v, v);
        user.performClick();
        assertMode(login, 1, R.mipmap.login_logo_for_agent, "切换至用户端", "切换至商户端", v, g, g);
        proxy.performClick();
        assertMode(login, 2, R.mipmap.login_logo_for_merchant, "切换至用户端", "切换至代理端", g, v, v);

        // checks in order; a non-merchant mode sends nothing
        submit(login, " ", "x");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(login, DEMO_PHONE, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        user.performClick();
        submit(login, DEMO_PHONE, DEMO_PWD);
        shadowOf(login.getMainLooper()).idle();
        assertEquals("", SelfAppContext.TOKEN);
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_registered).performClick();
        assertEquals(RegisteredActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_protocol).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(DisayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5Url.USER_AGREEMENT, page.getStringExtra("url"));
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
