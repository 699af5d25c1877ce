// Stand-in data for the AMap SDKs (not served; no AMap class of this name): the small table of
// places and crossroads that the search, geocoder and location stand-ins answer from, in
// Xiamen (厦门市, citycode 0592, adcode 350200) and Fuzhou (福州市, citycode 0591, adcode 350100).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {

    /** A place of the table, with the district, city and province it lies in. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String typeCode;
        public final String typeDes;
        public final double latitude;
        public final double longitude;
        public final String adCode;
        public final String district;
        public final String cityAdCode;
        public final String cityName;
        public final String cityCode;
        public final String provinceAdCode;
        public final String provinceName;
        public final String postcode;

        Place(String id, String name, String address, String typeCode, String typeDes,
              double latitude, double longitude, String[] district, String[] city) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.typeCode = typeCode;
            this.typeDes = typeDes;
            this.latitude = latitude;
            this.longitude = longitude;
            this.adCode = district[0];
            this.district = district[1];
            this.cityAdCode = city[0];
            this.cityName = city[1];
            this.cityCode = city[2];
            this.provinceAdCode = city[3];
            this.provinceName = city[4];
            this.postcode = city[5];
        }

        /** A new PoiItem for this place (a fresh copy each time, callers may change it). */
        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), name, address);
            item.setAdCode(adCode);
            item.setAdName(district);
            item.setCityCode(cityCode);
            item.setCityName(cityName);
            item.setProvinceCode(provinceAdCode);
            item.setProvinceName(provinceName);
            item.setPostcode(postcode);
            return item;
        }

        /** Province, city, district and address, e.g. 福建省厦门市思明区中山路. */
        public String formattedAddress() {
            return provinceName + cityName + district + address;
        }
    }

    /** A crossroad of two named roads. */
    public static final class Cross {
        public final String firstRoad;
        public final String secondRoad;
        public final double latitude;
        public final double longitude;

        Cross(String firstRoad, String secondRoad, double latitude, double longitude) {
            this.firstRoad = firstRoad;
            this.secondRoad = secondRoad;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    // city: adcode, name, citycode, province adcode, province name, postcode
    private static final String[] XIAMEN = {"350200", "厦门市", "0592", "350000", "福建省", "361000"};
    private static final String[] FUZHOU = {"350100", "福州市", "0591", "350000", "福建省", "350000"};
    // district: adcode, name
    private static final String[] SIMING = {"350203", "思明区"};
    private static final String[] HULI = {"350206", "湖里区"};
    private static final String[] JIMEI = {"350211", "集美区"};
    private static final String[] GULOU = {"350102", "鼓楼区"};
    private static final String[] TAIJIANG = {"350103", "台江区"};
    private static final String[] CANGSHAN = {"350104", "仓山区"};
    private static final String[] JINAN = {"350111", "晋安区"};
    private static final String[] CHANGLE = {"350112", "长乐区"};

    private static final String AIRPORT = "交通设施服务;机场相关;飞机场";
    private static final String STATION = "交通设施服务;火车站;火车站";
    private static final String MALL = "购物服务;商场;购物中心";
    private static final String STREET = "购物服务;特色商业街;步行街";
    private static final String SIGHT = "风景名胜;风景名胜;风景名胜";
    private static final String PARK = "风景名胜;公园广场;公园";
    private static final String COLLEGE = "科教文化服务;学校;高等院校";
    private static final String PIER = "交通设施服务;港口码头;客运港";

    /** The place the location stand-in reports when no location is configured. */
    public static final Place DEFAULT_PLACE = new Place("B025000001", "中山路步行街", "中山路",
            "061001", STREET, 24.457300, 118.082600, SIMING, XIAMEN);

    private static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("B025000002", "厦门高崎国际机场", "翔云一路", "150104", AIRPORT,
                    24.544100, 118.127700, HULI, XIAMEN),
            new Place("B025000003", "厦门站", "厦禾路900号", "150200", STATION,
                    24.468600, 118.116100, SIMING, XIAMEN),
            new Place("B025000004", "厦门北站", "岑西路", "150200", STATION,
                    24.633900, 118.073600, JIMEI, XIAMEN),
            DEFAULT_PLACE,
            new Place("B025000005", "厦门大学(思明校区)", "思明南路422号", "141201", COLLEGE,
                    24.437800, 118.096300, SIMING, XIAMEN),
            new Place("B025000006", "南普陀寺", "思明南路515号", "110200", SIGHT,
                    24.441300, 118.096700, SIMING, XIAMEN),
            new Place("B025000007", "厦门轮渡码头", "鹭江道", "150601", PIER,
                    24.456400, 118.076400, SIMING, XIAMEN),
            new Place("B025000008", "厦门万象城", "湖滨东路99号", "060101", MALL,
                    24.479400, 118.122300, SIMING, XIAMEN),
            new Place("B025000009", "SM城市广场", "嘉禾路468号", "060101", MALL,
                    24.503600, 118.130900, HULI, XIAMEN),
            new Place("B025000010", "湖里万达广场", "仙岳路4666号", "060101", MALL,
                    24.507700, 118.177100, HULI, XIAMEN),
            new Place("B025000011", "集美学村", "嘉庚路", "110200", SIGHT,
                    24.585900, 118.102300, JIMEI, XIAMEN),
            new Place("B024000001", "福州长乐国际机场", "漳港街道", "150104", AIRPORT,
                    25.935200, 119.663400, CHANGLE, FUZHOU),
            new Place("B024000002", "福州站", "华林路502号", "150200", STATION,
                    26.113300, 119.315900, JINAN, FUZHOU),
            new Place("B024000003", "福州南站", "城门镇", "150200", STATION,
                    25.983300, 119.388300, CANGSHAN, FUZHOU),
            new Place("B024000004", "三坊七巷", "南后街", "110200", SIGHT,
                    26.083700, 119.297600, GULOU, FUZHOU),
            new Place("B024000005", "东街口", "八一七北路", "061001", STREET,
                    26.086600, 119.304100, GULOU, FUZHOU),
            new Place("B024000006", "西湖公园", "湖滨路70号", "110101", PARK,
                    26.093500, 119.292800, GULOU, FUZHOU),
            new Place("B024000007", "福建师范大学(仓山校区)", "上三路8号", "141201", COLLEGE,
                    26.040100, 119.307600, CANGSHAN, FUZHOU),
            new Place("B024000008", "台江万达广场", "鳌江路8号", "060101", MALL,
                    26.057000, 119.317900, TAIJIANG, FUZHOU)));

    private static final List<Cross> CROSSROADS = Collections.unmodifiableList(Arrays.asList(
            new Cross("中山路", "思明北路", 24.457500, 118.085200),
            new Cross("思明南路", "大学路", 24.439500, 118.095800),
            new Cross("厦禾路", "湖滨东路", 24.471200, 118.118700),
            new Cross("嘉禾路", "仙岳路", 24.505000, 118.129800),
            new Cross("八一七北路", "东街", 26.086800, 119.303800),
            new Cross("南后街", "杨桥东路", 26.086200, 119.297500)));

    private StandInPlaces() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    public static List<Cross> crossroads() {
        return CROSSROADS;
    }

    /** The place of the table nearest to the point. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** The places within the radius (metres) of the point, nearest first. */
    public static List<Place> within(final double latitude, final double longitude, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (distance(latitude, longitude, place.latitude, place.longitude) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(
                distance(latitude, longitude, a.latitude, a.longitude),
                distance(latitude, longitude, b.latitude, b.longitude)));
        return found;
    }

    /** A place lying in the area (district or city) of the adcode, or null. */
    public static Place inArea(String adCode) {
        for (Place place : PLACES) {
            if (place.adCode.equals(adCode) || place.cityAdCode.equals(adCode)) {
                return place;
            }
        }
        return null;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * earthRadius * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
