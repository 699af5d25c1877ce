// Stand-in for the AMap 3D map SDK's Projection (not served): converts between map points and
// pixels of the map view, in Web Mercator with 256-pixel tiles, the camera target at the middle
// of the view (tilt and bearing are taken as 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double x = worldX(point.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = worldY(point.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + x),
                (int) Math.round(map.viewHeight() / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double x = worldX(camera.target.longitude, camera.zoom) + point.x - map.viewWidth() / 2.0;
        double y = worldY(camera.target.latitude, camera.zoom) + point.y - map.viewHeight() / 2.0;
        return new LatLng(latitudeOf(y, camera.zoom), longitudeOf(x, camera.zoom));
    }

    static double worldSize(double zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double longitudeOf(double x, double zoom) {
        return x / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitudeOf(double y, double zoom) {
        double n = Math.PI * (1 - 2 * y / worldSize(zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
