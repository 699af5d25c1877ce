// Stand-in for the AMap 3D map SDK's marker Animation (not served): how long a marker animation
// runs and how its progress is eased.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    private long duration = 250;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Null for linear progress. */
    public Interpolator getInterpolator() {
        return interpolator;
    }
}
