package com.dalviren.community.bean;

/** The live show a post belongs to: type 2 is a live room, entered by roomId. */
public class LiveBroadcastBean {
    private int type;
    private String roomId;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
}
