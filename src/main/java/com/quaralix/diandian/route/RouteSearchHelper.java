/*
 * Acts as an AMap RouteSearch listener. When a driving search finishes, onDriveRouteSearched picks
 * the first path and passes it to whichever DrivePathListener was set last. The bus, walk and ride
 * callbacks do nothing, so only driving searches produce a result. The listener must be set before
 * the search answers, or that result is dropped.
 */
package com.quaralix.diandian.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Hands the first path of a driving route to the DrivePathListener, or null when the search
 * found none.
 */
public class RouteSearchHelper implements RouteSearch.OnRouteSearchListener {
    private final AMap aMap;
    private final Context context;
    private DrivePathListener drivePathListener;

    public interface DrivePathListener {
        void onDrivePath(DrivePath drivePath);
    }

    public RouteSearchHelper(AMap aMap, Context context) {
        this.aMap = aMap;
        this.context = context;
    }

    public void setDrivePathListener(DrivePathListener drivePathListener) {
        this.drivePathListener = drivePathListener;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        DrivePath path = null;
        // A failing code, a null result or an empty path list all leave path null, so the listener
        // is called every time and must handle null.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null
                && result.getPaths() != null && result.getPaths().size() > 0) {
            path = result.getPaths().get(0);
        }
        if (drivePathListener != null) {
            drivePathListener.onDrivePath(path);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }
}
