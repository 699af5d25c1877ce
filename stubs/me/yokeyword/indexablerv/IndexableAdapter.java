// Stand-in for IndexableRecyclerView's IndexableAdapter (not served): supplies the title and
// content rows of an IndexableLayout and holds the list it shows.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition is the entity's index in the list given to setDatas (-1 for a row of a
         * header adapter); currentPosition is the row's position in the shown list.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;
    private Runnable dataObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Replaces the shown list; the layout regroups it by index letter. */
    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        if (dataObserver != null) {
            dataObserver.run();
        }
    }

    List<T> getItems() {
        return datas;
    }

    /**
     * Only content clicks are reported here; the library's IndexableAdapter also offers
     * title-click and long-click listeners.
     */
    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    void setDataObserver(Runnable observer) {
        this.dataObserver = observer;
    }
}
