/*
 * Exercises ForgetPasswordActivity against AppTestBase's ShopServer with RegisterJobTest's form
 * helpers. It covers a full reset reached from the member tab and proved by logging in again, the
 * order of the form's own checks before anything reaches the server, and the get-code link's
 * 60-second countdown driven by Robolectric's looper clock.
 */
package com.yd.hday.activity;

import android.widget.TextView;

import com.yd.hday.AppTestBase;
import com.yd.hday.R;
import com.yd.hday.fragment.VipJobTest;
import com.yd.hday.util.Constant;

import org.junit.Test;

import java.time.Duration;

import static com.alsabex.base.activity.LoginJobTest.loginAs;
import static com.yd.hday.activity.RegisterJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A new password from the member tab's row, the form's rules and the code countdown. */
public class ForgetPasswordJobTest extends AppTestBase {

    @Test
    public void resetFromMemberTabThenLogin() {
        // The member tab shows 演示商户 and its forgot-password row only for a logged-in account.
        loginDemo();
        ForgetPasswordActivity page = start(ForgetPasswordActivity.class,
                VipJobTest.open(VipJobTest.openMemberTab("演示商户"), R.id.tv_forget_password));
        set(page, R.id.et_user_code, requestCode(server, page, DEMO_PHONE));
        set(page, R.id.et_user_password, "654321");
        set(page, R.id.et_user_sure_password, "654321");
        click(page, R.id.tv_sure);
        waitFor(page::isFinishing);
        assertEquals("密码修改成功", toast());
        // The token is cleared so loginAs starts logged out; after that, only the new password
        // 654321 can make isOnLine true.
        Constant.clearLoginToken(page);
        loginAs(DEMO_PHONE, "654321");
        assertTrue(Constant.isOnLine());
    }

    @Test
    public void formChecksInOrderAndServerRefusal() {
        ForgetPasswordActivity page = start(ForgetPasswordActivity.class, null);
        expect(page, R.id.tv_get_code, "请输入手机号");
        int btn = R.id.tv_sure;
        // Each expect comes with one more field filled, so the messages give the check order:
        // phone, code, password, confirmation, then equality.
        expect(page, btn, "请输入手机号");
        set(page, R.id.et_user_phone, "13900000009");
        expect(page, btn, "请输入验证码");
        set(page, R.id.et_user_code, "111111");
        expect(page, btn, "请输入密码");
        set(page, R.id.et_user_password, "abc123");
        expect(page, btn, "请确认密码");
        set(page, R.id.et_user_sure_password, "abc124");
        expect(page, btn, "两次输入的密码不一致");
        set(page, R.id.et_user_sure_password, "abc123");
        // Every local check passes here; the refusal comes from the server because 13900000009 is
        // not registered, and the page stays open.
        click(page, btn);
        waitToast("该手机号未注册");
        assertFalse(page.isFinishing());
    }

    @Test
    public void codeCountdownDisablesThenRestoresLink() {
        ForgetPasswordActivity page = start(ForgetPasswordActivity.class, null);
        TextView link = page.findViewById(R.id.tv_get_code);
        set(page, R.id.et_user_phone, "12345");
        click(page, R.id.tv_get_code);
        waitToast("手机号格式不正确");
        // Two seconds of looper time would have changed the link if a countdown had begun.
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(link.isEnabled()); // a refused send starts no countdown

        requestCode(server, page, DEMO_PHONE);
        assertEquals("60s剩余", link.getText().toString());
        assertFalse(link.isEnabled());
        assertEquals(page.getResources().getColor(R.color.gray_text_color), link.getCurrentTextColor());
        // 60 − 30 leaves 30; the 31 seconds after that pass zero, which restores the label, the
        // enabled state and the corner colour.
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s剩余", link.getText().toString());
        assertFalse(link.isEnabled());
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", link.getText().toString());
        assertTrue(link.isEnabled());
        assertEquals(page.getResources().getColor(R.color.corner_color), link.getCurrentTextColor());
    }
}
