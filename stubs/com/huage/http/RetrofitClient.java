// Stand-in for the huage framework's com.huage.http.RetrofitClient (not served): Retrofit 2 on
// OkHttp 3 with the RxJava 1 call adapter and a Gson that reads @JsonKey names; each request goes
// through HttpHelper.rewrite and carries the session token/secret headers.
package com.huage.http;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huage.utils.LogUtils;
import com.huage.utils.prefs.ClientPrefs;
import com.huage.utils.prefs.SharedPrefs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClient {
    private static RetrofitClient instance;

    private final Gson gson;
    private final OkHttpClient okHttpClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();

    private RetrofitClient() {
        gson = new GsonBuilder()
                .setFieldNamingStrategy(new JsonKeyNamingStrategy())
                .create();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ClientInterceptor())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) instance = new RetrofitClient();
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    /** The service interface bound to baseUrl (one instance per base URL and interface). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getDianDianClientServer(String baseUrl, Class<T> service) {
        String key = baseUrl + "|" + service.getName();
        Object api = services.get(key);
        if (api == null) {
            Retrofit retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(new JsonConverterFactory(gson))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                retrofits.put(baseUrl, retrofit);
            }
            api = retrofit.create(service);
            services.put(key, api);
        }
        return (T) api;
    }

    /** JSON names: @JsonKey's value, else fastjson's @JSONField name, else the field name. */
    static final class JsonKeyNamingStrategy implements FieldNamingStrategy {
        @Override
        public String translateName(Field f) {
            JsonKey key = f.getAnnotation(JsonKey.class);
            if (key != null && !key.value().isEmpty()) return key.value();
            JSONField field = f.getAnnotation(JSONField.class);
            if (field != null && !field.name().isEmpty()) return field.name();
            return f.getName();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Points the request at HttpHelper.rewrite's address and adds the session headers. */
    static final class ClientInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String url = request.url().toString();
            String target = HttpHelper.rewrite(url);
            if (!url.equals(target)) builder.url(target);
            try {
                ClientPrefs prefs = ClientPrefs.getClientPreference();
                String token = prefs.getToken();
                String secret = prefs.getSecret();
                if (isEmpty(token)) token = SharedPrefs.getInstance().getString("KEY_TOKEN");
                if (isEmpty(secret)) secret = SharedPrefs.getInstance().getString("KEY_SECRET");
                if (!isEmpty(token) && request.header("token") == null) builder.header("token", token);
                if (!isEmpty(secret) && request.header("secret") == null) builder.header("secret", secret);
            } catch (RuntimeException e) {
                // no application yet: send without session headers
            }
            Request out = builder.build();
            if (HttpHelper.getInstance().isDebug()) LogUtils.i(out.method() + " " + out.url());
            return chain.proceed(out);
        }
    }
}
