// Stand-in for the ZEGO Express SDK entity ZegoEngineProfile: what an engine is created with.
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL;
    public Application application;
}
