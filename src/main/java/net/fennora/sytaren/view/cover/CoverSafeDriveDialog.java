/*
 * A safe-driving notice placed on the cover root with an acknowledge button, a close area and a
 * row that toggles a checkbox. show() adds the view to the cover root and then calls onShow(),
 * which marks it showing and closes any MirrorSafeDriveDialog instance; dismiss() removes it and
 * calls onHide(), which reports onDismiss with whether the close area was tapped. The checkbox
 * state is copied into the static MirrorSafeDriveDialog.isChecked on create and on every change.
 * It is persisted through OpenAndSafeDriveAppState only when the acknowledge button is tapped.
 */
package net.fennora.sytaren.view.cover;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.MirrorSafeDriveDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.SafeDriverDialogInterface;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;

public class CoverSafeDriveDialog extends CoverStateView implements SafeDriverDialogInterface {

    private TextView knowButton;
    private CheckBox mirrorTypeCheckBox;
    private RelativeLayout closeLayout;
    private RelativeLayout mirrorTypeLayout;
    private OnDialogActionListener actionListener;
    private boolean showing;
    /**
     * Set only by the close area and never cleared in this class, so once true it stays true for
     * every later onHide() of this instance.
     */
    private boolean closeClicked = false;

    public CoverSafeDriveDialog(Context context) {
        super(context);
    }

    /**
     * Shared by the checkbox: copies the new state into the static MirrorSafeDriveDialog.isChecked
     * and logs an action built from the view path and the state, e.g. "<path>-true".
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        MirrorSafeDriveDialog.isChecked = isChecked;
        MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
    };

    @Override
    public void onCreate() {
        knowButton = findViewById(R.id.tv_i_known);
        mirrorTypeCheckBox = findViewById(R.id.cb_mirror_type);
        closeLayout = findViewById(R.id.ll_close);
        mirrorTypeLayout = findViewById(R.id.rl_mirror_type);

        // The checkbox starts from the persisted flag. setChecked runs before
        // checkedChangeListener is attached, so the listener does not fire here, and the static
        // copy has to be synced by hand.
        boolean safeDriveShowed = OpenAndSafeDriveAppState.getInstance().isSafeDriveShowed();
        mirrorTypeCheckBox.setChecked(safeDriveShowed);
        MirrorSafeDriveDialog.isChecked = mirrorTypeCheckBox.isChecked();

        net.fennora.sytaren.common.view.OnSingleClickListener onSingleClickListener = new net.fennora.sytaren.common.view.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_i_known) {
                    if (actionListener != null) {
                        actionListener.onSure();
                    }
                    // Persisted only on acknowledge and only after onSure(); closing leaves the
                    // stored flag unchanged.
                    OpenAndSafeDriveAppState.getInstance().setSafeDriveShowed(mirrorTypeCheckBox.isChecked());
                } else if (id == R.id.ll_close) {
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                    closeClicked = true;
                } else if (id == R.id.rl_mirror_type) {
                    // Tapping the whole row toggles the checkbox through performClick, which also
                    // fires checkedChangeListener.
                    mirrorTypeCheckBox.performClick();
                }
            }
        };

        knowButton.setOnClickListener(onSingleClickListener);
        closeLayout.setOnClickListener(onSingleClickListener);
        mirrorTypeLayout.setOnClickListener(onSingleClickListener);
        mirrorTypeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_safe_drive;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_SAFE_DRIVER;
    }

    @Override
    public void setActionListener(OnDialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public String tag() {
        return "CoverSafeDriveDialog";
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onHide() {
        showing = false;
        // Passes closeClicked so the listener can tell a close tap from any other way the view was
        // hidden.
        if (actionListener != null) {
            actionListener.onDismiss(closeClicked);
        }
    }

    @Override
    public void onShow() {
        showing = true;
        // Only one safe-drive notice variant stays up: the cover version closes the mirror version
        // when it appears.
        MirrorSafeDriveDialog.closeInstance();
    }

    @Override
    public void dismiss() {
        // The view is removed before onHide() runs, so onDismiss is called with the view already
        // detached.
        mActivity.getCoverRoot().removeView(this);
        onHide();
    }

    @Override
    public void show() {
        // The order is add, redraw, then onShow(), so showing becomes true only after the view is
        // on the cover root.
        mActivity.getCoverRoot().addCoverView(this);
        invalidate();
        onShow();
    }
}
