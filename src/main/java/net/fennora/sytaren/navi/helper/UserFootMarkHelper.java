/*
 * Records the track and statistics of one navigation trip and turns them into a completion record.
 * onNavigationStart resets the per-trip fields on the shared instance and stores the planned
 * route's estimates through the DAO. onLocationMove is fed each fix; it filters fixes by time,
 * speed and distance and appends the position as a GeoHash to an in-memory comma-separated buffer.
 * It flushes that buffer to a file, and the max speed and end time to the DAO, every few seconds.
 * onNavigationComplete reads the saved points back, sums the distance along them, and then either
 * hands the completed model to the caller or deletes the record. onNavigationStart must run first
 * for a trip, because it resolves the file paths and empties the buffer that onLocationMove uses.
 */
package net.fennora.sytaren.navi.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.io.File;
import java.util.List;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.amap3d.database.dao.UserFootMarkDao;
import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.common.httpapi.model.RoutePath;
import net.fennora.sytaren.common.httpapi.request.NaviCompleteRequest;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.NetUtils;

public class UserFootMarkHelper {

    /**
     * Reference fix for the distance filter; a point is recorded only once a fix is at least 2 m
     * from it.
     */
    private @Nullable AMapNaviLocation lastLocation;
    /**
     * In milliseconds, while lastSaveTime is in seconds; the two are compared only with values in
     * the same unit.
     */
    private long lastLocationTime;
    private long lastSaveTime;
    private float maxSpeed;
    /**
     * Comma-terminated GeoHashes gathered since the last flush; emptied after each write.
     */
    private String geoHashPoints;
    private static UserFootMarkHelper instance;
    private String routePlanPath;
    private String footMarkPath;
    private String gpsTestPath;

    private UserFootMarkHelper() {

    }

    /**
     * Receives the finished model, or null when there are no stored points or no matching record.
     */
    public interface OnCompleteFinish {

        void onCompleteFinish(FootMarkModel model);
    }


    /**
     * Fills only the paths that are still empty, so repeated calls keep the first resolved values.
     */
    private void initPaths() {
        if (TextUtils.isEmpty(routePlanPath)) {
            routePlanPath = new File(FileStorageManager.getFootMarkDir(), "route_plan").getAbsolutePath();
        }
        if (TextUtils.isEmpty(footMarkPath)) {
            footMarkPath = new File(FileStorageManager.getFootMarkDir(), "foot_mark").getAbsolutePath();
        }
        if (TextUtils.isEmpty(gpsTestPath)) {
            gpsTestPath = new File(FileStorageManager.getFootMarkDir(), "gps_test").getAbsolutePath();
        }
    }

    public static void onNavigationYawCalculateSuccess(String navigationCode, @NonNull AMapNaviPath path, @NonNull List<AMapNaviGuide> aMapNaviGuides) {
    }


