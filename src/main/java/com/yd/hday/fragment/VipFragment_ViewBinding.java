/*
 * Connects a VipFragment to its inflated layout: the constructor looks up each view by id and
 * stores it in the fragment's field. For each clickable view it also sets a debounced listener
 * that forwards to the single onViewClicked method. Clickable views are also kept in this object's
 * fields so unbind can later detach their listeners, while the plain text views are only assigned.
 * The fragment must call unbind once; after that the binding is spent, and a second call throws.
 */
package com.yd.hday.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yd.hday.R;

/**
 * Binds VipFragment's views and routes taps on the avatar, the order and service rows, the
 * password link and the logout button to onViewClicked. unbind undoes this.
 */
public class VipFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    private VipFragment target;

    /**
     * The clickable views, kept so unbind can remove their listeners.
     */
    private View viewImgHeard;
    private View viewTvReadAllOrder;
    private View viewLlayoutUnpayMoney;
    private View viewLlayoutDeliverGoods;
    private View viewLlayoutCollectGoods;
    private View viewLlayoutRefundableGoods;
    private View viewRllayoutMyCollect;
    private View viewRllayoutMyFriends;
    private View viewRllayoutMyAddress;
    private View viewRllayoutMyInvoice;
    private View viewRllayoutFeedBack;
    private View viewTvForgetPassword;
    private View viewTvOutLogin;

    /**
     * Must run on the main thread because it touches views and sets listeners; source is the
     * inflated root that holds every id below.
     */
    @UiThread
    public VipFragment_ViewBinding(final VipFragment target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view: it is looked up, cast into the
        // fragment, stored in the matching field and given a listener, in that order.
        View view;
        // findRequiredView throws an IllegalStateException naming the field when the id is
        // missing, and castView throws when the view has the wrong class, so a layout change shows
        // up here rather than later as a null pointer.
        view = Utils.findRequiredView(source, R.id.img_heard, "field 'imgHeard' and method 'onViewClicked'");
        target.imgHeard = Utils.castView(view, R.id.img_heard, "field 'imgHeard'", ImageView.class);
        // Kept here because unbind nulls the fragment's field first, so the listener could not
        // otherwise be reached for removal.
        viewImgHeard = view;
        // butterknife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been re-enabled on the next main-loop pass, and its flag is shared by all
        // instances, so quick taps on two different rows fire only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener passes the clicked view to the same method, so onViewClicked must
                // tell the rows apart by the view's id.
                target.onViewClicked(clicked);
            }
        });
        // Display-only views use findRequiredViewAsType, which combines lookup and cast; they get
        // no listener and are not kept in this class.
        target.tvUserNikeName = Utils.findRequiredViewAsType(source, R.id.tv_user_nikename, "field 'tvUserNikeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_read_all_order, "field 'tvReadAllOrder' and method 'onViewClicked'");
        target.tvReadAllOrder = Utils.castView(view, R.id.tv_read_all_order, "field 'tvReadAllOrder'", TextView.class);
        viewTvReadAllOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llayout_unpay_money, "field 'llayoutUnpayMoney' and method 'onViewClicked'");
        // The unpaid row must be a RelativeLayout in the layout, while the other three order rows
        // are LinearLayout; a mismatch makes castView throw.
        target.llayoutUnpayMoney = Utils.castView(view, R.id.llayout_unpay_money, "field 'llayoutUnpayMoney'", RelativeLayout.class);
        viewLlayoutUnpayMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llayout_deliver_goods, "field 'llayoutDeliverGoods' and method 'onViewClicked'");
        target.llayoutDeliverGoods = Utils.castView(view, R.id.llayout_deliver_goods, "field 'llayoutDeliverGoods'", LinearLayout.class);
        viewLlayoutDeliverGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llayout_collect_goods, "field 'llayoutCollectGoods' and method 'onViewClicked'");
        target.llayoutCollectGoods = Utils.castView(view, R.id.llayout_collect_goods, "field 'llayoutCollectGoods'", LinearLayout.class);
        viewLlayoutCollectGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llayout_refundable_goods, "field 'llayoutRefundableGoods' and method 'onViewClicked'");
        target.llayoutRefundableGoods = Utils.castView(view, R.id.llayout_refundable_goods, "field 'llayoutRefundableGoods'", LinearLayout.class);
        viewLlayoutRefundableGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvUserPrice = Utils.findRequiredViewAsType(source, R.id.tv_user_price, "field 'mTvUserPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rllayout_my_collect, "field 'rllayoutMyCollect' and method 'onViewClicked'");
        target.rllayoutMyCollect = Utils.castView(view, R.id.rllayout_my_collect, "field 'rllayoutMyCollect'", RelativeLayout.class);
        viewRllayoutMyCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rllayout_my_friends, "field 'rllayoutMyFriends' and method 'onViewClicked'");
        target.rllayoutMyFriends = Utils.castView(view, R.id.rllayout_my_friends, "field 'rllayoutMyFriends'", RelativeLayout.class);
        viewRllayoutMyFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rllayout_my_address, "field 'rllayoutMyAddress' and method 'onViewClicked'");
        target.rllayoutMyAddress = Utils.castView(view, R.id.rllayout_my_address, "field 'rllayoutMyAddress'", RelativeLayout.class);
        viewRllayoutMyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rllayout_my_invoice, "field 'rllayoutMyInvoice' and method 'onViewClicked'");
        target.rllayoutMyInvoice = Utils.castView(view, R.id.rllayout_my_invoice, "field 'rllayoutMyInvoice'", RelativeLayout.class);
        viewRllayoutMyInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rllayout_feed_back, "field 'rllayoutFeedBack' and method 'onViewClicked'");
        target.rllayoutFeedBack = Utils.castView(view, R.id.rllayout_feed_back, "field 'rllayoutFeedBack'", RelativeLayout.class);
        viewRllayoutFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The logout row is bound before the password link here but released after it in unbind;
        // the order has no effect because each binding is independent.
        view = Utils.findRequiredView(source, R.id.tv_out_login, "field 'tvOutLogin' and method 'onViewClicked'");
        target.tvOutLogin = Utils.castView(view, R.id.tv_out_login, "field 'tvOutLogin'", TextView.class);
        viewTvOutLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        viewTvForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Looked up last, but they must still exist in the layout, or the constructor throws after
        // the listeners above have already been set.
        target.mTvUnpayMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_unpay_money_num, "field 'mTvUnpayMoneyNum'", TextView.class);
        target.mTvDeliverGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_deliver_goods_num, "field 'mTvDeliverGoodsNum'", TextView.class);
        target.mTvCollectGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_goods_num, "field 'mTvCollectGoodsNum'", TextView.class);
        target.mTvRefundableGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_refundable_goods_num, "field 'mTvRefundableGoodsNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the fragment can still be cleared after this.target is
        // nulled.
        VipFragment target = this.target;
        // A second call finds target already null and throws, so the fragment must make exactly
        // one call per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above holds even if a later step fails
        // partway.
        this.target = null;

        // Nulling the fragment's view fields lets the views be collected once the fragment drops
        // its layout, even while the fragment itself lives on.
        target.imgHeard = null;
        target.tvUserNikeName = null;
        target.tvReadAllOrder = null;
        target.llayoutUnpayMoney = null;
        target.llayoutDeliverGoods = null;
        target.llayoutCollectGoods = null;
        target.llayoutRefundableGoods = null;
        target.mTvUserPrice = null;
        target.rllayoutMyCollect = null;
        target.rllayoutMyFriends = null;
        target.rllayoutMyAddress = null;
        target.rllayoutMyInvoice = null;
        target.rllayoutFeedBack = null;
        target.tvOutLogin = null;
        target.tvForgetPassword = null;
        target.mTvUnpayMoneyNum = null;
        target.mTvDeliverGoodsNum = null;
        target.mTvCollectGoodsNum = null;
        target.mTvRefundableGoodsNum = null;

        // Each anonymous listener holds the captured final target, so removing it breaks the
        // reference from the view back to the fragment; the view fields are then nulled so this
        // binding holds no views.
        viewImgHeard.setOnClickListener(null);
        viewImgHeard = null;
        viewTvReadAllOrder.setOnClickListener(null);
        viewTvReadAllOrder = null;
        viewLlayoutUnpayMoney.setOnClickListener(null);
        viewLlayoutUnpayMoney = null;
        viewLlayoutDeliverGoods.setOnClickListener(null);
        viewLlayoutDeliverGoods = null;
        viewLlayoutCollectGoods.setOnClickListener(null);
        viewLlayoutCollectGoods = null;
        viewLlayoutRefundableGoods.setOnClickListener(null);
        viewLlayoutRefundableGoods = null;
        viewRllayoutMyCollect.setOnClickListener(null);
        viewRllayoutMyCollect = null;
        viewRllayoutMyFriends.setOnClickListener(null);
        viewRllayoutMyFriends = null;
        viewRllayoutMyAddress.setOnClickListener(null);
        viewRllayoutMyAddress = null;
        viewRllayoutMyInvoice.setOnClickListener(null);
        viewRllayoutMyInvoice = null;
        viewRllayoutFeedBack.setOnClickListener(null);
        viewRllayoutFeedBack = null;
        viewTvForgetPassword.setOnClickListener(null);
        viewTvForgetPassword = null;
        viewTvOutLogin.setOnClickListener(null);
        viewTvOutLogin = null;
    }
}
