/*
 * Collects a start place, an end place and an optional departure window, and turns them into a
 * TraverSearchParams for the listener passed to show. The layout's TraverSearchViewModel forwards
 * taps to chooseStart, clearTimeType and search, while the end field's click is wired here
 * directly. Both place taps only notify SearchAddrListener; the chosen PoiItems arrive later
 * through setStart and setEnd and are kept until the next pick. Set the record type before
 * searching, since each search copies it.
 */
package com.quaralix.diandian.traver.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.TraverSearchDialogBinding;
import com.quaralix.diandian.traver.activity.TraverActivity;
import com.quaralix.diandian.traver.params.TraverSearchParams;
import com.quaralix.diandian.traver.viewmodel.TraverSearchViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 行程搜索弹框：起点、终点（由宿主打开地址选择，结果经 setStart / setEnd 回填）和出发时间段
 * （一小时内、今天、明天），确定后把 TraverSearchParams 交给 SearchParamsListener。
 */
public class TraverSearchDialog extends Dialog {
    private TraverSearchDialogBinding binding;
    /**
     * Copied into every search; it stays 1 unless setmRecordType is called.
     */
    private int mRecordType = 1;
    private SearchAddrListener mSearchAddrListener;
    private SearchParamsListener mSearchParamsListener;
    /**
     * Null until picked; while a side is null, its title, adcode and coordinates are left out of
     * the search.
     */
    private PoiItem start, end;

    public TraverSearchDialog(TraverActivity activity) {
        super(activity, R.style.Dialog_Translucent_NoTitle);
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_traver_search, null, false);
        binding.setViewModel(new TraverSearchViewModel(this));
        // Applies the view model at once, so its commands are attached before the content view is
        // set and shown.
        binding.executePendingBindings();
        binding.endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchAddrListener != null) mSearchAddrListener.searchEnd();
            }
        });
        setContentView(binding.getRoot());
    }

    public void setmRecordType(int recordType) {
        this.mRecordType = recordType;
    }

    public void setmSearchAddrListener(SearchAddrListener listener) {
        this.mSearchAddrListener = listener;
    }

    /**
     * Replaces any earlier listener, so only the latest caller of show receives searches.
     */
    public void show(SearchParamsListener listener) {
        this.mSearchParamsListener = listener;
        show();
    }

    public void setStart(PoiItem poiItem) {
        start = poiItem;
        binding.startText.setText(poiItem.getTitle());
    }

    public void setEnd(PoiItem poiItem) {
        end = poiItem;
        binding.endText.setText(poiItem.getTitle());
    }

    public void chooseStart() {
        if (mSearchAddrListener != null) mSearchAddrListener.searchStart();
    }

    public void clearTimeType() {
        binding.searchTypeGroup.clearCheck();
    }

    /**
     * Builds the search of this record type from the chosen places and time range.
     */
    public void search() {
        TraverSearchParams params = new TraverSearchParams(mRecordType);
        if (start != null) {
            params.setReservationAddress(start.getTitle());
            params.setStartCityAdcode(start.getAdCode());
            // A PoiItem may carry no LatLonPoint; the coordinates then stay 0, which the params
            // read as no filter.
            if (start.getLatLonPoint() != null) {
                params.setStartLatitude(start.getLatLonPoint().getLatitude());
                params.setStartLongitude(start.getLatLonPoint().getLongitude());
            }
        }
        if (end != null) {
            params.setDestination(end.getTitle());
            params.setEndCityAdcode(end.getAdCode());
            if (end.getLatLonPoint() != null) {
                params.setEndLatitude(end.getLatLonPoint().getLatitude());
                params.setEndLongitude(end.getLatLonPoint().getLongitude());
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        // Android returns -1 when no button is checked, as before any choice or after
        // clearTimeType.
        int checked = binding.searchTypeGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_oneHour) {
            // One hour from now: picked at 14:20, the window is 14:20 to 15:20.
            to.add(Calendar.HOUR_OF_DAY, 1);
        } else if (checked == R.id.rb_today || checked == R.id.rb_tomorrow) {
            if (checked == R.id.rb_tomorrow) {
                // Tomorrow runs from 00:00 to 23:59 of the next day; the seconds are left as they
                // are, but the pattern drops them.
                from.add(Calendar.DAY_OF_MONTH, 1);
                from.set(Calendar.HOUR_OF_DAY, 0);
                from.set(Calendar.MINUTE, 0);
                to.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Today keeps the current minute as its start, e.g. 14:20 to 23:59.
            to.set(Calendar.HOUR_OF_DAY, 23);
            to.set(Calendar.MINUTE, 59);
        }
        // Both times are sent or neither; an unchecked group means no time filter.
        if (checked != -1) {
            params.setTimeStart(format.format(from.getTime()));
            params.setTimeEnd(format.format(to.getTime()));
        }
        // Without a listener the built params are simply dropped.
        if (mSearchParamsListener != null) mSearchParamsListener.searchParams(params);
    }
}
