/*
 * Fills an indexable RecyclerView with ZhuanXianCityBean entries, using one layout for index
 * headers and another for city rows. The indexable library calls the title methods for each index
 * letter and the content methods for each entity. A row shows the end city name, followed by a
 * dash and the end address when one exists.
 */
package com.quaralix.diandian.cityaddress.choosezhuanxiancity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 专线城市适配器
 */

public class ZhuanXianCityAdapter extends IndexableAdapter<ZhuanXianCityBean> {

    private LayoutInflater inflater;

    /**
     * One inflater from the given context is kept for all view holders.
     */
    public ZhuanXianCityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_choose_city_index, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_choose_city, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).indexText.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ZhuanXianCityBean entity) {
        // Holders are recycled, so a row hidden for an entity without a city name must be made
        // visible again before it is reused. An entity with no end city name hides the row
        // entirely.
        if (EmptyUtils.isNotEmpty(entity) && EmptyUtils.isNotEmpty(entity.getEndCityName())){
            if (((ContentViewHolder) holder).cityText.getVisibility() != View.VISIBLE)
                ((ContentViewHolder) holder).cityText.setVisibility(View.VISIBLE);
            // Example: end city A with address B shows "A-B"; with an empty address it shows only
            // "A".
            StringBuilder builder = new StringBuilder(entity.getEndCityName());
            if (EmptyUtils.isNotEmpty(entity.getEndAddress())){
                builder.append("-").append(entity.getEndAddress());
            }
            ((ContentViewHolder) holder).cityText.setText(builder.toString());
        } else {
            ((ContentViewHolder) holder).cityText.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header text view, looked up once per inflated view.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds the row text view so binding skips a lookup on every bind.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView cityText;
        public ContentViewHolder(View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