    /**
     * Records the current position as a 12-character GeoHash and periodically persists the collected points.
     */
    public synchronized void onLocationMove(Context context, @NonNull String navigationCode, @NonNull AMapNaviLocation currentLocation, @Nullable String destinationName) {
        if (TextUtils.isEmpty(navigationCode)) return;
        long now = System.currentTimeMillis();
        long nowS = now / 1000L;
        // The first fix after a start only seeds the reference and timers; no point is recorded
        // for it.
        if (lastLocation == null) {
            lastLocationTime = now;
            lastSaveTime = nowS;
            lastLocation = currentLocation;
            return;
        }
        // Fixes arriving less than 1000 ms after the last accepted one are dropped, so at most
        // about one point per second is recorded.
        if (now - lastLocationTime < 1 * 1000L) {
            return;
        }
        lastLocationTime = now;
        // Dividing by 3.6 converts km/h to m/s before it is compared and kept as the trip maximum.
        float speed = currentLocation.getSpeed() / 3.6f;
        // A stationary fix becomes the new reference without being recorded.
        if (speed <= 0) {
            lastLocation = currentLocation;
            return;
        }
        maxSpeed = maxSpeed > speed ? maxSpeed : speed;

        NaviLatLng lastCoord = lastLocation.getCoord();
        NaviLatLng currentCoord = currentLocation.getCoord();
        if (lastCoord == null || currentCoord == null) {
            lastLocation = currentLocation;
            return;
        }
        float distance = MapUtil.calculateTowPointDistance(lastCoord, currentCoord);
        // The reference is deliberately kept here, so slow drift adds up: fixes 1.5 m apart drop
        // the second, and the third (3 m from the first) is recorded.
        if (distance < 2f) {
            return;
        }
        // Precision 12 gives a 12-character GeoHash for each point.
        String geoHash = GeoHash.withCharacterPrecision(currentCoord.getLatitude(), currentCoord.getLongitude(), 12).toBase32();
        if (TextUtils.isEmpty(geoHash)) {
            lastLocation = currentLocation;
            return;
        }
        lastLocation = currentLocation;
        geoHashPoints += geoHash + ",";
        // Each entry takes 13 characters, so the 120 limit is reached at the 10th point (130
        // characters), or sooner if 5 seconds have passed.
        if (nowS - lastSaveTime >= 5 || geoHashPoints.length() >= 120) {
            FootMarkModel model = new FootMarkModel();
            model.setNavigation_code(navigationCode);
            model.setMax_speed(maxSpeed);
            if (destinationName != null && destinationName.length() > 0) {
                model.setDestination_name(destinationName);
            }
            // The end time moves forward at every flush, so the last flush time stands as the
            // trip's end.
            model.setNavigation_end_time(nowS);
            UserFootMarkDao.get().updateOnLocationMove(context, model);
            UserFootMarkUtil.writeToSdCard(context, footMarkPath, navigationCode, geoHashPoints);
            geoHashPoints = "";
            lastSaveTime = nowS;
        }
    }

