package net.fennora.sytaren.music.constant;

/**
 * Music events posted on the event bus; the posted message is the event's {@link #VALUE}.
 */
public enum EventConstants {
    DOWNLOAD_COMPLETE("music_download_complete"),
    MUSIC_SPEECH_CHANGE_AUDIOLIST("music_speech_change_audiolist"),
    MUSIC_START_PLAYING("music_start_playing"),
    ON_GET_PIC_COMPLETE("music_on_get_pic_complete"),
    QQ_ADD_FAVOURITE("qq_add_favourite"),
    QQ_REMOVE_FAVOURITE("qq_remove_favourite"),
    QQ_FAVOURITE_STATE_CHANGE("qq_favourite_state_change");

    public final String VALUE;

    EventConstants(String value) {
        this.VALUE = value;
    }
}
