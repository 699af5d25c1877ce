/*
 * Follows the wallet's top-up, statement and withdrawal screens. open taps a row and builds
 * whatever activity that row started, using the exact intent it built. Setup data such as
 * balances, pay-password hashes, log entries and withdrawals is written straight into the backend.
 * The tests poll for asynchronous replies and compare the UI with the backend state, including
 * that a failed or refused payment leaves the balance unchanged.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.utils.Md5Utils;
import com.quaralix.diandian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestRiders;

/** J42-J45: top-up, statement, withdrawal and its history, reached from the drawer's wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Taps view id on from and opens the screen it starts, with the intent it built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) {
        // The tap must start an activity: getNextStartedActivity returns null when none was
        // started, and the next lines would then throw.
        from.findViewById(id).performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded by name so callers get the concrete screen type without naming
            // it; this unchecked cast is the reason the method suppresses the warning.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static WalletActivity wallet(String phone) {
        Rider.signIn(phone);
        return Robolectric.buildActivity(WalletActivity.class, MenuScreensTest.drawerIntent(WalletActivity.class)).setup().get();
    }

    @Test
    public void topUpKeepsTheTenYuanRuleAndAnUnpaidAlipayLeavesTheBalance() {
        BackendServer.setBalance("13900000042", 35);
        Activity account = open(wallet("13900000042"), R.id.ly_recharge);
        TextView balance = (TextView) account.findViewById(R.id.tv_myBalance);
        // The balance arrives asynchronously as a double with a unit, so 35 shows as "35.0 元".
        TestBackend.waitFor("balance", () -> "35.0 元".equals(balance.getText().toString()));

        ((EditText) account.findViewById(R.id.edt_sum)).setText("15");
        account.findViewById(R.id.btn_pay_commit).performClick();
        // 15 is not a multiple of 10, so the screen refuses it before any payment starts.
        TestBackend.waitFor("amount rule", () -> "输入金额必须是10的倍数".equals(ShadowToast.getTextOfLatestToast()));

        // The first preset button selects the amount of 20 that recharges(..., 20) counts below.
        account.findViewById(R.id.btn_sum_1).performClick();
        account.findViewById(R.id.ly_pay_ali).performClick();
        account.findViewById(R.id.btn_pay_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor("alipay answer", () -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one recharge of 20 is recorded, yet the balance stays at 35 in the backend and
        // on screen because the payment never completed.
        assertEquals(1, TestRiders.recharges(TestBackend.start(), "13900000042", 20));
        assertEquals(35.0, BackendServer.balance("13900000042"), 0);
        assertEquals("35.0 元", balance.getText().toString());
    }

    @Test
    public void aWeChatAnswerHandedToThePayEntryReachesTheTopUpScreen() {
        // The top-up screen is opened first so that it is there to show the answer the pay entry
        // passes on.
        open(wallet("13900000046"), R.id.ly_recharge);
        PayResp resp = new PayResp();
        resp.errCode = -1;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // What the SDK's handleIntent checks: WeChat's token, its package, and the message checksum.
        String content = "weixin://pay";
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm").putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The pay entry finishes straight after handling the intent; the error appears on the
        // top-up screen's dialog instead.
        assertTrue(entry.isFinishing());
        TestBackend.waitFor("failed answer", () -> "支付错误！".equals(Screens.dialogMessage()));
    }

    @Test
    public void statementListsTheAccountEntries() {
        Activity account = open(wallet("13900000043"), R.id.ly_recharge);
        // The entry is logged after the account screen opens but before the statement opens, so
        // the statement's own load sees it.
        TestRiders.log(TestBackend.start(), "13900000043", 25.5, "行程支付");
        Activity statement = open(account, R.id.tv_tixian_history);
        TestBackend.waitFor("statement", () -> Views.texts(statement.getWindow().getDecorView()).contains("备注： 行程支付"));
        assertTrue(Views.texts(statement.getWindow().getDecorView()).contains("￥ 25.5"));
    }

    @Test
    public void withdrawalNeedsTheRightPayPasswordAndTakesTheAmountToTheChosenBank() {
        String phone = "13900000044";
        BackendServer.setBalance(phone, 100);
        TestRiders.setPayPwdMd5(TestBackend.start(), phone, Md5Utils.getMD5Str("123456"));
        // The same id is tapped twice: the wallet's withdraw row opens the withdrawal screen, and
        // that screen's own row with the id opens the form.
        Activity withdraw = open(open(wallet(phone), R.id.ly_withdraw), R.id.ly_withdraw);
        // The limit equals the balance set above, so 100 shows as "100.0元".
        TestBackend.waitFor("limit", () -> "可提现额度: 100.0元".equals(((TextView) withdraw.findViewById(R.id.tv_usage_amount)).getText().toString()));

        ((EditText) withdraw.findViewById(R.id.edt_bankNo)).setText("6222021234567890");
        EditText branch = (EditText) withdraw.findViewById(R.id.edt_khBack);
        // Typing a card number fills the bank field asynchronously; the choice made below then
        // replaces that value.
        TestBackend.waitFor("bank from card number", () -> "中国工商银行".equals(branch.getText().toString()));
        ChooseBankActivity chooser = open(withdraw, R.id.edt_khBack);
        ListView banks = (ListView) chooser.findViewById(R.id.lv_bank);
        TestBackend.waitFor("banks", () -> banks.getAdapter().getCount() == 8);
        Shadows.shadowOf(banks).performItemClick(4);
        // Robolectric does not deliver activity results by itself, so the chooser's result code
        // and intent are handed back along with the request the screen started for a result.
        Shadows.shadowOf(withdraw).receiveResult(Shadows.shadowOf(withdraw).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
        assertEquals("招商银行", branch.getText().toString());
        ((EditText) withdraw.findViewById(R.id.edt_bankName)).setText("林小明");
        ((EditText) withdraw.findViewById(R.id.edt_amount)).setText("30");

        withdraw.findViewById(R.id.btn_modify).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edt_payPwd)).setText("111111");
        pwd.findViewById(R.id.btn_confirm).performClick();
        // A wrong pay password is refused in a dialog, and the balance stays at 100.
        TestBackend.waitFor("wrong password", () -> "提现密码错误".equals(Screens.dialogMessage()));
        assertEquals(100.0, BackendServer.balance(phone), 0);

        withdraw.findViewById(R.id.btn_modify).performClick();
        pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edt_payPwd)).setText("123456");
        pwd.findViewById(R.id.btn_confirm).performClick();
        TestBackend.waitFor("withdrawal", withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The accepted withdrawal of 30 takes the balance from 100 to 70, and the chosen bank is
        // kept in the "user" preferences under "khBack".
        assertEquals(70.0, BackendServer.balance(phone), 0);
        assertEquals("招商银行", withdraw.getSharedPreferences("user", Context.MODE_PRIVATE).getString("khBack", null));
    }

    @Test
    public void withdrawalHistoryListsTheRequests() {
        String phone = "13900000045";
        Activity withdrawals = open(wallet(phone), R.id.ly_withdraw);
        // Recorded after the withdrawal screen opens but before the history opens, so the
        // history's own load lists it.
        TestRiders.withdrawal(TestBackend.start(), phone, 30, "6222021234567890");
        Activity history = open(withdrawals, R.id.ly_tixian_history);
        TestBackend.waitFor("history", () -> Views.texts(history.getWindow().getDecorView()).contains("提现金额： ￥30.0"));
        assertTrue(Views.texts(history.getWindow().getDecorView()).contains("审核中"));
    }
}
