/*
 * Two runs of the city picker over the imported city table. The first opens it from the address
 * picker, filters it by typed words and hands the picked city back to the address picker, which
 * then lists that city's places. The second starts it with needDistrict, so a city click opens the
 * district picker and the district's entity comes back through the city picker. Results travel
 * between screens only through shadowOf(...).receiveResult, with the same intent that started the
 * child.
 */
package com.quaralix.diandian.cityaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.cityaddress.choosecity.ChooseCityActivity;
import com.quaralix.diandian.cityaddress.choosedistrict.ChooseDistrictActivity;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    /** J18: the address picker's city opens the city list; the city picked is searched in. */
    @Test
    public void picksACityFromTheImportedTableForTheAddressPicker() {
        Screens.started();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null district code opens the picker without a preset district; a click on its city
        // text starts the city picker.
        ChooseAddressActivity picker = Screens.addressPicker(host, null, 1115);
        picker.getHeaderBinding().cityText.performClick();
        Intent cityIntent = Screens.next(picker);
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, cityIntent).setup().get();

        // Cities only (no provinces or districts), under their index letters.
        assertEquals(Screens.list("F", "福州市", "G", "广州市", "S", "深圳市", "X", "厦门市"), Screens.rows(cities));
        // The search field is the first EditText found in the screen's view tree.
        EditText search = Screens.find(cities.getWindow().getDecorView(), EditText.class);
        search.setText("北京"); // not in the table: the list stays and the screen says so
        assertEquals("未检索到城市，请输入城市名称", ShadowToast.getTextOfLatestToast());
        // Eight rows are the four index letters and the four cities, so the unmatched word left
        // the full list.
        assertEquals(8, Screens.rows(cities).size());
        search.setText("州");
        // Only the cities containing the typed character stay, each still under its own index
        // letter.
        assertEquals(Screens.list("F", "福州市", "G", "广州市"), Screens.rows(cities));
        Screens.click(cities, "福州市");

        assertTrue(cities.isFinishing());
        // The city picker's result code and intent go to the address picker as if delivered for
        // the intent it started.
        shadowOf(picker).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("福州市", Screens.text(picker.getHeaderBinding().cityText));
        // The places of the city picked come first.
        TestBackend.waitFor("places of Fuzhou", () -> Screens.rows(picker).get(0).equals("福州长乐国际机场"));
    }

    /** J18: with needDistrict the city leads on to its districts, and the district comes back. */
    @Test
    public void goesOnToTheDistrictsOfTheCity() {
        Screens.started();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // true is needDistrict; null gives no preset district and 1116 is the request code.
        ChooseCityActivity.startForResult(host, null, true, 1116);
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, Screens.next(host)).setup().get();
        // With needDistrict the click starts the district picker instead of finishing.
        Screens.click(cities, "厦门市");
        Intent districtIntent = Screens.next(cities);
        ChooseDistrictActivity districts = Robolectric.buildActivity(ChooseDistrictActivity.class, districtIntent)
                .setup().get();

        // Only the districts of the city clicked are listed, each under its index letter.
        assertEquals(Screens.list("H", "湖里区", "J", "集美区", "S", "思明区"), Screens.rows(districts));
        Screens.click(districts, "湖里区");
        ShadowActivity d = shadowOf(districts);
        // The district picker's result is passed to the city picker, which finishes and carries it
        // on.
        shadowOf(cities).receiveResult(districtIntent, d.getResultCode(), d.getResultIntent());

        assertTrue(cities.isFinishing());
        AMapCityEntity picked = (AMapCityEntity) shadowOf(cities).getResultIntent()
                .getSerializableExtra(AMapCityEntity.class.getName());
        // The entity returned is the district, so its adcode is the district's and not the city's.
        assertEquals("350206", picked.getAdcode());
    }
}
