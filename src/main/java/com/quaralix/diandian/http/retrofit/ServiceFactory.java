/*
 * Enum singleton that delegates to ApiService.ApiServiceFactory, so it yields the same service as
 * the other access points.
 */
package com.quaralix.diandian.http.retrofit;

/**
 * Hands out the app's ApiService, the one built by ApiService.ApiServiceFactory.
 */
public enum ServiceFactory {
    INSTANCE;

    public ApiService getDianDianServer() {
        return ApiService.ApiServiceFactory.getDianDianServer();
    }
}
