/*
 * A callback that receives the clicked View, so the implementer decides where to go.
 */
package com.yd.hday.interfaces;

import android.view.View;

public interface OnViewToClassClickListener {
    //     处理分类详情页的点击,跳转到对应的界面的问题
    void  onView(View view);
}
