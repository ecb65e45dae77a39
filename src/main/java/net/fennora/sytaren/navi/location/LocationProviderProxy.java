/*
 * Fronts two location sources, an LBS provider and a GPS provider (AMap implementations built in
 * init), and hands their results to app code. Provider callbacks land in lbsListener and
 * gpsListener, which log, cache LBS results into the "share_data" preferences, broadcast
 * ACTION_LOCATION_SUCCESS and post the results to registered ILocationListener objects through a
 * main-looper handler. LBS listeners are one-shot and are cleared after each successful fix, while
 * GPS listeners stay registered until stopGps or destroy removes them. The string getters read the
 * cached preferences back. The sendIm* methods encode a position as a 12-character geohash and
 * pass it to the IM dispatcher when the store has reporting switched on.
 */
package net.fennora.sytaren.navi.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class LocationProviderProxy {

    /**
     * Intent action broadcast after each LBS fix has been written to preferences.
     */
    public static final String ACTION_LOCATION_SUCCESS = "ACTION_LOCATION_SUCCESS";

    /**
     * Minimum satellite count for a GPS fix to reach gpsListeners. A fix with 3 satellites is
     * dropped and one with 4 is forwarded, but both are still logged and can update
     * nearestAltitude.
     */
    public static final int GPS_STRONG_SIZE = 4;
    public static final boolean ENABLE_GPRMC = false;

    @Nullable
    private static LocationProviderProxy instance;

    /**
     * Boxed altitude of the latest GPS fix that reported one; it stays 0.0 until such a fix
     * arrives.
     */
    private Double nearestAltitude = 0.0; // 海拔高度
    /**
     * Set only by sendImGpsLocation, from the navigation location's raw speed value before the 3.6
     * division.
     */
    private float speed;
    /**
     * Last count pushed by onGpsSatellitesUpdate, exposed through getmSatellites.
     */
    private int satellites;// 搜星卫数
    /**
     * Changed only through setmCacheSatellites; nothing else in this class reads it.
     */
    private int cacheSatellites = 0;// 缓存GPS搜星卫数

    /**
     * Main-looper handler assigned in init. Every listener fan-out posts through it, so
     * ILocationListener callbacks run on the main thread whichever thread the provider reports
     * from.
     */
    private Handler handler;

    @Nullable
    private LbsLocationProvider lbsProvider;

    @Nullable
    private GpsLocationProvider gpsProvider;

    /**
     * Receives LBS provider results. It persists them, broadcasts, and notifies the pending
     * one-shot listeners.
     */
    private LbsLocationProvider.ILbsLocationListener lbsListener =
            new LbsLocationProvider.ILbsLocationListener() {
                @Override
                public void onLocationProvider(@NonNull Location location) {
                    // Raw platform fixes are first shifted into AMap coordinates by toAMapLocation
                    // and then handled as a "SUCCESS" AMap fix.
                    onLocationProvider(toAMapLocation(location), "SUCCESS");
                }

                @Override
                public void onLocationProvider(@NonNull AMapLocation location, String msg) {
                    L.v("LocationProviderProxy", String.format("onLbsLocationProvider() l:%s msg:%s", location.toJson(1), msg));
                    // Only messages starting with LOCATION_TYPE_GPS trigger reverse geocoding. The
                    // address fields are filled inside the subscribe callback, so whether they are
                    // present when the preferences below are written depends on when that callback
                    // runs.
                    if (msg.startsWith("LOCATION_TYPE_GPS")) {
                        LatLng llnn = new LatLng(location.getLatitude(), location.getLongitude());
                        BaseSearchModel.getAddressByPoint(MainApplication.getInstance(), llnn)
                                .subscribe(r -> {
                                    // A result code of 0 counts as success; any other code leaves
                                    // the location's address fields unchanged.
                                    if (r.code == 0) {
                                        location.setProvince(r.province);
                                        location.setCity(r.city);
                                        location.setDistrict(r.district);
                                        location.setStreet(r.street);
                                        location.setNumber(r.streetNum);
                                        location.setPoiName(r.poiName);
                                        L.d("LocationProviderProxy", "反查 location = " + location.toJson(1));
                                    }
                                });
                    }

                    //保存定位数据
                    SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("share_data", 0);
                    // Each address field is written only when it is non-null and non-empty. A fix
                    // lacking a field therefore keeps the previous fix's value for that key, while
                    // "location" is overwritten every time.
                    SharedPreferences.Editor editor = sp.edit();
                    L.d("LocationProviderProxy", "location ==  " + location.toStr());

                    String cityCode;
                    cityCode = location.getCityCode();
                    if (cityCode != null && cityCode.length() > 0) {
                        editor.putString("cityCode", cityCode);
                    }

                    String cityNname;
                    cityNname = location.getCity();
                    if (cityNname != null && cityNname.length() > 0) {
                        editor.putString("cityName", cityNname);
                    }

                    String district;
                    district = location.getDistrict();
                    if (district != null && district.length() > 0) {
                        editor.putString("district", district);
                    }

                    String districtCode;
                    districtCode = location.getAdCode();
                    if (districtCode != null && districtCode.length() > 0) {
                        editor.putString("districtCode", districtCode);
                    }

                    String province;
                    province = location.getProvince();
                    if (province != null && province.length() > 0) {
                        editor.putString("province", province);
                    }

                    String address;
                    address = location.getAddress();
                    if (address != null && address.length() > 0) {
                        editor.putString("address", address);
                    }

                    String country;
                    country = location.getCountry();
                    if (country != null && country.length() > 0) {
                        editor.putString("country", country);
                    }

                    String street;
                    street = location.getStreet();
                    if (street != null && street.length() > 0) {
                        editor.putString("street", street);
                    }

                    String streetNum;
                    streetNum = location.getStreetNum();
                    if (streetNum != null && streetNum.length() > 0) {
                        editor.putString("streetNum", streetNum);
                    }

                    String poiName;
                    poiName = location.getPoiName();
                    if (poiName != null && poiName.length() > 0) {
                        editor.putString("poiName", poiName);
                    }

                    // The full serialized fix, read back by getAMapLocationString.
                    editor.putString("location", location.toStr());

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the getters below see the new values immediately.
                    editor.apply();

                    MainApplication.getInstance().sendBroadcast(new Intent(ACTION_LOCATION_SUCCESS));

                    // One-shot delivery: each waiting listener gets this fix and the list is then
                    // emptied, so a caller must register again through startLbsOnce for every
                    // request.
                    handler.post(() -> {
                        for (ILocationListener listener : lbsListeners) {
                            listener.onLbsLocationProvider(new LocationInfo(location));
                        }
                        lbsListeners.clear();
                    });

                }

                @Override
                public void onLocationError(int errorCode, String errorInfo) {
                    // Errors do not clear lbsListeners, so those listeners stay registered and
                    // also receive the next successful fix.
                    handler.post(() -> {
                        for (ILocationListener listener : lbsListeners) {
                            listener.onLocationError(errorCode, errorInfo);
                        }
                    });
                }
            };

    private GpsLocationProvider.IGpsLocationListener gpsListener =
            new GpsLocationProvider.IGpsLocationListener() {
                @Override
                public void onLocationProvider(@NonNull Location location) {
                    // Converts to AMap coordinates, then goes through the same satellite filter
                    // and logging as native AMap fixes.
                    onLocationProvider(toAMapLocation(location));
                }

                @Override
                public void onLocationProvider(@NonNull AMapLocation aMapLocation) {
                    int satellites = aMapLocation.getSatellites();
                    if (satellites >= GPS_STRONG_SIZE) {
                        handler.post(() -> {
                            for (ILocationListener listener : gpsListeners) {
                                listener.onGpsLocationProvider(aMapLocation);
                            }
                        });
                    }
                    try {
                        // Builds one JSON log entry from the satellite count plus every field of
                        // the AMap JSON form. The altitude update sits after it in the same try,
                        // so an exception while building the JSON skips that fix's altitude.
                        JSONObject msg = new JSONObject();
                        msg.put("satellites", satellites);
                        JSONObject l = aMapLocation.toJson(1);
                        Iterator<String> keys = l.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            msg.put(key, l.opt(key));
                        }
                        L.v("LocationProviderProxy", String.format("onGpsLocationProvider() l:%s", msg));
                        if (aMapLocation.hasAltitude()) {
                            nearestAltitude = aMapLocation.getAltitude();
                        }
                    } catch (Exception e) {
                        L.e("LocationProviderProxy", e);
                    }
                }

                @Override
                public void onGpsSatellitesUpdate(int satellites) {
                    // Cached on the calling thread before posting, so getmSatellites reflects the
                    // new count before listeners hear of it.
                    LocationProviderProxy.this.satellites = satellites;
                    handler.post(() -> {
                        for (ILocationListener listener : gpsListeners) {
                            listener.onGpsSatellitesUpdate(satellites);
                        }
                    });
                }

                @Override
                public void onLocationError(int errorCode, String errorInfo) {
                    L.d("LocationProviderProxy", "onLocationError  code == " + errorCode + "  message == " + errorInfo);
                    handler.post(() -> {
                        for (ILocationListener listener : gpsListeners) {
                            listener.onLocationError(errorCode, errorInfo);
                        }
                    });
                }
            };

    /**
     * Listeners waiting for the next LBS fix, emptied after each successful one. The copy-on-write
     * list lets the main-thread loops iterate while other threads add or remove entries.
     */
    @NonNull
    private CopyOnWriteArrayList<ILocationListener> lbsListeners = new CopyOnWriteArrayList<>();

    /**
     * Persistent GPS listeners that receive every strong fix, satellite count and error until
     * removed by stopGps or destroy.
     */
    @NonNull
    private CopyOnWriteArrayList<ILocationListener> gpsListeners = new CopyOnWriteArrayList<>();

    private LocationProviderProxy() {
    }

    @NotNull
    public static LocationProviderProxy get() {
        synchronized (LocationProviderProxy.class) {
            if (instance == null) {
                synchronized (LocationProviderProxy.class) {
                    if (instance == null) {
                        instance = new LocationProviderProxy();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Providers and the handler are created only when the config's supportNavi() is true.
     * Otherwise the provider-dependent calls do nothing, and getCurrentLocation returns null.
     */
    public void init(@NonNull Context context) {
        if (CustomMadeManager.config().supportNavi()) {
            lbsProvider = new AMapLbsLocationProvider(context, lbsListener);
            gpsProvider = new AMapGpsLocationProvider(context, gpsListener);
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Releases both providers and drops all listeners, then clears the singleton so a later get()
     * starts from a new, uninitialized object.
     */
    public void destroy() {
        if (lbsProvider != null) {
            lbsProvider.release();
            lbsProvider = null;
        }

        if (gpsProvider != null) {
            gpsProvider.destroy();
            gpsProvider = null;
        }
        lbsListeners.clear();
        gpsListeners.clear();
        instance = null;
    }

    @Nullable
    public synchronized LocationInfo getCurrentLocation() {
        // 首先GPS，有就返回，没有就启动LBS获取。获取到时返回
        LocationInfo locationInfo = null;
        if (gpsProvider != null) {
            Location location = gpsProvider.getLastLocation2();
            if (location != null) {
                locationInfo = new LocationInfo(location);
            }
        }
        if (locationInfo == null && lbsProvider != null) {
            Location location = lbsProvider.getLastLocation();
            if (location != null) {
                locationInfo = new LocationInfo(location);
            }
            lbsProvider.start();
        }
        return locationInfo;
    }

    public void startLbsOnce() {
        startLbsOnce(null);
    }

    /**
     * Registers the listener at most once and starts a request, both only when supportNavi() is
     * true. A null listener just triggers a request whose result is still cached and broadcast.
     */
    public void startLbsOnce(@Nullable ILocationListener listener) {
        L.d("LocationProviderProxy", "startLbsOnce()");
        if (CustomMadeManager.config().supportNavi()) {
            if (listener != null && !lbsListeners.contains(listener)) {
                lbsListeners.add(listener);
            }
            if (lbsProvider != null) {
                L.d("LocationProviderProxy", "mLbsLocationProvider.startLbsOnce()");
                lbsProvider.start();
            }
        }
    }

    public void removeLbsLocationProviderListener(@Nullable ILocationListener listener) {
        if (listener != null) {
            lbsListeners.remove(listener);
        }
    }

    /**
     * Adds the listener without duplicates and asks the GPS provider to start. No supportNavi
     * check is needed here because gpsProvider exists only if init created it.
     */
    public synchronized void startGps(@Nullable ILocationListener listener) {
        L.d("LocationProviderProxy", "startGps()");
        if (listener != null && !gpsListeners.contains(listener)) {
            gpsListeners.add(listener);
        }
        if (gpsProvider != null) {
            gpsProvider.requestStart();
        }
    }

    /**
     * Removes only the given listener but asks the provider to stop regardless of how many GPS
     * listeners remain.
     */
    public synchronized void stopGps(@Nullable ILocationListener listener) {
        L.d("LocationProviderProxy", "stopGps()");
        if (listener != null) {
            gpsListeners.remove(listener);
        }
        if (gpsProvider != null) {
            gpsProvider.requestStop();
        }
    }

    /**
     * Restarts GPS by a stop followed by a start, with the listener list left untouched.
     */
    public synchronized void resumeGps() {
        L.d("LocationProviderProxy", "resumeGps()");
        if (gpsProvider != null) {
            gpsProvider.requestStop();
            gpsProvider.requestStart();
        }
    }

    public String getAMapLocationString() {
        return getPreference("location");
    }

    /**
     * Returns 0 when the "longitude" key is absent. A stored value that is not a number makes
     * Double.valueOf throw NumberFormatException.
     */
    public double getLongitude() {
        if (getPreference("longitude") == null) {
            L.e("LocationProviderProxy", "getLatitude: longitude = null");
            return 0;
        }
        return Double.valueOf(getPreference("longitude"));
    }

    /**
     * Same rule as getLongitude: 0 when the "latitude" key is absent.
     */
    public double getLatitude() {
        if (getPreference("latitude") == null) {
            L.e("LocationProviderProxy", "getLatitude: latitude = null");
            return 0;
        }
        return Double.valueOf(getPreference("latitude"));
    }

    /**
     * Altitude is read as an int preference with a default of 0. It is separate from
     * getNearestAltitude, which holds the in-memory GPS value.
     */
    public int getAltitude() {
        return MainApplication.getInstance().getSharedPreferences("share_data", 0).getInt("altitude", 0);
    }

    public int getmSatellites() {
        return satellites;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStreet() {
        return getPreference("street");
    }

    public String getStreetNum() {
        return getPreference("streetNum");
    }

    public String getPoiName() {
        return getPreference("poiName");
    }

    public String getCityCode() {
        return getPreference("cityCode");
    }

    public String getAddress() {
        return getPreference("address");
    }

    public String getDistrictCode() {
        return getPreference("districtCode");
    }

    public String getDistrict() {
        return getPreference("district");
    }

    public String getProvince() {
        return getPreference("province");
    }

    public String getCityName() {
        return getPreference("cityName");
    }

    public String getCountry() {
        return getPreference("country");
    }

    @Nullable
    private String getPreference(String key) {
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("share_data", 0);
        return sp.getString(key, null);
    }

    public int getmCacheSatellites() {
        return cacheSatellites;
    }

    public void setmCacheSatellites(int cacheSatellites) {
        this.cacheSatellites = cacheSatellites;
    }

    public Double getNearestAltitude() {
        return nearestAltitude;
    }

    @NonNull
    public static AMapLocation toAMapLocation(@NonNull Location location) {
        double[] aLocation =
                CoordinateConverter.androidGpsConvertAMap(
                        MainApplication.getInstance(),
                        location.getLatitude(),
                        location.getLongitude()
                );
        if (aLocation != null && aLocation.length == 2) {
            location.setLatitude(aLocation[0]);
            location.setLongitude(aLocation[1]);
        }
        return new AMapLocation(location);
    }

    /**
     * Abstract base with empty default callbacks, so a listener overrides only the events it
     * needs.
     */
    public static abstract class ILocationListener {
        public void onGpsSwitchOpen(){
        }

        public void onGpsSwitchClose(){

        }
        public void onGpsLocationProvider(@NonNull AMapLocation l) {
        }

        public void onGpsSatellitesUpdate(int satellites) {
        }

        public void onLbsLocationProvider(@NonNull LocationInfo info) {
        }

        public void onLocationError(int errorCode, String errorInfo) {
        }
    }

    public synchronized void sendImCurrentLocation() {
        // Goes through getCurrentLocation, so it may also start an LBS request. Angle and speed
        // are truncated to int before reporting.
        LocationInfo info = getCurrentLocation();
        if (info != null) {
            reportLocation(info.latitude, info.longitude, (int) info.angle, (int) info.speed);
        }
    }

    /**
     * Stores the raw speed, then reports speed / 3.6 truncated to int. A value of 72 becomes 20,
     * which is the km/h to m/s conversion.
     */
    public synchronized void sendImGpsLocation(@NonNull AMapNaviLocation location) {
        NaviLatLng coord = location.getCoord();
        if (coord != null) {
            speed = location.getSpeed();
            reportLocation(
                    coord.getLatitude(),
                    coord.getLongitude(),
                    (int) location.getBearing(),
                    (int) (speed / 3.6F)
            );
        }
    }

    /**
     * Reports only when an IM store exists and isReportLocation() is true. The position goes out
     * as both raw coordinates and a 12-character geohash, and an empty hash skips the report.
     */
    private void reportLocation(double latitude, double longitude, int angle, int speed) {
        IStore store = ImDispatcher.get().getStore();
        if (store != null && store.isReportLocation()) {
            GeoHash geoHash = GeoHash.withCharacterPrecision(latitude, longitude, 12);
            String b32 = geoHash.toBase32();
            if (!TextUtils.isEmpty(b32)) {
                ImDispatcher.get().location(latitude, longitude, b32, angle, speed);
            }
        }
    }
}
