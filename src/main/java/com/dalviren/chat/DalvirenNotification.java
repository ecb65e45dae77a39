/*
 * Turns an instant-messaging message into an Android status-bar notification and posts it. The
 * constructors run initDalvirenNOtification, which drops messages that are neither one-to-one nor
 * group chats, or whose offline push is disabled, and otherwise fills title, content, sender,
 * sound and extra data from the message's push settings, the sender profile and the message
 * elements, then sets isValid to true. doNotify reads those fields to create a channel, build the
 * notification and attach an intent that opens ChatActivity for the conversation. The two static
 * sound URIs are shared by all instances and supply the sound when a message sets none. doNotify
 * does not read isValid itself.
 */
package com.dalviren.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanrifen.commonui.JsonUtil;
import com.google.gson.JsonObject;
import com.dalviren.chat.activity.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.log.QLog;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ExtraUtil;

public class DalvirenNotification {
    /**
     * Log tag used by doNotify's QLog calls.
     */
    public final String TAG = DalvirenNotification.class.getSimpleName();

    public String title;           //标题
    public String content;         //正文
    public String groupName;       //群聊时的群名
    public byte[] ext;             //自定义部分
    public Uri sound;              //系统传入的声音设置
    public String tag;             //通知消息唯一ID
    /**
     * Raw receive-flag value copied from the message; getGroupReceiveMsgOpt maps it back to the
     * enum.
     */
    public long opt = 0L;          //接收消息选项
    public TIMConversationType conversationType;      //会话类型
    public String conversationId;  //会话 ID
    public String senderIdentifier;//消息发送者
    public String senderNickName;  //用户昵称
    public boolean isValid = false;//本条消息的状态 trun：可以发出通知栏消息 false：抛弃本消息
    //标题，正文，自定义数据可以被第三方用户自定义，也可以使用IM消息的
    public TIMMessage timMessage;  //消息对象

    /**
     * Static, so one value covers every instance; read only during init, and only when the
     * message's push settings gave no sound.
     */
    public static Uri globleC2CRemindSound;     //全局C2C消息提示音
    public static Uri globleGroupRemindSound;   //全局群消息提示音

    /**
     * Leaves every field at its default, so isValid stays false and title and content stay null
     * until setters run.
     */
    public DalvirenNotification() {

    }

    /**
     * With no profile, the nickname can come only from the group member name card.
     */
    public DalvirenNotification(Context context, TIMMessage m) {
        initDalvirenNOtification(context, m, null);
    }

    public DalvirenNotification(Context context, TIMMessage m, TIMUserProfile profile) {
        initDalvirenNOtification(context, m, profile);
    }

