// Stand-in for the huage framework's DefaultResponseProcessor (not served): the response
// processor RequestConfig is given; it hands reply text on as it came.
package com.huage.http.lib.core.request.processor;

public class DefaultResponseProcessor {

    public String process(String response) {
        return response;
    }
}
