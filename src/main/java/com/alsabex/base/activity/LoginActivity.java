/*
 * Presents a login screen for three account roles, types 1, 2 and 3, each shown with its own logo,
 * and keeps the chosen role in AppEnum.AppEnum. The launching intent can preset the role, two
 * switch labels rotate it, and btnVisibility then adjusts which links show. A login tap validates
 * the phone and password fields and, for type 2, posts them to the server. A successful reply
 * stores the token in SelfAppContext and hands control to its registered callback before closing.
 * Registration, password recovery, the protocol link and the back key are forwarded to callbacks
 * held by SelfAppContext.
 */
package com.alsabex.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.base.AppEnum;
import com.alsabex.base.R;
import com.alsabex.base.SelfAppContext;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.alsabex.base.json.FastJsonUtil;
import com.alsabex.base.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MyBaseActivity {

    ImageView mImgTitle;
    EditText mEtUserPhone;
    EditText mEtUserPassword;
    TextView mTvLoginApp;
    TextView mTvRegistered;
    TextView mTvForgetPassword;
    TextView mTvSwitchUserapp;
    TextView mTvSwitchProxyapp;
    TextView mTvTips;
    TextView mTvProtocol;

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle(Bundle Extras) {
        super.initBundle(Extras);
        // Runs only when the intent carries extras, because the base onCreate skips initBundle
        // otherwise. A missing "type" key selects 2, the role with the merchant logo. This runs
        // before setContentView, so no view may be touched here.
        AppEnum.AppEnum.setType(Extras.getInt("type",2));
    }

    @Override
    protected void initView() {
        super.initView();
        mImgTitle = findViewById(R.id.img_title);
        mEtUserPhone = findViewById(R.id.et_user_phone);
        mEtUserPassword = findViewById(R.id.et_user_password);
        mTvLoginApp = findViewById(R.id.tv_login_app);
        mTvRegistered = findViewById(R.id.tv_registered);
        mTvForgetPassword = findViewById(R.id.tv_forget_password);
        mTvSwitchUserapp = findViewById(R.id.tv_switch_userapp);
        mTvSwitchProxyapp = findViewById(R.id.tv_switch_proxyapp);
        mTvTips = findViewById(R.id.tv_tips);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mTvLoginApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the check, so input made only of spaces counts as
                // empty and shows a toast instead of reaching the server.
                if (TextUtils.isEmpty(mEtUserPhone.getText().toString().trim())) {
                    toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mEtUserPassword.getText().toString().trim())) {
                    toast("请输入密码");
                    return;
                }
                // The role is read back from AppEnum.AppEnum at tap time, so it reflects the last
                // switch label pressed or the value preset by the intent.
                if (AppEnum.AppEnum.getType() == 2) {
                    merchantLoginApp();
                } else if (AppEnum.AppEnum.getType() == 1) {
                } else {
                }
            }
        });
        mTvRegistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is delegated to the callback held by SelfAppContext; when none is
                // registered the tap does nothing.
                if (SelfAppContext.getInstance().getRegister() != null) {
                    SelfAppContext.getInstance().getRegister().register(LoginActivity.this);
                }
            }
        });
        mTvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelfAppContext.getInstance().getRegister() != null) {
                    SelfAppContext.getInstance().getRegister().forgetpassword(LoginActivity.this);
                }
            }
        });
        mTvSwitchUserapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by comparing this label's current text. The label then
                // takes the text of whichever role the other switch label is not already offering.
                // For example, if this label reads "切换至商户端" and the other reads "切换至用户端", a tap
                // selects type 2 with the merchant logo and relabels this one "切换至代理端".
                if (mTvSwitchUserapp.getText().toString().trim().equals("切换至商户端")) {
                    mImgTitle.setImageResource(R.mipmap.login_logo_for_merchant);
                    if (mTvSwitchProxyapp.getText().toString().trim().equals("切换至用户端")) {
                        mTvSwitchUserapp.setText("切换至代理端");
                    } else {
                        mTvSwitchUserapp.setText("切换至用户端");
                    }
                    AppEnum.AppEnum.setType(2);
                } else if (mTvSwitchUserapp.getText().toString().trim().equals("切换至用户端")) {
                    mImgTitle.setImageResource(R.mipmap.login_logo_for_user);
                    mTvRegistered.setVisibility(View.GONE);
                    if (mTvSwitchProxyapp.getText().toString().trim().equals("切换至商户端")) {
                        mTvSwitchUserapp.setText("切换至代理端");
                    } else {
                        mTvSwitchUserapp.setText("切换至商户端");
                    }
                    AppEnum.AppEnum.setType(3);
                } else {
                    mTvRegistered.setVisibility(View.GONE);
                    mImgTitle.setImageResource(R.mipmap.login_logo_for_agent);
                    if (mTvSwitchProxyapp.getText().toString().trim().equals("切换至商户端")) {
                        mTvSwitchUserapp.setText("切换至用户端");
                    } else {
                        mTvSwitchUserapp.setText("切换至商户端");
                    }
                    AppEnum.AppEnum.setType(1);
                }
                // Runs after the type is set, so tips, forgot-password and register visibility
                // follow the newly chosen role.
                btnVisibility();
            }
        });
        mTvSwitchProxyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the other switch handler: this label's text picks the role, and its new
                // text is chosen from the other label so the two avoid offering the same role.
                if (mTvSwitchProxyapp.getText().toString().trim().equals("切换至代理端")) {
                    mImgTitle.setImageResource(R.mipmap.login_logo_for_agent);
                    if (mTvSwitchUserapp.getText().toString().trim().equals("切换至商户端")) {
                        mTvSwitchProxyapp.setText("切换至用户端");
                    } else {
                        mTvSwitchProxyapp.setText("切换至商户端");
                    }
                    AppEnum.AppEnum.setType(1);
                } else if (mTvSwitchProxyapp.getText().toString().trim().equals("切换至用户端")) {
                    mImgTitle.setImageResource(R.mipmap.login_logo_for_user);
                    if (mTvSwitchUserapp.getText().toString().trim().equals("切换至商户端")) {
                        mTvSwitchProxyapp.setText("切换至代理端");
                    } else {
                        mTvSwitchProxyapp.setText("切换至商户端");
                    }
                    AppEnum.AppEnum.setType(3);
                } else {
                    mImgTitle.setImageResource(R.mipmap.login_logo_for_merchant);
                    if (mTvSwitchUserapp.getText().toString().trim().equals("切换至用户端")) {
                        mTvSwitchProxyapp.setText("切换至代理端");
                    } else {
                        mTvSwitchProxyapp.setText("切换至用户端");
                    }
                    AppEnum.AppEnum.setType(2);
                }
                btnVisibility();

            }
        });
        mTvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelfAppContext.getInstance().getRegister() != null) {
                    SelfAppContext.getInstance().getRegister().protocol(LoginActivity.this);
                }
            }
        });
    }

    /**
     * 商户端登录
     */
    private void merchantLoginApp() {
        // The server receives the trimmed phone and password, the current role number and an alias
        // built from the device's Android ID with a fixed suffix.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mEtUserPhone.getText().toString().trim());
        params.put("pwd", mEtUserPassword.getText().toString().trim());
        params.put("type", AppEnum.AppEnum.getType());
        params.put("alias", new AppUtils(this).getAndroidID() + "shanhu");
        // The third argument is the text shown while the request runs; the listener receives
        // either the response data or a failure message.
        ApiClient.requestNetHandle(this, "https://service.example/proStorage/public/xwgj/index.aindex/login", "正在登录", params, new ResultListener() {
            @Override
            public void onSuccess(String data, String flag) {
                // The token is stored in the shared SelfAppContext.TOKEN field before the callback
                // runs, so code reached from loginApp can already read it.
                SelfAppContext.TOKEN = FastJsonUtil.getString(data, "token");
                String jpush = FastJsonUtil.getString(data, "openid");
                if (SelfAppContext.getInstance().getRegister() != null) {
                    SelfAppContext.getInstance().getRegister().loginApp(LoginActivity.this, AppEnum.AppEnum.getType(), jpush);
                }
                // Closes the login screen even when no callback is registered.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // An empty or null message produces no toast, because toast filters those out.
                toast(msg);
            }
        });
    }

    private void btnVisibility() {
        // Type 1 shows the tips text and hides the forgot-password and register links; types 2 and
        // 3 do the opposite.
        mTvTips.setVisibility(AppEnum.AppEnum.getType() == 1 ? View.VISIBLE : View.GONE);
        mTvForgetPassword.setVisibility(AppEnum.AppEnum.getType() == 1 ? View.GONE : View.VISIBLE);
        mTvRegistered.setVisibility(AppEnum.AppEnum.getType() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to the event-message callback; this method itself never closes the
        // activity.
        if (SelfAppContext.getInstance().getOnEventBusMassage() != null) {
            SelfAppContext.getInstance().getOnEventBusMassage().onEventMassage(LoginActivity.this);
        }
    }
}
