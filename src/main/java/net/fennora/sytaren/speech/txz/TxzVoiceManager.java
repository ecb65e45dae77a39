/*
 * Singleton that connects the speech engine from EngineManager to the app. init installs the
 * recorder, player builder, audio-focus, status, log and GUI adapters and the NLU interceptor,
 * copies bundled project assets, and starts engine initialization once; its init listener then
 * loads ITxzBusiness handlers from the voice slavers and applies stored wake settings. Recognized
 * results enter through the NLU interceptor, which checks pause flags, a danger fragment and
 * Bluetooth audio before handing them to the ASR listener. process routes text through home-page,
 * car-control, cancel, page and business handlers in that order, and show hands results to a
 * matching business. GUI and dialog requests are posted as numbered messages to a private
 * HandlerThread.
 */
package net.fennora.sytaren.speech.txz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TTS_TEXT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.IEngineASR;
import net.fennora.sytaren.speech.engine.IEngineMVW;
import net.fennora.sytaren.speech.engine.IEngineTTS;
import net.fennora.sytaren.speech.inter.ITxzBusiness;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.inter.TxzASRListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPageInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataVoiceImageStatus;
import net.fennora.sytaren.speech.txz.tmp.ITmpINLUInterceptor;
import net.fennora.sytaren.speech.txz.tmp.ITmpINLUInterceptorListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpISystemStatus;
import net.fennora.sytaren.speech.txz.tmp.ITmpIUE4AudioFocus;
import net.fennora.sytaren.speech.txz.tmp.ITmpIVoiceGUI;
import net.fennora.sytaren.speech.txz.tmp.ITmpInitListener;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.speech.txz.tools.TxzCancelTool;
import net.fennora.sytaren.speech.txz.tools.TxzLogTools;
import net.fennora.sytaren.speech.txz.tools.TxzNickNameTools;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.speech.utils.WakeUpNameUtils;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天行者 语音管理
 */
public class TxzVoiceManager implements TxzEngineCallback {

    private static final String TAG = "TxzVoiceManager";
    /**
     * Single-entry domain list sent by updatePhoneDomain; it is passed to the settings but never
     * stored in currentDomains.
     */
    private static final String[] incomingOnlyDomains = new String[]{"incoming_only"};
    /**
     * Answers that end process early: an answer equal to one of these is reported as an exit
     * interception before the recognized text is checked, so it works even when the text is empty.
     */
    private static final List<String> exitAnswers = Arrays.asList("路径规划发生超时");
    private static TxzVoiceManager instance;
    /**
     * Held around business.mvwSuccess in process and business.doShowing in show, so those two
     * business calls never overlap for this manager.
     */
    private final Object lock = new Object();


