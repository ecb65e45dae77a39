/*
 * Abstract layout that keeps a two-value display mode, CONCISE by default, and leaves the actual
 * layout change to subclasses. replaceMode(Mode) stores and applies a given mode, replaceMode()
 * flips between the two, and resumeMode applies the stored mode again without changing it. Each of
 * these calls runs exactly one of replaceConcise or replaceComplex.
 */
package net.fennora.sytaren.navi.driver.view.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public abstract class IMapModeView extends RelativeLayout {
    @NonNull
    private Mode mode = Mode.CONCISE;

    public IMapModeView(Context context) {
        super(context);
    }

    public IMapModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMapModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isConciseMode() {
        return mode == Mode.CONCISE;
    }

    public final void replaceMode(@NonNull Mode mode) {
        this.mode = mode;
        switch (mode) {
            case CONCISE:
                replaceConcise();
                break;
            case COMPLEX:
                replaceComplex();
                break;
        }
    }

    public void resumeMode() {
        switch (mode) {
            case CONCISE:
                replaceConcise();
                break;
            case COMPLEX:
                replaceComplex();
                break;
        }
    }

    /**
     * The new mode is stored before the subclass hook runs. For example, going from CONCISE to
     * COMPLEX, isConciseMode already returns false inside replaceComplex.
     */
    public final void replaceMode() {
        switch (mode) {
            case CONCISE:
                mode = Mode.COMPLEX;
                replaceComplex();
                break;
            case COMPLEX:
                mode = Mode.CONCISE;
                replaceConcise();
                break;
        }
    }

    public abstract void replaceConcise();

    public abstract void replaceComplex();

    public enum Mode {
        CONCISE,
        COMPLEX
    }
}
