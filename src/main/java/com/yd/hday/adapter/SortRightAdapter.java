/*
 * Lists right-hand category items in a grid or list, with an optional header view as the first
 * row. When a header is set, position 0 is given its own view type and holder, and each later
 * position maps to list index position minus one. Item rows show a name and either a local
 * drawable or an image loaded through GlideLoadImageUtils. Taps report the list index, not the
 * adapter position.
 */
package com.yd.hday.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.hday.R;
import com.yd.hday.entity.SortRightInfo;
import com.yd.hday.util.GlideLoadImageUtils;

import java.util.List;

public class SortRightAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SortRightInfo.SortRightItemInfo> mListData;
    /**
     * View-type codes returned by getItemViewType: 0 marks the header row, 1 marks an ordinary
     * item row.
     */
    public int HAVEHEARD = 0;
    public int UNHAVEHEARD = 1;
    private View heardView = null;

    public interface onSortItemClickListener {
        void onSortClick(int position);
    }

    private SortRightAdapter.onSortItemClickListener onSortItemClickListener;

    public SortRightAdapter(Context context, List<SortRightInfo.SortRightItemInfo> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    public void setHaveHeard(View heardView) {
        this.heardView = heardView;
    }

    /**
     * Reports only whether a header has been set, not the view itself.
     */
    public boolean getHeardView() {
        return heardView == null ? false : true;
    }

    public void setOnSortItemClickListener(onSortItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The header type applies only at position 0 and only while a header view exists; every
        // other position is an item row.
        if (heardView != null && position == 0) {
            return HAVEHEARD;
        } else {
            return UNHAVEHEARD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == UNHAVEHEARD) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_right_sort, null);
            view.setLayoutParams(params);
            return new myViewHolder(view);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header holder wraps the single heardView instance supplied by the caller rather
            // than a freshly inflated view.
            heardView.setLayoutParams(params);
            return new myHeardViewHolder(heardView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The header is bound by its owner, so nothing is filled in here.
        if(holder instanceof myHeardViewHolder)
            return ;
        myViewHolder myHolder = (myViewHolder) holder;
        // list index, shifted by one when a header occupies the first row
        final int index = heardView != null ? position - 1 : position;
        SortRightInfo.SortRightItemInfo data = mListData.get(index);
        myHolder.mTvTitleName.setText(TextUtils.isEmpty(data.getSortName()) ? "" : data.getSortName());
        // A non-zero getAllgoodsIcom is used directly as a drawable resource; zero means none, and
        // getImgIcom is loaded instead.
        if (data.getAllgoodsIcom() != 0) {
            myHolder.mImgTitle.setImageResource(data.getAllgoodsIcom());
        } else {
            GlideLoadImageUtils.GlideLoadImageUtils(mContext, data.getImgIcom(), myHolder.mImgTitle);
        }
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSortItemClickListener != null) {
                    // With a header, the row at adapter position 3 reports index 2, the element it
                    // displays from mListData.
                    onSortItemClickListener.onSortClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so a list of 5 items with a header gives 6 positions.
        return heardView == null ? mListData.size() : mListData.size() + 1;
    }

    static class myViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_title)
        ImageView mImgTitle;
        @BindView(R.id.tv_title_name)
        TextView mTvTitleName;

        myViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps the header view with no bound fields.
     */
    static class myHeardViewHolder extends RecyclerView.ViewHolder {

        myHeardViewHolder(View view) {
            super(view);
        }
    }


}
