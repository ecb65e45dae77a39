// Stand-in for the ZEGO Express SDK engine (im.zego.zegoexpress.ZegoExpressEngine): the real-time
// audio/video service is not rebuilt. There is no media server to reach from here, so logging in,
// playing a stream and the network speed test all end in a failure callback, delivered on the main
// thread like the SDK's; snapshots draw the view the stream was bound to.
package im.zego.zegoexpress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

public final class ZegoExpressEngine {
    /** Error code reported for every call that would need the media service. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 1000001;

    private static ZegoExpressEngine sEngine;
    private static ZegoEngineConfig sEngineConfig;
    private static IZegoApiCalledEventHandler sApiCalledHandler;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ZegoCanvas> playCanvases = new HashMap<>();
    private IZegoEventHandler eventHandler;
    private String roomID;
    private boolean speedTesting;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (sEngine == null) {
            sEngine = new ZegoExpressEngine(profile, eventHandler);
        }
        apiCalled(0, "createEngine", "");
        return sEngine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return sEngine;
    }

    public static synchronized void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine = sEngine;
        sEngine = null;
        if (engine != null) {
            engine.eventHandler = null;
            engine.playCanvases.clear();
            engine.mainHandler.removeCallbacksAndMessages(null);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public static void setEngineConfig(ZegoEngineConfig config) {
        sEngineConfig = config;
    }

    public static void setApiCalledCallback(IZegoApiCalledEventHandler handler) {
        sApiCalledHandler = handler;
    }

    private static void apiCalled(int errorCode, String funcName, String info) {
        IZegoApiCalledEventHandler handler = sApiCalledHandler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onApiCalledResult(errorCode, funcName, info));
        }
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (sEngine == this) {
                r.run();
            }
        });
    }

    public void setEventHandler(IZegoEventHandler handler) {
        this.eventHandler = handler;
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        apiCalled(0, "loginRoom", "roomID=" + roomID);
        post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h != null) {
                h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, null);
            }
        });
        post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h != null && roomID != null && roomID.equals(this.roomID)) {
                h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGIN_FAILED, ERROR_SERVICE_UNAVAILABLE, null);
            }
        });
    }

    public void logoutRoom(String roomID) {
        if (roomID != null && roomID.equals(this.roomID)) {
            this.roomID = null;
            apiCalled(0, "logoutRoom", "roomID=" + roomID);
            post(() -> {
                IZegoEventHandler h = eventHandler;
                if (h != null) {
                    h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGOUT, 0, null);
                }
            });
        }
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        playCanvases.put(streamID, canvas);
        apiCalled(0, "startPlayingStream", "streamID=" + streamID);
        post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h != null) {
                h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, null);
            }
        });
        post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h != null && playCanvases.containsKey(streamID)) {
                h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, ERROR_SERVICE_UNAVAILABLE, null);
            }
        });
    }

    public void stopPlayingStream(String streamID) {
        playCanvases.remove(streamID);
        apiCalled(0, "stopPlayingStream", "streamID=" + streamID);
    }

    public void stopPreview() {
        apiCalled(0, "stopPreview", "");
    }

    public void setPlayVolume(String streamID, int volume) {
        apiCalled(0, "setPlayVolume", "streamID=" + streamID);
    }

    /** Draws the view bound to the stream; nothing is called back when it has no size yet. */
    public void takePlayStreamSnapshot(String streamID, IZegoPlayerTakeSnapshotCallback callback) {
        ZegoCanvas canvas = playCanvases.get(streamID);
        View view = canvas == null ? null : canvas.view;
        post(() -> {
            if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = null;
            if (view instanceof TextureView && ((TextureView) view).isAvailable()) {
                bitmap = ((TextureView) view).getBitmap();
            }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
            callback.onPlayerTakeSnapshotResult(0, bitmap);
        });
    }

    public void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config) {
        speedTesting = true;
        apiCalled(0, "startNetworkSpeedTest", "");
        post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h == null || !speedTesting) {
                return;
            }
            speedTesting = false;
            if (config == null || config.testUplink) {
                h.onNetworkSpeedTestError(ERROR_SERVICE_UNAVAILABLE, ZegoNetworkSpeedTestType.UPLINK);
            }
            if (config == null || config.testDownlink) {
                h.onNetworkSpeedTestError(ERROR_SERVICE_UNAVAILABLE, ZegoNetworkSpeedTestType.DOWNLINK);
            }
        });
    }

    public void stopNetworkSpeedTest() {
        speedTesting = false;
        apiCalled(0, "stopNetworkSpeedTest", "");
    }
}
