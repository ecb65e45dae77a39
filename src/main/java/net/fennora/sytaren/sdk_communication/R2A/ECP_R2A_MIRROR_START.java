/*
 * Handles an incoming mirror-start command by reading a width and height from the payload and
 * passing them to the callback.
 */
package net.fennora.sytaren.sdk_communication.R2A;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

/**
 * 开始投屏
 */
public class ECP_R2A_MIRROR_START extends ReceiveCmdProcessor {

	public ECP_R2A_MIRROR_START(@NonNull IPxcCallback pxcCallback) {
		super(pxcCallback);
	}

	@Override
	public int process() {
		byte[] data = mCmdBaseReqWithData.getByteData();
		// The payload must be exactly 16 bytes, and only the first 8 are read as two little-endian
		// ints, width then height. Any other length is ignored, and the method still returns 0.
		if (data != null && mCmdBaseReqWithData.getByteDataLength() == 16) {
			ByteBuffer buffer =  ByteBuffer.wrap(data, 0, mCmdBaseReqWithData.getByteDataLength());
			buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
			int width = buffer.getInt();
			int height = buffer.getInt();
			mPxcCallback.onReceiveRvMirrorStart(width, height);
		}
		return 0;
	}

	@Override
	public int getCMD() {
		return 196640;
	}
}
