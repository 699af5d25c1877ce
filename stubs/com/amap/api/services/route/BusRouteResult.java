// Stand-in for the AMap search SDK's BusRouteResult (not served): the bus-route answer type, which the
// app only names in its listeners (no bus routes are searched).
package com.amap.api.services.route;

public class BusRouteResult {
}
