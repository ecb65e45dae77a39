/*
 * Acts as the listener for a BLE-driven network connection: connectByBleNet hands this presenter
 * to BleConnectHelper, and the helper's callbacks then drive the UI. A progress message of type 1
 * shows a loading dialog, and the Wi-Fi callbacks prompt the user on the main thread. Success or
 * failure dismisses the dialog and closes a QR fragment left on top, and failure then maps the
 * error code to an error fragment, a toast or a log line. The only shared state is loadingDialog,
 * which is created lazily and cleared by its own dismiss listener, so at most one exists at a
 * time.
 */
package net.fennora.sytaren.qr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Objects;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingDialog;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.fragment.WifiDirectErrorFragment;
import net.fennora.sytaren.utils.BleConnectHelper;
import net.fennora.sytaren.utils.BleConnectHelper.OnConnectResultListener;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WifiUtls;

public class BleScanPresenter implements BleConnectHelper.OnConnectResultListener {
    /**
     * Holds the loading dialog while it is showing and is null otherwise; showLoadingDialog and
     * the result callbacks both check it before acting.
     */
    public MirrorLoadingDialog loadingDialog;

    public BleScanPresenter(Context context) {

    }

    /**
     * Creates and shows a dialog only when none exists, so repeated progress messages don't stack
     * dialogs. The factory may return null, in which case nothing is shown and a later call tries
     * again. The dialog can be closed with back but not by touching outside it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(MirrorLoadingDialog.class);
            if (loadingDialog != null) {
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(true);
                // Clearing the field on dismiss lets a later progress message build a fresh dialog
                // instead of touching a dismissed one.
                loadingDialog.setOnDismissListener(dialog -> loadingDialog = null);
                loadingDialog.show();
            }
        }
    }

    public void onDestroy() {

    }

    @Override
    public void actionNeedCloseWifi() {
        // Dialogs must be built and shown on the main thread, while the helper's callback thread
        // is not known here.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            // The top activity is preferred as the dialog's context, and the application context
            // is the fallback when no activity is on the stack.
            Context mContext = ActivityStackManager.getInstance().getTopActivity();
            if (mContext == null) {
                mContext = MainApplication.getInstance();
            }
            final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
            mAlertDialog.setTitle(R.string.notice);
            mAlertDialog.setMessage(mContext.getString(R.string.dialog_close_wifi_to_connect_hint));
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.dialog_enter),
                    (dialog, which) -> {
                        // From Android Q (API 29), apps can no longer toggle Wi-Fi directly, so
                        // the system Wi-Fi panel is opened instead; older versions switch Wi-Fi
                        // off through WifiUtls. requireNonNull throws if no activity is on top
                        // when the button is pressed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                            Objects.requireNonNull(ActivityStackManager.getInstance().getTopActivity()).startActivityForResult(panelIntent, 100);
                        } else {
                            WifiUtls.turnOffWifi(MainApplication.getInstance());
                        }
                    });

            mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.dialog_cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            mAlertDialog.show();
        });
    }

    @Override
    public void actionNeedOpenWifi() {
        // Mirrors actionNeedCloseWifi but asks for Wi-Fi to be turned on; on Q and later the panel
        // is started without requesting a result.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            Context mContext = ActivityStackManager.getInstance().getTopActivity();
            if (mContext == null) {
                mContext = MainApplication.getInstance();
            }
            final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).create();
            mAlertDialog.setTitle(R.string.notice);
            mAlertDialog.setMessage(mContext.getString(R.string.dialog_open_wifi_to_connect_hint));
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.dialog_enter),
                    (dialog, which) -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                            Objects.requireNonNull(ActivityStackManager.getInstance().getTopActivity()).startActivity(panelIntent);
                        } else {
                            WifiUtls.turnOnWifi(MainApplication.getInstance());
                        }
                    });

            mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.dialog_cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });
            mAlertDialog.show();
        });
    }

    /**
     * Every callback below reports on the attempt started here for this MAC, since this presenter
     * is the listener passed in.
     */
    public void connectByBleNet(String bleMac) {
        BleConnectHelper.get().connectDevice(bleMac, this);
    }

