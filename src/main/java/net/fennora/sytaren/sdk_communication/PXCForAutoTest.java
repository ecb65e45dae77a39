package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CHECK_CAR_UUID;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CHECK_SN;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_REGISTER_CAR_UUID;
import net.fennora.sytaren.sdk_communication.R2A.ECP_R2A_SCREEN_TOUCH;
import net.fennora.sytaren.utils.L;

/**
 * Android Application Test communication pair.
 *
 */
@SuppressWarnings("unused")
public class PXCForAutoTest extends PXCBasePair {
    /**
     * This static TAG hides the base instance field TAG; both hold "PXCForAutoTest" because the
     * constructor passes the same literal.
     */
    public static final String TAG = "PXCForAutoTest";

    private boolean mEnableSaeLicenseTest;


    public PXCForAutoTest(
            Context context, IPxcCallback pxcCallback, @NonNull ICarActivateCallBack carActivateCallBack) {
        super(context, "PXCForAutoTest", pxcCallback);
        // Registered after the base processors, so an equal command id would replace a base one.
        registerReceiveCommand(new ECP_R2A_SCREEN_TOUCH(pxcCallback));
        registerReceiveCommand(new ECP_C2P_CHECK_CAR_UUID(pxcCallback, carActivateCallBack));
        registerReceiveCommand(new ECP_C2P_DOWNLOAD_CAR_UUID_LICENSE(pxcCallback, carActivateCallBack));
        registerReceiveCommand(new ECP_C2P_REGISTER_CAR_UUID(pxcCallback, carActivateCallBack));
        registerReceiveCommand(new ECP_C2P_CHECK_SN(pxcCallback, carActivateCallBack));
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onConnect() {
        // super runs first, so registered connect callbacks finish before enableLogcat is called.
        super.onConnect();
        L.enableLogcat(true);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        L.enableLogcat(false);
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public boolean isSameClientAddress(@NonNull AbstractSocket socket) {
        // Checks only the socket's own host address and ignores the control threads the base
        // version consults. Other loopback forms such as "::1" do not match.
        return "127.0.0.1".equalsIgnoreCase(socket.getHostAddress());
    }

    public boolean isEnableSaeLicenseTest() {
        // Only stored and returned; nothing in this class reads it.
        return mEnableSaeLicenseTest;
    }

    public void setEnableSaeLicenseTest(boolean mEnableSaeLicenseTest) {
        this.mEnableSaeLicenseTest = mEnableSaeLicenseTest;
    }

    private boolean enableBtCallTest;

    /**
     * Takes a Boolean but stores a primitive, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setEnableBtCallTest(Boolean enableBtCallTest) {
        this.enableBtCallTest = enableBtCallTest;
    }

    public Boolean getEnableBtCallTest() {
        return enableBtCallTest;
    }
}
