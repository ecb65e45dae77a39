/*
 * Handles an incoming info command by reading a width and height from the payload and passing them
 * to the callback.
 */
package net.fennora.sytaren.sdk_communication.R2A;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class ECP_R2A_RVINFO extends ReceiveCmdProcessor {

	public ECP_R2A_RVINFO(@NonNull IPxcCallback pxcCallback) {
		super(pxcCallback);
	}

	@Override
	public int process() {
		byte[] data = mCmdBaseReqWithData.getByteData();
        // Unlike the exact 16-byte check for mirror start, any payload of 8 bytes or more is
        // accepted. Bytes after width and height are ignored.
        if (data != null && mCmdBaseReqWithData.getByteDataLength() >= 8) {
			ByteBuffer buffer =  ByteBuffer.wrap(data, 0, mCmdBaseReqWithData.getByteDataLength());
			buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
			int width = buffer.getInt();
			int height = buffer.getInt();
			mPxcCallback.onReceiveRvInfo(width, height);
        }
		return 0;
	}

	@Override
	public int getCMD() {
		return 1610809424;
	}
}
