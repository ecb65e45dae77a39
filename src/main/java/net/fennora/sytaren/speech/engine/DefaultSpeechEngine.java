/*
 * Implements SpeechEngine as an engine that does no recognition, wake-up or native work: each
 * accessor hands back an object whose methods ignore their arguments and return fixed values such
 * as 0, false, null, an empty TTS model or OK. The one real object is the DefaultTTS kept in a
 * field and returned by getTTS, and supportTTSOnly reports true. Every accessor apart from getTTS
 * builds a new anonymous instance on each call. Because no method keeps what it is given, there is
 * no shared state apart from tts and no call order to respect.
 */
package net.fennora.sytaren.speech.engine;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import net.fennora.sytaren.speech.EngineCallback;
import net.fennora.sytaren.speech.asr.ASRInitListener;
import net.fennora.sytaren.speech.asr.ASRListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpIMVWListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpISRListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpNativeHandle;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpTTSListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibissmvw;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibissse;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibisssr;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibisstts;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;
import net.fennora.sytaren.speech.txz.tmp.ITmpAdapterManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpApplicationAdapter;
import net.fennora.sytaren.speech.txz.tmp.ITmpAsrManager;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataAppItemInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadStatus;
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
import net.fennora.sytaren.speech.utils.DefaultTTS;
import net.fennora.sytaren.utils.L;

public class DefaultSpeechEngine implements SpeechEngine {

    private final static String TAG = "DefaultSpeechEngine";

    /**
     * The only object kept across calls: getTTS returns this same instance every time, so any
     * state DefaultTTS holds is shared by every caller of getTTS.
     */
    private final DefaultTTS tts = new DefaultTTS() ;

    @Override
    public void release() {
        L.e(TAG,"release");
    }

    @Override
    public int engineType() {
        L.e(TAG,"engineType");
        // Always 0; callers that branch on engineType see this engine as type 0.
        return 0;
    }

    @Override
    public void init(@NonNull EngineCallback callback) {
        L.e(TAG,"init");
    }

    @Override
    public void onEngineEnd() {
        L.e(TAG,"onEngineEnd");
    }

    @Override
    public IEngineMVW getMVW() {
        L.e(TAG,"getMVW");
        return new IEngineMVW() {
            @Override
            public int release() {
                return 0;
            }

            @Override
            public boolean getInitState() {
                return false;
            }

            @Override
            public int setNickName(String nickNameDesc, String hotword) {
                return 0;
            }

            // The word lists passed to setGlobalWord, setCurrentPageMVWWords and removeMVWWords
            // are neither read nor kept, so a later call cannot see words set earlier.
            @Override
            public int setGlobalWord(List<MvwThresholdWord> globalWord) {
                return 0;
            }

            @Override
            public int setCurrentPageMVWWords(List<MvwThresholdWord> mvwWords) {
                return 0;
            }

            // Start, stop and page-word methods keep no state, so resetPageMvw or stopMVW have
            // nothing to undo, and any call order is accepted.
            @Override
            public void startConfirmMVW() {

            }

            @Override
            public boolean initMVW(List<MvwThresholdWord> list) {
                return false;
            }

            @Override
            public void startMVW() {

            }

            @Override
            public void stopMVW() {

            }

            @Override
            public int removeMVWWords(List<String> mvwWords) {
                return 0;
            }

            // The controller is dropped; nothing here calls back into it.
            @Override
            public void setApplicationPageMvw(IBaseController iBaseController) {

            }

            @Override
            public void setCarPageMvwDomain(String[] carPageDomain) {

            }

            @Override
            public void setCarPageMvwWords(List<MvwThresholdWord> words) {

            }

            @Override
            public void resetPageMvw() {

            }

            @Override
            public void onEngineEnd() {

            }

            @Override
            public void onConnectReady() {

            }
        };
    }

    @Override
    public IEngineTTS getTTS() {
        return tts;
    }

