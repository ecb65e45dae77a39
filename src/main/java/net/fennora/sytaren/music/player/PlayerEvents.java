package net.fennora.sytaren.music.player;

/** What a music player reports while it plays. */
public interface PlayerEvents {
    void onPlayUpdate(String path, int percent, long currentms, long totalms);

    void onPause(String type);

    void onStop();

    void onResume();

    void onPlay();

    void onBuffering(int percent);

    void onCompletion(long currentms, long totalms);

    void onLoading(boolean isLoading);

    void onError(int errorCode);

    void onStart(long duration);
}
