/*
 * Gives engines that implement only the IFlytekEngineInterface side a complete SpeechEngine by
 * answering every other accessor with a do-nothing object. Each stub is an anonymous class built
 * once per adapter instance and held in a final field, so adapterManager(), asrManager() and the
 * rest return the same object on every call. Stub methods ignore their arguments and keep no
 * state; methods with a result return null or false. Subclasses still supply engineType, init,
 * release, the MVW, ASR and TTS getters, onEngineEnd and the four native-library accessors.
 */
package net.fennora.sytaren.speech.engine;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import net.fennora.sytaren.speech.txz.tmp.ITmpAdapterManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpApplicationAdapter;
import net.fennora.sytaren.speech.txz.tmp.ITmpAsrManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataAppItemInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpIAC;
import net.fennora.sytaren.speech.txz.tmp.ITmpIAppManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpICall;
import net.fennora.sytaren.speech.txz.tmp.ITmpICallSearch;
import net.fennora.sytaren.speech.txz.tmp.ITmpILight;
import net.fennora.sytaren.speech.txz.tmp.ITmpILocation;
import net.fennora.sytaren.speech.txz.tmp.ITmpILog;
import net.fennora.sytaren.speech.txz.tmp.ITmpIMediaPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpINLUInterceptor;
import net.fennora.sytaren.speech.txz.tmp.ITmpINav;
import net.fennora.sytaren.speech.txz.tmp.ITmpIPoiSearch;
import net.fennora.sytaren.speech.txz.tmp.ITmpISystemStatus;
import net.fennora.sytaren.speech.txz.tmp.ITmpIUE4AudioFocus;
import net.fennora.sytaren.speech.txz.tmp.ITmpIVoiceGUI;
import net.fennora.sytaren.speech.txz.tmp.ITmpIVolume;
import net.fennora.sytaren.speech.txz.tmp.ITmpIWechat;
import net.fennora.sytaren.speech.txz.tmp.ITmpIWindow;
import net.fennora.sytaren.speech.txz.tmp.ITmpInitListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpInitManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpModelListError;
import net.fennora.sytaren.speech.txz.tmp.ITmpSetModelError;
import net.fennora.sytaren.speech.txz.tmp.ITmpTTSModel;
import net.fennora.sytaren.speech.txz.tmp.ITmpTTSTheme;
import net.fennora.sytaren.speech.txz.tmp.ITmpTXZRecorder;
import net.fennora.sytaren.speech.txz.tmp.ITmpTtsListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpTtsManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpTxzPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpUIBridgeManager;

public abstract class IFlytekEngineAdapter implements SpeechEngine {

