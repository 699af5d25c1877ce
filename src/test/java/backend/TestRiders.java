package backend;

import com.huage.utils.prefs.SharedPrefs;
import com.quaralix.diandian.http.HttpManager;

/**
 * Test access to the backend stand-in's riders: signs a rider in as the login screen would leave
 * the app, and reads or sets what the wallet and settings screens change.
 */
public final class TestRiders {
    private TestRiders() {
    }

    /** Signs the rider with this phone in on the server and stores the token as the login does. */
    public static void signIn(BackendServer server, String phone) {
        Store s = server.store;
        Store.Rider r;
        synchronized (s) {
            r = s.riderFor(phone);
            s.signIn(r);
        }
        SharedPrefs.getInstance().put("KEY_TOKEN", r.token).put("KEY_SECRET", r.secret);
        HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
    }

    static Store.Rider rider(BackendServer server, String phone) {
        synchronized (server.store) {
            return server.store.ridersByPhone.get(phone);
        }
    }

    public static void setPayPwdMd5(BackendServer server, String phone, String md5) {
        rider(server, phone).payPwdMd5 = md5;
    }

    public static String payPwdMd5(BackendServer server, String phone) {
        return rider(server, phone).payPwdMd5;
    }

    public static void setPasswordMd5(BackendServer server, String phone, String md5) {
        rider(server, phone).passwordMd5 = md5;
    }

    public static String passwordMd5(BackendServer server, String phone) {
        return rider(server, phone).passwordMd5;
    }

    public static String realName(BackendServer server, String phone) {
        return rider(server, phone).realName;
    }

    /** Adds an entry to the rider's account statement. */
    public static void log(BackendServer server, String phone, double amount, String remark) {
        synchronized (server.store) {
            server.store.log(rider(server, phone), amount, remark);
        }
    }

    /** Records a withdrawal under review, as api/tixian does. */
    public static void withdrawal(BackendServer server, String phone, double amount, String bankNo) {
        Store s = server.store;
        synchronized (s) {
            Store.Record rec = new Store.Record(s.nextId(), rider(server, phone).id, amount);
            rec.no = "TX" + rec.id;
            rec.status = "审核中";
            rec.bankNo = bankNo;
            s.withdrawals.add(rec);
        }
    }

    public static int recharges(BackendServer server, String phone, double amount) {
        int n = 0;
        synchronized (server.store) {
            for (Store.Record rec : server.store.recharges) {
                if (rec.riderId == rider(server, phone).id && rec.amount == amount) n++;
            }
        }
        return n;
    }
}
