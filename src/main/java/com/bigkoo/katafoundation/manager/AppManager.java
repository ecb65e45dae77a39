package com.bigkoo.katafoundation.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the app's open activities, newest on top; the base activity adds itself when created
 * and removes itself when destroyed.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static volatile AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) instance = new AppManager();
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The activity on top, or null when none is open. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** The activity below the top one, or null. */
    public Activity preActivity() {
        int size = activityStack.size();
        return size < 2 ? null : activityStack.get(size - 2);
    }

    public int getActivityCount() {
        return activityStack.size();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    /** Finishes the given number of activities from the top. */
    public void finishMultipleActivity(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            finishActivity(activityStack.lastElement());
        }
    }

    /** Finishes the activities above the newest one of the given class. */
    public void returnToActivity(Class<?> cls) {
        if (!isOpenActivity(cls)) return;
        while (!activityStack.isEmpty() && !activityStack.lastElement().getClass().equals(cls)) {
            finishActivity(activityStack.lastElement());
        }
    }

    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) return true;
        }
        return false;
    }

}
