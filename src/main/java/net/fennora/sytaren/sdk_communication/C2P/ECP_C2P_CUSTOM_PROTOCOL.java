/*
 * Turns a received custom-protocol command into an object that its pair's custom protocol handler
 * can read. init reads the request sequence and sub-command from the request bytes through
 * CustomDataHead. process then passes this object to the handler. The body accessors return the
 * bytes past offset 16, each in a different form. cloneSelf builds an independent copy whose
 * request and response heads are duplicated.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import net.fennora.sytaren.sdk_communication.CmdBaseHead;
import net.fennora.sytaren.sdk_communication.CustomDataHead;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PxcCustomProtocolHandler;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class ECP_C2P_CUSTOM_PROTOCOL extends ReceiveCmdProcessor {
    private PXCBasePair mPxcBasePair;
    /**
     * 请求序列号
     */
    private int mRequestSeq;
    /**
     * 自定义数据协议的子指令
     */
    private int mSubCmd;
    public ECP_C2P_CUSTOM_PROTOCOL(PXCBasePair pxcBasePair, @NonNull IPxcCallback listener) {
        super(listener);
        mPxcBasePair = pxcBasePair;
    }

    @Override
    public void init(@NonNull Context context, @NonNull CmdBaseHead cmdBaseReqWithData, @NonNull OutputStream outputStream) {
        super.init(context, cmdBaseReqWithData, outputStream);
        // Only init and cloneSelf set the sequence and sub-command, so getRequestSeq and getSubCmd
        // return 0 until one of them runs.
        CustomDataHead head = new CustomDataHead(mCmdBaseReqWithData.getByteData());
        mRequestSeq = head.getSendReq();
        mSubCmd = head.getCmdType();
    }

    public int getSubCmd() {
        return mSubCmd;
    }

    @Override
    public final int process() {
        // The handler receives this object itself and reads the sub-command and body from it;
        // process returns 0 whatever the handler does.
        mPxcBasePair.getCustomProtocolHandler().onReceiveCmd(this);
        return 0;
    }

    @Override
    public final int getCMD() {
        return 0x10600;
    }

    /**
     * The copy shares the same pair and callback but gets its own head objects through cloneTo.
     * The sequence and sub-command are parsed again from the copied bytes; if there is no request
     * head, they stay 0.
     */
    public ECP_C2P_CUSTOM_PROTOCOL cloneSelf() {
        ECP_C2P_CUSTOM_PROTOCOL clone = new ECP_C2P_CUSTOM_PROTOCOL(mPxcBasePair, mPxcCallback);
        if (mCmdBaseReqWithData != null) {
            clone.mCmdBaseReqWithData = new CmdBaseHead();
            mCmdBaseReqWithData.cloneTo(clone.mCmdBaseReqWithData);
            // 解析 requestSeq和subCmd
            CustomDataHead head = new CustomDataHead(clone.mCmdBaseReqWithData.getByteData());
            clone.mRequestSeq = head.getSendReq();
            clone.mSubCmd = head.getCmdType();
        }
        if (mCmdResp != null) {
            clone.mCmdResp = new CmdBaseHead();
            mCmdResp.cloneTo(clone.mCmdResp);
        }
        return clone;
    }

    public int getRequestSeq() {
        return mRequestSeq;
    }

    @NonNull
    public byte[] getBody() {
        byte[] body = null;
        if (mCmdBaseReqWithData != null) {
            byte[] rawData = mCmdBaseReqWithData.getByteData();
            // This uses getByteDataLength, like the two methods below; the array may be longer.
            int length = mCmdBaseReqWithData.getByteDataLength();
            // A length of 20 gives a 4-byte body copied from offset 16; a length of 16 or less
            // gives an empty array, never null.
            if (rawData != null && length > 16) {
                body = new byte[length - 16];
                System.arraycopy(rawData, 16, body, 0, body.length);
            }
        }
        return body == null ? new byte[0] : body;
    }
    public String getRequestBody() {
        String body = "";
        if (mCmdBaseReqWithData != null && mCmdBaseReqWithData.getByteDataLength() > 16) {
            // The text is decoded with the platform default charset, so the same bytes can decode
            // differently on different devices.
            body = new String(mCmdBaseReqWithData.getByteData(), 16, mCmdBaseReqWithData.getByteDataLength() - 16, Charset.defaultCharset());
        }
        return body;
    }

    public ByteBuffer getRequestBodyByteBuffer() {
        ByteBuffer byteBuffer = null;
        if (mCmdBaseReqWithData != null && mCmdBaseReqWithData.getByteDataLength() > 16) {
            // Unlike getBody, this returns null when there is no body. The buffer shares the
            // request array, with position 16 and limit 16 plus the body length.
            byteBuffer = ByteBuffer.wrap(mCmdBaseReqWithData.getByteData(), 16, mCmdBaseReqWithData.getByteDataLength() - 16);
        }
        return byteBuffer;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " subCmd :0x" + Integer.toHexString(mSubCmd) + ",requestReq:" + mRequestSeq;
    }

    public PxcCustomProtocolHandler getHandler() {
        return mPxcBasePair.getCustomProtocolHandler();
    }
}
