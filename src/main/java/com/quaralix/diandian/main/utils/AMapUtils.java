/*
 * Static helpers that drive an AMap map view for a ride-hailing screen. They place and move
 * markers for the user, route ends and nearby cars, move the camera to fit sets of points, and run
 * one-shot or repeating location requests. They also start POI and driving-route searches and fill
 * order parameters from chosen POIs. Route searches report back through listeners, and
 * smoothMarkerMove and addOrderPolyline flatten the first returned path's step polylines into
 * point lists for a sliding marker or a drawn line. Car markers live in caller-owned lists and are
 * matched by the id stored as each marker's object. The one shared mutable state is the static
 * order polyline; saveLastLatLng and getLastLatLng persist the last fix in user preferences.
 */
package com.quaralix.diandian.main.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Interpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.e.RouteSearchCallback;
import com.quaralix.diandian.h.RouteOverlay;
import com.quaralix.diandian.main.adapter.MainInfoWindowAdapter;
import com.quaralix.diandian.main.bean.CarBean;
import com.quaralix.diandian.main.bean.CarV2Bean;
import com.quaralix.diandian.main.bean.DriverLoc;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.params.OrderParams;
import com.quaralix.diandian.utils.CityRepository;
import com.quaralix.diandian.utils.UserPrefs;
import com.huage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds no instance state: every member is static, and the only mutable field is orderPolyline,
 * which all callers share.
 */
public class AMapUtils {

    /**
     * Runs the city import whenever the "initDB" flag in the "user" preferences is true or
     * missing. Nothing here clears the flag, so the import runs again on every call until other
     * code sets it to false.
     */
    public static void initDB(Context context) {
        if (context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("initDB", true)) {
            new CityRepository(context).insert2DB();
        }
    }

    /**
     * Keeps one location marker per caller. The first call (marker null) creates it with its info
     * window off. Later calls reuse the same object and move it only when latitude or longitude
     * differs, so repeated identical fixes cause no map update. The caller must store the returned
     * marker and pass it back next time.
     */
    public static Marker addLocationMarker(Activity activity, AMap aMap, Marker marker,
                                           LatLng latLng) {
        if (marker == null) {
            marker = addMarker(activity, aMap, R.mipmap.navi_map_gps_locked, latLng);
            marker.setInfoWindowEnable(false);
        } else {
            LatLng latLng1 = marker.getPosition();
            // Exact double comparison, so any change, however small, triggers setPosition.
            if (latLng.latitude != latLng1.latitude || latLng.longitude != latLng1.longitude) {
                marker.setPosition(latLng);
            }
        }

        return marker;
    }

