/*
 * Gives a socket request the socket, the current room id and an Android context it needs.
 */
package net.fennora.sytaren.im.protocol.socket.request.parent;

import android.content.Context;

import androidx.annotation.Nullable;

import io.socket.client.Socket;

/**
 * TODO(SOCKET请求动作回调的行为)
 *
 */

public interface ISocketRequestAction {
    @Nullable
    Socket getSocket();
    String getCurrentRoomId();
    Context getContext();
}
