/*
 * Turns AMap search results (Tip, PoiItem, SubPoiItem) and the app's own location, destination,
 * speech and room types into SearchAddress records, and logs raw result lists as indented JSON.
 * Coordinates are stored as decimal strings. Converters that call setType use 2 for POI sources
 * and 0 for tips without both a POI id and a point; the others leave type unset.
 * sortConvertSearchResult builds on convert(Tip) and puts tips whose name contains the search key
 * ahead of the rest.
 */
package net.fennora.sytaren.navi.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultUtil {

    /** 由LocationInfo的省、市、区拼接地区信息，缺少任一项时返回空串 */
    @NonNull
    public static String getDistrict(@NonNull LocationInfo locationInfo) {
        String province = locationInfo.province;
        String cityName = locationInfo.city;
        String district = locationInfo.district;
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(district)) {
            // For example, province "P", city "C" and district "D" give "PCD", with no separators.
            return String.format("%s%s%s", province, cityName, district);
        }
        return "";
    }

    public static String getDistrict(@NonNull PoiItem item) {
        // The PoiItem snippet serves as district text, and both PoiItem converters use it.
        return item.getSnippet();
    }

    @NonNull
    public static SearchAddress convert(@NonNull PoiItem poiItem, @NonNull SubPoiItem subPoiItem) {
        SearchAddress searchAddress = new SearchAddress();
        // Id and coordinates come from the sub-POI, while city code and district come from the
        // parent. The name is the parent title followed by the sub name, e.g. "Station" + "Exit A"
        // gives "StationExit A". Entrance and exit are not copied.
        searchAddress.setType(2);
        searchAddress.setPoi_id(subPoiItem.getPoiId());
        searchAddress.setName(poiItem.getTitle() + subPoiItem.getSubName());
        searchAddress.setAd_code(poiItem.getCityCode());
        searchAddress.setDistrict(getDistrict(poiItem));
        LatLonPoint point = subPoiItem.getLatLonPoint();
        searchAddress.setPoint_latitude(Double.toString(point.getLatitude()));
        searchAddress.setPoint_longitude(Double.toString(point.getLongitude()));
        return searchAddress;
    }

    @NonNull
    public static SearchAddress convert(@NonNull PoiItem poiItem) {
        SearchAddress searchAddress = new SearchAddress();
        searchAddress.setType(2);
        searchAddress.setPoi_id(poiItem.getPoiId());
        searchAddress.setName(poiItem.getTitle());
        searchAddress.setAd_code(poiItem.getCityCode());
        searchAddress.setDistrict(getDistrict(poiItem));
        LatLonPoint point = poiItem.getLatLonPoint();
        searchAddress.setPoint_latitude(Double.toString(point.getLatitude()));
        searchAddress.setPoint_longitude(Double.toString(point.getLongitude()));
        // This is the only converter that copies entrance and exit points.
        searchAddress.setEnter(poiItem.getEnter());
        searchAddress.setExit(poiItem.getExit());
        return searchAddress;
    }

    /** @see #isPoi(Tip) 仅使用该方法检验 */
    @NonNull
    public static SearchAddress convert(@NonNull Tip tip) {
        SearchAddress searchAddress = new SearchAddress();
        searchAddress.setPoi_id(tip.getPoiID());
        searchAddress.setName(tip.getName());
        // A tip that fails isPoi (missing id or point) gets type 0.
        if (isPoi(tip)) {
            searchAddress.setType(2);
        } else {
            searchAddress.setType(0);
        }
        searchAddress.setAd_code(tip.getAdcode());
        String address = tip.getAddress();
        // A non-empty address wins; a null or empty one falls back to the tip's district.
        searchAddress.setDistrict(address != null && address.length() > 0 ? address : tip.getDistrict());
        LatLonPoint point = tip.getPoint();
        // With no point, latitude and longitude stay unset.
        if (point != null) {
            searchAddress.setPoint_latitude(Double.toString(point.getLatitude()));
            searchAddress.setPoint_longitude(Double.toString(point.getLongitude()));
        }
        return searchAddress;
    }

    @NonNull
    public static LinkedList<SearchAddress> sortConvertSearchResult(@NonNull String searchKey, @NonNull List<Tip> tips) {
        // Makes one pass: tips whose converted name contains searchKey (case-sensitive) stay at
        // the front in their order, and the others follow in theirs. Tips with a null name are
        // dropped. For example, key "park" with names "Museum", "City park" and null gives ["City
        // park", "Museum"].
        LinkedList<SearchAddress> addresses = new LinkedList<>();
        LinkedList<SearchAddress> noSearchKeysAddr = new LinkedList<>();
        SearchAddress address;
        for (Tip tip : tips) {
            address = convert(tip);
            if (address.getName() != null) {
                if (address.getName().contains(searchKey)) {
                    addresses.addLast(address);
                } else {
                    noSearchKeysAddr.addLast(address);
                }
            }
        }
        addresses.addAll(noSearchKeysAddr);
        return addresses;
    }

    /** poi拥有poiid和点，否则为地址 */
    public static boolean isPoi(@NonNull Tip tip) {
        // Needs both a non-empty id and a point, so a tip with an id but no point counts as an
        // address.
        return !TextUtils.isEmpty(tip.getPoiID()) && tip.getPoint() != null;
    }

    @NonNull
    public static List<SearchAddress> convertPoiListByTips(@NonNull List<Tip> tips) {
        // Unlike convertTipList, this skips address-only tips, so the result can be shorter than
        // the input and every entry has type 2.
        List<SearchAddress> searchAddresses = new ArrayList<>(tips.size());
        for (Tip tip : tips) {
            if (isPoi(tip)) {
                searchAddresses.add(convert(tip));
            }
        }
        return searchAddresses;
    }

    /** 搜索转换为普通的建议列表 */
    @NonNull
    public static List<SearchAddress> convertTipList(@NonNull List<Tip> tips) {
        List<SearchAddress> searchAddresses = new ArrayList<>(tips.size());
        for (Tip tip : tips) {
            searchAddresses.add(convert(tip));
        }
        return searchAddresses;
    }

    @NonNull
    public static List<SearchAddress> convertPoiList(@NonNull List<PoiItem> poiList) {
        // Maps one-to-one through convert(PoiItem), so each entry has type 2 and carries entrance
        // and exit.
        List<SearchAddress> searchAddresses = new ArrayList<>(poiList.size());
        for (PoiItem item : poiList) {
            searchAddresses.add(convert(item));
        }
        return searchAddresses;
    }

    /** 仅转换名字、地区和坐标 */
    public static SearchAddress convert(@NonNull RoomDestination roomDestination) {
        // Type, POI id and ad code stay unset here.
        SearchAddress address = new SearchAddress();
        address.setName(roomDestination.getName());
        address.setDistrict(roomDestination.getDistrict());
        LatLng point = roomDestination.getPoint();
        if (point != null) {
            // Concatenating with "" gives the same text as Double.toString.
            address.setPoint_latitude(point.latitude + "");
            address.setPoint_longitude(point.longitude + "");
        }
        return address;
    }

    @NonNull
    public static SearchAddress convert(@NonNull LocationInfo locationInfo) {
        SearchAddress address = new SearchAddress();
        // The name comes from the address text. District comes from getDistrict, so it is ""
        // unless province, city and district are all present.
        address.setName(locationInfo.address);
        address.setPoint_latitude(Double.toString(locationInfo.point.latitude));
        address.setPoint_longitude(Double.toString(locationInfo.point.longitude));
        address.setAd_code(locationInfo.cityCode);
        address.setDistrict(getDistrict(locationInfo));
        return address;
    }

    @NonNull
    public static SearchAddress convert(@NonNull NaviSpeechItem naviSpeechItem) {
        SearchAddress searchAddress = new SearchAddress();
        searchAddress.setName(naviSpeechItem.getTitle());
        // The title fills both name and district.
        searchAddress.setDistrict(naviSpeechItem.getTitle());
        searchAddress.setPoint_latitude(String.valueOf(naviSpeechItem.getLat()));
        searchAddress.setPoint_longitude(String.valueOf(naviSpeechItem.getLng()));
        searchAddress.setAd_code(naviSpeechItem.getAdCode());
        searchAddress.setPoi_id(naviSpeechItem.getPoiId());
        return searchAddress;
    }


    public static void printPoiItem(@Nullable List<PoiItem> poiItems) {
        try {
            // Null or empty input logs "[]". Exceptions raised while building or logging the JSON
            // are caught and printed, and toString(2) indents by two spaces.
            JSONArray jsonArray = new JSONArray();
            if (poiItems != null && poiItems.size() > 0) {
                for (PoiItem poiItem : poiItems) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", poiItem.getTitle());
                    jsonObject.put("poiId", poiItem.getPoiId());
                    jsonObject.put("snippet", poiItem.getSnippet());
                    jsonObject.put("adCode", poiItem.getAdCode());
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    // Items without a point leave out the "point" key; otherwise it is written as
                    // "lat,lng".
                    if (latLonPoint != null) {
                        jsonObject.put("point", latLonPoint.getLatitude() + "," + latLonPoint.getLongitude());
                    }
                    jsonArray.put(jsonObject);
                }
            }
            L.p("Search", jsonArray.toString(2));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void printTips(@Nullable List<Tip> tips) {
        try {
            // Works like printPoiItem but for tips, and also logs address and type code.
            JSONArray jsonArray = new JSONArray();
            if (tips != null && !tips.isEmpty()) {
                for (Tip poiItem : tips) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", poiItem.getName());
                    jsonObject.put("poiId", poiItem.getPoiID());
                    jsonObject.put("district", poiItem.getDistrict());
                    jsonObject.put("adCode", poiItem.getAdcode());
                    jsonObject.put("address", poiItem.getAddress());
                    jsonObject.put("typeCode", poiItem.getTypeCode());
                    LatLonPoint latLonPoint = poiItem.getPoint();
                    if (latLonPoint != null) {
                        jsonObject.put("point", latLonPoint.getLatitude() + "," + latLonPoint.getLongitude());
                    }
                    jsonArray.put(jsonObject);
                }
            }
            L.p("Search", jsonArray.toString(2));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static SearchAddress convert(@NonNull Destination destination) {
        SearchAddress address = new SearchAddress();
        // The destination address serves as both name and district, with type 2 and coordinates
        // from getLocation.
        address.setName(destination.getDest_address());
        address.setDistrict(destination.getDest_address());
        address.setPoint_latitude(destination.getLocation().getLatitude() + "");
        address.setPoint_longitude(destination.getLocation().getLongitude() + "");
        address.setType(2);
        return address;
    }

    @NonNull
    public static SearchAddress convert(@NonNull WGS84Point endPoint) {
        // Only coordinates are set; name, district and type keep the SearchAddress defaults.
        SearchAddress address = new SearchAddress();
        address.setPoint_latitude(Double.toString(endPoint.getLatitude()));
        address.setPoint_longitude(Double.toString(endPoint.getLongitude()));
        return address;
    }
}
