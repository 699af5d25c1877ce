// Stand-in for the backend's account endpoints (not served): sign-in, member, messages, notices, feedback.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Activity;
import backend.Store.Message;
import backend.Store.Rider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;
import static backend.BackendServer.page;

/**
 * api/getSms, api/loginBySms, api/isLogin, api/logout, api/setPushId, appErrorLog,
 * api/member, api/member/update, api/updateCityCode, api/member/update/location,
 * api/member/update/password, api/message, api/updateMessage, api/notice, api/ad (with ad/*.png, ad/page), api/update,
 * api/callback, api/getCallBack, api/alarm, api/member/joinActivity, api/member/award, api/myreferee.
 */
final class HandlersAccount {

    static final long SMS_VALID_MS = 5 * 60 * 1000;

    static void register(BackendServer server) {
        Store s = server.store;

        server.route("api/getSms", false, r -> {
            String phone = Store.decrypt(r.str("phone"));
            if (phone == null || !phone.matches("\\d{11}")) return Reply.fail("手机号格式不正确");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(phone, code);
            s.smsExpiry.put(phone, System.currentTimeMillis() + SMS_VALID_MS);
            System.out.println("SMS code for " + phone + ": " + code);
            return Reply.ok("验证码已发送", null);
        });

        server.route("api/loginBySms", false, r -> {
            String phone = Store.decrypt(r.str("phone"));
            if (phone == null || !phone.matches("\\d{11}")) return Reply.fail("手机号格式不正确");
            String code = Store.decrypt(r.str("smsCode"));
            Long expiry = s.smsExpiry.get(phone);
            if (code == null || !code.equals(s.smsCodes.get(phone)) || expiry == null
                    || expiry < System.currentTimeMillis()) {
                return Reply.fail("验证码错误");
            }
            s.smsCodes.remove(phone);
            s.smsExpiry.remove(phone);
            Rider rider = s.riderFor(phone);
            s.signIn(rider);
            rider.latitude = r.dbl(rider.latitude, "landingLatitude");
            rider.longitude = r.dbl(rider.longitude, "landingLongitude");
            return Reply.ok("登录成功", loginBean(rider));
        });

        server.route("api/isLogin", false, r -> r.rider != null ? Reply.ok("已登录", null) : Reply.noAuth());

        server.route("api/logout", true, r -> {
            s.signOut(r.rider);
            return Reply.ok("已退出登录", null);
        });

        server.route("api/setPushId", true, r -> {
            r.rider.pushRid = r.str("rId");
            r.rider.pushCid = r.str("cId");
            return Reply.ok("推送ID已更新", null);
        });

        server.route("appErrorLog", false, r -> {
            s.uploads++;
            s.uploadedBytes += r.uploadBytes;
            System.out.println("[backend] crash log received: " + r.uploadBytes + " bytes");
            return Reply.ok("上传成功", null);
        });

        server.route("api/member", true, r -> Reply.ok(member(r.rider)));

        server.route("api/member/update", true, r -> {
            Rider m = r.rider;
            m.nickName = or(r.str("nick_name"), m.nickName);
            m.headPortrait = or(r.str("head_portrait"), m.headPortrait);
            m.realName = or(Store.decrypt(r.str("real_name")), m.realName);
            m.email = or(Store.decrypt(r.str("email")), m.email);
            m.certificateNo = or(Store.decrypt(r.str("certificate_no")), m.certificateNo);
            m.address = or(Store.decrypt(r.str("address")), m.address);
            m.gender = or(r.str("gender"), m.gender);
            m.province = or(r.str("province"), m.province);
            m.city = or(r.str("city"), m.city);
            m.county = or(r.str("county"), m.county);
            m.postCode = or(r.str("post_code"), m.postCode);
            return Reply.ok("修改成功", member(m));
        });

        server.route("api/updateCityCode", true, r -> {
            String city = r.str("cityCode");
            if (city == null) return Reply.fail("缺少城市编码");
            r.rider.cityCode = city;
            r.rider.company = or(Fares.company(city), city);
            return Reply.ok("城市已更新", null);
        });

        server.route("api/member/update/location", true, r -> {
            r.rider.latitude = r.dbl(r.rider.latitude, "latitude");
            r.rider.longitude = r.dbl(r.rider.longitude, "longitude");
            return Reply.ok("位置已更新", null);
        });

        server.route("api/member/update/password", true, r -> {
            String old = r.str("oldPwd");
            String pwd = r.str("newPwd");
            String again = r.str("rePwd");
            if (pwd == null) return Reply.fail("新密码不能为空");
            if (again != null && !again.equals(pwd)) return Reply.fail("两次输入的密码不一致");
            if (r.rider.passwordMd5 != null && !r.rider.passwordMd5.equalsIgnoreCase(old)) {
                return Reply.fail("原密码错误");
            }
            r.rider.passwordMd5 = pwd;
            return Reply.ok("修改成功", null);
        });

        server.route("api/message", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                Message m = s.messages.get(i);
                if (m.riderId == r.rider.id) list.add(map("id", m.id, "title", m.title, "content", m.content,
                        "url", m.url, "read_flag", m.read ? "1" : "0", "create_time", m.createTime));
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/updateMessage", true, r -> {
            for (Message m : s.messages) if (m.riderId == r.rider.id) m.read = true;
            return Reply.ok("已读", null);
        });

