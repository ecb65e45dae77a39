/*
 * Plays a list of demo videos in a loop inside a VideoView inflated from view_crcp03_demo. When
 * one video completes, the index advances, wrapping to 0, and the next path starts. The index is a
 * static field, so every instance shares the position and it carries over when the view is created
 * again. onReceiveNext skips to the next video on demand, and onDestroy stops playback.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.VideoUtil;

public class CRCP03DemoRootView extends ConstraintLayout {

    private VideoView videoView;

    public CRCP03DemoRootView(@NonNull Context context) {
        this(context, null);
    }

    public CRCP03DemoRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CRCP03DemoRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_crcp03_demo, this);
        videoView = findViewById(R.id.video_view);
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false after logging leaves the error to the default handling.
                L.d(TAG, "onError() what:" + what + ", extra:" + extra);
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                advanceVideoIndex(CRCP03DemoRootView.this);
                checkPlay(CRCP03DemoRootView.this);
            }
        });
        videoPaths = VideoUtil.getCRCP03VideoPathList(context.getApplicationContext());
        // An empty list sets the index to -1 so checkPlay2 plays nothing; an index left over from
        // a longer list is set back to 0.
        if(videoPaths.size() <= 0) {
            videoIndex = -1;
        } else {
            if (videoIndex >= videoPaths.size()) {
                videoIndex = 0;
            }
        }
        checkPlay2();
    }

    private static final String TAG = "CRCP03DemoRootView";

    private List<String> videoPaths;

    private void checkPlay2() {
        L.d(TAG, "checkPlay() videoIndex:" + videoIndex);
        // The bounds check makes playback a no-op for -1 or any out-of-range index.
        if (videoIndex >= 0 && videoIndex < videoPaths.size()) {
            videoView.setVideoPath(videoPaths.get(videoIndex));
            videoView.start();
        }
    }


    public static void checkPlay(CRCP03DemoRootView demoRootView) {
        demoRootView.checkPlay2();
    }

    /**
     * Static form used from the completion listener; it moves the shared index like the private
     * advanceVideoIndex. With an empty list the index goes from -1 to 0, and checkPlay2 still
     * plays nothing because 0 is not below size 0.
     */
    public static void advanceVideoIndex(CRCP03DemoRootView demoRootView) {
        videoIndex++;
        if (videoIndex >= demoRootView.videoPaths.size()) {
            videoIndex = 0;
        }
    }

    private static int videoIndex;

    public void onCreate(Bundle args) {
        // Sets the current path again and starts it, so the video at the shared index plays from
        // its beginning.
        checkPlay2();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {
        videoView.suspend();
        videoView.stopPlayback();
    }


    public void onReceiveNext() {
        // Playback is stopped before the index moves, then the next path is started.
        videoView.suspend();
        videoView.stopPlayback();
        advanceVideoIndex();
        checkPlay2();
    }

    private void advanceVideoIndex() {
        videoIndex++;
        if (videoIndex >= videoPaths.size()) {
            videoIndex = 0;
        }
    }


}
