/*
 * Sends a package name as raw bytes. The name must be set through setPackageName before preRequest
 * runs.
 */
package net.fennora.sytaren.sdk_communication.P2V;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * 请求前台安装应用
 */

public class ECP_P2V_INSTALLING_APP extends SendCmdProcessor {

    public static final String TAG = ECP_P2V_INSTALLING_APP.class.getSimpleName();
    public static final int CMD = 17039388;
    private String packageName;

    public ECP_P2V_INSTALLING_APP(@NonNull Context context) {
        super(context);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int preRequest() {
        // Unlike the content-based commands, a null name writes no byte data at all, and the
        // method still returns 0.
        if (packageName != null) {
            L.d(TAG, packageName);
            mCmdBaseReq.setByteData(packageName.getBytes());
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
