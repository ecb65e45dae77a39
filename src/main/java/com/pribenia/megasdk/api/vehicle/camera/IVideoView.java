/*
 * Deprecated contract for a video view. It plays either a live stream, chosen by pin and device
 * target id, or an on-demand URL. It also offers controls for play, pause, seek, volume, speed,
 * snapshot, recording and decoder switching, and reports playback state, position, duration and
 * video size.
 */
package com.pribenia.megasdk.api.vehicle.camera;

import android.graphics.Bitmap;

import com.pribenia.megasdk.player.viewrender.IViewRender;

@Deprecated
public interface IVideoView {

    void setViewRenderType(int renderType);

    IViewRender getRender();

    void startLive( String pin, String deviceTargetId);

    void startVODPlay(String url);

    void start();

    void start(int pos);

    void pause();

    void resume();

    boolean isPlaying();

    void stop();

    void stopPlayback();

    void seekTo(int progress);

    void setVolume(float volume1, float volume2);

    void setSpeed(float speed);

    void setAspectRatio(AspectRatio ratio);

    boolean snapshotPicture(Bitmap bitmap);

    void startRecordVideo(String path);

    void stopRecordVideo();

    boolean switchDecoder(int decode);

    int getState();

    boolean isInPlaybackState();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();
}
