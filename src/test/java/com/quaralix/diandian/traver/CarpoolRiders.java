/*
 * Test helpers that talk to the backend directly with form-encoded HTTP POSTs, outside the app's
 * own HTTP stack. signIn requests an SMS code, logs in with the code BackendServer reports and
 * returns the token; publish posts a trip as that token. useInApp and reset switch the app's own
 * header and shared state between riders. Every request goes through post, which reads the server
 * URL from a system property and turns any failure into an AssertionError, so a test fails at the
 * call.
 */
package com.quaralix.diandian.traver;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huage.http.HttpHelper;
import com.huage.utils.prefs.SharedPrefs;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.location.LocationManager;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Riders on the backend stand-in for the carpool tests: signing in by SMS as the login screens do,
 * and the other side of a trip (publishing, joining) as another rider's phone would send it.
 */
final class CarpoolRiders {
    private CarpoolRiders() {
    }

    /** Signs the phone in by SMS code and returns its token. */
    static String signIn(String phone) {
        TestBackend.start();
        // The code is requested first, matching the app's login order; smsCode then reads the code
        // the backend holds for this phone.
        post("api/getSms", null, "phone", phone);
        JSONObject reply = post("api/loginBySms", null, "phone", phone, "smsCode", BackendServer.smsCode(phone));
        return reply.getJSONObject("data").getString("token");
    }

    /** Makes the app send this rider's token, as it does after a login. */
    static void useInApp(String token) {
        // Storing the token alone does not change requests already configured, so the header from
        // getAsyncHttpHeader is set again after the token changes.
        SharedPrefs.getInstance().put("KEY_TOKEN", token);
        HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
    }

    /**
     * Signs the app out again and forgets the location the board was opened with, so later tests
     * in this JVM start from the app's usual state.
     */
    static void reset() {
        // An empty token signs out; sticky events are removed so a location posted by openBoard
        // cannot reach the next test's activities.
        useInApp("");
        EventBus.getDefault().removeAllStickyEvents();
        LocationManager.getInstance().setmLocation(null);
    }

    /** Publishes a carpool trip from Xiamen to Fuzhou for this rider and returns its id. */
    static int publish(String token, int recordType, String from, String to) {
        // The default destination uses fixed end coordinates and a fixed end city code.
        return publish(token, recordType, from, to, "350100", "26.07", "119.30");
    }

    /** Publishes a trip leaving Xiamen for a place in the city endAdcode; returns its id. */
    static int publish(String token, int recordType, String from, String to, String endAdcode, String endLat, String endLng) {
        // Times, seat count, start city and start coordinates are fixed; only the record type,
        // addresses and end point vary from call to call.
        JSONObject reply = post("api/order/traver", token, "recordType", "" + recordType, "pdFlag", "1",
                "peopleNum", "1", "timeStart", "2030-01-01 08:00", "timeEnd", "2030-01-01 09:00",
                "reservationAddress", from, "destination", to, "startCity", "厦门市", "startCityAdcode", "350200",
                "endCityAdcode", endAdcode, "startLatitude", "24.48", "startLongitude", "118.09",
                "endLatitude", endLat, "endLongitude", endLng, "distance", "260");
        // The new trip's id; getIntValue yields 0 if data carries no id.
        return reply.getJSONObject("data").getIntValue("id");
    }

    /**
     * Takes fields as alternating name and value pairs: ("phone", p, "smsCode", c) becomes
     * phone=p&smsCode=c, with only the values URL-encoded. An odd count throws an index error,
     * which is rethrown as an AssertionError. A null token sends no token header.
     */
    static JSONObject post(String path, String token, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // The base URL comes from the system property that HttpHelper defines, so these calls
            // reach the server the app uses.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(HttpHelper.SERVER_PROPERTY) + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For statuses of 400 and above the body is read from the error stream, so the
            // server's JSON is still parsed and returned.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return JSON.parseObject(body.toString("UTF-8"));
        } catch (Exception e) {
            // Any I/O or parse error fails the calling test at once.
            throw new AssertionError(e);
        }
    }
}
