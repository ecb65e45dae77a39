// Stand-in for the ZEGO Express SDK entity ZegoPlayStreamQuality: statistics of a played stream.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPlayStreamQuality {
    public double videoRecvFPS;
    public double videoDejitterFPS;
    public double videoDecodeFPS;
    public double videoRenderFPS;
    public double videoKBPS;
    public double videoBreakRate;
    public double audioKBPS;
    public double audioBreakRate;
    public int rtt;
    public double packetLostRate;
    public int peerToPeerDelay;
    public double peerToPeerPacketLostRate;
    public ZegoStreamQualityLevel level = ZegoStreamQualityLevel.UNKNOWN;
    public int delay;
    public double totalRecvBytes;
    public int audioCumulativeBreakCount;
    public int videoCumulativeBreakCount;
    public int audioCumulativeBreakTime;
    public int videoCumulativeBreakTime;
    public double audioCumulativeBreakRate;
    public double videoCumulativeBreakRate;
}
