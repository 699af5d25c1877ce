/*
 * Owns the single app-wide location client and feeds its successful fixes into LocationManager.
 */
package com.quaralix.diandian.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quaralix.diandian.utils.MyApp;

public class Utils {
    /**
     * Static and never stopped in this class, so once started the client keeps running; the null
     * check below makes repeated starts do nothing.
     */
    private static AMapLocationClient locationClient;

    /**
     * Starts continuous location for the whole app; every successful fix is kept in
     * LocationManager. Calling it again keeps the running client.
     */
    public static void startLocationService() {
        if (locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(MyApp.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Asks for a new fix every 5000 ms, with address fields filled in.
        option.setInterval(5000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Failed fixes are dropped, so LocationManager keeps the last good fix rather than
                // an error result.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    LocationManager.getInstance().setmLocation(location);
                }
            }
        });
        locationClient.startLocation();
    }
}
