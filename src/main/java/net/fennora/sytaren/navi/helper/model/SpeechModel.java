/*
 * Finds destination candidates for voice navigation from several sources: stored home and company
 * locations, AMap POI keyword and nearby searches, AMap input tips, and favorites matched by
 * pinyin similarity. The Observable methods run on the io scheduler and deliver on the main
 * thread. They emit one RxJavaNonNull wrapper, which is empty when nothing is found, holding maps
 * with title, location, formatted distance, start and target coordinates. The synchronous methods
 * block the calling thread and return a list of NaviSpeechItem that may be empty; they log errors
 * instead of throwing most of them. Every POI search first sets the shared ServiceSettings
 * connection and socket timeouts to 5000.
 */
package net.fennora.sytaren.navi.helper.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserFavoriteDao;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RxJavaNonNull;
import net.fennora.sytaren.utils.SpUtil;

public class SpeechModel {

    /**
     * Only "home" and "company" look anything up. Any other type emits a wrapper around null, and
     * a DAO exception becomes an empty wrapper through onErrorReturn, so subscribers always get
     * exactly one item.
     */
    public Observable<RxJavaNonNull<LatLng>> getCommonDestinationByType(Context context,@NonNull String type) {
        return Observable.create((ObservableOnSubscribe<RxJavaNonNull<LatLng>>) emitter -> {
            LatLng destination = null;
            if ("home".equals(type)) {
                destination = UserDestinationsDao.get().getHomeLocation(context);
            } else if ("company".equals(type)) {
                destination = UserDestinationsDao.get().getCompanyLocation(context);
            }
            emitter.onNext(new RxJavaNonNull<>(destination));
            emitter.onComplete();
        }).onErrorReturn(throwable -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for the first page of up to ten POIs matching keyWord in the saved city code. The async
     * listener emits once and completes, and map turns each POI into a string map measured from
     * latLng.
     */
    public Observable<RxJavaNonNull<List<Map<String, String>>>> getDestinationByKeyWord(
            @NonNull Context context,
            String keyWord,
            @NonNull LatLng latLng) {
        return Observable.create((ObservableOnSubscribe<RxJavaNonNull<List<PoiItem>>>) emitter -> {
            String cityCode = SpUtil.getCityCode(context);
            // The middle argument, the POI category, is empty, so only the keyword and city shape
            // the search.
            PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityCode);
            query.setPageSize(10);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(@NonNull PoiResult result, int rCode) {
                    // A response code other than 1000 and an empty or null POI list both emit an
                    // empty wrapper, so map only has to test for a null list.
                    if (rCode == 1000) {
                        ArrayList<PoiItem> pois = result.getPois();
                        if (pois != null && !pois.isEmpty()) {
                            emitter.onNext(new RxJavaNonNull<>(pois));
                        } else {
                            emitter.onNext(new RxJavaNonNull<>());
                        }
                    } else {
                        emitter.onNext(new RxJavaNonNull<>());
                    }
                    emitter.onComplete();
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            // ServiceSettings is a process-wide singleton, so these timeouts also apply to every
            // other AMap service request made afterwards.
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            poiSearch.searchPOIAsyn();
        }).<RxJavaNonNull<List<Map<String, String>>>>map(rxJavaNonNull -> {
            List<PoiItem> pois = rxJavaNonNull.get();
            if (pois != null) {
                ArrayList<Map<String, String>> destinations = new ArrayList<>();
                for (PoiItem poiItem : pois) {
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("title", poiItem.getTitle());
                    attr.put("location", poiItem.getSnippet());
                    LatLonPoint point = poiItem.getLatLonPoint();
                    int distance = (int)MapUtil.calculateTowPointDistance(latLng,point);
                    attr.put("distance", MapUtil.getFormatDistance(context,distance));
                    attr.put("startLat", Double.toString(latLng.latitude));
                    attr.put("startLon", Double.toString(latLng.longitude));
                    attr.put("lat", Double.toString(point.getLatitude()));
                    attr.put("lon", Double.toString(point.getLongitude()));
                    destinations.add(attr);
                }
                return new RxJavaNonNull<>(destinations);
            } else {
                return new RxJavaNonNull<>();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocks on an AMap input-tips request biased to latLng. It keeps only tips that
     * SearchResultUtil accepts as POIs and returns an empty list for an empty keyword, an inactive
     * voice presenter, no tips or an AMapException.
     */
    @NonNull
    public List<NaviSpeechItem> getDestinationByKeyWordSync(
            @NonNull Context context,String keyWord, @NonNull LatLng latLng) {
        ArrayList<NaviSpeechItem> naviSpeechItems = new ArrayList<>();
        if (TextUtils.isEmpty(keyWord)) {
            return naviSpeechItems;
        }
        String cityCode = SpUtil.getCityCode(context);
        InputtipsQuery inputQuery = new InputtipsQuery(keyWord, cityCode);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
        inputQuery.setLocation(latLonPoint);
        Inputtips inputTips = new Inputtips(context, inputQuery);
        try {
            // Checked before the network call, so no request is sent once the voice presenter is
            // no longer alive.
            if (!VoicePresenter.getPresenter().isAlive()) {
                return naviSpeechItems;
            }
            List<Tip> tipList = inputTips.requestInputtips();
            if (tipList == null || tipList.isEmpty()) {
               return naviSpeechItems;
            }
            // id counts only kept tips, so ids stay contiguous. For example, if tips 0, 1 and 2
            // are non-POI, POI and POI, the items get ids 0 and 1.
            int id = 0;
            for (int i = 0; i < tipList.size(); i++) {
                Tip tip = tipList.get(i);
                if (!SearchResultUtil.isPoi(tip))
                    continue;
                NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                naviSpeechItem.setTitle(tip.getName());
                naviSpeechItem.setLocation(tip.getAddress());
                LatLonPoint point = tip.getPoint();
                float distance = MapUtil.calculateTowPointDistance(latLng,point);
                naviSpeechItem.setDistance(distance);
                naviSpeechItem.setStartLat(latLng.latitude);
                naviSpeechItem.setStartLon(latLng.longitude);
                naviSpeechItem.setLat(point.getLatitude());
                naviSpeechItem.setLng(point.getLongitude());
                naviSpeechItem.setDistanceDes(MapUtil.getFormatDistance(context,(int)distance));
                naviSpeechItem.setId(id);
                naviSpeechItem.setPoiId(tip.getPoiID());
                naviSpeechItem.setAdCode(tip.getAdcode());
                naviSpeechItems.add(naviSpeechItem);
                id++;
            }
        } catch (AMapException e) {
            L.e("SpeechModel",e);
        }
        return naviSpeechItems;
    }

    /**
     * Matches keyWord against the names of all stored favorites by pinyin similarity and keeps
     * those scoring above 0.8. Distance is measured from latLng, but start coordinates, id, POI id
     * and ad code are not set on these items.
     */
    @NonNull
    public List<NaviSpeechItem> getDestinationByKeyWordSyncFromFavorite(
            @NonNull Context context,String keyWord, @NonNull LatLng latLng) {
        ArrayList<NaviSpeechItem> naviSpeechItems = new ArrayList<>();
        if (TextUtils.isEmpty(keyWord)) {
            return naviSpeechItems;
        }
        List<SearchAddress> searchAddresses = UserFavoriteDao.get().queryAll(context);
        if (searchAddresses.size() == 0) {
            return naviSpeechItems;
        }
        PinyinMatchUnit keyPMU = new PinyinMatchUnit(keyWord,true);
        for (SearchAddress address : searchAddresses) {
            // Favorites without a custom name are never matched, even if other fields would fit.
            if (TextUtils.isEmpty(address.getNew_name()))
                continue;
            PinyinMatchUnit addPMU = new PinyinMatchUnit(address.getNew_name(),true);
            double score = addPMU.SimilarityWith(keyPMU);
            // The comparison is strict, so a score of exactly 0.8 is rejected and 0.81 is kept.
            if (score > 0.8) {
                NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                double lat = 0.0;
                // A missing coordinate becomes 0.0. A non-numeric string makes parseDouble throw
                // NumberFormatException, which this method does not catch.
                if (address.getPoint_latitude() != null) {
                    lat = Double.parseDouble(address.getPoint_latitude());
                }
                double lng = 0.0;
                if (address.getPoint_longitude() != null) {
                    lng = Double.parseDouble(address.getPoint_longitude());
                }
                naviSpeechItem.setLat(lat);
                naviSpeechItem.setLng(lng);
                float distance = MapUtil.calculateTowPointDistance(latLng,new LatLonPoint(lat,lng));
                naviSpeechItem.setDistance(distance);
                naviSpeechItem.setDistanceDes(MapUtil.getFormatDistance(context,(int)distance));
                naviSpeechItem.setTitle(address.getNew_name());
                naviSpeechItem.setLocation(address.getDistrict());
                naviSpeechItems.add(naviSpeechItem);
            }
        }
        return naviSpeechItems;
    }

    /**
     * Searches up to 20 POIs of poiType within range around start, blocking the caller. Each
     * item's distance and start coordinates are taken from destination rather than start. Any
     * exception is logged and whatever was collected is returned.
     */
    @NonNull
    public List<NaviSpeechItem> getNearbyByAddress(@NonNull Context context, String poiType, String city, @NonNull LatLng start, @NonNull LatLng destination, int range) {
        ArrayList<NaviSpeechItem> naviSpeechItems = new ArrayList<>();
        LatLonPoint latLonPoint = new LatLonPoint(start.latitude,start.longitude);
        try {
            // A null city becomes an empty city code.
            String cityCode = "";
            if (city != null) {
                cityCode = city;
            }
            PoiSearch.Query query = new PoiSearch.Query(poiType, "", cityCode);
            query.setPageSize(20);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context, query);
            // 根据中心点坐标来搜周边的POI
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, range);
            poiSearch.setBound(searchBound);
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            // searchPOI blocks until the response arrives or the 5000 timeouts above expire.
            PoiResult mPoiResult = poiSearch.searchPOI();
            if (mPoiResult != null) {
                List<PoiItem> poiResults = mPoiResult.getPois();
                if (poiResults != null && poiResults.size() > 0) {
                    for (int i = 0; i < poiResults.size(); i++) {
                        PoiItem poiItem = poiResults.get(i);
                        NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                        naviSpeechItem.setTitle(poiItem.getTitle());
                        naviSpeechItem.setLocation(SearchResultUtil.getDistrict(poiItem));
                        LatLonPoint point = poiItem.getLatLonPoint();
                        float distance = MapUtil.calculateTowPointDistance(destination,point);
                        naviSpeechItem.setDistance(distance);
                        naviSpeechItem.setStartLat(destination.latitude);
                        naviSpeechItem.setStartLon(destination.longitude);
                        naviSpeechItem.setLat(point.getLatitude());
                        naviSpeechItem.setLng(point.getLongitude());
                        naviSpeechItem.setDistanceDes(MapUtil.getFormatDistance(context,(int)distance));
                        // id is the POI's index in the returned page, so ids run 0, 1, 2 and so
                        // on.
                        naviSpeechItem.setId(i);
                        naviSpeechItem.setPoiId(poiItem.getPoiId());
                        naviSpeechItem.setAdCode(poiItem.getAdCode());
                        naviSpeechItems.add(naviSpeechItem);
                    }
                }
                // poiType is recorded in history only when results came back. A history failure
                // has its own catch, so the items already built are still returned.
                try {
                    if (poiResults != null && poiResults.size() != 0) {
                        UserHistoryDao.get().addByNearby(context,poiType);
                    }
                } catch (Exception e) {
                    L.e("SpeechModel",e);
                }
            }
        } catch (Exception e) {
            L.e("SpeechModel",e);
        }
        return naviSpeechItems;
    }


    /**
     * Same pipeline as getDestinationByKeyWord, but the search is bounded to a circle of the given
     * radius around latLng and limited to the saved city.
     */
    public Observable<RxJavaNonNull<List<Map<String, String>>>> getNearbyByPoiName(
            @NonNull Context context,
            String poiName,
            @NonNull LatLng latLng,
            int radius) {
        return Observable.create((ObservableOnSubscribe<RxJavaNonNull<List<PoiItem>>>) emitter -> {
            String cityCode = SpUtil.getCityCode(context);
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
            PoiSearch.Query query = new PoiSearch.Query(poiName, "", cityCode);
            query.setPageSize(10);
            query.setPageNum(0);
            // With city limit on, results outside cityCode are excluded even if they fall inside
            // the radius.
            query.setCityLimit(true);
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, radius);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setBound(searchBound);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(@NonNull PoiResult result, int rCode) {
                    if (rCode == 1000) {
                        ArrayList<PoiItem> pois = result.getPois();
                        if (pois != null && !pois.isEmpty()) {
                            emitter.onNext(new RxJavaNonNull<>(pois));
                        } else {
                            emitter.onNext(new RxJavaNonNull<>());
                        }
                    } else {
                        emitter.onNext(new RxJavaNonNull<>());
                    }
                    emitter.onComplete();
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            poiSearch.searchPOIAsyn();
        }).map(new Function<RxJavaNonNull<List<PoiItem>>, RxJavaNonNull<List<Map<String, String>>>>() {
            @Nullable
            @Override
            public RxJavaNonNull<List<Map<String, String>>> apply(@Nullable RxJavaNonNull<List<PoiItem>> pois) {
                // The create step always emits a non-null wrapper, so only the wrapped list can be
                // null here.
                List<PoiItem> poiItems = pois.get();
                if (poiItems != null) {
                    ArrayList<Map<String, String>> destinations = new ArrayList<>();
                    for (PoiItem poiItem : poiItems) {
                        HashMap<String, String> attr = new HashMap<>();
                        attr.put("title", poiItem.getTitle());
                        attr.put("location", poiItem.getSnippet());
                        LatLonPoint point = poiItem.getLatLonPoint();
                        float distance = MapUtil.calculateTowPointDistance(latLng,point);
                        attr.put("distance", MapUtil.getFormatDistance(context,(int)distance));
                        attr.put("startLat", Double.toString(latLng.latitude));
                        attr.put("startLon", Double.toString(latLng.longitude));
                        attr.put("lat", Double.toString(point.getLatitude()));
                        attr.put("lon", Double.toString(point.getLongitude()));
                        destinations.add(attr);
                    }
                    return new RxJavaNonNull<>(destinations);
                } else {
                    return new RxJavaNonNull<>();
                }
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same steps as getNearbyByAddress, but the city comes from SpUtil, results are limited to
     * that city, and poiName is the term recorded in history. The search centres on start while
     * distances and start coordinates come from destination.
     */
    @NonNull
    public List<NaviSpeechItem> getNearbyByPoiNameSyn(@NonNull Context context, String poiName, @NonNull LatLng start, @NonNull LatLng destination, int radius) {
        ArrayList<NaviSpeechItem> naviSpeechItems = new ArrayList<>();
        String cityCode = SpUtil.getCityCode(context);
        try {
            LatLonPoint latLonPoint = new LatLonPoint(start.latitude,start.longitude);
            PoiSearch.Query query = new PoiSearch.Query(poiName, "", cityCode);
            query.setPageSize(20);
            query.setPageNum(0);
            query.setCityLimit(true);
            PoiSearch poiSearch = new PoiSearch(context, query);
            // 根据中心点坐标来搜周边的POI
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, radius);
            poiSearch.setBound(searchBound);
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            PoiResult mPoiResult = poiSearch.searchPOI();
            if (mPoiResult != null) {
                // A null result object skips both item building and the history write, and the
                // method returns an empty list.
                List<PoiItem> poiResults = mPoiResult.getPois();
                if (poiResults != null && poiResults.size() > 0) {
                    for (int i = 0; i < poiResults.size(); i++) {
                        PoiItem poiItem = poiResults.get(i);
                        NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                        naviSpeechItem.setTitle(poiItem.getTitle());
                        naviSpeechItem.setLocation(SearchResultUtil.getDistrict(poiItem));
                        LatLonPoint point = poiItem.getLatLonPoint();
                        float distance = MapUtil.calculateTowPointDistance(destination,point);
                        naviSpeechItem.setDistance(distance);
                        naviSpeechItem.setStartLat(destination.latitude);
                        naviSpeechItem.setStartLon(destination.longitude);
                        naviSpeechItem.setLat(point.getLatitude());
                        naviSpeechItem.setLng(point.getLongitude());
                        naviSpeechItem.setDistanceDes(MapUtil.getFormatDistance(context,(int)distance));
                        naviSpeechItem.setId(i);
                        naviSpeechItem.setPoiId(poiItem.getPoiId());
                        naviSpeechItem.setAdCode(poiItem.getAdCode());
                        naviSpeechItems.add(naviSpeechItem);
                    }
                }
                try {
                    if (poiResults != null && poiResults.size() != 0) {
                        UserHistoryDao.get().addByNearby(context,poiName);
                    }
                } catch (Exception e) {
                    L.e("SpeechModel",e);
                }
            }
        } catch (Exception e) {
            L.e("SpeechModel",e);
        }
        return naviSpeechItems;
    }
}
