package com.yd.hday.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yd.hday.R;

/**
 * Fills the title bar included in the activity's layout (ib_return, tv_title, tv_right) and
 * reports taps on its back and right buttons. The back button does nothing by itself; the
 * listener decides (the screens finish themselves in onTitleLift).
 */
public class TitleView {
    private onTitleClickListener onTitleClickListener;

    public TitleView(Activity activity, String title) {
        this(activity, title, null);
    }

    /**
     * Without rightText the right button is hidden.
     */
    public TitleView(Activity activity, String title, String rightText) {
        View ibReturn = activity.findViewById(R.id.ib_return);
        TextView tvTitle = activity.findViewById(R.id.tv_title);
        TextView tvRight = activity.findViewById(R.id.tv_right);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
        }
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTitleClickListener != null) onTitleClickListener.onTitleLift();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTitleClickListener != null) onTitleClickListener.onTitleRight();
            }
        });
    }

    public void setOnTitleClickListener(onTitleClickListener listener) {
        this.onTitleClickListener = listener;
    }

    public interface onTitleClickListener {
        void onTitleLift();

        void onTitleRight();
    }
}
