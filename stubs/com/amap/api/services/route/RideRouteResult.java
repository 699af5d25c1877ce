// Stand-in for the AMap search SDK's RideRouteResult (not served): the ride-route answer type, which the
// app only names in its listeners (no ride routes are searched).
package com.amap.api.services.route;

public class RideRouteResult {
}
