/*
 * Shows a dialog at the bottom of the screen with one wheel of the given strings and passes the
 * selected string to a listener. The constructor builds and shows the dialog at once, so the
 * listener is attached afterwards through setOnMyClickListener. Confirm hands over the item and
 * the still-open Dialog, while cancel dismisses it.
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
import com.yd.hday.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class schoolDialog {
    private WheelView mWh;
    private TextView mTvCancel;
    private TextView mTvSure;
    private List<String> mList = new ArrayList<>();
    private Activity mActivity;
    private onMyClickListener onMyClickListener;
    private Dialog dialog;

    public schoolDialog(List<String> list, Activity activity){
        this.mList = list;
        this.mActivity = activity;
        initView();
    }

    public void setOnMyClickListener(schoolDialog.onMyClickListener listener){
        this.onMyClickListener = listener;
    }

    private void initView(){
        View view = View.inflate(mActivity, R.layout.dialog_school, null);
        dialog = new Dialog(mActivity,R.style.SimpleDialogLight);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvSure = view.findViewById(R.id.tv_sure);
        mWh = view.findViewById(R.id.wheel);
        // The wheel starts on the list's first entry.
        mWh.setItems(mList,0);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, confirm does nothing; with one, dismissing the dialog is left
                // to the listener.
                if (onMyClickListener!=null){
                    onMyClickListener.onMyClick(mWh.getSelectedItem(),dialog);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();//得到Dialog的window
        window.setGravity(Gravity.BOTTOM); //设置窗口显示底部

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度，充满屏幕
        windowParams.y = 0;
        window.setAttributes(windowParams);

        // Back press and outside touches do not close it; cancel or the listener must.
        dialog.setCancelable(false);
        dialog.show();

    }

    public interface onMyClickListener{
        void onMyClick(String item,Dialog dialog);
    }
}
