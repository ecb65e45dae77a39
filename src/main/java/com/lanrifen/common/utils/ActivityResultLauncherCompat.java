package com.lanrifen.common.utils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An activity-result launcher that can be made at any time: it registers with the owner's
 * result registry when the owner is created and unregisters when it is destroyed; each launch
 * names its own callback.
 */
public class ActivityResultLauncherCompat<I, O> implements LifecycleObserver {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ActivityResultContract<I, O> contract;
    private final String key = "ActivityResultLauncherCompat#" + NEXT_KEY.getAndIncrement();
    private final ComponentActivity activity;
    private final Fragment fragment;
    private ActivityResultLauncher<I> launcher;
    private ActivityResultCallback<O> callback;

    public ActivityResultLauncherCompat(ComponentActivity activity, ActivityResultContract<I, O> contract) {
        this.activity = activity;
        this.fragment = null;
        this.contract = contract;
        activity.getLifecycle().addObserver(this);
    }

    public ActivityResultLauncherCompat(Fragment fragment, ActivityResultContract<I, O> contract) {
        this.activity = null;
        this.fragment = fragment;
        this.contract = contract;
        fragment.getLifecycle().addObserver(this);
    }

    public void launch(I input, ActivityResultCallback<O> callback) {
        this.callback = callback;
        if (launcher == null) {
            throw new IllegalStateException("launch before the owner is created");
        }
        launcher.launch(input);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        if (launcher != null) return;
        ActivityResultRegistry registry = activity != null ? activity.getActivityResultRegistry()
                : fragment.requireActivity().getActivityResultRegistry();
        launcher = registry.register(key, owner, contract, result -> {
            if (callback != null) callback.onActivityResult(result);
        });
    }

    /** A fragment may be created before it is attached; registration then waits for its start. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        if (launcher == null) onCreate(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        owner.getLifecycle().removeObserver(this);
    }
}
