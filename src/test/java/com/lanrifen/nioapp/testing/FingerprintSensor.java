package com.lanrifen.nioapp.testing;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's fingerprint sensor under the system's fingerprint prompt. Robolectric's ShadowBiometricPrompt keeps the
 * prompt the app opened; this also keeps the CryptoObject it was opened with, so that the finger the device has enrolled
 * authenticates it (the system hands the app's own cipher back in the result and closes the prompt), and another finger
 * fails that try (the app hears onAuthenticationFailed, the prompt stays), as a sensor reports a finger it does not know.
 * The back key or the prompt's cancel button closes it as the system does.
 */
@Implements(value = BiometricPrompt.class, minSdk = 28)
public class FingerprintSensor extends ShadowBiometricPrompt {
    private BiometricPrompt.CryptoObject crypto;
    private Executor executor;
    private BiometricPrompt.AuthenticationCallback callback;

    @Override
    @Implementation
    protected void authenticate(CancellationSignal cancel, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        authenticate(null, cancel, executor, callback);
    }

    @Override
    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                BiometricPrompt.AuthenticationCallback callback) {
        this.crypto = crypto;
        this.executor = executor;
        this.callback = callback;
        super.authenticate(crypto, cancel, executor, callback);
    }

    /** What the system's prompt shows while it is open, else null. */
    public static String shown() {
        BiometricPrompt prompt = getCurrentPrompt();
        return prompt == null ? null : "fingerprint prompt open: \"" + prompt.getTitle() + "\" \"" + prompt.getSubtitle()
                + "\" (" + prompt.getNegativeButtonText() + ")";
    }

    /** A finger put on the sensor: the enrolled one, or another; what the sensor did. */
    public static String touch(boolean enrolled) {
        BiometricPrompt prompt = getCurrentPrompt();
        if (prompt == null) return "no fingerprint prompt is shown: the finger does nothing";
        if (!enrolled) {
            failCurrentSessionOnce();
            return "the sensor does not know that finger";
        }
        FingerprintSensor sensor = Shadow.extract(prompt);
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, sensor.crypto),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        reset(); // the prompt closes
        sensor.executor.execute(() -> sensor.callback.onAuthenticationSucceeded(result));
        return "the enrolled finger is recognised";
    }

    /**
     * The prompt closed by the user: by the back key (the app hears the user-cancel error, with the system's message),
     * or by its cancel button (the app's listener of that button hears it); what the prompt did.
     */
    public static String cancel(boolean button) {
        BiometricPrompt prompt = getCurrentPrompt();
        if (prompt == null) return "no fingerprint prompt is shown";
        FingerprintSensor sensor = Shadow.extract(prompt);
        reset(); // the prompt closes
        if (button) {
            Object tapped = ReflectionHelpers.getField(prompt, "mNegativeButtonInfo");
            Executor executor = ReflectionHelpers.getField(tapped, "executor");
            android.content.DialogInterface.OnClickListener listener = ReflectionHelpers.getField(tapped, "listener");
            executor.execute(() -> listener.onClick(null, android.content.DialogInterface.BUTTON_NEGATIVE));
            return "the prompt's " + prompt.getNegativeButtonText() + " is tapped: it closes";
        }
        android.content.res.Resources system = android.content.res.Resources.getSystem();
        String message = system.getString(system.getIdentifier("fingerprint_error_user_canceled", "string", "android"));
        sensor.executor.execute(() -> sensor.callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, message));
        return "back closes the fingerprint prompt";
    }
}