    /**
     * Replaces the given marker with a new one placed by pixels at the screen point of latLng, or
     * of the camera target when latLng is null. The screen point is computed before the old marker
     * is removed. A z-index of 1 lifts it above markers left at the default.
     */
    public static Marker addMarkerInScreenCenter(AMap aMap, Marker marker, LatLng latLng) {
        if (latLng == null) {
            latLng = aMap.getCameraPosition().target;
        }
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_marker_center)));
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);
        marker.setZIndex(1.0f);
        marker.setTitle("");
        marker.showInfoWindow();
        return marker;
    }

    /**
     * Removes the previous start marker and, when the route result has a start position, adds a
     * new one there. When it has none, the removed marker is still returned, so the caller holds a
     * reference that is no longer on the map.
     */
    public static Marker addStartMarker(Context context, AMap aMap, Marker marker,
                                        DriveRouteResult driveRouteResult) {
        if (marker != null) {
            marker.remove();
        }
        if (driveRouteResult != null && driveRouteResult.getStartPos() != null) {
            marker = addMarker(context, aMap, R.drawable.ic_marker_start,
                    new LatLng(driveRouteResult.getStartPos().getLatitude(),
                            driveRouteResult.getStartPos().getLongitude()));
            marker.setInfoWindowEnable(false);
        }
        return marker;
    }

    /**
     * Same pattern as addStartMarker, but uses the route's target position and the end icon.
     */
    public static Marker addEndMarker(Context context, AMap aMap, Marker marker, DriveRouteResult driveRouteResult) {
        if (marker != null) {
            marker.remove();
        }
        if (driveRouteResult != null && driveRouteResult.getTargetPos() != null) {
            marker = addMarker(context, aMap, R.drawable.ic_marker_end,
                    new LatLng(driveRouteResult.getTargetPos().getLatitude(),
                            driveRouteResult.getTargetPos().getLongitude()));
            marker.setInfoWindowEnable(false);
        }
        return marker;
    }

    /**
     * Puts the end icon at the trip's end coordinates, so orderDriver.getTrip() must be non-null
     * whenever orderDriver is. With orderDriver null, the old marker is removed and that removed
     * reference is returned.
     */
    public static Marker addDestinationMarker(Context context, AMap aMap, Marker marker, OrderDriver orderDriver) {
        if (marker != null) {
            marker.remove();
        }
        if (orderDriver != null) {
            marker = addMarker(context, aMap, R.drawable.ic_marker_end,
                    new LatLng(orderDriver.getTrip().getEndLatitude(),
                            orderDriver.getTrip().getEndLongitude()));
            marker.setInfoWindowEnable(false);
        }
        return marker;
    }

    /**
     * Makes the marker hop. It converts the marker's position to screen pixels, moves 60 dp up,
     * converts back to a LatLng and animates toward it for 600 ms with the curve below. Any
     * exception is printed and swallowed, so a failed projection only skips the hop.
     */
    public static void startJumpAnimation(Context context, AMap aMap, Marker screenMarker) {
        try {
            if (screenMarker != null && aMap != null) {
                LatLng latLng = screenMarker.getPosition();
                Point point = aMap.getProjection().toScreenLocation(latLng);
                // Screen y grows downward, so subtracting moves the target upward; at density 2.0
                // the offset is 120 px.
                point.y -= dip2px(context, 60);
                LatLng endLatLng = aMap.getProjection().fromScreenLocation(point);
                TranslateAnimation translateAnimation = new TranslateAnimation(endLatLng);
                // The curve rises from 0 to 0.5 over the first half and falls back to 0 at the
                // end, so the marker climbs about half of the 60 dp and lands where it started.
                // Input 0.25 gives 0.5 - 2*0.0625 = 0.375; input 0.75 gives 0.5 - sqrt(0.25*0.75),
                // about 0.067.
                Interpolator interpolator = new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        // 方法返回值，就是某一时刻的插值
                        if (input <= 0.5) {
                            return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                        } else {
                            return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                        }
                    }
                };
                translateAnimation.setInterpolator(interpolator);
                // 整个移动所需要的时间
                translateAnimation.setDuration(600);
                //设置动画
                screenMarker.setAnimation(translateAnimation);
                //开始动画
                screenMarker.startAnimation();
            } else {
                // Only a log line; nothing is animated when either the marker or the map is null.
                LogUtils.i("screenMarker is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest value by adding 0.5 before truncating. For
     * example, 60 dp at density 1.5 is 90.5, giving 90, and at density 2.75 it is 165.5, giving
     * 165.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Builds the icon by decoding the resource into a bitmap and centers it on latLng with the
     * 0.5/0.5 anchor. The marker is added visible and returned, and the caller is responsible for
     * removing it.
     */
    private static Marker addMarker(Context context, AMap aMap, int resourcesId, LatLng latLng) {
        Marker marker;
        MarkerOptions options = new MarkerOptions();
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(context.getResources(), resourcesId));
        options.icon(icon);
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        marker = aMap.addMarker(options);
        return marker;
    }

    /**
     * Maps the search-library point type to the map type and returns null for null input;
     * pointToLatLng instead maps null to (0, 0).
     */
    public static LatLng convert2LatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Reverse of convert2LatLng, again passing null through as null.
     */
    public static LatLonPoint convert2LatLonPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * This overload and the next two fill in zoom 17 and a 1000 ms duration and delegate to the
     * five-argument version, which does the actual animation.
     */
    public static void animateCamera(AMap aMap, LatLng latLng) {
        if (aMap == null || latLng == null) {
            return;
        }
        animateCamera(aMap, latLng, 17, 1000, null);
    }

    public static void animateCamera(AMap aMap, LatLng latLng, float zoom) {
        if (aMap == null || latLng == null) {
            return;
        }
        animateCamera(aMap, latLng, zoom, 1000, null);
    }

    public static void animateCamera(AMap aMap, LatLng latLng, float zoom, long duration) {
        if (aMap == null || latLng == null) {
            return;
        }
        animateCamera(aMap, latLng, zoom, duration, null);
    }

    /**
     * Animates to latLng at the given zoom; the callback, which may be null, goes to the map for
     * finish or cancel notification.
     */
    public static void animateCamera(AMap aMap, LatLng latLng, float zoom,
                                     long duration, AMap.CancelableCallback cancelableCallback) {
        if (aMap == null || latLng == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        aMap.animateCamera(cameraUpdate, duration, cancelableCallback);
    }

    /**
     * Pans to latLng while keeping the current zoom level.
     */
    public static void animateCameraWithOutZoom(AMap aMap, LatLng latLng) {
        if (aMap == null || latLng == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * Zooms to 17 around wherever the camera currently points.
     */
    public static void animateCamera(AMap aMap) {
        if (aMap == null) {
            return;
        }
        animateCamera(aMap, 17);
    }

    public static void animateCamera(AMap aMap, float zoom) {
        if (aMap == null) {
            return;
        }
        // The current camera target is read just before building the update, so the center stays
        // put and only the zoom changes.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(aMap.getCameraPosition().target, zoom);
        aMap.animateCamera(cameraUpdate);
    }

    public static void animateCameraWithOutZoom(AMap aMap) {
        if (aMap == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(aMap.getCameraPosition().target);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * Fits the camera so start sits at the center of the view and every end point is visible, with
     * 50 pixels of padding. It does nothing when end is null or empty or aMap is null.
     * locationMarker must be non-null whenever end has points, because it is shown before the fit.
     */
    public static void zoomToSpanWithCenter(AMap aMap, Marker locationMarker,
                                            LatLng start, List<LatLng> end) {
        if (end != null && end.size() > 0) {
            if (aMap == null) {
                return;
            }
            locationMarker.setVisible(true);
            locationMarker.showInfoWindow();
            LatLngBounds bounds = getLatLngBounds(start, end);
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngBounds(bounds, 50));
        }
    }

    /**
     * 以start为中心，把每个点及其关于start的对称点加入边界，使start位于边界中心
     */
    private static LatLngBounds getLatLngBounds(LatLng start, List<LatLng> end) {
        // Example: start (30.00, 120.00) with one end point (30.01, 120.02) gives the mirror
        // (29.99, 119.98). The bounds then run from (29.99, 119.98) to (30.01, 120.02), with start
        // exactly in the middle. With start null, the builder is built without any points.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (start == null) {
            return b.build();
        }
        for (int i = 0; i < end.size(); i++) {
            LatLng latLng = end.get(i);
            double b_x = start.latitude;
            double b_y = start.longitude;
            // Both the point and its reflection through start are included, so the bounds extend
            // equally on each side of start.
            double new_X = b_x * 2 - latLng.latitude;
            double new_Y = b_y * 2 - latLng.longitude;
            b.include(latLng);
            b.include(new LatLng(new_X, new_Y));
        }
        return b.build();
    }

    /**
     * Fits the camera around both markers, plus the current location when one is given, through
     * zoomToSpan with 100 pixels of padding. Nothing happens if aMap or either marker is null.
     */
    public static void zoomToSpanWithPosition(AMap aMap, Marker marker1,
                                              Marker marker2, AMapLocation location) {
        if (aMap == null || marker1 == null || marker2 == null) {
            return;
        }
        List<LatLng> latLngList = new ArrayList<>();
        if (location != null) {
            latLngList.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        latLngList.add(marker1.getPosition());
        latLngList.add(marker2.getPosition());
        zoomToSpan(aMap, latLngList);
    }

    /**
     * Compares straight-line distances from middlePoint to each end and logs both. A tie counts as
     * the start being nearer.
     */
    public static boolean isStartNearer(LatLng startPoint, LatLng endPoint, LatLng middlePoint) {
        float distance1 = Math.abs(com.amap.api.maps.AMapUtils.calculateLineDistance(startPoint, middlePoint));
        float distance2 = Math.abs(com.amap.api.maps.AMapUtils.calculateLineDistance(endPoint, middlePoint));

        LogUtils.i("isStartNearer: startDis:" + distance1 + "/endDis/" + distance2);

        return distance2 - distance1 >= 0;
    }

    /**
     * Fits the camera around the two markers plus a third point computed from them. Example: start
     * (31, 121) and end (30, 120) give differences +1 and +1, so the extra point is (29, 119), one
     * more step beyond end along the same diagonal.
     */
    public static void zoomToSpanWithPosition(AMap aMap, Marker start,
                                              Marker end) {
        if (aMap == null || start == null || end == null) {
            return;
        }
        LatLng startLatLng = start.getPosition();
        LatLng endLatLng = end.getPosition();
        List<LatLng> latLngList = new ArrayList<>();

        /**
         * 计算中点在屏幕对角线上对称点
         */
        double distanceLat = startLatLng.latitude - endLatLng.latitude;
        double distanceLng = startLatLng.longitude - endLatLng.longitude;
        double latOffSet = Math.abs(distanceLat);
        double lngOffSet = Math.abs(distanceLng);
        LatLng centerPoint = null;
        // Each branch picks the marker with the lower latitude (the western one when latitudes
        // match) and steps away from the other marker by the full latitude and longitude gap, so
        // the extra point mirrors the other marker through it. When both markers share a position
        // no branch matches, centerPoint stays null and only the two markers are fitted.
        if (distanceLat > 0 && distanceLng > 0) {
            centerPoint = new LatLng(endLatLng.latitude - latOffSet,
                    endLatLng.longitude - lngOffSet);
        } else if (distanceLat < 0 && distanceLng > 0) {
            centerPoint = new LatLng(startLatLng.latitude - latOffSet,
                    startLatLng.longitude + lngOffSet);
        } else if (distanceLat > 0 && distanceLng < 0) {
            centerPoint = new LatLng(endLatLng.latitude - latOffSet,
                    endLatLng.longitude + lngOffSet);
        } else if (distanceLat < 0 && distanceLng < 0) {
            centerPoint = new LatLng(startLatLng.latitude - latOffSet,
                    startLatLng.longitude - lngOffSet);
        }  else if (distanceLat == 0 && distanceLng > 0) {
            centerPoint = new LatLng(endLatLng.latitude - latOffSet,
                    endLatLng.longitude - lngOffSet);
        } else if (distanceLat == 0 && distanceLng < 0) {
            centerPoint = new LatLng(startLatLng.latitude - latOffSet,
                    startLatLng.longitude - lngOffSet);
        } else if (distanceLat > 0 && distanceLng == 0) {
            centerPoint = new LatLng(endLatLng.latitude - latOffSet,
                    endLatLng.longitude - lngOffSet);
        } else if (distanceLat < 0 && distanceLng == 0) {
            centerPoint = new LatLng(startLatLng.latitude - latOffSet,
                    startLatLng.longitude - lngOffSet);
        }

        if (centerPoint != null) latLngList.add(centerPoint);
        latLngList.add(startLatLng);
        latLngList.add(endLatLng);

        zoomToSpan(aMap, latLngList);
    }

    /**
     * Fits the camera around visible car markers within 100 metres of the current camera target;
     * hidden or farther cars are left out. If none qualify, zoomToSpan gets an empty list and the
     * camera stays where it is. aMap must be non-null whenever the list has markers.
     */
    public static void zoomToSpanWithSmoothMarkers(AMap aMap,
                                                   List<SmoothMoveMarker> smoothMoveMarkers) {
        if (smoothMoveMarkers != null && smoothMoveMarkers.size() > 0) {
            LatLng locationLatLng = aMap.getCameraPosition().target;
            List<LatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < smoothMoveMarkers.size(); i++) {
                SmoothMoveMarker smoothMoveMarker = smoothMoveMarkers.get(i);
                if (smoothMoveMarker.getMarker().isVisible()) {
                    float distance = com.amap.api.maps.AMapUtils.calculateLineDistance(smoothMoveMarker.getPosition(), locationLatLng);
                    if (distance < 100) {
                        latLngList.add(smoothMoveMarker.getPosition());
                    }
                }
            }
            zoomToSpan(aMap, latLngList);
        }
    }

    /**
     * Shared by the fit helpers. It builds bounds from every point and moves the camera at once,
     * without animation, with 100 pixels of padding. A null or empty list leaves the camera
     * unchanged.
     */
    private static void zoomToSpan(AMap aMap, List<LatLng> latLngs) {
        if (latLngs != null && latLngs.size() > 0) {

            if (aMap == null) {
                return;
            }

            LatLngBounds bounds = getLatLngBounds(latLngs);
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngBounds(bounds, 100));
        }
    }

    /**
     * 把LatLng对象生产LatLngBounds
     */
    private static LatLngBounds getLatLngBounds(List<LatLng> latLngs) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < latLngs.size(); i++) {
            b.include(latLngs.get(i));
        }

        return b.build();
    }

    /**
     * Reuses the passed client or creates one on the application context, then requests a single
     * fix with address data and with the location cache turned off. The caller must keep the
     * returned client, since it is the only reference to a newly created one, and later pass it to
     * stopSingleLocation.
     */
    public static AMapLocationClient startSingleLocation(Activity activity, AMapLocationClient mLocationClient,
                                                         AMapLocationListener locationListener) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        }

        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 不使用定位缓存
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();

        return mLocationClient;
    }

    public static void stopSingleLocation(AMapLocationClient mLocationClient) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Stops the passed client first, then reuses it or creates a new one and restarts it with the
     * given interval and address data on. Unlike the single-shot variant, the cache option is left
     * at its default here.
     */
    public static AMapLocationClient startContinueLocation(Activity activity, long interval, AMapLocationClient mLocationClient,
                                                           AMapLocationListener locationListener) {

        stopContinueLocation(mLocationClient);

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        }

        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位间隔
        mLocationOption.setInterval(interval);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();

        return mLocationClient;
    }

    public static void stopContinueLocation(AMapLocationClient mLocationClient) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Strips leading region parts from an address by cutting at the first 省, 市, 县 and 区 in turn
     * and keeping the piece after each. Example: "广东省深圳市南山区科技园" becomes "深圳市南山区科技园", then
     * "南山区科技园", then "科技园". A marker at the very end leaves the string unchanged, because split
     * drops trailing empty pieces, so "北京市" yields one piece. If a marker occurs twice, only the
     * text between its first and second occurrence is kept. null becomes "".
     */
    public static String getAddressStr(String snippet) {
        String addressStr = snippet;
        if (addressStr == null) {
            addressStr = "";
        } else {
            if (addressStr.contains("省")) {
                String[] adrStrings = addressStr.split("省");
                if (adrStrings.length > 1) {
                    addressStr = adrStrings[1];
                }
            }
            if (addressStr.contains("市")) {
                String[] adrStrings = addressStr.split("市");
                if (adrStrings.length > 1) {
                    addressStr = adrStrings[1];
                }
            }
            if (addressStr.contains("县")) {
                String[] adrStrings = addressStr.split("县");
                if (adrStrings.length > 1) {
                    addressStr = adrStrings[1];
                }
            }
            if (addressStr.contains("区")) {
                String[] adrStrings = addressStr.split("区");
                if (adrStrings.length > 1) {
                    addressStr = adrStrings[1];
                }
            }
        }
        return addressStr;
    }

    /**
     * Writes the POI title as the start address, followed by the trimmed address in parentheses
     * when that is non-empty, and copies the POI's coordinates. Example: title "Station" with
     * snippet "广东省深圳市南山区科技园" gives "Station(科技园)". A null params or item leaves the params
     * untouched; item.getLatLonPoint() must be non-null.
     */
    public static OrderParams setStart(OrderParams orderParams, PoiItem item) {
        if (orderParams != null && item != null) {
            String addressStr = item.getSnippet();
            addressStr = getAddressStr(addressStr);
            if (addressStr.equalsIgnoreCase("")) {
                orderParams.setReservationAddress(item.getTitle());
            } else {
                orderParams.setReservationAddress(item.getTitle() + "(" + addressStr + ")");
            }
            orderParams.setStartLatitude(item.getLatLonPoint().getLatitude());
            orderParams.setStartLongitude(item.getLatLonPoint().getLongitude());
        }
        return orderParams;
    }

    /**
     * Uses the same formatting as setStart, but for the destination. A null item still writes: the
     * destination becomes null and both end coordinates become 0, which clears any end chosen
     * earlier.
     */
    public static OrderParams setEnd(OrderParams orderParams, PoiItem item) {
        String endAddress = null;
        double endLatitude = 0;
        double endLongitude = 0;
        if (orderParams != null) {
            if (item != null) {
                String addressStr = item.getSnippet();
                addressStr = getAddressStr(addressStr);
                if (addressStr.equalsIgnoreCase("")) {
                    endAddress = item.getTitle();
                } else {
                    endAddress = item.getTitle() + "(" + addressStr + ")";
                }
                endLatitude = item.getLatLonPoint().getLatitude();
                endLongitude = item.getLatLonPoint().getLongitude();
            }
            orderParams.setDestination(endAddress);
            orderParams.setEndLatitude(endLatitude);
            orderParams.setEndLongitude(endLongitude);
        }
        return orderParams;
    }

    /**
     * 进行POI搜索
     */
    public static PoiSearch.Query doPoiSearch(@NonNull Context context, @NonNull String query,
                                              @Nullable String poiType, String cityCode,
                                              @Nullable LatLonPoint center,
                                              @NonNull PoiSearch.OnPoiSearchListener poiSearchListener) {

        // Restricts results to cityCode's city through setCityLimit. Results arrive asynchronously
        // through poiSearchListener, and the returned object is the same query the search runs
        // with.
        PoiSearch.Query POIquery = new PoiSearch.Query(query, poiType, cityCode);
        POIquery.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(context, POIquery);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
        return POIquery;
    }

    /**
     * 开始进行路径规划搜索
     *
     * @param routeSearch       路径规划对象
     * @param from              起点
     * @param to                终点
     * @param passPointList     途经点
     * @param searchRouteResult 路径规划结果回调
     */
    public static RouteSearch doRouteSearch(Context context, RouteSearch routeSearch,
                                            @NonNull LatLonPoint from, @NonNull LatLonPoint to,
                                            @Nullable List<LatLonPoint> passPointList, RouteSearch.OnRouteSearchListener searchRouteResult) {
        // A null context returns the given routeSearch unchanged, which may itself be null, and no
        // search starts.
        if (context == null) {
            return routeSearch;
        }
        if (routeSearch == null) {
            // A fresh RouteSearch is created when none is passed in; either way the listener is
            // set again on every call.
            routeSearch = new RouteSearch(context);
        }
        routeSearch.setRouteSearchListener(searchRouteResult);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                from, to);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 2, passPointList, null, "");
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        return routeSearch;
    }

    /**
     * Draws the first returned path with node icons hidden and a single-color line, then fits the
     * camera to it. With no paths, the passed overlay is returned untouched. Otherwise a new
     * overlay replaces it in the return value without being removed from the map, so the caller
     * must remove an old overlay before calling again.
     */
    public static RouteOverlay addRouteOverlay(AMap baseAMap, RouteOverlay routeOverlay,
                                               DriveRouteResult driveRouteResult) {
        if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() >= 1) {
            // 获取默认的那一条路线
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            routeOverlay = new RouteOverlay(
                    baseAMap,
                    drivePath,
                    driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos(),
                    null);
            routeOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
            routeOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
        }

        return routeOverlay;
    }

    /**
     * Creates the driver marker only when driverMarker is null. It places it at the default
     * location and heading, titles it with the driver's nickname and turns its info window off. An
     * existing marker is returned without being moved. Both defaultDriverLoc and orderDriver must
     * be non-null on that first call.
     */
    public static SmoothMoveMarker addDriverMarker(AMap baseAMap, SmoothMoveMarker driverMarker,
                                                   DriverLoc defaultDriverLoc, OrderDriver orderDriver) {
        if (driverMarker == null) {
            driverMarker = new SmoothMoveMarker(baseAMap);
            driverMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_kuaiche));
            driverMarker.setPosition(new LatLng(defaultDriverLoc.getLatitude(), defaultDriverLoc.getLongitude()));
            driverMarker.setRotate((float) defaultDriverLoc.getOrientation());
            if (driverMarker.getMarker() != null) {
                driverMarker.getMarker().setTitle(orderDriver.getNickName());
                driverMarker.getMarker().setInfoWindowEnable(false);
            }
        }
        return driverMarker;
    }

    /**
     * Merges a car list into the caller's marker list. A car whose id matches a marker's stored
     * object is only made visible again and keeps its old position; any other car gets a new
     * marker at its location. type selects the icon, and types other than 1, 2, 3, 4 and 8 leave
     * the descriptor null. Markers whose cars are missing from the list are neither hidden nor
     * removed here.
     */
    public static List<SmoothMoveMarker> addCarMarkers(Activity activity, AMap aMap, int type,
                                                       List<CarBean> carBeanList,
                                                       List<SmoothMoveMarker> smoothMoveMarkers) {
        if (aMap != null && carBeanList != null) {
            if (smoothMoveMarkers == null) {
                smoothMoveMarkers = new ArrayList<>();
            }
            for (CarBean carBean : carBeanList) {
                boolean isHaveMarker = false;
                for (int i = 0; i < smoothMoveMarkers.size(); i++) {
                    if (smoothMoveMarkers.get(i).getMarker().getObject() != null) {
                        // The stored object is cast to int, so only Integer ids set through
                        // setObject can match. The loop continues after a match.
                        int id = (int) smoothMoveMarkers.get(i).getMarker().getObject();
                        if (carBean.getId() == id) {
                            isHaveMarker = true;
                            if (!smoothMoveMarkers.get(i).getMarker().isVisible()) {
                                smoothMoveMarkers.get(i).getMarker().setVisible(true);
                            }
                        }
                    }
                }
                if (!isHaveMarker) {
                    LatLng carLatLng = new LatLng(carBean.getLatitude(), carBean.getLongitude());
                    BitmapDescriptor bitmapDescriptor = null;
                    switch (type) {
                        case 1:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhuanche);
                            break;
                        case 2:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_daijia);
                            break;
                        case 3:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi);
                            break;
                        case 4:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_kuaiche);
                            break;
                        case 8:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_kuaiche);
                            break;
                        default:
                            break;
                    }
                    SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);
                    smoothMoveMarker.setDescriptor(bitmapDescriptor);
                    List<LatLng> latLngList = new ArrayList<>();
                    latLngList.add(carLatLng);
                    smoothMoveMarker.setPosition(carLatLng);
                    // For type 2 the heading is pinned at 0 instead of taken from the car's
                    // orientation.
                    if (type != 2) {
                        smoothMoveMarker.setRotate((float) carBean.getOrientation());
                    } else {
                        smoothMoveMarker.getMarker().setRotateAngleNotUpdate(0f);
                    }
                    smoothMoveMarker.getMarker().setInfoWindowEnable(false);
                    // Storing the id lets later calls find this marker instead of adding a
                    // duplicate.
                    smoothMoveMarker.getMarker().setObject(carBean.getId());
                    smoothMoveMarkers.add(smoothMoveMarker);
                }
            }
        }
        return smoothMoveMarkers;
    }

    /**
     * Like addCarMarkers, but keyed by login id and driven by each car's trace. A matching marker
     * is shown and slides along the trace, or jumps when the trace has one point. A new marker is
     * built on the trace and started the same way, except that type 2 markers get the trace
     * without sliding and with heading 0. Types 5, 6 and 7 also get icons here.
     */
    public static List<SmoothMoveMarker> addCarMarkersV2(Activity activity, AMap aMap, int type,
                                                         List<CarV2Bean> carBeanList,
                                                         List<SmoothMoveMarker> smoothMoveMarkers) {
        if (aMap != null && carBeanList != null) {
            if (smoothMoveMarkers == null) {
                smoothMoveMarkers = new ArrayList<>();
            }
            for (CarV2Bean carBean : carBeanList) {
                boolean isHaveMarker = false;
                for (int i = 0; i < smoothMoveMarkers.size(); i++) {
                    SmoothMoveMarker smoothMoveMarker = smoothMoveMarkers.get(i);
                    if (smoothMoveMarker.getMarker().getObject() != null) {
                        int id = (int) smoothMoveMarker.getMarker().getObject();
                        if (carBean.getLoginId() == id) {
                            isHaveMarker = true;
                            if (!smoothMoveMarker.getMarker().isVisible()) {
                                smoothMoveMarker.getMarker().setVisible(true);
                            }
                            // A one-point trace cannot be slid along, so the marker is set to that
                            // point; a longer trace is replayed as a path over a total duration of
                            // 10.
                            List<LatLng> latLngList = carLatLngs2LatLngs(carBean.getTraceLatLngList());
                            if (latLngList.size() == 1) {
                                smoothMoveMarker.setPosition(latLngList.get(0));
                            } else {
                                smoothMoveMarker.setPoints(latLngList);
                            }
                            smoothMoveMarker.setTotalDuration(10);
                            smoothMoveMarker.startSmoothMove();
                        }
                    }
                }
                if (!isHaveMarker) {
                    // The car's trace must be non-empty, because its last point is read before the
                    // marker is built.
                    LatLng carLatLngNew = carLatLng2LatLng(carBean.getTraceLatLngList().get(carBean.getTraceLatLngList().size() - 1));
                    BitmapDescriptor bitmapDescriptor = null;
                    switch (type) {
                        case 1:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhuanche);
                            break;
                        case 2:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_daijia);
                            break;
                        case 3:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_taxi);
                            break;
                        case 4:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_kuaiche);
                            break;
                        case 5:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_kuaiche);
                            break;
                        case 6:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_zhuanxian);
                            break;
                        case 7:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_hkzhanxian);
                            break;
                        case 8:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_kuaiche);
                            break;
                        default:
                            break;
                    }
                    SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);
                    smoothMoveMarker.setDescriptor(bitmapDescriptor);
                    List<LatLng> latLngList = new ArrayList<>();
                    latLngList.add(carLatLngNew);
                    latLngList = carLatLngs2LatLngs(carBean.getTraceLatLngList());
                    if (latLngList.size() == 1) {
                        smoothMoveMarker.setPosition(latLngList.get(0));
                    } else {
                        smoothMoveMarker.setPoints(latLngList);
                    }
                    if (type != 2) {
                        // Only non-type-2 markers start sliding; a type 2 marker keeps its points
                        // unplayed and its heading fixed at 0.
                        smoothMoveMarker.setTotalDuration(10);
                        smoothMoveMarker.startSmoothMove();
                    } else {
                        smoothMoveMarker.getMarker().setRotateAngleNotUpdate(0f);
                    }
                    smoothMoveMarker.getMarker().setInfoWindowEnable(false);
                    smoothMoveMarker.getMarker().setObject(carBean.getLoginId());
                    smoothMoveMarkers.add(smoothMoveMarker);
                } else {
                    LogUtils.i("has");
                }
            }
        }
        return smoothMoveMarkers;
    }

    /**
     * Null or empty input gives an empty list rather than null, so callers can read size()
     * directly.
     */
    public static List<LatLng> carLatLngs2LatLngs(List<CarV2Bean.CarLatLng> carLatLngList) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        if (EmptyUtils.isNotEmpty(carLatLngList)) {
            for (CarV2Bean.CarLatLng carLatLng : carLatLngList) {
                latLngList.add(new LatLng(carLatLng.getLatitude(), carLatLng.getLongitude()));
            }
        }
        return latLngList;
    }

    public static LatLng carLatLng2LatLng(CarV2Bean.CarLatLng carLatLng) {
        if (carLatLng != null) {
            return new LatLng(carLatLng.getLatitude(), carLatLng.getLongitude());
        }
        return null;
    }

    /**
     * Unlike convert2LatLng, null input becomes (0, 0), so callers always receive a point.
     */
    public static LatLng pointToLatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            latLonPoint = new LatLonPoint(0, 0);
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Mirror of pointToLatLng; null also becomes (0, 0).
     */
    public static LatLonPoint LatLngToPoint(LatLng latLng) {
        if (latLng == null) {
            latLng = new LatLng(0, 0);
        }
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Shared duration for smoothMove: the translate animation length for bigType 2 and the total
     * slide duration for every other bigType.
     */
    private static final int TIME_SMOOTH_MARKER = 20;

    /**
     * Moves an existing car marker to carBean's position. For bigType 2 it jumps there through a
     * translate animation. For any other bigType, smoothMarkerMove searches a driving route from
     * the marker's current spot and slides along it. smoothMoveMarker must be non-null on the
     * bigType 2 path.
     */
    public static void smoothMove(Activity activity,int bigType, CarBean carBean,
                                  SmoothMoveMarker smoothMoveMarker) {
        if (bigType == 2) {
            LatLng carLatLngNew = new LatLng(carBean.getLatitude(), carBean.getLongitude());
            TranslateAnimation animation = new TranslateAnimation(carLatLngNew);
            animation.setDuration(TIME_SMOOTH_MARKER);
            smoothMoveMarker.getMarker().setAnimation(animation);
            smoothMoveMarker.getMarker().startAnimation();
        } else {
            smoothMarkerMove(activity, new LatLonPoint(carBean.getLatitude(), carBean.getLongitude()),
                    smoothMoveMarker,TIME_SMOOTH_MARKER);
        }
    }

    /**
     * Starts an asynchronous route search from the marker's current position to destination. When
     * the search returns, every step polyline of the first path is flattened into one point list
     * for the marker to slide along. Search failures are ignored, and the marker stays where it
     * is.
     */
    public static void smoothMarkerMove(Activity activity, LatLonPoint destination, final SmoothMoveMarker smoothMoveMarker,
                                        final int totalDuration) {
        if (smoothMoveMarker != null) {
            LatLonPoint start = new LatLonPoint(
                    smoothMoveMarker.getPosition().latitude, smoothMoveMarker.getPosition().longitude);
            final List<LatLng> latLngList = new ArrayList<>();
            doRouteSearch(activity, null, start, destination, null, new RouteSearchCallback() {
                @Override
                public void onRouteSearched(DriveRouteResult result, int errorCode) {
                    // The callback relies on the result holding at least one path.
                    DrivePath drivePath = result.getPaths().get(0);
                    for (int i = 0; i < drivePath.getSteps().size(); i++) {
                        DriveStep driveStep = drivePath.getSteps().get(i);
                        for (int j = 0; j < driveStep.getPolyline().size(); j++) {
                            LatLonPoint latLonPoint = driveStep.getPolyline().get(j);
                            latLngList.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        }
                    }
                    if (latLngList.size() > 0) {
                        if (latLngList.size() == 1) {
                            smoothMoveMarker.setPosition(latLngList.get(0));
                        } else {
                            smoothMoveMarker.setPoints(latLngList);
                        }
                        smoothMoveMarker.setTotalDuration(totalDuration);
                        smoothMoveMarker.startSmoothMove();
                    }
                }

                @Override
                public void onRouteSearchedFailure(int errorCode) {

                }
            });
        }
    }

    /**
     * The single order route line on the map, shared by all calls. addOrderPolyline swaps it, and
     * removeOrderPolyline removes and clears it so the next addOrderPolyline counts as a first
     * draw.
     */
    private static Polyline orderPolyline;

    public static void removeOrderPolyline() {
        if (orderPolyline != null) {
            orderPolyline.remove();
            orderPolyline = null;
        }
    }

    /**
     * Draws the route searched from the trip's end toward the car's position. On the first draw
     * (no line yet), the trip's start is added as a pass point and the camera is fitted to the
     * route. Later calls route directly and replace the old line without moving the camera. The
     * line is swapped only when the new search returns points, so a failed or empty search keeps
     * the previous line.
     */
    public static void addOrderPolyline(Activity activity, final AMap aMap, LatLonPoint latLonPointCar, OrderDriver orderDriver) {
        if (aMap != null && latLonPointCar != null &&
                orderDriver != null && orderDriver.getTrip() != null) {
            final List<LatLng> points = new ArrayList<>();
            List<LatLonPoint> passPointList = null;
            if (orderPolyline == null) {
                passPointList = new ArrayList<>();
                LatLonPoint reservationLatLonPoint = new LatLonPoint(
                        orderDriver.getTrip().getStartLatitude(),
                        orderDriver.getTrip().getStartLongitude()
                );
                passPointList.add(reservationLatLonPoint);
            }
            LatLonPoint start = new LatLonPoint(
                    orderDriver.getTrip().getEndLatitude(),
                    orderDriver.getTrip().getEndLongitude()
            );
            doRouteSearch(activity, null, start, latLonPointCar, passPointList, new RouteSearchCallback() {
                @Override
                public void onRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    for (int ii = 0; ii < drivePath.getSteps().size(); ii++) {
                        DriveStep driveStep = drivePath.getSteps().get(ii);
                        for (int j = 0; j < driveStep.getPolyline().size(); j++) {
                            LatLonPoint latLonPoint = driveStep.getPolyline().get(j);
                            points.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        }
                    }
                    if (points.size() > 0) {
                        // orderPolyline is checked again inside the callback, so the zoom depends
                        // on whether a line exists when the result arrives, not when the search
                        // was sent.
                        if (orderPolyline == null) {
                            AMapUtils.zoomToSpan(aMap, points);
                        } else {
                            orderPolyline.remove();
                            orderPolyline = null;
                        }
                        orderPolyline = AMapUtils.addPolylineInPlayGround(aMap, points);
                    }
                }

                @Override
                public void onRouteSearchedFailure(int errorCode) {

                }
            });
        }
    }

    /**
     * 用纹理贴图添加渐变的Polyline
     *
     * @param aMap     AMap
     * @param latLngs  List<LatLng>
     */
    private static Polyline addPolylineInPlayGround(AMap aMap, List<LatLng> latLngs) {
        List<Integer> colorValues = new ArrayList<>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        int[] colors = new int[]{Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0),
                Color.argb(255, 255, 0, 0)};
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.bg_polyline_custtexture);
        List<BitmapDescriptor> b_list = new ArrayList<>();
        b_list.add(bitmapDescriptor);
        List<Integer> bI_list = new ArrayList<Integer>();
        bI_list.add(0);
        bI_list.add(1);
        bI_list.add(2);
        Random random = new Random();
        for (int i = 0; i < latLngs.size(); i++) {
            colorValues.add(colors[random.nextInt(3)]);
            bitmapDescriptors.add(b_list.get(0));
        }
        // The line is drawn with the texture resource across every point, with gradient on and
        // width 18; the returned Polyline is what removeOrderPolyline later removes.
        return aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.bg_polyline_custtexture))   //设置使用纹理贴图
                .addAll(latLngs)
                .useGradient(true)
                .width(18f));
    }

    /**
     * Removes each car marker from the map and then empties the list itself, so later
     * addCarMarkers calls with the same list create fresh markers instead of matching old ids.
     */
    public static void clearCarMarkers(List<SmoothMoveMarker> carMarkers) {
        if (carMarkers != null) {
            for (int i = 0; i < carMarkers.size(); i++) {
                carMarkers.get(i).getMarker().remove();
            }
            carMarkers.clear();
        }
    }

    /**
     * Straight-line distance in metres, taken from the map library's own helper.
     */
    public static float calculateLineDistance(LatLng latLng1, LatLng latLng2) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    /**
     * Divides the distance by 300 and truncates, with a floor of 1: 950 m gives 3, and 120 m gives
     * 0, which is raised to 1. Callers only show results below 30, which with this formula means
     * distances under 9000 m.
     */
    private static int getDistanceTime(LatLng lastLatLng, LatLng curLatLng) {
        float distance = calculateLineDistance(lastLatLng, curLatLng);
        int time = (int) (distance / 300.0);
        if (time == 0) {
            time = time + 1;
        }
        return time;
    }

    /**
     * Runs two timed steps on the view's message queue. After 1000 ms it shows the info window if
     * hidden and starts the adapter animation. 2000 ms later it fills in a time from the first car
     * to the marker. No cars, a result of 30 or more, or any exception shows the adapter's error
     * for bigType instead.
     */
    public static void showLocationInfoMarkerWindow(final View view, final Marker locationInfoMarker,
                                                    final MainInfoWindowAdapter infoWindowAdapter,
                                                    final List<CarBean> carBeens, final int bigType) {
        if (view != null && locationInfoMarker != null && infoWindowAdapter != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!locationInfoMarker.isInfoWindowShown()) {
                        locationInfoMarker.showInfoWindow();
                    }
                    infoWindowAdapter.showAnim(true);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (carBeens != null && carBeens.size() > 0) {
                                try {
                                    LatLng latLng = new LatLng(carBeens.get(0).getLatitude(), carBeens.get(0).getLongitude());
                                    int duration = getDistanceTime(latLng, locationInfoMarker.getPosition());
                                    if (duration < 30 && duration >= 0) {
                                        infoWindowAdapter.showTime(duration + "");
                                    } else {
                                        infoWindowAdapter.showError(bigType);
                                    }
                                } catch (Exception e) {
                                    infoWindowAdapter.showError(bigType);
                                }
                            } else {
                                infoWindowAdapter.showError(bigType);
                            }
                        }
                    }, 2000);
                }
            }, 1000);
        }
    }

    /**
     * Same as showLocationInfoMarkerWindow but without the animation: the info window shows at
     * once, and the time or the error follows after 1000 ms.
     */
    public static void showLocationInfoMarkerWindowWithoutAnim(final View view, final Marker locationInfoMarker,
                                                               final MainInfoWindowAdapter infoWindowAdapter,
                                                               final List<CarBean> carBeanList, final int bigType) {
        if (view != null && locationInfoMarker != null && infoWindowAdapter != null) {
            if (!locationInfoMarker.isInfoWindowShown()) {
                locationInfoMarker.showInfoWindow();
            }
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (carBeanList != null && carBeanList.size() > 0) {
                        try {
                            LatLng latLng = new LatLng(carBeanList.get(0).getLatitude(), carBeanList.get(0).getLongitude());
                            int duration = getDistanceTime(latLng, locationInfoMarker.getPosition());
                            if (duration < 30 && duration >= 0) {
                                infoWindowAdapter.showTime(duration + "");
                            } else {
                                infoWindowAdapter.showError(bigType);
                            }
                        } catch (Exception e) {
                            infoWindowAdapter.showError(bigType);
                        }
                    } else {
                        infoWindowAdapter.showError(bigType);
                    }
                }
            }, 1000);
        }
    }

    /**
     * V2 variant that measures from the first trace point of the first car. A null or empty trace
     * throws inside the try and leads to the error display.
     */
    public static void showLocationInfoMarkerWindowWithoutAnimV2(final View view, final Marker locationInfoMarker,
                                                                 final MainInfoWindowAdapter infoWindowAdapter,
                                                                 final List<CarV2Bean> carBeanList, final int bigType) {
        if (view != null && locationInfoMarker != null && infoWindowAdapter != null) {
            if (!locationInfoMarker.isInfoWindowShown()) {
                locationInfoMarker.showInfoWindow();
            }
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (carBeanList != null && carBeanList.size() > 0) {
                        try {
                            LatLng latLng = carLatLng2LatLng(carBeanList.get(0).getTraceLatLngList().get(0));
                            int duration = getDistanceTime(latLng, locationInfoMarker.getPosition());
                            if (duration < 30 && duration >= 0) {
                                infoWindowAdapter.showTime(duration + "");
                            } else {
                                infoWindowAdapter.showError(bigType);
                            }
                        } catch (Exception e) {
                            infoWindowAdapter.showError(bigType);
                        }
                    } else {
                        infoWindowAdapter.showError(bigType);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Stores the fix as floats, which keep about seven significant digits, so a latitude of
     * 30.123456789 is read back near 30.12346. apply() writes asynchronously.
     */
    public static void saveLastLatLng(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            UserPrefs.get().edit()
                    .putFloat("lastLat", (float) aMapLocation.getLatitude())
                    .putFloat("lastLng", (float) aMapLocation.getLongitude()).apply();
        }
    }

    /**
     * Reads the stored fix with 0 as the default. A 0 in either coordinate is taken to mean
     * nothing was saved and yields null, and that includes a real fix at latitude or longitude
     * exactly 0.
     */
    public static LatLng getLastLatLng() {
        double lastLat = UserPrefs.get().getFloat("lastLat", 0);
        double lastLng = UserPrefs.get().getFloat("lastLng", 0);
        if (lastLat == 0 || lastLng == 0) {
            return null;
        }
        return new LatLng(lastLat, lastLng);
    }
}
