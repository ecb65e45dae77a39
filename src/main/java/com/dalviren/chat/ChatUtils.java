/*
 * Gathers the chat helpers for one-to-one and group messaging and video calls. Contact data
 * becomes a ChatInfo, which is either wrapped in an Intent or set as the current chat on the
 * shared C2CChatManagerKit singleton. Each sending method sets that current chat before it sends,
 * because the send calls take no target of their own, so each send replaces whatever chat was
 * current. The video call methods wrap the callee in a one-item UserModel list, ask for runtime
 * permissions, and open the call screen only once the user grants them.
 */
package com.dalviren.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.lanrifen.common.bean.AppContentShareBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.Gson;
import com.dalviren.chat.activity.TRTCVideoCallActivity;
import com.dalviren.chat.bean.UserModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatUtils {
    public static final String TAG = "ChatUtils";


    /**
     * Joins the pack id and type with an underscore, so packId "abc" and type 2 give "abc_2"; code
     * that reads the stored status must build the key the same way.
     */
    public static String getLocalRedPackStatusKey(String packId, int type) {
        return packId + "_" + type;
    }

    /**
     * Makes a C2C ChatInfo whose id is the contact's account and whose display name is the
     * nickname; contact must not be null.
     */
    public static ChatInfo getChatInfoForC2C(UserBean contact) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        final String chatName = contact.getNickName();
        chatInfo.setId(contact.getAccount());
        chatInfo.setChatName(chatName);
        return chatInfo;
    }

    /**
     * The Intent has no target component, so the caller must set the class to start. Receivers
     * read the ChatInfo under the extra key "chatInfo". FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    public static Intent getChatIntentForC2C(UserBean contact) {
        Intent intent = new Intent();
        intent.putExtra("chatInfo", getChatInfoForC2C(contact));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startC2CChat(Activity activity, UserBean contact) {
        ToastUtil.toastShortMessage("服务升级中...");
    }

    public static void startC2CChat(Activity activity, String userID, String userName) {
        ToastUtil.toastShortMessage("服务升级中...");
    }

    public static void startChat(Activity activity, String chatId, String chatName, TIMConversationType chatType) {
        ToastUtil.toastShortMessage("服务升级中...");
    }

    /**
     * Looks up the logged-in user's profile synchronously. When no profile is cached it returns an
     * empty string instead of null.
     */
    public static String getFromUserAvatarUrl() {
        // 获取用户自己的usersig对应的资料
        TIMUserProfile userProfile =
                TIMFriendshipManager.getInstance().queryUserProfile(TIMManager.getInstance().getLoginUser());
        if (userProfile != null) {
            return userProfile.getFaceUrl();
        }
        return "";
    }

    /**
     * Uses the same profile lookup as getFromUserAvatarUrl, and returns an empty string when the
     * profile is missing.
     */
    public static String getFromUserNickName() {
        // 获取用户自己的usersig对应的资料
        TIMUserProfile userProfile =
                TIMFriendshipManager.getInstance().queryUserProfile(TIMManager.getInstance().getLoginUser());
        if (userProfile == null) {
            return "";
        }
        return userProfile.getNickName();
    }

    /**
     * 检查好友关系
     */
    public static void checkFriendsStatus(final List<String> userIdList, final String beOperatedUser, final String nickname) {
        // Checks the friend relationship for every id in userIdList in a single request. Only a
        // result whose identifier matches beOperatedUser triggers the greeting message; the other
        // results are only logged.
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        checkInfo.setUsers(userIdList);
        checkInfo.setCheckType(2);
        // The result arrives later through the callback, so this method returns before any message
        // is sent.
        TIMFriendshipManager.getInstance().checkFriends(checkInfo,
                new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        // 错误处理
                        Log.e("xyz", "err =" + s);
                    }

                    @Override
                    public void onSuccess(List<TIMCheckFriendResult> friendResultList) {
                        // A null or empty result list sends nothing.
                        if (friendResultList != null && !friendResultList.isEmpty()) {
                            for (TIMCheckFriendResult result : friendResultList) {
                                Log.e("xyz", "result =" + result.getResultType());
                                // beOperatedUser must not be null, since equals is called on it. A
                                // greeting is sent once for each matching result.
                                if (beOperatedUser.equals(result.getIdentifier())) {
                                    sendCustomFocusMessage(result.getIdentifier(), nickname);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Builds a fresh C2C ChatInfo for identifier and makes it the manager's current chat.
     * sendMessage then sends a fixed text greeting to that chat, and the outcome is only logged.
     */
    public static void sendCustomFocusMessage(String identifier, String nickName) {
        C2CChatManagerKit mC2CChatManager = C2CChatManagerKit.getInstance();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(identifier);
        chatInfo.setTopChat(false);
        chatInfo.setChatName(nickName);
        chatInfo.setType(TIMConversationType.C2C);
        // This must come before sendMessage, because the message goes to whichever chat is current
        // at send time.
        mC2CChatManager.setCurrentChatInfo(chatInfo);
        String msg = "我们已成为好友，可以开始聊天了。";
        mC2CChatManager.sendMessage(MessageInfoUtil.buildTextMessage(msg), false, new IUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
                Log.d("jdoe", "关注成功，已经发送通知消息");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.d("jdoe", "发送关注成功消息失败！errCode=" + errCode + " errMsg：" + errMsg);
            }
        });
    }

    /**
     * Serializes the bean to JSON with Gson to use as the message payload. The short description
     * is a share prefix followed by the bean's title, so bean must not be null.
     */
    public static void sendAppContentShareMessage(Boolean isGroup, String chatId, String chatName, AppContentShareBean bean) {
        String mStringBean = new Gson().toJson(bean);
        String mStringDesc = "[分享]" + bean.getTitle();
        C2CChatManagerKit mC2CChatManager = C2CChatManagerKit.getInstance();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(chatId);
        chatInfo.setChatName(chatName);


        // isGroup is a boxed Boolean and is unboxed here, so passing null throws a
        // NullPointerException.
        if (isGroup) {
            chatInfo.setType(TIMConversationType.Group);
        } else {
            chatInfo.setType(TIMConversationType.C2C);
        }

        // The group or C2C type is set on the ChatInfo before it becomes current, so the same C2C
        // manager also sends to groups.
        mC2CChatManager.setCurrentChatInfo(chatInfo);
        // Goes through realSend rather than sendMessage. The user sees a long toast for both
        // success and failure.
        mC2CChatManager.realSend(MessageInfoUtil.buildAppContentShareMessage(mStringBean, mStringDesc), false, new IUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
                ToastUtil.toastLongMessage("分享成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("分享失败");
            }
        });
    }

    /**
     * Maps the contact's account, avatar, nickname and userSig onto one UserModel. Unlike the
     * string overloads, this one also carries the userSig.
     */
    public static void startVideoChat(Activity activity, UserBean contact) {
        List<UserModel> mContactList = new ArrayList<>();
        UserModel mUserModelClient = new UserModel();
        mUserModelClient.userId = contact.getAccount();
        mUserModelClient.userAvatar = contact.getAvatar();
        mUserModelClient.userName = contact.getNickName();
        mUserModelClient.userSig = contact.getUserSig();
        mContactList.add(mUserModelClient);
        Log.d("xyz", "mContactList userId=" + mUserModelClient.userId);
        // RxPermissions emits a single boolean after the user answers the dialog, and it is true
        // only if every requested permission was granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    // The call screen opens only when all six permissions are granted; otherwise a
                    // toast explains that permission is missing.
                    if (granted) {
                        TRTCVideoCallActivity.startCallSomeone(activity, mContactList);
                    } else {
                        ToastUtil.toastShortMessage(activity.getString(R.string.activity_toast_no_permission));
                    }
                });

    }
    /**
     * Same flow as the UserBean overload, but the UserModel is built from plain strings and its
     * userSig is never set.
     */
    public static void startVideoChat(Activity activity, String userID, String userName,String userAvatar) {
        List<UserModel> mContactList = new ArrayList<>();
        UserModel mUserModelClient = new UserModel();
        mUserModelClient.userId = userID;
        mUserModelClient.userName = userName;
        mUserModelClient.userAvatar = userAvatar;
        mContactList.add(mUserModelClient);
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        TRTCVideoCallActivity.startCallSomeone(activity, mContactList);
                    } else {
                        ToastUtil.toastShortMessage(activity.getString(R.string.activity_toast_no_permission));
                    }
                });
    }

    /**
     * Uses the same list building and permission request as startVideoChat, but on grant it opens
     * the call through startCallToCC instead of startCallSomeone.
     */
    public static void startVideoChatToCC(Activity activity, String userID, String userName,String userAvatar) {
        List<UserModel> mContactList = new ArrayList<>();
        UserModel mUserModelClient = new UserModel();
        mUserModelClient.userId = userID;
        mUserModelClient.userName = userName;
        mUserModelClient.userAvatar = userAvatar;
        mContactList.add(mUserModelClient);
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        TRTCVideoCallActivity.startCallToCC(activity, mContactList);
                    } else {
                        ToastUtil.toastShortMessage(activity.getString(R.string.activity_toast_no_permission));
                    }
                });
    }
}
