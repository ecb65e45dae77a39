/*
 * Singleton IM callback that tracks push-to-talk state. When a speak request succeeds in userMode
 * 2, it pauses music, waits for the Bluetooth SCO state, and starts IM recording only if a talkie
 * popup is still showing. When speaking stops or is broken, it ends recording and, if Bluetooth
 * voice is supported, resets SCO and resumes music. The idle flag records whether a granted talk
 * is in progress. An RxJava interval kept in countdownDisposable is created on some paths and
 * released only by stopCountdown.
 */
package net.fennora.sytaren;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.voice.record.Recorder;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.view.HintSoundPlayer;
import net.fennora.sytaren.im.view.MirrorTalkieDialog;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.L;

public class TalkSdkBrige extends SafeImCallback {

    private static TalkSdkBrige instance;


    /**
     * Creates the single instance on the first call under a class lock; every later call returns
     * the stored object.
     */
    public static TalkSdkBrige get() {
        if (instance == null) {
            synchronized (TalkSdkBrige.class) {
                if (instance == null) {
                    instance = new TalkSdkBrige();
                }
            }
        }
        return instance;
    }


    @NonNull
    private static final MirrorTalkieDialog.OnActionListener actionListener = new MirrorTalkieDialog.OnActionListener() {
        @Override
        public void onTalkingDialogClick(int type) {
            Recorder.getRecorder().stopIMRecorder();
        }

        @Override
        public void onErrorViewTimerRemove() {
            Recorder.getRecorder().stopIMRecorder();
        }

        @Override
        public void onDialogStop(@NonNull Context context, boolean isTalking, boolean permission) {
            // 所有停止说话调用ImTalikngPopup.destory()方法 防止调用多次imAction.stopSpeak()
            L.d("TalkSdkBrige", "stopSpeak 所有停止说话调用ImTalikngPopup.destory()方法 防止调用多次imAction.stopSpeak()");
            // The first argument is 2 when the user was talking and 0 otherwise, and the second is
            // the inverse of permission; the stop hint sound and the stop message to the car then
            // follow in that order.
            ImDispatcher.get().stopSpeak(isTalking ? 2 : 0, !permission);
            HintSoundPlayer.playStop(context, permission);
            ImDispatcher.get().sendStopVoice2Car();
        }

        @Override
        public void onCountdownFinish() {
            Recorder.getRecorder().stopIMRecorder();
        }
    };


    @Nullable
    private Disposable countdownDisposable;
    /**
     * Starts true, becomes false when a speak request is granted in userMode 2, and is set back to
     * true by onPreStopSpeak.
     */
    private boolean idle = true;

    private TalkSdkBrige() {
    }

    public boolean isIdle() {
        return idle;
    }

    @Override
    public void onBreakSpeakingNtf(int reason, String speaker, String time) {
        // Every break notification first runs the normal stop path; only reason 2 also shows the
        // break toast.
        onPreStopSpeak();
        if (reason == 2) {
            MToast.show(R.string.on_break_speaking);
        }
    }

    @Override
    public void onPreReqSpeak(int speakType, int opt) {
        // 启动计时，由 stopCountdown() 释放
        if (speakType == 2) {
            if (countdownDisposable != null) {
                return;
            }
            countdownDisposable = Observable.interval(60, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Function<Throwable, Long>() {
                        @Override
                        public @NonNull Long apply(Throwable throwable) {
                            return 0L;
                        }
                    })
                    .subscribe(i -> {

                    });
        }
    }

    @Override
    public void onPreStopSpeak() {
        // Marks idle before ending the recorder, using the application instance as the context.
        idle = true;
        VoiceController.getController().endRecord(MainApplication.getInstance());

        // 结束对讲后，需要重置蓝牙通话相关状态
        if(EngineManager.getSettings().supportBluetoothVoice()) {
            ScoStateManager scoStateManager = ScoStateManager.getInstance();
            scoStateManager.resetBluetoothScoState(false);
            scoStateManager.resumeMusicByScoWhenStartIM(MainApplication.getInstance());
        }
    }

    @Override
    public void onReqSpeakResp(IResult result, int errCode, boolean hasSpeaker, String speaker, String speaker1, int speakType, int userMode, int duration) {
        // Only userMode 2 is handled; any other mode returns with no state change.
        if (userMode == 2) {
            if (result.isOk()) {
                idle = false;
                IStore store = ImDispatcher.get().getStore();
                // Without a store nothing is recorded, although idle has already been set to false
                // above.
                if (store == null) return;

                //蓝牙SCO连接
                Application application = MainApplication.getInstance();
                ScoStateManager scoStateManager = ScoStateManager.getInstance();
                // Music is paused before the SCO wait; onPreStopSpeak resumes it when Bluetooth
                // voice is supported.
                scoStateManager.pauseMusicByScoWhenStartIM(application);

                // If neither talkie popup is still showing when the SCO callback runs, the SCO
                // state is reset and recording is skipped.
                scoStateManager.runAfterScoState(() -> {
                    if (!MirrorTalkiePopup.isTalkingPopupShowing() && !MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
                        scoStateManager.resetBluetoothScoState(false);
                        return;
                    }

                    boolean isMvwNow = EngineManager.getSettings().isSpeechWakeup();
                    // Recording gets the current wake-word setting, the speaker flag, the error
                    // code and the store's high-frequency flag.
                    VoiceController.getController().startIMRecord(MainApplication.getInstance().getApplicationContext(),
                            hasSpeaker, store.isHighFrequencyRecord(), errCode,isMvwNow);
                    if (userMode != 2 && countdownDisposable == null) {
                        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturn(new Function<Throwable, Long>() {
                                    @Override
                                    public @NonNull Long apply(Throwable throwable) {
                                        return 0L;
                                    }
                                })
                                .subscribe(i -> {

                                });
                    }

                    // Only for non-DA products whose car link is connecting: switchEc2Front is
                    // called, tagged with the name of this callback.
                    if (!MediaProjectService.getInstance().isDAProduct()) {
                        PXCService service = PXCService.getInstance(MainApplication.getInstance().getApplicationContext());
                        PXCForCar pxcForCar = service.getPXCForCar();
                        if (pxcForCar.isConnecting()) {
                            pxcForCar.switchEc2Front(" onReqSpeakResp ");
                        }
                    }
                });

            } else {
                final int errCode1 = result.errCode;
                // A -52 code shows a fixed text toast, a -34 code shows a string resource toast,
                // and any other failure code shows nothing.
                if (errCode1 == -52) {
                    MToast.show("你已被禁言");
                } else if (errCode1 == -34) {
                    MToast.show(R.string.no_has_speak_permission);
                }
            }
        }
    }

    /**
     * Disposes the interval only if it is not already disposed, then clears the field, so
     * onPreReqSpeak can start a new interval later.
     */
    public synchronized void stopCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

}
