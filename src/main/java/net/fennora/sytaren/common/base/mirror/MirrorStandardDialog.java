/*
 * Builds a themed confirmation dialog from R.layout.dialog_mirror_standard with a title, a body
 * text, and either a cancel/enter button pair or one centred enter button. onCreate inflates the
 * layout, and initView caches the views and wires the buttons. Every setter and onThemeChanged
 * must therefore run after onCreate, or they dereference null fields. Each button dismisses the
 * dialog and then forwards the click to the listener stored by setActionListener, if one is set.
 * setTitle and setCenterEnterText also rearrange the layout rather than only setting text.
 */
package net.fennora.sytaren.common.base.mirror;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.custom.home.utils.OutlineProvider;

public class MirrorStandardDialog extends EcMirrorDialog implements BaseDialog {
    /**
     * Gives empty bodies to the three click callbacks, so a caller overrides only the buttons it
     * actually shows.
     */
    public abstract static class OnActionListener extends StandardOnActionListener {
        public void onCancelClick() {

        }

        public void onCenterEnterClick() {

        }

        public void onEnterClick() {

        }
    }

    private View rootView;
    private View bottomView;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView centerEnterButton;
    private TextView enterButton;
    private View dividerLine;
    /**
     * May stay null; every click handler checks it and still dismisses the dialog when no listener
     * is set.
     */
    private StandardOnActionListener actionListener;

    public MirrorStandardDialog(@NonNull DialogContainer container) {
        super(container);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.dialog_mirror_standard);
        initView();
    }


    public void initView() {
        rootView = findViewById(R.id.root_dialog_view);
        findViewById(R.id.v_top);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        bottomView = findViewById(R.id.v_bottom);
        cancelButton = findViewById(R.id.tv_cancel);
        enterButton = findViewById(R.id.tv_enter);
        dividerLine = findViewById(R.id.line_divider);
        centerEnterButton = findViewById(R.id.tv_center_enter);
        // dismiss() runs before the callback, so the dialog has already been asked to close when
        // the listener is reached. All three buttons use this same order.
        cancelButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });
        enterButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick();
                }
            }
        });
        centerEnterButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCenterEnterClick();
                }
            }
        });
        // Clips the root view to rounded corners sized by R.dimen.r_2.
        OutlineProvider.clipRoundRect(rootView, R.dimen.r_2);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Repaints every cached view from the given theme. The cancel button takes the body text
        // colour c_t1, both enter buttons take c_t_popup, and all three buttons share one selector
        // drawable.
        rootView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        bottomView.setBackgroundColor(theme.color(R.color.c_popup_btn));
        titleView.setTextColor(theme.color(R.color.c_t1));
        contentView.setTextColor(theme.color(R.color.c_t1));
        cancelButton.setTextColor(theme.color(R.color.c_t1));
        cancelButton.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        centerEnterButton.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        enterButton.setBackground(theme.drawable(getContext(), R.drawable.theme_c_popup_btn_selector));
        centerEnterButton.setTextColor(theme.color(R.color.c_t_popup));
        enterButton.setTextColor(theme.color(R.color.c_t_popup));
        dividerLine.setBackgroundColor(theme.color(R.color.c_l4));
    }

    @Override
    public void setActionListener(StandardOnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    @Override
    public void setCancelText(@StringRes int textId) {
        // The resource-id overloads resolve the string and delegate to the String overloads, so
        // the String versions hold all the view logic.
        setCancelText(getResources().getString(textId));
    }

    /**
     * Switches to single-button mode: cancel, enter and the divider go GONE, and only the centred
     * button is shown. Nothing in this class makes them visible again, so a later setCancelText or
     * setEnterText only changes hidden text.
     */
    public void setCenterEnterText(String text) {
        cancelButton.setVisibility(View.GONE);
        enterButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        centerEnterButton.setVisibility(View.VISIBLE);
        centerEnterButton.setText(text);
    }

    @Override
    public void setCenterEnterText(@StringRes int textId) {
        setCenterEnterText(getResources().getString(textId));
    }

    @Override
    public void setContent(String text) {
        // Defaults the body alignment to Gravity.CENTER; use the gravity overload for any other
        // alignment.
        setContent(text, Gravity.CENTER);
    }

    @Override
    public void setContent(@StringRes int textId) {
        setContent(getResources().getString(textId));
    }

    /**
     * 设置内容
     *
     * @param text 内容
     * @param gravity 对其方式
     */

    public void setContent(String text, int gravity) {
        setContent(text, gravity, true);
    }

    /**
     * 设置内容
     *
     * @param text 内容
     * @param gravity 对其方式
     */
    public void setContent(String text, int gravity, boolean isShowContent) {
        contentView.setGravity(gravity);
        contentView.setText(text);
    }

    public void setContent(@StringRes int id, int gravity) {
        setContent(getResources().getString(id), gravity);
    }



    @Override
    public void setEnterText(String text) {
        enterButton.setText(text);
    }

    @Override
    public void setEnterText(@StringRes int textId) {
        setEnterText(getResources().getString(textId));
    }

    @Override
    public void setTitle(String text) {
        // A non-empty title is shown and pulls the body up against it (top margin 0, bottom 10dp).
        // A null or empty title is hidden, and the body is padded 20dp above and below instead.
        if (text != null && text.length() > 0) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
            // The cast requires the body's parent to be a ConstraintLayout; the margins are edited
            // on the existing LayoutParams object in place.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = 0;
            // applyDimension converts dp to pixels using the display density, e.g. 10dp at density
            // 3.0 gives 30 px, and the int cast drops any fraction.
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        } else {
            titleView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        }
    }


    @Override
    public void setTitle(@StringRes int textId) {
        setTitle(getResources().getString(textId));
    }
}
