/*
 * Handles an incoming touch command by decoding five little-endian shorts from the payload and
 * forwarding them to the callback.
 */
package net.fennora.sytaren.sdk_communication.R2A;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

/**
 * 屏幕触摸
 */
public class ECP_R2A_SCREEN_TOUCH extends ReceiveCmdProcessor {

	public ECP_R2A_SCREEN_TOUCH(@NonNull IPxcCallback pxcCallback) {
		super(pxcCallback);
	}

	@Override
	public int process() {
		byte[] data = mCmdBaseReqWithData.getByteData();
		// The payload must be exactly 10 bytes, which is five shorts. Any other length is dropped,
		// and the method still returns 0.
		if (data != null && mCmdBaseReqWithData.getByteDataLength() == 10) {
			ByteBuffer buffer =  ByteBuffer.wrap(data, 0, mCmdBaseReqWithData.getByteDataLength());
			buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
			short action = buffer.getShort();
			short x = buffer.getShort();
			short y = buffer.getShort();
			short width = buffer.getShort();
			short height = buffer.getShort();
			// The argument order differs from the wire order. The wire carries action, x, y,
			// width, height, but the call passes x, y, action, height, width.
			mPxcCallback.onReceiveRvScreenTouch(x, y, action, height, width);
		}
		return 0;
	}

	@Override
	public int getCMD() {
		return 196672;
	}
}
