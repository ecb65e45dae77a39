package net.fennora.sytaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

/**
 * Invisible activity that brings something to the front while the app runs in the background:
 * the app of the given package, or this app itself when none is given. It finishes at once.
 */
public class BackgroundStartActivity extends Activity {

    private static final String TAG = "BackgroundStartActivity";
    private static final String EXTRA_PACKAGE = "package_name";

    /** Starts from the given activity when there is one, else from the application context. */
    public static void launch(@Nullable Activity from, @Nullable String packageName) {
        Context context = from != null ? from : MainApplication.getInstance();
        Intent intent = new Intent(context, BackgroundStartActivity.class);
        intent.putExtra(EXTRA_PACKAGE, packageName);
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        String target = TextUtils.isEmpty(packageName) ? getPackageName() : packageName;
        Intent launch = getPackageManager().getLaunchIntentForPackage(target);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                startActivity(launch);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        } else {
            L.e(TAG, "no launch intent for " + target);
        }
        finish();
    }
}
