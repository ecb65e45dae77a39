package net.fennora.sytaren.music.speech;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qqmusic.third.api.contract.Data;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;

/**
 * A music voice command as understood: the action, the music sources it is meant for (bits), the
 * keyword, the result type, and what a search found (album, audio list, QQ songs, position).
 */
public class MusicSpeechModel {

    public enum MUSICACTION {
        DEFAULT,
        PLAY,
        PAUSE,
        PREV,
        NEXT,
        SINGLE,
        SEQUENTIAL,
        RANDOM,
        PLAY_ALL,
        QUERY,
        FAVOR_MUSIC,
        UNFAVOR_MUSIC,
        CLOSE,
        SDCARD_PERMISSION,
        LOCATION_PERMISSION
    }

    @NonNull
    private MUSICACTION musicaction = MUSICACTION.DEFAULT;
    private int sourceAction;
    private String keyWord;
    private int type;
    private int playingPosition;
    private AudioAlbum audioAlbum;
    private List<AudioInfo> audioInfoList;
    private ArrayList<Data.Song> songList;
    private boolean searchTimeOut;

    @NonNull
    public MUSICACTION getMusicaction() {
        return musicaction;
    }

    public void setMusicaction(MUSICACTION musicaction) {
        this.musicaction = musicaction == null ? MUSICACTION.DEFAULT : musicaction;
    }

    public int getSourceAction() {
        return sourceAction;
    }

    /** The music sources the command is meant for, as bits (0: none given). */
    public void setSourceAction(int sourceAction) {
        this.sourceAction = sourceAction;
    }

    public void addSourceAction(int source) {
        this.sourceAction |= source;
    }

    /** Whether the command is meant for the given source bit(s). */
    public boolean containAction(int source) {
        return source != 0 && (sourceAction & source) == source;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public AudioAlbum getAudioAlbum() {
        return audioAlbum;
    }

    public void setAudioAlbum(AudioAlbum audioAlbum) {
        this.audioAlbum = audioAlbum;
    }

    public List<AudioInfo> getAudioInfoList() {
        return audioInfoList;
    }

    public void setAudioInfoList(List<AudioInfo> audioInfoList) {
        this.audioInfoList = audioInfoList;
    }

    public ArrayList<Data.Song> getSongList() {
        return songList;
    }

    public void setSongList(ArrayList<Data.Song> songList) {
        this.songList = songList;
    }

    public boolean isSearchTimeOut() {
        return searchTimeOut;
    }

    public void setSearchTimeout() {
        this.searchTimeOut = true;
    }

    /** Back to an empty command. */
    public void reset() {
        musicaction = MUSICACTION.DEFAULT;
        sourceAction = 0;
        keyWord = null;
        type = 0;
        playingPosition = 0;
        audioAlbum = null;
        audioInfoList = null;
        songList = null;
        searchTimeOut = false;
    }
}
