/*
 * Shows whether the slow-charging gun is unlocked, locked or not plugged in, and lets the user
 * unlock it. `initData` obtains the vehicle object asynchronously and keeps it in `mMegaVehicle`.
 * Only then does `fetchVehicleStatus` request the status and pass it to `updateViews`, which sets
 * the texts, icon and action button from the status's charger lock value. Tapping the action text
 * calls `unlockCharger`, whose callback shows and hides the progress bar. On success it fetches
 * the status again, so the screen reflects the vehicle's reported state. Until `mMegaVehicle` is
 * set, both fetching and unlocking do nothing.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

public class SlowChargingPlugStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the most recent successfully fetched status, assigned just before it is rendered.
     */
    public MegaVehicleStatus vehicleStatus;
    /**
     * Stays null if `getMegaVehicle` reports an error.
     */
    public MegaVehicle mMegaVehicle;

    public TextView chargeTipsText;
    public TextView chargeStatusText;
    public TextView lockUnlockText;
    public ProgressBar loadingProgress;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SlowChargingPlugStatusActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activaty_slow_charging_plug_state;
    }

    @Override
    public void initView() {
        chargeStatusText = findViewById(ViewIds.tvChargeStatus);
        chargeTipsText = findViewById(ViewIds.tvChargeTips);
        // The only view fetched through `findClickView`; its id is the one `onClick` checks.
        lockUnlockText = (TextView) findClickView(ViewIds.tvLockUnlock);
        loadingProgress = findViewById(ViewIds.loading_progress);
    }

    @Override
    public void initData() {

        TelematicsManager.getInstance().getMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                // On error the method returns early. `mMegaVehicle` stays null, so no status is
                // ever fetched and unlock taps do nothing.
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                fetchVehicleStatus();
            }
        });

    }

    /**
     * Called at startup and again after each successful unlock.
     */
    public final void fetchVehicleStatus() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                // A failed status request is only logged; the views keep whatever they showed
                // before.
                if (e != null) {
                    Log.e(TAG, e.toString());
                    return;
                }
                vehicleStatus = megaVehicleStatus;
                updateViews(vehicleStatus);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tvLockUnlock) {
            unlockCharger();
        }
    }

    public final void unlockCharger() {
        if (mMegaVehicle != null) {
            // With no vehicle object the tap is silently ignored, with no progress or message.
            mMegaVehicle.unlockCharger(new ChargerUnlockCallback() {
                @Override
                public void onFailure(MegaException e, String s) {
                    // Every terminal callback hides the progress bar that `onRunning` showed. On
                    // failure, the message `s` passed by the callback is shown as a toast.
                    loadingProgress.setVisibility(View.GONE);
                    Log.e(TAG, "unlockCharger faill e=" + e);
                    ToastUtil.show(SlowChargingPlugStatusActivity.this, s);
                }

                @Override
                public void onFinished() {
                    loadingProgress.setVisibility(View.GONE);
                }

                @Override
                public void onRunning() {
                    loadingProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    loadingProgress.setVisibility(View.GONE);
                    showToast("慢充充电枪已解锁");
                    // Re-fetching moves the screen from the locked case (1) to the unlocked case
                    // (0) only if the vehicle actually reports it, which also disables the button.
                    fetchVehicleStatus();
                }
            });
        }
    }

    public final void updateViews(MegaVehicleStatus status) {
        // Dismisses the loading dialog for this activity before rendering.
        LoadingDialog.dismiss(this);
        Log.i(TAG, "\t************************************************\n");

        // A status without `socStatus` leaves all views unchanged.
        if (status.socStatus != null) {
            // 0 means the gun is unlocked: the button is shown but disabled. 1 means it is locked:
            // the button is enabled and offers unlocking. 2 means no gun is plugged in: the button
            // is hidden. Any other value changes nothing.
            switch (status.socStatus.chargerLockStatus) {
                case 0:
                    chargeStatusText.setText("慢充充电枪已解锁");
                    chargeStatusText.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.chongdian_icon_on, 0, 0);
                    chargeTipsText.setText(getString(StringRes.slow_charge_tips));
                    lockUnlockText.setText("充电枪已解锁");
                    // Disabling the button stops a second unlock request for a gun that is already
                    // unlocked.
                    lockUnlockText.setEnabled(false);
                    lockUnlockText.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    chargeStatusText.setText("慢充充电枪已上锁");
                    chargeStatusText.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.chongdian_icon_off, 0, 0);
                    chargeTipsText.setText(getString(StringRes.slow_charge_tips));
                    lockUnlockText.setText("解锁慢充充电枪");
                    lockUnlockText.setEnabled(true);
                    lockUnlockText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    chargeStatusText.setText("充电枪未插入");
                    chargeStatusText.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.chongdian_icon_rifle, 0, 0);
                    chargeTipsText.setText(getString(StringRes.slow_charge_tips));
                    // The button is hidden with `GONE`, so it takes no layout space, and its
                    // enabled state is left as it was.
                    lockUnlockText.setVisibility(View.GONE);
                    break;
            }
        }
        Log.i(TAG, "\t************************************************\n");
    }
}
