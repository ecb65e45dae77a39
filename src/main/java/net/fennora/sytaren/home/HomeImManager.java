/*
 * Keeps one process-wide object that holds an IM event callback and reacts to IM server events on
 * the Home screen. Most handlers first look up the topmost HomeBaseActivity on the activity stack
 * and return early when the top activity is not a Home activity, so popups, recording and
 * navigation changes happen only while Home is in front. The handlers work across shared state
 * held elsewhere: the IM store and speaking users in ImDispatcher, the speech-action flag in
 * TalkieBridge, Bluetooth SCO routing in ScoStateManager, the location proxy and the
 * car-connection PXC service. getInstance keeps a weak reference to the latest activity passed in,
 * and getmImCallback hands the callback out.
 */
package net.fennora.sytaren.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HomeBaseActivity;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.TalkieBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.im.view.ImTalkingPopup;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;

public class HomeImManager {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile HomeImManager instance;
    /**
     * Weak so that the singleton does not keep a finished activity alive; getInstance swaps it
     * when a different activity is passed.
     */
    private WeakReference<HomeBaseActivity> activityRef;

    /**
     * Starts a dedicated HandlerThread whose uncaught exceptions go to the shared handler from
     * CBThreadPoolExecutor.
     */
    private HomeImManager(@NonNull HomeBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        // init ImManager Handler
        HandlerThread handlerThread = new HandlerThread("HomeImManagerHandler");
        handlerThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        // The thread must be started before getLooper, which waits for the looper of a live
        // thread.
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }

    /**
     * The activity builds the instance only on the first call; later calls only rebind the weak
     * reference.
     */
    public static HomeImManager getInstance(HomeBaseActivity activity) {
        if (instance == null) {
            synchronized (HomeImManager.class) {
                if (instance == null) {
                    instance = new HomeImManager(activity);
                }
            }
        }
        // Example: the first call with activity A binds A, a later call with B rebinds to B, and a
        // call with null keeps B.
        if (instance.activityRef.get() != activity && null != activity) {
            instance.activityRef = new WeakReference<>(activity);
        }
        return instance;
    }

