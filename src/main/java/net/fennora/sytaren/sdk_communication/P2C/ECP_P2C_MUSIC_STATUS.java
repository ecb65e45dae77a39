/*
 * Syncs the music playback state, per the class comment. setPlayStats stores a status code and
 * preRequest sends it as {"status": n} under the command code from getCMD. The status constants
 * here run from 1 to 4.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONObject;

/**
 * <p> Description :音乐播放状态同步
 */

public class ECP_P2C_MUSIC_STATUS extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_MUSIC_STATUS";
    public static final int CMD = 0x00020200;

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
     * Defaults to 0, which is none of the declared status constants, until setPlayStats is called.
     */
    private int mPlayStatus;

    public ECP_P2C_MUSIC_STATUS(@NonNull Context context) {
        super(context);
    }

    @Override
    public int preRequest() throws Exception {
        JSONObject json = new JSONObject();
        // A JSONException is not caught here. It propagates through the throws clause of
        // preRequest.
        json.put("status", mPlayStatus);
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }


    /**
     * There is no range check, so values outside 1 to 4 are sent as they are.
     */
    public void setPlayStats(int playStatus) {
        this.mPlayStatus = playStatus;
    }


    @Override
    public int getCMD() {
        return CMD;
    }
}
