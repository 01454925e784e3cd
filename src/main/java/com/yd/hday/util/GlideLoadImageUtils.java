/*
 * Static Glide helpers that load a URL into a view, which must be an ImageView because each helper
 * casts it. A null or empty URL is replaced by a drawable resource, and that resource is also the
 * placeholder shown while loading. The default resource is img_error, and the Error variants take
 * the caller's resource. The circle variants add a circle crop.
 */
package com.yd.hday.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yd.hday.R;

public class GlideLoadImageUtils {


    //gide方法
    public static void GlideLoadImageUtils(Context context, String url, View imageView) {

        Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.img_error)).load(url == null || url.isEmpty() ? R.mipmap.img_error : url).into((ImageView) imageView);

    }

    //gide方法  支持传入加载出错图片
    public static void GlideLoadImageErrorImgUtils(Context context, String url, View imageView, int ErrorImg) {
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(ErrorImg)).load(url == null || url.isEmpty() ? ErrorImg : url).into((ImageView) imageView);
    }



    //设置圆形头像
    public static void GlideLoadCircleImageUtils(Context context, String url, View imageView) {
        // circleCropTransform already returns options that crop to a circle, so the placeholder is
        // added onto those options rather than onto a plain RequestOptions.
        Glide.with(context).setDefaultRequestOptions(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_error)).load(url == null || url.isEmpty() ? R.mipmap.img_error : url).into((ImageView) imageView);
    }


    //设置圆形头像,设置加载出错图片
    public static void GlideLoadCircleErrorImageUtils(Context context, String url, View imageView  ,int ErrorImg) {
        Glide.with(context).setDefaultRequestOptions(RequestOptions.circleCropTransform().placeholder(ErrorImg)).load(url == null || url.isEmpty() ? ErrorImg : url).into((ImageView) imageView);
    }




}
