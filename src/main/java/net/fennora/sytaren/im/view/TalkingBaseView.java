/*
 * Abstract FrameLayout base for views inside this package. Each of the three constructors only
 * forwards to FrameLayout, and every subclass must implement the onAdd and onRemove hooks.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class TalkingBaseView extends FrameLayout {
    public static final String TAG = TalkingBaseView.class.getSimpleName();

    public TalkingBaseView(@NonNull Context context) {
        super(context);
    }

    public TalkingBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TalkingBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hooks that each subclass defines for being added and removed; this class never calls them
     * itself.
     */
    public abstract void onAdd();
    public abstract void onRemove();
}
