/*
 * Drives a vehicle remote-control screen by turning MegaVehicleStatus and MegaVehicleConfiguration
 * snapshots into the state of the charging, climate, guard and range widgets, and by sending
 * luggage-door commands through the MegaVehicle object. The update methods read nested parts of a
 * snapshot and write straight into view fields held on the fragment, so those views must be bound
 * before any update runs. Each luggage-door command reports back through a ControlCallback whose
 * branches update the luggage operation view and then refresh or show a message. handleG05Entrance
 * sends an activity entrance to login, to a paid-order share, or to an unpaid-order check.
 */
package com.rentafen.car.telematics.fragment;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CommonUtils;
import com.lanrifen.commonui.dialog.DialogHelper;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.commonui.widget.LoadingButton;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.carpurchase.inter.ShareCallback;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.callback.ControlCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.model.MainSeatBean;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.router.ARouterManager;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * @DESC: 远程控制 Main fragment
 */

public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * Log tag used by this fragment's own log calls; concatenating with the empty literal still
     * yields the simple class name.
     */
    public static final String TAG = "" + TelematicsMainFragment.class.getSimpleName();

    /**
     * Set by updateGuardSetting from the configuration's guard setting; the value "1", together
     * with a non-guest authType, is what shows the guard button and badge.
     */
    public String guardStatus;

    public QueryAuthorizationInfo authorizationInfo;
    public List<MegaVehicleInfo> vehicleInfoList;
    /**
     * Starts as an empty string rather than null.
     */
    public String vin = "";
    public String vehicleId;
    public MegaVehicleInfo vehicleInfo;
    public MegaVehicleConfiguration vehicleConfiguration;

    // 默认选中车辆索引
    public int selectedIndex = 0;

    /**
     * 授权用户类型
     */
    public String authType = "";
    /**
     * Charging-area views whose visibility updateChargingStatus switches between the charging,
     * plugged-in-not-charging and unplugged layouts.
     */
    public View chargeIconContainer, beforeChargeStartView, chargingIconView;
    public LottieAnimationView batteryBeatAnimation, chargeGunAnimationView;
    public LottieComposition chargingAnimation;
    public LottieComposition chargeGunAnimation;

    /**
     * alertView shows the computed charge current, chargePowerText the power, chargeTimeText the
     * estimated time, dischargeBatteryText the state of charge and nameTextView the remaining
     * range.
     */
    public TextView nameTextView, alertView, chargePowerText, chargeTimeText, blePairCodeText, bleStatusText, dischargeBatteryText, alertMessageText;
    public LoadingButton loadingButton;
    public TelematicsOperationView airConditionerOperation;
    /**
     * Recomputed on every updateChargingStatus call: true only when chargerLockStatus equals 1,
     * and it decides whether loadingButton is visible or invisible.
     */
    public boolean chargerLocked;
    public List<View> buttonViews = new ArrayList<>(); //控制按钮view列表

    public long lastClickTime = 0;

    public QBadgeView badgeView;

    public MegaVehicle vehicle;
    public MegaVirtualKeyManager virtualKeyManager;
    public MegaVehicleAuthManager authManager;
    public MegaBleControlManager bleControlManager;

    public TelematicsButtonView controlButtonView;


    /**
     * Returns true only when the status and its connectionStatus are both present and connected is
     * false; a null status or missing connection data counts as not disconnected.
     */
    public final boolean isDisconnected(MegaVehicleStatus vehicleStatus) {
        if (vehicleStatus != null && vehicleStatus.connectionStatus != null) {
            if (!vehicleStatus.connectionStatus.connected) {
                return true;
            }
        }
        return false;
    }


    /**
     * 更新空调状态
     */
    public void updateHvacStatus(MegaVehicleStatus vehicleStatus) {
        // Both strings stay empty when the status has no hvacStatus, and the AC flag then stays
        // false.
        String hvacValue = "", hvacTitle = "";
        boolean hvacHasActive = false;
        if (vehicleStatus.hvacStatus != null) {
            hvacHasActive = vehicleStatus.hvacStatus.airConditionerOn;
            float temperature = vehicleStatus.hvacStatus.targetTemperature;

            // Targets at or below 18 or at or above 32 give an empty value; for example 24.5 falls
            // in between and is passed as "24.5" to the temperature string resource.
            if (temperature <= 18) {
                hvacValue = "";
            } else if (temperature >= 32) {
                hvacValue = "";
            } else {
                hvacValue = getResources().getString(StringRes.temperature, temperature + "");
            }
        }

        boolean isOpenSeatVent;
        if (vehicleStatus.seatStatus != null) {
            // Seat status is converted through the MainSeatBean builder, and its isOpen result is
            // taken as the seat-ventilation flag.
            MainSeatBean seatBean = MainSeatBean.newBuilder().convert(vehicleStatus.seatStatus).build();
            isOpenSeatVent = seatBean.isOpen();
        } else {
            isOpenSeatVent = false;
        }
        // Title choice: neither AC nor seat ventilation gives "OFF", seat ventilation alone gives
        // "LLL", and AC on gives the temperature value, which is empty at the range limits.
        if (!hvacHasActive && !isOpenSeatVent) {
            hvacTitle = "OFF";
        } else if (!hvacHasActive) {
            hvacTitle = "LLL";
        } else {
            hvacTitle = hvacValue;
        }
        // The operation counts as active when either the AC or the seat ventilation is on.
        airConditionerOperation.updateWithSubtitle(hvacHasActive || isOpenSeatVent, "", hvacTitle);
    }


    @Override
    public void onRefreshStatus() {
        Log.e(TAG, "MegaVehicle onRefreshStatus");
        // The visible-state update runs before the vehicle refresh.
        onVisibleUpdate();
        refreshVehicle();
    }


    /**
     * Opening asks for confirmation first, while closing sends the lock command at once.
     */
    public final void switchLuggageDoor(boolean open) {
        if (open) {
            // 开启后备箱前先弹窗确认
            DialogHelper.showConfirmDialog((AppCompatActivity) getActivity(), "\u7acb\u5373\u6253\u5f00\u540e\u5907\u7bb1",
                    "", new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int which) {
                    // The unlock command is sent from inside the dialog's handle callback and
                    // reports through the shared luggage callback rather than an inline one.
                    TelematicsMainFragment.getVehicle(TelematicsMainFragment.this)
                            .unLockLuggageDoor("", TelematicsMainFragment.getLuggageCallback(TelematicsMainFragment.this));
                }
            }, true);
        } else {
            // Each lock-command outcome updates the luggage operation view; only the success
            // branch also refreshes the vehicle.
            vehicle.lockLuggageDoor(new ControlCallback() {
                @Override
                public void onSuccess() {
                    // Success finishes the operation with the current open flag, then refreshes
                    // after control, then shows a toast.
                    TelematicsMainFragment.getLuggageOperationView(TelematicsMainFragment.this)
                            .onOperationFinished(TelematicsMainFragment.isLuggageDoorOpen(TelematicsMainFragment.this));
                    TelematicsMainFragment.refreshAfterControl(TelematicsMainFragment.this);
                    CustomToast.show(TelematicsMainFragment.this.getActivity(), "");
                }

                @Override
                public void onTimeout() {
                    // Timeout finishes with the inverted open flag and shows a timeout toast
                    // instead of refreshing.
                    TelematicsMainFragment.getLuggageOperationView(TelematicsMainFragment.this)
                            .onOperationFinished(!TelematicsMainFragment.isLuggageDoorOpen(TelematicsMainFragment.this));
                    TelematicsMainFragment.this.showToast("\u64cd\u4f5c\u6267\u884c\u8d85\u65f6");
                }

                @Override
                public void onRunning() {
                    // While the command runs, the operation view is given the inverted open flag.
                    TelematicsMainFragment.getLuggageOperationView(TelematicsMainFragment.this)
                            .onOperationRunning(!TelematicsMainFragment.isLuggageDoorOpen(TelematicsMainFragment.this));
                }

                @Override
                public void onError(MegaException e, String message) {
                    Log.e(TelematicsMainFragment.getLogTag(), "" + e);
                    // After logging the exception, the error branch finishes with the inverted
                    // flag like the timeout branch, then shows the error message through
                    // showControlError.
                    TelematicsMainFragment.getLuggageOperationView(TelematicsMainFragment.this)
                            .onOperationFinished(!TelematicsMainFragment.isLuggageDoorOpen(TelematicsMainFragment.this));
                    TelematicsMainFragment.showControlError(TelematicsMainFragment.this, message);
                }
            });
        }
    }


    public final void updateChargingStatus(MegaVehicleStatus vehicleStatus) {
        // All three of status, socStatus and exteriorStatus must be non-null, otherwise nothing on
        // screen changes, including the battery and range text below.
        if (vehicleStatus != null && vehicleStatus.socStatus != null && vehicleStatus.exteriorStatus != null) { //充电状态
            chargerLocked = vehicleStatus.socStatus.chargerLockStatus == 1;
            // chargeState 1 takes the charging branch; any other value is treated as not charging.
            if (vehicleStatus.exteriorStatus.chargeState == 1) {
                chargeIconContainer.setVisibility(View.VISIBLE);
                beforeChargeStartView.setVisibility(View.GONE);
                chargingIconView.setVisibility(View.VISIBLE);
                float maxSoc = vehicleStatus.socStatus.chargeLimitSoc;
                // A charge limit from 50 up to but not including 100 gets the green style; for
                // example 80 is green, while 100 or 40 get the default colour and icon.
                if (maxSoc >= 50 && maxSoc < 100) {
                    bleStatusText.setText("");
                    bleStatusText.setTextColor(getResources().getColor(ColorRes.text_green));
                    bleStatusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.icon_green_lightning, 0, 0, 0);
                } else {
                    bleStatusText.setTextColor(getResources().getColor(ColorRes.contentTitle));
                    bleStatusText.setText("");
                    bleStatusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ac_icon_charge_default, 0, 0, 0);
                }
                updateCarImage(true);
                batteryBeatAnimation.setVisibility(View.VISIBLE);
                batteryBeatAnimation.i();

                // The gun animation switches to the charging composition only once that
                // composition has been loaded.
                if (chargingAnimation != null) {
                    chargeGunAnimationView.setComposition(chargingAnimation);
                }

                updateChargePower(vehicleStatus);

                // INVISIBLE rather than GONE keeps the button's layout space when the charger is
                // not locked.
                if (chargerLocked) {
                    loadingButton.setVisibility(View.VISIBLE);
                } else {
                    loadingButton.setVisibility(View.INVISIBLE);
                }
            } else { //未充电
                if (chargeGunAnimation != null) {
                    chargeGunAnimationView.setComposition(chargeGunAnimation);
                }

                // Both connector statuses at 0 means no connector is plugged in, so the charging
                // views are hidden and the car image is drawn in its non-charging form.
                if (vehicleStatus.socStatus.bmsDcConnectorStatus == 0 && vehicleStatus.socStatus.vcuPlgConnectorStatus == 0) {
                    batteryBeatAnimation.setVisibility(View.GONE);
                    chargeIconContainer.setVisibility(View.GONE);
                    updateCarImage(false);
                } else {
                    // Plugged in but not charging: the battery animation is shown with its
                    // progress reset to 0 and the pre-charge view replaces the charging icon.
                    updateCarImage(true);

                    chargeIconContainer.setVisibility(View.VISIBLE);
                    batteryBeatAnimation.setVisibility(View.VISIBLE);
                    batteryBeatAnimation.c();
                    batteryBeatAnimation.setProgress(0);

                    beforeChargeStartView.setVisibility(View.VISIBLE);
                    chargingIconView.setVisibility(View.GONE);

                    bleStatusText.setText("");
                    bleStatusText.setTextColor(getResources().getColor(ColorRes.contentTitle));
                    bleStatusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ac_icon_charge_gun, 0, 0, 0);

                    if (chargerLocked) {
                        loadingButton.setVisibility(View.VISIBLE);
                    } else {
                        loadingButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // soc on a 0 to 100 scale becomes a 0 to 1 progress; for example 76.4 gives 0.764.
            chargeGunAnimationView.setProgress(vehicleStatus.socStatus.soc / 100f);
            // soc is truncated, so 76.4 shows as "76%", and the last character, the percent sign,
            // is drawn at 66% size.
            String socValue = (int) vehicleStatus.socStatus.soc + "%";
            SpannableString span = new SpannableString(socValue);
            span.setSpan(new RelativeSizeSpan(0.66f), span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            dischargeBatteryText.setText(span);

            // Range is truncated before the unit string is appended; the last two characters are
            // shrunk, so 312.8 shows as 312 followed by a smaller unit.
            String rangeValue = (int) vehicleStatus.socStatus.remainingRange + getString(StringRes.kilogram);
            SpannableString rangeSpan = new SpannableString(rangeValue);
            rangeSpan.setSpan(new RelativeSizeSpan(0.66f), rangeSpan.length() - 2, rangeSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            nameTextView.setText(rangeSpan);
        }
    }

    /**
     * Does nothing when socStatus is null.
     */
    public final void updateChargePower(MegaVehicleStatus vehicleStatus) {
        if (vehicleStatus.socStatus != null) {
            int charge = 0;
            // chargerType 3 divides power by the DC input voltage, any other type by the AC input
            // voltage; a voltage of zero or less leaves charge at 0, avoiding a division by zero.
            // For example 7000 / 220 = 31.8, truncated to 31.
            if (vehicleStatus.socStatus.chargerType == 3) {
                if (vehicleStatus.socStatus.dcInVolt > 0) {
                    charge = (int) (vehicleStatus.socStatus.chargePower / vehicleStatus.socStatus.dcInVolt);
                }
            } else {
                if (vehicleStatus.socStatus.acInVolt > 0) {
                    charge = (int) (vehicleStatus.socStatus.chargePower / vehicleStatus.socStatus.acInVolt);
                }
            }

            if (alertView != null) {
                // An int always gives at least one character, so shrinking the last character has
                // a valid start index.
                SpannableString span = new SpannableString(charge + "");
                span.setSpan(new RelativeSizeSpan(0.66f), span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                alertView.setText(span);
            }
            if (chargePowerText != null) {
                // Power is divided by 1000 and truncated, so 7000 shows as "7"; Math.max keeps the
                // span start at 0 when the string has only one character.
                SpannableString span = new SpannableString((int) (vehicleStatus.socStatus.chargePower / 1000f) + "");
                span.setSpan(new RelativeSizeSpan(0.66f), Math.max(span.length() - 2, 0), span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                chargePowerText.setText(span);
            }
            long estimateChargeTime = vehicleStatus.socStatus.estimateChargeTime;
            // Times of 60 or more are passed to the format as a float divided by 60, otherwise as
            // they are; for example 90 becomes 1.5 and 45 stays 45.
            String timeValue = estimateChargeTime >= 60 ? String.format("", estimateChargeTime / 60f) : String.format("", estimateChargeTime);
            SpannableString timeSpan = new SpannableString(timeValue);
            timeSpan.setSpan(new RelativeSizeSpan(0.66f), Math.max(timeSpan.length() - 2, 0), timeSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (chargeTimeText != null) {
                chargeTimeText.setText(timeSpan);
            }
        }
    }


    public final void updateGuardSetting(MegaVehicleConfiguration vehicleConfiguration) {
        Log.e(TAG, "KEY_SECURITY_GUARD = " + CommonUtils.isSwitchOn(""));
        // If the feature switch is off, or the configuration or its guard setting is missing, the
        // button, the badge and the badge's parent view are all hidden and the method stops.
        if (!CommonUtils.isSwitchOn("") || vehicleConfiguration == null || vehicleConfiguration.guardSetting == null) {
            controlButtonView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            ((View) badgeView.getParent()).setVisibility(View.GONE);
            return;
        }


        guardStatus = vehicleConfiguration.guardSetting.guardStatus;
        // Visible only when guardStatus is "1" and the user is not a guest_auth user; the badge
        // below uses the same condition. guardStatus must be non-null here.
        controlButtonView.setVisibility(guardStatus.equals("1") && !authType.equals("guest_auth") ? View.VISIBLE : View.GONE);

        if (guardStatus.equals("1") && !authType.equals("guest_auth")) {
            badgeView.setVisibility(View.VISIBLE);
            ((View) badgeView.getParent()).setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
            ((View) badgeView.getParent()).setVisibility(View.GONE);
        }
    }


    public final boolean canUseMedia(MegaVehicleConfiguration configuration) {
        // Debug mode always allows media.
        if (CommonUtils.isDebugMode()) {
            return true;
        }

        // 以当前保存的车辆配置为准
        boolean canUseMedia = true;
        // Media is refused when the saved configuration or its mediaSetting is missing, or when
        // cloudAlbumStatus is "2".
        if (this.vehicleConfiguration == null || this.vehicleConfiguration.mediaSetting == null || this.vehicleConfiguration.mediaSetting.cloudAlbumStatus.equals("2")) {
            canUseMedia = false;
        }
        return canUseMedia;
    }

    public void handleG05Entrance(CarG05ActBean g05Entrance) {
        android.util.Log.d(TAG, "g05Entrance: " + g05Entrance);
        // A null entrance is ignored, and only activityStatus 1 triggers any action.
        if (g05Entrance == null) return;
        if (g05Entrance.getActivityStatus() == 1) {

            // Users who are not logged in are routed to the login screen and nothing else happens.
            if (!UserManager.getInstance().isLogin()) {
                ARouterManager.getInstance().startARActivity("/main/LoginActivity");
                return;
            }

            // With a paid order the share opens for its order base id; otherwise checkUnpaidOrder
            // runs and its callback shows the unpaid-order dialog for the returned order number.
            if (g05Entrance.isHasPaySuccessOrder()) {
                openPaySuccessShare(g05Entrance.getCarOrderBaseId());
            } else {
                checkUnpaidOrder(new ShareCallback() {
                    @Override
                    public void onResult(String orderNo) {
                        TelematicsMainFragment.this.showUnpaidOrderDialog(orderNo);
                    }
                });
            }
        }
    }

}
