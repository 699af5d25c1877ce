/*
 * Static access point to the shared ApiService; Holder only delegates to
 * ApiService.ApiServiceFactory, so it returns whatever instance that factory hands out.
 */
package com.quaralix.diandian.http.retrofit;

/**
 * Hands out the app's ApiService, the one built by ApiService.ApiServiceFactory, through Holder.
 */
public final class ApiServiceFactory {

    private ApiServiceFactory() {
    }

    public static final class Holder {

        private Holder() {
        }

        public static ApiService getDianDianServer() {
            return ApiService.ApiServiceFactory.getDianDianServer();
        }
    }
}
