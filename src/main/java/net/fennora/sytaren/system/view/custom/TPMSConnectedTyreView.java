/*
 * Renders one tyre in one of three mutually exclusive panels: waiting for data, sensor error, or
 * live readings. setTyre picks the panel from the tyre's id, pressure and states. In the live
 * panel an alarm starts a timer that alternates the pressure and temperature text between the
 * alarm color and the normal color, and a normal reading or detaching the view stops it. Taps on
 * the error panel go to an OnActionListener with the last tyre shown, and onOrientationChanged
 * moves a few children between landscape and portrait positions.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;

public class TPMSConnectedTyreView extends FrameLayout {

    private RelativeLayout mTyreInfoParent;
    private TextView mId;
    private TextView mUnit;
    private TextView mPressure;
    private TextView mTemperature;
    private ImageView mBattery;
    private LinearLayout mTyreErrorParent;
    private TextView mErrorTyreClick;
    private TextView mErrorTyreHint;
    private TextView mErrorTyreOrientation;
    private LinearLayout mTyreWaitParent;
    private TextView mWaitTyreHint;
    private TextView mWaitTyreOrientation;
    /**
     * Both colors are read once in initParams and shared by setTyre and the flicker callback,
     * which switches between them.
     */
    private int mStateOkColor;
    private int mStateAlarmColor;
    /**
     * Non-null while a flicker timer is subscribed. startFlicker uses it as a guard so that
     * repeated alarm updates do not stack timers, and stopFlicker clears it so that a later alarm
     * can start a new one.
     */
    @Nullable
    private Disposable mFlickerSubscription;
    /**
     * The last non-null tyre passed to setTyre. It stays null until then, so an error-panel click
     * before any tyre was set reports null.
     */
    @Nullable
    private ITyre mTyre;
    private OnActionListener mActionListener;

    public TPMSConnectedTyreView(@NonNull Context context) {
        this(context, null);
    }

    public TPMSConnectedTyreView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPMSConnectedTyreView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tpms_connected_tyre_port, this);
        initView();
        initListener();
        initParams();
    }

    private void initView() {
        mTyreInfoParent = findViewById(R.id.rl_tyre_info);
        mId = findViewById(R.id.tv_id);
        mUnit = findViewById(R.id.tv_unit);
        mPressure = findViewById(R.id.tv_pressure);
        mTemperature = findViewById(R.id.tv_temperature);
        mBattery = findViewById(R.id.iv_battery);
        mTyreErrorParent = findViewById(R.id.ll_tyre_error);
        mErrorTyreClick = findViewById(R.id.tv_error_click);
        mErrorTyreHint = findViewById(R.id.tv_error_hint);
        mErrorTyreOrientation = findViewById(R.id.tv_error_tyre_orientation);
        mTyreWaitParent = findViewById(R.id.ll_tyre_wait);
        mWaitTyreHint = findViewById(R.id.tv_wait_hint);
        mWaitTyreOrientation = findViewById(R.id.tv_wait_tyre_orientation);
    }

    private void initListener() {
        // Forwards the current mTyre rather than a copy taken at bind time, so the listener sees
        // the tyre from the most recent setTyre call.
        mTyreErrorParent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onErrorClick(mTyre);
                }
            }
        });
    }

    private void initParams() {
        final Resources resources = getResources();
        mStateOkColor = resources.getColor(R.color.title_text_color);
        mStateAlarmColor = resources.getColor(R.color.tpms_alarm_text_color);
    }

    /**
     * A null tyre is ignored entirely, so the panel, texts and any running flicker stay as they
     * were.
     */
    public void setTyre(@Nullable ITyre tyre) {
        if (tyre != null) {
            mTyre = tyre;
            final String id = tyre.getIdStr();
            // An empty id or a pressure of -1 means no usable reading yet. Only the wait panel is
            // shown, and the id and reading views keep their old text.
            if (TextUtils.isEmpty(id) || tyre.getPressure() == -1) {
                final ITyre.Orientation orientation = tyre.orientation;
                if (orientation != null) {
                    mWaitTyreOrientation.setText(orientation.text);
                }
                mTyreInfoParent.setVisibility(GONE);
                mTyreErrorParent.setVisibility(GONE);
                mTyreWaitParent.setVisibility(VISIBLE);
            } else {
                // The literal id checked here, or a SENSOR_INVALID pressure state, selects the
                // error panel. The check only runs once the id is known to be non-empty.
                if ("00000000".equals(id) || tyre.pressureState == ITyre.PressureState.SENSOR_INVALID) {
                    final ITyre.Orientation orientation = tyre.orientation;
                    if (orientation != null) {
                        mErrorTyreOrientation.setText(orientation.text);
                    }
                    mTyreInfoParent.setVisibility(GONE);
                    mTyreWaitParent.setVisibility(GONE);
                    mTyreErrorParent.setVisibility(VISIBLE);
                } else {
                    mId.setText(id);
                    // A null unit leaves the previous unit label in place, while pressure and
                    // temperature come already formatted from the tyre.
                    final Unit pressureUnit = tyre.settings.pressureUnit;
                    if (pressureUnit != null) {
                        mUnit.setText(pressureUnit.text);
                    }
                    mPressure.setText(tyre.getFormatPressure());
                    mTemperature.setText(tyre.getFormatTemperature());
                    // The battery icon is shown only when the battery state is not OK. INVISIBLE
                    // keeps its space in the layout when hidden.
                    mBattery.setVisibility(tyre.batteryState ==
                            ITyre.BatteryState.OK ? INVISIBLE : VISIBLE);
                    final ITyre.PressureState pressureState = tyre.pressureState;
                    // Low or high pressure alarm, or high temperature, sets the alarm color
                    // immediately. startFlicker then takes over, so for example a tyre reporting
                    // LOW_ALARM shows the alarm color at once and starts blinking after 500 ms.
                    if (pressureState == ITyre.PressureState.LOW_ALARM ||
                            pressureState == ITyre.PressureState.HIGH_ALARM ||
                            tyre.temperatureState == ITyre.TemperatureState.HIGH) {
                        mPressure.setTextColor(mStateAlarmColor);
                        mTemperature.setTextColor(mStateAlarmColor);
                        startFlicker();
                    } else {
                        // A normal reading resets both colors before stopping the timer, so the
                        // text never stays in the alarm color from the last flicker tick.
                        mPressure.setTextColor(mStateOkColor);
                        mTemperature.setTextColor(mStateOkColor);
                        stopFlicker();
                    }
                    mTyreErrorParent.setVisibility(GONE);
                    mTyreWaitParent.setVisibility(GONE);
                    mTyreInfoParent.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Runs only when no timer is active. Ticks arrive every 500 ms on the main thread with values
     * 0, 1, 2 and so on, so each half-second the colors alternate and a full blink cycle takes one
     * second.
     */
    private void startFlicker() {
        if (mFlickerSubscription == null) {
            mFlickerSubscription = Observable.interval(500L,
                    TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Function<Throwable, Long>() {
                        @NonNull
                        @Override
                        public Long apply(Throwable throwable) {
                            return 0L;
                        }
                    })
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Odd ticks show the alarm color and even ticks the normal one. The
                            // first tick, 0, arrives after 500 ms and switches the alarm color set
                            // by setTyre back to normal.
                            if (aLong % 2 == 1) {
                                mPressure.setTextColor(mStateAlarmColor);
                                mTemperature.setTextColor(mStateAlarmColor);
                            } else {
                                mPressure.setTextColor(mStateOkColor);
                                mTemperature.setTextColor(mStateOkColor);
                            }
                        }
                    });
        }
    }

    /**
     * Disposes only if the subscription is still live, then nulls the field in every case so that
     * startFlicker can create a new timer.
     */
    private void stopFlicker() {
        if (mFlickerSubscription != null) {
            if (!mFlickerSubscription.isDisposed()) {
                mFlickerSubscription.dispose();
            }
            mFlickerSubscription = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // While the static switching flag is set, the method returns here, so the flicker keeps
        // running across that detach.
        if (BaseProjectableActivity.sSwitchingView.get()) return;
        stopFlicker();
        super.onDetachedFromWindow();
    }

    public void setActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface OnActionListener {
        void onErrorClick(ITyre tyre);
    }

    /**
     * Edits the existing layout params of the battery icon, the error hint and the wait hint in
     * place. The landscape and portrait branches set the same fields, so calling it repeatedly
     * with either value fully replaces the previous arrangement.
     */
    public void onOrientationChanged(boolean landscape) {
        final Resources resources = getResources();
        final RelativeLayout.LayoutParams batteryLayoutParams = (RelativeLayout.LayoutParams)
                mBattery.getLayoutParams();
        final LinearLayout.LayoutParams tyreWaitHintLayoutParam = (LinearLayout.LayoutParams)
                mWaitTyreHint.getLayoutParams();
        final LinearLayout.LayoutParams errorTyreClickLayoutParam = (LinearLayout.LayoutParams)
                mErrorTyreClick.getLayoutParams();
        if (landscape) {
            // Passing 0 to addRule clears that rule. This branch removes the portrait centering
            // and below-the-tyre rules and pins the icon to the right edge, aligned with the
            // tyre's bottom.
            batteryLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            batteryLayoutParams.addRule(RelativeLayout.BELOW, 0);
            batteryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            batteryLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_tyre);
            batteryLayoutParams.rightMargin = (int) resources.getDimension(R.dimen.x225);
            batteryLayoutParams.topMargin = 0;
            errorTyreClickLayoutParam.topMargin =
                    (int) getResources().getDimension(R.dimen.x120);
            tyreWaitHintLayoutParam.topMargin =
                    (int) resources.getDimension(R.dimen.x180);
        } else {
            // This reverses the landscape rules, centering the icon under the tyre block and
            // dropping the right and bottom alignment.
            batteryLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            batteryLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_tyre);
            batteryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            batteryLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            batteryLayoutParams.rightMargin = 0;
            batteryLayoutParams.topMargin = (int) resources.getDimension(R.dimen.x42);
            errorTyreClickLayoutParam.topMargin =
                    (int) getResources().getDimension(R.dimen.x330);
            tyreWaitHintLayoutParam.topMargin =
                    (int) resources.getDimension(R.dimen.x393);
        }
    }
}
