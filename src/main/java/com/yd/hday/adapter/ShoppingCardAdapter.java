/*
 * Shows shopping-cart goods as rows and sends row gestures to one caller-supplied listener. For
 * each bound row it fills image, names, price and quantity from the GoodsBean at that position. It
 * then attaches four click handlers, each passing the row position to a matching listener method.
 * The listener can be set or replaced at any time. Until it is set, every click on a row is
 * ignored.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yd.hday.R;
import com.yd.hday.base.MyBaseAdapter;
import com.yd.hday.entity.ShopCardDataInfo;

import java.util.List;

public class ShoppingCardAdapter extends MyBaseAdapter<ShopCardDataInfo.GoodsBean> {

    /**
     * Callbacks receive the adapter position captured when the row was bound: onClick for the
     * selection icon, onAddClick and onUnAddClick for the plus and minus controls, onToDetail for
     * the whole row.
     */
    public interface onMyClickListener {
        void onClick(int position);

        void onAddClick(int position);

        void onUnAddClick(int position);

        void onToDetail(int position);
    }

    /**
     * May stay null; every click handler checks it before calling, so clicks before
     * setOnMyClickListener do nothing.
     */
    public onMyClickListener onMyClickListener;

    public ShoppingCardAdapter(Context context, List<ShopCardDataInfo.GoodsBean> listData) {
        super(context, listData);
    }

    public void setOnMyClickListener(ShoppingCardAdapter.onMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    @Override
    protected int initContentView() {
        return R.layout.item_shopping_card;
    }

    @Override
    protected RecyclerView.ViewHolder myViewHolder(View view) {
        return new myViewHolder(view);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myViewHolder myHolder = (myViewHolder) holder;
        ShopCardDataInfo.GoodsBean data = mListData.get(position);
        // A null or empty thumb is replaced by an empty string, so Glide is still asked to load
        // and the placeholder image fills the view instead of a stale image from a recycled row.
        Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.shop_head_img))
                .load(TextUtils.isEmpty(data.getThumb())?"":data.getThumb()).into(myHolder.mImgHeard);
        myHolder.mTvGoodsName.setText(TextUtils.isEmpty(data.getMerchname())?"":data.getMerchname());
        myHolder.mTvGoodsSalesTime.setText(TextUtils.isEmpty(data.getTitle())?"":data.getTitle());
        // Price and total are converted to text by string concatenation, so a price of 12.5 shows
        // as "12.5" with no currency formatting.
        myHolder.mTvPayMoney.setText(data.getPrice()+"");
        myHolder.mTvNum.setText(data.getTotal()+"");
        // With a total of 0, both the count and the minus control are hidden and only the plus
        // control remains. With a total of 3, "3" is shown and the minus control is visible.
        myHolder.mTvNum.setVisibility(data.getTotal()==0?View.GONE:View.VISIBLE);
        myHolder.mTvUnadd.setVisibility(data.getTotal()==0?View.GONE:View.VISIBLE);
        // Chooses one of two icons from the item's check flag, setting it on every bind so a
        // recycled row never keeps the previous item's state.
        myHolder.mImgChildXianze.setImageResource(data.isCheck() ? R.mipmap.yesovalcopy : R.mipmap.oval);

        //加
        myHolder.mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener!=null){
                    onMyClickListener.onAddClick(position);
                }
            }
        });
        //减
        myHolder.mTvUnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener!=null){
                    onMyClickListener.onUnAddClick(position);
                }
            }
        });
        //去详情
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener!=null){
                    onMyClickListener.onToDetail(position);
                }
            }
        });
        // Taps on the selection icon go to onClick rather than to the row-wide handler, which
        // would open details.
        myHolder.mImgChildXianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener!=null){
                    onMyClickListener.onClick(position);
                }
            }
        });
    }



    /**
     * Holds the views of one cart row; ButterKnife fills the annotated fields from the row view
     * when the holder is built.
     */
    static class myViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_child_xianze)
        ImageView mImgChildXianze;
        @BindView(R.id.img_heard)
        ImageView mImgHeard;
        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_sales_time)
        TextView mTvGoodsSalesTime;
        @BindView(R.id.tv_pay_money)
        TextView mTvPayMoney;
        @BindView(R.id.tv_add)
        TextView mTvAdd;
        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.tv_unadd)
        TextView mTvUnadd;
        myViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
