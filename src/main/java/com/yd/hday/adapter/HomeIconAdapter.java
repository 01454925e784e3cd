/*
 * Shows category icons, each drawn from a HomeItemGoodsInfo.typeIconInfo with an image and a name,
 * and reports taps by index. The list passed to the constructor is kept as given, so its current
 * size drives getItemCount. Later changes to that list show only after the caller notifies the
 * adapter. Taps go to the onMyIconClick callback, which may be set through the setter or the
 * public field.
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

public class HomeIconAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomeItemGoodsInfo.typeIconInfo> mListData;
    public onMyIconClick onMyIconClick;

    public HomeIconAdapter(Context context, List<HomeItemGoodsInfo.typeIconInfo> type){
        this.mContext = context;
        this.mListData = type;
    }

    public void setOnMyIconClick(HomeIconAdapter.onMyIconClick onMyIconClick) {
        this.onMyIconClick = onMyIconClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout params are replaced here with
        // full width and content height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_icon, null);
        contentView.setLayoutParams(params);
        return new myViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        HomeItemGoodsInfo.typeIconInfo iconInfo = mListData.get(position);
        GlideLoadImageUtils.GlideLoadImageUtils(mContext, iconInfo.getIconMipmap(), viewHolder.mImgType);
        // TextUtils.isEmpty is true for null too, so a missing name shows as blank text.
        viewHolder.mTvName.setText(TextUtils.isEmpty(iconInfo.getIconName()) ? "" : iconInfo.getIconName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a callback is set do nothing; the index is the position at bind
                // time.
                if(onMyIconClick != null){
                    onMyIconClick.onIconClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    static class myViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_type)
        ImageView mImgType;
        @BindView(R.id.tv_name)
        TextView mTvName;
        myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped icon's index into the constructor's list.
     */
    public interface onMyIconClick{
        void onIconClick(int IconPosition);
    }
}
