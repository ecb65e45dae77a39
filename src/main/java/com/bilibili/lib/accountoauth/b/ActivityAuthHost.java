/*
 * Wraps an Activity as an auth host that supplies it as the Context. After release the reference
 * is null, so isFinished returns true and getContext returns null.
 */
package com.bilibili.lib.accountoauth.b;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAuthHost implements AuthCodeHandler.AuthHost {


    public @Nullable
    Activity activity;

    public ActivityAuthHost(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFinished() {
        return activity == null || activity.isFinishing();
    }

    @Override
    public void release() {
        activity = null;
    }

    @Override
    public @Nullable
    Context getContext() {
        return activity;
    }
}
