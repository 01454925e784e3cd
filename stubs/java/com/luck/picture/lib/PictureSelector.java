/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector, LuckSiege/PictureSelector),
 * which is not served. Instead of its own album and crop screens it starts the system camera or the
 * system image picker. Only what PersonalDataActivity and DisayActivity call.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry: PictureSelector.create(activity).openCamera(..)/openGallery(..)...forResult(code), then in
 * onActivityResult PictureSelector.obtainMultipleResult(data).
 */
public final class PictureSelector {

    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * 相册 (the system image picker; images only)
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    /**
     * 拍照 (the system camera; images only)
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /**
     * The images of the last forResult: the photo taken, or copies of the picked images in the cache
     * dir, each cropped and compressed as that request asked. Empty when nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel pending = PictureSelectionModel.pending();
        if (pending == null) {
            return new ArrayList<>();
        }
        return pending.obtainResult(data);
    }
}
