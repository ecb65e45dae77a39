/*
 * Wraps the include_dalviren_rules layout, whose root is a LinearLayout, so callers reach its
 * CheckBox and TextView through typed final fields. Both inflate overloads end in bind, which
 * looks both views up below the root and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

/**
 * Holds the views of include_dalviren_rules: a CheckBox and a TextView.
 */
public final class IncludeDalvirenRulesBinding implements ViewBinding {
    /**
     * The layout's root view, handed back unchanged by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox DALVIRENRules;

    @NonNull
    public final TextView tvDalvirenContact;

    /**
     * Stores the given views as they are, with no lookup of its own; bind is the path that finds
     * and checks them first.
     */
    public IncludeDalvirenRulesBinding(@NonNull LinearLayout rootView, @NonNull CheckBox DALVIRENRules,
            @NonNull TextView tvDalvirenContact) {
        this.rootView = rootView;
        this.DALVIRENRules = DALVIRENRules;
        this.tvDalvirenContact = tvDalvirenContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeDalvirenRulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDalvirenRulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent only for layout params, with attachToRoot false, so root is
        // the layout's own root rather than the parent; attaching, if wanted, is done by hand
        // below.
        View root = inflater.inflate(R.layout.include_dalviren_rules, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeDalvirenRulesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If DALVIREN_rules is missing, tv_dalviren_contact is never looked up.
        missingId: {
            id = R.id.DALVIREN_rules;
            CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
            if (DALVIRENRules == null) {
                break missingId;
            }

            id = R.id.tv_dalviren_contact;
            TextView tvDalvirenContact = ViewBindings.findChildViewById(rootView, id);
            if (tvDalvirenContact == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type fails here with a
            // ClassCastException.
            return new IncludeDalvirenRulesBinding((LinearLayout) rootView, DALVIRENRules, tvDalvirenContact);
        }
        // id still holds the lookup that failed, so for a missing tv_dalviren_contact the message
        // ends with its full resource name in package:type/entry form, ending in
        // id/tv_dalviren_contact.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
