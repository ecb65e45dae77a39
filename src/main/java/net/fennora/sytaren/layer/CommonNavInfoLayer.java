/*
 * Shows the same settings view under a title bar in a map-based layer and handles its own theming.
 * It registers for map theme changes on create, repaints its background, settings view and title
 * on each change, and unregisters on destroy.
 */
package net.fennora.sytaren.layer;

import android.os.BaseBundle;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.view.CommonLayerSettingView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class CommonNavInfoLayer extends MapBaseLayer {

    private CommonLayerSettingView settingView;
    private LayerStandardTitleView titleView;

    @Override
    public String TAG() {
        return "CommonNavInfoLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_common_navi_info_settings;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        settingView = view.findViewById(R.id.common_setting);
        titleView = view.findViewById(R.id.title_view);
        settingView.onCreate();
        settingView.onRepeatedly(true);
        BaseBundle bundle = getArguments();
        // When editInfo is navi in any letter case, the phone entry is hidden, editing is disabled
        // and the title becomes the home and address string. Otherwise the layout's default title
        // stays.
        if (bundle != null && "navi".equalsIgnoreCase(bundle.getString("editInfo"))) {
            if (settingView instanceof CommonLayerSettingView) {
                settingView.hidePhoneOnly();
                settingView.disableEdit();
                titleView.setTitle(R.string.setting_home_and_address);
            }
        }
        // Registration comes after both views are found, so a theme callback can already reach
        // settingView and titleView.
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settingView.onDestroy();
        // Removing the listener balances the registration in onCreate, so the ThemeManager
        // singleton stops calling into this destroyed layer.
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        View view = getView();
        // The background is resolved from the new theme on every change rather than fixed in the
        // layout.
        view.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
        settingView.onThemeChanged(theme);
        titleView.onThemeChanged(theme);
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }
}
