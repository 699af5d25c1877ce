// Stand-in for the app's backend (no server is served): an HTTP server on this machine with in-memory state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend the app talks to, rebuilt small: com.sun.net.httpserver, one handler per endpoint the
 * app calls (see the route tables in HandlersAccount, HandlersOrder, HandlersCarpool,
 * HandlersWallet and Pages), state in {@link Store}.
 *
 * <p>Requests: the path is matched without host (every host of the app's code maps here), without a
 * leading "/" or the legacy "Jfinal/" prefix. GET query, urlencoded and JSON bodies and multipart
 * form fields are all read as parameters (a multipart file is only counted). The rider is the one
 * whose token is in the "token" header (or "token" parameter); routes that need a rider answer
 * NOAUTH without one.
 *
 * <p>Answers: one JSON envelope, {"status":"OK"|"FAILURE"|"NOAUTH","msg":...,"data":...}. The status
 * is the String the app compares (RetrofitResult/HttpResult/PayCallback.getStatus().equalsIgnoreCase
 * ("OK"/"NOAUTH"/"FAILURE"), main.bean.HttpStatus). Unknown paths: HTTP 404 with the envelope and
 * msg "not found". Web pages (calrule, provision, enroll, vip, share) answer HTML.
 *
 * <p>Test and start-up API (static, acting on the server started last): {@link #setBalance},
 * {@link #payMonthCard}, {@link #balance}, {@link #smsCode}, {@link #exchangeCodes}, {@link #setAppVersion},
 * {@link #addReferral}, {@link #setPushListener}, and the drivers' side: {@link #driverAccept},
 * {@link #driverArrive} (driver waits at the pick-up, status 7), {@link #driverStart} (trip started,
 * status 3), {@link #driverFinish} (arrived, status 4, to be paid), {@link #driverCancel}. The same
 * over HTTP: POST /stub/driver/accept?orderId=1001 (also arrive, start, finish&amount=, cancel),
 * POST /stub/balance?phone=&amount=. Each driver step also
 * makes the push the app's MyJPushReceiver understands (titles 2, 23, 22, 3, 4) and hands it to the push listener.
 *
 * <p>Sign-in: api/getSms prints "SMS code for &lt;phone&gt;: &lt;code&gt;"; exchange codes are printed
 * at start. Phones and codes the app encrypts with StringCrypto.encryptHttp are decrypted; member
 * and driver phones, real names, e-mails and id numbers are sent encrypted the same way.
 */
public class BackendServer {

    /** Receives each push the backend would send to a rider's phone (PushBean JSON). */
    public interface PushListener {
        void onPush(String phone, String pushJson);
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static volatile BackendServer current;

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(int port) throws IOException {
        HandlersAccount.register(this);
        HandlersOrder.register(this);
        HandlersCarpool.register(this);
        HandlersWallet.register(this);
        Pages.register(this);
        route("stub/balance", false, r -> {
            String phone = r.str("phone");
            if (phone == null) return Reply.fail("phone?");
            store.riderFor(phone).balance = Store.round(r.dbl(0, "amount"));
            return Reply.ok("balance set", null);
        });
        for (String action : new String[]{"accept", "arrive", "start", "finish", "cancel"}) {
            route("stub/driver/" + action, false, r -> {
                String error = HandlersOrder.driverAction(store, action, r.intv(0, "orderId"), r.dbl(0, "amount"));
                return error == null ? Reply.ok(action + " done", null) : Reply.fail(error);
            });
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        for (Map.Entry<String, Store.Coupon> e : store.exchangeCodes.entrySet()) {
            System.out.println("Exchange code: " + e.getKey() + " (" + e.getValue().title + ")");
        }
    }

    /** Starts a server on this port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            current = s;
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("diandian.server.port", 8080);
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on port " + s.port());
        new CountDownLatch(1).await();
    }

    void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    // ---- test and start-up API ----

    private static BackendServer cur() {
        BackendServer s = current;
        if (s == null) throw new IllegalStateException("no backend stand-in is running");
        return s;
    }

    /** Sets the balance of the rider with this phone (creating the rider if needed). */
    public static void setBalance(String phone, double amount) {
        Store s = cur().store;
        synchronized (s) {
            s.riderFor(phone).balance = Store.round(amount);
        }
    }

    /** Counts the next month-card purchase the rider with this phone verifies as paid (the billing stand-ins pay nothing). */
    public static void payMonthCard(String phone) {
        Store s = cur().store;
        synchronized (s) {
            s.riderFor(phone).cardPaid = true;
        }
    }

    public static double balance(String phone) {
        Store s = cur().store;
        synchronized (s) {
            Store.Rider r = s.ridersByPhone.get(phone);
            return r == null ? 0 : r.balance;
        }
    }

    /** The SMS code last made for this phone, or null. */
    public static String smsCode(String phone) {
        Store s = cur().store;
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    /** The push ids (JPush registration id, Getui client id) api/setPushId stored for this phone. */
    public static String[] pushIds(String phone) {
        Store s = cur().store;
        synchronized (s) {
            Store.Rider r = s.ridersByPhone.get(phone);
            return r == null ? null : new String[]{r.pushRid, r.pushCid};
        }
    }

    /** The exchange codes not yet redeemed. */
    public static List<String> exchangeCodes() {
        Store s = cur().store;
        synchronized (s) {
            List<String> codes = new ArrayList<>();
            for (String c : s.exchangeCodes.keySet()) if (!s.redeemedCodes.containsKey(c)) codes.add(c);
            return codes;
        }
    }

    /** What api/update answers (default versionCode 1: no newer version). */
    public static void setAppVersion(int versionCode, String versionName, String description,
                                     String downloadUrl, int force) {
        Store s = cur().store;
        synchronized (s) {
            s.versionCode = versionCode;
            s.versionName = versionName;
            s.versionDescription = description;
            s.downloadUrl = downloadUrl;
            s.force = force;
        }
    }

    /** Records that newPhone was referred by referrerPhone (taken when newPhone first signs in). */
    public static void addReferral(String referrerPhone, String newPhone) {
        Store s = cur().store;
        synchronized (s) {
            s.pendingReferrals.put(newPhone, s.riderFor(referrerPhone).id);
        }
    }

    public static void setPushListener(PushListener listener) {
        Store s = cur().store;
        synchronized (s) {
            s.pushListener = listener;
        }
    }

    public static void driverAccept(int orderId) {
        driver("accept", orderId, 0);
    }

    public static void driverArrive(int orderId) {
        driver("arrive", orderId, 0);
    }

    public static void driverStart(int orderId) {
        driver("start", orderId, 0);
    }

    /** Ends the trip; amount <= 0 keeps the order's computed amount. */
    public static void driverFinish(int orderId, double amount) {
        driver("finish", orderId, amount);
    }

    public static void driverCancel(int orderId) {
        driver("cancel", orderId, 0);
    }

    /** Signs the rider with this phone in (creating the rider if needed); returns the session token. */
    public static String signIn(String phone) {
        Store s = cur().store;
        synchronized (s) {
            Store.Rider r = s.riderFor(phone);
            s.signIn(r);
            return r.token;
        }
    }

    /** The last order of the rider with this phone (id, type, orderType, zxLineId, phone, amount, status), or null. */
    public static Map<String, Object> lastOrder(String riderPhone) {
        Store s = cur().store;
        synchronized (s) {
            Store.Rider r = s.ridersByPhone.get(riderPhone);
            Store.Order o = null;
            for (Store.Order each : s.orders.values()) if (r != null && each.riderId == r.id) o = each;
            return o == null ? null : map("id", o.id, "type", o.type, "orderType", o.smallType,
                    "zxLineId", o.zxLineId, "mandatoryPhone", o.mandatoryPhone, "amount", o.amount,
                    "reservationAddress", o.reservationAddress, "destination", o.destination,
                    "canceled", o.status == Store.CANCELED);
        }
    }

    private static void driver(String action, int orderId, double amount) {
        Store s = cur().store;
        synchronized (s) {
            String error = HandlersOrder.driverAction(s, action, orderId, amount);
            if (error != null) throw new IllegalStateException(error);
        }
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = "";
        try {
            Req r = Req.read(ex);
            path = r.path;
            Route route = routes.get(r.path);
            if (route == null) {
                reply = Reply.fail("not found");
                reply.http = 404;
            } else {
                synchronized (store) {
                    r.rider = store.riderByToken(r.token());
                    reply = route.auth && r.rider == null ? Reply.noAuth() : route.handler.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("服务器错误: " + e);
            reply.http = 500;
        }
        byte[] body;
        if (reply.png != null) {
            body = reply.png;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (reply.html != null) {
            body = reply.html.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        } else {
            body = json(map("status", reply.status, "msg", reply.msg, "data", reply.data)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + reply.http + " "
                + (reply.png != null ? "image" : reply.html != null ? "page" : reply.status + " " + reply.msg));
        ex.sendResponseHeaders(reply.http, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String json(Object value) {
        return JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** An ordered JSON object from key, value pairs (null values are left out). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of a list when the request names a page (page, pageSize). */
    static <T> List<T> page(Req r, List<T> all) {
        int page = r.intv(0, "page");
        if (page <= 0) return all;
        int count = r.intv(10, "pageSize");
        int from = Math.min(all.size(), (page - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** A parsed request: path, parameters from query and body, headers and the rider. */
    static final class Req {
        String path, method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        long uploadBytes;
        Store.Rider rider;

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) p = p.substring(1);
            if (p.startsWith("Jfinal/")) p = p.substring(7);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            r.path = p;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = r.headers.getOrDefault("content-type", "");
            if (body.length == 0) return r;
            if (type.startsWith("multipart/")) {
                r.multipart(body, type);
            } else if (type.contains("json") || new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
                JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (Map.Entry<String, Object> e : o.entrySet()) {
                    if (e.getValue() != null) r.params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        private void form(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!k.isEmpty()) params.put(k, v);
            }
        }

        private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
        private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

        /** Form fields become parameters; file parts are only counted (uploadBytes). */
        private void multipart(byte[] body, String type) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!b.find()) return;
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = NAME.matcher(head);
                if (FILE.matcher(head).find()) {
                    uploadBytes += content.length();
                } else if (name.find()) {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String token() {
            String t = headers.get("token");
            return t != null && !t.isEmpty() && !t.equals("null") ? t : params.get("token");
        }

        /** The first non-empty parameter among these names. */
        String str(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty() && !v.equals("null")) return v.trim();
            }
            return null;
        }

        int intv(int def, String... names) {
            String v = str(names);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(double def, String... names) {
            String v = str(names);
            if (v == null) return def;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer: the JSON envelope or an HTML page. */
    static final class Reply {
        int http = 200;
        String status, msg, html;
        Object data;
        byte[] png;

        static Reply ok(String msg, Object data) {
            Reply r = new Reply();
            r.status = "OK";
            r.msg = msg;
            r.data = data;
            return r;
        }

        static Reply ok(Object data) {
            return ok("success", data);
        }

        static Reply fail(String msg) {
            Reply r = new Reply();
            r.status = "FAILURE";
            r.msg = msg;
            return r;
        }

        static Reply noAuth() {
            Reply r = new Reply();
            r.status = "NOAUTH";
            r.msg = "请先登录";
            return r;
        }

        static Reply page(String title, String body) {
            Reply r = new Reply();
            r.html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3>" + body + "</body></html>";
            return r;
        }
    }
}
