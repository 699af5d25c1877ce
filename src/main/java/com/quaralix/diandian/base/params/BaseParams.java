/*
 * Turns any params subclass into a flat map of strings for the form POST by letting fastjson
 * serialize the object.
 */
package com.quaralix.diandian.base.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the request params. Each property is sent under its JSONField name.
 */
public class BaseParams {

    /**
     * Not serialized itself: fastjson would otherwise read it as a property and call it again
     * from inside toJSON.
     */
    @JSONField(serialize = false)
    public Map<String, String> getMapParams() {
        Map<String, String> params = new HashMap<>();
        // toJSON reads the object's properties. Null values are dropped below and the rest go
        // through String.valueOf, so page 2 is sent as "2".
        JSONObject object = (JSONObject) JSON.toJSON(this);
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
