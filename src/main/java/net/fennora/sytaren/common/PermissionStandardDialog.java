/*
 * A confirmation dialog that fills the whole window without dimming and shows a title, a message,
 * and either a cancel/confirm pair or one centered confirm button. The constructor inflates the
 * layout, sets up the window and binds the views. It wires each button to dismiss the dialog first
 * and then notify the optional listener. It also registers the dialog for theme changes, and
 * dismiss unregisters it. Callers set the texts before showing; calling setCenterEnterText
 * switches the dialog to single-button mode.
 */
package net.fennora.sytaren.common;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.custom.home.utils.OutlineProvider;

public class PermissionStandardDialog extends Dialog implements OnThemeChangedListener {
    private TextView contentText;
    private TextView titleText;
    private TextView cancelText;
    private TextView enterText;
    private View dividerLine;
    private TextView centerEnterText;
    private View rootLayout;
    private View topView;
    private View bottomView;
    private View spaceView;
    /**
     * May be null; every click handler checks it, so buttons still dismiss the dialog when no
     * listener is set.
     */
    private StandardOnActionListener actionListener;

    public PermissionStandardDialog(@NonNull Context context) {
        super(context, R.style.BleBaseDialog);
        // The layout must be set before the findViewById calls below, which only search this
        // content; an id missing from the layout leaves its field null and fails on first use.
        setContentView(R.layout.dialog_permission_standard);
        setupWindow();
        rootLayout = findViewById(R.id.cl_root);
        spaceView = findViewById(R.id.view_space);
        topView = findViewById(R.id.v_top);
        bottomView = findViewById(R.id.v_bottom);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        cancelText = findViewById(R.id.tv_cancel);
        enterText = findViewById(R.id.tv_enter);
        dividerLine = findViewById(R.id.line_divider);
        centerEnterText = findViewById(R.id.tv_center_enter);
        // Each handler calls dismiss before the listener, so a listener that opens another dialog
        // does so after this one has closed and after it has left the theme listener list.
        cancelText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });
        enterText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick();
                }
            }
        });
        centerEnterText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCenterEnterClick();
                }
            }
        });
        OutlineProvider.clipRoundRect(spaceView,R.dimen.r_2);
        // Paired with the removal in dismiss: the dialog stays registered from construction until
        // it is dismissed.
        ThemeManager.get().addThemeChangeListener(this);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getResources().getString(resId));
    }

    public void setTitle(String title) {
        if (title != null && title.length() > 0) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
            // The content margins are changed on the existing params object, so calling setTitle
            // before show lets the first layout use them.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentText.getLayoutParams();
            layoutParams.topMargin = 0;
            // The dp value is converted with the display density and truncated, e.g. 10dp at
            // density 2.75 gives 27.5, stored as 27px.
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getContext().getResources().getDisplayMetrics());
        } else {
            // Without a title the content gets extra space above and below
            titleText.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentText.getLayoutParams();
            // At density 2.0 both margins become 40px, while with a title the top margin is 0.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getContext().getResources().getDisplayMetrics());
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getContext().getResources().getDisplayMetrics());
        }
    }

    public void setContent(@StringRes int resId) {
        setContent(getContext().getResources().getString(resId));
    }

    public void setContent(@StringRes int resId, int gravity) {
        setContent(getContext().getResources().getString(resId), gravity);
    }

    public void setContent(String content) {
        // The default gravity centers the text on both axes.
        setContent(content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public void setContent(String content, int gravity) {
        setContent(content, gravity, true);
    }

    public void setContent(String content, int gravity, boolean bold) {
        // Every setContent overload ends here; gravity is applied before the text is set.
        contentText.setGravity(gravity);
        contentText.setText(content);
    }

    public void setEnterText(@StringRes int resId) {
        setEnterText(getContext().getResources().getString(resId));
    }

    public void setEnterText(String text) {
        enterText.setText(text);
    }


    public void setCancelText(@StringRes int resId) {
        setCancelText(getContext().getResources().getString(resId));
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }

    public void setCenterEnterText(@StringRes int resId) {
        setCenterEnterText(getContext().getResources().getString(resId));
    }

    public void setCenterEnterText(String text) {
        // Switches to single-button mode: cancel, enter and the divider are hidden. No method in
        // this class makes them visible again, so a dialog stays single-button once this is
        // called.
        cancelText.setVisibility(View.GONE);
        enterText.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        centerEnterText.setVisibility(View.VISIBLE);
        centerEnterText.setText(text);
    }


    /**
     * Makes the window full-size, centered, opaque and undimmed, so the system draws no dim layer
     * and anything seen behind the content comes from the layout's own views, which onThemeChanged
     * colors.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.alpha = 1f;
            params.dimAmount = 0f;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Immersive sticky mode with a hidden navigation bar is applied only when
            // CheckFrontAppUtils reports a current activity.
            if (CheckFrontAppUtils.getCurrentActivity() != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }


    @Override
    public void dismiss() {
        // The base dismiss runs first, then the theme listener is removed, so later theme changes
        // no longer touch this dialog's views.
        super.dismiss();
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Every visible element is recolored from the given theme, including the three buttons,
        // which each get a background from the same selector resource.
        rootLayout.setBackgroundColor(theme.color(R.color.c_s));
        topView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        bottomView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        titleText.setTextColor(theme.color(R.color.c_t1));
        contentText.setTextColor(theme.color(R.color.c_t1));
        cancelText.setTextColor(theme.color(R.color.c_t1));
        centerEnterText.setTextColor(theme.color(R.color.c_t_popup));
        enterText.setTextColor(theme.color(R.color.c_t_popup));
        dividerLine.setBackgroundColor(theme.color(R.color.c_l4));
        cancelText.setBackground(theme.drawable(getContext(), R.drawable.selector_permission_bg));
        centerEnterText.setBackground(theme.drawable(getContext(), R.drawable.selector_permission_bg));
        enterText.setBackground(theme.drawable(getContext(), R.drawable.selector_permission_bg));
    }

    /**
     * The listener can be replaced or cleared at any time before a click; the handlers read the
     * field when the click happens.
     */
    public void setActionListener(StandardOnActionListener standardOnActionListener) {
        this.actionListener = standardOnActionListener;
    }
}
