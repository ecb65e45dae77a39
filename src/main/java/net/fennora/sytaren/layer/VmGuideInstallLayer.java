/*
 * Shows an app selection view with back, skip and confirm buttons, and reports the user's choice
 * through the FirstInstallCallback given at construction. Confirm stays disabled until the
 * selection view reports at least one checked app. Skip and confirm each open a confirmation
 * dialog, and only the dialog's enter action calls the callback and closes the layer. Back closes
 * the layer without calling the callback.
 */
package net.fennora.sytaren.layer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.TwinSpaceFirstInstallView;

public class VmGuideInstallLayer extends BaseLayer implements TwinSpaceFirstInstallView.TwinSpaceCheckedListener {

    @NonNull
    private FirstInstallCallback callback;
    private ImageView backButton;
    private TextView titleView;
    private TextView skipButton;
    private TextView confirmButton;
    private TwinSpaceFirstInstallView appManagerView;

    public VmGuideInstallLayer(@NonNull FirstInstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public String TAG() {
        return "VmGuideInstallLayer";
    }

    @Override
    public int getLayoutId() {
        // The landscape layout is used when OrientationManager reports landscape for this context.
        // Both layouts need the same view ids, because onCreate looks them up without checking.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_vm_guide_install_land : R.layout.layer_vm_guide_install;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        backButton = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        skipButton = view.findViewById(R.id.tv_skip);
        confirmButton = view.findViewById(R.id.tv_ok);
        appManagerView = view.findViewById(R.id.app_manager_view);
        // Starts disabled because nothing is checked yet. onCheckedChanged enables it once the
        // checked list is non-empty.
        confirmButton.setEnabled(false);
        // This layer is its own listener, so onCheckedChanged below receives every selection
        // change.
        appManagerView.setOnCheckedChangeListener(this);

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        skipButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // If the factory returns no dialog, the click does nothing and the layer stays
                // open.
                MirrorStandardDialog showDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                if (showDialog != null) {
                    showDialog.setTitle("");
                    showDialog.setContent(R.string.vm_app_install_dialog_skip);
                    showDialog.setEnterText(R.string.enter);
                    showDialog.setCancelText(R.string.dialog_cancel);
                    showDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // The callback runs first and then the layer closes. Cancel leaves
                            // both untouched.
                            callback.onSkipInstall();
                            finish();
                        }
                    });
                    showDialog.show();
                }
            }
        });
        confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MirrorStandardDialog showDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                if (showDialog != null) {
                    showDialog.setTitle("");
                    showDialog.setContent(R.string.vm_app_install_dialog_confirm);
                    showDialog.setEnterText(R.string.enter);
                    showDialog.setCancelText(R.string.dialog_cancel);
                    showDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // The checked list is read when enter is pressed, not when the dialog
                            // opened, so it reflects the final selection.
                            callback.onEnterInstall(appManagerView.getTwinSelectList());
                            finish();
                        }
                    });
                    showDialog.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has assigned this view.
        if (appManagerView != null) {
            appManagerView.onDestroy();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        backButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t1));
        skipButton.setTextColor(theme.color(R.color.c_t1));
        // Confirm gets a color state list and a themed drawable, so its enabled and disabled looks
        // both follow the theme.
        confirmButton.setTextColor(theme.colorStateList(R.color.theme_wechat_send_text));
        confirmButton.setBackground(theme.drawable(getContext(), R.drawable.theme_wechat_send_button));

        if (appManagerView != null) {
            appManagerView.onThemeChanged(theme);
        }
    }

    @Override
    public void onCheckedChanged(@NonNull List<VMBridge.InstallAppInfo> appInfos) {
        // Example: unchecking the last app gives an empty list, which disables confirm again.
        confirmButton.setEnabled(!appInfos.isEmpty());
    }

    public interface FirstInstallCallback {
        void onSkipInstall();

        void onEnterInstall(List<VMBridge.InstallAppInfo> appInfos);
    }
}
