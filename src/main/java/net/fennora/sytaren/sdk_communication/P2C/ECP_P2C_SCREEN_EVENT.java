/*
 * Packs a batch of touch events into one binary command and sends it to the peer. Callers add
 * AppScreenEvent entries, and preRequest writes them in insertion order as five little-endian
 * 16-bit fields each. sendMoveUpEvent builds a ready-made upward swipe as such a batch and queues
 * it on the car connection.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_SCREEN_EVENT extends SendCmdProcessor {

    public static final String TAG = ECP_P2C_SCREEN_EVENT.class.getSimpleName();

    public static final int CMD = 0x60000050;

    /**
     * <p>
     * Screen event types
     *
     * @see AppScreenEvent#eventType
     */
    private static final short DOWN = 2;
    private static final short UP = 1;
    private static final short MOVE = 3;

    /**
     * One touch record. The int constructor arguments are narrowed to short, so values outside
     * -32768..32767 wrap; the three-argument form sets slot and keyValue to 0.
     */
    public static class AppScreenEvent {
        public short eventType, pointX, pointY, slot, keyValue;

        public AppScreenEvent(short eventType, int pointX, int pointY) {
            this(eventType, pointX, pointY, 0, 0);
        }

        public AppScreenEvent(short eventType, int pointX, int pointY, int slot, int keyValue) {
            this.eventType = eventType;
            this.pointX = (short) pointX;
            this.pointY = (short) pointY;
            this.slot = (short) slot;
            this.keyValue = (short) keyValue;
        }

        @NonNull
        @Override
        public String toString() {
            // Renders the fields as readable JSON. The wire payload is the separate binary packing
            // done in preRequest.
            JSONObject jsonRoot = new JSONObject();
            try {
                jsonRoot.put("eventType", eventType);
                jsonRoot.put("pointX", pointX);
                jsonRoot.put("pointY", pointY);
                jsonRoot.put("slot", slot);
                jsonRoot.put("keyValue", keyValue);
            } catch (JSONException e) {
                L.e(TAG, e);
            }
            return jsonRoot.toString();
        }
    }

    @NonNull
    private final List<AppScreenEvent> appScreenEvents = new ArrayList<>();

    public void addScreenEvent(@NonNull AppScreenEvent event) {
        appScreenEvents.add(event);
    }

    public ECP_P2C_SCREEN_EVENT(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + appScreenEvents;
    }

    @Override
    public int preRequest() {
        int count = appScreenEvents.size();
        if (count > 0) {
            // Each event takes 5 shorts of 2 bytes, so 22 events need 220 bytes; an empty list
            // leaves the payload unset.
            byte[] data = new byte[count * 5 * 2];
            ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            for (AppScreenEvent event : appScreenEvents) {
                byteBuffer.putShort(event.eventType);
                byteBuffer.putShort(event.pointX);
                byteBuffer.putShort(event.pointY);
                byteBuffer.putShort(event.slot);
                byteBuffer.putShort(event.keyValue);
            }

            mCmdBaseReq.setByteData(data);
        }

        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    public static void sendMoveUpEvent(Rect frameRect) {
        // The swipe starts 200 px below the frame centre and ends 400 px higher. For a frame with
        // left 0, top 0, width 1000 and height 800, x is 500, yStart is 600 and yEnd is 200.
        int x = (frameRect.width() / 2) + frameRect.left;
        int yStart = 200 + (frameRect.height() / 2) + frameRect.top;
        int yEnd = yStart - 400;

        Context context = MainApplication.getInstance();

        ECP_P2C_SCREEN_EVENT screenEvent = new ECP_P2C_SCREEN_EVENT(context);
        screenEvent.addScreenEvent(new ECP_P2C_SCREEN_EVENT.AppScreenEvent(DOWN, x, yStart));

        int yTmp = yStart;
        // i runs 1, 21, ... 381, which gives 20 MOVE points from yStart-1 to yStart-381 (599 down
        // to 219 in the example), so the batch holds 22 events in all.
        for (int i = 1; i < 400; i = i + 20) {
            yTmp = yStart - i;

            screenEvent.addScreenEvent(new ECP_P2C_SCREEN_EVENT.AppScreenEvent(MOVE, x, yTmp));
        }

        screenEvent.addScreenEvent(new ECP_P2C_SCREEN_EVENT.AppScreenEvent(UP, x, yEnd));

        // Built with the application Context, the batch goes to the car-side PXC object through
        // addSendCmdIfConnected.
        PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(screenEvent);
    }

}
