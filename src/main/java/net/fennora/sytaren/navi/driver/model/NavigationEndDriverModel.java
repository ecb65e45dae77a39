package net.fennora.sytaren.navi.driver.model;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Flowable;

import net.fennora.sytaren.navi.driver.bean.PoiResultData;

/**
 * Model of the screen shown when a navigation ends: searches around the arrival point.
 */
public class NavigationEndDriverModel extends BaseSearchModel {
    /**
     * Parking is looked for within 1 km (the "nothing found" message names 1 km).
     */
    private static final int PARK_RADIUS_IN_METERS = 1000;

    public Flowable<PoiResultData> getNearbyByPark(Context context, @NonNull String keyword) {
        return searchNearbyPois(context, keyword, PARK_RADIUS_IN_METERS);
    }
}
