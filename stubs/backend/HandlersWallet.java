// Stand-in for the backend's wallet and UCAR endpoints (not served): balance, top-up, withdrawal, codes, month cards.
package backend;

import backend.BackendServer.Reply;
import backend.Store.Card;
import backend.Store.Coupon;
import backend.Store.Purchase;
import backend.Store.Record;
import backend.Store.Rider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.map;
import static backend.BackendServer.page;
import static backend.Store.round;

/**
 * api/member/amount, api/accountlog, api/order/recharge, api/order/wxrecharge, api/tixianjine,
 * api/banks, api/yanzhengtxmima, api/tixian, api/tixianjilu, api/tixianmimaxiugai,
 * api/member/exchange, api/monthCard/inquireType, api/monthCard/getMonthCardInfo,
 * api/monthCard/buy, api/monthCard/verificationBuy.
 *
 * <p>Top-ups and card purchases go through the billing stand-ins, which leave them unpaid: a
 * top-up stays pending and the balance only changes by payment, withdrawal or
 * BackendServer.setBalance. verificationBuy activates the card only when a test's own
 * BackendServer.payMonthCard counted the rider's purchase paid;
 * otherwise the purchase stays unpaid.
 */
final class HandlersWallet {

    /** Card BINs for api/banks: first six digits -> bank. */
    static final String[][] BANKS = {
            {"1", "622202", "中国工商银行"}, {"2", "622848", "中国农业银行"}, {"3", "621700", "中国建设银行"},
            {"4", "621661", "中国银行"}, {"5", "622588", "招商银行"}, {"6", "622262", "交通银行"},
            {"7", "621799", "中国邮政储蓄银行"}, {"8", "622909", "兴业银行"}};

    /** Month cards on sale in the served cities: id, level, price per ride, amount, daily, monthly. */
    static final int[][] CARDS = {{301, 1, 8, 299, 2, 60}, {302, 2, 10, 459, 3, 90}, {303, 3, 12, 699, 4, 120}};

    static void register(BackendServer server) {
        Store s = server.store;

        server.route("api/member/amount", true, r -> Reply.ok(map("ye", r.rider.balance)));

        server.route("api/accountlog", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Record rec : s.accountLog) {
                if (rec.riderId == r.rider.id) list.add(0, map("id", rec.id, "amount", rec.amount, "no", rec.no,
                        "create_time", rec.createTime, "remark", rec.remark));
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/order/recharge", true, r -> {
            Record rec = recharge(s, r.rider, r.dbl(0, "amount"), "alipay");
            if (rec == null) return Reply.fail("充值金额应为10的整数倍");
            return Reply.ok(HandlersOrder.alipayOrder(rec.no, rec.amount, "账户充值"), null);
        });

        server.route("api/order/wxrecharge", true, r -> {
            Record rec = recharge(s, r.rider, r.dbl(0, "amount"), "wx");
            if (rec == null) return Reply.fail("充值金额应为10的整数倍");
            return Reply.ok("OK", HandlersOrder.wxPay(s, rec.no));
        });

        server.route("api/tixianjine", true, r -> Reply.ok(String.valueOf(r.rider.balance), r.rider.balance));

