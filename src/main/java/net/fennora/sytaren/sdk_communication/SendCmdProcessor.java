/*
 * Base for outgoing commands: a subclass supplies the command type through getCMD and may override
 * preRequest. sendCmd writes the request header, and waitResponse reads the reply into mCmdResp.
 * The connection thread then calls onResponse, unsupported or onResponseError, depending on the
 * reply type. getResponseProcessType decides whether a reply is read at all.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.utils.L;

public abstract class SendCmdProcessor {
    public static final String TAG = "SendCmdProcessor";
    @NonNull
    public CmdBaseHead mCmdBaseReq = new CmdBaseHead();
    @NonNull
    public CmdBaseHead mCmdResp = new CmdBaseHead();
    public Context mContext;

    public abstract int getCMD();

    /**
     * A reply is expected to carry the request type plus one.
     */
    public final int getResponseCMD() {
        return getCMD() + 1;
    }

    public SendCmdProcessor(@NonNull Context context) {
        mContext = context;
    }

    /**
     * preRequest runs after the type is set and before the write, so a subclass can fill in the
     * payload; its return value is ignored.
     */
    public int sendCmd(@NonNull OutputStream out) throws Exception {
        mCmdBaseReq.setOutputStream(out);
        mCmdBaseReq.setCmdType(getCMD());
        preRequest();
        mCmdBaseReq.write();
        return 0;
    }

    /**
     * Decodes any reply payload as UTF-8 and passes it to onError as the exception message; with
     * no payload the message is null.
     */
    public void onResponseError() {
            String str = null;
            if (mCmdResp.getByteDataLength() > 0 && mCmdResp.getByteData() != null) {
                str = new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
                L.d(TAG,"receive:"+str);
            }
            onError(new Exception(str));
    }

    public void onError(Throwable e){
        L.e(TAG,e);
    }

    public enum ResponseExecute {
        None,
        SyncExecute, // sync execute onResponse
        AsyncExecute  // async execute onResponse
    }

    @NonNull
    public ResponseExecute getResponseProcessType() {
        switch (getCMD()) {
            case 0x40010:
            case 0x30030:
            case 0x30020:
            case 0x30040:
            case android.R.color.system_neutral1_100:
            case android.R.color.system_neutral2_400:
            case 0x60000050:
                return ResponseExecute.None;
            default:
                // Any type whose top byte is 0x60, e.g. 0x60001234, expects no reply.
                if((getCMD() & 0xFF000000)  == 0x60000000){
                    return ResponseExecute.None;
                }
                return ResponseExecute.SyncExecute;
        }
    }

    public int onResponse() {
        if (mCmdResp.getByteDataLength() > 0 && mCmdResp.getByteData() != null) {
            String data = new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
            L.d(TAG, "receive:" + data);
        }
        return 0;
    }

    @Nullable
    public Runnable getResponseRunnable(){
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("0x%08X:%s", getCMD(), getClass().getSimpleName());
    }

    /**
     * For None commands no bytes are read and OK is returned at once.
     */
    @NonNull
    public final Status waitResponse(@NonNull InputStream inputStream) {
        mCmdResp.setInputStream(inputStream);
        if (getResponseProcessType() != ResponseExecute.None) {
            return mCmdResp.read();
        } else {
            return Status.OK;
        }
    }

    public void unsupported(){
        L.d(TAG,"unsupported:"+this);
    }

    public int preRequest() throws Exception{
        return 0;
    }

    public int getResponseCmdType(){
        return mCmdResp.getCmdType();
    }

    public void onRemove() {
        L.d(TAG,"remove:" + this);
    }
}
