/*
 * A full-screen navigation protocol dialog with a title, five description lines and sure/refuse
 * buttons. onCreate inflates the portrait layout at match parent, then initView binds the views
 * and attaches the click handlers. Both buttons dismiss first and then notify the
 * OnActionListener. The dismissal itself is reported separately through onDismiss. The dialog
 * cannot be cancelled or closed by an outside touch; it has no show animation, and its dismiss
 * animation clears the shade color and then finishes at once.
 */
package net.fennora.sytaren.common.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

public class NaviProtocolDialog extends VirtualBaseDialog {

    private TextView sureView;
    private TextView desc1View;
    private TextView desc2View;
    private TextView desc3View;
    private TextView desc4View;
    private TextView desc5View;
    private TextView titleView;
    private TextView refuseView;
    private View rootView;
    /**
     * May be null; every callback site checks it before calling.
     */
    private OnActionListener actionListener;

    public void initView() {
        sureView = findViewById(R.id.tv_sure);
        refuseView = findViewById(R.id.tv_refuse);
        // dismiss() comes before onSure, so the listener runs after the dismissal has started.
        sureView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onSure();
                }
            }
        });
        refuseView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onRefuse();
                }
            }
        });
        // These lookups run after the button handlers are attached; nothing before this point uses
        // these views.
        rootView = findViewById(R.id.v_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        desc1View = (TextView) findViewById(R.id.tv_desc_1);
        desc2View = (TextView) findViewById(R.id.tv_desc_2);
        desc3View = (TextView) findViewById(R.id.tv_desc_3);
        desc4View = (TextView) findViewById(R.id.tv_desc_4);
        desc5View = (TextView) findViewById(R.id.tv_desc_5);
        //默认不显示
        desc4View.setVisibility(View.GONE);
    }

    public NaviProtocolDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the whole layer, unlike the bottom-anchored and wrap-sized dialogs.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_navi_protocol_port, params);
        initView();
    }

    @Override
    public boolean cancelable() {
        // Together with canceledOnTouchOutside returning false, the only ways out are the two
        // buttons or a direct dismiss call.
        return false;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs for every dismissal, so after a button click the listener gets onSure or onRefuse
        // followed by onDismiss.
        if (actionListener != null) {
            actionListener.onDismiss();
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // desc4View is colored too, even though initView hides it, so it matches the theme if it
        // is later shown.
        rootView.setBackgroundColor(theme.color(R.color.C_Main_BG));
        titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        desc1View.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        desc2View.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        desc3View.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        desc4View.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        desc5View.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        sureView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_button_base_bg));
        sureView.setTextColor(theme.color(R.color.C_Text_Main));
        refuseView.setBackground(theme.drawable(getContext(), R.drawable.button_navi_protocol_refuse));
        refuseView.setTextColor(theme.color(R.color.C_Text_Main));
    }

    @Override
    public void runShowAnimator() {
    }

    @Override
    public void runDismissAnimator(@NonNull Runnable runnable) {
        // The shade is made transparent and the completion runs synchronously, so the dialog
        // closes without a fade.
        vShade.setBackgroundColor(Color.TRANSPARENT);
        runnable.run();
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Only onSure is required; onRefuse and onDismiss default to no-ops.
     */
    public static abstract class OnActionListener {
        public abstract void onSure();

        public void onRefuse() {
        }

        public void onDismiss() {
        }
    }
}
