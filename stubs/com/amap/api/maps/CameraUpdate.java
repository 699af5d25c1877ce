// Stand-in for the AMap 3D map SDK's CameraUpdate (not served): a change of the map camera, made
// by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, for a view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            if (bounds.southwest == null || bounds.northeast == null) {
                return current;
            }
            return fit(current, width, height);
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? clampZoom(zoom) : current.zoom, current.tilt, current.bearing);
    }

    private CameraPosition fit(CameraPosition current, int width, int height) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double spanX = Math.abs(Projection.worldX(ne.longitude, 0) - Projection.worldX(sw.longitude, 0));
        double spanY = Math.abs(Projection.worldY(ne.latitude, 0) - Projection.worldY(sw.latitude, 0));
        double roomX = Math.max(1, width - 2 * padding);
        double roomY = Math.max(1, height - 2 * padding);
        double fitZoom = MAX_ZOOM;
        if (spanX > 0) {
            fitZoom = Math.min(fitZoom, Math.log(roomX / spanX) / Math.log(2));
        }
        if (spanY > 0) {
            fitZoom = Math.min(fitZoom, Math.log(roomY / spanY) / Math.log(2));
        }
        double middleY = (Projection.worldY(ne.latitude, 0) + Projection.worldY(sw.latitude, 0)) / 2;
        LatLng center = new LatLng(Projection.latitudeOf(middleY, 0),
                (sw.longitude + ne.longitude) / 2);
        return new CameraPosition(center, clampZoom((float) fitZoom), current.tilt, current.bearing);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
