// Stand-in for the AMap location SDK's AMapLocationClient (not served): a location device that
// reports one configured point.
//
// The point comes from the system property "diandian.location", read afresh at each fix, in the
// form  lat,lng,city,adcode,citycode,address  e.g.
//     -Ddiandian.location=26.0837,119.2976,福州市,350102,0591,福建省福州市鼓楼区南后街
// (the address may itself hold commas). Province and district are taken from the stand-in places
// table (StandInPlaces) by the adcode, the POI name is that of the nearest place of the table
// within 1 km (else the address). Unset, the point is the table's 中山路步行街 in 思明区 of 厦门市
// (24.4573,118.0826, adcode 350203, citycode 0592). A value not of that form gives fixes with
// error code 1. Fixes reach the listeners on the main thread: the first right after
// startLocation, then one each option interval, or only that first one with onceLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    /** The system property holding the point reported. */
    private static final String LOCATION_PROPERTY = "diandian.location";

    private static final double POI_RADIUS_METRES = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private Runnable pendingFix;

    /**
     * The context is ignored: no permission is checked and no GPS or network source is used.
     * AMap's client, by contrast, gives an error fix when location permission is missing.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    /** Adds a listener (once); every listener hears every fix. */
    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startLocation() {
        cancelPendingFix();
        started = true;
        pendingFix = new Runnable() {
            @Override
            public void run() {
                if (!started || pendingFix != this) {
                    return;
                }
                boolean once = option.isOnceLocation();
                if (once) {
                    started = false;
                    pendingFix = null;
                }
                AMapLocation location = locate(option.isNeedAddress());
                for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationChanged(location);
                }
                if (!once && started && pendingFix == this) {
                    mainHandler.postDelayed(this, option.getInterval());
                }
            }
        };
        mainHandler.post(pendingFix);
    }

    public void stopLocation() {
        started = false;
        cancelPendingFix();
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void cancelPendingFix() {
        if (pendingFix != null) {
            mainHandler.removeCallbacks(pendingFix);
            pendingFix = null;
        }
    }

    private static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String spec = System.getProperty(LOCATION_PROPERTY);
        double latitude;
        double longitude;
        String city;
        String adCode;
        String cityCode;
        String address;
        if (spec == null || spec.trim().isEmpty()) {
            StandInPlaces.Place place = StandInPlaces.DEFAULT_PLACE;
            latitude = place.latitude;
            longitude = place.longitude;
            city = place.cityName;
            adCode = place.adCode;
            cityCode = place.cityCode;
            address = place.formattedAddress();
        } else {
            String[] fields = spec.split(",", 6);
            try {
                if (fields.length < 6) {
                    throw new NumberFormatException("6 fields needed");
                }
                latitude = Double.parseDouble(fields[0].trim());
                longitude = Double.parseDouble(fields[1].trim());
            } catch (NumberFormatException e) {
                location.setError(AMapLocation.ERROR_CODE_INVALID_PARAMETER, LOCATION_PROPERTY
                        + " is not lat,lng,city,adcode,citycode,address: " + spec);
                return location;
            }
            city = fields[2].trim();
            adCode = fields[3].trim();
            cityCode = fields[4].trim();
            address = fields[5].trim();
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy is always 10 m and the type always GPS here, whereas AMap's client reports the
        // measured accuracy and the actual source of each fix.
        location.setAccuracy(10f);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (needAddress) {
            StandInPlaces.Place area = StandInPlaces.inArea(adCode);
            String province = area != null ? area.provinceName : "";
            String district = area != null && area.adCode.equals(adCode) ? area.district : "";
            StandInPlaces.Place near = StandInPlaces.nearest(latitude, longitude);
            String poiName = StandInPlaces.distance(latitude, longitude, near.latitude, near.longitude)
                    <= POI_RADIUS_METRES ? near.name : address;
            // The country is always 中国 here, whatever the point, whereas AMap takes it from
            // reverse geocoding.
            location.setAddressFields("中国", province, city, cityCode, district, adCode, address,
                    poiName);
        }
        return location;
    }
}
