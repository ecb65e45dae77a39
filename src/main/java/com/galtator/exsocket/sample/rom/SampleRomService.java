package com.galtator.exsocket.sample.rom;

import android.os.Message;
import android.util.SparseIntArray;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.protocol.ParsedTransfer;
import com.galtator.exsocket.rom.ExRomService;
import com.galtator.exsocket.utils.DebugLog;

/**
 * The sample ROM service (started by ExMain): the engine's answers arrive in onDataReceived and are handed
 * to the service's handler as the message that serves them. Which handler message serves which engine
 * response is not in this project, so HANDLER_MESSAGES is empty and answers are only logged; no code is
 * made up here.
 */
public class SampleRomService extends ExRomService {
    private static final String TAG = "exvmosR";
    /** Handler message for each engine response code; empty, see the class comment. */
    private static final SparseIntArray HANDLER_MESSAGES = new SparseIntArray();

    @Override
    public void onDataReceived(Object data) {
        if (!(data instanceof ParsedTransfer) || handler == null) {
            return;
        }
        ParsedTransfer transfer = (ParsedTransfer) data;
        int what = HANDLER_MESSAGES.get(transfer.response, -1);
        if (what < 0) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "no handler message for response " + transfer.response + ", dropped");
            }
            return;
        }
        dispatchMessage(handler.obtainMessage(what, transfer));
    }

    @Override
    public void dispatchMessage(Message msg) {
        msg.sendToTarget();
    }
}
