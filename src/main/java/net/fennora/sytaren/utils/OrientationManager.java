package net.fennora.sytaren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;

import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.MediaProjectService;

/**
 * Orientation of the phone screen and of the car (mirror) screen. Views hosted by an Activity are
 * on the phone and follow its configuration; every other context draws on the car screen and
 * follows the mirror orientation the car reported (1 landscape, 2 portrait, 0 none yet).
 */
public class OrientationManager {

    private static final String TAG = "OrientationManager";

    public static final int MIRROR_ORIENTATION_NONE = 0;
    public static final int MIRROR_ORIENTATION_LAND = Protocol.SCREEN_ORIENTATION_HORIZONTAL;
    public static final int MIRROR_ORIENTATION_PORT = Protocol.SCREEN_ORIENTATION_VERTICAL;

    private static volatile OrientationManager instance;

    private volatile int mirrorOrientation = MIRROR_ORIENTATION_NONE;

    private OrientationManager() {
    }

    public static OrientationManager get() {
        if (instance == null) {
            synchronized (OrientationManager.class) {
                if (instance == null) {
                    instance = new OrientationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Orientation of a mirror of the given size. An orientation the car stated for the display in
     * its capture config wins over the size.
     */
    public static int calculateMirrorOrientation(int width, int height, int displayId) {
        Protocol.ReqConfigCapture config = MediaProjectService.getInstance().getReqConfigCapture(displayId);
        if (config != null) {
            int orientation = config.getOrientation();
            if (orientation == Protocol.SCREEN_ORIENTATION_HORIZONTAL
                    || orientation == Protocol.SCREEN_ORIENTATION_HORIZONTAL_ROUND) {
                return MIRROR_ORIENTATION_LAND;
            }
            if (orientation == Protocol.SCREEN_ORIENTATION_VERTICAL
                    || orientation == Protocol.SCREEN_ORIENTATION_VERTICAL_ROUND) {
                return MIRROR_ORIENTATION_PORT;
            }
        }
        return width >= height ? MIRROR_ORIENTATION_LAND : MIRROR_ORIENTATION_PORT;
    }

    /**
     * Number of home cards in a row for a screen of the given long and short side.
     */
    public static int calculateHomeCardSize(boolean isLHU, int max, int min) {
        if (isLHU || min <= 0) {
            return 3;
        }
        return (float) max / min >= 1.7f ? 4 : 3;
    }

    /**
     * Whether the car screen is round.
     */
    public static boolean isScreenCircle() {
        Protocol.ReqConfigCapture config = MediaProjectService.getInstance().getReqConfigCapture();
        if (config == null) {
            return false;
        }
        int orientation = config.getOrientation();
        return orientation == Protocol.SCREEN_ORIENTATION_HORIZONTAL_ROUND
                || orientation == Protocol.SCREEN_ORIENTATION_VERTICAL_ROUND;
    }

    public void setMirrorOrientation(int orientation, String from) {
        L.d(TAG, "setMirrorOrientation() " + mirrorOrientation + " -> " + orientation + " from:" + from);
        mirrorOrientation = orientation;
    }

    public int getMirrorOrientation() {
        return mirrorOrientation;
    }

    public boolean isMirrorLand() {
        return mirrorOrientation == MIRROR_ORIENTATION_LAND;
    }

    public boolean isLand(Context context) {
        if (context instanceof Activity || mirrorOrientation == MIRROR_ORIENTATION_NONE) {
            return context != null && context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
        }
        return isMirrorLand();
    }

    public boolean isPort(Context context) {
        return !isLand(context);
    }

    /**
     * Whether the safe display area the car reported is portrait; without one, the screen's own
     * orientation counts.
     */
    public boolean isSafeAreaPort(Context context) {
        if (!(context instanceof Activity)) {
            Protocol.ViewAreaConfig viewAreaConfig = MediaProjectService.getInstance().getViewAreaConfig();
            if (viewAreaConfig != null) {
                Rect rect = viewAreaConfig.getDisplayRect();
                if (rect != null && rect.width() > 0 && rect.height() > 0) {
                    return rect.width() < rect.height();
                }
            }
        }
        return isPort(context);
    }

    public int getMirrorWidth() {
        Point size = getMirrorSize();
        return size.x;
    }

    public int getMirrorHeight() {
        Point size = getMirrorSize();
        return size.y;
    }

    /**
     * Width divided by height of the car screen.
     */
    public float getMirrorRatio() {
        Point size = getMirrorSize();
        if (size.x <= 0 || size.y <= 0) {
            return 0f;
        }
        return (float) size.x / size.y;
    }

    /**
     * Shape of the car screen: 1 wide landscape, 2 near-square landscape, 3 portrait, 4 near-square
     * portrait, 0 ordinary landscape.
     */
    public int getMirrorScreenType() {
        float ratio = getMirrorRatio();
        if (ratio <= 0f) {
            return 0;
        }
        if (ratio >= 2.2f) {
            return 1;
        }
        if (ratio >= 1f) {
            return ratio < 1.45f ? 2 : 0;
        }
        return ratio >= 0.75f ? 4 : 3;
    }

    /**
     * Screen type for a view: views on the phone always get the ordinary type 0.
     */
    public int getMirrorScreenType(Context context) {
        if (context instanceof Activity) {
            return 0;
        }
        return getMirrorScreenType();
    }

    private Point getMirrorSize() {
        MediaProjectService service = MediaProjectService.getInstance();
        Protocol.ReqConfigCapture config = service.getReqConfigCapture();
        if (config != null) {
            Point size = config.getDeviceVideoSize();
            if (size != null && size.x > 0 && size.y > 0) {
                return size;
            }
        }
        Point virtualSize = service.getVirtualDisplaySize(service.getDefaultDisplayId());
        if (virtualSize != null) {
            return virtualSize;
        }
        return isMirrorLand() || mirrorOrientation == MIRROR_ORIENTATION_NONE
                ? new Point(ScreenParams.getMax(), ScreenParams.getMin())
                : new Point(ScreenParams.getMin(), ScreenParams.getMax());
    }
}
