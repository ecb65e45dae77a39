package net.fennora.sytaren;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.utils.L;

/**
 * Keeps the host app's activities in the order they were created and counts the started ones,
 * so the SDK can tell the top activity and whether the app is in the foreground. Listeners get
 * the start, resume, pause and stop of every activity.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityStackManager";

    private static volatile ActivityStackManager instance;

    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();
    private final CopyOnWriteArrayList<OnActivityLifeListener> lifeListeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    private int openedPage = -1;
    @Nullable
    private String openedPackageName;
    @Nullable
    private OnAppBackgroundCallback onAppBackgroundCallback;
    @Nullable
    private Application application;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void onCreate(@NonNull Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setOnAppBackgroundCallback(@Nullable OnAppBackgroundCallback callback) {
        this.onAppBackgroundCallback = callback;
    }

    public void addActivityLifeListener(@NonNull OnActivityLifeListener listener) {
        if (!lifeListeners.contains(listener)) {
            lifeListeners.add(listener);
        }
    }

    public void removeActivityLifeListener(OnActivityLifeListener listener) {
        lifeListeners.remove(listener);
    }

    /**
     * The page opened last from the car, -1 when none.
     */
    public int getOpenedPage() {
        return openedPage;
    }

    public void setOpenedPage(int page) {
        this.openedPage = page;
    }

    public void setOpenedPackageName(@Nullable String packageName) {
        this.openedPackageName = packageName;
    }

    /**
     * Whether at least one activity of the app is started (the app is in the foreground).
     */
    public synchronized boolean isAppStarted() {
        return startedCount > 0;
    }

    /**
     * The activity created last that is not yet destroyed.
     */
    @Nullable
    public synchronized Activity getTopActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The activity created last that is not finishing, or the top one when all are finishing.
     */
    @Nullable
    public synchronized Activity getLastRemainActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return getTopActivity();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        synchronized (this) {
            removeFromStack(activity);
            activityStack.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        synchronized (this) {
            startedCount++;
        }
        for (OnActivityLifeListener listener : lifeListeners) {
            listener.onActivityStart(activity);
            removeIfAsked(listener, "onActivityStart");
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (OnActivityLifeListener listener : lifeListeners) {
            listener.onActivityResume(activity);
            removeIfAsked(listener, "onActivityResume");
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (OnActivityLifeListener listener : lifeListeners) {
            listener.onActivityPause(activity);
            removeIfAsked(listener, "onActivityPause");
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        int count;
        synchronized (this) {
            if (startedCount > 0) {
                startedCount--;
            }
            count = startedCount;
        }
        L.d(TAG, "onActivityStopped() " + activity + ", started:" + count);
        for (OnActivityLifeListener listener : lifeListeners) {
            listener.onActivityStop(activity, count);
            removeIfAsked(listener, "onActivityStop");
        }
        OnAppBackgroundCallback callback = onAppBackgroundCallback;
        if (count == 0 && callback != null) {
            callback.onBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (this) {
            removeFromStack(activity);
        }
    }

    private void removeIfAsked(OnActivityLifeListener listener, String method) {
        if (listener.removeWhenCallback(method)) {
            lifeListeners.remove(listener);
        }
    }

    private void removeFromStack(Activity activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity item = activityStack.get(i).get();
            if (item == null || item == activity) {
                activityStack.remove(i);
            }
        }
    }

    /**
     * Listener of the activities' life; it is dropped after a callback when
     * {@link #removeWhenCallback(String)} answers true for that callback's name.
     */
    public abstract static class OnActivityLifeListener {

        public void onActivityStart(Activity activity) {
        }

        public void onActivityResume(Activity activity) {
        }

        public void onActivityPause(Activity activity) {
        }

        /**
         * @param startedNum how many activities are still started after this one stopped
         */
        public void onActivityStop(Activity activity, int startedNum) {
        }

        public boolean removeWhenCallback(String method) {
            return false;
        }
    }

    public interface OnAppBackgroundCallback {
        void onBackground(@NonNull Activity activity);
    }
}
