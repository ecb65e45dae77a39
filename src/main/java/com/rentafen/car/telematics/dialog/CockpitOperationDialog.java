/*
 * Runs a bottom sheet dialog that controls a vehicle's air conditioner and its front seat heating
 * or cooling. A vehicle status snapshot sets the target temperature, AC power state and seat
 * slider positions. User actions become asynchronous commands on the vehicle object, whose
 * callbacks show loading, toasts or error dialogs and update local state. Temperature taps pass
 * through a throttled Flowable, so repeated taps send at most one command per second. After seat
 * and one-tap profile commands succeed, a 3-second timer asks the status listener to refresh, and
 * any new snapshot given to updateVehicleStatus redraws the controls.
 */
package com.rentafen.car.telematics.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.CommonAlertDialog;
import com.lanrifen.commonui.dialog.LayoutProvider;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.layout.MultipleStatusFrameLayout;
import com.lanrifen.commonui.widget.DrawableCenterTextView;
import com.lanrifen.commonui.widget.DalvirenSeekBarView;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.model.SeatBean;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.app.AppUtils;
import com.rentafen.toolkit.rx.RxTimer;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.control.AirConditionerParam;
import com.pribenia.megasdk.api.vehicle.entity.control.EasyProfilesParam;
import com.pribenia.megasdk.api.vehicle.entity.control.SeatParam;
import com.tencent.mars.xlog.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Handles clicks for the temperature buttons, the AC power control and the close button itself.
 * The two seat sliders and the two mode buttons get their own listeners in initListener.
 */
