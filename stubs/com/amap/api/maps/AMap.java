// Stand-in for the AMap 3D map SDK's AMap (not served): the map behind a MapView, kept in memory
// (no tiles are drawn). It holds the camera, markers, lines, texts, info window, UI settings
// and listeners. A camera change takes effect at once; the
// OnCameraChangeListener (onCameraChange, then onCameraChangeFinish) and a CancelableCallback
// hear of it just after, on the main thread (a change overtaken by a newer one before then gets
// onCameraChange and onCancel only). Drags and marker taps come from the MapView.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int cameraChangeCount;

    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * There is no animation here: the camera has its new position before this returns. In AMap,
     * getCameraPosition moves step by step while the animation runs.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * durationMs is ignored and the camera jumps at once. The AMap SDK animates over that time and
     * tells the listener and callback only when the animation ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        if (update == null) {
            return;
        }
        camera = update.apply(camera, viewWidth(), viewHeight());
        mapView.placeInfoWindow();
        final CameraPosition position = camera;
        final int change = ++cameraChangeCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
                if (change != cameraChangeCount) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return;
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /** A drag on the view moves the camera by these pixels. */
    void dragBy(float dx, float dy) {
        LatLng target = projection.fromScreenLocation(new android.graphics.Point(
                Math.round(viewWidth() / 2f + dx), Math.round(viewHeight() / 2f + dy)));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        cameraChangeCount++;
        mapView.placeInfoWindow();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** The drag on the view ended. */
    void dragEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    int viewWidth() {
        if (mapView.getWidth() > 0) {
            return mapView.getWidth();
        }
        int width = mapView.getResources().getDisplayMetrics().widthPixels;
        return width > 0 ? width : DEFAULT_WIDTH;
    }

    int viewHeight() {
        if (mapView.getHeight() > 0) {
            return mapView.getHeight();
        }
        int height = mapView.getResources().getDisplayMetrics().heightPixels;
        return height > 0 ? height : DEFAULT_HEIGHT;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        prune();
        Marker marker = new Marker(this, options != null ? options : new MarkerOptions());
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        prune();
        Polyline polyline = new Polyline(options != null ? options : new PolylineOptions());
        polylines.add(polyline);
        return polyline;
    }

    public Text addText(TextOptions options) {
        prune();
        // The options are ignored: the text gets no content, position or style, whereas AMap draws
        // the text its TextOptions describe.
        Text text = new Text();
        texts.add(text);
        return text;
    }

    /** The visible markers whose position is inside the view. */
    public List<Marker> getMapScreenMarkers() {
        prune();
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (marker.isVisible() && position != null) {
                android.graphics.Point p = projection.toScreenLocation(position);
                if (p.x >= 0 && p.y >= 0 && p.x <= viewWidth() && p.y <= viewHeight()) {
                    onScreen.add(marker);
                }
            }
        }
        return onScreen;
    }

    /** Removes all markers, lines and texts. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Text text : texts) {
            text.remove();
        }
        markers.clear();
        polylines.clear();
        texts.clear();
    }

    private void prune() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
        for (int i = polylines.size() - 1; i >= 0; i--) {
            if (polylines.get(i).isRemoved()) {
                polylines.remove(i);
            }
        }
        for (int i = texts.size() - 1; i >= 0; i--) {
            if (texts.get(i).isRemoved()) {
                texts.remove(i);
            }
        }
    }

    // ---- info window ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Called by Marker.showInfoWindow: shows the marker's info window (hiding any other), made by
     * the InfoWindowAdapter, or from the title and snippet without one. False when there is
     * nothing to show.
     */
    public boolean showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null && isEmpty(marker.getTitle()) && isEmpty(marker.getSnippet())) {
            return false;
        }
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        infoWindowMarker = marker;
        mapView.showInfoWindow(marker, view);
        return true;
    }

    /** Called by Marker.hideInfoWindow: takes the marker's info window off the view. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            mapView.removeInfoWindow();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- taps ----

    /** The top visible marker within the distance (pixels) of the screen point, or null. */
    Marker markerAt(float x, float y, float slop) {
        prune();
        Marker found = null;
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (!marker.isVisible() || position == null) {
                continue;
            }
            android.graphics.Point p = projection.toScreenLocation(position);
            // A tap counts when it lands within slop pixels of the marker's anchor point, not of
            // its drawn icon as AMap hit-tests.
            if (Math.hypot(p.x - x, p.y - y) <= slop
                    && (found == null || marker.getZIndex() >= found.getZIndex())) {
                found = marker;
            }
        }
        return found;
    }

    // ---- listeners and settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** The listener hears once, when the map has loaded (just after MapView.onCreate). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void destroyed() {
        clear();
        cameraChangeCount++;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
