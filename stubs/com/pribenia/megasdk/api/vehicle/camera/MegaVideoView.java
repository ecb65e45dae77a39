package com.pribenia.megasdk.api.vehicle.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pribenia.megasdk.player.viewrender.IViewRender;

/**
 * Stand-in for the Mega SDK's video view (live stream, VOD playback, snapshot and local
 * recording). There is no vehicle camera stream or player engine here: the view stays idle, plays
 * nothing, takes no snapshot and records nothing; the calls are accepted so that screens using it
 * run.
 */
public class MegaVideoView extends FrameLayout implements IVideoView {

    /** Player state while nothing is loaded. */
    public static final int STATE_IDLE = 0;

    private OnPlayerEventListener onPlayerEventListener;
    private int renderType;
    private AspectRatio aspectRatio;

    public MegaVideoView(Context context) {
        super(context);
    }

    public MegaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MegaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    /**
     * Starts playing again from the given position; with no stream here there is nothing to play.
     */
    public void rePlay(int position) {
    }

    @Override
    public void setViewRenderType(int renderType) {
        this.renderType = renderType;
    }

    @Override
    public IViewRender getRender() {
        return null;
    }

    @Override
    public void startLive(String pin, String deviceTargetId) {
    }

    @Override
    public void startVODPlay(String url) {
    }

    @Override
    public void start() {
    }

    @Override
    public void start(int pos) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void stop() {
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public void seekTo(int progress) {
    }

    @Override
    public void setVolume(float volume1, float volume2) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setAspectRatio(AspectRatio ratio) {
        this.aspectRatio = ratio;
    }

    @Override
    public boolean snapshotPicture(Bitmap bitmap) {
        return false;
    }

    @Override
    public void startRecordVideo(String path) {
    }

    @Override
    public void stopRecordVideo() {
    }

    @Override
    public boolean switchDecoder(int decode) {
        return false;
    }

    @Override
    public int getState() {
        return STATE_IDLE;
    }

    @Override
    public boolean isInPlaybackState() {
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
