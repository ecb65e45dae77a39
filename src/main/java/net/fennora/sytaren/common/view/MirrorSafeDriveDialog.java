/*
 * A safe-driving notice shown as a mirror dialog, with a confirm button, a close control and a
 * checkbox whose state is stored through OpenAndSafeDriveAppState. onCreate picks a layout from
 * the split-mirror, LHU and screen orientation and type checks. initView then finds the views,
 * seeds the checkbox from stored state and binds listeners, including a theme listener that
 * onDismiss removes. The static showingInstance is set in show and cleared in onDismiss, and the
 * static close methods act on it.
 */
package net.fennora.sytaren.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorSafeDriveDialog extends EcMirrorDialog implements SafeDriverDialogInterface, OnThemeChangedListener {
    /**
     * The last dialog passed to show, or null after it is dismissed.
     */
    private static MirrorSafeDriveDialog showingInstance;
    /**
     * Static copy of the checkbox state, seeded in initView and updated on every check change, so
     * it outlives the dialog.
     */
    public static boolean isChecked = false;
    private static final String TAG = "MirrorSafeDriveDialog";
    private OnDialogActionListener actionListener;
    private TextView knownButton;
    private CheckBox mirrorTypeCheckBox;
    private RelativeLayout closeLayout;
    private RelativeLayout mirrorTypeLayout;
    private View rootView;
    private ImageView closeIcon;
    private ImageView picView;
    private TextView titleView;
    private TextView desc1View;
    private TextView desc2View;
    private TextView desc3View;
    private TextView desc4View;
    private TextView desc5View;
    private TextView desc6View;
    private TextView desc7View;
    private TextView notNotifyView;
    /**
     * Decides whether onDismiss can report true. dismiss(boolean) overwrites it, the close button
     * resets it to true, and plain dismiss leaves it unchanged.
     */
    private boolean notifyOnDismiss = true;

    public MirrorSafeDriveDialog(@NonNull DialogContainer container) {
        super(container);
    }


    private void bindListeners() {
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_i_known) {
                    if (actionListener != null) {
                        actionListener.onSure();
                    }
                    // The checkbox state is stored only here, on confirm; a click on the close
                    // control never writes it.
                    OpenAndSafeDriveAppState.getInstance().setSafeDriveShowed(mirrorTypeCheckBox.isChecked());
                } else if (id == R.id.ll_close) {
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                    notifyOnDismiss = true;
                } else if (id == R.id.rl_mirror_type) {
                    // A tap anywhere on the row acts as a tap on the checkbox, which fires
                    // checkedChangeListener.
                    mirrorTypeCheckBox.performClick();
                }
            }
        };

        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
            // Passes the checkbox's view path joined to the new state, for example "path-true",
            // before updating the static copy.
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS,OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
            MirrorSafeDriveDialog.isChecked = isChecked;
        };

        knownButton.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
        mirrorTypeLayout.setOnClickListener(clickListener);
        mirrorTypeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // onDismiss removes this registration again.
        ThemeManager.get().addThemeChangeListener(this);

    }

    /**
     * Goes through plain dismiss, so notifyOnDismiss keeps its last value; does nothing when no
     * dialog is tracked.
     */
    public static void closeInstance() {
        if (showingInstance != null) {
            showingInstance.dismiss();
        }
    }

    public static MirrorSafeDriveDialog getShowing() {
        return showingInstance;
    }

    public static void onEasyDisconnected() {
        if (showingInstance != null) {
            showingInstance.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        L.ps(TAG, "dismiss");
    }

    /**
     * The flag is set before dismissing, so it is already in place when onDismiss reads it.
     */
    public void dismiss(boolean mainHint) {
        this.notifyOnDismiss = mainHint;
        super.dismiss();
    }

    /**
     * Checks run in priority order: split mirror, then LHU, then screen type 2 in either
     * orientation, then landscape, then screen type 4 in portrait, and otherwise the default
     * layout. For example, a portrait screen of type 4 without split mirror or LHU gets the square
     * portrait layout.
     */
    public int getDialogLayoutId() {
        if (SplitMirrorManager.getInstance().supportSplitMirror()) {
            return OrientationManager.get().isLand(getContext())?R.layout.dialog_mirror_safe_drive_car_land:R.layout.dialog_mirror_safe_drive_car;
        } else if( Config.isLHU()){
            return R.layout.dialog_mirror_safe_drive_land_by_lhu;
        } else {

            if (OrientationManager.get().getMirrorScreenType(getContext()) == 2) {
                return R.layout.dialog_mirror_safe_drive_square_land;
            }

            if (OrientationManager.get().isLand(getContext())) {
                return R.layout.dialog_mirror_safe_drive_land;
            } else {
                if (OrientationManager.get().getMirrorScreenType(getContext()) == 4) {
                    return R.layout.dialog_mirror_safe_drive_square_port;
                } else {
                    return R.layout.dialog_mirror_safe_drive;
                }
            }
        }

    }

    public void initView() {
        knownButton = findViewById(R.id.tv_i_known);
        mirrorTypeCheckBox = findViewById(R.id.cb_mirror_type);
        closeLayout = findViewById(R.id.ll_close);
        mirrorTypeLayout = findViewById(R.id.rl_mirror_type);
        rootView = findViewById(R.id.c_root);
        closeIcon = findViewById(R.id.iv_close);
        picView = findViewById(R.id.iv_pic);
        titleView = findViewById(R.id.tv_title);
        desc1View = findViewById(R.id.tv_desc_1);
        desc2View = findViewById(R.id.tv_desc_2);
        desc3View = findViewById(R.id.tv_desc_3);
        desc4View = findViewById(R.id.tv_desc_4);
        desc5View = findViewById(R.id.tv_desc_5);
        desc6View = findViewById(R.id.tv_desc_6);
        desc7View = findViewById(R.id.tv_desc_7);

        // Hidden whichever layout was chosen, though onThemeChanged still recolors it.
        desc7View.setVisibility(View.GONE);
        notNotifyView = findViewById(R.id.tv_not_notify);
        // The change listener is not bound yet, so this seeding fires no event; isChecked is
        // therefore synced by hand on the next line.
        mirrorTypeCheckBox.setChecked(OpenAndSafeDriveAppState.getInstance().isSafeDriveShowed());
        isChecked = mirrorTypeCheckBox.isChecked();
        bindListeners();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // -1 is MATCH_PARENT, so the content fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        setContentView(getDialogLayoutId(), params);
        initView();
    }

    @Override
    public void onDismiss(int by) {
        super.onDismiss(by);
        showingInstance = null;
        if (actionListener != null) {
            // True only when no layer remains and notifyOnDismiss is still set. Either
            // dismiss(false) or another open layer makes it false.
            actionListener.onDismiss(LayerManager.get().getLayerCount() == 0 && notifyOnDismiss);
        }
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        L.d(TAG, "is phone = " + (getContext() instanceof Activity));
        rootView.setBackgroundColor(theme.color(R.color.c_bg));
        closeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_close));
        picView.setImageDrawable(theme.drawable(getContext(),
                SplitMirrorManager.getInstance().supportSplitMirror()? R.drawable.theme_ivi_third_img_car_tips:R.drawable.theme_ivi_third_img_tips));
        mirrorTypeCheckBox.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_third_ic_checkbox));
        titleView.setTextColor(theme.color(R.color.c_t1));
        desc1View.setTextColor(theme.color(R.color.c_t1));
        desc2View.setTextColor(theme.color(R.color.c_t1));
        desc3View.setTextColor(theme.color(R.color.c_t1));
        desc4View.setTextColor(theme.color(R.color.c_t1));
        desc5View.setTextColor(theme.color(R.color.c_t1));
        desc6View.setTextColor(theme.color(R.color.c_t1));
        desc7View.setTextColor(theme.color(R.color.c_t1));
        notNotifyView.setTextColor(theme.color(R.color.c_t2));
        knownButton.setBackground(theme.drawable(getContext(), R.drawable.theme_safe_driver_sure_button));
        knownButton.setTextColor(theme.color(R.color.c_t3));
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable endRunnable) {
        // Clears the shade and finishes at once, so dismissal is not animated.
        vShade.setBackgroundColor(Color.TRANSPARENT);
        endRunnable.run();
    }

    @Override
    public void runShowAnimator() {

    }

    @Override
    public void setActionListener(OnDialogActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void show() {
        super.show();
        showingInstance = this;
        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        if (currentActivity instanceof BaseActivity) {
            BaseCoverLayout cover = ((BaseActivity) currentActivity).getCoverRoot();
            // The cover is re-added only when its top page is the safe-driver page.
            if (cover.getTopPageType() == BaseCoverLayout.CoverPageType.PAGE_SAFE_DRIVER) {
                cover.addToCover();
            }
        }
    }
}
