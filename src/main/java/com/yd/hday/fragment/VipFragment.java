/*
 * Renders the member center: avatar, nickname, balance and order-count badges for four order
 * states. Taps open web pages in DisayActivity, the personal data or password screens, or a logout
 * dialog. Profile data comes from getPersonalData, which posts the stored token and keeps the
 * parsed result in info; avatar taps pass that result to PersonalDataActivity. A "MODIFY_PERSONAL"
 * event triggers the fetch. Confirming logout clears the token, sets the app type, and opens
 * LoginActivity.
 */
package com.yd.hday.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yd.hday.R;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.activity.ForgetPasswordActivity;
import com.yd.hday.activity.PersonalDataActivity;
import com.yd.hday.base.MyBaseFragment;
import com.yd.hday.entity.UserDataInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.yd.hday.util.GlideLoadImageUtils;
import com.yd.hday.view.dialog.OutAppDialog;
import com.alsabex.base.AppEnum;
import com.alsabex.base.activity.LoginActivity;
import com.alsabex.base.json.FastJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class VipFragment extends MyBaseFragment implements OutAppDialog.onMyClickListener {

    @BindView(R.id.img_heard)
    ImageView imgHeard;
    @BindView(R.id.tv_user_nikename)
    TextView tvUserNikeName;
    @BindView(R.id.tv_read_all_order)
    TextView tvReadAllOrder;
    @BindView(R.id.llayout_unpay_money)
    RelativeLayout llayoutUnpayMoney;
    @BindView(R.id.llayout_deliver_goods)
    LinearLayout llayoutDeliverGoods;
    @BindView(R.id.llayout_collect_goods)
    LinearLayout llayoutCollectGoods;
    @BindView(R.id.llayout_refundable_goods)
    LinearLayout llayoutRefundableGoods;
    @BindView(R.id.tv_user_price)
    TextView mTvUserPrice;
    @BindView(R.id.rllayout_my_collect)
    RelativeLayout rllayoutMyCollect;
    @BindView(R.id.rllayout_my_friends)
    RelativeLayout rllayoutMyFriends;
    @BindView(R.id.rllayout_my_address)
    RelativeLayout rllayoutMyAddress;
    @BindView(R.id.rllayout_my_invoice)
    RelativeLayout rllayoutMyInvoice;
    @BindView(R.id.rllayout_feed_back)
    RelativeLayout rllayoutFeedBack;
    @BindView(R.id.tv_out_login)
    TextView tvOutLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_unpay_money_num)
    TextView mTvUnpayMoneyNum;
    @BindView(R.id.tv_deliver_goods_num)
    TextView mTvDeliverGoodsNum;
    @BindView(R.id.tv_collect_goods_num)
    TextView mTvCollectGoodsNum;
    @BindView(R.id.tv_refundable_goods_num)
    TextView mTvRefundableGoodsNum;

    /**
     * Last parsed profile, overwritten on each successful response; a response that does not parse
     * sets it to null, and the avatar tap forwards whatever value it holds at that moment.
     */
    private UserDataInfo info=null;

    @Override
    protected Unbinder initBind(View rootView) {
        return ButterKnife.bind(this, rootView);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_vip_center;
    }

    @Override
    protected void onVisibleData() {
        super.onVisibleData();
    }


    /**
     * Sends the current Constant.TOKEN, read when the call is made, as the only parameter.
     */
    private void getPersonalData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        ApiClient.requestNetHandle(mContext, "https://api.shop.example/proStorage/public/app/index.aindex/memberinfo", "", map, new ResultListener() {
            @Override
            public void onSuccess(String data, String msg) {
                info=FastJsonUtil.getObject(data,UserDataInfo.class);
                if (info!=null){
                    saveViewData(info);
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Each badge follows one count: order_0 unpaid, order_1 awaiting delivery, order_2 awaiting
     * receipt, order_4 refundable. A count of 0 hides the badge; otherwise the number is shown as
     * text, so order_0 = 3 shows "3".
     */
    private void saveViewData(UserDataInfo info){
        GlideLoadImageUtils.GlideLoadCircleErrorImageUtils(mContext,info.getAvatar(),imgHeard,R.mipmap.center_head_img);
        tvUserNikeName.setText(TextUtils.isEmpty(info.getNickname())?"":info.getNickname());

        if (info.getOrder_0()==0){
            mTvUnpayMoneyNum.setVisibility(View.GONE);
        }else {
            mTvUnpayMoneyNum.setVisibility(View.VISIBLE);
            mTvUnpayMoneyNum.setText(info.getOrder_0()+"");
        }

        if (info.getOrder_1()==0){
            mTvDeliverGoodsNum.setVisibility(View.GONE);
        }else {
            mTvDeliverGoodsNum.setVisibility(View.VISIBLE);
            mTvDeliverGoodsNum.setText(info.getOrder_1()+"");
        }

        if (info.getOrder_2()==0){
            mTvCollectGoodsNum.setVisibility(View.GONE);
        }else {
            mTvCollectGoodsNum.setVisibility(View.VISIBLE);
            mTvCollectGoodsNum.setText(info.getOrder_2()+"");
        }

        if (info.getOrder_4()==0){
            mTvRefundableGoodsNum.setVisibility(View.GONE);
        }else {
            mTvRefundableGoodsNum.setVisibility(View.VISIBLE);
            mTvRefundableGoodsNum.setText(info.getOrder_4()+"");
        }

        // An empty or null balance shows blank text; otherwise a label is prefixed, so credit2
        // "12.50" shows "余额：12.50".
        mTvUserPrice.setText(TextUtils.isEmpty(info.getCredit2())?"":"余额："+info.getCredit2());

    }

    /**
     * One handler serves every listed view and picks the action by view id. Most cases put a page
     * URL in the bundle and open DisayActivity; collect, address and invoice also put an empty
     * "type".
     */
    @OnClick({R.id.img_heard, R.id.tv_read_all_order, R.id.llayout_unpay_money, R.id.llayout_deliver_goods, R.id.llayout_collect_goods, R.id.llayout_refundable_goods, R.id.rllayout_my_collect, R.id.rllayout_my_friends, R.id.rllayout_my_address, R.id.rllayout_my_invoice, R.id.rllayout_feed_back, R.id.tv_forget_password, R.id.tv_out_login})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.img_heard:
                bundle.clear();
                // Passes the current profile, which is null until a response has parsed.
                bundle.putSerializable("info",info);
                onMyClickToClass(mContext, PersonalDataActivity.class,bundle);
                break;
            case R.id.tv_read_all_order:
                bundle.clear();
                bundle.putString("url", H5Url.READING_ALL_ORDER);
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.llayout_unpay_money:
                bundle.clear();
                bundle.putString("url",H5Url.UNPAY_MONEY);
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.llayout_deliver_goods:
                bundle.clear();
                bundle.putString("url", H5Url.DELIVER_GOODS);
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.llayout_collect_goods:
                bundle.clear();
                bundle.putString("url", H5Url.COLLECT_GOODS);
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.llayout_refundable_goods:
                bundle.clear();
                bundle.putString("url", H5Url.REFUNDABLE_GOODS);
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.rllayout_my_collect:
                bundle.clear();
                bundle.putString("url",H5Url.MY_COLLECT);
                bundle.putString("type","");
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.rllayout_my_address:
                bundle.clear();
                bundle.putString("url",H5Url.MY_ADDRESS);
                bundle.putString("type","");
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.rllayout_my_invoice:
                bundle.clear();
                bundle.putString("url",H5Url.INVOICE_MANAGEMENT);
                bundle.putString("type","");
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.rllayout_feed_back:
                bundle.clear();
                bundle.putString("url",H5Url.USER_FEED_BACL);
                onMyClickToClass(mContext, DisayActivity.class,bundle);
                break;
            case R.id.tv_forget_password:
                onMyClickToClass(mContext, ForgetPasswordActivity.class);
                break;
            case R.id.tv_out_login:
                // The dialog comes from a shared instance: any showing copy is dismissed, then it
                // is set up on the host activity with this fragment as its click callback, which
                // onMyClick implements.
                OutAppDialog.getInstance().dissmissDialog().initView(getActivity()).setOnMyClickListener(this);
                break;

        }

    }

    /**
     * The token is cleared and the type set before LoginActivity opens, and the dialog passed in
     * is dismissed last.
     */
    @Override
    public void onMyClick(Dialog dialog) {
        Constant.clearLoginToken(mContext);
        AppEnum.AppEnum.setType(2);
        onMyClickToClass(mContext, LoginActivity.class);
        dialog.dismiss();
    }

    /**
     * Only "MODIFY_PERSONAL" refreshes the profile; every other tag is ignored, and a null tag
     * would throw from the string switch.
     */
    @Override
    protected void onMyEvent(EventMassage massage) {
        super.onMyEvent(massage);
        String tag=massage.getTag();
        switch (tag){
            case "MODIFY_PERSONAL":
                getPersonalData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
