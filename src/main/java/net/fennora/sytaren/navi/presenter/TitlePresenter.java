package net.fennora.sytaren.navi.presenter;

import android.content.Context;

/**
 * Title bar of the text-chat screen: room name, member count and the way back.
 */
public interface TitlePresenter {
    void goBack(Context context);

    void setRoomName(String roomName);

    void setRoomPeople(String people);
}
