/*
 * Adapter for the address list. Each row binds a PoiItem to item_choose_address and picks its icon
 * by whether the item has a POI id. The view model fills it through setRecyclerData and sets its
 * click listener, which returns the tapped item to the caller.
 */
package com.quaralix.diandian.cityaddress.chooseaddress;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ItemChooseAddressBinding;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.adapter.BaseRecylerViewHolder;
import com.huage.utils.image.ImageUtils;

public class ChooseAddressAdapter extends BaseRecyclerViewAdapter<PoiItem> {

    /**
     * Context used to load the row icons.
     */
    Activity activity;

    public ChooseAddressAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiItemViewHolder(parent, R.layout.item_choose_address);
    }

    class PoiItemViewHolder extends BaseRecylerViewHolder<PoiItem, ItemChooseAddressBinding> {

        public PoiItemViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        protected void onBindViewHolder(int position, PoiItem item) {
            // The whole item goes to the layout's poi variable, so the row text comes from the
            // layout's binding expressions.
            mBinding.setPoi(item);
            // items without a POI id come from the search history
            if (TextUtils.isEmpty(item.getPoiId())) {
                ImageUtils.showImageView(activity,
                        R.drawable.ic_choose_address_history,
                        R.drawable.ic_choose_address_history,
                        mBinding.recentIcon);
            } else {
                // Both branches set the icon because view holders are recycled; leaving one branch
                // out would let a row keep the previous item's icon.
                ImageUtils.showImageView(activity,
                        R.drawable.ic_choose_address_search,
                        R.drawable.ic_choose_address_search,
                        mBinding.recentIcon);
            }
        }
    }
}
