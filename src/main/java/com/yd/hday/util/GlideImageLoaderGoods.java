/*
 * Banner image loader whose displayImage is empty, so a banner using it leaves each ImageView
 * untouched.
 */
package com.yd.hday.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoaderGoods extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
    }
}
