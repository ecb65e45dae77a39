/*
 * An abstract ConstraintLayout base that declares the callbacks each subclass must implement.
 * These cover destroy, display/resume/pause/hide, position reset, an integer state code, and the
 * start, pause and end of playback with a message. Subclasses also report the current item and the
 * page count.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;

public abstract class AbstractHomeCardView extends ConstraintLayout {

    public AbstractHomeCardView(@NonNull Context context) {
        super(context);
    }

    public AbstractHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onDestroy();

    public abstract void onReceivePxcState(int playStatus);

    public abstract void onPlayImStart(String message);

    public abstract void onPlayImPause();

    public abstract void onPlayImEnd();

    public abstract void onDisplay();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onHidden();

    public abstract void resetPosition();

    public abstract int getCurrentItem();

    public abstract int getPageSize();

    /**
     * The connection-state and grid-click hooks do nothing here, so only subclasses that need them
     * override them.
     */
    public void onPXCConnectStateChange(boolean hasConnectToPxc) {

    }

    public void setOnPalaceGridClickListener(OnPalaceGridClickListener l) {

    }
}
