/*
 * A callback that reports a clicked tab by its integer id.
 */
package com.yd.hday.interfaces;

public interface OnMyHeadlineClickListener {
    //    选项卡封装的
    void  onClick(int id);
}
