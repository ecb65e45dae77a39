// Stand-in for the ZEGO Express SDK entity ZegoPublishStreamQuality (no member is read by the app).
package im.zego.zegoexpress.entity;

public class ZegoPublishStreamQuality {
}
