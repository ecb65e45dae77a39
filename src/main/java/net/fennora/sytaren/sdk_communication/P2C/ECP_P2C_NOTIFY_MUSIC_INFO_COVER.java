/*
 * Packs an optional album-cover bitmap into the byte payload of a phone-to-car command. setBitmap
 * must run before preRequest: it shrinks large images, PNG-encodes them behind an 8-byte header
 * and stores the result in data, which preRequest hands to the inherited request object.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.ByteUtils;
import net.fennora.sytaren.utils.L;

public class ECP_P2C_NOTIFY_MUSIC_INFO_COVER extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_NOTIFY_MUSIC_INFO_COVER";
    public static final int CMD = 0x00020450;
    /**
     * Scratch buffer for every ByteUtils.getIntBytes call; being static it is shared by all
     * instances, and each result is copied into the output before the next call.
     */
    private static final byte[] intBytes = new byte[4];

    /**
     * Stays an empty array until setBitmap runs, so preRequest would then send zero bytes.
     */
    @NonNull
    public byte[] data = new byte[0];

    public ECP_P2C_NOTIFY_MUSIC_INFO_COVER(@NonNull Context mContext) {
        super(mContext);
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            // With no cover the payload is only the header: integer 1 followed by a length of 0.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.put(ByteUtils.getIntBytes(intBytes, 1));
            buffer.put(ByteUtils.getIntBytes(intBytes, 0));
            data = buffer.array();
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float size = 128f;
            // Only the width sets the scale: a 256x512 image becomes 128 wide and 512*128/256 =
            // 256 high, so the height can stay above 128.
            if (width > size || height > size) {
                // scale to a width of 128, keeping the aspect ratio
                height = (int) (height * size / width);
                width = (int) size;
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            }
            setResultData(bitmap);
        }
    }

    private void setResultData(Bitmap bitmap) {
        L.d(TAG, "cover:" + bitmap.getByteCount() + " size:"
                + bitmap.getWidth() + "," + bitmap.getHeight());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            // The header is integer 1 then the PNG length, so a 3000-byte PNG yields 3008 bytes in
            // data.
            byteArrayOutputStream = new ByteArrayOutputStream(bytes.length + 8);
            byteArrayOutputStream.write(ByteUtils.getIntBytes(intBytes, 1));
            byteArrayOutputStream.write(ByteUtils.getIntBytes(intBytes, bytes.length));
            byteArrayOutputStream.write(bytes);
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // On a write failure data keeps whatever it held before.
            L.e(TAG, e);
        } finally {
            // Runs even on failure; when setBitmap did not scale, this recycles the caller's own
            // bitmap, which cannot be drawn afterwards.
            bitmap.recycle();
        }
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int preRequest() {
        mCmdBaseReq.setByteData(data);
        return 0;
    }

}
