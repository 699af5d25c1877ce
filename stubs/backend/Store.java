// Stand-in for the app's backend database (not served): the in-memory state behind BackendServer.
package backend;

import com.huage.utils.crypto.StringCrypto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Riders, orders, carpool trips, coupons, wallet records and the rest, kept in plain maps and
 * lists. Every access happens while holding this object's lock (BackendServer synchronizes on it).
 */
final class Store {

    /** Order statuses, the app's main.bean.OrderStatus numbers. */
    static final int CREATED = 1, RECEIVED = 2, STARTED = 3, ARRIVED = 4, PAID = 5, CANCELED = 6,
            WAITING = 7, FINISHED = 9, ARRIVE_RESERVED = 20;

    final Random random = new Random();
    private int seq = 1000;

    final Map<String, Rider> ridersByPhone = new LinkedHashMap<>();
    final Map<String, Rider> ridersByToken = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();        // phone -> code
    final Map<String, Long> smsExpiry = new HashMap<>();         // phone -> expiry (ms)
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Driver> drivers = new ArrayList<>();
    final Map<Integer, Trip> trips = new LinkedHashMap<>();
    final Map<String, Purchase> purchases = new LinkedHashMap<>();
    final List<Record> withdrawals = new ArrayList<>();
    final List<Record> recharges = new ArrayList<>();
    final List<Record> accountLog = new ArrayList<>();
    final Map<String, Coupon> exchangeCodes = new LinkedHashMap<>(); // code -> coupon template
    final Map<String, Integer> redeemedCodes = new HashMap<>();      // code -> rider id
    final List<Coupon> coupons = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Message> notices = new ArrayList<>();
    final List<Message> feedback = new ArrayList<>();
    final List<Message> alarms = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final List<Map<String, Object>> ads = new ArrayList<>();
    final Map<String, Integer> pendingReferrals = new HashMap<>();   // new phone -> referrer id
    final List<String> enrollments = new ArrayList<>();             // driver sign-ups
    final List<String[]> pushes = new ArrayList<>();                 // {phone, push json}
    long uploadedBytes;
    int uploads;
    BackendServer.PushListener pushListener;

    /** api/update answer: no newer version unless a test sets one. */
    int versionCode = 1;
    String versionName = "1.0";
    String versionDescription = "当前已是最新版本";
    String downloadUrl = "";
    int force = 0;

    Store() {
        drivers.add(new Driver(2001, "张师傅", "13900000001", "闽D·A1234", "丰田", "卡罗拉", "白色", 44, 43, 47, 56, 57));
        drivers.add(new Driver(2002, "李师傅", "13900000002", "闽D·B2345", "大众", "帕萨特", "黑色", 44, 45, 37));
        drivers.add(new Driver(2003, "王师傅", "13900000003", "闽A·C3456", "别克", "GL8", "银色", 45, 47, 56, 57, 44));
        drivers.add(new Driver(2004, "陈师傅", "13900000004", "闽A·T4567", "现代", "索纳塔", "蓝色", 42));
        drivers.add(new Driver(2005, "林师傅", "13900000005", "闽D·D5678", "本田", "雅阁", "灰色", 40, 44));
        drivers.add(new Driver(2006, "黄师傅", "13900000006", "闽D·U6789", "比亚迪", "e6", "白色", 80, 44));

        exchangeCodes.put(newCode(), Coupon.template("兑换券 10元", 1, 10, 0, 0, 20));
        exchangeCodes.put(newCode(), Coupon.template("兑换券 8折", 2, 0, 8, 15, 0));
        exchangeCodes.put(newCode(), Coupon.template("兑换券 5元", 1, 5, 0, 0, 0));

        Activity welcome = new Activity();
        welcome.id = String.valueOf(nextId());
        welcome.description = "新用户专享：参加活动即得 5 元乘车优惠券";
        welcome.reward = Coupon.template("新人红包 5元", 1, 5, 0, 0, 10);
        activities.add(welcome);

        notice(4, "快车服务公告", "快车拼车最多可带 1 人同行，不拼车最多 4 人。");
        notice(5, "专车服务公告", "专车提供舒适型、商务型、豪华型三种车型。");
        notice(6, "代驾服务公告", "代驾按里程和时长计费，请提前告知目的地。");
        notice(3, "出租车服务公告", "出租车可选择打表计价，或加调度费优先派车。");
        notice(8, "城际专线公告", "厦门—福州城际专线每日运营，可拼车或包车。");
        notice(10, "UCAR 公告", "购买包车卡可享每日、每月免费乘车次数。");

        // Ads of Fuzhou (api/ad type 1: launch screen, type 2: pop-up); pic names images under ad/.
        ads.add(BackendServer.map("cityCode", "350100", "type", 1, "pic", "start1.png;start2.png", "url", "#",
                "last_update", "2026-12-01 08:00:00"));
        ads.add(BackendServer.map("cityCode", "350100", "type", 2, "pic", "pop1.png", "url", "ad/page",
                "last_update", "2026-12-01 08:00:00"));
    }

