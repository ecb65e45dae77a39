/*
 * Settings screen for a TPMS device. It binds three alarm toggles, a pressure unit choice, three
 * threshold sliders and action rows, sends user changes to a TPMSSettingPresenter, and lets the
 * presenter push values back through the ITPMSSettingView setters. Views and listeners are wired
 * in onViewCreated, but the presenter is only built in onActivityCreated, so most callbacks check
 * it for null first. Each setter the presenter calls detaches the matching listener while it
 * changes the widget, so the pushed value is not logged or sent back. Tyre data from the device
 * listener goes straight to the presenter.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.ble.listener.OnTPMSListener;
import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.present.impl.TPMSSettingPresenter;
import net.fennora.sytaren.system.view.custom.BleDeviceTitleView;
import net.fennora.sytaren.system.view.inter.ITPMSSettingView;

public class TPMSSettingFragment extends BaseFragment implements ITPMSSettingView, OnTPMSListener {

    private BleDeviceTitleView mTitle;

    private TPMSSettingPresenter mPresenter;
    private CheckBox mAlarmSound;
    private CheckBox mAlarmVibration;
    private CheckBox mObdAlarmSound;
    private RadioGroup mUnitGroup;
    private RadioButton mBarButton;
    private RadioButton mKpaButton;

    private SeekBar mPressureMaxSeekBar;
    private TextView mPressureMaxValue;
    private SeekBar mPressureMinSeekBar;
    private TextView mPressureMinValue;
    private SeekBar mTemperatureMaxSeekBar;
    private TextView mTemperatureMaxValue;

    private FrameLayout mChangeOrderAction;
    private TextView mStudyAction;
    private TextView mResetDefaultAction;
    private BaseActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so the activity is ready for building the presenter later. The cast
        // throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // machinery adds the view itself.
        return inflater.inflate(R.layout.fragment_tpms_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, because the listeners are attached to the fields
        // that initView fills.
        initView(view);
        initListener();
    }

    private void initView(@NonNull View view) {
        mTitle = view.findViewById(R.id.title);
        mAlarmSound = view.findViewById(R.id.cb_alarm_sound);
        mAlarmVibration = view.findViewById(R.id.cb_alarm_vibration);
        mObdAlarmSound = view.findViewById(R.id.cb_obd_alarm_sound);
        mUnitGroup = view.findViewById(R.id.rg_unit);
        mBarButton = view.findViewById(R.id.rb_bar);
        mKpaButton = view.findViewById(R.id.rb_kpa);
        mPressureMaxSeekBar = view.findViewById(R.id.pressure_max);
        mPressureMaxValue = view.findViewById(R.id.pressure_max_value);
        mPressureMinSeekBar = view.findViewById(R.id.pressure_min);
        mPressureMinValue = view.findViewById(R.id.pressure_min_value);
        mTemperatureMaxSeekBar = view.findViewById(R.id.temperature_max);
        mTemperatureMaxValue = view.findViewById(R.id.temperature_max_value);

        mChangeOrderAction = view.findViewById(R.id.fl_change_order);
        mStudyAction = view.findViewById(R.id.tv_study);
        mResetDefaultAction = view.findViewById(R.id.tv_reset_default);
    }

    private void initListener() {
        mTitle.setActionListener(mTitleActionListener);
        mAlarmSound.setOnCheckedChangeListener(mAlarmSoundCheckedChangeListener);
        mAlarmVibration.setOnCheckedChangeListener(mAlarmVibrationCheckedChangeListener);
        mObdAlarmSound.setOnCheckedChangeListener(mObdAlarmSoundCheckedChangeListener);
        mUnitGroup.setOnCheckedChangeListener(mUnitGroupCheckedChangedListener);
        // One listener object serves all three sliders and tells them apart by identity, so its
        // per-slider start values live inside it.
        mPressureMaxSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mPressureMinSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mTemperatureMaxSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mChangeOrderAction.setOnClickListener(mChangeOrderActionClickListener);
        mStudyAction.setOnClickListener(mStudyActionClickListener);
        mResetDefaultAction.setOnClickListener(mResetDefaultActionClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built only here, after the views exist. Toggle changes made before this point are still
        // logged for analytics but are not forwarded.
        mPresenter = new TPMSSettingPresenter(mActivity, this);
    }


    @NonNull
    private BleDeviceTitleView.OnActionListener mTitleActionListener = new BleDeviceTitleView.OnActionListener() {

        @Override
        public void onActionClick(String action) {
            // The action string is ignored: any title action opens the help page with a "type"
            // argument of 1, added through ActivityBridge.
            BleDeviceHelpFragment fragment = new BleDeviceHelpFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            fragment.setArguments(bundle);
            ActivityBridge.getImpl().addFragment(fragment);
        }
    };

    @Nullable
    private CompoundButton.OnCheckedChangeListener mAlarmSoundCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Logs the view path joined with the new state, e.g. "...-true". The log happens even
            // when the presenter is not yet built.
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
            if (mPresenter != null) {
                mPresenter.setAlarmSound(isChecked);
            }
        }
    };

    @NonNull
    private CompoundButton.OnCheckedChangeListener mAlarmVibrationCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
            if (mPresenter != null) {
                mPresenter.setAlarmVibration(isChecked);
            }
        }
    };

    @Nullable
    private CompoundButton.OnCheckedChangeListener mObdAlarmSoundCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
            if (mPresenter != null) {
                mPresenter.setObdAlarmSound(isChecked);
            }
        }
    };

    @NonNull
    private RadioGroup.OnCheckedChangeListener mUnitGroupCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (mPresenter != null) {
                // Any checked id other than rb_bar selects KPA, including -1, which RadioGroup
                // reports when the check is cleared.
                if (checkedId == R.id.rb_bar) {
                    mPresenter.setPressureUnit(Unit.BAR);
                } else {
                    mPresenter.setPressureUnit(Unit.KPA);
                }
            }
        }
    };

    @Nullable
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress captured when a touch starts on each slider and compared on release. It stays
        // -1 until the first touch.
        public int pressureMaxProgress = -1;
        public int pressureMinProgress = -1;
        public int temperatureMaxProgress = -1;

        @Override
        public void onStartTrackingTouch(@NonNull SeekBar seekBar) {
            if (seekBar.equals(mPressureMaxSeekBar)) {
                pressureMaxProgress = seekBar.getProgress();
            } else if (seekBar.equals(mPressureMinSeekBar)) {
                pressureMinProgress = seekBar.getProgress();
            } else if (seekBar.equals(mTemperatureMaxSeekBar)) {
                temperatureMaxProgress = seekBar.getProgress();
            }
        }

        @Override
        public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for programmatic setProgress alike, so presenter-pushed
            // progress also refreshes the label through the presenter's formatting.
            if (mPresenter != null) {
                if (seekBar.equals(mPressureMaxSeekBar)) {
                    mPressureMaxValue.setText(mPresenter.getPressuresMaxValue(progress));
                } else if (seekBar.equals(mPressureMinSeekBar)) {
                    mPressureMinValue.setText(mPresenter.getPressuresMinValue(progress));
                } else if (seekBar.equals(mTemperatureMaxSeekBar)) {
                    mTemperatureMaxValue.setText(mPresenter.getTemperatureValue(progress));
                }
            }
        }

        @Override
        public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
            // Values are committed only on release, and only if they differ from the start of the
            // touch. For example, a drag from 40 to 55 and back to 40 sends nothing, while 40 to
            // 55 calls setPressureMaxValue(55) once.
            if (seekBar.equals(mPressureMaxSeekBar)) {
                int progress = seekBar.getProgress();
                if (pressureMaxProgress != progress) {
                    mPresenter.setPressureMaxValue(progress);
                    pressureMaxProgress = progress;
                }
            } else if (seekBar.equals(mPressureMinSeekBar)) {
                int progress = seekBar.getProgress();
                if (pressureMinProgress != progress) {
                    mPresenter.setPressureMinValue(progress);
                    pressureMinProgress = progress;
                }
            } else if (seekBar.equals(mTemperatureMaxSeekBar)) {
                int progress = seekBar.getProgress();
                if (temperatureMaxProgress != progress) {
                    mPresenter.setTemperatureMaxValue(progress);
                    temperatureMaxProgress = progress;
                }
            }
        }
    };

    @Nullable
    private OnSingleClickListener mChangeOrderActionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
        }
    };

    @NonNull
    private OnSingleClickListener mStudyActionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
        }
    };

    @NonNull
    private OnSingleClickListener mResetDefaultActionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Reset is handed to the presenter as a whole. The fragment changes no widget itself
            // here.
            mPresenter.resetDefaultSettings();
        }
    };

    @Override
    public void setAlarmSound(boolean alarmSound) {
        // The listener is detached so this setChecked neither logs analytics nor calls the
        // presenter back, then it is reattached.
        mAlarmSound.setOnCheckedChangeListener(null);
        mAlarmSound.setChecked(alarmSound);
        mAlarmSound.setOnCheckedChangeListener(mAlarmSoundCheckedChangeListener);
    }

    @Override
    public void setAlarmVibration(boolean alarmVibration) {
        mAlarmVibration.setOnCheckedChangeListener(null);
        mAlarmVibration.setChecked(alarmVibration);
        mAlarmVibration.setOnCheckedChangeListener(mAlarmVibrationCheckedChangeListener);
    }

    @Override
    public void setObdAlarmSound(boolean obdAlarmSound) {
        mObdAlarmSound.setOnCheckedChangeListener(null);
        mObdAlarmSound.setChecked(obdAlarmSound);
        mObdAlarmSound.setOnCheckedChangeListener(mObdAlarmSoundCheckedChangeListener);
    }

    @Override
    public void setPressureUnit(@NonNull Unit pressureUnit) {
        // Checking a button inside the group would otherwise fire the unit listener and echo the
        // unit back. Unit values other than KPA and BAR leave the selection unchanged.
        mUnitGroup.setOnCheckedChangeListener(null);
        switch (pressureUnit) {
            case KPA:
                mKpaButton.setChecked(true);
                break;
            case BAR:
                mBarButton.setChecked(true);
                break;
            default:
                break;
        }
        mUnitGroup.setOnCheckedChangeListener(mUnitGroupCheckedChangedListener);
    }

    @Override
    public void setPressureMaxProgress(int progress) {
        // Fires onProgressChanged, which rewrites the label via the presenter. onStopTrackingTouch
        // is not called, so nothing is sent back to the presenter.
        mPressureMaxSeekBar.setProgress(progress);
    }

    @Override
    public void setPressureMaxValue(String pressureMaxValue) {
        mPressureMaxValue.setText(pressureMaxValue);
    }

    @Override
    public void setPressureMinProgress(int progress) {
        mPressureMinSeekBar.setProgress(progress);
    }

    @Override
    public void setPressureMinValue(String pressureMinValue) {
        mPressureMinValue.setText(pressureMinValue);
    }

    @Override
    public void setTemperatureProgress(int progress) {
        mTemperatureMaxSeekBar.setProgress(progress);
    }

    @Override
    public void setTemperatureValue(String temperatureValue) {
        mTemperatureMaxValue.setText(temperatureValue);
    }

    @NonNull
    @Override
    public String getSelfTag() {
        // The tag is the simple class name, so every instance shares it.
        return TPMSSettingFragment.class.getSimpleName();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onTyreDataChanged(ITPMSDevice device) {
        // Forwards each device update to the presenter, which is only set once onActivityCreated
        // has run.
        mPresenter.setDeviceInfo(device);
    }

    @Override
    public void onTyreChange(boolean reconnected) {

    }

    @Override
    public void onTyreStudySuccess(ITPMSDevice device) {

    }
}
