package com.ds.partner.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The partner web pages open now, oldest first (PartnerSdk pushes and removes them). */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every page but the num oldest ones: 0 closes them all. */
    public void popAllExceptNum(int num) {
        List<Activity> close;
        synchronized (this) {
            int keep = Math.max(0, Math.min(num, activities.size()));
            close = new ArrayList<>(activities.subList(keep, activities.size()));
        }
        for (int i = close.size() - 1; i >= 0; i--) {
            Activity a = close.get(i);
            if (!a.isFinishing()) a.finish();
        }
    }
}
