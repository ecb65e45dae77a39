/*
 * Wraps an Activity as a container host: signatures are looked up through OAuthSession with that
 * activity, and close finishes it. release only drops the reference, after which isFinished is
 * true and close does nothing.
 */
package com.bilibili.lib.accountoauth.b;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.accountoauth.OAuthSession;

public final class ActivityContainerHost implements ContainerHandler.ContainerHost {


    public @Nullable
    Activity activity;

    public ActivityContainerHost(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getSignature(String packageName) {
        return OAuthSession.getPackageSignature(activity, packageName);
    }

    public boolean isFinished() {
        return activity == null || activity.isFinishing();
    }

    public void release() {
        activity = null;
    }

    public void close() {
        if (activity != null) {
            activity.finish();
        }
    }
}
