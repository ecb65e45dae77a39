/*
 * Keeps a foreground service running that logs the user into IM, then into the video-call
 * component, and turns incoming call invitations into the incoming-call screen. startS launches it
 * only while IM reports login status 1 and no instance is running. onCreate posts the foreground
 * notification and starts the IM login; only a successful login leads to initVideoCallData, which
 * obtains the shared call instance, registers mTRTCVideoCallListener and logs in. onDestroy
 * unregisters that same listener and destroys the shared instance. Invitations are filtered,
 * enriched with sponsor and invitee profiles, and passed to TRTCVideoCallActivity.
 */
package com.dalviren.chat.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.toolkit.rx.RxBus;
import com.dalviren.chat.ImLoginUtils;
import com.dalviren.chat.ProfileManager;
import com.dalviren.chat.activity.TRTCVideoCallActivity;
import com.dalviren.chat.bean.UserModel;
import com.dalviren.chat.model.ITRTCVideoCall;
import com.dalviren.chat.model.TRTCVideoCallImpl;
import com.dalviren.chat.model.TRTCVideoCallListener;
import com.dalviren.chat.signature.GenerateTestUserSig;
import com.tencent.imsdk.TIMManager;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack;

import java.util.List;
import java.util.Map;

public class CallService extends Service {
    public static final String TAG = "xyz-CallService";
    /**
     * Stays null until IM login succeeds and initVideoCallData runs, which is why onDestroy checks
     * it before removing the listener.
     */
    public ITRTCVideoCall mITRTCVideoCall;

    public CallService() {
    }

