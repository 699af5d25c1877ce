// Stand-in for the huage framework's com.huage.http.lib.core.cache.CacheConfig (not served): the
// cache settings the application starts CacheManager with.
package com.huage.http.lib.core.cache;

import android.content.Context;

import java.io.File;

public class CacheConfig {
    private final Context context;
    private final File cacheDir;
    private final int threadPriority;
    private final int threadPoolCoreSize;

    private CacheConfig(Builder builder) {
        context = builder.context;
        cacheDir = builder.cacheDir;
        threadPriority = builder.threadPriority;
        threadPoolCoreSize = builder.threadPoolCoreSize;
    }

    public Context getContext() {
        return context;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public int getThreadPriority() {
        return threadPriority;
    }

    public int getThreadPoolCoreSize() {
        return threadPoolCoreSize;
    }

    public static class Builder {
        private final Context context;
        private File cacheDir;
        private int threadPriority = Thread.NORM_PRIORITY;
        private int threadPoolCoreSize = 3;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.cacheDir = this.context.getCacheDir();
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setThreadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public Builder setThreadPoolCoreSize(int threadPoolCoreSize) {
            this.threadPoolCoreSize = threadPoolCoreSize;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
