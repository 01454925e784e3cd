/*
 * Singleton list of weak references to open activities: addActivity appends, killActivity removes,
 * and AppExit finishes whatever remains. The weak references let activities be garbage-collected
 * even if killActivity is never called for them.
 */
package com.yd.hday.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的页面, 退出应用时全部关闭
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    private final List<WeakReference<Activity>> mActivityStack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 页面创建时加入
     */
    public void addActivity(WeakReference<Activity> activity) {
        mActivityStack.add(activity);
    }

    /**
     * 页面销毁时移除(按引用的页面比较, 同时去掉已被回收的)
     */
    public void killActivity(WeakReference<Activity> activity) {
        // If the referent has already been collected, target is null and only cleared entries are
        // removed.
        Activity target = activity.get();
        Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == target) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // deleting during the loop.
                it.remove();
            }
        }
    }

    /**
     * 退出应用: 关闭所有还在的页面
     */
    public void AppExit(Context context) {
        // Works on a copy and empties the stack first, so the stack is already empty when the loop
        // starts.
        List<WeakReference<Activity>> list = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        // Walks backwards, finishing the most recently added activity first, and skips any that
        // were collected or are already finishing.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i).get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
