/*
 * Connects ShopCarFragment's annotated fields to views found in its inflated layout, and sends
 * taps on tv_edit, tv_all and tv_pay_or_delete to onViewClicked. The constructor fills the fields
 * and attaches the listeners, and unbind undoes both. unbind can run once, and afterwards the
 * fragment's view fields are null.
 */
package com.yd.hday.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yd.hday.R;

/**
 * Keeps the fragment so that unbind can clear it. The three view fields hold the clickable views
 * so their listeners can be removed later.
 */
public class ShopCarFragment_ViewBinding implements Unbinder {
    private ShopCarFragment target;

    private View view2131296694;
    private View view2131296683;
    private View view2131296720;

    @UiThread
    public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
        target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        view2131296694 = view;
        // Debouncing listeners collapse taps that follow each other very quickly. They pass on the
        // clicked view so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRllayoutTitle = Utils.findRequiredViewAsType(source, R.id.rllayout_title, "field 'mRllayoutTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay_or_delete, "field 'mTvPayOrDelete' and method 'onViewClicked'");
        target.mTvPayOrDelete = Utils.castView(view, R.id.tv_pay_or_delete, "field 'mTvPayOrDelete'", TextView.class);
        view2131296720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mMyRc = Utils.findRequiredViewAsType(source, R.id.my_rc, "field 'mMyRc'", RecyclerView.class);
        target.mLlayoutPayMoney = Utils.findRequiredViewAsType(source, R.id.llayout_pay_money, "field 'mLlayoutPayMoney'", LinearLayout.class);
        target.mSlayout = Utils.findRequiredViewAsType(source, R.id.slayout, "field 'mSlayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment stop holding views from a released layout.
        target.mTvTitle = null;
        target.mTvEdit = null;
        target.mRllayoutTitle = null;
        target.mTvAll = null;
        target.mTvAllMoney = null;
        target.mTvPayOrDelete = null;
        target.mMyRc = null;
        target.mLlayoutPayMoney = null;
        target.mSlayout = null;

        // Detaching listeners stops the views from keeping the fragment alive through the
        // anonymous classes that capture target.
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
    }
}
