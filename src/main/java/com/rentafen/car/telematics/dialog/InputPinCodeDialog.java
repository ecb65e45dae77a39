/*
 * Runs as an activity shown as a dialog, collecting a six-digit PIN and reporting it through a
 * callback held in a static field. launch stores the callback before starting the screen, and any
 * later launch overwrites it. A full PIN is delivered to the callback and the screen closes.
 * Closing without one reports a MegaException from onDestroy. The screen uses a translucent status
 * bar, refocuses the input on every resume, and recreates itself to follow the system night mode
 * when the theme option is set to follow.
 */
package com.rentafen.car.telematics.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bigkoo.utils.StatusBarUtils;
import com.lanrifen.commonui.gridpasswordview.BottomLineGridPasswordView;
import com.lanrifen.commonui.gridpasswordview.OnPasswordChangedListener;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.PinCodeDialog;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;

public class InputPinCodeDialog extends Activity implements LifecycleOwner {

    private BottomLineGridPasswordView gridPasswordView;
    /**
     * Set only after the PIN has been delivered, so that onDestroy does not also report a
     * cancellation.
     */
    private boolean pinEntered = false;
    /**
     * Static so that it outlives recreate(). Each launch replaces it.
     */
    private static PinCodeDialog.PinCodeCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        // This asks for dark status-bar icons. If that fails, a translucent black bar color is
        // used instead.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }

        setContentView(LayoutRes.pincode_input_layout);
        bindViews();
        initPasswordListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after recreate(), so typing goes straight into the grid.
        gridPasswordView.requestInputFocus();
    }


    @Override
    public void onDestroy() {
        // Closing without a full PIN reports a cancellation through the callback, so the caller
        // always gets exactly one result. A recreation (rotation or recreate()) is no closing: the
        // new screen goes on asking.
        if (!pinEntered && !isChangingConfigurations()) {
            if (callback != null) {
                callback.done(null, new MegaException(0, "未输入安全码,操作取消"));
            }
        }
        super.onDestroy();
    }

    private void bindViews() {
        gridPasswordView = findViewById(ViewIds.gpv_pin_code);
        // Tapping the title closes the screen. With no PIN entered, onDestroy then reports the
        // cancellation.
        findViewById(ViewIds.tvTopBarTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void launch(Activity activity, PinCodeDialog.PinCodeCallback cb) {
        Intent intent = new Intent(activity, InputPinCodeDialog.class);
        // The callback is stored before the start so it is available by the time the input
        // listener fires.
        callback = cb;
        activity.startActivity(intent);
    }

    private void initPasswordListener() {
        gridPasswordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Partial input such as "12345" is ignored, and only the sixth digit triggers
                // delivery.
                if (TextUtils.isEmpty(psw) || psw.length() != 6) {
                    return;
                }
                // With no callback, the screen stays open and pinEntered stays false.
                if (getCallback() == null) {
                    return;
                }
                // This must happen before finish(), because onDestroy checks it to decide whether
                // to send a cancel.
                pinEntered = true;
                getCallback().done(psw, null);
                finish();
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the follow-system theme mode reacts here, and other modes leave the configuration
        // change alone.
        if (ThemeUtils.getThemeMode() == ThemeUtils.DarkModeOption.FOLLOW.getVa()) {
            int currentNightMode = newConfig.uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, we're using the light theme
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Night mode is active, we're using dark theme
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
            }
            // recreate() marks the change as a configuration change, so onDestroy stays silent.
            // The new instance starts with pinEntered false.
            this.recreate();
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        // A new Lifecycle is built on every call. Adding or removing observers does nothing, and
        // its state method returns null.
        return new Lifecycle() {

            @Override
            public void a(LifecycleObserver observer) {

            }

            @Override
            public void b(LifecycleObserver observer) {

            }

            @Override
            public Lifecycle.State a() {
                return null;
            }
        };
    }

    /**
     * Read by the input listener, which is why it returns the static field and not a copy.
     */
    private static PinCodeDialog.PinCodeCallback getCallback() {
        return callback;
    }
}
