package net.fennora.sytaren.music.speech;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;

/**
 * Texts that voice commands on the playing page answer with when the command cannot be carried
 * out. An empty string means the command may run.
 */
public final class MusicTipsForSpeechUtils {

    public static final int ACTION_RANDOM = 25;

    private MusicTipsForSpeechUtils() {
    }

    /**
     * For next / previous: a hint when nothing is playing or the list holds only one song.
     */
    @NonNull
    public static String isSingleSong() {
        Context context = MainApplication.getInstance();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null || TextUtils.isEmpty(musicPlaying.getCurrentMusicType())) {
            return context.getString(R.string.tts_no_music);
        }
        if ("qplay".equals(musicPlaying.getCurrentMusicType())) {
            return "";
        }
        List<AudioInfo> list = musicPlaying.getAudioListByType(musicPlaying.getCurrentMusicType());
        if (list.size() == 1) {
            return context.getString(R.string.music_tip_single_song);
        }
        return "";
    }

    /**
     * For the play-mode commands (action 22 single loop, 23 in order, 25 random): a hint when
     * nothing is playing or the current source has no play modes; text is the spoken command.
     */
    @NonNull
    public static String getLoopString(int action, String text) {
        Context context = MainApplication.getInstance();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null || TextUtils.isEmpty(musicPlaying.getCurrentMusicType())) {
            return context.getString(R.string.tts_no_music);
        }
        String type = musicPlaying.getCurrentMusicType();
        if ("local".equals(type) || "xmly".equals(type) || "qplay".equals(type)) {
            if (action == ACTION_RANDOM && "xmly".equals(type)) {
                return context.getString(R.string.speech_understand_music_unsupport_model_source)
                        .replace("###", text == null ? "" : text);
            }
            return "";
        }
        return context.getString(R.string.speech_understand_music_unsupport_model_source)
                .replace("###", text == null ? "" : text);
    }
}
