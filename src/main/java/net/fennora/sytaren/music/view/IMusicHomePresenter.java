package net.fennora.sytaren.music.view;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Presenter of a home music card: playback controls from the card, the car keys (BLE) and the
 * card's clicks. The location names where a control came from.
 */
public interface IMusicHomePresenter {
    void init(IMusicHome view, Context context);

    void destroy();

    void registerCallBack();

    void setClickStatusListener(ClickPlayStatusListener listener);

    void homeClick();

    void homeLongClick();

    void homeBLEClick();

    void blePlay(@NonNull String location);

    void blePlayPre(@NonNull String location);

    void playOrPause(@NonNull String location);

    void playNext(@NonNull String location);

    void playPrev(@NonNull String location);
}
