/*
 * Shows the car's lock, window, sunroof and trunk state and lets the user toggle each one through
 * the vehicle SDK. initData fetches the current vehicle, then its BLE control manager and its
 * status; getVehicleStatus caches the latest status in mMegaVehicleStatus, and updateStatus
 * redraws all four controls from that cache. onClick picks the action from the cached state: the
 * lock goes over BLE when the device is ready and over the network otherwise, while windows,
 * sunroof and trunk need the network. Opening actions are confirmed by a dialog and use callback
 * fields built in initListener that can ask for a PIN and resend the same command. For network
 * commands, onRunning disables the button and shows a spinner, success refetches the status, and
 * failure or timeout redraws from the cache.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.VehicleDialogUtil;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlNeedPincodeCallback;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.rx.RxTaskCallBack;
import com.rentafen.toolkit.rx.RxTaskScheduler;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.DoorStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.WindowStatus;
import com.tencent.mars.xlog.Log;

/**
 * Implements OnClickListener so that onClick can dispatch the four action buttons by view id.
 */
public class CarStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each ProgressBar doubles as a status icon: updateStatus and updateLock swap its drawables to
     * show the current state, and showLoading swaps them to a loading shape while a command runs.
     */
    public ProgressBar prVehicleLock, prWindow, prTrunk, prLouver;
    public TextView tvVehicleLockStatus, tvWindowStatus, tvTrunkStatus, tvLouverStatus;
    /**
     * showLoading disables these buttons while a command is in flight; updateStatus re-enables all
     * four, and the BLE completion re-enables the lock button.
     */
    public View btnVehicleLock, btnWindow, btnTrunk, btnLouver;
    public LottieAnimationView lottieVehicleLock, lottieVehicleLouver, lottieVehicleTrunk, lottieVehicleWindow;
    public TextView tvVehicleLock, tvWindow, tvTrunk, tvLouver;

    /**
     * Holds the last status that was fetched successfully. It is kept when a fetch fails or
     * returns null, so failure paths can redraw the previous state. It is null until the first
     * fetch succeeds, and until then window, sunroof and trunk clicks do nothing.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    public MegaVehicle mMegaVehicle;
    public MegaVirtualKeyManager mVirtualKeyManager;
    public MegaBleControlManager mBLeControlManager;
    /**
     * True means locked (vehicleLockStatus == 1). It decides both the lock button's label and
     * which action the next click sends. The BLE path flips it locally instead of refetching the
     * status.
     */
    public boolean carLockStatus;

    /**
     * Kept in a field so that onNeedPincode can resend unlockNormalDoor with the entered PIN
     * through this same callback. The retry then gets the same loading and result handling, and
     * asks again if another PIN is required.
     */
    public AppRemoteControlNeedPincodeCallback unlockDoorCallback;

    /**
     * Launches this screen from the given activity with an explicit intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CarStatusActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_status;
    }

    @Override
    public void initView() {
        tvVehicleLockStatus = findViewById(R.id.tvVehicleLockStatus);
        tvWindowStatus = findViewById(R.id.tvWindowStatus);
        tvTrunkStatus = findViewById(R.id.tvTrunkStatus);
        tvLouverStatus = findViewById(R.id.tvLouverStatus);
        btnVehicleLock = findClickView(R.id.btnVehicleLock);
        btnWindow = findClickView(R.id.btnWindow);
        btnTrunk = findClickView(R.id.btnTrunk);
        btnLouver = findClickView(R.id.btnLouver);
        tvVehicleLock = findViewById(R.id.tvVehicleLock);
        tvWindow = findViewById(R.id.tvWindow);
        tvTrunk = findViewById(R.id.tvTrunk);
        tvLouver = findViewById(R.id.tvLouver);
        prVehicleLock = findViewById(R.id.prVehicleLock);
        prWindow = findViewById(R.id.prWindow);
        prTrunk = findViewById(R.id.prTrunk);
        prLouver = findViewById(R.id.prLouver);

        lottieVehicleLock = findViewById(R.id.lottieVehicleLock);
        // Frame 0 is the locked look; updateLock and updateStatus set progress 0 for locked and 1
        // for unlocked.
        lottieVehicleLock.setProgress(0);

        lottieVehicleLouver = findViewById(R.id.lottieVehicleLouver);
        lottieVehicleTrunk = findViewById(R.id.lottieVehicleTrunk);
        lottieVehicleWindow = findViewById(R.id.lottieVehicleWindow);
        // The window animation loops forever once started and stays hidden until the windows are
        // open or an open command runs, so visibility alone decides whether it is seen.
        lottieVehicleWindow.setRepeatCount(ValueAnimator.INFINITE);
        lottieVehicleWindow.setRepeatMode(ValueAnimator.RESTART);
        lottieVehicleWindow.playAnimation();
        lottieVehicleWindow.setVisibility(View.GONE);

    }

    @Override
    public void initListener() {
        super.initListener();

        // Unlock path used by clickVehicleLock after confirmation; the first attempt sends an
        // empty PIN and relies on onNeedPincode if the SDK requires one.
        unlockDoorCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(prVehicleLock, btnVehicleLock);
            }

            @Override
            public void onFailure(MegaException e, String message) {
                // Redrawing from the cached status also re-enables the button that onRunning
                // disabled, since updateStatus enables all buttons before anything else.
                updateStatus(mMegaVehicleStatus);
                Log.e(TAG, "执行失败 e=" + e);
                showCammonErrDialog(message);
            }

            @Override
            public void onTimeOut() {
                updateStatus(mMegaVehicleStatus);
                Log.e(TAG, "提示命令执行超时...");
                showToast("操作执行超时");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                // Refetches the status rather than assuming the new state, so labels follow what
                // the vehicle reports.
                getVehicleStatus();
                showToast("车辆已解锁");
            }

            @Override
            public void onNeedPincode() {
                Log.e(TAG, "onNeedPincode...");
                VehicleDialogUtil.showPinCodeDialog(CarStatusActivity.this, new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException megaException) {
                        // A dialog error drops the retry after logging, and an empty PIN drops it
                        // with a toast; in both cases no command is resent.
                        if (megaException != null) {
                            Log.e(TAG, "done..." + megaException);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        mMegaVehicle.unlockNormalDoor(pinCode, unlockDoorCallback);
                    }
                });
            }
        };

        unLockLuggageDoorCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(prTrunk, btnTrunk);
                // Plays the trunk animation once forward for opening; the closing path in
                // clickLuggageDoor plays it once in reverse with speed -1.
                lottieVehicleTrunk.setRepeatCount(0);
                lottieVehicleTrunk.setSpeed(1);
                lottieVehicleTrunk.playAnimation();
            }

            @Override
            public void onFailure(MegaException e, String message) {
                Log.e(TAG, "执行失败 e=" + e);
                updateStatus(mMegaVehicleStatus);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                VehicleDialogUtil.showPinCodeDialog(CarStatusActivity.this, new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException megaException) {
                        if (megaException != null) {
                            Log.e(TAG, "done..." + megaException);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        mMegaVehicle.unLockLuggageDoor(pinCode, unLockLuggageDoorCallback);
                    }
                });
            }

            @Override
            public void onTimeOut() {
                Log.e(TAG, "提示命令执行超时...");
                showToast("操作执行超时");
                updateStatus(mMegaVehicleStatus);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                getVehicleStatus();
                showToast("后备箱已开");
            }
        };

        openWindowCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(prWindow, btnWindow);
                // Shows and starts the looping window animation while the open command runs.
                lottieVehicleWindow.setVisibility(View.VISIBLE);
                lottieVehicleWindow.playAnimation();
            }

            @Override
            public void onFailure(MegaException e, String message) {
                updateStatus(mMegaVehicleStatus);
                Log.e(TAG, "执行失败 e=" + e);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                VehicleDialogUtil.showPinCodeDialog(CarStatusActivity.this, new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException megaException) {
                        if (megaException != null) {
                            Log.e(TAG, "done..." + megaException);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        // Resends the door-window OPEN command with the entered PIN through the
                        // same callback.
                        mMegaVehicle.operateWindow(pinCode, WindowType.DOOR_WINDOW, OperationType.OPEN, openWindowCallback);
                    }
                });
            }

            @Override
            public void onTimeOut() {
                updateStatus(mMegaVehicleStatus);
                showToast("操作执行超时");
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                showToast("车窗已开");
                getVehicleStatus();
            }
        };

        // Sunroof open path; the sunroof is driven through operateWindow with WindowType.ROOF, not
        // through a separate SDK call.
        openLouver = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                showLoading(prLouver, btnLouver);
                lottieVehicleLouver.setRepeatCount(0);
                lottieVehicleLouver.setSpeed(1);
                // A single forward play (repeat 0, speed 1) for opening; the closing path in
                // operateWindow plays it in reverse.
                lottieVehicleLouver.playAnimation();
            }

            @Override
            public void onFailure(MegaException e, String message) {
                updateStatus(mMegaVehicleStatus);
                Log.e(TAG, "执行失败 e=" + e);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                VehicleDialogUtil.showPinCodeDialog(CarStatusActivity.this, new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException megaException) {
                        if (megaException != null) {
                            Log.e(TAG, "done..." + megaException);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        mMegaVehicle.operateWindow(pinCode, WindowType.ROOF, OperationType.OPEN, openLouver);
                    }
                });
            }

            @Override
            public void onTimeOut() {
                updateStatus(mMegaVehicleStatus);
                showToast("操作执行超时");
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                showToast("天窗已开");
                getVehicleStatus();
            }
        };

    }


    /**
     * Sends UNLOCK_DOORS when carLockStatus says locked and LOCK_DOORS otherwise. The spinner is
     * shown before the call because this BLE callback has no running phase, and only updateLock
     * restores the icon afterwards.
     */
    public final void bleOperateCar() {
        showLoading(prVehicleLock, btnVehicleLock);
        mBLeControlManager.operateCar(carLockStatus ? BleAction.UNLOCK_DOORS : BleAction.LOCK_DOORS,
                new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        // result arrives off the UI thread
                        RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                            @Override
                            public Boolean doWork() {
                                // Re-enables the lock button first so every outcome, error or
                                // success, leaves it clickable; each branch below then calls
                                // updateLock to replace the spinner.
                                btnVehicleLock.setEnabled(true);
                                if (e != null) {
                                    Log.e(TAG, "ble operateCar:" + e.toString());
                                    // This one error code is handled as if the action took effect:
                                    // the state is flipped and the matching toast is shown, with
                                    // the SDK message appended when the result is locked. Example:
                                    // carLockStatus true, UNLOCK_DOORS sent, code 1001033
                                    // returned, state becomes false, toast "车辆已解锁".
                                    if (e.getErrorCode() == 1001033) {
                                        carLockStatus = !carLockStatus;
                                        updateLock(carLockStatus);
                                        if (!carLockStatus) {
                                            showToast("车辆已解锁");
                                        } else {
                                            showToast("车辆已上锁," + e.getMessage());
                                        }
                                    } else if (!TextUtils.isEmpty(e.getMessage())) {
                                        NoticeUtils.showNoticeDialog(CarStatusActivity.this, e.getMessage());
                                        updateLock(carLockStatus);
                                    } else {
                                        updateLock(carLockStatus);
                                    }

                                    return true;
                                }
                                // Success flips the local state without a refetch: locked (true)
                                // sends UNLOCK_DOORS and ends false, unlocked sends LOCK_DOORS and
                                // ends true.
                                carLockStatus = !carLockStatus;
                                Log.e(TAG, "ble operateCar: ok");

                                updateLock(carLockStatus);
                                showToast(carLockStatus ? "车辆已上锁" : "车辆已解锁");
                                return true;
                            }
                        });
                    }

                });
    }


    /**
     * 更新 vehicleLock ble 或 http的状态
     *
     * @param isLock
     */
    public final void updateLock(boolean isLock) {
        // Draws the same lock visuals as the door part of updateStatus, but from a boolean, for
        // the BLE path that has no fresh status object. It does not re-enable the button; the
        // caller does that.
        prVehicleLock.setIndeterminateDrawable(getResources().getDrawable(isLock ? R.drawable.ac_icon_door_nor : R.drawable.ac_icon_door_sel));
        prVehicleLock.setProgressDrawable(getResources().getDrawable(isLock ? R.drawable.ac_icon_door_nor : R.drawable.ac_icon_door_sel));
        tvVehicleLock.setText(isLock ? "解锁车辆" : "车辆上锁");
        tvVehicleLockStatus.setText(getResources().getString(isLock ? R.string.lock : R.string.unlock));
        lottieVehicleLock.setProgress(isLock ? 0 : 1);
    }

    /**
     * 点击VehicleLock 通过http命令
     *
     * @param isLock
     */
    public final void clickVehicleLock(boolean isLock) {
        // Does nothing until initData has stored a vehicle, for example while the fetch is pending
        // or after it failed.
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // isLock true means the car is locked, so the click unlocks after confirmation, starting
        // with an empty PIN; an unlocked car is locked at once with no dialog.
        if (isLock) {
            DialogUtil.showAlertDialog(CarStatusActivity.this, "要立即解锁车辆吗？", "取消", "确认", (bundle, i) -> {
                // Index 0 dismisses the dialog; any other index sends the command.
                if (i == 0) {
                    DialogUtil.dismissAlertDialog(CarStatusActivity.this);
                } else {
                    mMegaVehicle.unlockNormalDoor("", unlockDoorCallback);
                }
            });
        } else {
            // Locking has no PIN handling, so it uses a one-off callback instead of a shared
            // field.
            mMegaVehicle.lockNormalDoor(new AppRemoteControlCallback() {
                @Override
                public void onSuccess() {
                    getVehicleStatus();
                    showToast("车辆已上锁");
                }

                @Override
                public void onRunning() {
                    showLoading(prVehicleLock, btnVehicleLock);
                }

                @Override
                public void onFailure(MegaException e, String message) {
                    Log.e(TAG, "执行失败 e=" + e);
                    showCammonErrDialog(message);
                    updateStatus(mMegaVehicleStatus);
                }

                @Override
                public void onTimeOut() {
                    showToast("操作执行超时");
                    updateStatus(mMegaVehicleStatus);
                }
            });
        }
    }

    @Override
    public void initData() {
        // Startup chain: once the current vehicle arrives, the BLE manager request and the status
        // fetch both start. If the vehicle fetch fails, neither starts, mMegaVehicle stays null,
        // and the lock click is ignored.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException megaException) {
                if (megaException != null) {
                    Log.e(TAG, "MegaVehicle fail: " + megaException.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                getBLeControlManager();
                getVehicleStatus();
            }
        });
    }

    // http
    public final void getVehicleStatus() {
        // Even without a vehicle, updateStatus runs so that any buttons disabled by showLoading
        // are enabled again.
        if (mMegaVehicle == null) {
            updateStatus(mMegaVehicleStatus);
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (e != null) {
                    updateStatus(mMegaVehicleStatus);
                    Log.e(TAG, e.toString());
                    return;
                }
                // A null result with no error keeps the previous cache, and the screen is redrawn
                // from it.
                if (megaVehicleStatus != null) {
                    mMegaVehicleStatus = megaVehicleStatus;
                }
                updateStatus(mMegaVehicleStatus);
            }
        });
    }

    /**
     * Repaints all four controls from the given status and restores the drawables that showLoading
     * replaced.
     */
    public final void updateStatus(MegaVehicleStatus megaVehicleStatus) {
        Log.i(TAG, "\t************************************************\n");

        // The buttons are re-enabled before the null check, so even with no status, a failed or
        // finished command leaves the UI usable.
        btnVehicleLock.setEnabled(true);
        btnLouver.setEnabled(true);
        btnTrunk.setEnabled(true);
        btnWindow.setEnabled(true);

        if (null == megaVehicleStatus) {
            return;
        }

        DoorStatus doorStatus = megaVehicleStatus.doorStatus;
        if (doorStatus != null) {
            // Only the value 1 counts as locked; any other value is drawn as unlocked, and the
            // next click sends a lock.
            carLockStatus = doorStatus.vehicleLockStatus == 1;
            prVehicleLock.setIndeterminateDrawable(getResources().getDrawable(carLockStatus ? R.drawable.ac_icon_door_nor : R.drawable.ac_icon_door_sel));
            prVehicleLock.setProgressDrawable(getResources().getDrawable(carLockStatus ? R.drawable.ac_icon_door_nor : R.drawable.ac_icon_door_sel));
            tvVehicleLock.setText(carLockStatus ? "解锁车辆" : "车辆上锁");
            tvVehicleLockStatus.setText(getResources().getString(carLockStatus ? R.string.lock : R.string.unlock));
            lottieVehicleLock.setProgress(carLockStatus ? 0 : 1);
            prVehicleLock.setEnabled(true);
            // A closed tailgate is drawn as locked with the unlock label and animation frame 0; an
            // open one shows frame 1 and the close label.
            final boolean ragDoorStatus = megaVehicleStatus.doorStatus.isTailGateClosed();
            prTrunk.setIndeterminateDrawable(getResources().getDrawable(ragDoorStatus ? R.drawable.ac_car_backdoor_lock : R.drawable.ac_car_backdoor_unlock));
            prTrunk.setProgressDrawable(getResources().getDrawable(ragDoorStatus ? R.drawable.ac_car_backdoor_lock : R.drawable.ac_car_backdoor_unlock));
            tvTrunk.setText(ragDoorStatus ? "解锁后备箱" : "关闭后备箱");
            tvTrunkStatus.setText(getString(ragDoorStatus ? R.string.closed : R.string.open));
            lottieVehicleTrunk.setProgress(ragDoorStatus ? 0 : 1);
        }

        Log.e(TAG, "车窗状态：" + JsonUtils.toJson(megaVehicleStatus.windowStatus));
        WindowStatus windowStatus = megaVehicleStatus.windowStatus;
        if (windowStatus != null) {
            // Windows count as closed only when both front and rear are closed. If only the rear
            // is open, they show as open, and a click sends CLOSE.
            final boolean isWindow = megaVehicleStatus.windowStatus.isFrontWinClosed() && megaVehicleStatus.windowStatus.isRearWinClosed();
            prWindow.setIndeterminateDrawable(getResources().getDrawable(isWindow ? R.drawable.ac_car_window_close : R.drawable.ac_car_window_open));
            prWindow.setProgressDrawable(getResources().getDrawable(isWindow ? R.drawable.ac_car_window_close : R.drawable.ac_car_window_open));
            tvWindow.setText(isWindow ? "打开车窗" : "关闭车窗");
            tvWindowStatus.setText(getString(isWindow ? R.string.closed : R.string.open));
            // playAnimation runs on every refresh, and the visibility chosen here decides whether
            // the looping animation is actually seen.
            lottieVehicleWindow.setVisibility(isWindow ? View.GONE : View.VISIBLE);
            lottieVehicleWindow.playAnimation();

            // The sunroof is read from the same WindowStatus object, so a status without window
            // data leaves both the window and sunroof controls as they were.
            final boolean isRoof = megaVehicleStatus.windowStatus.isSunRoofClosed();
            prLouver.setIndeterminateDrawable(getResources().getDrawable(isRoof ? R.drawable.ac_icon_louver_sel : R.drawable.ac_icon_louver_nor));
            prLouver.setProgressDrawable(getResources().getDrawable(isRoof ? R.drawable.ac_icon_louver_sel : R.drawable.ac_icon_louver_nor));
            tvLouver.setText(isRoof ? "打开天窗" : "关闭天窗");
            lottieVehicleLouver.setProgress(isRoof ? 0 : 1);
            tvLouverStatus.setText(getString(isRoof ? R.string.closed : R.string.open));
        }

        Log.i(TAG, "\t************************************************\n");

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnVehicleLock) {
            Log.e(TAG, "onClick...");
            //点击车辆锁
            if (MegaApiManagerKit.getInstance().isDisableBle()) {
                clickVehicleLock(carLockStatus);
                return;
            }

            // With BLE ready, unlocking a locked car asks for confirmation first, while locking is
            // sent at once.
            if (isDeviceReady()) {
                // ble
                if (carLockStatus) {
                    DialogUtil.showAlertDialog(CarStatusActivity.this, "要立即解锁车辆吗？", "取消", "确认", (bundle, i) -> {
                        if (i == 0) {
                            DialogUtil.dismissAlertDialog(CarStatusActivity.this);
                        } else {
                            bleOperateCar();
                        }
                    });
                } else {
                    bleOperateCar();
                }

            } else {
                // The network path needs a cached status that reports the vehicle as connected.
                // Otherwise the click ends here, with a toast only if the phone is also offline.
                if (mMegaVehicleStatus == null || !mMegaVehicleStatus.isVehicleConnected()) {
                    //不带网情况下 提示
                    if (!NetWorkUtil.isAvailable(this)) {
                        showToast("当前手机无网络，可使用蓝牙解锁车辆");
                    }
                    return;
                }

                if (!NetWorkUtil.isAvailable(this)) {
                    showToast("当前手机无网络，可使用蓝牙解锁车辆");
                    return;
                }

                clickVehicleLock(carLockStatus);
            }
        } else if (view.getId() == R.id.btnWindow) {//点击车窗
            if (!NetWorkUtil.isAvailable(this)) {
                showToast("当前手机无网络，该功能不可用");
                return;
            }
            // The requested action is the opposite of the cached state: closed windows send OPEN
            // and any open window sends CLOSE. With no cached window data the click is ignored.
            if (mMegaVehicleStatus != null && mMegaVehicleStatus.windowStatus != null) {
                final boolean isWindow = mMegaVehicleStatus.windowStatus.isFrontWinClosed() && mMegaVehicleStatus.windowStatus.isRearWinClosed();
                operateWindow(WindowType.DOOR_WINDOW, isWindow ? OperationType.OPEN : OperationType.CLOSE);
            }

        } else if (view.getId() == R.id.btnLouver) {//点击天窗
            if (!NetWorkUtil.isAvailable(this)) {
                showToast("当前手机无网络，该功能不可用");
                return;
            }
            if (mMegaVehicleStatus != null && mMegaVehicleStatus.windowStatus != null) {
                final boolean isRoof = mMegaVehicleStatus.windowStatus.isSunRoofClosed();
                operateWindow(WindowType.ROOF, isRoof ? OperationType.OPEN : OperationType.CLOSE);

            }
        } else if (view.getId() == R.id.btnTrunk) {//点击后备箱
            if (!NetWorkUtil.isAvailable(this)) {
                showToast("当前手机无网络，该功能不可用");
                return;
            }

            // The cached tailgate state decides the trunk action: closed opens it after
            // confirmation, open closes it immediately.
            if (mMegaVehicleStatus != null && mMegaVehicleStatus.doorStatus != null) {
                final boolean ragDoorStatus = mMegaVehicleStatus.doorStatus.isTailGateClosed();
                clickLuggageDoor(ragDoorStatus);
            }

        }
    }

    /**
     * Declared here but assigned in initListener; they must be set before any open command runs
     * because the PIN retry reuses them.
     */
    public AppRemoteControlNeedPincodeCallback unLockLuggageDoorCallback;
    public AppRemoteControlNeedPincodeCallback openWindowCallback;
    public AppRemoteControlNeedPincodeCallback openLouver;

    /**
     * OPEN is confirmed by a dialog and sent with an empty PIN through the PIN-capable callback
     * for the sunroof or windows. CLOSE is sent at once with a null PIN through a one-off callback
     * that has no PIN handling.
     */
    public final void operateWindow(final WindowType windowType, OperationType operationType) {
        if (operationType == OperationType.OPEN) {
            DialogUtil.showAlertDialog(CarStatusActivity.this, WindowType.ROOF.equals(windowType) ? "要立即开天窗吗？" : "要立即开窗吗？", "取消", "确认", (bundle, i) -> {
                if (i == 0) {
                    DialogUtil.dismissAlertDialog(CarStatusActivity.this);
                } else {

                    if (WindowType.ROOF.equals(windowType)) {
                        mMegaVehicle.operateWindow("", windowType, operationType, openLouver);
                    } else {
                        mMegaVehicle.operateWindow("", windowType, operationType, openWindowCallback);
                    }
                }
            });
        } else {
            mMegaVehicle.operateWindow(null, windowType, operationType, new AppRemoteControlCallback() {
                @Override
                public void onRunning() {
                    Log.e(TAG, "执行过程中...");
                    if (WindowType.ROOF.equals(windowType)) {
                        showLoading(prLouver, btnLouver);
                    } else {
                        showLoading(prWindow, btnWindow);
                    }
                    if (WindowType.ROOF.equals(windowType)) {
                        lottieVehicleLouver.setRepeatCount(0);
                         // Speed -1 plays the sunroof animation backwards, from open to closed,
                         // the reverse of the opening play in openLouver.
                         lottieVehicleLouver.setSpeed(-1);
                        lottieVehicleLouver.playAnimation();

                    } else {
                        // Closing the windows hides the looping window animation while the command
                        // runs.
                        lottieVehicleWindow.playAnimation();
                        lottieVehicleWindow.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(MegaException e, String message) {
                    updateStatus(mMegaVehicleStatus);
                    Log.e(TAG, "执行失败 e=" + e);
                    showCammonErrDialog(message);
                }

                @Override
                public void onTimeOut() {
                    updateStatus(mMegaVehicleStatus);
                    showToast("操作执行超时");
                    Log.e(TAG, "提示命令执行超时...");
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    if (WindowType.ROOF.equals(windowType)) {
                        showToast("天窗已关");
                    } else {
                        showToast("车窗已关");
                    }
                    getVehicleStatus();
                }
            });

        }
    }

    /**
     * isLock is the tailgate's closed state: true opens it after confirmation with the PIN-capable
     * callback, false closes it immediately.
     */
    public final void clickLuggageDoor(final boolean isLock) {
        if (isLock) {
            DialogUtil.showAlertDialog(CarStatusActivity.this, "要立即开后备箱吗？", "取消", "确认", (bundle, i) -> {
                if (i == 0) {
                    DialogUtil.dismissAlertDialog(CarStatusActivity.this);
                } else {
                    mMegaVehicle.unLockLuggageDoor("", unLockLuggageDoorCallback);
                }
            });
        } else {
            mMegaVehicle.lockLuggageDoor(new AppRemoteControlCallback() {
                @Override
                public void onSuccess() {
                    getVehicleStatus();
                    showToast("后备箱已关");
                }

                @Override
                public void onRunning() {
                    showLoading(prTrunk, btnTrunk);
                    lottieVehicleTrunk.setRepeatCount(0);
                    // Reverse play (speed -1) runs the trunk animation from open to closed.
                    lottieVehicleTrunk.setSpeed(-1);
                    lottieVehicleTrunk.playAnimation();

                }

                @Override
                public void onFailure(MegaException e, String message) {
                    Log.e(TAG, "执行失败 e=" + e);
                    updateStatus(mMegaVehicleStatus);
                    showCammonErrDialog(message);
                }

                @Override
                public void onTimeOut() {
                    showToast("操作执行超时");
                    updateStatus(mMegaVehicleStatus);
                }
            });
        }
    }


    /**
     * 显示loading
     *
     * @param progressBar
     */
    public final void showLoading(ProgressBar progressBar, View view) {
        // Both drawables are replaced so the spinner shows whatever mode the bar is in;
        // updateStatus or updateLock restores the state icons later.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.shape_dialog_loading));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_dialog_loading));
        view.setEnabled(false);
    }


    /**
     * Stores the BLE manager once it arrives. On error the field stays null, so isDeviceReady
     * returns false and the lock button uses the network path.
     */
    public final void getBLeControlManager() {
        mMegaVehicle.getBLeControlManager(new MegaResponseCallback<MegaBleControlManager>() {
            @Override
            public void done(MegaBleControlManager megaBleControlManager, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaBleControlManager: " + e.toString());
                    return;
                }
                mBLeControlManager = megaBleControlManager;
                if (megaBleControlManager != null) {
                    Log.e(TAG, "isDeviceReady: " + megaBleControlManager.isDeviceReady());
                }
            }
        });
    }


    /**
     * Returns false while no BLE manager has been stored, so clicks before getBLeControlManager
     * finishes use the network path.
     */
    public final boolean isDeviceReady() {
        if (mBLeControlManager == null) {
            Log.e(TAG, "mBLeControlManager:is null ");
            return false;
        }
        Log.e(TAG, "isDeviceReady: " + mBLeControlManager.isDeviceReady());
        return mBLeControlManager.isDeviceReady();
    }

    /**
     * Shows a failure message from a remote command in a notice dialog.
     */
    public final void showCammonErrDialog(String msg) {
        NoticeUtils.showNoticeDialog(CarStatusActivity.this, msg);
    }

}
