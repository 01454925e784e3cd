/*
 * Lists left-hand categories as title rows and highlights one selected row. The highlighted row
 * shows its indicator view and a white title background, while the other rows hide the indicator
 * and use the background colour. A row tap only reports its position to the listener. The
 * selection changes only when the caller passes that position back through setSelectPosition,
 * which rebinds every row.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.hday.R;
import com.yd.hday.entity.SortLeftInfo;

import java.util.List;

public class SortLeftAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SortLeftInfo> mListData;
    //选中项
    private int selectPosition;

    public interface onSelectClickListener {
        void selectClick(int position);
    }

    private SortLeftAdapter.onSelectClickListener onSelectClickListener;

    public SortLeftAdapter(Context context, List<SortLeftInfo> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    public void setOnSelectClickListener(onSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout's own root params are dropped; the explicit
        // full-width, wrap-height params set next replace them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_left, null);
        view.setLayoutParams(params);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        myViewHolder myHolder = (myViewHolder) holder;
        SortLeftInfo data = mListData.get(position);
        myHolder.mTvSort.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        // Compared on every bind, so rows recycled from a previously selected position lose their
        // highlight.
        myHolder.mVTag.setVisibility(selectPosition == position ? View.VISIBLE : View.GONE);
        Resources resources = mContext.getResources();
        myHolder.mTvSort.setBackgroundColor(selectPosition == position ? resources.getColor(R.color.white) : resources.getColor(R.color.background));
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectClickListener != null) {
                    // Only reports the tap; the highlight does not move unless the listener calls
                    // setSelectPosition.
                    onSelectClickListener.selectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }


    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // Rebinds all rows because both the old and new selected rows need their indicator and
        // colour redrawn.
        notifyDataSetChanged();
    }


    static class myViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_tag)
        View mVTag;
        @BindView(R.id.tv_sort)
        TextView mTvSort;

        myViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


}
