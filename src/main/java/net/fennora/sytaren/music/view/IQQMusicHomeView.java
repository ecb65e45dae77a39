package net.fennora.sytaren.music.view;

/** QQ Music home page: connection to the QQ Music app and item clicks. */
public interface IQQMusicHomeView {
    void onConnectFailed();

    void onConnected();

    void onDisconnected();

    void onDiscovered();

    void onItemClick(int position);
}
