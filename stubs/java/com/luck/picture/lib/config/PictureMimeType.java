/*
 * Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib.config, LuckSiege/PictureSelector),
 * which is not served. Only ofImage(), the one kind the app asks for.
 */
package com.luck.picture.lib.config;

/**
 * Kinds of media a selector opens.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /**
     * 图片
     */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
