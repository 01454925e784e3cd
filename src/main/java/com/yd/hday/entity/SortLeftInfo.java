/*
 * Plain holder for one category row; id reads as 0 and title as null until they are set.
 */
package com.yd.hday.entity;

/**
 * 分类页左侧的一行: 分类id和名称
 */
public class SortLeftInfo {

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
