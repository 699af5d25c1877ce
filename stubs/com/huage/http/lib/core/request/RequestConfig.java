// Stand-in for the huage framework's com.huage.http.lib.core.request.RequestConfig (not served):
// the request pool settings the application starts RequestManager with.
package com.huage.http.lib.core.request;

import android.content.Context;

import com.huage.http.lib.core.request.processor.DefaultResponseProcessor;

public class RequestConfig {
    private final Context context;
    private final DefaultResponseProcessor responseProcessor;
    private final int threadPoolSize;
    private final int threadPriority;

    private RequestConfig(Builder builder) {
        context = builder.context;
        responseProcessor = builder.responseProcessor;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
    }

    public Context getContext() {
        return context;
    }

    public DefaultResponseProcessor getResponseProcessor() {
        return responseProcessor;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public int getThreadPriority() {
        return threadPriority;
    }

    public static class Builder {
        private final Context context;
        private DefaultResponseProcessor responseProcessor = new DefaultResponseProcessor();
        private int threadPoolSize = 3;
        private int threadPriority = Thread.NORM_PRIORITY;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setResponseProcessor(DefaultResponseProcessor responseProcessor) {
            this.responseProcessor = responseProcessor;
            return this;
        }

        public Builder setThreadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder setThreadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
