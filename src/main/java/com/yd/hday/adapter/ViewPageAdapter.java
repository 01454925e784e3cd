/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size, and each page
 * is the fragment stored at that index.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {
    private  Context mContext;
    private  List<Fragment> mListData;
    public ViewPageAdapter(FragmentManager fm, Context context,List<Fragment> listData) {
        super(fm);
        this.mContext=context;
        this.mListData=listData;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own fragment instance; FragmentPagerAdapter asks for it only when
        // it holds no fragment yet for that position.
        return mListData.get(position);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }


}
