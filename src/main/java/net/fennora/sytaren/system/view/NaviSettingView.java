/*
 * A settings panel for navigation preferences: route-strategy switches, a driving-restriction
 * toggle with its car number, the map day/night mode and the voice broadcast level. The
 * constructor only inflates the layout and binds views. onCreate then loads stored values from
 * SettingsDao, SpUtil and ThemeSetting into the controls, attaches the listeners that write
 * changes back, and registers for EventBus and theme callbacks. onDestroy undoes those
 * registrations and reports to the hosting BaseActivity whether the strategy, car number or
 * restriction toggle differ from the values loaded at onCreate. Nothing is loaded until onCreate
 * runs, and onDestroy must follow it.
 */
package net.fennora.sytaren.system.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import java.util.Map;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.NavigationSettingItemView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.NavigationLineSettingFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.IBaseSettingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NaviSettingView extends FrameLayout implements IBaseSettingView, OnThemeChangedListener {

    private NavigationSettingItemView congestionView;
    private NavigationSettingItemView avoidHighSpeedView;
    private NavigationSettingItemView costView;
    private NavigationSettingItemView highSpeedView;
    private CheckBox vRestrictions;
    private Group vGroupAddCarNumber;
    private TextView tvCarNumber;
    private RadioGroup mMapModeGroup;
    private RadioGroup vBroadcastGroup;
    private RadioButton vBroadcastDetail,vBroadcastConcise,vBroadcastMute;
    private View vItemStrategy;
    private View vItemRestrictions;
    private View vItemCarNumber;
    private View vItemMapMode;
    private View vItemBroadcast;

    private TextView tvStrategyTitle;
    private TextView tvRestrictionsTitle;
    private TextView tvMapMode;
    private TextView tvBroadcastTitle;
    private TextView tvStandardSettingTitle;

    /**
     * Route strategy as loaded in init(); kept unchanged so onDestroy can compare against it.
     */
    @NonNull
    private final PathStrategy mInitPathStrategy = new PathStrategy();
    /**
     * Working copy that the switch listener updates on every change; it starts as a copy of
     * mInitPathStrategy.
     */
    @NonNull
    private final PathStrategy mChangedPathStrategy = new PathStrategy();
    /**
     * Restriction toggle state at load time, compared with the checkbox in onDestroy.
     */
    private boolean initRestrictions;
    /**
     * Car number at load time and the latest one shown; both are uppercase province prefix plus
     * number, or empty when none is stored.
     */
    private String initCarNumber = "";
    private String changedCarNumber = "";

    public NaviSettingView(@NonNull Context context) {
        this(context, null);
    }

    public NaviSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as parent, so findViewById in initView resolves against
     * the inflated children.
     */
    public NaviSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_navi_settings, this);
        initView();
    }

    private void initView() {
        congestionView = findViewById(R.id.cb_congestion);
        avoidHighSpeedView = findViewById(R.id.cb_avoidhightspeed);
        costView = findViewById(R.id.cb_cost);
        highSpeedView = findViewById(R.id.cb_hightspeed);
        vRestrictions = findViewById(R.id.cb_restrictions);
        // This listener is attached here, before init() runs, so the setChecked call in init()
        // also runs it when the stored value is true. That run is what makes the car-number group
        // visible on load. Each run persists navi_car_line and logs an open or closed click with
        // the current car number.
        vRestrictions.setOnCheckedChangeListener((checkBox, isChecked) -> {
            vGroupAddCarNumber.setVisibility(isChecked ? View.VISIBLE : GONE);
            SettingsDao.getInstance(getContext()).update(getContext(), "navi_car_line", isChecked);
            String carNumber = "";
            String carNum = SpUtil.getString(getContext(), "KEY_CAR_NUMBER", "");
            String carNumProvince = SpUtil.getString(getContext(), "KEY_CAR_NUMBER_PROVINCE", "");
            // The number is only sent when both stored parts are non-empty; otherwise an empty
            // string is logged.
            if (!TextUtils.isEmpty(carNum) && !TextUtils.isEmpty(carNumProvince)) {
                carNumber = (carNumProvince + carNum).toUpperCase();
            }
            if (isChecked) {
                MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, Motion.SYSTEM_XIANXING_OPEN.getCode(), carNumber);
            } else {
                MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, Motion.SYSTEM_XIANXING_CLOSED.getCode(), carNumber);
            }
        });
        vItemCarNumber = findViewById(R.id.v_car_number);
        vGroupAddCarNumber = findViewById(R.id.group_add_car_number);
        tvCarNumber = findViewById(R.id.tv_car_number);
        // The single-click listener opens the car number editor as a fragment; saving there is
        // expected to post "SaveCarNumber", which onEventMainThread handles.
        vItemCarNumber.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityBridge.getImpl().addFragment(new NavigationLineSettingFragment());
            }
        });
        mMapModeGroup = findViewById(R.id.rg_map_mode);
        vBroadcastGroup = findViewById(R.id.rg_broadcast);
        vBroadcastDetail = findViewById(R.id.rb_broadcast_detail);
        vBroadcastConcise = findViewById(R.id.rb_broadcast_concise);
        vBroadcastMute = findViewById(R.id.rb_broadcast_mute);

        vItemStrategy = findViewById(R.id.v_strategy);
        vItemRestrictions = findViewById(R.id.v_restrictions);
        vItemMapMode = findViewById(R.id.v_map_mode);
        vItemBroadcast = findViewById(R.id.v_broadcast);

        tvStrategyTitle = findViewById(R.id.tv_strategy_title);
        tvRestrictionsTitle = findViewById(R.id.tv_restrictions_title);
        tvCarNumber = findViewById(R.id.tv_car_number);
        tvMapMode = findViewById(R.id.tv_map_mode);
        tvBroadcastTitle = findViewById(R.id.tv_broadcast_title);

        tvStandardSettingTitle = findViewById(R.id.tv_standard_setting_title);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the section header.
     */
    public void setTitleVisible(int visible) {
        tvStandardSettingTitle.setVisibility(visible);
    }

    /**
     * Reads all stored settings in one query and pushes them into the controls. A missing key or a
     * false value leaves a switch unchecked. It runs before initCheckedChangeListener, so setting
     * the strategy switches and broadcast radios here writes nothing back.
     */
    private void init() {
        Map<String, NativeSetting> settingMap = SettingsDao.getInstance(getContext()).queryAllSettings(getContext());
        boolean isAvoidCongestion = false;
        NativeSetting congestion = settingMap.get("navi_prefer_congestion");
        if (congestion != null && congestion.getBooleanValue()) {
            isAvoidCongestion = true;
        }
        congestionView.setChecked(isAvoidCongestion);
        mInitPathStrategy.setAvoidCongestion(isAvoidCongestion);

        boolean isAvoidHighSpeed = false;
        NativeSetting avoidHighSpeed = settingMap.get("navi_prefer_avoidhightspeed");
        if (avoidHighSpeed != null && avoidHighSpeed.getBooleanValue()) {
            isAvoidHighSpeed = true;
        }
        avoidHighSpeedView.setChecked(isAvoidHighSpeed);
        mInitPathStrategy.setAvoidHighSpeed(isAvoidHighSpeed);

        boolean isAvoidCost = false;
        NativeSetting cost = settingMap.get("navi_prefer_cost");
        if (cost != null && cost.getBooleanValue()) {
            isAvoidCost = true;
        }
        costView.setChecked(isAvoidCost);
        mInitPathStrategy.setAvoidCost(isAvoidCost);

        boolean isHighSpeed = false;
        NativeSetting highSpeed = settingMap.get("navi_prefer_hightspeed");
        if (highSpeed != null && highSpeed.getBooleanValue()) {
            isHighSpeed = true;
        }
        highSpeedView.setChecked(isHighSpeed);
        mInitPathStrategy.setPriorityHighSpeed(isHighSpeed);

        // The working copy starts equal to the snapshot, so an untouched panel reports no strategy
        // change.
        mChangedPathStrategy.set(mInitPathStrategy);

        NativeSetting restrictions = settingMap.get("navi_car_line");
        boolean isRestrictions = false;
        if (restrictions != null && restrictions.getBooleanValue()) {
            isRestrictions = true;
        }
        vRestrictions.setChecked(isRestrictions);
        initRestrictions = vRestrictions.isChecked();

        // true makes checkCarNumber record the loaded number as the baseline and skip the upload
        // and event it does for later saves.
        checkCarNumber(true);
        checkMapMode();

        NativeSetting setting = settingMap.get("report_nav");
        // 1 = detail, 2 = concise, 0 = mute
        int broadcast = setting == null ? 1 : setting.getSetting_value();
        switch (broadcast) {
            case 1:
                vBroadcastDetail.setChecked(true);
                break;
            case 2:
                vBroadcastConcise.setChecked(true);
                break;
            case 0:
                vBroadcastMute.setChecked(true);
                break;
        }
    }

    /**
     * Shared by all four strategy switches and told apart by view id. Each change updates the
     * working strategy and persists the matching key. Priority-highway conflicts with avoiding
     * tolls and avoiding highways: for example, with priority-highway on, checking the toll switch
     * stores navi_prefer_cost true and unchecks priority-highway, storing false for it, in this
     * listener.
     */
    private final NavigationSettingItemView.OnCheckedChangeListener mStrategyChangedListener = new NavigationSettingItemView.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(View buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.cb_congestion) {
                mChangedPathStrategy.setAvoidCongestion(isChecked);
                SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_congestion", isChecked);
            } else if (buttonView.getId() == R.id.cb_avoidhightspeed) {
                mChangedPathStrategy.setAvoidHighSpeed(isChecked);
                SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_avoidhightspeed", isChecked);
                if (isChecked && highSpeedView.isChecked()) {
                    highSpeedView.setChecked(false);
                    mChangedPathStrategy.setPriorityHighSpeed(false);
                    SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_hightspeed", false);
                }
            } else if (buttonView.getId() == R.id.cb_cost) {
                mChangedPathStrategy.setAvoidCost(isChecked);
                SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_cost", isChecked);
                if (isChecked && highSpeedView.isChecked()) {
                    highSpeedView.setChecked(false);
                    mChangedPathStrategy.setPriorityHighSpeed(false);
                    SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_hightspeed", false);
                }
            } else if (buttonView.getId() == R.id.cb_hightspeed) {
                mChangedPathStrategy.setPriorityHighSpeed(isChecked);
                SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_hightspeed", isChecked);
                // Turning priority-highway on clears whichever of the two conflicting switches is
                // on. Turning it off changes nothing else.
                if (isChecked) {
                    if (costView.isChecked()) {
                        costView.setChecked(false);
                        mChangedPathStrategy.setAvoidCost(false);
                        SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_cost", false);
                    }
                    if (avoidHighSpeedView.isChecked()) {
                        avoidHighSpeedView.setChecked(false);
                        mChangedPathStrategy.setAvoidHighSpeed(false);
                        SettingsDao.getInstance(getContext()).update(getContext(), "navi_prefer_avoidhightspeed", false);
                    }
                }
            }
        }
    };

    /**
     * Attached only after init() has set the initial states, so those states are not re-saved or
     * re-sent to NaviDataManager.
     */
    private void initCheckedChangeListener() {
        congestionView.setOnCheckedChangeListener(mStrategyChangedListener);
        avoidHighSpeedView.setOnCheckedChangeListener(mStrategyChangedListener);
        costView.setOnCheckedChangeListener(mStrategyChangedListener);
        highSpeedView.setOnCheckedChangeListener(mStrategyChangedListener);
        vBroadcastGroup.setOnCheckedChangeListener(mBroadcastCheckedChangeListener);
    }

    @Override
    public void onCreate() {
        init();
        initCheckedChangeListener();
        // Registration is undone in onDestroy; calling onCreate twice without onDestroy would
        // register with EventBus a second time.
        EventBus.getDefault().register(this);
        ThemeManager.get().addMapThemeChangeListener(mSettingThemeChangedListener);
        ThemeManager.get().addPhoneThemeChangeListener(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        ThemeManager.get().removeMapThemeChangeListener(mSettingThemeChangedListener);
        ThemeManager.get().removePhoneThemeChangeListener(this);

        // strategyChanged relies on PathStrategy.different between the working copy and the
        // snapshot. The activity receives the changed strategy only when they differ, and null
        // otherwise.
        boolean strategyChanged = mChangedPathStrategy.different(mInitPathStrategy);
        boolean carNumberChanged = !TextUtils.equals(initCarNumber, changedCarNumber);
        boolean restrictionsChanged = initRestrictions != vRestrictions.isChecked();
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).onNaviSettingChanged(strategyChanged ? mChangedPathStrategy : null,
                    carNumberChanged, restrictionsChanged);
        }
    }

    /**
     * Handles string events posted on the default EventBus; only "SaveCarNumber" is acted on, and
     * it is delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if ("SaveCarNumber".equals(event)) {
            checkCarNumber(false);
        }
    }

    /**
     * Rebuilds the car number from the two stored parts, e.g. province "x" and number "a1234" give
     * "XA1234". If either part is empty, changedCarNumber keeps its previous value. An empty
     * number shows the add-number prompt.
     */
    private void checkCarNumber(boolean isInit) {
        String carNum = SpUtil.getString(getContext(), "KEY_CAR_NUMBER", "");
        String carNumProvince = SpUtil.getString(getContext(), "KEY_CAR_NUMBER_PROVINCE", "");
        if (!TextUtils.isEmpty(carNum) && !TextUtils.isEmpty(carNumProvince)) {
            changedCarNumber = (carNumProvince + carNum).toUpperCase();
        }
        if (TextUtils.isEmpty(changedCarNumber)) {
            tvCarNumber.setText(R.string.setting_navigation_car_number_add);
        } else {
            tvCarNumber.setText(changedCarNumber);
        }
        if (isInit) {
            initCarNumber = changedCarNumber;
        } else {
            // Only on a save after load: uploads the extra data and logs a restriction-open click
            // with the new number.
            HttpSyncBridge.getImpl().uploadExtraDataToServer(); // 上传车牌号
            MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, Motion.SYSTEM_XIANXING_OPEN.getCode(), changedCarNumber);
        }
    }

    private void onStatus(@NonNull Motion motion) {
        MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, motion.toString());
    }

    @Override
    public void onWifiDirectChange(boolean isWifiDirect) {

    }

    @Override
    public void onEasyConnected(boolean isConnected) {

    }

    @Override
    public void onRepeatedly(boolean isRepeatedly) {

    }

    @Override
    public void onPXCConnectStateChange() {
    }

    /**
     * Phone theme callback: recolors the item backgrounds, titles and section header from the
     * theme.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        vItemStrategy.setBackground(theme.drawable(getContext(), R.color.C_List_Bg));
        vItemRestrictions.setBackground(theme.drawable(getContext(), R.color.C_List_Bg));
        vItemCarNumber.setBackground(theme.drawable(getContext(), R.color.C_List_Bg));
        vItemMapMode.setBackground(theme.drawable(getContext(), R.color.C_List_Bg));
        vItemBroadcast.setBackground(theme.drawable(getContext(), R.color.C_List_Bg));
        tvStrategyTitle.setTextColor(theme.color(R.color.C_Text_Main));
        tvRestrictionsTitle.setTextColor(theme.color(R.color.C_Text_Main));
        tvCarNumber.setTextColor(theme.color(R.color.C_Text_Main));
        tvMapMode.setTextColor(theme.color(R.color.C_Text_Main));
        tvBroadcastTitle.setTextColor(theme.color(R.color.C_Text_Main));

        tvStandardSettingTitle.setBackgroundColor(theme.color(R.color.C_List_Bg));
        tvStandardSettingTitle.setTextColor(theme.color(R.color.C_Text_Scend));
    }

    /**
     * Map theme callback: re-syncs the map mode radios whenever the map theme changes elsewhere.
     */
    @NonNull
    private final OnThemeChangedListener mSettingThemeChangedListener = theme -> checkMapMode();

    /**
     * Detaches the group listener while checking a button so reflecting the stored mode does not
     * save it again or log a click, then reattaches it. The first three children must be the
     * light, dark and auto buttons in that order.
     */
    private void checkMapMode() {
        mMapModeGroup.setOnCheckedChangeListener(null);
        ThemeMode mapMode = ThemeSetting.getMapMode(getContext());
        switch (mapMode) {
            case LIGHT:
                ((RadioButton) mMapModeGroup.getChildAt(0)).setChecked(true);
                break;
            case DARK:
                ((RadioButton) mMapModeGroup.getChildAt(1)).setChecked(true);
                break;
            case AUTO:
                ((RadioButton) mMapModeGroup.getChildAt(2)).setChecked(true);
                break;
        }
        mMapModeGroup.setOnCheckedChangeListener(mMapModeGroupCheckedListener);
    }

    @NonNull
    private final RadioGroup.OnCheckedChangeListener mMapModeGroupCheckedListener = (group, checkedId) -> {
        ThemeMode mode;
        if (checkedId == R.id.rb_light) {
            mode = ThemeMode.LIGHT;
            onStatus(Motion.MAP_NAVIGATION_SETTING_CLICK_MAP_LIGHT);
        } else if (checkedId == R.id.rb_night) {
            mode = ThemeMode.DARK;
            onStatus(Motion.MAP_NAVIGATION_SETTING_CLICK_MAP_NIGHT);
        } else {
            mode = ThemeMode.AUTO;
            onStatus(Motion.MAP_NAVIGATION_SETTING_CLICK_MAP_AUTO);
        }
        ThemeSetting.setMapMode(getContext(), mode);
    };

    @NonNull
    private final RadioGroup.OnCheckedChangeListener mBroadcastCheckedChangeListener = (group, checkedId) -> {
        if (checkedId == R.id.rb_broadcast_detail) {
            NaviDataManager.get().setBroadcastMode(1, ActionFrom.FROM_CLICK);
        } else if (checkedId == R.id.rb_broadcast_concise) {
            NaviDataManager.get().setBroadcastMode(2, ActionFrom.FROM_CLICK);
        } else if (checkedId == R.id.rb_broadcast_mute) {
            NaviDataManager.get().setBroadcastMode(0, ActionFrom.FROM_CLICK);
        }
    };
}
