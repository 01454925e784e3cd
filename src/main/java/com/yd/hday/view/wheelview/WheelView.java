/*
 * Draws a vertical picker of string rows and turns touches into one scroll offset, mScrollY.
 * onDraw works out from that offset which rows to draw and which one is centred. onTouchEvent
 * changes the offset while dragging and starts an OverScroller fling or snap on release, which
 * mScrollRunnable replays each animation frame. When motion ends, settle snaps to the nearest row
 * and, once exactly on it, updates mSelectedIndex and calls the listener only if the index
 * changed. getSelectedItem needs a non-empty list.
 */
package com.yd.hday.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll-wheel picker: shows a few rows around the selected one, which sits highlighted between
 * two lines in the middle. Dragging or flinging scrolls the rows, tapping a row scrolls to it, and
 * the wheel always comes to rest on a row; when that row differs from the last selection the
 * listener is told.
 */
public class WheelView extends View {
    /**
     * The view is five rows tall, and the middle row holds the selection.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;

    private final List<String> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height is 2.5 times the text size: 16sp at density 2 is 32px of text, which gives 80px
     * rows.
     */
    private final int mItemHeight;
    /** Scroll distance in pixels: row i is centred when it equals i * mItemHeight. */
    private int mScrollY;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    /**
     * Runs once per animation frame while the scroller moves; when the scroller is done it calls
     * settle, which may start another snap or make the selection.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollY = clamp(mScroller.getCurrY());
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffdddddd);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mItemHeight = (int) (textSize * 2.5f);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows a copy of items with the row at index selected, without telling the listener.
     */
    public void setItems(List<String> items, int index) {
        // Stops any running fling or snap first, so it cannot overwrite the new offset or select a
        // row in the new list.
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mItems.clear();
        mItems.addAll(items);
        mSelectedIndex = index;
        // index is not range-checked; it must lie within items, since both the offset and
        // getSelectedItem depend on it.
        mScrollY = index * mItemHeight;
        requestLayout();
        invalidate();
    }

    public String getSelectedItem() {
        return mItems.get(mSelectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : mItems) {
            maxWidth = Math.max(maxWidth, mTextPaint.measureText(item));
        }
        // Width is the widest item plus one row height of margin plus padding; resolveSize may
        // still shrink it to fit the parent's spec.
        int width = (int) maxWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
        // rowY.
        float textOffset = -(metrics.ascent + metrics.descent) / 2f;
        int centerIndex = Math.round((float) mScrollY / mItemHeight);
        // One row beyond the visible two on each side is drawn, so rows partly scrolled into view
        // still appear. With centerIndex 4 that is rows 1 to 7, cut at the list ends.
        int first = Math.max(0, centerIndex - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(mItems.size() - 1, centerIndex + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            // Row i sits i row heights below the middle, moved up by the scroll: with 80px rows
            // and mScrollY 320, row 4 is centred.
            float rowY = centerY + i * mItemHeight - mScrollY;
            mTextPaint.setColor(i == centerIndex ? 0xff333333 : 0xffaaaaaa);
            canvas.drawText(mItems.get(i), centerX, rowY + textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                // Keeps an enclosing scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    // Scrolling runs against the finger: moving the finger down lowers mScrollY
                    // and brings earlier rows to the middle.
                    mScrollY = clamp(mScrollY - (int) (y - mLastY));
                    invalidate();
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Velocity is negated because the offset moves opposite to the finger, and
                        // the fling is bounded by the first and last rows.
                        mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScroll());
                        postOnAnimation(mScrollRunnable);
                    } else {
                        settle();
                    }
                } else {
                    // A tap on a row above or below the middle scrolls that row into place.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    // rows is the tap's distance from the middle in whole rows: a tap 100px below
                    // centre with 80px rows rounds 1.25 to 1, the next row down.
                    scrollToRow(Math.round((float) mScrollY / mItemHeight) + rows);
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                settle();
                break;
        }
        return true;
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Snaps to the nearest row; once at rest there, selects it.
     */
    private void settle() {
        // With 80px rows, mScrollY 130 rounds 1.625 up to row 2. Since 130 differs from 160, a
        // snap starts, and when it ends the runnable calls settle again, which then selects row 2.
        int index = Math.round((float) mScrollY / mItemHeight);
        if (mScrollY != index * mItemHeight) {
            scrollToRow(index);
            return;
        }
        // Coming back to the row that is already selected does not call the listener.
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index, mItems.get(index));
        }
    }

    private void scrollToRow(int index) {
        // Clamping keeps a tap past either end on the first or last row.
        int target = clamp(index * mItemHeight);
        mScroller.startScroll(0, mScrollY, 0, target - mScrollY, SNAP_DURATION);
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    private int maxScroll() {
        // An empty or one-item list gives 0, which pins the offset at the top.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private int clamp(int scrollY) {
        return Math.max(0, Math.min(maxScroll(), scrollY));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
