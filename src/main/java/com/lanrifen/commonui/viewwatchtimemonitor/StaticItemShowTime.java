package com.lanrifen.commonui.viewwatchtimemonitor;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * How long each item of a list has been on screen: every recalculation adds the time since the
 * last one to the items that are at least half visible.
 */
public class StaticItemShowTime {
    private static final StaticItemShowTime INSTANCE = new StaticItemShowTime();
    private final List<Long> times = new ArrayList<>();
    private long lastTime;

    public static StaticItemShowTime getInstance() {
        return INSTANCE;
    }

    public void reCalculateItemShowTime(RecyclerView recyclerView) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = lastTime == 0 ? 0 : now - lastTime;
        lastTime = now;
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        if (first < 0) return;
        Rect rect = new Rect();
        for (int i = first; i <= last; i++) {
            View view = lm.findViewByPosition(i);
            while (times.size() <= i) times.add(0L);
            if (view != null && view.getLocalVisibleRect(rect) && rect.height() * 2 >= view.getHeight()) {
                times.set(i, times.get(i) + elapsed);
            }
        }
    }

    public List<Long> getTimes() {
        return new ArrayList<>(times);
    }

    public void resetInitState() {
        times.clear();
        lastTime = 0;
    }
}
