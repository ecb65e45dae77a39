package net.fennora.sytaren.navi.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorMapDriverManager;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.CMDNAVI;
import net.fennora.sytaren.navi.speech.NaviRouteSelectItem;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.utils.L;

/**
 * The map side of the TXZ voice engine's map tools: what the car screen shows (map, route
 * planning, navigation settings) and the actions the engine asks of it.
 */
public class TxzMapToolView {
    private static final String TAG = "TxzMapToolView";

    /**
     * executeCMDNavi "from" value: the command only changes the route strategy.
     */
    public static final int FROM_ONLY_STRATEGY = 1;

    public boolean isContainAmap() {
        return MapHelper.isContainMap(true);
    }

    public boolean isContainAmap(boolean includeFollow) {
        return MapHelper.isContainMap(includeFollow);
    }

    public boolean isInSetting() {
        return LayerManager.get().getTop() instanceof MirrorNaviSettingLayer;
    }

    /**
     * Whether the route planning page of the car-screen map is on top.
     */
    public boolean isInRoutePlaning() {
        return getRouteDriver() != null;
    }

    /**
     * Keeps the route shown on the planning page and starts navigation on it.
     */
    public void switchRoute() {
        MirrorRouteDriver driver = getRouteDriver();
        if (driver != null) {
            driver.speechStartNavi();
        } else {
            L.d(TAG, "switchRoute() no route planning page");
        }
    }

    /**
     * A route picked by voice on the planning page: navigation starts on the planning page's
     * choice.
     */
    public void executeItemSelect(@NonNull NaviRouteSelectItem item) {
        MirrorRouteDriver driver = getRouteDriver();
        if (driver != null) {
            driver.speechStartNavi();
        } else {
            L.d(TAG, "executeItemSelect() no route planning page, index " + item.getIndex());
        }
    }

    /**
     * Plans routes from the current location to the place and shows them.
     */
    public void toRoutePlan(@Nullable Activity activity, @Nullable NaviSpeechItem item) {
        if (item == null) {
            return;
        }
        MapEventManager.get().onSpeechFinishRoutePlan(item.getId(), item.getLat(), item.getLng(),
                item.getTitle(), item.getTitle());
    }

    /**
     * Starts navigation on the planning page's route.
     */
    public void startNav(@Nullable Activity activity) {
        switchRoute();
    }

    /**
     * Starts navigation on the given planned route to the place. Without accepted navigation terms
     * nothing is started.
     */
    public void startNav(@NonNull RouteData data, @NonNull NaviSpeechItem item) {
        NaviLatLng end = new NaviLatLng(item.getLat(), item.getLng());
        NaviDataManager.get().startNavigation(data.getRouteId(), end, new NaviDataManager.NaviProtocolCallback() {
            @Override
            public void showNaviProtocol() {
                L.d(TAG, "startNav() navigation terms not accepted");
            }
        });
    }

    /**
     * Runs a navigation command given by its code ({@link CMDNAVI#getValue()}). With
     * {@link #FROM_ONLY_STRATEGY} only route strategy commands are applied.
     */
    public void executeCMDNavi(@Nullable Activity activity, int actionParam, int from) {
        CMDNAVI cmd = null;
        for (CMDNAVI c : CMDNAVI.values()) {
            if (c.getValue() == actionParam) {
                cmd = c;
                break;
            }
        }
        if (cmd == null) {
            L.d(TAG, "executeCMDNavi() unknown command " + actionParam);
            return;
        }
        switch (cmd) {
            case AGAIN_PLAN_AVOID_JAM:
            case AGAIN_PLAN_AVOID_HIGH_SPEED:
            case AGAIN_PLAN_HIGH_SPEED:
            case AGAIN_PLAN_AVOID_COST: {
                PathStrategy pathStrategy = new PathStrategy();
                pathStrategy.set(NaviDataManager.setting().pathStrategy());
                MapHelper.impPathByStrategy(pathStrategy, cmd);
                MapEventManager.get().onSpeechChangeRoute(pathStrategy);
                break;
            }
            case AGAIN_PLAN:
                if (from != FROM_ONLY_STRATEGY) {
                    MapEventManager.get().onSpeechAgainPlanRoute();
                }
                break;
            default:
                L.d(TAG, "executeCMDNavi() not handled: " + cmd);
                break;
        }
    }

    @Nullable
    private static MirrorRouteDriver getRouteDriver() {
        Layer layer = LayerManager.get().getTop();
        if (layer instanceof AMapLayer) {
            MirrorMapDriverManager driverManager = ((AMapLayer) layer).getmDriverManager();
            if (driverManager != null && driverManager.getTop() instanceof MirrorRouteDriver) {
                return (MirrorRouteDriver) driverManager.getTop();
            }
        }
        return null;
    }
}
