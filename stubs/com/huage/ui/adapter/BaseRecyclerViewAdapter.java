// Stand-in for the huage framework's com.huage.ui.adapter.BaseRecyclerViewAdapter (not served): a
// RecyclerView adapter over a list of items with an item click listener.
package com.huage.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecylerViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    protected final List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the items (null clears them). */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) return;
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseRecylerViewHolder holder, int position) {
        final T item = mData.get(position);
        holder.onBindViewHolder(position, item);
        if (holder.binding != null) holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos, mData.get(pos));
            }
        });
    }
}