    /**
     * Declared final, so the constructors always run this exact version. The title is chosen in
     * order: push-settings title, then the sender nickname for one-to-one chats or the group name
     * for groups, then the conversation id. Example: a group message with no push title and no
     * group name is titled with the group's peer id.
     */
    public final void initDalvirenNOtification(Context context, TIMMessage m, TIMUserProfile profile) {
        timMessage = m;
        String msgSender = "";
        String msgGroupName = "";
        String msgText = "";

        //非单聊和群聊消息，丢弃
        if (m.getConversation().getType() != TIMConversationType.C2C
                && m.getConversation().getType() != TIMConversationType.Group) {
            // Returning here leaves every other field unset.
            setIsValid(false);
            return;
        }

        //从消息的离线推送属性中获取设置
        TIMMessageOfflinePushSettings settings = m.getOfflinePushSettings();
        String desc = "";
        if (settings != null) {
            //用户关闭了离线推送通知，丢弃本消息，不显示mini通知栏
            if (!settings.isEnabled()) {
                setIsValid(false);
                return ;
            }

            // setSound ignores null, so a push setting with no sound keeps the field null and lets
            // the global fallback below apply.
            setSound(settings.getAndroidSettings().getSound());
            //用户设置的自定义数据，直接透传
            setExt(settings.getExt());
            //用户设置的推送正文
            desc = settings.getDescr();
            //用户设置的标题
            String titleT = settings.getAndroidSettings().getTitle();
            setTitle(titleT);
        }
        //设置此条固有属性
        //消息免打扰属性，用于约束是否显示mini通知栏
        setGroupReceiveMsgOpt(m.getRecvFlag().getValue());
        //此条TIM消息标识
        setTag(m.getConversation().getPeer());
        //设置消息类型
        setConversationType(m.getConversation().getType());
        //设置会话Id
        setConversationId(m.getConversation().getPeer());
        //设置发送者
        String sender = m.getSender();
        if (!TextUtils.isEmpty(sender))
            setSenderIdentifier(sender);
        // In group chats a non-empty name card at 116 overrides this profile nickname.
        if (null != profile && !TextUtils.isEmpty(profile.getNickName())) {
            setSenderNickName(profile.getNickName());
        }
        Log.w("xyz", "identifier" + getSenderNickName());

        if (null != m.getSenderGroupMemberProfile()) {
            String nameCard = m.getSenderGroupMemberProfile().getNameCard();
            if (!TextUtils.isEmpty(nameCard)) {
                setSenderNickName(nameCard);
            }
        }
        Log.w("xyz", "setSenderNickName" + getSenderNickName());
        if (getConversationType() == TIMConversationType.C2C) {
            //如果私聊消息没有自定义标题，那么以私聊对端的昵称作为标题
            if (TextUtils.isEmpty(title)) {
                setTitle(getSenderNickName());
            }
        } else {
            //如果消息对象是一个群组，并且标题是群组名，格式是：SenderNickName：msgText
            msgGroupName = m.getConversation().getGroupName();
            if (!TextUtils.isEmpty(msgGroupName)) {
                setGroupName(m.getConversation().getGroupName());
            }
            //如果群消息没有自定义标题，那么以群名称为标题
            if (TextUtils.isEmpty(title)) {
                setTitle(groupName);
            }
            // Only group content gets a "sender: " prefix, and the user identifier stands in when
            // there is no nickname.
            msgSender = getSenderNickName();
            if (TextUtils.isEmpty(msgSender)) {
                msgSender = getSenderIdentifier();
            }
            msgSender += ": ";
        }
        //如果没有标题，那么以对端用户ID或者群ID作为标题
        if (TextUtils.isEmpty(title)) {
            setTitle(conversationId);
        }
        // For one-to-one chats msgSender is still empty, so the content starts bare.
        msgText = msgSender;

        //合并消息
        //用户没有设置推送正文，那么根据消息元素来合成消息
        if (!TextUtils.isEmpty(desc)) {
            // A push description replaces the element summary entirely, keeping only the group
            // sender prefix.
            msgText += desc;
        } else {
            // Elements are summarised in order and concatenated. Example: a group message from
            // nickname Ann with a text element "hi" followed by an image gives "Ann: hi[图片]".
            for (int i = 0; i < m.getElementCount(); ++i) {
                TIMElem e = m.getElement(i);
                if (e.getType() == TIMElemType.Sound) {
                    msgText += "[语音]";
                } else  if(e.getType() == TIMElemType.File ) {
                    msgText += "[文件]";
                }
                else {
                    if (e.getType() == TIMElemType.Text) {
                        msgText += ((TIMTextElem) e).getText();
                    } else if (e.getType() == TIMElemType.Image) {
                        msgText += "[图片]";
                    } else if (e.getType() == TIMElemType.Face) {
                        msgText += "[表情]";
                    } else if (e.getType() == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) e;
                        // The custom payload bytes are decoded with the platform default charset
                        // before being parsed as JSON.
                        String customStr = new String(customElem.getData());
                        JsonObject jsonObject = JsonUtil.fromJson(customStr, JsonObject.class);
                        // A null parse result or a payload without a "type" field adds nothing for
                        // this element.
                        if (jsonObject != null) {
                            if (jsonObject.has("type")) {
                                int type = jsonObject.get("type").getAsInt();
                                // Types 2 and 3 replace the text in one-to-one chats but append
                                // after the sender prefix in groups; any other type replaces
                                // everything built so far, including the group prefix and earlier
                                // elements.
                                if (type == 2 || type == 3) {
                                    if (conversationType == TIMConversationType.C2C) {
                                        msgText =  ExtraUtil.getCustomExtra(customStr);
                                    } else {
                                        msgText += ExtraUtil.getCustomExtra(customStr);
                                    }

                                } else {
                                    msgText = ExtraUtil.getCustomExtra(customStr);
                                }
                            }
                        }
                    } else if (e.getType() == TIMElemType.Location) {
                        msgText += "[位置信息]" + ((TIMLocationElem) e).getDesc();
                    } else if (e.getType() == TIMElemType.Video) {
                        msgText += "[视频]";
                    }
                }
            }
        }
        // content is always non-null from here, even if no element produced text.
        setContent(msgText);

        //未设置提示音时，使用对应会话类型的全局提示音
        if (this.getSound() == null) {
            // The global sound applies only to the matching conversation type; if it is also null,
            // sound stays null and doNotify uses the default sound.
            if (conversationType == TIMConversationType.C2C && DalvirenNotification.globleC2CRemindSound != null) {
                this.setSound(DalvirenNotification.globleC2CRemindSound);
            } else if (conversationType == TIMConversationType.Group && DalvirenNotification.globleGroupRemindSound != null) {
                this.setSound(DalvirenNotification.globleGroupRemindSound);
            }
        }

