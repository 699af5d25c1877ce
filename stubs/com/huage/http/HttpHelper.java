// Stand-in for the huage framework's com.huage.http.HttpHelper (not served): holds the HTTP
// settings of the application and the one place where the "diandian.server" setting redirects
// every http(s) URL the app sends.
package com.huage.http;

import android.content.Context;

public class HttpHelper {
    /** System property that, when set (e.g. "http://127.0.0.1:8080"), replaces every URL's host. */
    public static final String SERVER_PROPERTY = "diandian.server";

    private static HttpHelper instance;

    private Context context;
    private boolean debug;

    public static synchronized HttpHelper getInstance() {
        if (instance == null) instance = new HttpHelper();
        return instance;
    }

    public HttpHelper init(Context context, boolean debug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.debug = debug;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * With the system property "diandian.server" set, returns url with its scheme, host and port
     * replaced by that value (path, query and fragment kept); otherwise, or for a URL that is not
     * http(s), returns url unchanged.
     */
    public static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.trim().isEmpty()) return url;
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0) return url;
        String scheme = url.substring(0, schemeEnd);
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) return url;
        int rest = url.length();
        for (int i = schemeEnd + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                rest = i;
                break;
            }
        }
        String base = server.trim();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        String tail = url.substring(rest);
        if (!tail.startsWith("/")) tail = "/" + tail;
        return base + tail;
    }
}