    int nextId() {
        return ++seq;
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    private void notice(int typeId, String title, String content) {
        Message m = new Message(nextId(), 0, title, content);
        m.typeId = typeId;
        m.url = "#";
        notices.add(m);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** Values the app sends through StringCrypto.encryptHttp; a plain (all-digit or undecryptable) value passes unchanged. */
    static String decrypt(String value) {
        if (value == null || value.isEmpty() || value.matches("\\d+")) return value;
        try {
            String plain = StringCrypto.decryptHttp(value);
            return plain != null ? plain : value;
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** Values the app decrypts (phones, names, ids of the member and of drivers). */
    static String encrypt(String value) {
        if (value == null || value.isEmpty()) return value;
        return StringCrypto.encryptHttp(value);
    }

    static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- riders ----

    Rider riderByToken(String token) {
        return token == null || token.isEmpty() ? null : ridersByToken.get(token);
    }

    Rider riderById(int id) {
        for (Rider r : ridersByPhone.values()) if (r.id == id) return r;
        return null;
    }

    /** The rider for this phone, created on first sign-in. */
    Rider riderFor(String phone) {
        Rider r = ridersByPhone.get(phone);
        if (r == null) {
            r = new Rider();
            r.id = nextId() + 9000;
            r.phone = phone;
            r.nickName = "乘客" + phone.substring(phone.length() - 4);
            r.createTime = now();
            r.referrerId = pendingReferrals.remove(phone);
            ridersByPhone.put(phone, r);
            message(r, "欢迎使用点点出行", "您的账号已创建，祝您出行愉快。");
            System.out.println("[backend] rider " + r.id + " created for " + phone);
        }
        return r;
    }

    void signIn(Rider r) {
        if (r.token != null) ridersByToken.remove(r.token);
        r.token = hex(32);
        r.secret = hex(16);
        ridersByToken.put(r.token, r);
    }

    void signOut(Rider r) {
        ridersByToken.remove(r.token);
        r.token = null;
    }

    private String hex(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    void message(Rider r, String title, String content) {
        messages.add(new Message(nextId(), r.id, title, content));
    }

    void log(Rider r, double amount, String remark) {
        Record rec = new Record(nextId(), r.id, amount);
        rec.no = "LOG" + rec.id;
        rec.remark = remark;
        accountLog.add(rec);
    }

    Coupon giveCoupon(Rider r, Coupon template) {
        Coupon c = template.copy();
        c.id = nextId();
        c.riderId = r.id;
        c.startTime = now();
        c.endTime = time(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        coupons.add(c);
        return c;
    }

    /** Sends a push in the app's PushBean shape to the listener (if any) and keeps it. */
    void push(Rider r, int title, String content) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("title", title);
        bean.put("content", content);
        bean.put("uniquelyId", nextId());
        bean.put("pushType", 1);
        String json = BackendServer.json(bean);
        pushes.add(new String[]{r.phone, json});
        System.out.println("[backend] push to " + r.phone + ": " + json);
        if (pushListener != null) pushListener.onPush(r.phone, json);
    }

    // ---- orders ----

    Order unfinishedOrder(Rider r) {
        Order found = null;
        for (Order o : orders.values()) if (o.riderId == r.id && o.isOpen()) found = o;
        return found;
    }

    Driver freeDriver(int smallType) {
        Driver any = null;
        for (Driver d : drivers) {
            if (d.orderId != 0) continue;
            if (d.serves(smallType)) return d;
            if (any == null) any = d;
        }
        return any;
    }

    Driver driver(int id) {
        for (Driver d : drivers) if (d.id == id) return d;
        return null;
    }

    // ---- model ----

    static final class Rider {
        int id;
        String phone, token, secret, nickName, createTime;
        String headPortrait = "", realName = "", email = "", certificateNo = "", gender = "",
                province = "", city = "", county = "", address = "", postCode = "";
        String company, cityCode;
        double balance, latitude, longitude;
        String pushRid, pushCid, passwordMd5, payPwdMd5;
        Integer referrerId;
        Card card;
        boolean cardPaid; // the next month-card purchase counts as paid (BackendServer.payMonthCard)
    }

    static final class Driver {
        final int id;
        final String nickName, phone, plateNo, brandName, modelName, color;
        final int[] smallTypes;
        int orderId;
        double praise = 4.9;
        int orderCount = 300;

        Driver(int id, String nickName, String phone, String plateNo, String brandName, String modelName,
               String color, int... smallTypes) {
            this.id = id;
            this.nickName = nickName;
            this.phone = phone;
            this.plateNo = plateNo;
            this.brandName = brandName;
            this.modelName = modelName;
            this.color = color;
            this.smallTypes = smallTypes;
        }

        boolean serves(int smallType) {
            for (int t : smallTypes) if (t == smallType) return true;
            return false;
        }
    }

    static final class Order {
        int id, riderId, type, smallType, pdFlag, people = 1, byMeter, addAmount, zxLineId;
        String no, cityCode, setOutTime, reservationAddress, destination, mandatoryPhone, createTime;
        double distance, time, startLatitude, startLongitude, endLatitude, endLongitude;
        double amount, realPay, yhAmount, roadToll, remoteFee, otherCharges;
        int status = CREATED, payChannel = -1, payType, couponId, score;
        String content, payNo;
        boolean reservation;
        Driver driver;
        long statusAt = System.currentTimeMillis();

        boolean isOpen() {
            return status == CREATED || status == RECEIVED || status == STARTED || status == ARRIVED
                    || status == WAITING || status == ARRIVE_RESERVED;
        }

        void setStatus(int status) {
            this.status = status;
            this.statusAt = System.currentTimeMillis();
        }
    }

    /** A published carpool (顺风车) trip and who joined it. */
    static final class Trip {
        int id, riderId, recordType, pdFlag, peopleNum, status = 1;
        int totalPeople = 4;
        String timeStart, timeEnd, reservationAddress, destination, startCity, startCityAdcode, endCity,
                endCityAdcode, mess, consigneeName, consigneePhone, createTime;
        double startLatitude, startLongitude, endLatitude, endLongitude, distance, amount;
        final List<int[]> joins = new ArrayList<>(); // {rider id, action code, people}

        int people() {
            int n = peopleNum;
            for (int[] j : joins) if (j[1] != 3) n += j[2];
            return n;
        }
    }

    static final class Purchase {
        String buyOrderNo;
        int riderId, monthCardId, buyType, payType, effectiveType;
        double amount;
        boolean paid;
    }

    /** The rider's month card (UCAR 包车卡). */
    static final class Card {
        int id, cardId, level, amount, dayNum, monthNum, remainNum, usedToday;
        int nextMonthLevel, nextMonthMonthly;
    }

    static final class Coupon {
        int id, riderId, type, serviceType;
        String title, startTime, endTime;
        double amount, percent, percentAmount, baseAmount;
        boolean used;

        static Coupon template(String title, int type, double amount, double percent, double percentAmount,
                               double baseAmount) {
            Coupon c = new Coupon();
            c.title = title;
            c.type = type;
            c.amount = amount;
            c.percent = percent;
            c.percentAmount = percentAmount;
            c.baseAmount = baseAmount;
            return c;
        }

        Coupon copy() {
            Coupon c = template(title, type, amount, percent, percentAmount, baseAmount);
            c.serviceType = serviceType;
            return c;
        }

        /** How much this coupon takes off a payment of realPay. */
        double discount(double realPay) {
            double off = type == 1 ? amount : realPay * (1.0 - percent / 10.0);
            if (type != 1 && percentAmount > 0) off = Math.min(off, percentAmount);
            return round(Math.min(off, realPay));
        }

        boolean usableFor(double realPay, int orderType) {
            return !used && realPay >= baseAmount && (serviceType == 0 || serviceType == orderType)
                    && endTime.compareTo(now()) > 0;
        }
    }

    /** Withdrawals, recharges and account-log lines. */
    static final class Record {
        final int id, riderId;
        final double amount;
        final String createTime = now();
        String no, remark, status, bankNo, holder, branch, bankId, payType;

        Record(int id, int riderId, double amount) {
            this.id = id;
            this.riderId = riderId;
            this.amount = amount;
        }
    }

    /** Messages, notices, feedback and alarms. */
    static final class Message {
        final int id, riderId;
        final String title, content, createTime = now();
        String url = "", reply = "";
        int typeId;
        boolean read;

        Message(int id, int riderId, String title, String content) {
            this.id = id;
            this.riderId = riderId;
            this.title = title;
            this.content = content;
        }
    }

    static final class Activity {
        String id, description;
        Coupon reward;
        final List<Integer> joined = new ArrayList<>();
    }
}
