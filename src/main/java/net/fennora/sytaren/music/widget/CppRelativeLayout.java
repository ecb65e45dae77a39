package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root layout of car-screen pages whose lists have an edit state (e.g. deleting rooms); the lists
 * implement EditRecoverView so the page can leave edit state.
 */
public class CppRelativeLayout extends RelativeLayout {

    /**
     * A view with an edit state that a tap outside it ends.
     */
    public interface EditRecoverView {
        boolean isEditState();

        /**
         * Leaves the edit state.
         */
        void recoverNormal();

        /**
         * Fills rect with the view's area on screen.
         */
        void getDisplayRect(@NonNull Rect rect);
    }

    public CppRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public CppRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CppRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