    @Override
    public IEngineASR getASR() {
        L.e(TAG,"getASR");
        return new IEngineASR() {
            @Override
            public void onEngineEnd() {

            }

            // The buffer, length and score are ignored; the array is not copied or held.
            @Override
            public void setMVWBuffer(byte[] mvwBuffer, int mvwLength, int score) {

            }

            @Override
            public void endASR() {

            }

            // initListener is never called, so a caller waiting for the init result gets no
            // callback.
            @Override
            public void initASR(Context context, ASRInitListener initListener) {

            }

            @Override
            public void release() {

            }

            @Override
            public void clearSceneSession() {

            }

            @Override
            public void removeASRListener() {

            }

            @Override
            public boolean isASR() {
                return false;
            }

            @Override
            public boolean canStartContinuousMode() {
                return false;
            }

            // The listener is neither stored nor called and no recognition starts, whatever
            // isWatch is.
            @Override
            public void setASRListenerAndStartASR(boolean isWatch, ASRListener asrListener) {

            }

            @Override
            public String mspSearch(String s) {
                // Returns null for any input, including null, so callers must handle a null
                // result.
                return null;
            }
        };
    }

    @Override
    public ITmpTtsManager ttsManager() {
        L.e(TAG,"ttsManager");
        return new ITmpTtsManager() {
            @Override
            @NonNull
            public ITmpTTSModel getCurTTSModel() {
                // A new model is built on each call from empty strings, false, IDLE download
                // status and two 0L values, so two calls never return the same object even though
                // their contents match.
                return new ITmpTTSModel("", "", false, ITmpDownloadStatus.IDLE, 0L, 0L, "");
            }

            @Override
            public ITmpSetModelError setTTSModel(@NonNull ITmpTTSModel iTmpTTSModel) {
                // Returns OK without storing the model, so a following getCurTTSModel still
                // returns the empty model.
                return ITmpSetModelError.OK;
            }

            @Override
            public ITmpCancelableTask doSpeak(String s, boolean b, ITmpTtsListener iTmpTtsListener) {
                // A new task object is returned, but nothing is spoken and the listener is never
                // called. Passing the task to cancel has no effect.
                return new ITmpCancelableTask();
            }

            @Override
            public void cancel(ITmpCancelableTask iTmpCancelableTask) {

            }

            // function2 is never invoked, so a caller waiting for the model list gets no answer
            // and no error.
            @Override
            public void getTTSModelList(@NonNull Function2<ITmpModelListError, List<ITmpTTSModel>, Void> function2) {

            }

            @Override
            public boolean download(ITmpTTSModel iTmpTTSModel, ITmpDownloadListener iTmpDownloadListener) {
                // download returns false and never calls the listener, so no progress or
                // completion callback arrives.
                return false;
            }

            @Override
            public boolean cancelDownload(ITmpTTSModel iTmpTTSModel) {
                // cancelDownload and deleteDownload return false for any model, including one
                // never downloaded.
                return false;
            }

            @Override
            public void setTTSModel(ITmpTTSTheme iTmpTTSTheme) {

            }

            @Override
            public boolean deleteDownload(ITmpTTSModel iTmpTTSModel) {
                return false;
            }
        };
    }

    @Override
    public boolean supportTTSOnly() {
        // Returns true, consistent with getTTS being the only accessor here whose object is not
        // inert.
        return true;
    }

    //region TMP
    @Override
    public ITmpAsrManager asrManager() {
        // New manager per call. The register, update and enable methods drop their arguments, so
        // values registered here are not visible through any later call.
        L.e(TAG,"asrManager");
        return new ITmpAsrManager() {
            @Override
            public void openDialogFlow() {

            }

            @Override
            public void closeDialogFlow() {

            }

            @Override
            public void enableOneshot(boolean b) {

            }

            @Override
            public void regContactWechat(String... strings) {

            }

            @Override
            public void regContactMobile(String... strings) {

            }

            @Nullable
            @Override
            public ITmpNicknameListener getNicknameListener() {
                // Returns null even after setNicknameListener, because the listener passed there
                // is never stored.
                return null;
            }

            @Override
            public void setNLUInterceptor(ITmpINLUInterceptor itmpinluInterceptor) {

            }

            @Override
            public void updateNickname(@NonNull String s) {

            }

            @Override
            public void regListName(String s, String... strings) {

            }

            // The listener is dropped; see getNicknameListener.
            @Override
            public void setNicknameListener(@Nullable ITmpNicknameListener iTmpNicknameListener) {

            }

            @Override
            public void updateWakeupKeywords(@NonNull String... strings) {

            }

            @Override
            public void enableWakeupGlobal(boolean b) {

            }

            @Override
            public void regAppNames(String... strings) {

            }

            @Override
            public void enableWakeupMain(boolean b) {

            }

            @Override
            public void updateCurrentDomain(String... strings) {

            }

            @Override
            public void enableWakeupAsr(boolean b) {

            }

            @Override
            public void regAudioChannel(String s, String... strings) {

            }

            @Nullable
            @Override
            public Boolean getEnableWakeup() {
                // Returns a null Boolean rather than false. Unboxing it straight into a boolean
                // throws NullPointerException, so callers must check for null first.
                return null;
            }

            @Override
            public void regListRange(String s, int i) {

            }

            // enableWakeup, enableWakeupGlobal, enableWakeupMain and enableWakeupAsr all ignore
            // the flag, so getEnableWakeup stays null whatever is set.
            @Override
            public void enableWakeup(boolean b) {

            }

            @Override
            public void nextDialogFlow(boolean b) {

            }

            @Override
            public void regCustomGlobalCommands(String... strings) {

            }

            @Override
            public void updateDomainKeywords(String s, String s1, String... strings) {

            }

            @Override
            public void stopDialogFlow(boolean b) {

            }

            @Override
            public void updateAsrDomainKeywords(String s, String s1, String... strings) {
            }

        };
    }

