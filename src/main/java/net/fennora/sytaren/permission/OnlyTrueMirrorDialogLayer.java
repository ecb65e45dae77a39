/*
 * Modal dialog layer with a single confirm button. Clicking it closes the dialog and, when
 * MediaProjectService is not yet in true-mirror mode, starts a permission check through
 * PermissionCheck.checkFennoRaPermissions. True-mirror mode is switched on only when that check
 * reports success, so a failed check leaves the service unchanged. Colours and the button
 * background come from the current Theme, applied once in onCreate and again on each theme change.
 */
package net.fennora.sytaren.permission;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public class OnlyTrueMirrorDialogLayer extends BaseLayer {
    private TextView titleView;
    private Button confirmButton;
    private View rootView;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        rootView = view.findViewById(R.id.root_dialog_view);
        titleView = view.findViewById(R.id.tv_title);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // Applied only after the three views are bound, because onThemeChanged dereferences each
        // of them.
        onThemeChanged(ThemeManager.get().getTheme());

        confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.d(TAG(), "dismiss:");
                // finish runs first, so the dialog closes whether or not the check follows; if
                // true mirror is already on, the click only closes it.
                finish();
                if (!MediaProjectService.getInstance().isTrueMirror()) {
                    // Configures the tips shown during the check: landscape tips and front
                    // switching are off, while the safe-drive and to-mirror tips are on.
                    DialogTips tips = new DialogTips();
                    tips.setShowLandScape(false);
                    tips.setShowSafeDrive(true);
                    tips.setShowToMirror(true);
                    tips.setShowOperateOnPhone(12);
                    tips.setSwitchFront(false);
                    PermissionCheck.checkFennoRaPermissions(tips, result -> {
                        L.d(TAG(), "checkFennoRaPermissions: " + result);
                        if (result) {
                            MediaProjectService.getInstance().setTrueMirror(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public String TAG() {
        return "OnlyTrueMirrorDialogLayer";
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.only_true_mirror_dialog;
    }

    @Override
    public boolean goneTop() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        L.d(TAG(), "onBackPressed");
        return true;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        rootView.setBackgroundColor(theme.color(R.color.c_bg));
        titleView.setTextColor(theme.color(R.color.c_t1));
        confirmButton.setTextColor(theme.color(R.color.c_t3));
        confirmButton.setBackground(theme.drawable(getContext(),R.drawable.theme_bg_radius_3_button));
    }
}
