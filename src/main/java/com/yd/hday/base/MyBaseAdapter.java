/*
 * RecyclerView adapter that can show one optional header view before the list items and one
 * optional footer view after them. getItemCount and getItemViewType add these extra rows,
 * onCreateViewHolder wraps the single stored header or footer view, and onBindViewHolder turns
 * adapter positions into list indices for subclasses. Subclasses supply the item layout, the
 * holder and the binding. Header and footer clicks go to separate listeners.
 */
package com.yd.hday.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public abstract class MyBaseAdapter<T> extends RecyclerView.Adapter {

    public int HAVEHEARDVIEW=0;
    public int HAVEFOOTERVIEW=1;
    public int UNHAVEVIEW=2;
    public List<T> mListData;
    public Context mContext;
    public View hreadView;
    public View footerView;
    public LinearLayoutManager lm;

    /**
     * The list is stored by reference, so changes made by the caller show up after a notify call.
     */
    public MyBaseAdapter(Context c, List<T> l){
        this.mContext=c;
        this.mListData=l;
    }
    public void addHreadView(View heardView){
        this.hreadView=heardView;

    }
    public void addFooterView(View footerView){
        this.footerView=footerView;

    }
    public void setLinearLayoutManager(LinearLayoutManager lm){
        this.lm=lm;
    }
    /**
     * Example with a header, a footer and three items: getItemCount is 5, position 0 is the
     * header, 4 is the footer and 1 to 3 are items. With only a footer and an empty list, position
     * 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0&&( hreadView!=null)){
            return HAVEHEARDVIEW;
        }else if(position==getItemCount()-1&&(footerView!=null)){
            return HAVEFOOTERVIEW;
        }
        return UNHAVEVIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if(HAVEHEARDVIEW==i){
            // Header and footer holders wrap the one stored view, so each can appear only once in
            // the list.
            return new myHeardViewHolder(hreadView);
        }else if(HAVEFOOTERVIEW==i){
            return new myFooterViewHolder(footerView);
        }
        // Item views span the parent's width unless a horizontal manager is set, in which case
        // they wrap their content; their height always wraps. These params are set by hand because
        // the inflate below has no parent.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(lm==null||lm.getOrientation()== LinearLayout.VERTICAL?ViewGroup.LayoutParams.MATCH_PARENT:ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(mContext).inflate(
                initContentView(), null);
        v.setLayoutParams(params);
        return myViewHolder(v);
    }

    protected abstract int initContentView();

    protected abstract RecyclerView.ViewHolder myViewHolder(View v) ;
    /**
     * Removes the header row from the count: with a header, adapter position 1 becomes list index
     * 0; a footer never shifts item positions.
     */
    private int getPosition(int p){
        if(hreadView!=null&&footerView!=null){
            return p-1;
        }else if(hreadView!=null){
            return p-1;

        }else if(footerView!=null){
            return p;

        }
        return p;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof myHeardViewHolder) {
            hreadView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(OnHeardViewClickListener!=null){
                                // Reports the adapter position, which is 0 for the header, not a
                                // list index.
                                OnHeardViewClickListener.onHeardClick(position);
                            }
                        }
                    }
            );
        } else if (viewHolder instanceof myFooterViewHolder) {
            footerView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(OnFooterViewClickListener!=null){
                                // Reports the footer's adapter position, which equals
                                // getItemCount() - 1.
                                OnFooterViewClickListener.onHeardClick(position);
                            }
                        }
                    }
            );
        } else {
            onBaseBindViewHolder(viewHolder,getPosition(position));
        }

    }
    /**
     * position is an index into mListData, already adjusted for the header.
     */
    protected abstract void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position);

    @Override
    public int getItemCount() {
        // Adds one row for each extra view that is set, e.g. 3 items plus header and footer gives
        // 5.
        if(hreadView!=null&&footerView!=null){
            return mListData.size()+2;
        }else if(hreadView==null&&footerView==null){
            return mListData.size();
        }

        return mListData.size()+1;
    }
    //     增加的第一行
    static class myHeardViewHolder extends RecyclerView.ViewHolder {//heard view holder
        public myHeardViewHolder(View view) {
            super(view);
        }
    }
    static class myFooterViewHolder extends RecyclerView.ViewHolder {//footer view holder
        public myFooterViewHolder(View view) {
            super(view);
        }
    }

    public OnHeardViewClickListener OnHeardViewClickListener;

    public interface OnHeardViewClickListener {
        void onHeardClick(int position);
    }
    public void setOnHeardViewClickListener(OnHeardViewClickListener listener) {
        this.OnHeardViewClickListener = listener;
    }
    public OnFooterViewClickListener OnFooterViewClickListener;
    public interface OnFooterViewClickListener {
        void onHeardClick(int position);
    }
    public void setOnFooterViewClickListener(OnFooterViewClickListener listener) {
        this.OnFooterViewClickListener = listener;
    }
}
