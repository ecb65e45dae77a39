/*
 * Shows the lock, door-window, sunroof and tailgate state of one vehicle and sends open, close,
 * lock and unlock commands for them. initData gets the MegaVehicle from TelematicsManager, then
 * asks it for a Bluetooth control manager and for the current status. Each status reply is cached
 * in vehicleStatus and drawn by updateStatus. onClick reads that cached state to choose each
 * command, asks for confirmation before opening or unlocking, and sends results to
 * OperationCallback or ChargerUnlockCallback handlers. While a command runs, showLoading disables
 * its button; updateStatus (directly, or through refreshVehicleStatus) or the Bluetooth result
 * handler enables it again.
 */
package com.rentafen.car.telematics.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.PinCodeDialog;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.OperationCallback;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.rx.RxExecutor;
import com.rentafen.toolkit.rx.RxTask;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

/**
 * All four action buttons share the single onClick override, which tells them apart by view id.
 */
public class CarStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 车辆状态文字
     */
    public TextView vehicleLockStatusText, windowStatusText, trunkStatusText, louverStatusText;
    /**
     * 车辆操作按钮
     */
    public View vehicleLockButton, windowButton, trunkButton, louverButton;
    /**
     * Action labels under each button; updateStatus and updateLockUi set them to the action the
     * next click performs, e.g. 解锁车辆 while the car is locked.
     */
    public TextView vehicleLockLabel, windowLabel, trunkLabel, louverLabel;
    /**
     * These bars also serve as state icons: their drawables hold the state picture, showLoading
     * swaps in the loading shape, and updateStatus or updateLockUi puts the state picture back.
     */
    public ProgressBar vehicleLockProgress, windowProgress, trunkProgress, louverProgress;
    /**
     * Progress 0 marks the locked or closed end and 1 the unlocked or open end; the trunk and
     * sunroof handlers set speed 1 before opening and -1 before closing.
     */
    public LottieAnimationView vehicleLockAnimation, louverAnimation, trunkAnimation, windowAnimation;
    /**
     * 车辆状态
     */
    public MegaVehicleStatus vehicleStatus;
    /**
     * Last known lock state: set from doorStatus in updateStatus and flipped by toggleVehicleLock
     * after a Bluetooth result; onClick reads it to choose between unlock and lock.
     */
    public boolean vehicleLocked;
    /**
     * Null until the getVehicle callback in initData succeeds, and never reset afterwards;
     * vehicleStatus is assigned only once this is non-null, so a non-null vehicleStatus implies a
     * usable megaVehicle.
     */
    public MegaVehicle megaVehicle;
    /**
     * 蓝牙指令管理对象
     */
    public MegaBleControlManager bleControlManager;

    /**
     * Opens the screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, CarStatusActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_car_status;
    }

    @Override
    public void initData() {
        //初始化车辆对象
        TelematicsManager.getInstance().getVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle vehicle, MegaException e) {
                // On failure megaVehicle stays null, so the remote lock path returns early and
                // refreshVehicleStatus can only redraw cached state.
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }

                megaVehicle = vehicle;
                // Both follow-up calls dereference megaVehicle, so they run only here, after it
                // has been assigned.
                initBleControlManager();
                refreshVehicleStatus();

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Result handler for unlocking the doors. The PIN retry passes this same object again, so
        // a second PIN request or the final result comes back here too.
        this.normalDoorCallback = new OperationCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(vehicleLockProgress, vehicleLockButton);
            }

            @Override
            public void onTimeout() {
                // Redraws from the cached status, which re-enables the button disabled in
                // onRunning and returns the lock icon to the last fetched state.
                updateStatus(vehicleStatus);
                Log.e(TAG, "提示命令执行超时...");
                showToast("操作执行超时");
            }

            @Override
            public void onFail(MegaException e, String msg) {
                updateStatus(vehicleStatus);
                Log.e(TAG, "执行失败 e=" + e);
                showMessage(msg);
            }

            @Override
            public void onNeedPinCode() {
                Log.e(TAG, "onNeedPincode...");
                // The dialog result resends the same unlock with the entered PIN; a dialog error
                // or an empty PIN ends the flow without resending.
                PinCodeDialog.show(CarStatusActivity.this, new PinCodeDialog.PinCodeCallback() {
                    @Override
                    public void done(String password, MegaException e) {
                        if (null != e) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        megaVehicle.unlockNormalDoor(password, normalDoorCallback);
                    }
                });

            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                // Fetches status again instead of flipping vehicleLocked locally, so the label
                // follows the state the vehicle reports.
                refreshVehicleStatus();
                showToast("车辆已解锁");
            }
        };

        // Result handler for opening the tailgate only; closing uses its own inline handler in
        // controlTrunk.
        this.luggageDoorCallback = new OperationCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(trunkProgress, trunkButton);
                // A single pass at forward speed for opening; closing in controlTrunk sets speed
                // -1 on the same view.
                trunkAnimation.setRepeatCount(0);
                trunkAnimation.setSpeed(1.0f);
                trunkAnimation.i();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "提示命令执行超时...");
                showToast("操作执行超时");
                // Redraws the cached tailgate state, which also re-enables trunkButton.
                updateStatus(vehicleStatus);
            }

            @Override
            public void onFail(MegaException e, String msg) {
                Log.e(TAG, "执行失败 e=" + e);
                updateStatus(vehicleStatus);
                showMessage(msg);
            }

            @Override
            public void onNeedPinCode() {
                PinCodeDialog.show(CarStatusActivity.this, new PinCodeDialog.PinCodeCallback() {
                    @Override
                    public void done(String password, MegaException e) {
                        if (null != e) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        // The retry reuses luggageDoorCallback, so a wrong PIN can lead back to
                        // onNeedPinCode and this dialog.
                        megaVehicle.unLockLuggageDoor(password, luggageDoorCallback);
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                refreshVehicleStatus();
                showToast("后备箱已开");
            }
        };

        // Result handler for opening door windows only; closing goes through the inline handler in
        // operateWindow2.
        this.windowCallback = new OperationCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(windowProgress, windowButton);
                // initView set this animation to repeat without end, so making it visible here
                // shows it for as long as the command runs.
                windowAnimation.setVisibility(View.VISIBLE);
                windowAnimation.i();
            }

            @Override
            public void onTimeout() {
                // On timeout updateStatus hides the window animation again if the cached status
                // has both windows closed.
                updateStatus(vehicleStatus);
                showToast("操作执行超时");
                Log.e(TAG, "提示命令执行超时...");

            }

            @Override
            public void onFail(MegaException e, String msg) {
                updateStatus(vehicleStatus);
                Log.e(TAG, "执行失败 e=" + e);
                showMessage(msg);
            }

            @Override
            public void onNeedPinCode() {
                PinCodeDialog.show(CarStatusActivity.this, new PinCodeDialog.PinCodeCallback() {
                    @Override
                    public void done(String password, MegaException e) {
                        if (null != e) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        // The retry states DOOR_WINDOW and OPEN explicitly because this handler
                        // serves only the door-window open command.
                        megaVehicle.operateWindow(password, WindowType.DOOR_WINDOW, OperationType.OPEN, windowCallback);
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                showToast("车窗已开");
                refreshVehicleStatus();
            }
        };

        // Result handler for opening the sunroof; closing uses the inline handler in
        // operateWindow2 with speed -1.
        this.roofCallback = new OperationCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(louverProgress, louverButton);
                louverAnimation.setRepeatCount(0);
                louverAnimation.setSpeed(1.0f);
                louverAnimation.i();
            }

            @Override
            public void onTimeout() {
                updateStatus(vehicleStatus);
                showToast("操作执行超时");
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onFail(MegaException e, String msg) {
                updateStatus(vehicleStatus);
                Log.e(TAG, "执行失败 e=" + e);
                showMessage(msg);
            }

            @Override
            public void onNeedPinCode() {
                PinCodeDialog.show(CarStatusActivity.this, new PinCodeDialog.PinCodeCallback() {
                    @Override
                    public void done(String password, MegaException e) {
                        if (null != e) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(password)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        // Same PIN retry as the door windows, with WindowType.ROOF and
                        // roofCallback.
                        megaVehicle.operateWindow(password, WindowType.ROOF, OperationType.OPEN, roofCallback);
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                showToast("天窗已开");
                refreshVehicleStatus();
            }
        };


    }

    /**
     * These handlers are built in initListener and read when commands are sent, so every send that
     * uses them depends on initListener having run first.
     */
    public OperationCallback normalDoorCallback;
    public OperationCallback luggageDoorCallback;
    public OperationCallback windowCallback;

    public OperationCallback roofCallback;


    /**
     * 获取车辆当前的状态
     */
    public final void refreshVehicleStatus() {
        // Without a vehicle the cached status is redrawn anyway, which at least re-enables all
        // buttons.
        if (megaVehicle == null) {
            updateStatus(vehicleStatus);
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                // A fetch error redraws the previous snapshot rather than clearing the screen.
                if (e != null) {
                    updateStatus(vehicleStatus);
                    Log.e(TAG, e.toString());
                    return;
                }
                // A null status without an error keeps the previous snapshot, which updateStatus
                // then redraws.
                if (megaVehicleStatus != null) {
                    vehicleStatus = megaVehicleStatus;
                }

                updateStatus(vehicleStatus);
            }
        });
    }

    @Override
    public void initView() {
        this.vehicleLockStatusText = (TextView) findViewById(ViewIds.tvVehicleLockStatus);
        this.windowStatusText = (TextView) findViewById(ViewIds.tvWindowStatus);
        this.trunkStatusText = (TextView) findViewById(ViewIds.tvTrunkStatus);
        this.louverStatusText = (TextView) findViewById(ViewIds.tvLouverStatus);
        this.vehicleLockButton = findClickView(ViewIds.btnVehicleLock);
        this.windowButton = findClickView(ViewIds.btnWindow);
        this.trunkButton = findClickView(ViewIds.btnTrunk);
        this.louverButton = findClickView(ViewIds.btnLouver);
        this.vehicleLockLabel = (TextView) findViewById(ViewIds.tvVehicleLock);
        this.windowLabel = (TextView) findViewById(ViewIds.tvWindow);
        this.trunkLabel = (TextView) findViewById(ViewIds.tvTrunk);
        this.louverLabel = (TextView) findViewById(ViewIds.tvLouver);
        this.vehicleLockProgress = (ProgressBar) findViewById(ViewIds.prVehicleLock);
        this.windowProgress = (ProgressBar) findViewById(ViewIds.prWindow);
        this.trunkProgress = (ProgressBar) findViewById(ViewIds.prTrunk);
        this.louverProgress = (ProgressBar) findViewById(ViewIds.prLouver);
        this.vehicleLockAnimation = (LottieAnimationView) findViewById(ViewIds.lottieVehicleLock);
        // Starts the lock animation at progress 0, the frame updateStatus uses for the locked
        // state.
        this.vehicleLockAnimation.setProgress(0);
        this.louverAnimation = (LottieAnimationView) findViewById(ViewIds.lottieVehicleLouver);
        this.trunkAnimation = (LottieAnimationView) findViewById(ViewIds.lottieVehicleTrunk);
        this.windowAnimation = (LottieAnimationView) findViewById(ViewIds.lottieVehicleWindow);
        // The window animation loops without end from the start, then is hidden; it is shown only
        // while windows are opening or reported open.
        windowAnimation.setRepeatCount(ValueAnimator.INFINITE);
        windowAnimation.setRepeatMode(ValueAnimator.RESTART);
        windowAnimation.i();
        windowAnimation.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Checks come in this order: remote-control mode first, which skips Bluetooth; then
        // Bluetooth if the manager is ready; only after that the network path.
        if (view.getId() == ViewIds.btnVehicleLock) {
            Log.e(TAG, "onClick...");
            if (TelematicsManager.getInstance().isRemoteControlMode()) {
                //远程解锁上锁车辆
                if (megaVehicle == null) {
                    Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
                    return;
                }
                // With vehicleLocked true this becomes an unlock behind a confirmation dialog;
                // with false a lock is sent at once.
                controlDoorLock(vehicleLocked);
                return;
            }
            // Unlocking over Bluetooth asks for confirmation first; locking goes straight to
            // toggleVehicleLock.
            if (isBleReady()) {
                //蓝牙解锁车辆
                if (vehicleLocked) {
                    //确认解锁弹窗
                    LoadingDialog.showConfirm(this, "要立即解锁车辆吗？", "取消", "确认", (bundle, index) -> {
                        if (index == 0) {
                            LoadingDialog.dismiss(this);
                        } else {
                            toggleVehicleLock();
                        }
                    });
                } else {
                    toggleVehicleLock();
                }
            } else {
                //蓝牙无法连接
                if (vehicleStatus != null && vehicleStatus.isVehicleConnected()) {
                    //车辆在线
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        //手机无网络，提示使用蓝牙解锁
                        showToast("当前手机无网络，可使用蓝牙解锁车辆");
                        return;
                    }
                    // Reached only when Bluetooth is not ready, the vehicle reports itself
                    // connected and the phone has a network.
                    controlDoorLock(vehicleLocked);
                } else {
                    //车辆离线
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        //手机无网络，提示使用蓝牙解锁
                        showToast("当前手机无网络，可使用蓝牙解锁车辆");
                        return;
                    }
                }
            }
        } else if (view.getId() == ViewIds.btnWindow) {
            // Window, sunroof and tailgate commands have no Bluetooth path, so each needs the
            // phone's network.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToast("当前手机无网络，该功能不可用");
                return;
            }
            // Nothing is sent until a status with window data has been fetched; until then the
            // click does nothing.
            if (vehicleStatus != null && vehicleStatus.windowStatus != null) {
                // opened is true when both front and rear windows report closed, and then OPEN is
                // sent; with front closed and rear open it is false and CLOSE is sent.
                boolean opened = vehicleStatus.windowStatus.isFrontWinClosed() && vehicleStatus.windowStatus.isRearWinClosed();
                operateWindow2(WindowType.DOOR_WINDOW, opened ? OperationType.OPEN : OperationType.CLOSE);
            }
        } else if (view.getId() == ViewIds.btnLouver) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToast("当前手机无网络，该功能不可用");
                return;
            }
            if (vehicleStatus != null && vehicleStatus.windowStatus != null) {
                // opened is true when the sunroof reports closed, which sends OPEN; otherwise
                // CLOSE.
                boolean opened = vehicleStatus.windowStatus.isSunRoofClosed();
                operateWindow2(WindowType.ROOF, opened ? OperationType.OPEN : OperationType.CLOSE);
            }
        } else if (view.getId() == ViewIds.btnTrunk) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToast("当前手机无网络，该功能不可用");
                return;
            }
            if (vehicleStatus != null && vehicleStatus.doorStatus != null) {
                // opened is true when the tailgate reports closed; controlTrunk then asks to open
                // it, otherwise closes it.
                boolean opened = vehicleStatus.doorStatus.isTailGateClosed();
                controlTrunk(opened);
            }
        }
    }

    /**
     * 解锁or上锁车辆
     */
    public final void toggleVehicleLock() {
        // In onClick this runs only after isBleReady returned true, which requires a non-null
        // bleControlManager. vehicleLocked true sends UNLOCK_DOORS and false sends LOCK_DOORS.
        showLoading(vehicleLockProgress, vehicleLockButton);
        bleControlManager.operateCar(vehicleLocked ? BleAction.UNLOCK_DOORS : BleAction.LOCK_DOORS, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                // Result handling is posted to the main thread because it updates views; the lock
                // button disabled by showLoading is enabled again first, on every outcome.
                RxExecutor.runOnMainThread(new RxTask<Boolean>() {
                    @Override
                    public Boolean call() {
                        vehicleLockButton.setEnabled(true);
                        if (e != null) {
                            Log.e(TAG, "ble operateCar:" + e.toString());
                            //该错误码按锁状态已切换处理
                            if (e.errorCode == 1001033) {
                                // This one error code is handled like success: the local state
                                // flips, the UI follows it, and the error message is appended to
                                // the toast when the result is locked.
                                vehicleLocked = !vehicleLocked;
                                updateLockUi(vehicleLocked);
                                if (!vehicleLocked) {
                                    showToast("车辆已解锁");
                                } else {
                                    showToast("车辆已上锁," + e.getMessage());
                                }
                            } else {
                                // Any other error shows its message, if there is one, and redraws
                                // the unchanged lock state, which replaces the loading shape left
                                // by showLoading.
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    ToastUtil.show(CarStatusActivity.this, e.getMessage());
                                }
                                updateLockUi(vehicleLocked);
                            }
                            return true;
                        }
                        // Success flips the local state without fetching status. Example: locked
                        // true sends UNLOCK_DOORS, vehicleLocked becomes false, and
                        // updateLockUi(false) shows the unlocked icon, the 车辆上锁 label and
                        // animation progress 1.
                        vehicleLocked = !vehicleLocked;
                        Log.e(TAG, "ble operateCar: ok");
                        updateLockUi(vehicleLocked);
                        showToast(vehicleLocked ? "车辆已上锁" : "车辆已解锁");
                        return true;
                    }
                });
            }
        });
    }

    /**
     * 获取蓝牙控制manager
     */
    public final void initBleControlManager() {
        // On error the field stays null and isBleReady keeps returning false, so lock clicks fall
        // back to the remote or network path.
        megaVehicle.getBLeControlManager(new MegaResponseCallback<MegaBleControlManager>() {
            @Override
            public void done(MegaBleControlManager bleControlManager, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaBleControlManager: " + e.toString());
                    return;
                }
                // A null manager with no error is stored as well; isBleReady treats it as not
                // ready.
                CarStatusActivity.this.bleControlManager = bleControlManager;
                if (bleControlManager != null) {
                    Log.e(TAG, "isDeviceReady: " + bleControlManager.isDeviceReady());
                }
            }
        });
    }

    /**
     * 蓝牙设备是否就绪
     *
     * @return 蓝牙连接状态
     */
    public final boolean isBleReady() {
        if (bleControlManager == null) {
            Log.e(TAG, "mBLeControlManager:is null ");
            return false;
        }
        // The readiness flag is read again on every call rather than cached, so each lock click
        // sees the current Bluetooth state.
        Log.e(TAG, "isDeviceReady: " + bleControlManager.isDeviceReady());
        return bleControlManager.isDeviceReady();
    }

    /**
     * 打开or关闭车辆后备箱
     **/
    public final void controlTrunk(boolean close) {

        // onClick passes the tailgate-closed flag as close. True asks for confirmation and then
        // sends the unlock through luggageDoorCallback; false sends the lock at once with an
        // inline handler.
        if (close) {
            LoadingDialog.showConfirm(this, "要立即开后备箱吗？", "取消", "确认", (bundle, index) -> {
                if (index == 0) {
                    LoadingDialog.dismiss(this);
                } else {
                    // The first attempt passes an empty string as the password; a PIN request
                    // comes back through luggageDoorCallback.onNeedPinCode, which resends with the
                    // entered PIN.
                    megaVehicle.unLockLuggageDoor("", luggageDoorCallback);
                }
            });
        } else {
            megaVehicle.lockLuggageDoor(new ChargerUnlockCallback() {
                @Override
                public void onRunning() {
                    showLoading(trunkProgress, trunkButton);
                    trunkAnimation.setRepeatCount(0);
                    // Speed -1 runs the trunk animation backwards from the open end toward
                    // progress 0 while the tailgate closes.
                    trunkAnimation.setSpeed(-1.0f);
                    trunkAnimation.i();
                }

                @Override
                public void onTimeout() {
                    showToast("操作执行超时");
                    updateStatus(vehicleStatus);
                }

                @Override
                public void onFail(MegaException e, String msg) {
                    Log.e(TAG, "执行失败 e=" + e);
                    updateStatus(vehicleStatus);
                    showMessage(msg);
                }

                @Override
                public void onSuccess() {
                    // Fetches status again so the tailgate icon and label come from the vehicle's
                    // reported state.
                    refreshVehicleStatus();
                    showToast("后备箱已关");
                }
            });
        }
    }

    /**
     * close carries vehicleLocked from onClick: true asks for confirmation and then unlocks
     * through normalDoorCallback, which also handles PIN requests; false locks at once.
     */
    public final void controlDoorLock(boolean close) {
        if (close) {
            LoadingDialog.showConfirm(this, "要立即解锁车辆吗？", "取消", "确认", (bundle, index) -> {
                if (index == 0) {
                    LoadingDialog.dismiss(this);
                } else {
                    megaVehicle.unlockNormalDoor("", normalDoorCallback);
                }
            });
        } else {
            megaVehicle.lockNormalDoor(new ChargerUnlockCallback() {
                @Override
                public void onRunning() {
                    // Only the loading shape is set here; the lock animation is left for
                    // updateStatus to reset after the status arrives.
                    showLoading(vehicleLockProgress, vehicleLockButton);
                }

                @Override
                public void onTimeout() {
                    showToast("操作执行超时");
                    updateStatus(vehicleStatus);
                }

                @Override
                public void onFail(MegaException e, String msg) {
                    Log.e(TAG, "执行失败 e=" + e);
                    showMessage(msg);
                    updateStatus(vehicleStatus);
                }

                @Override
                public void onSuccess() {
                    refreshVehicleStatus();
                    showToast("车辆已上锁");
                }
            });
        }
    }

    /**
     * 更新车辆上锁状态的UI
     *
     * @param lockStatus lock status
     */
    public final void updateLockUi(boolean lockStatus) {
        // Mirrors the lock block in updateStatus, which sets the same drawables, label, text and
        // animation progress from a fetched status; keep the two in step.
        vehicleLockProgress.setIndeterminateDrawable(getResources().getDrawable(lockStatus ? DrawableRes.ac_icon_door_nor : DrawableRes.ac_icon_door_sel));
        vehicleLockProgress.setProgressDrawable(getResources().getDrawable(lockStatus ? DrawableRes.ac_icon_door_nor : DrawableRes.ac_icon_door_sel));
        vehicleLockLabel.setText(lockStatus ? "解锁车辆" : "车辆上锁");
        vehicleLockStatusText.setText(getResources().getString(lockStatus ? StringRes.lock : StringRes.unlock));
        // Locked shows the first frame (0) and unlocked the last frame (1), the same mapping
        // updateStatus uses.
        vehicleLockAnimation.setProgress(lockStatus ? 0 : 1);
    }

    /**
     * Error text from command handlers goes through ToastUtil, while fixed messages use showToast.
     */
    public final void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }


    /**
     * 更新车辆状态
     *
     * @param vehicleStatus megaVehicleStatus
     */
    public final void updateStatus(MegaVehicleStatus vehicleStatus) {
        Log.i(TAG, "\t************************************************\n");

        // Buttons are enabled again before the null check, so every timeout or failure path clears
        // the disabled state from showLoading, even before any status has been fetched.
        vehicleLockButton.setEnabled(true);
        louverButton.setEnabled(true);
        trunkButton.setEnabled(true);
        windowButton.setEnabled(true);

        if (vehicleStatus == null) {
            return;
        }
        if (vehicleStatus.doorStatus != null) {
            // vehicleLocked becomes true only when vehicleLockStatus equals 1; any other value
            // counts as unlocked.
            vehicleLocked = vehicleStatus.doorStatus.vehicleLockStatus == 1;
            vehicleLockProgress.setIndeterminateDrawable(getResources().getDrawable(vehicleLocked ? DrawableRes.ac_icon_door_nor : DrawableRes.ac_icon_door_sel));
            vehicleLockProgress.setProgressDrawable(getResources().getDrawable(vehicleLocked ? DrawableRes.ac_icon_door_nor : DrawableRes.ac_icon_door_sel));
            vehicleLockLabel.setText(vehicleLocked ? "解锁车辆" : "车辆上锁");
            vehicleLockStatusText.setText(getResources().getString(vehicleLocked ? StringRes.lock : StringRes.unlock));
            vehicleLockAnimation.setProgress(vehicleLocked ? 0 : 1);
            // Only the bar is enabled here; vehicleLockButton was already enabled above.
            vehicleLockProgress.setEnabled(true);

            // backdoor is true when the tailgate reports closed: lock icon, 解锁后备箱 label, closed
            // text and animation progress 0; otherwise the open picture at progress 1.
            boolean backdoor = vehicleStatus.doorStatus.isTailGateClosed();
            trunkProgress.setIndeterminateDrawable(getResources().getDrawable(backdoor ? DrawableRes.ac_car_backdoor_lock : DrawableRes.ac_car_backdoor_unlock));
            trunkProgress.setProgressDrawable(getResources().getDrawable(backdoor ? DrawableRes.ac_car_backdoor_lock : DrawableRes.ac_car_backdoor_unlock));
            trunkLabel.setText(backdoor ? "解锁后备箱" : "关闭后备箱");
            trunkStatusText.setText(getString(backdoor ? StringRes.closed : StringRes.open));
            trunkAnimation.setProgress(backdoor ? 0 : 1);

        }
        // The window status is logged before the null check, so a missing windowStatus still
        // leaves a log line.
        Log.e(TAG, "车窗状态：" + JsonUtils.toJson(vehicleStatus.windowStatus));
        if (vehicleStatus.windowStatus != null) {
            // windowOpen is true only when both windows report closed. It then shows the closed
            // icon, the 打开车窗 label and closed text, and hides the looping animation; if either
            // window is open, the open icon and 关闭车窗 show and the animation is visible.
            boolean windowOpen = vehicleStatus.windowStatus.isFrontWinClosed() && vehicleStatus.windowStatus.isRearWinClosed();
            windowProgress.setIndeterminateDrawable(getResources().getDrawable(windowOpen ? DrawableRes.ac_car_window_close : DrawableRes.ac_car_window_open));
            windowProgress.setProgressDrawable(getResources().getDrawable(windowOpen ? DrawableRes.ac_car_window_close : DrawableRes.ac_car_window_open));
            windowLabel.setText(windowOpen ? "打开车窗" : "关闭车窗");
            windowStatusText.setText(getString(windowOpen ? StringRes.closed : StringRes.open));
            windowAnimation.setVisibility(windowOpen ? View.GONE : View.VISIBLE);
            windowAnimation.i();


            // louverOpen is true when the sunroof reports closed, giving the selected icon, the
            // 打开天窗 label, progress 0 and closed text.
            boolean louverOpen = vehicleStatus.windowStatus.isSunRoofClosed();

            louverProgress.setIndeterminateDrawable(getResources().getDrawable(louverOpen ? DrawableRes.ac_icon_louver_sel : DrawableRes.ac_icon_louver_nor));
            louverProgress.setProgressDrawable(getResources().getDrawable(louverOpen ? DrawableRes.ac_icon_louver_sel : DrawableRes.ac_icon_louver_nor));
            louverLabel.setText(louverOpen ? "打开天窗" : "关闭天窗");
            louverAnimation.setProgress(louverOpen ? 0 : 1);
            louverStatusText.setText(getString(louverOpen ? StringRes.closed : StringRes.open));
        }

        Log.i(TAG, "\t************************************************\n");
    }


    /**
     * OPEN asks for confirmation and then uses the shared roofCallback or windowCallback, which
     * also handle PIN requests; CLOSE is sent at once with a null password and an inline handler
     * that chooses sunroof or window views by windowType.
     */
    public final void operateWindow2(WindowType windowType, OperationType operationType) {
        if (operationType == OperationType.OPEN) {
            // The prompt text and the handler are both chosen by comparing against
            // WindowType.ROOF, so any other type is treated as door windows.
            LoadingDialog.showConfirm(this, WindowType.ROOF.equals(windowType) ? "要立即开天窗吗？" : "要立即开窗吗？", "取消", "确认", (bundle, index) -> {
                if (index == 0) {
                    LoadingDialog.dismiss(this);
                } else {
                    if (WindowType.ROOF.equals(windowType)) {
                        megaVehicle.operateWindow("", windowType,
                                operationType, roofCallback);
                    } else {
                        megaVehicle.operateWindow("",
                                windowType, operationType, windowCallback);
                    }
                }
            });
        } else {
            // This inline handler has no onNeedPinCode override, so any PIN request during a close
            // is left to ChargerUnlockCallback.
            megaVehicle.operateWindow(null, windowType, operationType, new ChargerUnlockCallback() {
                @Override
                public void onRunning() {
                    Log.e(TAG, "执行过程中...");
                    if (WindowType.ROOF.equals(windowType)) {
                        showLoading(louverProgress, louverButton);
                    } else {
                        showLoading(windowProgress, windowButton);
                    }
                    if (WindowType.ROOF.equals(windowType)) {
                        louverAnimation.setRepeatCount(0);
                        // The sunroof animation runs backwards for closing, mirroring speed 1 in
                        // roofCallback for opening.
                        louverAnimation.setSpeed(-1.0f);
                        louverAnimation.i();
                    } else {
                        windowAnimation.i();
                        // For door windows the looping animation is hidden as soon as closing
                        // starts; updateStatus shows it again if a window still reports open.
                        windowAnimation.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTimeout() {
                    updateStatus(vehicleStatus);
                    showToast("操作执行超时");
                    Log.e(TAG, "提示命令执行超时...");
                }

                @Override
                public void onFail(MegaException e, String msg) {
                    updateStatus(vehicleStatus);
                    Log.e(TAG, "执行失败 e=" + e);
                    showMessage(msg);
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    if (WindowType.ROOF.equals(windowType)) {
                        showToast("天窗已关");
                    } else {
                        showToast("车窗已关");
                    }
                    // Fetches status again so the icons reflect the vehicle's reported window
                    // state, not just the command result.
                    refreshVehicleStatus();
                }
            });
        }
    }

    /**
     * Swaps both drawables of the bar for the loading shape and disables the passed view; the
     * buttons are re-enabled only through updateStatus or the Bluetooth result.
     */
    public final void showLoading(ProgressBar progressBar, View view) {
        // updateStatus and updateLockUi are the only methods that set the state icons again after
        // this.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(DrawableRes.shape_dialog_loading));
        progressBar.setProgressDrawable(getResources().getDrawable(DrawableRes.shape_dialog_loading));
        view.setEnabled(false);
    }


}
