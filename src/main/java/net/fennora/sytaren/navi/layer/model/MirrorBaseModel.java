package net.fennora.sytaren.navi.layer.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.PoiItemSearchResult;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.utils.RxJavaNonNull;
import net.fennora.sytaren.utils.SpUtil;

/** Search model of the car-screen (mirror) drivers: the phone model's searches plus POI lookups. */
public class MirrorBaseModel extends BaseSearchModel {
    private static final int SUCCESS = 1000;
    @Nullable
    protected final MirrorBaseDriver driver;

    public MirrorBaseModel(@Nullable MirrorBaseDriver driver) {
        this.driver = driver;
    }

    /** Search history, newest first. */
    public static Observable<RxJavaNonNull<List<SearchAddress>>> getAllHistory(Context context) {
        return Observable.fromCallable(() -> new RxJavaNonNull<>(UserHistoryDao.get().queryAll(context)))
                .onErrorReturn(throwable -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<RxJavaNonNull<PoiItemSearchResult>> searchPoiItemById(Context context, @NonNull Poi poi) {
        LatLonPoint point = poi.getCoordinate() == null ? null
                : new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
        return searchPoiItemById(context, poi.getPoiId(), point, poi.getName(), "");
    }

    public static Flowable<RxJavaNonNull<PoiItemSearchResult>> searchPoiItemById(Context context, @NonNull SearchAddress address) {
        return searchPoiItemById(context, address.getPoi_id(), address.getPoint(), address.getName(), address.getDistrict());
    }

    /**
     * Looks the POI up by its id. Without an id, the POI is built from the given name and point
     * (code 1000), or the code is 1800 when there is no point either.
     */
    private static Flowable<RxJavaNonNull<PoiItemSearchResult>> searchPoiItemById(Context context, @Nullable String poiId,
            @Nullable LatLonPoint point, String name, String snippet) {
        return Flowable.<RxJavaNonNull<PoiItemSearchResult>>create(emitter -> {
            if (TextUtils.isEmpty(poiId)) {
                PoiItem item = point == null ? null : new PoiItem("", point, name, snippet);
                emitter.onNext(new RxJavaNonNull<>(new PoiItemSearchResult(item == null ? 1800 : SUCCESS, item)));
                emitter.onComplete();
                return;
            }
            PoiSearch poiSearch = new PoiSearch(context, null);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                    emitter.onNext(new RxJavaNonNull<>(new PoiItemSearchResult(rCode, poiItem)));
                    emitter.onComplete();
                }
            });
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            poiSearch.searchPOIIdAsyn(poiId);
        }, BackpressureStrategy.BUFFER).onErrorReturn(throwable -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<PoiResultData> getPoiByKeyWord(Context context, @NonNull String keyword) {
        SearchAddress address = new SearchAddress();
        address.setName(keyword);
        return getPoiByKeyWord(context, address);
    }

    /** Keyword search in the address's city (else the stored city), first page of 20. */
    public static Observable<PoiResultData> getPoiByKeyWord(Context context, @NonNull SearchAddress address) {
        String city = TextUtils.isEmpty(address.getAd_code()) ? SpUtil.getCityCode(context) : address.getAd_code();
        PoiSearch.Query query = new PoiSearch.Query(address.getName(), "", city);
        query.setPageSize(20);
        query.setPageNum(0);
        return poiSearch(context, query, null).toObservable();
    }

    /** Keyword search around the point, page counted from 1. */
    public static Flowable<RxJavaNonNull<PoiResultData>> getNearbyByPoi(Context context, @Nullable LatLonPoint point,
            String keyword, int page, int radiusInMeters) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(Math.max(0, page - 1));
        return poiSearch(context, query, point == null ? null : new PoiSearch.SearchBound(point, radiusInMeters))
                .map(RxJavaNonNull::new);
    }

    /** Keyword search around the current location; code 10091 when there is none. */
    public static Flowable<RxJavaNonNull<PoiResultData>> queryByNearby(Context context, String keyword, int radiusInMeters,
            int page, int pageSize) {
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location == null) {
            PoiResultData data = new PoiResultData();
            data.setCode(10091);
            return Flowable.just(new RxJavaNonNull<>(data));
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(pageSize);
        query.setPageNum(Math.max(0, page - 1));
        return poiSearch(context, query, new PoiSearch.SearchBound(new LatLonPoint(location.latitude, location.longitude),
                radiusInMeters)).map(RxJavaNonNull::new);
    }

    private static Flowable<PoiResultData> poiSearch(Context context, PoiSearch.Query query, @Nullable PoiSearch.SearchBound bound) {
        return Flowable.<PoiResultData>create(emitter -> {
            PoiSearch poiSearch = new PoiSearch(context, query);
            if (bound != null) {
                poiSearch.setBound(bound);
            }
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    PoiResultData data = new PoiResultData();
                    data.setCode(rCode);
                    if (rCode == SUCCESS && poiResult != null) {
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        data.setAddresses(pois == null ? new ArrayList<>() : SearchResultUtil.convertPoiList(pois));
                    }
                    emitter.onNext(data);
                    emitter.onComplete();
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            poiSearch.searchPOIAsyn();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The car-screen form of toastSearchResult. */
    public static void mirrorToastSearchResult(@NonNull Context context, int code, String text) {
        switch (code) {
            case SUCCESS:
                break;
            case 1102:
            case 1103:
            case 1802:
            case 1804:
            case 1806:
                MToast.show(R.string.search_failure);
                break;
            case 10091:
                MToast.showCar(String.format(context.getString(R.string.search_nearby_error_no_current_location), text));
                break;
            default:
                MToast.showCar(context.getString(R.string.search_failure_withCode) + " " + code);
                break;
        }
    }
}
