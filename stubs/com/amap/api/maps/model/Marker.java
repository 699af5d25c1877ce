// Stand-in for the AMap 3D map SDK's Marker (not served): a point marker on the map, made by
// AMap.addMarker. A marker set by pixels stays on that screen point while the map moves, so its
// position is whatever point of the map is under it. Only one marker's info window is shown at a
// time; the map's InfoWindowAdapter makes its view. Animations step on the main thread about every
// 16 ms by the uptime clock.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {

    private final AMap map;
    private LatLng position;
    private Point pixel;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private String title;
    private final String snippet;
    private float zIndex;
    private boolean visible = true;
    private float rotateAngle;
    private Object object;
    private boolean infoWindowEnable = true;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable animationStep;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        if (pixel != null) {
            return map.getProjection().fromScreenLocation(pixel);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
    }

    /** Pins the marker to a screen point of the map view. */
    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    /** Degrees, counter-clockwise from north. */
    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = ((rotateAngle % 360f) + 360f) % 360f;
    }

    /** Sets the angle without redrawing at once (the stand-in draws nothing, so as setRotateAngle). */
    public void setRotateAngleNotUpdate(float rotateAngle) {
        setRotateAngle(rotateAngle);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        if (!removed && visible && infoWindowEnable && map.showInfoWindow(this)) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            map.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set last on the main thread; false when there is none to run. */
    public boolean startAnimation() {
        // A set animation of any other kind makes this return false in this stub, while the AMap
        // SDK also runs its alpha, scale, rotate and set animations on a marker.
        if (removed || !(animation instanceof TranslateAnimation)) {
            return false;
        }
        final LatLng from = getPosition();
        final LatLng to = ((TranslateAnimation) animation).getTarget();
        if (from == null || to == null) {
            return false;
        }
        stopAnimation();
        final long start = SystemClock.uptimeMillis();
        final long duration = Math.max(0, animation.getDuration());
        final Interpolator interpolator = animation.getInterpolator();
        animationStep = new Runnable() {
            @Override
            public void run() {
                if (removed || animationStep != this) {
                    return;
                }
                float t = duration == 0 ? 1f
                        : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                float f = interpolator != null ? interpolator.getInterpolation(t) : t;
                LatLng now = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                        from.longitude + (to.longitude - from.longitude) * f);
                if (pixel != null) {
                    pixel = map.getProjection().toScreenLocation(now);
                } else {
                    position = now;
                }
                if (t < 1f) {
                    mainHandler.postDelayed(this, 16);
                } else {
                    animationStep = null;
                }
            }
        };
        mainHandler.post(animationStep);
        return true;
    }

    private void stopAnimation() {
        if (animationStep != null) {
            mainHandler.removeCallbacks(animationStep);
            animationStep = null;
        }
    }

    /** Takes the marker off the map. */
    public void remove() {
        hideInfoWindow();
        removed = true;
        stopAnimation();
    }

    /** Takes the marker off the map and lets go of its image. */
    public void destroy() {
        remove();
        icon = null;
    }

    /** Whether remove(), destroy() or the map's clear() took the marker off the map. */
    public boolean isRemoved() {
        return removed;
    }
}
