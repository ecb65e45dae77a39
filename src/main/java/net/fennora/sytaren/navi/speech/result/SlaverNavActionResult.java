/*
 * Carries one voice navigation command as a VoiceSlaver.ProcessResult and carries it out when
 * asked. doAction hands the work to the inherited runOnVoiceDestroy, and executeNavCommand then
 * posts it to the main thread. There the command's ordinal selects one action: a volume change,
 * map theme, favourite, broadcast toggle, route strategy, traffic layer or zoom. The result code
 * and TTS text are separate fields that callers set through setters; getObject always returns
 * null.
 */
package net.fennora.sytaren.navi.speech.result;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.CMDNAVI;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_SET_VOLUME;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class SlaverNavActionResult extends VoiceSlaver.ProcessResult {

    /**
     * Starts as None until setResultCode is called. The setter is also non-null, so getResult
     * never yields null.
     */
    @NonNull
    private VoiceSlaver.ProcessResultCode resultCode = VoiceSlaver.ProcessResultCode.None;
    /**
     * Stays null unless setTtsString is called, so getTTS may return null.
     */
    @Nullable
    private String ttsString;
    private final CMDNAVI cmdNav;

    public SlaverNavActionResult(CMDNAVI cmdNav){
        this.cmdNav = cmdNav;
    }

    @Override
    public void doAction() {
        L.d("SlaverNavActionResult","cmdNav = " + cmdNav);
        // A null command schedules nothing, and the result still reports whatever code was set.
        if (cmdNav != null) runOnVoiceDestroy(() -> executeNavCommand(cmdNav));
    }

    @Override
    public VoiceSlaver.ProcessResultCode getResult() {
        return resultCode;
    }

    @Override
    @Nullable
    public Object getObject() {
        return null;
    }

    @Override
    @Nullable
    public String getTTS() {
        return ttsString;
    }

    public void setResultCode(@NonNull VoiceSlaver.ProcessResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public void setTtsString(String ttsString) {
        this.ttsString = ttsString;
    }

    private void executeNavCommand(@NonNull CMDNAVI cmdNav) {
        // Every branch runs in one main-thread task. The application and the moto flag are read
        // when that task runs, not when doAction is called.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            final Application app = MainApplication.getInstance();
            final boolean isMotoType = NaviDataManager.get().getNavigationSetting().isMotoType();
            switch (cmdNav.ordinal()) {
                case 11: {
                    // Reads the stored volume (100 when unset), adds 30 and caps it at 100. For
                    // example, 80 becomes 110, which is capped to 100. The new value is saved
                    // before sendCurrentVolume(app) is called.
                    int volume = SpUtil.getInt(app, "tts_setting_volume", 100);
                    volume += 30;
                    if (volume > 100) volume = 100;
                    SpUtil.put(app, "tts_setting_volume", volume);
                    ECP_P2C_AUDIO_SET_VOLUME.sendCurrentVolume(app);
                    break;
                }
                case 12: {
                    // Subtracts 30 and floors the result at 0. For example, 20 becomes -10, which
                    // is stored as 0; an unset volume of 100 becomes 70.
                    int volume = SpUtil.getInt(app, "tts_setting_volume", 100);
                    volume -= 30;
                    if (volume < 0) volume = 0;
                    SpUtil.put(app, "tts_setting_volume", volume);
                    ECP_P2C_AUDIO_SET_VOLUME.sendCurrentVolume(app);
                    break;
                }
                case 0:
                    MapEventManager.get().onSpeechStopNavigation();
                    break;
                case 9:
                    ThemeSetting.setMapMode(app, ThemeMode.LIGHT);
                    break;
                case 8:
                    ThemeSetting.setMapMode(app, ThemeMode.DARK);
                    break;
                case 24:
                    // Saves the current position as coordinates with a null address. If no
                    // location is known, the command does nothing and gives no feedback.
                    final LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
                    if (location != null) {
                        MapEventManager.get().favorAddress(null, new LatLng(location.latitude, location.longitude));
                    }
                    break;
                case 25:
                    // This is the reverse pairing: the route's end address is passed and the
                    // coordinates are null.
                    MapEventManager.get().favorAddress(NaviDataManager.get().getEndAddress(), null);
                    break;
                case 21:
                    NaviDataManager.get().readNaviInfo();
                    break;
                case 1:
                    MapEventManager.get().onSpeechNavigationBroadcast(true);
                    break;
                case 2:
                    MapEventManager.get().onSpeechNavigationBroadcast(false);
                    break;
                case 15:
                    MapEventManager.get().onPreviewRoute();
                    break;
                case 13:
                    MapEventManager.get().onSpeechHeadUp();
                    break;
                case 14:
                    MapEventManager.get().onSpeechNorthUp();
                    break;
                // Each route change builds a fresh strategy with one flag set and leaves the rest
                // at the new object's defaults. It does not clear conflicting flags the way
                // MapHelper.impPathByStrategy does.
                case 17:  // 避开高速 对应 不走高速
                    if (isMotoType) {
                        MotoPathStrategy pathStrategy = new MotoPathStrategy();
                        pathStrategy.setAvoidHighSpeed(true);
                        MapEventManager.get().onSpeechChangeRouteByMoto(pathStrategy);
                    } else {
                        PathStrategy pathStrategy = new PathStrategy();
                        pathStrategy.setAvoidHighSpeed(true);
                        MapEventManager.get().onSpeechChangeRoute(pathStrategy);
                    }
                    break;
                case 18:  // 走高速 对应 高速优先
                    if (isMotoType) {
                        MotoPathStrategy pathStrategy = new MotoPathStrategy();
                        pathStrategy.setPriorityHighSpeed(true);
                        MapEventManager.get().onSpeechChangeRouteByMoto(pathStrategy);
                    } else {
                        PathStrategy pathStrategy = new PathStrategy();
                        pathStrategy.setPriorityHighSpeed(true);
                        MapEventManager.get().onSpeechChangeRoute(pathStrategy);
                    }
                    break;
                case 19:
                    if (isMotoType) {
                        MotoPathStrategy pathStrategy = new MotoPathStrategy();
                        pathStrategy.setAvoidCost(true);
                        MapEventManager.get().onSpeechChangeRouteByMoto(pathStrategy);
                    } else {
                        PathStrategy pathStrategy = new PathStrategy();
                        pathStrategy.setAvoidCost(true);
                        MapEventManager.get().onSpeechChangeRoute(pathStrategy);
                    }
                    break;
                case 16:
                    // Congestion avoidance applies only to cars; motorcycles get no route change,
                    // which matches isCurrentStrategy returning false for them.
                    if (!isMotoType) {
                        PathStrategy pathStrategy = new PathStrategy();
                        pathStrategy.setAvoidCongestion(true);
                        MapEventManager.get().onSpeechChangeRoute(pathStrategy);
                    }
                    break;
                case 3:
                    MapEventManager.get().onSpeechMapTraffic(true);
                    break;
                case 4:
                    MapEventManager.get().onSpeechMapTraffic(false);
                    break;
                case 6:
                    MapEventManager.get().onSpeechZoomIn();
                    break;
                case 7:
                    MapEventManager.get().onSpeechZoomOut();
                    break;
                case 5:
                    MapEventManager.get().onSpeechAgainPlanRoute();
                    break;
                // Ordinals without a case, such as 10, 20, 22 and 23, are ignored here.
                default:
                    break;
            }
        });
    }
}
