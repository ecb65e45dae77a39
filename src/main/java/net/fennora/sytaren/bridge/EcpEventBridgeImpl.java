package net.fennora.sytaren.bridge;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.WLModeKeyManager;
import net.fennora.sytaren.common.SendService;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.EcpEventListener;
import net.fennora.sytaren.common.base.IBaseActivityImpl;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.MusicControlEventCallback;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.view.ImTalkingPopup;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.sdk_communication.A2R.ECP_A2R_SCREEN_EVENT;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND;
import net.fennora.sytaren.sdk_communication.PXCForAutoTest;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCForRV;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

/**
 * Routes key and control events arriving from the connected car head unit to music playback, back
 * navigation, voice and talkie handling. Every music handler checks, in order, the system virtual
 * display path, an active phone call, and shouldDropMusicEvent before touching playback.
 */
public class EcpEventBridgeImpl implements EcpEventListener {
    @Nullable
    private MusicControlEventCallback musicControlEventCallback;
    private final PXCForCar pxcForCar;
    private final PXCForRV pxcForRV;
    private final PXCForAutoTest pxcForAutoTest;
    private final MediaProjectService mediaProjectService;

    /**
     * The three PXC handles and the projection service are fetched once here, so this bridge must
     * be created after MainApplication has an instance.
     */
    public EcpEventBridgeImpl() {
        PXCService service = PXCService.getInstance(MainApplication.getInstance());
        this.pxcForCar = service.getPXCForCar();
        this.pxcForRV = service.getPXCForRV();
        this.pxcForAutoTest = service.getPXCForAutoTest();
        this.mediaProjectService = MediaProjectService.getInstance();
    }

    /**
     * Each message goes to both the debug log and the SoundMixTrack key event log, so dropped
     * events remain traceable after the fact.
     */
    private void logEcpEvent(String msg) {
        L.d("EcpEventImpl", msg);
        SoundMixTrack.getInstance().addEcpKeyEventLog(msg);
    }

    /**
     * Returns false and speaks a prompt asking the user to install QQ Music when it is missing.
     * The caller then does nothing else.
     */
    private boolean ensureQqMusicInstalled() {
        if (QQMusicController.isAppInstalled()) {
            return true;
        } else {
            Context context = MainApplication.getInstance();
            VoiceController.getController().startPlay(context,
                    3,
                    context.getString(R.string.please_user_by_install_qq_music_app));
            return false;
        }
    }

    /**
     * Returns true only when none of the exemptions hold: not a virtual map, the car is not
     * accepting PXC commands, no auto-test connection, and phone music audio is not being sent to
     * the car. Any single exemption lets the event through.
     */
    private boolean shouldDropMusicEvent() {
        if (this.pxcForCar.isVirtualMap()) {
            return false;
        } else if (this.pxcForCar.shouldAcceptPxcCmd()) {
            return false;
        } else if (this.pxcForAutoTest.isConnecting()) {
            return false;
        } else {
            return !this.pxcForCar.isPhoneMusicAudioDownload2Car();
        }
    }

    /**
     * Dispatches to QQ Music for "qplay" sources, otherwise to the local player. A null player, or
     * an empty or unreadable playlist, makes this a no-op.
     */
    @SuppressWarnings("all")
    public void musicNext(String source) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        if (TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
            if (ensureQqMusicInstalled()) {
                QQMusicController.getInstance(MainApplication.getInstance()).playNext(source);
            }
            return;
        }
        // A failure while reading the playlist is treated the same as an empty list, so skipping
        // never throws to the caller.
        try {
            if (musicPlaying.getAudioInfoList().size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // The current type is re-applied before skipping so the player acts on the source it
        // reports as current.
        musicPlaying.checkAndSetMusicType(musicPlaying.getCurrentMusicType());
        musicPlaying.playNext(source);
    }

    @Override
    @SuppressWarnings("all")
    public void musicPlayPause(String source) {
        // Unlike next and previous, this does not check whether QQ Music is installed or whether
        // the playlist is empty; play/pause is forwarded unconditionally.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        if (TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
            QQMusicController.getInstance(MainApplication.getInstance()).playOrPause(source);
        } else {
            musicPlaying.checkAndSetMusicType(musicPlaying.getCurrentMusicType());
            musicPlaying.playPauseOrResume(source);
        }
    }

