/*
 * Builds, once in the constructor, a JSON description of the phone display: its rotation, its
 * width and height oriented to that rotation, the accessibility and AOA HID flags, and an optional
 * mirror-overlay rectangle. setMode() adds a "mode" key to the same object. preRequest()
 * serialises the object into the request body, so setMode must be called before the send for the
 * mode to be included. MirrorOverlayPos can nest another rectangle through uncoveredArea.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_APPSTATUS_BACKGROUND extends SendCmdProcessor {

    public static final int CMD = 131120;
    /**
     * Mode values for setMode(): 1, 2 and 3.
     */
    public static final int ECP_MIRROR_MODE_SAME = 1;
    public static final int ECP_MIRROR_MODE_SPLIT = 2;
    public static final int ECP_MIRROR_MODE_SPLIT_OVERLAY = 3;
    public final static String TAG = "ECP_P2C_APPSTATUS_BACKGROUND";
    /**
     * Built once, so the display size and rotation are the values read at construction, not at
     * send time.
     */
    @NonNull
    private final JSONObject jsonObject;

    public ECP_P2C_APPSTATUS_BACKGROUND(@NonNull Context context,boolean enableAccessibility, boolean enableAOAHid, @Nullable MirrorOverlayPos overlayPos) {
        super(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection ConstantConditions
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize reports the full display size without subtracting system decorations.
        display.getRealSize(point);
        int rotation = display.getRotation();
        // Normalises to portrait: width is the short side and height the long side, whatever order
        // getRealSize returned them in.
        int width = Math.min(point.x, point.y);
        int height = Math.max(point.x, point.y);
        // For a 1080x2400 panel, ROTATION_90 or ROTATION_270 sends width 2400 and height 1080,
        // while ROTATION_0 sends width 1080 and height 2400.
        boolean horizontal = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("displayRotation", rotation);
            jsonObject.put("width", horizontal ? height : width);
            jsonObject.put("height", horizontal ? width : height);
            jsonObject.put("enableAccessibility", enableAccessibility);
            jsonObject.put("enableAOAHid", enableAOAHid);
            // When overlayPos is null, the "mirrorOverlayPos" key is left out.
            if (overlayPos != null) {
                jsonObject.put("mirrorOverlayPos", overlayPos.toJSONObject());
            }
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    public void setMode(int mode) {
        try {
            // put replaces any earlier value, so the last setMode call wins.
            jsonObject.put("mode", mode);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
    }

    @Override
    public int preRequest() {
        // Serialised at send time, so it includes every setMode call made before this point.
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString() + " " + jsonObject;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    /**
     * A rectangle given as an x, y origin plus a size. An optional inner uncoveredArea rectangle
     * is serialised as a nested object.
     */
    public static class MirrorOverlayPos {
        public int x;
        public int y;
        public int width;
        public int height;
        @Nullable
        public MirrorOverlayPos uncoveredArea;

        public MirrorOverlayPos(int x, int y, int width, int height) {
            this(x, y, width, height, null);
        }

        public MirrorOverlayPos(int x, int y, int width, int height, @Nullable MirrorOverlayPos uncoveredArea) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.uncoveredArea = uncoveredArea;
        }

        @NonNull
        public JSONObject toJSONObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("x", x);
                jsonObject.put("y", y);
                jsonObject.put("width", width);
                jsonObject.put("height", height);
                // Serialises recursively, so each level of nesting becomes another nested
                // "uncoveredArea" object.
                if (uncoveredArea != null)
                    jsonObject.put("uncoveredArea", uncoveredArea.toJSONObject());
            } catch (JSONException e) {
                L.e(TAG, e);
            }
            return jsonObject;
        }

        @Override
        @NonNull
        public String toString() {
            // Rebuilt on each call, so it reflects the current public field values.
            return toJSONObject().toString();
        }
    }
}
