/*
 * Sends the package name set through setPackageName as raw, unchanged bytes when preRequest runs.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * 请求前台打开应用详情
 */

public class ECP_P2V_OPEN_APP_STORE extends SendCmdProcessor {

    public static final String TAG = ECP_P2V_OPEN_APP_STORE.class.getSimpleName();
    public static final int CMD = 17039386;
    private String packageName;
    public ECP_P2V_OPEN_APP_STORE(@NonNull Context context) {
        super(context);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int preRequest() {
        // With no name set, preRequest returns 0 without writing any byte data or logging
        // anything.
        if(packageName != null){
            L.d(TAG,packageName);
            mCmdBaseReq.setByteData(packageName.getBytes());
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
