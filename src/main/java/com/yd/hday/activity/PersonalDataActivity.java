/*
 * Shows the signed-in user's profile and lets the user change avatar, sex, birthday and nickname.
 * The profile arrives as a serializable UserDataInfo in the starting bundle and is re-fetched from
 * the server on every onResume. Row taps open dialogs or pickers; their callbacks send a change
 * request carrying Constant.TOKEN and update the matching text view only when the server reports
 * success. A nickname change comes back from the nickname screen as a MODIFY_NIKENAME event.
 * Closing the screen posts MODIFY_PERSONAL so other listeners can react.
 */
package com.yd.hday.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yd.hday.R;
import com.yd.hday.base.MyBaseActivity;
import com.yd.hday.entity.UserDataInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.GlideLoadImageUtils;
import com.yd.hday.util.RegularCheckUtil;
import com.yd.hday.view.TitleView;
import com.yd.hday.view.dialog.PhotoDialog;
import com.yd.hday.view.dialog.YearMonthDayDialog;
import com.alsabex.base.json.FastJsonUtil;
import com.alsabex.base.util.FilerDownLoadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalDataActivity extends MyBaseActivity
        implements TitleView.onTitleClickListener, PhotoDialog.onMyClickListener, YearMonthDayDialog.onYearMyClickListener {
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rllayou_user_phone)
    RelativeLayout rllayouUserPhone;
    @BindView(R.id.img_user_heard)
    ImageView imgUserHeard;
    @BindView(R.id.rllayout_img_heard)
    RelativeLayout rllayoutImgHeard;
    @BindView(R.id.tv_user_nikename)
    TextView tvUserNikename;
    @BindView(R.id.rllayout_user_nikename)
    RelativeLayout rllayoutUserNikename;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.rllayout_user_sex)
    RelativeLayout rllayoutUserSex;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rllayout_user_address)
    RelativeLayout rllayoutUserAddress;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.rllayout_user_birthday)
    RelativeLayout rllayoutUserBirthday;
    @BindView(R.id.tv_rllayout_app_code)
    TextView tvRllayoutAppCode;
    @BindView(R.id.rllayout_app_code)
    RelativeLayout rllayoutAppCode;

    /**
     * Profile passed in under the "info" key; it is only used for the first fill, and later server
     * refreshes do not replace it.
     */
    private UserDataInfo mInfo = null;


    @Override
    protected int initContentView() {
        return R.layout.activity_peronal_data;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The cast requires the sender to have stored a UserDataInfo under "info"; a missing key
        // yields null and the activity shows a data-error toast and closes.
        mInfo = (UserDataInfo) bundle.getSerializable("info");
        if (mInfo == null) {
            toast("数据异常");
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleView(this, "个人资料").setOnTitleClickListener(this);
        // Skipped when no profile arrived, so the text views stay empty until getPersonalData
        // answers.
        if (mInfo != null) savePersonalData(mInfo);
    }

    /**
     * Fills every profile row from info and is called both with the bundle data and with each
     * server response, so each row is overwritten every time. Empty or null fields become empty
     * text rather than "null".
     */
    private void savePersonalData(UserDataInfo info) {
        tvUserPhone.setText(TextUtils.isEmpty(info.getMobile()) ? "" : info.getMobile());

        GlideLoadImageUtils.GlideLoadCircleErrorImageUtils(PersonalDataActivity.this, info.getAvatar(), imgUserHeard, R.mipmap.center_head_img);
        tvUserNikename.setText(TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
        String sex_str = "";
        if (!TextUtils.isEmpty(info.getGender())) {
            // Gender may arrive as a decimal string, so ".0" is stripped first: "2.0" becomes "2"
            // and shows the female label. "0" shows the unset label, and any other value leaves
            // the row blank.
            switch (info.getGender().replace(".0", "")) {
                case "0":
                    sex_str = "未设置";
                    break;
                case "1":
                    sex_str = "男";
                    break;
                case "2":
                    sex_str = "女";
                    break;
            }
        }

        tvUserSex.setText(sex_str);
        String address_str;
        // Province and city are joined with one space when both are present ("A" and "B" give "A
        // B"); if only one is present it is shown alone.
        if (TextUtils.isEmpty(info.getProvince())) {
            address_str = TextUtils.isEmpty(info.getCity()) ? "" : info.getCity();
        } else {
            address_str = TextUtils.isEmpty(info.getCity()) ? info.getProvince() : info.getProvince() + " " + info.getCity();
        }

        tvUserAddress.setText(address_str);
        String time = "";
        // Each part is appended only if present, and month and day get a leading dash: year
        // "1990", month "5", empty day gives "1990-5".
        time += TextUtils.isEmpty(info.getBirthyear()) ? "" : info.getBirthyear();
        time += TextUtils.isEmpty(info.getBirthmonth()) ? "" : "-" + info.getBirthmonth();
        time += TextUtils.isEmpty(info.getBirthday()) ? "" : "-" + info.getBirthday();
        tvUserBirthday.setText(time);
        tvRllayoutAppCode.setText("V" + RegularCheckUtil.getLocalVersionName(this));
    }

    @OnClick({R.id.rllayou_user_phone, R.id.rllayout_img_heard, R.id.rllayout_user_nikename, R.id.rllayout_user_sex, R.id.rllayout_user_address, R.id.rllayout_user_birthday, R.id.rllayout_app_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rllayou_user_phone:
                break;
            case R.id.rllayout_img_heard://修改头像
                // Mode 0 makes the dialog offer camera and gallery; its callbacks report position
                // 0, which onMyXJClick and onMyXCClick route to the pickers.
                PhotoDialog.getInstance().initView(PersonalDataActivity.this, 0).setOnMyClickListener(PersonalDataActivity.this);
                break;
            case R.id.rllayout_user_nikename:
                Bundle bundle = new Bundle();
                // The nickname screen is seeded with the currently displayed name; its result
                // returns through onMyEvent rather than an activity result.
                bundle.putString("name", tvUserNikename.getText().toString().trim());
                onMyClickToClass(ModifyNikeNameActivity.class, bundle);
                break;
            case R.id.rllayout_user_sex://选择性别
                // Mode 1 makes the same dialog offer the two sex labels; the callbacks report
                // position 1 and pass back the tapped label, which becomes the displayed text on
                // success.
                PhotoDialog.getInstance().initView(PersonalDataActivity.this, "男", "女", 1).setOnMyClickListener(PersonalDataActivity.this);
                break;
            case R.id.rllayout_user_address:
                break;
            case R.id.rllayout_user_birthday://生日
                // Any dialog still showing is dismissed before a new one is built; the chosen date
                // is delivered to onModeOne.
                YearMonthDayDialog.getInstance().dissmissDialog().YearMonthDayDialog(PersonalDataActivity.this, "1").setYearMyClickListener(PersonalDataActivity.this);
                break;
            case R.id.rllayout_app_code://版本更新

                // Starts the update check and download for this package through the shared
                // download helper.
                FilerDownLoadUtil.getInstance()
                        .setPlatform(1)
                        .setUploadType(2)
                        .initDownLoad(PersonalDataActivity.this, 0, getPackageName(), true);
                break;

        }
    }

    @Override
    public void onTitleLift() {
        finish();
    }

    @Override
    public void onTitleRight() {

    }

    @Override
    public void onMyXJClick(Dialog dialog, String mode_one, String mode_two, int position) {
        dialog.dismiss();
        switch (position) {
            case 0://拍照
                PictureSelector.create(PersonalDataActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .isCamera(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .selectionMode(2)
                        .forResult(119);

                break;
            case 1://男
                modifySex(1, mode_one);
                break;
        }
    }

    @Override
    public void onMyXCClick(Dialog dialog, String mode_one, String mode_two, int position) {
        dialog.dismiss();
        switch (position) {
            case 0://相册
                PictureSelector.create(PersonalDataActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .isCamera(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .selectionMode(2)
                        .forResult(188);
                break;
            case 1://女
                modifySex(2, mode_two);
                break;
        }
    }

    /**
     * Sends the numeric gender code; the on-screen text changes only after the server confirms, so
     * a failed request leaves the old label.
     */
    private void modifySex(int sex, String sex_str) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("gender", sex);
        ApiClient.requestNetHandle(PersonalDataActivity.this, "https://app-server.example/proStorage/public/xwgj/index.aindex/changesex", "正在修改...", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                toast("修改成功");
                tvUserSex.setText(sex_str);
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a non-OK result and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 119:
                    List<String> imgs = new ArrayList<>();
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // The compressed file is preferred because compression was requested; the
                    // original path is the fallback.
                    if (mediaList.get(0).isCompressed()) {
                        imgs.add(mediaList.get(0).getCompressPath());
                    } else {
                        imgs.add(mediaList.get(0).getPath());
                    }
                    if (imgs != null && imgs.size() > 0) {
                        modifyHeard(imgs.get(0));
                    }
                    break;
                case 188:
                    List<String> list_src = new ArrayList<>();
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

                    // The gallery result is handled as a list, but only its first path is
                    // uploaded.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCompressed()) {
                            list_src.add(list.get(i).getCompressPath());
                        } else {
                            list_src.add(list.get(i).getPath());
                        }
                    }
                    if (list_src != null && list_src.size() > 0) {
                        modifyHeard(list_src.get(0));
                    }
                    break;
            }

        }
    }

    /**
     * Uploads the chosen image file under the "file" key; on success the avatar view loads the URL
     * the server returns in the "img" field, with the default head image on load error.
     */
    private void modifyHeard(String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("file", new File(path));
        ApiClient.requestNetHandle(PersonalDataActivity.this, "https://app-server.example/proStorage/public/xwgj/index.aindex/uploadimg", "正在修改...", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                String img = FastJsonUtil.getString(result, "img");
                GlideLoadImageUtils.GlideLoadCircleErrorImageUtils(PersonalDataActivity.this, img, imgUserHeard, R.mipmap.center_head_img);
                toast("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void onModeOne(String mode_one, Dialog dialog) {
        dialog.dismiss();
        // The date dialog returns "year-month-day"; "1990-05-20" splits into three parts, and
        // strings with fewer than three parts are dropped without a request.
        String[] dateParts = mode_one.split("-");
        if (dateParts.length > 2) {
            modifyBirthday(dateParts[0], dateParts[1], dateParts[2]);
        }
    }

    /**
     * The three parts are sent as strings unchanged, and on success the row shows them rejoined
     * with dashes.
     */
    private void modifyBirthday(String year, String month, String day) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("birthyear", year);
        map.put("birthmonth", month);
        map.put("birthday", day);
        ApiClient.requestNetHandle(PersonalDataActivity.this, "https://app-server.example/proStorage/public/xwgj/index.aindex/changebirthday", "正在修改...", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                tvUserBirthday.setText(year + "-" + month + "-" + day);
                toast("修改成功");
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void onModeZero(String left, Dialog dialog, String center, String right) {

    }

    @Override
    public void onModeOther(String right, Dialog dialog) {

    }

    @Override
    protected void onMyEvent(EventMassage event) {
        super.onMyEvent(event);
        switch (event.getTag()) {
            case "MODIFY_NIKENAME":
                // Event data for this tag is cast to String, so the sender must post a String or
                // null.
                String nikename = (String) event.getData();
                tvUserNikename.setText(TextUtils.isEmpty(nikename) ? "" : nikename);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from another screen, so the rows reflect
        // the server's latest data, including a renamed nickname.
        getPersonalData();
    }

    private void getPersonalData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        // An empty progress message is passed for this background refresh, unlike the change
        // requests.
        ApiClient.requestNetHandle(PersonalDataActivity.this, "https://app-server.example/proStorage/public/xwgj/index.aindex/memberinfo", "", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                UserDataInfo info = FastJsonUtil.getObject(result, UserDataInfo.class);
                // A response that cannot be parsed into UserDataInfo leaves the current rows as
                // they are.
                if (info != null) {
                    savePersonalData(info);
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventMassage massage=new EventMassage();
        massage.setTag("MODIFY_PERSONAL");
        // Posted before super.onDestroy so listeners elsewhere can reload profile data once this
        // screen closes.
        EventBus.getDefault().post(massage);
        super.onDestroy();
    }
}