    @Override
    public ITmpApplicationAdapter applicationAdapter() {
        // Every lifecycle callback is empty. Unlike ApplicationAdapterReflect, which forwards each
        // event by reflection, this adapter passes nothing on.
        L.e(TAG,"applicationAdapter");
        return new ITmpApplicationAdapter() {
            @Override
            public void attachBaseContext(Context base) {
            }

            @Override
            public void onCreate() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }

            // level is ignored for every value.
            @Override
            public void onTrimMemory(int level) {
            }

            @Override
            public void onTerminate() {
            }
        };
    }

    @Override
    public ITmpAdapterManager adapterManager() {
        // New manager per call. Every setter drops the implementation it is given, so nothing
        // registered here can be reached later.
        L.e(TAG,"adapterManager");
        return new ITmpAdapterManager() {
            @Override
            public void setAppManager(ITmpIAppManager iAppManager) {

            }

            @Override
            public void setSysStatus(ITmpISystemStatus status) {

            }

            @Override
            public void setLogManager(ITmpILog logImpl) {

            }

            @Override
            public void setNavImpl(ITmpINav iNav) {

            }

            @Override
            public void setWindowManager(ITmpIWindow window) {

            }

            @Override
            public void setLocationImpl(ITmpILocation locationImpl) {

            }

            @Override
            public void setFileConfig(String str) {

            }

            @Override
            public void setPlayerBuilder(ITmpTxzPlayer.Builder builder) {

            }

            @Override
            public void setGUI(ITmpIVoiceGUI gui) {

            }

            @Override
            public void setWechatImpl(ITmpIWechat iWechat) {

            }

            @Override
            public void setVolumeImpl(ITmpIVolume volumeImpl) {

            }

            // The connection flag is ignored, and no state changes for true or false.
            @Override
            public void updateConnectStatus(boolean b) {

            }

            @Override
            public void setCallImpl(ITmpICall iCall) {

            }

            // Players are not collected, so adding the same player twice has no visible effect.
            @Override
            public void addMediaPlayer(ITmpIMediaPlayer player) {

            }

            @Override
            public void setPoiSearchImpl(ITmpIPoiSearch iPoiSearch) {

            }

            // The list is neither read nor kept; an empty or null list is handled the same as a
            // full one.
            @Override
            public void syncAppInfoList(ArrayList<ITmpDataAppItemInfo> appInfoList) {

            }

            @Override
            public void setAudioFocusAdapter(ITmpIUE4AudioFocus adapter) {

            }

            @Override
            public void setACManager(ITmpIAC iacManager) {

            }

            @Override
            public void setLightImpl(ITmpILight iLight) {

            }

            @Override
            public void setRecorder(ITmpTXZRecorder recorder) {

            }

            @Override
            public void setCallSearchImpl(ITmpICallSearch iCallSearch) {

            }
        };
    }

    @Override
    public ITmpInitManager initManager() {
        // doInitialize ignores its bytes and setInitListener drops the listener, so no init
        // callback is ever delivered whatever order these are called in.
        L.e(TAG,"initManager");
        return new ITmpInitManager() {
            @Override
            public void doInitialize(byte[] bytes) {

            }

            @Override
            public void setInitListener(ITmpInitListener iTmpInitListener) {

            }

            // Has nothing to release, because doInitialize kept nothing.
            @Override
            public void doFinalize() {

            }
        };
    }

    @Override
    public ITmpUIBridgeManager uIBridgeManager() {
        // Page and item indexes are ignored, so any value, including a negative one, is accepted
        // without effect.
        L.e(TAG,"uIBridgeManager");
        return new ITmpUIBridgeManager() {
            @Override
            public void selectPage(int firstPage) {

            }

            @Override
            public void selectItem(int firstItem) {

            }
        };
    }

    @Override
    @NonNull
    public ITmplibissse libissse() {
        // Each native-style method returns 0 without using the handle. process leaves out and
        // outLen untouched, so a caller reading them back sees whatever it put there before the
        // call.
        L.e(TAG,"libissse");
        return new ITmplibissse() {
            @Override
            public int setmicstate(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int setParam(ITmpNativeHandle iTmpNativeHandle, String key, String param) {
                return 0;
            }

            @Override
            public int create(ITmpNativeHandle iTmpNativeHandle, String param) {
                return 0;
            }

            @Override
            public int destroy(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int process(ITmpNativeHandle iTmpNativeHandle, byte[] in, int inLen, byte[] out, int[] outLen) {
                return 0;
            }

            @Override
            public int setTypeLevel(int serverType) {
                return 0;
            }

            @Override
            public int setMachineCode(String machineCode) {
                return 0;
            }

            @Override
            public int setLogCfgParam(int logLevel, String logPath) {
                return 0;
            }

            // chTdt and chPower are left unchanged, so their contents are whatever the caller
            // filled in.
            @Override
            public int getPowerAndIndex(ITmpNativeHandle iTmpNativeHandle, int sampleRate, int[] chTdt, float[] chPower, int powerLen) {
                return 0;
            }

            @Override
            public int reset(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int getmicstate(ITmpNativeHandle iTmpNativeHandle, int[] param) {
                // param is not written, so the caller's array keeps its prior values.
                return 0;
            }
        };
    }

    @Override
    @NonNull
    public ITmplibissmvw libissmvw() {
        // Every int method returns 0, isCouldAppendAudioData returns false and ResVersionQuery
        // returns null. The handle and listeners are never used.
        L.e(TAG,"libissmvw");
        return new ITmplibissmvw() {
            @Override
            public int setParam(ITmpNativeHandle iTmpNativeHandle, String key, String param) {
                return 0;
            }

            @Override
            public int setLogCfgParam(int logLevel, String logPath) {
                return 0;
            }

            @Override
            public int vprStop(ITmpNativeHandle iTmpNativeHandle, int mode, int selectGender, int userId) {
                return 0;
            }

            @Override
            public int vprStart(ITmpNativeHandle iTmpNativeHandle, int mode, int selectGender, int userId) {
                return 0;
            }

            @Override
            public boolean isCouldAppendAudioData() {
                // A caller that checks this before appendAudioData is told that audio cannot be
                // appended.
                return false;
            }

            @Override
            public int GetCacheAudioData(ITmpNativeHandle iTmpNativeHandle, int mode, long userId, int audioLen, byte[] audioOut, int[] indexOut) {
                // audioOut and indexOut are not written, so nothing is copied out despite the 0
                // return.
                return 0;
            }

            @Override
            public int setTypeLevel(int serverType) {
                return 0;
            }

            @Override
            public int stopscene(ITmpNativeHandle iTmpNativeHandle, int sceneidf) {
                return 0;
            }

            @Override
            public int start(ITmpNativeHandle iTmpNativeHandle, int user) {
                return 0;
            }

            @Override
            public String ResVersionQuery(ITmpNativeHandle iTmpNativeHandle) {
                // The version is null, not an empty string, so callers must check for null before
                // using it.
                return null;
            }

            @Override
            public int setMvwKeyWords(ITmpNativeHandle iTmpNativeHandle, int index, String threshold) {
                return 0;
            }

            @Override
            public int stop(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int setMachineCode(String machineCode) {
                return 0;
            }

            @Override
            public int vprSetThreshold(ITmpNativeHandle iTmpNativeHandle, int idx, double threshold) {
                return 0;
            }

            @Override
            public int createEx(ITmpNativeHandle iTmpNativeHandle, String param, ITmpIMVWListener listener) {
                // createEx and create never call the listener, so no wake-up events are delivered.
                return 0;
            }

            @Override
            public int addstartscene(ITmpNativeHandle iTmpNativeHandle, int sceneidf) {
                return 0;
            }

            @Override
            public int ResUpdate(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int appendAudioData(ITmpNativeHandle iTmpNativeHandle, byte[] in, int inLen) {
                return 0;
            }

            @Override
            public int setThreshold(ITmpNativeHandle iTmpNativeHandle, int idx, int h, int m) {
                return 0;
            }

            @Override
            public int setMvwLanguage(int sceneidf) {
                return 0;
            }

            @Override
            public int ResRollBack(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int setMvwDefaultKeyWords(ITmpNativeHandle iTmpNativeHandle, int index) {
                return 0;
            }

            @Override
            public int destroy(ITmpNativeHandle iTmpNativeHandle) {
                return 0;
            }

            @Override
            public int create(ITmpNativeHandle iTmpNativeHandle, String param, ITmpIMVWListener listener) {
                return 0;
            }
        };
    }

    @Override
    @NonNull
    public ITmplibisstts libisstts() {
        // The void methods do nothing, create never calls the listener, and the int methods return
        // 0.
        L.e(TAG,"libisstts");
        return new ITmplibisstts() {
            // result is not written, so callers read back whatever the array held before the call.
            @Override
            public void getAudioData(ITmpNativeHandle handle, byte[] params, int psize, int[] result) {

            }

            @Override
            public void stop(ITmpNativeHandle handle) {

            }

            @Override
            public void setParam(ITmpNativeHandle handle, int key, int param) {

            }

            @Override
            public void setParamEx(ITmpNativeHandle handle, int key, String param) {

            }

            @Override
            public void start(ITmpNativeHandle handle, String str) {

            }

            @Override
            public int setTypeLevel(int serverType) {
                return 0;
            }

            @Override
            public int setMachineCode(String machineCode) {
                return 0;
            }

            @Override
            public int setLogCfgParam(int logLevel, String logPath) {
                return 0;
            }

            // Returns 0 for any dir and res, including null or missing paths.
            @Override
            public int initRes(String dir, int res) {
                return 0;
            }

            @Override
            public void create(ITmpNativeHandle handle, ITmpTTSListener listener) {

            }

            @Override
            public void destroy(ITmpNativeHandle handle) {

            }

            @Override
            public int unInitRes() {
                return 0;
            }
        };
    }

    @Override
    @NonNull
    public ITmplibisssr libisssr() {
        // Every int method returns 0, while mspSearch and localNli return null; no call depends on
        // an earlier one.
        L.e(TAG,"libisssr");
        return new ITmplibisssr() {
            @Override
            public int uploadData(String name, int listId) {
                return 0;
            }

            @Override
            public int uploadDict(String name, int listId) {
                return 0;
            }

            @Override
            public String mspSearch(String key, String params) {
                return null;
            }

            @Override
            public int start(String key, int audioLen, String params) {
                return 0;
            }

            @Override
            public int querySyncStatusResult(String syncId) {
                return 0;
            }

            @Override
            public int setParam(String key, String param) {
                return 0;
            }

            @Override
            public int setTypeLevel(int serverType) {
                return 0;
            }

            @Override
            public int setMachineCode(String machineCode) {
                return 0;
            }

            @Override
            public int setLogCfgParam(int logLevel, String logPath) {
                return 0;
            }

            // create and createEx never store or call the listener, so no recognition results
            // arrive.
            @Override
            public int create(String param, ITmpISRListener listener) {
                return 0;
            }

            @Override
            public String localNli(String key, String params) {
                return null;
            }

            @Override
            public int endAudioData() {
                return 0;
            }

            @Override
            public int clearResult() {
                return 0;
            }

            @Override
            public int setMvwKeyWords(int index, String keys) {
                return 0;
            }

            // The buffer and inLen are ignored, and the array is neither copied nor held.
            @Override
            public int appendAudioData(byte[] in, int inLen) {
                return 0;
            }

            @Override
            public int stop() {
                return 0;
            }

            @Override
            public int setSerialNumber(String key) {
                return 0;
            }

            @Override
            public int resetSession() {
                return 0;
            }

            @Override
            public int createEx(int flag, String dir, ITmpISRListener listener) {
                return 0;
            }

            @Override
            public int getActiveKey(String activeKey) {
                return 0;
            }

            // Nothing to destroy, since create kept nothing.
            @Override
            public int destroy() {
                return 0;
            }
        };
    }

    //endregion
}