        //设置本消息有效，会弹出mini通知栏
        setIsValid(true);
    }

    public Uri getSound() {
        return sound;
    }

    /**
     * A null argument is ignored, so an already set sound cannot be cleared through this setter.
     */
    public void setSound(Uri sound) {
        if (sound != null) {
            this.sound = sound;
        }
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns an empty string rather than null, so the notification builder always gets text.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * An unset ext yields an empty byte array instead of null.
     */
    public byte[] getExt() {
        return ext == null ? "".getBytes() : ext;
    }

    /**
     * Null is ignored, keeping any earlier ext.
     */
    public void setExt(byte[] ext) {
        if (ext != null) {
            this.ext = ext;
        }
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSenderIdentifier() {
        return senderIdentifier;
    }

    /**
     * Empty or null identifiers are ignored, so the previous value survives.
     */
    public void setSenderIdentifier(String senderIdentifier) {
        if (!TextUtils.isEmpty(senderIdentifier))
            this.senderIdentifier = senderIdentifier;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    /**
     * Empty or null nicknames are ignored, which is why the later name-card call cannot wipe a
     * profile nickname.
     */
    public void setSenderNickName(String senderNickName) {
        if (!TextUtils.isEmpty(senderNickName))
            this.senderNickName = senderNickName;
    }

    /**
     * Linear search over the enum for a matching numeric value; a value with no match falls
     * through to the default below.
     */
    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        for (TIMGroupReceiveMessageOpt opt : TIMGroupReceiveMessageOpt.values()) {
            if (opt.getValue() == this.opt)
                return opt;
        }
        //默认群组接受消息
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public void setGroupReceiveMsgOpt(long opt) {
        this.opt = opt;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 弹出mini通知栏
     */
    public void doNotify(Context context, int icon) {
        QLog.i(TAG, "notification: " + toString());
        // The notification is skipped only when both fields are null; if just one is null,
        // getTitle or getContent substitutes an empty string.
        if (title == null && content == null) {
            //标题和正文都为空时不通知
            return;
        } else {
            NotificationManager notificationMgr =
                    (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationMgr == null) {
                QLog.e(TAG, "get NotificationManager failed");
            } else {
                Notification.Builder mBuilder;
                // A channel's sound is fixed when it is first created, so a custom sound gets a
                // channel of its own.
                String CHANNEL_ID = sound == null ? "FakeNotification" : "FakeNotification" + sound;
                String CHANNEL_NAME = "FakeNotificationName";
                mBuilder = new Notification.Builder(context, CHANNEL_ID);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                if (sound != null) {
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                notificationMgr.createNotificationChannel(channel);

                //通用设置项
                mBuilder.setTicker("收到一条新消息");
                mBuilder.setContentTitle(getTitle());
                mBuilder.setContentText(getContent());
                mBuilder.setSmallIcon(icon);

                mBuilder.setAutoCancel(true);
                // DEFAULT_ALL includes the default sound, so when a custom sound exists the
                // defaults are narrowed to vibrate and lights before setSound, otherwise the
                // default sound would take precedence.
                mBuilder.setDefaults(Notification.DEFAULT_ALL);

                if (sound != null) {
                    mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                    mBuilder.setSound(sound);
                }

                ChatInfo info = new ChatInfo();
                info.setType(conversationType);
                // One-to-one chats open with the sender's identifier, while groups open with the
                // group id taken from the conversation peer.
                info.setId(getConversationType() == TIMConversationType.C2C ? getSenderIdentifier() : getConversationId());
                info.setChatName(getTitle());
                Intent launchIntent = new Intent(context, ChatActivity.class);
                launchIntent.putExtra("chatInfo", info);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Marks the intent so ChatActivity can tell the message is a call being dialled.
                if (MessageInfoUtil.isDialing(timMessage)) {
                    launchIntent.putExtra("chat_trtc_calling", true);
                }
                // A request code taken from uptime keeps each PendingIntent distinct, so
                // FLAG_UPDATE_CURRENT does not overwrite the chatInfo extras of notifications
                // already shown.
                mBuilder.setContentIntent(PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Notification notification = mBuilder.build();
                // The tag is the conversation peer and the id is fixed, so a newer message in the
                // same conversation replaces that conversation's notification, while different
                // conversations each keep their own.
                notificationMgr.notify(tag, 520, notification);


            }
        }
    }

    @Override
    public String toString() {
        // Pipe-separated dump of the main fields for logging; unset fields print as "null".
        String ret="";
        ret += "title: " + title + "|";
        ret +="content: " + content + "|";
        ret +="sid: " + conversationId + "|";
        ret +="sender: " + senderIdentifier + "|";
        ret +="senderNick: " + senderNickName + "|";
        ret +="tag: " + tag + "|";
        ret +="isValid: " + isValid;
        return ret;
    }
}
