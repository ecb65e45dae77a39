/*
 * Sends runtime permission requests and startActivityForResult calls through a WorkFragment with
 * no UI, attached to the given activity, so the results go to a ResultCallback and not to the
 * activity's own overrides. The constructor reuses the fragment found by its tag, or adds a new
 * one. Each request uses the same request code, and the fragment holds a single callback, so a new
 * request replaces the callback of any request still waiting for its result.
 */
package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 通过无界面 Fragment 请求权限和启动 Activity 获取结果
 */
public class DynamicPermissionRequester {
    private WorkFragment workFragment;

    public DynamicPermissionRequester(@NonNull FragmentActivity activity) {
        workFragment = findOrAddWorkFragment(activity);
    }

    private WorkFragment findOrAddWorkFragment(@NonNull FragmentActivity activity) {
        WorkFragment ret;
        FragmentManager fm = activity.getSupportFragmentManager();
        ret = (WorkFragment) fm.findFragmentByTag(WorkFragment.TAG);
        if (ret == null) {
            ret = new WorkFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ret, WorkFragment.TAG);
            // commitAllowingStateLoss lets construction go ahead even after the activity has saved
            // its instance state.
            ft.commitAllowingStateLoss();
            // Runs the add at once. Without this the fragment would not be attached yet:
            // requestPermissions and startActivityForResult would throw, and a second requester's
            // tag lookup would not find it and would add a duplicate.
            fm.executePendingTransactions();
        }
        return ret;
    }

    public void requestPermissions(String[] permissions, ResultCallback callback) {
        workFragment.requestPermissions(permissions, callback);
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        workFragment.startForResult(intent, callback);
    }

    /**
     * Both methods do nothing by default, so a caller only overrides the result it expects.
     */
    public interface ResultCallback {
        default void onActivityResult(int resultCode, Intent returnData) {

        }

        default void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {

        }
    }

    @SuppressLint("ValidFragment")
    public static class WorkFragment extends Fragment {
        public static final String TAG = "WorkFragment";

        private static final int REQUEST_CODE_DEFAULT = 122;

        private ResultCallback callback;


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with any other request code are ignored.
            if (REQUEST_CODE_DEFAULT == requestCode) {
                if (callback != null) {
                    callback.onActivityResult(resultCode, data);
                }
            }

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (REQUEST_CODE_DEFAULT == requestCode) {
                if (callback != null) {
                    callback.onRequestPermissionsResult(permissions, grantResults);
                }
            }
        }

        public void requestPermissions(String[] permissions, ResultCallback callback) {
            this.callback = callback;
            // A null or empty permission list is answered at once with an empty grant array, and
            // the system is never asked.
            if (permissions == null || permissions.length == 0) {
                callback.onRequestPermissionsResult(permissions, new int[]{});
                return;
            }
            requestPermissions(permissions, REQUEST_CODE_DEFAULT);
        }

        public void startForResult(Intent intent, ResultCallback callback) {
            this.callback = callback;
            try {
                startActivityForResult(intent, REQUEST_CODE_DEFAULT);
            } catch (Throwable e) {
                L.e(TAG, e);
                callback.onActivityResult(0, null);
            }
        }
    }
}
