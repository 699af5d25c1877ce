// Stand-in for the backend's pricing and city tables (not served): fares, service types, lines.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;
import static backend.Store.round;

/**
 * One formula per service small type: total = (base + perKm * km + perMin * minutes) * cityFactor,
 * never below base * cityFactor. Distance arrives in km (DistanceUtils.getKiloLength); a value
 * above 2000 is taken as metres. Time arrives in whole minutes.
 */
final class Fares {

    /** small type (typeId) -> {base, per km, per minute}. */
    private static final Map<Integer, double[]> RATES = new HashMap<>();

    static {
        RATES.put(44, new double[]{8, 2.0, 0.5});   // 快车 (type 4): typeId 0 不拼车, typeId 1 拼车 = 70 %
        RATES.put(43, new double[]{12, 2.8, 0.6});  // 专车 舒适型 (type 1)
        RATES.put(45, new double[]{16, 3.5, 0.7});  // 专车 商务型
        RATES.put(37, new double[]{20, 4.2, 0.8});  // 专车 豪华型
        RATES.put(40, new double[]{20, 3.0, 0.5});  // 代驾 (type 2)
        RATES.put(42, new double[]{10, 2.6, 0.3});  // 出租车 (type 3)
        RATES.put(80, new double[]{5, 1.5, 0.3});   // UCAR (type 8)
        RATES.put(58, new double[]{30, 2.2, 0});    // 航空专线 (type 7), charter; seat = 45 %
    }

    static final double POOL_FACTOR = 0.7;
    static final double AIRPORT_SEAT_FACTOR = 0.45;

    /** Intercity (kind 6) and airport (kind 7) lines of the two cities the map stand-in uses. */
    static final List<Line> LINES = Arrays.asList(
            new Line(601, 6, "350200", "350100", "福州市", "福州市区", "F", 90, 320),
            new Line(602, 6, "350100", "350200", "厦门市", "厦门市区", "X", 90, 320),
            new Line(701, 7, "350200", "350200", "厦门市", "厦门高崎国际机场", "X", 0, 0),
            new Line(702, 7, "350100", "350100", "福州市", "福州长乐国际机场", "F", 0, 0));

    static final class Line {
        final int id, kind;
        final String cityCode, endCode, endCityName, endAddress, firstPY;
        final double seatPrice, charterPrice;

        Line(int id, int kind, String cityCode, String endCode, String endCityName, String endAddress,
             String firstPY, double seatPrice, double charterPrice) {
            this.id = id;
            this.kind = kind;
            this.cityCode = cityCode;
            this.endCode = endCode;
            this.endCityName = endCityName;
            this.endAddress = endAddress;
            this.firstPY = firstPY;
            this.seatPrice = seatPrice;
            this.charterPrice = charterPrice;
        }
    }

    /** A district adcode (350203) counts as its city (350200). */
    static String city(String adcode) {
        if (adcode == null || adcode.length() != 6) return adcode == null ? "" : adcode;
        return adcode.substring(0, 4) + "00";
    }

    static boolean servedCity(String adcode) {
        String c = city(adcode);
        return c.equals("350200") || c.equals("350100");
    }

    static double cityFactor(String adcode) {
        return city(adcode).equals("350200") ? 1.1 : 1.0;
    }

    static String company(String adcode) {
        String c = city(adcode);
        return c.equals("350200") ? "1" : c.equals("350100") ? "2" : null;
    }

    static double km(double distance) {
        return distance > 2000 ? distance / 1000.0 : Math.max(0, distance);
    }

    /** One OrderAmountBean for a small type; typeId and pdFlag name the panel it fills. */
    static Map<String, Object> quote(int smallType, int typeId, int pdFlag, double factor, String cityCode,
                                     double km, double minutes) {
        double[] r = RATES.get(smallType);
        double f = cityFactor(cityCode) * factor;
        double base = round(r[0] * f), dist = round(r[1] * km * f), time = round(r[2] * minutes * f);
        double total = round(Math.max(base, base + dist + time));
        return map("typeId", typeId, "pdFlag", pdFlag, "totalAmount", total, "baseAmount", base,
                "minAmount", base, "distanceAmount", dist, "timeAmount", time,
                "distance", round(km), "time", (int) minutes, "cityCode", cityCode);
    }

