/*
 * Lets the user change their nickname and submit it. The current name comes in through the bundle
 * and is prefilled, and the title bar's right button checks the input and sends it with the token.
 * On success it broadcasts the new name on the event bus and closes; on failure it shows the
 * server's message.
 */
package com.yd.hday.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.yd.hday.R;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyNikeNameActivity extends MyBaseActivity implements TitleView.onTitleClickListener {

    @BindView(R.id.et_modify_nikename)
    EditText mEtModifyNikename;

    private String nikeName = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_modify_nike_name;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Defaults to an empty string when the caller passed no name, so the field below never
        // receives null.
        nikeName = bundle.getString("name","");
    }

    @Override
    protected void initView() {
        super.initView();
        TitleView titleView = new TitleView(this, "修改昵称", "提交");
        titleView.setOnTitleClickListener(this);

        mEtModifyNikename.setText(nikeName);
        // Puts the cursor after the last character. Example: "Tom" gives selection 3, and an empty
        // name gives 0.
        mEtModifyNikename.setSelection(!TextUtils.isEmpty(nikeName)&&
                nikeName.length()>0 ? nikeName.length():0);
    }

    @Override
    public void onTitleLift() {
        finish();
    }

    @Override
    public void onTitleRight() {
        // Trimming first means input made only of spaces is rejected as empty.
        if (TextUtils.isEmpty(mEtModifyNikename.getText().toString().trim())){
            toast("请输入修改昵称");
            return;
        }

        modifyNikeName();
    }

    private void modifyNikeName(){
        Map<String,Object> map = new HashMap<>();
        map.put("token",Constant.TOKEN);
        map.put("nickname",mEtModifyNikename.getText().toString().trim());
        ApiClient.requestNetHandle(ModifyNikeNameActivity.this,
                "https://api.example/proStorage/public/xwgj/index.aindex/changename", "正在修改...", map,
                new ResultListener() {
                    @Override
                    public void onSuccess(String response, String message) {
                        toast("修改成功");
                        EventMassage massage = new EventMassage();
                        massage.setTag("MODIFY_NIKENAME");
                        // The name is read again from the field at response time and trimmed the
                        // same way as the request value, and listeners receive it under
                        // MODIFY_NIKENAME.
                        massage.setData(mEtModifyNikename.getText().toString().trim());
                        EventBus.getDefault().post(massage);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        toast(message);
                    }
                });
    }
}
