/*
 * Turns a raw JSON response string into typed objects with fastjson. getObj binds the whole body
 * to one class. getHttpResult and getHttpListResult first bind the body to RetrofitResult, then
 * replace its data with the "data" field parsed as one clazz object or as a list of them. A null
 * string gives null, and any exception during parsing is printed and gives null.
 */
package com.quaralix.diandian.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.huage.utils.LogUtils;

import java.util.List;

/**
 * -------------------------------------decs----------------------------------------
 * retrofit http返回数据解析
 * -------------------------------------decs----------------------------------------
 */
public class HttpResultUtils {

    public static <T> T getObj(String responseStr, Class<T> clazz) {
        T obj = null;
        if (responseStr != null) {
            try {
                JSONObject data = JSON.parseObject(responseStr);
                // The body is parsed into a JSONObject, serialized back to text and only then
                // bound to clazz.
                obj = JSON.parseObject(data.toJSONString(), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public static <T> RetrofitResult getHttpResult(String responseStr, Class<T> clazz) {
        RetrofitResult httpResult = null;
        if (responseStr != null) {
            try {
                JSONObject result = JSON.parseObject(responseStr);
                httpResult = JSON.parseObject(result.toJSONString(), RetrofitResult.class);
                // data is rebound only when the key is present, its value is non-null and a target
                // class is given; otherwise httpResult keeps whatever the first parse set.
                if (result.containsKey("data") && result.get("data") != null && clazz != null) {
                    Object jsonObj = result.get("data");
                    JSONObject data = JSON.parseObject(jsonObj.toString());
                    T obj = JSON.parseObject(data.toJSONString(), clazz);
                    httpResult.setData(obj);
                    LogUtils.i("222" + httpResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure after the first parse discards the half-filled result, so callers get
                // null rather than a RetrofitResult without converted data.
                httpResult = null;
            }
        }
        return httpResult;
    }

    public static <T> RetrofitResult getHttpListResult(String responseStr, Class<T> clazz) {
        RetrofitResult httpResult = null;
        if (responseStr != null) {
            try {
                JSONObject result = JSON.parseObject(responseStr);
                httpResult = JSON.parseObject(result.toJSONString(), RetrofitResult.class);
                if (result.containsKey("data") && result.get("data") != null && clazz != null) {
                    String jsonObj = result.getString("data");
                    // Here data is read as text and parsed as a JSON array, so each element
                    // becomes one clazz instance in the list.
                    List<T> objList = JSON.parseArray(jsonObj, clazz);
                    httpResult.setData(objList);
                    LogUtils.i("222" + httpResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
                httpResult = null;
            }
        }
        return httpResult;
    }
}
