/*
 * Bottom-sheet dialog that lets the user send remote climate and seat commands to a vehicle and
 * shows the last known vehicle status. newInstance stores the vehicle handle, the status snapshot,
 * the seat-support flags and the callbacks on fields. onCreateView then finds the views, paints
 * them from the snapshot and attaches listeners. Taps and seat-bar releases call the vehicle SDK,
 * whose callbacks show or hide a loading dialog, show an error dialog or toast, and on success ask
 * OperationDialogCallback to refresh, often after 3000 ms. Temperature taps pass through an RxJava
 * Flowable throttled to one value per second, and updateData repaints from a new snapshot,
 * including on every onResume.
 */
package com.rentafen.car_maintenance.telematics007.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.NormalDiaglog;
import com.lanrifen.commonui.dialog.NormalLoadingDiaglog;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.layout.MultipleStatusFrameLayout;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.commonui.widget.DrawableCenterTextView;
import com.lanrifen.commonui.widget.DalvirenSeekBarView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car_maintenance.telematics007.callback.OperationDialogCallback;
import com.rentafen.car_maintenance.telematics007.model.SeatBean;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.VibrateHelp;
import com.rentafen.toolkit.rx.RxTimerUtil;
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
 * One onClick serves the two temperature buttons, the air-conditioner toggle and the close icon.
 * The mode buttons and the two seat bars have their own listeners.
 */
