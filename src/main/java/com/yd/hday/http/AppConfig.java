/*
 * Holds the server endpoint addresses for the app's HTTP calls and runs the update check. Each
 * endpoint is the base address plus a fixed path, joined once when the class loads. checkVersion
 * either hands the whole check to CretinAutoUpdateUtils, or fetches version data through
 * ApiClient, compares it with the installed version and, when it is newer, shows a dialog that
 * passes the data to that utility's startUpdate.
 */
package com.yd.hday.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yd.hday.entity.VersionInfo;
import com.alsabex.base.Toast.ToastUtil;
import com.alsabex.base.json.FastJsonUtil;
import com.alsabex.base.upDated.interfaces.ForceExitCallBack;
import com.alsabex.base.upDated.model.UpdateEntity;
import com.alsabex.base.upDated.utils.CretinAutoUpdateUtils;
import com.alsabex.base.util.SystemUtil;

import java.util.HashMap;

/**
 * All members are static. The address constants are final except checkVersion, a plain static
 * field whose name matches the method below; Java allows this because fields and methods have
 * separate namespaces.
 */
public class AppConfig {

    //        主要的接口地址
    public static final String mainUrl = "https://shop.example/proStorage/";

    //   发送验证码
    public static final String GET_CODE = mainUrl + "public/xwgj/index.aindex/sendsms";

    //   首页数据
    public static final String HOME_DATA = mainUrl + "public/xwgj/index.aindex/index";


    //     商户注册
    public static final String MERCHANT_USER_REGRISER = mainUrl + "public/xwgj/index.aindex/register";


    //     忘记密码
    public static final String FORGET_PASSWORD = mainUrl + "public/xwgj/index.aindex/backpwd";

    //      版本检测的更新
    public static String checkVersion = mainUrl + "public/index/businessnew/version";

    //     个人资料接口
    public static final String PERSONAL_DATA = mainUrl + "public/xwgj/index.aindex/memberinfo";


    //      修改性别
    public static final String MODIFY_SEX = mainUrl + "public/xwgj/index.aindex/changesex";

    //      修改生日
    public static final String MODIFY_BIRTHDAY = mainUrl + "public/xwgj/index.aindex/changebirthday";

    //      修改头像  图片
    public static final String MODIFY_HEARD = mainUrl + "public/xwgj/index.aindex/uploadimg";



    //      修改昵称
    public static final String MODIFY_NIKENAME = mainUrl + "public/xwgj/index.aindex/changename";



    //     分类栏数据
    public static final String SORT_DATA = mainUrl + "public/xwgj/index.aindex/category";


    //    购物车数据
    public static final String SHOPING_CART = mainUrl+"public/xwgj/index.aindex/cart";

    //    购物车数据 新
    public static final String SHOPING_CART_NEW = mainUrl+"public/xwgj/index.aindex/cartnew";

    //    购物车修改数量接口
    public static final String MODIFY_SHOP_CART_NUM = mainUrl+"public/xwgj/index.aindex/updatecart";

    //    购物车删除商品数量接口
    public static final String DELETED_SHOP_CART_GOODS = mainUrl+"public/xwgj/index.aindex/removecart";

    //    购物车确定购买接口
    public static final String SHOP_CART_GOODS_SURE_BUY = mainUrl+"public/xwgj/index.aindex/surecart";
    /**
     * When isCrentin is true, the utility does the lookup and the prompting itself; otherwise this
     * method requests the version data. The context is final because the anonymous callbacks
     * capture it.
     */
    public static void checkVersion(final Context context, boolean isCrentin) {
        if (isCrentin) {
            CretinAutoUpdateUtils.getInstance(context).check(new ForceExitCallBack() {
                // On a forced exit the context is cast to Activity and finished, so a caller on
                // this route must pass an Activity or the cast throws ClassCastException.
                @Override
                public void exit() {
                    ((Activity) context).finish();
                }

                @Override
                public void cancel() {

                }

                @Override
                public void isHaveVersion(boolean isHaveVersion) {

                }
            });
        } else {
            // AppConfig.checkVersion here names the string field, not this method; the request
            // carries an empty parameter map and a progress message.
            ApiClient.requestNetHandle(context, AppConfig.checkVersion, "正在检测...", new HashMap<String, String>(), new ResultListener() {
                @Override
                public void onSuccess(String result, String msg) {

                    // The parsed VersionInfo is final so the click listener below can read it; a
                    // null from the parser falls through to the request-failed toast.
                    final VersionInfo mVersionInfo = FastJsonUtil.getObject(result, VersionInfo.class);
                    if (mVersionInfo != null) {
                        // Only a strictly higher server version code offers an update: server 12
                        // against installed 11 opens the dialog, while 11 against 11 shows the
                        // already-latest toast.
                        if (mVersionInfo.getVersionCodes() > SystemUtil.getAppVersionNumber()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                    .setTitle("新版本")
                                    .setMessage(mVersionInfo.getUpdateLogs())
                                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //启动更新
                                            UpdateEntity mUpdateEntity = new UpdateEntity();
                                            // The entity is filled field by field, so startUpdate
                                            // receives the version, force flag, baseline code,
                                            // name, download address, log and size together.
                                            mUpdateEntity.setVersionCode(mVersionInfo.getVersionCodes());
                                            mUpdateEntity.setIsForceUpdate(mVersionInfo.getIsForceUpdates());
                                            mUpdateEntity.setPreBaselineCode(mVersionInfo.getPreBaselineCodes());
                                            mUpdateEntity.setVersionName(mVersionInfo.getVersionNames());
                                            mUpdateEntity.setDownurl(mVersionInfo.getDownurls());
                                            mUpdateEntity.setUpdateLog(mVersionInfo.getUpdateLogs());
                                            mUpdateEntity.setSize(mVersionInfo.getApkSizes());
                                            mUpdateEntity.setHasAffectCodes(mVersionInfo.getHasAffectCodess());
                                            // Download and install are left to
                                            // CretinAutoUpdateUtils, the same utility the other
                                            // branch uses for its check.
                                            CretinAutoUpdateUtils.getInstance(context).startUpdate(mUpdateEntity);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();

                        } else {
                            ToastUtil.toast("当前已是最新版本");
                        }
                    } else {
                        // Reached when the response parsed to null, even though the request itself
                        // succeeded.
                        ToastUtil.toast("请求数据失败");
                    }


                }

                @Override
                public void onFailure(String msg) {
                    // Shows whatever failure message the client passes in.
                    ToastUtil.toast(msg);
                }
            });
        }


    }


}
