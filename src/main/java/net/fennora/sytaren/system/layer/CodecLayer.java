/*
 * Offers a choice between hardware and software codec as two mutually exclusive rows. onCreate
 * reads the stored choice from CodecTypeUtil and marks the matching row. Clicking the other row
 * stores the new choice, repaints both rows and shows a dialog whose content is the
 * please_restart_app string. Clicking the row already selected changes nothing. setCheckResource
 * is the one method that applies theme drawables and colours to both rows, on creation and after
 * each change.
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
import net.fennora.sytaren.utils.CodecTypeUtil;

public class CodecLayer extends BaseLayer {
    private ImageView vSwitch_codec_hard;
    private ImageView vSwitch_codec_soft;
    public LinearLayout vItem_codec_hard;
    public LinearLayout vItem_codec_soft;
    public TextView vTv_codec_hard;
    public TextView vTv_codec_soft;

    @Override
    public int getLayoutId() {
        return R.layout.layer_codec;
    }

    @Override
    public String TAG() {
        return "CodecLayer";
    }


    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);

        vSwitch_codec_hard = rootView.findViewById(R.id.switch_codec_hard);
        vSwitch_codec_soft = rootView.findViewById(R.id.switch_codec_soft);
        vItem_codec_hard = rootView.findViewById(R.id.item_codec_hard);
        vItem_codec_hard.setOnClickListener(listener);
        vItem_codec_soft = rootView.findViewById(R.id.item_codec_soft);
        vItem_codec_soft.setOnClickListener(listener);
        vTv_codec_hard = rootView.findViewById(R.id.tv_codec_hard);
        vTv_codec_soft = rootView.findViewById(R.id.tv_codec_soft);
        // The stored setting decides the initial marks, so the screen matches what CodecTypeUtil
        // reports.
        boolean isHardCoded = CodecTypeUtil.isHardCoded(getContext());
        setCheckResource(isHardCoded);
    }

    public OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            boolean isHardCoded;
            // Any view other than the hard row is treated as the soft row. Only the two item rows
            // use this listener.
            if (R.id.item_codec_hard == v.getId()) {
                isHardCoded = true;
            } else {
                isHardCoded = false;
            }
            // Compares with the stored value rather than the displayed one. For example, if hard
            // is stored and the hard row is clicked, it returns without saving, repainting or
            // showing the dialog.
            boolean codeItem = CodecTypeUtil.isHardCoded(getContext());
            if (isHardCoded == codeItem) {
                return;
            }
            // Saved before the rows are repainted and the prompt is shown.
            CodecTypeUtil.setHardCoded(getContext(), isHardCoded);
            setCheckResource(isHardCoded);
            MirrorStandardDialog dialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            // If the factory returns null, the setting stays saved and only the prompt is skipped.
            if (dialog != null) {
                dialog.setContent(R.string.please_restart_app);
                dialog.setCenterEnterText(R.string.custom_keywords_dialog_ok);
                dialog.show();
            }
        }
    };

    private void setCheckResource(boolean isHardCoded) {
        // Reads the current theme on each call, so a repaint uses whichever theme is active now.
        Theme theme = ThemeManager.get().getTheme();

        // Only the selected row gets the check drawable. The other gets null, which clears any
        // mark left from before.
        vSwitch_codec_hard.setImageDrawable(isHardCoded ? theme.drawable(getContext(), R.drawable.theme_ivi_personal_setting_selected) : null);
        vSwitch_codec_soft.setImageDrawable(!isHardCoded ? theme.drawable(getContext(), R.drawable.theme_ivi_personal_setting_selected) : null);
        // Backgrounds and text colours are reset on every call and are the same for both rows.
        // Only the check mark tells the rows apart.
        vItem_codec_hard.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_codec_soft.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vTv_codec_hard.setTextColor(theme.color(R.color.c_t12));
        vTv_codec_soft.setTextColor(theme.color(R.color.c_t12));
    }
}
