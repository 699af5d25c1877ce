// Stand-in for the AMap search SDK's GeocodeResult (not served): the forward-geocode answer type,
// which the app only names in its listener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
