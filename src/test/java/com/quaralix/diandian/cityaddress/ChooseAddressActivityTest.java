/*
 * Drives the address picker under Robolectric against the test backend. Each test starts the
 * screens, builds a plain host activity and opens ChooseAddressActivity through
 * Screens.addressPicker, then polls with TestBackend.waitFor until result rows arrive. The first
 * test types two keywords in quick succession and picks a row. It checks the PoiItem handed back
 * in the result intent, then reopens the picker to see that choice listed first from history. The
 * second test clears the held location and grants fine location, so the picker must find the city
 * itself.
 */
package com.quaralix.diandian.cityaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest {

    /** J17: MainWidget's start field opens the picker in the located district's city. */
    @Test
    public void searchesTheCityHandsThePlaceBackAndKeepsItInTheHistory() {
        Screens.started();
        GreenDaoManager.getInstance().initAmapCityEntityIfNeeded(); // as the launcher does
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ChooseAddressActivity screen = Screens.addressPicker(host, "350203", 1114);
        assertEquals("厦门市", Screens.text(screen.getHeaderBinding().cityText));
        // Results arrive asynchronously, so the rows are polled rather than read at once; only
        // then is the first row compared with the expected airport entry.
        TestBackend.waitFor("places of Xiamen", () -> !Screens.rows(screen).isEmpty());
        assertEquals("厦门高崎国际机场", Screens.rows(screen).get(0));

        // Typed quickly: the earlier keyword's answer comes late and is passed over.
        screen.getHeaderBinding().queryWordEdit.setText("万达");
        // The second setText follows the first with no wait, so the wait below passes only if the
        // rows end up as exactly the single result for the second keyword, with nothing from the
        // first left over.
        screen.getHeaderBinding().queryWordEdit.setText("万象");
        TestBackend.waitFor("the keyword's places", () -> Screens.rows(screen).equals(Screens.list("厦门万象城")));
        Screens.click(screen, "厦门万象城");

        // Clicking a row must both finish the screen and set RESULT_OK, with the PoiItem stored
        // under its own class name as the extra key.
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PoiItem poi = result.getParcelableExtra(PoiItem.class.getName());
        assertEquals("厦门万象城", poi.getTitle());

        // Opened again, the chosen place comes first, from the history (no POI id).
        ChooseAddressActivity again = Screens.addressPicker(host, "350203", 1114);
        // More than one row means the history entry and the search results have both arrived, so
        // the first row can be checked.
        TestBackend.waitFor("history and places", () -> Screens.rows(again).size() > 1);
        assertEquals("厦门万象城", Screens.rows(again).get(0));
        PoiItem first = again.getAdapter().getItem(0);
        assertNull(first.getPoiId());
        // The snippet survives the round trip through history even though the id does not.
        assertEquals("湖滨东路99号", first.getSnippet());
    }

    /** J17: with no fix yet, the picker locates the rider and searches the city of that fix. */
    @Test
    public void withNoFixYetSearchesTheCityItLocates() {
        Screens.started();
        // Together with the null code passed to the picker below, this leaves it no city except
        // the one it locates after the permission is granted.
        LocationManager.getInstance().setmLocation(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ChooseAddressActivity screen = Screens.addressPicker(host, null, 1114);
        TestBackend.waitFor("places of Xiamen", () -> !Screens.rows(screen).isEmpty());
        assertEquals("厦门市", Screens.text(screen.getHeaderBinding().cityText));
        assertEquals("厦门高崎国际机场", Screens.rows(screen).get(0));
    }
}
