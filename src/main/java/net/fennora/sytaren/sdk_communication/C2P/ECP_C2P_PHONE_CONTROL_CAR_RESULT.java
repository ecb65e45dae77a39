/*
 * Delivers the car's reply to a phone-control-car command. The UTF-8 text is passed unparsed to
 * PhoneControlCarManager's onReceiveResp, which is called through reflection. The method returns 0
 * whether or not that call succeeds.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.common.control.PhoneControlCarManager;
import net.fennora.sytaren.sdk_communication.EcSdkManager;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

public class ECP_C2P_PHONE_CONTROL_CAR_RESULT extends ReceiveCmdProcessor {
    public static final int CMD = 0x10680;

    /**
     * Kept across calls, so an empty payload makes process deliver the previous reply again.
     */
    private String jsonData = "";

    public ECP_C2P_PHONE_CONTROL_CAR_RESULT(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }


    @Override
    public int process() {
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            jsonData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        if (jsonData.length() > 0) {
            try {
                // getDeclaredMethod with setAccessible(true) reaches onReceiveResp even if it is
                // not public.
                Method method = PhoneControlCarManager.class.getDeclaredMethod("onReceiveResp", String.class);
                method.setAccessible(true);
                method.invoke(EcSdkManager.getPhoneControlCarManager(), jsonData);

            } catch (Exception e) {
                L.e(TAG, e);
            }
        }


        return 0;
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + jsonData;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
