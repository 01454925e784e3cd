package com.yd.hday.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline ticker: shows the tips one after another, moving on every few seconds and starting over
 * after the last. A tap reports how many steps the ticker has taken since setTipList, so the
 * position keeps growing past the end of the list; the listener folds it back onto the list.
 */
public class LooperTextView extends VerticalTextview {
    private static final long LOOP_DELAY = 3000;
    private final List<SpannableString> mTipList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPosition;
    private OnItemClickListener onItemClickListener;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            mPosition++;
            setText(mTipList.get(mPosition % mTipList.size()));
            mHandler.postDelayed(this, LOOP_DELAY);
        }
    };

    public LooperTextView(Context context) {
        this(context, null);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null && !mTipList.isEmpty()) {
                    onItemClickListener.onItemClick(mPosition);
                }
            }
        });
    }

    /**
     * Stops the ticker and empties it.
     */
    public void clearTipList() {
        mHandler.removeCallbacks(mLoopRunnable);
        mTipList.clear();
        mPosition = 0;
        setCurrentText("");
    }

    /**
     * Shows the first tip at once and, with more than one, starts cycling from position 0.
     */
    public void setTipList(List<SpannableString> list) {
        mHandler.removeCallbacks(mLoopRunnable);
        mTipList.clear();
        mTipList.addAll(list);
        mPosition = 0;
        if (mTipList.isEmpty()) {
            setCurrentText("");
            return;
        }
        setCurrentText(mTipList.get(0));
        startLoop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void startLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
        if (mTipList.size() > 1) mHandler.postDelayed(mLoopRunnable, LOOP_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    /**
     * A detached ticker (e.g. a recycled header) stops posting.
     */
    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }
}
