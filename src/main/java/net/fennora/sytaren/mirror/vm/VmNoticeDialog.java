/*
 * Shows a notice dialog with two panes: one holds a disclaimers page and an agree checkbox, the
 * other holds an instructions page. onCreate inflates the layout and wires the views in initView,
 * so setPerformText and the click handlers work only after that. OK runs the caller's listener and
 * closes the dialog only once the box is checked. Both pages are loaded with the theme's dark flag
 * and the screen density appended, and onThemeChanged recolors the panes and reloads the page in
 * whichever one is visible.
 */
package net.fennora.sytaren.mirror.vm;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.NormalWebView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.utils.OutlineProvider;

public class VmNoticeDialog extends EcMirrorDialog {
    private TextView backView;
    private TextView titleView;
    private TextView webTitleView;
    private TextView noticeView;
    private NormalWebView webView;
    private NormalWebView contentWebView;
    private CheckBox agreeCheckBox;
    private TextView agreeText;
    private TextView closeView;
    private TextView okView;
    private ConstraintLayout dialogLayout;
    private ConstraintLayout webDialogLayout;
    private LinearLayout lineLayout;
    /**
     * Caller's action for OK. When it is null, a checked OK neither runs anything nor dismisses
     * the dialog.
     */
    private View.OnClickListener okClickListener;

    public VmNoticeDialog(@NonNull DialogContainer dialogContainer) {
        super(dialogContainer);
    }

    public void initView() {
        dialogLayout = findViewById(R.id.vg_dialog);
        webDialogLayout = findViewById(R.id.vg_dialog_web);
        titleView = findViewById(R.id.tv_title);
        webTitleView = findViewById(R.id.tv_title_web);
        backView = findViewById(R.id.iv_back);
        contentWebView = findViewById(R.id.tv_content);
        agreeCheckBox = findViewById(R.id.cb_agree);
        agreeText = findViewById(R.id.tv_agree);
        lineLayout = findViewById(R.id.lineout_line);
        closeView = findViewById(R.id.tv_close);
        okView = findViewById(R.id.tv_ok);
        noticeView = findViewById(R.id.tv_notice);
        webView = findViewById(R.id.normal_web_view);
        webTitleView.setText(R.string.vm_notice);
        // Back walks the instructions page's history first, and returns to the notice pane only
        // when there is no history left.
        backView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webDialogLayout.setVisibility(View.GONE);
                    dialogLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Switches to the instructions pane and reloads its page for the current theme on every
        // tap.
        noticeView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                webDialogLayout.setVisibility(View.VISIBLE);
                dialogLayout.setVisibility(View.GONE);
                String instructionsForUseUrl = buildInstructionsUrl(ThemeManager.get().getTheme());
                L.d("VmNoticeDialog", "onClick instructionsForUseUrl: " + instructionsForUseUrl);
                webView.loadUrl(instructionsForUseUrl);
            }
        });

        // Tapping the row toggles the box, which also fires the alpha listener below.
        lineLayout.setOnClickListener(v -> {
            L.d("VmNoticeDialog", "lineCheckBox is click");
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        });

        closeView.setOnClickListener(v -> dismiss());

        // OK is dimmed to 0.2 alpha while the box is unchecked and restored to full alpha when it
        // is checked.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            okView.setAlpha(isChecked ? 1f : 0.2f);
        });

        // With the box checked, the listener runs before dismiss. With it unchecked, only a hint
        // toast is shown.
        okView.setOnClickListener(v -> {
            if (agreeCheckBox.isChecked()) {
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                    dismiss();
                }
            } else {
                MToast.show(R.string.vm_notice_attention);
            }
        });
    }

    /**
     * Needs initView to have run, because okView is only looked up there.
     */
    public void setPerformText(CharSequence charSequence) {
        okView.setText(charSequence);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The content fills its container and is centered. initView must come after setContentView
        // because it looks its views up in that layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setContentView(R.layout.layer_vm_notice, layoutParams);
        initView();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        contentWebView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        dialogLayout.setBackgroundColor(theme.color(R.color.c_popup_bg));
        webDialogLayout.setBackgroundColor(theme.color(R.color.c_popup_bg));
        // Only the visible pane is reloaded, 60 ms later, with the new theme flag. In this class,
        // the disclaimers page is loaded only from this method.
        if (webDialogLayout.getVisibility() == View.VISIBLE) {
            webDialogLayout.postDelayed(() -> {
                //加载说明链接
                String instructionsForUseUrl = buildInstructionsUrl(theme);
                L.d("VmNoticeDialog", "instructionsForUseUrl: " + instructionsForUseUrl);
                webView.loadUrl(instructionsForUseUrl);
            }, 60);
        }
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.postDelayed(() -> {
                loadDisclaimers(theme);
            }, 60);
        }
        webView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        // Both panes are clipped to rounded corners using the r_2 dimension each time the theme
        // changes.
        OutlineProvider.clipRoundRect(dialogLayout, net.fennora.sytaren.system.R.dimen.r_2);
        OutlineProvider.clipRoundRect(webDialogLayout, net.fennora.sytaren.system.R.dimen.r_2);
        titleView.setTextColor(theme.color(R.color.c_t1));
        webTitleView.setTextColor(theme.color(R.color.c_t1));
        agreeText.setTextColor(theme.color(R.color.c_t1));
        noticeView.setTextColor(theme.color(R.color.c_navy));
        closeView.setTextColor(theme.color(R.color.c_t1));
        closeView.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        okView.setTextColor(theme.color(R.color.c_t_popup));
        okView.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        backView.setTextColor(theme.color(R.color.c_t1));
        backView.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        agreeCheckBox.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_third_ic_select));
    }

    private String buildInstructionsUrl(@NonNull Theme theme) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dpi = dm.densityDpi;
        // Builds base?theme=T&dpi=D, where T is 1 for a dark theme and 0 otherwise, and D is
        // densityDpi. A dark theme at 320 dpi appends ?theme=1&dpi=320. A sandbox config uses a
        // fixed sandbox page; otherwise the base is KeyConfig's default instructions address.
        return String.format("%s?theme=%s&dpi=%s",
                Config.get().isSandbox() ? "https://sandbox-store.example/file/twinspace/instruction.html" : KeyConfig.sdkConfig().getDefaultInstructionsForUse(), theme.isDark() ? 1 : 0, dpi);
    }

    private void loadDisclaimers(Theme theme) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Uses the same query format as buildInstructionsUrl, with the disclaimers page as the
        // base.
        String disclaimersUrl = String.format("%s?theme=%s&dpi=%s",
                Config.get().isSandbox() ? "https://sandbox-store.example/file/twinspace/disclaimers.html" : KeyConfig.sdkConfig().getDefaultDisclaimers(), theme.isDark() ? 1 : 0, densityDpi);
        L.d("VmNoticeDialog", "disclaimersUrl: " + disclaimersUrl);
        contentWebView.loadUrl(disclaimersUrl);
    }

    /**
     * Replaces any earlier listener. Passing null makes a checked OK do nothing.
     */
    public void setOnOkClickListener(View.OnClickListener listener) {
        this.okClickListener = listener;
    }

}
