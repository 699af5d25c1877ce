// Stand-in for the backend's web pages (not served): fee rules, provisions, driver sign-up, VIP, referral share.
package backend;

import backend.BackendServer.Reply;
import backend.Store.Rider;

import java.util.List;
import java.util.Map;

/**
 * www/calrule (the fare table of Fares for a city and service type), app/provision, driver/enroll
 * (a sign-up form, stored), views/vip/index.html (the rider named by its token parameter), share
 * (a referral page: a new phone entered there is recorded as referred, taken at that phone's first
 * sign-in).
 */
final class Pages {

    static void register(BackendServer server) {
        Store s = server.store;

        server.route("www/calrule", false, r -> {
            String city = r.str("cityCode");
            int type = r.intv(4, "serviceType");
            StringBuilder b = new StringBuilder("<p>城市 " + esc(city) + "，城市系数 " + Fares.cityFactor(city) + "</p>");
            b.append("<table border=\"1\" cellpadding=\"4\"><tr><th>车型</th><th>起步价</th><th>里程费</th><th>时长费</th></tr>");
            if (type == 6 || type == 7) {
                for (Fares.Line l : Fares.LINES) {
                    if (l.kind != type || !l.cityCode.equals(Fares.city(city))) continue;
                    List<Map<String, Object>> p = Fares.linePrices(l, 1, 0);
                    b.append(row(l.endAddress + " 包车", p.get(0).get("totalAmount") + " 元", type == 7 ? "按里程" : "-", "-"));
                    b.append(row(l.endAddress + " 拼车", p.get(1).get("totalAmount") + " 元/人", "-", "-"));
                }
            } else if (type == 5) {
                for (Map<String, Object> q : Fares.carpoolQuotes(city, 1, 1)) {
                    b.append(row(Fares.typeName((Integer) q.get("typeId")) + (((Integer) q.get("pdFlag")) == 1 ? " 拼车(1人)" : " 包车"),
                            q.get("baseAmount") + " 元", q.get("distanceAmount") + " 元/公里", "-"));
                }
            } else {
                List<Map<String, Object>> quotes = Fares.quotes(type, city, 1, 1);
                if (quotes != null) {
                    for (Map<String, Object> q : quotes) {
                        b.append(row(Fares.typeName((Integer) q.get("typeId")), q.get("baseAmount") + " 元",
                                q.get("distanceAmount") + " 元/公里", q.get("timeAmount") + " 元/分钟"));
                    }
                }
            }
            return Reply.page("计价规则", b.append("</table>").toString());
        });

        server.route("app/provision", false, r -> {
            int type = r.intv(1, "provisionType");
            String title;
            String text;
            switch (type) {
                case 1001: title = "UCAR 包车卡说明"; text = "包车卡按月生效，每日、每月可用次数以所购卡为准。"; break;
                case 2: title = "版本说明"; text = "当前版本 " + s.versionName + "（" + s.versionCode + "）。"; break;
                case 5: title = "离线地图"; text = "在设置中下载城市离线地图，可节省流量。"; break;
                case 6: title = "关于我们"; text = "点点出行：快车、专车、代驾、出租车、顺风车、城际与航空专线。"; break;
                case 7: title = "顺风车服务协议"; text = "顺风车为合乘出行，费用由乘客与车主分摊。"; break;
                case 8: title = "专线服务协议"; text = "城际专线可拼车或包车，请按约定时间到达上车点。"; break;
                default: title = "服务条款"; text = "使用本服务即表示您同意平台的服务条款与隐私政策。"; break;
            }
            return Reply.page(title, "<p>" + esc(text) + "</p>");
        });

        server.route("driver/enroll", false, r -> {
            String name = r.str("name"), phone = r.str("phone"), plate = r.str("plateNo");
            if (name != null && phone != null) {
                s.enrollments.add(name + " " + phone + " " + (plate == null ? "" : plate));
                System.out.println("[backend] driver sign-up: " + name + " " + phone);
                // The app's page bridge (WebViewActivity's "android") closes the page after sign-up.
                return Reply.page("报名成功", "<p>感谢报名，我们会尽快与您联系。</p>"
                        + "<script>if (window.android) window.android.closeWindow();</script>");
            }
            return Reply.page("司机招募", "<form method=\"post\" action=\"enroll\">"
                    + "<p>姓名 <input name=\"name\"></p><p>手机号 <input name=\"phone\"></p>"
                    + "<p>车牌号 <input name=\"plateNo\"></p><p><button type=\"submit\">提交报名</button></p></form>");
        });

        server.route("views/vip/index.html", false, r -> {
            Rider rider = s.riderByToken(r.str("token"));
            if (rider == null) return Reply.page("VIP 会员", "<p>请先登录</p>");
            String card = rider.card == null ? "未开通包车卡"
                    : "包车卡等级 " + rider.card.level + "，本月剩余 " + rider.card.remainNum + " 次";
            return Reply.page("VIP 会员", "<p>" + esc(rider.nickName) + "</p><p>" + card + "</p><p>余额 "
                    + rider.balance + " 元</p>");
        });

        server.route("share", false, r -> {
            String referrer = Store.decrypt(r.str("phone"));
            Rider from = referrer == null ? null : s.ridersByPhone.get(referrer);
            if (from == null) return Reply.page("点点出行", "<p>邀请链接无效</p>");
            String newPhone = r.str("newPhone");
            if (newPhone != null) {
                if (!newPhone.matches("\\d{11}")) return Reply.page("点点出行", "<p>手机号格式不正确</p>");
                if (s.ridersByPhone.containsKey(newPhone)) return Reply.page("点点出行", "<p>该手机号已注册</p>");
                s.pendingReferrals.put(newPhone, from.id);
                return Reply.page("点点出行", "<p>已接受邀请，请下载点点出行并用该手机号登录。</p>");
            }
            return Reply.page("点点出行", "<p>" + esc(from.nickName) + " 邀请您使用点点出行</p>"
                    + "<form method=\"post\" action=\"share\"><input type=\"hidden\" name=\"phone\" value=\""
                    + esc(r.str("phone")) + "\"><p>手机号 <input name=\"newPhone\"></p>"
                    + "<p><button type=\"submit\">接受邀请</button></p></form>");
        });
    }

    private static String row(String... cells) {
        StringBuilder b = new StringBuilder("<tr>");
        for (String c : cells) b.append("<td>").append(esc(c)).append("</td>");
        return b.append("</tr>").toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
