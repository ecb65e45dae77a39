/*
 * Hosts a single activity launch and hands its result to an ActivityResultApi listener.
 * startActivityForResult stores the intent and listener and posts a message that, about 100 ms
 * later on the main thread, launches the intent with a fixed request code. onActivityResult
 * answers only that code, passes whether the result was RESULT_OK, and then removes this fragment
 * from its activity.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.ActivityStackManager;

public class ActivityResultFragment extends Fragment {

    public static final String TAG = "ActivityResultFragment";
    private FragmentActivity activity;
    public static Intent getLaunchIntent(ActivityResultFragment fragment) {
        return fragment.launchIntent;
    }
    /**
     * Launches launchIntent with request code 12091, the only code onActivityResult handles.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (11151 == msg.what) {
                startActivityForResult(getLaunchIntent(ActivityResultFragment.this), 12091);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12091) {
            // Without a listener the result is dropped and the fragment is not removed; removal
            // uses commitAllowingStateLoss so it can be committed after the activity has saved its
            // state.
            if (resultListener != null) {
                resultListener.onActivityResult(resultCode == Activity.RESULT_OK, data);
                if (activity != null) {
                    activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                }
            }
        }
    }

    private ActivityResultApi.ActivityResultListener resultListener;
    private Intent launchIntent;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    public void startActivityForResult(Intent intent, ActivityResultApi.ActivityResultListener resultListener) {
        if (activity == null) {
            // Falls back to the top activity from ActivityStackManager when the fragment has not
            // been attached; if that is not a FragmentActivity, nothing is launched and the
            // listener is not stored.
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof FragmentActivity) {
                activity = (FragmentActivity) topActivity;
            }
        }
        if (activity == null) {
            L.e(TAG, "activity = null");
            return;
        }
        this.resultListener = resultListener;
        launchIntent = intent;
        handler.sendEmptyMessageDelayed(11151, 100);
    }

}
