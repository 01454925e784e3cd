/*
 * Lists goods rows, each built from a HomeItemGoodsInfo.itemInfo, showing an image, medicine name
 * and price, with the company name filled but hidden. Two kinds of tap leave the adapter, both
 * through the one onMyAddShopCardListener. The cart image reports addCardClick and the rest of the
 * row reports itemClick, each with the row's index in the constructor's list.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.hday.R;
import com.yd.hday.entity.HomeItemGoodsInfo;
import com.yd.hday.util.GlideLoadImageUtils;

import java.util.List;

public class HomeItemGoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomeItemGoodsInfo.itemInfo> mListData;
    public onMyAddShopCardListener onMyAddShopCardListener;

    public HomeItemGoodsAdapter(Context context, List<HomeItemGoodsInfo.itemInfo> type){
        this.mContext = context;
        this.mListData = type;
    }

    public void setOnMyAddShopCardListener(HomeItemGoodsAdapter.onMyAddShopCardListener onMyAddShopCardListener) {
        this.onMyAddShopCardListener = onMyAddShopCardListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the full-width, content-height params below stand in for the
        // layout root's own.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_ihome_item_goods, null);
        contentView.setLayoutParams(params);
        return new myViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        HomeItemGoodsInfo.itemInfo goodsInfo = mListData.get(position);
        GlideLoadImageUtils.GlideLoadImageUtils(mContext, goodsInfo.getImg(), viewHolder.mImgTag);
        viewHolder.mTvCompanyName.setText(TextUtils.isEmpty(goodsInfo.getCompany()) ? "" : goodsInfo.getCompany());
        // The company text is still set, but every bound row hides it.
        viewHolder.mTvCompanyName.setVisibility(View.GONE);
        viewHolder.mTvMedicineName.setText(TextUtils.isEmpty(goodsInfo.getMedicine()) ? "" : goodsInfo.getMedicine());
        // A price of zero or below shows the shown-after-login text instead of a number. Otherwise
        // the price gets the currency sign and two decimal places in the default locale, so 12.5
        // becomes ￥12.50 and 8 becomes ￥8.00.
        viewHolder.mTvMoney.setText(goodsInfo.getPrice() <= 0 ? "登录后显示" : "\uffe5" + String.format("%.2f", goodsInfo.getPrice()));
        viewHolder.mImgShopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cart image goes to addCardClick; with no listener set it is
                // ignored.
                if(onMyAddShopCardListener != null){
                    onMyAddShopCardListener.addCardClick(position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps elsewhere on the row go to itemClick with the same bind-time index.
                if(onMyAddShopCardListener != null){
                    onMyAddShopCardListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    static class myViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_tag)
        ImageView mImgTag;
        @BindView(R.id.tv_company_name)
        TextView mTvCompanyName;
        @BindView(R.id.tv_medicine_name)
        TextView mTvMedicineName;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.img_shop_card)
        ImageView mImgShopCard;
        myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the index of the tapped row in the list given to the constructor.
     */
    public interface onMyAddShopCardListener{
        void addCardClick(int position);
        void itemClick(int position);
    }
}
