/*
 * Builds a 10-byte little-endian screen or key event record and hands it to the send pipeline as
 * the request payload. sendTouchEventToRV fills the shared buffer. For peers at version 5000 or
 * above, it first turns pixel coordinates into 0..10000 fractions of the display's real size,
 * adjusted for rotation. preRequest then attaches that same array to mCmdBaseReq, so
 * sendTouchEventToRV must run before preRequest for the record to hold the current event. A text
 * summary of the last event is kept and appended to toString's output.
 */
package net.fennora.sytaren.sdk_communication.A2R;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.sdk_communication.PXCForRV;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_A2R_SCREEN_EVENT extends SendCmdProcessor{
    public static final int KEYCODE_HOME = 1042;
    public static final int KEYCODE_MENU = 1043;
    public static final int KEYCODE_RETURN = 1044;
    public static final int KEYCODE_VOLUME_UP = 1045;
    public static final int KEYCODE_VOLUME_DOWN = 1046;

    public static final int KEYCODE_MEDIA_PALY = 1047;
    public static final int KEYCODE_MEDIA_PAUSE = 1048;
    public static final int KEYCODE_MEDIA_STOP = 1049;
    public static final int KEYCODE_MEDIA_NEXT= 1056;
    public static final int KEYCODE_MEDIA_PREVIOUS = 1057;
    public static final int KEYCODE_MEDIA_REWIND = 1058;
    public static final int KEYCODE_MEDIA_FAST_FORWARD = 1059;
    public static final int KEYCODE_MUTE = 1060;
    public static final int KEYCODE_POWER = 1061;
    public static final int KEYCODE_UP = 1062;
    public static final int KEYCODE_DOWN = 1063;
    public static final int KEYCODE_LEFT = 1064;
    public static final int KEYCODE_RIGHT = 1065;


    /**
     * Values written as the first short of the record to say which kind of event it carries.
     */
    public static class ECPScreenEventType {
         public static final int SCREEN_EVENT_UP = 1;
         public static final int SCREEN_EVENT_DOWN = 2;
         public static final int SCREEN_EVENT_MOVE = 3;
         public static final int SCREEN_EVENT_KEY = 4;
    }

    private PXCForRV mPxcForRV;
    private StringBuilder mStringBuilder = new StringBuilder();
    /**
     * Record layout is five shorts of two bytes each, in this order: eventType, x, y, slot,
     * keyCode.
     */
    private byte[] mAppScreenEvent = new byte[10];
    /**
     * The buffer writes straight into mAppScreenEvent, so the array passed on in preRequest
     * reflects the most recent puts.
     */
    private ByteBuffer mStruceAppScreenEvent = ByteBuffer.wrap(mAppScreenEvent).order(ByteOrder.LITTLE_ENDIAN);
    private Point mSize = new Point();

    public ECP_A2R_SCREEN_EVENT(@NonNull Context context, PXCForRV pxc) {
        super(context);
        mPxcForRV = pxc;
    }

    /**
     * Below version 5000 the raw x and y are written unchanged. Worked example on a 1080x2400
     * display at ROTATION_0: x=540 gives 540/1080*10000 = 5000. At ROTATION_90 the output x comes
     * from the inverted y, so y=600 gives (1-600/2400)*10000 = 7500. Any rotation value not
     * matched sends 0,0. The method returns true on every path.
     */
    public boolean sendTouchEventToRV(short x, short y, short eventType, short slot, short keyCode, Display display) {
        short posX = x;
        short posY = y;
        if(mPxcForRV.getVersion() >= 5000){
            if(display != null){
                // Fills mSize in place with the display's real pixel size, the reference for the
                // fractions below.
                display.getRealSize(mSize);
                int rotation = display.getRotation();
                // Coordinates are normalized to 0..10000 relative to the unrotated screen
                switch (rotation) {
                    case Surface.ROTATION_0:
                        posX = (short) ((float)x / mSize.x * 10000);
                        posY = (short) ((float)y / mSize.y * 10000);
                        break;
                    case Surface.ROTATION_90:
                        posX = (short) ((1 - ((float)y / mSize.y)) * 10000);
                        posY = (short) ((float)x / mSize.x * 10000);
                        break;
                    case Surface.ROTATION_180:
                        posX = (short) ((1 - ((float)x / mSize.x)) * 10000);
                        posY = (short) ((1 - ((float)y / mSize.y)) * 10000);
                        break;
                    case Surface.ROTATION_270:
                        posX = (short) ((float)y / mSize.y * 10000);
                        posY = (short) ((1 - ((float) x / mSize.x)) * 10000);
                        break;
                    default:
                        posX = 0;
                        posY = 0;
                        break;
                }
            }else{
                // With no display, x and y stay as raw pixels and only the cached size is zeroed.
                mSize.x = 0;
                mSize.y = 0;
            }
        }
        // The buffer position is reset here, so every call writes the record from the start of the
        // 10-byte buffer.
        mStruceAppScreenEvent.clear();
        mStruceAppScreenEvent.putShort(eventType);
        mStruceAppScreenEvent.putShort(posX);
        mStruceAppScreenEvent.putShort(posY);
        mStruceAppScreenEvent.putShort(slot);
        mStruceAppScreenEvent.putShort(keyCode);
        // Cleared first so toString describes only the latest event, not a running history.
        mStringBuilder.setLength(0);
        mStringBuilder.append(" eventType:").append(eventType).append(',')
                .append("x:").append(posX).append(',')
                .append("y:").append(posY).append(',')
                .append("slot:").append(slot).append(',')
                .append("keyCode:").append(keyCode).append(',');
        return true;
    }


    @Override
    public int getCMD() {
        // Fixed command identifier for this record type.
        return 262160;
    }

    @Override
    public int preRequest() {
        // Passes the shared array last filled by sendTouchEventToRV; 0 is returned
        // unconditionally.
        mCmdBaseReq.setByteData(mAppScreenEvent);
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + mStringBuilder.toString();
    }
}
