package net.fennora.sytaren.speech.txz;

import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.utils.L;

/**
 * The interceptor a recognised voice result travels with through the voice pages: it knows the
 * result and whether a voice dialog is open, and passes a page's spoken answer on to the
 * interceptor of whoever asked (which speaks it). Without one, only the follow-up runs.
 */
public class TxzProcessInterceptor implements IProcessInterceptor {

    private static final String TAG = "TxzProcessInterceptor";

    @Nullable
    private final TxzShowingObject showingObject;
    private final boolean inDialog;
    @Nullable
    private final IProcessInterceptor outer;
    private boolean intercepted;
    private int type;

    public TxzProcessInterceptor(@Nullable TxzShowingObject showingObject, boolean inDialog, @Nullable IProcessInterceptor outer) {
        this.showingObject = showingObject;
        this.inDialog = inDialog;
        this.outer = outer;
    }

    @Override
    public void callBackInterceptor(String text, boolean isExit, @Nullable Runnable afterRunnable) {
        L.d(TAG, "callBackInterceptor text:" + text + " exit:" + isExit);
        intercepted = true;
        if (outer != null) {
            outer.callBackInterceptor(text, isExit, afterRunnable);
        } else if (afterRunnable != null) {
            afterRunnable.run();
        }
    }

    @Override
    public boolean getInterceptState() {
        return intercepted || (outer != null && outer.getInterceptState());
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
        if (outer != null) {
            outer.setType(type);
        }
    }

    @Override
    public int getScore() {
        return outer != null ? outer.getScore() : 0;
    }

    @Override
    public boolean isInDialog() {
        return inDialog;
    }

    @Override
    public TxzShowingObject getObject() {
        return showingObject;
    }
}
