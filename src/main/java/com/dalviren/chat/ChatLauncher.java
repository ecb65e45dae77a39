package com.dalviren.chat;

import android.app.Activity;

import com.lanrifen.common.bean.UserBean;
import com.tencent.imsdk.TIMConversationType;

/**
 * Opens a conversation with a car advisor from the car purchase screens, through {@link ChatUtils}.
 */
public final class ChatLauncher {

    private ChatLauncher() {
    }

    /** The advisor's one-to-one chat (the video call entry). */
    public static void startChat(Activity activity, String targetUserName, String roomId, String targetUserId) {
        ChatUtils.startC2CChat(activity, targetUserId, targetUserName);
    }

    /** The one-to-one chat with a contact (its account and nick name). */
    public static void startChat(Activity activity, UserBean contact) {
        ChatUtils.startC2CChat(activity, contact);
    }

    /** The advisor's service room, as a group chat. */
    public static void openChat(Activity activity, String targetUserName, String roomId) {
        ChatUtils.startChat(activity, roomId, targetUserName, TIMConversationType.Group);
    }
}
