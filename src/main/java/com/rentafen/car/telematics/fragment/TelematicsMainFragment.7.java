/*
 * Drives the vehicle remote-control screen: it picks the car picture by charging state, builds the
 * four operation callbacks that keep the door, luggage door, window and roof buttons in step with
 * what the vehicle SDK reports, and chooses between the Bluetooth path and the virtual-key check.
 * Each callback pairs one button view with one state flag. It flips the button back when a command
 * fails, times out or needs a PIN, and sets it from the flag on success. A PIN error opens
 * PinCodeDialog and resends the command through the same callback, so initCallbacks must run
 * before any command uses these fields.
 */
package com.rentafen.car.telematics.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.progress.ProgressImageLoader;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.lanrifen.common.utils.CarColorUtils;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.carpurchase.activity.CarG05OrderDetailActivity;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.telematics.PinCodeDialog;
import com.rentafen.car.telematics.callback.OperationCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.toolkit.app.AppUtils;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the presenter's view, a vehicle status listener and the click listener for its
 * buttons. Most helpers used below (getDoorView, isDoorLocked, getVehicle and the rest) are called
 * statically with the fragment instance, which is how the anonymous callbacks reach its state.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView,
        StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * Simple class name used as the log tag in checkBleDevice; the callbacks log through
     * getLogTag() instead.
     */
    public static final String TAG = "" + TelematicsMainFragment.class.getSimpleName();
    public ImageView carBgImage;
    /**
     * Built in initCallbacks and null until then. Each callback handles the first command and is
     * also handed to its PIN retry.
     */
    public OperationCallback doorCallback;
    public OperationCallback luggageDoorCallback;
    public OperationCallback doorWindowListener;
    public OperationCallback roofCallback;
    public CarG05ActBean activityBean;//G05的活动实体类
    public GlideImageView activityImage;
    public MegaVehicle mVehicle;
    public MegaVirtualKeyManager mVirtualKeyManager;
    public MegaVehicleAuthManager mVehicleAuthManager;
    /**
     * May be null; checkBleDevice tests it before asking whether the Bluetooth device is ready.
     */
    public MegaBleControlManager mBLeControlManager;
    public String vehicleId;
    public String guardStatus;
    public QBadgeView qBadgeView;
    public TelematicsButtonView plugInAndOutTelematics;
    public String carModelId;
    public TelematicsButtonView lockTelematics;
    public TextView bleStateTestText;
    public String vin = "";
    public List<View> buttonViews = new ArrayList<>();

    /**
     * Loads the car picture into carBgImage. By default it uses the spec's first picture, with the
     * normal car drawable as placeholder and error image. When isCharging is true, both switch, so
     * updateCarImage(true) loads getPic_2() and shows pic_charge_green_black until the picture
     * arrives or if it fails.
     */
    public final void updateCarImage(boolean isCharging) {
        // The spec is looked up from carModelId here and again on the charging branch, so both
        // lookups see the same model only if carModelId does not change in between.
        String url = CarColorUtils.getCarSpec(carModelId).getPic_1();
        int picRes = DrawableRes.ac_pic_car_nor;
        if (isCharging) {
            picRes = DrawableRes.pic_charge_green_black;
            url = CarColorUtils.getCarSpec(carModelId).getPic_2();
        }
        // The same drawable serves as placeholder and error image, so a failed load still leaves a
        // picture that matches the charging state.
        ProgressImageLoader.with(carBgImage).load(url).placeholder(picRes).error(picRes).into(carBgImage);
    }

    /**
     * Creates the four OperationCallback instances, which share one pattern. onRunning passes the
     * negated flag to showRunning. done, timeOut and onPinError set the button from the negated
     * flag, and success sets it from the flag itself. done also stores actionMsg through
     * setPendingAction. Call this before any door, luggage, window or roof command is sent, since
     * those commands and the PIN retries pass these fields.
     */
    public final void initCallbacks() {
        doorCallback = new OperationCallback() {

            // Failure path: logs the exception, sets the door button to the opposite of
            // isDoorLocked and records actionMsg as the pending action.
            @Override
            public void done(MegaException megaException, String actionMsg) {
                Log.e(TelematicsMainFragment.getLogTag(), "失败执行逻辑..." + megaException);
                TelematicsMainFragment.getDoorView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isDoorLocked(TelematicsMainFragment.this));
                TelematicsMainFragment.setPendingAction(TelematicsMainFragment.this, actionMsg);
            }

            @Override
            public void success() {
                // On success the button takes isDoorLocked directly. Then the phone vibrates, a
                // success dialog shows and onRefreshStatus reloads the status; the other three
                // callbacks refresh through refreshVehicleStatus instead.
                TelematicsMainFragment.getDoorView(TelematicsMainFragment.this)
                        .setOperationState(TelematicsMainFragment.isDoorLocked(TelematicsMainFragment.this));
                AppUtils.vibrate(TelematicsMainFragment.this.getContext());
                LoadingDialogUtils.showSuccess(TelematicsMainFragment.this.getContext(),
                        "");
                TelematicsMainFragment.this.onRefreshStatus();
            }

            @Override
            public void timeOut() {
                // A timeout only resets the button and logs; unlike the other three callbacks, the
                // door callback shows no toast here.
                TelematicsMainFragment.getDoorView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isDoorLocked(TelematicsMainFragment.this));
                Log.e(TelematicsMainFragment.getLogTag(), "提示命令执行超时...");
            }

            @Override
            public void onRunning() {
                // showRunning gets the same negated flag that the failure paths restore, so the
                // running state and the reset state agree.
                TelematicsMainFragment.getDoorView(TelematicsMainFragment.this)
                        .showRunning(!TelematicsMainFragment.isDoorLocked(TelematicsMainFragment.this));
            }

            @Override
            public void onPinError() {
                // The button is reset before the dialog opens, so closing the dialog without a
                // retry leaves it as a failed command would.
                TelematicsMainFragment.getDoorView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isDoorLocked(TelematicsMainFragment.this));
                // Ask for the PIN, then send the command again with it
                PinCodeDialog.show((BaseActivity) TelematicsMainFragment.this.getActivity(),
                        new PinCodeDialog.PinCodeCallback() {

                    @Override
                    public void done(String pinCode, MegaException error) {
                        // An error from the dialog itself ends the retry after logging, and no
                        // command is sent.
                        if (error != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "done..." + error);
                            return;
                        }
                        // A null or empty PIN shows a toast and sends nothing; TextUtils.isEmpty
                        // covers both cases.
                        if (TextUtils.isEmpty(pinCode)) {
                            TelematicsMainFragment.this.showToast("");
                            return;
                        }
                        // The door retry is skipped when getVehicle returns null. It always sends
                        // unlockNormalDoor, whatever command came before, and reports through
                        // getDoorCallback. If the SDK reports a PIN error again, it comes back to
                        // this same onPinError and the dialog opens again.
                        if (TelematicsMainFragment.getVehicle(TelematicsMainFragment.this) != null) {
                            TelematicsMainFragment.getVehicle(TelematicsMainFragment.this)
                                    .unlockNormalDoor(pinCode, TelematicsMainFragment.getDoorCallback(TelematicsMainFragment.this));
                        }
                    }
                });
            }
        };
        // Luggage door callback: the same pattern keyed on isLuggageLocked and getLuggageView,
        // with a toast on timeout.
        luggageDoorCallback = new OperationCallback() {

            @Override
            public void done(MegaException megaException, String actionMsg) {
                Log.e(TelematicsMainFragment.getLogTag(), "" + megaException);
                TelematicsMainFragment.getLuggageView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isLuggageLocked(TelematicsMainFragment.this));
                TelematicsMainFragment.setPendingAction(TelematicsMainFragment.this, actionMsg);
            }

            @Override
            public void success() {
                Log.e(TelematicsMainFragment.getLogTag(), "成功执行逻辑...");
                TelematicsMainFragment.getLuggageView(TelematicsMainFragment.this)
                        .setOperationState(TelematicsMainFragment.isLuggageLocked(TelematicsMainFragment.this));
                // The status refresh runs before the vibration and success dialog, the reverse of
                // the door callback's order.
                TelematicsMainFragment.refreshVehicleStatus(TelematicsMainFragment.this);
                AppUtils.vibrate(TelematicsMainFragment.this.getContext());
                LoadingDialogUtils.showSuccess(TelematicsMainFragment.this.getActivity(),
                        "");
            }

            @Override
            public void timeOut() {
                TelematicsMainFragment.getLuggageView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isLuggageLocked(TelematicsMainFragment.this));
                Log.e(TelematicsMainFragment.getLogTag(), "提示命令执行超时...");
                TelematicsMainFragment.this.showToast("操作执行超时");
            }

            @Override
            public void onRunning() {
                Log.e(TelematicsMainFragment.getLogTag(), "");
                TelematicsMainFragment.getLuggageView(TelematicsMainFragment.this)
                        .showRunning(!TelematicsMainFragment.isLuggageLocked(TelematicsMainFragment.this));
            }

            @Override
            public void onPinError() {
                TelematicsMainFragment.getLuggageView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isLuggageLocked(TelematicsMainFragment.this));
                PinCodeDialog.show((AppCompatActivity) TelematicsMainFragment.this.getActivity(),
                        new PinCodeDialog.PinCodeCallback() {

                    @Override
                    public void done(String pinCode, MegaException error) {
                        if (error != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "done..." + error);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            TelematicsMainFragment.this.showToast("");
                            return;
                        }
                        // The retry always sends unLockLuggageDoor with the entered PIN and
                        // reports back through getLuggageDoorCallback, so later results reach this
                        // same callback.
                        TelematicsMainFragment.getVehicle(TelematicsMainFragment.this)
                                .unLockLuggageDoor(pinCode, TelematicsMainFragment.getLuggageDoorCallback(TelematicsMainFragment.this));
                    }
                });
            }
        };
        // Door window callback: the same pattern keyed on isWindowClosed and getWindowView, so the
        // button follows whether the window is closed.
        doorWindowListener = new OperationCallback() {

            @Override
            public void done(MegaException megaException, String actionMsg) {
                TelematicsMainFragment.getWindowView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isWindowClosed(TelematicsMainFragment.this));
                Log.e(TelematicsMainFragment.getLogTag(), "" + megaException);
                TelematicsMainFragment.setPendingAction(TelematicsMainFragment.this, actionMsg);
            }

            @Override
            public void success() {
                TelematicsMainFragment.getWindowView(TelematicsMainFragment.this)
                        .setOperationState(TelematicsMainFragment.isWindowClosed(TelematicsMainFragment.this));
                Log.e(TelematicsMainFragment.getLogTag(), "成功执行逻辑...");
                AppUtils.vibrate(TelematicsMainFragment.this.getContext());
                LoadingDialogUtils.showSuccess(TelematicsMainFragment.this.getActivity(), "");
                TelematicsMainFragment.refreshVehicleStatus(TelematicsMainFragment.this);
            }

            @Override
            public void timeOut() {
                TelematicsMainFragment.getWindowView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isWindowClosed(TelematicsMainFragment.this));
                TelematicsMainFragment.this.showToast("操作执行超时");
                Log.e(TelematicsMainFragment.getLogTag(), "提示命令执行超时...");
            }

            @Override
            public void onRunning() {
                Log.e(TelematicsMainFragment.getLogTag(), "");
                TelematicsMainFragment.getWindowView(TelematicsMainFragment.this)
                        .showRunning(!TelematicsMainFragment.isWindowClosed(TelematicsMainFragment.this));
            }

            @Override
            public void onPinError() {
                TelematicsMainFragment.getWindowView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isWindowClosed(TelematicsMainFragment.this));
                PinCodeDialog.show((AppCompatActivity) TelematicsMainFragment.this.getActivity(),
                        new PinCodeDialog.PinCodeCallback() {

                    @Override
                    public void done(String pinCode, MegaException error) {
                        if (error != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "done..." + error);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            TelematicsMainFragment.this.showToast("");
                            return;
                        }
                        // The retry always opens the door window (WindowType.DOOR_WINDOW with
                        // OperationType.OPEN), whatever command preceded it, and routes the result
                        // back through getDoorWindowListener.
                        TelematicsMainFragment.getVehicle(TelematicsMainFragment.this)
                                .operateWindow(pinCode, WindowType.DOOR_WINDOW, OperationType.OPEN,
                                TelematicsMainFragment.getDoorWindowListener(TelematicsMainFragment.this));
                    }
                });
            }
        };
        // Roof callback: the same pattern keyed on isRoofClosed and getRoofView, with a toast on
        // timeout.
        roofCallback = new OperationCallback() {

            @Override
            public void done(MegaException megaException, String actionMsg) {
                Log.e(TelematicsMainFragment.getLogTag(), "" + megaException);
                TelematicsMainFragment.getRoofView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isRoofClosed(TelematicsMainFragment.this));
                TelematicsMainFragment.setPendingAction(TelematicsMainFragment.this, actionMsg);
            }

            @Override
            public void success() {
                TelematicsMainFragment.getRoofView(TelematicsMainFragment.this)
                        .setOperationState(TelematicsMainFragment.isRoofClosed(TelematicsMainFragment.this));
                Log.e(TelematicsMainFragment.getLogTag(), "成功执行逻辑...");
                AppUtils.vibrate(TelematicsMainFragment.this.getContext());
                LoadingDialogUtils.showSuccess(TelematicsMainFragment.this.getActivity(), "");
                TelematicsMainFragment.refreshVehicleStatus(TelematicsMainFragment.this);
            }

            @Override
            public void timeOut() {
                TelematicsMainFragment.getRoofView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isRoofClosed(TelematicsMainFragment.this));
                TelematicsMainFragment.this.showToast("操作执行超时");
                Log.e(TelematicsMainFragment.getLogTag(), "提示命令执行超时...");
            }

            @Override
            public void onRunning() {
                Log.e(TelematicsMainFragment.getLogTag(), "");
                TelematicsMainFragment.getRoofView(TelematicsMainFragment.this)
                        .showRunning(!TelematicsMainFragment.isRoofClosed(TelematicsMainFragment.this));
            }

            @Override
            public void onPinError() {
                TelematicsMainFragment.getRoofView(TelematicsMainFragment.this)
                        .setOperationState(!TelematicsMainFragment.isRoofClosed(TelematicsMainFragment.this));
                PinCodeDialog.show((AppCompatActivity) TelematicsMainFragment.this.getActivity(),
                        new PinCodeDialog.PinCodeCallback() {

                    @Override
                    public void done(String pinCode, MegaException error) {
                        if (error != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "done..." + error);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            TelematicsMainFragment.this.showToast("");
                            return;
                        }
                        // The retry always opens the roof (WindowType.ROOF with
                        // OperationType.OPEN) with the entered PIN and routes the result back
                        // through getRoofCallback.
                        TelematicsMainFragment.getVehicle(TelematicsMainFragment.this)
                                .operateWindow(pinCode, WindowType.ROOF, OperationType.OPEN,
                                TelematicsMainFragment.getRoofCallback(TelematicsMainFragment.this));
                    }
                });
            }
        };
    }

    /**
     * Opens the order detail screen for orderNo, started from the fragment's host activity.
     */
    public void openOrderDetail(String orderNo) {
        CarG05OrderDetailActivity.start(getActivity(), orderNo);
    }

    /**
     * Chooses the key path. With no Bluetooth manager it logs and stops. When the manager reports
     * its device ready, it shows a toast. Otherwise it falls back to checkVirtualKey.
     */
    public final void checkBleDevice() {
        if (mBLeControlManager == null) {
            Log.e(TAG, "mBLeControlManager:is null ");
            return;
        }
        // isDeviceReady is queried once for the log and again for the branch, so the logged value
        // and the branch taken can differ if the state changes between the two calls.
        Log.e(TAG, "2 isDeviceReady: " + mBLeControlManager.isDeviceReady());
        if (mBLeControlManager.isDeviceReady()) {
            showToast("");
        } else {
            // Reached only when the manager exists but its device is not ready.
            checkVirtualKey();
        }
    }
}
