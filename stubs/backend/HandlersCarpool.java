// Stand-in for the backend's carpool (顺风车) endpoints (not served): price, publish, list, join, cancel.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Rider;
import backend.Store.Trip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;
import static backend.BackendServer.page;

/**
 * api/order/shunAmount, api/order/traver (publish), api/order/getTraver (list),
 * api/order/findSFCListTwo (search), api/order/confirmPeer (join: action 1 拼车 with a people
 * count, 2 包车, 3 寄货), api/order/historyRecord (my open trips, published or joined),
 * api/order/shunFengCheCancel. Parameter names follow the app's Params beans (recordType, pdFlag,
 * peopleNum, timeStart, ..., see PublishTraverActivity), each read under the one name the app sends.
 */
final class HandlersCarpool {

    static void register(BackendServer server) {
        Store s = server.store;

        server.route("api/order/shunAmount", false, r -> {
            String city = r.str("startCityAdcode");
            double km = Fares.km(r.dbl(0, "distance"));
            if (city == null || km <= 0) return Reply.fail("请先选择起点和终点");
            return Reply.ok(Fares.carpoolQuotes(city, km, r.intv(1, "peopleNum")));
        });

        server.route("api/order/traver", true, r -> {
            Trip t = new Trip();
            t.recordType = r.intv(0, "recordType");
            if (t.recordType < 1 || t.recordType > 3) return Reply.fail("请选择行程类型");
            t.pdFlag = t.recordType == 3 ? 0 : r.intv(1, "pdFlag");
            t.peopleNum = t.recordType == 3 ? 0 : r.intv(1, "peopleNum");
            if (t.recordType != 3 && (t.peopleNum < 1 || t.peopleNum > 4)) return Reply.fail("人数应为 1 到 4 人");
            t.timeStart = r.str("timeStart");
            t.timeEnd = r.str("timeEnd");
            t.reservationAddress = r.str("reservationAddress");
            t.destination = r.str("destination");
            if (t.timeStart == null || t.reservationAddress == null || t.destination == null) {
                return Reply.fail("请填写出发时间、起点和终点");
            }
            t.startCity = r.str("startCity");
            t.startCityAdcode = r.str("startCityAdcode");
            t.endCity = r.str("endCity");
            t.endCityAdcode = r.str("endCityAdcode");
            t.startLatitude = r.dbl(0, "startLatitude");
            t.startLongitude = r.dbl(0, "startLongitude");
            t.endLatitude = r.dbl(0, "endLatitude");
            t.endLongitude = r.dbl(0, "endLongitude");
            t.distance = Fares.km(r.dbl(0, "distance"));
            t.amount = Fares.carpoolAmount(t.startCityAdcode, t.distance, t.peopleNum, t.recordType, t.pdFlag);
            t.mess = r.str("mess");
            t.consigneeName = r.str("consigneeName");
            t.consigneePhone = Store.decrypt(r.str("consigneePhone"));
            t.id = s.nextId();
            t.riderId = r.rider.id;
            t.createTime = Store.now();
            s.trips.put(t.id, t);
            return Reply.ok("发布成功", trip(s, t, r.rider));
        });

        server.route("api/order/getTraver", false, r -> Reply.ok(page(r, search(s, r, "adcode"))));
        server.route("api/order/findSFCListTwo", false, r -> Reply.ok(page(r, search(s, r, "startCityAdcode"))));

        server.route("api/order/confirmPeer", true, r -> {
            Trip t = s.trips.get(r.intv(0, "id"));
            if (t == null || t.status != 1) return Reply.fail("行程不存在或已取消");
            if (t.riderId == r.rider.id) return Reply.fail("不能加入自己发布的行程");
            for (int[] j : t.joins) if (j[0] == r.rider.id) return Reply.fail("您已加入该行程");
            int action = r.intv(1, "actionCode");
            int people = action == 1 ? Math.max(1, r.intv(1, "people")) : 0;
            if (action == 2) {
                if (!t.joins.isEmpty() || t.pdFlag == 0) return Reply.fail("该行程已不能包车");
                people = t.totalPeople - t.people();
            }
            if (action != 3 && people > t.totalPeople - t.people()) return Reply.fail("座位不足");
            t.joins.add(new int[]{r.rider.id, action, people});
            Rider owner = s.riderById(t.riderId);
            if (owner != null) s.message(owner, "有人加入了您的行程", r.rider.nickName + " 加入了您 " + t.timeStart + " 的行程");
            return Reply.ok(action == 1 ? "拼车成功" : action == 2 ? "包车成功" : "寄货成功", null);
        });

        server.route("api/order/historyRecord", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Trip t : s.trips.values()) {
                if (t.status != 1) continue;
                boolean mine = t.riderId == r.rider.id;
                for (int[] j : t.joins) mine |= j[0] == r.rider.id;
                if (mine) list.add(0, trip(s, t, r.rider));
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/order/shunFengCheCancel", true, r -> {
            Trip t = s.trips.get(r.intv(0, "id"));
            if (t == null || t.status != 1) return Reply.fail("行程不存在或已取消");
            if (t.riderId == r.rider.id) {
                t.status = 6;
                for (int[] j : t.joins) {
                    Rider p = s.riderById(j[0]);
                    if (p != null) s.message(p, "行程已取消", "您加入的 " + t.timeStart + " 的行程已被发布人取消");
                }
                return Reply.ok("行程已取消", null);
            }
            for (Iterator<int[]> it = t.joins.iterator(); it.hasNext(); ) {
                if (it.next()[0] == r.rider.id) {
                    it.remove();
                    return Reply.ok("已退出该行程", null);
                }
            }
            return Reply.fail("您未参与该行程");
        });
    }

    /**
     * Open trips filtered by recordType, start/end city (adcode or city code), start/end position
     * (within 20 km) and departure window; nearest start first when a position is sent. The start
     * city comes as startCityName: adcode from getTraver, startCityAdcode from findSFCListTwo.
     */
    static List<Map<String, Object>> search(Store s, Req r, String startCityName) {
        int recordType = r.intv(0, "recordType");
        String from = r.str(startCityName);
        String to = r.str("endCityAdcode");
        double lat = r.dbl(0, "startLatitude"), lng = r.dbl(0, "startLongitude");
        double endLat = r.dbl(0, "endLatitude"), endLng = r.dbl(0, "endLongitude");
        String after = r.str("timeStart"), before = r.str("timeEnd");
        List<Trip> found = new ArrayList<>();
        for (Trip t : s.trips.values()) {
            if (t.status != 1 || (recordType != 0 && t.recordType != recordType)) continue;
            if (from != null && !Fares.city(from).equals(Fares.city(t.startCityAdcode))) continue;
            if (to != null && !Fares.city(to).equals(Fares.city(t.endCityAdcode))) continue;
            if (lat != 0 && Fares.metres(lat, lng, t.startLatitude, t.startLongitude) > 20000) continue;
            if (endLat != 0 && Fares.metres(endLat, endLng, t.endLatitude, t.endLongitude) > 20000) continue;
            if (after != null && t.timeEnd != null && t.timeEnd.compareTo(after) < 0) continue;
            if (before != null && t.timeStart.compareTo(before) > 0) continue;
            found.add(t);
        }
        if (lat != 0) {
            found.sort((a, b) -> Double.compare(Fares.metres(lat, lng, a.startLatitude, a.startLongitude),
                    Fares.metres(lat, lng, b.startLatitude, b.startLongitude)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trip t : found) list.add(trip(s, t, null));
        return list;
    }

    /**
     * traver.bean.TraverBean / ExecutionTraverBean. phone (encrypted) is the publisher's, or for
     * the publisher looking at their own trip, the first passenger's who joined.
     */
    static Map<String, Object> trip(Store s, Trip t, Rider viewer) {
        Rider owner = s.riderById(t.riderId);
        String phone = owner == null ? null : owner.phone;
        if (viewer != null && viewer.id == t.riderId && !t.joins.isEmpty()) {
            Rider other = s.riderById(t.joins.get(0)[0]);
            if (other != null) phone = other.phone;
        }
        return map("id", t.id, "phone", Store.encrypt(phone), "name", owner == null ? "" : owner.nickName,
                "recordType", t.recordType, "pdFlag", t.pdFlag, "peopleNum", t.peopleNum,
                "people", t.people(), "totalPeople", t.totalPeople, "timeStart", t.timeStart, "timeEnd", t.timeEnd,
                "reservationAddress", t.reservationAddress, "destination", t.destination,
                "startCity", t.startCity, "startCityAdcode", t.startCityAdcode, "endCity", t.endCity,
                "endCityAdcode", t.endCityAdcode, "startLatitude", t.startLatitude, "startLongitude", t.startLongitude,
                "endLatitude", t.endLatitude, "endLongitude", t.endLongitude, "distance", t.distance,
                "amount", t.amount, "baoCheAmount", t.amount, "mess", t.mess, "consigneeName", t.consigneeName,
                "status", t.status, "joined", t.joins.size(), "create_time", t.createTime);
    }
}
