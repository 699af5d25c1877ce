/*
 * Loads a region table from the asset dele_area.json into a SQLite database through CityDbHelper
 * and answers lookups on it. insert2DB clears the table, parses the asset's RECORDS array into
 * AMapCityBean objects, inserts them in one transaction and then sets the user preference initDB
 * to false. getByAdcode and getByCityName query the database directly. getProvinces, getCities,
 * getDistrict and getInitCities filter an in-memory list that getAllCities reads and caches in the
 * static cityData. Rows link upward through parent, which getInitCities compares with another
 * row's numeric adcode.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;

import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.bean.AMapCityData;
import com.quaralix.diandian.database.CityDbHelper;
import com.google.common.primitives.Ints;
import com.huage.utils.LogUtils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityRepository {
    CityDbHelper dbHelper;
    Context context;
    /**
     * Shared by all instances. It is filled by getAllCities and reused by the filter methods until
     * getAllCities runs again, so rows inserted later are not seen until then.
     */
    static AMapCityData cityData ;
    public CityRepository(Context context) {
        this.context = context;
        dbHelper = new CityDbHelper(context, "dbcity", null, 1);
    }

    /**
     * Uses the application instance, so MyApp.onCreate must already have run; the context field
     * stays null with this constructor.
     */
    public CityRepository() {
        dbHelper = new CityDbHelper(MyApp.getInstance(), "dbcity", null, 1);
    }

    public AMapCityBean getByAdcode(String adcode) {
        AMapCityBean bean = null;
        long t1 = System.currentTimeMillis();
        dbHelper.beginTransaction();
        Cursor cursor = dbHelper.queryCityName(adcode);
        // If several rows match, the last one wins; with no match the result is null.
        while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String ad = cursor.getString(cursor.getColumnIndex("adcode"));
                String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
                String level = cursor.getString(cursor.getColumnIndex("level"));
                int parent = cursor.getInt(cursor.getColumnIndex("parent"));
                bean = new AMapCityBean(id, name, ad, citycode, level, parent);
                LogUtils.i("getByAdcode: "+bean);
        }
        cursor.close();
        dbHelper.endTransaction();
        return bean;
    }

    public AMapCityBean getByCityName(String name) {
        AMapCityBean bean = null;
        dbHelper.beginTransaction();
        Cursor cursor = dbHelper.queryAdcode(name);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            // The parameter is overwritten with each matching row's stored name. As in
            // getByAdcode, the last match wins and no match gives null.
            name = cursor.getString(cursor.getColumnIndex("name"));
            String ad = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            int parent = cursor.getInt(cursor.getColumnIndex("parent"));
            bean = new AMapCityBean(id, name, ad, citycode, level, parent);
            LogUtils.i("getByCityName: "+bean);
        }
        cursor.close();
        dbHelper.endTransaction();
        return bean;
    }

    /**
     * Returns the whole asset as text, or an empty string if opening or reading throws.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        try {
            Resources resources = MyApp.getInstance().getResources();
            AssetManager assetManager = resources.getAssets();
            //获取assets资源目录下指定文件的输入流
            InputStream inputStream = assetManager.open(fileName);
            // Decodes with the platform's default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            new DataInputStream(inputStream);
            //读取输入流
            char a[] = new char[inputStream.available()];
            StringBuilder builder = new StringBuilder();
            int len;
            // The loop keeps reading until -1, so the text is complete even when one read does not
            // fill the whole file.
            while ((len = inputStreamReader.read(a)) != -1) {
                builder.append(a, 0, len);
            }
            Result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Falls back when Guava's tryParse returns null, as for "abc", "" or a number outside int
     * range; "12" gives 12.
     */
    private static int parseIntOr(String value, int fallback) {
        Integer parsed = Ints.tryParse(value);
        return parsed != null ? parsed : fallback;
    }

    public static AMapCityData getCityData() {
        return cityData;
    }

    /**
     * 解析JSON，获取城市列表
     */
    public AMapCityData getCityBean(String json) {
        AMapCityData data = new AMapCityData();
        AMapCityBean cityBean = null;
        List<AMapCityBean> cityBeanList = new ArrayList<>();
        try {
            // A JSON error at this level, such as a missing RECORDS array or an entry that is not
            // an object, makes the whole result null instead of a partial list. An entry that
            // fails inside getCityBean(JSONObject) is added as a null element.
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("RECORDS");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                cityBean = getCityBean(object1);
                cityBeanList.add(cityBean);
            }
            data.setCityBeanList(cityBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
            cityBean = null;
            data = null;
        }
        return data;
    }

    /**
     * 数据插入数据库
     */

    public void insert2DB() {
        // The table is cleared before the asset is read, so if parsing fails the table stays
        // empty.
        dbHelper.clear();
        SharedPreferences sharedPreferences = MyApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = getFromAssets("dele_area.json");
        AMapCityData cityBeans = getCityBean(json);
        if (cityBeans!=null){
            List<AMapCityBean> list = cityBeans.getCityBeanList();
            try {
                dbHelper.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    AMapCityBean cityBean = list.get(i);
                    dbHelper.insert(cityBean);
                }
                dbHelper.endTransaction();
                LogUtils.i("insert2DB: done");
                // initDB is set to false only after every insert has finished without an
                // exception; commit writes it synchronously.
                sharedPreferences.edit().putBoolean("initDB",false).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AMapCityData getAllCities(){
        AMapCityData data = new AMapCityData();
        // The static cache points at this new object before it is filled, and is replaced on every
        // call.
        cityData = data;
        List<AMapCityBean> cityBeanList = new ArrayList<>();
        Cursor cursor = dbHelper.query();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String ad = cursor.getString(cursor.getColumnIndex("adcode"));
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            int parent = cursor.getInt(cursor.getColumnIndex("parent"));
            AMapCityBean bean = new AMapCityBean(id, name,ad, citycode, level, parent);
            cityBeanList.add(bean);
        }
        data.setCityBeanList(cityBeanList);

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return data;
    }

    public AMapCityData getProvinces(){
        AMapCityData data = new AMapCityData();
        List<AMapCityBean> cityBeanList = new ArrayList<>();
        if (cityData==null){
            cityData = getAllCities();
        }

        List<AMapCityBean> allCities = cityData.getCityBeanList();
        if (allCities == null)return null;
        for (int i = 0; i < allCities.size(); i++) {
            AMapCityBean bean = allCities.get(i);
            // Keeps rows whose level is exactly "province", in table order.
            if (bean.getLevel().equals("province")){
                cityBeanList.add(bean);
            }
        }
        data.setCityBeanList(cityBeanList);
        return data;
    }

    /**
     * Returns the rows whose parent equals pid. For example, pid 440000 returns every row stored
     * with parent 440000.
     */
    public AMapCityData getCities(int pid){
        AMapCityData data = new AMapCityData();
        List<AMapCityBean> cityBeanList = new ArrayList<>();
        if (cityData==null){
            cityData = getAllCities();
        }
        List<AMapCityBean> allCities = cityData.getCityBeanList();
        for (int i = 0; i < allCities.size(); i++) {
            AMapCityBean bean = allCities.get(i);
            if (bean.getParent() == pid){
                cityBeanList.add(bean);
            }
        }
        data.setCityBeanList(cityBeanList);
        return data;
    }


    /**
     * Applies the same parent == pid filter as getCities.
     */
    public AMapCityData getDistrict(int pid){
        AMapCityData data = new AMapCityData();
        List<AMapCityBean> cityBeanList = new ArrayList<>();
        if (cityData==null){
            cityData = getAllCities();
        }
        List<AMapCityBean> allCities = cityData.getCityBeanList();
        for (int i = 0; i < allCities.size(); i++) {
            AMapCityBean bean = allCities.get(i);
            if (bean.getParent() == pid){
                cityBeanList.add(bean);
            }
        }
        data.setCityBeanList(cityBeanList);
        return data;
    }

    /**
     * Builds a chain upward from the row with the given adcode: that row, the row whose numeric
     * adcode equals its parent, then that row's parent row. It returns as soon as all three are
     * found. For example, a row with parent 440300 adds the row with adcode "440300", whose parent
     * 440000 adds the row with adcode "440000". If no full chain is found, the returned data gets
     * no list set.
     */
    public AMapCityData getInitCities(String adcode){
        AMapCityData data = new AMapCityData();
        List<AMapCityBean> cityBeanList = new ArrayList<>();
        if (cityData==null){
            cityData = getAllCities();
        }

        List<AMapCityBean> allCities = cityData.getCityBeanList();
        for (int i = 0; i < allCities.size(); i++) {
            AMapCityBean bean = allCities.get(i);
            if (bean.getAdcode().equals(adcode)){
                cityBeanList.add(bean);
                for (int j = 0; j < allCities.size(); j++) {
                    AMapCityBean city = allCities.get(j);
                    // tryParse gives null for an empty or non-numeric adcode, and
                    // Integer.equals(null) is false, so such rows never match as parents.
                    if (Integer.valueOf(bean.getParent()).equals(Ints.tryParse(city.getAdcode()))){
                        cityBeanList.add(city);
                        for (int k = 0; k < allCities.size(); k++) {
                            AMapCityBean c = allCities.get(k);
                            if (Integer.valueOf(city.getParent()).equals(Ints.tryParse(c.getAdcode()))){
                                cityBeanList.add(c);
                                data.setCityBeanList(cityBeanList);
                                return data;
                            }
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * 解析指定JSONObject，获取实例AMapCityBean
     */
    public AMapCityBean getCityBean(JSONObject object) {
        AMapCityBean bean;
        try {
            // 3540 is used when the id is absent, is the text "null" or is not an integer.
            int id = 3540;
            if (object.has("id")){
                // A JSON null comes back from getString as the text "null", so that text counts as
                // a missing field. The same check is applied to every field below.
                if (!object.getString("id").equals("null"))
                    id = parseIntOr(object.getString("id"), id);
            }
            String name = "";
            if (object.has("name")){
                if (!object.getString("name").equals("null"))
                    name = object.getString("name");
            }
            String adcode = "";
            if (object.has("adcode")){
                if (!object.getString("adcode").equals("null"))
                    adcode = object.getString("adcode");
            }
            String citycode = "";
            if (object.has("citycode")){
                if (!object.getString("citycode").equals("null"))
                    citycode = object.getString("citycode");
            }
            String level = "";
            if (object.has("level")){
                if (!object.getString("level").equals("null"))
                    level = object.getString("level");
            }
            // parent falls back to 0 in the same cases where id falls back to 3540.
            int parent = 0;
            if (object.has("parent")){
                if (!object.getString("parent").equals("null"))
                    parent = parseIntOr(object.getString("parent"), parent);
            }
            bean = new AMapCityBean(id, name, adcode, citycode, level, parent);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
