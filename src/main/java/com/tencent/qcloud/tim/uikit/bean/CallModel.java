/*
 * Holds one call signalling record. Gson maps each field to the snake_case JSON key given in its
 * SerializedName. The class also defines integer constants for call types, JSON format versions
 * and call actions. clone returns a copy with its own invited list, and toString prints every
 * field on one line.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallModel implements Cloneable, Serializable {

  /**
   * Defaults to 4, the same value as JSON_VERSION_4_ANDROID_IOS_TRTC.
   */
  @SerializedName("version")
  public int version = 4;
  @SerializedName("call_id")
  public String callId;
  @SerializedName("room_id")
  public int roomId = 0;
  @SerializedName("group_id")
  public String groupId = "";
  /**
   * Starts at 0, which equals VIDEO_CALL_ACTION_UNKNOWN.
   */
  @SerializedName("action")
  public int action = 0;
  /**
   * Starts at 0, which equals CALL_TYPE_UNKNOWN.
   */
  @SerializedName("call_type")
  public int callType = 0;
  /**
   * Stays null unless it is set or deserialized, and clone copies it only when it is non-null.
   */
  @SerializedName("invited_list")
  public List<String> invitedList;
  @SerializedName("duration")
  public int duration = 0;
  @SerializedName("code")
  public int code = 0;
  @SerializedName("type")
  public int type = 4;
  @SerializedName("initiator")
  public String initiator = "";

  public static final int CALL_TYPE_UNKNOWN = 0;
  public static final int CALL_TYPE_AUDIO   = 1;
  public static final int CALL_TYPE_VIDEO   = 2;

  public static final int JSON_VERSION_1_HELLOTIM     = 1;
  public static final int JSON_VERSION_2_ONLY_IOS_TRTC    = 2;
  public static final int JSON_VERSION_3_ANDROID_IOS_TRTC = 3;
  public static final int JSON_VERSION_4_ANDROID_IOS_TRTC = 4;

  public static final int VIDEO_CALL_ACTION_ERROR           = -1;
  /** 未知状态 */
  public static final int VIDEO_CALL_ACTION_UNKNOWN         = 0;
  /** 发起呼叫 */
  public static final int VIDEO_CALL_ACTION_DIALING         = 1;
  /** 发起方取消通话 */
  public static final int VIDEO_CALL_ACTION_SPONSOR_CANCEL  = 2;
  /** 被叫方拒绝接听 */
  public static final int VIDEO_CALL_ACTION_REJECT          = 3;
  /** 呼叫超时未接听 */
  public static final int VIDEO_CALL_ACTION_SPONSOR_TIMEOUT = 4;
  /** 通话结束挂断 */
  public static final int VIDEO_CALL_ACTION_HANGUP          = 5;
  /** 占线 */
  public static final int VIDEO_CALL_ACTION_LINE_BUSY       = 6;
  /** 接听电话 */
  public static final int VIDEO_CALL_ACTION_ACCEPTED        = 7;

  @Override
  public Object clone() {
    CallModel call = null;
    try {
      // Object.clone copies every field shallowly. Ints and Strings need nothing more, but the
      // list would otherwise be shared, so an edit to one copy's invited list would show in the
      // other.
      call = (CallModel) super.clone();
      if (invitedList != null) {
        call.invitedList = new ArrayList<>(invitedList);
      }
    } catch (CloneNotSupportedException e) {
      // This cannot normally happen because the class implements Cloneable. If it did, the method
      // would return null.
      e.printStackTrace();
    }
    return call;
  }

  @Override
  public String toString() {
    return "CallModel{" +
        "version=" + version +
        ", callId='" + callId + '\'' +
        ", roomId=" + roomId +
        ", groupId='" + groupId + '\'' +
        ", action=" + action +
        ", callType=" + callType +
        ", invitedList=" + invitedList +
        ", duration=" + duration +
        ", code=" + code +
        ", type=" + type +
        ", initiator=" + initiator +
        '}';
  }
}
