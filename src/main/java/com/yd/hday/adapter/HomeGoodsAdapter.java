/*
 * Feeds a home-page list in which, when the header flag is set, row 0 is a header with a banner,
 * an icon grid and a scrolling text view. Every other row is a titled block holding its own
 * two-column product grid. All rows read from the same list, so the header uses entry 0 and item
 * rows map directly to list indexes. Clicks from the nested adapters and the banner are forwarded
 * to one onMyAddShopCardListener with the outer row position attached.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.hday.R;
import com.yd.hday.entity.HomeItemGoodsInfo;
import com.yd.hday.interfaces.OnMyHeadlineClickListener;
import com.yd.hday.interfaces.OnViewToClassClickListener;
import com.yd.hday.view.BannerHeadView;
import com.yd.hday.view.LooperTextView;
import com.yd.hday.view.MyRecyclerview;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeGoodsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomeItemGoodsInfo> mListData;
    private OnViewToClassClickListener onViewToClassClickListener;
    /**
     * View type codes returned by getItemViewType: the header is 0 and every other row is 1.
     */
    private int HAVEHEARD=0;
    private int UNHAVEHEARD=1;
    /**
     * Off by default, so position 0 is bound as an ordinary row until setHaveHeard(true) is
     * called.
     */
    private boolean isHaveHeard=false;
    public void setOnViewToClassClickListener(OnViewToClassClickListener onViewToClassClickListener) {
        this.onViewToClassClickListener = onViewToClassClickListener;
    }

    public HomeGoodsAdapter(Context mContext, List<HomeItemGoodsInfo> mListData) {
        this.mContext = mContext;
        this.mListData = mListData;
    }
    public void  setHaveHeard(boolean isHaveHeard){
        this.isHaveHeard=isHaveHeard;
    }
    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header; with the flag set and 4 entries, the types are 0, 1,
        // 1, 1.
        if (position==0&&isHaveHeard){
            return HAVEHEARD;
        }else {
            return UNHAVEHEARD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType==HAVEHEARD){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflating with no parent discards the layout's root params, so full-width,
            // wrap-content params are set by hand.
            view = LayoutInflater.from(mContext).inflate(R.layout.view_home_heard, null);
            view.setLayoutParams(params);
            return new myHeardViewHolder(view);
        }else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
            view.setLayoutParams(params);
            return new myViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  myViewHolder){
            myViewHolder itemHolder = (myViewHolder) holder;
            // Item rows index the list with the adapter position directly, so with a header
            // present, row 1 shows mListData.get(1).
            final HomeItemGoodsInfo itemData = mListData.get(position);
            itemHolder.mTvTag.setText(TextUtils.isEmpty(itemData.getTitle()) ? "" : itemData.getTitle());
            itemHolder.mTvTag.setCompoundDrawablesWithIntrinsicBounds(itemData.getImgMipmap(),0,0,0);
            // A new grid manager and a new inner adapter are created on every bind, so a recycled
            // holder shows this row's products.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            itemHolder.mMyRc.setLayoutManager(manager);
            HomeItemGoodsAdapter homeItemGoodsAdapter = new HomeItemGoodsAdapter(mContext, itemData.getItemInfo());
            itemHolder.mMyRc.setAdapter(homeItemGoodsAdapter);
            // Inner callbacks gain the outer row position: a product at inner position p in row 2
            // arrives as itemClick(2, p).
            homeItemGoodsAdapter.setOnMyAddShopCardListener(new HomeItemGoodsAdapter.onMyAddShopCardListener() {
                @Override
                public void addCardClick(int postion) {
                    if (onMyAddShopCardListener != null) {
                        onMyAddShopCardListener.addCardClick(position, postion);
                    }
                }

                @Override
                public void itemClick(int postion) {
                    if (onMyAddShopCardListener != null) {
                        onMyAddShopCardListener.itemClick(position, postion);
                    }
                }
            });
            itemHolder.mTvReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMyAddShopCardListener != null) {
                        onMyAddShopCardListener.onReadMore(position);
                    }
                }
            });
        }else if (holder instanceof myHeardViewHolder&&position==0){
            myHeardViewHolder headHolder = (myHeardViewHolder) holder;
            // Banner and icon data come from entry 0, which must carry them whenever the header is
            // on.
            List<HomeItemGoodsInfo.bannerInfo> bannerInfo = mListData.get(0).getBannerInfo();
            headHolder.mBannerview.initBanner();
            headHolder.mBannerview.upDatas(bannerInfo);
            headHolder.mBannerview.setOnItemClick(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (onMyAddShopCardListener != null) {
                        onMyAddShopCardListener.onBannerClick(position);
                    }
                }
            });
            GridLayoutManager manager = new GridLayoutManager(mContext,5);
            headHolder.mMyRc.setLayoutManager(manager);
            // Icons come from entry 0's type icon list and are laid out in five columns.
            HomeIconAdapter adapter = new HomeIconAdapter(mContext, mListData.get(0).getTypeIconInfo());
            headHolder.mMyRc.setAdapter(adapter);
            adapter.setOnMyIconClick(new HomeIconAdapter.onMyIconClick() {
                @Override
                public void onIconClick(int iconPosition) {
                    if (onMyAddShopCardListener != null) {
                        // For the header, position is always 0; iconPosition comes from the clicked icon.
                        onMyAddShopCardListener.onIconClick(position,iconPosition);
                    }
                }
            });
            // The scrolling text view is handed to the outside listener; this adapter sets no text
            // on it.
            if (onViewToClassClickListener != null) {
                onViewToClassClickListener.onView(headHolder.mTvContent);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count includes entry 0 even when it is shown as the header.
        return mListData.size();
    }

    static class myViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_read_more)
        TextView mTvReadMore;
        @BindView(R.id.my_rc)
        MyRecyclerview mMyRc;

        myViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class myHeardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bannerview)
        BannerHeadView mBannerview;
        @BindView(R.id.my_rc)
        MyRecyclerview mMyRc;
        @BindView(R.id.rllayout_recommend)
        RelativeLayout mRllayoutRecommend;
        @BindView(R.id.tv_tuijian)
        TextView mTvTiJian;
        @BindView(R.id.tv_content)
        LooperTextView mTvContent;

        myHeardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Single receiver for product, read-more, banner and icon clicks; while it is null, those
     * clicks are dropped.
     */
    public onMyAddShopCardListener onMyAddShopCardListener;
    private OnMyHeadlineClickListener onMyHeadlineClickListener;

    public void setOnMyHeadlineClickListener(OnMyHeadlineClickListener onMyHeadlineClickListener) {
        this.onMyHeadlineClickListener = onMyHeadlineClickListener;
    }

    public void setOnMyAddShopCardListener(HomeGoodsAdapter.onMyAddShopCardListener onMyAddShopCardListener) {
        this.onMyAddShopCardListener = onMyAddShopCardListener;
    }

    /**
     * type and the first int are outer row positions. postion in itemClick and addCardClick is the
     * product's position within that row's grid, and onBannerClick receives the banner page index.
     */
    public interface onMyAddShopCardListener {
        void itemClick(int type,int postion);
        void addCardClick(int type,int postion);
        void onReadMore(int type);
        void onBannerClick(int position);
        void onIconClick(int postion,int iconPosition);

    }
}
