/*
 * Lets a user reset the password with an SMS code. A shared CountDownTimerUtil is set to count
 * down 60 seconds in one-second ticks, with this screen as its listener until onDestroy. Asking
 * for a code sends the encrypted phone number and, only on success, starts the countdown, whose
 * ticks lock the code button and whose end unlocks it. Confirming runs the form checks and posts
 * phone, code and both passwords; success sets the shared AppEnum type to 2, shows the server
 * message and closes the screen.
 */
package com.yd.hday.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.hday.R;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.AESCipher;
import com.yd.hday.util.CountDownTimerUtil;
import com.yd.hday.view.TitleView;
import com.alsabex.base.AppEnum;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends MyBaseActivity implements CountDownTimerUtil.onTimingClickListener, TitleView.onTitleClickListener {
    @BindView(R.id.ib_return)
    ImageButton mIbReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_tag)
    ImageView mImgTag;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.et_user_code)
    EditText mEtUserCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_user_password)
    EditText mEtUserPassword;
    @BindView(R.id.et_user_sure_password)
    EditText mEtUserSurePassword;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    private  int type;
    @Override
    protected int initContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleView(this, "找回密码")
                .setOnTitleClickListener(this);
        // 60000 ms total with 1000 ms ticks gives one onTiming call per second until onFinish.
        CountDownTimerUtil.getInstance()
                .setTimer(60000L, 1000L)
                .setOnTimingClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The shared timer outlives this screen, so it must stop calling back into it.
        CountDownTimerUtil.getInstance().setOnTimingClickListener(null);
        super.onDestroy();
    }


    @OnClick({R.id.tv_get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only the phone field is checked before a code is requested.
                if (TextUtils.isEmpty(mEtUserPhone.getText().toString().trim())) {
                    toast("请输入手机号");
                } else {
                    getSmsCode();
                }

                break;
            case R.id.tv_sure:
                if (checkFrom()) {
                    forgetPassword();
                }
                break;
        }
    }
    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        Map<String, Object> map = new HashMap<>();

        // AESCipher encrypts the phone number for this request only; forgetPassword sends its
        // fields as trimmed text.
        map.put("mobile", AESCipher.encrypt(mEtUserPhone.getText().toString().trim(), this));

        ApiClient.requestNetHandle(this, "https://shop-api.example/proStorage/public/xwgj/index.aindex/sendsms", "", map, new ResultListener() {
            @Override
            public void onSuccess(String code,String msg) {
                // The countdown starts only after the server accepts, so a failure leaves the
                // button usable for a retry.
                CountDownTimerUtil.getInstance().startTime();
                toast("短信发送成功，请注意查收");
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });

    }
    @Override
    public void onTiming(long time) {
        mTvGetCode.setText(time + "s剩余");
        // Disabled during the countdown so no new code can be requested until onFinish re-enables
        // it.
        mTvGetCode.setEnabled(false);
        mTvGetCode.setTextColor(getResources().getColor(R.color.gray_text_color));
    }

    @Override
    public void onFinish() {
        mTvGetCode.setText("获取验证码");
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(getResources().getColor(R.color.corner_color));
    }

    @Override
    public void onTitleLift() {
        finish();
    }

    @Override
    public void onTitleRight() {

    }
    private void forgetPassword() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mEtUserPhone.getText().toString().trim());
        map.put("code", mEtUserCode.getText().toString().trim());
        map.put("pwd", mEtUserPassword.getText().toString().trim());
        map.put("pwd2", mEtUserSurePassword.getText().toString().trim());
        ApiClient.requestNetHandle(this, "https://shop-api.example/proStorage/public/xwgj/index.aindex/backpwd", "正在找回...", map, new ResultListener() {
            @Override
            public void onSuccess(String code,String msg) {
                // Sets the shared type to 2 before the screen closes, where code reached next can
                // read it.
                AppEnum.AppEnum.setType(2);
                toast(msg);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure with its own toast; the passwords are
     * compared after trimming, so "abc " and "abc" count as equal.
     */
    private boolean checkFrom() {
        if (TextUtils.isEmpty(mEtUserPhone.getText().toString().trim())) {
            toast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(mEtUserCode.getText().toString().trim())) {
            toast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(mEtUserPassword.getText().toString().trim())) {
            toast("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(mEtUserSurePassword.getText().toString().trim())) {
            toast("请确认密码");
            return false;
        }

        if (!mEtUserSurePassword.getText().toString().trim().equals(mEtUserPassword.getText().toString().trim())) {
            toast("两次输入的密码不一致");
            return false;
        }


        return true;
    }
}
