package net.fennora.sytaren.music.utils;

import android.content.Context;

import net.fennora.sytaren.MobclickAgent;

/** Usage statistics of the music player: which source a track was played from (local, xmly, radio, QQ Music ...). */
public class MusicStatUtils {

    public static final String EVENT_MUSIC_PLAY = "music_play";

    public static void onEvent(Context context, String from) {
        MobclickAgent.onAction(EVENT_MUSIC_PLAY, "from", from);
    }
}
