package com.yd.hday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.hday.entity.HomeItemGoodsInfo;
import com.yd.hday.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Home page advert carousel: a Banner filling this frame, showing each entry's bannerUrl.
 */
public class BannerHeadView extends FrameLayout {
    private Banner mBanner;

    public BannerHeadView(Context context) {
        this(context, null);
    }

    public BannerHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBanner = new Banner(context);
        addView(mBanner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Images are loaded through GlideImageLoader, which reads bannerUrl from each entry.
     */
    public void initBanner() {
        mBanner.setImageLoader(new GlideImageLoader());
    }

    /**
     * Replaces the shown entries and starts the carousel.
     */
    public void upDatas(List<HomeItemGoodsInfo.bannerInfo> list) {
        mBanner.setImages(list);
        mBanner.start();
    }

    /**
     * The listener gets the index of the tapped entry in the list given to upDatas.
     */
    public void setOnItemClick(OnBannerListener listener) {
        mBanner.setOnBannerListener(listener);
    }
}
