/*
 * Declares the contract for the component that owns navigation data: car type and broadcast
 * settings, route planning, and the navigation lifecycle. It also receives each navigation SDK
 * event and manages aimless-mode and follow-location listeners. It does not define an order of
 * calls. Implementations must accept the nullable arrays and objects that the SDK callbacks are
 * annotated to pass.
 */
package net.fennora.sytaren.navi.presenter.inter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.inter.listener.IAimlessModeListener;
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener;
import net.fennora.sytaren.navi.presenter.inter.listener.IPlanRoutesListener;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;

public interface INaviDataManager {

    /**
     * Interface constants are implicitly public static final, so every implementation that
     * declares no TAG of its own logs under "INaviDataManager".
     */
    String TAG = INaviDataManager.class.getSimpleName();

    void setCurrentCarType(CarType type);

    /**
     * Takes the ActionFrom source along with the mode, so implementations can tell where the
     * change came from.
     */
    void setBroadcastMode(int broadcastMode, ActionFrom actionFrom);

    void refreshNavigationSetting();

    void refreshNavigationData();

    /**
     * The start and end points must be non-null, while wayPoints may be null. The result is
     * reported through routesListener, not a return value.
     */
    void planRoutes(Context context, @NonNull NaviLatLng startPoint, @NonNull NaviLatLng endPoint,
                    @Nullable List<NaviLatLng> wayPoints, @NonNull IPlanRoutesListener routesListener);

    /**
     * Takes no points, so any route it plans must come from state the implementation kept from an
     * earlier call.
     */
    void againPlanRoutes();

    /**
     * The int type selects the kind of navigation to start. Its values are not defined here.
     */
    void onStartNavigation(int type);

    /**
     * 位置变化回调
     *
     * @param location location
     */
    void onLocationChange(@NonNull AMapNaviLocation location);

    /**
     * 平行路切换
     *
     * @param status status
     */
    void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus status);

    /**
     * 路线信息到达时
     *
     * @param naviInfo naviInfo
     */
    void onNaviInfoUpdate(@NonNull NaviInfo naviInfo);

    /**
     * 显示车道回调接口
     *
     * @param aMapLaneInfo aMapLaneInfo
     */
    void onShowLaneInfo(AMapLaneInfo aMapLaneInfo);

    /**
     * 显示车道回调接口
     *
     * @param aMapLaneInfo aMapLaneInfo
     */
    void onShowLaneInfo(AMapLaneInfo[] aMapLaneInfo, byte[] backgroundInfo, byte[] selectInfo);

    /**
     * 车道隐藏接口
     */
    void onHideLaneInfo();

    /**
     * 隐藏路口放大图回调接口。
     */
    void onHideCross();

    /**
     * 显示路口放大图回调接口。
     *
     * @param aMapNaviCross 路口放大图图片
     */
    void onShowCross(@Nullable AMapNaviCross aMapNaviCross);

    /**
     * Carries only an int ring type, with no text, unlike onPlayNavigationText.
     */
    void onPlayRing(int type);

    /**
     * 导航语音播报
     *
     * @param type       type
     * @param playString playString
     */
    void onPlayNavigationText(int type, @Nullable String playString);

    /**
     * 偏航后重新路径规划回调接口。
     */
    void onReCalculateRouteForYaw();

    /**
     * 拥堵后重新算路接口。
     */
    void onReCalculateRouteForTrafficJam();

    /**
     * 服务区信息更新回调
     *
     * @param serviceAreaInfo serviceAreaInfo
     */
    void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serviceAreaInfo);

    /**
     * 更新交通信息
     *
     * @param trafficFacilityInfo trafficFacilityInfo
     */
    void onUpdateTrafficFacility(@Nullable AMapNaviTrafficFacilityInfo[] trafficFacilityInfo);

    /**
     * 更新交通状况
     */
    void onTrafficStatusUpdate();

    /**
     * 显示路口模型
     *
     * @param aMapModelCross data
     */
    void onShowModeCross(@Nullable AMapModelCross aMapModelCross);

    /**
     * 隐藏路口模型
     */
    void onHideModeCross();

    /**
     * 更新摄像头信息
     *
     * @param aMapNaviCameraInfos aMapNaviCameraInfos
     */
    void updateCameraInfo(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos);

    /**
     * 更新区间测速摄像头
     */
    void updateIntervalCameraInfo(@Nullable AMapNaviCameraInfo aMapCurrentCameraInfo,
                                  @Nullable AMapNaviCameraInfo aMapNextCameraInfo,
                                  int cameraSpeed);

    /**
     * GPS弱模式
     */
    void onGpsSignalWeak(boolean isOn);

    /**
     * 多路线成功
     *
     * @param calcRouteResult calcRouteResult
     */
    void onPlanMultipleRoutesSuccess(AMapCalcRouteResult calcRouteResult);

    /**
     * Failure counterpart of onPlanMultipleRoutesSuccess. Both receive an AMapCalcRouteResult.
     */
    void onRouteFailure(AMapCalcRouteResult mCalculResult);

    /**
     * 更新巡航状态
     *
     * @param aMapAimLessModeStat aMapAimLessModeStat
     */
    void updateAimlessModeStatistics(@Nullable AimLessModeStat aMapAimLessModeStat);

    /**
     * 更新巡航路况
     *
     * @param aimLessModeCongestionInfo aimLessModeCongestionInfo
     */
    void updateAimlessModeCongestionInfo(@Nullable AimLessModeCongestionInfo aimLessModeCongestionInfo);

    /**
     * 更新巡航模式的电子眼信息。
     *
     * @param aMapNaviTrafficFacilityInfos aMapNaviTrafficFacilityInfos
     */
    void onUpdateAimlessModeElecCameraInfo(@Nullable AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos);

    /**
     * 到达目的地
     */
    void onArriveDestination();

    /**
     * 记录导航时长
     */
    void onRecordNavigationTimeArrive();

    /**
     * 导航结束
     */
    void onNavigationComplete(NavigationCompleteData data);

    /**
     * Takes no completion data, unlike onNavigationComplete.
     */
    void onEmulatorNavigationFinish();

    /**
     * 巡航模式
     */
    boolean startAimless(int switchType, @NonNull IAimlessModeListener aimlessModeListener);

    /**
     * Takes the listener again, so callers should pass the same instance they gave to
     * startAimless.
     */
    void stopAimless(@NonNull IAimlessModeListener aimlessModeListener);

    /**
     * Null when the implementation has no location to report, so callers must check before use.
     */
    @Nullable
    AMapNaviLocation getCurrentLocation();

    /**
     * Returns a boolean, unlike stopFollow. Pair each successful call with stopFollow using the
     * same listener instance.
     */
    boolean startFollow(@NonNull IFollowLocationListener followLocationListener);

    void stopFollow(@NonNull IFollowLocationListener followLocationListener);

    /**
     * Carries the page, the stop reason and the data for navigating again, so one call can end
     * navigation and hand over what is needed to restart.
     */
    void stopNavigation(NavigationPage page, NavigationStopType navigationStopType, AgainNavigationData againNavigationData);

    /**
     * Final teardown. Takes no listeners, so any still registered are left to the implementation
     * to release.
     */
    void destroy();
}