    /**
     * Lazily creates the singleton under the class lock; only the first caller's context is used,
     * and only its application context is kept.
     */
    public static TxzVoiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TxzVoiceManager.class) {
                if (instance == null) {
                    instance = new TxzVoiceManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Handlers built from the voice slavers by initSlaverBusinesses. List order is the priority
     * order in process and show, where the first handler that matches wins. Entries are appended
     * but never removed in this class; releaseTxz only calls onDestroy on them.
     */
    @NonNull
    private final List<ITxzBusiness> businesses = new ArrayList<>();
    /**
     * Last array passed to updateCurrentDomain; while it is null, isCarMusicDomain and
     * isHomeAppPage return false and resetPreDomain sends null.
     */
    private String[] currentDomains;
    @Nullable
    private TxzDialogInterceptor dialogInterceptor;
    /**
     * Last select-type business that matched a shown object; voiceGui.getPageInfo reads page data
     * from it when it is a TxzBusiness, and onASRDestroy clears it.
     */
    private ITxzController controller;
    @Nullable
    private TxzASRListener asrListener;
    /**
     * Bound to the HandlerThread started in the constructor; DealHandler defines what each message
     * code does.
     */
    private final Handler handler;
    /**
     * True from init until releaseTxz; init callbacks skip all business setup once it has turned
     * false.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set after doInitialize is called and cleared by success or failure, so a second init call
     * before the result does not start another initialization.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Becomes true on the first onInitSuccess and is never reset in this class, so every later
     * init call takes the re-init path.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guards against loading businesses twice from onReInitSuccess and onPxcConnected.
     */
    private final AtomicBoolean businessesLoaded = new AtomicBoolean(false);
    @NonNull
    private final Context appContext;
    @NonNull
    private final TxzCancelTool cancelTool;
    @NonNull
    private final TxzNickNameTools nickNameTools;
    @NonNull
    private final TxzLogTools logTools;
    @NonNull
    private final TxzRecorder recorder;
    @NonNull
    private final TxzPlayerBuilder playerBuilder;

    /**
     * Does nothing; initialization results arrive through the ITmpInitListener built in init.
     */
    @Override
    public void onTxzInit() {

    }

    /**
     * Engine accessors return the process-wide TxzASR, TxzMVW and TxzTTS singletons, not objects
     * owned by this manager.
     */
    @Override
    @NonNull
    public IEngineASR getTxzASR() {
        return TxzASR.getInstance();
    }

    @Override
    @NonNull
    public IEngineMVW getTxzMVW() {
        return TxzMVW.getInstance();
    }

    @Override
    @NonNull
    public IEngineTTS getTxzTTS() {
        return TxzTTS.getInstance();
    }

    /**
     * 系统主模块状态查询接口
     */
    private final ITmpISystemStatus systemStatus = new ITmpISystemStatus() {
        @Override
        public boolean getNetworkStatus() {
            return NetUtils.isOpenNetWork(appContext);
        }
    };
    /**
     * 返回当前设备语音状态
     */
    private final ITmpDataVoiceImageStatus voiceState = ITmpDataVoiceImageStatus.CONST_FLOAT_IDLE;

    /**
     * 天行者语音交互显示接口
     */
    private final ITmpIVoiceGUI voiceGui = new ITmpIVoiceGUI() {
        @Override
        public void close() {
            L.d(TAG, "close ");
            if (null != asrListener) {
                asrListener.asrExit();
            }
        }

        @Override
        public ITmpDataPageInfo getPageInfo() {
            // Page data exists only when the selected controller is a TxzBusiness with non-null
            // page info; otherwise null is returned.
            if (controller instanceof TxzBusiness) {
                PageDataInfo pageData = ((TxzBusiness) controller).getPageInfo();
                if (null != pageData) {
                    return new ITmpDataPageInfo(pageData.pageCur, pageData.pageTotal, pageData.startInPage, pageData.countInPage);
                }
            }

            return null;
        }

        @Override
        public void show(JSONObject showJson) {
            L.d_tolong(TAG, "show() = " + showJson);
            // The engine JSON is converted to TxzShowingObject through its string form; for a
            // wakeup result the answer is copied into text before the listener shows it.
            TxzShowingObject object = GsonUtils.fromJson(showJson.toString(), TxzShowingObject.class);
            if (object.isMVW()) {
                object.setText(object.getAnswer());
            }
            if (asrListener != null) {
                asrListener.show(object);
            }
        }

        /**
         * 可编辑语音状态数据
         *
         * @param newImageState 传入需要修改的目标状态
         */
        @Override
        public void updateStatus(ITmpDataVoiceImageStatus newImageState) {
            if (newImageState != null) {
                voiceState.update(newImageState, true);
                L.v(TAG, "updateStatus() \noldState: " + voiceState + "\nnewState: " + newImageState + "\ninFlow: " + newImageState.getIn_flow());
                // Speaking text is forwarded only while speaking is true, speaking_info is
                // non-empty and the new state is in a flow.
                Boolean speaking = voiceState.getSpeaking();
                if (speaking != null && speaking) {
                    String speaking_info = voiceState.getSpeaking_info();
                    if (speaking_info != null) {
                        try {
                            if (speaking_info.length() > 0 && newImageState.getIn_flow() != null && newImageState.getIn_flow()) {
                                JSONObject obj = new JSONObject(speaking_info);
                                L.d(TAG, "speaking_info -> " + speaking_info);
                                // The pattern removes every whitespace character, so full_words "a
                                // b\nc" becomes "abc"; a non-empty result goes to message 4 and is
                                // shown as a chat item.
                                String text = obj.optString("full_words").replaceAll("\\s*|\t|\r|\n", "");
                                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                                    handler.obtainMessage(4, text).sendToTarget();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    // Only asr state 2 does work; states 0 and 1 only log, and any other value
                    // falls through the switch.
                    Integer asr = newImageState.getAsr();
                    if (asr != null) {
                        switch (asr) {
                            case 0:
                                L.v(TAG, "STATUS_ASR_NONE");
                                break;
                            case 1:
                                // 下面代码用于标识语音处于 唤醒态，转用户识别文字等待状态
                                L.v(TAG, "STATUS_ASR_WAIT_WAKEUP");
                                break;
                            case 2:
                                // 用于标识语音 处于需要传入实时语音的状态
                                String asr_info = newImageState.getAsr_info();
                                if (asr_info != null && asr_info.length() > 0) {
                                    try {
                                        JSONObject obj = new JSONObject(asr_info);
                                        L.d(TAG, "STATUS_ASR_LISTEN -> " + asr_info);
                                        // Words are stripped of whitespace the same way and posted
                                        // as message 3 even when empty, feeding live recognition
                                        // text to the listener.
                                        String text = obj.optString("words").replaceAll("\\s*|\t|\r|\n", "");
                                        handler.obtainMessage(3, text).sendToTarget();
                                    } catch (JSONException e) {
                                        L.e(TAG, e);
                                    }
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "e = " + e);
                }


            }
        }
    };
    /**
     * Engine notifications for recording and playback. The voice-state codes passed on are 1 at
     * ASR begin, 2 at ASR end and 0 at TTS begin.
     */
    private final ITmpIUE4AudioFocus audioFocusListener = new ITmpIUE4AudioFocus() {
        @Override
        public void onBeginASR() {
            // For both ASR begin and end, the listener gets asrEnd before the recorder is switched
            // and the voice-state code after it.
            if (null != asrListener) {
                asrListener.asrEnd();
            }
            recorder.beginAsr();
            if(null != asrListener){
                asrListener.callBackVoiceState(1);
            }
        }

        @Override
        public void onBeginTTS() {
            if (null != asrListener) {
                asrListener.callBackVoiceState(0);
            }
        }

        @Override
        public void onEndASR() {
            if (null != asrListener) {
                asrListener.asrEnd();
            }
            recorder.endAsr();
            if(null != asrListener){
                asrListener.callBackVoiceState(2);
            }
        }

        @Override
        public void onEndTTS() {
            if (null != asrListener) {
                asrListener.asrEnd();
            }
        }
    };

    /**
     * Entry point for engine recognition results. It returns true on every blocked or prompted
     * path and when the ASR listener claims the result, and false for wakeups it opens itself or
     * results nobody takes.
     */
    private final ITmpINLUInterceptor nluInterceptor = new ITmpINLUInterceptor() {
        @Override
        public boolean process(boolean inDialog, JSONObject object, ITmpINLUInterceptorListener listener) {
            L.d_tolong(TAG, "process = inDialog: " + inDialog + " " + object);
            TxzShowingObject showingObject = GsonUtils.fromJson(object.toString(), TxzShowingObject.class);
            if (showingObject == null) {
                L.d(TAG, "object = null");
                return false;
            }

            // Wakeup results (MVW or one-shot) are dropped while global wakeup is paused; every
            // result is dropped while wake words are paused.
            boolean isWakeUpWord = showingObject.isMVW() || showingObject.isOneShot();
            if (MVWPresenter.getInstance().isPauseGlobalMMVW() && isWakeUpWord) {
                L.e(TAG, "skip wake as paused by PausedByGlobal");
                return true;
            }

            if (MVWPresenter.getInstance().isPauseMVWWords()) {
                L.e(TAG, "skip execute process as paused by PausedByMvw");
                return true;
            }

            BluetoothAutoLinkHelper helper = BluetoothAutoLinkHelper.getInstance();
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            // With a danger fragment on top, no result is run; a prompt is chosen in this order:
            // Bluetooth cover, screen off or locked, app page not showing, then projection
            // permission.
            if (ActivityBridge.getImpl().isTopDangerFragment()) {
                if (helper.isBluetoothCoverShowing()) {
                    interceptForBluetooth(listener);
                    return true;
                } else if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    interceptWithMessageOf(listener, appContext.getString(R.string.please_unlock_screen));
                    return true;
                } else if (topActivity instanceof BaseActivity && !((BaseActivity) topActivity).isShowing()) {
                    interceptWithMessageOf(listener, String.format(appContext.getString(R.string.please_open_use), appContext.getString(R.string.app_name)));
                    return true;
                } else {
                    // requestProjectionPermission is true when it moved the projection request to
                    // the front; the prompt is then empty, otherwise it asks for the permission.
                    boolean isShowing = requestProjectionPermission();
                    interceptWithMessageOf(listener, isShowing ? "" : appContext.getString(R.string.d_permission_tts));
                    return true;
                }
            } else if (isBluetoothAudioConnected() && !helper.isShowBluetoothCover()) {
                //当蓝牙语音连接成功,并且没有蓝牙蓝牙连接不了的弹窗,那屏幕状态不接管,其他情况可以拦截语音
                if (showingObject.isMVW()) {
                    playerBuilder.onVoiceStateChanged(true);
                    showWakeup();
                    return false;
                } else if (showingObject.isOneShot()) {
                    handler.sendEmptyMessageDelayed(6, 500);
                    return false;
                }
                // Other results go to the ASR listener with the engine listener wrapped; with no
                // listener, or if it throws, false is returned below.
                try {
                    if (asrListener != null) {
                        return asrListener.process(inDialog, showingObject, new ProcessTxzProcessInterceptor(listener));
                    }
                } catch (Exception e) {
                    L.ps(TAG, "process error = " + e);
                }
            } else {
                // No Bluetooth audio, or the Bluetooth cover should show: the user is asked to
                // connect Bluetooth.
                interceptForBluetooth(listener);
                return true;
            }
            return false;
        }

        // On API 31 and above a missing BLUETOOTH_CONNECT or BLUETOOTH_SCAN grant picks the
        // message that also asks for nearby-device access. Tapping the prompt calls
        // showBlueToothPermission and posts message 2 to close the dialog flow.
        private void interceptForBluetooth(ITmpINLUInterceptorListener listener) {
            int type = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!PermissionCheck.checkPermissionGrant(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"})) {
                    type = 1;
                }
            }
            String resourceText = appContext.getString(type == 1 ? R.string.please_connect_bluetooth_and_enable_connect_nearby_devices : R.string.please_connect_bluetooth);
            if (listener != null) {
                listener.onIntercept(resourceText, false, () -> {//click listener
                    EngineManager.getInstance().showBlueToothPermission();
                    handler.sendEmptyMessage(2);
                });
            }
        }
    };

    /**
     * 天行者单例私有构造方法
     */
    private TxzVoiceManager(@NotNull Context ctx) {
        // Only the application context is kept, so the singleton holds no Activity; the
        // HandlerThread started here backs every message posted through handler.
        this.appContext = ctx.getApplicationContext();
        this.cancelTool = new TxzCancelTool(appContext);
        this.nickNameTools = new TxzNickNameTools();
        this.logTools = new TxzLogTools();
        this.recorder = TxzRecorder.createMono16K();
        this.playerBuilder = new TxzPlayerBuilder();
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        this.handler = new DealHandler(handlerThread.getLooper());
    }

    /**
     * 更新唤醒昵称并通知唤醒词变化
     *
     * @param nickName
     */
    public void updateNickName(String nickName) {
        // Stores the new wake name, then posts the string MVW_KEYWORDS_CHANGED on the default
        // EventBus for subscribers of that event.
        WakeUpNameUtils.getInstance(appContext).updateWackUpName(nickName);
        EventBus.getDefault().post("MVW_KEYWORDS_CHANGED");
    }

    /**
     * 主动释放天行者资源
     */
    @Override
    public void releaseTxz() {
        // Clearing running first makes any pending init callback skip business setup. Businesses
        // get onDestroy but stay in the list, businessesLoaded stays true and initialized is not
        // reset, so the next init takes the re-init path without reloading.
        running.set(false);
        EngineManager.getEngine().adapterManager().updateConnectStatus(false);
        cancelTool.onDestroy();
        for (ITxzBusiness business : businesses) {
            if (business != null) {
                business.onDestroy();
            }
        }
        dialogInterceptor = null;
        recorder.release();
    }

    public void onCarVrSpeakEnd() {
        playerBuilder.onCarVrSpeakEnd();
    }

    public void setDialogInterceptor(TxzDialogInterceptor dialogInterceptor) {
        this.dialogInterceptor = dialogInterceptor;
    }

    public void stopSpeak() {
        playerBuilder.onStopSpeak();
    }

    public void sendTtsText(@Nullable String ttsText) {
        sendTtsText(ttsText, true);
    }

    /**
     * Text is sent only if the car supports showing speech text and setText accepts it; the
     * command carries the current TTS sequence and source 2 and is queued only while connected.
     */
    public void sendTtsText(@Nullable String ttsText, boolean enabled) {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (pxcForCar.isSupportSpeechVrShowText()) {
            ECP_P2C_VR_TTS_TEXT text = new ECP_P2C_VR_TTS_TEXT(MainApplication.getInstance());
            boolean result = text.setText(ttsText, enabled);
            L.d(TAG, "text = " + ttsText + ", sendTTsText = " + result);
            if (result) {
                text.setSequence(TxzTTS.getInstance().getSequence());
                text.setTextFrom(2);
                pxcForCar.addSendCmdIfConnected(text);
            }
        }
    }

    /**
     * 是否为音乐领域
     */
    public boolean isCarMusicDomain() {
        // True when any of the four media domains is present; for example {launcher_app,
        // multimedia_radio} gives true and {launcher_app} gives false.
        if (null == currentDomains) {
            return false;
        }

        List<String> domainList = Arrays.asList(currentDomains);
        if (domainList.contains("multimedia_btmusic")) {
            return true;
        }
        if (domainList.contains("multimedia_radio")) {
            return true;
        }

        if (domainList.contains("video_player")) {
            return true;
        }

        if (domainList.contains("multimedia_music_player")) {
            return true;
        }

        return false;
    }

    public boolean isHomeAppPage() {
        if (null == currentDomains) {
            return false;
        }
        List<String> domainList = Arrays.asList(currentDomains);
        return domainList.contains("launcher_app");
    }

    public boolean isTxzInit() {
        return initialized.get();
    }

    public void onASRDestroy() {
        this.controller = null;
    }

    /**
     * Ignored before init. On the home app page every business gets receiveCarPage(0) on the pool
     * thread instead of the caller's thread.
     */
    public void updateCarPageDomain(String[] domain) {
        if (initialized.get()) {
            updateCurrentDomain(domain);
            boolean isHomePage = isHomeAppPage();
            L.d(TAG, "isHomePage = " + isHomePage);
            if (isHomePage) {
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(this::notifyCarPage);
            }
        } else {
            L.e(TAG, "updateCarPageDomain txz is not init");
        }
    }

    /**
     * 来电状态更新领域白名单
     */
    public void updatePhoneDomain() {
        // Limits the engine to the incoming-call domain while a call is ringing; the stored list
        // is kept so resetPreDomain re-sends the one from before the call.
        L.d(TAG, "updatePhoneDomain() domain: " + Arrays.toString(incomingOnlyDomains));
        EngineManager.getSettings().updateCurrentDomain(incomingOnlyDomains);
    }

    public void addCancelListener(@NonNull OnTxzCancelListener listener) {
        cancelTool.addCancelListener(listener);
    }

    public void removeCancelListener(@NonNull OnTxzCancelListener listener) {
        cancelTool.removeCancelListener(listener);
    }

    /**
     * Marks voice active on the player, then posts message 1 so openDialogFlow runs on the handler
     * thread.
     */
    public void showSpeech() {
        playerBuilder.onVoiceStateChanged(true);
        handler.sendEmptyMessage(1);
    }

    /**
     * Player voice state is cleared only when ttsInterrupt is true; message 2 closes the flow and
     * schedules the message 5 check 100 ms later.
     */
    public void closeSpeech(boolean ttsInterrupt) {
        if (ttsInterrupt) {
            playerBuilder.onVoiceStateChanged(false);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Does nothing when EngineManager reports the Txz engine and the car link reports not
     * connecting, or while the car is reversing.
     */
    public void showWakeup() {
        PXCForCar pxcForCar = PXCService.getInstance(appContext).getPXCForCar();
        if (EngineManager.isTxz() && !pxcForCar.isConnecting()) {
            L.d(TAG, "skip wake up in phone");
            return;
        }
        if (pxcForCar.isCarReversing()) {
            L.d(TAG, "not open speech dialog in car Reversing");
            return;
        }

        playerBuilder.onVoiceStateChanged(true);

        // 打开语音对话框之前需要清理掉之前的 queue
        ECP_P2C_VR_TTS_TEXT.clearCacheText();
        TxzASR.getInstance().setAsrByMww();
        // The dialog opens only when no voice presenter is alive, and the call is moved to the
        // main thread.
        if (!VoicePresenter.getPresenter().isAlive()) {
            CBThreadPoolExecutor.runOnMainThread(()-> VoiceBridge.getImpl().showSpeechDialog(-1, 0, null));
        }
    }

    /**************************************************天行者外部接入方法************************************************************************/
    public boolean pageControl(@NonNull TxzShowingObject showingObj, TxzProcessInterceptor interceptor, boolean voice) {
        //由Layer层去查找当前页面，然后调用当前页面的arsControl()
        Layer currentLayer = LayerManager.get().getTopExcludeSpeech();
        if (currentLayer instanceof ITxzController) {
            L.d(TAG, "pageControl() execute top: " + currentLayer);
            ITxzController controller = (ITxzController) currentLayer;
            boolean executeOk = controller.mvwSuccess(showingObj.getText(), interceptor);
            if (executeOk) {
                EngineManager.uploadStats(showingObj.getText(), controller.getStatFriendlyName(), voice);
            }
            return executeOk;
        }
        return false;
    }

    /**
     * 天行者对外发起分发请求
     */
    public boolean process(boolean inDialog, TxzShowingObject object, TxzProcessInterceptor interceptor) {
        if (null == object) {
            L.e(TAG, "process return false because object is bull");
            return false;
        }
        // Nothing is handled while the car link reports not connecting.
        if (!PXCService.getInstance(appContext).getPXCForCar().isConnecting()) {
            return false;
        }

        if (dialogInterceptor != null) {
            dialogInterceptor.dismissDialog();
        }
        // 当流程控制类 这里直接早拦截处理
        String ttsText = object.getAnswer();
        if (exitAnswers.contains(ttsText)) {
            L.d(TAG, " exitList answer = " + ttsText);
            // The exit callback only logs.
            interceptor.callBackInterceptor(ttsText, true, () -> {
                L.d(TAG, "exit !");
            });
            return true;
        }

        if (TextUtils.isEmpty(object.getText())) {
            L.e(TAG, "process return false because text is null");
            return false;
        }

        // 天行者主页领域控制
        if (TxzBizDefault.getInstance().processHomePageDomain(object, interceptor)) {
            EngineManager.uploadStats(object.getText(), TxzBizDefault.getInstance().getStatFriendlyName(), inDialog);
            return !inDialog;
        }
        // 车控领域
        if (!object.isAppIntent() && TxzACMTools.getInstance(appContext).processCarControlDomain(object, inDialog, interceptor)) {
            if (cancelTool.needInterrupt(object)) {
                cancelTool.execute(object, inDialog);
                EngineManager.uploadStats(object.getText(), cancelTool.getStatFriendlyName(), inDialog);
            }
            EngineManager.uploadStats(object.getText(), TxzACMTools.getInstance(appContext).getStatFriendlyName(), inDialog);
            return true;
        }
        // Results that are not cancel requests. A close-speech domain runs here only outside a
        // dialog; inside one false is returned.
        if (!cancelTool.needInterrupt(object)) {
            if (cancelTool.matchDomain(object)) {
                if (inDialog) {
                    return false;
                }
                //关闭语音
                cancelTool.execute(object, false);
                EngineManager.uploadStats(object.getText(), cancelTool.getStatFriendlyName(), false);
                return true;
            }

            // Type 2 is forced for the select domain or text matching either multi-select pattern;
            // otherwise EngineManager decides from the text and dialog state.
            int processingType;
            if ("com.txznet.select".equals(object.getDomain())) {
                processingType = 2;
            } else {
                String text = object.getText();
                boolean isMultiSelect = !TextUtils.isEmpty(text)
                        && (SpeechUtils.multi_select_pattern3.matcher(text).matches() || SpeechUtils.multi_select_pattern4.matcher(text).matches());
                if (isMultiSelect) {
                    processingType = 2;
                } else {
                    processingType = EngineManager.getInstance().getConflictType(inDialog, object.getText());
                }
            }

            boolean isECConnected = MediaProjectService.getInstance().isProjectionConnected();
            L.d(TAG, "process words: " + object.getText() + " isECConnected: " + isECConnected + " processingType: " + TxzBusiness.getProcessingTypeStr(processingType));

            // Type 2 tries car actions only without a projection connection, type 4 skips them,
            // and any other type tries them.
            if (processingType == 2) {
                if (!isECConnected) {
                    if (TxzACMTools.getInstance(appContext).doAction(object.getText(), inDialog, interceptor)) {
                        EngineManager.uploadStats(object.getText(), TxzACMTools.getInstance(appContext).getStatFriendlyName(), inDialog);
                        return true;
                    }
                }
            } else if (processingType != 4) {
                if (TxzACMTools.getInstance(appContext).doAction(object.getText(), inDialog, interceptor)) {
                    EngineManager.uploadStats(object.getText(), TxzACMTools.getInstance(appContext).getStatFriendlyName(), inDialog);
                    return true;
                }
            } else {
                L.d(TAG, "skip car control scene intercept text = " + object.getText());
            }

            // In a dialog only processInterceptorInDialog is tried; page and business control
            // below are skipped. The first business that claims the result ends the loop, and none
            // claiming returns false.
            if (inDialog) {
                boolean isFind = false;
                for (ITxzBusiness business : businesses) {
                    if (business != null && business.processInterceptorInDialog(object, interceptor)) {
                        L.d(TAG, "object interceptor by " + business.getStatFriendlyName());
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    L.w(TAG, "process return false because VoicePresenter isAlive");
                    return false;
                }
                return true;
            }

            //UI控制, 由Layer层去查找当前页面，然后调用当前页面的arsControl()
            if (pageControl(object, interceptor, false)) {
                return true;
            }

            //业务控制
            for (ITxzBusiness business : businesses) {
                if (business instanceof TxzACMTools) {
                    continue;
                }

                if (business != null && object.matchType(business.getBizTypes())) {
                    synchronized (lock) {
                        boolean executeOk = business.mvwSuccess(object.getText(), interceptor);
                        if (executeOk) {
                            EngineManager.uploadStats(object.getText(), business.getStatFriendlyName(), false);
                            L.d(TAG, business + " execute arsControl()");
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        // Only cancel requests reach here: the cancel runs, and true is returned only outside a
        // dialog.
        cancelTool.execute(object, inDialog);
        EngineManager.uploadStats(object.getText(), cancelTool.getStatFriendlyName(), inDialog);
        return !inDialog;
    }

    /**
     * 天行者对外发起画面绘制请求
     */
    public void show(@NonNull TxzShowingObject object) {
        //如果属于关闭语音领域
        if (cancelTool.matchDomain(object)) {
            cancelTool.execute(object, true);
            return;
        }

        //如果属于关闭语音全局意图，执行取消流程
        if (cancelTool.needInterrupt(object)) {
            cancelTool.execute(object, true);
        }

        for (ITxzBusiness business : businesses) {
            if (business != null && object.matchType(business.getBizTypes())) {
                L.d(TAG, "arsBusiness() biz: " + business);
                synchronized (lock) {
                    business.doShowing(object);
                }
                break;
            }
        }

        for (ITxzBusiness business : businesses) {
            if (business != null && object.matchType(business.getBizTypes())) {
                if (business.isSelectBiz()) {
                    this.controller = business;
                    break;
                }
            }
        }
    }
    /**************************************************天行者外部接入方法************************************************************************/

    /**********************************************直接调用天行者Engine接入方法********************************************************************/

    /**
     * 更新当前领域信息
     *
     * @param currentDomains
     */
    public void updateCurrentDomain(String[] currentDomains) {
        // The array reference itself is stored, so resetPreDomain can resend exactly what was last
        // set.
        L.d(TAG, "updateDomain() domain: " + Arrays.toString(currentDomains));
        this.currentDomains = currentDomains;
        EngineManager.getSettings().updateCurrentDomain(currentDomains);
    }

    public void resetPreDomain() {
        // Resends the stored domains, which undoes updatePhoneDomain because that call never
        // replaced them.
        updateCurrentDomain(currentDomains);
    }

    /**
     * 将语音进行初始化
     */
    public void init(Runnable runnable) {
        // runnable runs after businesses are loaded and notified, but before applyInitState, the
        // listener assignment and the wake-word event.
        running.set(true);
        EngineManager.getEngine().adapterManager().updateConnectStatus(true);
        ITmpInitListener initManager = new ITmpInitListener() {
            @Override
            public void onInitSuccess() {
                L.d(TAG, "onInitSuccess()");
                // initialized is set even when running has turned false, so a later init call goes
                // straight to onReInitSuccess.
                initialized.set(true);
                initializing.set(false);
                if (running.get()) {
                    loadBusinesses();
                    notifyBusinessesInit();
                    runnable.run();
                    applyInitState();
                    // 初始化 监听 语音接入回调监听
                    assignAsrListener(TxzASR.getInstance().getTxzAsrListener());
                    // 将唤醒词设置进去
                    EventBus.getDefault().post("speech_change_mvw_words");
                } else {
                    L.d(TAG, " txz initSuccess but pxc disconnect !");
                }
            }

            @Override
            public void onReInitSuccess() {
                L.d(TAG, "onReInitSuccess()");
                // 增加一次判断 避免在 pxc 未连接成功的情况下就开始 初始化
                if (running.get()) {
                    if (!businessesLoaded.get()) {
                        loadBusinesses();
                    }
                    notifyBusinessesInit();
                    runnable.run();
                    applyInitState();
                    // 初始化 监听 语音接入回调监听
                    assignAsrListener(TxzASR.getInstance().getTxzAsrListener());
                    // 将唤醒词设置进去
                    EventBus.getDefault().post("speech_change_mvw_words");
                } else {
                    L.d(TAG, " txz onReInitSuccess but pxc disconnect !");
                }
            }

            @Override
            public void onInitFailed(int errorCode, String errorString) {
                // Only clears initializing, so the next init call starts a fresh doInitialize.
                initializing.set(false);
                L.d(TAG, String.format("onInitFailed() reason:%s, desc:%s",
                        errorCode, errorString));
            }

            @Override
            public void onInitRetry(int retryTimes, String reason) {
                L.d(TAG, String.format("onInitRetry() reason:%s, desc:%s", retryTimes, reason));
            }
        };
        // When already initialized, assets and file config are refreshed and onReInitSuccess is
        // called directly on the caller's thread, without the engine.
        if (initialized.get()) {
            copyProjectAssets();
            applyFileConfig();
            initManager.onReInitSuccess();
            L.d(TAG, "InitManager Txz is alReady Init ");
        } else {
            // Adapters, assets and file config are set before doInitialize. The init listener is
            // replaced on every such call, while doInitialize is skipped if a previous one is
            // still pending.
            EngineManager.getEngine().adapterManager().setPlayerBuilder(playerBuilder);
            EngineManager.getEngine().adapterManager().setRecorder(recorder);
            EngineManager.getEngine().adapterManager().setAudioFocusAdapter(audioFocusListener);
            EngineManager.getEngine().adapterManager().setSysStatus(systemStatus);
            EngineManager.getEngine().adapterManager().setLogManager(logTools);
            EngineManager.getEngine().adapterManager().setGUI(voiceGui);
            copyProjectAssets();
            applyFileConfig();
            EngineManager.getEngine().asrManager().setNLUInterceptor(nluInterceptor);
            EngineManager.getEngine().asrManager().setNicknameListener(nickNameTools);
            EngineManager.getEngine().initManager().setInitListener(initManager);
            L.d(TAG, "isTxzInitIng = " + initializing.get());
            if (!initializing.get()) {
                EngineManager.getEngine().initManager().doInitialize();
                initializing.set(true);
                L.d(TAG, "InitManager.doInitialize()");
            }
        }
    }

    /**********************************************直接调用天行者Engine接入方法********************************************************************/


    private void copyProjectAssets() {
        // Copies the bundled project asset tree once. Stored marker 1 means done; it is written
        // only after the whole copy succeeds, so a failed copy is retried on the next init.
        Context ctx = MainApplication.getInstance();
        int version = SpUtil.getInt(ctx, "txz_project", -1);
        if (1 == version) {
            L.d(TAG, "is same txz project version");
            return;
        }

        File proFile = FileStorageManager.getTxzProject();
        if (!proFile.exists()) {
            boolean result = proFile.mkdir();
            L.d(TAG, "mkdir " + proFile.getAbsolutePath() + " ret: " + result);
        }

        AssetManager am = ctx.getAssets();
        // One 1 MiB buffer is shared across every file of the recursive copy.
        byte[] buffer = new byte[1024 * 1024]; // 1M buffer
        try {
            copyAssetDir(am, "project", proFile, buffer);
            L.d(TAG, "txz project finish");
            SpUtil.put(ctx, "txz_project", 1);
        } catch (IOException e) {
            L.e(TAG, e);
        }

    }

    /**
     * Each entry is first opened as a file; AssetManager.open throws FileNotFoundException for a
     * directory, which is then created and copied recursively. For example project/a/b.txt:
     * opening project/a fails, dest/a is made, and the recursion copies b.txt. An empty or missing
     * listing returns early.
     */
    private static void copyAssetDir(@NotNull AssetManager am, @NotNull String srcDir, @NotNull File destDir, byte[] buf) throws IOException {
        String[] names = am.list(srcDir);
        if (null == names || names.length <= 0) {
            return;
        }

        for (String srcChild : names) {
            String srcChildPath = String.format("%s/%s", srcDir, srcChild);
            File destFile = new File(destDir, srcChild);
            try {
                try (InputStream inputStream = am.open(srcChildPath);
                     BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(destFile))) {

                    int readLen;
                    while ((readLen = inputStream.read(buf)) > 0) {
                        output.write(buf, 0, readLen);
                    }
                    output.flush();
                }
                L.d(TAG, String.format("copy %s -> %s", srcChildPath, destFile));
            } catch (FileNotFoundException e) {
                if (!destFile.exists()) {
                    boolean result = destFile.mkdir();
                    L.w(TAG, String.format("found dir -> %s, mkdir -> %s, ret:%s", e.getMessage(), destFile.getAbsolutePath(), result));
                }
                copyAssetDir(am, srcChildPath, destFile, buf);
            }
        }
    }

    public void onDestroy() {}

    /**
     * Applies stored settings: speech wakeup from engine settings, global wakeup defaulting to
     * true, see-and-say defaulting to false; then resends the stored domains. Echo-cancellation
     * support is only logged.
     */
    private void applyInitState() {
        Application app = MainApplication.getInstance();
        PXCForCar pxc = PXCService.getInstance(app).getPXCForCar();
        // 如果车支持录音，将用车载录音，否则用手机录音
        boolean useCarMic = pxc.isSupportMic(false);
        boolean supportEchoCancellation = pxc.isSupportEchoCancellation() || pxc.isSupportEchoCancellationViaPhone();
        L.d(TAG, "useCarMic = " + useCarMic + ", supportEchoCancellation = " + supportEchoCancellation);
        recorder.setRecordType(useCarMic);
        // 语音唤醒
        boolean isSpeechWakeup = EngineManager.getSettings().isSpeechWakeup();
        EngineManager.getSettings().enableWakeup(isSpeechWakeup);
        //全局唤醒
        boolean globeMvw = SpUtil.getBoolean(app, "key_globe_mvw", true);
        EngineManager.getSettings().enableWakeupGlobal(globeMvw);
        //看见即可说
        boolean seeingCanBeSay = SpUtil.getBoolean(app, "key_seeing_can_be_say", false);
        EngineManager.getSettings().enableWakeupAsr(seeingCanBeSay);
        // 更新领域
        resetPreDomain();
        L.d(TAG, "init state speechWakeup = " + isSpeechWakeup + ",isGlobeMvw = " + globeMvw + ",isSeeingCanBeSay = " + seeingCanBeSay);
    }

    private void interceptWithMessageOf(ITmpINLUInterceptorListener listener, String message) {
        notifyIntercept(listener, message);
    }

    /**
     * Acts only on Bluetooth reconnects: stops TTS and reselects the mic. Businesses are loaded
     * only if not yet loaded, the client reports speech engine type 1 and init has finished.
     */
    public void onPxcConnected(boolean isBluetoothReConnected) {
        if (!isBluetoothReConnected) {
            return;
        }
        TTSPresenter.getPresenter(appContext).stopSpeak();

        PXCForCar pxcForCar = PXCService.getInstance(appContext).getPXCForCar();
        // 如果车支持录音，将用车载录音，否则用手机录音
        boolean useCarMic = pxcForCar.isSupportMic(false);

        boolean supportEchoCancellation = pxcForCar.isSupportEchoCancellation() || pxcForCar.isSupportEchoCancellationViaPhone();
        L.d(TAG, "useCarMic = " + useCarMic + ", supportEchoCancellation = " + supportEchoCancellation);
        recorder.setRecordType(useCarMic);
        //当Pxc连接成功时，加载业务
        if (!businessesLoaded.get()) {
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            if (clientInfo != null) {
                int speechType = clientInfo.getSupportSpeechEngine();
                if (speechType == 1) {
                    if (initialized.get()) {
                        initSlaverBusinesses();
                    } else {
                        L.e(TAG, "isTxzInit false");
                    }
                }
            } else {
                L.e(TAG, "onPxcConnected but clientInfo == null");
            }
        }
    }

    /**
     * Wrapper passed to asrListener.process. Only callBackInterceptor does work, forwarding the
     * prompt to the engine listener and recording that it did; the other accessors return fixed
     * defaults.
     */
    public static class ProcessTxzProcessInterceptor implements IProcessInterceptor {

        private final ITmpINLUInterceptorListener listener;
        private boolean intercepted = false;

        public ProcessTxzProcessInterceptor(ITmpINLUInterceptorListener listener) {
            this.listener = listener;
        }

        @Override
        public void callBackInterceptor(String text, boolean isExit, Runnable afterRunnable) {
            L.d(TAG, "callBackInterceptor");
            if (this.listener != null) {
                // intercepted is set only when a listener exists, so getInterceptState stays false
                // for a null listener.
                intercepted = true;
                // afterRunnable runs inside the listener's callback; its exceptions are caught and
                // logged there.
                this.listener.onIntercept(text, isExit, () -> {
                    L.d(TAG, "onIntercept");
                    if (afterRunnable != null) {
                        try {
                            afterRunnable.run();
                        } catch (Exception e) {
                            L.e(TAG, "afterRunnable exception = " + e);
                        }
                    } else {
                        L.d(TAG, "afterRunnable == null");
                    }
                });
            }
        }

        @Override
        public boolean getInterceptState() {
            return intercepted;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void setType(int type) {

        }

        @Override
        public int getScore() {
            return 0;
        }

        @Override
        public boolean isInDialog() {
            return false;
        }

        @Override
        public TxzShowingObject getObject() {
            return null;
        }
    }

    private void loadBusinesses() {
        initSlaverBusinesses();
    }

    /**
     * Each non-null slaver's tool is cast to ITxzBusiness, given setComponent and appended.
     * onReInitSuccess and onPxcConnected check businessesLoaded before calling this; onInitSuccess
     * calls it through loadBusinesses without that check.
     */
    private void initSlaverBusinesses() {
        for (VoiceSlaver slaver : EngineManager.getInstance().getVoiceSlavers()) {
            if (slaver != null) {
                ITxzBusiness business = (ITxzBusiness) slaver.initSlaverTools();
                if (business != null) {
                    L.d(TAG, "setTxzComponent() slaver: " + slaver + "  business: " + business);
                    business.setComponent();
                    businesses.add(business);
                }
            }
        }
        businessesLoaded.set(true);
    }

    private void notifyCarPage() {
        for (ITxzBusiness business : businesses) {
            business.receiveCarPage(0);
        }
    }

    private void notifyBusinessesInit() {
        for (ITxzBusiness business : businesses) {
            business.onInit();
        }
    }

    /**
     * Brings the projection request forward only when projection is not connected and this is the
     * first permission request; the result tells the caller which prompt to show.
     */
    private boolean requestProjectionPermission() {
        boolean isShowing = false;
        if (!MediaProjectService.getInstance().isProjectionConnected()
                && DangerPermissionCheckHelper.isFirstRequest()) {
            PXCService.getInstance(appContext).getPXCForCar().switchEc2Front("request permission when txz voice");
            isShowing = true;
        }
        return isShowing;
    }

    /**
     * Either an A2DP or a headset connection counts as Bluetooth audio.
     */
    private boolean isBluetoothAudioConnected() {
        boolean isBluetoothA2dpConnected = BluetoothUtil.isBlueToothA2DPConnected();
        boolean isBluetoothHeadConnected = BluetoothUtil.isBlueToothHeadsetConnected();
        return isBluetoothA2dpConnected || isBluetoothHeadConnected;
    }

    /**
     * Tapping the prompt posts message 2 to close the dialog flow.
     */
    private void notifyIntercept(ITmpINLUInterceptorListener listener, String text) {
        if (listener != null) {
            listener.onIntercept(text, false, () -> {//click listener
                handler.sendEmptyMessage(2);
            });
        }
    }

    /**
     * A config file is set only for the JiZhi project and only if it exists in the project folder;
     * other projects pass null.
     */
    private void applyFileConfig() {
        File proFile = FileStorageManager.getTxzProject();
        L.d(TAG, "set config is JiZhi = " + PXCForCar.isJiZhiProject());
        if (PXCForCar.isJiZhiProject()) {
            File config = new File(proFile, "txz_properties_fengye_v1.0");
            if (config.exists()) {
                EngineManager.getEngine().adapterManager().setFileConfig(config.getAbsolutePath());
            } else {
                L.e(TAG, "project file not exit'");
            }
        } else {
            EngineManager.getEngine().adapterManager().setFileConfig(null);
        }
    }

    /**
     * Message codes: 1 opens the dialog flow; 2 closes it and schedules 5 after 100 ms; 3 sends
     * live recognition text; 4 shows speaking text as a chat item; 5 closes again and exits the
     * listener if a voice presenter is still alive; 6 is the delayed wakeup from a one-shot
     * result.
     */
    public class DealHandler extends Handler {


        public DealHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 通知天行者 可以开始画面交互
                    L.d(TAG, "openDialogFlow");
                    EngineManager.getEngine().asrManager().openDialogFlow();
                }
                break;
                case 6: {
                    playerBuilder.onVoiceStateChanged(true);
                    showWakeup();
                }
                break;
                case 2: {
                    L.d(TAG, "closeDialogFlow isTxzInit = " + initialized.get());
                    try {
                        // The engine close is skipped before init, but message 5 is still
                        // scheduled.
                        if (initialized.get()) {
                            EngineManager.getEngine().asrManager().closeDialogFlow();
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }

                    // 延时直接销毁
                    sendEmptyMessageDelayed(5, 100);
                }
                break;
                case 3: {
                    if (null != asrListener) {
                        asrListener.asrRecognize((String) msg.obj);
                    }
                }
                break;
                case 4: {
                    TxzShowingObject object = new TxzShowingObject();
                    object.setText((String) msg.obj);
                    object.setDomain("com.txznet.chat");
                    if (null != asrListener) {
                        asrListener.show(object);
                    }
                }
                break;
                case 5: {
                    // Second close for a dialog that survived the first, followed by asrExit so
                    // the listener tears down.
                    if (VoicePresenter.getPresenter().isAlive()) {
                        EngineManager.getEngine().asrManager().closeDialogFlow();
                        if (null != asrListener) {
                            asrListener.asrExit();
                        }
                    }
                }
                break;

            }
        }
    }

    /**
     * Replaced by the TxzASR listener on every successful init or re-init.
     */
    public void setAsrListener(TxzASRListener asrListener) {
        this.asrListener = asrListener;
    }

    private TxzASRListener assignAsrListener(TxzASRListener asrListener) {
        this.asrListener = asrListener;
        return asrListener;
    }

    /**
     * Car microphone audio is handed straight to the recorder along with its state code.
     */
    public void recordByCar(@Nullable byte[] pcm, int offset, int len, int state) {
        recorder.recordByCar(pcm, offset, len, state);
    }
}
