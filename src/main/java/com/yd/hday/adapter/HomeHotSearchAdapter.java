/*
 * Shows hot-search keywords as clickable rows. MyBaseAdapter handles list storage, inflation of
 * R.layout.item_hot_search and the bind call flow, and it calls back into myViewHolder,
 * onBaseBindViewHolder and initContentView. A tap on a row goes, as the row's index, to the
 * OnSearchClickListener set through setOnSearchClickListener.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.hday.R;
import com.yd.hday.base.MyBaseAdapter;
import com.yd.hday.interfaces.OnSearchClickListener;

import java.util.List;

public class HomeHotSearchAdapter extends MyBaseAdapter {
    private OnSearchClickListener onSearchClickListener;
    public  HomeHotSearchAdapter(Context context, List listData){
        super(context, listData);
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder myViewHolder(View contentView) {
        return new myViewHolder(contentView);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        // Each list item must be a String; any other type throws ClassCastException here.
        viewHolder.mTvHotSearch.setText((String) mListData.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored; the index sent is the one captured when
                // this row was last bound.
                if(onSearchClickListener != null){
                    onSearchClickListener.onSearcg(position);
                }
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.item_hot_search;
    }

    static class myViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hot_search)
        TextView mTvHotSearch;
        myViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
