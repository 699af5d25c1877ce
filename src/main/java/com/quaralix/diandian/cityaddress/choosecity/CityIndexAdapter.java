/*
 * Renders city entities for the indexable list. It provides a title row showing each index letter
 * and a content row showing the city name. Content rows hide their name view when the entity or
 * its name is empty, and show it again otherwise.
 */
package com.quaralix.diandian.cityaddress.choosecity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityIndexAdapter extends IndexableAdapter<AMapCityEntity>
{
    private LayoutInflater inflater;
    public CityIndexAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated without attaching, since the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_choose_city_index,parent,false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_choose_city,parent,false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexViewHolder viewHolder = (IndexViewHolder) holder;
        viewHolder.indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, AMapCityEntity entity) {
        // A null entity or an empty name hides the text view instead of showing blank text.
        if ((EmptyUtils.isEmpty(entity) || EmptyUtils.isEmpty(entity.getName()))){
            ((CityViewHolder)holder).cityNameView.setVisibility(View.GONE);
        }else {
            // Holders are recycled, so a view hidden for an earlier empty entity must be made
            // visible again before it shows a name.
            if (((CityViewHolder) holder).cityNameView.getVisibility() != View.VISIBLE)
                ((CityViewHolder) holder).cityNameView.setVisibility(View.VISIBLE);
            ((CityViewHolder) holder).cityNameView.setText(entity.getName());
        }
    }

    private class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;
        public IndexViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView)itemView.findViewById(R.id.tv_index);
        }
    }

    private class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityNameView;
        public CityViewHolder(View itemView) {
            super(itemView);
            cityNameView = (TextView)itemView.findViewById(R.id.tv_city);
        }
    }
}
