/*
 * A bottom-anchored dialog that sits on the activity's cover root and shows a title, body text and
 * three text buttons (cancel, enter, center enter). show() registers for phone theme changes,
 * pushes this view onto the cover root and marks it showing. dismiss() removes the theme
 * registration and pops the top cover, but only while the showing flag is set; onHide is what
 * clears that flag. Each button click dismisses first and then forwards to the optional
 * StandardOnActionListener. Of the key callbacks, the lower left and right keys click the cancel
 * and enter buttons, and the mini and center keys only dismiss.
 */
package net.fennora.sytaren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * Standard Dialog.
 * - title/content/leftBtn/rightBtn/centerBtn can be configured by invoking setTitle() setContent() setCancelText(left) setEnterText(right) setCenterEnterText(center).
 * - the action listener is set with setActionListener().
 */
public class CoverStandardDialog extends CoverStateView implements CoverStateView.Dialog, OnWrcKeyListener, OnThemeChangedListener {
    /**
     * Set by onShow and cleared by onHide. dismiss checks it, so once onHide has run, a further
     * dismiss call neither pops the cover root nor touches the theme listener.
     */
    private boolean showing;
    /**
     * May be null; every click handler checks it before calling, so a dialog without a listener
     * just closes.
     */
    private StandardOnActionListener actionListener;
    /**
     * These views are bound in onCreate and stay null before it runs. The text setters and
     * onThemeChanged dereference them, so they must be called after onCreate.
     */
    public LinearLayout vTwoButtonParent;
    public TextView vTitle;
    public TextView vContent;
    public TextView vCancel;
    public TextView vEnter;
    public TextView vCenterEnter;
    public View vRoot;
    public View vActionLine;

    public CoverStandardDialog(@NonNull Context context) {
        super(context);
        // A clickable view consumes the touch events it receives, so taps on the dialog are not
        // handled by views behind it.
        setClickable(true);
    }

    @Override
    public void onCreate() {
        // These ids are resolved against the layout returned by getLayoutId (dialog_standard).
        vRoot = findViewById(R.id.ll_root);
        vTitle = findViewById(R.id.tv_title);
        vContent = findViewById(R.id.tv_content);
        vTwoButtonParent = findViewById(R.id.ll_two_button_layout);
        vCancel = findViewById(R.id.tv_cancel);
        vEnter = findViewById(R.id.tv_enter);
        vCenterEnter = findViewById(R.id.tv_center_enter);
        vActionLine = findViewById(R.id.line_action);

        // dismiss() runs before the callback, so the listener is invoked after this dialog has
        // been popped from the cover root. The enter and center handlers below follow the same
        // order.
        vCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });

        vEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onEnterClick();
                }
            }
        });

        vCenterEnter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCenterEnterClick();
                }
            }
        });
    }

    @Override
    public int getViewWidth() {
        // Full width paired with content height; together with Gravity.BOTTOM from getGravity,
        // this gives a sheet along the bottom edge.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getViewHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onShow() {
        showing = true;
    }

    @Override
    public String tag() {
        return "CoverStandardDialog";
    }

    @Override
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_DIALOG;
    }

    @Override
    public void show() {
        // Paired with the removal in dismiss, so theme events reach the dialog only between show
        // and dismiss.
        ThemeManager.get().addPhoneThemeChangeListener(this);
        mActivity.getCoverRoot().addCoverView(this);
        // Called directly after addCoverView, so isShowing() is true as soon as show() returns.
        onShow();
    }

    @Override
    public void dismiss() {
        // When not showing, this is a no-op: the listener is not removed again and no other cover
        // view is popped.
        if (showing) {
            ThemeManager.get().removePhoneThemeChangeListener(this);
            mActivity.getCoverRoot().popTop();
        }
    }

    @Override
    public void onHide() {
        showing = false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true unconditionally and does not dismiss; the dialog stays up on back.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_standard;
    }

    public void setTitle(String title) {
        // Only the title setter forces visibility. The content and button setters change the text
        // alone.
        vTitle.setVisibility(View.VISIBLE);
        vTitle.setText(title);
    }

    public void setTitle(@StringRes int title) {
        // Each int overload resolves the string resource and delegates to the String overload, so
        // both forms behave the same.
        setTitle(getResources().getString(title));
    }

    public void setContent(String content) {
        vContent.setText(content);
    }

    public void setContent(@StringRes int content) {
        setContent(getResources().getString(content));
    }

    public void setCancelText(String left) {
        vCancel.setText(left);
    }

    public void setCancelText(@StringRes int cancelText) {
        setCancelText(getResources().getString(cancelText));
    }

    public void setEnterText(String right) {
        vEnter.setText(right);
    }

    public void setEnterText(@StringRes int enterText) {
        setEnterText(getResources().getString(enterText));
    }

    public void setCenterEnterText(String center) {
        vCenterEnter.setText(center);
    }

    public void setCenterEnterText(@StringRes int centerText) {
        setCenterEnterText(getResources().getString(centerText));
    }

    /**
     * set OnActionListener.
     *
     * @param actionListener listener.
     */
    public void setActionListener(StandardOnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Gives empty bodies for all three callbacks, so a subclass overrides only the buttons it
     * cares about.
     */
    public static abstract class OnActionListener extends StandardOnActionListener {
        @Override
        public void onEnterClick() {
        }

        @Override
        public void onCancelClick() {

        }

        @Override
        public void onCenterEnterClick() {

        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Each view gets its background drawable and text color from the current theme: the cancel
        // button uses the secondary text color, and the enter and center buttons use the focus
        // color.
        vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        vCancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        vCancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        vCenterEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_center_bg));
        vCenterEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        vEnter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        vEnter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
        vTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        vContent.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        vActionLine.setBackgroundColor(theme.color(R.color.C_Pop_Line));
    }

    @Override
    public int onMiniCenterKey(int keyCode) {
        // Closes without calling the action listener, unlike the button clicks; the return value
        // is always 0.
        dismiss();
        return 0;
    }

    @Override
    public boolean onMiniLeftKey(int keyCode) {
        // The mini left and right keys also just dismiss and return false, with no listener
        // callback.
        dismiss();
        return false;
    }

    @Override
    public boolean onMiniRightKey(int keyCode) {
        dismiss();
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyCode) {
        // The upper keys are ignored and return false.
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onLeftDownKey(int keyCode) {
        // performClick runs the cancel button's click listener, so the key takes the same
        // dismiss-then-onCancelClick path as a tap.
        vCancel.performClick();
        return false;
    }

    @Override
    public boolean onRightDownKey(int keyCode) {
        // The same applies to the enter button: dismiss, then onEnterClick.
        vEnter.performClick();
        return false;
    }

    @Override
    public int onCenterKey(int keyCode) {
        dismiss();
        return 0;
    }
}
