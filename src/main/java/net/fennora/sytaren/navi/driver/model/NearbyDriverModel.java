/*
 * Runs nearby POI search for the driver screens by passing a NearbyBean's name and radius to
 * BaseSearchModel.searchNearbyPois, so result codes and threading match that method.
 */
package net.fennora.sytaren.navi.driver.model;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Flowable;

import net.fennora.sytaren.navi.driver.bean.NearbyBean;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;

public class NearbyDriverModel extends BaseSearchModel {


    /**
     * 根据名称和半径获取周边兴趣点
     */
    public static Flowable<PoiResultData> getNearbyByPoiName(Context context, @NonNull NearbyBean nearData) {
        return BaseSearchModel.searchNearbyPois(context, nearData.getName(), nearData.getRadiusInMeters());
    }




}