        server.route("api/notice", false, r -> {
            int typeId = r.intv(0, "typeId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message n : s.notices) {
                if (typeId == 0 || n.typeId == typeId) list.add(map("id", n.id, "typeId", n.typeId, "title", n.title,
                        "content", n.content, "url", n.url, "create_time", n.createTime));
            }
            return Reply.ok(list);
        });

        server.route("api/ad", false, r -> {
            String city = Fares.city(r.str("cityCode"));
            int type = r.intv(0, "type");
            List<Map<String, Object>> list = new ArrayList<>();
            // Image names and links become addresses on this server, as the client reached it.
            String base = "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/";
            for (Map<String, Object> ad : s.ads) {
                if ((type == 0 || type == (Integer) ad.get("type")) && city.equals(ad.get("cityCode"))) {
                    StringBuilder pics = new StringBuilder();
                    for (String pic : ((String) ad.get("pic")).split(";")) pics.append(pics.length() > 0 ? ";" : "").append(base).append("ad/").append(pic);
                    String url = (String) ad.get("url");
                    list.add(map("pic", pics.toString(), "url", "#".equals(url) ? url : base + url, "last_update", ad.get("last_update")));
                }
            }
            return Reply.ok(list);
        });

        // The ad images: a small solid PNG each, made in memory; and the page a pop-up ad links to.
        String[][] images = {{"start1.png", "e53935"}, {"start2.png", "1e88e5"}, {"pop1.png", "fb8c00"}};
        for (String[] image : images) {
            server.route("ad/" + image[0], false, r -> {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 90; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, Integer.parseInt(image[1], 16));
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                Reply reply = new Reply();
                reply.png = out.toByteArray();
                return reply;
            });
        }
        server.route("ad/page", false, r -> Reply.page("点点出行活动", "<p>新用户首单立减 5 元。</p>"));

        server.route("api/update", false, r -> Reply.ok(map("id", 1, "versionCode", s.versionCode,
                "versionName", s.versionName, "description", s.versionDescription,
                "downloadUrl", s.downloadUrl, "force", s.force)));

        // The update package named by a downloadUrl ending in this path: a stand-in file, not an
        // APK signed like the app, so the app's signature check refuses it.
        server.route("download/diandian.apk", false, r -> {
            Reply reply = new Reply();
            reply.html = "stand-in update package " + s.versionName;
            return reply;
        });

        server.route("api/callback", true, r -> {
            String content = r.str("content");
            if (content == null) return Reply.fail("反馈内容不能为空");
            s.feedback.add(new Message(s.nextId(), r.rider.id, "意见反馈", content));
            return Reply.ok("感谢您的反馈", null);
        });

        server.route("api/getCallBack", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message m : s.feedback) {
                if (m.riderId == r.rider.id) list.add(map("id", m.id, "content", m.content, "reply", m.reply,
                        "create_time", m.createTime));
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/alarm", true, r -> {
            String text = r.str("alarmMessage");
            if (text == null) return Reply.fail("报警内容不能为空");
            s.alarms.add(new Message(s.nextId(), r.rider.id, "报警", text));
            System.out.println("[backend] ALARM from " + r.rider.phone + ": " + text);
            return Reply.ok("报警信息已发送，平台将尽快处理", null);
        });

        server.route("api/member/joinActivity", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Activity a : s.activities) {
                if (!a.joined.contains(r.rider.id)) list.add(map("id", a.id, "description", a.description));
            }
            return Reply.ok(list);
        });

        server.route("api/member/award", true, r -> {
            String id = r.str("activityId");
            for (Activity a : s.activities) {
                if (!a.id.equals(id)) continue;
                if (a.joined.contains(r.rider.id)) return Reply.fail("您已参加过该活动");
                a.joined.add(r.rider.id);
                s.giveCoupon(r.rider, a.reward);
                s.message(r.rider, "活动奖励", "您已获得" + a.reward.title);
                return Reply.ok("参加成功，已获得" + a.reward.title, null);
            }
            return Reply.fail("活动不存在");
        });

        server.route("api/myreferee", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Rider p : s.ridersByPhone.values()) {
                if (p.referrerId != null && p.referrerId == r.rider.id) {
                    list.add(map("head_portrait", p.headPortrait, "phone", Store.mask(p.phone),
                            "nick_name", p.nickName, "real_name", p.realName, "create_time", p.createTime));
                }
            }
            return Reply.ok(page(r, list));
        });
    }

    /** login.LoginBean: token and secret (and who signed in). */
    static Map<String, Object> loginBean(Rider r) {
        return map("token", r.token, "secret", r.secret, "id", r.id, "phone", Store.encrypt(r.phone),
                "nickName", r.nickName);
    }

    /** bean.ClientBean: phone, real_name, email and certificate_no go encrypted (the app decrypts them). */
    static Map<String, Object> member(Rider r) {
        return map("id", r.id, "phone", Store.encrypt(r.phone), "nick_name", r.nickName,
                "head_portrait", r.headPortrait, "real_name", Store.encrypt(r.realName),
                "email", Store.encrypt(r.email), "certificate_no", Store.encrypt(r.certificateNo),
                "gender", r.gender, "province", r.province, "city", r.city, "county", r.county,
                "address", r.address, "post_code", r.postCode, "company", r.company,
                "cityCode", r.cityCode, "balance", r.balance, "create_time", r.createTime);
    }

    static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