    /** The fare answer of api/order/calamount for a service (big) type, or null if unknown. */
    static List<Map<String, Object>> quotes(int type, String cityCode, double km, double minutes) {
        List<Map<String, Object>> list = new ArrayList<>();
        switch (type) {
            case 4:
                list.add(quote(44, 1, 1, POOL_FACTOR, cityCode, km, minutes));
                list.add(quote(44, 0, 0, 1, cityCode, km, minutes));
                break;
            case 1:
                list.add(quote(43, 43, 0, 1, cityCode, km, minutes));
                list.add(quote(37, 37, 0, 1, cityCode, km, minutes));
                list.add(quote(45, 45, 0, 1, cityCode, km, minutes));
                break;
            case 2:
                list.add(quote(40, 40, 0, 1, cityCode, km, minutes));
                break;
            case 3:
                list.add(quote(42, 42, 0, 1, cityCode, km, minutes));
                break;
            case 8:
                list.add(quote(80, 80, 0, 1, cityCode, km, minutes));
                break;
            default:
                return null;
        }
        return list;
    }

    /** The amount of a city order (types 1-4, 8), with the taxi dispatch fee added. */
    static double orderAmount(int type, int smallType, int pdFlag, String cityCode, double km, double minutes,
                              int addAmount) {
        int st = RATES.containsKey(smallType) ? smallType : MainTypes.smallTypeOf(type);
        if (!RATES.containsKey(st)) st = 44;
        double factor = type == 4 && pdFlag == 1 ? POOL_FACTOR : 1;
        Object total = quote(st, st, pdFlag, factor, cityCode, km, minutes).get("totalAmount");
        return round((Double) total + Math.max(0, addAmount));
    }

    static Line line(int id) {
        for (Line l : LINES) if (l.id == id) return l;
        return null;
    }

