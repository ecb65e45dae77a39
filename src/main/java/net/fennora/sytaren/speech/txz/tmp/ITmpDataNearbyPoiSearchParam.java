/*
 * Parameters for a nearby POI search. The query and city go to the parent search parameters, and
 * this class adds a center city, a center point chosen from the POI_ constants, and a search
 * radius. All fields are public and also exposed through getters.
 */
package net.fennora.sytaren.speech.txz.tmp;

/**
 * 附近搜索参数结构体
 */
public class ITmpDataNearbyPoiSearchParam extends ITmpDataPoiSearchParam {
    /**
     * 中心点，取值见 POI_CURRENT、POI_HOME、POI_COMPANY、POI_DESTINATION
     */
    public String centerPoi;

    /**
     * Holds the same string as POI_CURRENT, so the two values cannot be told apart by content.
     */
    public static final String CITY_CURRENT = "current";

    /**
     * 中心点为当前位置
     */
    public static final String POI_CURRENT = "current";
    /**
     * 中心点为家
     */
    public static final String POI_HOME = "home";
    /**
     * 中心点为公司
     */
    public static final String POI_COMPANY = "company";
    /**
     * 中心点为目的地
     */
    public static final String POI_DESTINATION = "destination";


    /**
     * 中心城市
     */
    public String centerCity;

    /**
     * 搜索半径
     */
    public int radius;

    /**
     * The query and city are handed to the parent constructor, and the nearby-specific values are
     * stored as given, with no checks.
     */
    public ITmpDataNearbyPoiSearchParam(String query, String city, int radius, String centerCity, String centerPoi) {
        super(query, city);
        this.radius = radius;
        this.centerCity = centerCity;
        this.centerPoi = centerPoi;
    }

    public String getCenterCity() {
        return centerCity;
    }

    public String getCenterPoi() {
        return centerPoi;
    }

    public int getRadius() {
        return radius;
    }
}
