/*
 * Static helpers that set up the BLE dispatcher for a single device family and pass its events on
 * to the UI. create chooses HUD mode when the build is neutral or the SDK config supports HUD,
 * otherwise WRC mode for stand builds, and registers the matching listener; with neither, nothing
 * is initialized. Connect and disconnect events go to every current fragment that implements the
 * listener interface, while errors, scan and device-info events go only to the top fragment. A
 * WRC1S or MINI connection shows a guide dialog until its action listener stores a per-type flag
 * that suppresses it, and destroy releases the dispatcher.
 */
package net.fennora.sytaren.home;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.OnHudConnectListener;
import net.fennora.sytaren.ble.listener.OnWrcConnectListener;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bluetooth.SupportType;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.dialog.WrcGuideDialog;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.SpUtil;

public class HomeWrcManager {

    /**
     * Private constructor; all members are static.
     */
    private HomeWrcManager() {
    }

    public static void showGuide(IDevice.Type type) {
        showGuideDialog(type);
    }

    private static void showGuideDialog(IDevice.Type type) {
        // The factory may return null, in which case no guide is shown and no flag is stored.
        WrcGuideDialog wrcGuideDialog = VirtualDialogFactory.create(WrcGuideDialog.class);
        if (wrcGuideDialog != null) {
            wrcGuideDialog.setDeviceType(type);
            // Writes false under the key for WRC1S or MINI; other device types show the dialog but
            // store no flag.
            wrcGuideDialog.setActionListener(() -> {
                if (type == IDevice.Type.WRC1S) {
                    SpUtil.put(MainApplication.getInstance(), "KEY_SHOW_WRC1S_GUIDE", Boolean.FALSE);
                } else if (type == IDevice.Type.MINI) {
                    SpUtil.put(MainApplication.getInstance(), "KEY_SHOW_MINI_GUIDE", Boolean.FALSE);
                }
            });
            wrcGuideDialog.show();
        }
    }

    /**
     * HUD is checked first, so a build that is both neutral and stand is set up for HUD, and the
     * WRC listener is not registered.
     */
    public static void create() {
        if (Config.isNeutral() || KeyConfig.sdkConfig().supportHUD()) {
            BleDispatcher.get().init(MainApplication.getInstance(), SupportType.Type.HUD);
            BleDispatcher.get().setHudConnectListener(new OnHudConnectListenerImpl());
        } else if (Config.isStand()) {
            BleDispatcher.get().init(MainApplication.getInstance(), SupportType.Type.WRC);
            BleDispatcher.get().setWrcConnectListener(new OnWrcConnectListenerImpl());
        }
    }

    public static void destroy() {
        BleDispatcher.get().destroy();
    }

    /**
     * Only stand builds pass the key listener to the dispatcher; other builds ignore the call.
     */
    public static void setWrcKeyListener(@Nullable OnWrcKeyListener onWrcKeyListener) {
        // 免下车中才注册
        if (Config.isStand()) {
            BleDispatcher.get().setWrcKeyListener(onWrcKeyListener);
        }
    }

    /**
     * WRC event relay; its private constructor limits creation to HomeWrcManager.
     */
    public static class OnWrcConnectListenerImpl implements OnWrcConnectListener {
        private OnWrcConnectListenerImpl() {
        }

