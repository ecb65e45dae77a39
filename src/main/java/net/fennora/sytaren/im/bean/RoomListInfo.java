package net.fennora.sytaren.im.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The room lists of the user (public and private rooms) with the user's global settings and the
 * interval at which the lists are polled again.
 */
public class RoomListInfo {

    @NonNull
    private List<IRoomSnapshot> publicRooms = new ArrayList<>();
    @NonNull
    private List<IRoomSnapshot> privateRooms = new ArrayList<>();
    private ShareTemplate shareTemplate;
    private boolean gMute;
    private boolean canInvited;
    private int refreshRoomListRate;

    @NonNull
    public List<IRoomSnapshot> getPublicRooms() {
        return publicRooms;
    }

    public void setPublicRooms(List<IRoomSnapshot> publicRooms) {
        this.publicRooms = publicRooms == null ? new ArrayList<>() : publicRooms;
    }

    @NonNull
    public List<IRoomSnapshot> getPrivateRooms() {
        return privateRooms;
    }

    public void setPrivateRooms(List<IRoomSnapshot> privateRooms) {
        this.privateRooms = privateRooms == null ? new ArrayList<>() : privateRooms;
    }

    public ShareTemplate getShareTemplate() {
        return shareTemplate;
    }

    public void setShareTemplate(ShareTemplate shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    public boolean isGMute() {
        return gMute;
    }

    public void setGMute(boolean gMute) {
        this.gMute = gMute;
    }

    public boolean isCanInvited() {
        return canInvited;
    }

    public void setCanInvited(boolean canInvited) {
        this.canInvited = canInvited;
    }

    /** Poll interval as the server gives it (settings.refreshRoomListFreq); 0 when none. */
    public int getRefreshRoomListRate() {
        return refreshRoomListRate;
    }

    public void setRefreshRoomListRate(int refreshRoomListRate) {
        this.refreshRoomListRate = refreshRoomListRate;
    }

    @NonNull
    @Override
    public String toString() {
        return "RoomListInfo{public=" + publicRooms.size() + ", private=" + privateRooms.size()
                + ", gMute=" + gMute + ", canInvited=" + canInvited + ", refresh=" + refreshRoomListRate + "}";
    }
}
