package com.lanrifen.nioapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;

/** The screens a device has: the app's, as its manifest declares them, and the system's that the app asks for by action. */
public final class Device {
    private Device() {}

    /**
     * The system's screens that the app asks for: package, activity, then its actions, data schemes ("scheme:"),
     * types ("type:") and categories beside the default one ("category:"). The permission dialog is in the package Robolectric names its permission controller.
     */
    private static final String[][] SYSTEM_SCREENS = {
            {"org.robolectric.permissioncontroller", "GrantPermissionsActivity", "android.content.pm.action.REQUEST_PERMISSIONS"},
            {"com.android.settings", "BluetoothRequest", "android.bluetooth.adapter.action.REQUEST_ENABLE",
                    "android.bluetooth.adapter.action.REQUEST_DISCOVERABLE"},
            {"com.android.settings", "Settings", "android.settings.SETTINGS", "android.settings.LOCATION_SOURCE_SETTINGS",
                    "android.settings.BLUETOOTH_SETTINGS", "android.settings.WIRELESS_SETTINGS", "android.settings.USAGE_ACCESS_SETTINGS",
                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", "android.settings.APP_NOTIFICATION_SETTINGS"},
            {"com.android.settings", "AppSettings", "android.settings.APPLICATION_DETAILS_SETTINGS",
                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    "android.settings.REQUEST_SCHEDULE_EXACT_ALARM", "scheme:package"},
            {"com.android.dialer", "DialtactsActivity", Intent.ACTION_DIAL, Intent.ACTION_CALL, "scheme:tel"},
            {"com.android.browser", "BrowserActivity", Intent.ACTION_VIEW, "scheme:http", "scheme:https"},
            {"com.android.camera", "CaptureActivity", "android.media.action.IMAGE_CAPTURE", "android.media.action.VIDEO_CAPTURE"},
            {"com.android.documentsui", "PickActivity", Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, "type:*/*",
                    "category:" + Intent.CATEGORY_OPENABLE},
            // a pick from a media store collection (its type is the provider's, which the system reads)
            {"com.android.documentsui", "PickActivity", Intent.ACTION_PICK, "scheme:content"},
            {"com.android.mms", "ComposeActivity", Intent.ACTION_SENDTO, "scheme:smsto", "scheme:sms", "scheme:mailto"},
            {"com.android.mms", "ShareActivity", Intent.ACTION_SEND, "type:*/*"},
            {"android", "ChooserActivity", Intent.ACTION_CHOOSER},
    };

    /**
     * As on a device, a screen that no manifest declares is refused (ActivityNotFoundException, Robolectric's
     * checkActivities), and the system's screens take what the app asks of them.
     */
    public static void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] screen : SYSTEM_SCREENS) {
            ComponentName component = new ComponentName(screen[0], screen[0] + "." + screen[1]);
            packages.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            for (int i = 2; i < screen.length; i++) {
                if (screen[i].startsWith("scheme:")) filter.addDataScheme(screen[i].substring(7));
                else if (screen[i].startsWith("type:")) addType(filter, screen[i].substring(5));
                else if (screen[i].startsWith("category:")) filter.addCategory(screen[i].substring(9));
                else filter.addAction(screen[i]);
            }
            packages.addIntentFilterForActivity(component, filter);
        }
    }

    /**
     * The phone's key store (the stand-in AndroidKeyStore provider, empty as at the app's start) and its fingerprint
     * sensor, with one finger enrolled (the runner's finger: step and the tests put it on: {@link FingerprintSensor}).
     * Its trusted certificates are the test authority's only: the stand-in's for AMap's lookup hosts (MapArea).
     */
    public static void keyStoreAndFingerprint() {
        com.lanrifen.stubdevice.AndroidKeyStoreProvider.install();
        System.setProperty("javax.net.ssl.trustStore", new java.io.File(com.lanrifen.stubserver.MapArea.KEY_FILE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", com.lanrifen.stubserver.MapArea.KEY_PASSWORD);
        try {
            // the platform's TLS provider (Conscrypt) keeps the trusted certificates it read first, maybe before: it reads them again
            java.lang.reflect.Field trusted = Class.forName("org.conscrypt.SSLParametersImpl").getDeclaredField("defaultX509TrustManager");
            trusted.setAccessible(true);
            trusted.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        ((org.robolectric.shadows.ShadowBiometricManager) Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class)))
                .setCanAuthenticate(true);
        org.robolectric.shadows.ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /**
     * Closes the app's screens the test left open, as the system does when the app's process ends: each is paused, stopped
     * and destroyed (its window removed), so that nothing of it (its event bus subscriptions, its image requests, the car
     * tab's page hearing the next sign-in) reaches the next test. A plain host screen a test builds for itself (an
     * android.app.Activity, an AppCompatActivity) is the test's to close.
     */
    public static void closeScreens() {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : appScreens(monitor, Stage.RESUMED)) system.callActivityOnPause(screen);
        for (Activity screen : appScreens(monitor, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED)) system.callActivityOnStop(screen);
        for (Activity screen : appScreens(monitor, Stage.STOPPED, Stage.CREATED)) {
            system.callActivityOnDestroy(screen);
            android.view.View window = screen.getWindow().peekDecorView();
            if (window != null && window.getParent() != null) screen.getWindowManager().removeViewImmediate(window);
        }
    }

    private static java.util.List<Activity> appScreens(ActivityLifecycleMonitor monitor, Stage... stages) {
        java.util.List<Activity> screens = new java.util.ArrayList<>();
        for (Stage stage : stages) {
            for (Activity screen : monitor.getActivitiesInStage(stage)) {
                if (!screen.getClass().getName().startsWith("android")) screens.add(screen);
            }
        }
        return screens;
    }

    private static void addType(IntentFilter filter, String type) {
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
    }
}
