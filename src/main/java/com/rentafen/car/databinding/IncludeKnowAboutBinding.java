/*
 * Binds include_know_about, a LinearLayout root holding a GlideImageView, a MediumBoldTextView and
 * two TextViews, to final fields. Both inflate overloads end in bind, which looks up the four ids
 * in field order and throws a NullPointerException naming the first one that is missing.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeKnowAboutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GlideImageView knowAboutImage;

    /**
     * The only field typed as MediumBoldTextView; textView16 beside it is a plain TextView, so the
     * two lookups cast to different classes.
     */
    @NonNull
    public final MediumBoldTextView textView12;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView tvKnowMore;

    /**
     * Stores the views in the order bind passes them, with no lookup or check of its own.
     */
    public IncludeKnowAboutBinding(@NonNull LinearLayout rootView,
            @NonNull GlideImageView knowAboutImage, @NonNull MediumBoldTextView textView12,
            @NonNull TextView textView16, @NonNull TextView tvKnowMore) {
        this.rootView = rootView;
        this.knowAboutImage = knowAboutImage;
        this.textView12 = textView12;
        this.textView16 = textView16;
        this.tvKnowMore = tvKnowMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeKnowAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeKnowAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is this layout's own LinearLayout root, the view bind
        // needs; attaching is done below only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.include_know_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeKnowAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Worked case: if knowAboutImage and textView12 are found but textView16 is not, id ends
        // as R.id.textView16 and tvKnowMore is never looked up.
        missingId: {
            id = R.id.knowAboutImage;
            // The result is cast to GlideImageView on assignment, so a view of another class with
            // this id throws ClassCastException here instead of leaving the block.
            GlideImageView knowAboutImage = ViewBindings.findChildViewById(rootView, id);
            if (knowAboutImage == null) {
                break missingId;
            }

            id = R.id.textView12;
            MediumBoldTextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.tvKnowMore;
            TextView tvKnowMore = ViewBindings.findChildViewById(rootView, id);
            if (tvKnowMore == null) {
                break missingId;
            }

            // Reached only with all four views found; rootView must be a LinearLayout for the
            // cast.
            return new IncludeKnowAboutBinding((LinearLayout) rootView, knowAboutImage, textView12,
                    textView16, tvKnowMore);
        }
        // For the case above the message ends in id/textView16, the resource name of the last id
        // tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
