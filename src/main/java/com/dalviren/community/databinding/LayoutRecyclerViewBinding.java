/*
 * Wraps a layout whose root is itself a RecyclerView, so both fields hold the same object;
 * instances come from inflate, which builds the tree and hands it to bind, or from bind applied to
 * an existing view.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

/**
 * Generated viewbinding for [com.dalviren.community.R.layout.layout_recycler_view].
 */
public final class LayoutRecyclerViewBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rootView;
    @NonNull
    public final RecyclerView recyclerView;

    public LayoutRecyclerViewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // call still returns the inflated root, which bind needs; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.layout_recycler_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecyclerViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast without any lookup, so a root of another type throws ClassCastException
        // rather than the null check's exception.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new LayoutRecyclerViewBinding((RecyclerView) rootView, recyclerView);
    }
}