        @Override
        public void onDeviceConnected(@NonNull IWrcDevice wrcDevice) {
            Context context = MainApplication.getInstance();
            // The connection is announced by speech before any fragment is notified.
            VoiceBridge.getImpl().tts(0, context.getString(R.string.wrc_connect));
            List<Fragment> fragments = ActivityBridge.getImpl().getFragments();
            // A null or empty fragment list skips the fan-out, but the guide check below still
            // runs.
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof OnWrcConnectListener) {
                        ((OnWrcConnectListener) fragment).onDeviceConnected(wrcDevice);
                    }
                }
            }
            // The && pairs bind before the ||, so each type checks its own key, which defaults to
            // true. Example: a WRC1S with no stored key shows the guide; after its action stores
            // false, later WRC1S connections skip it.
            if (wrcDevice.type == IDevice.Type.WRC1S && SpUtil.getBoolean(context, "KEY_SHOW_WRC1S_GUIDE", true)
                    || wrcDevice.type == IDevice.Type.MINI && SpUtil.getBoolean(context, "KEY_SHOW_MINI_GUIDE", true)) {
                HomeWrcManager.showGuide(wrcDevice.type);
            }
        }

        @Override
        public void onDeviceDisconnected(@Nullable IWrcDevice wrcDevice, int errCode) {
            List<Fragment> fragments = ActivityBridge.getImpl().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof OnWrcConnectListener) {
                        ((OnWrcConnectListener) fragment).onDeviceDisconnected(wrcDevice, errCode);
                    }
                }
            }
        }

        @Override
        public void onError(IErrorEvent iErrorEvent) {
            // Only the top fragment receives errors; fragments beneath it do not.
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onError(iErrorEvent);
            }
        }

        @Override
        public void onReadDeviceInfo(@NonNull IWrcDevice wrcDevice) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onReadDeviceInfo(wrcDevice);
            }
        }

        @Override
        public void onRegisterKeyAction(@NonNull IWrcDevice wrcDevice) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onRegisterKeyAction(wrcDevice);
            }
        }

        @Override
        public void onScanDevice(@NonNull IWrcDevice wrcDevice, boolean changed) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onScanDevice(wrcDevice, changed);
            }
        }

        @Override
        public void onScanError(@NonNull String s) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onScanError(s);
            }
        }

        @Override
        public void onStartScan() {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onStartScan();
            }
        }

        @Override
        public void onStopScan() {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnWrcConnectListener) {
                ((OnWrcConnectListener) fragment).onStopScan();
            }
        }
    }

    /**
     * HUD event relay with the same fan-out pattern as the WRC relay.
     */
    public static class OnHudConnectListenerImpl implements OnHudConnectListener {
        private OnHudConnectListenerImpl() {
        }

        @Override
        public void onDeviceConnected(@NonNull IDevice iDevice) {
            List<Fragment> fragments = ActivityBridge.getImpl().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof OnHudConnectListener) {
                        ((OnHudConnectListener) fragment).onDeviceConnected(iDevice);
                    }
                }
            }
            // After fragments, the current activity is told of the connection if it is a
            // BaseActivity.
            Activity topActivity = CheckFrontAppUtils.getCurrentActivity();
            if (topActivity instanceof BaseActivity) {
                ((BaseActivity) topActivity).onHudConnected(iDevice);
            }
        }

        @Override
        public void onDeviceDisconnected(@Nullable IDevice iDevice, int errCode) {
            List<Fragment> fragments = ActivityBridge.getImpl().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof OnHudConnectListener) {
                        ((OnHudConnectListener) fragment).onDeviceDisconnected(iDevice, errCode);
                    }
                }
            }
            // The BLE bridge cache is cleared after all fragments have handled the disconnect.
            BleBridge.getImpl().clearCache();
        }

        @Override
        public void onError(IErrorEvent iErrorEvent) {
            // As with WRC, errors and scan events reach only the top fragment.
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnHudConnectListener) {
                ((OnHudConnectListener) fragment).onError(iErrorEvent);
            }
        }

        @Override
        public void onReadDeviceInfo(@NonNull IDevice iDevice) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnHudConnectListener) {
                ((OnHudConnectListener) fragment).onReadDeviceInfo(iDevice);
            }
        }

        @Override
        public void onScanDevice(@NonNull IDevice iDevice, boolean changed) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnHudConnectListener) {
                ((OnHudConnectListener) fragment).onScanDevice(iDevice, changed);
            }
        }

        @Override
        public void onScanError(@NonNull String s) {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnHudConnectListener) {
                ((OnHudConnectListener) fragment).onScanError(s);
            }
        }

        @Override
        public void onStartScan() {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnHudConnectListener) {
                ((OnHudConnectListener) fragment).onStartScan();
            }
        }

        @Override
        public void onStopScan() {
            BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
            if (fragment instanceof OnHudConnectListener) {
                ((OnHudConnectListener) fragment).onStopScan();
            }
        }
    }
}
