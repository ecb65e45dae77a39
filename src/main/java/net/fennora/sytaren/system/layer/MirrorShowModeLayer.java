package net.fennora.sytaren.system.layer;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;

/**
 * Car-screen page of the display mode (the "display mode" row of CommonSettingsLayer): light,
 * dark or automatic theme, stored through ThemeSetting as the phone's standard settings do.
 * ThemeManager picks the change up from the preference and re-themes the screens.
 */
public class MirrorShowModeLayer extends SettingBaseLayer {

    private TextView tvTitle;
    private RadioGroup rgThemeMode;
    private RadioButton rbLight;
    private RadioButton rbDark;
    private RadioButton rbAuto;

    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        ThemeMode mode;
        if (checkedId == R.id.rb_light) {
            mode = ThemeMode.LIGHT;
        } else if (checkedId == R.id.rb_dark) {
            mode = ThemeMode.DARK;
        } else {
            mode = ThemeMode.AUTO;
        }
        ThemeSetting.setThemeMode(getContext(), mode);
    };

    @Override
    public int getLayoutId() {
        return R.layout.layer_show_mode;
    }

    @Override
    public String TAG() {
        return "MirrorShowModeLayer";
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        tvTitle = rootView.findViewById(R.id.tv_show_mode_title);
        rgThemeMode = rootView.findViewById(R.id.rg_theme_mode);
        rbLight = rootView.findViewById(R.id.rb_light);
        rbDark = rootView.findViewById(R.id.rb_dark);
        rbAuto = rootView.findViewById(R.id.rb_auto);
        checkThemeMode();
    }

    /**
     * The listener is detached while the stored mode is shown, so showing it does not write it
     * back.
     */
    private void checkThemeMode() {
        rgThemeMode.setOnCheckedChangeListener(null);
        switch (ThemeSetting.getThemeMode(getContext())) {
            case LIGHT:
                rbLight.setChecked(true);
                break;
            case DARK:
                rbDark.setChecked(true);
                break;
            default:
                rbAuto.setChecked(true);
                break;
        }
        rgThemeMode.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        tvTitle.setTextColor(theme.color(R.color.c_t13));
        rbLight.setTextColor(theme.color(R.color.c_t12));
        rbDark.setTextColor(theme.color(R.color.c_t12));
        rbAuto.setTextColor(theme.color(R.color.c_t12));
    }
}
