/*
 * Turns a driving path from a route search into map overlays: one polyline running from the start
 * point through every step's points to the end point, a titled marker at each end, and optionally
 * plain markers at the through points. addToMap clears its own earlier overlays first, so it can
 * be called again after changing the flags. removeFromMap takes the overlays off, and zoomToSpan
 * frames start and end. The two setters affect only the next addToMap.
 */
package com.quaralix.diandian.h;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving path on the map: a line through every step, and a marker at each end.
 */
public class RouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Read only by addToMap; when false the through-point markers are left out, but the start and
     * end markers are always drawn.
     */
    private boolean nodeIconVisible = true;
    /**
     * Chooses between the two line colours in addToMap; true picks the first one.
     */
    private boolean colorfulline = true;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public RouteOverlay(AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorfulline) {
        this.colorfulline = colorfulline;
    }

    public void addToMap() {
        // Drops the overlays of an earlier call first, so repeated calls don't stack duplicate
        // lines and markers.
        removeFromMap();
        PolylineOptions options = new PolylineOptions().add(start);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(toLatLng(point));
            }
        }
        options.add(end);
        polyline = aMap.addPolyline(options.width(18).color(colorfulline ? 0xFF6DB74D : 0xFF537EDC));
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).title("终点")));
        // A null through-point list simply means no extra markers.
        if (nodeIconVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        // The bounds come from start and end only, not from the step points; 100 is the padding
        // passed to newLatLngBounds.
        LatLngBounds bounds = LatLngBounds.builder().include(start).include(end).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
