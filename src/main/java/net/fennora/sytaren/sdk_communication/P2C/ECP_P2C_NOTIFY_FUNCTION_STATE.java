/*
 * Reports a function state to the head unit, as the class comment says: either the NetLink service
 * being turned on or off, or a phone Bluetooth state with its MAC. The two setters share one state
 * field, so the later call decides what preRequest sends. The payload always carries both state
 * and phoneBtMac.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Description :当手机侧NetLink服务开启时，需要提供相应回调通知，再通过该命令转发给车机端
 */

public class ECP_P2C_NOTIFY_FUNCTION_STATE extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_NOTIFY_FUNCTION_STATE.class.getSimpleName();
    public final static int CMD = 0x00020430;
    /**
     * netlink服务关闭
     */
    public final static int ECP_NOTIFY_FUNCTION_STATE_NET_LINK_SERVICE_CLOSE = 0;
    /**
     * netlink服务开启
     */
    public final static int ECP_NOTIFY_FUNCTION_STATE_NET_LINK_SERVICE_OPEN = 1;
    /**
     * The Bluetooth states start at 0x1000, which is 4096, so they cannot collide with the service
     * values 0 and 1.
     */
    public final static int ECP_NOTIFY_FUNCTION_STATE_BLUETOOTH_AUTH_PENDING = 0x1000;
    public final static int ECP_NOTIFY_FUNCTION_STATE_BLUETOOTH_CLOSE = 0x1001;
    public final static int ECP_NOTIFY_FUNCTION_STATE_BLUETOOTH_DISCONNECTED = 0x1002;
    public final static int ECP_NOTIFY_FUNCTION_STATE_BLUETOOTH_CONNECTED = 0x1003;

    /**
     * Written by both setters, and the last call wins. It defaults to 0, which equals
     * ECP_NOTIFY_FUNCTION_STATE_NET_LINK_SERVICE_CLOSE.
     */
    private int state;
    /**
     * Set only by setPhoneState, and stays null until then.
     */
    private String phoneBtMac;

    public ECP_P2C_NOTIFY_FUNCTION_STATE(@NonNull Context context) {
        super(context);
    }

    /**
     * Leaves phoneBtMac as it was, so a MAC from an earlier setPhoneState call is still sent
     * alongside the service state.
     */
    public void setNetLinkServiceEnabled(boolean isEnabled) {
        this.state = isEnabled ? ECP_NOTIFY_FUNCTION_STATE_NET_LINK_SERVICE_OPEN : ECP_NOTIFY_FUNCTION_STATE_NET_LINK_SERVICE_CLOSE;
    }

    /**
     * 设置手机蓝牙状态
     */
    public void setPhoneState(int state, String phoneBtMac) {
        // Accepts any int, not only the Bluetooth constants.
        this.state = state;
        this.phoneBtMac = phoneBtMac;
    }

    @Override
    public int preRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            // Null becomes "" so the key is always present. For example,
            // setNetLinkServiceEnabled(true) alone sends {"state":1,"phoneBtMac":""}.
            json.put("phoneBtMac", phoneBtMac == null ? "" : phoneBtMac);
        } catch (JSONException e) {
            L.e(TAG, e);
        }

        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the raw field, so it shows null where the payload sends "".
        return super.toString() + " {state:" + state + ", phoneBtMac:" + phoneBtMac + "}";
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
