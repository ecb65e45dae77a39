/*
 * Opens map screens by putting a target code under "TO", plus its arguments, into a Bundle and
 * handing it to ActivityBridge's implementation. Each public method builds a fresh Bundle, so no
 * state is kept beyond the lazily created singleton.
 */
package net.fennora.sytaren.common.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.geohash.WGS84Point;

public class MapSwitchManager {

    private static MapSwitchManager instance;


    /**
     * Creates the instance lazily on the first call, checking again inside the class lock before
     * constructing.
     */
    public static MapSwitchManager get() {
        if (instance == null) {
            synchronized (MapSwitchManager.class) {
                if (instance == null) {
                    instance = new MapSwitchManager();
                }
            }
        }
        return instance;
    }

    private MapSwitchManager() {
    }


    public void toMap() {
        // Passes -1 for both "TO" and "ORDER_ID".
        toMap(-1, -1);
    }

    /**
     * The platform argument is stored under the ORDER_ID key.
     */
    public void toMap(int gotoFragment, int platform) {
        Bundle args = new Bundle();
        args.putInt("TO", gotoFragment);
        args.putInt("ORDER_ID", platform);
        ActivityBridge.getImpl().toMapFragment(args);
    }


    public void toMapClickSelect(int orderId, String roomId, String address, @NonNull String geoHash) {
        Bundle args = new Bundle();
        args.putInt("TO", 2);
        args.putInt("ORDER_ID", orderId);
        args.putString("ROOM_ID", roomId);
        args.putString("ADDRESS", address);
        // Coordinates are added only when geoHash is non-empty and decodes to a point; otherwise
        // the bundle has no CUR_LAT or CUR_LON entries.
        if (!TextUtils.isEmpty(geoHash)) {

            WGS84Point gps = GeoHash.getCoordinate(geoHash);
            if (gps != null) {
                args.putDouble("CUR_LAT", gps.getLatitude());
                args.putDouble("CUR_LON", gps.getLongitude());
            }
        }
        ActivityBridge.getImpl().toMapFragment(args);
    }

    public void toMapImDriver() {
        Bundle args = new Bundle();
        // Uses code 15 with ORDER_ID -1 and no other arguments.
        args.putInt("TO", 15);
        args.putInt("ORDER_ID", -1);
        ActivityBridge.getImpl().toMapFragment(args);
    }

    public void toMapSearchResult(String keyWord, ArrayList<? extends Parcelable> addressResultList) {
        Bundle args = new Bundle();
        args.putInt("TO", 4);
        args.putString("KEY_WORD", keyWord);
        args.putParcelableArrayList("ADDRESS_LIST", addressResultList);
        ActivityBridge.getImpl().toMapFragment(args);
    }

    public void toMapRouteSelect(int orderId, double curLat, double curLon, double endLat, double endLon, String address, String fromType) {
        Bundle args = new Bundle();
        args.putInt("TO", 5);
        args.putInt("ORDER_ID", orderId);
        args.putDouble("START_LAT", curLat);
        args.putDouble("START_LON", curLon);
        args.putDouble("END_LAT", endLat);
        args.putDouble("END_LON", endLon);
        args.putString("ADDRESS", address);
        args.putString("FROM_TYPE", fromType);
        ActivityBridge.getImpl().toMapFragment(args);
    }


    /**
     * Goes to a separate navigation entry on the bridge with an empty bundle and no TO code.
     */
    public void toNaviMap() {
        Bundle args = new Bundle();
        ActivityBridge.getImpl().toNaviMapFragment(args);
    }

    /**
     * Same TO code 2 as the geohash overload, but the coordinates are always included and no
     * ROOM_ID is set.
     */
    public void toMapClickSelect(int orderId, String address, double lat, double lon) {
        Bundle args = new Bundle();
        args.putInt("TO", 2);
        args.putInt("ORDER_ID", orderId);
        args.putDouble("CUR_LAT", lat);
        args.putDouble("CUR_LON", lon);
        args.putString("ADDRESS", address);
        ActivityBridge.getImpl().toMapFragment(args);
    }

    public void toMapNavigationEnd(Parcelable footMark) {
        Bundle args = new Bundle();
        args.putInt("TO", 10);
        args.putParcelable("FOOT_MARK", footMark);
        ActivityBridge.getImpl().toMapFragment(args);
    }
}
