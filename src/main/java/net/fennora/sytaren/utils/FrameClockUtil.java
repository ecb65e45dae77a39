package net.fennora.sytaren.utils;

import android.content.Context;
import android.view.Choreographer;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MediaProjectService;

/**
 * While the car is connected, stamps each display frame's wall-clock time into
 * MediaProjectService, which sends it with the video frames; 0 (none) when stopped.
 */
public class FrameClockUtil {

    private static boolean running;

    private static final Choreographer.FrameCallback FRAME_CALLBACK = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) {
                return;
            }
            MediaProjectService.getInstance().setFrameClockTimeMillis(System.currentTimeMillis());
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public static void startTimer(Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (running) {
                return;
            }
            running = true;
            Choreographer.getInstance().postFrameCallback(FRAME_CALLBACK);
        });
    }

    public static void stopTimer(Context context) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            running = false;
            Choreographer.getInstance().removeFrameCallback(FRAME_CALLBACK);
            MediaProjectService.getInstance().setFrameClockTimeMillis(0);
        });
    }
}
