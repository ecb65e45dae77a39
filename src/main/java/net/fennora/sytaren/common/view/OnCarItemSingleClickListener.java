package net.fennora.sytaren.common.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.utils.L;

/**
 * Item click and long click of a list, both reported once per interval (0: every click); a long
 * click on the car screen counts as a click with isLongClick set.
 */
public abstract class OnCarItemSingleClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = OnCarItemSingleClickListener.class.getSimpleName();
    private final long clickInterval;
    private long lastClickTime;

    public OnCarItemSingleClickListener(@NonNull AdapterView<?> adapterView, int clickInterval) {
        this.clickInterval = clickInterval;
        adapterView.setOnItemLongClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dispatch(parent, view, position, id, false);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return dispatch(parent, view, position, id, true);
    }

    private boolean dispatch(AdapterView<?> parent, View view, int position, long id, boolean isLongClick) {
        long now = SystemClock.uptimeMillis();
        if (clickInterval > 0 && now - lastClickTime <= clickInterval) {
            L.d(TAG, "skip:" + view);
            return false;
        }
        lastClickTime = now;
        onCarItemSingleClick(parent, view, position, id, isLongClick);
        if (view != null) {
            MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(view));
        }
        return true;
    }

    public abstract void onCarItemSingleClick(AdapterView<?> parent, View view, int position, long id, boolean isLongClick);
}
