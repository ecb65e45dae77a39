/*
 * A settings section holding one item that opens the HUD settings fragment when tapped. onCreate
 * makes the section visible when the build is neutral or the SDK config reports HUD support; it
 * never hides it, so otherwise its visibility stays as the layout set it. It also registers for
 * phone theme changes, which recolor the item and titles. onDestroy removes that registration, so
 * the two calls must be paired.
 */
package net.fennora.sytaren.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.personal.HUDMainFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.view.IBaseSettingView;

public class SmartHardwareSettingView extends FrameLayout implements IBaseSettingView, OnThemeChangedListener {

    private View vItemBleHud;
    private TextView tvSmartHardwareTitle;
    private TextView tvBleHudTitle;
    private TextView tvBleHudContent;

    public SmartHardwareSettingView(@NonNull Context context) {
        this(context, null);
    }

    public SmartHardwareSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the section layout into this view and binds the HUD item and its texts.
     */
    public SmartHardwareSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_smart_hardware_settings, this);
        initView();
    }

    private void initView() {
        vItemBleHud = findViewById(R.id.v_ble_hud);
        // OnSingleClickListener is used so each tap opens one HUDMainFragment through
        // ActivityBridge.
        vItemBleHud.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityBridge.getImpl().addFragment(new HUDMainFragment());
            }
        });

        tvSmartHardwareTitle = findViewById(R.id.tv_smart_hardware_title);
        tvBleHudTitle = findViewById(R.id.tv_ble_hud_title);
        tvBleHudContent = findViewById(R.id.tv_ble_hud_content);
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

    @Override
    public void onCreate() {
        if (Config.isNeutral() || KeyConfig.sdkConfig().supportHUD()) {
            setVisibility(View.VISIBLE);
        }

        ThemeManager.get().addPhoneThemeChangeListener(this);
    }

    @Override
    public void onDestroy() {
        ThemeManager.get().removePhoneThemeChangeListener(this);
    }

    /**
     * The item background comes from a themed drawable rather than a flat color, unlike the
     * section header, which uses the list background color.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        vItemBleHud.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        tvBleHudTitle.setTextColor(theme.color(R.color.C_Text_Main));
        tvBleHudContent.setTextColor(theme.color(R.color.C_Text_Scend));
        tvSmartHardwareTitle.setBackgroundColor(theme.color(R.color.C_List_Bg));
        tvSmartHardwareTitle.setTextColor(theme.color(R.color.C_Text_Scend));
    }
}
