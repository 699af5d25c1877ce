// Stand-in for IndexableRecyclerView's SimpleHeaderAdapter (not served): a header group drawn with
// the main adapter's rows; clicks on its rows go to the main adapter's content listener.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    private final IndexableAdapter<T> adapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle,
                               List<T> datas) {
        super(index, indexTitle, datas);
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return adapter.onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        adapter.onBindContentViewHolder(holder, entity);
    }

    @Override
    protected void onItemClick(View v, int currentPosition, T entity) {
        IndexableAdapter.OnItemContentClickListener<T> listener =
                adapter.getOnItemContentClickListener();
        if (listener != null) {
            listener.onItemClick(v, -1, currentPosition, entity);
        }
    }
}
