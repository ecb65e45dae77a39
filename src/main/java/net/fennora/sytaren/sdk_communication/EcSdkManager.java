package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.control.PhoneControlCarManager;

/**
 * Holds the SDK-wide managers that the car link hands its answers to.
 */
public class EcSdkManager {

    private static volatile PhoneControlCarManager phoneControlCarManager;

    private EcSdkManager() {
    }

    /** The one manager of vehicle control from the phone. */
    @NonNull
    public static PhoneControlCarManager getPhoneControlCarManager() {
        if (phoneControlCarManager == null) {
            synchronized (EcSdkManager.class) {
                if (phoneControlCarManager == null) {
                    phoneControlCarManager = new PhoneControlCarManager();
                }
            }
        }
        return phoneControlCarManager;
    }
}
