/*
 * Acts as a process-wide hub between the app and the IM service. It binds ImService when talkie
 * support is on, wraps the binder in a SafeImAction and registers one IImCallback stub with it.
 * Each event the service reports through that stub is posted to a main-thread Handler and replayed
 * on every registered SafeImCallback, newest registration first. A few events also drive
 * VoiceBridge playback or send status commands to the car through PXCService. Requests go the
 * other way: the public methods forward to imAction and do nothing while no service is connected.
 * init must run before anything relies on context or the binding, and onDestroy undoes it all.
 */
package net.fennora.sytaren.common.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.IImAction;
import net.fennora.sytaren.im.IImCallback;
import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.ImService;
import net.fennora.sytaren.im.SafeImAction;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.IUserFollow;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_INTERRUPT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_TALKIE_STATUS;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_STATUS;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.Singleton;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

/**
 * IM 分发器
 */
public class ImDispatcher {
    public static final int TYPE_HAND = 0;
    public static final int TYPE_WRC = 1;
    public static final int TYPE_MIRROR = 2;

    /**
     * Source retention keeps the annotation for compile-time and lint checks only; nothing of it
     * reaches the class files or is visible at run time.
     */
    @IntDef({TYPE_HAND, TYPE_WRC, TYPE_MIRROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeakType {
    }

    /**
     * 居中提示
     */
    public static final int STYLE_CENTER = 0x1;
    /**
     * 底部提示
     */
    public static final int STYLE_BOTTOM = 0x2;

    /**
     * Checked only at source level, like SpeakType. The values 0x1 and 0x2 are distinct bits, but
     * the IntDef does not set flag = true, so lint treats them as single choices rather than a
     * combinable mask.
     */
    @IntDef({STYLE_BOTTOM, STYLE_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeakStyle {
    }

    /**
     * Builds the one ImDispatcher reached through get(); create() is the only place the private
     * constructor is called.
     */
    private static final Singleton<ImDispatcher> instanceHolder = new Singleton<ImDispatcher>() {
        @Override
        public ImDispatcher create() {
            return new ImDispatcher();
        }
    };

    /**
     * Queues one event for every registered callback on the main thread. The post itself happens
     * under the dispatcher's monitor, the same lock held by registeImCallback and
     * unRegisteImCallback, so posting cannot interleave with registration. The callback list is
     * only read later, inside the Runnable. Once onDestroy has nulled handler, the event is
     * dropped without any error.
     */
    public static void postDispatch(final ImDispatcher dispatcher, final Dispatcher action) {
        synchronized (dispatcher) {
            if (dispatcher.handler != null) {
                dispatcher.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again at run time because onDestroy may have cleared and nulled
                        // the list between posting and running.
                        if (dispatcher.getCallbacks() != null && dispatcher.getCallbacks().size() > 0) {
                            // Indexed reads against this snapshot stay in bounds even if a
                            // callback unregisters itself during its handler, which would shrink
                            // the live list under the loop.
                            CopyOnWriteArrayList<SafeImCallback> cloneCallbacks = new CopyOnWriteArrayList<>(dispatcher.getCallbacks());
                            // Runs from the end of the list, so with A registered before B, B
                            // receives the event first and A second. The value returned by
                            // dispatch is not read here, so no callback can stop the others from
                            // being called.
                            for (int i = cloneCallbacks.size() - 1; i >= 0; i--) {
                                SafeImCallback callback = cloneCallbacks.get(i);
                                if (callback != null) {
                                    action.dispatch(callback);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands an IM audio interrupt command to addSendCmdIfConnected, only when init has stored a
     * context. onSelfOffline calls it before anything else when this device goes offline.
     */
    public static void sendInterruptAudio(ImDispatcher dispatcher) {
        if (dispatcher.context != null) {
            PXCService.getInstance(dispatcher.context).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_AUDIO_INTERRUPT(dispatcher.context, ECP_AUDIO_TYPE.ECP_AUDIO_TYPE_IM));
        }
    }

    /**
     * Builds a VR status command with source IM and status true. onReqSpeakResp sends it after a
     * successful speak request, and sendStopVoice2Car later sends the matching status false.
     */
    public static void sendVrStatus(ImDispatcher dispatcher) {
        if (dispatcher.context != null) {
            ECP_P2C_VR_STATUS vr_status = new ECP_P2C_VR_STATUS(dispatcher.context);
            vr_status.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.IM);
            vr_status.setStatus(true);
            PXCService.getInstance(dispatcher.context).getPXCForCar().addSendCmdIfConnected(vr_status);
        }
    }

    /**
     * True while PhoneListenerUtils reports an incoming or outgoing call. onMemberSpeaking uses it
     * to keep received talkie audio away from VoiceBridge during a call.
     */
    public static boolean isPhoneBusy(ImDispatcher dispatcher) {
        PhoneListenerUtils phoneListenerUtils = PhoneListenerUtils.getInstance(dispatcher.context);
        return phoneListenerUtils.isIncoming() || phoneListenerUtils.isOutcoming();
    }

    /**
     * Set in onServiceConnected and cleared in onDestroy. While it is null, every forwarding
     * method below does nothing and getAllRooms, getCurrentRoom and getStore return null.
     */
    @Nullable
    private SafeImAction imAction;
    //监听service绑定服务
    private boolean serviceBound = false;
    /**
     * Application context saved by init. A non-null value is also what makes a second init call
     * return early, and unBindImService sets it back to null.
     */
    @Nullable
    private Context context;
    //是否支持对讲功能
    private boolean talkieEnabled;
    /**
     * Set only by init, for SDK builds whose config reports no talkie support. It still makes
     * bindImService bind the service, so on SDK builds the service is bound whether talkie is
     * supported or not.
     */
    private boolean talkieEnabledOnSdk = false;
    /**
     * Link channel recorded by onReceiveClientInfo. It stays null until then, which makes
     * isTalkieLoaded return false.
     */
    private String talkieChannel = null;

    /**
     * One connection object is used for both bindService and unbindService. Android matches an
     * unbind to its binding through this same instance, so it must not be replaced.
     */
    @NonNull
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            L.d(TAG, "onServiceConnected: mServiceBound=" + serviceBound);
            // IImAction.Stub.asInterface turns the raw binder into the AIDL interface, giving a
            // local object in the same process or a proxy across processes. The stub is registered
            // on the new wrapper at once, so service events reach postDispatch from this point on.
            imAction = new SafeImAction(IImAction.Stub.asInterface(service));
            imAction.registerCallback(imCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only serviceBound is reset here. unBindImService reads it in the non-SDK path to
            // decide whether unbindService is called.
            serviceBound = false;
            L.d(TAG, "onServiceConnected: mServiceBound=" + serviceBound);
        }
    };

    /**
     * Tears down in dependency order. The stub is unregistered while imAction still exists, and
     * the service is unbound while context is still set. Queued main-thread dispatches are then
     * removed so none run after teardown. The callback list is emptied and nulled, so later
     * postDispatch runs and registrations do nothing. The singleton holder is released last.
     */
    public void onDestroy() {
        L.d(TAG, "onDestroy");
        if (imAction != null) {
            imAction.unregisterCallback(imCallback);
            imAction = null;
        }
        unBindImService();
        if (handler != null) {
            // Passing null removes every pending Runnable and message on this handler, including
            // events queued by postDispatch that have not yet run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
        instanceHolder.release();
    }

    /**
     * This stub is handed to the service. Most methods capture their arguments in final locals and
     * re-post them unchanged through postDispatch, so registered callbacks run on the main thread.
     * A few also act on the car link or VoiceBridge directly, on the thread that delivered the
     * call: mute changes, speak requests, member speaking, start and stop of speech, and going
     * offline.
     */
    private IImCallback.Stub imCallback = new IImCallback.Stub() {
        @Override
        public void followMeUserCountResp(final IResult result, final int userCount) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.followMeUserCountResp(result, userCount);
                    // false is the same value the base Dispatcher returns; postDispatch never
                    // reads it, and every forwarder below returns the same.
                    return false;
                }
            });
        }

        @Override
        public void followMeUserListResp(final IResult result, final List<IUserFollow> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.followMeUserListResp(result, list);
                    return false;
                }
            });
        }

        @Override
        public void imageUploadResp(final IResult result, final String content) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.imageUploadResp(result, content);
                    return false;
                }
            });
        }

        @Override
        public void meFollowUserCountResp(final IResult result, final int userCount) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.meFollowUserCountResp(result, userCount);
                    return false;
                }
            });
        }

        @Override
        public void meFollowUserListResp(final IResult result, final List<IUserFollow> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.meFollowUserListResp(result, list);
                    return false;
                }
            });
        }

        @Override
        public void onActiveRankingResp(final IResult result, final List<IUser> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onActiveRankingResp(result, list);
                    return false;
                }
            });
        }

        @Override
        public void onAddRoomManagerResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onAddRoomManagerResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onAliasNameChanged(final IUser nUser) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onAliasNameChanged(nUser);
                    return false;
                }
            });
        }

        @Override
        public void onBreakSpeakingNtf(final int priority, final String roomId, final String userId) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onBreakSpeakingNtf(priority, roomId, userId);
                    return false;
                }
            });
        }

        @Override
        public void onCanInviteRoomListResp(final IResult result, final String userId, final List<IRoomSnapshot> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCanInviteRoomListResp(result, userId, list);
                    return false;
                }
            });
        }

        @Override
        public void onCanInviteUserListResp(final IResult result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCanInviteUserListResp(result, room);
                    return false;
                }
            });
        }

        @Override
        public void onCancelKickUserSideEffectResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCancelKickUserSideEffectResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onCancelSilenceNtf(final int notifyType, final String roomId, final String username) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCancelSilenceNtf(notifyType, roomId, username);
                    return false;
                }
            });
        }

        @Override
        public void onCancelSilencedResp(final IResult result, final String roomId, final String userId, final float cancelDuration) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCancelSilencedResp(result, roomId, userId, cancelDuration);
                    return false;
                }
            });
        }

        @Override
        public void onChangeRoomDestinationFinish(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onChangeRoomDestinationFinish(result);
                    return false;
                }
            });
        }

        @Override
        public void onChangeRoomNameResp(final IResult result, final String roomId, final String roomName) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onChangeRoomNameResp(result, roomId, roomName);
                    return false;
                }
            });
        }

        @Override
        public void onChannelInfo(final IResult result, final IChannel channel, final boolean isActiveUpload) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onChannelInfo(result, channel, isActiveUpload);
                    return false;
                }
            });
        }

        @Override
        public void onCreateOfflineRoomWithUsersResp(final IResult result, final IRoom rejoinRoom) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCreateOfflineRoomWithUsersResp(result, rejoinRoom);
                    return false;
                }
            });
        }

        @Override
        public void onCreateRoom(final IResult result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCreateRoom(result, room);
                    return false;
                }
            });
        }

        @Override
        public void onCreateRoomWithUsersResp(final IResult result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onCreateRoomWithUsersResp(result, room);
                    return false;
                }
            });
        }

        @Override
        public void onDismissRoom(final IResult result, final String roomId) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onDismissRoom(result, roomId);
                    return false;
                }
            });
        }

        // The car is told the current mute state before callbacks are queued, whether or not the
        // request succeeded. The VoiceBridge cache is released only when the result is ok, and
        // immediately, not after the callbacks run.
        @Override
        public void onGMuteResp(final IResult result) {
            sendMuteState2Car();
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onGMuteResp(result);
                    return false;
                }
            });
            if (result.isOk()) {
                VoiceBridge.getImpl().imReleaseCache();
            }
        }

        // Sends the same car mute update as the group mute response, but releases no VoiceBridge
        // cache.
        @Override
        public void onGUnmuteResp(final IResult result) {
            sendMuteState2Car();
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onGUnmuteResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onGetLayerResp(final IResult result, final int layer) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onGetLayerResp(result, layer);
                    return false;
                }
            });
        }

        @Override
        public void onInviteUsersResp(final IResult result, final String roomId, final String[] invitees,
                                      final List<String> invalides, final IFailureGroup row) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onInviteUsersResp(result, roomId, invitees, invalides, row);
                    return false;
                }
            });
        }

        @Override
        public void onJoinChannelResp(final IResult result, final IChannel channel, final int uploadType) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onJoinChannelResp(result, channel, uploadType);
                    return false;
                }
            });
        }

        @Override
        public void onKickUserResp(final IResult result, final String roomId, final String userId, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onKickUserResp(result, roomId, userId, room);
                    return false;
                }
            });
        }

        @Override
        public void onLatestActiveUserListResp(final IResult result, final String roomId, final int activeDays,
                                               final List<IUser> userList) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onLatestActiveUserListResp(result, roomId, activeDays, userList);
                    return false;
                }
            });
        }

        @Override
        public void onLeaveRoom(final IResult result, final String roomId, final String roomName) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onLeaveRoom(result, roomId, roomName);
                    return false;
                }
            });
        }

        @Override
        public void onLocation(final IUser user2Member, final String userId, final double longitude, final double latitude) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onLocation(user2Member, userId, longitude, latitude);
                    return false;
                }
            });
        }

        @Override
        public void onMemberCloseLocationShare(final IUser member) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberCloseLocationShare(member);
                    return false;
                }
            });
        }

        @Override
        public void onMemberJoined(final IUser user, final int inVehicle, final int type, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberJoined(user, inVehicle, type, room);
                    return false;
                }
            });
        }

        @Override
        public void onMemberKickedBcst(final IUser user2, final int inVehicle, final int rejoinRet) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberKickedBcst(user2, inVehicle, rejoinRet);
                    return false;
                }
            });
        }

        @Override
        public void onMemberLeft(final IUser user, final int inVehicle, final int result, final IRoom rejoinRoom) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberLeft(user, inVehicle, result, rejoinRoom);
                    return false;
                }
            });
        }

        @Override
        public void onMemberOffline(final IUser user2Member, final int inVehicle, final int result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberOffline(user2Member, inVehicle, result, room);
                    return false;
                }
            });
        }

        @Override
        public void onMemberOnline(final IUser user2Member, final int inVehicle, final int result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberOnline(user2Member, inVehicle, result, room);
                    return false;
                }
            });
        }

        @Override
        public void onMemberOpenLocationShare(final IUser member) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberOpenLocationShare(member);
                    return false;
                }
            });
        }

        @Override
        public void onMemberPicBcst(final ITalkieMessage msg) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberPicBcst(msg);
                    return false;
                }
            });
        }

        // Decoded audio goes to callbacks on every call, through the main-thread queue.
        // VoiceBridge gets it directly, and only when no phone call is incoming or outgoing. The
        // early return skips just the VoiceBridge step, because the post has already been queued
        // by then.
        @Override
        public void onMemberSpeaking(final String name, final byte[] decodeData, final int decodeSize, final int frameCount) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberSpeaking(name, decodeData, decodeSize, frameCount);
                    return false;
                }
            });
            if (isPhoneBusy(ImDispatcher.this)) {
                return;
            }
            VoiceBridge.getImpl().imSpeaking(name, decodeData, decodeSize, frameCount);
        }

        // VoiceBridge playback starts right away on the delivering thread, before the queued
        // callbacks run on the main thread.
        @Override
        public void onMemberStartSpeak(final IUser member) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberStartSpeak(member);
                    return false;
                }
            });
            VoiceBridge.getImpl().imStartPlay();
        }

        // As with start of speech, VoiceBridge is told to end playback at once, ahead of the
        // queued callbacks.
        @Override
        public void onMemberStopSpeak() {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberStopSpeak();
                    return false;
                }
            });
            VoiceBridge.getImpl().imEndPlay();
        }

        @Override
        public void onMemberTextBcst(final ITalkieMessage msg) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMemberTextBcst(msg);
                    return false;
                }
            });
        }

        // Reports the mute state to the car before callbacks are queued, in the same way as the
        // group mute responses.
        @Override
        public void onMute() {
            sendMuteState2Car();
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onMute();
                    return false;
                }
            });
        }

        @Override
        public void onNetworkState(final int status) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onNetworkState(status);
                    return false;
                }
            });
        }

        @Override
        public void onParseNoticeFromRoomDetail(final IResult result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onParseNoticeFromRoomDetail(result, room);
                    return false;
                }
            });
        }

        @Override
        public void onPicResp(final IResult result, final ITalkieMessage message) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onPicResp(result, message);
                    return false;
                }
            });
        }

        @Override
        public void onPreReqSpeak(final int priority, final int postiion) {
            L.d(TAG, "onPreReqSpeak container = " + getCallbacks());
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onPreReqSpeak(priority, postiion);
                    return false;
                }
            });
        }

        @Override
        public void onPreStopSpeak() {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onPreStopSpeak();
                    return false;
                }
            });
        }

        @Override
        public void onPublishNoticeBcst(final String roomId, final String content, final int action, final long time) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onPublishNoticeBcst(roomId, content, action, time);
                    return false;
                }
            });
        }

        @Override
        public void onRefreshRoomInfoResp(final IResult result, final IRoom room) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRefreshRoomInfoResp(result, room);
                    return false;
                }
            });
        }

        @Override
        public void onRemoveRoomManagerResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRemoveRoomManagerResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onReqConnect(final IResult result, final String user) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onReqConnect(result, user);
                    return false;
                }
            });
        }

        @Override
        public void onReqOwnerSpeakResp(final IResult result, final int position) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onReqOwnerSpeakResp(result, position);
                    return false;
                }
            });
        }

        // A successful request first sends VR status true to the car, then posts the response. A
        // failed one only posts it.
        @Override
        public void onReqSpeakResp(final IResult result, final int talkieType, final boolean isQueue, final String user2,
                                   final String roomId, final int priority, final int position, final int timeout) {
            if (result.isOk()) {
                sendVrStatus(ImDispatcher.this);
            }
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onReqSpeakResp(result, talkieType, isQueue, user2, roomId, priority, position, timeout);
                    return false;
                }
            });
        }

        @Override
        public void onRoomAroundResp(final IResult result, final IRoomAroundInfo message) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomAroundResp(result, message);
                    return false;
                }
            });
        }

        @Override
        public void onRoomDestinationChanged(final IResult result, final IRoom room, final String roomId,
                                             final String address, final String position, final IUser genericUser) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomDestinationChanged(result, room, roomId, address, position, genericUser);
                    return false;
                }
            });
        }

        @Override
        public void onRoomInfo(final IResult result, final IRoom room, final boolean isCurrentRoom) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomInfo(result, room, isCurrentRoom);
                    return false;
                }
            });
        }

        @Override
        public void onRoomListInfo(final IResult result, final List<IRoomSnapshot> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomListInfo(result, list);
                    return false;
                }
            });
        }

        @Override
        public void onRoomListNewResp(final IResult result, final List<IRoom> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomListNewResp(result, list);
                    return false;
                }
            });
        }

        @Override
        public void onRoomListResp(final IResult result, final List<IRoom> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomListResp(result, list);
                    return false;
                }
            });
        }

        @Override
        public void onRoomNameChanged(final IResult result, final IRoom nname, final String roomId,
                                      final IUser genericUser) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomNameChanged(result, nname, roomId, genericUser);
                    return false;

                }
            });
        }

        @Override
        public void onRoomUserListResp(final IResult result, final List<IUser> users, final Pagination pagination) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onRoomUserListResp(result, users, pagination);
                    return false;
                }
            });
        }

        @Override
        public void onSearchUserResp(final IResult result, final Pagination pagination, final List<IUser> generic) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSearchUserResp(result, pagination, generic);
                    return false;
                }
            });
        }

        @Override
        public void onSelfCloseLocationShare(final IResult result, final String channel) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSelfCloseLocationShare(result, channel);
                    return false;
                }
            });
        }

        @Override
        public void onSelfKickedNtf() {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSelfKickedNtf();
                    return false;
                }
            });
        }

        // The order is: the car gets an IM audio interrupt, callbacks are queued, then the
        // VoiceBridge cache is released. The release runs before the queued callbacks do.
        @Override
        public void onSelfOffline(final IResult result, final boolean natural) {
            sendInterruptAudio(ImDispatcher.this);
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSelfOffline(result, natural);
                    return false;
                }
            });
            VoiceBridge.getImpl().imReleaseCache();
        }

        // Each callback is first offered onSelfOnLine. Only when that returns false is
        // onSelfOnline also called, so a callback returning true handles the event through the
        // first method alone. The flag only decides per callback; postDispatch still visits every
        // other callback.
        @Override
        public void onSelfOnline(final IResult result, final IRoom room, final int inVehicle) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    boolean result1 = imCallback.onSelfOnLine(result, room, inVehicle);
                    if (!result1) {
                        imCallback.onSelfOnline(result, room, inVehicle);
                    }
                    return result1;
                }
            });
        }

        @Override
        public void onSelfOpenLocationShare(final IResult result, final String channel) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSelfOpenLocationShare(result, channel);
                    return false;
                }
            });
        }

        @Override
        public void onSetAliasNameResp(final IResult result, final String username, final String userId) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSetAliasNameResp(result, username, userId);
                    return false;
                }
            });
        }

        @Override
        public void onSetGAllowToBeInvitedByStrangerResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSetGAllowToBeInvitedByStrangerResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onSetGRefuseToBeInvitedByStrangerResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSetGRefuseToBeInvitedByStrangerResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onSetLayerResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSetLayerResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onSetNoticeResp(final IResult result, final String roomId, final String content, final int action) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSetNoticeResp(result, roomId, content, action);
                    return false;
                }
            });
        }

        @Override
        public void onSetRoomOwnerResp(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSetRoomOwnerResp(result);
                    return false;
                }
            });
        }

        @Override
        public void onSilenceNtf(final int notifyType, final String roomId, final String username) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSilenceNtf(notifyType, roomId, username);
                    return false;
                }
            });
        }

        @Override
        public void onSilencedResp(final IResult result, final String roomId, final String userId, final float duration) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onSilencedResp(result, roomId, userId, duration);
                    return false;
                }
            });
        }

        @Override
        public void onStopSpeak(final IResult result) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onStopSpeak(result);
                    return false;
                }
            });
        }

        @Override
        public void onTextResp(final IResult result, final ITalkieMessage message) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onTextResp(result, message);
                    return false;
                }
            });
        }

        // Mirrors onMute: the car gets the current mute state before callbacks are queued.
        @Override
        public void onUnmute() {
            sendMuteState2Car();
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onUnmute();
                    return false;
                }
            });
        }

        @Override
        public void onUserInfoResp(final IResult result, final IUser user) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.onUserInfoResp(result, user);
                    return false;
                }
            });
        }

        @Override
        public void privateRoomListResp(final IResult result, final List<IRoomSnapshot> list) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.privateRoomListResp(result, list);
                    return false;
                }
            });
        }

        @Override
        public void publicRoomListResp(final IResult result, final List<IChannel> channels) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.publicRoomListResp(result, channels);
                    return false;
                }
            });
        }

        @Override
        public void userFollowResp(final IResult result, final String userId) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.userFollowResp(result, userId);
                    return false;
                }
            });
        }

        @Override
        public void userUnFollowResp(final IResult result, final String userId) {
            postDispatch(ImDispatcher.this, new Dispatcher() {
                @Override
                public boolean dispatch(@NonNull SafeImCallback imCallback) {
                    imCallback.userUnFollowResp(result, userId);
                    return false;
                }
            });
        }
    };

    /**
     * Registered SafeImCallbacks in registration order. onDestroy nulls the list, after which
     * registration and dispatch do nothing.
     */
    private @Nullable CopyOnWriteArrayList<SafeImCallback> callbacks = new CopyOnWriteArrayList<SafeImCallback>();
    /**
     * Tied to the main looper at construction, so dispatches posted from any binder thread run on
     * the UI thread. onDestroy nulls it.
     */
    private @Nullable Handler handler = new Handler(Looper.getMainLooper());

    private ImDispatcher() {
    }

    /**
     * Returns the holder's instance. init must still be called on it before the service is bound
     * or context is available.
     */
    @NotNull
    public static ImDispatcher get() {
        return instanceHolder.get();
    }

    /**
     * The first call saves the application context, decides talkieEnabled by build type and binds
     * the service. The precedence is SDK config, then Ford (always off), then MotorGy or
     * MotoOrEasyRide (always on), then the persisted choice. For example, a stored 1 gives true
     * and a stored 0 gives false. No stored value is read as -1 and falls back to
     * Config.isStand().
     */
    public final void init(@NonNull Context context) {
        // A second call returns at once while context is set, so the talkie decision and the
        // binding happen only once. After unBindImService clears context, a new call would repeat
        // them.
        if (this.context != null) return;
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held by this long-lived singleton.
        this.context = context.getApplicationContext();
        if (Config.isSdk()) {
            talkieEnabled = KeyConfig.sdkConfig().supportTalkie();
        } else if (Config.isFord()) {
            talkieEnabled = false;
        } else if (Config.isMotorGy() || Config.isMotoOrEasyRide()) {
            talkieEnabled = true;
        } else {
            if (this.context != null) {
                int ret = SpUtil.getInt(this.context, KEY_TALKIE_ENABLED, -1);
                if (ret == -1) {
                    talkieEnabled = Config.isStand();
                } else {
                    talkieEnabled = ret == TALKIE_ENABLED;
                }
                L.d(TAG, "initTalkieEnabled() ret: " + ret + " isTalkieEnabled: " + talkieEnabled);
            }
        }
        // In SDK builds talkieEnabled already equals supportTalkie(), so this fires when an SDK
        // build reports no talkie support. For example, supportTalkie() false gives talkieEnabled
        // false and talkieEnabledOnSdk true.
        if (!talkieEnabled && !KeyConfig.sdkConfig().supportTalkie() && Config.isSdk()) {
            talkieEnabledOnSdk = true;
        }
        // Binding comes after both flags are settled, because bindImService decides from them.
        bindImService();
    }

    /**
     * Binds with BIND_AUTO_CREATE, so Android creates ImService if it is not running. The two
     * checks cover the regular case and the SDK-without-talkie case, and init leaves at most one
     * of the flags true. notifyTalkieEnableListeners calls this again, which is how a later switch
     * of talkieEnabled to true gets the service bound.
     */
    private void bindImService() {
        if (talkieEnabled && context != null) {
            // An explicit Intent naming ImService, so only that component inside this app is
            // bound.
            Intent intent = new Intent(context, ImService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        if (talkieEnabledOnSdk && context != null) {
            Intent intent = new Intent(context, ImService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * In the SDK path unbindService is called without consulting serviceBound. In the regular path
     * it is called only when serviceBound is true. Both paths null context afterwards.
     */
    private void unBindImService() {
        // Returns early when neither talkieEnabledOnSdk nor talkieEnabled is set, since nothing
        // was bound then.
        if (!talkieEnabledOnSdk && !talkieEnabled) {
            L.d(TAG, "unBindImService() return because not support talkie");
            return;
        }
        if (talkieEnabledOnSdk) {
            if (context != null) {
                context.unbindService(serviceConnection);
                context = null;
            } else {
                L.p(TAG, "service no bind return");
            }
        } else if (!talkieEnabled) {
            L.d(TAG, "unBindImService() return because not support talkie");
        } else if (context != null) {
            L.d(TAG, "unBindImService: " + serviceBound);

            // Guarded because unbindService on a connection that is not currently bound throws
            // IllegalArgumentException.
            if (serviceBound) {
                context.unbindService(serviceConnection);
                serviceBound = false;
            }
            context = null;
        } else {
            L.p(TAG, "service no bind return");
        }

    }

    /**
     * One event bound to its arguments, replayed per callback by postDispatch. The private
     * constructor limits subclasses to code inside ImDispatcher. Because it is an inner class,
     * each instance also holds a reference to its enclosing dispatcher.
     */
    public abstract class Dispatcher {
        private Dispatcher() {
        }

        /**
         * The default does nothing and returns false. Only the onSelfOnline subclass returns a
         * value that depends on the callback.
         */
        public boolean dispatch(SafeImCallback callback) {
            return false;
        }
    }

    /**
     * Holds init's decision or the latest onReceiveClientInfo update. It is false for SDK builds
     * without talkie support even though the service is bound there; see isTalkieEnabledOnSdk.
     */
    public boolean isTalkieEnabled() {
        return talkieEnabled;
    }

    public boolean isTalkieEnabledOnSdk() {
        return talkieEnabledOnSdk;
    }

    /**
     * Posted with CBThreadPoolExecutor.runOnMainThread. Each listener receives talkieEnabled as
     * read when the task runs, not when it was queued. bindImService is then retried. The list is
     * copied first so a listener that unregisters itself does not make the loop throw
     * ConcurrentModificationException.
     */
    private void notifyTalkieEnableListeners() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            List<TalkieEnableListener> listeners = new ArrayList<>(talkieEnableListeners);
            for (TalkieEnableListener listener : listeners) {
                L.d(TAG, "callbackTalkieEnableListener() listener: " + listener);
                listener.onTalkieEnabled(talkieEnabled);
            }
            // Retrying the bind here is what picks up a talkieEnabled that became true after init.
            bindImService();
        });
    }


    private final String TAG = "ImDispatcher";

    /**
     * Ignores null and already-registered callbacks, so adding the same object twice still gives
     * one delivery per event. It is synchronized on this, the monitor postDispatch also takes.
     */
    public final synchronized void registeImCallback(@Nullable SafeImCallback imCallback) {
        if (callbacks != null && imCallback != null) {
            if (!callbacks.contains(imCallback)) {
                callbacks.add(imCallback);
                L.d(TAG, "registeImCallback() callback:" + imCallback);
            }
        }
    }

    /**
     * Removing a callback that was never added changes nothing. Removal affects only events whose
     * Runnable has not yet copied the list.
     */
    public final synchronized void unRegisteImCallback(@Nullable SafeImCallback imCallback) {
        if (callbacks != null && imCallback != null) {
            callbacks.remove(imCallback);
            L.d(TAG, "unRegisteImCallback() callback:" + imCallback);
        }
    }

    //---------------------------------------------------[APPLICATION IM] ---------------------------------------------------
    public void _joinRoom(String roomId, int retry, IReadyImActionCallback callback) {
        // Each request below is passed through imAction when a service is connected and dropped
        // otherwise. None of them returns a result to the caller.
        if (imAction != null) imAction._joinRoom(roomId, retry, callback);
    }

    public void _pic(ITalkieMessage message) {
        if (imAction != null) imAction._pic(message);
    }

    public void _text(ITalkieMessage message) {
        if (imAction != null) imAction._text(message);
    }

    public void addRoomManager(String userId, String role, int typetype) {
        if (imAction != null) imAction.addRoomManager(userId, role, typetype);
    }

    /**
     * The public name differs from the service method it calls, _roomAnchor.
     */
    public void anchorList(String roomId) {
        if (imAction != null) imAction._roomAnchor(roomId);
    }

    public void canInviteRoomList(String roomId, String userId) {
        if (imAction != null) imAction.canInviteRoomList(roomId, userId);
    }

    public void cancelSilenceUser(String userId, String roomId, int break_speaking) {
        if (imAction != null) imAction.cancelSilenceUser(userId, roomId, break_speaking);
    }

    public void changeDestination(String roomId, String tag, String id, String user) {

        if (imAction != null) imAction.changeDestination(roomId, tag, id, user);
    }

    public void changeRoomName(String roomId, String nname) {
        if (imAction != null) imAction.changeRoomName(roomId, nname);
    }

    public void channelInfo(String channelName, IReadyImActionCallback callback) {
        if (imAction != null) imAction._channelInfo(channelName, callback);
    }

    public void closeLocationSharing(String channelId) {
        if (imAction != null) imAction.closeLocationSharing(channelId);
    }

    public void createOfflineRoomWithUsers(String name, String[] users) {
        if (imAction != null) imAction.createOfflineRoomWithUsers(name, users);
    }

    public void createRoom(String roomName) {
        if (imAction != null) imAction.createRoom(roomName);
    }

    public void createRoomWithUsers(String userId, String[] roomId) {
        if (imAction != null) imAction.createRoomWithUsers(userId, roomId);
    }

    public void dismissRoom(String roomId) {
        if (imAction != null) imAction.dismissRoom(roomId);
    }

    public void followMeUserCount() {
        if (imAction != null) imAction._followMeUserCount();
    }

    public void followMeUserList() {
        if (imAction != null) imAction._followMeUserList();
    }

    public void gMute() {
        if (imAction != null) imAction.gMute();
    }

    public void gUnmute() {
        if (imAction != null) imAction.gUnmute();
    }

    /**
     * Returns the service's list as given, or null before connection. isJoinGroup treats null and
     * an empty list alike.
     */
    @Nullable
    public List<IRoomSnapshot> getAllRooms() {
        if (imAction != null) {
            return this.imAction.getAllRooms();
        }
        return null;
    }

    @Nullable
    public IRoom getCurrentRoom() {
        if (imAction != null) {
            return this.imAction.getCurrentRoom();
        }
        return null;
    }

    /**
     * A null or empty roomId returns null without asking the store. Otherwise the store is
     * consulted, and a missing store also gives null.
     */
    @Nullable
    public IUser getSpeakingUser(@Nullable String roomId) {
        if (roomId != null && roomId.length() > 0) {
            IStore store = getStore();
            if (store != null) {
                return store.getSpeakingUser(roomId);
            }
        }
        return null;
    }

    @Nullable
    public IStore getStore() {
        if (imAction != null) {
            return this.imAction.getStore();
        }
        return null;
    }

    public void imageUpload(String dest, String src) {
        if (imAction != null) imAction._imageUpload(dest, src);
    }

    public void inviteUsers(String roomId, String[] users) {
        if (imAction != null) imAction.inviteUsers(roomId, users);
    }

    /**
     * True only when the room list is non-null and has at least one entry. With no service
     * connected it is false.
     */
    public boolean isJoinGroup() {
        List<IRoomSnapshot> allRoomlist = getAllRooms();
        boolean noJoinGroup = allRoomlist == null || allRoomlist.isEmpty();
        return !noJoinGroup;
    }

    /**
     * Having a current room counts as being online, so this is false before the service connects.
     */
    public boolean isSelfOnline() {
        IRoom iroom = getCurrentRoom();
        if (iroom == null) return false;
        return true;
    }

    /**
     * Compares the channel recorded by onReceiveClientInfo with the current link channel, ignoring
     * case. If the link channel changes later, it returns false until onReceiveClientInfo records
     * the new one.
     */
    public boolean isTalkieLoaded() {
        if (this.talkieChannel == null) return false;
        return this.talkieChannel.equalsIgnoreCase(ChannelUtil.getLinkChannel(MainApplication.getInstance()));
    }

    public void joinChannel(String roomId, int retry, IReadyImActionCallback callback) {
        if (imAction != null) imAction._joinChannel(roomId, retry, callback);
    }

    public void joinRoom(String roomId) {
        if (imAction != null) imAction.joinRoom(roomId);
    }

    public void joinRoom(String channelId, int online) {
        if (imAction != null) imAction.joinRoom(channelId, online);
    }

    public void kickUser(String roomId, String userId) {
        if (imAction != null) imAction.kickUser(roomId, userId);
    }

    public void leaveRoom(String roomId) {
        if (imAction != null) imAction.leaveRoom(roomId);
    }

    public void location(double lng, double lat, String address, double acc, float speed) {
        if (imAction != null) imAction.location(lng, lat, address, acc, speed);
    }

    public void meFollowUserCount() {
        if (imAction != null) imAction._meFollowUserCount();
    }

    public void meFollowUserList() {
        if (imAction != null) imAction._meFollowUserList();
    }

    public void mute() {
        if (imAction != null) imAction.mute();
    }

    public void offline(String channelId) {
        if (imAction != null) imAction.offline(channelId);
    }

    public void onLogout() {
        if (imAction != null) imAction.onLogout();
    }

    /**
     * Ford, MotoOrEasyRide and MotorGy builds keep init's fixed talkieEnabled and only push it to
     * the service and to listeners. Other builds ask CustomMadeManager. If its talkie flag differs
     * from the current value, they persist the new value under KEY_TALKIE_ENABLED, update
     * talkieEnabled and tell the service. Listeners are notified either way. For example, stored 0
     * and a response with isTalkie() true writes 1, sets talkieEnabled true, and the notify step
     * then binds the service.
     */
    public void onReceiveClientInfo() {
        if (Config.isFord() || Config.isMotoOrEasyRide() || Config.isMotorGy()) {
            this.talkieChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
            // Reaches the service only if it is already connected. Listeners are notified right
            // away, not after a response as in the other branch.
            if (imAction != null) imAction.onTalkieEnabled(talkieEnabled);
            notifyTalkieEnableListeners();
        } else {
            CustomMadeManager.get().getCustomMade(response -> {
                this.talkieChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
                int isTalkieEnabled = response.isTalkie() ? TALKIE_ENABLED : TALKIE_DISABLED;
                // Both sides are mapped to the stored int form, so no preference write or service
                // call happens when the value is unchanged.
                if (isTalkieEnabled != (talkieEnabled ? TALKIE_ENABLED : TALKIE_DISABLED)) {
                    if (context != null) {
                        SpUtil.put(context, KEY_TALKIE_ENABLED, isTalkieEnabled);
                    }
                    talkieEnabled = isTalkieEnabled == TALKIE_ENABLED;
                    L.d(TAG, "onReceiveClientInfo() isTalkieEnabled: " + talkieEnabled);
                    // Without a connected service this does nothing. The new value still reaches
                    // listeners and the rebind through the notify call that follows.
                    if (imAction != null) imAction.onTalkieEnabled(talkieEnabled);
                }
                notifyTalkieEnableListeners();
            });
        }
    }

    public void online(String roomId, int inVehicle) {
        if (imAction != null) imAction.online(roomId, inVehicle);
    }

    public void openLocationSharing(String channelId) {
        if (imAction != null) imAction.openLocationSharing(channelId);
    }

    public void privateRoomList() {
        if (imAction != null) imAction._privateRoomList();
    }

    public void publicRoomList() {
        if (imAction != null) imAction._publicRoomList();
    }

    public void refreshRoomDetail(String roomId) {
        if (imAction != null) imAction.refreshRoomDetail(roomId);
    }

    public void refreshRoomInfo(String channelId) {
        if (imAction != null) imAction.refreshRoomInfo(channelId);
    }

    /**
     * Null and duplicates are ignored. Listeners stay until unregisterTalkieEnableListener is
     * called, and onDestroy does not clear them.
     */
    public void registerTalkieEnabledListener(TalkieEnableListener listener) {
        if (listener != null && !talkieEnableListeners.contains(listener)) {
            talkieEnableListeners.add(listener);
        }
    }

    public void removeRoomManager(String userId, String role) {
        if (imAction != null) imAction.removeRoomManager(userId, role);
    }

    public void reqConnect(String roomId, String message) {
        if (imAction != null) imAction.reqConnect(roomId, message);
    }

    /**
     * Passes its argument as action and fixes the second argument at 1.
     */
    public void reqOwnerSpeak(int channelId) {
        reqOwnerSpeak(channelId, 0x1);
    }

    public void reqOwnerSpeak(int action, int userId) {
        if (imAction != null) imAction.reqOwnerSpeak(action, userId);
    }

    /**
     * Passes its argument as action and fixes channel at 1.
     */
    public void reqSpeak(int channelId) {
        reqSpeak(channelId, 0x1);
    }

    /**
     * When the car does not report mic support, the request waits for PermissionCheck, called with
     * the argument 2. It is sent only if permission is granted, and a denial drops it without
     * notice. With car mic support it is sent at once. imAction is read when target runs, which
     * may be after the permission result arrives.
     */
    public void reqSpeak(int action, int channel) {
        Runnable target = () -> {
            if (imAction != null) imAction.reqSpeak(action, channel);
        };
        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isSupportMic()) {
            PermissionCheck.startCheckPermission(2, granted -> {
                if (granted) {
                    target.run();
                }
            });
        } else {
            target.run();
        }
    }

    public void roomActiveRanking(String roomId) {
        if (imAction != null) imAction.roomActiveRanking(roomId);
    }

    /**
     * Unlike roomAround, no tag list is sent: _roomAround gets the fixed values true, null and
     * null alongside the given coordinates and ranges.
     */
    public void roomAllAround(String longitude, float latitude, float range, float distanceRange) {
        if (imAction != null) imAction._roomAround(longitude, latitude, range, true, null, distanceRange, null);
    }

    public void roomAround(String longitude, float latitude, float range, String[] tags, float distanceRange) {
        if (imAction != null) imAction.roomAround(longitude, latitude, range, tags, distanceRange);
    }

    public void roomDetail(String roomId) {
        if (imAction != null) imAction.roomDetail(roomId);
    }

    public void roomLatestActiveUserList(String roomId) {
        if (imAction != null) imAction.roomLatestActiveUserList(roomId);
    }

    public void roomList() {
        roomList("");
    }

    public void roomList(String initUuid) {
        if (imAction != null) imAction.roomList(initUuid);
    }

    public void roomListNew() {
        if (imAction != null) imAction.roomListNew();
    }

    public void roomUserList(String id, int size, int index) {
        if (imAction != null) imAction.roomUserList(id, size, index);
    }

    public void searchUser(String boxid, String channelName) {
        if (imAction != null) imAction.searchUser(boxid, channelName);
    }

    /**
     * Sends only while the car link reports isConnecting(). The mute flag comes from the store's
     * group mute state and the login flag from SpUtil. When no store is available both are left
     * unset, but the command is still sent.
     */
    public void sendMuteState2Car() {
        PXCBasePair pxc = PXCService.getInstance(context).getPXCForCar();
        if (pxc.isConnecting()) {
            ECP_P2C_TALKIE_STATUS talkieCmd = new ECP_P2C_TALKIE_STATUS(context);
            IStore istore = getStore();
            if (istore != null) {
                talkieCmd.setIsMute(istore.isGMute());
                talkieCmd.setLogin(SpUtil.isOnLogin(context));
            }
            pxc.addSendCmdIfConnected(talkieCmd);
        }
    }

    /**
     * Sends VR status false for IM. Only if MusicPlayerStatusManager reports original playback
     * does it block the caller: up to 1800 ms for the car to answer, fail or remove the command,
     * then a pause of up to 200 ms more, about 2000 ms at most. Without that playback it returns
     * right after queuing the command.
     */
    public void sendStopVoice2Car() {
        if (context == null) return;
        // With a count of one, the first of onError, onRemove, onResponse or onResponseError
        // releases the waiting thread. Later countDown calls have no effect.
        final CountDownLatch latch = new CountDownLatch(0x1);
        PXCService pxcService = PXCService.getInstance(context);
        ECP_P2C_VR_STATUS vr_status = new ECP_P2C_VR_STATUS(context) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                latch.countDown();
            }

            @Override
            public void onRemove() {
                latch.countDown();
            }

            @Override
            public int onResponse() {
                L.d("ECP_P2C_VR_STATUS", "on response.");
                latch.countDown();
                return 0;
            }

            @Override
            public void onResponseError() {
                super.onResponseError();
                latch.countDown();
            }
        };
        vr_status.setSource(ECP_P2C_VR_STATUS.VR_STATUS_SOURCE.IM);
        vr_status.setStatus(false);
        PXCBasePair pxcForCar = pxcService.getPXCForCar();
        if (pxcForCar.isConnecting()) {
            long stamp = System.currentTimeMillis();
            pxcForCar.addSendCmdIfConnected(vr_status);
            if (MusicPlayerStatusManager.isOriginalPlaying()) {
                try {
                    // await returns after countDown or after 1800 ms, whichever comes first. Its
                    // result is not checked, so a timeout and a reply carry on the same way.
                    synchronized (latch) {
                        latch.await(1800, TimeUnit.MILLISECONDS);
                    }
                    // Object.wait needs the latch's monitor, hence the synchronized block. Since
                    // nothing here calls notify on the latch, this acts as a fixed pause of up to
                    // 200 ms.
                    synchronized (latch) {
                        latch.wait(200);
                    }
                } catch (InterruptedException ignore) {

                }
            }
            // Measured from just before queuing, so it includes any wait. For example, it is near
            // 2000 when the car never answers during original playback.
            L.i(TAG, "-------sendStopVoice2Car------" + (System.currentTimeMillis() - stamp));
        }
    }

    public void setAliasName(String userId, String aliasName) {
        if (imAction != null) imAction.setAliasName(userId, aliasName);
    }

    public void setGAllowToBeInvitedByStranger() {
        if (imAction != null) imAction.setGAllowToBeInvitedByStranger();
    }

    public void setGRefuseToBeInvitedByStranger() {
        if (imAction != null) imAction.setGRefuseToBeInvitedByStranger();
    }

    public void setHttpHeaderLocation(double longitude, double latitude) {
        if (imAction != null) imAction.setHttpHeaderLocation(longitude, latitude);
    }

    public void setLocation(double id, double userId) {
        if (imAction != null) imAction.setLocation(id, userId);
    }

    public void setNotice(String id, String size, int role) {
        if (imAction != null) imAction.setNotice(id, size, role);
    }

    public void setRoomOwner(String userId, String role) {
        if (imAction != null) imAction.setRoomOwner(userId, role);
    }

    public void silenceUser(String roomId, String userId, float duration) {
        if (imAction != null) imAction.silenceUser(roomId, userId, duration);
    }

    public void speaking(byte[] encodeData, float len, long callback, int offset, int bufferLen) {
        if (imAction != null) imAction.speaking(encodeData, len, callback, offset, bufferLen);
    }

    public void stopSpeak(int userId, boolean roomId) {
        if (imAction != null) imAction.stopSpeak(userId, roomId);
    }

    public void text(int id, String boxid) {
        if (imAction != null) imAction.text(id, boxid);
    }

    public void timerRefreshRoomList(boolean nname) {
        if (imAction != null) imAction.timerRefreshRoomList(nname);
    }

    public void unmute() {
        if (imAction != null) imAction.unmute();
    }

    /**
     * Null is ignored, and removing a listener that is not registered changes nothing.
     */
    public void unregisterTalkieEnableListener(TalkieEnableListener listener) {
        if (listener != null) {
            talkieEnableListeners.remove(listener);
        }
    }

    public void userCanInviteUserList(String roomId, String pageSize) {
        if (imAction != null) imAction.userCanInviteUserList(roomId, pageSize);
    }

    public void userFollow(String pageIndex, String userId) {
        if (imAction != null) imAction._userFollow(pageIndex, userId);
    }

    public void userInfo(String userId, String channelId) {
        if (imAction != null) imAction.userInfo(userId, channelId);
    }

    public void userUnFollow(String pageSize, String pageIndex) {
        if (imAction != null) imAction._userUnFollow(pageSize, pageIndex);
    }

    /**
     * Returns the live list, which is null after onDestroy. postDispatch checks for that and
     * copies the list before iterating.
     */
    private CopyOnWriteArrayList<SafeImCallback> getCallbacks() {
        return callbacks;
    }

    /**
     * Preference key for the persisted talkie choice. It holds TALKIE_ENABLED or TALKIE_DISABLED,
     * and init reads a missing entry as -1.
     */
    public static final String KEY_TALKIE_ENABLED = "KEY_TALKIE_ENABLED";
    public static final int TALKIE_ENABLED = 1;
    public static final int TALKIE_DISABLED = 0;
    /**
     * Plain ArrayList changed by register and unregister on the caller's thread and copied on the
     * main thread in notifyTalkieEnableListeners.
     */
    @NonNull
    private final List<TalkieEnableListener> talkieEnableListeners = new ArrayList<>();
}
