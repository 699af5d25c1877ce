// Stand-in for the huage framework's com.huage.http.lib.core.cache.CacheConfig (not served): the
// cache settings the application starts CacheManager with; nothing reads them, so they are not
// kept.
package com.huage.http.lib.core.cache;

import android.content.Context;

import java.io.File;

public class CacheConfig {

    private CacheConfig() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setCacheDir(File cacheDir) {
            return this;
        }

        public Builder setThreadPriority(int threadPriority) {
            return this;
        }

        public Builder setThreadPoolCoreSize(int threadPoolCoreSize) {
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig();
        }
    }
}
