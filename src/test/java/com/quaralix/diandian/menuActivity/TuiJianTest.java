/*
 * Tests the referral screen: its share link, its QR code and its list of riders the signed-in
 * rider referred. Each test signs in through Rider and opens NewTuiJianActivity with a plain
 * intent; signOut clears the session afterwards.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.TuiJianPeopleActivity;
import com.quaralix.diandian.utils.cipher.CipherHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TuiJianTest {

    @After
    public void signOut() {
        Rider.signOut();
    }

    private static NewTuiJianActivity open() {
        return Robolectric.buildActivity(NewTuiJianActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTuiJianActivity.class)).setup().get();
    }

    /** J49: the share text carries the rider's own phone in the link, and the QR code is drawn. */
    @Test
    public void shareLinkNamesTheRiderAndQrCodeShows() {
        Rider.signIn("13900000049");
        NewTuiJianActivity activity = open();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // A one-element array lets the polling lambda hand the text back, since a lambda can
        // capture only effectively final locals.
        String[] text = new String[1];
        TestBackend.waitFor("share link", () -> {
            // The click is repeated on every poll because the link is filled in asynchronously;
            // until then the text ends in "null", which the check rejects.
            activity.findViewById(R.id.ly_share).performClick();
            Intent chooser = shadow.getNextStartedActivity();
            // The share goes out as a chooser, and the chooser's EXTRA_INTENT holds the send
            // intent that carries the text.
            Intent send = chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            text[0] = send == null ? null : send.getStringExtra(Intent.EXTRA_TEXT);
            return text[0] != null && !text[0].endsWith("null");
        });
        String link = text[0].substring(text[0].indexOf("https://"));
        assertTrue(link, link.startsWith("https://server.example/share?phone=") && link.endsWith("&type=2"));
        // The phone sits between "phone=" (6 characters, hence +6) and "&type", and it must
        // decrypt back to the signed-in phone.
        String phone = link.substring(link.indexOf("phone=") + 6, link.indexOf("&type"));
        assertEquals("13900000049", CipherHelper.getInstance().decrypt(phone));

        activity.findViewById(R.id.btn_qrCode).performClick();
        TestBackend.waitFor("QR code", () -> {
            ImageView qr = (ImageView) activity.findViewById(R.id.img_qrcode);
            return qr != null && qr.getDrawable() != null;
        });
    }

    /** J50: "我推荐的人" lists the rider the test's rider referred. */
    @Test
    public void referredPeopleAreListed() {
        TestBackend.start();
        // The referral is recorded before either rider signs in; the referrer signs in last
        // because the latest signIn owns the app session.
        BackendServer.addReferral("13900000050", "13700000123");
        Rider.signIn("13700000123");
        Rider.signIn("13900000050");
        NewTuiJianActivity activity = open();
        activity.findViewById(R.id.right_tv).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        TuiJianPeopleActivity people = Robolectric.buildActivity(TuiJianPeopleActivity.class, next).setup().get();
        RecyclerView list = Views.first(people.getWindow().getDecorView(), RecyclerView.class);
        TestBackend.waitFor("referred", () -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only after measure and layout, so getChildAt(0)
        // would return null without these calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        String phone = ((TextView) list.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString();
        // Only the prefix and suffix are checked, so the digits in between may be shown in any
        // form.
        assertTrue(phone, phone.startsWith("137") && phone.endsWith("0123"));
    }
}