public class CockpitOperationDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    public TextView mainSeatLevelText;
    public TextView subSeatLevelText;
    public DalvirenSeekBarView mainSeatBar;
    public DalvirenSeekBarView subSeatBar;
    public View mainSeatLayout;
    public View subSeatLayout;
    public View mainSeatExtraLayout;
    public View subSeatExtraLayout;
    /**
     * Receives every command. The AC, temperature and profile methods return early when it is
     * null.
     */
    public MegaVehicle vehicle;
    /**
     * Both seat flags are set once, at creation. They decide layout visibility, whether sub seat
     * text and points are refreshed, and which seats a mode button includes.
     */
    public boolean subSeatEnabled = false;
    public boolean mainSeatEnabled = false;
    public boolean acOn = false;
    public TextView acTemperatureText;
    public TextView temperatureText;
    public View decreaseButton;
    public View increaseButton;
    /**
     * onClick keeps this between 18 and 32 in half-degree steps, and 18 is shown as "Lo" and 32 as
     * "Hi". Every status snapshot that carries HVAC data overwrites it.
     */
    public float targetTemperature = 18f;
    /**
     * Created empty in initContent and passed to the dialog handler when any other registered
     * view, such as the close button, is clicked.
     */
    public Bundle dialogBundle;
    public ProgressBar acPowerProgress;
    public CommonAlertDialog alertDialog;
    public CommonAlertDialog.Builder alertDialogBuilder;
    public ImageView closeButton;
    public LoadingDialog.Builder loadingDialogBuilder;
    public LoadingDialog loadingDialog;
    public DrawableCenterTextView warmModeButton;
    public DrawableCenterTextView coolModeButton;
    public MultipleStatusFrameLayout statusLayout;
    /**
     * Asked to refresh status after AC, seat and profile commands succeed; every call is guarded
     * against null.
     */
    public VehicleStatusListener operationListener;
    /**
     * Holds the last known vehicle status. The seat redraws and the turn-off shortcut read it, and
     * onResume replays it.
     */
    public MegaVehicleStatus vehicleStatus;
    /**
     * Captured when the temperature Flowable is subscribed. onClick pushes new targets into it
     * only while downstream demand is positive.
     */
    public FlowableEmitter<Float> temperatureEmitter;
    /**
     * Stored by the subscriber so that onDestroyView can cancel the temperature stream.
     */
    private Subscription temperatureSubscription;

    /**
     * 创建空调和座椅操作弹窗。
     *
     * @param vehicle            vehicle
     * @param isMainSeatEnable   mainSeatEnable
     * @param isSubSeatEnable    subSeatEnable
     * @param isSubDialogHandler isSubDialogHandler
     * @return CockpitOperationDialog instance
     */
    public static CockpitOperationDialog newInstance(MegaVehicle vehicle, MegaVehicleStatus vehicleStatus, boolean isMainSeatEnable, boolean isSubSeatEnable, BaseDialogFragment.OnDialogHandleListener isSubDialogHandler, VehicleStatusListener operationListener) {
        // Wraps the fixed cockpit layout id in a LayoutProvider and forwards to the full factory.
        // The full factory takes the layout callback before the status listener, so the argument
        // order differs between the two overloads.
        return newInstance(vehicle, vehicleStatus, isMainSeatEnable, isSubSeatEnable, new LayoutProvider() {
            @Override
            public int getLayoutId() {
                return LayoutRes.dialog_bottom_cockpit_operation;
            }
        }, operationListener, isSubDialogHandler);
    }


    public static CockpitOperationDialog newInstance(MegaVehicle vehicle, MegaVehicleStatus vehicleStatus, boolean isMainSeatEnable, boolean isSubSeatEnable,
                                                     BaseDialogFragment.LayoutCallback callback, VehicleStatusListener operationListener, BaseDialogFragment.OnDialogHandleListener isSubDialogHandler) {
        // Builds a cancelable dialog that holds the vehicle, the status snapshot, the seat flags
        // and the callbacks. dialogHandler and dialogCallback are inherited fields. No view is
        // touched here, because views exist only after onCreateView.
        CockpitOperationDialog instance = new CockpitOperationDialog();
        instance.setCancelable(true);
        instance.dialogHandler = isSubDialogHandler;
        instance.dialogCallback = callback;
        instance.vehicle = vehicle;
        instance.vehicleStatus = vehicleStatus;
        instance.mainSeatEnabled = isMainSeatEnable;
        instance.subSeatEnabled = isSubSeatEnable;
        instance.operationListener = operationListener;
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initContent looks up views in the content the base class creates, so it runs only after
        // super.onCreateView has returned the root.
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        initContent();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops throttled emissions from reaching setAirConditionerTemperature after
        // the views are gone. Resetting the field to null makes a repeated call harmless.
        if (temperatureSubscription != null) {
            temperatureSubscription.cancel();
            temperatureSubscription = null;
        }
        super.onDestroyView();
    }


    /**
     * 每次显示弹窗，更新状态
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(logTag, "onResume=" + ExceptionFormat.format(vehicleStatus));
        // Replays the stored snapshot each time the dialog becomes visible. This returns the
        // controls to the last known status and drops any local slider or label change that no
        // refresh confirmed.
        updateVehicleStatus(vehicleStatus);
    }

    public void initContent() {
        // The order matters: initView must fill the view fields before initData and initListener
        // dereference them.
        dialogBundle = new Bundle();
        initView();
        initData();
        initListener();
    }

    public final void initView() {
        statusLayout = findViewById(ViewIds.multipleStatusView);
        closeButton = findViewById(ViewIds.tv_close);
        mainSeatLevelText = (TextView) findViewById(ViewIds.mainSeatLevel);
        subSeatLevelText = (TextView) findViewById(ViewIds.subSeatLevel);
        mainSeatBar = findViewById(ViewIds.mainSeatBar);
        subSeatBar = findViewById(ViewIds.subSeatBar);
        acTemperatureText = findViewById(ViewIds.tvAcTemperature);
        temperatureText = findViewById(ViewIds.tvTemperature);
        increaseButton = findViewById(ViewIds.btnIncreaseTem);
        decreaseButton = findViewById(ViewIds.btnDecreaseTem);
        acPowerProgress = findViewById(ViewIds.acPowerStatus);
        warmModeButton = findViewById(ViewIds.rbModeWarn);
        coolModeButton = findViewById(ViewIds.rbModeCool);
        mainSeatLayout = findViewById(ViewIds.lMainSeat);
        mainSeatExtraLayout = findViewById(ViewIds.lMainSeat2);
        subSeatLayout = findViewById(ViewIds.lSubSeat);
        subSeatExtraLayout = findViewById(ViewIds.lSubSeat2);
    }

    public final void initData() {
        // Hidden seats use GONE so they take no space. Each seat's main row and extra row follow
        // the same flag.
        subSeatLayout.setVisibility(subSeatEnabled ? View.VISIBLE : View.GONE);
        subSeatExtraLayout.setVisibility(subSeatEnabled ? View.VISIBLE : View.GONE);
        mainSeatLayout.setVisibility(mainSeatEnabled ? View.VISIBLE : View.GONE);
        mainSeatExtraLayout.setVisibility(mainSeatEnabled ? View.VISIBLE : View.GONE);
        updateVehicleStatus(vehicleStatus);
    }

    public final void initListener() {
        // The temperature stream is subscribed before the button listeners are attached, so taps
        // have an emitter to push into.
        Flowable temperatureFlowable = createTemperatureObservable();
        subscribeTemperature(temperatureFlowable);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        acPowerProgress.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        // Position 4 is an off point of the main slider's eight positions. The slider stays there
        // until a status snapshot moves it.
        mainSeatBar.setPointLocation(4);
        mainSeatBar.setIndexListener(new DalvirenSeekBarView.OnIndexListener() {
            @Override
            public void onIndexChanged(int index) {
                updateMainSeat(index);
            }

            @Override
            public void onGetIndex(int index) {
                Log.e(logTag, "getIndex = " + index);
            }

            @Override
            public void onChangedTouchUp(int index) {
                Log.e(logTag, "onChangedTouchUp = " + index);
                // The label changes at once from the position alone. If the command then fails or
                // times out, the callbacks redraw the label and the slider from vehicleStatus.
                updateMainSeat(index);
                SeatController.ControlType controlTypeStatus = null;
                String levelIsPossible = "";
                // Maps the eight main slider positions to commands. Positions 0 and 4 are off, 1
                // to 3 are cooling at l3, l2 and l1, and 5 to 7 are heating at l1, l2 and l3. For
                // example, releasing at 6 sends HEATING "l2" for seat 2, and releasing at 0 sends
                // an off command.
                switch (index) {
                    case 0://关断
                    case 4://关断
                        levelIsPossible = "";
                        controlTypeStatus = null;
                        break;
                    case 1://制冷三级
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        levelIsPossible = "l3";
                        break;
                    case 2://制冷二级
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        levelIsPossible = "l2";
                        break;
                    case 3://制冷一级
                        controlTypeStatus = SeatController.ControlType.COOLING;
                        levelIsPossible = "l1";
                        break;
                    case 5://加热一级
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        levelIsPossible = "l1";
                        break;
                    case 6://加热二级
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        levelIsPossible = "l2";
                        break;
                    case 7://加热三级
                        controlTypeStatus = SeatController.ControlType.HEATING;
                        levelIsPossible = "l3";
                        break;
                }
                // 座椅编号：2 为主驾，1 为副驾
                if (!TextUtils.isEmpty(levelIsPossible)) {
                    turnOnSeatControl(controlTypeStatus, levelIsPossible, 2);
                } else {
                    turnOffSeatControl(2);
                }
            }
        });
        // Position 1 is the sub slider's starting point, and it is an off position.
        subSeatBar.setPointLocation(1);
        subSeatBar.setIndexListener(new DalvirenSeekBarView.OnIndexListener() {
            @Override
            public void onIndexChanged(int index) {
                updateSubSeat(index);
            }

            @Override
            public void onGetIndex(int index) {

            }

            @Override
            public void onChangedTouchUp(int index) {
                Log.e(logTag, "onChangedTouchUp = " + index);
                updateSubSeat(index);
                // Only positions 2 to 4 map to heating, at l1 to l3, and the sub seat has no
                // cooling. For example, releasing at 3 sends HEATING "l2" for seat 1, while
                // releasing at 0 or 1 sends off.
                String lightLevelStatus = "";
                // 其余位置（含 1）为关断
                switch (index) {
                    case 2://加热1级
                        lightLevelStatus = "l1";
                        break;
                    case 3://加热2级
                        lightLevelStatus = "l2";
                        break;
                    case 4://加热3级
                        lightLevelStatus = "l3";
                        break;
                }
                if (!TextUtils.isEmpty(lightLevelStatus)) {
                    turnOnSeatControl(SeatController.ControlType.HEATING, lightLevelStatus, 1);
                } else {
                    turnOffSeatControl(1);
                }
            }
        });

        warmModeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.performFeedback(view.getContext());
                // The warm profile turns the AC on at 28 degrees and asks for heating "l3" with
                // 600 on each enabled front seat; "FL" and "FR" become "fl" and "fr". With neither
                // seat enabled the list is empty, and only the AC part is sent.
                AirConditionerParam param = new AirConditionerParam(true, 28);
                List<SeatParam> params = new ArrayList<>();
                if (mainSeatEnabled) {
                    params.add(new SeatParam("FL".toLowerCase(), SeatController.ControlType.HEATING.getValue(),
                            "l3", 600));
                }

                if (subSeatEnabled) {
                    params.add(new SeatParam("FR".toLowerCase(), SeatController.ControlType.HEATING.getValue(),
                            "l3", 600));
                }
                EasyProfilesParam profileParam = new EasyProfilesParam(param, params);
                easyProfileControl(profileParam, 1);
            }
        });

        coolModeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.performFeedback(view.getContext());
                // The cool profile turns the AC on at 18 degrees and asks for cooling "l3" on the
                // main seat only. Mode -1 selects the cool success message.
                AirConditionerParam param = new AirConditionerParam(true, 18);
                List<SeatParam> params = new ArrayList<>();
                if (mainSeatEnabled) {
                    params.add(new SeatParam("FL".toLowerCase(), SeatController.ControlType.COOLING
                            .getValue(), "l3", 600));
                }
                EasyProfilesParam profileParam = new EasyProfilesParam(param, params);
                easyProfileControl(profileParam, -1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btnIncreaseTem) {
            AppUtils.performFeedback(v.getContext());
            // Steps up by 0.5 and clamps at 32. For example, 31.5 becomes 32, and a further tap
            // keeps 32 but still emits.
            targetTemperature = targetTemperature + 0.5f;
            if (targetTemperature >= 32f) {
                targetTemperature = 32f;
            }
            refreshTemperatureDisplay();
            // With BackpressureStrategy.ERROR, emitting without demand would signal a backpressure
            // error, so the emit happens only while requested() is positive. The display updates
            // either way.
            if (temperatureEmitter.requested() > 0) {
                temperatureEmitter.onNext(targetTemperature);
            }
        } else if (v.getId() == ViewIds.btnDecreaseTem) {
            AppUtils.performFeedback(v.getContext());

            // Steps down by 0.5 and clamps at 18, the value shown as "Lo".
            targetTemperature = targetTemperature - 0.5f;
            if (targetTemperature <= 18f) {
                targetTemperature = 18f;
            }
            refreshTemperatureDisplay();

            if (temperatureEmitter.requested() > 0) {
                temperatureEmitter.onNext(targetTemperature);
            }
        } else if (v.getId() == ViewIds.acPowerStatus) {//空调开关
            // Taps inside the fast-click window are dropped, so only one verify and toggle runs.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            AppUtils.performFeedback(v.getContext());
            // The toggle runs only after verification succeeds; on failure the error is only
            // logged. acOn chooses the direction and is itself changed only in the success
            // callbacks.
            TelematicsManager.getInstance().verify(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    if (e != null) {
                        Log.e(logTag, "verify fail e=" + e);
                        return;
                    }
                    if (acOn) {
                        turnOffAirConditioner();
                    } else {
                        turnOnAirConditioner();
                    }
                }
            });
        } else {
            // Any other registered click, here the close button, reports its view id with
            // dialogBundle to the handler, if one is set, and then dismisses.
            BaseDialogFragment.OnDialogHandleListener handler = dialogHandler;
            if (handler != null) {
                handler.onDialogHandle(dialogBundle, v.getId());
            }
            dismiss();
        }
    }

    public void showLoading() {
        // The builder is reused, but each call builds and shows a new dialog and replaces the
        // loadingDialog reference.
        if (loadingDialogBuilder == null) {
            loadingDialogBuilder = new LoadingDialog.Builder(getContext());
        }
        loadingDialogBuilder.setMessage("");
        loadingDialog = loadingDialogBuilder.build();
        loadingDialog.show();
    }

    public void hideLoading() {
        // The status layout switches to content first. The loading dialog is dismissed only once a
        // builder exists, that is, after showLoading has run at least once.
        statusLayout.showContent();
        if (loadingDialogBuilder != null) {
            loadingDialog.dismiss();
        }
    }

    public void showErrorDialog(String message) {
        // A null or empty message shows nothing, so callbacks can pass the error text straight
        // through.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (alertDialogBuilder == null) {
            alertDialogBuilder = new CommonAlertDialog.Builder(getContext());
        }
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(message);
        // The button dismisses whatever dialog alertDialog holds at click time, which is normally
        // the one built just below.
        alertDialogBuilder.setPositiveButton("我知道了", getResources().getColor(ColorRes.primary), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.build();
        alertDialog.show();
    }

    public void updateVehicleStatus(MegaVehicleStatus status) {
        vehicleStatus = status;
        // A null status is still stored. A snapshot without HVAC data leaves the temperature
        // label, the target and acOn as they were, but the seats are still redrawn and check the
        // seat data themselves.
        if (vehicleStatus != null && vehicleStatus.hvacStatus != null) {
            temperatureText.setText(getString(StringRes.in_car_temperature, vehicleStatus.hvacStatus.temperature + ""));
            Log.e("xyz", "mMegaVehicleStatus hvac: " + JsonUtils.toJson(vehicleStatus.hvacStatus));
            // The inside temperature label comes from hvacStatus.temperature, while the adjustable
            // target comes from targetTemperature.
            targetTemperature = vehicleStatus.hvacStatus.targetTemperature;
            acOn = vehicleStatus.hvacStatus.airConditionerOn;
            refreshTemperatureDisplay();
        }
        refreshSeatModeText();
        refreshSeatPoints();
    }

    public void refreshSeatModeText() {
        if (vehicleStatus != null && vehicleStatus.seatStatus != null) {

            // Seat number 2 is the main seat. SeatBean turns the raw seat status into mode text,
            // control type, open flag and slider index.
            SeatBean mainSeat = SeatBean.newBuilder().convert(vehicleStatus.seatStatus, 2).build();
            Log.e("xyz", "mMegaVehicleStatus mainSeat: " + JsonUtils.toJson(mainSeat));
            mainSeatLevelText.setText(mainSeat.getModeStr());
            // HEATING uses text_F8C166 and any other type uses primary. A seat that is not open is
            // coloured contentLight whatever its type.
            int id = mainSeat.getControlTypeStatus() == SeatController.ControlType.HEATING ? ColorRes.text_F8C166 : ColorRes.primary;
            mainSeatLevelText.setTextColor(getResources().getColor(mainSeat.isOpen() ? id : ColorRes.contentLight));

            // The sub seat is redrawn only when enabled, while the main seat text is set even if
            // its layout is hidden.
            if (subSeatEnabled) {
                SeatBean subSeat = SeatBean.newBuilder().convert(vehicleStatus.seatStatus, 1).build();
                subSeatLevelText.setText(subSeat.getModeStr());
                int idSub = subSeat.getControlTypeStatus() == SeatController.ControlType.HEATING ? ColorRes.text_F8C166 : ColorRes.primary;
                subSeatLevelText.setTextColor(getResources().getColor(subSeat.isOpen() ? idSub : ColorRes.contentLight));
                Log.e("xyz", "mMegaVehicleStatus subSeat: " + JsonUtils.toJson(subSeat));
            }
        }
    }

    public void refreshSeatPoints() {
        if (vehicleStatus != null && vehicleStatus.seatStatus != null) {
            // Re-placing the points from the snapshot is how a failed or timed-out seat command is
            // undone on screen.
            SeatBean mainSeat = SeatBean.newBuilder().convert(vehicleStatus.seatStatus, 2).build();
            mainSeatBar.setPointLocation(mainSeat.getIndex());
            if (subSeatEnabled) {
                SeatBean subSeat = SeatBean.newBuilder().convert(vehicleStatus.seatStatus, 1).build();
                subSeatBar.setPointLocation(subSeat.getIndex());
            }
        }
    }

    public final void refreshTemperatureDisplay() {
        // The power drawable is redrawn from acOn first, then the text and button states.
        refreshPowerDrawable();
        // Both bounds are inclusive. At 18 the text shows "Lo" with only increase enabled, and at
        // 32 it shows "Hi" with only decrease enabled.
        if (targetTemperature <= 18f) {
            acTemperatureText.setText("Lo");
            acTemperatureText.setEnabled(false);
            decreaseButton.setEnabled(false);
            increaseButton.setEnabled(true);
        } else if (targetTemperature >= 32f) {
            acTemperatureText.setText("Hi");
            acTemperatureText.setEnabled(false);
            increaseButton.setEnabled(false);
            decreaseButton.setEnabled(true);
        } else {
            acTemperatureText.setEnabled(true);
            increaseButton.setEnabled(true);
            decreaseButton.setEnabled(true);
            Log.e("xyz", "mTargetTemperature : " + targetTemperature);
            // For 22.5, "22.5" is formatted into StringRes.temperature. The last character of the
            // result then gets a superscript and a 15 dip size, because AbsoluteSizeSpan's second
            // argument is true.
            SpannableString sp = new SpannableString(getString(StringRes.temperature, targetTemperature + ""));
            sp.setSpan(new SuperscriptSpan(), sp.length() - 1, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(15, true), sp.length() - 1, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            acTemperatureText.setText(sp);
        }
        // This block runs last, so AC off overrides the enabled states set above. For example, a
        // target of 25 with the AC off still shows the styled 25, but greyed, with both buttons
        // disabled.
        if (!acOn) {
            acTemperatureText.setEnabled(false);
            increaseButton.setEnabled(false);
            decreaseButton.setEnabled(false);
            acTemperatureText.setTextColor(getResources().getColor(ColorRes.contentLight));
        } else {
            acTemperatureText.setTextColor(getResources().getColor(ColorRes.contentTitle));
        }
    }

    public final void refreshPowerDrawable() {
        // The indeterminate and progress drawables get the same image, so the control shows the
        // power state in either progress mode.
        acPowerProgress.setIndeterminateDrawable(getResources().getDrawable(acOn ? DrawableRes.ac_airconditioner_power_on : DrawableRes.ac_button_blue_off));
        acPowerProgress.setProgressDrawable(getResources().getDrawable(acOn ? DrawableRes.ac_airconditioner_power_on : DrawableRes.ac_button_blue_off));
    }

    public final void updateMainSeat(int changedIndex) {
        Log.e(logTag, "getChangedIndex = " + changedIndex);
        // Converts a slider position, not a status object, into a SeatBean for seat 2. The label
        // therefore previews the chosen level before any command runs, with the same colour rules
        // as refreshSeatModeText.
        SeatBean mainSeat = SeatBean.newBuilder().convert(changedIndex, 2).build();
        mainSeatLevelText.setText(mainSeat.getModeStr());
        int id = mainSeat.getControlTypeStatus() == SeatController.ControlType.HEATING ? ColorRes.text_F8C166 : ColorRes.primary;
        mainSeatLevelText.setTextColor(getResources().getColor(mainSeat.isOpen() ? id : ColorRes.contentLight));
        Log.e(logTag, "mainSeat = " + ExceptionFormat.format(mainSeat));
    }

    public final void updateSubSeat(int index) {
        // Same preview for seat 1; the local named mainSeat describes the sub seat.
        SeatBean mainSeat = SeatBean.newBuilder().convert(index, 1).build();
        subSeatLevelText.setText(mainSeat.getModeStr());
        int id = mainSeat.getControlTypeStatus() == SeatController.ControlType.HEATING ? ColorRes.text_F8C166 : ColorRes.primary;
        subSeatLevelText.setTextColor(getResources().getColor(mainSeat.isOpen() ? id : ColorRes.contentLight));
    }


    /**
     * 一键模式：profileMode 为 -1 时是冰爽模式，否则为温热模式
     */
    public final void easyProfileControl(EasyProfilesParam profileParam, final int profileMode) {
        // Without a vehicle, the mode buttons do nothing and give no feedback.
        if (vehicle == null) {
            return;
        }

        vehicle.easyProfileControl(profileParam, new ChargerUnlockCallback() {
            @Override
            public void onError(MegaException e, String errMessage) {
                hideLoading();
                showErrorDialog(errMessage);
            }

            @Override
            public void onTimeout() {
                hideLoading();
                showToast("操作执行超时");
            }

            @Override
            public void onRunning() {
                // The loading dialog opens while the command runs, and every other outcome hides
                // it.
                showLoading();
            }


            @Override
            public void onSuccess() {
                hideLoading();

                // The status refresh is requested 3000 ms after success rather than at once.
                RxTimer.timer(3000, new RxTimer.TimerCallback() {
                    @Override
                    public void onTimer(long count) {
                        if (operationListener != null) {
                            operationListener.refreshStatus();
                        }
                    }
                });

                AppUtils.performFeedback(getContext());
                // -1 picks the cool message. Any other value, including the warm button's 1, picks
                // the warm message.
                String message = profileMode == -1 ? "已执行冰爽模式" : "已执行温热模式";
                LoadingDialogUtils.show(getContext(), message);
            }
        });
    }

    //------------------ 空调操作---------------------

    public void subscribeTemperature(Flowable temperatureFlowable) {
        // Emissions are observed on Schedulers.a(), while createTemperatureObservable subscribes
        // the source on Schedulers.b().
        temperatureFlowable.observeOn(Schedulers.a()).subscribe(new Subscriber<Float>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand is requested so every throttled emission is delivered; the
                // subscription is kept so it can be cancelled when the view is destroyed.
                temperatureSubscription = s;
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Float aFloat) {
                // Sends the field's value at delivery time; the emitted value is only logged.
                setAirConditionerTemperature(targetTemperature);
                Log.d(logTag, "接收到了事件" + aFloat);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public Flowable createTemperatureObservable() {
        // The emitter is only stored and never completed, so the stream lasts until onDestroyView
        // cancels it. throttleLast keeps only the newest value in each 1000 ms window: taps giving
        // 20.5, 21 and 21.5 within one window end in a single command for 21.5.
        return Flowable.create(new FlowableOnSubscribe<Float>() {
            @Override
            public void subscribe(FlowableEmitter<Float> temperatureEmitter) throws Exception {
                CockpitOperationDialog.this.temperatureEmitter = temperatureEmitter;
            }
        }, BackpressureStrategy.ERROR).throttleLast(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.b());
    }

    /**
     * No loading dialog is shown for temperature changes. Timeouts and errors give feedback, and
     * success is silent.
     */
    public final void setAirConditionerTemperature(float temperature) {
        if (vehicle == null) {
            Log.e(logTag, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }

        vehicle.setAirConditionerTemperature(temperature, new ChargerUnlockCallback() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onTimeout() {
                showToast("操作执行超时");
            }

            @Override
            public void onRunning() {

            }

            @Override
            public void onError(MegaException e, String message) {
                Log.e(logTag, "调节温度风速失败e=" + e);
                showErrorDialog(message);
            }
        });
    }


    public final void turnOnAirConditioner() {
        if (vehicle == null) {
            Log.e(logTag, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // On error or timeout acOn is unchanged, so refreshPowerDrawable puts back the power
        // control's previous image after the running state started the progress.
        vehicle.turnOnAirConditioner(0, null, new ChargerUnlockCallback() {
            @Override
            public void onError(MegaException e, String errorMessage) {
                hideLoading();
                showErrorDialog(errorMessage);
                refreshPowerDrawable();
            }

            @Override
            public void onTimeout() {
                hideLoading();
                refreshPowerDrawable();
            }

            @Override
            public void onRunning() {
                showLoading();
                ToastUtil.startProgress(acPowerProgress);
            }

            // On success, acOn is set locally and the display redrawn at once. refreshStatus is
            // also asked for immediately, unlike the delayed refresh after seat and profile
            // commands.
            @Override
            public void onSuccess() {
                hideLoading();
                if (operationListener != null) {
                    operationListener.refreshStatus();
                }
                AppUtils.performFeedback(getContext());

                LoadingDialogUtils.show(getContext(), "空调已开");
                acOn = true;
                refreshTemperatureDisplay();
            }
        });
    }

    public final void turnOffAirConditioner() {
        if (vehicle == null) {
            Log.e(logTag, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        vehicle.turnOffAirConditioner(new ChargerUnlockCallback() {
            @Override
            public void onError(MegaException e, String errorMessage) {
                hideLoading();
                showErrorDialog(errorMessage);
                refreshPowerDrawable();
            }

            @Override
            public void onTimeout() {
                hideLoading();
                refreshPowerDrawable();
            }

            @Override
            public void onRunning() {
                // Follows the same callback pattern as turning on, and sets acOn to false on
                // success. Unlike turning on, there is no haptic feedback on success.
                ToastUtil.startProgress(acPowerProgress);
                showLoading();
            }

            @Override
            public void onSuccess() {
                hideLoading();
                if (operationListener != null) {
                    operationListener.refreshStatus();
                }

                LoadingDialogUtils.show(getContext(), "空调已关");
                acOn = false;
                refreshTemperatureDisplay();
            }
        });
    }

    //------------------ 座椅操作---------------------

    public final void turnOffSeatControl(final int seatIndex) {
        // If the snapshot already shows the seat not open, no command is sent. Without seat data,
        // the off command is always sent.
        if (vehicleStatus != null && vehicleStatus.seatStatus != null) {
            boolean isOpen = SeatBean.newBuilder().convert(vehicleStatus.seatStatus, seatIndex).build().isOpen();
            if (!isOpen) {
                Log.e(logTag, "体感未开启 无需调用关闭");
                return;
            }
        }
        vehicle.turnOffSeatControl(seatIndex, new ChargerUnlockCallback() {
            @Override
            public void onError(MegaException e, String errorMessage) {
                // On error or timeout, the label and slider are redrawn from vehicleStatus, which
                // undoes the position the user released at.
                showErrorDialog(errorMessage);
                refreshSeatModeText();
                refreshSeatPoints();
            }

            @Override
            public void onTimeout() {
                refreshSeatModeText();
                refreshSeatPoints();
            }

            @Override
            public void onRunning() {

            }

            @Override
            public void onSuccess() {
                // Seat 2 gets the main seat message, and any other seat number gets the sub seat
                // message.
                LoadingDialogUtils.show(getContext(), seatIndex == 2 ? "主驾体感已关" : "副驾体感已关");

                RxTimer.timer(3000, new RxTimer.TimerCallback() {
                    @Override
                    public void onTimer(long count) {
                        if (operationListener != null) {
                            operationListener.refreshStatus();
                        }
                    }
                });
            }
        });
    }

    public final void turnOnSeatControl(final SeatController.ControlType controlType,
                                        final String levelIsPossible,
                                        final int seatIndex) {
        // Uses 600 as the duration argument, the same value the mode buttons put in their
        // SeatParam entries.
        vehicle.turnOnSeatControl(controlType, levelIsPossible, seatIndex, 600, new ChargerUnlockCallback() {
            @Override
            public void onSuccess() {
                RxTimer.timer(3000, new RxTimer.TimerCallback() {
                    @Override
                    public void onTimer(long count) {
                        if (operationListener != null) {
                            operationListener.refreshStatus();
                        }
                    }
                });
                // For seat 2, "l2" and HEATING, the toast reads "主驾体感:2级温热". Any type other than
                // HEATING is worded as "透气", and an unknown level adds no level text.
                StringBuilder toast = new StringBuilder();
                StringBuilder trace = new StringBuilder();
                if (seatIndex == 2) {
                    toast.append("主驾体感:");
                } else {
                    toast.append("副驾体感:");
                }

                switch (levelIsPossible) {
                    case "l1":
                        toast.append("1级");
                        trace.append("1级");
                        break;
                    case "l2":
                        toast.append("2级");
                        trace.append("2级");
                        break;
                    case "l3":
                        toast.append("3级");
                        trace.append("3级");
                        break;
                }

                if (controlType == SeatController.ControlType.HEATING) {
                    toast.append("温热");
                    trace.append("温热");
                } else {
                    toast.append("透气");
                    trace.append("透气");
                }

                showToast(toast.toString());
            }

            @Override
            public void onTimeout() {
                refreshSeatModeText();
                refreshSeatPoints();
            }

            @Override
            public void onError(MegaException e, String s) {
                showErrorDialog(s);
                refreshSeatModeText();
                refreshSeatPoints();
            }

            @Override
            public void onRunning() {

            }
        });
    }

}
