/*
 * Shows a bottom sheet of two text choices on an activity and forwards each tap to a listener kept
 * on one shared instance. Every initView call builds and shows a fresh dialog. The click handlers
 * read the listener field at the moment of the tap, so whichever listener is set last receives the
 * taps from every dialog still open.
 */
package com.yd.hday.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yd.hday.R;

/**
 * Bottom sheet with two choices, 拍照/相册 unless others are given. A tap hands the open dialog,
 * both choice texts and the caller's tag to the listener, which closes the dialog.
 */
public class PhotoDialog {
    /**
     * Created lazily by getInstance under the class lock; all callers share it, and with it the
     * listener.
     */
    private static PhotoDialog mPhotoDialog;
    private onMyClickListener onMyClickListener;

    public static PhotoDialog getInstance() {
        if (mPhotoDialog == null) {
            synchronized (PhotoDialog.class) {
                if (mPhotoDialog == null) {
                    mPhotoDialog = new PhotoDialog();
                }
            }
        }
        return mPhotoDialog;
    }

    public PhotoDialog initView(Activity activity, int tag) {
        // Uses the default labels and passes tag through unchanged.
        return initView(activity, "拍照", "相册", tag);
    }

    /**
     * Builds and shows a new dialog with the choices one and two.
     */
    public PhotoDialog initView(Activity activity, final String one, final String two, final int tag) {
        View view = View.inflate(activity, R.layout.dialog_photo, null);
        final Dialog dialog = new Dialog(activity, R.style.SimpleDialogLight);
        // The sheet is as wide as its parent and as tall as the two choices.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvOne = view.findViewById(R.id.tv_photo_one);
        TextView tvTwo = view.findViewById(R.id.tv_photo_two);
        tvOne.setText(one);
        tvTwo.setText(two);
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // one, two and tag come back unchanged, so a listener serving several callers can
                // tell them apart by tag, which arrives as the position parameter.
                if (onMyClickListener != null) onMyClickListener.onMyXJClick(dialog, one, two, tag);
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) onMyClickListener.onMyXCClick(dialog, one, two, tag);
            }
        });

        Window window = dialog.getWindow();
        // Bottom gravity with y = 0 sets the sheet flush against the bottom edge, and the
        // MATCH_PARENT width stretches it across the window.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.y = 0;
        window.setAttributes(windowParams);
        // Tapping outside closes it without a choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return mPhotoDialog;
    }

    public void setOnMyClickListener(onMyClickListener listener) {
        this.onMyClickListener = listener;
    }

    public interface onMyClickListener {
        /** First choice (拍照). */
        void onMyXJClick(Dialog dialog, String mode_one, String mode_two, int position);

        /** Second choice (相册). */
        void onMyXCClick(Dialog dialog, String mode_one, String mode_two, int position);
    }
}
