/*
 * A callback that takes an integer id and is fired for a search click.
 */
package com.yd.hday.interfaces;

public interface OnSearchClickListener {


    //  首页点击搜索回调
    void onSearcg(int id);
}
