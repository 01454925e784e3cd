/*
 * Binds each shop in the cart as a row with a selection icon, the shop name and a nested list of
 * that shop's goods shown by ShoppingCardAdapter. MyBaseAdapter provides row inflation of
 * R.layout.item_shop_card_list and list storage. Taps on the selection icon report the shop index.
 * Taps inside the nested list are re-sent with both the shop index and the goods index, so one
 * onMyClickListener handles the whole cart.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.hday.R;
import com.yd.hday.base.MyBaseAdapter;
import com.yd.hday.entity.ShopCardDataInfo;
import com.yd.hday.view.MyRecyclerview;

import java.util.List;

/*
* 购物车父布局的适配器
* */
public class ShopCardAllAdaper extends MyBaseAdapter<ShopCardDataInfo> {
    public onMyClickListener onMyClickListener;

    public ShopCardAllAdaper(Context context, List<ShopCardDataInfo> cardAllInfos){
        super(context, cardAllInfos);
    }

    @Override
    protected RecyclerView.ViewHolder myViewHolder(View contentView) {
        return new myViewHolder(contentView);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        // The shop name falls back to blank when null or empty.
        ShopCardDataInfo cardAllInfo = mListData.get(position);
        viewHolder.mTvTitleName.setText(TextUtils.isEmpty(cardAllInfo.getMerchname()) ? "" : cardAllInfo.getMerchname());
        // Tapping the selection icon reports only the shop's index. The icon itself is not changed
        // here, so it shows the new state only after the data's isClick flag changes and the row
        // is bound again.
        viewHolder.mImgXianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMyClickListener != null){
                    onMyClickListener.onClick(position);
                }
            }
        });
        viewHolder.mImgXianze.setImageResource(cardAllInfo.isClick() ? R.mipmap.yesovalcopy : R.mipmap.oval);
        // Made visible on every bind, so no recycled row stays hidden.
        viewHolder.mImgXianze.setVisibility(View.VISIBLE);
        // A fresh vertical layout manager is set on each bind, replacing any the recycled nested
        // list had.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.mMyRcList.setLayoutManager(linearLayoutManager);
        // A null or empty goods list gets no inner adapter, and a recycled row drops the one it
        // had, so no other shop's goods show.
        if(cardAllInfo.getGoods() != null && cardAllInfo.getGoods().size() > 0){
            ShoppingCardAdapter cardAdapter = new ShoppingCardAdapter(mContext, cardAllInfo.getGoods());
            viewHolder.mMyRcList.setAdapter(cardAdapter);
            // Child callbacks are forwarded with this row's position added, so tapping add on the
            // second goods of the third shop calls onAddClick(2, 1).
            cardAdapter.setOnMyClickListener(new ShoppingCardAdapter.onMyClickListener() {
                @Override
                public void onAddClick(int chPosition) {
                    if(onMyClickListener != null){
                        onMyClickListener.onAddClick(position, chPosition);
                    }
                }

                @Override
                public void onUnAddClick(int chPosition) {
                    if(onMyClickListener != null){
                        onMyClickListener.onUnAddClick(position, chPosition);
                    }
                }

                @Override
                public void onToDetail(int chPosition) {
                    if(onMyClickListener != null){
                        onMyClickListener.onToDetail(position, chPosition);
                    }
                }

                // The child's onClick becomes onClickItem, not the parent's one-argument onClick,
                // which is kept for the shop's selection icon.
                @Override
                public void onClick(int chPosition) {
                    if(onMyClickListener != null){
                        onMyClickListener.onClickItem(position, chPosition);
                    }
                }
            });
        } else {
            viewHolder.mMyRcList.setAdapter(null);
        }
    }

    public void setOnMyClickListener(ShopCardAllAdaper.onMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    @Override
    protected int initContentView() {
        return R.layout.item_shop_card_list;
    }

    static class myViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_xianze)
        ImageView mImgXianze;
        @BindView(R.id.tv_title_name)
        TextView mTvTitleName;
        @BindView(R.id.my_rc_list)
        MyRecyclerview mMyRcList;
        myViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
    /**
     * The add, remove, detail and item callbacks take the shop index, then the goods index within
     * that shop's getGoods list.
     */
    public interface onMyClickListener {
        void onAddClick(int groupPosition,int childPosition);
        void onUnAddClick(int groupPosition,int childPosition);
        void onToDetail(int groupPosition,int childPosition);
        void onClick(int groupPosition);//点击checkbox自定义接口
        void onClickItem(int groupPosition, int childPosition);
    }
}
