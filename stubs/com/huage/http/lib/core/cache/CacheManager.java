// Stand-in for the huage framework's com.huage.http.lib.core.cache.CacheManager (not served): holds
// the CacheConfig the application initialises it with.
package com.huage.http.lib.core.cache;

public class CacheManager {
    private static CacheManager instance;
    private CacheConfig config;

    public static synchronized CacheManager getInstance() {
        if (instance == null) instance = new CacheManager();
        return instance;
    }

    public void init(CacheConfig config) {
        this.config = config;
    }
}
