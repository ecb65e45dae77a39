package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

/**
 * The lane guidance picture for the car's head-up display. The body is the picture as PNG; an empty body hides it.
 */
public class ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE extends SendCmdProcessor {
    public static final int CMD = 0x00020120;

    @NonNull
    private byte[] data = new byte[0];

    public ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE(@NonNull Context context) {
        super(context);
    }

    public void show(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        data = out.toByteArray();
    }

    public void hide() {
        data = new byte[0];
    }

    @Override
    public int preRequest() {
        mCmdBaseReq.setByteData(data);
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " picture bytes:" + data.length;
    }
}
