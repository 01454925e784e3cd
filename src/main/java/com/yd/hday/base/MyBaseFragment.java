package com.yd.hday.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Unbinder;

import com.yd.hday.util.EventMassage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the tab fragments. Once the view exists the hooks run in the order initContext,
 * initBase, initView, initData, initListener; then the fragment receives EventBus events through
 * onMyEvent until its view is destroyed. onVisibleData/onUnVisible follow the pager's visible
 * page (setUserVisibleHint), the first call being replayed once the view exists.
 */
public abstract class MyBaseFragment extends Fragment {
    protected Context mContext;
    private boolean isViewCreated = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // The views stay bound after the view is destroyed: replies and delayed work that land
        // later (e.g. HomeFragment's refresh stop) still find them.
        initBind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContext();
        initBase();
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            onVisibleData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            onVisibleData();
        } else {
            onUnVisible();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 布局id
     */
    protected abstract int setContentView();

    /**
     * 绑定控件(ButterKnife.bind(this, view))
     */
    protected abstract Unbinder initBind(View view);

    protected void initContext() {
        mContext = getActivity();
    }

    protected void initBase() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 页面显示
     */
    protected void onVisibleData() {
    }

    /**
     * 页面隐藏
     */
    protected void onUnVisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMassage event) {
        onMyEvent(event);
    }

    protected void onMyEvent(EventMassage event) {
    }

    public void toast(String s) {
        if (s != null && !s.equals("") && getActivity() != null) {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
    }

    public void onMyClickToClass(Context context, Class<?> c) {
        Intent intent = new Intent(context, c);
        context.startActivity(intent);
    }

    public void onMyClickToClass(Context context, Class<?> c, Bundle b) {
        Intent intent = new Intent(context, c);
        intent.putExtras(b);
        context.startActivity(intent);
    }
}
