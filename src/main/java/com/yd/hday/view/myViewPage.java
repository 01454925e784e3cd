package com.yd.hday.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages can then only be changed in code.
 */
public class myViewPage extends ViewPager {
    private boolean isSlide = true;

    public myViewPage(Context context) {
        super(context);
    }

    public myViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false: touches neither start nor continue a swipe.
     */
    public void setSlide(boolean slide) {
        this.isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
