/*
 * Stand-in for Banner 1.4's ImageLoader (com.youth.banner.loader, youth5201314/banner), which is not
 * served. Extended by GlideImageLoader and GlideImageLoaderGoods.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item (an address or a bean) into the ImageView the banner made for it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
