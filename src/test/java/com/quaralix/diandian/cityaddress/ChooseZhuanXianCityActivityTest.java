/*
 * Checks the intercity line chooser: with the start city code and service type put in client
 * preferences, it lists the lines the backend returns, and a line click opens the address picker
 * inside that line's end city. The picker's result goes back to the chooser, which finishes with
 * both the chosen place and the line bean. This test starts the backend itself before waiting for
 * the app's start.
 */
package com.quaralix.diandian.cityaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.huage.utils.prefs.ClientPrefs;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.cityaddress.choosezhuanxiancity.ChooseZhuanXianCityActivity;
import com.quaralix.diandian.database.greendao.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseZhuanXianCityActivityTest {

    /** J20: MainWidget's end field in intercity mode (type 6) lists the lines from the start's city. */
    @Test
    public void listsTheLinesOfTheStartCityAndReturnsAnAddressAtTheLineEnd() {
        TestBackend.start();
        Screens.started();
        GreenDaoManager.getInstance().initAmapCityEntityIfNeeded(); // as the launcher does
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both preferences are put before the chooser is created, since the lines are asked for
        // when it opens.
        ClientPrefs.getClientPreference().put("zxAdCode", "350200").put("zxServiceType", 6);
        ChooseZhuanXianCityActivity.startForResult(host, 1125);
        ChooseZhuanXianCityActivity lines = Robolectric
                .buildActivity(ChooseZhuanXianCityActivity.class, Screens.next(host)).setup().get();

        TestBackend.waitFor("the lines", () -> !Screens.rows(lines).isEmpty());
        // A single line under its index letter; the row shows the line's text, not one city.
        assertEquals(Screens.list("F", "福州市-福州市区"), Screens.rows(lines));
        Screens.click(lines, "福州市-福州市区");

        // The address is chosen inside the line's end city.
        Intent addressIntent = Screens.next(lines);
        // Built from the intent the line click started, which carries the end city the picker
        // searches in.
        ChooseAddressActivity picker = Robolectric.buildActivity(ChooseAddressActivity.class, addressIntent)
                .setup().get();
        assertEquals("福州市", Screens.text(picker.getHeaderBinding().cityText));
        TestBackend.waitFor("places of Fuzhou", () -> !Screens.rows(picker).isEmpty());
        Screens.click(picker, "福州站");
        // The picker's result is delivered to the chooser as if for the intent it started.
        shadowOf(lines).receiveResult(addressIntent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        // Receiving the address is enough for the chooser to finish; no further click is needed.
        assertTrue(lines.isFinishing());
        Intent result = shadowOf(lines).getResultIntent();
        assertEquals("福州站", ((PoiItem) result.getParcelableExtra(PoiItem.class.getName())).getTitle());
        // The line travels back as a Serializable extra beside the Parcelable PoiItem, both keyed
        // by class name.
        ZhuanXianCityBean line = (ZhuanXianCityBean) result.getSerializableExtra(ZhuanXianCityBean.class.getName());
        assertEquals(601, line.getId());
        // The end code of the line, which matches the city the picker opened in.
        assertEquals("350100", line.getEndCode());
    }
}