public class CockpitOperationDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    private static final String TAG = "CockpitOperationDialog";
    public TextView tvTemperature;
    public TextView tvAcTemperature;
    public View btnIncreaseTem;
    public View btnDecreaseTem;

    public ImageView closeView;
    public DalvirenSeekBarView mainSeatBar, subSeatBar;
    public TextView mainSeatLevel, subSeatLevel;
    public Bundle bundle;
    public MultipleStatusFrameLayout multipleStatusView;

    public MegaVehicle mMegaVehicle;
    public MegaVehicleStatus mMegaVehicleStatus;
    public ProgressBar acPowerStatus;

    public int mModeWarmCool = 0;
    public DrawableCenterTextView rbModeWarn;
    public DrawableCenterTextView rbModeCool;
    /**
     * These mode codes are passed as the mode argument of easyProfileControl. That method only
     * tells ICE_COOL apart from every other value when it picks its success toast.
     */
    public static final int ICE_COOL = -1;
    public static final int NORMAL = 0;
    public static final int WANMTH = 1;

    public NormalLoadingDiaglog.Builder normalLoadingBuilder;
    public NormalLoadingDiaglog normalLoadingDiaglog;

    public NormalDiaglog singleButtonDialog;
    public NormalDiaglog.Builder builder;
    /**
     * newInstance sets both flags. They decide whether each seat's rows are visible and which
     * seats the warm and cool presets include.
     */
    public boolean isSupportCopilot = false;
    public boolean isSupportMainSeat = false;
    /**
     * This is assigned inside the Flowable's subscribe callback once fix subscribes to the stream
     * from flowableEmitter. onClick pushes new target temperatures into it.
     */
    public FlowableEmitter<Float> mEmitter;
    /**
     * Kept so that onDestroyView can cancel the temperature stream, so no further temperature call
     * reaches the SDK after the view is gone.
     */
    private Subscription mTemperatureSubscription;
    /**
     * Local copy of the air-conditioner state. updateData sets it from the snapshot, and the
     * on/off success callbacks flip it so the UI changes before a refreshed status arrives. While
     * it is false, updateAcTemperature disables every temperature control.
     */
    public boolean acOn = false;
    /**
     * Starts at the lower bound of 18. onClick keeps it between 18 and 32 in steps of 0.5, and
     * updateData overwrites it with the vehicle's target temperature.
     */
    public float mTargetTemperature = 18;
    public View lMainSeat;
    public View lMainSeat2;
    public View lSubSeat;
    public View lSubSeat2;
    /**
     * The host hook through which the dialog asks for a new status after a command succeeds.
     */
    public OperationDialogCallback mOperationCallback;

    /**
     * new instance for DialogFragment
     */
    public static CockpitOperationDialog newInstance(MegaVehicle megaVehicle, MegaVehicleStatus megaVehicleStatus, boolean isSupportMainSeat, boolean isSupportCopilot,
                                                     BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, OperationDialogCallback callback) {
        // Convenience overload that supplies the cockpit layout through an OnCallDialogImpl and
        // delegates. The other overload takes the callback before the dialog listener, so the
        // argument order differs between the two.
        return newInstance(megaVehicle, megaVehicleStatus, isSupportMainSeat, isSupportCopilot, new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_cockpit_operation;
            }
        }, callback, onDialogHandleListener);
    }

    public static CockpitOperationDialog newInstance(MegaVehicle megaVehicle, MegaVehicleStatus megaVehicleStatus, boolean isSupportMainSeat, boolean isSupportCopilot, BaseDialogFragment.OnCallDialog onCallDialog,
                                                     OperationDialogCallback callback, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener
    ) {
        // All arguments are stored directly on fields. The dialog is made cancelable so the user
        // can dismiss it without the close icon.
        CockpitOperationDialog fragment = new CockpitOperationDialog();
        fragment.setCancelable(true);
        fragment.onDialogHandleListener = onDialogHandleListener;
        fragment.onCallDialog = onCallDialog;
        fragment.mMegaVehicle = megaVehicle;
        fragment.mMegaVehicleStatus = megaVehicleStatus;
        fragment.isSupportMainSeat = isSupportMainSeat;
        fragment.isSupportCopilot = isSupportCopilot;
        fragment.mOperationCallback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs only after the base class has returned the view, because initView looks up the
        // child views and the later init steps dereference them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the throttled stream so no temperature call fires after the views are
        // destroyed. Nulling the field makes a second destroy a no-op.
        if (mTemperatureSubscription != null) {
            mTemperatureSubscription.cancel();
            mTemperatureSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * The order matters. initView fills the view fields, initData reads them to set visibility and
     * paint the snapshot, and initListener attaches handlers and subscribes the temperature
     * stream. The Bundle is the empty payload handed to the dialog listener on close.
     */
    public void init() {
        bundle = new Bundle();
        initView();
        initData();
        initListener();
    }

    /**
     * initData and initListener dereference every field set here, so each id must exist in the
     * inflated layout.
     */
    public final void initView() {
        multipleStatusView = (MultipleStatusFrameLayout) findViewById(R.id.multipleStatusView);
        closeView = findViewById(R.id.tv_close);
        mainSeatLevel = findViewById(R.id.mainSeatLevel);
        subSeatLevel = findViewById(R.id.subSeatLevel);
        mainSeatBar = findViewById(R.id.mainSeatBar);
        subSeatBar = findViewById(R.id.subSeatBar);
        tvAcTemperature = findViewById(R.id.tvAcTemperature);
        tvTemperature = findViewById(R.id.tvTemperature);
        btnIncreaseTem = findViewById(R.id.btnIncreaseTem);
        btnDecreaseTem = findViewById(R.id.btnDecreaseTem);
        acPowerStatus = findViewById(R.id.acPowerStatus);
        rbModeWarn = findViewById(R.id.rbModeWarn);
        rbModeCool = findViewById(R.id.rbModeCool);
        lMainSeat = findViewById(R.id.lMainSeat);
        lMainSeat2 = findViewById(R.id.lMainSeat2);
        lSubSeat = findViewById(R.id.lSubSeat);
        lSubSeat2 = findViewById(R.id.lSubSeat2);
    }

    /**
     * Hides both rows of a seat when the vehicle lacks that seat, then paints the stored snapshot.
     */
    public final void initData() {
        lSubSeat.setVisibility(isSupportCopilot ? View.VISIBLE : View.GONE);
        lSubSeat2.setVisibility(isSupportCopilot ? View.VISIBLE : View.GONE);
        lMainSeat.setVisibility(isSupportMainSeat ? View.VISIBLE : View.GONE);
        lMainSeat2.setVisibility(isSupportMainSeat ? View.VISIBLE : View.GONE);
        updateData(mMegaVehicleStatus);
    }

    /**
     * Replaces the snapshot that the seat failure paths and turnOffSeatControl read later. The
     * climate part runs only when both the status and its hvacStatus are non-null; otherwise the
     * previous target temperature and acOn stay. Seat painting always runs and does its own null
     * checks.
     */
    public void updateData(MegaVehicleStatus mMegaVehicleStatus) {
        this.mMegaVehicleStatus = mMegaVehicleStatus;
        if (mMegaVehicleStatus != null && mMegaVehicleStatus.hvacStatus != null) {
            tvTemperature.setText(getString(R.string.in_car_temperature, this.mMegaVehicleStatus.hvacStatus.temperature + ""));
            Log.e("xyz", "mMegaVehicleStatus hvac: " + JsonUtils.toJson(mMegaVehicleStatus.hvacStatus));
            // Any local button adjustment is overwritten by the vehicle's value, so after a
            // refresh the controls show what the car reports.
            mTargetTemperature = this.mMegaVehicleStatus.hvacStatus.targetTemperature;
            acOn = this.mMegaVehicleStatus.hvacStatus.airConditionerOn;
            updateAcTemperature();
        }
        updateSeatStatus();
        updateSeatBarStatus();
    }

    /**
     * Repaints the main-seat label for a bar index, both while dragging and on release, without
     * sending anything. Colour rule: the warm colour when the seat is open and heating, primary
     * when it is open and not heating, and the light content colour when it is closed.
     */
    public final void changeMainSeatByIndex(int index) {
        Log.e(TAG, "getChangedIndex = " + index);
        SeatBean seatStatusBean = SeatBean.newBuilder().convert(index, 2).build();
        mainSeatLevel.setText(seatStatusBean.getModeStr());
        boolean isHeating = seatStatusBean.getControlTypeStatus() == SeatController.ControlType.HEATING;
        int textColorId = isHeating ? R.color.text_F8C166 : R.color.primary;
        mainSeatLevel.setTextColor(getResources().getColor(seatStatusBean.isOpen() ? textColorId : R.color.contentLight));
        Log.e(TAG, "mainSeat = " + JsonUtil.toJson(seatStatusBean));
    }

    /**
     * Uses the same label and colour rule as changeMainSeatByIndex, with position 1 for the
     * passenger bar.
     */
    public final void changeSubSeatByIndex(int index) {
        SeatBean seatStatusBean = SeatBean.newBuilder().convert(index, 1).build();
        subSeatLevel.setText(seatStatusBean.getModeStr());
        boolean isHeating = seatStatusBean.getControlTypeStatus() == SeatController.ControlType.HEATING;
        int textColorId = isHeating ? R.color.text_F8C166 : R.color.primary;
        subSeatLevel.setTextColor(getResources().getColor(seatStatusBean.isOpen() ? textColorId : R.color.contentLight));
    }
    public final void initListener() {

        // The temperature stream is subscribed here, once per view creation, and onDestroyView
        // cancels it.
        fix(flowableEmitter());


        btnDecreaseTem.setOnClickListener(this);
        btnIncreaseTem.setOnClickListener(this);
        acPowerStatus.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The main bar is placed at index 4, which the release handler below treats as off.
        mainSeatBar.setPointLocation(4);
        mainSeatBar.setIndexListener(new DalvirenSeekBarView.indexListener() {
            @Override
            public void getIndex(int index) {
                Log.e(TAG, "getIndex = " + index);
            }

            @Override
            public void getChangedIndex(int index) {
                changeMainSeatByIndex(index);
            }

            // Only the release sends a command; dragging just repaints the label. Indices 1, 2 and
            // 3 are cooling at l3, l2 and the default l1. Indices 5, 6 and 7 are heating at l1, l2
            // and l3. Index 0, 4 or any other value turns the seat off. For example, releasing at
            // 6 sends HEATING with l2 for position 2, and releasing at 4 calls
            // turnOffSeatControl(2).
            @Override
            public void onChangedTouchUp(int progress) {
                Log.e(TAG, "onChangedTouchUp = " + progress);
                changeMainSeatByIndex(progress);
                SeatController.ControlType controlType = null;
                // The default strength is l1; cases 3 and 5 keep it by setting only the control
                // type.
                String strength = "l1";
                switch (progress) {
                    case 1:
                        controlType = SeatController.ControlType.COOLING;
                        strength = "l3";
                        break;
                    case 2:
                        controlType = SeatController.ControlType.COOLING;
                        strength = "l2";
                        break;
                    case 3:
                        controlType = SeatController.ControlType.COOLING;
                        break;
                    case 5:
                        controlType = SeatController.ControlType.HEATING;
                        break;
                    case 6:
                        controlType = SeatController.ControlType.HEATING;
                        strength = "l2";
                        break;
                    case 7:
                        controlType = SeatController.ControlType.HEATING;
                        strength = "l3";
                        break;
                    case 0:
                    case 4:
                    default:
                        strength = "";
                        break;
                }
                // An empty strength marks the off cases, so controlType is null only on the
                // turn-off path.
                if (!TextUtils.isEmpty(strength)) {
                    turnOnSeatControl(controlType, strength, 2);
                } else {
                    turnOffSeatControl(2);
                }
            }
        });

        // The passenger bar maps only to heating. Index 1 is its starting point and counts as off
        // on release.
        subSeatBar.setPointLocation(1);
        subSeatBar.setIndexListener(new DalvirenSeekBarView.indexListener() {
            @Override
            public void getIndex(int index) {

            }

            @Override
            public void getChangedIndex(int index) {
                changeSubSeatByIndex(index);
            }

            // Indices 2, 3 and 4 send HEATING at l1, l2 and l3 for position 1; 0, 1 or any other
            // value turns the passenger seat off. Releasing at 3, for example, sends l2.
            @Override
            public void onChangedTouchUp(int progress) {
                Log.e(TAG, "onChangedTouchUp = " + progress);
                changeSubSeatByIndex(progress);
                String strength = "";
                switch (progress) {
                    case 4:
                        strength = "l3";
                        break;
                    case 3:
                        strength = "l2";
                        break;
                    case 2:
                        strength = "l1";
                        break;
                    case 0:
                    case 1:
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(strength)) {
                    turnOnSeatControl(SeatController.ControlType.HEATING, strength, 1);
                } else {
                    turnOffSeatControl(1);
                }
            }
        });

        // Warm preset: one profile call switches the air conditioner on at 28.0. It also adds an
        // l3 heating entry for each supported front seat, lower-cased fl for the main seat and fr
        // for the passenger seat. If neither seat is supported, the list is empty and only the
        // climate part is sent.
        rbModeWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vSimple(v.getContext());
                AirConditionerParam param = new AirConditionerParam(true, 28.0f);
                List<SeatParam> list = new ArrayList<>();
                if (isSupportMainSeat) {
                    list.add(new SeatParam("FL".toLowerCase(), SeatController.ControlType.HEATING.getValue(), "l3", 600));
                }
                if (isSupportCopilot) {
                    list.add(new SeatParam("FR".toLowerCase(), SeatController.ControlType.HEATING.getValue(), "l3", 600));
                }
                EasyProfilesParam p = new EasyProfilesParam(param, list);
                easyProfileControl(p, WANMTH);
            }
        });

        // Cool preset: the air conditioner goes on at 18, plus l3 cooling for the main seat only.
        // No passenger entry is added, which matches the passenger bar offering heating alone.
        rbModeCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateHelp.vSimple(v.getContext());
                AirConditionerParam param = new AirConditionerParam(true, 18f);
                List<SeatParam> list = new ArrayList<>();
                if (isSupportMainSeat) {
                    list.add(new SeatParam("FL".toLowerCase(), SeatController.ControlType.COOLING.getValue(), "l3", 600));
                }
                EasyProfilesParam p = new EasyProfilesParam(param, list);
                easyProfileControl(p, ICE_COOL);
            }
        });
    }

    /**
     * Any registered view other than the temperature and power buttons, here the close icon,
     * passes the empty bundle and its own id to the dialog listener, then the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnIncreaseTem) { // 温度的加减
            VibrateHelp.vSimple(v.getContext());
            // Each tap adds 0.5 and clamps at 32; for example, 31.5 becomes 32.0, the display
            // shows Hi and the increase button is disabled. The label updates at once, while the
            // value travels through the throttled stream.
            mTargetTemperature += 0.5f;
            if (mTargetTemperature >= 32) {
                mTargetTemperature = 32;
            }
            updateAcTemperature();
            // A value is pushed only while the emitter reports demand. throttleLast then forwards
            // only the last value of each one-second window, so three quick taps giving 18.5, 19.0
            // and 19.5 lead to a single SDK call with 19.5.
            if (mEmitter.requested() > 0) {
                mEmitter.onNext(mTargetTemperature);
            }
        } else if (v.getId() == R.id.btnDecreaseTem) {
            VibrateHelp.vSimple(v.getContext());
            // The lower clamp mirrors the upper one: 18.5 minus 0.5 gives 18, shown as Lo with the
            // decrease button disabled.
            mTargetTemperature -= 0.5f;
            if (mTargetTemperature <= 18) {
                mTargetTemperature = 18;
            }
            updateAcTemperature();
            if (mEmitter.requested() > 0) {
                mEmitter.onNext(mTargetTemperature);
            }
        } else if (v.getId() == R.id.acPowerStatus) {
            // A rejected click returns before any vibration or contact with the vehicle.
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }

            VibrateHelp.vSimple(v.getContext());
            // The toggle runs in the callback of the certificate check, so the direction comes
            // from acOn at that moment, not at tap time.
            MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    if (acOn) {
                        turnOffAirConditioner();
                    } else {
                        turnOnAirConditioner();
                    }
                }
            });
        } else {
            if (onDialogHandleListener != null) {
                onDialogHandleListener.onDialogHandle(bundle, v.getId());
            }
            dismiss();
        }
    }

    /**
     * Works in three bands. At or below 18 shows Lo, at or above 32 shows Hi, and anything in
     * between shows the formatted value. The power button icons are refreshed first.
     */
    public final void updateAcTemperature() {
        updateAcBtn();
        if (mTargetTemperature <= 18) {
            tvAcTemperature.setText("Lo");
            tvAcTemperature.setEnabled(false);
            btnDecreaseTem.setEnabled(false);
            btnIncreaseTem.setEnabled(true);
        } else if (mTargetTemperature >= 32) {
            tvAcTemperature.setText("Hi");
            tvAcTemperature.setEnabled(false);
            btnIncreaseTem.setEnabled(false);
            btnDecreaseTem.setEnabled(true);
        } else {
            tvAcTemperature.setEnabled(true);
            btnIncreaseTem.setEnabled(true);
            btnDecreaseTem.setEnabled(true);
            Log.e("xyz", "mTargetTemperature : " + mTargetTemperature);
            // The last character of the formatted temperature string is raised and drawn at 15
            // dip, while the number keeps the view's own size.
            SpannableString str = new SpannableString(getString(R.string.temperature, mTargetTemperature + ""));
            str.setSpan(new SuperscriptSpan(), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new AbsoluteSizeSpan(15, true), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAcTemperature.setText(str);
        }
        // This check runs after the band logic and overrides its enabled states when the air
        // conditioner is off. The Lo, Hi or value text stays, greyed out.
        if (!acOn) {
            tvAcTemperature.setEnabled(false);
            btnIncreaseTem.setEnabled(false);
            btnDecreaseTem.setEnabled(false);
            tvAcTemperature.setTextColor(getResources().getColor(R.color.contentLight));
        } else {
            tvAcTemperature.setTextColor(getResources().getColor(R.color.contentTitle));
        }
    }

    /**
     * Picks the power button's idle and progress drawables from acOn. The failure and timeout
     * paths call it to redraw the button for the unchanged state.
     */
    public final void updateAcBtn() {
        acPowerStatus.setIndeterminateDrawable(getResources().getDrawable(acOn ? R.drawable.ac_icon_on : R.drawable.ac_icon_off));
        acPowerStatus.setProgressDrawable(getResources().getDrawable(acOn ? R.drawable.ac_icon_loading2 : R.drawable.ac_icon_loading));
    }

    @SuppressLint("NonConstantResourceId")
    public final void updateMainBtn() {
        boolean modleCool = false, modleWarm = false;
        switch (mModeWarmCool) {
            case NORMAL:
                modleCool = modleWarm = false;
                break;
            case WANMTH:
                modleCool = false;
                modleWarm = true;
                break;
            case ICE_COOL:
                modleCool = true;
                modleWarm = false;
                break;
        }
        rbModeWarn.setBackground(getResources().getDrawable(modleWarm ? R.drawable.shape_soild_f8c166_radius_25 : R.drawable.shape_stroke_f8c166_radius_25));
        rbModeWarn.setTextColor(getResources().getColor(modleWarm ? R.color.backgroundMain : R.color.text_F8C166));
        rbModeWarn.setCompoundDrawablesWithIntrinsicBounds(modleWarm ? R.drawable.ac_icon_wr_sel : R.drawable.ac_icon_wr_nor, 0, 0, 0);
        rbModeWarn.setTag(mModeWarmCool);

        rbModeCool.setBackground(getResources().getDrawable(modleCool ? R.drawable.shape_soild_radius_25 : R.drawable.shape_stroke_radius_25));
        rbModeCool.setTextColor(getResources().getColor(modleCool ? R.color.backgroundMain : R.color.primary));
        rbModeCool.setCompoundDrawablesWithIntrinsicBounds(modleCool ? R.drawable.ac_icon_ls_sel : R.drawable.ac_icon_ls_nor, 0, 0, 0);
        rbModeCool.setTag(mModeWarmCool);

        showLoadingDialog();
        RxTimerUtil.timer(2000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends a combined climate-and-seat profile; nothing happens without a vehicle handle. mode
     * only selects the success toast: ICE_COOL gets the cool text and any other value the warm
     * text.
     */
    public final void easyProfileControl(EasyProfilesParam p, int mode) {
        if (mMegaVehicle == null) {
            return;
        }
        mMegaVehicle.easyProfileControl(p, new AppRemoteControlCallback() {
            @Override
            public void onFailure(MegaException e, String reason) {
                dismissLoadingDialog();
                showDialog(reason);
            }

            @Override
            public void onTimeOut() {
                dismissLoadingDialog();
                showToast("操作执行超时");
            }

            // onRunning shows the loading dialog, and each of the other three callbacks dismisses
            // it.
            @Override
            public void onRunning() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // The refresh is requested 3000 ms after success, while the vibration and toast
                // happen at once.
                RxTimerUtil.timer(3000, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        if (mOperationCallback != null) {
                            mOperationCallback.onRefreshStatus();
                        }
                    }
                });
                VibrateHelp.vSimple(getContext());
                CustomToast.showToast(getContext(), mode == ICE_COOL ? "已执行冰爽模式" : "已执行温热模式");
            }
        });
    }

    /**
     * Shows the failure reason in a single-button dialog; an empty or null reason shows nothing.
     * The builder is created once and reused. If the fragment is detached, requireContext throws,
     * and the catch makes the method just return.
     */
    public void showDialog(String reason) {
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        if (builder == null) {
            try {
                builder = new NormalDiaglog.Builder(requireContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Each call builds a new dialog from the shared builder. singleButtonDialog always points
        // at the newest one, which its button dismisses.
        singleButtonDialog = builder.setMessage("")
                .setMessageDetail(reason)
                .setSingleButton("我知道了", getResources().getColor(R.color.primary), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        singleButtonDialog.dismiss();
                    }
                }).createSingleButtonDialog();
        singleButtonDialog.show();
    }

    /**
     * 显示连接中dialog
     */
    public void showLoadingDialog() {
        // The builder is created lazily. Each call builds and shows a new loading dialog and keeps
        // only the newest in normalLoadingDiaglog, which is the one dismissLoadingDialog closes.
        if (normalLoadingBuilder == null) {
            normalLoadingBuilder = new NormalLoadingDiaglog.Builder(getContext());
        }
        normalLoadingDiaglog = normalLoadingBuilder
                .setMessage("")
                .createSingleButtonDialog();
        normalLoadingDiaglog.show();
    }

    public void dismissLoadingDialog() {
        multipleStatusView.showContent();
        if (normalLoadingBuilder != null) {
            normalLoadingDiaglog.dismiss();
        }
    }

    /**
     * Repaints both seat labels from the snapshot's seatStatus, using the same colour rule as the
     * index helpers. When status exists the main seat is always painted; the passenger seat is
     * painted only when isSupportCopilot is set.
     */
    @SuppressLint("NonConstantResourceId")
    public void updateSeatStatus() {
        if (mMegaVehicleStatus != null && mMegaVehicleStatus.seatStatus != null) {
            SeatBean mainSeat = SeatBean.newBuilder().convert(mMegaVehicleStatus.seatStatus, 2/*FrontLeft*/).build();
            Log.e("xyz", "mMegaVehicleStatus mainSeat: " + JsonUtils.toJson(mainSeat));
            mainSeatLevel.setText(mainSeat.getModeStr());
            boolean isHeating = mainSeat.getControlTypeStatus() == SeatController.ControlType.HEATING;
            int textColorId = isHeating ? R.color.text_F8C166 : R.color.primary;
            mainSeatLevel.setTextColor(getResources().getColor(mainSeat.isOpen() ? textColorId : R.color.contentLight));
            if (isSupportCopilot) {
                SeatBean subSeat = SeatBean.newBuilder().convert(mMegaVehicleStatus.seatStatus, 1/*FrontRight*/).build();
                subSeatLevel.setText(subSeat.getModeStr());
                boolean isSubHeating = subSeat.getControlTypeStatus() == SeatController.ControlType.HEATING;
                textColorId = isSubHeating ? R.color.text_F8C166 : R.color.primary;
                subSeatLevel.setTextColor(getResources().getColor(subSeat.isOpen() ? textColorId : R.color.contentLight));
                Log.e("xyz", "mMegaVehicleStatus subSeat: " + JsonUtils.toJson(subSeat));
            }
        }
    }

    /**
     * Moves the bars to the indices derived from the snapshot. After a failed or timed-out seat
     * command, this snaps the bar back to the last reported state.
     */
    public void updateSeatBarStatus() {
        if (mMegaVehicleStatus != null && mMegaVehicleStatus.seatStatus != null) {
            SeatBean mainSeat = SeatBean.newBuilder().convert(mMegaVehicleStatus.seatStatus, 2/*FrontLeft*/).build();
            mainSeatBar.setPointLocation(mainSeat.getIndex());
            if (isSupportCopilot) {
                SeatBean subSeat = SeatBean.newBuilder().convert(mMegaVehicleStatus.seatStatus, 1/*FrontRight*/).build();
                subSeatBar.setPointLocation(subSeat.getIndex());
            }
        }
    }

    /**
     * 开启空调
     */
    public final void turnOnAirConditioner() {
        // A missing vehicle handle is logged and ignored, and no loading dialog appears.
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        mMegaVehicle.turnOnAirConditioner(0, null, new AppRemoteControlCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                if (mOperationCallback != null) {
                    mOperationCallback.onRefreshStatus();
                }
                // requireContext throws once the fragment is detached; the catch lets the state
                // update below still run.
                try {
                    VibrateHelp.vSimple(requireContext());
                    CustomToast.showToast(requireContext(), "空调已开");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // acOn is flipped locally and the controls are redrawn, so the temperature buttons
                // enable without waiting for the refreshed status.
                acOn = true;
                updateAcTemperature();
            }

            @Override
            public void onRunning() {
                showLoadingDialog();
                NoticeUtils.showLoading(acPowerStatus);
            }

            // On failure or timeout acOn is left as it was, and updateAcBtn redraws the button for
            // the old state.
            @Override
            public void onFailure(MegaException e, String reason) {
                dismissLoadingDialog();
                showDialog(reason);
                updateAcBtn();
            }

            @Override
            public void onTimeOut() {
                dismissLoadingDialog();
                updateAcBtn();
            }

        });
    }

    /**
     * 关闭空调
     */
    public final void turnOffAirConditioner() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // Mirrors turnOnAirConditioner. On success acOn is cleared, and updateAcTemperature then
        // disables the temperature controls.
        mMegaVehicle.turnOffAirConditioner(new AppRemoteControlCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                if (mOperationCallback != null) {
                    mOperationCallback.onRefreshStatus();
                }
                CustomToast.showToast(getContext(), "空调已关");
                acOn = false;
                updateAcTemperature();
            }

            @Override
            public void onRunning() {
                NoticeUtils.showLoading(acPowerStatus);
                showLoadingDialog();
            }

            @Override
            public void onFailure(MegaException e, String reason) {
                dismissLoadingDialog();
                showDialog(reason);
                updateAcBtn();
            }

            @Override
            public void onTimeOut() {
                dismissLoadingDialog();
                updateAcBtn();
            }
        });
    }

    /**
     * 开启座椅功能,包括通风、加热
     */
    public final void turnOnSeatControl(SeatController.ControlType controlType, String strength, int position) {
        // Sends one seat command, where position 2 is the main seat and 1 the passenger seat, as
        // the bars pass them. Unlike the climate methods, it shows no loading dialog.
        mMegaVehicle.turnOnSeatControl(controlType, strength, position, 600, new AppRemoteControlCallback() {
            @Override
            public void onRunning() {

            }

            // On failure or timeout, the label and bar are repainted from the unchanged snapshot,
            // which undoes the user's drag on screen.
            @Override
            public void onFailure(MegaException e, String reason) {
                showDialog(reason);
                updateSeatStatus(); // 得到的数据刷新数据
                updateSeatBarStatus();
            }

            @Override
            public void onSuccess() {
                RxTimerUtil.timer(3000, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        if (mOperationCallback != null) {
                            mOperationCallback.onRefreshStatus();
                        }
                    }
                });

                // The toast text has three parts: a seat prefix chosen by position, a level text
                // chosen by strength (empty for other values), then a heating or ventilation word.
                // For example, position 2, l2 and COOLING give the main-seat prefix, level 2 and
                // the ventilation word.
                StringBuilder info = new StringBuilder();
                if (position == 2) {
                    info.append("主驾体感:");
                } else {
                    info.append("副驾体感:");
                }
                switch (strength) {
                    case "l1":
                        info.append("1级");
                        break;
                    case "l2":
                        info.append("2级");
                        break;
                    case "l3":
                        info.append("3级");
                        break;
                    default:
                        break;
                }
                if (controlType == SeatController.ControlType.HEATING) {
                    info.append("温热");
                } else {
                    info.append("透气");
                }
                showToast(info.toString());
            }

            @Override
            public void onTimeOut() {
                updateSeatStatus(); // 得到的数据刷新数据
                updateSeatBarStatus();
            }
        });
    }

    /**
     * Skips the SDK call when the snapshot already reports the seat as off, such as after a drag
     * that ends at an off index. If no seat status is known, the command is sent anyway.
     */
    public final void turnOffSeatControl(int seatLocation) {
        if (mMegaVehicleStatus != null && mMegaVehicleStatus.seatStatus != null) {
            if (!SeatBean.newBuilder().convert(mMegaVehicleStatus.seatStatus, seatLocation).build().isOpen()) {
                Log.e(TAG, "体感未开启 无需调用关闭");
                return;
            }
        }

        mMegaVehicle.turnOffSeatControl(seatLocation, new AppRemoteControlCallback() {
            @Override
            public void onRunning() {

            }

            @Override
            public void onFailure(MegaException e, String reason) {
                showDialog(reason);
                updateSeatStatus(); // 得到的数据刷新数据
                updateSeatBarStatus();
            }

            @Override
            public void onTimeOut() {
                updateSeatStatus(); // 得到的数据刷新数据
                updateSeatBarStatus();
            }

            // Success shows a fixed toast for the seat right away, and the status refresh follows
            // 3000 ms later.
            @Override
            public void onSuccess() {
                CustomToast.showToast(getContext(), seatLocation == 2 ? "主驾体感已关" : "副驾体感已关");
                RxTimerUtil.timer(3000, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        if (mOperationCallback != null) {
                            mOperationCallback.onRefreshStatus();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reached from the stream subscriber, not directly from the buttons. Failure shows the reason
     * dialog and a timeout shows a toast.
     */
    public final void setAirConditionerTemperature(float temperature) {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        mMegaVehicle.setAirConditionerTemperature(temperature, new AppRemoteControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onRunning() {

            }

            @Override
            public void onFailure(MegaException e, String reason) {
                Log.e(TAG, "调节温度风速失败e=" + e);
                showDialog(reason);
            }

            @Override
            public void onTimeOut() {
                showToast("操作执行超时");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume=" + JsonUtil.toJson(mMegaVehicleStatus));
        // Repaints every time the dialog resumes, using whatever snapshot is stored at that point.
        updateData(mMegaVehicleStatus);
    }

    /**
     * Subscribes to the temperature stream on the computation scheduler. Unbounded demand is
     * requested, and onClick pushes a value only while the emitter still reports outstanding
     * demand.
     */
    public void fix(Flowable flowable) {
        flowable
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        //设置上游通过Subscription的request()方法来设置上游想要的数据量
                        mTemperatureSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Float s) {
                        // The SDK gets the current field value; the emitted value is only logged.
                        // Because throttleLast sits upstream, this runs at most once per
                        // one-second window.
                        setAirConditionerTemperature(mTargetTemperature);
                        Log.d(TAG, "接收到了事件" + s);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the stream without subscribing; the emitter is captured only when fix subscribes.
     * throttleLast samples every 1000 ms, and subscribeOn moves the subscription onto the io
     * scheduler. With BackpressureStrategy.ERROR, onClick checks requested() before each onNext.
     */
    public Flowable flowableEmitter() {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<Float>() {
            @Override
            public void subscribe(FlowableEmitter<Float> e) throws Exception {
                mEmitter = e;
            }
        }, BackpressureStrategy.ERROR)
                .throttleLast(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io());
        return flowable;
    }
};
