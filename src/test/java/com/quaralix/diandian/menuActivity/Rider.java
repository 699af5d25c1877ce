/*
 * Signs a phone in through the backend's SMS login and leaves that session in the app, so screens
 * built afterwards make signed-in calls. signIn encrypts the phone and asks for a code, logs in
 * with the code the backend reports, then writes the token and secret to SharedPrefs and rebuilds
 * the client header. signOut blanks both values and rebuilds the header again. post calls the
 * backend directly, adding the token once it is set.
 */
package com.quaralix.diandian.menuActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huage.http.HttpHelper;
import com.huage.utils.prefs.SharedPrefs;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.utils.cipher.CipherHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/**
 * A rider signed in on the backend stand-in, as the sign-in screen leaves the app (token and
 * secret in SharedPrefs and on the shared HTTP client), and the rides that rider has taken.
 */
final class Rider {
    final String phone;
    /**
     * Null until signIn has the login reply, so the SMS and login requests go out without a token
     * header.
     */
    String token;

    private Rider(String phone) {
        this.phone = phone;
    }

    static Rider signIn(String phone) {
        TestBackend.start();
        Rider rider = new Rider(phone);
        String enc = enc(CipherHelper.getInstance().encrypt(phone));
        rider.post("api/getSms", "phone=" + enc);
        JSONObject login = rider.post("api/loginBySms", "phone=" + enc + "&smsCode="
                + enc(CipherHelper.getInstance().encrypt(BackendServer.smsCode(phone)))).getJSONObject("data");
        rider.token = login.getString("token");
        SharedPrefs.getInstance().put("KEY_TOKEN", rider.token).put("KEY_SECRET", login.getString("secret"));
        // Runs only after the prefs are written, the same order signOut keeps, so the header is
        // rebuilt once the new values are in place.
        HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
        return rider;
    }

    /** Leaves the app signed out again, for the tests that run after. */
    static void signOut() {
        SharedPrefs.getInstance().put("KEY_TOKEN", "").put("KEY_SECRET", "");
        HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
    }

    /** A 快车 ride (type 4) from Xiamen station to the airport, finished at amount and paid from the balance. */
    int paidRide(String from, String to, double amount) {
        // The distance as the app sends it: DistanceUtils' float kilometres widened to a double.
        int id = post("api/order/create", "type=4&cityCode=350203&startLatitude=24.468&startLongitude=118.116&endLatitude=24.537"
                + "&endLongitude=118.14&distance=" + (double) 10.3f
                + "&reservationAddress=" + enc(from) + "&destination=" + enc(to)).getIntValue("msg");
        // The create reply carries the new order id in msg; the four driver calls then move that
        // order to finished at amount.
        BackendServer.driverAccept(id);
        BackendServer.driverArrive(id);
        BackendServer.driverStart(id);
        BackendServer.driverFinish(id, amount);
        // The balance is set to amount plus 100 so that paying from the balance (payType 3) has
        // funds; for example, an 18 fare meets a balance of 118.
        BackendServer.setBalance(phone, amount + 100);
        post("api/order/pay", "orderId=" + id + "&payType=3");
        return id;
    }

    JSONObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(HttpHelper.rewrite("http://x/" + path)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // Reads until read returns 0 or -1, so the whole reply is collected before it is
                // parsed.
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            }
            return JSON.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so the calling test fails at
            // once with the cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Values are URL-encoded so the cipher text and the Chinese place names survive in the form
     * body.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
