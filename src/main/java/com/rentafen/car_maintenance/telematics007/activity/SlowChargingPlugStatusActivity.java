/*
 * Shows the lock state of the slow-charging plug and lets the user unlock it. initData asks
 * MegaApiManagerKit for the current vehicle asynchronously. On success the vehicle is stored,
 * getVehicleStatus fetches its status, and updateStatus renders it. Tapping the unlock label calls
 * unlockCharger. Its callback shows the progress bar while the command runs, hides it when it
 * ends, and after a success fetches status again so the screen shows the new lock state. The
 * vehicle is only set from the callback, so status and unlock requests do nothing until it has
 * arrived.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.SocStatus;
import com.tencent.mars.xlog.Log;

public class SlowChargingPlugStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the vehicle callback succeeds; getVehicleStatus and unlockCharger both check it
     * before use.
     */
    public MegaVehicle mMegaVehicle;
    public MegaVehicleStatus mMegaVehicleStatus;

    public TextView tvChargeStatus;
    public TextView tvChargeTips;
    public TextView tvLockUnlock;
    public ProgressBar loading_progress;

    /**
     * 启动
     *
     * @param activity activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SlowChargingPlugStatusActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activaty_slow_charging_plug_state;
    }

    @Override
    public void initView() {
        tvChargeStatus = findViewById(R.id.tvChargeStatus);
        tvChargeTips = findViewById(R.id.tvChargeTips);
        tvLockUnlock = findClickView(R.id.tvLockUnlock);
        loading_progress = findViewById(R.id.loading_progress);
    }

    @Override
    public void initData() {
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                // A failed lookup is only logged, so the views keep their layout defaults and the
                // unlock tap does nothing.
                if (null != e) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                } else {
                    mMegaVehicle = megaVehicle;
                    getVehicleStatus();
                }
            }
        });
    }

    /**
     * 获取车辆状态
     */
    public final void getVehicleStatus() {
        // Guards the calls coming from the vehicle callback and from a successful unlock, in case
        // the vehicle was never set.
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        } else {
            mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
                @Override
                public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                    if (null != e) {
                        Log.e(TAG, e.toString());
                    } else {
                        mMegaVehicleStatus = megaVehicleStatus;
                        updateStatus(megaVehicleStatus);
                    }
                }
            });
        }
    }

    public final void updateStatus(MegaVehicleStatus megaVehicleStatus) {
        //关闭弹框
        DialogUtil.dismissLoadingDialog(this);
        Log.i(TAG, "\t************************************************\n");
        // A null socStatus leaves every view as it was.
        if (megaVehicleStatus.socStatus != null) {
            // The code maps to three screens: 0 shows unlocked with the button disabled, 1 shows
            // locked with the button enabled to unlock, and 2 shows no plug with the button
            // hidden. Any other value changes nothing.
            switch (megaVehicleStatus.socStatus.chargerLockStatus) {
                case 0:
                    tvChargeStatus.setText("慢充充电枪已解锁");
                    tvChargeStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chongdian_icon_on, 0, 0);
                    tvChargeTips.setText(getString(R.string.slow_charge_tips));
                    tvLockUnlock.setText("充电枪已解锁");
                    tvLockUnlock.setEnabled(false);
                    tvLockUnlock.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvChargeStatus.setText("慢充充电枪已上锁");
                    tvChargeStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chongdian_icon_off, 0, 0);
                    tvChargeTips.setText(getString(R.string.slow_charge_tips));
                    tvLockUnlock.setText("解锁慢充充电枪");
                    tvLockUnlock.setEnabled(true);
                    tvLockUnlock.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvChargeStatus.setText("充电枪未插入");
                    tvChargeStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chongdian_icon_rifle, 0, 0);
                    tvChargeTips.setText(getString(R.string.slow_charge_tips));
                    // Hiding the button here means it stays hidden until a later status of 0 or 1
                    // shows it again.
                    tvLockUnlock.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


        Log.i(TAG, "\t************************************************\n");
    }

    @Override
    public void onClick(View v) {
        // tvLockUnlock is the only view id this handler acts on.
        switch (v.getId()) {
            case R.id.tvLockUnlock:
                //解锁慢充枪
                unlockCharger();
                break;
        }
    }

    public final void unlockCharger() {
        // With no vehicle yet the tap is ignored with no message.
        if (mMegaVehicle != null) {
            mMegaVehicle.unlockCharger(new AppRemoteControlCallback() {
                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    loading_progress.setVisibility(View.GONE);
                    showToast("慢充充电枪已解锁");
                    // Fetching status again after success moves the screen to the unlocked case,
                    // with the button disabled.
                    getVehicleStatus();
                }

                @Override
                public void onFailure(MegaException e, String message) {
                    loading_progress.setVisibility(View.GONE);
                    Log.e(TAG, "unlockCharger faill e=" + e);
                    // The message from the SDK failure is shown to the user in a notice dialog.
                    NoticeUtils.showNoticeDialog(SlowChargingPlugStatusActivity.this, message);
                }

                @Override
                public void onTimeOut() {
                    // A timeout only hides the progress bar; no message is shown and status is not
                    // fetched again.
                    loading_progress.setVisibility(View.GONE);
                }

                @Override
                public void onRunning() {
                    // The progress bar is shown while the command runs; onSuccess, onFailure and
                    // onTimeOut each hide it again.
                    loading_progress.setVisibility(View.VISIBLE);
                }
            });
        }
    }


}
