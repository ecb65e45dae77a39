/*
 * Drives a vehicle remote-control screen. It holds SDK handles for one vehicle (its info,
 * configuration, key manager, BLE control manager and last status) and sends door-lock requests
 * either over the network through MegaVehicle or locally through MegaBleControlManager. It also
 * handles phone-key, Bluetooth, order and charging requests. The carLocked flag links the lock
 * code: toggleDoorLock and toggleCarLock read it to choose an action, the BLE callback flips it,
 * and the operation view is redrawn from it. Bluetooth must be on before checkBleDevice runs, and
 * a phone key must exist, or be fetched while online, before location permission is requested.
 */
package com.rentafen.car.telematics.fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.rentafen.car.carpurchase.activity.CarG05PaySucessShareActivity;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.charging.activity.ActiveChargeActionActivity;
import com.rentafen.car.charging.activity.ActiveChargeLaunchActivity;
import com.rentafen.car.charging.model.ChargingPileModel;
import com.rentafen.car.telematics.activity.ActivateVirtualKeyActivity;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.app.AppUtils;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.rx.RxExecutor;
import com.rentafen.toolkit.rx.RxTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 车辆远程控制主页
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {
    /**
     * Log tag used by every Log.e call in this class and, through getLogTag, by its callbacks.
     */
    public static final String TAG = "" + TelematicsMainFragment.class.getSimpleName();
    /**
     * Read by every PatchProxy.proxy check in this class. The integer passed beside it in each
     * check identifies which method or callback is being proxied.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Network control handle. Both branches of operateDoorLock check it for null and do nothing
     * when it is missing.
     */
    public MegaVehicle mMegaVehicle;
    /**
     * Its isOwner flag decides whether checkVirtualKey may ask the server for a phone key while
     * online.
     */
    public MegaVehicleInfo mMegaVehicleInfo;
    public MegaVehicleConfiguration mMegaVehicleConfiguration;
    /**
     * Used by checkVirtualKey to ask whether a phone key can be enabled. When it is null, the
     * online owner path falls through to a log line.
     */
    public MegaVirtualKeyManager mMegaVirtualKeyManager;
    /**
     * BLE handle. checkVirtualKey and toggleDoorLock check it for null first, but toggleCarLock
     * calls operateCar on it directly, so it must be set before that method runs.
     */
    public MegaBleControlManager mMegaBleControlManager;
    /**
     * Last known vehicle status. toggleDoorLock reads isVehicleConnected from it only when there
     * is neither a remote connection nor a ready BLE device.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    // 视图绑定
    public EasyTextView tipText;
    public TextView alertMessageText;
    public View beforeChargeStartView;
    public GlideImageView glideImageT;
    public TextView pairingCodeText;
    public TextView statusText;
    /**
     * Lock button. setLoading, setActive and applyState set its look from carLocked and the lock
     * callbacks.
     */
    public TelematicsOperationView operationView;
    public TextView bleStateText;
    public TextView chargeTimeText;
    // 数据属性绑定
    public String vehicleId;
    /**
     * Starts as an empty string rather than null, so string use before the first assignment does
     * not hit null.
     */
    public String vin = "";
    public String authType = "";
    public boolean isEngineOn = false;
    public String pendingAction = "";
    public CarG05ActBean carActBean;
    /**
     * True while the doors are taken to be locked. It decides whether a toggle unlocks or locks,
     * and the BLE callback in toggleCarLock flips it.
     */
    public boolean carLocked;

    /**
     * 未支付订单提示窗口
     *
     * @param orderNo
     */
    public void showUnpaidOrderDialog(String orderNo) {
        // When the proxy reports the call as supported, it has already handled the call and the
        // body is skipped. The same guard opens every method and callback below.
        if (PatchProxy.proxy(new Object[]{orderNo}, this, changeQuickRedirect, false, 13173, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Shows the unpaid-order prompt. The listener's int argument reports which button closed
        // it.
        LoadingDialog.show((AppCompatActivity) getActivity(),
                "\u60a8\u5c1a\u6709\u672a\u652f\u4ed8\u7684\u76f2\u5b9a\u8ba2\u5355\u3002", "", "", (bundle, i) -> {
            if (PatchProxy.proxy(new Object[]{orderNo, bundle, new Integer(i)}, this, changeQuickRedirect, false, 13174,
                    new Class[]{String.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Button 1 opens the details of the same orderNo captured from the outer call. Any
            // other value only dismisses the dialog from the hosting activity.
            if (i == 1) {
                openOrderDetail(orderNo);
            } else {
                LoadingDialog.dismiss((AppCompatActivity) getActivity());
            }
        });
    }

    /**
     * 支付成功分享窗口
     *
     * @param orderNo
     */
    public void openPaySuccessShare(String orderNo) {
        if (PatchProxy.proxy(new Object[]{orderNo}, this, changeQuickRedirect, false, 13169, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Opens the share screen for orderNo with both boolean options set to true.
        CarG05PaySucessShareActivity.launch(getActivity(), orderNo, true, true);
    }

    /**
     * 蓝牙解锁/上锁按钮
     */
    public final void toggleCarLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13159, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Puts the button into its loading state before the BLE request is sent. The argument is
        // the negated lock flag.
        operationView.setLoading(!carLocked);
        Log.e(TAG, "carLockStatus= " + carLocked);
        // Chooses the BLE action from the current flag. For example, carLocked true sends
        // UNLOCK_DOORS, and carLocked false sends LOCK_DOORS.
        mMegaBleControlManager.operateCar(carLocked ? BleAction.UNLOCK_DOORS : BleAction.LOCK_DOORS, new MegaNormalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaException}, this, changeQuickRedirect, false, 13264, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                TelematicsMainFragment fragment = TelematicsMainFragment.this;
                // Flips carLocked as soon as the callback arrives, before the exception is looked
                // at, so every later check in this callback sees the new value. For example, true
                // before the call becomes false here.
                TelematicsMainFragment.setCarLocked(fragment, !TelematicsMainFragment.isCarLocked(fragment));
                // All view work after the BLE result is wrapped in an RxTask and handed to
                // RxExecutor rather than done inside the SDK callback.
                RxExecutor.execute(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean run() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                13265, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // Marks the button active when the flipped flag says the car is now
                        // unlocked.
                        TelematicsMainFragment.getOperationView(TelematicsMainFragment.this)
                                .setActive(!TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this));
                        String message = "";
                        if (megaException != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "" + megaException.toString());
                            // SDK error code 1001033 takes its own branch. The view is set from
                            // the negated flag, then the flag chooses between logging out with a
                            // loading dialog (unlocked) and toasting the exception message
                            // (locked).
                            if (megaException.errorCode == 1001033) {
                                TelematicsOperationView view = TelematicsMainFragment.getOperationView(TelematicsMainFragment.this);
                                boolean active = !TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this);
                                TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this);
                                view.applyState(active, "");
                                if (!TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this)) {
                                    AppUtils.logout(TelematicsMainFragment.this.getContext());
                                    LoadingDialogUtils.show(TelematicsMainFragment.this.getActivity(), "");
                                } else {
                                    TelematicsMainFragment.this.showToast("" + megaException.getMessage());
                                }
                            } else {
                                // Only a non-empty message is toasted, so an exception without
                                // text shows nothing to the user.
                                if (!TextUtils.isEmpty(megaException.getMessage())) {
                                    ToastUtil.show(TelematicsMainFragment.this.getActivity(), megaException.getMessage());
                                }
                                TelematicsOperationView view = TelematicsMainFragment.getOperationView(TelematicsMainFragment.this);
                                // In this branch the view is set from carLocked itself, not its
                                // negation as in the other two branches.
                                boolean active = TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this);
                                TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this);
                                view.applyState(active, "");
                            }
                        } else {
                            // Success path: the view follows the flipped flag, and AppUtils.logout
                            // runs when the car is now unlocked.
                            Log.e(TelematicsMainFragment.getLogTag(), "");
                            TelematicsOperationView view = TelematicsMainFragment.getOperationView(TelematicsMainFragment.this);
                            boolean active = !TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this);
                            TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this);
                            view.applyState(active, "");
                            if (!TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this)) {
                                AppUtils.logout(TelematicsMainFragment.this.getContext());
                            }
                            // message is never reassigned in this callback, so both ternary
                            // branches pass an empty string to the loading dialog.
                            LoadingDialogUtils.show(TelematicsMainFragment.this.getActivity(),
                                    TelematicsMainFragment.isCarLocked(TelematicsMainFragment.this) ? "" : message);
                        }
                        return true;
                    }
                });
            }
        });
    }

    /**
     * 手机钥匙检测
     */
    public final void checkVirtualKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This block only logs whether a phone key exists. The same check is repeated below to
        // choose the path.
        if (this.mMegaBleControlManager != null) {
            Log.e(TAG, "\u624b\u673a\u94a5\u5319\u662f\u5426\u5b58\u5728:" + this.mMegaBleControlManager.isVirtualKeyExist());
        }
        MegaBleControlManager manager = this.mMegaBleControlManager;
        // A phone key already on the device skips all network work and goes straight to the
        // location permission request.
        if (manager != null && manager.isVirtualKeyExist()) {
            requestLocationPermission();
        } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MegaVehicleInfo megaVehicleInfo = this.mMegaVehicleInfo;
            if (megaVehicleInfo != null && megaVehicleInfo.isOwner) {
                MegaVirtualKeyManager keyManager = this.mMegaVirtualKeyManager;
                if (keyManager != null) {
                    // Asks the server whether a phone key is enabled. The answer arrives later in
                    // done, after this method has returned.
                    keyManager.getVirtualKeyEnableStatus(new MegaResponseCallback<Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void done(Boolean bool, MegaException megaException) {
                            if (PatchProxy.proxy(new Object[]{bool, megaException}, this, changeQuickRedirect, false, 13216, new Class[]{Boolean.class, MegaException.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // An error toasts its message and stops, so the key is neither fetched
                            // nor activated.
                            if (megaException != null) {
                                TelematicsMainFragment.this.showToast(megaException.getMessage());
                                return;
                            }
                            // If the key is enabled, callToggleSunRoof runs. If not,
                            // TelematicsManager requests a key, and its callback opens the
                            // activation screen.
                            if (bool) {
                                TelematicsMainFragment.callToggleSunRoof(TelematicsMainFragment.this);
                            } else {
                                TelematicsManager.getInstance().requestVirtualKey(TelematicsMainFragment.this.getActivity(), new MegaNormalCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void done(MegaException megaException) {
                                        if (PatchProxy.proxy(new Object[]{megaException}, this, changeQuickRedirect, false, 13217, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Opens the activation screen with request code 1023, so
                                        // the result comes back to this fragment. The callback
                                        // ignores megaException.
                                        ActivateVirtualKeyActivity.launch(TelematicsMainFragment.this, 1023);
                                    }
                                });
                            }
                        }
                    });
                    // Returns once the request has started, so the log line below runs only when
                    // the owner check or key manager check failed.
                    return;
                }
            }
            // Reached while online when vehicle info is missing, the user is not the owner, or the
            // key manager is null.
            Log.e(TAG, "\u6709\u7f51\u7edc\u975e\u8f66\u4e3b\uff1f\uff1f");
        } else {
            MegaBleControlManager bleManager = this.mMegaBleControlManager;
            if (bleManager != null && bleManager.isVirtualKeyExist()) {
                requestLocationPermission();
            } else {
                // Offline with no local phone key, the method ends with a toast and nothing is
                // requested.
                ToastUtil.show(getActivity(), "\u624b\u673a\u65e0\u7f51\u7edc\uff0c\u65e0\u6cd5\u83b7\u53d6\u624b\u673a\u94a5\u5319");
            }
        }
    }

    /**
     * 车门锁控制：已连接走远程控制，蓝牙就绪走蓝牙控制
     */
    public final void toggleDoorLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An active remote connection takes priority: the network path is used with the current
        // flag and BLE is not consulted.
        if (TelematicsManager.getInstance().isConnected()) {
            operateDoorLock(carLocked);
            return;
        }
        MegaBleControlManager manager = this.mMegaBleControlManager;
        // With BLE ready, unlocking (carLocked true) first shows a confirmation dialog whose
        // handler calls callRequestBluetooth. Locking calls toggleCarLock at once.
        if (manager != null && manager.isDeviceReady()) {
            if (carLocked) {
                LoadingDialog.show((AppCompatActivity) getActivity(), "", "", new BaseDialogFragment.OnDialogHandleListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDialogHandle(Bundle bundle, int i) {
                        if (PatchProxy.proxy(new Object[]{bundle, new Integer(i)}, this, changeQuickRedirect, false, 13191, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        TelematicsMainFragment.callRequestBluetooth(TelematicsMainFragment.this);
                    }
                }, true);
            } else {
                toggleCarLock();
            }
        } else {
            // With neither channel ready, both outcomes below call operateDoorLock. The offline
            // case only adds two log lines first.
            MegaVehicleStatus megaVehicleStatus = this.mMegaVehicleStatus;
            if (megaVehicleStatus != null && megaVehicleStatus.isVehicleConnected()) {
                operateDoorLock(carLocked);
            } else {
                Log.e(TAG, "mMegaVehicleStatus = " + this.mMegaVehicleStatus);
                Log.e(TAG, "\u5f53\u524d\u8f66\u8f86\u4e0d\u5728\u7ebf\uff0c\u65e0\u6cd5\u94fe\u63a5... ");
                operateDoorLock(carLocked);
            }
        }
    }

    /**
     * 远程控制车门
     */
    public final void operateDoorLock(final boolean lock) {
        // The flag carries the current locked state: true leads to an unlock and false to a lock.
        // For the proxy check the boolean is boxed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(lock ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13156, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a network nothing is sent to the vehicle. A toast is shown and the method
        // returns.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast("\u5f53\u524d\u624b\u673a\u65e0\u7f51\u7edc\uff0c\u53ef\u4f7f\u7528\u84dd\u7259\u89e3\u9501\u8f66\u8f86");
            return;
        }
        // Unlocking needs confirmation. Only after the dialog handler runs, and only if a vehicle
        // is set, does unlockNormalDoor get an empty string and the callback from
        // getUnlockCallback.
        if (lock) {
            LoadingDialog.show((AppCompatActivity) getActivity(), "", "", new BaseDialogFragment.OnDialogHandleListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDialogHandle(Bundle bundle, int i) {
                    if (PatchProxy.proxy(new Object[]{bundle, new Integer(i)}, this, changeQuickRedirect, false, 13234, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (TelematicsMainFragment.getVehicle(TelematicsMainFragment.this) != null) {
                        TelematicsMainFragment.getVehicle(TelematicsMainFragment.this)
                                .unlockNormalDoor("", TelematicsMainFragment.getUnlockCallback(TelematicsMainFragment.this));
                    }
                }
            }, true);
        } else {
            // Locking goes straight to lockNormalDoor with no confirmation. A null vehicle means
            // no request and no feedback.
            MegaVehicle vehicle = this.mMegaVehicle;
            if (vehicle != null) {
                // The callback maps each SDK stage onto the button. For example, with lock false:
                // running shows loading, error or reset set active to true, and success sets
                // active to false.
                vehicle.lockNormalDoor(new ChargerUnlockCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(MegaException megaException, String str) {
                        if (PatchProxy.proxy(new Object[]{megaException, str}, this, changeQuickRedirect, false, 13236, new Class[]{MegaException.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.e(TelematicsMainFragment.getLogTag(), "MegaException :" + megaException);
                        TelematicsMainFragment.getOperationView(TelematicsMainFragment.this).setActive(!lock);
                        // The error string from the SDK is passed on to handleLockError after the
                        // button is reset.
                        TelematicsMainFragment.handleLockError(TelematicsMainFragment.this, str);
                    }

                    @Override
                    public void onReset() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13237, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        TelematicsMainFragment.getOperationView(TelematicsMainFragment.this).setActive(!lock);
                    }

                    @Override
                    public void onRunning() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13235, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        TelematicsMainFragment.getOperationView(TelematicsMainFragment.this).setLoading(!lock);
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13238, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        TelematicsMainFragment.getOperationView(TelematicsMainFragment.this).setActive(lock);
                        TelematicsMainFragment.this.showToast("");
                        // After a successful lock, an empty toast is shown and a status refresh is
                        // requested.
                        TelematicsMainFragment.this.onRefreshStatus();
                    }
                });
            }
        }
    }

    /**
     * 复制配对代码
     */
    public void copyToClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 13155, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建ClipData并放入剪贴板
        ClipData clip = ClipData.newPlainText("text", text);
        // The system clipboard holds one primary clip, so this replaces whatever was copied
        // before. The label "text" is only the clip's description.
        clipboard.setPrimaryClip(clip);
        // 给用户反馈
        showToast("\u5df2\u590d\u5236\u914d\u5bf9\u4ee3\u7801");
    }

    @Override
    public void onConnectClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13087, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The connect button goes through the Bluetooth check, so checkBleDevice runs only when
        // the adapter is already on.
        requestBluetooth();
    }

    /**
     * 弹窗
     *
     * @param msg
     */
    public final void showMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13157, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Shows msg as a toast through ToastUtil on the hosting activity.
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * 蓝牙开启
     */
    public final void requestBluetooth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDefaultAdapter returns null on devices without Bluetooth.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter is treated like a disabled one: both send the system enable request
        // with request code 54321 instead of checking the device.
        if (adapter == null || !adapter.isEnabled()) {
            // 蓝牙没打开
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 54321);
        } else {
            // Adapter already on: go straight to the BLE device check.
            checkBleDevice();
        }
    }

    /**
     * 切换上锁/解锁视图，远程连接时不处理
     */
    public final void switchLockView(final boolean locked) {
        if (PatchProxy.proxy(new Object[]{new Byte(locked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13108, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While a remote connection is active, the lock views are left as they are.
        if (TelematicsManager.getInstance().isConnected()) {
            return;
        }
        // Visibility changes are wrapped in an RxTask run by RxExecutor, like the view work in
        // toggleCarLock.
        RxExecutor.execute(new RxTask<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean run() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13194,
                        new Class[0], Boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only the locked view is checked for null. When it is missing, the task ends with
                // true and changes nothing.
                if (TelematicsMainFragment.getLockedView(TelematicsMainFragment.this) == null) {
                    return true;
                }
                // locked true hides the locked view and shows the unlocked one, and false does the
                // reverse. Each change is also reported to VdsAgent right after it is made.
                if (locked) {
                    View lockedView = TelematicsMainFragment.getLockedView(TelematicsMainFragment.this);
                    lockedView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lockedView, View.GONE);
                    View unlockedView = TelematicsMainFragment.getUnlockedView(TelematicsMainFragment.this);
                    unlockedView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(unlockedView, View.VISIBLE);
                } else {
                    View lockedView = TelematicsMainFragment.getLockedView(TelematicsMainFragment.this);
                    lockedView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lockedView, View.VISIBLE);
                    View unlockedView = TelematicsMainFragment.getUnlockedView(TelematicsMainFragment.this);
                    unlockedView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(unlockedView, View.GONE);
                }
                return true;
            }
        });
    }

    /**
     * 有可用充电桩时进入充电操作页，否则进入启动充电页
     */
    @Override
    public void showChargingPiles(List<ChargingPileModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13132, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Null and empty lists both lead to the launch page.
        if (list == null) {
            ActiveChargeLaunchActivity.launch(getActivity());
        } else if (list != null && list.isEmpty()) {
            ActiveChargeLaunchActivity.launch(getActivity());
        } else if (list.get(0) != null && list.get(0).getId().intValue() > 0) {
            ActiveChargeActionActivity.launch(getActivity(), list.get(0).getId().intValue());
        } else {
            ActiveChargeLaunchActivity.launch(getActivity());
        }
    }

    /**
     * Like the other set helpers below, this stores the value on the given fragment and returns
     * it, so a callback can set the state and use the value in one expression.
     */
    public static String setPendingAction(TelematicsMainFragment fragment, String action) {
        fragment.pendingAction = action;
        return action;
    }

    /**
     * Like the other call helpers, this forwards to the instance method of the same name on the
     * given fragment, for code that holds only a fragment reference.
     */
    public static void callUpdateGuardSetting(TelematicsMainFragment fragment, MegaVehicleConfiguration configuration) {
        fragment.updateGuardSetting(configuration);
    }

    public static void callSwitchLockView(TelematicsMainFragment fragment, boolean locked) {
        fragment.switchLockView(locked);
    }

    public static String setVin(TelematicsMainFragment fragment, String vin) {
        fragment.vin = vin;
        return vin;
    }

    /**
     * Used by the BLE callback in toggleCarLock to flip the lock flag.
     */
    public static boolean setCarLocked(TelematicsMainFragment fragment, boolean locked) {
        fragment.carLocked = locked;
        return locked;
    }

    public static MegaVehicleConfiguration setVehicleConfiguration(TelematicsMainFragment fragment, MegaVehicleConfiguration configuration) {
        fragment.mMegaVehicleConfiguration = configuration;
        return configuration;
    }

    public static String setAuthType(TelematicsMainFragment fragment, String authType) {
        fragment.authType = authType;
        return authType;
    }

    public static boolean setEngineOn(TelematicsMainFragment fragment, boolean engineOn) {
        fragment.isEngineOn = engineOn;
        return engineOn;
    }

    public static void callApplyVehicleStatus(TelematicsMainFragment fragment, MegaVehicleStatus status) {
        fragment.applyVehicleStatus(status);
    }

    /**
     * Passes both the status and the boolean option through unchanged to applyVehicleStatusOption.
     */
    public static void callApplyVehicleStatusOption(TelematicsMainFragment fragment, MegaVehicleStatus status, boolean option) {
        fragment.applyVehicleStatusOption(status, option);
    }
}
