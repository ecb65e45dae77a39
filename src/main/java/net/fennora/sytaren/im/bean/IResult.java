/*
 * Carries a result code and an optional message from IM operations, with named constants for the
 * codes and two helpers that sort a code as an error or as ok. isError accepts only codes from -1
 * to -1000. The constants at -1001 and below describe connection, request and HTTP failures. isOk
 * accepts zero and positive codes except two listed values. An instance travels through a Parcel
 * as an int followed by a string.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Im 结果码
 */

public final class IResult implements Parcelable {

    /** 失败
     * Util error.
     */
    public static final int NO_CONNECT = -1001;
    /** 失败
     * no socket connect.
     */
    public static final int NETWORK_NO_CONNECT = -1002;
    /** 协议错误
     * 请求数据传输异常.
     */
    public static final int REQUEST_EXCEPTION = -1003;
    /** 协议错误
     * http 异常.
     */
    public static final int HTTP_EXCEPTION = -1004;

    /** 协议错误
     * http 超时异常.
     */
    public static final  int HTTP_TIME_OUT = -2004;

    /**
     * 成功（工具类判定）.
     */
    public static final int Success = 0;
    /**
     * token 错误.
     */
    public static final int TokenError = -1;
    /**
     * 未认证.
     */
    public static final int NotAuth = -2;
    /**
     * 房间创建数量太多.
     */
    public static final int TooManyRoom = -3;
    /**
     * 不能解散自己创建房间.
     */
    public static final int CannotDismiss = -4;
    /**
     * room id 错误.
     */
    public static final int RoomIdError = -5;

    /**
     * 房间已满.
     */
    public static final int RoomFull = -6;


    /**
     * 当前有人在说话.
     */
    public static final int MicrophoneHasTaken = -7;

    /**
     * 当前用户不在房间.
     */
    public static final int NotInRoom = -8;


    /**
     * 当前自己禁言.
     */
    public static final int CannotSpeak = -9;

    /**
     * 所要创建的聊天室频道内成员超过限定的数目.
     */
    public static final int MemberCountOverflow = -11;

    /**
     * 自己加入的聊天室太多.
     */
    public static final int RoomCountOverflow = -10;

    /**
     * 房间名称为空.
     */
    public static final int RoonNameIsEmpty = -12;

    /**
     * 多媒体资源使用完毕.
     */
    public static final int RoomResourceUsedUp = -13;

    /**
     * 成员名称为空.
     */
    public static final int MemberNameIsEmpty = -14;

    /**
     * 已经创建过带有群成员的房间.
     */
    public static final int ERROR_CREATE_ROOM_WITH_USER_EXIST = -25;

    /**
     * 被邀请用户拒绝.
     */
    public static final int ERROR_INVITE_USER_REFUSE = -24;

    /**
     * 被邀请用户创建房间太多.
     */
    public static final int ERROR_INVITE_USER_ROOM_TOO_MUCH = -23;
    /**
     * 不能踢自己创建房间.
     */
    public static final int ERROR_SELF_BE_KICK = -19;

    /**
     * 自己创建房间太多.
     */
    public static final int ERROR_SELF_CREATE_ROOM_TOO_MUCH = -22;

    /**
     * 被邀请用户不在线.
     */
    public static final int ERROR_NO_CAN_INVITE = -21;

    /**
     * 禁止加入语音房间.
     */
    public static final int ERROR_NOT_ALLOWED_TO_JOIN_ROOM_BY_RULES = -50;

    /**
     * 未退出Phone.
     */
    public static final int ERROR_REQ_SPEAK_INCALL = -31;

    /**
     * 未在房间内.
     */
    public static final int ERROR_REQ_SPEAK_NO_INROOM = -30;


    /**
     * 未退出通话.
     */
    public static final int ERROR_REQ_SPEAK_OUTCALL = -32;

    /**
     * 操作太快.
     */
    public static final int ERROR_REQ_SPEAK_FAST = -33;

    /**
     * 非主播.
     */
    public static final int ERROR_REQ_SPEAK_NO_PREMISSION = -34;

    /**
     * 有人再说话.
     */
    public static final int ERROR_REQ_SPEAK_MEMBER_SPEAKING = -35;

    /**
     * 当前用户不在线.
     */
    public static final int AlreadyOffline = 5;

    /**
     * 已经逻辑上允许发表言论.
     */
    public static final int AlreadyCanSpeak = 6;

    /**
     * 已经禁言.
     */
    public static final int AlreadyMute = 7;

    /**
     * 已经解除禁言.
     */
    public static final int AlreadyUnmute = 8;

    /**
     * 加入房间成功.
     */
    public static final int AlreadyInRoom = 1;

    /**
     * 已经加入所要求登录的聊天室.
     */
    public static final int AlreadyOnline = 2;

    /**
     * 确定不存在于房间中 可断定时不在线.
     */
    public static final int AlreadyStopSpeak = 3;

    /**
     * 当前用户已经不应该再继续聊天.
     */
    public static final int CannotStopSpeak = 4;
    /**
     * 空IResult.
     */
    public static final IResult Empty = new IResult(0, "");

    /**
     * room不存在.
     */
    public static final int ROOM_CODE_ERROR = -102;
    /**
     * A shared instance that uses the NO_CONNECT value -1001, so isError() and isOk() both return
     * false for it.
     */
    public static final IResult SOCKET_NO_CONNECT = new IResult(-1001, "");
    /**
     * errCode is final, while errMsg can be reassigned after construction.
     */
    public final int errCode;
    public String errMsg;


    /**
     * No checks are made: any int is accepted, and its meaning comes only from comparing it
     * against the constants here.
     */
    public IResult(final int errCode, final String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
    /**
     * Leaves errMsg null. toString then prints it as "null", and a Parcel carries it as a null
     * string.
     */
    public IResult(final int errCode) {
        this.errCode = errCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Worked cases: TokenError -1 and ROOM_CODE_ERROR -102 give true. NO_CONNECT -1001 and
     * HTTP_TIME_OUT -2004 give false because they are not above -1001. Success 0 gives false.
     */
    public boolean isError() {
        // 只有 -1 到 -1000 之间的错误码视为错误，NO_CONNECT 及以下的连接类错误码不算
        return errCode < 0 && errCode > NO_CONNECT;
    }

    /**
     * This is not the inverse of isError, because codes at -1001 and below fail both tests.
     * Success 0 and AlreadyInRoom 1 pass, while 1015 and 1021 are excluded by value even though
     * they are positive.
     */
    public boolean isOk() {
        return errCode >= 0 && errCode != 1015 && errCode != 1021;
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps the output independent of the device locale. For example, new
        // IResult(-5, "bad") prints "-5 bad".
        return String.format(Locale.US, "%s %s", errCode, errMsg);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int i) {
        // The CREATOR reads errCode and then errMsg, so these two writes must keep this order.
        parcel.writeInt(errCode);
        parcel.writeString(errMsg);
    }

    public static final Parcelable.Creator<IResult> CREATOR = new Parcelable.Creator<IResult>() {
        public IResult createFromParcel(@NonNull Parcel in) {
            // Uses the two-argument constructor, so a restored result keeps whatever message was
            // written, including null.
            return new IResult(in.readInt(), in.readString());
        }

        public IResult[] newArray(int size) {
            return new IResult[size];
        }
    };
};