    /**
     * Mirrors musicNext, including the QQ Music install check and the empty-playlist guard.
     */
    public void musicPre(String source) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        if (TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
            if (ensureQqMusicInstalled()) {
                QQMusicController.getInstance(MainApplication.getInstance()).playPrevious(source);
            }
            return;
        }
        try {
            if (musicPlaying.getAudioInfoList().size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        musicPlaying.checkAndSetMusicType(musicPlaying.getCurrentMusicType());
        musicPlaying.playPrev(source);
    }

    @Override
    public void onBackEvent() {
        // Nothing happens unless the top activity is a BaseActivity. Any other top activity is
        // only logged.
        BaseActivity activity = null;
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        if (top instanceof BaseActivity) {
            activity = (BaseActivity) top;
        } else {
            L.e("EcpEventImpl", "activity = " + top);
        }
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (activity != null) {
            int ctrlType = mediaProjectService.getControlType();
            L.v("EcpEventImpl", "ctrlType:" + ctrlType);
            switch (ctrlType) {
                case 0:
                case 2:
                    // In system virtual display true-mirror mode, the platform back key is
                    // injected and none of the app-level handling below runs.
                    if (mediaProjectService.canUseSystemVirtualDisplay()) {
                        if (mediaProjectService.isTrueMirror()) {
                            mediaProjectService.sendKeyEventBySystem(KeyEvent.KEYCODE_BACK);
                            return;
                        }
                    }
                    if (IBaseActivityImpl.getInstance(activity).isCoverType()) {
                        // On a danger-permission page during the first request, the app goes to
                        // the background instead of popping the mirror layer.
                        if (ActivityBridge.getImpl().isTopDangerFragment() && DangerPermissionCheckHelper.isFirstRequest()) {
                            ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND switchFennoraToBackground = new ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND(activity);
                            pxcForCar.addSendCmdIfConnected(switchFennoraToBackground);
                        } else {
                            LayerManager.get().pressMirrorBack();
                        }
                    } else if (IBaseActivityImpl.getInstance(activity).isMirrorType()
                            && (pxcForCar.isDAProduct() || pxcForCar.supportBackDesktop())) {
                        ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND switchFennoraToBackground = new ECP_P2C_SWITCH_FENNORA_TO_BACKGROUND(activity);
                        pxcForCar.addSendCmdIfConnected(switchFennoraToBackground);
                    } else {
                        activity.onBackPressed();
                    }
                    break;
                case 1:
                    // Only when the transport type is 0 and the RV link is connecting is a
                    // synthetic touch event sent to the RV side. Every other case does nothing.
                    if (this.pxcForCar != null && pxcForRV != null) {
                        if (this.pxcForCar.getClientInfo() != null && this.pxcForCar.getClientInfo().getTransportType() == 0) {
                            if (!pxcForRV.isConnecting()) {
                                return;
                            }
                            ECP_A2R_SCREEN_EVENT screenEvent = new ECP_A2R_SCREEN_EVENT(activity, pxcForRV);
                            screenEvent.sendTouchEventToRV((short) 0, (short) 0, (short) 4, (short) 0, (short) 1044, activity.getWindowManager().getDefaultDisplay());
                            PXCService.getInstance(activity).getPXCForRV().addSendCmdIfConnected(screenEvent);
                        }
                    }
                    break;
                case 3:
                    // Without a running accessibility service, back cannot be performed and the
                    // event is dropped.
                    final AccessibilityService sendService = SendService.getInstance();
                    if (sendService == null) {
                        L.i("EcpEventImpl", "AccessibilityService is null");
                        return;
                    }
                    if (MediaProjectService.getInstance().isTrueMirror() && this.pxcForCar.isDAProduct()) {
                        activity.switchForegroundIfOnBackground();
                    } else {
                        sendService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onModeEvent() {
        WLModeKeyManager.get().onReceiveModeKeyEvent();
    }

    @Override
    public void onMusicNextEvent(String source) {
        // When the system virtual display is usable, the media key is injected directly and every
        // app-side check below is bypassed. The same order is used in the other music handlers.
        if (mediaProjectService.canUseSystemVirtualDisplay()) {
            mediaProjectService.sendKeyEventBySystem(KeyEvent.KEYCODE_MEDIA_NEXT);
            return;
        }
        Application context = MainApplication.getInstance();
        if (PhoneListenerUtils.getInstance(context).isIncoming()
                || PhoneListenerUtils.getInstance(context).isOutcoming()) {
            logEcpEvent(" drop event when phong is calling");
            return;
        }
        if (shouldDropMusicEvent()) {
            logEcpEvent(" drop play next event when mucis not use USB");
            return;
        }
        logEcpEvent("onMusicNextEvent:" + musicControlEventCallback);
        // A registered callback takes precedence over the default player, so only one of the two
        // handles the event.
        if (musicControlEventCallback != null) {
            musicControlEventCallback.onNextEvent();
        } else {
            musicNext(source);
        }
    }

    @Override
    public void onMusicPauseEvent() {
        if (mediaProjectService.canUseSystemVirtualDisplay()) {
            mediaProjectService.sendKeyEventBySystem(KeyEvent.KEYCODE_MEDIA_PAUSE);
            return;
        }
        Application context = MainApplication.getInstance();
        if (PhoneListenerUtils.getInstance(context).isIncoming() ||
                PhoneListenerUtils.getInstance(context).isOutcoming()) {
            logEcpEvent(" drop event when phong is calling");
            return;
        }
        if (shouldDropMusicEvent()) {
            logEcpEvent(" drop pause event when  mucis not use USB ");
            return;
        }
        // On the GWM05 channel, pause is ignored while Bluetooth audio is connected.
        if (ChannelUtil.isGWM05Channel() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
            L.w("EcpEventImpl", "onMusicPauseEvent return because GWM05 bluetooth connected");
            return;
        }
        logEcpEvent("onMusicPauseEvent");
        // Pause is skipped while the voice presenter is alive.
        if (!VoicePresenter.getPresenter().isAlive()) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying == null) {
                return;
            }
            if (TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
                if (ensureQqMusicInstalled()) {
                    QQMusicController.getInstance(MainApplication.getInstance()).pause("ECP_EVENT");
                }
                return;
            }
            musicPlaying.playPause("ECP_EVENT");
        }
    }

    @Override
    public void onMusicPlayPauseEvent(String source) {
        if (mediaProjectService.canUseSystemVirtualDisplay()) {
            mediaProjectService.sendKeyEventBySystem(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            return;
        }
        Application context = MainApplication.getInstance();
        if (PhoneListenerUtils.getInstance(context).isIncoming()
                || PhoneListenerUtils.getInstance(context).isOutcoming()) {
            logEcpEvent(" drop event when phong is calling");
            return;
        }
        if (shouldDropMusicEvent()) {
            logEcpEvent(" drop play_pause event when  mucis not use USB ");
            return;
        }
        logEcpEvent("onMusicPlayPauseEvent");
        if (musicControlEventCallback != null) {
            musicControlEventCallback.onPlayPauseEvent();
        } else {
            musicPlayPause(source);
        }
    }

    @Override
    public void onMusicPrevEvent(String source) {
        if (mediaProjectService.canUseSystemVirtualDisplay()) {
            mediaProjectService.sendKeyEventBySystem(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            return;
        }
        Application context = MainApplication.getInstance();
        if (PhoneListenerUtils.getInstance(context).isIncoming() ||
                PhoneListenerUtils.getInstance(context).isOutcoming()) {
            logEcpEvent(" drop event when phong is calling");
            return;
        }
        if (shouldDropMusicEvent()) {
            logEcpEvent(" drop play pref event when  mucis not use USB ");
            return;
        }
        logEcpEvent("onMusicPrevEvent:" + musicControlEventCallback);
        if (musicControlEventCallback != null) {
            musicControlEventCallback.onPrevEvent();
        } else {
            musicPre(source);
        }
    }

    @Override
    public void onNavigationEvent() {
    }

    @Override
    public void onPlayingEvent() {
        if (mediaProjectService.canUseSystemVirtualDisplay()) {
            mediaProjectService.sendKeyEventBySystem(KeyEvent.KEYCODE_MEDIA_PLAY);
            return;
        }
        Application context = MainApplication.getInstance();
        if (PhoneListenerUtils.getInstance(context).isIncoming()
                || PhoneListenerUtils.getInstance(context).isOutcoming()) {
            logEcpEvent(" drop event when phong is calling");
            return;
        }
        if (shouldDropMusicEvent()) {
            logEcpEvent(" drop play event when  mucis not use USB ");
            return;
        }
        logEcpEvent("onPlayingEvent");
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        if (TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
            if (ensureQqMusicInstalled()) {
                QQMusicController.getInstance(MainApplication.getInstance()).playOrResume("ECP_EVENT");
            }
            return;
        }
        musicPlaying.playResume("ECP_EVENT");
    }

    @Override
    public void onSpeechEvent() {
        logEcpEvent("onSpeechEvent");
        if (VoicePresenter.getPresenter().isAlive()) {
            VoiceBridge.getImpl().dismissSpeechDialog();
        } else {
            // The mode key dialog is force-dismissed whether the speech dialog was just opened or
            // closed.
            VoiceBridge.getImpl().showSpeechDialog(-1, 0, null);
        }
        WLModeKeyManager.get().forceDismissModeKeyDialog();
    }

    @Override
    public void onTakieCancelMuteEvent() {
        IStore store = ImDispatcher.get().getStore();
        if (null != store && store.isGMute()) {
            ImDispatcher.get().gUnmute();
        }
    }

    /**
     * Checks run in priority order and the first match ends the event: an active call, the
     * permission page, the Bluetooth cover, an open talkie popup (which gets closed), then cover
     * mode without projection (which brings the app to the front). Only after all of these does it
     * request to speak.
     */
    @Override
    public void onTakieEvent() {
        // The top activity may be null here, in which case the application context is used.
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            context = MainApplication.getInstance();
        }
        logEcpEvent("onTakieEvent: " + context);
        if (PhoneListenerUtils.getInstance(context).isIncoming()
                || PhoneListenerUtils.getInstance(context).isOutcoming()) {
            L.d("EcpEventImpl", "phone state skip onTalkie event");
            return;
        }
        if (ActivityBridge.getImpl().isTopDangerFragment()) {
            DangerPermissionCheckHelper.showTTSForPermission("onTakieEvent");
            return;
        }
        BluetoothAutoLinkHelper helper = BluetoothAutoLinkHelper.getInstance();
        if (helper.isBluetoothCoverShowing()) {
            helper.showTTSForBlueTooth("onTakieEvent");
            return;
        }
        if (ImTalkingPopup.isTalkingPopupShowing()
                || MirrorTalkiePopup.isTalkingPopupShowing()
                || MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
            ImTalkingPopup.destroy();
            MirrorTalkiePopup.destroy();
            return;
        }
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isCoverMode() && !MediaProjectService.getInstance().isProjectionConnected()) {
            pxcForCar.switchEc2Front(" onLeftDownKey ");
            MirrorBasePresentation.LAUNCH_ACTION = "WRC_LEFT_DOWN";
            return;
        }
        // Any running voice session is destroyed before the talkie takes over the audio.
        if (VoicePresenter.getPresenter().isAlive()) {
            VoiceStateProxy.get().destroyVoice();
        }
        // When the screen is off or the app has not started, the user is asked by TTS to bring the
        // app to the front instead of speaking.
        if (ScreenBrightnessUtils.isScreenOffOrLocked() || !ActivityStackManager.getInstance().isAppStarted()) {
            TTSPresenter.getPresenter(context).directionSpeak(context.getString(R.string.please_switch_app_to_front));
            L.e("EcpEventImpl", "skip show speech when screen off or in background");
            return;
        }
        if (ImDispatcher.get().isSelfOnline()) {
            if (Config.isSdk()) {
                EcManager.getManager().reqSpeak();
            } else {
                ImDispatcher.get().reqSpeak(2);
            }
        } else {
            VoiceBridge.getImpl().tts(1, "请登录进群后再试");
        }
    }

    @Override
    public void onTakieMuteEvent() {
        IStore store = ImDispatcher.get().getStore();
        if (null != store && !store.isGMute()) {
            ImDispatcher.get().gMute();
        }
    }

    @Override
    public void onTakieSwitchMuteEvent() {
        IStore store = ImDispatcher.get().getStore();
        if (null != store) {
            if (store.isGMute()) {
                ImDispatcher.get().gUnmute();
            } else {
                ImDispatcher.get().gMute();
            }
        }
    }

    @Override
    public void onVolumeDownEvent() {
        logEcpEvent("onVolumeDownEvent");
    }

    @Override
    public void onVolumeUpEvent() {
        logEcpEvent("onVolumeUpEvent");
    }

    @Override
    public void onVrSpeakEnd(@NonNull ECP_AUDIO_TYPE type) {
        L.v("EcpEventImpl", "-------on onVrSpeakEnd------" + " type:" + type);
        if (ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_VR == type || ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_TTS == type) {
            TTSPresenter.getPresenter(MainApplication.getInstance()).onCarVrSpeakEnd();
        }
    }

    @Override
    public void setMusicControlEventCallback(@Nullable MusicControlEventCallback callback) {
        this.musicControlEventCallback = callback;
    }
}