        server.route("api/banks", true, r -> {
            String no = r.str("bankNo");
            String name = r.str("bankName");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] b : BANKS) {
                if ((no == null || no.startsWith(b[1]) || b[1].startsWith(no)) && (name == null || b[2].contains(name))) {
                    list.add(map("id", b[0], "bin", b[1], "bankName", b[2]));
                }
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/yanzhengtxmima", true, r -> {
            if (r.rider.payPwdMd5 == null) return Reply.fail("请先设置提现密码");
            String pwd = r.str("payPwd");
            return r.rider.payPwdMd5.equalsIgnoreCase(pwd) ? Reply.ok("验证成功", null) : Reply.fail("提现密码错误");
        });

        server.route("api/tixian", true, r -> {
            double amount = round(r.dbl(0, "amount"));
            String bankNo = r.str("bankNo");
            if (amount <= 0) return Reply.fail("提现金额不正确");
            if (bankNo == null) return Reply.fail("请填写银行卡号");
            if (amount > r.rider.balance) return Reply.fail("余额不足");
            r.rider.balance = round(r.rider.balance - amount);
            Record rec = new Record(s.nextId(), r.rider.id, amount);
            rec.no = "TX" + rec.id;
            rec.status = "审核中";
            rec.bankNo = bankNo;
            rec.holder = r.str("bankName");
            rec.branch = r.str("khBack");
            rec.bankId = r.str("bankId");
            s.withdrawals.add(rec);
            s.log(r.rider, -amount, "提现 " + rec.no);
            return Reply.ok("提现申请已提交", null);
        });

        server.route("api/tixianjilu", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Record rec : s.withdrawals) {
                if (rec.riderId == r.rider.id) list.add(0, map("id", rec.id, "no", rec.no, "amount", rec.amount,
                        "status", rec.status, "create_time", rec.createTime, "bankNo", mask(rec.bankNo)));
            }
            return Reply.ok(page(r, list));
        });

        server.route("api/tixianmimaxiugai", true, r -> {
            String id = r.str("certificateNo");
            String pwd = r.str("newPwd");
            String again = r.str("rePwd");
            if (id == null) return Reply.fail("请输入身份证号");
            if (!r.rider.certificateNo.isEmpty() && !r.rider.certificateNo.equalsIgnoreCase(id)) return Reply.fail("身份证号不正确");
            if (pwd == null) return Reply.fail("请输入新密码");
            if (again != null && !again.equals(pwd)) return Reply.fail("两次输入的密码不一致");
            if (r.rider.certificateNo.isEmpty()) r.rider.certificateNo = id;
            r.rider.payPwdMd5 = pwd;
            return Reply.ok("提现密码设置成功", null);
        });

        server.route("api/member/exchange", true, r -> {
            String code = r.str("code");
            Coupon template = code == null ? null : s.exchangeCodes.get(code.toUpperCase());
            if (template == null) return Reply.fail("兑换码无效");
            if (s.redeemedCodes.containsKey(code.toUpperCase())) return Reply.fail("兑换码已被使用");
            s.redeemedCodes.put(code.toUpperCase(), r.rider.id);
            s.giveCoupon(r.rider, template);
            s.message(r.rider, "兑换成功", "兑换码 " + code.toUpperCase() + " 已兑换为" + template.title);
            return Reply.ok("兑换成功，获得" + template.title, null);
        });

        server.route("api/monthCard/inquireType", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            // No city given (the buy screen opened from my-card has none): the cards on sale everywhere.
            String city = r.str("cityCode");
            if (city == null || city.isEmpty() || Fares.servedCity(city)) for (int[] c : CARDS) list.add(cardOnSale(c, city));
            return Reply.ok(list);
        });

        server.route("api/monthCard/getMonthCardInfo", true, r -> {
            Card c = r.rider.card;
            if (c == null) return Reply.ok("您还没有包车卡", null);
            return Reply.ok(map("amount", c.amount, "remainNum", c.remainNum,
                    "dayNum", c.dayNum, "monthNum", c.monthNum, "level", c.level));
        });

        server.route("api/monthCard/buy", true, r -> {
            int[] card = card(r.intv(0, "monthCardId"));
            if (card == null) return Reply.fail("包车卡不存在");
            int payType = r.intv(1, "payType");
            if (payType != 1 && payType != 4) return Reply.fail("不支持的支付方式");
            Purchase p = new Purchase();
            p.buyOrderNo = "UC" + s.nextId();
            p.riderId = r.rider.id;
            p.monthCardId = card[0];
            p.buyType = r.rider.card == null ? 1 : r.intv(1, "buyType");
            p.payType = payType;
            p.effectiveType = r.intv(1, "effectiveType");
            p.amount = p.buyType == 2 ? Math.max(0, card[3] - r.rider.card.amount) : card[3];
            s.purchases.put(p.buyOrderNo, p);
            // The app switches on buyType with the pay channel's numbers (1 Alipay, 4 WeChat).
            return Reply.ok("下单成功", map("buyType", payType, "buyOrderNo", p.buyOrderNo,
                    "aliPaySign", payType == 1 ? HandlersOrder.alipayOrder(p.buyOrderNo, p.amount, "包车卡") : null,
                    "weChatPaySign", payType == 4 ? HandlersOrder.wxPay(s, p.buyOrderNo) : null));
        });

        server.route("api/monthCard/verificationBuy", true, r -> {
            Purchase p = s.purchases.get(r.str("buyOrderNo"));
            if (p == null || p.riderId != r.rider.id) return Reply.fail("订单不存在");
            Rider rider = r.rider;
            if (!p.paid) {
                if (!rider.cardPaid) return Reply.fail("订单未支付");
                rider.cardPaid = false;
                p.paid = true;
                int[] c = card(p.monthCardId);
                if (rider.card != null && p.effectiveType == 2) {
                    rider.card.nextMonthLevel = c[1];
                    rider.card.nextMonthMonthly = c[5];
                } else {
                    Card card = rider.card == null ? new Card() : rider.card;
                    int used = card.monthNum - card.remainNum;
                    if (card.id == 0) card.id = s.nextId();
                    card.cardId = c[0];
                    card.level = c[1];
                    card.amount = c[3];
                    card.dayNum = c[4];
                    card.monthNum = c[5];
                    card.remainNum = Math.max(0, c[5] - used);
                    rider.card = card;
                }
                s.message(rider, "包车卡购买成功", "订单 " + p.buyOrderNo + " 已生效");
            }
            Card card = rider.card;
            return Reply.ok("购买成功", map("id", card.id, "member_id", rider.id, "level", card.level,
                    "remain_times", card.remainNum, "monthly_times", card.monthNum, "daily_times", card.dayNum,
                    "used_times", card.usedToday, "next_month_level", card.nextMonthLevel == 0 ? card.level : card.nextMonthLevel,
                    "next_month_monthly_times", card.nextMonthMonthly == 0 ? card.monthNum : card.nextMonthMonthly));
        });
    }

    private static Record recharge(Store s, Rider rider, double amount, String payType) {
        if (amount <= 0 || amount % 10 != 0) return null;
        Record rec = new Record(s.nextId(), rider.id, amount);
        rec.no = "CZ" + rec.id;
        rec.status = "待支付";
        rec.payType = payType;
        s.recharges.add(rec);
        return rec;
    }

    private static int[] card(int id) {
        for (int[] c : CARDS) if (c[0] == id) return c;
        return null;
    }

    /** ucar.bean.MonthCardBean. */
    private static Map<String, Object> cardOnSale(int[] c, String cityCode) {
        int value = c[2] * c[5];
        return map("id", c[0], "level", c[1], "price", c[3], "amount", c[3], "totalAmount", value,
                "thriftAmount", value - c[3], "daily_times", c[4], "monthly_times", c[5],
                "company_id", Fares.company(cityCode), "create_time", Store.now(), "update_time", Store.now(),
                "next_month_price", c[3], "next_month_amount", c[3], "next_month_daily_times", c[4],
                "next_month_monthly_times", c[5]);
    }

    private static String mask(String bankNo) {
        return bankNo == null || bankNo.length() < 8 ? bankNo : bankNo.substring(0, 4) + " **** " + bankNo.substring(bankNo.length() - 4);
    }
}
