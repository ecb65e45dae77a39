/*
 * Bridges QQMusicApi and QQMusicController to a SongChangeListener owned by the caller. The
 * constructor registers this presenter with the API for state and connection events, and onDestroy
 * is the only place that removes those registrations. Song changes, state changes and disconnects
 * are forwarded. Playback errors and the result of getPlayState also reach the listener as plain
 * state values.
 */
package net.fennora.sytaren.music.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.Data;

import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;

import org.jetbrains.annotations.NotNull;

public class QQHomePresenter implements QQMusicApi.SongChangeListener , QQMusicApi.ExecuteListener, QQMusicApi.OnConnectListener  {

    private @NonNull final QQMusicApi mQQMusicApi;
    private @NonNull final SongChangeListener mListener;
    private @NonNull final QQMusicController qqMusicController;

    /**
     * Registration happens in the constructor, so each instance must be paired with an onDestroy
     * call to detach from the API.
     */
    public QQHomePresenter(Context context, @NotNull  SongChangeListener listener) {
        mQQMusicApi = QQMusicApi.getInstance(context);
        mQQMusicApi.addStateChangeListener(this);
        mQQMusicApi.addConnectListener(this);
        mListener = listener;
        qqMusicController = QQMusicController.getInstance(context);
    }

    public void getPlayState() {
        // The state is delivered asynchronously through onExecuteSuccess and not returned here.
        mQQMusicApi.executeSync("getPlaybackState",null,this,0);
    }

    public boolean isPlaying() {
        return mQQMusicApi.isPlaying();
    }

    public void playOrPause(String sourcePage,int from) {
        mQQMusicApi.playOrPause(sourcePage,from);
    }

    public void next(String page) {
        // Skipping goes through QQMusicController, while play/pause goes through QQMusicApi.
        qqMusicController.playNext(page);
    }

    public void onDestroy() {
        mQQMusicApi.removeStateChangeListener(this);
        mQQMusicApi.removeConnectListener(this);
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onDisconnect() {
        mListener.onDisconnect();
    }

    @Override
    public void onPlayListChanged() {

    }

    @Override
    public void onSongChanged(Data.Song song) {
        mListener.onSongChanged(song);
    }

    @Override
    public void onStateChanged(int state) {
        mListener.onStateChanged(state);
    }

    @Override
    public void onPlayModeChanged(int mode) {

    }

    @Override
    public void onSongPlayError() {
        // An error is reported as a state change that carries the API's current play state, not as
        // a separate error.
        mListener.onStateChanged(mQQMusicApi.getPlayState());
    }

    @Override
    public void onExecuteSuccess(String action, @Nullable Bundle data, @NonNull Bundle bundle) {
        // Every successful execute is treated as a state result; Bundle.getInt returns 0 when the
        // "data" key is absent.
        mListener.onStateChanged(bundle.getInt("data"));
    }

    @Override
    public void onExecuteError(String action, int error) {

    }

    /**
     * Implemented by the caller and passed to the constructor; it must not be null.
     */
    public interface SongChangeListener  {
        void onSongChanged(final @Nullable Data.Song song);
        void onStateChanged(final int state);
        void onDisconnect();
    }
}
