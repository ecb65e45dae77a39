package net.fennora.sytaren.utils;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/** Starts an activity for a result through a headless {@link ActivityResultFragment} and hands the result to a listener. */
public class ActivityResultApi {

    public interface ActivityResultListener {
        void onActivityResult(boolean ok, @Nullable Intent data);
    }

    public static void startActivityForResult(@NonNull FragmentActivity activity, @NonNull Intent intent,
                                              @NonNull ActivityResultListener listener) {
        ActivityResultFragment fragment = new ActivityResultFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, ActivityResultFragment.TAG)
                .commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, listener);
    }
}
