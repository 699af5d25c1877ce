// Stand-in for the AMap search SDK's WalkRouteResult (not served): the walk-route answer type, which the
// app only names in its listeners (no walk routes are searched).
package com.amap.api.services.route;

public class WalkRouteResult {
}
