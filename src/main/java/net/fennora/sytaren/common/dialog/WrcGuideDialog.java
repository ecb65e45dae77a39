/*
 * Shows a full-screen guide picture for a device type, with one acknowledge button, as a dialog
 * inside a VirtualDialogLayer. onCreate inflates the layout and calls initView, which caches the
 * root, button and image views. onThemeChanged and setDeviceType then work on those cached views,
 * so both need onCreate to have run first. Back and outside taps can't close the dialog, so the
 * button is the only way out, after which the optional listener is told.
 */
package net.fennora.sytaren.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

public class WrcGuideDialog extends VirtualBaseDialog {
    private View rootView;
    private TextView iKnownButton;
    private ImageView guideImage;
    private OnActionListener actionListener;

    public WrcGuideDialog(@NonNull VirtualDialogLayer dialogLayer) {
        super(dialogLayer);
    }

    /**
     * Returning false here and in canceledOnTouchOutside leaves the button's dismiss call as the
     * only way to close the dialog.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_wrc_guide, params);
        initView();
    }

    public void initView() {
        rootView = findViewById(R.id.v_root);

        iKnownButton = (TextView) findViewById(R.id.tv_i_known);
        iKnownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called; with no listener set, a
                // click just closes it.
                dismiss();
                if (actionListener != null) {
                    actionListener.onIKnownClick();
                }
            }
        });

        guideImage = (ImageView) findViewById(R.id.iv_wrc_guide);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        rootView.setBackgroundColor(theme.color(R.color.C_Pop_Bg));
        iKnownButton.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_button_base_bg));
        iKnownButton.setTextColor(theme.color(R.color.C_Text_Main));
    }

    public void setDeviceType(IDevice.Type type) {
        // Only WRC1S and MINI pick an image; any other type, or null, leaves whatever image the
        // layout already shows.
        if (type == IDevice.Type.WRC1S) {
            guideImage.setImageResource(R.drawable.guide_wrc1s);
        } else if (type == IDevice.Type.MINI) {
            guideImage.setImageResource(R.drawable.guide_mini);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {
        void onIKnownClick();
    }
}
