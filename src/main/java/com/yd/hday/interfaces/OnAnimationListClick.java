/*
 * A single no-argument callback that implementers supply for a list click.
 */
package com.yd.hday.interfaces;

public interface OnAnimationListClick {

    //  这个是点击加入购物车弹出列表的列表点击事件
    void  animationListClick();
}