    /**
     * The result depends only on ActivityStackManager's top activity, which yields null when that
     * activity is not a HomeBaseActivity.
     */
    public static HomeBaseActivity getTopHomeActivity(HomeImManager instance) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof HomeBaseActivity) {
            return (HomeBaseActivity) activity;
        } else {
            return null;
        }
    }

    @Nullable
    public SafeImCallback getmImCallback() {
        return callback;
    }

    @Nullable
    private final SafeImCallback callback = new SafeImCallback() {

        @Override
        public void onReqConnect(@NonNull IResult result, String server) {
            // Goes online only when the connect request succeeded and returned a non-empty server
            // address.
            if (result.isOk() && !TextUtils.isEmpty(server)) {
                ImDispatcher.get().online(server, 0);
            }
        }

        @Override
        public void onSelfOnline(@NonNull IResult result, IRoom iRoom, int onlineType) {
            L.d("ImService", "onSelfOnline in HomeActivity");
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;
            PXCBasePair instance = PXCService.getInstance(activity).getPXCForCar();

            if (result.isOk()) {
                // If the user whose voice is playing is currently a speaking user, cached playback
                // is released.
                if (null != ImDispatcher.get().getSpeakingUser(IMVoicePlayer.getInstance(activity).getSpeakingUserId())) {
                    // 有人说话，停止播放
                    IMVoicePlayer.getInstance(activity).imReleaseCache();
                }
                // Runs only for an online started by a speech action, and clears the flag so a
                // later online event does not repeat it. Online type 3 or 4, or a connecting car
                // link, skips the shortcut fragment. Example: type 1 with no car link opens
                // shortcut fragment 4, type 3 does nothing more, and only type 4 while connecting
                // resets the map layers.
                if (TalkieBridge.getmImpl().isSpeechAction()) {
                    ActivityBridge.getImpl().popAllFragment();
                    TalkieBridge.getmImpl().setSpeechAction(false);
                    if (onlineType == 3 || onlineType == 4 || instance.isConnecting()) {
                        if (onlineType == 4 && instance.isConnecting()) {
                            // During navigation all layers are replaced by the navigation layer;
                            // otherwise by the map layer with "Type" set to 5.
                            Runnable runnable = () -> {
                                if (NaviDataManager.isOnNavigation()) {
                                    LayerManager.get().replaceAll(new NaviLayer());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("Type", 5);
                                    LayerManager.get().replaceAll(new AMapLayer(), bundle);
                                }
                            };

                            OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(runnable);
                        }
                    } else {
                        ActivityBridge.getImpl().shortCutStartFragment(4);
                    }
                }
            } else {
                // On failure the result is reported by toast or speech only for a speech-started
                // online, and the flag is then cleared.
                if (TalkieBridge.getmImpl().isSpeechAction()) {
                    ImBaseModel.toastOrSpeechResult(result, true);
                    TalkieBridge.getmImpl().setSpeechAction(false);
                }
            }
            // Location is sent after every online event, success or not; with no fix yet a
            // one-shot LBS request sends it once a location arrives.
            if (LocationProviderProxy.get().getCurrentLocation() == null) {
                L.d("HomeImManager", "location == null");
                LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                    @Override
                    public void onLbsLocationProvider(@NonNull LocationInfo locationInfo) {
                        // The listener removes itself before sending, so it fires once per
                        // request.
                        LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                        LocationProviderProxy.get().sendImCurrentLocation();
                    }
                });
            } else {
                LocationProviderProxy.get().sendImCurrentLocation();
            }
            if (iRoom != null) {
                iRoom.isMusic();
            }
        }

        @Override
        public void onReqSpeakResp(@NonNull IResult result, int type, boolean isHighFrequencyAudio, String userId, String userName, int resultRes, int requestMode, int timeout) {
            L.d("ImService", "onReqSpeak VoiceController");
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;

            if (result.isOk()) {
                final IStore store = ImDispatcher.get().getStore();
                // Without a store nothing happens, not even the SCO music pause.
                if (store == null) return;

                Application app = MainApplication.getInstance();

                ScoStateManager scoStateManager = ScoStateManager.getInstance();
                // Music is paused for SCO before the recording block is queued on the SCO state.
                scoStateManager.pauseMusicByScoWhenStartIM(app);

                scoStateManager.runAfterScoState(() -> {
                    // Recording starts only if a talkie popup is showing, on screen or on the
                    // virtual map; otherwise the Bluetooth SCO state is reset instead.
                    if (MirrorTalkiePopup.isTalkingPopupShowing() || MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
                        boolean isSpeechWakeup = EngineManager.getSettings().isSpeechWakeup();
                        VoiceController.getController().startIMRecord(activity, isHighFrequencyAudio, store.isHighFrequencyRecord(), type, isSpeechWakeup);

                        // Request mode 2 gets no countdown popup, and the failure branch below
                        // skips its error popup for the same mode.
                        if (requestMode != 2) {
                            ImTalkingPopup.showCountdown(activity, userId, userName, type, timeout);
                        }
                        // For non-DA products with a connecting car link, the car side is switched
                        // to the front.
                        if (!MediaProjectService.getInstance().isDAProduct()) {
                            PXCForCar instance = PXCService.getInstance(activity).getPXCForCar();
                            if (instance.isConnecting()) {
                                instance.switchEc2Front(" onReqSpeakResp ");
                            }
                        }
                    } else {
                        scoStateManager.resetBluetoothScoState(false);
                    }
                });
            } else {
                if (requestMode != 2) {
                    // Error -52 shows its toast and still shows the request error popup; -34 shows
                    // the permission toast and returns with no popup; other codes show only the
                    // popup.
                    if (result.errCode == -52) {
                        CToast.show("你已被禁言");
                    } else if (result.errCode == -34) {
                        CToast.show(R.string.no_has_speak_permission);
                        return;
                    }
                    ImTalkingPopup.showRequestError(activity, userId, userName, timeout);
                }
            }
        }

        @Override
        public void onGUnmuteResp(IResult result) {
            super.onGUnmuteResp(result);
            result.isOk();
        }

        @Override
        public void onJoinChannelResp(IResult result, IChannel iChannel, int joinChannelType) {
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;

            // Only failures are handled: toast or speech depending on the speech flag, which is
            // cleared afterwards.
            if (!result.isOk()) {
                boolean isSpeech = TalkieBridge.getmImpl().isSpeechAction();
                ImBaseModel.toastOrSpeechResult(result, isSpeech);
                if (isSpeech) {
                    TalkieBridge.getmImpl().setSpeechAction(false);
                }
            }
        }

        @Override
        public void onLeaveRoom(IResult result, String id, String name) {

        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult result, String id) {
            // A successful location share sends the current location at once.
            if (result.isOk()) {
                LocationProviderProxy.get().sendImCurrentLocation();
            }
        }

        @Override
        public void onChangeRoomDestinationFinish(IResult iResult) {
            super.onChangeRoomDestinationFinish(iResult);
            // Success closes the destination fragment by popping the top fragment; failure leaves
            // it and shows a toast.
            if (iResult.isOk()) {
                ActivityBridge.getImpl().popTopFragment();
            } else {
                CToast.show("终点设置失败");
            }
        }

        @Override
        public void onPreReqSpeak(int type, int timeout) {
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;
            // Type 2 shows no requesting popup.
            if (type == 2) {
                return;
            }
            ImTalkingPopup.showRequesting(activity, timeout);
        }

        @Override
        public void onPreStopSpeak() {
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;
            // When settings do not support Bluetooth voice but A2DP or a headset is connected, SCO
            // is reset and music resumed through ScoStateManager.
            if (!EngineManager.getSettings().supportBluetoothVoice() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                ScoStateManager scoStateManager = ScoStateManager.getInstance();
                scoStateManager.resetBluetoothScoState(false);
                scoStateManager.resumeMusicByScoWhenStartIM(activity);
            }

            // Recording ends and the talking popup is closed whether or not the Bluetooth branch
            // ran.
            VoiceController.getController().endRecord(activity);
            if (ImTalkingPopup.isTalkingPopupShowing()) {
                ImTalkingPopup.destroy();
            }

        }

        @Override
        public void onNetworkState(int networkStatus) {
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;
            // Any non-zero status stops recording, warns if the user was speaking and closes the
            // popup; status 0 does nothing.
            if (networkStatus != 0) {
                if (VoiceController.getController().isRecording()) {
                    VoiceController.getController().endRecord(activity);
                }
                IStore store = ImDispatcher.get().getStore();
                if (store != null && store.isSelfSpeaking()) {
                    CToast.show(R.string.on_speaking_im_socket_disconnect);
                }
                if (ImTalkingPopup.isTalkingPopupShowing()) {
                    ImTalkingPopup.destroy();
                }
            }
        }

        @Override
        public void onBreakSpeakingNtf(int result, String speaker, String userId) {
            // Runs the stop-speaking cleanup first; the break toast then shows only for result 2
            // and only with a Home activity on top.
            onPreStopSpeak();
            final HomeBaseActivity activity = getTopHomeActivity(HomeImManager.this);
            if (activity == null) return;
            if (result == 2) {
                CToast.show(R.string.on_break_speaking);
            }
        }

    };

}
