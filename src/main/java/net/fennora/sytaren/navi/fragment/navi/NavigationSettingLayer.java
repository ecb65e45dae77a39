/*
 * A navigation settings panel that inflates its own layout, then turns user taps into
 * OnActionListener calls for preview, replan, map mode, traffic and voice broadcast mode. It keeps
 * a PathStrategy that the four route-preference toggles edit in place. Avoiding highways or tolls
 * and prioritizing highways are kept mutually exclusive, and every toggle ends by syncing all four
 * check views back from the model. onUpdateNaviSetting loads externally stored settings into the
 * radios and toggles without echoing a broadcast change back to the listener. onThemeChanged
 * recolors every text, toggle and divider and swaps the map-mode icon.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.common.MapLayerActionItemView;
import net.fennora.sytaren.navi.driver.view.common.MapPathStrategyItemView;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;

public class NavigationSettingLayer extends LinearLayout implements OnThemeChangedListener {
    /**
     * Owned by this view and edited in place by the toggle listeners;
     * onUpdatePathStrategy(PathStrategy) loads outside values into it through set.
     */
    @NonNull
    private final PathStrategy pathStrategy = new PathStrategy();
    @NonNull
    private final OnSingleClickListener previewClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onPreviewClick();
            }
        }
    };
    @Nullable
    private final OnSingleClickListener replanClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onRePlanClick();
            }
        }
    };
    @Nullable
    private final OnSingleClickListener mapModeClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Requests the opposite of the current map theme (night gives LIGHT, otherwise DARK)
            // but does not apply it; the listener decides.
            ThemeMode themeMode = ThemeManager.get().getMapTheme().isMapNight() ? ThemeMode.LIGHT : ThemeMode.DARK;
            if (actionListener != null) {
                actionListener.onMapModeClick(themeMode);
            }
        }
    };
    @NonNull
    private final OnSingleClickListener trafficClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The local flag flips first so the listener receives the new state, and the icon
            // refresh runs even when no listener is set.
            trafficEnabled = !trafficEnabled;
            if (actionListener != null) {
                actionListener.onTrafficClick(trafficEnabled);
            }
            refreshTrafficIcon();
        }
    };
    @NonNull
    private final MapPathStrategyItemView.OnCheckedChangeListener avoidCongestionListener = (isChecked) -> {
        pathStrategy.setAvoidCongestion(isChecked);
        onUpdatePathStrategy();
    };
    @NonNull
    private final MapPathStrategyItemView.OnCheckedChangeListener avoidHighSpeedListener = (isChecked) -> {
        // Checking avoid-highways clears prioritize-highways; unchecking it restores nothing.
        pathStrategy.setAvoidHighSpeed(isChecked);
        if (isChecked) {
            pathStrategy.setPriorityHighSpeed(false);
        }
        onUpdatePathStrategy();
    };
    @NonNull
    private final MapPathStrategyItemView.OnCheckedChangeListener avoidCostListener = (isChecked) -> {
        // Avoiding tolls is also incompatible with prioritizing highways, so checking it clears
        // that flag.
        pathStrategy.setAvoidCost(isChecked);
        if (isChecked) {
            pathStrategy.setPriorityHighSpeed(false);
        }
        onUpdatePathStrategy();
    };
    @NonNull
    private final MapPathStrategyItemView.OnCheckedChangeListener priorityHighSpeedListener = (isChecked) -> {
        // Checking this clears both avoid flags: with avoidHighSpeed and avoidCost true, checking
        // it leaves priority true and both others false, and the re-sync then unchecks those two
        // items.
        pathStrategy.setPriorityHighSpeed(isChecked);
        if (isChecked) {
            pathStrategy.setAvoidHighSpeed(false);
            pathStrategy.setAvoidCost(false);
        }
        onUpdatePathStrategy();
    };
    /**
     * Maps radio ids to broadcast codes 1 detailed, 2 concise and 0 mute, matching the switch in
     * onUpdateNaviSetting; other ids are ignored.
     */
    private final RadioGroup.OnCheckedChangeListener broadcastCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (actionListener != null) {
                if (checkedId == R.id.rb_broadcast_detail) {
                    //详细播报
                    actionListener.onBroadcastClick(1);
                } else if (checkedId == R.id.rb_broadcast_concise) {
                    //简洁播报
                    actionListener.onBroadcastClick(2);

                } else if (checkedId == R.id.rb_broadcast_mute) {
                    //静音播报
                    actionListener.onBroadcastClick(0);
                }
            }
        }
    };
    private MapLayerActionItemView previewItem;
    private MapLayerActionItemView replanItem;
    private MapLayerActionItemView mapModeItem;
    private MapLayerActionItemView trafficItem;
    private MapPathStrategyItemView avoidCongestionItem;
    private MapPathStrategyItemView avoidHighSpeedItem;
    private MapPathStrategyItemView avoidCostItem;
    private MapPathStrategyItemView priorityHighSpeedItem;
    private TextView broadcastTitle;
    private RadioGroup broadcastGroup;
    private RadioButton detailRadio;
    private RadioButton conciseRadio;
    private RadioButton muteRadio;
    private View divider1;
    private View divider2;
    private View divider3;
    /**
     * May be null; every handler checks it before calling.
     */
    private OnActionListener actionListener;
    /**
     * Local traffic state, changed by the traffic click or by setTrafficEnabled, and drives the
     * icon.
     */
    private boolean trafficEnabled;

    public NavigationSettingLayer(Context context) {
        this(context, null);
    }

    public NavigationSettingLayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before bindViews, which looks up the inflated children, and
     * bindListeners needs those views bound.
     */
    public NavigationSettingLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.setting_layer_navigation, this);
        bindViews();
        bindListeners();
    }

    /**
     * 当前偏好设置.
     * 不为空
     *
     * @return pathStrategy.
     */
    @NonNull
    public PathStrategy getChangedPathStrategy() {
        // Returns the live instance, so later toggles remain visible to a caller holding the
        // reference.
        return pathStrategy;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        int colorMain = theme.color(R.color.C_SysmodeText_Main);
        int colorFocus = theme.color(R.color.C_Text_Focus);
        int colorDiv = theme.color(R.color.C_Sysmode_Line);
        previewItem.onUpdateTextColor(colorMain);
        replanItem.onUpdateTextColor(colorMain);
        mapModeItem.onUpdateTextColor(colorMain);
        trafficItem.onUpdateTextColor(colorMain);
        avoidCongestionItem.onUpdateColor(colorMain, colorFocus);
        avoidHighSpeedItem.onUpdateColor(colorMain, colorFocus);
        avoidCostItem.onUpdateColor(colorMain, colorFocus);
        priorityHighSpeedItem.onUpdateColor(colorMain, colorFocus);
        divider1.setBackgroundColor(colorDiv);
        divider2.setBackgroundColor(colorDiv);
        divider3.setBackgroundColor(colorDiv);
        broadcastTitle.setTextColor(colorMain);
        detailRadio.setTextColor(colorMain);
        conciseRadio.setTextColor(colorMain);
        muteRadio.setTextColor(colorMain);
        // The icon shows the mode a tap would switch to: the light icon at night, the night icon
        // otherwise.
        if (theme.isMapNight()) {
            mapModeItem.onUpdateDrawable(R.drawable.general_icon_navigation_setting_light);
        } else {
            mapModeItem.onUpdateDrawable(R.drawable.general_icon_navigation_setting_night);
        }
    }

    public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
        // Detaching the listener keeps the programmatic setChecked from reporting onBroadcastClick
        // back; a mode outside 0 to 2 leaves the radios unchanged.
        broadcastGroup.setOnCheckedChangeListener(null);
        switch (setting.broadcastMode()) {
            case 0:
                muteRadio.setChecked(true);
                break;
            case 1:
                detailRadio.setChecked(true);
                break;
            case 2:
                conciseRadio.setChecked(true);
                break;
        }
        broadcastGroup.setOnCheckedChangeListener(broadcastCheckListener);
        onUpdatePathStrategy(setting.pathStrategy());
    }

    public void onUpdatePathStrategy(PathStrategy pathStrategy) {
        // Loads external values and refreshes the toggles without notifying the listener.
        this.pathStrategy.set(pathStrategy);
        onUpdatePathStrategy();
    }

    public void onUpdatePathStrategy() {
        // Pushes the model to the four views; the mutual exclusion is enforced in the listeners,
        // not here.
        avoidCongestionItem.setChecked(pathStrategy.isAvoidCongestion());
        avoidHighSpeedItem.setChecked(pathStrategy.isAvoidHighSpeed());
        avoidCostItem.setChecked(pathStrategy.isAvoidCost());
        priorityHighSpeedItem.setChecked(pathStrategy.isPriorityHighSpeed());
    }

    private void bindViews() {
        previewItem = findViewById(R.id.ll_preview);
        replanItem = findViewById(R.id.ll_replan);
        mapModeItem = findViewById(R.id.ll_map_mode);
        trafficItem = findViewById(R.id.ll_traffic);
        avoidCongestionItem = findViewById(R.id.item_avoid_congestion);
        avoidHighSpeedItem = findViewById(R.id.item_avoid_high_speed);
        avoidCostItem = findViewById(R.id.item_avoid_cost);
        priorityHighSpeedItem = findViewById(R.id.item_priority_high_speed);
        broadcastTitle = findViewById(R.id.tv_broadcast_title);
        broadcastGroup = findViewById(R.id.rg_broadcast);
        detailRadio = findViewById(R.id.rb_broadcast_detail);
        conciseRadio = findViewById(R.id.rb_broadcast_concise);
        muteRadio = findViewById(R.id.rb_broadcast_mute);
        divider1 = findViewById(R.id.v_divider1);
        divider2 = findViewById(R.id.v_divider2);
        divider3 = findViewById(R.id.v_divider3);
    }

    private void bindListeners() {
        previewItem.setOnClickListener(previewClickListener);
        replanItem.setOnClickListener(replanClickListener);
        mapModeItem.setOnClickListener(mapModeClickListener);
        trafficItem.setOnClickListener(trafficClickListener);
        avoidCongestionItem.setOnCheckedChangeListener(avoidCongestionListener);
        avoidHighSpeedItem.setOnCheckedChangeListener(avoidHighSpeedListener);
        avoidCostItem.setOnCheckedChangeListener(avoidCostListener);
        priorityHighSpeedItem.setOnCheckedChangeListener(priorityHighSpeedListener);
        broadcastGroup.setOnCheckedChangeListener(broadcastCheckListener);
    }

    /**
     * Replaces any previous listener; null silences all callbacks.
     */
    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Unlike the traffic click, this only updates state and icon and does not notify the listener.
     */
    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        refreshTrafficIcon();
    }

    private void refreshTrafficIcon() {
        if (trafficEnabled) {
            trafficItem.onUpdateDrawable(R.drawable.general_icon_navigation_setting_traffic_on);
        } else {
            trafficItem.onUpdateDrawable(R.drawable.general_icon_navigation_setting_traffic_off);
        }
    }

    /**
     * The click handlers call the first five methods; broadcastType carries the codes 0, 1 and 2
     * from the radio group.
     */
    public interface OnActionListener {
        void onPreviewClick();

        void onRePlanClick();

        void onMapModeClick(ThemeMode themeMode);

        void onTrafficClick(boolean enabled);

        void onBroadcastClick(int broadcastType);

        void onDismiss(PathStrategy pathStrategy);

        void onContinueClick();
    }
}
