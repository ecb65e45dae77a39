/*
 * Carries one IM event: its Type plus an optional user and message text. The shorter constructors
 * leave the message, or both message and user, as null. Callers must therefore expect null from
 * getMessage or getUser, depending on how the event was built.
 */
package net.fennora.sytaren.navi.helper.bean;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IUser;

public class ImMessage {

    private Type type;
    private String message;
    private IUser user;

    /**
     * 构造方法
     *
     * @param type 消息类型
     * @param user 消息前缀记录的用户
     * @param message 消息文字内容
     */
    public ImMessage(Type type , IUser user , String message) {
        this.type = type;
        this.user = user;
        this.message = message;
    }

    /**
     * The message stays null in this form.
     */
    public ImMessage(Type type, IUser user) {
        this.type = type;
        this.user = user;
    }

    /**
     * Both user and message stay null in this form.
     */
    public ImMessage(Type type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }

    public IUser getUser() {
        return user;
    }

    @NonNull
    @Override
    public String toString() {
        // Fields left null by a shorter constructor print as null.
        return "ImMessage{" + "type=" + type + ", message='" + message + '\'' + ", user=" + user + '}';
    }

    /**
     * The section markers inside the enum are comments only. The constants carry no fields, so
     * moving one changes nothing but its position and ordinal().
     */
    public enum Type {

    //<UI刷新------------------------------------------------------------------>

        /** 成员正在通话中 **/
        MEMBER_SPEAKING,

        /** 成员通话完成 **/
        MEMBER_SPEAK_FINISH,

        /** 当前用户自己在通话中 **/
        SELF_SPEAKING,

        /** 提示 **/
        HINT_MESSAGE,

        /** 在线成员 **/
        MEMBER_ONLINE,

        /** 目的地更改 **/
        ROOM_DESTINATION_CHANGE,

    //UI刷新>------------------------------------------------------------------>

    //<网络状态---------------------------------------------------------------->

        NET_WORK_FAILURE,

    //网络状态>---------------------------------------------------------------->

    //<IM服务状态--------------------------------------------------------------->

        SEND_TEXT_CHAT,
        GET_TEXT_CHAT,

    //IM服务状态>--------------------------------------------------------------->

    //<成员动态---------------------------------------------------------------->

        /** 成员开始说话 **/
        ENTER,

        /** 成员说话结束 **/
        EXIT,

        /** 私聊成员的动作提示 **/
        ACT,

        /** 成员上线 **/
        ON_HELLO,

        /** 成员下线 **/
        ON_BYE,

        /** 群主上线 **/
        ROOM_ANCHOR_ONLINE,

    //成员动态>---------------------------------------------------------------->
    }
}
