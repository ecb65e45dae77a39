/*
 * Receives the car's supported-command list as one JSON object and forwards it unparsed to
 * IPxcCallback.onReceiveCarSupportCmds. CMDS_DATA is a mutable holder for a single command entry,
 * with a response mode, a music-pause flag and a threshold. The RESPONSE_BY_ constants are the
 * values its response field is compared against.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_CAR_SUPPORT_CMDS extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CAR_SUPPORT_CMDS.class.getSimpleName();
    public static final int CMD = 0x10470;
    /**
     * These are the values for CMDS_DATA.response. isResponseByApp tests only RESPONSE_BY_APP, so
     * any other value, not just RESPONSE_BY_CAR, reads as not answered by the app.
     */
    public static final int RESPONSE_BY_APP = 0;
    public static final int RESPONSE_BY_CAR = 1;

    public static final int ECP_C2P_CAR_CMD_TYPE_EFFECTIVE_GLOBAL = 0;
    public static final int ECP_C2P_CAR_CMD_TYPE_EFFECTIVE_PAGE_NO_WAKEUP = 1;
    public static final int ECP_C2P_CAR_CMD_TYPE_EFFECTIVE_GLOBAL_NO_WAKEUP = 2;


    public ECP_C2P_CAR_SUPPORT_CMDS(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        // This failure code stays unless the JSON parses or the payload is empty.
        int ret = -2147483647;
        String rev = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            rev = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d_tolong(TAG, "receive:" + rev);
        if (rev.length() > 0) {
            try {
                JSONObject cmds_js = new JSONObject(rev);
                // The whole object is passed on, and this processor reads none of its fields.
                mPxcCallback.onReceiveCarSupportCmds(cmds_js);
                ret = 0;
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
            }
        } else {
            // An empty payload counts as success without a callback.
            ret = 0;
        }
        return ret;
    }

    /**
     * Holds one supported command entry. Its defaults are response by app, no music pause and a
     * threshold of DEFAULT_THRESHOLD_LEVEL, and no setter checks its input.
     */
    public static class CMDS_DATA {
        private String FunId;
        private String RegCmd;
        private int response = RESPONSE_BY_APP;
        private boolean PauseMusic;
        public static final int DEFAULT_THRESHOLD_LEVEL = 1000;
        private int thresholdLevel = DEFAULT_THRESHOLD_LEVEL;

        public String getFunId() {
            return FunId;
        }

        public void setFunId(String funId) {
            FunId = funId;
        }

        public String getRegCmd() {
            return RegCmd;
        }

        public void setRegCmd(String regCmd) {
            RegCmd = regCmd;
        }

        public void setPauseMusic(boolean pauseMusic) {
            PauseMusic = pauseMusic;
        }

        public boolean getPauseMusic() {
            return PauseMusic;
        }
        /**
         * Returns true only when response equals RESPONSE_BY_APP, which is also its default.
         */
        public boolean isResponseByApp() {
            return response == RESPONSE_BY_APP;
        }

        public void setResponse(int response) {
            this.response = response;
        }

        public int getThresholdLevel() {
            return thresholdLevel;
        }

        public void setThresholdLevel(int thresholdLevel) {
            this.thresholdLevel = thresholdLevel;
        }

        @Override
        public String toString() {
            return "CMDS_DATA{" +
                    "FunId='" + FunId + '\'' +
                    ", RegCmd='" + RegCmd + '\'' +
                    ", response=" + response +
                    ", PauseMusic=" + PauseMusic +
                    ", thresholdLevel=" + thresholdLevel +
                    '}';
        }
    }
}
