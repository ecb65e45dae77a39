/*
 * Runs overlay, battery-optimization and screen-capture permission requests through a headless
 * ProjectionPermissionFragment. The fragment is attached to the given activity under the tag
 * "ProjectionPermission" and found again by that tag. Each request fetches the fragment through a
 * lazy holder, which finds or adds it, and gives it a wrapping callback. When the result arrives,
 * the wrapper removes the fragment and clears the cached reference, then forwards the result to
 * the caller's callback. The next request therefore always starts with a fresh lookup.
 */
package net.fennora.sytaren.ec;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.fennora.sytaren.utils.L;

/**
 * 权限检查
 * */
public class ProjectionPermission {

    /**
     * Taken once from the activity in the constructor; every find, add and remove transaction goes
     * through it.
     */
    @NonNull
    private final FragmentManager fragmentManager;
    /**
     * Caches the fragment between get and release, so calls made before a result arrives reuse one
     * instance.
     */
    @NonNull
    private final Lazy<ProjectionPermissionFragment> fragmentHolder;

    public ProjectionPermission(@NonNull FragmentActivity context) {
        fragmentManager = context.getSupportFragmentManager();
        fragmentHolder = new Lazy<ProjectionPermissionFragment>() {
            private ProjectionPermissionFragment cachedFragment;

            // Synchronized so that concurrent first calls add the fragment only once. A null from
            // findOrAddFragment is not cached, so the next call tries again.
            @Override
            public synchronized ProjectionPermissionFragment get() {
                if (cachedFragment == null) {
                    cachedFragment = findOrAddFragment(ProjectionPermission.this);
                }
                return cachedFragment;
            }

            // Dropping the reference makes the next get look the fragment up or add it again.
            @Override
            public synchronized void release() {
                cachedFragment = null;
            }
        };
    }

    /**
     * If no fragment can be obtained, only an error is logged and callback is never invoked; the
     * two requests below behave the same way.
     */
    public void requestAlertWindowPermission(@NonNull final PermissionRequestCallback callback) {
        ProjectionPermissionFragment fragment = fragmentHolder.get();
        if (fragment == null) {
            L.e("ProjectionPermission", "requestAlertWindowPermission fragment == null");
            return;
        }
        fragment.requestAlertWindow(new PermissionRequestCallback() {
            @Override
            public void onResult(boolean ok) {
                // Removing the fragment before forwarding means a callback that starts another
                // request gets a newly added fragment rather than the one being torn down.
                removeFragmentAndRelease(ProjectionPermission.this);
                callback.onResult(ok);
            }
        });
    }

    public void requestIgnoreBatteryOptimization(@NonNull final PermissionRequestCallback callback) {
        ProjectionPermissionFragment fragment = fragmentHolder.get();
        if (fragment == null) {
            L.e("ProjectionPermission", "requestIgnoreBatteryOptimization fragment == null");
            return;
        }
        fragment.requestBatteryOptimizationExemption(new PermissionRequestCallback() {
            @Override
            public void onResult(boolean ok) {
                removeFragmentAndRelease(ProjectionPermission.this);
                callback.onResult(ok);
            }
        });
    }

    /**
     * Both outcomes, error and result, remove the fragment first, so neither path leaves it
     * attached.
     */
    public void requestMediaProjectionPermission(@NonNull final MediaProjectionRequestCallback callback) {
        ProjectionPermissionFragment fragment = fragmentHolder.get();
        if (fragment == null) {
            L.e("ProjectionPermission", "requestMediaProjectionPermission fragment == null");
            return;
        }
        fragment.requestMediaProjection(new MediaProjectionRequestCallback() {
            @Override
            public void onError(String msg) {
                removeFragmentAndRelease(ProjectionPermission.this);
                callback.onError(msg);
            }

            @Override
            public void onResult(int resultCode, @Nullable Intent data) {
                removeFragmentAndRelease(ProjectionPermission.this);
                callback.onResult(resultCode, data);
            }
        });
    }

    public interface PermissionRequestCallback {

        void onResult(boolean ok);

    }


    public interface MediaProjectionRequestCallback {

        void onError(String exception);

        void onResult(int resultCode, @Nullable Intent data);

    }

    /**
     * Minimal lazy holder: get may create and cache a value, and release forgets it so the next
     * get creates it again.
     */
    public interface Lazy<V> {

        V get();

        void release();

    }

    /**
     * commitNow attaches the fragment synchronously, so it can start activities as soon as it is
     * returned. commitNow throws after the manager has saved its state, and the cast fails if
     * another fragment holds the tag. Either failure is logged and returns null.
     */
    public static ProjectionPermissionFragment findOrAddFragment(ProjectionPermission projectionPermission) {
        ProjectionPermissionFragment fragment;
        try {
            fragment = (ProjectionPermissionFragment) projectionPermission
                    .fragmentManager.findFragmentByTag("ProjectionPermission");
            if (fragment == null) {
                fragment = new ProjectionPermissionFragment();
                projectionPermission
                        .fragmentManager
                        .beginTransaction()
                        .add(fragment, "ProjectionPermission")
                        .commitNow();
            }

        } catch (Exception e) {
            L.e("ProjectionPermission", e);
            fragment = null;
        }
        return fragment;
    }


    /**
     * Skips removal when the fragment is missing or not added. release still runs even if the
     * transaction threw, so the cached reference never outlives this call.
     */
    public static void removeFragmentAndRelease(ProjectionPermission projectionPermission) {
        try {
            Fragment fragment = (ProjectionPermissionFragment) projectionPermission
                    .fragmentManager.findFragmentByTag("ProjectionPermission");
            if (fragment != null && fragment.isAdded()) {
                projectionPermission.fragmentManager
                        .beginTransaction()
                        .remove(fragment)
                        .commitNow();
            }
        } catch (Exception e) {
            L.e("ProjectionPermission", e);
        }
        projectionPermission.fragmentHolder.release();
    }
}
