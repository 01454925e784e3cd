/*
 * Drives a sign-up screen: the user enters a phone number, requests an SMS code, fills in the
 * referrer and password fields and submits. Field references are injected by the matching binding
 * class, and button clicks arrive in onViewClicked. A singleton countdown timer shared across the
 * app is set to 60 seconds in initView. It is started only when the SMS request succeeds, and it
 * drives the code button's label and enabled state through onTiming and onFinish. Registration
 * runs only after checkFrom passes; on success it stores type 2 in AppEnum.AppEnum and closes the
 * screen.
 */
package com.yd.hday.activity;

import android.os.Bundle;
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
import com.yd.hday.http.H5Url;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.AESCipher;
import com.yd.hday.util.CountDownTimerUtil;
import com.yd.hday.view.TitleView;
import com.alsabex.base.AppEnum;

import java.util.HashMap;
import java.util.Map;

public class RegisteredActivity extends MyBaseActivity implements CountDownTimerUtil.onTimingClickListener, TitleView.onTitleClickListener {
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
    @BindView(R.id.et_user_referrer)
    EditText mEtUserReferrer;
    @BindView(R.id.et_user_password)
    EditText mEtUserPassword;
    @BindView(R.id.et_user_sure_password)
    EditText mEtUserSurePassword;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R.id.tv_registered)
    TextView mTvRegistered;
    private int type;

    @Override
    protected void initView() {
        super.initView();
        new TitleView(this, "注册").setOnTitleClickListener(this);
        // Reconfigures the app-wide timer to 60 000 ms with 1 000 ms ticks and makes this screen
        // its listener; the countdown does not start here, only after a successful SMS request.
        CountDownTimerUtil.getInstance().setTimer(60 * 1000, 1000).setOnTimingClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The shared timer outlives this screen, so it must stop calling back into it.
        CountDownTimerUtil.getInstance().setOnTimingClickListener(null);
        super.onDestroy();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_registered;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_user_protocol, R.id.tv_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The only check before requesting a code is that the phone field is not empty; no
                // format check is made here.
                if (TextUtils.isEmpty(mEtUserPhone.getText().toString().trim())) {
                    toast("请输入手机号码");
                } else {
                    getSmsCode();
                }
                break;
            case R.id.tv_user_protocol:
                Bundle bcundle = new Bundle();
                // Opens the agreement page in DisayActivity with the current AppEnum.AppEnum type
                // appended as a query parameter, so the URL ends in ?type=2 when that value is 2.
                bcundle.putString("url", H5Url.SERVICE_AGREEMENT+"?type="+ AppEnum.AppEnum.getType());
                bcundle.putString("type", "");
                onMyClickToClass(DisayActivity.class, bcundle);
                break;
            case R.id.tv_registered:
               if (checkFrom()){
                   registeredApp();
               }
                break;
        }
    }
    /**
     * Posts the encrypted phone number to the SMS endpoint with an empty progress text; the
     * countdown starts only in onSuccess, so after a failed request the button stays enabled for a
     * retry.
     */
    private void getSmsCode(){
        Map<String,Object>map=new HashMap<>();
        // the phone number is sent encrypted
        map.put("mobile", AESCipher.encrypt(mEtUserPhone.getText().toString().trim(),this));
        ApiClient.requestNetHandle(this, "https://api.example/proStorage/public/app/index.aindex/sendsms", "", map, new ResultListener() {
            @Override
            public void onSuccess(String code, String message) {
                CountDownTimerUtil.getInstance().startTime();
                toast("短信发送成功，请注意查收");
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }
    /**
     * Sends the five trimmed form fields and a fixed type of 2, showing a progress text while the
     * request runs; it is reached only after checkFrom has passed, so none of the fields is empty.
     */
    private void registeredApp(){
        Map<String,Object>map=new HashMap<>();
        map.put("mobile",mEtUserPhone.getText().toString().trim());
        map.put("code",mEtUserCode.getText().toString().trim());
        map.put("agent",mEtUserReferrer.getText().toString().trim());
        map.put("pwd",mEtUserPassword.getText().toString().trim());
        map.put("pwd2",mEtUserSurePassword.getText().toString().trim());
        map.put("type",2);
        ApiClient.requestNetHandle(this,"https://api.example/proStorage/public/app/index.aindex/register", "正在注册", map, new ResultListener() {
            @Override
            public void onSuccess(String code, String message) {
                toast(message);
                // Records type 2 in the shared AppEnum.AppEnum holder before closing, so later
                // readers, such as the agreement link built in onViewClicked, see the new value.
                AppEnum.AppEnum.setType(2);
                finish();
            }
            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void onTitleLift() {
        finish();
    }

    @Override
    public void onTitleRight() {

    }

    @Override
    public void onTiming(long time) {
        // Runs on each tick with the remaining time; for a tick value of 42 the label reads 42s剩余,
        // and the button stays disabled so a second code cannot be requested.
        mTvGetCode.setText(time + "s剩余");
        mTvGetCode.setEnabled(false);
        mTvGetCode.setTextColor(getResources().getColor(R.color.gray_text_color));
    }

    @Override
    public void onFinish() {
        // Restores the label, colour and clickability once the countdown ends.
        mTvGetCode.setText("获取验证码");
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(getResources().getColor(R.color.corner_color));
    }

    /**
     * Checks the fields from top to bottom and stops at the first problem with a single toast. The
     * referrer is mandatory, and the passwords are compared after trimming, so "abc " and "abc"
     * count as a match.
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
        if (TextUtils.isEmpty(mEtUserReferrer.getText().toString().trim())) {
            toast("请填写推荐人帐号");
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
        if (!mEtUserSurePassword.getText().toString().trim().equals(mEtUserPassword.getText().toString().trim())){
            toast("两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
