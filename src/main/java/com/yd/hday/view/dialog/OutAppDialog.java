package com.yd.hday.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.yd.hday.R;

/**
 * Logout confirmation (确定退出登录吗？). Confirm hands the open dialog to the listener, which
 * closes it; cancel just closes it. One shared instance holds the last dialog it built.
 */
public class OutAppDialog {
    private static OutAppDialog mOutAppDialog;
    private Dialog dialog;
    private onMyClickListener onMyClickListener;

    public static OutAppDialog getInstance() {
        if (mOutAppDialog == null) {
            synchronized (OutAppDialog.class) {
                if (mOutAppDialog == null) {
                    mOutAppDialog = new OutAppDialog();
                }
            }
        }
        return mOutAppDialog;
    }

    /**
     * Closes the dialog built last, if any.
     */
    public OutAppDialog dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return mOutAppDialog;
    }

    /**
     * Builds and shows a new dialog on activity.
     */
    public OutAppDialog initView(Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_out_app, null);
        final Dialog newDialog = new Dialog(activity, R.style.SimpleDialogLight);
        newDialog.setContentView(view);
        view.findViewById(R.id.tv_out_app_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_out_app_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) onMyClickListener.onMyClick(newDialog);
            }
        });
        dialog = newDialog;
        dialog.show();
        return mOutAppDialog;
    }

    public void setOnMyClickListener(onMyClickListener listener) {
        this.onMyClickListener = listener;
    }

    public interface onMyClickListener {
        void onMyClick(Dialog dialog);
    }
}
