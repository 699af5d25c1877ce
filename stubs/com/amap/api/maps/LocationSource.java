// Stand-in for the AMap 3D map SDK's LocationSource (not served): what feeds the map's
// my-location layer; the map activates it when that layer is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
