/*
 * Drives a car lock screen: tapping a progress indicator locks or unlocks the doors, either over
 * Bluetooth through bleManager or remotely through vehicle, and a second card opens the
 * easy-profile screen after an access check. initView sets up the shadows, click handlers and
 * doorCallback. vehicle, bleManager, vehicleStatus and stateListener are not assigned in this
 * class, so they must be set from outside before the lock indicator is tapped. The Bluetooth path
 * flips locked and redraws the lock UI itself. The remote path only reports success to
 * stateListener. Each tap tries remote mode first, then Bluetooth if the device is ready, then the
 * remote commands if the vehicle reports a connection.
 */
package com.rentafen.car.telematics.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.PinCodeDialog;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.activity.CarStatusActivity;
import com.rentafen.car.telematics.activity.EasyProfileModeActivity;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.OperationCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.rx.RxExecutor;
import com.rentafen.toolkit.rx.RxTask;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

/**
 * 便捷模式
 */
public class CarStatusConvenientModeFragment extends BaseFragment {

    public ProgressBar lockProgress;
    public TextView subTitle;

    /**
     * Shared by the remote unlock and the PIN retry, so both report through the same success,
     * failure and loading paths.
     */
    public OperationCallback doorCallback;

    public MegaVehicle vehicle;

    public StatusCallback stateListener;

    public QMUILinearLayout shadowLayout;

