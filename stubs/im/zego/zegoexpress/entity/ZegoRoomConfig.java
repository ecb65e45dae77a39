// Stand-in for the ZEGO Express SDK entity ZegoRoomConfig.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public String token = "";
}
