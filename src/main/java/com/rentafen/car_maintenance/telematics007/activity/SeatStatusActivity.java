/*
 * Shows and remotely controls seat heating and cooling for the main seat (position 2) and the sub
 * seat (position 1). initData looks up the current vehicle, then requests its configuration, which
 * decides which seat panels are visible, and its status, which fills the cabin temperature and
 * each seat's mode and level. Both replies, and the success callbacks of turnOnSeatControl and
 * turnOffSeatControl, write the same shared fields (open flags, mode types, strength strings) and
 * redraw the same widgets. The mode buttons and level buttons read those fields to decide which
 * request to send.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.CarConstantUtil;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.widget.DrawableCenterTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car_maintenance.telematics007.callback.CommonStatusCallback;
import com.rentafen.car_maintenance.telematics007.model.SeatBean;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.SeatStatus;
import com.tencent.mars.xlog.Log;

/**
 * 座椅
 */
public class SeatStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the cabin temperature text built from the status reply's hvacStatus.
     */
    public TextView tvTemperature;
    /**
     * Panel containers whose visibility follows the configuration reply; a panel is hidden when
     * its seat's control status is "2".
     */
    public View lMainSeat, lSubSeat;               // 主副驾视图
    public TextView tvMainSeatNotices, tvSubSeatNotices;          // 主副驾提示
    /**
     * The main seat has heat and cool buttons, the sub seat only a heat button; each button's tag
     * holds whether its mode is drawn as active.
     */
    public DrawableCenterTextView rbMainSeatModeWarn, rbMainSeatModeCool, rbSubSeatModeWarn;
    public RadioGroup rgMainSeat, rgSubSeat;
    /**
     * Level buttons 1 to 3 for each seat; they map to strengths "l1" to "l3", and their ids are
     * the ones onClick dispatches on.
     */
    public RadioButton tbMainSeat1, tbMainSeat2, tbMainSeat3, tbSubSeat1, tbSubSeat2, tbSubSeat3;

    /**
     * Set once the current-vehicle lookup succeeds; every remote request goes through it.
     */
    public MegaVehicle mMegaVehicle;
    /**
     * Last status reply, kept so a later configuration reply can refresh the sub seat from it.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    public boolean isSupportCopilot = false, isSupportMainSeat = false;
    /**
     * Strength strings sent with turn-on requests; onClick compares taps against them, so a tap on
     * the level already stored sends nothing.
     */
    public String mSeatFlStrength = "l1", mSeatFrStrength = "l1";  // 强度
    /**
     * Active mode of each seat, taken from the status reply or a successful turn-on; null until
     * then, and onClick sends a level change only when it is non-null.
     */
    public SeatController.ControlType mSeatFlControlType, mSeatFrControlType;       // 主、副驾类型
    /**
     * Whether each seat is on; the mode-button handlers use these flags to choose between turning
     * off, switching mode and turning on.
     */
    public boolean isMainSeatOpen = false, isSubSeatOpen = false;            //是否开启

    public CommonStatusCallback mCommonStatusCallback;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SeatStatusActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_seat_status;
    }

    /**
     * Binds the widgets and wires the mode-button handlers; the level buttons are fetched through
     * findClickView and handled in onClick.
     */
    @Override
    public void initView() {
        tvTemperature = findViewById(R.id.tvTemperature);
        lMainSeat = findViewById(R.id.lMainSeat);
        tvMainSeatNotices = findViewById(R.id.tvMainSeatNotices);
        rbMainSeatModeWarn = findViewById(R.id.rbMainSeatModeWarn);
        rbMainSeatModeCool = findViewById(R.id.rbMainSeatModeCool);
        rgMainSeat = findViewById(R.id.rgMainSeat);
        tbMainSeat1 = (RadioButton) findClickView(R.id.tbMainSeat1);
        tbMainSeat2 = (RadioButton) findClickView(R.id.tbMainSeat2);
        tbMainSeat3 = (RadioButton) findClickView(R.id.tbMainSeat3);
        lSubSeat = findViewById(R.id.lSubSeat);
        tvSubSeatNotices = findViewById(R.id.tvSubSeatNotices);
        rbSubSeatModeWarn = findViewById(R.id.rbSubSeatModeWarn);
        rgSubSeat = findViewById(R.id.rgSubSeat);
        tbSubSeat1 = (RadioButton) findClickView(R.id.tbSubSeat1);
        tbSubSeat2 = (RadioButton) findClickView(R.id.tbSubSeat2);
        tbSubSeat3 = (RadioButton) findClickView(R.id.tbSubSeat3);
        // Both groups start disabled with nothing checked, so no level can be tapped before the
        // seat's state is known.
        setRadioGroupEnable(false, rgMainSeat);
        setRadioGroupDisAll(rgMainSeat);
        setRadioGroupEnable(false, rgSubSeat);
        setRadioGroupDisAll(rgSubSeat);
        // Main heat button: tapping while heating is active turns the main seat off, tapping while
        // cooling is active asks for confirmation before switching, and otherwise heating is
        // turned on at the stored main strength.
        rbMainSeatModeWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Log.e(TAG, "isMainSeatOpen:onclick--" + isMainSeatOpen);
                // The tags read here are the Boolean values stored by updateMainBtn. Example: seat
                // open with cooling, so the heat tag is false and the cool tag true; this test
                // fails and the next one shows the switch dialog.
                if (isMainSeatOpen && (boolean) rbMainSeatModeWarn.getTag()) {
                    turnOffSeatControl(2);
                } else {
                    if (isMainSeatOpen && (boolean) rbMainSeatModeCool.getTag()) {
                        DialogUtil.show2LineAlertDialog(currActivity, "开启温感热敷", 0,
                                "当前已开启凉爽透气，确认切换至温感热敷？", "取消", "确认",
                                new BaseDialogFragment.OnDialogHandleListener() {
                                    @Override
                                    public void onDialogHandle(Bundle data, int which) {
                                        // which 0 is the cancel button; any other value confirms
                                        // and sends the heating request, whose success callback
                                        // replaces the active mode.
                                        if (which == 0) {
                                            DialogUtil.dismiss2LineAlertDialog(currActivity);
                                        } else {
                                            turnOnSeatControl(SeatController.ControlType.HEATING, mSeatFlStrength, 2);
                                        }
                                    }
                                });
                    } else
                        turnOnSeatControl(SeatController.ControlType.HEATING, mSeatFlStrength, 2);
                }
            }
        });

        // Mirror of the heat button with the modes swapped: cooling active turns it off, heating
        // active asks before switching, otherwise cooling is turned on.
        rbMainSeatModeCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Log.e(TAG, "isMainSeatOpen:onclick--" + isMainSeatOpen);
                if (isMainSeatOpen && (boolean) rbMainSeatModeCool.getTag()) {
                    turnOffSeatControl(2);
                } else {
                    if (isMainSeatOpen && (boolean) rbMainSeatModeWarn.getTag()) {
                        DialogUtil.show2LineAlertDialog(currActivity, "开启凉爽透气", 0,
                                "当前已开启温感热敷，确认切换至凉爽透气？", "取消", "确认",
                                new BaseDialogFragment.OnDialogHandleListener() {
                                    @Override
                                    public void onDialogHandle(Bundle data, int which) {
                                        if (which == 0) {
                                            DialogUtil.dismiss2LineAlertDialog(currActivity);
                                        } else {
                                            turnOnSeatControl(SeatController.ControlType.COOLING, mSeatFlStrength, 2);
                                        }
                                    }
                                });
                    } else
                        turnOnSeatControl(SeatController.ControlType.COOLING, mSeatFlStrength, 2);
                }
            }
        });
        // The sub seat offers heating only, so any tap while it is open turns it off, and any tap
        // while it is closed turns heating on at the stored sub strength.
        rbSubSeatModeWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Log.e(TAG, "isSubSeatOpen:onclick--" + isSubSeatOpen);
                if (isSubSeatOpen) {
                    turnOffSeatControl(1);
                } else
                    turnOnSeatControl(SeatController.ControlType.HEATING, mSeatFrStrength, 1);

            }
        });
    }


    /**
     * Looks up the current vehicle; on success stores it and sends the configuration and status
     * requests, whose replies may arrive in either order. On failure it only logs, leaving
     * mMegaVehicle null so turnOnSeatControl returns early.
     */
    @Override
    public void initData() {
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                // mMegaVehicle must be assigned before these two calls, since both read it.
                getVehicleConfiguration();
                getVehicleStatus();
            }
        });

    }

    /**
     * Decides which seat panels are shown from the configuration's operation switch; if
     * operationSwitch is null, the support flags and panel visibility keep their current values.
     */
    public final void getVehicleConfiguration() {
        MegaApiManagerKit.getInstance().getVehicleManager().getVehicleConfiguration(
                mMegaVehicle.getVehicleInfo().vehicleId, new MegaResponseCallback<MegaVehicleConfiguration>() {
                    @Override
                    public void done(MegaVehicleConfiguration megaVehicleConfiguration, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "MegaVehicleConfiguration fail: " + e.toString());
                            return;
                        }
                        if (megaVehicleConfiguration.operationSwitch != null) {
                            // Only the value "2" hides the sub seat; any other value, null
                            // included, counts as supported because "2".equals(null) is false.
                            isSupportCopilot = !"2".equals(megaVehicleConfiguration.operationSwitch.coDriverSeatHeatCtrlSts);
                            lSubSeat.setVisibility(isSupportCopilot ? View.VISIBLE : View.GONE);
                            // Both null checks are needed because the status reply may not have
                            // arrived yet, or may carry no seat data.
                            if (isSupportCopilot && mMegaVehicleStatus != null && mMegaVehicleStatus.seatStatus != null) {
                                updateSubSeatStatus(mMegaVehicleStatus.seatStatus);
                            }
                            isSupportMainSeat = !"2".equals(megaVehicleConfiguration.operationSwitch.driverSeatHeatCtrlSts);
                            // The main panel shows if either the heating or the cooling status is
                            // not "2"; for example, heating "2" with cooling "1" still shows it.
                            isSupportMainSeat = isSupportMainSeat || (!"2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts));
                            lMainSeat.setVisibility(isSupportMainSeat ? View.VISIBLE : View.GONE);
                        }
                        Log.e(TAG, "megaVehicleConfiguration : " + JsonUtils.toJson(megaVehicleConfiguration));
                    }
                }
        );
    }

    /**
     * Requests the live status; on success it caches the reply in mMegaVehicleStatus before
     * calling updateStatus, so a later configuration reply can read it. Errors are only logged.
     */
    public final void getVehicleStatus() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: " + "mMegaVehicle = null");
            return;
        }
        mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (e != null) {
                    Log.e(TAG, e.toString());
                    return;
                }
                mMegaVehicleStatus = megaVehicleStatus;
                updateStatus(mMegaVehicleStatus);
            }
        });
    }

    /**
     * Dismisses the loading dialog, shows the cabin temperature and redraws the seat panels; each
     * part is skipped when its section of the reply is null.
     */
    public final void updateStatus(MegaVehicleStatus megaVehicleStatus) {
        DialogUtil.dismissLoadingDialog(this);
        Log.i(TAG, "\t************************************************\n");
        Log.e(TAG, "车内状态：" + JsonUtils.toJson(megaVehicleStatus.hvacStatus));
        // The temperature is turned into a string with + "" and passed as the argument of the
        // in_car_temperature format resource.
        if (megaVehicleStatus.hvacStatus != null) {
            // 车内状态摄氏度
            tvTemperature.setText(getString(R.string.in_car_temperature, megaVehicleStatus.hvacStatus.temperature + ""));
        }
        Log.i(TAG, "megaVehicleStatus.seatStatus =" + JsonUtils.toJson(megaVehicleStatus.seatStatus));
        // The main seat is redrawn whenever seat data is present, even when its panel is hidden.
        if (megaVehicleStatus.seatStatus != null) {
            updateMainSeatStatus(megaVehicleStatus.seatStatus);
            // This depends on isSupportCopilot, which is set by the configuration reply. If the
            // status reply arrives first, the configuration reply refreshes the co-pilot seat.
            if (isSupportCopilot)
                updateSubSeatStatus(megaVehicleStatus.seatStatus);
        }
        Log.i(TAG, "\t************************************************\n");
    }

    /**
     * Sends a turn-on for a seat position with the given mode and strength. Fields and widgets
     * change only in onSuccess, so a failed or timed-out request leaves the widgets unchanged;
     * onRunning shows the loading dialog that the other three outcomes dismiss.
     */
    public final void turnOnSeatControl(SeatController.ControlType controlType, String strength, final int position) {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: " + "mMegaVehicle = null");
            return;
        }
        // controlType and strength are captured by the callback, so onSuccess draws what was
        // requested rather than re-reading the vehicle.
        mMegaVehicle.turnOnSeatControl(controlType, strength, position, 10 * 6 * 10, new AppRemoteControlCallback() {
            @Override
            public void onSuccess() {
                DialogUtil.dismissLoadingDialog(SeatStatusActivity.this);
                StringBuilder toastNotice = new StringBuilder();
                StringBuilder statusNotice = new StringBuilder();
                // Position 2 is the main seat; every other value updates the sub seat's flag and
                // mode.
                if (position == 2) {
                    toastNotice.append("主驾体感:");
                    isMainSeatOpen = true;
                    mSeatFlControlType = controlType;
                }else{
                    isSubSeatOpen = true;
                    toastNotice.append("副驾体感:");
                    mSeatFrControlType = controlType;
                }
                // Builds the same level-and-mode text for the toast and the panel notice. For
                // example, HEATING at "l2" gives "2级温热" as the notice, and the same text after the
                // seat label in the toast. A strength outside "l1" to "l3" adds no level text.
                switch (strength) {
                    case "l1":
                        toastNotice.append("1级");
                        statusNotice.append("1级");
                        break;
                    case "l2":
                        toastNotice.append("2级");
                        statusNotice.append("2级");
                        break;
                    case "l3":
                        toastNotice.append("3级");
                        statusNotice.append("3级");
                        break;
                }
                // Any mode other than HEATING gets the cooling text.
                if (controlType == SeatController.ControlType.HEATING) {
                    toastNotice.append("温热");
                    statusNotice.append("温热");
                }
                else {
                    toastNotice.append("透气");
                    statusNotice.append("透气");
                }

                showToast(toastNotice.toString());
                if (position == 2) {
                    updateMainBtn(SeatController.ControlType.HEATING == mSeatFlControlType, SeatController.ControlType.COOLING == mSeatFlControlType);
                    // The group is enabled before a level is checked because setRadioGroupEnable
                    // also clears the selection; a check made earlier would be wiped.
                    setRadioGroupEnable(true, rgMainSeat);
                    switch (strength) {
                        case "l1":
                            rgMainSeat.check(R.id.tbMainSeat1);
                            break;
                        case "l2":
                            rgMainSeat.check(R.id.tbMainSeat2);
                            break;
                        case "l3":
                            rgMainSeat.check(R.id.tbMainSeat3);
                            break;
                    }
                    tvMainSeatNotices.setText(statusNotice);
                    tvMainSeatNotices.setTextColor(getResources().getColor(R.color.contentTitle));
                } else {
                    // The sub seat draws only heating, so the mode comparison alone marks its heat
                    // button active.
                    updateSubBtn(SeatController.ControlType.HEATING == mSeatFrControlType);
                    setRadioGroupEnable(true, rgSubSeat);
                    switch (strength) {
                        case "l1":
                            rgSubSeat.check(R.id.tbSubSeat1);
                            break;
                        case "l2":
                            rgSubSeat.check(R.id.tbSubSeat2);
                            break;
                        case "l3":
                            rgSubSeat.check(R.id.tbSubSeat3);
                            break;
                    }
                    tvSubSeatNotices.setText(statusNotice);
                    tvSubSeatNotices.setTextColor(getResources().getColor(R.color.contentTitle));
                }
            }

            @Override
            public void onRunning() {
                DialogUtil.showLoadingDialog(SeatStatusActivity.this);
            }

            @Override
            public void onFailure(MegaException ex, String description) {
                DialogUtil.dismissLoadingDialog(SeatStatusActivity.this);
                NoticeUtils.showNoticeDialog(SeatStatusActivity.this, description);
            }

            @Override
            public void onTimeOut() {
                DialogUtil.dismissLoadingDialog(SeatStatusActivity.this);
            }
        });
    }

    /**
     * Sends a turn-off for the position and, on success, resets that seat's open flag, mode
     * buttons, level group and notice to the closed state. The stored mode and strength are kept,
     * so the next turn-on from a mode button reuses the stored strength.
     */
    public final void turnOffSeatControl(final int position) {
        mMegaVehicle.turnOffSeatControl(position, new AppRemoteControlCallback() {
            @Override
            public void onSuccess() {
                DialogUtil.dismissLoadingDialog(SeatStatusActivity.this);
                showToast(position == 2 ? "主驾体感已关" : "副驾体感已关");
                if (position == 2) {
                    updateMainBtn(false, false);
                    isMainSeatOpen = false;
                    setRadioGroupEnable(false, rgMainSeat);
                    setRadioGroupDisAll(rgMainSeat);
                    tvMainSeatNotices.setText("体感未开启");
                    tvMainSeatNotices.setTextColor(getResources().getColor(R.color.contentSub));
                } else {
                    isSubSeatOpen = false;
                    updateSubBtn(false);
                    setRadioGroupEnable(false, rgSubSeat);
                    setRadioGroupDisAll(rgSubSeat);
                    tvSubSeatNotices.setText("体感未开启");
                    tvSubSeatNotices.setTextColor(getResources().getColor(R.color.contentSub));
                }
            }

            @Override
            public void onRunning() {
                DialogUtil.showLoadingDialog(SeatStatusActivity.this);
            }

            @Override
            public void onFailure(MegaException ex, String description) {
                DialogUtil.dismissLoadingDialog(SeatStatusActivity.this);
                NoticeUtils.showNoticeDialog(SeatStatusActivity.this, description);
            }

            @Override
            public void onTimeOut() {
                DialogUtil.dismissLoadingDialog(SeatStatusActivity.this);
            }
        });
    }

    /**
     * Clears the selection only; the enabled state is left alone.
     */
    public final void setRadioGroupDisAll(RadioGroup radioGroup) {
        radioGroup.clearCheck();
    }

    /**
     * Clears the selection before changing each child's enabled state, so callers that want a
     * level shown must check it afterwards.
     */
    public final void setRadioGroupEnable(boolean isEnable, RadioGroup radioGroup) {
        radioGroup.clearCheck();
        for (int i = 0; i < radioGroup.getChildCount(); i++)
            radioGroup.getChildAt(i).setEnabled(isEnable);
    }

    /**
     * Redraws the main seat from the vehicle's seat status, converted through SeatBean for
     * position 2. It also stores the seat's mode, strength and open flag for later requests. A
     * level outside 1 to 3 leaves no button checked.
     */
    public final void updateMainSeatStatus(SeatStatus seatStatus) {
        SeatBean seatBean = SeatBean.newBuilder().convert(seatStatus, 2).build();
        mSeatFlControlType = seatBean.getControlTypeStatus();
        // Storing the reported level here keeps onClick's same-level test and the mode buttons'
        // turn-on strength in step with the vehicle.
        mSeatFlStrength = CarConstantUtil.getStrengthLvByIntc(seatBean.getLevel());
        isMainSeatOpen = seatBean.isOpen();
        // This also clears the selection, which the following switch then re-selects.
        setRadioGroupEnable(seatBean.isOpen(), rgMainSeat);
        if(seatBean.isOpen()) {
            switch (seatBean.getLevel()) {
                case 1:
                    rgMainSeat.check(R.id.tbMainSeat1);
                    break;
                case 2:
                    rgMainSeat.check(R.id.tbMainSeat2);
                    break;
                case 3:
                    rgMainSeat.check(R.id.tbMainSeat3);
                    break;
            }
            updateMainBtn(SeatController.ControlType.HEATING == mSeatFlControlType, SeatController.ControlType.COOLING == mSeatFlControlType);
            tvMainSeatNotices.setText(getSeatNotices(seatBean));
            tvMainSeatNotices.setTextColor(getResources().getColor(R.color.contentTitle));
        } else {
            updateMainBtn(false, false);
            tvMainSeatNotices.setText("体感未开启");
            tvMainSeatNotices.setTextColor(getResources().getColor(R.color.contentSub));
        }
    }

    /**
     * Restyles both main mode buttons and stores each active flag as the button's tag, which the
     * click handlers read. Every caller passes either two false values or comparisons against one
     * mode field, so at most one button is drawn active.
     */
    public final void updateMainBtn(boolean isHeating, boolean isCooling) {
        rbMainSeatModeWarn.setBackground(getResources().getDrawable(isHeating ? R.drawable.shape_soild_radius_1 : R.drawable.shape_stroke_radius_22));
        rbMainSeatModeWarn.setTextColor(getResources().getColor(isHeating ? R.color.backgroundMain : R.color.primary));
        rbMainSeatModeWarn.setCompoundDrawablesWithIntrinsicBounds(isHeating ? R.drawable.ac_icon_wr_nor : R.drawable.ac_icon_wr_sel, 0, 0, 0);
        rbMainSeatModeWarn.setTag(isHeating);
        rbMainSeatModeCool.setBackground(getResources().getDrawable(isCooling? R.drawable.shape_soild_radius_1 : R.drawable.shape_stroke_radius_22));
        rbMainSeatModeCool.setTextColor(getResources().getColor(isCooling ? R.color.backgroundMain : R.color.primary));
        rbMainSeatModeCool.setCompoundDrawablesWithIntrinsicBounds(isCooling? R.drawable.ac_icon_ls_nor : R.drawable.ac_icon_ls_sel, 0, 0, 0);
        rbMainSeatModeCool.setTag(isCooling);
    }

    /**
     * Sub-seat counterpart of updateMainSeatStatus, converting the status for position 1.
     */
    public final void updateSubSeatStatus(SeatStatus seatStatus) {
        SeatBean seatBean = SeatBean.newBuilder().convert(seatStatus, 1).build();
        mSeatFrControlType = seatBean.getControlTypeStatus();
        mSeatFrStrength = CarConstantUtil.getStrengthLvByIntc(seatBean.getLevel());
        setRadioGroupEnable(seatBean.isOpen(), rgSubSeat);
        // updateSubBtn below also writes isSubSeatOpen with the heating comparison, so on the open
        // path that value is the one kept.
        isSubSeatOpen = seatBean.isOpen();
        if (seatBean.isOpen()) {
            updateSubBtn(SeatController.ControlType.HEATING == mSeatFrControlType);
            tvSubSeatNotices.setText(getSeatNotices(seatBean));
            tvSubSeatNotices.setTextColor(getResources().getColor(R.color.contentTitle));
            switch (seatBean.getLevel()) {
                case 1:
                    rgSubSeat.check(R.id.tbSubSeat1);
                    break;
                case 2:
                    rgSubSeat.check(R.id.tbSubSeat2);
                    break;
                case 3:
                    rgSubSeat.check(R.id.tbSubSeat3);
                    break;
            }
        } else {
            updateSubBtn(false);
            tvSubSeatNotices.setText("体感未开启");
            tvSubSeatNotices.setTextColor(getResources().getColor(R.color.contentSub));
        }
    }

    /**
     * Restyles the sub heat button, writes the field isSubSeatOpen from the parameter that shadows
     * it, and stores the same value as the button's tag.
     */
    public final void updateSubBtn(boolean isSubSeatOpen) {
        this.isSubSeatOpen = isSubSeatOpen;
        rbSubSeatModeWarn.setBackground(getResources().getDrawable(isSubSeatOpen ? R.drawable.shape_soild_radius_1 : R.drawable.shape_stroke_radius_22));
        rbSubSeatModeWarn.setTextColor(getResources().getColor(isSubSeatOpen ? R.color.backgroundMain : R.color.primary));
        rbSubSeatModeWarn.setCompoundDrawablesWithIntrinsicBounds(isSubSeatOpen? R.drawable.ac_icon_wr_nor : R.drawable.ac_icon_wr_sel, 0, 0, 0);
        rbSubSeatModeWarn.setTag(isSubSeatOpen);
    }

    /**
     * Builds the panel notice from a SeatBean; for example, level 3 with COOLING gives "3级透气".
     * Levels outside 1 to 3 add nothing, and any mode other than HEATING, null included, gives the
     * cooling text.
     */
    public final String getSeatNotices(SeatBean seatBean) {
        StringBuilder seatNoticesStr = new StringBuilder();
        switch (seatBean.getLevel()) {
            case 1:
                seatNoticesStr.append("1级");
                break;
            case 2:
                seatNoticesStr.append("2级");
                break;
            case 3:
                seatNoticesStr.append("3级");
                break;
        }
        if (seatBean.getControlTypeStatus() == SeatController.ControlType.HEATING)
            seatNoticesStr.append("温热");
        else
            seatNoticesStr.append("透气");
        return seatNoticesStr.toString();
    }

    /**
     * Handles level-button taps. A tap on the level already stored returns without a request;
     * otherwise the new strength is stored and a turn-on is sent with that seat's current mode,
     * but only if the mode is known.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tbMainSeat1 || id == R.id.tbMainSeat2 || id == R.id.tbMainSeat3) {
            if (id == R.id.tbMainSeat1) {
                if ("l1".equals(mSeatFlStrength))
                    return;
                mSeatFlStrength = "l1";
            } else if (id == R.id.tbMainSeat2) {
                if ("l2".equals(mSeatFlStrength))
                    return;
                mSeatFlStrength = "l2";
            } else if (id == R.id.tbMainSeat3) {
                if ("l3".equals(mSeatFlStrength))
                    return;
                mSeatFlStrength = "l3";
            }
            // Example: with "l1" stored, tapping level 2 stores "l2" and sends the current main
            // mode at "l2". The strength is written before this check, so it stays stored even
            // when no request is sent.
            if (mSeatFlControlType != null)
                turnOnSeatControl(mSeatFlControlType, mSeatFlStrength, 2);
        } else if (id == R.id.tbSubSeat1 || id == R.id.tbSubSeat2 || id == R.id.tbSubSeat3) {
            if (id == R.id.tbSubSeat1) {
                if ("l1".equals(mSeatFrStrength))
                    return;
                mSeatFrStrength = "l1";
            } else if (id == R.id.tbSubSeat2) {
                if ("l2".equals(mSeatFrStrength))
                    return;
                mSeatFrStrength = "l2";
            } else if (id == R.id.tbSubSeat3) {
                if ("l3".equals(mSeatFrStrength))
                    return;
                mSeatFrStrength = "l3";
            }

            // Same rule for the sub seat: the new strength is already stored, and a request goes
            // out only once a mode is known.
            if (mSeatFrControlType != null)
                turnOnSeatControl(mSeatFrControlType, mSeatFrStrength, 1);
        }
    }
}
