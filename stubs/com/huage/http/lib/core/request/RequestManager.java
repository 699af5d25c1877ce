// Stand-in for the huage framework's com.huage.http.lib.core.request.RequestManager (not served):
// holds the RequestConfig the application initialises it with.
package com.huage.http.lib.core.request;

public class RequestManager {
    private static RequestManager instance;
    private RequestConfig config;

    public static synchronized RequestManager getInstance() {
        if (instance == null) instance = new RequestManager();
        return instance;
    }

    public void init(RequestConfig config) {
        this.config = config;
    }
}
