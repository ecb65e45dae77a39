/*
 * Hosts a CommonLayerSettingView inside a settings layer: it wires the view up on create, passes
 * theme changes and destruction on to it, and switches it to a restricted mode when opened with
 * navigation arguments.
 */
package net.fennora.sytaren.layer;

import android.os.BaseBundle;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.layer.SettingBaseLayer;
import net.fennora.sytaren.system.view.CommonLayerSettingView;
import net.fennora.sytaren.theme.Theme;

public class CommonInfoLayer extends SettingBaseLayer {
    private CommonLayerSettingView settingView;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // The view is looked up once here and kept for the theme and destroy callbacks, so those
        // rely on onCreate having run first.
        settingView = view.findViewById(R.id.common_setting);
        settingView.onCreate();
        settingView.onRepeatedly(true);
        BaseBundle bundle = getArguments();
        // Calling equalsIgnoreCase on the literal means a missing editInfo key does not throw, and
        // any letter case of navi hides the phone entry and disables editing.
        if (bundle != null && "navi".equalsIgnoreCase(bundle.getString("editInfo"))) {
            if (settingView instanceof CommonLayerSettingView) {
                settingView.hidePhoneOnly();
                settingView.disableEdit();
            }
        }
    }

    @Override
    public String TAG() {
        return "CommonInfoLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_common_settings;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settingView.onDestroy();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        settingView.onThemeChanged(theme);
    }
}
