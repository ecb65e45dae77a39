/*
 * Watches for call-log content changes and, at most once every 5 seconds, rebuilds the
 * CallLogHelper singleton and reloads the last 7 days with itself as the home listener. The
 * helper's results come back through the LoadCallLogListener methods, which forward non-empty data
 * to the CallLogChangeListener given by setListener.
 */
package net.fennora.sytaren.phone.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.phone.listener.CallLogChangeListener;
import net.fennora.sytaren.phone.listener.LoadCallLogListener;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.utils.L;

public class CallLogObserver extends ContentObserver implements LoadCallLogListener {
    private static final String logTag = CallLogObserver.class.getSimpleName();
    private CallLogChangeListener changeListener;
    /**
     * 0 means no change has been handled yet, so the first notification always triggers a load.
     */
    private long lastChangeTime = 0;
    private Context context;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public CallLogObserver(Context context, Handler handler) {
        super(handler);

        this.context = context;
    }

    /**
     * Reloads the call log on a content change, at most once every 5 seconds.
     *
     * @param selfChange True if this is a self-change notification.
     */
    @Override
    public void onChange(boolean selfChange) {
        L.i(logTag, "onChange");
        if (lastChangeTime == 0 || System.currentTimeMillis() - lastChangeTime >= 5000) {
            lastChangeTime = System.currentTimeMillis();
            // A fresh helper starts with firstSent and homeNotified cleared, so the newest entry
            // is sent to this observer again.
            CallLogHelper.getInstance().resetData();
            CallLogHelper.getInstance().setHomeLoadCallLogListener(this);
            CallLogHelper.getInstance().loadCallLog(context);
        }
    }

    /**
     * Must be called before a load delivers data, because the callbacks below use changeListener
     * without a null check.
     */
    public void setListener(CallLogChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void loadCallLogFail() {
        // Failures are only logged; the change listener hears nothing.
        L.i(logTag, "loadCallLogFail");
    }

    @Override
    public void loadCallLogSuccess(@Nullable List<CallLogUnit> list) {
        L.i(logTag, "loadCallLogSuccess");
        if (list != null && list.size() > 0) {
            changeListener.callLogChanged(list);
        }
    }

    @Override
    public void loadFirstCallLog(@Nullable CallLogUnit unit) {
        L.i(logTag, "loadFirstCallLog");
        if (unit != null) {
            changeListener.callLogFirstChanged(unit);
        }
    }
}
