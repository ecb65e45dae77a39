/*
 * Builds and updates ITalkieMessage objects for the text chat. The two
 * getITalkieMessageAccordingContent overloads make outgoing messages from ImDispatcher's current
 * room, and the file one falls back to TextChatHelper's cached room. The sender is the room's own
 * user, or a new IUser that carries only the account id. updateTextChatData refreshes a message
 * sender's alias and avatar from a user set. updateList copies a changed message onto the list
 * entry with the same uuid, and getAnchorOnlineMessage wraps an ImMessage.
 */
package net.fennora.sytaren.navi.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.utils.Accounts;

public class TextChatUtils {
    /**
     * 上传的时候获取文本消息体， 从当前房间取房间信息
     * @param content 消息体
     */
    @NonNull
    public static ITalkieMessage getITalkieMessageAccordingContent(String content) {
        ITalkieMessage textMessage = new ITalkieMessage();
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        // With no current room, this method sets none of the message's fields.
        if (currentRoom != null) {
            IUser user = currentRoom.getSelf();
            if (user == null) {
                user = new IUser();
                // The fallback user holds only the id from Accounts; alias and avatar stay unset.
                user.setId(Accounts.getUserId(MainApplication.getInstance()));
            }
            // 自己的用户信息
            textMessage.setUser(user);
            textMessage.setRoom(currentRoom);
            textMessage.setTimestamp(System.currentTimeMillis());
            textMessage.setData(content);
            // New outgoing messages start at state 1, progress 1 and from 0; the three-argument
            // updateTextChatData later sets progress to 100.
            textMessage.setState(1);
            textMessage.setProgress(1);
            textMessage.setFrom(0);
            // 默认都是文本类型
            textMessage.setType(0);
        }
        return textMessage;
    }

    /**
     * 上传的时候获取消息体， 如果当前房间还存在，则从当前房间取房间信息， 否则从缓存房间取
     * @param file 消息体
     */
    @NonNull
    public static ITalkieMessage getITalkieMessageAccordingContent(@NonNull File file) {
        ITalkieMessage fileTalkieMessage = new ITalkieMessage();
        // 当前房间取，当前房间
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        if (currentRoom != null) {
            IUser user = currentRoom.getSelf();
            if (user == null) {
                user = new IUser();
                user.setId(Accounts.getUserId(MainApplication.getInstance()));
            }
            // 自己的用户信息
            fileTalkieMessage.setUser(user);
            fileTalkieMessage.setRoom(currentRoom);
            // Type 101 is used here, against 0 for text. The file's absolute path goes into
            // urlPath and data stays unset.
            fileTalkieMessage.setUrlPath(file.getAbsolutePath());
            fileTalkieMessage.setTimestamp(System.currentTimeMillis());
            fileTalkieMessage.setState(1);
            fileTalkieMessage.setProgress(1);
            fileTalkieMessage.setFrom(0);
            fileTalkieMessage.setType(101);
        } else{
            // 其次尝试从缓存房间取
            IRoom cacheRoom = TextChatHelper.getInstance(MainApplication.getInstance()).getCacheRoom();
            if (cacheRoom != null) {
                IUser user = cacheRoom.getSelf();
                if (user == null) {
                    user = new IUser();
                    user.setId(Accounts.getUserId(MainApplication.getInstance()));
                }
                // 自己的用户信息
                fileTalkieMessage.setUser(user);
                fileTalkieMessage.setRoom(cacheRoom);
                fileTalkieMessage.setUrlPath(file.getAbsolutePath());
                fileTalkieMessage.setTimestamp(System.currentTimeMillis());
                fileTalkieMessage.setState(1);
                fileTalkieMessage.setProgress(1);
                fileTalkieMessage.setFrom(0);
                fileTalkieMessage.setType(101);
            }
        }
        return fileTalkieMessage;
    }

    /**
     * 更新头像， 昵称
     */
    @NonNull
    public static void updateTextChatData(@NonNull ITalkieMessage message, int newState, Set<IUser> users) {
        // Progress 100 and the new state are written before the user refresh, so they apply even
        // when users is null or empty.
        message.setProgress(100);
        message.setState(newState);
        updateTextChatData(message, users);
    }
    public static void updateTextChatData(@NonNull ITalkieMessage message, @Nullable Set<IUser> users) {
        if (users == null || users.size() == 0 || message.getUser() == null) {
            return;
        }
        IUser user = message.getUser();
        String userId = user.getId();
        String avatar = user.getAvatar();
        String aliasName = user.getAliasName();
        // Ids are matched with TextUtils.equals, so two null ids count as a match too.
        for (IUser usr : users) {
            if (usr != null && TextUtils.equals(usr.getId(), userId)) {
                String newAliasName = usr.getAliasName();
                String newAvatar = usr.getAvatar();
                if (TextUtils.equals(newAliasName, aliasName) && TextUtils.equals(newAvatar, avatar)) {
                    // If a matching entry already has the same alias and avatar, the method
                    // returns without looking at later entries.
                    return;
                }
                // The message's own IUser object is changed, so anything else that holds that
                // object sees the new alias and avatar.
                user.setAliasName(newAliasName);
                user.setAvatar(newAvatar);
            }
        }
    }

    public static void updateList(@NonNull List<ITalkieMessage> allList, @NonNull ITalkieMessage talkieMessage) {
        // 更新消息
        for (int i = allList.size() - 1; i >= 0; --i) {
            ITalkieMessage talkie = allList.get(i);
            // 找到相同uuid的消息后更新
            if (talkie.getUuid().equals(talkieMessage.getUuid())) {
                // Every field except uuid and urlPath is copied onto the existing object, so
                // references to it held elsewhere see the change.
                talkie.setProgress(talkieMessage.getProgress());
                talkie.setFrom(talkieMessage.getFrom());
                talkie.setData(talkieMessage.getData());
                talkie.setUser(talkieMessage.getUser());
                talkie.setRoom(talkieMessage.getRoom());
                talkie.setState(talkieMessage.getState());
                talkie.setTimestamp(talkieMessage.getTimestamp());
                talkie.setType(talkieMessage.getType());
                break;
            }
        }
    }

    @NonNull
    public static ITalkieMessage getAnchorOnlineMessage(@Nullable ImMessage message) {
        // A null message gives an empty ITalkieMessage. Otherwise it gets from 1, progress 100,
        // type 0 and the current time.
        ITalkieMessage talkieMessage = new ITalkieMessage();
        if (message != null) {
            talkieMessage.setData(message.getMessage());
            talkieMessage.setFrom(1);
            talkieMessage.setUser(message.getUser());
            talkieMessage.setProgress(100);
            talkieMessage.setTimestamp(System.currentTimeMillis());
            talkieMessage.setType(0);
        }
        return talkieMessage;
    }

}
