/*
 * Shows the in-car temperature and lets the user control the main seat's heating and cooling and
 * the sub seat's heating through the vehicle SDK. initData first gets the vehicle, then requests
 * its configuration and its status in parallel. The configuration decides which seat panels are
 * visible, and the status fills them. Button handlers call turnOnSeatControl or turnOffSeatControl
 * with seat id 2 for the main panel and 1 for the sub panel. Each success callback rewrites the
 * shared on flags, control types and levels, then redraws that panel, and the click handlers read
 * those flags and the Boolean button tags to choose between on, switch and off.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.widget.DrawableCenterTextView;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.modularity.CarConstantUtil;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.model.SeatBean;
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

public class SeatStatusActivity extends BaseActivity implements View.OnClickListener {

    //主座椅
    public View mainSeatLayout;
    public TextView mainSeatNoticeView;
    public DrawableCenterTextView mainSeatWarmButton, mainSeatCoolButton;
    public RadioGroup mainSeatGroup;
    public RadioButton mainSeatButton1, mainSeatButton2, mainSeatButton3;
    //副座椅
    public View subSeatLayout;
    public TextView subSeatNoticeView;
    public DrawableCenterTextView subSeatWarmButton;
    public RadioGroup subSeatGroup;
    public RadioButton subSeatButton1, subSeatButton2, subSeatButton3;
    /**
     * mainSeatOpen comes from the co-driver heat switch and decides whether the sub-seat panel is
     * shown and filled. subSeatOpen comes from the driver heat and cool switches and decides
     * whether the main-seat panel is shown. Both stay false if the configuration has no
     * operationSwitch.
     */
    public boolean mainSeatOpen = false, subSeatOpen = false;
    /**
     * Current strength as "l1", "l2" or "l3". turnOnSeatControl sends this string, so a mode
     * button pressed before any status arrives uses "l1".
     */
    public String mainSeatLevel = "l1", subSeatLevel = "l1";
    /**
     * Control type last reported by the vehicle or last sent with success. It is null until then,
     * and in that case onClick only stores the new level without sending a command.
     */
    public SeatController.ControlType mainSeatControlType, subSeatControlType;
    /**
     * True while the seat function is on; set from status and from command success. mainSeatOn
     * also guards the Boolean casts of the mode button tags in the click handlers.
     */
    public boolean mainSeatOn = false, subSeatOn = false;
    public MegaVehicle vehicle;
    /**
     * Last status received, kept so the configuration callback can fill the sub-seat panel when
     * status came back first.
     */
    public MegaVehicleStatus vehicleStatus;
    public TextView temperatureText;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_seat_status;
    }

    @Override
    public void initView() {
        temperatureText = findViewById(ViewIds.tvTemperature);
        mainSeatLayout = findViewById(ViewIds.lMainSeat);
        mainSeatNoticeView = findViewById(ViewIds.tvMainSeatNotices);
        mainSeatWarmButton = findViewById(ViewIds.rbMainSeatModeWarn);
        mainSeatCoolButton = findViewById(ViewIds.rbMainSeatModeCool);
        mainSeatGroup = findViewById(ViewIds.rgMainSeat);
        // The six level buttons are told apart by id in onClick.
        mainSeatButton1 = findClickView(ViewIds.tbMainSeat1);
        mainSeatButton2 = findClickView(ViewIds.tbMainSeat2);
        mainSeatButton3 = findClickView(ViewIds.tbMainSeat3);
        subSeatLayout = findViewById(ViewIds.lSubSeat);
        subSeatNoticeView = findViewById(ViewIds.tvSubSeatNotices);
        subSeatWarmButton = findViewById(ViewIds.rbSubSeatModeWarn);
        subSeatGroup = findViewById(ViewIds.rgSubSeat);
        subSeatButton1 = findClickView(ViewIds.tbSubSeat1);
        subSeatButton2 = findClickView(ViewIds.tbSubSeat2);
        subSeatButton3 = findClickView(ViewIds.tbSubSeat3);

        // Level groups start disabled and unchecked, so no strength can be picked until status or
        // a successful command shows the seat is on.
        setGroupEnabled(false, mainSeatGroup);
        clearRadioGroup(mainSeatGroup);
        setGroupEnabled(false, subSeatGroup);
        clearRadioGroup(subSeatGroup);

        mainSeatWarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "isMainSeatOpen:onclick--" + mainSeatOn);
                // mainSeatOn is tested first, so the tag cast only runs after setSeatButtonStates
                // has stored a Boolean tag; both paths that set mainSeatOn to true also call it.
                // Pressing the mode that is already active turns the seat off.
                if (mainSeatOn && (boolean) mainSeatWarmButton.getTag()) {
                    turnOffSeatControl(2);
                } else if (mainSeatOn && (boolean) mainSeatCoolButton.getTag()) {
                    // Switching from cooling to heating asks for confirmation first. Confirming
                    // sends heating at the stored level directly, without turning cooling off
                    // first.
                    LoadingDialog.showConfirmDialog(currActivity, "开启温感热敷",
                            0, "当前已开启凉爽透气，确认切换至温感热敷？", "取消", "确认",
                            new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle arguments, int which) {
                                    // which 0 only dismisses the dialog; any other value sends the
                                    // command.
                                    if (which == 0) {
                                        LoadingDialog.dismiss(currActivity);
                                    } else {
                                        turnOnSeatControl(SeatController.ControlType.HEATING, mainSeatLevel, 2);
                                    }
                                }
                            });
                } else {
                    // Reached when the seat is off, or when it is on with neither tag true (a
                    // control type that is neither HEATING nor COOLING).
                    turnOnSeatControl(SeatController.ControlType.HEATING, mainSeatLevel, 2);
                }

            }
        });

        mainSeatCoolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "isMainSeatOpen:onclick--" + mainSeatOn);
                // Mirror of the heating handler: an active cooling mode turns off, and an active
                // heating mode needs confirmation before switching.
                if (mainSeatOn && (boolean) mainSeatCoolButton.getTag()) {
                    turnOffSeatControl(2);
                } else if (mainSeatOn && (boolean) mainSeatWarmButton.getTag()) {
                    LoadingDialog.showConfirmDialog(currActivity, "开启凉爽透气",
                            0, "当前已开启温感热敷，确认切换至凉爽透气？", "取消", "确认",
                            new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle arguments, int which) {
                                    if (which == 0) {
                                        LoadingDialog.dismiss(currActivity);
                                    } else {
                                        turnOnSeatControl(SeatController.ControlType.COOLING, mainSeatLevel, 2);
                                    }
                                }
                            });
                } else {
                    turnOnSeatControl(SeatController.ControlType.COOLING, mainSeatLevel, 2);
                }

            }
        });

        subSeatWarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "isSubSeatOpen:onclick--" + subSeatOn);
                // The sub seat has only a heating button, so any on state turns it off rather than
                // switching mode.
                if (subSeatOn) {
                    turnOffSeatControl(1);
                } else {
                    turnOnSeatControl(SeatController.ControlType.HEATING, subSeatLevel, 1);
                }
            }
        });
    }


    @Override
    public void initData() {
        //获取车辆
        TelematicsManager.getInstance().requestVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException exception) {
                if (exception != null) {
                    Log.e(TAG, "MegaVehicle fail: " + exception.toString());
                    return;
                }
                vehicle = megaVehicle;

                //请求车辆配置信息
                fetchVehicleConfiguration();

                //请求车辆状态
                fetchVehicleStatus();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each branch ignores a press on the level already stored, then records the new level. The
        // command goes out only when a control type is known.
        int id = v.getId();
        if (id == ViewIds.tbMainSeat1
                || id == ViewIds.tbMainSeat2
                || id == ViewIds.tbMainSeat3) {
            if (id == ViewIds.tbMainSeat1) {
                //一级
                if ("l1".equals(mainSeatLevel)) {
                    return;
                }
                mainSeatLevel = "l1";
            } else if (id == ViewIds.tbMainSeat2) {
                //二级
                if ("l2".equals(mainSeatLevel)) {
                    return;
                }
                mainSeatLevel = "l2";
            } else if (id == ViewIds.tbMainSeat3) {
                //三级
                if ("l3".equals(mainSeatLevel)) {
                    return;
                }
                mainSeatLevel = "l3";
            }

            // mainSeatLevel is updated before the request, so it holds the new level whether or
            // not the command succeeds. For example, with HEATING at "l1", tapping level 3 stores
            // "l3" and sends HEATING with "l3" for seat 2.
            if (mainSeatControlType != null) {
                turnOnSeatControl(mainSeatControlType, mainSeatLevel, 2);
            }

        } else if (id == ViewIds.tbSubSeat1
                || id == ViewIds.tbSubSeat2
                || id == ViewIds.tbSubSeat3) {

            if (id == ViewIds.tbSubSeat1) {
                //一级
                if ("l1".equals(subSeatLevel)) {
                    return;
                }
                subSeatLevel = "l1";
            } else if (id == ViewIds.tbSubSeat2) {
                //二级
                if ("l2".equals(subSeatLevel)) {
                    return;
                }
                subSeatLevel = "l2";
            } else if (id == ViewIds.tbSubSeat3) {
                //三级
                if ("l3".equals(subSeatLevel)) {
                    return;
                }
                subSeatLevel = "l3";
            }
            // Same flow for the sub seat, using seat id 1.
            if (subSeatControlType != null) {
                turnOnSeatControl(subSeatControlType, subSeatLevel, 1);
            }
        }

    }

    /**
     * Reads vehicle without a null check; it is called here only from initData's callback, after
     * vehicle has been set.
     */
    public final void fetchVehicleConfiguration() {
        TelematicsManager.getInstance().getVehicleManager()
                .getVehicleConfiguration(
                        vehicle.getVehicleInfo().vehicleId,
                        new MegaResponseCallback<MegaVehicleConfiguration>() {
                            @Override
                            public void done(MegaVehicleConfiguration megaVehicleConfiguration, MegaException exception) {
                                if (exception != null) {
                                    Log.e(TAG, "MegaVehicleConfiguration fail: " + exception.toString());
                                    return;
                                }

                                // Without operationSwitch the panels keep their layout visibility
                                // and both open flags stay false.
                                if (megaVehicleConfiguration.operationSwitch != null) {
                                    // Counts as open unless the switch value is exactly "2", so a
                                    // null value counts as open. This co-driver flag is stored in
                                    // mainSeatOpen and drives the sub-seat layout.
                                    mainSeatOpen = !"2".equals(megaVehicleConfiguration.operationSwitch.coDriverSeatHeatCtrlSts);//副座椅温感热敷控制状态
                                    subSeatLayout.setVisibility(mainSeatOpen ? View.VISIBLE : View.GONE);
                                    // Covers the order where status arrived before configuration:
                                    // applyVehicleStatus skipped the sub panel then, because
                                    // mainSeatOpen was still false.
                                    if (mainSeatOpen && vehicleStatus != null && vehicleStatus.seatStatus != null) {
                                        applySubSeatStatus(vehicleStatus.seatStatus);
                                    }
                                    // The main-seat panel hides only when both driver switches are
                                    // "2". For example, heat "2" with cool "1" keeps it visible.
                                    subSeatOpen = !("2".equals(megaVehicleConfiguration.operationSwitch.driverSeatHeatCtrlSts)
                                            && "2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts));
                                    mainSeatLayout.setVisibility(subSeatOpen ? View.VISIBLE : View.GONE);
                                }

                                Log.e(TAG, "megaVehicleConfiguration : " + com.rentafen.car.telematics.json.JsonUtils.toJson(megaVehicleConfiguration));
                            }
                        });
    }

    public final void fetchVehicleStatus() {
        // Without a vehicle no status is requested, and the panels stay in their initial state.
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException exception) {
                if (exception != null) {
                    Log.e(TAG, exception.toString());
                    return;
                }
                // Stored before applying, so a later configuration callback can reuse it.
                vehicleStatus = megaVehicleStatus;
                applyVehicleStatus(megaVehicleStatus);
            }
        });
    }

    /**
     * Runs on the vehicle-status callback. The sub-seat panel is filled here only if
     * fetchVehicleConfiguration has already set mainSeatOpen; otherwise the configuration
     * callback fills it, as both requests start together in initData.
     */
    public final void applyVehicleStatus(MegaVehicleStatus megaVehicleStatus) {
        // Status arrival hides any loading indicator on this screen, whether or not seat data is
        // present.
        LoadingDialog.hideLoading(this);
        Log.i(TAG, "\t************************************************\n");
        Log.e(TAG, "车内状态：" + com.rentafen.car.telematics.json.JsonUtils.toJson(megaVehicleStatus.hvacStatus));
        if (megaVehicleStatus.hvacStatus != null) {
            // The temperature value is turned into text and passed as the format argument of
            // in_car_temperature.
            temperatureText.setText(getString(StringRes.in_car_temperature, "" + megaVehicleStatus.hvacStatus.temperature));
        }
        Log.i(TAG, "megaVehicleStatus.seatStatus =" + JsonUtils.toJson(megaVehicleStatus.seatStatus));

        // The main panel is filled whenever seatStatus exists; whether it is visible is decided
        // separately by the configuration.
        if (megaVehicleStatus.seatStatus != null) {
            applyMainSeatStatus(megaVehicleStatus.seatStatus);
            if (mainSeatOpen) {
                applySubSeatStatus(megaVehicleStatus.seatStatus);
            }
        }

        Log.i(TAG, "\t************************************************\n");

    }


    /**
     * 车辆座椅体感控制 功能
     */
    public final void turnOnSeatControl(SeatController.ControlType controlType, String strengthLv, int seatId) {
        // Without a vehicle the press does nothing visible: no loading dialog and no state change.
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // The callback reports in stages: onRunning shows loading, and onSuccess, onFailed and
        // onError each hide it. Only onSuccess changes fields or widgets.
        vehicle.turnOnSeatControl(
                controlType,
                strengthLv,
                seatId,
                600,
                new ChargerUnlockCallback() {
                    @Override
                    public void onSuccess() {
                        LoadingDialog.hideLoading(SeatStatusActivity.this);
                        StringBuilder text = new StringBuilder();
                        StringBuilder state = new StringBuilder();
                        // Seat id 2 updates the main-seat fields; any other id updates the
                        // sub-seat fields.
                        if (seatId == 2) {
                            text.append("主驾体感:");
                            mainSeatOn = true;
                            mainSeatControlType = controlType;
                        } else {
                            subSeatOn = true;
                            text.append("副驾体感:");
                            subSeatControlType = controlType;
                        }
                        // Toast text and notice text are built from the same parts. For example,
                        // seat 2 with "l3" and COOLING gives "主驾体感:3级透气" and "3级透气". An unknown
                        // level adds nothing.
                        switch (strengthLv) {
                            case "l1":
                                text.append("1级");
                                state.append("1级");
                                break;
                            case "l2":
                                text.append("2级");
                                state.append("2级");
                                break;
                            case "l3":
                                text.append("3级");
                                state.append("3级");
                                break;
                        }
                        // Any control type other than HEATING is labelled 透气.
                        if (controlType == SeatController.ControlType.HEATING) {
                            text.append("温热");
                            state.append("温热");
                        } else {
                            text.append("透气");
                            state.append("透气");
                        }
                        showToast(text.toString());
                        if (seatId == 2) {
                            // setGroupEnabled clears the selection, so the level radio must be
                            // checked after it, not before.
                            setSeatButtonStates(SeatController.ControlType.HEATING == mainSeatControlType, SeatController.ControlType.COOLING == mainSeatControlType);
                            setGroupEnabled(true, mainSeatGroup);
                            switch (strengthLv) {
                                case "l1":
                                    mainSeatGroup.check(mainSeatButton1.getId());
                                    break;
                                case "l2":
                                    mainSeatGroup.check(mainSeatButton2.getId());
                                    break;
                                case "l3":
                                    mainSeatGroup.check(mainSeatButton3.getId());
                                    break;
                            }
                            mainSeatNoticeView.setText(state);
                            mainSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentTitle));
                        } else {
                            // applySubSeatButton also writes subSeatOn, so the flag ends true here
                            // only for HEATING.
                            applySubSeatButton(SeatController.ControlType.HEATING == subSeatControlType);
                            setGroupEnabled(true, subSeatGroup);
                            switch (strengthLv) {
                                case "l1":
                                    subSeatGroup.check(subSeatButton1.getId());
                                    break;
                                case "l2":
                                    subSeatGroup.check(subSeatButton2.getId());
                                    break;
                                case "l3":
                                    subSeatGroup.check(subSeatButton3.getId());
                                    break;
                            }
                            subSeatNoticeView.setText(state);
                            subSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentTitle));
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Failure only hides loading: no toast and no state change, so the panel
                        // keeps what it showed before.
                        LoadingDialog.hideLoading(SeatStatusActivity.this);
                    }

                    @Override
                    public void onRunning() {
                        LoadingDialog.showLoading(SeatStatusActivity.this);
                    }

                    @Override
                    public void onError(MegaException exception, String error) {
                        LoadingDialog.hideLoading(SeatStatusActivity.this);
                        // The SDK's error text is shown to the user as given.
                        ToastUtil.show(SeatStatusActivity.this, error);
                    }
                });
    }

    /**
     * 车辆座椅体感关闭
     *
     * @param seatId 驾驶员为 2
     */
    public final void turnOffSeatControl(int seatId) {
        // Same guard as turnOnSeatControl: without a vehicle nothing is sent and nothing changes.
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.turnOffSeatControl(
                seatId,
                new ChargerUnlockCallback() {
                    @Override
                    public void onSuccess() {
                        LoadingDialog.hideLoading(SeatStatusActivity.this);
                        // Seat id 2 resets the main panel and any other id resets the sub panel:
                        // mode buttons unselected, group disabled and cleared, notice greyed.
                        // Control type and level are kept for the next turn-on.
                        showToast(seatId == 2 ? "主驾体感已关" : "副驾体感已关");
                        if (seatId == 2) {
                            setSeatButtonStates(false, false);
                            mainSeatOn = false;
                            setGroupEnabled(false, mainSeatGroup);
                            clearRadioGroup(mainSeatGroup);

                            mainSeatNoticeView.setText("体感未开启");
                            mainSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentSub));
                        } else {
                            subSeatOn = false;
                            applySubSeatButton(false);
                            setGroupEnabled(false, subSeatGroup);
                            clearRadioGroup(subSeatGroup);

                            subSeatNoticeView.setText("体感未开启");
                            subSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentSub));
                        }

                    }

                    @Override
                    public void onFailed() {
                        LoadingDialog.hideLoading(SeatStatusActivity.this);
                    }

                    @Override
                    public void onRunning() {
                        LoadingDialog.showLoading(SeatStatusActivity.this);
                    }

                    @Override
                    public void onError(MegaException exception, String error) {
                        LoadingDialog.hideLoading(SeatStatusActivity.this);
                        ToastUtil.show(SeatStatusActivity.this, error);
                    }
                });
    }

    //取消radio选择
    public final void clearRadioGroup(RadioGroup group) {
        // Clears the selection only; the enabled state is left unchanged.
        group.clearCheck();
    }

    public final void setGroupEnabled(boolean enabled, RadioGroup group) {
        // Every call unchecks first, including when enabling, so callers must check a level after
        // calling it.
        group.clearCheck();
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    //主驾
    public final void applyMainSeatStatus(SeatStatus seatStatus) {

        // Conversion uses seat id 2, the same id the commands use for this panel.
        SeatBean seatBean = SeatBean.newBuilder()
                .convert(seatStatus, 2)
                .build();

        mainSeatControlType = seatBean.getControlTypeStatus();
        // The converted level replaces mainSeatLevel, which onClick compares against "l1".."l3" to
        // skip repeated presses.
        mainSeatLevel = CarConstantUtil.getStrengthLvByIntc(seatBean.getLevel());
        mainSeatOn = seatBean.isOpen();

        //设置按钮点击状态
        setGroupEnabled(seatBean.isOpen(), mainSeatGroup);
        // Off state: both mode buttons unselected, group left disabled, notice greyed. Control
        // type and level are still stored.
        if (!seatBean.isOpen()) {
            setSeatButtonStates(false, false);
            mainSeatNoticeView.setText("体感未开启");
            mainSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentSub));
            return;
        }
        //设置体感等级选中状态
        switch (seatBean.getLevel()) {
            case 1:
                mainSeatGroup.check(mainSeatButton1.getId());
                break;
            case 2:
                mainSeatGroup.check(mainSeatButton2.getId());
                break;
            case 3:
                mainSeatGroup.check(mainSeatButton3.getId());
                break;
            // Levels outside 1..3 leave the group enabled with nothing checked.
            default:
                break;
        }

        // The tags written here tell the mode click handlers which mode is active. A type that is
        // neither HEATING nor COOLING leaves both buttons unselected.
        setSeatButtonStates(SeatController.ControlType.HEATING == mainSeatControlType, SeatController.ControlType.COOLING == mainSeatControlType);
        //显示选中状态的文本
        mainSeatNoticeView.setText(describeSeat(seatBean));
        mainSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentTitle));
    }

    //主驾选中按钮
    public final void setSeatButtonStates(boolean warmOn, boolean coolOn) {
        // Selected uses the solid shape, backgroundMain text and the _nor icon; unselected uses
        // the stroke shape, primary text and the _sel icon.
        mainSeatWarmButton.setBackground(this.getResources().getDrawable(warmOn ? DrawableRes.shape_soild_radius_22 : DrawableRes.shape_stroke_radius_22));
        mainSeatWarmButton.setTextColor(this.getResources().getColor(warmOn ? ColorRes.backgroundMain : ColorRes.primary));
        mainSeatWarmButton.setCompoundDrawablesWithIntrinsicBounds(warmOn ? DrawableRes.ac_icon_wr_nor : DrawableRes.ac_icon_wr_sel, 0, 0, 0);
        // This Boolean tag is the mode state read by the click handlers set up in initView.
        mainSeatWarmButton.setTag(warmOn);

        mainSeatCoolButton.setBackground(this.getResources().getDrawable(coolOn ? DrawableRes.shape_soild_radius_22 : DrawableRes.shape_stroke_radius_22));
        mainSeatCoolButton.setTextColor(this.getResources().getColor(coolOn ? ColorRes.backgroundMain : ColorRes.primary));
        mainSeatCoolButton.setCompoundDrawablesWithIntrinsicBounds(coolOn ? DrawableRes.ac_icon_ls_nor : DrawableRes.ac_icon_ls_sel, 0, 0, 0);
        mainSeatCoolButton.setTag(coolOn);
    }

    //副驾选中按钮
    public final void applySubSeatButton(boolean isSelected) {
        // Writes subSeatOn as a side effect, so every caller that redraws the button also sets the
        // on flag.
        subSeatOn = isSelected;
        subSeatWarmButton.setBackground(this.getResources().getDrawable(isSelected ? DrawableRes.shape_soild_radius_22 : DrawableRes.shape_stroke_radius_22));
        subSeatWarmButton.setTextColor(this.getResources().getColor(isSelected ? ColorRes.backgroundMain : ColorRes.primary));
        subSeatWarmButton.setCompoundDrawablesWithIntrinsicBounds(isSelected ? DrawableRes.ac_icon_wr_nor : DrawableRes.ac_icon_wr_sel, 0, 0, 0);
        subSeatWarmButton.setTag(isSelected);
    }

    public final void applySubSeatStatus(SeatStatus status) {
        SeatBean seatBean = SeatBean.newBuilder()
                .convert(status, 1)
                .build();
        // Same steps as applyMainSeatStatus, but with seat id 1 and a single heating button.
        subSeatControlType = seatBean.getControlTypeStatus();
        subSeatLevel = CarConstantUtil.getStrengthLvByIntc(seatBean.getLevel());

        //设置按钮点击状态
        setGroupEnabled(seatBean.isOpen(), subSeatGroup);

        // Set from isOpen here and then overwritten by applySubSeatButton below, so an open seat
        // with a non-HEATING type ends with subSeatOn false.
        subSeatOn = seatBean.isOpen();
        if (!seatBean.isOpen()) {
            applySubSeatButton(false);
            subSeatNoticeView.setText("体感未开启");
            subSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentSub));
            return;
        }

        //设置体感等级选中状态
        switch (seatBean.getLevel()) {
            case 1:
                subSeatGroup.check(subSeatButton1.getId());
                break;
            case 2:
                subSeatGroup.check(subSeatButton2.getId());
                break;
            case 3:
                subSeatGroup.check(subSeatButton3.getId());
                break;
            // Levels outside 1..3 leave no radio checked.
            default:
                break;
        }

        applySubSeatButton(SeatController.ControlType.HEATING == subSeatControlType);
        //显示选中状态的文本
        subSeatNoticeView.setText(describeSeat(seatBean));
        subSeatNoticeView.setTextColor(getResources().getColor(ColorRes.contentTitle));
    }

    /**
     * Joins level and mode; for example, level 2 with HEATING gives "2级温热". A level outside 1..3
     * adds nothing, leaving only the mode word.
     */
    public final String describeSeat(SeatBean seatBean) {
        StringBuilder text = new StringBuilder();
        switch (seatBean.getLevel()) {
            case 1:
                text.append("1级");
                break;
            case 2:
                text.append("2级");
                break;
            case 3:
                text.append("3级");
                break;
        }
        // Anything other than HEATING, null included, is shown as 透气.
        if (seatBean.getControlTypeStatus() == SeatController.ControlType.HEATING) {
            text.append("温热");
        } else {
            text.append("透气");
        }
        return text.toString();
    }

    /**
     * Starts the screen with no extras; all of its data comes from the vehicle requests in
     * initData.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, SeatStatusActivity.class);
        context.startActivity(intent);
    }
}
