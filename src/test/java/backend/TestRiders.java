/*
 * Every method finds the rider by phone through rider, which holds the store's monitor for the map
 * read. Methods that add records or walk the lists hold that monitor for the whole change. A phone
 * with no rider gives a null rider.
 */
package backend;

/**
 * Test access to the backend stand-in's riders: reads or sets what the wallet and settings screens
 * change.
 */
public final class TestRiders {
    private TestRiders() {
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
            // The record's number is TX followed by its store id, e.g. id 42 gives TX42.
            Store.Record rec = new Store.Record(s.nextId(), rider(server, phone).id, amount);
            rec.no = "TX" + rec.id;
            rec.status = "审核中";
            rec.bankNo = bankNo;
            s.withdrawals.add(rec);
        }
    }

    /**
     * Counts this rider's recharge records whose amount equals the given value exactly, e.g. two
     * recharges of 50.0 give 2. Calling rider inside the loop re-enters the store's monitor, which
     * Java allows because this thread already holds it.
     */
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
