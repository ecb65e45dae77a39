package net.fennora.sytaren.common.base;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;

import net.fennora.sytaren.common.base.touchEvent.TouchEvent;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;

/**
 * Turns touches from the car (points in the car's picture) into motion events on the phone: for
 * the views of a virtual display, for the system (when the phone maker offers it) or as
 * accessibility gestures. Pointers are tracked per slot so that multi-touch events are whole.
 */
public class ReverseControlEventInput {
    private static final String TAG = "ReverseControlEventInput";
    private final MediaProjectService mService;
    private final SparseArray<PointF> mPointers = new SparseArray<>();
    private long mDownTime;
    private Path mGesturePath;
    private long mGestureStart;
    private int mTopInset;
    private int mBottomInset;

    /** Insets of the projected activity's window: a window that is not full screen starts below the status bar. */
    public synchronized void setActivitySize(int cutoutHeight, int statusHeight, int navigationBarHeight, boolean fullScreen) {
        mTopInset = fullScreen ? cutoutHeight : Math.max(cutoutHeight, statusHeight);
        mBottomInset = fullScreen ? 0 : navigationBarHeight;
    }

    public ReverseControlEventInput(@NonNull MediaProjectService service) {
        mService = service;
    }

    public synchronized void resetAllPoint() {
        mPointers.clear();
        mGesturePath = null;
    }

    /**
     * Maps a point of a device picture (deviceWidth x deviceHeight) onto a virtual display of
     * virtualWidth x virtualHeight shown in it at the largest size that fits, centred. Returns the
     * scale from display to picture, or 0 when the point lies outside the shown display. A
     * portrait display shown in a landscape picture (or the reverse) is laid out turned the
     * other way when the mirror orientation says so.
     */
    public static float mapPoint(int orientation, int x, int y, int deviceWidth, int deviceHeight, int virtualWidth, int virtualHeight,
                                 @NonNull PointF out, String tag, @NonNull StringBuilder from) {
        if (deviceWidth <= 0 || deviceHeight <= 0 || virtualWidth <= 0 || virtualHeight <= 0) {
            from.append(tag).append(" bad size");
            return 0;
        }
        if (orientation == OrientationManager.MIRROR_ORIENTATION_LAND && virtualWidth < virtualHeight
                || orientation == OrientationManager.MIRROR_ORIENTATION_PORT && virtualWidth > virtualHeight) {
            int t = virtualWidth;
            virtualWidth = virtualHeight;
            virtualHeight = t;
        }
        float scale = Math.min((float) deviceWidth / virtualWidth, (float) deviceHeight / virtualHeight);
        float offX = (deviceWidth - virtualWidth * scale) / 2f;
        float offY = (deviceHeight - virtualHeight * scale) / 2f;
        float px = (x - offX) / scale;
        float py = (y - offY) / scale;
        from.append(tag).append(" (").append(x).append(',').append(y).append(")->(").append(px).append(',').append(py)
                .append(") scale:").append(scale);
        if (px < 0 || py < 0 || px > virtualWidth || py > virtualHeight) {
            return 0;
        }
        out.set(px, py);
        return scale;
    }

    /** Injects one pointer change at display coordinates. */
    public synchronized void injectMotionEvent(int source, int action, int pointerId, long eventTime, float x, float y, float pressure, int displayId)
            throws InvocationTargetException, IllegalAccessException {
        int masked = action & MotionEvent.ACTION_MASK;
        if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN) {
            if (mPointers.size() == 0) {
                mDownTime = eventTime;
            }
            mPointers.put(pointerId, new PointF(x, y));
        } else {
            PointF p = mPointers.get(pointerId);
            if (p == null) {
                if (mPointers.size() == 0 && masked != MotionEvent.ACTION_MOVE) return;
                p = new PointF();
                mPointers.put(pointerId, p);
            }
            p.set(x, y);
        }
        int count = mPointers.size();
        int index = mPointers.indexOfKey(pointerId);
        int outAction = masked;
        if (count > 1 && (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_UP)) {
            outAction = (masked == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
                    | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        } else if (masked == MotionEvent.ACTION_POINTER_DOWN || masked == MotionEvent.ACTION_POINTER_UP) {
            outAction = count > 1 ? masked | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : (masked == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
        }
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = mPointers.keyAt(i);
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = mPointers.valueAt(i).x;
            coords[i].y = mPointers.valueAt(i).y;
            coords[i].pressure = pressure;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(mDownTime, eventTime, outAction, count, props, coords, 0, 0, 1, 1, 0, 0, source, 0);
        if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_POINTER_UP || masked == MotionEvent.ACTION_CANCEL) {
            mPointers.remove(pointerId);
            if (masked == MotionEvent.ACTION_CANCEL) mPointers.clear();
        }
        try {
            if (mService.getUseSystemVirtualDisplayFlag()) {
                mService.sendTouchBySystem(event);
            } else if (mService.mOutListener != null) {
                mService.mOutListener.dispatchTouchEventFromCar(event, displayId);
            }
        } finally {
            event.recycle();
        }
    }

