// Stand-in for the AMap search SDK's PoiSearch (not served): keyword search answered from the
// stand-in places table (StandInPlaces) instead of AMap's server. A place matches when its name,
// address or type description contains the keyword (an empty keyword matches every place), when
// its type code starts with, or its type description contains, one of the '|'-separated types of
// the query (no type: any), and when it lies in the query's city, given as a city or district
// name, citycode or adcode. Without the city limit, places of other cities follow those of the
// city. Pages are numbered from 1 (20 places a page unless set). The answer comes asynchronously
// on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored in this stub, unlike AMap's PoiSearch, which uses it to send the
     * query to AMap's server.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener target = listener;
                if (target == null) {
                    return;
                }
                if (query == null) {
                    target.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                target.onPoiSearched(search(query), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query query) {
        List<StandInPlaces.Place> inCity = new ArrayList<>();
        List<StandInPlaces.Place> elsewhere = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.all()) {
            if (!matchesKeyword(place, query.getQueryString()) || !matchesType(place, query.getCategory())) {
                continue;
            }
            if (isEmpty(query.getCity()) || isInCity(place, query.getCity().trim())) {
                inCity.add(place);
            } else if (!query.getCityLimit()) {
                elsewhere.add(place);
            }
        }
        inCity.addAll(elsewhere);

        int pageSize = query.getPageSize() > 0 ? query.getPageSize() : 20;
        int pageNum = Math.max(1, query.getPageNum());
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < inCity.size() && page.size() < pageSize; i++) {
            page.add(inCity.get(i).toPoiItem());
        }
        return new PoiResult(query, page);
    }

    private static boolean matchesKeyword(StandInPlaces.Place place, String keyword) {
        if (isEmpty(keyword)) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return place.name.toLowerCase(Locale.ROOT).contains(k)
                || place.address.toLowerCase(Locale.ROOT).contains(k)
                || place.typeDes.contains(k);
    }

    private static boolean matchesType(StandInPlaces.Place place, String types) {
        if (isEmpty(types)) {
            return true;
        }
        for (String type : types.split("\\|")) {
            String t = type.trim();
            if (!t.isEmpty() && (place.typeCode.startsWith(t) || place.typeDes.contains(t))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInCity(StandInPlaces.Place place, String city) {
        return city.equals(place.cityName) || city.equals(place.cityName.replace("市", ""))
                || city.equals(place.cityCode) || city.equals(place.cityAdCode)
                || city.equals(place.adCode) || city.equals(place.district);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
