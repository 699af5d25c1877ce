// Stand-in for the AMap 3D map SDK's MapView (not served): a plain FrameLayout holding an AMap
// (no map is drawn). It passes drags of the map to its AMap, moves the camera to a tapped marker
// and shows its info window, shows the info window view at its marker, and keeps the camera across
// onSaveInstanceState/onCreate. The map counts as loaded just after onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "com.amap.api.maps.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.amap.api.maps.MapView.longitude";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMap map;
    private View infoWindowView;
    private Marker infoWindowMarker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        final AMap amap = getMap();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            amap.restoreCamera(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                            savedInstanceState.getDouble(KEY_LONGITUDE)),
                    savedInstanceState.getFloat(KEY_ZOOM), 0f, 0f));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                amap.loaded();
            }
        });
    }

    /**
     * onResume and onPause are empty in this stub, while in the AMap SDK they resume and pause the
     * map's drawing and must be called from the host's matching lifecycle methods.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            CameraPosition camera = getMap().getCameraPosition();
            outState.putDouble(KEY_LATITUDE, camera.target.latitude);
            outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
            outState.putFloat(KEY_ZOOM, camera.zoom);
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        removeInfoWindow();
        if (map != null) {
            map.destroyed();
        }
    }

    /**
     * Only one-finger drags and taps are handled in this stub, and other pointers fall through to
     * the FrameLayout; the AMap SDK's map view also zooms on pinch and double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap amap = getMap();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    amap.dragBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    amap.dragEnded();
                } else {
                    float slop = 24 * getResources().getDisplayMetrics().density;
                    Marker marker = amap.markerAt(event.getX(), event.getY(), slop);
                    if (marker != null) {
                        amap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                        marker.showInfoWindow();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    amap.dragEnded();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInfoWindow();
    }

    /** Shows the view (or the marker's title and snippet when null) above the marker. */
    void showInfoWindow(final Marker marker, View view) {
        removeInfoWindow();
        if (view == null) {
            TextView text = new TextView(getContext());
            String snippet = marker.getSnippet();
            text.setText(marker.getTitle() == null ? snippet
                    : snippet == null || snippet.isEmpty() ? marker.getTitle()
                    : marker.getTitle() + "\n" + snippet);
            view = text;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowView = view;
        infoWindowMarker = marker;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        placeInfoWindow();
    }

    void removeInfoWindow() {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
            infoWindowMarker = null;
        }
    }

    /** Puts the info window's bottom middle on its marker's point. */
    void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker == null
                || infoWindowMarker.getPosition() == null) {
            return;
        }
        Point p = getMap().getProjection().toScreenLocation(infoWindowMarker.getPosition());
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(unspecified, unspecified);
        infoWindowView.setTranslationX(p.x - infoWindowView.getMeasuredWidth() / 2f);
        infoWindowView.setTranslationY(p.y - infoWindowView.getMeasuredHeight());
    }
}
