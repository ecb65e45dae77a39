package net.fennora.sytaren.im.protocol.socket.notify.parent;

import androidx.annotation.NonNull;

/**
 * Notifications addressed to this user that arrive over the walkie-talkie socket.
 */
public interface SocketNotifyCallback {
    void onCancelSilenceNtf(int resultCode, String userId, String roomId);

    void onDisconnectNtf(String roomId);

    void onKickUserNtf(String userId, @NonNull String roomId);

    void onReconnectNtf();

    void onSilenceNtf(int resultCode, String userId, String roomId);

    void onStopSpeakNtf(int resultCode, String roomId, String oldOwner);

    void onUserMessageNtf(int resultCode, String roomId, int messageType);

    void onInviteNtf(String roomId);

    void onRoomUpdateNtf(String roomId);
}