    /**
     * Trips over 500 with a positive max speed are kept and a completion request is filled in;
     * shorter or motionless trips are deleted.
     */
    public void onNavigationComplete(@NonNull Context context, String navigationCode, String destinationName, int orderId, @NonNull OnCompleteFinish finish) {
        initPaths();
        String points = UserFootMarkUtil.getFootMarkGeoHashStrPointsByNative(footMarkPath, navigationCode);
        if (points != null && points.length() != 0) {

            // Stripping trailing commas makes the string stored on the model and put in the
            // request end with a point.
            while (points.endsWith(",")) {
                points = points.substring(0, points.length() - 1);
            }

            String[] geoHashPoints = points.split(",");
            float allDistance = 0;

            LatLng lastLatLng = null;
            // Sums straight-line distances between consecutive decodable points; undecodable
            // entries are skipped, so A,x,C adds A to C.
            for (String geoHashPoint : geoHashPoints) {
                LatLng latLng = UserFootMarkUtil.getLatLngPoint(geoHashPoint);
                if (latLng == null) {
                    continue;
                }
                if (lastLatLng != null) {
                    float distance = AMapUtils.calculateLineDistance(lastLatLng, latLng);
                    allDistance += distance;
                }
                lastLatLng = latLng;
            }
            // The DAO builds the model from the stored record together with the distance measured
            // here.
            FootMarkModel model = UserFootMarkDao.get().queryItem(context, destinationName, orderId, allDistance, navigationCode);
            if (model == null) {
                finish.onCompleteFinish(null);
                clear();
                return;
            }
            model.setRealAllGeoHashPoints(points);
            // The callback runs before the threshold check, so the caller receives the model even
            // when the record is deleted just after.
            finish.onCompleteFinish(model);
            if (model.getDistance() > 500 && model.getMax_speed() > 0f) {
                FootMarkUiHelper.resetAllField();
                if (NetUtils.isOpenNetWork(context)) {
                    NaviCompleteRequest request = new NaviCompleteRequest();
                    request.setNavi_code(navigationCode);
                    request.setEst_distance(model.getEst_distance());
                    request.setEst_toll_cost(model.getEst_toll_cost());
                    request.setEst_time((long) model.getEst_time());
                    request.setRoute_type(model.getRoute_type());
                    // Route-plan files use the navigation code with "key_" and "all_" prefixes; a
                    // RoutePath is attached only if at least one of them has content.
                    String keyPath = UserFootMarkUtil.getFootMarkGeoHashStrPointsByNative(routePlanPath, "key_" + navigationCode);
                    String allPath = UserFootMarkUtil.getFootMarkGeoHashStrPointsByNative(routePlanPath, "all_" + navigationCode);
                    RoutePath routePath = null;
                    if (!TextUtils.isEmpty(keyPath)) {
                        routePath = new RoutePath();
                        routePath.setKey(keyPath);
                    }
                    if (!TextUtils.isEmpty(allPath)) {
                        if (routePath == null) {
                            routePath = new RoutePath();
                        }
                        routePath.setAll(allPath);
                    }
                    if (routePath != null) {
                        request.setRoute_path(routePath);
                    }
                    // Origin and destination come from the first and last raw entries of the point
                    // list.
                    request.setOrigin(UserFootMarkUtil.getHttpNaviPoint(geoHashPoints[0], model.getOrigin_name()));
                    request.setDestination(UserFootMarkUtil.getHttpNaviPoint(geoHashPoints[geoHashPoints.length - 1], model.getDestination_name()));
                    request.setSpend_time(model.getSpend_time());
                    request.setDistance(model.getDistance());
                    request.setReplan_count(model.getRe_plan_count());
                    request.setAvg_sph(model.getAvg_sph());
                    request.setMax_sph(model.getMax_speed());
                    request.setComplete_type(model.getComplete_type());
                    request.setStart_time(model.getNavigation_start_time());//设置开始时间
                    request.setAll_points(points);
                } else {
                    // Without a network the record is not deleted; only the DAO's current-code
                    // state is cleared.
                    CToast.show(R.string.stander_network_avoid);
                    clear();
                }
            } else {
                UserFootMarkDao.get().delete(context, navigationCode);
                clear();
            }
        } else {
            // With no stored points the record is deleted and the caller receives null.
            UserFootMarkDao.get().delete(context, navigationCode);
            finish.onCompleteFinish(null);
            clear();
        }
    }

    public void clear() {
        UserFootMarkDao.get().clearOnNavigationCode();
    }

    /**
     * Creates the single shared instance on first use; every trip goes through the same fields.
     */
    public static UserFootMarkHelper getInstance() {
        if (instance == null) {
            synchronized (UserFootMarkHelper.class) {
                if (instance == null) {
                    instance = new UserFootMarkHelper();
                }
            }
        }
        return instance;
    }


    public synchronized void onNavigationStart(@NonNull Context context, int order, String navigationCode, @NonNull AMapNaviPath path) {
        lastLocation = null;
        // Start time in seconds; it also seeds the flush timer and becomes navigation_start_time.
        lastSaveTime = System.currentTimeMillis() / 1000L;
        maxSpeed = 0;
        geoHashPoints = "";
        initPaths();
        // The per-trip fields are reset even when the code is empty; only the DAO record is
        // skipped.
        if (TextUtils.isEmpty(navigationCode)) return;
        FootMarkModel model = new FootMarkModel();
        model.setNavigation_code(navigationCode);
        model.setEst_distance(path.getAllLength());
        model.setEst_toll_cost(path.getTollCost());
        model.setEst_time(path.getAllTime());
        model.setRoute_type(UserFootMarkUtil.getRouteType(path.getRouteType()));
        String origin = MapUtil.getOriginName(path);
        model.setOrigin_name(origin);
        model.setOrder_id(order);
        model.setNavigation_start_time(lastSaveTime);
        UserFootMarkDao.get().addRoutePlanInfo(context, model);
    }
}
