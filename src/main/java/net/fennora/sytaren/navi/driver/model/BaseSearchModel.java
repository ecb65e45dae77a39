/*
 * Wraps the AMap search services and the local favorite, history and home/company destination
 * stores as RxJava streams for the driver screens. The network lookups (input tips, geocoding,
 * reverse geocoding and nearby POI search) write timeouts to the shared ServiceSettings and start
 * an asynchronous request. Each then emits from its listener callback and completes, subscribed on
 * the io scheduler and observed on the Android main thread. The Rx favorite and destination
 * helpers build a SearchAddress from whichever bean the caller holds and delegate to a DAO. They
 * map errors to a neutral value (0 or an empty RxJavaNonNull) instead of an error signal. Callers
 * can pass the result codes carried in PoiResultData to toastSearchResult, which also handles the
 * 10091 code that searchNearbyPois produces.
 */
package net.fennora.sytaren.navi.driver.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserFavoriteDao;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.FollowNewData;
import net.fennora.sytaren.navi.driver.bean.MapPoiData;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.DestinationUpdateEntity;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RxJavaNonNull;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */
public class BaseSearchModel {

    /**
     * 输入提示查询
     */
    public static Flowable<PoiResultData> searchInputTips(Context context, @NonNull SearchAddress address) {
        // The source emits exactly one PoiResultData from the tips callback and then completes,
        // whatever the outcome. BUFFER backpressure only has to hold that single item until it is
        // requested.
        return Flowable.<PoiResultData>create(emitter -> {
            final String adCode = address.getAd_code();
            // A null or empty ad code on the address falls back to the city code stored through
            // SpUtil, which becomes the city argument of the query.
            final String code = TextUtils.isEmpty(adCode) ? SpUtil.getCityCode(context) : adCode;
            InputtipsQuery inputQuery = new InputtipsQuery(address.getName(), code);

            // When a current location is known, it is attached to the query as its reference
            // point. Without one, the query carries only the keyword and the city.
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo != null) {
                LatLonPoint latLonPoint = new LatLonPoint(locationInfo.latitude, locationInfo.longitude);
                inputQuery.setLocation(latLonPoint);
            }

            Inputtips inputtips = new Inputtips(context, inputQuery);
            inputtips.setInputtipsListener((tipList, rcode) -> {
                final PoiResultData data = new PoiResultData();
                // The response code is copied before any check. A failed request therefore reaches
                // the subscriber as data with a non-1000 code and no addresses, rather than as an
                // error.
                data.setCode(rcode);
                if (rcode == 1000) {
                    if (tipList != null && !tipList.isEmpty()) {
                        SearchResultUtil.printTips(tipList);
                        final ArrayList<SearchAddress> addresses = new ArrayList<>();
                        for (Tip tip : tipList) {
                            // Only tips accepted by SearchResultUtil.isPoi are converted. For
                            // example, 5 tips of which 2 fail the check give a list of 3. If every
                            // tip fails, an empty list is still set.
                            if (SearchResultUtil.isPoi(tip)) {
                                addresses.add(SearchResultUtil.convert(tip));
                            }
                        }
                        data.setAddresses(addresses);
                        emitter.onNext(data);
                        emitter.onComplete();
                    } else {
                        // Code 1000 with a null or empty tip list emits data with no address list
                        // set at all.
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                } else {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            });

            // The timeouts go to the ServiceSettings singleton, so they also apply to later
            // requests made through it. They are written before the request starts so that this
            // request uses them.
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            inputtips.requestInputtipsAsyn();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取收藏点
     */
    public static Observable<RxJavaNonNull<SearchAddress>> getFavorite(final Context context, @NonNull final SearchAddress source_address) {

        // Looks up a stored favorite matching source_address. On a hit, its id, favorite flag and
        // stick state are copied onto source_address itself, and that same object is emitted, so
        // the caller's object is mutated. A miss or a stream error emits source_address with its
        // fields unchanged.
        return Observable.just(new RxJavaNonNull<>(UserFavoriteDao.get().query(context, source_address))).map(rxNonnull -> {
            SearchAddress resultAddress = rxNonnull.get();
            if (resultAddress != null) {
                source_address.set_id(resultAddress.get_id());
                source_address.setFavorite(true);
                source_address.setIsStick(resultAddress.getIsStick());
            }
            return new RxJavaNonNull<>(source_address);

        }).subscribeOn(Schedulers.io()).onErrorReturn(throwable -> {
            return new RxJavaNonNull<>(source_address);
        }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取镜面地址的收藏点
     */
    public static Observable<RxJavaNonNull<SearchAddress>> getFavoriteByMirror(final Context context, @NonNull final SearchAddress source_address) {
        // Unlike getFavorite, this leaves source_address untouched and emits a wrapper around
        // whatever the DAO returned. A stream error yields an empty wrapper.
        return Observable.just(new RxJavaNonNull<>(UserFavoriteDao.get().query(context, source_address)))
                .onErrorReturn(throwable -> {
                    return new RxJavaNonNull<>();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 获取收藏列表
     */
    public static Observable<RxJavaNonNull<List<SearchAddress>>> getFavorites(final Context context){
        // A stream error yields an empty wrapper rather than an error signal, so subscribers have
        // to check the wrapper's content.
        return  Observable.just(new RxJavaNonNull<>(UserFavoriteDao.get().queryAll(context))).onErrorReturn(throwable -> {
            return new RxJavaNonNull<>();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 添加收藏点
     */
    public static Observable<Integer> addFavorite(Context context, @NonNull MapPoiData data) {
        // Builds a new SearchAddress from the map POI. Coordinates are stored as decimal strings
        // and stay unset when the POI has no point. The district is copied only when it is
        // non-empty.
        SearchAddress address = new SearchAddress();
        address.setName(data.getName());
        LatLng point = data.getPoint();
        if (point != null) {
            address.setPoint_latitude(Double.toString(point.latitude));
            address.setPoint_longitude(Double.toString(point.longitude));
        }
        address.setAd_code(data.getCityCode());
        address.setPoi_id(data.getPoiId());

        String district = data.getDistrict();
        if (!TextUtils.isEmpty(district)) {
            address.setDistrict(district);
        }
        return addFavorite(context, address);
    }


    public static Observable<Integer> addFavorite(final Context context, @NonNull final SearchAddress address) {
        // Emits the value returned by UserFavoriteDao.add, or 0 if the stream errors. Subscribers
        // therefore cannot tell an error apart from a DAO result of 0.
        return Observable.just(UserFavoriteDao.get().add(context, address)).subscribeOn(Schedulers.io()).onErrorReturn(throwable -> {
            return 0;
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 删除收藏点
     */
    public static Observable<Integer> removeFavorite(Context context, @NonNull MapPoiData data) {
        // Uses the same conversion as the MapPoiData addFavorite, and also copies the row id from
        // data onto the address passed to the DAO.
        SearchAddress address = new SearchAddress();
        address.setName(data.getName());
        address.setPoi_id(data.getPoiId());
        LatLng point = data.getPoint();
        if (point != null) {
            address.setPoint_latitude(Double.toString(point.latitude));
            address.setPoint_longitude(Double.toString(point.longitude));
        }
        address.setAd_code(data.getCityCode());
        String district = data.getDistrict();
        if (!TextUtils.isEmpty(district)) {
            address.setDistrict(district);
        }
        address.set_id(data.get_id());
        return removeFavorite(context, address);
    }

    public static Observable<Integer> removeFavorite(final Context context, @NonNull final SearchAddress address) {
        // Same error contract as addFavorite: any stream error is replaced by 0.
        return Observable.just(UserFavoriteDao.get().remove(context, address)).subscribeOn(Schedulers.io()).onErrorReturn(throwable -> {
            return 0;
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 添加收藏点
     */
    public static Observable<Integer> addFavorite(Context context, @NonNull FollowNewData data) {
        SearchAddress address = new SearchAddress();
        address.setName(data.getAddressName());
        // getEndPoint() is read without a null check, so data must carry an end point. No poi id
        // is set on this path.
        address.setPoint_latitude(Double.toString(data.getEndPoint().latitude));
        address.setPoint_longitude(Double.toString(data.getEndPoint().longitude));
        address.setAd_code(data.getCityCode());
        String district = data.getDistrict();
        if (!TextUtils.isEmpty(district)) {
            address.setDistrict(district);
        }
        return addFavorite(context, address);
    }

    /**
     * 删除收藏点
     */
    public static Observable<Integer> removeFavorite(Context context, @NonNull LocationInfo info) {
        SearchAddress address = new SearchAddress();
        address.setName(info.address);
        // info.point is dereferenced directly, so it must be non-null. No ad code or poi id is set
        // here. The district is the plain concatenation of province, city and district.
        address.setPoint_latitude(Double.toString(info.point.latitude));
        address.setPoint_longitude(Double.toString(info.point.longitude));
        address.setDistrict(info.province + info.city + info.district);
        return removeFavorite(context, address);
    }

    public static Observable<Integer> updateFavorite(Context context, @NonNull SearchAddress address) {
        // Emits the DAO's update result, or 0 if the stream errors.
        return Observable.just(UserFavoriteDao.get().update(context, address)).subscribeOn(Schedulers.io()).onErrorReturn(throwable -> {
            return 0;
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 设置公司目的地
     */
    @Nullable
    public static Observable<RxJavaNonNull<Destination>> setCompanyDestination(@NonNull Context context, @NonNull SearchAddress address) {
        // A missing point leaves lat and lng at 0. updateDestination treats that as invalid and
        // emits an empty wrapper without saving anything.
        double lat = 0, lng = 0;
        LatLonPoint point = address.getPoint();
        if (point != null) {
            lat = point.getLatitude();
            lng = point.getLongitude();
        }
        return updateDestination(context, 1, lat, lng, address.getName());
    }

    /**
     * 设置家目的地
     */
    @Nullable
    public static Observable<RxJavaNonNull<Destination>> setHomeDestination(@NonNull Context context, @NonNull SearchAddress address) {
        // Same as the company variant, but passes type 0.
        double lat = 0, lng = 0;
        LatLonPoint point = address.getPoint();
        if (point != null) {
            lat = point.getLatitude();
            lng = point.getLongitude();
        }
        return updateDestination(context, 0, lat, lng, address.getName());
    }

    /**
     * 设置公司目的地
     */
    public static Observable<RxJavaNonNull<Destination>> setCompanyDestination(@NonNull Context context, @NonNull LocationInfo info) {
        // info.point is read without a check, so it must be non-null.
        LatLng point = info.point;
        return updateDestination(context, 1, point.latitude, point.longitude, info.address);
    }

    /**
     * 设置家目的地
     */
    public static Observable<RxJavaNonNull<Destination>> setHomeDestination(@NonNull Context context, @NonNull LocationInfo info) {
        LatLng point = info.point;
        return updateDestination(context, 0, point.latitude, point.longitude, info.address);
    }

    /**
     * 保存目的地（0 家，1 公司），并返回另一个目的地
     */
    private static Observable<RxJavaNonNull<Destination>> updateDestination(@NonNull Context context, int type, double lat, double lng, String name) {
        return Observable.<RxJavaNonNull<Destination>>create(emitter -> {
            // Saves only when both coordinates are strictly positive. For example, lat 31.2 and
            // lng 121.5 are saved, while 0 and 0 from a missing point, or any value at or below
            // zero, skip the DAO and emit an empty wrapper.
            if (lat > 0 && lng > 0) {
                UserDestinationsDao.get().update(context, type, lat, lng, name);
                DestinationUpdateEntity entity = new DestinationUpdateEntity(type, -1, name);
                // After saving, an EventCenter is posted on the default EventBus with code 1100
                // for home (type 0) or 1101 for company (type 1). It carries a
                // DestinationUpdateEntity holding the type, -1 and the name.
                EventCenter center = new EventCenter<>(type == 0 ? 1100 : 1101, entity);
                EventBus.getDefault().post(center);
                // The emitted value is the other destination: saving home (0) queries type 1, and
                // saving company (1) queries type 0.
                emitter.onNext(new RxJavaNonNull<>(UserDestinationsDao.get().
                        queryItem(context, type == 0 ? 1 : 0)));
            } else {
                emitter.onNext(new RxJavaNonNull<>());
            }
            emitter.onComplete();

        }).onErrorReturn(throwable -> {
            // Any exception thrown inside the source, including from the DAO calls, becomes an
            // empty wrapper instead of an error.
            return new RxJavaNonNull<>();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 添加收藏点
     */
    public static Observable<Integer> addFavorite(Context context, @NonNull LocationInfo info) {
        // Unlike removeFavorite(LocationInfo), this copies the city code and takes the district
        // from SearchResultUtil.getDistrict. info.point must be non-null.
        SearchAddress address = new SearchAddress();
        address.setName(info.address);
        address.setPoint_latitude(Double.toString(info.point.latitude));
        address.setPoint_longitude(Double.toString(info.point.longitude));
        address.setAd_code(info.cityCode);
        address.setDistrict(SearchResultUtil.getDistrict(info));
        return addFavorite(context, address);
    }

    /**
     * 删除搜索历史记录
     */
    public static void deleteHistory(Context context, SearchAddress address) {
        // Runs synchronously on the calling thread, unlike the Rx helpers in this class.
        UserHistoryDao.get().delete(context, address);
    }

    /**
     * 删除搜索历史记录
     */
    public static void deleteHistory(Context context, List<SearchAddress> addresses) {
        // Batch form of the single delete, also synchronous on the calling thread.
        UserHistoryDao.get().deleteList(context, addresses);
    }

    public static void toastSearchResult(@NonNull Context context, int code, String text) {
        // Code 1000 shows nothing. Code 10091, which searchNearbyPois sets when there is no
        // current location, formats text into the no-location message. Any unlisted code shows the
        // search_failure_withCode text, a space and the number; for example, code 1901 is shown
        // with 1901 appended.
        switch (code) {
            case 1000:
                break;
            // These three codes and 1102/1103 below all show the same search_failure message.
            case 1802:
            case 1804:
            case 1806:
                CToast.show(R.string.search_failure);
                break;
            case 1102:
            case 1103:
                CToast.show(R.string.search_failure);
                break;
            case 10091:
                CToast.show(String.format(context.getString(R.string.search_nearby_error_no_current_location), text));
                break;
            default:
                CToast.show(context.getString(R.string.search_failure_withCode) + " " + code);
                break;
        }
    }


    /**
     * 根据poi title获取地址
     *
     * @param title   地址
     * @return LocationInfo
     */
    public static Observable<LocationInfo> getAddressByName(Context context, @NonNull String title, @NonNull String city) {
        L.d("BaseSearchModel", "getAddressByName() keywords: " + title + " city: " + city);
        // Emits twice on the same LocationInfo instance: first right after subscription, as
        // constructed with argument 1, then again after the geocode callback has filled it in. An
        // item a subscriber kept from the first emission changes underneath it.
        return Observable.<LocationInfo>create(emitter -> {
            LocationInfo mLocationInfo = new LocationInfo(1);
            emitter.onNext(mLocationInfo);
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(@Nullable RegeocodeResult result, int errCode) {
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int errCode) {
                    // Sets code 0 on success, and 404 when the code is not 1000 or there is no
                    // result or address. If the first address has no coordinates, the code keeps
                    // its constructed value, but the item is still emitted and the stream
                    // completes.
                    if (errCode == 1000) {
                        if (result != null) {
                            List<GeocodeAddress> geocodeAddressList = result.getGeocodeAddressList();
                            if (geocodeAddressList != null && geocodeAddressList.size() > 0) {
                                // Only the first geocode match is used; any further matches are
                                // ignored.
                                GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                                if (latLonPoint != null) {
                                    String chooseAddress = geocodeAddress.getFormatAddress();
                                    String province = geocodeAddress.getProvince();
                                    String cityLocal = geocodeAddress.getCity();
                                    String district = geocodeAddress.getDistrict();
                                    // Removes the province, city and district text from the
                                    // formatted address. For example, province P, city C, district
                                    // D and formatted address PCDRoad 5 give address Road 5, and
                                    // the three parts are stored. If the removal leaves an empty
                                    // string, the address becomes PCD and the three parts stay
                                    // unset.
                                    mLocationInfo.address = chooseAddress.replace(province + cityLocal + district, "");
                                    if (TextUtils.isEmpty(mLocationInfo.address)) {
                                        mLocationInfo.address = (province + cityLocal + district);
                                    } else {
                                        mLocationInfo.province = province;
                                        mLocationInfo.city = cityLocal;
                                        mLocationInfo.district = district;
                                    }
                                    mLocationInfo.setPoint(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                                    mLocationInfo.code = 0;
                                }
                            } else {
                                mLocationInfo.code = 404;
                            }
                        } else {
                            mLocationInfo.code = 404;
                        }
                    } else {
                        mLocationInfo.code = 404;
                    }
                    emitter.onNext(mLocationInfo);
                    emitter.onComplete();
                }
            });
            // Timeouts are written to the shared ServiceSettings before the geocode query is sent.
            ServiceSettings.getInstance().setSoTimeOut(5000);
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            // name表示地址关键词，city表示城市
            GeocodeQuery query = new GeocodeQuery(title, city);
            geocodeSearch.getFromLocationNameAsyn(query);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据坐标点获取地址
     *
     * @param point   坐标点
     * @return LocationInfo
     */
    public static Observable<LocationInfo> getAddressByPoint(Context context, @NonNull LatLng point) {
        // First emits a progress item (code 1 with the in_the_query text), then emits the same
        // instance again with code 0 or 404 once the reverse-geocode callback runs.
        return Observable.<LocationInfo>create(emitter -> {
            LocationInfo mLocationInfo = new LocationInfo();
            mLocationInfo.code = 1;
            mLocationInfo.errorDescription = context.getString(R.string.in_the_query);
            emitter.onNext(mLocationInfo);
            ServiceSettings.getInstance().setSoTimeOut(5000);
            ServiceSettings.getInstance().setConnectionTimeOut(5000);
            GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int errCode) {
                    if (errCode == 1000) {
                        if (result != null) {
                            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                            if (regeocodeAddress != null) {
                                String formatAddress = regeocodeAddress.getFormatAddress();
                                String province = regeocodeAddress.getProvince();
                                String city = regeocodeAddress.getCity();
                                String district = regeocodeAddress.getDistrict();
                                String cityCode = regeocodeAddress.getCityCode();
                                String streetNumber = regeocodeAddress.getStreetNumber().getNumber();
                                String street = regeocodeAddress.getStreetNumber().getStreet();
                                String building = regeocodeAddress.getBuilding();
                                // The result is treated as not found only when all eight fields
                                // are empty. Any single non-empty field, even just a city code,
                                // takes the success branch.
                                if (TextUtils.isEmpty(formatAddress) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city)
                                        && TextUtils.isEmpty(district) && TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(streetNumber)
                                        && TextUtils.isEmpty(street) && TextUtils.isEmpty(building)) {
                                    mLocationInfo.code = 404;
                                    mLocationInfo.errorDescription = context.getString(R.string.geo_query_not_support);
                                } else {
                                    // Uses the same stripping rule as getAddressByName. On
                                    // success, the original query point is stored, not a point
                                    // from the result, and the building becomes poiName.
                                    mLocationInfo.address = formatAddress.replace(province + city + district, "");
                                    if (TextUtils.isEmpty(mLocationInfo.address)) {
                                        mLocationInfo.address = (province + city + district);
                                    } else {
                                        mLocationInfo.province = province;
                                        mLocationInfo.city = city;
                                        mLocationInfo.district = district;
                                    }
                                    mLocationInfo.cityCode = cityCode;
                                    mLocationInfo.setPoint(point);
                                    mLocationInfo.street = street;
                                    mLocationInfo.streetNum = streetNumber;
                                    mLocationInfo.poiName = building;
                                    mLocationInfo.code = 0;
                                }
                            } else {
                                // A missing address, a missing result and a non-1000 code all
                                // report 404 with the xd_stander_network_avoid text. The all-empty
                                // case uses geo_query_not_support instead.
                                mLocationInfo.code = 404;
                                mLocationInfo.errorDescription = context.getString(R.string.xd_stander_network_avoid);
                            }
                        } else {
                            mLocationInfo.code = 404;
                            mLocationInfo.errorDescription = context.getString(R.string.xd_stander_network_avoid);
                        }
                    } else {
                        mLocationInfo.code = 404;
                        mLocationInfo.errorDescription = context.getString(R.string.xd_stander_network_avoid);
                    }
                    emitter.onNext(mLocationInfo);
                    emitter.onComplete();
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int errCode) {

                }
            };
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(listener);

            LatLonPoint latLonPoint = new LatLonPoint(point.latitude, point.longitude);
            // Builds a reverse-geocode query with radius 1.0 and coordinate type autonavi, as the
            // RegeocodeQuery constructor takes them.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1.0f, "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在当前位置周边按关键词搜索兴趣点
     */
    public static Flowable<PoiResultData> searchNearbyPois(Context context, String keyword, int radiusInMeters) {
        // Emits exactly one PoiResultData and completes, either right away or from the search
        // callback.
        return Flowable.<PoiResultData>create(emitter -> {
            final PoiResultData data = new PoiResultData();
            final LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            // Without a current location, no request is made and code 10091 is emitted.
            // toastSearchResult turns that code into the no-location message with the caller's
            // text.
            if (locationInfo == null) {
                data.setCode(10091);
                emitter.onNext(data);
                emitter.onComplete();
            } else {
                // Keyword search with empty category and city strings. It asks for the first page
                // (0) of 10 results, restricted to a circle of radiusInMeters around the current
                // location.
                PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
                query.setPageSize(10);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(context, query);
                PoiSearch.SearchBound bound = new PoiSearch.SearchBound(
                        new LatLonPoint(locationInfo.latitude, locationInfo.longitude),
                        radiusInMeters
                );
                poiSearch.setBound(bound);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(@NonNull PoiResult poiResult, int rCode) {
                        // The code is copied on every callback. Addresses are set only for code
                        // 1000 with a non-empty POI list, so other outcomes arrive without an
                        // address list.
                        data.setCode(rCode);
                        if (rCode == 1000) {
                            final ArrayList<PoiItem> pois = poiResult.getPois();
                            if (pois != null && !pois.isEmpty()) {
                                data.setAddresses(SearchResultUtil.convertPoiList(pois));
                            }
                        }
                        emitter.onNext(data);
                        emitter.onComplete();
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });

                // Timeouts are written to the shared ServiceSettings just before the search
                // starts.
                ServiceSettings.getInstance().setConnectionTimeOut(5000);
                ServiceSettings.getInstance().setSoTimeOut(5000);
                poiSearch.searchPOIAsyn();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
