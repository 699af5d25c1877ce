/*
 * Robolectric tests that CityRepository.insert2DB seeds a table from the app's assets and that its
 * lookups read that table back. The lookups cover adcode, name, provinces, a city's districts, and
 * the chain from a district upward. Seeding twice must still give 13 rows, so insert2DB must not
 * duplicate rows.
 */
package com.quaralix.diandian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.bean.AMapCityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityRepositoryTest {

    @Test
    public void seedsTheCityTableFromAssetsAndReadsItBack() {
        CityRepository repository = new CityRepository(RuntimeEnvironment.getApplication());
        repository.insert2DB();

        assertEquals("厦门市", repository.getByAdcode("350200").getName());
        assertEquals("350102", repository.getByCityName("鼓楼区").getAdcode());
        // An unknown adcode gives null rather than throwing.
        assertNull(repository.getByAdcode("999999"));

        assertEquals(list("福建省", "广东省"), names(repository.getProvinces()));
        // getDistrict takes the city's adcode as an int, while getByAdcode takes it as a String.
        assertEquals(list("思明区", "湖里区", "集美区"), names(repository.getDistrict(350200)));
        // A district climbs to its city and province.
        assertEquals(list("思明区", "厦门市", "福建省"), names(repository.getInitCities("350203")));
    }

    @Test
    public void seedingTwiceKeepsOneRowEach() {
        CityRepository repository = new CityRepository(RuntimeEnvironment.getApplication());
        repository.insert2DB();
        repository.insert2DB();
        assertEquals(13, repository.getAllCities().getCityBeanList().size());
    }

    /**
     * Keeps the repository's order, so the list equality checks also fix the order each query
     * returns.
     */
    private static List<String> names(AMapCityData data) {
        List<String> names = new ArrayList<>();
        for (AMapCityBean bean : data.getCityBeanList()) {
            names.add(bean.getName());
        }
        return names;
    }

    private static List<String> list(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) list.add(name);
        return list;
    }
}