    /**
     * Starts the service with startForegroundService, so onCreate has to reach startForeground
     * promptly; exceptions from the status check or the start are caught and logged, so callers
     * get no failure signal.
     */
    public static void startS(Context context) {
        Intent intent = new Intent(context, CallService.class);
        try {
            // only start when IM is logged in (status 1) and the service is not already running
            if (TIMManager.getInstance().getLoginStatus() == 1 && !ServiceUtils.isServiceRunning(CallService.class)) {
                context.startForegroundService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonSimpleLog.e(TAG, "startS: " + e.getMessage(), "flyme");
        }
    }

    /**
     * Stopping leads to onDestroy, which tears down the shared call instance; any exception is
     * logged and swallowed here.
     */
    public static void stopS(Context context) {
        Intent intent = new Intent(context, CallService.class);
        try {
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CommonSimpleLog.e(TAG, "stopS: " + e.getMessage(), "flyme");
        }

    }

    /**
     * Binding is not supported: the service is only started, and a bind request throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    @SuppressLint("ForegroundServiceType")
    public void onCreate() {
        super.onCreate();
        //Define notification manager object.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Define notification channel.
        NotificationChannel channel = new NotificationChannel("default", "Example Mobility", NotificationManager.IMPORTANCE_NONE);
        //Config the notification channel.
        channel.setDescription("Example Mobility");
        // The channel id "default" has to match the id given to the builder below so the
        // foreground notification is posted on this channel.
        manager.createNotificationChannel(channel);
        Notification notification = new NotificationCompat.Builder(this, "default")
                .setOngoing(true)
                .setContentTitle("Example Mobility")
                .setPriority(1)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        // Called before the IM login begins so the service enters the foreground right away, as
        // startForegroundService requires; the id 1 is nonzero, which startForeground needs.
        startForeground(1, notification);
        // Only a successful login continues: it broadcasts the im_login_success event on RxBus and
        // sets up video calling, while the in-progress and error callbacks do nothing and leave
        // mITRTCVideoCall null.
        ImLoginUtils.imLogin(CallService.this, new IMLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                RxBus.getInstance().post("im_login_success");
                initVideoCallData();
                Log.e("xyz", "onLoginSuccess");
            }

            @Override
            public void onLogining() {

            }

            @Override
            public void onLoginError() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mITRTCVideoCall != null) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
        // Called unconditionally, also when initVideoCallData never ran because login did not
        // succeed.
        TRTCVideoCallImpl.destroySharedInstance();

    }

    /**
     * Order matters here: init comes before registering the listener, and the listener is
     * registered before login is called, so this service's callbacks are attached by the time the
     * call component logs in. The user id passed to login is UserInfoManager's user flag, paired
     * with its stored signature and the SDKAPPID constant.
     */
    public final void initVideoCallData() {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.init();
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
        int sdkAppId = GenerateTestUserSig.SDKAPPID;
        String username = UserInfoManager.getInstance().getUFlag();
        String userSig = UserInfoManager.getInstance().getUserSig();
        mITRTCVideoCall.login(sdkAppId, username, userSig, null);
    }

    /**
     * Kept in a field so the exact object registered in initVideoCallData is the one removed in
     * onDestroy.
     */
    public TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int code, String msg) {
            Log.e("xyz-CallService","onError msg="+msg);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            Log.e(TAG, "sponsor=" + sponsor);
            Log.e(TAG, "callType=" + callType);
            if(TIMManager.getInstance().getLoginUser().equals(sponsor)){
                //过滤掉自己给自己发起视频的
                Log.e(TAG, "自己给自己发起视频：sponsor=" + sponsor);
                return;
            }
            // Nothing is shown until the sponsor's profile loads; if that lookup fails, the
            // onFailed below is empty and no call screen opens.
            ProfileManager.getInstance().loadUserProfile(sponsor, new ProfileManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel model) {
                    // CollectionUtils.isEmpty is true for null as well as for an empty list, so an
                    // invite with no invitee list goes to the else branch and starts the screen
                    // with null friends.
                    if(!CollectionUtils.isEmpty(userIdList)){
                        //群聊
                        ProfileManager.getInstance().loadUserProfileBatch(userIdList, new ProfileManager.GetUserInfoBatchCallback() {
                            @Override
                            public void onFailed(int code, String message) {
                                //失败不影响流程继续
                                TRTCVideoCallActivity.startBeingCall(CallService.this, model, null);
                            }

                            @Override
                            public void onSuccess(List<UserModel> friends) {
                                TRTCVideoCallActivity.startBeingCall(CallService.this, model, friends);
                            }
                        });
                    }else {
                        TRTCVideoCallActivity.startBeingCall(CallService.this, model, null);
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                }
            });
        }

        // This and the callbacks below only log their arguments as JSON under TAG; none of them
        // changes any state of the service.
        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Log.e(TAG, "onGroupCallInviteeListUpdate=" + JsonUtil.toJson(userIdList));
        }

        @Override
        public void onUserEnter(String userId) {
            Log.e(TAG, "onUserEnter=" + JsonUtil.toJson(userId));
        }

        @Override
        public void onUserLeave(String userId) {
            Log.e(TAG, "onUserLeave=" + JsonUtil.toJson(userId));
        }

        @Override
        public void onReject(String userId) {
            Log.e(TAG, "onReject=" + JsonUtil.toJson(userId));
        }

        @Override
        public void onNoResp(String userId) {
            Log.e(TAG, "onNoResp=" + JsonUtil.toJson(userId));
        }

        @Override
        public void onLineBusy(String userId) {
            Log.e(TAG, "onLineBusy=" + JsonUtil.toJson(userId));
        }

        @Override
        public void onCallingCancel() {
            Log.e(TAG, "onCallingCancel=" + JsonUtil.toJson(""));
        }

        @Override
        public void onCallingTimeout() {
            Log.e(TAG, "onCallingTimeout=" + JsonUtil.toJson(""));
        }

        @Override
        public void onCallEnd() {
            Log.e(TAG, "onCallEnd=" + JsonUtil.toJson(""));
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            Log.e(TAG, "onUserVideoAvailable=" + JsonUtil.toJson(userId));
            Log.e(TAG, "onUserVideoAvailable isVideoAvailable=" + JsonUtil.toJson(isVideoAvailable));
        }

        // Volume updates are ignored entirely, not even logged.
        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            Log.e(TAG, "onUserAudioAvailable=" + JsonUtil.toJson(""));
            Log.e(TAG, "onUserAudioAvailable isAudioAvailable=" + JsonUtil.toJson(isAudioAvailable));
        }
    };


}
