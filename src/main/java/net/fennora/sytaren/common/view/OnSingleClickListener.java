/*
 * Click listener base that blocks repeated clicks by comparing uptime against three stored times.
 * These are the instance's own last click, an optional time shared by listeners built with the
 * same key, and a static time shared by all instances. A click passes only if it comes more than
 * clickInterval after the later of the first two and more than GLOBAL_MIN_CLICK_INTERVAL after the
 * global one. Accepted clicks update every applicable time and are reported to analytics with a
 * path from getViewPath.
 */
package net.fennora.sytaren.common.view;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.utils.L;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final String TAG = OnSingleClickListener.class.getSimpleName();
    //实现功能 :屏蔽对同一按钮多个点击问题，支持不同按钮同时点击

    public static final int MIN_CLICK_INTERVAL = 600;
    public static final int GLOBAL_MIN_CLICK_INTERVAL = 400;
    public static long gLastClickTime;//全局点击时间间隔，记录最后一次点击事件
    private long clickInterval = MIN_CLICK_INTERVAL;
    public long mLastClickTime;//单个view的点击时间间隔
    /**
     * Static and shared by every instance; keys are never removed.
     */
    private static HashMap<String, Long> lastClickTimes = new HashMap<>();
    private String clickKey;//共享点击时间的标记key

    public OnSingleClickListener() {
    }

    public OnSingleClickListener(int clickInterval) {
        this.clickInterval = clickInterval;
    }

    //传入key，实现多个按钮同时点击，互不影响功能
    public OnSingleClickListener(@NonNull String clickKey, int clickInterval) {
        // Seeds a new key with 0 so its first click is not blocked by the map, while keeping any
        // time already stored under that key by another listener.
        if (!lastClickTimes.containsKey(clickKey)) {
            lastClickTimes.put(clickKey, (long) 0);
        }
        this.clickKey = clickKey;
        this.clickInterval = clickInterval;
    }

    public static String getViewPath(@NonNull View view) {
        return getViewPath(view, 2);
    }

    /**
     * Walks from the view up through its parents, appending each id's resource entry name plus a
     * dot and skipping views without an id. It stops after depth + 1 names, at a parent that is
     * not a View, or at a view named mainContent, which is left out along with the dot before it.
     * With depth 2, btn_ok in ll_footer in root gives btn_ok.ll_footer.root. and an id whose name
     * lookup throws is written as its number.
     */
    public static String getViewPath(@NonNull View view, int depth) {
        StringBuilder builder = new StringBuilder();

        View currentView;
        Resources resources = view.getResources();

        currentView = view;
        while (currentView != null) {
            final int id = currentView.getId();
            if (id != View.NO_ID) {
                String entryName;
                try {
                    entryName = resources.getResourceEntryName(id);
                    if ("mainContent".equalsIgnoreCase(entryName)) {
                        if (builder.length() > 0) {
                            builder.setLength(builder.length() - 1);
                        }
                        break;
                    }
                } catch (Throwable e) {
                    L.e(TAG, e);
                    entryName = Integer.toString(id);
                }

                builder.append(entryName);
                builder.append('.');
                if (depth == 0) break;
                depth--;
            }

            if (currentView.getParent() instanceof View) {
                currentView = (View) currentView.getParent();
            } else {
                break;
            }
        }

        return builder.toString();
    }

    @Override
    public final void onClick(@NonNull View v) {
        // 间隔为0时不屏蔽点击
        if (this.clickInterval == 0) {
            MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(v));
            onSingleClick(v);
            return;
        }
        long currentClickTime = SystemClock.uptimeMillis();
        //取最后一次点击时间跟单个view的时间比较,最大的值
        long lastClickTime = mLastClickTime;
        if (clickKey != null) {
            Long lastClickTimeFromMap = lastClickTimes.get(clickKey);
            if (lastClickTimeFromMap != null && lastClickTimeFromMap > mLastClickTime) {
                lastClickTime = lastClickTimeFromMap;
            }
        }
        long difference = currentClickTime - lastClickTime;
        //如果比全局点击时间间隔还小，屏蔽点击
        long globalDifference = currentClickTime - gLastClickTime;
        // With the default 600 ms, a click at 1500 after one at 1000 gives a difference of 500 and
        // is dropped.
        if (difference <= clickInterval) {
            L.d(TAG, difference + " skip:" + v.toString());
            return;
        }

        if (globalDifference <= GLOBAL_MIN_CLICK_INTERVAL) {
            L.d(TAG, globalDifference + " Global skip:" + v.toString());
            return;
        }

        onSingleClick(v);
        // Uptime is read again after the handler, so time spent inside onSingleClick counts toward
        // the next window.
        currentClickTime = SystemClock.uptimeMillis();
        mLastClickTime = currentClickTime;
        gLastClickTime = currentClickTime;
        if (clickKey != null) {
            lastClickTimes.put(clickKey, currentClickTime);
        }
        MobclickAgent.onAction(NewMotion.GLOBAL_CLICK, OnSingleClickListener.getViewPath(v));
    }

    public abstract void onSingleClick(View v);

    /**
     * Clears only the instance and global times; times stored under a shared key stay.
     */
    public void resetClickTime() {
        mLastClickTime = 0;
        gLastClickTime = 0;
    }
}
