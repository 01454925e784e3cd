/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is
 * not served. Built on the served SwipeRefreshLayout: it holds one content view, pull-to-refresh
 * shows the spinner; setRefreshing(false) ends a refresh. There is no load-more footer.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Refresh layout around one content view.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private boolean mDisableContentWhenRefresh;
    // Written out in full: inside this class the simple name is SwipeRefreshLayout's own listener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    /**
     * While refreshing, the content takes no touches.
     */
    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    /**
     * Nothing to block: this stand-in never loads more.
     */
    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        return this;
    }

    /**
     * Pull-to-refresh and autoRefresh work only while enabled.
     */
    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        setEnabled(enable);
        return this;
    }

    /**
     * Load-more on/off; this stand-in has no footer, so nothing loads either way.
     */
    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Starts a refresh after delayed ms, if refresh is enabled and none is running then.
     *
     * @return whether a refresh was scheduled
     */
    @Override
    public boolean autoRefresh(int delayed) {
        if (!isEnabled() || isRefreshing()) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEnabled() && !isRefreshing()) {
                    setRefreshing(true);
                    notifyRefresh();
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing() && mDisableContentWhenRefresh) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void notifyRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }
}
