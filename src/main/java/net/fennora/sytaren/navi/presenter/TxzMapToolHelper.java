/*
 * Bridges map POI searches and the speech assistant's data types. It starts asynchronous keyword
 * searches, either within a city or inside a circle around a point. It converts the returned
 * PoiItem pages into TxzNavSpeechItem objects plus JSON copies for the assistant. It also rebuilds
 * a speech-item list from a showing object's JSON. The class holds no state. Search results reach
 * the caller only through the OnPoiSearchListener it passes in, which would typically hand the
 * PoiResult on to saveResult.
 */
package net.fennora.sytaren.navi.presenter;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.manager.TxzMapTools;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.navi.speech.TxzNavSpeechItem;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataCityPoiSearchParam;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataNearbyPoiSearchParam;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPoi;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPoiSearchResult;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper with no fields, so each call is independent and one instance can be shared.
 */
public class TxzMapToolHelper {
    /**
     * Copies the optional "page" and "select" numbers into result and turns each "poi" array
     * element into a TxzNavSpeechItem. Keys that are absent leave the matching result fields
     * untouched.
     */
    public void formatNaviSpeechItemsFromShowingObject(@NonNull TxzShowingObject poiList, @NonNull TxzMapTools.MapToolResult result) {
        List<NaviSpeechItem> items = new ArrayList<>();
        JsonObject obj = poiList.getObject();
        try {
            if (obj.has("page")) {
                result.page = obj.get("page").getAsInt();
            }
            if (obj.has("select")) {
                result.mSelectIndex = obj.get("select").getAsInt();
            }
            if (obj.has("poi")) {
                JsonArray pois = obj.getAsJsonArray("poi");
                for (int i = 0; i < pois.size(); i++) {
                    TxzNavSpeechItem info = GsonUtils.fromJson(pois.get(i).toString(), TxzNavSpeechItem.class);
                    // The id is the element's position in the array, so the third element gets id
                    // 2.
                    info.setId(i);
                    items.add(info);
                }
            }
        } catch (Exception e) {
            L.e("TxzMapToolHelper", "exception = " + e);
        }
        // Runs after the try block even when it failed, so result.object always gets a list,
        // possibly partial or empty, and never null.
        result.object = items;
    }

