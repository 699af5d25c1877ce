// Stand-in for the huage framework's com.huage.http.lib.core.request.RequestConfig (not served):
// the request pool settings the application starts RequestManager with; nothing reads them, so
// they are not kept.
package com.huage.http.lib.core.request;

import android.content.Context;

import com.huage.http.lib.core.request.processor.DefaultResponseProcessor;

public class RequestConfig {

    private RequestConfig() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setResponseProcessor(DefaultResponseProcessor responseProcessor) {
            return this;
        }

        public Builder setThreadPoolSize(int threadPoolSize) {
            return this;
        }

        public Builder setThreadPriority(int threadPriority) {
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig();
        }
    }
}
