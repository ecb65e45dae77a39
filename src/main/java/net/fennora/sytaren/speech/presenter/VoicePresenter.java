package net.fennora.sytaren.speech.presenter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.EcpEventBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.voice.record.RecordManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.CarAudioPlayEndDispatcher;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.FennoRaRVHelper;
import net.fennora.sytaren.sdk_communication.EasyError;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_INTERRUPT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_MUSIC_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_TALKIE_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_TTS_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_STATUS;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TTS_TEXT;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.asr.ASRInitListener;
import net.fennora.sytaren.speech.asr.ASRListener;
import net.fennora.sytaren.speech.asr.IASREventListener;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITTSListener;
import net.fennora.sytaren.speech.inter.IVoicePresenter;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.slaver.SlaverExit;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.speech.utils.EasyConnectListenerForVoice;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class VoicePresenter implements IVoicePresenter, ASRListener {
    private static VoicePresenter instance;
    private final AtomicInteger textSequence = new AtomicInteger();
    private final PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
    @NonNull
    private final AtomicInteger referenceCount = new AtomicInteger(0);
    private final CopyOnWriteArrayList<Runnable> onDestroyRunnables = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Watchdog posted by updateStatue. If TTS is still speaking it reschedules itself for another
     * 120000 ms. Otherwise it dismisses the speech dialog and speaks the error text. It does
     * nothing once the presenter is destroyed.
     */
    private final Runnable monitorCheckRunnable = () -> {
        L.e(TAG, "mMonitorCheckRunnable is running!");
        if (isAlive()) {
            if (TTSPresenter.getPresenter(this.context).isSpeaking()) {
                mainHandler.postDelayed(this.monitorCheckRunnable, 2 * 60 * 1000);
            } else {
                VoiceBridge.getImpl().dismissSpeechDialog();
                VoiceBridge.getImpl().tts(0, this.context.getString(R.string.speech_status_error));
            }
        }
    };
    public final static int INIT_TYPE_XF = 1;
    public final static int INIT_TYPE_XF_ONE_SHOT = INIT_TYPE_XF + 1;
    public final static int INIT_TYPE_TXZ = INIT_TYPE_XF_ONE_SHOT + 1;
    private static final String TAG = "VoicePresenter";
    private long welcomeStartTime;
    private VoiceSession voiceSession;
    private boolean autoTesting;
    private boolean finished;
    private IASREventListener asrEventListener;
    private boolean multiSelect;
    @Nullable
    private SpeechSource speechSource;
    @Nullable
    private SRData pendingData;
    private long lastDestroyTime;
    private final RunnableWithParameter<SpeechSource> sourceRunnable = new RunnableWithParameter<SpeechSource>() {
        private SpeechSource speechSource;

        @Override
        public void run() {
            L.d(TAG, "speechSource = " + speechSource);
            // The welcome is skipped if the presenter was destroyed before this delayed run.
            if (asrStatue == ASRStatue.Destroy) {
                L.e(TAG, "skip one-shot wakeup when voice Destroy");
                return;
            }
            applySpeechSourceTo(context, speechSource);
        }

        @Override
        public SpeechSource getParameter() {
            return speechSource;
        }

        @Override
        public void setParameter(SpeechSource data) {
            speechSource = data;
        }
    };
    private boolean multiPaging = true;
    private boolean continueListening = true;
    @Nullable
    private IVoiceView voiceView;
    private TTSPresenter ttsPresenter = TTSPresenter.getPresenter(MainApplication.getInstance());
    private String exitTips = MainApplication.getInstance().getString(R.string.speech_exit_1);
    private int speechFrom = 0;
    private Context context;
    @NonNull
    private ASRStatue asrStatue = ASRStatue.Destroy;
    private final Lock lock = new ReentrantLock();
    @NonNull
    private final List<IOnInitCompleteEvent> onInitCompleteListeners = new ArrayList<>();
    @NonNull
    private final List<Runnable> onResumeRunnables = new ArrayList<>();
    private boolean audioFocusRequested = false;
    @NonNull
    private final VoiceSlaver.ProcessResult exitResult = new VoiceSlaver.ProcessResult() {
        @Override
        @NonNull
        public VoiceSlaver.ProcessResultCode getResult() {
            return VoiceSlaver.ProcessResultCode.Exit;
        }

        @Override
        @NonNull
        public String getTTS() {
            // Empty TTS when an exit would close the UI, that is with projection in cover mode or
            // the POI selection shown on the Ni product. Otherwise it speaks cancel plus continue.
            return (isProjectionConnected()
                    && PXCService.getInstance(context).getPXCForCar().isCoverMode())
                    || KeyConfig.sdkConfig().isShowPoiSelectOnNi()?
                    "":
                    context.getString(R.string.speech_multi_dialog_cancel) +
                            context.getString(R.string.speech_continue);
        }

        @Override
        public boolean isExit() {
            // Without a context this always counts as an exit. Without projection it never does.
            if (context != null){
                if (isProjectionConnected()){
                    return PXCService.getInstance(context).getPXCForCar().isCoverMode() || KeyConfig.sdkConfig().isShowPoiSelectOnNi();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        @Nullable
        public Object getObject() {
            return null;
        }
    };
    private boolean exiting = false;
    private long firstRecognizeTime = 0;
    @NonNull
    private final ITTSListener ttsListener = new ITTSListener() {
        @Override
        public void onTTSPlayCompleted() {
            startASR();
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.monitorSelect(true);
                }
            });
        }

        @Override
        public void onTTSPlayInterrupted() {
            startASR();
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.monitorSelect(true);
                }
            });
        }

        @Override
        public void onTTSPlayBegin() {

        }

        @Override
        public void onTTSProgressReturn(int cur, int total) {

        }
    };
    private int carMicStatus = 4160;


    private VoicePresenter() {

    }

    public static synchronized VoicePresenter getPresenter() {
        if (instance == null) {
            instance = new VoicePresenter();
        }
        return instance;
    }

    // Accessors for the play entries VoiceResultPlayEntry, VoiceTextPlayEntry, VoiceActionPlayEntry and VoiceAsyncActionPlayEntry.
    static Context getContext(VoicePresenter presenter) {
        return presenter.context;
    }

    static IVoiceView getVoiceView(VoicePresenter presenter) {
        return presenter.voiceView;
    }

    static boolean getMultiSelectFlag(VoicePresenter presenter) {
        return presenter.multiSelect;
    }

    static void setMultiSelect(VoicePresenter presenter, boolean multiSelect) {
        presenter.multiSelect = multiSelect;
    }

    private static boolean isProjectionConnected() {
        return MediaProjectService.getInstance().isProjectionConnected();
    }

    public void addOnDestroy(Runnable runnable) {
        if (!onDestroyRunnables.contains(runnable)) {
            onDestroyRunnables.add(runnable);
        }
    }

    public void addOnInitComplete(IOnInitCompleteEvent event) {
        if (!onInitCompleteListeners.contains(event)) {
            onInitCompleteListeners.add(event);
        }
    }

    public void addOnResume(Runnable runnable) {
        if (!onResumeRunnables.contains(runnable)) {
            onResumeRunnables.add(runnable);
        }
    }

    public void addProcessor(@NonNull VoiceSlaver voiceSlaver) {
        if (voiceSession != null) {
            voiceSession.addProcessor(voiceSlaver);
        }
    }

    /**
     * The count is set to 2, not incremented. releaseReference then returns early on the first
     * release (2 to 1), and only a second release tears down the mic and audio state.
     */
    public void addReference() {
        referenceCount.set(2);
    }

    public void asrActionSkipTTs(@NonNull VoiceSlaver.ProcessResult result) {
        L.d(TAG, "asrActionSkipTTs resultTTs = " + result.getTTS());

        CBThreadPoolExecutor.runOnMainThread(result::doAction);
    }

    @Override
    public void asrBegin() {

    }

    @Override
    public void asrEnd() {
        L.i(TAG, "-----asrEnd-------");
        if (asrStatue == ASRStatue.Destroy) {
            return;
        }
        CBThreadPoolExecutor.runOnMainThread(()->{
            if (voiceView != null) {
                voiceView.recognizing();
            }
        });
    }

    @Override
    public void asrError(int errorCode, String errmsg) {
        L.i(TAG, "-----asrError-----" + errmsg + "----" + errorCode);

        // The listener hears about every error, even after destroy. The UI handling below only
        // runs while the presenter is alive.
        if (asrEventListener != null) {
            asrEventListener.onASRError();
        }

        if (asrStatue == ASRStatue.Destroy) {
            return;
        }

        // In multi-select, errors only affect the selection dialog. Errors 1003 and 2005 speak the
        // net-unavailable or no-license text and then close the dialog. 2004 speaks a no-response
        // text. Any other code silently re-arms selection listening. In every case the general
        // error handling below is skipped.
        if (multiSelect) {
            if (errorCode == 1003 || errorCode == 2005) {
                String ttsText = errorCode == 1003 ? RandomStringUtils.getRandomNetUnavailableString(context) : MainApplication.getInstance().getString(R.string.error_for_no_license);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(ttsText);
                    }
                });
                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    // -2 is the same value the spoken cancel passes to
                                    // speechSelect, so here it clears the selection before the
                                    // dialog closes.
                                    voiceView.speechSelect(-2);
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError:iVoiceView is null!");

                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public String ttsContentHead() {
                        return ttsText;
                    }


                });
            } else if(errorCode == 2004){
                String ttsText = RandomStringUtils.getRandomNotResponseString(context);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(ttsText);
                    }
                });
                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError2:iVoiceView is null!");

                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return ttsText;
                    }


                });
            } else {
                continueMonitorSelect("", false);
            }
            return;
        }

        // Analytics are recorded only when the engine gave an error message.
        if (!TextUtils.isEmpty(errmsg)) {
            MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, Motion.SPEECH_MAIN_INSTRUCT_ASR_ERROR.toString());
        }

        // The recognized-text area is reset to "..." before any error-specific feedback.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.recognizedSuccess("...");
            }

            if (errorCode == 1002) {
                if (voiceView != null) {
                    voiceView.onlyReadAction(exitTips);
                }

                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError3:iVoiceView is null!");
                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public String ttsContentHead() {
                        return exitTips;
                    }


                });
            } else if (errorCode == 1004) {
                String ttsText;
                boolean needPermission;
                // Error 1004 picks its message by cause, checked in order: screen off or locked,
                // then audio permission granted but the app not started, otherwise a generic
                // failure. Only the generic case asks for permission again once the TTS has
                // finished.
                if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    ttsText = MainApplication.getInstance().getString(R.string.not_support_operation_unlock_screen);
                    needPermission = false;
                } else if (PermissionCheck.checkPermissionGrant("android.permission.RECORD_AUDIO") && !ActivityStackManager.getInstance().isAppStarted()) {
                    ttsText = MainApplication.getInstance().getString(R.string.speech_action_need_app_foreground);
                    needPermission = false;
                } else {
                    ttsText = MainApplication.getInstance().getString(R.string.speech_action_failed);
                    needPermission = true;
                }

                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> onTipsFinished(ttsText, needPermission));
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return ttsText;
                    }

                    private void onTipsFinished(String ttsText, boolean needPermission) {
                        if (voiceView != null) {
                            voiceView.recognized(ttsText, 1004);
                            voiceView.actionComplete(true);
                        } else {
                            L.e(TAG, "asrError4:iVoiceView is null!");
                            destroy(false);
                        }

                        if (needPermission) {
                            PermissionCheck.startCheckPermission(2);
                        }
                    }
                });
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(ttsText);
                    }
               });

            } else if (errorCode == 1005) {
                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    voiceView.recognized(context.getString(R.string.speech_action_failed2_other), 1005);
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError5:iVoiceView is null!");
                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return context.getString(R.string.speech_action_failed2_other);
                    }


                });

                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(context.getString(R.string.speech_action_failed2_other));
                    }
                });
            } else if (errorCode == 1007) {
                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    // This reports code 1004 to the view even though the error was
                                    // 1007. The spoken text adds the exit tips, while the view
                                    // shows a different failure text.
                                    voiceView.recognized(context.getString(R.string.speech_action_failed2_reboot), 1004);
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError5:iVoiceView is null!");
                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return context.getString(R.string.speech_action_failed2_reboot) + ";" + exitTips;
                    }

                });

                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(context.getString(R.string.speech_action_failed1));
                    }
                });
            } else if (errorCode == 1006) {
                // Error 1006 does not end the session. It speaks the no-location text and then
                // listens again.
                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            startASR();
                        }
                        return 0;
                    }

                    @Override
                    public boolean playEndWav() {
                        // The end sound plays only when neither the car nor the phone offers echo
                        // cancellation and MVW debugging is off.
                        return !pxcForCar.isSupportEchoCancellation() && !pxcForCar.isSupportEchoCancellationViaPhone() && !DebugManager.get().isEnableMVW();
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return context.getString(R.string.speech_understand_map_destination_no_location);
                    }
                });
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.unsupportAction(errmsg, context.getString(R.string.speech_understand_map_destination_no_location),
                                1002, context.getString(R.string.speech_understand_map_destination_no_location));
                    }
                });
            } else if(errorCode == 2004){
                String ttsText = RandomStringUtils.getRandomNotResponseString(context);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(ttsText);
                    }
                });
                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError6:iVoiceView is null!");
                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return ttsText;
                    }


                });
            } else {
                // Catch-all for error codes not listed above: 2005 speaks the no-license text and
                // everything else speaks a random net-unavailable message.
                String ttsText = errorCode == 2005 ? MainApplication.getInstance().getString(R.string.error_for_no_license)
                            : RandomStringUtils.getRandomNetUnavailableString(context);
                CBThreadPoolExecutor.runOnMainThread(()-> {
                    if (voiceView != null) {
                        voiceView.onlyReadAction(ttsText);
                    }
                });

                ttsPresenter.addEntry(new TTSPlayEntry() {
                    @Override
                    public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                        if (status != TTSPresenter.TTSPlayStatus.Start) {
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                if (voiceView != null) {
                                    voiceView.actionComplete(true);
                                } else {
                                    L.e(TAG, "asrError7:iVoiceView is null!");
                                    destroy(false);
                                }
                            });
                        }
                        return 0;
                    }

                    @Override
                    public @NonNull TTS_SPEAK_LEVEL playLevel() {
                        return TTS_SPEAK_LEVEL.SELF;
                    }

                    @Override
                    public @NonNull String ttsContentHead() {
                        return ttsText;
                    }


                });
            }
        });
    }

    @Override
    public void asrRealTimeTextSync(String result) {
        // Fresh partial text means the user is already speaking, so the delayed welcome that
        // initWithoutUI posted is cancelled.
        mainHandler.removeCallbacks(sourceRunnable);
        try {
            // Expected shape: {"text":{"ws":[{"cw":[{"w":...}]}]}}. The first "w" of every "cw"
            // entry is joined in order. Malformed JSON is only logged, and empty text sends
            // nothing.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("text")) {
                JSONObject textJson = jsonObject.getJSONObject("text");
                if (textJson != null) {
                    if (textJson.has("ws")) {
                        JSONArray jsonArray = textJson.getJSONArray("ws");
                        if (jsonArray != null) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray cw = jsonArray.getJSONObject(i).getJSONArray("cw");
                                for (int t = 0; t < cw.length(); t++) {
                                    String w = cw.getJSONObject(t).getString("w");
                                    sb.append(w);
                                }
                            }
                            if (!TextUtils.isEmpty(sb.toString())) {
                                if (pxcForCar.isSupportSpeechVrShowText()) {
                                    ECP_P2C_VR_TTS_TEXT cmd = new ECP_P2C_VR_TTS_TEXT(context);
                                    cmd.setSequence(textSequence.decrementAndGet());
                                    // Text source 1 marks live partial text. asrSuccess sends the
                                    // final text with source 2.
                                    cmd.setTextFrom(1);
                                    cmd.setText(sb.toString());
                                    pxcForCar.addSendCmdIfConnected(cmd);
                                }
                                CBThreadPoolExecutor.runOnMainThread(() -> {
                                    // When Bluetooth voice is supported, partial text is not shown
                                    // on screen. It is still sent to the car.
                                    if (voiceView != null && !EngineManager.getSettings().supportBluetoothVoice()) {
                                        voiceView.recognizedSuccess(sb.toString());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void asrRecognize(String result) {
        if (voiceView != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> voiceView.recognizedSuccess(result));
        }
    }

    @Override
    public void asrSuccess(@NonNull SRData srData) {
        L.d(TAG, "asrSuccess asrStatus = " + asrStatue);
        if (asrStatue == ASRStatue.Destroy) {
            L.d(TAG, "process is destroy " + asrStatue);
            return;
        }
        // Once fakeAsrSuccess has set finished, real recognizer results are ignored. Only the
        // injected fake result still gets through.
        if (finished && !srData.isFakeResult) {
            L.d(TAG, "process IsFinished " + finished);
            return;
        }

        // In always-on mode the recognizer is restarted on the main thread, and waited for, before
        // this result is processed, so listening continues while the result is handled. If the
        // previous command was an exit, the result is dropped and listening is not restarted.
        boolean isLastExit = exiting;
        if (enableAsrAllTime()) {
            if (isLastExit) {
                L.d(TAG, "last order is exit !");
                return;
            }
            CountDownLatch restarted = new CountDownLatch(1);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                doStartASR();
                restarted.countDown();
            });
            try {
                restarted.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }

        mainHandler.removeCallbacks(sourceRunnable);
        long currentTime = System.currentTimeMillis();
        // A "..." result that arrives while TTS is speaking is treated as noise in always-on mode,
        // the same as the two listed rc values.
        boolean isDiscard = TTSPresenter.getPresenter(context).isSpeaking() && "...".equals(srData.getRawText());
        // Grace window in always-on mode. Noise results are ignored until 15000 ms have passed
        // since the first one of the run. For example, a first noise result at t=0 and another at
        // t=9000 are both skipped, while one at t=16000 is processed. Any result that does not
        // count as noise resets the start of the window to now.
        if (enableAsrAllTime() && (srData.getRc() == 10015 || srData.getRc() == 10006 || isDiscard)) {
            if (firstRecognizeTime == 0) {
                firstRecognizeTime = currentTime;
            }
            int timeSkip = (int) (currentTime - firstRecognizeTime);
            L.d(TAG, "timeSkip = " + timeSkip);
            if (timeSkip < 15000) {
                L.d(TAG, "skip asrSuccess when enableAsrAllTime");
                return;
            }
        } else {
            firstRecognizeTime = currentTime;
        }
        // In always-on mode, tryLock drops a result that overlaps one already being processed
        // rather than queueing it behind it. Otherwise the call blocks until the lock is free.
        boolean isLock;
        if (enableAsrAllTime()) {
            isLock = lock.tryLock();
        } else {
            lock.lock();
            isLock = true;
        }
        if (isLock) {
            try {
                // The move to Processing is only accepted from Listening. The Destroy check after
                // it catches a destroy() that ran while this thread was waiting for the lock.
                updateStatue(ASRStatue.Processing);
                // Any TTS still playing is cut off, so the reply to this result is not queued
                // behind older speech.
                ttsPresenter.stopSpeak();
                L.i(TAG, asrStatue + " asrSuccess---------" + srData.getRawText());
                if (asrStatue == ASRStatue.Destroy) {
                    return;
                }
                if (pxcForCar.isSupportSpeechVrShowText()) {
                    ECP_P2C_VR_TTS_TEXT cmd = new ECP_P2C_VR_TTS_TEXT(context);
                    // The command is sent only when setText accepts the text, and only then does
                    // it use up a sequence number.
                    if (cmd.setText(srData.getRealRawText())) {
                        // Text sequence numbers count down from 0 (-1, -2, ...). They are shared
                        // with the live partial text sent from asrRealTimeTextSync, so partial and
                        // final texts keep one common order.
                        cmd.setSequence(textSequence.decrementAndGet());
                        cmd.setTextFrom(2);
                        pxcForCar.addSendCmdIfConnected(cmd);
                    }
                }
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null) {
                        voiceView.recognizedSuccess(srData.getRealRawText());
                    }
                });
                if (voiceSession == null) {
                    return;
                }

                final VoiceSlaver.ProcessResult result;
                // While a multi-select is active and continued listening has been turned off, the
                // result is shown but not acted on.
                if (multiSelect && !continueListening) {
                    return;
                }

                if (multiSelect && SpeechUtils.DENY_ALL.matcher(srData.getRawText()).matches()) {
                    result = voiceSession.denyAll();
                } else if (multiSelect && SlaverExit.SPEECH_MULTI_CANCEL.matcher(srData.getRawText()).matches()
                        && !isVoiceFromPhoneRoute()) {
                    result = exitResult;
                    if (voiceView != null)
                        voiceView.speechSelect(-2);
                    voiceSession.startNewSession();
                } else {
                    result = voiceSession.asrSuccess(srData, multiSelect);
                    // The null check only covers the session path. denyAll() and exitResult are
                    // used as they are.
                    if (result == null || !isAlive()) {
                        return;
                    }
                }

                if (multiSelect) {
                    int index;
                    // -1 means no list item was picked, so the dialog highlight is left alone.
                    // Fake results never move the highlight.
                    if ((index = result.getSelectedIndexFromDialog()) != -1) {
                        if (voiceView != null && !srData.isFakeResult) {
                            voiceView.speechSelect(index);
                        }
                    }
                }
                // A multi-select result that does nothing keeps the dialog open and re-arms
                // selection listening instead of dispatching.
                if (multiSelect && result.getResult() == VoiceSlaver.ProcessResultCode.None) {
                    continueMonitorSelect(result.getTTS(), true);
                    updateStatue(ASRStatue.SpeakingTTS);
                } else {
                    updateStatue(ASRStatue.SpeakingTTS);
                    // Second check of the 15000 ms window. A noise rc that got past the early
                    // check is still not dispatched while it is inside the window.
                    if (enableAsrAllTime() && (srData.getRc() == 10015 || srData.getRc() == 10006)
                            && (currentTime - firstRecognizeTime) < 15000) {
                        L.d(TAG, "skip srData:" + srData.getRealRawText());
                    } else {
                        handleResult(result);
                        dispatchResult(srData, result);
                    }
                }
            } finally {
                lock.unlock();
            }
        } else {
            L.e(TAG, "try lock fail");
        }
    }

    @Override
    public void asrSuccessSync(@NonNull SRData srData) {
        if (asrStatue == ASRStatue.Destroy) {
            L.d(TAG, "process is destroy!!");
            return;
        }
        // A fake result is pending, so this real result is dropped. pendingData is cleared here,
        // which means only the next real result is dropped. fakeAsrSuccess itself calls asrSuccess
        // directly and never comes through this path.
        if (pendingData != null) {
            pendingData = null;
            L.d(TAG, "drop :" + srData);
            return;
        }

        // Work is moved off the recognizer's callback thread. asrSuccess may block on the lock and
        // on TTS calls.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(()->{
            asrSuccess(srData);
        });
    }

    public void asrTools(@NonNull SRData srData, @NonNull VoiceSlaver.ProcessResult result) {
        if (!TextUtils.isEmpty(result.getTTS())) {
            updateStatue(ASRStatue.SpeakingTTS);
        }

        handleResult(result);
        if (result.getResult() == VoiceSlaver.ProcessResultCode.MultiSelect && context != null) {
            PXCForCar pxcCar = PXCService.getInstance(context).getPXCForCar();
            boolean mIsProject = MediaProjectService.getInstance().isProjectionConnected();
            if (pxcCar.isConnecting() && !mIsProject && pxcCar.isDAProduct()) {
                MirrorBasePresentation.resetLaunchLayerPage();
            }
        } else if (context == null) {
            L.e(TAG, "context = null");
        }
        runWhenEcConnecting(() -> CBThreadPoolExecutor.runOnMainThread(()->handleToolsResult(result, srData)));
    }

    @Override
    public void asrVolume(int volume) {
        if (asrStatue == ASRStatue.Destroy) {
            return;
        }
        CBThreadPoolExecutor.runOnMainThread(()->{
            if (voiceView != null) {
                voiceView.monitoring(volume);
            }
        });
    }

    public void breakAndContinueListening() {
        breakAndContinueListening(RandomStringUtils.getRandomWelcome(context));
    }

    public void changeASRStateForTxz(ASRStatue statue) {
        updateStatue(statue);
    }

    public void clearOnInitCompleteListener() {
        onInitCompleteListeners.clear();
    }

    public void clearSceneSession() {
        EngineManager.getASR().clearSceneSession();
    }

    /**
     * Order matters. The state is set to Destroy first, so callbacks that are already in flight
     * bail out. The engine and reference are then released under the lock, and the state is set to
     * Destroy again because listeners may have changed it. Destroy runnables run once, each inside
     * its own try/catch, and are then cleared.
     */
    @Override
    public void destroy(boolean stopTTS) {
        long start = System.currentTimeMillis();
        updateStatue(ASRStatue.Destroy);
        L.d(TAG, "-------destroy------" + start + " " + asrStatue + " refCnt:" + referenceCount.get() + " stopTTS " + stopTTS);

        if (stopTTS) {
            ttsPresenter.stopSpeakByLevel(TTS_SPEAK_LEVEL.SELF);
        }

        // The Bluetooth SCO state is reset only when Bluetooth voice is used without the
        // wake-up-over-Bluetooth setup.
        if (EngineManager.getSettings().supportBluetoothVoice() && !EngineManager.getSettings().supportWakeupAndBlueToothIsConnected()){
            ScoStateManager.getInstance().resetBluetoothScoState(false);
        }
        lock.lock();
        try {
            speechSource = null;
            EngineManager.getASR().removeASRListener();
            EngineManager.getASR().release();
            EngineManager.getInstance().onASRDestroy();
            releaseReference();
        } finally {
            lock.unlock();
        }

        if (asrEventListener != null) {
            asrEventListener.onASRDestroy();
        }

        updateStatue(ASRStatue.Destroy);

        L.i(TAG, "-------destroy done------" + (System.currentTimeMillis() - start) + " " + asrStatue + " mOnDestroyRunnables " + onDestroyRunnables.size());
        for (Runnable runnable : onDestroyRunnables) {
            try {
                runnable.run();
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
        onDestroyRunnables.clear();

        // When wake-up is off, the recorder is stopped here, even if releaseReference restarted it
        // above.
        if (!EngineManager.getSettings().isSpeechWakeup()) {
            RecordManager.getManager().stopRecorder(false, "VoicePresenter destroy");
        }

        // A VoiceStateProxy view outlives sessions. Any other view is dropped.
        if (!(voiceView instanceof VoiceStateProxy)) {
            voiceView = null;
        }
        onResumeRunnables.clear();

        lastDestroyTime = System.currentTimeMillis();

        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        VMBridge.getImpl().setVmMute(false, "voice destroy");
        // When a car without its own mic is connected and mirroring is active, the app goes to the
        // background once the voice session ends.
        if (pxcForCar.isConnecting() && !pxcForCar.isSupportMic()) {
            boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
            if (SplitMirrorManager.getInstance().onMirroring() && isAppStarted) {
                CheckFrontAppUtils.moveToBackGround("VoicePresenter destroy");
            }
        }
    }

    /**
     * Always-on listening requires all of these: network available; a connected car that has its
     * own mic, or no connected car at all (the mic check only applies to a connected car); car or
     * phone echo cancellation; engine setting 2001 or 2002; and the consecutive-talk preference,
     * which defaults to true. The final check requires a connected car, so with no car this always
     * returns false.
     */
    public boolean enableAsrAllTime() {
        Application context = MainApplication.getInstance();
        if (!NetUtils.isOpenNetWork(context)) return false;
        if (pxcForCar.isConnecting() && !pxcForCar.isSupportMic()) return false;

        boolean continuousTalk = SpUtil.getBoolean(context, "key_consecutive_talk", true);
        int engine = SpUtil.getInt(context, "KEY_SPEECH_ENGINE", -1);
        return pxcForCar.isConnecting() && (pxcForCar.isSupportEchoCancellation() || pxcForCar.isSupportEchoCancellationViaPhone())
                && (engine == 2002 || engine == 2001) && continuousTalk;
    }

    @Override
    public void endASR() {
        if (EngineManager.getASR().isASR()) {
            EngineManager.getASR().endASR();
            L.i(TAG, "---------endASR--------");
        } else {
            ttsPresenter.stopSpeak();
        }

        if (asrEventListener != null) {
            asrEventListener.onASREnd();
        }
    }

    /**
     * Injects a recognized result as if the user had spoken it. finished blocks later real
     * results. pendingData makes asrSuccessSync drop the next real result. TTS and recognition are
     * stopped before the fake result is processed on the caller's thread.
     */
    public void fakeAsrSuccess(@NonNull SRData srData) {
        finished = true;
        pendingData = srData;
        srData.isFakeResult = true;
        L.d(TAG, "fakeAsrSuccess");

        stopSpeak();
        endASR();
        asrSuccess(srData);
    }

    public long getLastDestroyTime() {
        return lastDestroyTime;
    }

    public int getReferenceCount() {
        return referenceCount.get();
    }

    public int getSpeechFrom() {
        return speechFrom;
    }

    @Nullable
    public SpeechSource getSpeechSource() {
        return speechSource;
    }

    public List<String> getTips() {
        if (null != voiceSession) {
            return voiceSession.getTips();
        } else {
            return null;
        }
    }

    public void init() {
        L.d(TAG, "init() ->>>>>");
        ttsPresenter = TTSPresenter.getPresenter(MainApplication.getInstance());
        CarAudioPlayEndDispatcher.get().addListener((audioType)->{
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity) {
                EcpEventBridge.getImpl().onVrSpeakEnd(audioType);
            }
        });
    }

    /**
     * Starts a session without the welcome UI flow. Any live session is destroyed first. The
     * previous non-proxy view is closed, and state is reset before the new view and source are
     * stored. The one-shot engine type is used.
     */
    public void initWithoutUI(Context context, IVoiceView iVoiceView, @NonNull SpeechSource speechSource, int speechFrom) {
        this.context = context;

        if (asrStatue != ASRStatue.Destroy) {
            destroy(true);
        }
        if (null != voiceView && !(voiceView instanceof VoiceStateProxy)) {
            voiceView.actionComplete(true);
        }

        resetInit();

        this.voiceView = iVoiceView;
        this.speechFrom = speechFrom;
        this.speechSource = speechSource;

        boolean result = initASR(INIT_TYPE_XF_ONE_SHOT);
        L.d(TAG, "initASR result = " + result);

        // Init-complete listeners run for both a new and a reused session, so processors are
        // registered before the first result.
        if (voiceSession == null) {
            voiceSession = new VoiceSession(this.context);
            for (IOnInitCompleteEvent event : onInitCompleteListeners) {
                event.onInitComplete(VoicePresenter.this, speechSource);
            }
        } else {
            voiceSession.startNewSession();
            for (IOnInitCompleteEvent event : onInitCompleteListeners) {
                event.onInitComplete(VoicePresenter.this, speechSource);
            }
        }

        interruptCarAudio();

        ECP_P2C_VR_STATUS cmd = new ECP_P2C_VR_STATUS(this.context);
        cmd.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.VR);
        cmd.setStatus(true);
        pxcForCar.addSendCmdIfConnected(cmd);

        // In always-on mode the welcome is delayed by 500 ms, so partial text or a result arriving
        // in that time can cancel it. Otherwise it plays at once.
        SpeechSource mSpeechSource = this.speechSource;
        sourceRunnable.setParameter(mSpeechSource);
        if (enableAsrAllTime()) {
            mainHandler.postDelayed(sourceRunnable, 500);
        } else {
            sourceRunnable.run();
        }

        MobclickAgent.onAction(NewMotion.GLOBAL_CONNECTED_USE_FUNCTION,  NewMotion.GLOBAL_SPEECH + (MediaProjectService.isDataReceiving() ? "-Connected" : "-NotConnected"));
        L.d(TAG, "initWithoutUI with:" + this.speechSource + ",Cnt:" + voiceSession.getAllProcessorSize());
    }

    @Override
    public boolean isAlive() {
        return asrStatue != ASRStatue.Destroy;
    }

    public boolean isCarMicOpen() {
        return carMicStatus == 4160;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isMultiSelectSlaver(@NonNull VoiceSlaver slaver) {
        return multiSelect && voiceSession != null && voiceSession.isMultiSelectSlaver(slaver);

    }

    public boolean isSpeaking() {
        return asrStatue == ASRStatue.SpeakingTTS;
    }

    public boolean isVoiceFromPhoneRoute() {
        return voiceView != null && voiceView.getPageVoiceType() == 2;
    }

    public void removeOnDestroyRunnable(Runnable runnable) {
        if (runnable != null)
            onDestroyRunnables.remove(runnable);
    }

    public void removeOnInitComplete(IOnInitCompleteEvent event) {
        onInitCompleteListeners.remove(event);
    }

    public void removeProcessor(@NonNull VoiceSlaver slaver) {
        if (voiceSession != null) {
            voiceSession.removeProcessor(slaver);
        }
    }

    @Override
    public void reset() {
        speechSource = null;
    }

    public void setASREventListener(IASREventListener asrEventListener) {
        this.asrEventListener = asrEventListener;
    }

    public void setAutoTesting(boolean auto) {
        this.autoTesting = auto;
    }

    /**
     * 4160 counts as car mic open, and is also the default. 4161 tears down a live session through
     * the proxy. When 4160 is applied, car mic recording restarts only if the car has a mic and
     * wake-up is on.
     */
    public void setCarMicStatus(int status, boolean applyTxz) {
        carMicStatus = status;
        if (applyTxz) {
            if (status == 4161) {
                if (isAlive()) {
                    VoiceStateProxy.get().destroyVoice();
                } else {
                    L.d(TAG, "setCarMicStatus but speech is not alive");
                }
            } else if (status == 4160) {
                boolean isSupportCarMic = pxcForCar.isSupportMic();
                boolean isAsrSupport = EngineManager.getSettings().isSpeechWakeup();
                L.d(TAG, "support mic = " + isSupportCarMic + ", speechWakeup = " + isAsrSupport);
                if (isSupportCarMic && isAsrSupport) {
                    pxcForCar.startCarMICRecord(true);
                }
            }
        }
    }

    @Override
    public void setContinueListening(boolean continueListening) {
        this.continueListening = continueListening;
    }

    public void setMultiContinueListening(boolean continueListening) {
        this.continueListening = continueListening;
    }

    @Override
    public void startASR() {
        CBThreadPoolExecutor.runOnMainThread(this::doStartASR);
    }

    /**
     * Returns false and leaves the state unchanged when the engine cannot continue. On success,
     * listening starts before the state moves to ContinuousMode.
     */
    public boolean startContinuousMode() {
        if (EngineManager.getASR().canStartContinuousMode()) {
            doStartASR();
            updateStatue(ASRStatue.ContinuousMode);
            return true;
        }
        return false;
    }

    @Override
    public void stopSpeak() {
        ttsPresenter.stopSpeak();
    }

    public void stopSpeakAndCancelEntryCallback() {
        ttsPresenter.stopSpeakAndCancelEntryCallback();
    }

    /**
     * The welcome text is only spoken on the iFlytek engine with speakWelcome set. Otherwise an
     * empty entry still runs, so the state and listening callbacks still fire.
     */
    private void initTTS(String welcome, boolean speakWelcome) {
        welcomeStartTime = System.currentTimeMillis();
        String ttsText = (speakWelcome && EngineManager.isIFlytek()) ? welcome : "";
        L.d(TAG, "initTTS welcome = " + welcome + ", sendToTTs = " + speakWelcome);
        TTSPlayEntry mWelcomeEntry = new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                if (status == TTSPresenter.TTSPlayStatus.Start) {
                    L.i(TAG, "------welcome_time tts start =" + (System.currentTimeMillis() - welcomeStartTime));
                    welcomeStartTime = System.currentTimeMillis();
                    updateStatue(ASRStatue.SpeakingTTS);
                } else {
                    L.i(TAG, "------welcome_time end =" + (System.currentTimeMillis() - welcomeStartTime));
                    welcomeStartTime = System.currentTimeMillis();
                    // When speechFrom is 32, listening is not started after the welcome.
                    if (speechFrom != 32)
                        startASR();
                }
                return 0;
            }

            @Override
            public void onEntryStartPlay() {
                super.onEntryStartPlay();
                showWelcomeText();
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }

            @Override
            public String ttsContentHead() {
                return ttsText;
            }

            @Override
            public boolean playEndWav() {
                return !EngineManager.isTxz();
            }



            @Override
            public boolean isVoiceStartEntry() {
                return true;
            }

            private void showWelcomeText() {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (voiceView != null && !TextUtils.isEmpty(ttsText)) {
                        // Markers of the form [=letters digit] are stripped from the text before
                        // it is displayed.
                        voiceView.onlyReadAction(ttsText.replaceAll("\\[=[a-zA-Z]+\\d\\]", ""));
                    }
                });
            }
        };
        ttsPresenter.addEntry(mWelcomeEntry);
    }

    /**
     * Local TTS is paused, and unsent music, TTS and talkie audio data are dropped from the queue
     * before the car is told to interrupt those streams. Without that, queued audio would keep
     * playing over the voice session.
     */
    private void interruptCarAudio() {
        ttsPresenter.pauseSpeak();
        if (pxcForCar.isConnecting()) {
            pxcForCar.removeNotSendFromQueue(ECP_P2C_AUDIO_MUSIC_DATA.class, ECP_P2C_AUDIO_TTS_DATA.class, ECP_P2C_AUDIO_TALKIE_DATA.class);
            pxcForCar.addSendCmdIfConnected(new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_MUSIC));
            pxcForCar.addSendCmdIfConnected(new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_IM));
            pxcForCar.addSendCmdIfConnected(new ECP_P2C_AUDIO_INTERRUPT(context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS));
        }
    }

    /**
     * Clears per-session flags. The state is set to Inited under the lock so it cannot race
     * doStartASR or asrSuccess, and that move also arms the watchdog.
     */
    private void resetInit() {
        L.d(TAG, "resetInit");

        multiSelect = false;
        lock.lock();
        try {
            updateStatue(ASRStatue.Inited);
        } finally {
            lock.unlock();
        }
        finished = false;
        continueListening = true;
        speechSource = null;
        pendingData = null;

        firstRecognizeTime = 0;
        exiting = false;

        referenceCount.set(0);
        VoiceStateProxy.get().setWaitToAddLayer(false);
    }

    /**
     * Must run on the main thread. The startASR overloads route here. Outside always-on mode, a
     * second start while Listening or Processing is ignored, so the recognizer is not restarted in
     * the middle of an utterance.
     */
    @MainThread
    private void doStartASR() {
        lock.lock();
        try {
            if (asrStatue == ASRStatue.Destroy) {
                L.e(TAG, "skip startASR by :" + asrStatue);
                return;
            }
            if ((asrStatue == ASRStatue.Processing || asrStatue == ASRStatue.Listening) && !enableAsrAllTime()) {
                L.e(TAG, "skip startASR by :" + asrStatue);
                return;
            }

            // The move to Listening is only accepted from Inited or SpeakingTTS. From other states
            // it is refused and logged, but the recognizer is still started.
            updateStatue(ASRStatue.Listening);

            // auto testing does not start the real recognizer
            if (!autoTesting) {
                EngineManager.getASR().setASRListenerAndStartASR(multiSelect, this);
            }
            L.d(TAG, "---------startASR--------" + System.currentTimeMillis() + " " + asrStatue + ",isAutoTesting " + autoTesting);

            // The phone recorder is used only when the car has no mic. Setting referenceCount to 1
            // marks the recorder as owned by this session, and releaseReference checks that count.
            if (!pxcForCar.isSupportMic()) {
                if (asrEventListener != null) {
                    asrEventListener.onASRStart();
                }
                RecordManager.getManager().startRecorder(context);
                referenceCount.set(1);
            }
        } finally {
            lock.unlock();
        }

        // Resume callbacks run once, after the lock is released, and the list is then cleared.
        for (Runnable runnable : onResumeRunnables) {
            if (runnable != null) {
                runnable.run();
            }
        }
        onResumeRunnables.clear();
    }

    /**
     * Starts listening and hands over audio already captured, such as a wake-word buffer, to the
     * engine.
     */
    public void startASR(byte[] audioBuf, int audioSize, int sampleRate) {
        doStartASR();
        EngineManager.getASR().setMVWBuffer(audioBuf, audioSize, sampleRate);
    }

    /**
     * If the switched context gives no text, a random welcome is spoken. Context text is only
     * spoken for the listed sources and shown silently for the others. GLOBAL never switches
     * context.
     */
    private void applySpeechSourceTo(@NonNull Context context, SpeechSource speechSource) {
        this.speechSource = speechSource;
        String contextText = null;
        if (speechSource != SpeechSource.GLOBAL && voiceSession != null) {
            contextText = voiceSession.switchContext(speechSource);
        }
        if (TextUtils.isEmpty(contextText)) {
            String random = RandomStringUtils.getRandomWelcome(context);
            initTTS(random, true);
        } else {
            boolean sendContext = (this.speechSource == SpeechSource.SIMPLE_NAVI
                    || this.speechSource == SpeechSource.ROUTE
                    || this.speechSource == SpeechSource.WEIXIN
                    || this.speechSource == SpeechSource.WEIXIN_REPLY
                    || this.speechSource == SpeechSource.HOME_ADDRESS
                    || this.speechSource == SpeechSource.COMPANY_ADDRESS
                    || this.speechSource == SpeechSource.SEARCH_MUSIC
                    || this.speechSource == SpeechSource.SEARCH_XMLY);
            initTTS(contextText, sendContext);
        }
    }

    /**
     * When a layer is waiting to be shown, true-mirror and overlay are turned off first, EC is
     * switched to the front, and the work is deferred until the projection connects. Otherwise it
     * runs on the main thread. With no context, the work is dropped.
     */
    private void runWhenEcConnecting(Runnable runnable) {
        if (context != null) {
            PXCForCar pxcCar = PXCService.getInstance(context).getPXCForCar();
            boolean mTrueMirror = MediaProjectService.getInstance().isTrueMirror();
            if (VoiceStateProxy.get().isWaitToLayer()) {
                if (mTrueMirror) {
                    MediaProjectService.getInstance().setTrueMirror(false);
                }
                if (MediaProjectService.getInstance().getControlType() > 0) {
                    FennoRaRVHelper.getInstance().stopOverLay(Integer.MAX_VALUE);
                }
                MirrorBasePresentation.resetLaunchLayerPage();
                pxcCar.switchEc2Front(" runWhenEcConnecting: isSwitchMulSelect ");
                CBThreadPoolExecutor.runOnMainThread(() -> runAfterSwitchFront(pxcCar, runnable));
            } else {
                CBThreadPoolExecutor.runOnMainThread(runnable);
            }
        } else {
            L.e(TAG, "runWhenEcConnecting context exception for null");
        }
    }

    /**
     * If the car is connected but projection is not, the work waits for the connection event.
     * Otherwise it runs now.
     */
    private void runAfterSwitchFront(PXCForCar pxcForCar, Runnable runnable) {
        if (pxcForCar.isConnecting() && !MediaProjectService.getInstance().isProjectionConnected()) {
            L.e(TAG, "runWhenEcConnecting need to switch front");
            EasyConnectListenerForVoice.getInstance().addOnEasyConnectedDelay(runnable);
        } else {
            CBThreadPoolExecutor.runOnMainThread(runnable);
        }
    }

    // result codes are matched by their ordinal in VoiceSlaver.ProcessResultCode
    private void dispatchResult(@NonNull SRData srData, VoiceSlaver.ProcessResult result) {
        // Dispatch uses the ordinal of VoiceSlaver.ProcessResultCode, not the constant. Reordering
        // or inserting enum constants silently changes which handler runs. Ordinal 3, and any
        // ordinal not listed, only logs.
        switch (result.getResult().ordinal()) {
            case 1:
            case 13:
                handleText(result);
                break;
            case 2:
            case 11:
                handleAction(result);
                break;
            // For ordinal 4, a real result goes through handleExit, but a fake result injected by
            // fakeAsrSuccess closes the UI without speaking. The break inside the if keeps a real
            // exit from also running handleFakeExit.
            case 4:
                if (!srData.isFakeResult) {
                    handleExit(result, false);
                    break;
                }
                handleFakeExit();
                break;
            case 5:
                handleExit(result, true);
                break;
            case 6:
                handleFragment(result);
                break;
            case 7:
                handleLayer(result);
                break;
            case 8:
                handleDialog(result);
                break;
            case 9:
                handleMultiSelect(result, srData);
                break;
            case 10:
                handleMultiRefresh(result);
                break;
            case 12:
                handleActionWithFinish(result);
                break;
            default:
                L.e(TAG, "unsupport :" + result.getResult());
                break;
        }

        // The scene session is cleared after the handler has run, even when the handler only
        // queued TTS.
        if (result.clearXFSession) {
            clearSceneSession();
        }
    }

    private void handleToolsResult(VoiceSlaver.ProcessResult result, SRData srData) {
        L.d(TAG, "asrTools() result: " + result.getResult());
        // This uses the same ordinal scheme as dispatchResult, so it depends on the enum's
        // declaration order in the same way. Ordinals that are not listed are dropped without any
        // TTS or UI change.
        int ordinal = result.getResult().ordinal();
        if (ordinal == 1) {
            String tts = result.getTTS();
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status != TTSPresenter.TTSPlayStatus.Start) {
                        startASR();
                    }
                    return 0;
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return TTS_SPEAK_LEVEL.SELF;
                }

                @Override
                public String ttsContentHead() {
                    return tts;
                }
            });
        } else if (ordinal == 2) {
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status != TTSPresenter.TTSPlayStatus.Start) {
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            result.doAction();
                            if (voiceView != null) {
                                voiceView.actionComplete(true);
                            } else {
                                destroy(false);
                            }
                        });
                    }
                    return 0;
                }

                @Override
                public Object getCustomObject() {
                    return result.getCustomObject();
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return result.getTTSLevel();
                }

                @Override
                public @Nullable String ttsContentHead() {
                    return result.getTTS();
                }
            });
        } else if (ordinal == 4) {
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status != TTSPresenter.TTSPlayStatus.Start) {
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            if (voiceView != null) {
                                voiceView.actionComplete(true);
                            } else {
                                destroy(false);
                            }
                        });
                    }
                    return 0;
                }

                @Override
                public Object getCustomObject() {
                    return result.getCustomObject();
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return result.getTTSLevel();
                }

                @Override
                public @Nullable String ttsContentHead() {
                    return result.getTTS();
                }
            });
        } else if (ordinal == 9) {
            multiSelect = true;
            if (voiceView != null) {
                List list = (List) result.getObject();
                voiceView.supportAction(srData.getRawText(), result.getTTS(), result.getCustomItem(), list,
                        result.getRefreshPage(), result.getSelectedIndexFromDialog());
            }
        } else if (ordinal == 12) {
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status != TTSPresenter.TTSPlayStatus.Start) {
                        CBThreadPoolExecutor.runOnMainThread(result::doAction);
                    }
                    return 0;
                }

                @Override
                public Object getCustomObject() {
                    return result.getCustomObject();
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return result.getTTSLevel();
                }

                @Override
                public @Nullable String ttsContentHead() {
                    return result.getTTS();
                }
            });
        }
    }

    /**
     * The application context is stored instead of the caller's context. A live session is
     * destroyed before the new one's state is set. A ROUTE source starts straight in multi-select.
     */
    @Override
    public void init(@NonNull Context context, IVoiceView iVoiceView, @NonNull SpeechSource speechSource, int speechFrom) {
        context = context.getApplicationContext();
        L.d(TAG, "initVoice is Txz = " + EngineManager.isTxz());
        ECP_P2C_VR_TTS_TEXT.clearCacheText();

        if (null != voiceView && !(voiceView instanceof VoiceStateProxy)) {
            voiceView.actionComplete(true);
        }

        this.speechFrom = speechFrom;
        if (asrStatue != ASRStatue.Destroy) {
            destroy(true);
        }

        this.context = context;
        this.voiceView = iVoiceView;

        resetInit();
        this.speechSource = speechSource;
        if(speechSource == SpeechSource.ROUTE) {
            multiSelect = true;
        }

        // TXZ engine: the session is prepared and listening starts immediately without a welcome.
        // Other engines: the welcome plays first and listening starts when it ends.
        if (EngineManager.isTxz()) {
            boolean result = initASR(INIT_TYPE_TXZ);
            L.d(TAG, "initASR result = " + result);
            interruptCarAudio();

            ECP_P2C_VR_STATUS cmd = new ECP_P2C_VR_STATUS(context);
            cmd.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.VR);
            cmd.setStatus(true);
            pxcForCar.addSendCmdIfConnected(cmd);
            MusicPlayerStatusManager.getInstance(context).pausePlayByASR();
            prepareSession(speechSource);
            ttsPresenter.pauseSpeak();
            startASR();
        } else {
            boolean result = initASR(INIT_TYPE_XF);
            L.d(TAG, "initASR result = " + result);
            prepareSession(speechSource);
            interruptCarAudio();

            ECP_P2C_VR_STATUS cmd = new ECP_P2C_VR_STATUS(context);
            cmd.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.VR);
            cmd.setStatus(true);
            pxcForCar.addSendCmdIfConnected(cmd);
            applySpeechSourceTo(context, speechSource);
            MusicPlayerStatusManager.getInstance(context).pausePlayByASR();
        }
        // Virtual-machine audio is muted for the session. destroy() unmutes it.
        VMBridge.getImpl().setVmMute(true, "initVoice");

        MobclickAgent.onAction(NewMotion.GLOBAL_CONNECTED_USE_FUNCTION, NewMotion.GLOBAL_SPEECH + (MediaProjectService.isDataReceiving() ? "-Connected" : "-NotConnected"));
        L.d(TAG, "init with:" + this.speechSource + ",Cnt:" + (voiceSession == null ? 0 : voiceSession.getAllProcessorSize()));
    }

    /**
     * Audio focus is requested unless a Bluetooth client is connected to a car on the TXZ engine.
     * The flag makes releaseReference give up only focus that was taken here. This always returns
     * true. An init failure is only logged.
     */
    private boolean initASR(int initType) {
        boolean isBlueTooth = BlueToothPhoneTools.isClientConnected() && pxcForCar.isConnecting() && (initType == INIT_TYPE_TXZ);
        audioFocusRequested = false;
        L.d(TAG, "isHeadSet Connected = " + BlueToothPhoneTools.isClientConnected() + ",isConnecting = " + pxcForCar.isConnecting() + ", isProject = " + pxcForCar.isDAProduct());
        if (!isBlueTooth) {
            MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(3, 2, "ASR");
            audioFocusRequested = true;
        }

        EngineManager.getASR().initASR(context, new ASRInitListener() {
            //语音初始化失败
            @Override
            public void asrInitFail(int errorid) {
                L.e(TAG, "asrInitFail " + errorid);
            }

            @Override
            public void asrInitSuccess() {
                updateStatue(ASRStatue.Inited);
                L.d(TAG, "mASRStatue:" + asrStatue);
                if (enableAsrAllTime()) {
                    startASR();
                }
            }
        });

        // The car mic is started only when no session already holds a reference. TXZ never starts
        // it here.
        if (pxcForCar.isSupportMic()) {
            if (referenceCount.get() == 0) {
                if (initType == INIT_TYPE_TXZ) {
                    L.d(TAG, "skip startCarMICRecord for txz");
                } else {
                    pxcForCar.startCarMICRecord(true);
                }
            }
        }
        return true;
    }

    private void prepareSession(@NonNull SpeechSource speechSource) {
        if (voiceSession == null) {
            voiceSession = new VoiceSession(context);
        }
        for (IOnInitCompleteEvent event : onInitCompleteListeners) {
            event.onInitComplete(VoicePresenter.this, speechSource);
        }
        voiceSession.startNewSession();
    }

    /**
     * State machine for asrStatue. Destroy is always accepted, and any move into ContinuousMode is
     * accepted. Inited is accepted from any other state, but coming from anything other than
     * Destroy logs an error. The other moves are accepted only from these states: SpeakingTTS from
     * Inited or Processing, Listening from Inited or SpeakingTTS, Processing from Listening. A
     * refused move leaves the state unchanged and returns false. Asking for the state that is
     * already current also returns true, without re-arming the watchdog.
     */
    private boolean updateStatue(ASRStatue statue) {
        L.d(TAG, this.asrStatue + " changing to mASRStatue:" + statue);
        // Every call clears the pending watchdog, including refused moves. Each accepted
        // non-Destroy move then re-arms it for 2 * 60 * 1000 = 120000 ms, so the watchdog fires
        // only after two minutes with no accepted state change.
        mainHandler.removeCallbacks(monitorCheckRunnable);

        // Destroy skips the watchdog re-post, so nothing is left scheduled after a teardown.
        if (statue == ASRStatue.Destroy) {
            this.asrStatue = statue;
            return true;
        } else if (statue == ASRStatue.Inited && this.asrStatue != statue) {
            if (this.asrStatue != ASRStatue.Destroy) {
                L.e(TAG, "init from not Destroy!");
            }
            this.asrStatue = statue;
            mainHandler.postDelayed(monitorCheckRunnable, 2 * 60 * 1000);
            return true;
        } else if (statue == ASRStatue.SpeakingTTS && this.asrStatue != statue &&
                (this.asrStatue == ASRStatue.Inited || this.asrStatue == ASRStatue.Processing)) {
            this.asrStatue = statue;
            mainHandler.postDelayed(monitorCheckRunnable, 2 * 60 * 1000);
            return true;
        } else if (statue == ASRStatue.Listening && this.asrStatue != statue &&
                (this.asrStatue == ASRStatue.Inited || this.asrStatue == ASRStatue.SpeakingTTS)) {
            this.asrStatue = statue;
            mainHandler.postDelayed(monitorCheckRunnable, 2 * 60 * 1000);
            return true;
        } else if (statue == ASRStatue.Processing && this.asrStatue != statue &&
                (this.asrStatue == ASRStatue.Listening)) {
            this.asrStatue = statue;
            mainHandler.postDelayed(monitorCheckRunnable, 2 * 60 * 1000);
            return true;
        } else if (statue == ASRStatue.ContinuousMode && this.asrStatue != statue) {
            this.asrStatue = statue;
            mainHandler.postDelayed(monitorCheckRunnable, 2 * 60 * 1000);
            return true;
        }

        if (this.asrStatue != statue) {
            L.e(TAG, statue + " init Illegal statue from :" + this.asrStatue);
        }
        return this.asrStatue == statue;
    }

    private void handleResult(VoiceSlaver.ProcessResult result) {
        if (context != null && result != null) {
            L.d(TAG, "handleResult() -->>>> rst.isExit: " + result.isExit());
            PXCForCar pxcCar = PXCService.getInstance(context).getPXCForCar();
            boolean trueMirror = MediaProjectService.getInstance().isTrueMirror();
            L.d(TAG, "switchECFront = " + result.switchECFront() + ",isConnecting = " + pxcCar.isConnecting()
                    + ",isECConnected = " + MediaProjectService.getInstance().isProjectionConnected() + ",trueMirror = "
                    + trueMirror);
            // Results that bring EC to the front first close the WeChat send layer and all
            // dialogs. The layer flag is set only for non-Ni products.
            if (result.switchECFront() && pxcCar.isConnecting()) {
                EventBus.getDefault().post("CLOSE_WECHAT_SEND_LAYER");
                DialogFactory.dismissAll();
            }
            if (result.switchECFront() && pxcCar.isConnecting() && !pxcCar.isNiProduct()) {
                L.e(TAG, "handleResult need to switch front");
                VoiceStateProxy.get().setWaitToAddLayer(true);
            } else {
                L.d(TAG, "isConnecting = " + pxcCar.isConnecting());
                VoiceStateProxy.get().setWaitToAddLayer(false);
            }
        } else {
            L.e(TAG, "handleResult context == null " + (context == null));
        }
    }

    private void handleDialog(@NonNull VoiceSlaver.ProcessResult result) {
        String text = result.getTTS();
        if (text == null || text.length() == 0) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.actionComplete(true);
                } else {
                    L.e(TAG, "handleDialog:iVoiceView is null!");

                    destroy(false);
                }
                Dialog dialog = (Dialog) result.getObject();
                if (dialog != null) {
                    dialog.show();
                }

            });
        } else {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.onlyReadAction(text);
                }
            });
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                @NonNull
                public String ttsContentHead() {
                    return text;
                }

                @Override
                public Object getCustomObject() {
                    return result.getCustomObject();
                }

                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {

                    if (status == TTSPresenter.TTSPlayStatus.End) {
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            if (voiceView != null) {
                                voiceView.actionComplete(true);
                            } else {
                                L.e(TAG, "handleDialog2:iVoiceView is null!");

                                destroy(false);
                            }
                            Dialog dialog = (Dialog) result.getObject();
                            if (dialog != null) {
                                dialog.show();
                            } else {
                                result.doAction();
                            }
                        });
                    }
                    return 0;
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return result.getTTSLevel();
                }
            });
        }
    }

    private void handleLayer(@NotNull VoiceSlaver.ProcessResult rst) {
        Layer layer = (Layer) rst.getObject();
        if (layer == null || context == null) {
            return;
        }
        String text = rst.getTTS();
        if (text == null || text.length() == 0) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.actionComplete(true);
                } else {
                    L.e(TAG, "handleLayer:iVoiceView is null!");

                    destroy(false);
                }
                if (rst.isReplaceLayer()) {
                    LayerManager.get().replace(layer, rst.getBundle());
                } else {
                    LayerManager.get().add(layer, rst.getBundle());
                }
            });
        } else {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.onlyReadAction(text);
                }
            });
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                @NonNull
                public String ttsContentHead() {
                   return text;
                }

                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status == TTSPresenter.TTSPlayStatus.End) {
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            if (voiceView != null) {
                                voiceView.actionComplete(true);
                            } else {
                                L.e(TAG, "handleLayer2:iVoiceView is null!");
                                destroy(false);
                            }

                            if (rst.isReplaceLayer()) {
                                LayerManager.get().replace(layer, rst.getBundle());
                            } else {
                                LayerManager.get().add(layer, rst.getBundle());
                            }
                        });
                    }
                    return 0;
                }

                @Override
                public Object getCustomObject() {
                    return rst.getCustomObject();
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return rst.getTTSLevel();
                }
            });
        }
    }

    private void handleMultiRefresh(@NonNull VoiceSlaver.ProcessResult result) {
        if (context != null) {
            PXCBasePair pxcForCar = PXCService.getInstance(context).getPXCForCar();
            L.d(TAG, "isSwitchMulSelect = " + VoiceStateProxy.get().isWaitToLayer() + ",isConnecting = " + pxcForCar.isConnecting() +
                    ",isECConnected = " + MediaProjectService.getInstance().isProjectionConnected() + ",isDAProduct = " + MediaProjectService.getInstance().isDAProduct());
            runWhenEcConnecting(() -> postRefreshMultiDialog(result));
        } else {
            L.e(TAG, "multiRefresh exception for null");
        }
    }

    private void handleActionWithFinish(@NonNull VoiceSlaver.ProcessResult result) {
        // exiting is set before TTS, so always-on listening ignores further results. The finish
        // listener decides whether to speak a closing text or just complete the view.
        exiting = true;
        TTSPlayEntry entry = new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                if (status != TTSPresenter.TTSPlayStatus.Start) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        boolean mIsSwitchMulSelect = VoiceStateProxy.get().isWaitToLayer();
                        result.setFinishListener( (finish) -> {
                                    if (!TextUtils.isEmpty(finish.getTTS())) {
                                        handleExit(finish, true);
                                    } else {
                                        if (voiceView != null) {
                                            voiceView.actionComplete(true);
                                        }
                                    }
                                });
                        L.d(TAG, "isWaitToLayer = " + mIsSwitchMulSelect + ",isConnecting = " + pxcForCar.isConnecting());
                        if (pxcForCar.isConnecting() && mIsSwitchMulSelect) {
                            runWhenEcConnecting(result::doAction);
                        } else {
                            result.doAction();
                        }
                    });
                }
                return 0;
            }

            @Override
            public Object getCustomObject() {
                return result.getCustomObject();
            }

            @Override
            public boolean replaceTTSNumber() {
                return true;
            }

            @Override
            public boolean replaceTTSPinyinMistake() {
                return true;
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return result.getTTSLevel();
            }

            @Override
            public @Nullable String ttsContentHead() {
                return result.getTTS();
            }


        };

        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.onlyReadAction(entry.ttsContentHead());
            }
        });
        ttsPresenter.addEntry(entry);
    }

    private void handleAction(@NonNull VoiceSlaver.ProcessResult result) {
        TTSPlayEntry entry = new TTSPlayEntry() {
            private boolean done = false;

            // done makes the action run only once, even if TTS reports several end-type states.
            // The exit decision is made when playback starts, and is then used when it ends.
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                boolean finish = result.isExit() || finished;
                boolean dismiss;
                if (status == TTSPresenter.TTSPlayStatus.Start) {
                    exiting = finish;
                } else {
                    if (done) {
                        L.d(TAG, "skip call back status = " + status);
                    } else {
                        L.d(TAG, "callback state = " + status);
                        done = true;
                        dismiss = finish;
                        CBThreadPoolExecutor.runOnMainThread(()-> {
                            boolean mIsSwitchMulSelect = VoiceStateProxy.get().isWaitToLayer();
                            L.d(TAG, "isWaitToLayer = " + mIsSwitchMulSelect + ",isConnecting = " + pxcForCar.isConnecting());
                            if (pxcForCar.isConnecting() && mIsSwitchMulSelect) {
                                runWhenEcConnecting(result::doAction);
                            } else {
                                result.doAction();
                            }

                            if (voiceView != null) {
                                voiceView.actionComplete(dismiss);
                            } else if (dismiss) {
                                L.e(TAG, "iVoiceView is null!");

                                destroy(false);
                            }
                            // Without an exit, multi-select is reset, a new session starts, and
                            // the continue prompt re-opens listening.
                            if (!dismiss) {
                                multiSelect = false;
                                voiceSession.startNewSession();

                                speakTips(context.getString(R.string.speech_continue));
                            }
                        });
                    }
                }

                return 0;
            }

            @Override
            @Nullable
            public String ttsContentHead() {
                return result.getTTS();
            }

            @Override
            public Object getCustomObject() {
                return result.getCustomObject();
            }

            @Override
            public boolean replaceTTSNumber() {
                return true;
            }

            @Override
            public boolean replaceTTSPinyinMistake() {
                return true;
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return result.getTTSLevel();
            }


        };
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.onlyReadAction(entry.ttsContentHead());
            }
        });
        ttsPresenter.addEntry(entry);
    }

    /**
     * View return codes: -1 first page, 1 last page, 3 only one page, 0 normal. Any other value
     * neither speaks nor re-arms listening.
     */
    private void refreshMultiDialog(VoiceSlaver.ProcessResult result) {
        int ret = 0;
        if (multiPaging) {
            if (voiceView != null) {
                ret = voiceView.refreshMultiDialog(result.getRefreshPage(), 0);
            }
            if (ret == -1) {
                handleMultiTTS(context.getString(R.string.speech_multi_page_first));
            } else if (ret == 1) {
                handleMultiTTS(context.getString(R.string.speech_multi_page_last));
            } else if (ret == 3) {
                handleMultiTTS(context.getString(R.string.speech_multi_page_only_one));
            } else if (ret == 0) {
                continueMonitorSelect("", true);
            }
        } else {
            if (voiceView != null) {
                voiceView.refreshMultiDialog(result.getRefreshPage(), 0);
            }

            continueMonitorSelect("", false);
        }
    }

    private void postRefreshMultiDialog(@NonNull VoiceSlaver.ProcessResult result) {
        CBThreadPoolExecutor.runOnMainThread(() -> refreshMultiDialog(result));
    }

    private void handleFragment(@NonNull VoiceSlaver.ProcessResult getResult) {
        BaseFragment getFragment = (BaseFragment) getResult.getObject();
        if (getFragment == null || context == null) return;
        String text = getResult.getTTS();
        if (text == null || text.length() == 0) {
            CBThreadPoolExecutor.runOnMainThread(()-> showFragment(getResult, getFragment));
        } else {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.onlyReadAction(text);
                }
            });
            ttsPresenter.addEntry(new TTSPlayEntry() {
                private void showFragmentAfterTTS(VoiceSlaver.ProcessResult result, BaseFragment fragment) {
                    if (voiceView != null) {
                        voiceView.actionComplete(true);
                    } else {
                        L.e(TAG, "handleFragment2:iVoiceView is null!");
                        destroy(false);
                    }

                    if (result.getBundle() != null) {
                        if (result.isReplaceFragment()) {
                            ActivityBridge.getImpl().replaceFragment(fragment, result.getBundle());
                        } else {
                            ActivityBridge.getImpl().addFragment(fragment, result.getBundle());
                        }
                    } else {
                        if (result.isReplaceFragment()) {
                            ActivityBridge.getImpl().replaceFragment(fragment);
                        } else {
                            ActivityBridge.getImpl().addFragment(fragment);
                        }
                    }
                }

                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status == TTSPresenter.TTSPlayStatus.End) {
                        CBThreadPoolExecutor.runOnMainThread(() -> showFragmentAfterTTS(getResult, getFragment));
                    }
                    return 0;
                }

                @Override
                @NonNull
                public String ttsContentHead() {
                    return text;
                }

                @Override
                public Object getCustomObject() {
                    return getResult.getCustomObject();
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return getResult.getTTSLevel();
                }
            });
        }
    }

    private void handleText(@NonNull VoiceSlaver.ProcessResult result) {
        String ttsText = result.getTTS();
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.onlyReadAction(ttsText);
            }
            if (result.isCloseSpeechMulti() && multiSelect) {
                multiSelect = false;
                if (voiceView != null) {
                    voiceView.actionComplete(false);
                }
            }
        });
        ttsPresenter.addEntry(new TTSPlayEntry() {
            @Override
            public boolean playEndWav() {
                return !TextUtils.isEmpty(ttsText);
            }

            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                // Removed is handled like End, so the action still runs if the entry is dropped
                // from the queue. Interrupted only resumes listening, and only while the presenter
                // is alive and not finished.
                if (status == TTSPresenter.TTSPlayStatus.End || status == TTSPresenter.TTSPlayStatus.Removed) {
                    boolean mIsSwitchMulSelect = VoiceStateProxy.get().isWaitToLayer();
                    if (pxcForCar.isConnecting() && !isProjectionConnected() && mIsSwitchMulSelect) {
                        runWhenEcConnecting(result::doAction);
                    } else {
                        result.doAction();
                    }
                    startASR();
                } else if (status == TTSPresenter.TTSPlayStatus.Interrupted) {
                    if (asrStatue == ASRStatue.Destroy) {
                        return 0;
                    }
                    if (!finished) {
                        startASR();
                    }
                }
                return 0;
            }

            @Override
            public Object getCustomObject() {
                return result.getCustomObject();
            }

            @Override
            public boolean replaceTTSNumber() {
                return true;
            }

            @Override
            public boolean replaceTTSPinyinMistake() {
                return true;
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return result.getTTSLevel();
            }

            @Override
            public @Nullable String ttsContentHead() {
                return ttsText;
            }
        });
    }

    private void handleMultiSelect(@NonNull VoiceSlaver.ProcessResult result, @NonNull SRData srData) {
        if (context != null) {
            PXCForCar pxcCar = PXCService.getInstance(context).getPXCForCar();
            L.d(TAG, "isSwitchMulSelect = " + VoiceStateProxy.get().isWaitToLayer() + ",isConnecting = " + pxcCar.isConnecting() +
                    ",isECConnected = " + MediaProjectService.getInstance().isProjectionConnected() + ",isDAProduct = " + pxcCar.isDAProduct());
            if (pxcCar.isConnecting() && !MediaProjectService.getInstance().isProjectionConnected() && pxcCar.isDAProduct()) {
                MirrorBasePresentation.resetLaunchLayerPage();
            }
            runWhenEcConnecting(() -> showMultiSelect(result, srData));
        } else {
            L.e(TAG, "multiSelect exception for null");
        }
    }

    private void showMultiSelect(@NonNull VoiceSlaver.ProcessResult result, @NonNull SRData srData) {
        List list = (List) result.getObject();
        int count = list != null ? list.size() : 0;
        // ### in the help tips is replaced by the item count. An empty or null list gives 0.
        String tips = voiceSession != null
                ? voiceSession.getMulSelectHelpTips().replace("###", count + "")
                : context.getResources().getString(R.string.speech_multi_result_for_voice).replace("###", count + "");
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.supportAction(srData.getRawText(), TextUtils.isEmpty(result.getTTS()) ? tips : result.getTTS(),
                        result.getCustomItem(), list, result.getRefreshPage(), result.getSelectedIndexFromDialog());
                voiceView.onlyReadAction(!TextUtils.isEmpty(result.getTTS()) ? result.getTTS() : tips);
            }
        });
        multiSelect = true;
        ttsPresenter.addEntry(new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                L.i(TAG, "--------" + status + "---" + toString());
                if (status == TTSPresenter.TTSPlayStatus.End) {
                    ttsListener.onTTSPlayCompleted();
                } else if (status == TTSPresenter.TTSPlayStatus.Interrupted) {
                    ttsListener.onTTSPlayInterrupted();
                }
                return 0;
            }

            @Override
            public Object getCustomObject() {
                return result.getCustomObject();
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return result.getTTSLevel();
            }

            @Override
            public @Nullable String ttsContentHead() {
                if (!TextUtils.isEmpty(result.getTTS())) {
                    return result.getTTS();
                }
                return tips;
            }

            @Override
            public boolean playEndWav() {
                return true;
            }
        });
    }

    private void handleExit(@NonNull VoiceSlaver.ProcessResult result, boolean multi) {
        String ttsText = result.getTTS();
        // Counts as a multi-select exit (close the list and keep listening) only during
        // multi-select, when not called for ordinal 5, and when speechFrom is 1 or the result is
        // not a full exit. Anything else ends the whole session.
        boolean multiExit = multiSelect && !multi && (speechFrom == 1 || !result.isExit());
        exiting = !multiExit;
        TTSPlayEntry entry = new TTSPlayEntry() {
            @Override
            @Nullable
            public String ttsContentHead() {
                // When a multi-select exit comes from the page with voice type 2, nothing is
                // spoken.
                return multi?
                        ttsText:
                        multiExit && isVoiceFromPhoneRoute() ? "" : ttsText;
            }

            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                if (asrStatue == ASRStatue.Destroy || context == null) {
                    return 0;
                }
                if (status != TTSPresenter.TTSPlayStatus.Start) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        L.d(TAG, "isMultiSelect = " + multiSelect);
                        if (multiSelect && voiceView != null) {
                            voiceView.hiddenSpeechImage();
                            voiceView.dismissMyDialog();
                        }
                    });
                    CBThreadPoolExecutor.runOnMainThread(()-> onExitFinished(multiExit, result));
                }
                return 0;
            }

            @Override
            public Object getCustomObject() {
                return result.getCustomObject();
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return result.getTTSLevel();
            }

            @Override
            public boolean playEndWav() {
                return multiExit;
            }

            private void onExitFinished(boolean multiExit, VoiceSlaver.ProcessResult result) {
                if (multiExit) {
                    multiSelect = false;
                    // 当结束多选的时候进行持续监听
                    startASR();
                } else {
                    if (voiceView != null) {
                        // If continuous mode can start, the view stays open. Otherwise it is
                        // dismissed. Only in the dismissed case is the bundle's text sent to the
                        // system display.
                        boolean actionResult = !startContinuousMode();
                        voiceView.actionComplete(actionResult);
                        if (actionResult && result.getBundle() != null) {
                            if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
                                try {
                                    MediaProjectService.getInstance().sendAsrTextToSystem(result.getBundle().getString("text"));
                                    ActivityBridge.getImpl().moveTaskToBack("jovi text", true);
                                    MediaProjectService.getInstance().setTrueMirror(true);
                                    ProjectionType confirmSwitch = ProjectionType.TRUE_MIRROR;
                                    if (!ActivityStackManager.getInstance().getTopActivity().isDestroyed()) {
                                        ActivityBridge.getImpl().onProjectionTypeChanged(confirmSwitch);
                                    }
                                    pxcForCar.switchEc2Front("jovi");
                                } catch (Throwable e) {
                                    L.e(TAG, e);
                                }
                            }
                        }
                    } else {
                        L.e(TAG, "handleExit:iVoiceView is null!");

                        if (!startContinuousMode()) {
                            destroy(false);
                        }
                    }
                }
            }
        };
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.onlyReadAction(entry.ttsContentHead());
            }
        });
        ttsPresenter.addEntry(entry);
    }

    private void showFragment(@NonNull VoiceSlaver.ProcessResult result, BaseFragment getFragment) {
        if (voiceView != null) {
            voiceView.actionComplete(true);
        } else {
            L.e(TAG, "handleFragment:iVoiceView is null!");

            destroy(false);
        }
        if (result.isReplaceFragment()) {
            ActivityBridge.getImpl().replaceFragment(getFragment);
        } else {
            ActivityBridge.getImpl().addFragment(getFragment);
        }
    }

    /**
     * Re-arms selection listening through an entry whose callbacks call ttsListener. After
     * finished it does nothing. The text is spoken only when page is true.
     */
    private void continueMonitorSelect(String text, boolean page) {
        L.d(TAG, "continueMonitorSelect mIsFinished " + finished + ", text = " + text + ", showMulSelectText = " + page);
        if (finished) return;
        multiSelect = true;

        if (page && voiceView != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> voiceView.onlyReadAction(text));
        }
        ttsPresenter.addEntry(new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                if (null != ttsListener) {
                    if (status == TTSPresenter.TTSPlayStatus.Start) {
                        VoicePresenter.this.ttsListener.onTTSPlayBegin();
                    } else if (status == TTSPresenter.TTSPlayStatus.Interrupted) {
                        VoicePresenter.this.ttsListener.onTTSPlayInterrupted();
                    } else {
                        VoicePresenter.this.ttsListener.onTTSPlayCompleted();
                    }
                }
                return 0;
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }

            @Override
            public @NotNull String ttsContentHead() {
                return page ? text : "";
            }

            @Override
            public Object getCustomObject() {
                return null;
            }

            @Override
            public boolean playEndWav() {
                return true;
            }

            @Override
            public boolean replaceTTSNumber() {
                return true;
            }

            @Override
            public boolean replaceTTSPinyinMistake() {
                return true;
            }
        });
        if (null != voiceView) {
            voiceView.resetMultiDialog();
        }
    }

    private void handleMultiTTS(String text) {
        ttsPresenter.addEntry(new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                L.d(TAG, "handleMultiTTS OnPlayStatusChange" + status);
                if (status == TTSPresenter.TTSPlayStatus.End) {
                    continueMonitorSelect("", false);
                }
                return 0;
            }

            @Override
            public Object getCustomObject() {
                return null;
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }

            @Override
            public String ttsContentHead() {
                return text;
            }
        });

        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.onlyReadAction(text);
            }
        });
    }

    /**
     * Ends the UI for a fake exit without speaking. exiting blocks further always-on results.
     */
    private void handleFakeExit() {
        exiting = true;
        L.d(TAG, "handleFakeExit");
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.dismissMyDialog();
            }
            if (voiceView != null) {
                voiceView.actionComplete(true);
            }
        });
    }

    private void speakTips(String welcome) {
        TTSPlayEntry entry = new TTSPlayEntry() {
            @Override
            public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                if (status != TTSPresenter.TTSPlayStatus.Start) {

                    CBThreadPoolExecutor.runOnMainThread(()-> {
                        startASR();
                    });
                }
                return 0;
            }

            @Override
            public @NonNull TTS_SPEAK_LEVEL playLevel() {
                return TTS_SPEAK_LEVEL.SELF;
            }

            @Override
            public String ttsContentHead() {
                return welcome;
            }

            @Override
            public Object getCustomObject() {
                return null;
            }
        };
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (voiceView != null) {
                voiceView.onlyReadAction(entry.ttsContentHead());
            }
        });
        ttsPresenter.addEntry(entry);
    }

    /**
     * Only while TTS is speaking and the presenter is alive. Pending SELF entries are removed
     * without their callbacks, so older handlers do not run after the interruption.
     */
    public void breakAndContinueListening(String welcome) {
        if (isSpeaking() && isAlive()) {
            L.d(TAG, "breakAndContinueListening");
            exiting = false;
            stopSpeakAndCancelEntryCallback();
            ttsPresenter.removeAllEntry(TTS_SPEAK_LEVEL.SELF);

            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (voiceView != null) {
                    voiceView.onlyReadAction(welcome);
                }
            });
            ttsPresenter.addEntry(new TTSPlayEntry() {
                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus status) {
                    if (status != TTSPresenter.TTSPlayStatus.Start) {
                        startASR();
                    }
                    return 0;
                }

                @Override
                public @NonNull TTS_SPEAK_LEVEL playLevel() {
                    return TTS_SPEAK_LEVEL.SELF;
                }

                @Override
                public @Nullable
                String ttsContentHead() {
                    return welcome;
                }

                @Override
                public boolean playEndWav() {
                    return true;
                }
            });
        }
    }

    /**
     * Teardown happens only when the count drops to 0 or below. Nothing happens if context was
     * never set. Order matters: stop the car mic, tell the car VR is off, then resume music and
     * TTS and give up audio focus, and finally decide whether the wake-word recorder keeps
     * running.
     */
    private void releaseReference() {
        if (context == null) {
            return;
        }

        if (referenceCount.decrementAndGet() > 0) {
            return;
        }
        if (pxcForCar.isSupportMic()) {
            boolean isAsrSupport = EngineManager.getSettings().isSpeechWakeup();
            pxcForCar.stopCarMICRecord(isAsrSupport);
        }
        VoiceStateProxy.get().setWaitToAddLayer(false);
        CountDownLatch count = new CountDownLatch(1);
        ECP_P2C_VR_STATUS cmd = new ECP_P2C_VR_STATUS(context) {
            @Override
            public void onResult(EasyError error) {
                synchronized (count) {
                    count.countDown();
                }
            }
        };
        cmd.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.VR);
        cmd.setStatus(false);
        boolean isSend = pxcForCar.addSendCmdIfConnected(cmd);
        // On this project type, with the original player active, the thread blocks until the car
        // acknowledges VR-off, for up to 1800 ms, then waits another 200 ms, so at most about 2000
        // ms. After that music resumes. This runs on the caller's thread inside destroy()'s lock.
        if (isSend && pxcForCar.isConnecting()) {
            boolean isNeedWait = pxcForCar.isYKT_XX_Project()
                    && MusicPlayerStatusManager.isOriginalPlaying();
            if (isNeedWait) {
                try {
                    synchronized (count) {
                        count.await(1800, TimeUnit.MILLISECONDS);
                    }
                    synchronized (count) {
                        count.wait(200);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        MusicPlayerStatusManager.getInstance(context).resumePlayByASR();
        MusicPlayerStatusManager.getInstance(context).resumePlayByTTS();
        TTSPresenter.getPresenter(context).resumeSpeak();

        if (audioFocusRequested) {
            MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(2, "ASR");
        }

        boolean isAsrSupport = EngineManager.getSettings().isSpeechWakeup();
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        boolean isTopActivityShowing = false;
        if (top instanceof BaseActivity && !top.isDestroyed()) {
            isTopActivityShowing = ((BaseActivity) top).isShowing();
        }
        boolean phoneWake = EngineManager.getSettings().supportWakeUpByPhone();

        // The count is forced back to 0, so later releases start from a known value.
        referenceCount.set(0);

        // The recorder keeps running for wake-up only when wake-up is enabled and either the top
        // BaseActivity is showing or phone wake-up is supported.
        if (isAsrSupport && (isTopActivityShowing || phoneWake)) {
            RecordManager.getManager().startRecorder(context);
        } else {
            RecordManager.getManager().stopRecorder(false, "destroy");
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InitType {

    }

    /**
     * Called once per init with the presenter and source, before the session starts.
     */
    public interface IOnInitCompleteEvent {
        void onInitComplete(VoicePresenter presenter, SpeechSource speechSource);
    }

    //语音识别状态
    public enum ASRStatue {
        Inited,
        SpeakingTTS,
        Listening,
        Processing,
        ContinuousMode,
        Destroy
    }
}
