/*
 * Adapts the map route-search listener so callers handle only driving results. A search counts as
 * found only with the success code, a non-null result and at least one path; every other outcome
 * goes to the failure hook with the raw code. Subclasses supply both hooks, and the bus, walk and
 * ride callbacks do nothing.
 */
package com.quaralix.diandian.e;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Hands a driving route that came back with paths to onRouteSearched, and anything else to
 * onRouteSearchedFailure. Bus, walk and ride results are not asked for.
 */
public abstract class RouteSearchCallback implements RouteSearch.OnRouteSearchListener {

    public abstract void onRouteSearched(DriveRouteResult result, int errorCode);

    public abstract void onRouteSearchedFailure(int errorCode);

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // A success code alone is not enough, because an empty path list also counts as failure,
        // so onRouteSearched never receives a result without a first path.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null
                && result.getPaths() != null && result.getPaths().size() > 0) {
            onRouteSearched(result, errorCode);
        } else {
            onRouteSearchedFailure(errorCode);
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
