package net.fennora.sytaren.im.view.i;

import java.util.List;

import net.fennora.sytaren.music.widget.CppRelativeLayout;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;

/** What the walkie-talkie presenter tells its view. */
public interface ImMainMirrorView {
    void onStartLoadRooms();

    void onLoadRoomsSuccess(List<IRoomSnapshot> iRoomSnapshots, String currentRoomId);

    void onLoadRoomsNull();

    void onLoadRoomsFailure();

    void onUpdateOnlineState(IRoom iRoom);

    void onLeaveRoomResp(String roomId);

    void onShowProgressDialog();

    void onDismissProgressDialog();

    void onRoomMemberChanged(IRoom room);

    /**
     * A list with an edit state was shown; the page ends that state on a tap outside it.
     */
    void onAddEditStateView(CppRelativeLayout.EditRecoverView editRecoverView);

    void onLoadChannel(List<IChannel> iChannels, boolean resetIndex);

    void onChangeRoom(IRoom room);

    void onChannelDetail(IChannel iChannel);
}