    /**
     * Converts one page of SDK results in order, appending each speech item to poi and a JSON copy
     * to result. A null or empty page adds nothing to either list.
     */
    public void saveResult(@NonNull PoiResult poiResult, @NonNull ITmpDataPoiSearchResult result, @NonNull List<NaviSpeechItem> poi) {
        ArrayList<PoiItem> items = poiResult.getPois();
        if (null != items && items.size() > 0) {
            // The current location is read once, before the loop. If it is unavailable, every item
            // keeps its start coordinates and distance unset.
            LatLng currentLoc = null;
            LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
            if (null != info) {
                currentLoc = info.point;
            }
            for (int i = 0; i < items.size(); i++) {
                PoiItem item = items.get(i);
                TxzNavSpeechItem speechItem = new TxzNavSpeechItem();
                speechItem.setTitle(item.getTitle());
                speechItem.setLocation(SearchResultUtil.getDistrict(item));
                speechItem.setPoiId(item.getPoiId());
                speechItem.setAdCode(item.getAdCode());
                PoiItemExtension extendObj = item.getPoiExtension();
                if (null != extendObj) {
                    speechItem.setScore(extendObj.getmRating());
                    speechItem.setPrice(extendObj.getmRating());
                }
                ArrayList<String> keywords = new ArrayList<>();
                keywords.add(speechItem.getTitle());
                keywords.add(speechItem.getSubTitle());
                speechItem.setKeywords(keywords);
                LatLonPoint endPoint = item.getLatLonPoint();
                if (null != endPoint) {
                    speechItem.setLat(endPoint.getLatitude());
                    speechItem.setLng(endPoint.getLongitude());
                    if (null != currentLoc) {
                        speechItem.setStartLat(currentLoc.latitude);
                        speechItem.setStartLon(currentLoc.longitude);
                        // The distance is passed to the formatter as an int, which drops the
                        // fraction; for example 1234.7 is formatted as 1234.
                        float distance = MapUtil.calculateTowPointDistance(currentLoc, endPoint);
                        speechItem.setDistance(distance);
                        speechItem.setDistanceDes(MapUtil.getFormatDistance(MainApplication.getInstance(), (int) distance));
                    }
                }
                // The id is the index within this page, restarting at 0 on every call.
                speechItem.setId(i);
                // The item is added to poi before the JSON copy is made. If the copy fails, poi
                // keeps the item while result does not, and the two lists differ in length.
                poi.add(speechItem);
                try {
                    // Serializes with Gson and re-parses with org.json so that ITmpDataPoi can
                    // copy from a JSONObject. A JSONException skips only this entry in result.
                    String json = GsonUtils.toJson(speechItem);
                    ITmpDataPoi poiItem = ITmpDataPoi.createCopyJson(new JSONObject(json));
                    result.addPoi(poiItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a city-limited search for the first page of 10 results. The extensions setting is
     * "all", which lets the callback receive the extended data that saveResult reads through
     * getPoiExtension. Nothing is returned. If building the search throws AMapException, the error
     * is logged and searchListener is never called.
     */
    public void searCityPoi(@NonNull ITmpDataCityPoiSearchParam poiSearchParam, @NonNull PoiSearch.OnPoiSearchListener searchListener) {
        String cityCode = poiSearchParam.getCity();
        String keyWords = poiSearchParam.getKeywords();
        String type = poiSearchParam.getKeywordsType();
        // Both a real null and the literal text "null" in any letter case become an empty type.
        if (type == null || "null".equalsIgnoreCase(type)) {
            type = "";
        }
        L.d("TxzMapToolHelper", "searCityPoi() cityCode: " + cityCode + ",keywords: " + keyWords + ",type = " + type);
        PoiSearch.Query query = new PoiSearch.Query(keyWords, type, cityCode);
        query.setPageSize(10);
        query.setPageNum(0);
        query.setExtensions("all");
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(MainApplication.getInstance(), query);
            poiSearch.setOnPoiSearchListener(searchListener);
            // The 5000 ms connect and read timeouts are set on the shared ServiceSettings
            // singleton, so they also apply to any other search that uses it. They are set before
            // searchPOIAsyn starts the request.
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            L.e("TxzMapToolHelper", e);
        }
    }

    /**
     * Same flow as the city search, but bounded by a circle around latLonPoint with no city and no
     * extensions setting. Unlike the city search, searchListener is not marked NonNull here.
     */
    public void searchNearBy(@NonNull LatLonPoint latLonPoint, @NonNull ITmpDataNearbyPoiSearchParam poiSearchParam, PoiSearch.OnPoiSearchListener searchListener) {
        String keyWords = poiSearchParam.getKeywords();
        String type = poiSearchParam.getKeywordsType();
        int radius = poiSearchParam.getRadius();
        // A missing or non-positive radius falls back to 50000. For example, a radius of 0 or -5
        // becomes 50000.
        if (radius <= 0) {
            radius = 50000;
        }
        if (type == null || "null".equalsIgnoreCase(type)) {
            type = "";
        }
        L.d("TxzMapToolHelper", "searchNearby poiName = " + keyWords + ", radius: " + radius + ",type = " + type);
        PoiSearch.Query query = new PoiSearch.Query(keyWords, type);
        query.setPageSize(10);
        query.setPageNum(0);
        PoiSearch poiSearch;
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(latLonPoint, radius);

        try {
            poiSearch = new PoiSearch(MainApplication.getInstance(), query);
            poiSearch.setBound(bound);
            poiSearch.setOnPoiSearchListener(searchListener);
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            L.e("TxzMapToolHelper", e);
        }
    }

}
