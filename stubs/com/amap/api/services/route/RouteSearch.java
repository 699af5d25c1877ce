// Stand-in for the AMap search SDK's RouteSearch (not served): driving routes worked out here
// instead of on AMap's server. The one path runs start -> passed-by points -> target in one step
// whose polyline is those points; its distance is the great-circle length of that line times 1.3
// (a road factor), its duration that distance at 10 m/s in seconds. The answer comes
// asynchronously on the main thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AMap's RouteSearch also has bus, walk and ride searches and synchronous calls; only the
 * asynchronous drive search exists here.
 */
public class RouteSearch {

    private static final double ROAD_FACTOR = 1.3;
    private static final double SPEED_METRES_PER_SECOND = 10;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * avoidpolygons and avoidRoad are dropped and cannot be read back, whereas AMap's
         * DriveRouteQuery keeps both and routes around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener target = listener;
                if (target == null) {
                    return;
                }
                if (query == null || query.getFromAndTo() == null
                        || query.getFromAndTo().getFrom() == null
                        || query.getFromAndTo().getTo() == null) {
                    target.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                target.onDriveRouteSearched(drive(query), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * The mode is never read, so every driving strategy gives the same single-step path; AMap
     * returns paths that follow real roads and the chosen strategy.
     */
    private static DriveRouteResult drive(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        List<LatLonPoint> line = new ArrayList<>();
        line.add(copy(from));
        if (query.getPassedByPoints() != null) {
            for (LatLonPoint point : query.getPassedByPoints()) {
                if (point != null) {
                    line.add(copy(point));
                }
            }
        }
        line.add(copy(to));

        double straight = 0;
        for (int i = 1; i < line.size(); i++) {
            LatLonPoint a = line.get(i - 1);
            LatLonPoint b = line.get(i);
            straight += StandInPlaces.distance(a.getLatitude(), a.getLongitude(),
                    b.getLatitude(), b.getLongitude());
        }
        float distance = (float) (straight * ROAD_FACTOR);
        long duration = Math.round(distance / SPEED_METRES_PER_SECOND);
        DriveStep step = new DriveStep(line, distance, duration);
        DrivePath path = new DrivePath(distance, duration, Collections.singletonList(step));
        return new DriveRouteResult(query, Collections.singletonList(path), copy(from), copy(to));
    }

    private static LatLonPoint copy(LatLonPoint point) {
        return new LatLonPoint(point.getLatitude(), point.getLongitude());
    }
}
