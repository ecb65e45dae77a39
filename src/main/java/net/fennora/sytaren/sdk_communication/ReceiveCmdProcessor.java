package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;


/**
 * One incoming command: the request read from the peer, the reply it writes back, and how the
 * request is handled. One instance serves every request of its code, so the control thread holds
 * {@link #mLock} from {@link #init} through {@link #handleCmd}. The reply goes out under the code
 * plus one, unless the sender of this code waits for no reply.
 */
public abstract class ReceiveCmdProcessor {
    public static final String TAG = "ReceiveCmdProcessor";

    @NonNull
    public final ReentrantLock mLock = new ReentrantLock();
    @NonNull
    protected IPxcCallback mPxcCallback;
    public Context mContext;
    public CmdBaseHead mCmdBaseReqWithData;
    public CmdBaseHead mCmdResp = new CmdBaseHead();
    @Nullable
    protected OutputStream mOutputStream;
    @Nullable
    protected Throwable mProcessException;

    public ReceiveCmdProcessor(@NonNull IPxcCallback pxcCallback) {
        mPxcCallback = pxcCallback;
    }

    public abstract int getCMD();

    /**
     * Handles the request in {@link #mCmdBaseReqWithData} and fills {@link #mCmdResp}; 0 means
     * success, anything else is sent back as an error.
     */
    public abstract int process();

    public void init(@NonNull Context context, @NonNull CmdBaseHead cmdBaseReqWithData, @NonNull OutputStream outputStream) {
        mContext = context;
        mCmdBaseReqWithData = cmdBaseReqWithData;
        mOutputStream = outputStream;
        mProcessException = null;
        if (mCmdResp == null) {
            mCmdResp = new CmdBaseHead();
        }
        mCmdResp.clean();
    }

    /**
     * Processes the request and, on success, writes the reply.
     */
    public int handleCmd() throws Exception {
        int rst = process();
        if (rst == 0 && needReceiveReply() && mOutputStream != null) {
            mCmdResp.setOutputStream(mOutputStream);
            mCmdResp.setCmdType(getCMD() + 1);
            mCmdResp.write();
        }
        return rst;
    }

    /**
     * Whether the peer waits for a reply to this code: the same codes for which
     * {@link SendCmdProcessor} waits for none are answered with none.
     */
    public boolean needReceiveReply() {
        switch (getCMD()) {
            case 0x40010:
            case 0x30030:
            case 0x30020:
            case 0x30040:
            case android.R.color.system_neutral1_100:
            case android.R.color.system_neutral2_400:
            case 0x60000050:
                return false;
            default:
                return (getCMD() & 0xFF000000) != 0x60000000;
        }
    }

    @Nullable
    public Throwable getException() {
        return mProcessException;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("0x%08X:%s", getCMD(), getClass().getSimpleName());
    }

}
