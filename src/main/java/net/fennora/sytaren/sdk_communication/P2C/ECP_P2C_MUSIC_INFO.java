/*
 * Sends track metadata and playback state. Callers fill in title, artist, album, album artist,
 * length, status and page through setters, then preRequest builds the JSON payload. Optional text
 * fields and a non-positive length are left out of the payload. Status and page are always
 * present. toString renders a looser JSON view of the same fields for logging.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_MUSIC_INFO extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_MUSIC_INFO";
    public static final int CMD = 0x000202B0;

    /**
     * 播放
     */
    public static final int ECP_MUSIC_STATUS_PLAYING = 1;

    /**
     * 播放暂停
     */
    public static final int ECP_MUSIC_STATUS_PAUSED = 2;

    /**
     * 播放停止
     */
    public static final int ECP_MUSIC_STATUS_STOPPED = 3;

    /**
     * 播放预留状态
     */
    public static final int ECP_MUSIC_STATUS_PENDING = 4;
    /**
     * Has no counterpart in ECP_P2C_MUSIC_STATUS, whose status constants stop at 4.
     */
    public static final int ECP_MUSIC_STATUS_PLAYING_BY_SPEECH = 5;
    private String title;
    private String artist;
    private String album;
    private int page;
    /**
     * Only sent when positive: a length of 0 or below leaves the length key out.
     */
    private long length;
    private int mPlayStatus;
    /**
     * Sent under the key albumArtist, not album_artist.
     */
    private String album_artist;

    public ECP_P2C_MUSIC_INFO(@NonNull Context context) {
        super(context);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getAlbum() {
        return album;
    }


    /**
     * STATUS is an empty annotation declared at the bottom of this class. The code shown applies
     * no check with it.
     */
    @STATUS
    public int getPlayStatus() {
        return mPlayStatus;
    }

    public int getPage() {
        return page;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbum_artist() {
        return album_artist;
    }

    public void setAlbum_artist(String album_artist) {
        this.album_artist = album_artist;
    }


    /**
     * Stores any int without checking it against the status constants.
     */
    public void setPlayStats(@STATUS int playStatus) {
        this.mPlayStatus = playStatus;
    }


    /**
     * Sent on every request. It defaults to 0 if this is never called.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int preRequest() throws Exception {
        JSONObject json = new JSONObject();
        // Each null text field is skipped, so its key is absent rather than null. With only the
        // title set, the payload is {"title":…,"status":0,"page":0}.
        if (title != null) {
            json.put("title", title);
        }
        if (artist != null) {
            json.put("artist", artist);
        }
        if (album != null) {
            json.put("album", album);
        }
        if (album_artist != null) {
            json.put("albumArtist", album_artist);
        }
        if (length > 0) {
            json.put("length", length);
        }
        // Unlike preRequest in several sibling commands, a JSONException from put is not caught
        // here. It propagates through the throws clause.
        json.put("status", mPlayStatus);
        json.put("page", page);
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @Override
    public String toString() {
        // Puts every field unconditionally. put still drops null values, but length appears even
        // when it is 0, unlike the payload.
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("artist", artist);
            json.put("album", album);
            json.put("albumArtist", album_artist);
            json.put("length", length);
            json.put("status", mPlayStatus);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString() + " " + json;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    /**
     * Declares no retention, target or members, so it works only as a marker on the status getter
     * and setter.
     */
    public @interface STATUS {

    }
}
