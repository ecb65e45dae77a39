/*
 * Shows a themed dialog telling the user the VM has gone to the background, with a confirm button
 * and a "do not remind" checkbox. onCreate inflates the layout and then wires the views in
 * initView, and onThemeChanged recolours those same views. The checkbox reads and writes the
 * shared-preference flag whose key VmBackgroundPresenter owns. The presenter checks that flag
 * before it creates this dialog, so ticking the box stops later dialogs.
 */
package net.fennora.sytaren.mirror.vm;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.utils.SpUtil;

public class VmBackgroundDialog extends EcMirrorDialog {
    private TextView contentView;
    private TextView titleView;
    private TextView enterButton;
    private CheckBox doNotRemindCheckBox;
    private View rootLayout;

    public VmBackgroundDialog(@NonNull DialogContainer container) {
        super(container);
    }

    /**
     * Must run after setContentView, because each findViewById here looks in the inflated
     * layer_vm_background layout.
     */
    public void initView() {
        rootLayout = findViewById(R.id.csl_root);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        enterButton = findViewById(R.id.tv_enter);
        doNotRemindCheckBox = findViewById(R.id.cb_do_not_remind);
        CharSequence appName = AppInfoUtil.getSelfAppName(getContext());
        // On the AHJH01 channel the format string gets the app name twice, for two placeholders;
        // other channels use a fixed text with no formatting.
        if (ChannelUtil.isAHJH01Channel()) {
            contentView.setText(String.format(getContext().getString(R.string.vm_background_show_text_ahjh01), appName, appName));
        } else {
            contentView.setText(getContext().getString(R.string.vm_background_show_text));
        }

        boolean hideVmBackgroundDialog = SpUtil.getBoolean(getContext(), VmBackgroundPresenter.SP_HIDE_VM_BACKGROUND_DIALOG, false);
        // The checkbox starts from the stored flag, and each toggle writes the flag back at once,
        // so the choice is kept even if the dialog closes some other way than the button.
        doNotRemindCheckBox.setChecked(hideVmBackgroundDialog);
        doNotRemindCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.put(getContext(), VmBackgroundPresenter.SP_HIDE_VM_BACKGROUND_DIALOG, isChecked));

        enterButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismissing fires the listener the presenter sets, which clears its reference so
                // a later dialog can be created.
                dismiss();
            }
        });
        OutlineProvider.clipRoundRect(rootLayout, net.fennora.sytaren.common.R.dimen.r_2);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.layer_vm_background);
        initView();
    }

    /**
     * Uses the view fields assigned in initView, so it needs onCreate to have run before any theme
     * change arrives.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootLayout.setBackgroundColor(theme.color(R.color.c_popup_bg));
        titleView.setTextColor(theme.color(R.color.c_t1));
        contentView.setTextColor(theme.color(R.color.c_t1));
        enterButton.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        enterButton.setTextColor(theme.color(R.color.c_t_popup));
        doNotRemindCheckBox.setTextColor(theme.color(R.color.c_t2));
        Drawable drawCross = theme.drawable(getContext(), R.drawable.theme_ivi_third_ic_checkbox);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is first sized to
        // an 18dp square; without setBounds it would have no size.
        int size = ScreenUtils.dp2px(getContext(), 18);
        drawCross.setBounds(0, 0, size, size);
        doNotRemindCheckBox.setCompoundDrawables(drawCross, null, null, null);
    }
}
