// Stand-in for the ZEGO Express SDK entity ZegoStream.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public String streamID;
}
