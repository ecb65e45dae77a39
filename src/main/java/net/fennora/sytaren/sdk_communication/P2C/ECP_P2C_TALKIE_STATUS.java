/*
 * Sends two flags to the peer as JSON with code 0x00020310. Callers set the mute and login state,
 * and preRequest writes them under the lowercase keys ismute and islogin.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_TALKIE_STATUS extends SendCmdProcessor {

    public static final String TAG = ECP_P2C_TALKIE_STATUS.class.getSimpleName();

    public static final int CMD = 0x00020310;


    /**
     * Both flags default to false, so an instance whose setters were never called sends
     * {"ismute":false,"islogin":false}.
     */
    private boolean ismute;
    private boolean isLogin;

    public ECP_P2C_TALKIE_STATUS(@NonNull Context context){
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    public boolean isMute() {
        return ismute;
    }

    public void setIsMute(boolean isMute) {
        this.ismute = isMute;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public int preRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ismute",ismute);
            jsonObject.put("islogin",isLogin);


        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }


    @Override
    @NonNull
    public String toString() {
        // Appends both flags to the base description for readable output.
        return super.toString() +",ismute:" + ismute+",isLogin:"+isLogin;
    }
}
