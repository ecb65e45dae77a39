/*
 * Binds a screen layout rooted at a FrameLayout that holds a TopBarView, a RecyclerView and an
 * included bottom section, which gets its own IncludeQuestionBottomBinding. bind takes flActivity
 * straight from the root, then resolves the remaining children in order. The nested binding is
 * made by passing the found include view to IncludeQuestionBottomBinding.bind, so any exception
 * raised there propagates unchanged rather than through this class's missing-id path.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

/**
 * Generated viewbinding for [com.dalviren.community.R.layout.new_question_main].
 */
public final class NewQuestionMainBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout flActivity;
    /**
     * Holds the nested binding object rather than the raw included view; the inner views are
     * reached through that binding's own fields.
     */
    @NonNull
    public final IncludeQuestionBottomBinding quesitonBottomLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TopBarView topBarView;

    public NewQuestionMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flActivity,
            @NonNull IncludeQuestionBottomBinding quesitonBottomLayout,
            @NonNull RecyclerView recyclerView, @NonNull TopBarView topBarView) {
        this.rootView = rootView;
        this.flActivity = flActivity;
        this.quesitonBottomLayout = quesitonBottomLayout;
        this.recyclerView = recyclerView;
        this.topBarView = topBarView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewQuestionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewQuestionMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_question_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewQuestionMainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // flActivity is the root itself, cast rather than looked up, so it can never be
            // reported missing, and it is the same object as rootView. A root that is not a
            // FrameLayout throws ClassCastException here.
            FrameLayout flActivity = (FrameLayout) rootView;

            id = R.id.quesiton_bottom_layout;
            View quesitonBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (quesitonBottomLayout == null) {
                break missingId;
            }
            // The nested bind runs before recyclerView and topBarView are checked, so it happens
            // even when a later lookup fails, and its result is then discarded.
            IncludeQuestionBottomBinding binding_quesitonBottomLayout = IncludeQuestionBottomBinding.bind(quesitonBottomLayout);

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.topBarView;
            TopBarView topBarView = (TopBarView) ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded, so every field of the new binding is
            // non-null.
            return new NewQuestionMainBinding((FrameLayout) rootView, flActivity,
                    binding_quesitonBottomLayout, recyclerView, topBarView);
        }
        // id still holds the lookup that failed, for example R.id.topBarView if only the top bar
        // is absent, and its resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