    private static int toMotionAction(int carAction) {
        switch (carAction) {
            case TouchEvent.A_DOWN:
                return MotionEvent.ACTION_DOWN;
            case TouchEvent.A_MOVE:
                return MotionEvent.ACTION_MOVE;
            case TouchEvent.A_UP:
                return MotionEvent.ACTION_UP;
            default:
                return MotionEvent.ACTION_CANCEL;
        }
    }

    /** Car picture point to bitmap point: the picture is the bitmap stretched over the car's screen. */
    private static PointF toBitmapPoint(@NonNull Protocol.ReqConfigCapture config, @NonNull Protocol.ReqScreenEvent event, @NonNull Point bitmap) {
        float sx = config.getDeviceWidth() > 0 ? (float) bitmap.x / config.getDeviceWidth() : 1f;
        float sy = config.getDeviceHeight() > 0 ? (float) bitmap.y / config.getDeviceHeight() : 1f;
        return new PointF(event.pointX * sx, event.pointY * sy);
    }

    /**
     * Split and virtual-display mode: the car shows the SDK's own screen (mode other than 2) or a
     * virtual display; events go to that display's views.
     */
    public void injectMotionEventSplit(@NonNull Protocol.ReqConfigCapture config, @NonNull Protocol.ReqScreenEvent event, @NonNull Point bitmap,
                                       int mode, boolean useVirtualDisplay, int slotId) throws InvocationTargetException, IllegalAccessException {
        PointF p = toBitmapPoint(config, event, bitmap);
        int displayId = config.getDisplayId();
        if (mode == 2 && useVirtualDisplay) {
            Point size = mService.getVirtualDisplaySize(displayId);
            if (size != null) {
                PointF out = new PointF();
                StringBuilder from = new StringBuilder();
                if (mapPoint(OrientationManager.get().getMirrorOrientation(), (int) p.x, (int) p.y, bitmap.x, bitmap.y, size.x, size.y, out, "split", from) == 0) {
                    L.v(TAG, from.toString());
                    return;
                }
                p = out;
            }
        }
        injectMotionEvent(InputDevice.SOURCE_TOUCHSCREEN, toMotionAction(event.eventType), slotId, SystemClock.uptimeMillis(), p.x, p.y, 1f, displayId);
    }

    /** RV mode: the car shows the phone's own screen, so points map onto the default display. */
    public void injectMotionEventByRV(@NonNull Protocol.ReqConfigCapture config, @NonNull Protocol.ReqScreenEvent event, @NonNull Point bitmap, int mode)
            throws InvocationTargetException, IllegalAccessException {
        PointF p = toBitmapPoint(config, event, bitmap);
        Point phone = new Point();
        MediaProjectService.getDefaultDisplay().getRealSize(phone);
        PointF out = new PointF();
        StringBuilder from = new StringBuilder();
        if (mapPoint(OrientationManager.get().getMirrorOrientation(), (int) p.x, (int) p.y, bitmap.x, bitmap.y, phone.x, phone.y - mTopInset - mBottomInset, out, "rv", from) == 0) {
            L.v(TAG, from.toString());
            return;
        }
        injectMotionEvent(InputDevice.SOURCE_TOUCHSCREEN, toMotionAction(event.eventType), event.slot, SystemClock.uptimeMillis(), out.x, out.y + mTopInset, 1f, config.getDisplayId());
    }

    /** Accessibility mode: a down..up track is replayed as one gesture when the finger lifts. */
    public void injectMotionEventAccessibility(@NonNull Protocol.ReqConfigCapture config, @NonNull Protocol.ReqScreenEvent event, @NonNull Point bitmap, int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || mService.mOutListener == null) return;
        AccessibilityService service = mService.mOutListener.getAccessibilityService();
        if (service == null) return;
        PointF p = toBitmapPoint(config, event, bitmap);
        Point phone = new Point();
        MediaProjectService.getDefaultDisplay().getRealSize(phone);
        PointF out = new PointF();
        if (mapPoint(OrientationManager.get().getMirrorOrientation(), (int) p.x, (int) p.y, bitmap.x, bitmap.y, phone.x, phone.y, out, "acc", new StringBuilder()) == 0) {
            return;
        }
        dispatchGesture(service, event.eventType, out);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private synchronized void dispatchGesture(AccessibilityService service, int carAction, PointF p) {
        switch (carAction) {
            case TouchEvent.A_DOWN:
                mGesturePath = new Path();
                mGesturePath.moveTo(p.x, p.y);
                mGestureStart = SystemClock.uptimeMillis();
                break;
            case TouchEvent.A_MOVE:
                if (mGesturePath != null) mGesturePath.lineTo(p.x, p.y);
                break;
            case TouchEvent.A_UP:
                if (mGesturePath == null) return;
                mGesturePath.lineTo(p.x, p.y);
                long duration = Math.max(1, SystemClock.uptimeMillis() - mGestureStart);
                GestureDescription gesture = new GestureDescription.Builder()
                        .addStroke(new GestureDescription.StrokeDescription(mGesturePath, 0, duration)).build();
                service.dispatchGesture(gesture, null, null);
                mGesturePath = null;
                break;
            default:
                break;
        }
    }
}
