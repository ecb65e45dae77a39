package com.dalviren.chat.model;

import java.util.List;
import java.util.Map;

/**
 * Module:   TRTCVideoCallListener
 * <p>
 * Function: 通话状态回调接口
 */
public interface TRTCVideoCallListener {
    /**
     * 通话结束时调用
     */
    void onCallEnd();

    /**
     * 超时没有接听时调用
     */
    void onCallingTimeout();

    /**
     * 收到对方发送过来的取消状态
     */
    void onCallingCancel();

    /**
     * 有用户邀请你通话时调用
     *
     * @param sponsor      邀请发起方
     * @param userIdList   被邀请方列表
     * @param isFromGroup  是否是群聊
     * @param callType     通话类型，视频或纯音频
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    /**
     * 接听者拒绝时调用
     *
     * @param userId 被邀请方
     */
    void onReject(String userId);

    /**
     * 接听者无响应时调用
     *
     * @param userId 被邀请方
     */
    void onNoResp(String userId);

    /**
     * 接听者忙时调用
     *
     * @param userId 被邀请方
     */
    void onLineBusy(String userId);

    /**
     * 接听者同意时调用
     *
     * @param userId 被邀请方
     */
    void onUserEnter(String userId);

    /**
     * 接听者挂断时调用
     *
     * @param userId 被邀请方
     */
    void onUserLeave(String userId);

    /**
     * 接听者开启视频时调用
     *
     * @param userId       被邀请方
     * @param isVideoCall  是否视频
     */
    void onUserVideoAvailable(String userId, boolean isVideoCall);

    /**
     * 接听者开启音频时调用
     *
     * @param userId       被邀请方
     * @param isVideoCall  是否音频
     */
    void onUserAudioAvailable(String userId, boolean isVideoCall);

    /**
     * 当前用户TRTC通话过程中发生错误
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(int errCode, String errMsg);

    /**
     * 群聊时更新接听者列表
     *
     * @param userIdList 当前群聊的全部用户
     */
    void onGroupCallInviteeListUpdate(List<String> userIdList);

    /**
     * 用户当前音量大小
     *
     * @param userVolumes 当前接听者的说话音量
     */
    void onUserVoiceVolume(Map<String, Integer> userVolumes);
}