    /** Lines for api/zxLine/getzxLine: serviceType 6 intercity, 7/56/57 airport. */
    static List<Map<String, Object>> lines(int serviceType, String cityCode) {
        int kind = serviceType == 6 || serviceType == 47 ? 6 : 7;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line l : LINES) {
            if (l.kind == kind && l.cityCode.equals(city(cityCode))) {
                list.add(map("id", l.id, "endCode", l.endCode, "endCityName", l.endCityName,
                        "endAddress", l.endAddress, "firstPY", l.firstPY));
            }
        }
        return list;
    }

    /** api/zxLine/getzxLinePrice: a charter (pdFlag 0) and a shared (pdFlag 1) price. */
    static List<Map<String, Object>> linePrices(Line l, int people, double km) {
        List<Map<String, Object>> list = new ArrayList<>();
        int n = Math.max(1, people);
        if (l.kind == 6) {
            double f = cityFactor(l.cityCode);
            list.add(map("typeId", 47, "pdFlag", 0, "totalAmount", round(l.charterPrice * f),
                    "baseAmount", round(l.charterPrice * f), "distanceAmount", 0.0, "timeAmount", 0.0,
                    "distance", round(km), "time", 0));
            list.add(map("typeId", 47, "pdFlag", 1, "totalAmount", round(l.seatPrice * f * n),
                    "baseAmount", round(l.seatPrice * f), "distanceAmount", 0.0, "timeAmount", 0.0,
                    "distance", round(km), "time", 0));
        } else {
            Map<String, Object> charter = quote(58, 58, 0, 1, l.cityCode, km, 0);
            Map<String, Object> seat = quote(58, 58, 1, AIRPORT_SEAT_FACTOR * n, l.cityCode, km, 0);
            list.add(charter);
            list.add(seat);
        }
        return list;
    }

    static double lineAmount(Line l, int pdFlag, int people, double km) {
        for (Map<String, Object> m : linePrices(l, people, km)) {
            if (((Integer) m.get("pdFlag")) == pdFlag) return (Double) m.get("totalAmount");
        }
        return 0;
    }

    /**
     * api/order/shunAmount: the five carpool price slots the publish screen needs. 包车 (pdFlag 0)
     * is the whole car; 拼车 (pdFlag 1) is 40 % of it for one person, 20 % more per extra person.
     */
    static List<Map<String, Object>> carpoolQuotes(String cityCode, double km, int people) {
        double share = Math.min(1, 0.4 + 0.2 * (Math.max(1, people) - 1));
        double f = cityFactor(cityCode);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(carpool(49, 1, 10 * share, 2.0 * share * km, f));  // 市内 拼车
        list.add(carpool(49, 0, 10, 2.0 * km, f));                  // 市内 包车
        list.add(carpool(50, 1, 40 * share, 1.2 * share * km, f));  // 跨城 拼车
        list.add(carpool(50, 0, 40, 1.2 * km, f));                  // 跨城 包车
        list.add(carpool(51, 0, 10, 0.5 * km, f));                  // 带货
        return list;
    }

    private static Map<String, Object> carpool(int typeId, int pdFlag, double base, double dist, double f) {
        double b = round(base * f), d = round(dist * f);
        return map("typeId", typeId, "pdFlag", pdFlag, "totalAmount", round(b + d), "baseAmount", b,
                "minAmount", b, "distanceAmount", d, "waitAmount", 0, "timeAmount", 0, "addAmount", 0);
    }

    static double carpoolAmount(String cityCode, double km, int people, int recordType, int pdFlag) {
        int typeId = recordType == 1 ? 49 : recordType == 2 ? 50 : 51;
        for (Map<String, Object> m : carpoolQuotes(cityCode, km, people)) {
            if ((Integer) m.get("typeId") == typeId && (typeId == 51 || (Integer) m.get("pdFlag") == pdFlag)) {
                return (Double) m.get("totalAmount");
            }
        }
        return 0;
    }

    /** A fare panel's name by typeId (calrule page). */
    static String typeName(int typeId) {
        switch (typeId) {
            case 0: return "快车 不拼车";
            case 1: return "快车 拼车";
            case 43: return "专车 舒适型";
            case 45: return "专车 商务型";
            case 37: return "专车 豪华型";
            case 40: return "代驾";
            case 42: return "出租车";
            case 80: return "UCAR";
            case 49: return "市内顺风车";
            case 50: return "跨城顺风车";
            case 51: return "顺风车带货";
            default: return "类型 " + typeId;
        }
    }

    /** The app's service (big) types and their small types, per main.bean.ServiceTypes. */
    static final class MainTypes {
        static int smallTypeOf(int type) {
            switch (type) {
                case 1: return 43;
                case 2: return 40;
                case 3: return 42;
                case 5: return 49;
                case 6: return 47;
                case 7: return 57;
                case 8: return 80;
                default: return 44;
            }
        }

        /** api/getServiceType: all services in the two served cities, a basic set elsewhere. */
        static List<Map<String, Object>> of(String cityCode) {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(type(4, "快车", 44, "快车"));
            list.add(type(1, "专车", 43, "舒适型", 45, "商务型", 37, "豪华型"));
            if (servedCity(cityCode)) list.add(type(2, "代驾", 40, "代驾"));
            list.add(type(3, "出租车", 42, "出租车"));
            list.add(type(5, "顺风车", 49, "市内顺风车", 50, "跨城顺风车", 51, "顺风车带货"));
            if (servedCity(cityCode)) {
                list.add(type(6, "城际专线", 47, "城际"));
                list.add(type(7, "航空专线", 57, "送机", 56, "接机"));
                list.add(type(8, "UCAR", 80, "UCAR"));
            }
            return list;
        }

        private static Map<String, Object> type(int id, String name, Object... items) {
            List<Map<String, Object>> small = new ArrayList<>();
            for (int i = 0; i < items.length; i += 2) small.add(map("id", items[i], "name", items[i + 1]));
            return map("id", id, "name", name, "item", small);
        }
    }

    /** Metres between two points. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The point at distance (m) and angle (rad, 0 = north) from a centre. */
    static double[] offset(double lat, double lng, double metres, double angle) {
        double dLat = metres * Math.cos(angle) / 111320.0;
        double dLng = metres * Math.sin(angle) / (111320.0 * Math.cos(Math.toRadians(lat)));
        return new double[]{lat + dLat, lng + dLng};
    }
}
