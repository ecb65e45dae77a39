package net.fennora.sytaren.im.model;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;

/**
 * EventBus event posted after a room was created: the new room, the room list after the change
 * and the id of the room to select.
 */
public class EventCreateModel {
    @Nullable
    private final IRoom room;
    @Nullable
    private final List<IRoomSnapshot> roomSnapshots;
    private final String id;

    public EventCreateModel(@Nullable IRoom room, @Nullable List<IRoomSnapshot> roomSnapshots, String id) {
        this.room = room;
        this.roomSnapshots = roomSnapshots;
        this.id = id;
    }

    @Nullable
    public IRoom getRoom() {
        return room;
    }

    @Nullable
    public List<IRoomSnapshot> getRoomSnapshots() {
        return roomSnapshots;
    }

    public String getId() {
        return id;
    }
}
