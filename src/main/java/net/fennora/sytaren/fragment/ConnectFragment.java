/*
 * Shows a content view as a sliding panel over a separate "space" view, which acts as a mask.
 * Subclasses supply both views through getSpace() and getContent(). Once the content view has been
 * laid out for the first time, display() animates it in, then darkens and enables the mask.
 * dismiss() clears the mask, animates the content out and finishes the fragment. It is called on
 * back press and when onEasyConnect reports true. The shown flag keeps display() and dismiss()
 * from running twice in a row.
 */
package net.fennora.sytaren.fragment;

import android.animation.Animator;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.utils.AnimatorUtil;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * ClassName:    ConnectFragment
 * Package:    net.fennora.sytaren.fragment
 * Description: 连接页工作于无线、有线
 *
 */
public abstract class ConnectFragment extends BaseFragment {
    /**
     * True only after the display animation's callback has run, and false again once the dismiss
     * callback runs.
     */
    private boolean shown;

    @Nullable
    public abstract View getSpace();

    @Nullable
    public abstract View getContent();

    /**
     * Uses measured sizes, so it only has real values after a layout pass. If getContent() is
     * null, it returns (0, 0).
     */
    @NonNull
    private PointF getAnimatorSize() {
        PointF pointF = new PointF();
        View contentView = getContent();
        if (contentView != null) {
            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();
            L.d(getSelfTag(), "getAnimatorSize() width:" + width + " height:" + height);
            pointF.x = width;
            pointF.y = height;
        }
        return pointF;
    }

    /**
     * Needs both views, shown set to true, and an attached context; otherwise it does nothing.
     */
    public void dismiss() {
        View contentView = getContent();
        View space = getSpace();
        if (contentView != null && space != null && shown) {
            if (getContext() != null) {
                // The mask is cleared and made non-clickable at once, before the content starts
                // moving, so taps during the slide-out fall through.
                space.setBackgroundColor(space.getResources().getColor(R.color.transparent));
                space.setClickable(false);
                PointF size = getAnimatorSize();
                // Passes the measured content height where display() passes 0, and vice versa,
                // with 120 instead of display()'s 200. The callback resets shown and finishes the
                // fragment.
                Animator animator = AnimatorUtil.getTranslationAnimator(0
                        , 0
                        , 0
                        , size.y
                        , 120
                        , contentView
                        , () -> {
                            shown = false;
                            finish();
                        });
                animator.start();
            }
        }
    }


    /**
     * Runs only while not shown. It is triggered from the one-shot layout listener in
     * onViewCreated, so the measured height is already known.
     */
    public void display() {
        View contentView = getContent();
        View space = getSpace();
        if (contentView != null && space != null && !shown) {
            if (getContext() != null) {
                PointF size = getAnimatorSize();
                Animator animator = AnimatorUtil.getTranslationAnimator(0
                        , 0
                        , size.y
                        , 0
                        , 200
                        , contentView
                        , () -> {
                            // The mask colour and clickability are applied only in the callback,
                            // after the slide-in, and come from the current phone theme.
                            space.setBackgroundColor(ThemeManager.get().getPhoneTheme().color(R.color.C_Pop_Mask));
                            space.setClickable(true);
                            shown = true;
                        });
                animator.start();
            }
        }
    }

    /**
     * Only a true value dismisses the panel; false is passed to the superclass and ignored here.
     */
    @Override
    public void onEasyConnect(boolean easyCarConnect) {
        super.onEasyConnect(easyCarConnect);
        if (easyCarConnect) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View content = getContent();
        if (content != null) {
            // The listener removes itself on its first call, so display() runs once per created
            // view, after measuring has produced a usable height.
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    display();
                }
            });
        }
    }

    /**
     * Always returns true, even when dismiss() does nothing because the panel is not shown.
     */
    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }
}
