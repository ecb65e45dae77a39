/*
 * Lazily created singleton that holds one media player reference for the speech search flow and
 * turns a speech model's results into a search-result item. setGoalPlayer, getGoalPlayer and reset
 * share that one field; reset only clears it.
 */
package net.fennora.sytaren.music.utils;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItem;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpIMediaPlayer;
import net.fennora.sytaren.utils.GsonUtils;

public class TxzMusicHelper {

    private static TxzMusicHelper instance = null;
    private ITmpIMediaPlayer goalPlayer = null;

    private TxzMusicHelper() {
    }

    /**
     * The lock is taken only while the instance is still null, and the second null check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static TxzMusicHelper getInstance() {
        if (instance == null) {
            synchronized (TxzMusicHelper.class) {
                if (instance == null) {
                    instance = new TxzMusicHelper();
                }
            }
        }
        return instance;
    }

    public void setGoalPlayer(ITmpIMediaPlayer player) {
        this.goalPlayer = player;
    }

    public ITmpIMediaPlayer getGoalPlayer() {
        return goalPlayer;
    }

    public void reset() {
        goalPlayer = null;
    }

    /**
     * Adds at most one item: the first QQ Music song as JSON or, when there are no songs, the
     * first AudioInfo. Songs win even when both lists are filled. Nothing is added when both lists
     * are null or empty.
     */
    public void parseResult(@NonNull ITmpDataMediaSearchResult mediaSearchResult, @NonNull MusicSpeechModel musicSpeechModel) {
        List<Data.Song> songList = musicSpeechModel.getSongList();
        List<AudioInfo> audioInfoList = musicSpeechModel.getAudioInfoList();
        if (songList != null && songList.size() > 0) {
            String json = GsonUtils.toJson(songList.get(0));
            ITmpDataMediaItem mediaItem = new ITmpDataMediaItem(json);
            mediaSearchResult.addItem(mediaItem);
        } else if (audioInfoList != null && audioInfoList.size() > 0) {
            String json = GsonUtils.toJson(audioInfoList.get(0));
            ITmpDataMediaItem mediaItem = new ITmpDataMediaItem(json);
            mediaSearchResult.addItem(mediaItem);
        }
    }
}
