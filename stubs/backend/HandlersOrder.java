// Stand-in for the backend's ride-hailing endpoints (not served): fares, cars, orders, payment.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Coupon;
import backend.Store.Driver;
import backend.Store.Order;
import backend.Store.Rider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.json;
import static backend.BackendServer.map;
import static backend.BackendServer.page;
import static backend.Store.round;

/**
 * api/getServiceType, api/member/cars_V2, api/member/cars, api/order/calamount,
 * api/zxLine/getzxLine, api/zxLine/getzxLinePrice, api/order/create, api/order/cancel,
 * api/member/getOrder, api/member/getDriverLocation, api/member/getCouponForPay, api/member/conpous,
 * api/order/pay, api/order/modified, api/order/myOrder, api/member/grand,
 * and the drivers' side (driverAction). Airport orders (type 7) use the same order store.
 */
final class HandlersOrder {

    static final String SERVICE_PHONE = "4000000000";
    static final long RESERVATION_MS = 15 * 60 * 1000;

    static void register(BackendServer server) {
        Store s = server.store;

        server.route("api/getServiceType", false, r -> Reply.ok(Fares.MainTypes.of(r.str("cityCode"))));

        server.route("api/member/cars_V2", false, r -> Reply.ok(cars(s, r, true)));
        server.route("api/member/cars", false, r -> Reply.ok(cars(s, r, false)));

        server.route("api/order/calamount", false, r -> {
            int type = r.intv(0, "type");
            double km = Fares.km(r.dbl(0, "distance"));
            List<Map<String, Object>> list = Fares.quotes(type, r.str("cityCode"), km, r.dbl(0, "time"));
            return list == null ? Reply.fail("该城市暂未开通此服务") : Reply.ok(list);
        });

        server.route("api/zxLine/getzxLine", false, r ->
                Reply.ok(Fares.lines(r.intv(6, "serviceType"), r.str("cityCode"))));

        server.route("api/zxLine/getzxLinePrice", false, r -> {
            Fares.Line line = Fares.line(r.intv(0, "zxLineId"));
            if (line == null) return Reply.fail("专线不存在");
            return Reply.ok(Fares.linePrices(line, r.intv(1, "people"), Fares.km(r.dbl(0, "distance"))));
        });

        server.route("api/order/create", true, r -> create(s, r));

        server.route("api/order/cancel", true, r -> {
            Order o = own(s, r, r.intv(0, "orderId"));
            if (o == null) return state(Reply.fail("订单不存在"), 1);
            if (o.status == Store.CANCELED) return state(Reply.ok("订单已取消", null), 0);
            if (o.status == Store.STARTED) return state(Reply.fail("行程已开始，无法取消"), 1);
            if (!o.isOpen() || o.status == Store.ARRIVED) return state(Reply.fail("订单已完成，无法取消"), 1);
            o.setStatus(Store.CANCELED);
            s.message(r.rider, "订单已取消", "订单 " + o.no + " 已取消");
            if (o.driver != null) {
                // A driver had taken it: the rider's app hears of the cancel by push (title 4).
                o.driver.orderId = 0;
                s.push(r.rider, 4, "订单已取消");
            }
            return state(Reply.ok("订单已取消", null), 0);
        });

        server.route("api/member/getOrder", true, r -> {
            Order o = s.unfinishedOrder(r.rider);
            return o == null ? Reply.ok("没有未完成的订单", null) : Reply.ok(orderDriver(o));
        });

        server.route("api/member/getDriverLocation", true, r -> {
            int driverId = r.intv(0, "driverId");
            for (Order o : s.orders.values()) {
                if (o.riderId == r.rider.id && o.isOpen() && o.driver != null && o.driver.id == driverId) {
                    double[] p = driverPosition(o);
                    return Reply.ok(map("driverId", driverId, "latitude", p[0], "longitude", p[1], "orientation", p[2]));
                }
            }
            return Reply.fail("司机不在服务中");
        });

        server.route("api/member/getCouponForPay", true, r -> {
            Order o = own(s, r, r.intv(0, "orderId"));
            if (o == null) return Reply.fail("订单不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : s.coupons) {
                if (c.riderId == r.rider.id && c.usableFor(o.realPay, o.type)) list.add(coupon(c));
            }
            return Reply.ok(list);
        });

        server.route("api/member/conpous", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : s.coupons) {
                if (c.riderId == r.rider.id && !c.used && c.endTime.compareTo(Store.now()) > 0) list.add(coupon(c));
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/order/pay", true, r -> pay(s, r));

        server.route("api/order/modified", true, r -> {
            Order o = own(s, r, r.intv(0, "id"));
            if (o == null) return Reply.fail("订单不存在");
            if (o.status == Store.PAID || (o.status == Store.ARRIVED && o.payChannel == 2)) o.setStatus(Store.FINISHED);
            return o.status == Store.FINISHED ? Reply.ok("订单已完结", null) : Reply.fail("订单未支付");
        });

        // HistoryOrderParams: serviceType (1-8) and orderType, the period 1 today, 2 yesterday,
        // 3 last month, 4 this month (0: all time).
        server.route("api/order/myOrder", true, r -> {
            int type = r.intv(0, "serviceType");
            String from = null;
            String to = null;
            String[] period = period(r.intv(0, "orderType"));
            if (period != null) {
                from = period[0];
                to = period[1];
            }
            if (to != null && to.length() == 10) to += " 23:59:59";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : s.orders.values()) {
                if (o.riderId != r.rider.id || o.isOpen() || (type != 0 && o.type != type)) continue;
                if ((from != null && o.createTime.compareTo(from) < 0) || (to != null && o.createTime.compareTo(to) > 0)) continue;
                list.add(0, history(o));
            }
            return Reply.ok(page(r, list));
        });

        // Reservations (预约单) the rider has placed and that are not yet over, soonest first.
        server.route("api/order/yuyuedingdan", true, r -> {
            List<Order> list = new ArrayList<>();
            for (Order o : s.orders.values()) {
                if (o.riderId == r.rider.id && o.reservation && o.isOpen()) list.add(o);
            }
            list.sort((a, b) -> Long.compare(Long.parseLong(a.setOutTime), Long.parseLong(b.setOutTime)));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Order o : list) {
                Map<String, Object> m = history(o);
                m.put("setOutTime", Store.time(Long.parseLong(o.setOutTime)));
                out.add(m);
            }
            return Reply.ok(page(r, out));
        });

