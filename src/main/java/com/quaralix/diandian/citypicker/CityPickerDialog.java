/*
 * Parses the whole area table on each createDialog call, keeps the city-level entries and lists
 * them in an AlertDialog; a tap either reports at once or opens a second dialog of that city's
 * districts. Both dialogs and provinceOf search the same full list, linking an entry to its parent
 * by comparing the parent value, as text, with another entry's adcode. hideCounty is read at tap
 * time, so setting it after createDialog still counts.
 */
package com.quaralix.diandian.citypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.bean.AMapCityData;
import com.quaralix.diandian.utils.CityRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择弹框：从本地城市表（dele_area.json）列出各城市（前面是所属省份），选中后
 * 再列出区县（setHideCounty(true) 时不列），结果交给 CityPickListener。
 */
public class CityPickerDialog {
    private boolean hideCounty;

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * adcode is the rider's current city; its entry is listed first.
     */
    public void createDialog(final Activity activity, String adcode, final CityPickListener listener) {
        CityRepository repository = new CityRepository();
        AMapCityData data = repository.getCityBean(repository.getFromAssets("dele_area.json"));
        // A missing table or list yields an empty dialog rather than a NullPointerException.
        final List<AMapCityBean> all = data != null && data.getCityBeanList() != null
                ? data.getCityBeanList() : new ArrayList<AMapCityBean>();
        final List<AMapCityBean> cities = new ArrayList<>();
        for (AMapCityBean bean : all) {
            // equalsIgnoreCase also accepts a null level, which simply fails the test.
            if ("city".equalsIgnoreCase(bean.getLevel())) {
                // Puts the current city first; with cities A, B, C and adcode equal to C's, the
                // list becomes C, A, B. A null adcode moves nothing.
                if (bean.getAdcode().equals(adcode)) cities.add(0, bean);
                else cities.add(bean);
            }
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            // A city whose province is not found gets a label that starts with a space.
            names[i] = provinceOf(all, cities.get(i)) + " " + cities.get(i).getName();
        }
        new AlertDialog.Builder(activity).setTitle("选择城市")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes cities directly, because names was built in the same
                        // order.
                        AMapCityBean city = cities.get(which);
                        String province = provinceOf(all, city);
                        if (hideCounty) {
                            listener.sure(new String[]{province, city.getName(), null});
                        } else {
                            pickCounty(activity, all, province, city, listener);
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    private void pickCounty(Activity activity, List<AMapCityBean> all, final String province,
                            final AMapCityBean city, final CityPickListener listener) {
        final List<String> counties = new ArrayList<>();
        for (AMapCityBean bean : all) {
            // A district belongs to the city when its parent, as text, equals the city's adcode.
            if ("district".equalsIgnoreCase(bean.getLevel()) && String.valueOf(bean.getParent()).equals(city.getAdcode())) {
                counties.add(bean.getName());
            }
        }
        // A city with no districts still opens this dialog, with a title and only the cancel
        // button.
        new AlertDialog.Builder(activity).setTitle(city.getName())
                .setItems(counties.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sure(new String[]{province, city.getName(), counties.get(which)});
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    private static String provinceOf(List<AMapCityBean> all, AMapCityBean city) {
        for (AMapCityBean bean : all) {
            // The first entry whose adcode matches wins; every entry needs a non-null adcode, or
            // this throws.
            if (bean.getAdcode().equals(String.valueOf(city.getParent()))) return bean.getName();
        }
        return "";
    }
}
