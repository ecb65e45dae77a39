/*
 * Lets the user choose between two quality modes, smooth and high, shown as two rows with a
 * checkmark on the chosen one. onCreate binds the rows, rounds their corners and draws the state
 * stored by SpUtil. A click on either row goes through one listener, which saves the new mode,
 * moves the checkmark and asks the user to restart the app. setCheckResource is the only place the
 * theme is applied, so the page picks up the current theme only when it is created or when the
 * mode changes.
 */
package net.fennora.sytaren.system.layer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 画质调整
 */
public class ProjectQualityAdjustLayer extends BaseLayer {

    @Override
    public int getLayoutId() {
        return R.layout.layer_quality_adjust;
    }

    private ImageView vSwitchProjectQualitySmoothly; // 画质流畅选择按钮
    private LinearLayout vItemProjectQualitySmoothly;
    private TextView vTvProjectQualitySmoothly;
    private ImageView vSwitchProjectQualityHigh; // 画质高清选择按钮
    private LinearLayout vItemProjectQualityHigh;
    private TextView vTvProjectQualityHigh;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);

        vSwitchProjectQualitySmoothly = view.findViewById(R.id.switch_project_quality_smoothly);
        vItemProjectQualitySmoothly = view.findViewById(R.id.item_project_quality_smoothly);
        vTvProjectQualitySmoothly = view.findViewById(R.id.tv_project_quality_smoothly);
        vSwitchProjectQualityHigh = view.findViewById(R.id.switch_project_quality_high);
        vItemProjectQualityHigh = view.findViewById(R.id.item_project_quality_high);
        vTvProjectQualityHigh = view.findViewById(R.id.tv_project_quality_high);

        // Only the row containers get the listener, not the checkmark images or labels inside
        // them.
        vItemProjectQualitySmoothly.setOnClickListener(listener);
        vItemProjectQualityHigh.setOnClickListener(listener);

        OutlineProvider.clipRoundRect(vItemProjectQualityHigh, R.dimen.r_3);
        OutlineProvider.clipRoundRect(vItemProjectQualitySmoothly, R.dimen.r_3);

        // The initial state comes from the stored setting, so reopening the page shows the last
        // saved choice.
        setCheckResource(SpUtil.isProjectQualityHigh());
    }

    public OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Any view other than the high row counts as the smooth choice. Example: the stored
            // value is true and the user taps the smooth row, so isHigh is false, which differs
            // from the stored value, and the new value is saved and shown.
            boolean isHigh = (R.id.item_project_quality_high == v.getId());
            // Tapping the row that is already selected returns here, so nothing is saved and no
            // restart dialog appears.
            if (isHigh == SpUtil.isProjectQualityHigh()) {
                return;
            }
            L.d(TAG(), "setProjectQualityType isHigh = " + isHigh);
            SpUtil.setProjectQualityType(getContext(), isHigh);
            setCheckResource(isHigh);

            // The factory may return null; the choice is then still saved and shown, but no dialog
            // is displayed.
            MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setContent(R.string.please_restart_app);
                dialog.setCenterEnterText(R.string.custom_keywords_dialog_ok);
                dialog.show();
            }
        }
    };

    private void setCheckResource(boolean isHigh) {
        Theme theme = ThemeManager.get().getTheme();
        // The selected row gets the checkmark drawable and the other row gets null, which clears
        // its old checkmark.
        vSwitchProjectQualityHigh.setImageDrawable(isHigh ? theme.drawable(getContext(), R.drawable.theme_ivi_personal_setting_selected) : null);
        vSwitchProjectQualitySmoothly.setImageDrawable(!isHigh ? theme.drawable(getContext(), R.drawable.theme_ivi_personal_setting_selected) : null);
        vItemProjectQualityHigh.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItemProjectQualitySmoothly.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vTvProjectQualityHigh.setTextColor(theme.color(R.color.c_t1));
        vTvProjectQualitySmoothly.setTextColor(theme.color(R.color.c_t1));
    }

    @Override
    public String TAG() {
        return "ProjectQualityAdjustLayer";
    }
}
