/*
 * Holds the distinct integer codes 1 to 5 that tell the custom chat message kinds apart.
 */
package com.tencent.qcloud.tim.uikit.custom;

public class CustomerMsgType {
    /**
     * 红包领取之后，发送红包消息的方提示通知
     */
    public final static int RED_PACK_NOTIFY = 1;
    /**
     * 红包发送
     */
    public final static int RED_PACK = 2;

    /**
     * 群邀请
     */
    public final static int GROUP_INVITE = 3;


    /**
     * 安卓端和IOS端通用 TRTC
     */
    public final static int ANDROID_IOS_TRTC = 4;
    /**
     * APP 内容分享
     */
    public final static int APP_CONTENT_SHARE = 5;

}
