/*
 * Holds the rows in its own list. setData replaces them, and addData appends to them. RecyclerView
 * reaches the subclass's onCreate and onBind through the standard adapter methods. Row taps go
 * from Holder to the listener with the row's current element.
 */
package com.quaralix.diandian.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create their holders in onCreate (extending
 * the inner Holder, which reports taps to the OnItemClickListener) and fill them in onBind.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData and addData copy the given elements into this list, so later changes to the caller's
     * list do not change the rows.
     */
    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes the element at this row to the subclass together with the holder.
        onBind(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces all rows; null clears the list.
     */
    public void setData(List<T> data) {
        // The old rows are cleared first, so an empty or null list leaves the adapter with no
        // rows.
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the current ones, as when the next page arrives.
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) return;
        // New rows start at the old size. For example, 10 rows plus 5 more reports an insertion at
        // positions 10 to 14.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Base of the row holders: a tap on the row is passed to the listener with the row's data.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows later inserts and removals.
                    // During a layout change it can be NO_POSITION, and such a tap is ignored.
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        // A listener set after the holder was created is still used, because the
                        // field is read on each tap.
                        mOnItemClickListener.onItemClick(v, position, mData.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Object data);
    }
}