    @Override
    public int getLayoutResID() {
        return LayoutRes.main_carstatus_convenient_mode_view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setupShadows();
        bindLockViews();
        bindEasyProfileClick();
        doorCallback = new OperationCallback() {
            @Override
            public void onFailure(MegaException e, String message) {
                Log.e(TAG, "失败执行逻辑..." + e);
                showMessage(message);
            }

            @Override
            public void onSuccess() {
                showToast("车辆已解锁");
                // locked is not changed here; refreshing the lock state is left to stateListener,
                // which must be non-null by the time an unlock succeeds.
                stateListener.onLockStateChanged();
            }

            @Override
            public void onTimeout() {
                // A timeout is only logged; no message is shown to the user.
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onRunning() {
                ToastUtil.startLoading(lockProgress);
            }

            @Override
            public void onPinCodeRequired() {
                // The same doorCallback instance is passed to the retried unlock, so a second PIN
                // request would open the dialog again.
                PinCodeDialog.show((AppCompatActivity) getActivity(), new PinCodeDialog.PinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        // An empty PIN shows a toast and sends no command; the user must tap the
                        // lock again to retry.
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                            return;
                        }
                        if (vehicle != null) {
                            vehicle.unlockNormalDoor(pinCode, doorCallback);
                        }
                    }
                });
            }
        };
    }

    /**
     * 绑定easy profile点击
     */
    public final void bindEasyProfileClick() {
        findViewById(ViewIds.shasowLayout2).setOnClickListener(new View.OnClickListener() {
            //点击间隔判断
            @Override

            public void onClick(View v) {
                // Rapid repeated taps on the card are dropped before the access check runs.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }

                // A non-null exception shows its message, if any, and stops; only a null exception
                // opens EasyProfileModeActivity.
                TelematicsManager.getInstance().checkAccess(getActivity(), new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "checkAccess..." + e);
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                showMessage(e.getMessage());
                            }
                            return;
                        }
                        EasyProfileModeActivity.start(getActivity());
                    }
                });
            }
        });
    }

    /**
     * Both cards get the same colour, a 4dp corner radius, a 5dp shadow and 0.3 shadow alpha. The
     * first card is kept in a field because updateLockUi and the touch listener change its
     * background and pressed state.
     */
    public void setupShadows() {
        shadowLayout = ((QMUILinearLayout) findViewById(ViewIds.shasowLayout));
        if (shadowLayout != null) {
            shadowLayout.setShadowColor(0xff195b4c);
            shadowLayout.setRadiusAndShadow(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(5f), 0.3f);
        }
        QMUILinearLayout shadowLayout2 = ((QMUILinearLayout) findViewById(ViewIds.shasowLayout2));
        if (shadowLayout2 != null) {
            shadowLayout2.setShadowColor(0xff195b4c);
            shadowLayout2.setRadiusAndShadow(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(5f), 0.3f);
        }
    }

    /**
     * For example, locked true gives the ac_car_lock_nor icon, the text "车辆已锁" and the accent
     * ripple; false gives ac_car_unlock_sel, "车辆已解锁" and the gray ripple. The icon is set as both
     * the indeterminate and the progress drawable, so it matches whichever mode the bar is in.
     */
    public final void updateLockUi(boolean locked) {
        lockProgress.setIndeterminateDrawable(getResources().getDrawable(locked ? DrawableRes.ac_car_lock_nor : DrawableRes.ac_car_unlock_sel));
        lockProgress.setProgressDrawable(getResources().getDrawable(locked ? DrawableRes.ac_car_lock_nor : DrawableRes.ac_car_unlock_sel));
        subTitle.setText(locked ? "车辆已锁" : "车辆已解锁");

        shadowLayout.setBackgroundResource(locked ? DrawableRes.ripple_accent_bg : DrawableRes.ripple_gray_bg);
    }

    public final void showMessage(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    public boolean locked;

    public MegaBleControlManager bleManager;

    public MegaVehicleStatus vehicleStatus;

    /**
     * Returns false when no manager has been attached; otherwise returns the manager's own
     * isDeviceReady result.
     */
    public final boolean isBleReady() {
        boolean b = false;
        if (bleManager == null) {
            Log.e(TAG, "mBLeControlManager:is null ");
            return b;
        }
        Log.e(TAG, "isDeviceReady: " + bleManager.isDeviceReady());
        b = bleManager.isDeviceReady();
        return b;
    }

    /**
     * 锁控制
     */
    public final void operateCar() {
        ToastUtil.startLoading(lockProgress);
        Log.e(TAG, "carLockStatus= " + locked);
        // The action sent is the opposite of the current flag: locked true sends UNLOCK_DOORS and
        // false sends LOCK_DOORS.
        bleManager.operateCar(locked ? BleAction.UNLOCK_DOORS : BleAction.LOCK_DOORS, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                // The flag is flipped on every completion; the error branch for other codes
                // flips it back so it matches the state shown.
                locked = !locked;
                // The UI updates run inside an RxTask handed to RxExecutor rather than directly in
                // the SDK callback; the returned true is not read here.
                RxExecutor.execute(new RxTask<Boolean>() {
                    @Override
                    public Boolean call() {
                        if (null != e) {
                            Log.e(TAG, "ble operateCar:" + e.toString());
                            // Error code 1001033 keeps the flipped state and redraws it. For
                            // example, starting from locked true, UNLOCK_DOORS is sent, the flag
                            // becomes false and the toast "车辆已解锁" is shown; if the flag ends true,
                            // the exception message is appended to the lock toast.
                            if (e.errorCode == 1001033) {
                                updateLockUi(locked);
                                if (!locked) {
                                    showToast("车辆已解锁");
                                } else {
                                    showToast("车辆已上锁," + e.getMessage());
                                }
                            } else {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    ToastUtil.showToast(getActivity(), e.getMessage());
                                }
                                // For any other error the locked field and the UI return to the
                                // state before the flip.
                                locked = !locked;
                                updateLockUi(locked);
                            }
                        } else {
                            // Here locked already holds the new state. For example, false becomes
                            // true after LOCK_DOORS, so the toast reads "车辆已上锁".
                            Log.e(TAG, "ble operateCar: ok");
                            updateLockUi(locked);
                            showToast(locked ? "车辆已上锁" : "车辆已解锁");
                        }
                        return true;
                    }
                });
            }
        });
    }

    /**
     * 点击事件
     */
    public final void bindLockViews() {
        //车辆状态
        findViewById(ViewIds.itemClick).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }

                CarStatusActivity.start(getActivity());
            }
        });

        // These two views are looked up here, before any handler that uses them can fire;
        // updateLockUi and the loading calls depend on them.
        lockProgress = (ProgressBar) findViewById(ViewIds.carLockStatus);
        subTitle = (TextView) findViewById(ViewIds.tv_sub_title);
        lockProgress.setOnClickListener((new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // In remote mode Bluetooth readiness is never checked.
                if (TelematicsManager.getInstance().isRemoteMode()) {
                    toggleDoorLock(locked);
                    return;
                }
                if (isBleReady()) {
                    // Only unlocking asks for confirmation: which == 0 is the cancel button, and
                    // any other value runs operateCar. Locking runs at once.
                    if (locked) {
                        LoadingDialog.show((AppCompatActivity) getActivity(), "要立即解锁车辆吗？", "取消", "确认",
                                (dialog, which) -> {
                                    if (which == 0) {
                                        LoadingDialog.dismiss((AppCompatActivity) getActivity());
                                    } else {
                                        operateCar();
                                    }
                                });
                    } else {
                        operateCar();
                    }
                } else {
                    // vehicleStatus must be set whenever Bluetooth is not ready. If the vehicle is
                    // not connected, stateListener handles the case and no command is sent.
                    if (vehicleStatus.isVehicleConnected()) {
                        toggleDoorLock(locked);
                    } else {
                        stateListener.onVehicleNotConnected();
                    }
                }
            }
        }));
        // Mirrors the finger's press on the shadow card. Returning false leaves the event
        // unconsumed, so the click listener above still fires.
        lockProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "action = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        shadowLayout.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        shadowLayout.setPressed(true);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * The parameter shadows the field of the same name, and every caller passes the field. The
     * network check runs first, so without a connection no dialog appears and no command is sent.
     */
    public final void toggleDoorLock(boolean locked) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast("当前手机无网络，可使用蓝牙解锁车辆");
            return;
        }

        if (locked) {
            LoadingDialog.show((BaseActivity) getActivity(), "要立即解锁车辆吗？", "取消", "确认",
                    (dialog, which) -> {
                        if (which == 0) {
                            LoadingDialog.dismiss((BaseActivity) getActivity());
                        } else {
                            if (vehicle != null) {
                                // The unlock starts with an empty PIN. If the SDK asks for one,
                                // doorCallback's onPinCodeRequired prompts for it and retries.
                                vehicle.unlockNormalDoor("", doorCallback);
                            }
                        }
                    });
        } else {
            if (vehicle != null) {
                // Locking uses its own ChargerUnlockCallback, which has no PIN handling. When
                // vehicle is null, nothing happens and the user sees no feedback.
                vehicle.lockNormalDoor(new ChargerUnlockCallback() {
                    @Override
                    public void onFailure(MegaException e, String message) {
                        Log.e(TAG, "MegaException :" + e);
                        showMessage(message);
                    }

                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onRunning() {
                        ToastUtil.startLoading(lockProgress);
                    }

                    // As with unlocking, locked is left unchanged and stateListener is expected to
                    // refresh the state.
                    @Override
                    public void onSuccess() {
                        showToast("车辆已上锁");
                        stateListener.onLockStateChanged();
                    }
                });
            }
        }
    }
}
