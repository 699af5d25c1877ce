// Stand-in for the AMap search SDK's GeocodeSearch (not served): reverse geocoding answered from
// the stand-in places table (StandInPlaces) instead of AMap's server. The address is that of the
// nearest place of the table; the POIs are the places within the query radius, nearest first (the
// nearest place alone when none is that close); the crossroads are those of the table within the
// radius, nearest first. Answers come asynchronously on the main thread with code 1000. Points are
// taken as they are, whatever the query's coordinate type.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;
import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeocodeSearch {

    /** AMap (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";
    /** GPS (WGS-84) coordinates. */
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored in this stub, unlike AMap's GeocodeSearch, which uses it to send the
     * query to AMap's server.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener target = listener;
                if (target == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    target.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                target.onRegeocodeSearched(
                        new RegeocodeResult(query, regeocode(query)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        StandInPlaces.Place nearest = StandInPlaces.nearest(lat, lng);

        List<PoiItem> pois = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.within(lat, lng, query.getRadius())) {
            pois.add(place.toPoiItem());
        }
        if (pois.isEmpty()) {
            pois.add(nearest.toPoiItem());
        }

        List<Crossroad> crossroads = new ArrayList<>();
        for (StandInPlaces.Cross cross : StandInPlaces.crossroads()) {
            float d = (float) StandInPlaces.distance(lat, lng, cross.latitude, cross.longitude);
            if (d <= query.getRadius()) {
                crossroads.add(new Crossroad(new LatLonPoint(cross.latitude, cross.longitude), d,
                        cross.firstRoad, cross.secondRoad));
            }
        }
        Collections.sort(crossroads, (a, b) -> Float.compare(a.getDistance(), b.getDistance()));

        return new RegeocodeAddress(nearest.provinceName,
                nearest.cityName, nearest.cityCode, nearest.district, nearest.adCode, pois,
                crossroads);
    }
}
