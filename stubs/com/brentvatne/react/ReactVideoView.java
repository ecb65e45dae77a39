// Stand-in for react-native-video 4.x (com.brentvatne.react, not served): the native view of its
// <Video> component, here a TextureView that plays its source with android.media.MediaPlayer.
package com.brentvatne.react;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.HashMap;
import java.util.Map;

public class ReactVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "ReactVideoView";

    protected MediaPlayer mMediaPlayer;
    protected final ThemedReactContext mThemedReactContext;
    private Surface mSurface;
    private boolean mPrepared;
    private boolean mPaused = true;

    public ReactVideoView(ThemedReactContext themedReactContext) {
        super(themedReactContext);
        mThemedReactContext = themedReactContext;
        setSurfaceTextureListener(this);
    }

    /**
     * Plays uriString: a network url (with requestHeaders), or a local file path / content uri. The
     * expansion versions (APK expansion files) are not used here.
     */
    public void setSrc(String uriString, String type, boolean isNetwork, boolean isAsset,
                       ReadableMap requestHeaders, int expansionMainVersion, int expansionPatchVersion) {
        cleanupMediaPlayerResources();
        if (uriString == null) return;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        try {
            if (uriString.startsWith("/")) {
                mMediaPlayer.setDataSource(uriString);
            } else {
                Map<String, String> headers = new HashMap<>();
                if (requestHeaders != null) {
                    ReadableMapKeySetIterator it = requestHeaders.keySetIterator();
                    while (it.hasNextKey()) {
                        String key = it.nextKey();
                        headers.put(key, requestHeaders.getString(key));
                    }
                }
                mMediaPlayer.setDataSource(getContext(), Uri.parse(uriString), headers);
            }
            if (mSurface != null) mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + uriString, e);
            cleanupMediaPlayerResources();
        }
    }

    public void setSrc(String uriString, String type, boolean isNetwork, boolean isAsset, ReadableMap requestHeaders) {
        setSrc(uriString, type, isNetwork, isAsset, requestHeaders, 0, 0);
    }

    /** The <Video paused> prop. */
    public void setPausedModifier(boolean paused) {
        mPaused = paused;
        if (paused) {
            pause();
        } else {
            start();
        }
    }

    public void start() {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void cleanupMediaPlayerResources() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (!mPaused) mp.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
