/*
 * A no-argument callback that asks the implementer to refresh its data.
 */
package com.yd.hday.interfaces;

public interface onSefreshData {

//   首页点击分类, 去分类里面更新数据
    void  sefreshData();
}
