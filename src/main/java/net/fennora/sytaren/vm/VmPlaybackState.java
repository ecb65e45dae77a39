/*
 * Tracks the VM's media playback state from Bundle updates and turns it into a framework
 * PlaybackState; the only states stored are playing and paused.
 */
package net.fennora.sytaren.vm;

import android.media.session.PlaybackState;
import android.os.Bundle;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class VmPlaybackState {
    private static final String TAG = "VmPlaybackState";

    private String packageName = "";

    private int state = PlaybackState.STATE_PAUSED;

    private long position = -1;

    /**
     * Missing keys give a null package name, the paused state and position 0, which replaces the
     * -1 default.
     */
    public void update(@NonNull Bundle bundle) {
        this.packageName = bundle.getString("package_name");
        boolean isPlay = bundle.getBoolean("isPlay");
        this.state = isPlay ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
        this.position = bundle.getInt("position");
    }

    /**
     * 是否正在播放
     *
     * @return true：正在播放，false：停止播放
     */
    public boolean isPlaying() {
        boolean playing = this.state == PlaybackState.STATE_PLAYING;
        L.d(TAG, "isPlaying: " + playing);
        return playing;
    }

    /**
     * Forces paused without touching position, so toPlaybackState reports paused at the last known
     * position until update runs again.
     */
    public void stopForAudioFocusLoss() {
        this.state = PlaybackState.STATE_PAUSED;
        L.d(TAG, "onAudioFocusLoss: state=" + this.state);
    }

    @Override
    public @NonNull
    String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put("state", state);
            jsonObject.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 转换数据
     *
     * @return PlaybackState stateBuilder
     */
    public @NonNull
    PlaybackState toPlaybackState() {
        // The advertised actions are the same whatever the state, and the position is passed as it
        // stands with a playback speed of 1.
        PlaybackState.Builder stateBuilder = new PlaybackState.Builder()
                .setActions(
                        PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT |
                                PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP);
        stateBuilder.setState(state, position, 1f);
        return stateBuilder.build();
    }

}