    /**
     * Dismisses any loading dialog and finishes a top HWQrFragment before reporting. topFragment
     * is read once, before finish, so the later checks still test the fragment that was on top.
     */
    @Override
    public void onFail(int code, String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Context mContext = MainApplication.getInstance();
        BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
        if (topFragment instanceof HWQrFragment) {
            topFragment.finish();
        }
        // When the error screen is already on top, the failure is only logged, so a second error
        // fragment is not stacked over it.
        if (topFragment instanceof WifiDirectErrorFragment) {
            L.e("BleScanPresenter", "code = " + code + ",message = " + message);
        } else {
            // These flags pick the type label inserted into the failure text. Standard or neutral
            // builds get common_type; otherwise virtual-map projection gets ni_type, and anything
            // else gets standard_type. For example, isStandard false with isVirtualMap true yields
            // ni_type.
            boolean isVirtualMap = KeyConfig.sdkConfig().getProjectType() == ProjectionType.VIRTUAL_MAP.value();
            boolean isStandard = Config.isStand() || Config.isNeutral();
            // Code 100013 opens the error fragment with a fixed literal text under the
            // "bluetoothClose" key. Codes 5 and 100019 open it with the formatted text under the
            // "bluetooth" key.
            if (code == 100013) {
                Bundle bundle = new Bundle();
                bundle.putString("bluetoothClose", "请开启蓝牙，再次尝试重新连接");
                ActivityBridge.getImpl().addFragment(new WifiDirectErrorFragment(), bundle);
            } else if (code == 5) {
                Bundle bundle = new Bundle();
                String format = String.format(mContext.getString(R.string.bluetooth_connect_for_ble_net_fail), mContext.getString(isStandard ? R.string.common_type : isVirtualMap ? net.fennora.sytaren.common.R.string.ni_type : net.fennora.sytaren.common.R.string.standard_type));
                bundle.putString("bluetooth", format);
                ActivityBridge.getImpl().addFragment(new WifiDirectErrorFragment(), bundle);
            } else if (code == 100019) {
                Bundle bundle = new Bundle();
                String format = String.format(mContext.getString(R.string.bluetooth_connect_for_ble_net_fail), mContext.getString(isStandard ? R.string.common_type : isVirtualMap ? net.fennora.sytaren.common.R.string.ni_type : net.fennora.sytaren.common.R.string.standard_type));
                bundle.putString("bluetooth", format);
                ActivityBridge.getImpl().addFragment(new WifiDirectErrorFragment(), bundle);
            } else if (code == 100018 || code == 100020) {
                MToast.show("连接失败，系统正在尝试重连");
            } else if (code == 100021) {
                L.e("BleScanPresenter", "connect fail code = " + code);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    MToast.show(message);
                } else {
                    MToast.show("连接失败");
                }
            }
        }
    }

    /**
     * On success, closes whichever of the QR screen or the error screen is on top, returning the
     * user to the screen behind it.
     */
    @Override
    public void onSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
        if (topFragment instanceof HWQrFragment) {
            topFragment.finish();
        } else if (topFragment instanceof WifiDirectErrorFragment) {
            topFragment.finish();
        }
    }

    /**
     * A Bluetooth link alone is enough to leave the QR screen; the loading dialog stays up until
     * onSuccess or onFail dismisses it.
     */
    @Override
    public void onBlueToothConnect(String deviceName, String bluetoothMac) {
        BaseFragment topFragment = ActivityBridge.getImpl().getTopFragment();
        if (topFragment instanceof HWQrFragment) {
            topFragment.finish();
        }
    }

    /**
     * Forwards to the interface default first; only message type 1 additionally shows the loading
     * dialog.
     */
    @Override
    public void onMessage(int what, String message) {
        OnConnectResultListener.super.onMessage(what, message);
        if (what == 1) {
            showLoadingDialog();
        }
    }
}
