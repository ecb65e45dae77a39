/*
 * Lets the user choose between two launcher modes, wallpaper and group, shown as two selectable
 * previews. The layout and the preview images depend on orientation. Each tap stores the mode
 * through LauncherUtils and sets a change flag in shared preferences. It then redraws the
 * selection from what LauncherUtils reports, so the checkbox and stroke follow the stored mode
 * rather than the tap itself.
 */
package net.fennora.sytaren.system.layer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.LauncherUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

public class LauncherModeSetLayer extends SettingBaseLayer {


    private LinearLayout llWallpaper;
    private TextView tvWallpaper;
    private LinearLayout llGroup;
    private ImageView ivGroup;
    private TextView tvGroup;
    private ImageView ivGroupStroke;
    private ImageView ivWallpaperStroke;
    private ImageView ivWallpaper;

    @Override
    public int getLayoutId() {
        // Landscape uses layer_poly_mode and portrait uses layer_poly_mode_v.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_poly_mode : R.layout.layer_poly_mode_v;
    }


    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        initView(view);
        setStatue();
    }

    /**
     * Exactly one option is marked. Its checkbox gets the selected icon and its stroke frame gets
     * the selected shape, while the other option gets the unchecked icon and no background.
     */
    private void setStatue() {
        if (LauncherUtils.getInstance().isLauncherWallpaper(getContext())) {
            ivWallpaper.setImageResource(R.drawable.theme_ivi_third_ic_checkbox_selected);
            ivGroup.setImageResource(R.drawable.theme_ivi_third_ic_checkbox_unchecked);
            ivWallpaperStroke.setBackgroundResource(R.drawable.shape_launcher_mode_selected);
            ivGroupStroke.setBackground(null);
        } else {
            ivWallpaper.setImageResource(R.drawable.theme_ivi_third_ic_checkbox_unchecked);
            ivGroup.setImageResource(R.drawable.theme_ivi_third_ic_checkbox_selected);
            ivWallpaperStroke.setBackground(null);
            ivGroupStroke.setBackgroundResource(R.drawable.shape_launcher_mode_selected);
        }
    }

    private void initView(View view) {
        llWallpaper = view.findViewById(R.id.ll_wallpaper);
        tvWallpaper = view.findViewById(R.id.tv_wallpaper);
        llGroup = view.findViewById(R.id.ll_group);
        ivGroup = view.findViewById(R.id.iv_group);
        tvGroup = view.findViewById(R.id.tv_group);
        ivGroupStroke = view.findViewById(R.id.iv_group_stroke);
        ivWallpaperStroke = view.findViewById(R.id.iv_wallpaper_stroke);
        ivWallpaper = view.findViewById(R.id.iv_wallpaper);
        // In landscape, both preview images are replaced with their vertical drawables.
        if (OrientationManager.get().isLand(getContext())) {
            ivGroup.setImageResource(R.drawable.theme_ivi_desktop_img_component_vertical);
            ivWallpaper.setImageResource(R.drawable.theme_ivi_desktop_img_wallpaper_vertical);
        }
        llWallpaper.setOnClickListener(clickListener);
        llGroup.setOnClickListener(clickListener);
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.ll_group) {
                // The change flag is written before the mode is set. Mode 1 is sent for group and
                // 2 for wallpaper. setStatue then marks group whenever isLauncherWallpaper returns
                // false.
                SpUtil.put(getContext(), "sp_setting_launcher_change", true);
                LauncherUtils.getInstance().setLauncherMode(getContext(), 1);
                setStatue();
            } else if (v.getId() == R.id.ll_wallpaper) {
                SpUtil.put(getContext(), "sp_setting_launcher_change", true);
                LauncherUtils.getInstance().setLauncherMode(getContext(), 2);
                setStatue();
            }
        }
    };

    @Override
    public String TAG() {
        return "MirrorPolyLayer";
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        tvGroup.setTextColor(theme.color(R.color.c_t1));
        tvWallpaper.setTextColor(theme.color(R.color.c_t1));
    }
}
