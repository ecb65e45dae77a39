/*
 * Wraps caller bytes in a frame whose first 16 bytes are reserved for a custom header, and sends
 * it under the fixed command 131824. The constructor sets the request body to that array and
 * builds a CustomDataHead over the same array; the setters and getters pass through to it. Error,
 * unsupported and removal events go to the base class first and then to the optional
 * IOnCustomDataResponse.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.CustomDataHead;
import net.fennora.sytaren.sdk_communication.IOnCustomDataResponse;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

public class ECP_P2C_CUSTOM_PROTOCOL extends SendCmdProcessor {
    public final static String TAG = ECP_P2C_CUSTOM_PROTOCOL.class.getSimpleName();
    private CustomDataHead customDataHead;
    private IOnCustomDataResponse responseCallBack;

    public ECP_P2C_CUSTOM_PROTOCOL(@NonNull Context context, byte[] data) {
        super(context);
        // 16 字节自定义数据头 + 数据
        byte[] byteData = new byte[16 + (data != null ? data.length: 0)];
        mCmdBaseReq.setByteData(byteData);
        if (data != null) {
            System.arraycopy(data, 0, byteData, 16, data.length);
        }
        customDataHead = new CustomDataHead(byteData);
    }

    public void setSendReq(int req) {
        customDataHead.setSendReq(req);
    }

    public void setResponseSeq(int seq) {
        customDataHead.setResponseSeq(seq);
    }

    public void setSubCmd(int cmd) {
        customDataHead.setCmdType(cmd);
    }

    public void setChannel(int channel) {
        customDataHead.setChannel(channel);
    }

    public int getSendReq() {
        return customDataHead.getSendReq();
    }

    public int getSubCmd() {
        return customDataHead.getCmdType();
    }

    public void setResponseCallBack(IOnCustomDataResponse responseCallBack) {
        this.responseCallBack = responseCallBack;
    }

    @Override
    public void onError(Throwable e) {
        // The callback is optional; when none is set, only the base handling runs.
        super.onError(e);
        if (responseCallBack != null) {
            responseCallBack.onError(e);
        }
    }

    @Override
    public void unsupported() {
        super.unsupported();
        if (responseCallBack != null) {
            responseCallBack.unsupported();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (responseCallBack != null) {
            responseCallBack.onRemove();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " subCmd :0x" + Integer.toHexString(customDataHead.getCmdType()) + ",requestReq:" + customDataHead.getSendReq();
    }

    @Override
    public final int getCMD() {
        return 131824;
    }

}
