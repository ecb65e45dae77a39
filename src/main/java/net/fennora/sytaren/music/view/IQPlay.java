package net.fennora.sytaren.music.view;

/**
 * Connection state of QQ Music (QPlay) for a page that shows it.
 */
public interface IQPlay {
    void onConnected();

    void onDiscovered();

    void onDisconnected();
}
