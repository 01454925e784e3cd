/*
 * Shows the shopping cart as a list of groups, each holding goods, and lets the user change
 * quantities, check single goods or whole groups, switch into an edit mode for deleting, and check
 * out. Cart data reaches mListData through getShopingCart, and the adapter draws that list and
 * reports taps back through the onMyClickListener callbacks. Each callback changes check flags or
 * quantities in mListData, then recomputes the total shown in mTvAllMoney and the select-all icon.
 * The tv_pay_or_delete button reads its own label to choose between the delete and the checkout
 * request. isEditClick and isAllClick carry the two toggle states from one tap to the next.
 */
package com.yd.hday.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.hday.R;
import com.yd.hday.activity.DisayActivity;
import com.yd.hday.adapter.ShopCardAllAdaper;
import com.yd.hday.base.MyBaseFragment;
import com.yd.hday.entity.ShopCardDataInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.H5Url;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.Constant;
import com.yd.hday.util.EventMassage;
import com.alsabex.base.json.FastJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the adapter in initAdapter, so the adapter's add, subtract, detail, item and
 * group taps arrive in the callback methods further down.
 */
public class ShopCarFragment extends MyBaseFragment implements ShopCardAllAdaper.onMyClickListener {
    /**
     * Set in initContext and then used for the layout manager, the adapter and every network call.
     */
    private Context mContext;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.rllayout_title)
    RelativeLayout mRllayoutTitle;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.tv_pay_or_delete)
    TextView mTvPayOrDelete;
    @BindView(R.id.my_rc)
    RecyclerView mMyRc;
    @BindView(R.id.llayout_pay_money)
    LinearLayout mLlayoutPayMoney;
    @BindView(R.id.slayout)
    SmartRefreshLayout mSlayout;
    /**
     * Passed to the adapter in initAdapter. Every change below alters this list in place and is
     * followed by a notify call on mAdapter.
     */
    private List<ShopCardDataInfo> mListData = new ArrayList<>();
    private ShopCardAllAdaper mAdapter;
    /**
     * True while the select-all icon shows the checked image. Toggled by tv_all taps, recomputed
     * by isAllSelect and set back to false after a successful delete.
     */
    private boolean isAllClick = false;
    private boolean isEditClick = false;//是否是编辑状态

    @Override
    protected void initContext() {
        super.initContext();
        mContext = getContext();
    }

    @Override
    protected Unbinder initBind(View view) {
        return ButterKnife.bind(ShopCarFragment.this, view);
    }

    @Override
    protected void initView() {
        super.initView();
        initRc();
        initAdapter();
        initRefresh();
    }

    /**
     * Pull-to-refresh and load-more are both disabled and the refresh listener has an empty body,
     * so the list is never reloaded from a refresh gesture.
     */
    private void initRefresh() {
        mSlayout.setDisableContentWhenRefresh(true);
        mSlayout.setDisableContentWhenLoading(true);
        mSlayout.setEnableRefresh(false);
        mSlayout.setEnableLoadmore(false);
        mSlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * A vertical layout gives one row per cart group. The listener can only be set once the
     * adapter exists.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyRc.setLayoutManager(linearLayoutManager);
        mAdapter = new ShopCardAllAdaper(mContext, mListData);
        mMyRc.setAdapter(mAdapter);
        mAdapter.setOnMyClickListener(this);
    }

    /**
     * Fixed size tells RecyclerView that item changes do not resize the view itself. Nested
     * scrolling is turned off so it does not dispatch nested scroll events to its parent.
     */
    private void initRc() {
        mMyRc.setHasFixedSize(true);
        mMyRc.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Fetches the cart for Constant.TOKEN and replaces the groups in mListData. The shown total is
     * set to zero rather than recomputed. On failure the list is left as it was and only the
     * message is shown.
     */
    private void getShopingCart() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        ApiClient.requestNetHandle(mContext, "https://api.example/proStorage/public/xwgj/index.aindex/cartnew", "", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                // Clearing before the parse means a response with no groups leaves an empty cart
                // on screen.
                mListData.clear();
                List<ShopCardDataInfo> data = new ArrayList<>();
                data.addAll(FastJsonUtil.getList(result, ShopCardDataInfo.class));
                mTvAllMoney.setText("￥ 0.0");
                if (data != null && data.size() > 0) {
                    mListData.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Handles the edit, select-all and pay-or-delete buttons. Each toggle branch updates the views
     * for the new state first and flips its flag last.
     */
    @OnClick({R.id.tv_edit, R.id.tv_all, R.id.tv_pay_or_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Entering edit mode hides the price block and relabels the action button to the
                // delete text. Leaving it shows the price block again and restores the pay text.
                // The tv_pay_or_delete branch later tests exactly this label.
                if (!isEditClick) {
                    mTvEdit.setText("完成");
                    mTvEdit.setTextColor(getResources().getColor(R.color.white));
                    mLlayoutPayMoney.setVisibility(View.GONE);
                    mTvPayOrDelete.setText("删除");
                } else {
                    mTvEdit.setText("编辑");
                    mTvEdit.setTextColor(getResources().getColor(R.color.white));
                    mLlayoutPayMoney.setVisibility(View.VISIBLE);
                    mTvPayOrDelete.setText("去支付");
                }
                // Passes the new state before the flag is flipped: true on entering edit mode,
                // false on leaving it.
                selectedEdit(!isEditClick);
                isEditClick = !isEditClick;
                break;
            case R.id.tv_all:
                // Not yet all selected: show the checked icon, and selected then computes the new
                // total. Otherwise show the empty icon and zero the total; selected then
                // recomputes it to zero because no good stays checked.
                if (!isAllClick) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.yesovalcopy);
                    mTvAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.oval);
                    mTvAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTvAllMoney.setText("￥ 0.0");
                }
                selected(!isAllClick);
                isAllClick = !isAllClick;
                break;
            case R.id.tv_pay_or_delete://去结算或者删除
                // The mode is chosen from the button's current label, so this text must match what
                // the tv_edit branch and a successful delete write into it.
                if ("删除".equals(mTvPayOrDelete.getText().toString().trim())) {
                    // Joins the ids of all checked goods across all groups with commas. For
                    // example, checked ids 5 and 9 build "5,9,", and the trailing comma is cut to
                    // give "5,9".
                    String ids = "";
                    for (ShopCardDataInfo entity : mListData) {
                        for (ShopCardDataInfo.GoodsBean childE : entity.getGoods()) {
                            if (childE.isCheck()) {
                                ids += childE.getId() + ",";
                            }
                        }
                    }
                    // An empty string means no good was checked, so no request is sent.
                    if (TextUtils.isEmpty(ids)) {
                        toast("请选择要删除的商品");
                        return;
                    }
                    deletedShopGoods(ids.substring(0, ids.length() - 1));
                } else {
                    String ids = "";
                    for (ShopCardDataInfo entity : mListData) {
                        for (ShopCardDataInfo.GoodsBean childE : entity.getGoods()) {
                            // Checkout also skips checked goods whose quantity is zero or less. A
                            // line that was reduced to 0 is therefore not bought.
                            if (childE.isCheck() && childE.getTotal()>0) {
                                ids += childE.getId() + ",";
                            }
                        }
                    }
                    if (TextUtils.isEmpty(ids)) {
                        toast("请选择购买商品");
                        return;
                    }
                    getShopCardBuy(ids.substring(0, ids.length() - 1));
                }
                break;
        }
    }

    /**
     * 进行购物车结算
     */
    private void getShopCardBuy(String ids) {
        // Sends the joined ids to the checkout endpoint. On success the confirmation page opens in
        // DisayActivity, and the bundle carries only the fixed H5 url, not the ids.
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("token", Constant.TOKEN);
        ApiClient.requestNetHandle(mContext, "https://api.example/proStorage//public/xwgj/index.aindex/surecart", "", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("url", H5Url.SHOP_CAR_SURE_BUY_GOODS);
                onMyClickToClass(mContext, DisayActivity.class, bundle);
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * 删除购物车
     */
    private void deletedShopGoods(String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("ids", ids);
        ApiClient.requestNetHandle(mContext, "https://api.example/proStorage/public/xwgj/index.aindex/removecart", "正在删除...", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                // The cart reload starts first and runs asynchronously, while the toggles are
                // reset right away. The edit label, the visible price block, the pay label, the
                // empty select-all icon and both flags all match the off state that a tv_edit or
                // tv_all tap would produce.
                getShopingCart();
                mTvEdit.setText("编辑");
                mTvEdit.setTextColor(getResources().getColor(R.color.white));
                mLlayoutPayMoney.setVisibility(View.VISIBLE);
                mTvPayOrDelete.setText("去支付");
                isEditClick = false;

                Drawable drawable = getResources().getDrawable(R.mipmap.oval);
                mTvAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvAll.setText("全选");
                isAllClick = false;
                mTvAllMoney.setText("￥ 0.00");
                toast("删除成功");
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * type 0 adds and type 1 subtracts; the server receives 1 and 2. The local quantity changes
     * only after the server reports success, and then the group row is redrawn and the total
     * recomputed.
     */
    private void modifyShopCartNum(int id, final int type, final int position, final int childPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Constant.TOKEN);
        map.put("id", id);
        map.put("type", type + 1);
        ApiClient.requestNetHandle(mContext, "https://api.example/proStorage/public/xwgj/index.aindex/updatecart", "正在计算...", map, new ResultListener() {
            @Override
            public void onSuccess(String result, String msg) {
                if (type == 0) {
                    // When getIsover() is 0 the step is one, so a total of 3 becomes 4. Otherwise
                    // the step is getCltotal(): a total of 3 with cltotal 5 becomes 5 + 3 = 8.
                    int total = 0;
                    if (mListData.get(position).getGoods().get(childPosition).getIsover() == 0) {
                        total = mListData.get(position).getGoods().get(childPosition).getTotal();
                    } else {
                        total = mListData.get(position).getGoods().get(childPosition).getCltotal();
                    }
                    if (mListData.get(position).getGoods().get(childPosition).getIsover() == 0) {
                        total = total + 1;
                    } else {
                        total += mListData.get(position).getGoods().get(childPosition).getTotal();
                    }
                    mListData.get(position).getGoods().get(childPosition).setTotal(total);
                    // Rows are whole groups, so the group's position is refreshed, not the single
                    // good.
                    mAdapter.notifyItemChanged(position);
                } else {
                    // Subtraction mirrors the add branch. A total of 3 becomes 2 with a step of
                    // one, and a total of 8 with cltotal 5 becomes 8 - 5 = 3. Any result at or
                    // below zero is stored as 0.
                    int total = 0;
                    if (mListData.get(position).getGoods().get(childPosition).getIsover() == 0) {
                        total = mListData.get(position).getGoods().get(childPosition).getTotal();
                    } else {
                        total = mListData.get(position).getGoods().get(childPosition).getCltotal();
                    }
                    if (mListData.get(position).getGoods().get(childPosition).getIsover() == 0) {
                        total = total - 1;
                    } else {
                        total = mListData.get(position).getGoods().get(childPosition).getTotal() - total;
                    }
                    mListData.get(position).getGoods().get(childPosition).setTotal(total <= 0 ? 0 : total);
                    mAdapter.notifyItemChanged(position);
                }
                // Runs for both directions so that a checked good's new quantity is reflected in
                // the total.
                calculatePrice();
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * 编辑
     */
    private void selectedEdit(boolean isEditSelect) {
        // Copies the edit flag to every group and every good so the adapter can draw rows in edit
        // mode. Check flags are left unchanged.
        for (ShopCardDataInfo entity : mListData) {
            entity.setEditClick(isEditSelect);
            for (ShopCardDataInfo.GoodsBean childEntity : entity.getGoods()) {
                childEntity.setEditClick(isEditSelect);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 全选和取消
     */
    private void selected(boolean isAll) {
        // Gives every group flag and every good's check the same value. The price is recomputed
        // before the whole list is redrawn.
        for (ShopCardDataInfo entity : mListData) {
            entity.setClick(isAll);
            for (ShopCardDataInfo.GoodsBean childEntity : entity.getGoods()) {
                childEntity.setCheck(isAll);
            }
        }
        calculatePrice();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick(int position, int childPosition) {
        // Quantity changes go through the server before the list changes; modifyShopCartNum holds
        // the step sizes.
        modifyShopCartNum(mListData.get(position).getGoods().get(childPosition).getId(), 0, position, childPosition);
    }

    @Override
    public void onUnAddClick(int position, int childPosition) {
        modifyShopCartNum(mListData.get(position).getGoods().get(childPosition).getId(), 1, position, childPosition);
    }

    @Override
    public void onToDetail(int position, int childPosition) {
        Bundle bundle = new Bundle();
        // Opens the good's own url in DisayActivity, the same activity that checkout opens.
        bundle.putString("url", mListData.get(position).getGoods().get(childPosition).getUrl());
        onMyClickToClass(mContext, DisayActivity.class, bundle);
    }

    @Override
    public void onClickItem(int position, int childPosition) {
        // Flips the check on one good, then rebuilds the flag of its group from all of the group's
        // goods.
        if (mListData.get(position).getGoods().get(childPosition).isCheck()) {
            mListData.get(position).getGoods().get(childPosition).setCheck(false);
        } else {
            mListData.get(position).getGoods().get(childPosition).setCheck(true);
        }
        // The group flag ends true only when every good is checked, because count can equal the
        // size only at the last good when no good was skipped. For example, 3 goods with 2 checked
        // end with count 2 and the flag false. A group with no goods keeps its flag.
        int count = 0;
        for (ShopCardDataInfo.GoodsBean childE : mListData.get(position).getGoods()) {
            if (childE.isCheck()) {
                count++;
                if (count == mListData.get(position).getGoods().size()) {
                    mListData.get(position).setClick(true);
                } else {
                    mListData.get(position).setClick(false);
                }
            } else {
                mListData.get(position).setClick(false);
            }
        }
        // The price is computed from the goods' checks first, then the select-all icon is computed
        // from the group flags just updated.
        calculatePrice();
        isAllSelect();
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(int position) {
        // Toggling a group copies its new flag to all of its goods. A partly checked group whose
        // flag was false therefore becomes fully checked.
        if (mListData.get(position).isClick()) {
            mListData.get(position).setClick(false);
        } else {
            mListData.get(position).setClick(true);
        }
        for (int i = 0; i < mListData.get(position).getGoods().size(); i++) {
            if (mListData.get(position).isClick()) {
                mListData.get(position).getGoods().get(i).setCheck(true);
            } else {
                mListData.get(position).getGoods().get(i).setCheck(false);
            }
        }
        calculatePrice();
        isAllSelect();
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 是否是全选
     */
    private void isAllSelect() {
        // Adds 1 for each selected group and subtracts 1 for each other one, so count equals the
        // size only when all are selected. For example, 3 groups with 2 selected give 1. An empty
        // list shows the unselected icon. isAllClick follows the icon, so the next select-all tap
        // clears what is shown as all selected.
        int count = 0;
        boolean isCheck = false;
        for (int i = 0; i < mListData.size(); i++) {
            if (mListData.get(i).isClick()) {
                isCheck = true;
                count++;
            } else {
                count--;
            }
        }
        isAllClick = isCheck && count == mListData.size();
        if (isCheck && count == mListData.size()) {
            if (isCheck && count == mListData.size()) {
                Drawable drawable = getResources().getDrawable(R.mipmap.yesovalcopy);
                mTvAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.oval);
            mTvAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 计算总价
     */
    private void calculatePrice() {
        // Adds price × quantity for checked goods only, and an empty price string counts as 0. For
        // example, checked goods at "12.5" × 2 and "3" × 1 give 28, shown with two decimals.
        double price = 0;
        for (int i = 0; i < mListData.size(); i++) {
            for (int y = 0; y < mListData.get(i).getGoods().size(); y++) {
                if (mListData.get(i).getGoods().get(y).isCheck()) {
                    price += Double.parseDouble(TextUtils.isEmpty(mListData.get(i).getGoods().get(y).getPrice()) ? "0" : mListData.get(i).getGoods().get(y).getPrice()) * mListData.get(i).getGoods().get(y).getTotal();
                }
            }
        }
        mTvAllMoney.setText("￥" + String.format("%.2f", price));
    }

    @Override
    protected void onVisibleData() {
        super.onVisibleData();
        // Asks the refresh layout to start a refresh 300 ms after the fragment becomes visible.
        // The listener set in initRefresh has an empty body, so mListData is not reloaded here.
        mSlayout.autoRefresh(300);
    }

    @Override
    protected void onUnVisible() {
        super.onUnVisible();

    }

    @Override
    protected void onMyEvent(EventMassage action) {
        super.onMyEvent(action);
        // Both tags put the ovalcopy image on the select-all button and reload the cart. Apart
        // from a successful delete, these events are the only callers of getShopingCart.
        switch (action.getTag()) {
            case "MODIFY_SHOP_CART":
                mTvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ovalcopy, 0, 0, 0);
                getShopingCart();
                break;
            case "TOGOTO_SHOPCAR":
                mTvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ovalcopy, 0, 0, 0);
                getShopingCart();
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_shop_card;
    }
}
