// Stand-in for the huage framework's com.huage.http.callback.HttpCallback (not served): a Retrofit
// callback that calls onSuccess for a successful reply (status "OK" when it is an HttpResult).
package com.huage.http.callback;

import com.huage.http.result.HttpResult;
import com.huage.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /** A failed request or reply; logs the message. */
    public void onError(Call<T> call, String message) {
        LogUtils.i("HttpCallback: " + message);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onError(call, "HTTP " + response.code() + " " + response.message());
            return;
        }
        T body = response.body();
        if (body instanceof HttpResult && !((HttpResult) body).isOk()) {
            onError(call, ((HttpResult) body).getMsg());
            return;
        }
        onSuccess(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, String.valueOf(t.getMessage()));
    }
}
