/*
 * Supplies banner images through the Glide helper. A banner entry object yields its banner URL,
 * and any other item is converted with toString. Both paths fall back to the error image when the
 * resulting URL is null or empty.
 */
package com.yd.hday.util;

import android.content.Context;
import android.widget.ImageView;

import com.yd.hday.entity.HomeItemGoodsInfo;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        if (path instanceof HomeItemGoodsInfo.bannerInfo) {
            GlideLoadImageUtils.GlideLoadImageUtils(context, ((HomeItemGoodsInfo.bannerInfo) path).getBannerUrl(), imageView);
        }else{
            GlideLoadImageUtils.GlideLoadImageUtils(context, path.toString(), imageView);
        }
    }
}
