// Stand-in for Huawei's FaceManager (face unlock). The device service is not rebuilt: there is no
// face hardware, nothing is enrolled, and an authentication attempt ends in an error.
package com.huawei.facerecognition;

import android.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public class FaceManager {
    public static final int FACE_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
        private final Cipher cipher;
        private final Mac mac;
        private final Signature signature;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
            this.mac = null;
            this.signature = null;
        }

        public Cipher getCipher() {
            return cipher;
        }

        public Mac getMac() {
            return mac;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    /** What the device can do with faces. */
    public static class FaceRecognitionCapability {
        private final boolean support;
        private final boolean enrolled;

        public FaceRecognitionCapability(boolean support, boolean enrolled) {
            this.support = support;
            this.enrolled = enrolled;
        }

        public boolean isSupport() {
            return support;
        }

        public boolean isEnrolled() {
            return enrolled;
        }
    }

    public FaceRecognitionCapability getFaceRecognitionCapability() {
        return new FaceRecognitionCapability(false, false);
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolledTemplates() {
        return false;
    }

    /** With a handler to call back on; there is no hardware, so it answers as the other form. */
    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback callback,
                             android.os.Handler handler) {
        authenticate(crypto, cancel, flags, callback);
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback callback) {
        if (callback != null) {
            callback.onAuthenticationError(FACE_ERROR_HW_UNAVAILABLE, "face hardware is not available");
        }
    }
}