    /**
     * The lifecycle hooks are all empty, so forwarding Application callbacks or a trim level of
     * any value here changes nothing.
     */
    @NonNull
    private final ITmpApplicationAdapter applicationAdapterStub = new ITmpApplicationAdapter() {
        @Override
        public void attachBaseContext(Context base) {
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTerminate() {
        }

        @Override
        public void onTrimMemory(int level) {
        }
    };

    /**
     * Every setter discards the implementation handed to it, so nothing registered through this
     * stub is kept and nothing is ever called back through it.
     */
    @NonNull
    private final ITmpAdapterManager adapterManagerStub = new ITmpAdapterManager() {
        @Override
        public void addMediaPlayer(ITmpIMediaPlayer iMediaPlayer) {
        }

        @Override
        public void setACManager(ITmpIAC iac) {
        }

        @Override
        public void setAppManager(ITmpIAppManager iAppManager) {
        }

        @Override
        public void setAudioFocusAdapter(ITmpIUE4AudioFocus iUE4AudioFocus) {
        }

        @Override
        public void setCallImpl(ITmpICall iCall) {
        }

        @Override
        public void setCallSearchImpl(ITmpICallSearch iCallSearch) {
        }

        @Override
        public void setFileConfig(String filePath) {
        }

        @Override
        public void setGUI(ITmpIVoiceGUI gui) {
        }

        @Override
        public void setLightImpl(ITmpILight light) {
        }

        @Override
        public void setLocationImpl(ITmpILocation iLocation) {
        }

        @Override
        public void setLogManager(ITmpILog log) {
        }

        @Override
        public void setNavImpl(ITmpINav iNav) {
        }

        @Override
        public void setPlayerBuilder(ITmpTxzPlayer.Builder builder) {
        }

        @Override
        public void setPoiSearchImpl(ITmpIPoiSearch iPoiSearch) {
        }

        @Override
        public void setRecorder(ITmpTXZRecorder recorder) {
        }

        @Override
        public void setSysStatus(ITmpISystemStatus iSysStatus) {
        }

        @Override
        public void setVolumeImpl(ITmpIVolume iVolume) {
        }

        @Override
        public void setWechatImpl(ITmpIWechat iWechat) {
        }

        @Override
        public void setWindowManager(ITmpIWindow iWindow) {
        }

        @Override
        public void syncAppInfoList(ArrayList<ITmpDataAppItemInfo> list) {
        }

        // The connection flag is dropped; no connection state is tracked anywhere in this stub.
        @Override
        public void updateConnectStatus(boolean b) {
        }
    };

    /**
     * Dialog flow, the enable switches and every keyword, name or list registration are accepted
     * and dropped, so any listener or interceptor passed in is never invoked.
     */
    @NonNull
    private final ITmpAsrManager asrManagerStub = new ITmpAsrManager() {
        @Override
        public void closeDialogFlow() {
        }

        @Override
        public void enableOneshot(boolean b) {
        }

        @Override
        public void enableWakeup(boolean b) {
        }

        @Override
        public void enableWakeupAsr(boolean b) {
        }

        @Override
        public void enableWakeupGlobal(boolean b) {
        }

        @Override
        public void enableWakeupMain(boolean b) {
        }

        @Nullable
        @Override
        public Boolean getEnableWakeup() {
            // Null rather than Boolean.FALSE, so there is no state to read, and unboxing this
            // result straight into a boolean would throw NullPointerException.
            return null;
        }

        @Nullable
        @Override
        public ITmpNicknameListener getNicknameListener() {
            // Always null, because setNicknameListener below keeps nothing.
            return null;
        }

        @Override
        public void nextDialogFlow(boolean b) {
        }

        @Override
        public void openDialogFlow() {
        }

        @Override
        public void regAppNames(String... strings) {
        }

        @Override
        public void regAudioChannel(String s, String... strings) {
        }

        @Override
        public void regContactMobile(String... strings) {
        }

        @Override
        public void regContactWechat(String... strings) {
        }

        @Override
        public void regCustomGlobalCommands(String... strings) {
        }

        @Override
        public void regListName(String s, String... strings) {
        }

        @Override
        public void regListRange(String s, int i) {
        }

        @Override
        public void setNLUInterceptor(ITmpINLUInterceptor iNLUInterceptor) {
        }

        // The listener, null or not, is discarded.
        @Override
        public void setNicknameListener(@Nullable ITmpNicknameListener iNicknameListener) {
        }

        @Override
        public void stopDialogFlow(boolean b) {
        }

        @Override
        public void updateAsrDomainKeywords(String s, String s1, String... strings) {
        }

        @Override
        public void updateCurrentDomain(String... strings) {
        }

        @Override
        public void updateDomainKeywords(String s, String s1, String... strings) {
        }

        @Override
        public void updateNickname(@NonNull String s) {
        }

        @Override
        public void updateWakeupKeywords(@NonNull String... strings) {
        }
    };

    /**
     * doInitialize ignores its bytes and setInitListener discards the listener, so no init
     * callback ever arrives from this stub.
     */
    @NonNull
    private final ITmpInitManager initManagerStub = new ITmpInitManager() {
        @Override
        public void doFinalize() {
        }

        @Override
        public void doInitialize(byte[] bytes) {
        }

        @Override
        public void setInitListener(ITmpInitListener iInitListener) {
        }
    };

    /**
     * Item and page selections are ignored for any index, including negative ones.
     */
    @NonNull
    private final ITmpUIBridgeManager uiBridgeManagerStub = new ITmpUIBridgeManager() {
        @Override
        public void selectItem(int i) {
        }

        @Override
        public void selectPage(int i) {
        }
    };

    /**
     * No speech, model change or download ever starts here; boolean methods report false and
     * object results come back null.
     */
    @NonNull
    private final ITmpTtsManager ttsManagerStub = new ITmpTtsManager() {
        @Override
        public void cancel(ITmpCancelableTask iCancelableTask) {
        }

        // Both cancelDownload and deleteDownload report false, since this stub never has a
        // download to cancel or delete.
        @Override
        public boolean cancelDownload(ITmpTTSModel model) {
            return false;
        }

        @Override
        public boolean deleteDownload(ITmpTTSModel model) {
            return false;
        }

        // No task is created, so the result is null; handing that null back to cancel is harmless
        // here because cancel also does nothing.
        @Override
        public ITmpCancelableTask doSpeak(String s, boolean b, ITmpTtsListener iTtsListener) {
            return null;
        }

        // Returns false and never calls the download listener, so a caller cannot wait on that
        // listener for completion.
        @Override
        public boolean download(ITmpTTSModel model, ITmpDownloadListener iDownloadListener) {
            return false;
        }

        @NonNull
        @Override
        public ITmpTTSModel getCurTTSModel() {
            return null;
        }

        // The callback is never invoked, so code waiting on it for the model list gets no answer,
        // neither a list nor an error.
        @Override
        public void getTTSModelList(@NonNull Function2<ITmpModelListError, List<ITmpTTSModel>, Void> function2) {
        }

        // Null carries no error object for the requested model; the theme overload below has no
        // result at all.
        @Override
        public ITmpSetModelError setTTSModel(@NonNull ITmpTTSModel model) {
            return null;
        }

        @Override
        public void setTTSModel(ITmpTTSTheme iTTSTheme) {
        }
    };

    /**
     * Reports false; a subclass that needs true must override this.
     */
    @Override
    public boolean supportTTSOnly() {
        return false;
    }

    /**
     * Returns the instance built with the adapter; the five accessors below follow the same
     * pattern, so callers may keep the result.
     */
    @NonNull
    @Override
    public ITmpAdapterManager adapterManager() {
        return adapterManagerStub;
    }

    @NonNull
    @Override
    public ITmpApplicationAdapter applicationAdapter() {
        return applicationAdapterStub;
    }

    @NonNull
    @Override
    public ITmpAsrManager asrManager() {
        return asrManagerStub;
    }

    @NonNull
    @Override
    public ITmpInitManager initManager() {
        return initManagerStub;
    }

    @NonNull
    @Override
    public ITmpTtsManager ttsManager() {
        return ttsManagerStub;
    }

    @NonNull
    @Override
    public ITmpUIBridgeManager uIBridgeManager() {
        return uiBridgeManagerStub;
    }
}