        server.route("api/member/grand", true, r -> {
            Order o = own(s, r, r.intv(0, "orderId"));
            if (o == null) return Reply.fail("订单不存在");
            if (o.status != Store.PAID && o.status != Store.FINISHED) return Reply.fail("订单未完成，暂不能评价");
            o.score = Math.max(1, Math.min(5, r.intv(5, "score")));
            o.content = r.str("content");
            return Reply.ok("评价成功", null);
        });
    }

    private static Reply state(Reply reply, int state) {
        reply.data = map("state", state, "phone", SERVICE_PHONE);
        return reply;
    }

    static Order own(Store s, Req r, int orderId) {
        Order o = s.orders.get(orderId);
        return o != null && o.riderId == r.rider.id ? o : null;
    }

    private static Reply create(Store s, Req r) {
        Rider rider = r.rider;
        if (s.unfinishedOrder(rider) != null) return Reply.fail("您有未完成的订单，请先完成或取消");
        Order o = new Order();
        o.type = r.intv(0, "type");
        if (o.type == 0) return Reply.fail("请选择服务类型");
        o.startLatitude = r.dbl(0, "startLatitude");
        o.startLongitude = r.dbl(0, "startLongitude");
        o.endLatitude = r.dbl(0, "endLatitude");
        o.endLongitude = r.dbl(0, "endLongitude");
        if (o.startLatitude == 0 || o.startLongitude == 0 || o.endLatitude == 0 || o.endLongitude == 0) {
            return Reply.fail("请选择起点和终点");
        }
        o.smallType = r.intv(Fares.MainTypes.smallTypeOf(o.type), "orderType");
        o.pdFlag = r.intv(0, "pdFlag");
        o.people = Math.max(1, r.intv(1, "people"));
        o.cityCode = HandlersAccount.or(r.str("cityCode"), rider.cityCode);
        o.distance = Fares.km(r.dbl(0, "distance"));
        if (o.distance == 0) {
            o.distance = round(1.3 * Fares.metres(o.startLatitude, o.startLongitude, o.endLatitude, o.endLongitude) / 1000);
        }
        o.time = r.dbl(0, "time");
        if (o.time == 0) o.time = Math.round(o.distance / 30.0 * 60);
        o.setOutTime = HandlersAccount.or(r.str("setOutTime"), String.valueOf(System.currentTimeMillis()));
        try {
            o.reservation = Long.parseLong(o.setOutTime) > System.currentTimeMillis() + RESERVATION_MS;
        } catch (NumberFormatException e) {
            o.reservation = false;
        }
        o.reservationAddress = r.str("reservationAddress");
        o.destination = r.str("destination");
        o.mandatoryPhone = Store.decrypt(r.str("mandatoryPhone"));
        o.byMeter = r.intv(0, "byMeter");
        o.addAmount = r.intv(0, "addAmount");
        o.zxLineId = r.intv(0, "zxLineId");
        if (o.type == 6 || o.type == 7) {
            Fares.Line line = Fares.line(o.zxLineId);
            if (line == null) return Reply.fail("请选择专线");
            o.amount = Fares.lineAmount(line, o.pdFlag, o.people, o.distance);
        } else {
            o.amount = Fares.orderAmount(o.type, o.smallType, o.pdFlag, o.cityCode, o.distance, o.time, o.addAmount);
        }
        o.realPay = o.amount;
        o.id = s.nextId();
        o.riderId = rider.id;
        o.createTime = Store.now();
        o.no = "DD" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + o.id;
        s.orders.put(o.id, o);
        System.out.println("[backend] order " + o.id + " created for " + rider.phone + ": type " + o.type
                + "/" + o.smallType + ", " + o.distance + " km, " + o.time + " min, " + o.amount + " yuan");
        return Reply.ok(String.valueOf(o.id), orderDriver(o));
    }

    private static Reply pay(Store s, Req r) {
        Order o = own(s, r, r.intv(0, "orderId"));
        if (o == null) return Reply.fail("订单不存在");
        if (o.status == Store.PAID || o.status == Store.FINISHED) return Reply.fail("订单已支付");
        if (o.status != Store.ARRIVED) return Reply.fail("行程未结束，暂不能支付");
        Coupon coupon = null;
        double due = o.realPay;
        int couponId = r.intv(0, "couponId");
        if (couponId > 0) {
            for (Coupon c : s.coupons) if (c.id == couponId && c.riderId == r.rider.id) coupon = c;
            if (coupon == null || !coupon.usableFor(o.realPay, o.type)) return Reply.fail("优惠券不可用");
            due = round(o.realPay - coupon.discount(o.realPay));
        }
        int payType = r.intv(0, "payType");
        o.payNo = "PAY" + o.id + "-" + s.nextId();
        switch (payType) {
            case 3:
                if (r.rider.balance < due) return Reply.fail("余额不足");
                r.rider.balance = round(r.rider.balance - due);
                if (coupon != null) {
                    coupon.used = true;
                    o.couponId = coupon.id;
                    o.yhAmount = round(o.realPay - due);
                }
                o.realPay = due;
                o.payType = 3;
                o.setStatus(Store.PAID);
                s.log(r.rider, -due, "订单支付 " + o.no);
                s.message(r.rider, "支付成功", "订单 " + o.no + " 已用余额支付 " + due + " 元");
                return Reply.ok("支付成功", map("orderId", o.id, "realPay", due));
            case 1:
                return Reply.ok(alipayOrder(o.payNo, due, "点点出行订单 " + o.no), null);
            case 4:
                return Reply.ok("OK", wxPay(s, o.payNo));
            default:
                return Reply.fail("不支持的支付方式");
        }
    }

    /** The order string handed to Alipay's PayTask (the billing stand-in leaves it unpaid). */
    static String alipayOrder(String no, double amount, String subject) {
        // The sign field is fixed text rather than an RSA2 signature computed over the other
        // fields. Alipay checks that signature, so it will not accept this string as a real
        // payment order, and the order stays unpaid.
        return "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0"
                + "&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + amount
                + "\",\"subject\":\"" + subject + "\"}&sign_type=RSA2&sign=stand-in";
    }

    /** The WeChat pay request (the billing stand-in leaves it unpaid). */
    static Map<String, Object> wxPay(Store s, String no) {
        // The sign is fixed text rather than a signature over the other fields, and the prepayid
        // is built from the local pay number instead of being issued by WeChat Pay. WeChat checks
        // both, so the request cannot complete a real payment.
        return map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + no,
                "package", "Sign=WXPay", "noncestr", Integer.toHexString(s.random.nextInt()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in");
    }

    /** main.bean.OrderDriver: the order with its driver, car and trip. */
    static Map<String, Object> orderDriver(Order o) {
        Map<String, Object> m = map("status", o.status, "orderId", o.id, "orderNo", o.no,
                "orderType", o.reservation ? 3 : 1, "type", o.type, "smallType", o.smallType,
                "payChannel", o.payChannel, "amount", o.amount, "realPay", o.realPay, "yhAmount", o.yhAmount,
                "roadToll", o.roadToll, "remoteFee", o.remoteFee, "otherCharges", o.otherCharges,
                "reservationAddress", o.reservationAddress, "destination", o.destination,
                "setOutTime", o.setOutTime, "setOutFlag", o.reservation, "vipActivityFlag", 0,
                "trip", map("startLatitude", o.startLatitude, "startLongitude", o.startLongitude,
                        "endLatitude", o.endLatitude, "endLongitude", o.endLongitude));
        Driver d = o.driver;
        if (d != null) {
            double[] p = driverPosition(o);
            m.putAll(map("driverId", d.id, "nickName", d.nickName, "praise", d.praise,
                    "driverOrderCount", d.orderCount, "headPortrait", "", "phone", Store.encrypt(d.phone),
                    "gender", 1, "latitude", p[0], "longitude", p[1],
                    "car", map("carId", d.id, "brandName", d.brandName, "modelName", d.modelName,
                            "plateNo", d.plateNo, "color", d.color, "carDurableYears", "3")));
        }
        return m;
    }

    /** main.bean.PayInfoBean, the content of the "arrived" push (title 3). */
    static Map<String, Object> payInfo(Order o) {
        return map("id", o.id, "type", o.type, "payChannel", o.payChannel, "amount", o.amount,
                "yhAmount", o.yhAmount, "realPay", o.realPay, "no", o.no, "roadToll", o.roadToll,
                "remoteFee", o.remoteFee, "otherCharges", o.otherCharges);
    }

    static Map<String, Object> coupon(Coupon c) {
        return map("couponId", c.id, "couponTitle", c.title, "startTime", c.startTime, "endTime", c.endTime,
                "couponType", c.type, "serviceType", c.serviceType, "baseAmount", c.baseAmount,
                "amount", c.amount, "percent", c.percent, "percentAmount", c.percentAmount);
    }

    /** menuActivity.historyorder.HistoryOrderBean (also the invoice list). */
    /** {from day, to day} (yyyy-MM-dd) of a history period code, or null for none. */
    static String[] period(int code) {
        java.time.LocalDate today = java.time.LocalDate.now();
        switch (code) {
            case 1: return new String[]{today.toString(), today.toString()};
            case 2: return new String[]{today.minusDays(1).toString(), today.minusDays(1).toString()};
            case 3: {
                java.time.LocalDate first = today.withDayOfMonth(1).minusMonths(1);
                return new String[]{first.toString(), first.withDayOfMonth(first.lengthOfMonth()).toString()};
            }
            case 4: return new String[]{today.withDayOfMonth(1).toString(), today.toString()};
            default: return null;
        }
    }

    static Map<String, Object> history(Order o) {
        return map("id", o.id, "orderNo", o.no, "type", o.type, "status", o.status, "real_pay", String.valueOf(o.realPay),
                "amount", o.amount, "create_time", o.createTime, "reservation_address", o.reservationAddress,
                "destination", o.destination, "distance", o.distance, "remote_fee", o.remoteFee,
                "road_toll", o.roadToll, "other_charges", o.otherCharges, "score", o.score,
                "content", o.content == null ? "" : o.content);
    }

    /**
     * Where the order's driver is: coming from 1.5 km away to the pick-up within 5 minutes after
     * accepting, at the pick-up while waiting, on the way to the destination once started.
     * Returns {latitude, longitude, orientation}.
     */
    static double[] driverPosition(Order o) {
        double[] from, to;
        double minutes;
        switch (o.status) {
            case Store.RECEIVED:
                from = Fares.offset(o.startLatitude, o.startLongitude, 1500, (o.id % 8) * Math.PI / 4);
                to = new double[]{o.startLatitude, o.startLongitude};
                minutes = 5;
                break;
            case Store.STARTED:
                from = new double[]{o.startLatitude, o.startLongitude};
                to = new double[]{o.endLatitude, o.endLongitude};
                minutes = Math.max(1, o.time);
                break;
            case Store.WAITING:
            case Store.ARRIVE_RESERVED:
            case Store.CREATED:
                return new double[]{o.startLatitude, o.startLongitude, 0};
            default:
                return new double[]{o.endLatitude, o.endLongitude, 0};
        }
        double f = Math.min(1, (System.currentTimeMillis() - o.statusAt) / (minutes * 60000));
        double lat = from[0] + (to[0] - from[0]) * f, lng = from[1] + (to[1] - from[1]) * f;
        return new double[]{lat, lng, bearing(from[0], from[1], to[0], to[1])};
    }

    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /**
     * Free drivers serving the requested small type, circling the sent position (CarV2Bean with a
     * short trace, or CarBean for v1).
     */
    static List<Map<String, Object>> cars(Store s, Req r, boolean v2) {
        double lat = r.dbl(0, "latitude"), lng = r.dbl(0, "longitude");
        int smallType = r.intv(0, "serviceType");
        List<Driver> free = new ArrayList<>();
        for (Driver d : s.drivers) if (d.orderId == 0 && (smallType == 0 || d.serves(smallType))) free.add(d);
        List<Map<String, Object>> list = new ArrayList<>();
        if (lat == 0 && lng == 0) return list;
        long now = System.currentTimeMillis();
        for (int k = 0; k < free.size(); k++) {
            Driver d = free.get(k);
            double radius = 350 + 220 * k, start = k * 2 * Math.PI / free.size();
            List<Map<String, Object>> trace = new ArrayList<>();
            double[] last = null, prev = null;
            for (int step = 2; step >= 0; step--) {
                double t = (now - step * 10000L) / 1000.0;
                prev = last;
                last = Fares.offset(lat, lng, radius, start + t * 0.01);
                trace.add(map("latitude", last[0], "longitude", last[1]));
            }
            if (v2) {
                list.add(map("loginId", d.id, "latitude", last[0], "longitude", last[1], "traceLatLngList", trace));
            } else {
                list.add(map("id", d.id, "latitude", last[0], "longitude", last[1],
                        "orientation", bearing(prev[0], prev[1], last[0], last[1])));
            }
        }
        return list;
    }

    /**
     * The drivers' side: accept, arrive (wait at the pick-up), start, finish (amount > 0 sets the
     * fare), cancel. Returns null when done, else why not.
     */
    static String driverAction(Store s, String action, int orderId, double amount) {
        Order o = s.orders.get(orderId);
        if (o == null) return "no order " + orderId;
        Rider rider = s.riderById(o.riderId);
        boolean onWay = o.status == Store.RECEIVED || o.status == Store.WAITING || o.status == Store.ARRIVE_RESERVED;
        switch (action) {
            case "accept":
                if (o.status != Store.CREATED) return "order " + orderId + " is not waiting for a driver (status " + o.status + ")";
                Driver d = s.freeDriver(o.smallType);
                if (d == null) return "no free driver";
                d.orderId = o.id;
                o.driver = d;
                o.setStatus(Store.RECEIVED);
                s.message(rider, "司机已接单", d.nickName + "（" + d.plateNo + "）正在赶来");
                s.push(rider, 2, json(orderDriver(o)));
                return null;
            case "arrive":
                if (!onWay) return "order " + orderId + " has no driver on the way (status " + o.status + ")";
                o.setStatus(Store.WAITING);
                s.push(rider, 23, "司机已到达上车点");
                return null;
            case "start":
                if (!onWay) return "order " + orderId + " cannot start (status " + o.status + ")";
                o.setStatus(Store.STARTED);
                s.push(rider, 22, "行程开始");
                return null;
            case "finish":
                if (!onWay && o.status != Store.STARTED) return "order " + orderId + " cannot finish (status " + o.status + ")";
                if (amount > 0) o.amount = o.realPay = round(amount);
                o.setStatus(Store.ARRIVED);
                o.driver.orderId = 0;
                s.message(rider, "行程结束", "订单 " + o.no + " 应付 " + o.realPay + " 元");
                s.push(rider, 3, json(payInfo(o)));
                return null;
            case "cancel":
                if (!o.isOpen() || o.status == Store.ARRIVED) return "order " + orderId + " cannot be cancelled (status " + o.status + ")";
                o.setStatus(Store.CANCELED);
                if (o.driver != null) o.driver.orderId = 0;
                s.message(rider, "订单已取消", "司机取消了订单 " + o.no);
                s.push(rider, 4, "订单已取消");
                return null;
            default:
                return "unknown driver action " + action;
        }
    }
}
