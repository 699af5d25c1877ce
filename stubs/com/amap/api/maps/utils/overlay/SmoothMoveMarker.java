// Stand-in for the AMap 3D map SDK's SmoothMoveMarker (not served): a marker that glides along a
// list of points at an even speed over a total time, turned to face the way it goes. Its marker
// is added to the map at the first setPosition or setPoints, and steps on the main thread about
// every 16 ms by the uptime clock. Rotations are compass bearings
// (clockwise from north); the marker's own angle is counter-clockwise, so it gets 360 - bearing.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    private final AMap map;
    private Marker marker;
    private BitmapDescriptor descriptor;
    private Float rotate;
    private final List<LatLng> points = new ArrayList<>();
    private long totalDurationMs = 10000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable moveStep;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /** Stops any move and puts the marker on the point. */
    public void setPosition(LatLng position) {
        if (position == null) {
            return;
        }
        stopMove();
        points.clear();
        points.add(position);
        placeMarker(position);
    }

    /** Stops any move, takes the points to move along and puts the marker on the first. */
    public void setPoints(List<LatLng> newPoints) {
        stopMove();
        points.clear();
        if (newPoints != null) {
            for (LatLng point : newPoints) {
                if (point != null) {
                    points.add(point);
                }
            }
        }
        if (!points.isEmpty()) {
            placeMarker(points.get(0));
        }
    }

    /** Seconds the whole move takes. */
    public void setTotalDuration(int seconds) {
        this.totalDurationMs = Math.max(0, seconds) * 1000L;
    }

    /** Compass bearing of the marker, in degrees. */
    public void setRotate(float bearing) {
        this.rotate = bearing;
        if (marker != null) {
            marker.setRotateAngle(360f - bearing);
        }
    }

    /** Moves the marker along the points, on the main thread. */
    public void startSmoothMove() {
        stopMove();
        if (marker == null || points.size() < 2) {
            return;
        }
        final List<LatLng> path = new ArrayList<>(points);
        final double[] toPoint = new double[path.size()];
        for (int i = 1; i < path.size(); i++) {
            toPoint[i] = toPoint[i - 1] + distance(path.get(i - 1), path.get(i));
        }
        final double total = toPoint[path.size() - 1];
        if (total <= 0 || totalDurationMs <= 0) {
            marker.setPosition(path.get(path.size() - 1));
            return;
        }
        final long start = SystemClock.uptimeMillis();
        final long duration = totalDurationMs;
        moveStep = new Runnable() {
            @Override
            public void run() {
                if (moveStep != this || marker == null || marker.isRemoved()) {
                    return;
                }
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                double travelled = t * total;
                int i = 1;
                while (i < path.size() - 1 && toPoint[i] < travelled) {
                    i++;
                }
                LatLng from = path.get(i - 1);
                LatLng to = path.get(i);
                double leg = toPoint[i] - toPoint[i - 1];
                double f = leg > 0 ? Math.min(1, (travelled - toPoint[i - 1]) / leg) : 1;
                marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                        from.longitude + (to.longitude - from.longitude) * f));
                if (leg > 0) {
                    marker.setRotateAngle(360f - bearing(from, to));
                }
                if (t < 1f) {
                    mainHandler.postDelayed(this, 16);
                } else {
                    moveStep = null;
                }
            }
        };
        mainHandler.post(moveStep);
    }

    public void stopMove() {
        if (moveStep != null) {
            mainHandler.removeCallbacks(moveStep);
            moveStep = null;
        }
    }

    /** The marker, or null before the first setPosition or setPoints. */
    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker != null ? marker.getPosition() : null;
    }

    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    /** Stops the move and takes the marker off the map. */
    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.destroy();
            marker = null;
        }
    }

    private void placeMarker(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).icon(descriptor)
                    .anchor(0.5f, 0.5f));
            if (rotate != null) {
                marker.setRotateAngle(360f - rotate);
            }
        } else {
            marker.setPosition(position);
        }
    }

    private static double distance(LatLng a, LatLng b) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(a, b);
    }

    /** Compass bearing from a to b, in degrees. */
    private static float bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
