/*
 * Reuses the airport screen's order parameters unchanged and adds only getMapParams, which returns
 * the same map as the inherited getParams.
 */
package com.quaralix.diandian.main.params;

import com.quaralix.diandian.hangkong.bean.OrderMapParams;

import java.util.Map;

/**
 * The order being put together on the main screen. Same fields and keys as OrderMapParams (the
 * airport screen's); only getMapParams is added, the name the main screen's model uses.
 */
public class OrderParams extends OrderMapParams {

    /**
     * The request map, each ParamName key with its value; null values are left out.
     */
    public Map<String, String> getMapParams() {
        return getParams();
    }
}
