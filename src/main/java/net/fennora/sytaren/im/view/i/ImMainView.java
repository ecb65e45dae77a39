package net.fennora.sytaren.im.view.i;

import androidx.annotation.NonNull;

import java.util.List;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;

/** What the walkie-talkie presenter tells its view. */
public interface ImMainView {
    /** What a progress dialog waits for: leaving a room or going online. */
    enum ProgressType {
        LEAVE,
        ONLINE
    }

    void onDismissProgressDialog();

    void onLeaveRoomResp(String roomId);

    void onLoadRoomsFailure();

    void onLoadRoomsNull();

    void onLoadRoomsSuccess(@NonNull List<IRoomSnapshot> rooms, String currentRoomID, boolean isScrolledToTop);

    void onRoomMemberChanged(IRoom room);

    void onShowProgressDialog(@NonNull ProgressType progressType);

    void onStartLoadRooms();

    void onUpdateOnlineState(IRoom FromMainPageRoom);
}
