/*
 * Process-wide singleton that coordinates two navigation engines. It records which engine's map
 * was shown last, and when one engine is chosen it stops any navigation that the other engine is
 * running. It also plays real-time TTS text, but only while NaviDataManager reports no navigation,
 * and it keeps the latest playback status so callers can poll it.
 */
package net.fennora.sytaren.baidumap;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sytaren.baidumap.SytarenBaiduMapSdk;
import net.sytaren.baidumap.utils.BdNaviDataManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.L;

public class MapEngineController {
    public static final int MAP_ENGINE_GD = 10;
    public static final int MAP_ENGINE_BD = 11;
    // 1: Gaode map was used last, 2: Baidu map was used last
    private int preMapType = 1;

    /**
     * True only after setPreMapTypeBd. The initial value 1 keeps it false until
     * BaiduMapLayer.onCreate or BaiduMapView.initViews marks BD as used.
     */
    public boolean isPreMapTypeBd() {
        return preMapType == 2;
    }

    public void setPreMapTypeBd() {
        this.preMapType = 2;
    }

    public void setPreMapTypeGd() {
        this.preMapType = 1;
    }

    /**
     * Last status pushed by the entry created in playTts. It stays null until the first callback
     * arrives.
     */
    private TTSPresenter.TTSPlayStatus ttsPlayStatus;

    /**
     * Returns 1 only for Start and 0 for every other status. It also returns 0 for null, so it
     * reads 0 before any playback.
     */
    public int getTtsStatus() {
        return ttsPlayStatus == TTSPresenter.TTSPlayStatus.Start ? 1 : 0;
    }

    /**
     * Returns silently while NaviDataManager navigation is running. Otherwise it queues the
     * content as the head text at REAL_TIME level.
     */
    public void playTts(String content){
        if (NaviDataManager.isOnNavigation()) {
            return;
        }
        VoiceController.getController().startPlay(MainApplication.getInstance(), new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                L.d("MapEngineStatusClashController", "OnPlayStatusChange status = " + status);
                ttsPlayStatus = status;
                return super.OnPlayStatusChange(status);
            }

            @NonNull
            @Override
            public TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.REAL_TIME;
            }

            @Nullable
            @Override
            public String ttsContentHead() {
                return content;
            }
        });
    }


    /**
     * Volatile together with the second null check inside the lock, so two threads racing on the
     * first call still create only one instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MapEngineController instance;

    public static MapEngineController get() {
        if (instance == null) {
            synchronized (MapEngineController.class) {
                if (instance == null) {
                    instance = new MapEngineController();
                }
            }
        }
        return instance;
    }

    private MapEngineController() {

    }


    /**
     * The argument is the engine being switched to, and only the opposite engine is stopped. For
     * example, MAP_ENGINE_GD while SytarenBaiduMapSdk.isNavigation is true stops
     * BdNaviDataManager. Values other than 10 or 11 match neither branch and do nothing.
     */
    public void switchNaviEngine(int naviEngine) {
        L.d("MapEngineStatusClashController", "switchNaviEngine naviEngine = " + naviEngine);
        if (naviEngine == MapEngineController.MAP_ENGINE_GD && SytarenBaiduMapSdk.isNavigation) {
            BdNaviDataManager.get().stopNavigation();
        }

        if (naviEngine == MapEngineController.MAP_ENGINE_BD && NaviDataManager.isOnNavigation()) {
            NaviDataManager.get().stopNavigation(null, NavigationStopType.AUTO);
        }
    }
}
