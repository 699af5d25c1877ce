/*
 * Forwards each AMap location update unchanged to an AirportOrderViewModel. The constructor is
 * private, so the static create factory is the only way to build one, and it returns the object
 * typed as the SDK listener interface.
 */
package com.quaralix.diandian.hangkong;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

final class OrderLocationListener implements AMapLocationListener {

    private final AirportOrderViewModel presenter;

    private OrderLocationListener(AirportOrderViewModel presenter) {
        this.presenter = presenter;
    }

    public static AMapLocationListener create(AirportOrderViewModel presenter) {
        return new OrderLocationListener(presenter);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        presenter.onLocationChanged(aMapLocation);
    }
}
