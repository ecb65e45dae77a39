/*
 * A process-wide entry point for split mirroring: it decides whether the feature is supported,
 * builds the image manager once from a config, and forwards projection, start, stop and memory
 * calls to it. It feeds the manager phone rotation, mapped to portrait or landscape, and screen
 * off and user present events. As the manager's listener, it posts every start, frame, position
 * and stop callback to the main thread and passes it on to the external listener. Calls do nothing
 * until initSplitDisplay runs, and release undoes it so that a new init can follow.
 */
package net.fennora.sytaren.common.base;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.RotationBridge;
import net.fennora.sytaren.bridge.RotationBridgeInterface;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class SplitMirrorManager implements SplitMirrorManagerInterface, OnSplitMirrorListener {
    private static final String TAG = "SplitMirrorManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SplitMirrorManager sInstance;

    public static SplitMirrorManagerInterface getInstance() {
        if (sInstance == null) {
            synchronized (SplitMirrorManager.class) {
                if (sInstance == null) {
                    sInstance = new SplitMirrorManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Receives every callback on the main thread; it may be null, in which case callbacks are
     * dropped.
     */
    @Nullable
    private OnSplitMirrorListener mListener;

    /**
     * Null before initSplitDisplay and after release; every forwarding method checks for this.
     */
    @Nullable
    private SplitMirrorImageManager mManager;

    private SplitMirrorManager() {
    }

    /**
     * These four fields are set by setClientSupportOverlay and setRVSize and read only by
     * supportSplitMirror.
     */
    private boolean clientSupportMirrorOverlay = false;
    private int productType;
    private boolean isLand;
    private boolean screenSizeSupportSplitMirror = false;

    @Override
    public boolean supportSplitMirror() {
        // The debug switch enables the feature on its own, but only for productType 0 in
        // landscape.
        if (DebugManager.get().isSplitMirrorEnabled() && productType == 0 && isLand) {
            return true;
        }
        // Otherwise both client overlay support and a wide enough screen are required.
        if (clientSupportMirrorOverlay) {
            return screenSizeSupportSplitMirror;
        }
        return false;
    }

    public void setClientSupportOverlay(boolean supportOverlay, int productType, boolean isLand) {
        L.d(TAG, "setClientSupportOverlay() supportOverlay:" + supportOverlay + ", " +
                "productType:" + productType + ", isLand:" + isLand);
        this.clientSupportMirrorOverlay = supportOverlay;
        this.productType = productType;
        this.isLand = isLand;
    }

    public void setRVSize(int width, int height) {
        // The ratio must be at least about 5:3. Example: 1920x1080 gives 1.78 and passes, while
        // 1280x800 gives 1.6 and fails. Float division makes a zero height give Infinity (passes)
        // for a positive width and NaN (fails) for 0x0.
        this.screenSizeSupportSplitMirror
                = (float) width / (float) height >= 1.6666666f;
        L.d(TAG, "setRVSize() width:" + width + ", height:" + height + ", " +
                "screenSizeSupportSplitMirror:" + this.screenSizeSupportSplitMirror);
    }

    private final ScreenBrightnessUtils.OnScreenStateUpdateListener mScreenStateUpdateListener =
            new ScreenBrightnessUtils.OnScreenStateUpdateListener() {
                @Override
                public void whenScreenOff() {
                    if (mManager != null) {
                        mManager.whenScreenOff();
                    }
                }

                @Override
                public void whenScreenUserPresent() {
                    if (mManager != null) {
                        mManager.whenScreenUserPresent();
                    }
                }
            };

    private final RotationBridgeInterface.OnPhoneRotationChangedCallback mRotationWatcher =
            new RotationBridgeInterface.OnPhoneRotationChangedCallback() {
                @Override
                public void onRotationChanged(int rotation) {
                    L.d(TAG, "onRotationChanged() rotation:" + formatRotation(rotation));
                    // Rotation values other than these four are ignored.
                    switch (rotation) {
                        case Surface.ROTATION_0:
                        case Surface.ROTATION_180:
                            setOrientation(Configuration.ORIENTATION_PORTRAIT);
                            break;
                        case Surface.ROTATION_270:
                        case Surface.ROTATION_90:
                            setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                            break;
                    }
                }
            };

    @Override
    public void initSplitDisplay(@NonNull SplitMirrorConfig config) {
        // A second init is ignored until release clears mManager.
        if (mManager != null) {
            L.e(TAG, "initSplitDisplay() return because mManager:" + mManager);
            return;
        }
        L.d(TAG, "initSplitDisplay() " + config);
        mManager = new SplitMirrorImageManager(config, this);
        // Both listeners registered here are removed in release.
        RotationBridge.getImpl().addPhoneRotationChangedCallback(
                MainApplication.getInstance(), mRotationWatcher);
        ScreenBrightnessUtils.addScreenListener(mScreenStateUpdateListener);
    }

    @Override
    public void setOnSplitMirrorListener(@Nullable OnSplitMirrorListener listener) {
        mListener = listener;
    }

    @Override
    public void setMediaProjection(@Nullable MediaProjection mediaProjection) {
        L.d(TAG, "setMediaProjection() mediaProjection:" + mediaProjection);
        // This runs on the caller's thread; a null projection stops the mirror right away.
        if (mManager != null) {
            mManager.setMediaProjection(mediaProjection);
        }
    }

    @Override
    public boolean canTrueMirror() {
        return mManager != null && mManager.canTrueMirror();
    }

    @Override
    public boolean onMirroring() {
        boolean mirroring = false;
        if (mManager != null) {
            mirroring = mManager.onMirroring();
        }
        L.d(TAG, "onMirroring: " + mirroring);
        return mirroring;
    }

    @Override
    public void restartMirror() {
        this.restartMirror(true);
    }

    @Override
    public void restartMirror(boolean useAnim) {
        L.d(TAG, "restartMirror() useAnim:" + useAnim);
        // Posted to the main thread, where the manager's start and stop paths are meant to run.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mManager != null) {
                mManager.restartMirror(useAnim);
            }
        });
    }

    @Override
    public void stopMirror() {
        this.stopMirror(true);
    }

    @Override
    public void stopMirror(boolean useAnim) {
        L.d(TAG, "stopMirror() useAnim:" + useAnim);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mManager != null) {
                // false keeps the virtual display, so the next restartMirror can reuse it.
                mManager.stopMirror(useAnim, false);
            }
        });
    }

    @Override
    public void setSplitMirrorPosition(@NonNull SplitMirrorPosition position) {
        L.d(TAG, "setSplitMirrorPosition() position:" + position);
        if (mManager != null) {
            mManager.setSplitMirrorPosition(position);
        }
    }

    public void releaseMemory() {
        if (mManager != null) {
            mManager.releaseMemory();
        }
    }

    @Override
    public void release() {
        L.d(TAG, "release() mManager:" + mManager);
        // Listeners are removed even when the manager was never created.
        if (mManager != null) {
            mManager.release();
            mManager = null;
        }
        RotationBridge.getImpl().removePhoneRotationChangedCallback(mRotationWatcher);
        ScreenBrightnessUtils.removeScreenListener(mScreenStateUpdateListener);
    }

    private void setOrientation(int orientation) {
        L.d(TAG, "setOrientation() orientation:" + orientation);
        // Orientation changes go to the manager on the main thread, where it restarts only a
        // running mirror.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mManager != null) {
                mManager.setOrientation(orientation);
            }
        });
    }

    @Override
    public void onStartMirror(@NonNull Rect rect, @NonNull boolean isPortrait, @NonNull SplitMirrorPosition position, boolean useAnim) {
        // mListener is read when the posted task runs, so a listener replaced in between gets the
        // callback instead.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mListener != null) {
                mListener.onStartMirror(rect, isPortrait, position, useAnim);
            }
        });
    }

    @Override
    public void onMirror(@NonNull Bitmap bitmap) {
        // The bitmap is the manager's cached one, which later frames of the same size overwrite.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mListener != null) {
                mListener.onMirror(bitmap);
            }
        });
    }

    @Override
    public void onSplitMirrorPositionChanged(@NonNull SplitMirrorPosition position) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mListener != null) {
                mListener.onSplitMirrorPositionChanged(position);
            }
        });
    }

    @Override
    public void onStopMirror(boolean isPortrait, @NonNull SplitMirrorPosition position, boolean useAnim) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mListener != null) {
                mListener.onStopMirror(isPortrait, position, useAnim);
            }
        });
    }

    /**
     * Every value other than 90, 180 and 270 logs as ROTATION_0.
     */
    public static String formatRotation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return "ROTATION_90";
            case Surface.ROTATION_180:
                return "ROTATION_180";
            case Surface.ROTATION_270:
                return "ROTATION_270";
            case Surface.ROTATION_0:
            default:
                return "ROTATION_0";
        }
    }
}
