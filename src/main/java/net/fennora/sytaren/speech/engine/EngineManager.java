/*
 * Central coordinator for the speech feature. It loads one speech engine at a time by reflection,
 * exposes its recognition, synthesis and wake-word parts, and falls back to a default engine when
 * none is loaded. It also keeps a shared stack of speech layers shown in car, virtual-map or phone
 * containers, and forwards engine-specific calls only when the matching engine type is active. A
 * singleton instance owns the current engine, the settings, the voice slavers and a background
 * handler thread. Settings changes go through notifyVRTipsState, which posts to that thread; the
 * thread then tells the connected car whether wake-up is active.
 */
package net.fennora.sytaren.speech.engine;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.SpeechBaseLayer;
import net.fennora.sytaren.common.base.mirror.SpeechContainer;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_SPEECH_ACTION;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.EngineCallback;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.asr.IFlytekASR;
import net.fennora.sytaren.speech.echocancel.ISSSEEchoCancel;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.iflytek.UnZipResultListener;
import net.fennora.sytaren.speech.mvw.IFlytekMVW;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.task.VoiceHelperTask;
import net.fennora.sytaren.speech.tts.IFlytekTTS;
import net.fennora.sytaren.speech.txz.OnTxzCancelListener;
import net.fennora.sytaren.speech.txz.TxzDialogInterceptor;
import net.fennora.sytaren.speech.txz.TxzVoiceManager;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public class EngineManager {
    private static final String TAG = "EngineManager";
    // 科大讯飞
    public static int ENGINE_TYPE_IFLYTEK = 2;
    // 科大讯飞 高级版
    public static int ENGINE_TYPE_IFLYTEK_ADVANCED = 2001;
    // 科大讯飞 专业版
    public static int ENGINE_TYPE_IFLYTEK_PRO = 2002;
    // TXZ 语音引擎
    public static int ENGINE_TYPE_TXZ = 1;
    /**
     * Returned by getEngine whenever no engine is loaded, so callers never get null.
     */
    private static final SpeechEngine defaultEngine = new DefaultSpeechEngine();
    @Nullable
    private SpeechEngine engine;
    /**
     * Shared by all containers; showSpeech clears it before each push, so after a show it holds
     * one layer.
     */
    private static final Stack<SpeechBaseLayer> speechLayerStack = new Stack<>();
    @Nullable
    private static SpeechContainer carSpeechContainer; // 车机界面语音容器
    @Nullable
    private static SpeechContainer phoneSpeechContainer; // 手机界面语音容器
    @Nullable
    private static SpeechContainer virtualMapContainer; // 虚拟地图语音容器
    /**
     * Cleared by release but not by onCurrentEngineEnd.
     */
    private final AtomicBoolean slaverFirstInit = new AtomicBoolean(false);//语音插件是否已经被初始化
    /**
     * Bound to the looper of the thread started in the constructor, so its messages run off the
     * main thread.
     */
    private final SwitchEngineHandler switchEngineHandler;

    public static class SwitchEngineHandler extends Handler {

        public SwitchEngineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; notifyVRTipsState is the sender and coalesces bursts into
            // one run.
            if (msg.what == 0) {
                Application application = MainApplication.getInstance();
                PXCBasePair pxc = PXCService.getInstance(application).getPXCForCar();
                boolean querySpeechWakeUp = EngineManager.getSettings().isEnableWakeup();
                boolean seesingCanBeSayXF = EngineManager.getSettings().isSeeingCanBeSay();
                boolean globalMvw = EngineManager.getSettings().isGlobalMVW();
                boolean isPauseByGame = MVWPresenter.getInstance().isPauseByGame();
                // Wake-up is reported as on only when all six conditions hold; for example, a
                // disconnected car or a game pause alone sends action 0.
                boolean isWakup = !isDisableVR() && pxc.isConnecting() && seesingCanBeSayXF && globalMvw && querySpeechWakeUp && !isPauseByGame;
                L.d(TAG, "setSeeingCanBeSay  = " + seesingCanBeSayXF
                        + ", querySpeechWakeUp = " + querySpeechWakeUp
                        + ", globalMvw = " + globalMvw + ", isPauseByGame = " + isPauseByGame);
                ECP_P2C_NOTIFY_SPEECH_ACTION notify = new ECP_P2C_NOTIFY_SPEECH_ACTION(application);
                notify.setAction(isWakup ? 1 : 0);
                // Queued only if the car link is connected, so a disconnected state sends nothing.
                PXCService.getInstance(application).getPXCForCar().addSendCmdIfConnected(notify);
            }
        }
    }

    /**
     * The lifecycle forwarders below pass application callbacks straight through to
     * ApplicationAdapterReflect.
     */
    public static void attachBaseContext(@NonNull Context base) {
        ApplicationAdapterReflect.attachBaseContext(base);
    }

    public static void onConfigurationChanged(@NonNull Configuration newConfig) {
        ApplicationAdapterReflect.onConfigurationChanged(newConfig);
    }

    /**
     * Besides forwarding, starts unpacking the IFlytek resources and reports the outcome to the
     * given listener.
     */
    public static void onCreate(@NonNull UnZipResultListener listener) {
        ApplicationAdapterReflect.onCreate();
        IFlytekUnZipUtil.unZipRes(listener);
    }

    public static void onLowMemory() {
        ApplicationAdapterReflect.onLowMemory();
    }

    public static void onTerminate() {
        ApplicationAdapterReflect.onTerminate();
    }

    public static void onTrimMemory(int level) {
        ApplicationAdapterReflect.onTrimMemory(level);
    }

    public static boolean enableEngine() {
        return engineEnabled;
    }

    /**
     * Computed once at class load by probing for either engine class, so it cannot change for the
     * life of the process.
     */
    private static final boolean engineEnabled = enableTxz() || enableIFlytek();

    /**
     * Checks only that the engine class is on the classpath; it does not load or start the engine.
     */
    public static boolean enableIFlytek() {
        try {
            Class.forName("net.fennora.sytaren.speech.iflytek.IFlytekEngine");
            return true;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "not support iflytek");
            return false;
        }
    }

    public static boolean enableTxz() {
        try {
            Class.forName("net.fennora.sytaren.speech.txz.TxzEngine");
            return true;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "not support txz");
            return false;
        }
    }

    public static IEngineASR getASR() {
        return getEngine().getASR();
    }

    public static IEngineTTS getTTS() {
        return getEngine().getTTS();
    }

    public static IEngineMVW getMVW() {
        return getEngine().getMVW();
    }

    @NonNull
    public static SpeechEngine getEngine() {
        // Reads the instance field, which creates the singleton on first use.
        SpeechEngine engine = getInstance().engine;
        if (engine == null) {
            if (Config.isSdk()) {
                L.v(TAG, "use default engine");
            } else {
                L.ps(TAG, "getEngine() null");
            }
            // Callers such as isTxz and isIFlytek compare against this default's type when nothing
            // is loaded.
            return defaultEngine;
        } else {
            return engine;
        }
    }

    @NonNull
    public static EngineSettings getSettings() {
        return getInstance().settings;
    }

    @NonNull
    public static EngineSupportSettings getSupportSettings() {
        return getInstance().settings.getSupportSettings();
    }

    /**
     * Checked in order: no engine class means disabled, a TTS-only engine means disabled, the
     * stand configuration means enabled, otherwise the stored "key_disable_vr" preference decides,
     * defaulting to enabled.
     */
    public static boolean isDisableVR() {
        if (!EngineManager.enableEngine()) {
            return true;
        }
        if (EngineManager.getEngine().supportTTSOnly()) {
            return true;
        }
        if (Config.isStand()) {
            return false;
        }
        return SpUtil.getBoolean(MainApplication.getInstance(), "key_disable_vr", false);
    }

    public boolean isSlaverFistInit() {
        return slaverFirstInit.get();
    }

    public void setSlaverFistInit(boolean isFirstInit) {
        slaverFirstInit.set(isFirstInit);
    }

    /**
     * Same order as isDisableVR() without the TTS-only check; the info argument is not read.
     */
    public static boolean isDisableVR(@NonNull ECP_C2P_CLIENT_INFO info) {
        if (!EngineManager.enableEngine()) {
            return true;
        }
        if (Config.isStand()) {
            return false;
        }
        return SpUtil.getBoolean(MainApplication.getInstance(), "key_disable_vr", false);
    }

    /**
     * Double-checked creation under the class lock; the constructor starts the handler thread, so
     * only one such thread is started for the one instance this returns.
     */
    public static EngineManager getInstance() {
        if (sInstance == null) {
            synchronized (EngineManager.class) {
                if (sInstance == null) {
                    sInstance = new EngineManager();
                }
            }
        }
        return sInstance;
    }

    private EngineManager() {
        HandlerThread thread = new HandlerThread("switchEngine thread");
        // The thread must be started before getLooper, which returns the looper the handler is
        // bound to.
        thread.start();
        switchEngineHandler = new SwitchEngineHandler(thread.getLooper());
    }

    /**
     * Parts are ended in the order TTS, ASR, MVW, then the engine itself; the init flag is cleared
     * first, so isEngineInitSuccess reads false while teardown runs.
     */
    public synchronized void onCurrentEngineEnd() {// 释放掉之前的语音
        if (engine != null) {
            engineInitSuccess.set(false);
            L.d(TAG, "onCurrentEngineEnd() engine: " + engine);
            engine.getTTS().onEngineEnd();
            engine.getASR().onEngineEnd();
            engine.getMVW().onEngineEnd();
            engine.onEngineEnd();
            engine = null;
        }
    }

    private final IPhoneListener phoneListener = new IPhoneListener() {
        @Override
        public void onPhoneRinging(String number) {

        }

        @Override
        public void onPhoneAnswer(String number) {

        }

        // After a call ends, if a Bluetooth A2DP or headset device is connected, Bluetooth voice
        // is supported and the car link is up, the SCO state is reset on the main thread after 200
        // ms.
        @Override
        public void onPhoneEnd() {
            if (BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                boolean speechWakeUp = KeyConfig.sdkConfig().supportBluetoothVoice();
                boolean isConnecting = PXCService.getInstance(getContext(EngineManager.this)).getPXCForCar().isConnecting();
                L.d(TAG, "onPxcConnectChanged = " + isConnecting + ", supportBluetoothVoice = " + speechWakeUp);
                if (speechWakeUp && isConnecting) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        ScoStateManager.getInstance().resetBluetoothScoState(true);
                    }, 200);
                }
            }
        }
    };

    /**
     * On disconnect, the reverse state is cleared first; through setCarReverseState this also
     * turns wake-up off, since the car link is no longer connecting.
     */
    public void onPxcConnectChanged(boolean isConnecting) {
        if (!isConnecting) {
            setCarReverseState(false);
            VoicePresenter.getPresenter().setCarMicStatus(4160, false);
        }

        TxzVoiceManager.getInstance(context).onPxcConnected(isConnecting);
        MVWPresenter.getInstance().onEasyConnect(isConnecting);
        // The phone listener is registered only while the car link is up and removed when it
        // drops.
        if (isConnecting) {
            PhoneListenerUtils.getInstance(getContext(EngineManager.this)).addPhoneListener(phoneListener);
        } else {
            PhoneListenerUtils.getInstance(getContext(EngineManager.this)).removePhoneListener(phoneListener);
        }

        boolean speechWakeUp = KeyConfig.sdkConfig().supportBluetoothVoice();
        L.d(TAG, "onPxcConnectChanged = " + isConnecting + ", supportBluetoothVoice = " + speechWakeUp);
        if (speechWakeUp) {
            ScoStateManager.getInstance().onPxcConnectChange(isConnecting);
        }
    }

    public Collection<VoiceSlaver> getVoiceSlavers() {
        return voiceSlavers;
    }

    /**
     * An element equal to one already held is removed and re-added, so it replaces the old entry
     * and moves to the end; order matters to getConflictType. A null collection is ignored.
     */
    public void initVoiceSlaver(Collection<VoiceSlaver> slaverCollection) {
        if (slaverCollection != null) {
            for (VoiceSlaver slaver : slaverCollection) {
                if (voiceSlavers.contains(slaver)) {
                    voiceSlavers.remove(slaver);
                    voiceSlavers.add(slaver);
                } else {
                    voiceSlavers.add(slaver);
                }
            }
        }
    }

    /**
     * Asks each slaver in order and returns the first result other than 1; returns 1 when every
     * slaver answers 1 or there are none.
     */
    public int getConflictType(boolean isAllScreen, String word) {
        for (VoiceSlaver slaver : voiceSlavers) {
            int conflictType = slaver.isConflictWord(isAllScreen, word);
            if (conflictType != 1) {
                return conflictType;
            }
        }
        return 1;
    }

    /**
     * Like onCurrentEngineEnd, but calls release on each part and also clears slaverFirstInit; it
     * shares the instance lock with switchEngine, so the two cannot interleave.
     */
    public synchronized void release() {// 释放掉之前的引擎
        if (engine != null) {
            engineInitSuccess.set(false);
            slaverFirstInit.set(false);
            L.d(TAG, "release() engine: " + engine);
            engine.getTTS().release();
            engine.getASR().release();
            engine.getMVW().release();
            engine.release();
            engine = null;
        }
    }

    /**
     * This and the similar methods below act only when the TXZ engine is active and otherwise do
     * nothing or return false.
     */
    public boolean isHomeAppPage() {
        if (isTxz()) {
            return TxzVoiceManager.getInstance(context).isHomeAppPage();
        }
        return false;
    }

    /**
     * Removing any pending message before posting a new one with a 200 ms delay collapses calls
     * made close together; for example, setSeeingCanBeSay followed 50 ms later by setGlobeMvw
     * sends one notification.
     */
    public void notifyVRTipsState() {
        switchEngineHandler.removeMessages(0);
        switchEngineHandler.sendEmptyMessageDelayed(0, 200);
    }

    public void closeSpeech(boolean refresh) {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).closeSpeech(refresh);
        }
    }

    public void updatePhoneDomain() {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).updatePhoneDomain();
        }
    }

    public void showWakeup() {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).showWakeup();
        }
    }

    public boolean isCarMusicDomain() {
        if (isTxz()) {
            return TxzVoiceManager.getInstance(context).isCarMusicDomain();
        }
        return false;
    }

    public void setDialogInterceptor(TxzDialogInterceptor interceptor) {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).setDialogInterceptor(interceptor);
        }
    }

    /**
     * When reversing with a live voice presenter, every speech layer is dismissed. Wake-up stays
     * on only when not reversing, the user enabled it and the car is connected; for example,
     * reverse true gives setMvwState(false, ...).
     */
    public void setCarReverseState(boolean carReverseState) {
        Application application = MainApplication.getInstance();
        boolean querySpeechWakeUp = SettingsDao.getInstance(application).querySpeechWakeUp(application);
        final PXCService pxcService = PXCService.getInstance(application);
        L.d(TAG, "onCarReverseStateCallBack = " + carReverseState);
        if (VoicePresenter.getPresenter().isAlive() && carReverseState) {
            EngineManager.dismissAllSpeech();
        }
        setMvwState(!carReverseState && querySpeechWakeUp && pxcService.getPXCForCar().isConnecting(), false, false);
        // Leaving reverse while connected restarts car microphone recording, but only if the car
        // supports a mic and wake-up is enabled.
        if (!carReverseState && pxcService.getPXCForCar().isConnecting()) {
            final boolean supportMic = pxcService.getPXCForCar().isSupportMic();
            L.d(TAG, "support mic = " + supportMic + ", wakeUp = " + querySpeechWakeUp);
            if (supportMic && querySpeechWakeUp) {
                pxcService.getPXCForCar().startCarMICRecord(true);
            }
        }
    }

    /**
     * 讯飞引擎下，车机支持麦克风时设置回声消除处理器
     */
    public void setEchoCancelProcesser() {
        // Only the car's isSupportMic flag is checked here, unlike onStartCarMicRecord, which
        // checks the support settings.
        if (isIFlytek()) {
            final PXCService pxcService = PXCService.getInstance(context);
            if (pxcService.getPXCForCar().isSupportMic()) {
                pxcService.getPXCForCar().getMicRecordDataInstance().setEchoCancelProcesser(ISSSEEchoCancel.getInstance());
            }
        }
    }

    /**
     * 讯飞引擎下，开始车机mic录音时设置回声消除处理器
     */
    public void onStartCarMicRecord() {
        // Attaches the same echo canceller as setEchoCancelProcesser, but is gated on the engine's
        // support settings instead of the car's mic flag.
        if (isIFlytek() && settings.getSupportSettings().supportCarMic()) {
            PXCService pxcService = PXCService.getInstance(context);
            pxcService.getPXCForCar().getMicRecordDataInstance().setEchoCancelProcesser(ISSSEEchoCancel.getInstance());
        }
    }

    public void updateNickName(String nickname) {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).updateNickName(nickname);
        }
    }

    /**
     * Runs the wake-word task with the given flags, then schedules the debounced wake-up notice to
     * the car.
     */
    public void setMvwState(boolean isEnable, boolean isForce, boolean isFirstDispatch) {
        VoiceHelperTask.getInstance(isFirstDispatch).execute(isEnable, isForce);
        notifyVRTipsState();
    }

    /**
     * 上报语音使用统计
     */
    public static void uploadStats(String word, String engineType, boolean isDialog) {
        // Dialog use records the engine type alone; a command records engine type and word joined
        // by a dash, so engine type "2" and word "home" gives "2-home".
        if (isDialog) {
            MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, "txz_use", engineType);
        } else {
            MobclickAgent.onAction(NewMotion.GLOBAL_MVW_COMMAND, "txz_use", engineType + "-" + word);
        }
    }

    /**
     * The value goes to the active engine's own setting and is stored under an engine-specific key
     * only when isOutCar is true. The car is notified in every case, even when neither engine type
     * matches.
     */
    public void setSeeingCanBeSay(Context context, boolean noNavi, boolean isOutCar) {
        if (isTxz()) {
            L.d(TAG, "setSeeingCanBeSay  = " + noNavi);
            EngineManager.getSettings().enableWakeupAsr(noNavi);
            if (isOutCar) {
                SpUtil.put(context, "key_seeing_can_be_say", noNavi);
            }
        }else if(isIFlytek()){
            MvWDispatcher.get().setSeeCanBeSay(noNavi);
            if(isOutCar){
                SpUtil.put(context, "key_seeing_can_be_say_xf",noNavi);
            }
        }
        notifyVRTipsState();
    }

    /**
     * Same pattern as setSeeingCanBeSay: engine-specific setting, an engine-specific stored key
     * only when isOutCar, then the notification to the car.
     */
    public void setGlobeMvw(Context context, boolean isGlobeMvw, boolean isOutCar) {
        if (isTxz()) {
            L.d(TAG, "setGlobeMvw  = " + isGlobeMvw);
            EngineManager.getSettings().enableWakeupGlobal(isGlobeMvw);
            if (isOutCar) {
                SpUtil.put(context, "key_globe_mvw", isGlobeMvw);
            }
        }else if(isIFlytek()){
            MvWDispatcher.get().setGlobalMVW(isGlobeMvw);
            if(isOutCar){
                SpUtil.put(context, "key_mwv",isGlobeMvw);
            }
        }
        notifyVRTipsState();
    }

    /**
     * Set to true by the engine callbacks once init completes, and reset by onCurrentEngineEnd and
     * release.
     */
    public static boolean isEngineInitSuccess() {
        return getInstance().engineInitSuccess.get();
    }

    public static void showSpeech(SpeechBaseLayer speechLayer) {
        showSpeech(speechLayer, null);
    }

    /**
     * Clears all layers first, then offers the new layer to one container: car first, then virtual
     * map unless the page data's "speechFrom" is -100, then phone. For example, with no car
     * container, a virtual map, a phone container and speechFrom -100, the phone container shows
     * it.
     */
    public static void showSpeech(SpeechBaseLayer speechLayer, Bundle pageData) {
        dismissAllSpeech();
        if (speechLayer != null) {
            speechLayerStack.push(speechLayer);
            boolean isFromDontShow = false;
            if (pageData != null) {
                // Bundle.getInt returns 0 when the key is missing, so absent data never matches
                // -100.
                int speechFrom = pageData.getInt("speechFrom");
                isFromDontShow = speechFrom == -100;
            }

            if (carSpeechContainer != null) {
                carSpeechContainer.showSpeechLayer(speechLayer, pageData);
                return;
            }

            if (virtualMapContainer != null && !isFromDontShow) {
                virtualMapContainer.showSpeechLayer(speechLayer, pageData);
                return;
            }

            if (phoneSpeechContainer != null) {
                phoneSpeechContainer.showSpeechLayer(speechLayer, pageData);
            }
        }

    }

    /**
     * The stack does not record which container showed a layer, so each popped layer is dismissed
     * from every non-null container. A null entry stops the loop and leaves anything below it on
     * the stack.
     */
    public static void dismissAllSpeech() {
        while (speechLayerStack.size() > 0) {
            SpeechBaseLayer speechLayer = speechLayerStack.pop();
            if (speechLayer != null) {
                L.d(TAG, "dismiss speechLayer = " + speechLayer);

                if (carSpeechContainer != null) {
                    carSpeechContainer.dismissSpeechLayer(speechLayer);
                }
                if (virtualMapContainer != null) {
                    virtualMapContainer.dismissSpeechLayer(speechLayer);
                }


                if (phoneSpeechContainer != null) {
                    phoneSpeechContainer.dismissSpeechLayer(speechLayer);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Consumes back presses only when no car container is set and some layer is showing; it
     * returns true after dismissing all layers.
     */
    public static boolean onBackPressed() {
        if (carSpeechContainer == null && speechLayerStack.size() > 0) {
            dismissAllSpeech();
            return true;
        }
        return false;
    }

    @Nullable
    public static SpeechBaseLayer getTop() {
        SpeechBaseLayer speechLayer = null;
        final int size = speechLayerStack.size();
        if (size > 0) {
            speechLayer = speechLayerStack.peek();
        }
        return speechLayer;
    }

    /**
     * Layers are dismissed before the container so they are removed while it still exists; the
     * field is then cleared so later shows skip it. The two similar methods below follow the same
     * steps.
     */
    public static void destroyByCar() {
        if (carSpeechContainer != null) {
            if (speechLayerStack.size() > 0) {
                EngineManager.dismissAllSpeech();
            }
            carSpeechContainer.dismiss();
            carSpeechContainer = null;
        }
    }

    public static void destroyByVirtualMap() {
        if (virtualMapContainer != null) {
            if (speechLayerStack.size() > 0) {
                EngineManager.dismissAllSpeech();
            }
            virtualMapContainer.dismiss();
            virtualMapContainer = null;
        }
    }


    public static void destroyByPhone() {
        if (phoneSpeechContainer != null) {
            if (speechLayerStack.size() > 0) {
                EngineManager.dismissAllSpeech();
            }
            phoneSpeechContainer.dismiss();
            phoneSpeechContainer = null;
        }
    }

    /**
     * These setters only store the reference; the container is used on the next showSpeech or
     * dismissAllSpeech call.
     */
    public static void setCarSpeechContainer(SpeechContainer carSpeechContainer) {
        EngineManager.carSpeechContainer = carSpeechContainer;
    }

    public static void setVirtualMapContainer(@Nullable SpeechContainer virtualMapContainer) {
        EngineManager.virtualMapContainer = virtualMapContainer;
    }

    public static void setPhoneSpeechContainer(SpeechContainer phoneSpeechContainer) {
        EngineManager.phoneSpeechContainer = phoneSpeechContainer;
    }

    /**
     * These static accessors give the anonymous listener and callback below access to the
     * instance's private fields.
     */
    public static Context getContext(EngineManager engineManager) {
        return engineManager.context;
    }

    public static AtomicBoolean getEngineInitSuccessFlag(EngineManager engineManager) {
        return engineManager.engineInitSuccess;
    }

    public static EngineSettings getEngineSettings(EngineManager engineManager) {
        return engineManager.settings;
    }

    /**
     * Any type other than the four constants throws at once. If an engine is loaded and the new
     * type belongs to the same family, nothing happens: the three IFlytek types count as one
     * family, so current 2 and requested 2002 returns, while current 1 and requested 2 goes on to
     * a switch.
     */
    public synchronized void switchEngine(int engineType) {
        int type = ENGINE_TYPE_TXZ;
        if (engineType != type &&
                engineType != ENGINE_TYPE_IFLYTEK &&
                engineType != ENGINE_TYPE_IFLYTEK_ADVANCED &&
                engineType != ENGINE_TYPE_IFLYTEK_PRO) {
            throw new RuntimeException(String.format("engineType(%s) not support", engineType));
        }
        if (engine != null) {
            int engineTypeCurrent = this.engine.engineType();
            boolean isEngineSame;
            L.d(TAG, "isEngineSame() current: " + engineTypeCurrent + " next: " + engineType);
            if (engineTypeCurrent == engineType) {
                isEngineSame = true;
            } else {
                if ((engineTypeCurrent == ENGINE_TYPE_IFLYTEK || engineTypeCurrent == ENGINE_TYPE_IFLYTEK_PRO || engineTypeCurrent == ENGINE_TYPE_IFLYTEK_ADVANCED)
                        && (engineType == ENGINE_TYPE_IFLYTEK || engineType == ENGINE_TYPE_IFLYTEK_PRO || engineType == ENGINE_TYPE_IFLYTEK_ADVANCED)) {
                    isEngineSame = true;
                } else {
                    isEngineSame = false;
                }
            }
            if (isEngineSame) {
                L.e(TAG, "return because engine same");
                return;
            }
        }
        // In SDK builds, a request for an engine whose class is absent returns early and leaves
        // the current engine running.
        if (Config.isSdk()) {
            if (engineType == type && !enableTxz()) {
                L.e(TAG, "return! sdk not support txz");
                return;
            }
            if ((engineType == ENGINE_TYPE_IFLYTEK || engineType == ENGINE_TYPE_IFLYTEK_ADVANCED || engineType == ENGINE_TYPE_IFLYTEK_PRO) && !enableIFlytek()) {
                L.e(TAG, "return! sdk not support IFLYTEK");
                return;
            }
        }
        // The current engine is ended before the availability check, so if no engine class exists
        // the manager is left with no engine and getEngine falls back to the default.
        onCurrentEngineEnd();
        if (!enableEngine()) {
            L.e(TAG, "return because not support engine");
            return;
        }
        try {

            // Type 1 selects the TXZ class and every IFlytek type selects the IFlytek class; the
            // class must have a public constructor taking a Context.
            String clazzName = engineType == type
                    ? "net.fennora.sytaren.speech.txz.TxzEngine"
                    : "net.fennora.sytaren.speech.iflytek.IFlytekEngine";
            engine = (SpeechEngine) (Class.forName(clazzName).getConstructor(Context.class)).newInstance(getContext(EngineManager.this));
            L.d(TAG, "switchSpeechEngine() engine: " + engine + " support tts only " + engine.supportTTSOnly());
            if (engine == null) {
                L.ps(TAG, "switchSpeechEngine() mEngine null");
                throw new RuntimeException(String.format("Engine newInstance null engineType:%s className:%s", engineType, clazzName));
            }
            // The engine gets the shared callback, which sets the init flag and starts the
            // presenters when the engine reports it is ready.
            engine.init(engineCallback);
        } catch (Exception e) {
            L.ps(TAG, "switchSpeechEngine() newInstance exception");
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized wrapper so single calls from other threads are serialized; the iteration in
     * getConflictType is not locked by it.
     */
    private final Collection<VoiceSlaver> voiceSlavers = Collections.synchronizedCollection(new ArrayList<>());
    @NonNull
    private final Context context = MainApplication.getInstance();
    @NonNull
    private final EngineSettings settings = new EngineSettings(context);

    @NonNull
    private final AtomicBoolean engineInitSuccess = new AtomicBoolean(false);//引擎是否初始化成功
    /**
     * Holds the single instance created lazily by getInstance.
     */
    private static EngineManager sInstance;
    @NonNull
    private final EngineCallback engineCallback = new EngineCallback() {

        @Override
        public void onEngineEnd() {
            MVWPresenter.getInstance().release();
            VoicePresenter.getPresenter().destroy(true);
        }

        @Override
        public IEngineTTS getTxzTTS() {
            return TxzVoiceManager.getInstance(getContext(EngineManager.this)).getTxzTTS();
        }

        @Override
        public IEngineASR getTxzASR() {
            return TxzVoiceManager.getInstance(getContext(EngineManager.this)).getTxzASR();
        }

        @Override
        public IEngineMVW getTxzMVW() {
            return TxzVoiceManager.getInstance(getContext(EngineManager.this)).getTxzMVW();
        }

        @Override
        public IEngineTTS getIFlytekTTS() {
            return IFlytekTTS.getInstance();
        }

        @Override
        public IEngineASR getIFlytekASR() {
            return IFlytekASR.getInstance();
        }

        @Override
        public IEngineMVW getIFlytekMVW() {
            return IFlytekMVW.getInstance();
        }

        // The init steps run in the completion callback passed to TxzVoiceManager.init, so the
        // init flag is set, and the TTS and presenters started, only after the TXZ manager
        // finishes.
        @Override
        public void onTxzInit() {
            TxzVoiceManager.getInstance(getContext(EngineManager.this))
                    .init(() -> {
                        engineInitSuccess.set(true);
                        getEngineSettings(EngineManager.this).refreshTxzSettings();
                        EngineManager.getTTS().initTTS(getContext(EngineManager.this));
                        MVWPresenter.getInstance().init();
                        VoicePresenter.getPresenter().init();
                    });
        }

        // Also detaches the echo canceller from the car mic recorder, undoing
        // setEchoCancelProcesser and onStartCarMicRecord.
        @Override
        public void releaseIFlytek() {
            TTSPresenter.getPresenter(getContext(EngineManager.this)).release();
            MVWPresenter.getInstance().release();
            VoicePresenter.getPresenter().destroy(true);
            ISSSEEchoCancel.getInstance().release();
            //解除车机录音的回声消除处理器
            PXCService pxcService = PXCService.getInstance(
                    getContext(EngineManager.this));
            pxcService.getPXCForCar().getMicRecordDataInstance().setEchoCancelProcesser(null);
        }

        // Synchronized on the callback object, not on the manager, so it does not share the lock
        // used by switchEngine and release.
        @Override
        public synchronized void releaseTxz() {
            TxzVoiceManager.getInstance(getContext(EngineManager.this)).releaseTxz();
            TTSPresenter.getPresenter(getContext(EngineManager.this)).release();
            MVWPresenter.getInstance().release();
            VoicePresenter.getPresenter().destroy(true);
        }

        // The flag is set before the presenters start. The MVW presenter is started on the thread
        // pool after 100 ms, so it may start after the voice presenter.
        @Override
        public void onIFlytekInit() {
            getEngineInitSuccessFlag(EngineManager.this).set(true);
            getEngineSettings(EngineManager.this).refreshIFlytekSettings();
            TTSPresenter.getPresenter(getContext(EngineManager.this)).init();
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(()->MVWPresenter.getInstance().init(),100);
            VoicePresenter.getPresenter().init();
        }
    };

    /**
     * These checks read getEngine, so they report the default engine's type when none is loaded.
     */
    public static boolean isIFlytekPro() {
        return getEngine().engineType() == ENGINE_TYPE_IFLYTEK_PRO;
    }

    public static boolean isIFlytekAdvanced() {
        return getEngine().engineType() == ENGINE_TYPE_IFLYTEK_ADVANCED;
    }

    public static boolean isIFlytekStandard() {
        return getEngine().engineType() == ENGINE_TYPE_IFLYTEK;
    }

    /**
     * True for any of the three IFlytek types; switchEngine treats them as one family in the same
     * way.
     */
    public static boolean isIFlytek() {
        return isIFlytekStandard() || isIFlytekAdvanced() || isIFlytekPro();
    }

    public static boolean isTxz() {
        return getEngine().engineType() == ENGINE_TYPE_TXZ;
    }

    public void addCancelListener(@NonNull OnTxzCancelListener onTxzCancelListener) {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).addCancelListener(onTxzCancelListener);
        }
    }

    public void removeCancelListener(@NonNull OnTxzCancelListener onTxzCancelListener) {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).removeCancelListener(onTxzCancelListener);
        }
    }

    public void onASRDestroy() {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).onASRDestroy();
        }
    }

    /**
     * Returns early when there is no top activity, on releases before Android 12, or when both
     * Bluetooth permissions are already granted; otherwise it starts the permission check with
     * request code 11.
     */
    public void showBlueToothPermission() {
        ActivityStackManager.getInstance();
        if (ActivityStackManager.getInstance().getTopActivity() == null) {
            L.d(TAG, "showBlueToothPermission activity == null !");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            L.d(TAG, "showBlueToothPermission sdk version = " + Build.VERSION.SDK_INT);
            return;
        }
        boolean isAllGrantPermission = PermissionCheck.checkPermissionGrant(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"});
        if (isAllGrantPermission) {
            L.d(TAG, "already grant bluetooth permission !");
            return;
        }
        PermissionCheck.startCheckPermission(11);
    }

    public void resetPreDomain() {
        if (isTxz()) {
            TxzVoiceManager.getInstance(context).resetPreDomain();
        }
    }

    /**
     * Calls IFlytekMVW directly whichever engine is active, passing the application context.
     */
    public static void refreshThresholdLevel(){
        final Application application = MainApplication.getInstance();
        IFlytekMVW.getInstance().putWordThresholdByChannel(application);
    }


}
