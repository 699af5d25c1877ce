/*
 * Holds one process-wide greenDAO session and uses it for three kinds of records: push message
 * ids, a region table of AMapCityEntity rows, and a history of chosen POIs. init must run before
 * any other method, since every query goes through the session it creates. The region table is
 * filled once from a bundled JSON asset, and a preference flag marks it done; lookups can then
 * step from a district to its parent by adcode. POIs are stored with title and snippet encrypted
 * and are read back as PoiItem objects ordered by descending entity id.
 */
package com.quaralix.diandian.database.greendao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntityDao;
import com.quaralix.diandian.database.greendao.entity.DaoMaster;
import com.quaralix.diandian.database.greendao.entity.DaoSession;
import com.quaralix.diandian.database.greendao.entity.HistoryPoiItemEntity;
import com.quaralix.diandian.database.greendao.entity.HistoryPoiItemEntityDao;
import com.quaralix.diandian.database.greendao.entity.PushEntity;
import com.quaralix.diandian.database.greendao.entity.PushEntityDao;
import com.quaralix.diandian.thirdparty.getui.PushBean;
import com.quaralix.diandian.utils.AssetUtils;
import com.huage.utils.LogUtils;
import com.huage.utils.crypto.StringCrypto;
import com.huage.utils.prefs.ClientPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {
    private static GreenDaoManager instance = null;

    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private GreenDaoManager() {

    }

    /**
     * Lazily creates the single instance with double-checked locking on the class object; the
     * second null check stops two threads that both passed the first one from each building an
     * instance.
     */
    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any other method; until then daoSession is null and every DAO call
     * throws NullPointerException. Calling it again replaces the helper and the session.
     */
    public void init(Context context) {
        //DEV
        devOpenHelper = new DaoMaster.DevOpenHelper(context, "DB_NAME_CLIENT", null);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }


    public DaoMaster getmDaoMaster() {
        return daoMaster;
    }


    public DaoSession getmDaoSession() {
        return daoSession;
    }


    /**
     * 插入新的消息id
     */
    public void insertPushId(PushBean data) {
        if (data != null) {
            // Locks on the same class object as hasPushId, so an insert and a count never run at
            // the same time through this manager.
            synchronized (GreenDaoManager.class) {
                getmDaoSession().getPushEntityDao().insert(new PushEntity(
                        data.getUniquelyId(), data.getTitle(), data.getPushType()));
            }
        }
    }


    /**
     * 是否已存在该消息id
     */
    public boolean hasPushId(long uniquelyId) {
        boolean hasPush = false;
        synchronized (GreenDaoManager.class) {
            PushEntityDao pushEntityDao = getmDaoSession().getPushEntityDao();
            QueryBuilder<PushEntity> queryBuilder = pushEntityDao.queryBuilder();
            queryBuilder.where(PushEntityDao.Properties.UniquelyId.eq(uniquelyId));
            // Counts rows with this uniquelyId instead of loading them; any count above zero,
            // duplicates included, reports the id as present.
            long count = queryBuilder.buildCount().count();
            LogUtils.i(count + "");
            if (count > 0) {
                hasPush = true;
            }
        }
        return hasPush;
    }

    public void initAmapCityEntityIfNeeded() {
        try {
            long startTime = System.currentTimeMillis();
            // The flag is set only after an import leaves rows in the table, so a run that throws
            // or inserts nothing is retried on the next call.
            boolean initDbEntity = ClientPrefs.getClientPreference().getBoolean("DB_AMAP_CITY_ENTITY", false);
            if (!initDbEntity) {
                String json = AssetUtils.getStringFromAssets("dele_area.json");
                JSONObject object = JSON.parseObject(json);
                // The asset is an object whose RECORDS field holds the array of region rows; that
                // array is parsed again into entities and written in one transaction.
                String recordStr = object.getString("RECORDS");
                List<AMapCityEntity> list = JSON.parseArray(recordStr, AMapCityEntity.class);
                if (EmptyUtils.isNotEmpty(list)) {
                    LogUtils.i("isNotEmpty");
                    getmDaoSession().getAMapCityEntityDao().insertInTx(list);
                }
                long count = getmDaoSession().getAMapCityEntityDao().count();
                // The flag depends on the table's total row count, not on this import, so rows
                // already present from an earlier run also set it.
                if (count > 0) {
                    LogUtils.i("count() > 0:" + count);
                    //防止重复添加
                    ClientPrefs.getClientPreference().put("DB_AMAP_CITY_ENTITY", true);
                }
                LogUtils.i("finish");
            }
            LogUtils.i("end - start:" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves a code to its city-level entry: province and city entries come back unchanged, a
     * district is replaced by the entry whose adcode equals its parent, and any other level is
     * returned as found. For example, a district row with parent P returns the row with adcode P,
     * or null if none exists.
     */
    public AMapCityEntity getCityAMapCityEntity(String currentAdCode){
        AMapCityEntity entity = getAMapCityEntity(currentAdCode);
        if (EmptyUtils.isNotEmpty(entity)) {
            String level = entity.getLevel();
            switch (level) {
                case "province":
                    break;
                case "city":
                    break;
                case "district":
                    entity = getAMapCityEntity(entity.getParent());
                    break;
            }
        }
        return entity;
    }

    /**
     * Exact match on adcode; when several rows share it, only the first returned is used, and null
     * means no match.
     */
    public AMapCityEntity getAMapCityEntity(String adCode) {
        List<AMapCityEntity> entities = getInstance().
                getmDaoSession().
                getAMapCityEntityDao().
                queryBuilder().
                where(AMapCityEntityDao.Properties.Adcode.eq(adCode)).
                build().
                list();
        if (EmptyUtils.isNotEmpty(entities)) {
            return entities.get(0);
        }
        return null;
    }

    /**
     * 插入到数据库,判断是否导入过
     */
    public void insertHistoryPoiItem(PoiItem poiItem) {
        if (poiItem != null && poiItem.getLatLonPoint() != null) {
            LogUtils.i();
            // Only items with a location and a non-empty poiId are stored, and a poiId already
            // present is skipped, so choosing the same POI again does not move it ahead in the
            // history.
            if (!EmptyUtils.isEmpty(poiItem.getPoiId())) {
                long count = getmDaoSession().getHistoryPoiItemEntityDao()
                        .queryBuilder()
                        .where(HistoryPoiItemEntityDao.Properties.PoiId.eq(poiItem.getPoiId()))
                        .count();
                if (count <= 0) {
                    getmDaoSession().getHistoryPoiItemEntityDao()
                            .insert(new HistoryPoiItemEntity(
                                    poiItem.getPoiId(),
                                    StringCrypto.encrypt(poiItem.getTitle()),
                                    StringCrypto.encrypt(poiItem.getSnippet()),
                                    poiItem.getAdCode(),
                                    poiItem.getAdName(),
                                    poiItem.getCityCode(),
                                    poiItem.getCityName(),
                                    poiItem.getProvinceCode(),
                                    poiItem.getProvinceName(),
                                    poiItem.getPostcode(),
                                    poiItem.getLatLonPoint().getLatitude(),
                                    poiItem.getLatLonPoint().getLongitude()));
                }
            }
        }
    }

    /**
     * 从数据库读取最近的历史POI记录
     */
    public List<PoiItem> getHistoryPoiItem(int count) {
        List<PoiItem> poiItems = new ArrayList<>();
        List<HistoryPoiItemEntity> list = getHistoryPoiItemEntities(count);
        if (EmptyUtils.isNotEmpty(list)) {
            for (HistoryPoiItemEntity entity : list) {
                // The POI id argument is null, so the rebuilt items carry no poiId even though the
                // entity stores one.
                PoiItem poiItem = new PoiItem(null, new LatLonPoint(entity.getLatitude(), entity.getLongitude()), StringCrypto.decrypt(entity.getTitle()), StringCrypto.decrypt(entity.getSnippet()));
                poiItem.setAdCode(entity.getAdCode());
                poiItem.setAdName(entity.getAdName());
                poiItem.setCityCode(entity.getCityCode());
                poiItem.setCityName(entity.getCityName());
                poiItem.setProvinceCode(entity.getProvinceCode());
                poiItem.setProvinceName(entity.getProvinceName());
                poiItem.setPostcode(entity.getPostcode());
                poiItems.add(poiItem);
            }
        }
        return poiItems;
    }

    /**
     * Orders by entityId descending and caps the result at count rows; with eight stored rows and
     * count 5, the five with the highest ids are returned.
     */
    public List<HistoryPoiItemEntity> getHistoryPoiItemEntities(int count) {
        return getmDaoSession().getHistoryPoiItemEntityDao()
                .queryBuilder()
                .orderDesc(HistoryPoiItemEntityDao.Properties.EntityId)
                .limit(count)
                .list();
    }
}
