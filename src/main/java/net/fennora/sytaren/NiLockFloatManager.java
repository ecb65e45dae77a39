/*
 * Decides whether a floating layout is visible, based on the connection state, a stored preference
 * and an SDK config switch. initView must be called first to hand over the layout and load the
 * preference. Connection events, activity resumes and setting changes then all lead to
 * onReceiveClientInfo, which sets visibility on the main thread.
 */
package net.fennora.sytaren;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.NiLockFloatLayout;

public class NiLockFloatManager {

    @Nullable
    private NiLockFloatLayout floatLayout;
    /**
     * In-memory copy of the preference: loaded in initView with a default of true, and updated by
     * onShowFloatButtonSettingChanged.
     */
    private boolean showFloatButton;
    private static NiLockFloatManager instance;

    private NiLockFloatManager() {
    }

    /**
     * Created lazily, with the null check repeated inside the lock so only the first caller
     * constructs the instance.
     */
    @NonNull
    public static NiLockFloatManager get() {
        if (instance == null) {
            synchronized (NiLockFloatManager.class) {
                if (instance == null) {
                    instance = new NiLockFloatManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null layout is accepted; later updates then do nothing until a layout is set.
     */
    public void initView(@Nullable NiLockFloatLayout layout) {
        floatLayout = layout;
        showFloatButton = SpUtil.getBoolean(MainApplication.getInstance(), "KEY_LOCK_FLOAT_BUTTON", true);
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            onReceiveClientInfo();
        }
    }


    public boolean isShowingLockView() {
        if (floatLayout != null) {
            return floatLayout.isShowingLockView();
        }
        // With no layout, nothing can be showing.
        return false;
    }

    public void onActivityResume() {
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            onReceiveClientInfo();
        }
    }


    public void onPxcDisconnected() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (floatLayout != null) {
                floatLayout.setVisibility(View.GONE);
            }
        });
    }

    public void onReceiveClientInfo() {
        // Posted to the main thread because it changes view visibility. The layout and connection
        // state are read when the task runs, not when it is posted.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (floatLayout != null) {
                PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
                // Visible only when all four conditions hold; any one failing hides it. For
                // example, a connected product with the button switched off is hidden.
                if (pxcForCar.isNiProduct()
                        && showFloatButton
                        && pxcForCar.isConnecting()
                        && KeyConfig.sdkConfig().supportLockscreenFloating()) {
                    floatLayout.setVisibility(View.VISIBLE);
                } else {
                    floatLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Changes only the in-memory flag. When there is no connection, the view is left as it is
     * until the next refresh.
     */
    public void onShowFloatButtonSettingChanged(boolean isChecked) {
        showFloatButton = isChecked;
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            onReceiveClientInfo();
        }
    }
}
