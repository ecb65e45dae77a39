/*
 * Shows where the vehicle is and lets the user release the slow-charging plug, sending each action
 * through TelematicsManager's control-access check first. initView sets up the shadow layouts
 * first, so the touch listener added later can use shadowLayout2. The vehicle and vehicleStatus
 * fields are not assigned here and must be set from outside before the click handlers can do
 * anything. After a successful unlock, the unlocked flag stops further requests and statusCallback
 * is notified.
 */
package com.rentafen.car.telematics.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.activity.SearchVehicleMapActivity;
import com.rentafen.car.telematics.activity.SlowChargingPlugStatusActivity;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.map.api.model.HLatLng;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

/**
 * 寻车位置与慢充充电枪解锁
 */

public class SearchVehicleSlowChargeFragment extends BaseFragment implements View.OnClickListener {

    public TextView positionDes;
    /**
     * Unlock requests go to this vehicle, and unlockCharger does nothing while it is null.
     */
    public MegaVehicle vehicle;
    /**
     * Read only by the position click, which needs both this and its positionStatus to be
     * non-null.
     */
    public MegaVehicleStatus vehicleStatus;
    public TextView chargeStatus;
    public ProgressBar progressBar;
    /**
     * Set to true only in the unlock success callback and never reset here, so after one success
     * every later tap just shows the toast.
     */
    public boolean unlocked = false;
    public QMUILinearLayout shadowLayout;
    public QMUILinearLayout shadowLayout2;

    @Override
    public int getLayoutResID() {
        return LayoutRes.main_search_car_slow_charging_status;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run before initChargeControls, because the touch listener there calls shadowLayout2
        // without a null check.
        initShadowLayouts();
        bindPositionClick();
        initChargeControls();
    }

    public final void bindPositionClick() {
        positionDes = (TextView) findViewById(ViewIds.tvPositionDes);

        findViewById(ViewIds.shasowLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that isComplete too soon after the last one is dropped before the access
                // check runs.
                if (ClickUtils.isFastClick(view)) { // 防快速点击
                    return;
                }

                TelematicsManager.getInstance().checkControlAccess(getActivity(), new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        if (null == vehicleStatus || null == vehicleStatus.positionStatus) {
                            return;
                        }

                        HLatLng mapLocation = new
                                HLatLng(vehicleStatus.positionStatus.latitude, vehicleStatus.positionStatus.longitude);

                        // The heading is passed with the coordinates, which lets the map page show
                        // which way the vehicle faces.
                        SearchVehicleMapActivity.start(getActivity(), mapLocation, vehicleStatus.positionStatus.heading);
                    }
                });
            }
        });

    }

    public void initShadowLayouts() {
        shadowLayout = (QMUILinearLayout) findViewById(ViewIds.shasowLayout);
        if (shadowLayout != null) {
            shadowLayout.setShadowColor(0xFF195B4C);
            // Both layouts get the same radius and shadow values, converted from dp to pixels with
            // ScreenUtils.
            shadowLayout.setRadiusAndShadow(ScreenUtils.dp2px(4f),
                    ScreenUtils.dp2px(5f),
                    0.3f);
        }

        shadowLayout2 = (QMUILinearLayout) findViewById(ViewIds.shasowLayout2);
        if (shadowLayout2 != null) {
            shadowLayout2.setShadowColor(0xFF195B4C);
            shadowLayout2.setRadiusAndShadow(ScreenUtils.dp2px(4f),
                    ScreenUtils.dp2px(5f),
                    0.3f);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the charge lock status view is handled by this fragment-level listener, and any
        // other id is ignored.
        if (v.getId() == ViewIds.chargeLockStatus) {
            if (unlocked) {
                showToast("\u6162\u5145\u5145\u7535\u67aa\u5df2\u89e3\u9501");
                return;
            }

            // The unlock request runs inside the access check callback, and only when e is null.
            TelematicsManager.getInstance().checkControlAccess(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    if (null != e) {
                        return;
                    }
                    unlockCharger();

                }
            });

        }
    }

    public final void initChargeControls() {
        chargeStatus = (TextView) findViewById(ViewIds.tvChargeStatus);
        // The charge lock view is stored as progressBar so that the unlock callbacks can show
        // their running state on it.
        progressBar = (ProgressBar) findClickView(ViewIds.chargeLockStatus);
        findViewById(ViewIds.itemClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) { // 防快速点击
                    return;
                }

                TelematicsManager.getInstance().checkControlAccess(getActivity(), new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        SlowChargingPlugStatusActivity.start(getActivity());
                    }
                });

            }
        });
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e(TAG, "action = " + motionEvent.getAction());
                // Mirrors the press state onto shadowLayout2, so the shadow container looks
                // pressed while the finger is down and returns to normal on UP or CANCEL.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shadowLayout2.setPressed(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        shadowLayout2.setPressed(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the normal click handling still
                // reaches onClick.
                return false;
            }
        });

    }

    /**
     * Called after unlocked has been set to true, so a listener that reads this fragment's state
     * already sees the unlock.
     */
    public StatusCallback statusCallback;

    /**
     * 解锁慢充充电枪
     */
    public final void unlockCharger() {
        if (null != vehicle) {
            vehicle.unlockCharger(new ChargerUnlockCallback(){
                @Override
                public void onRunning() {
                    // Shows the in-progress state on the charge lock view while the request is
                    // pending.
                    ToastUtil.showRunning(progressBar);
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "\u6210\u529f\u6267\u884c\u903b\u8f91...");
                    showToast("\u6162\u5145\u5145\u7535\u67aa\u5df2\u89e3\u9501");
                    unlocked = true;
                    statusCallback.onStatusChanged();
                }

                @Override
                public void onFailure(MegaException e, String errorMsg) {
                    // On failure unlocked stays false, so the user can tap again and retry.
                    ToastUtil.showMessage(getActivity(), errorMsg);
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

}
