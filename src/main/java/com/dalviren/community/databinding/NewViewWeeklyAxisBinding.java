/*
 * Binds a layout rooted at a LinearLayout that contains seven views of each of three kinds,
 * numbered 1 to 7: ImageViews, LinearLayout containers and MediumBoldTextViews. inflate builds the
 * tree and calls bind. bind looks up all 21 children grouped by kind: every image first, then
 * every layout_content container, then every text view. It constructs the binding only when all of
 * them succeed, and otherwise throws naming the first absent id. There is no array or index-based
 * access, so code that works per number must map the number to the matching field itself.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

/**
 * Generated viewbinding for [com.dalviren.community.R.layout.new_view_weekly_axis].
 */
public final class NewViewWeeklyAxisBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    /**
     * imageViewN is looked up by R.id.imageViewN, for N from 1 to 7.
     */
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    /**
     * layoutContentN is looked up by the underscore id R.id.layout_contentN, so renaming an id in
     * the layout changes the field name only in camelCase form.
     */
    @NonNull
    public final LinearLayout layoutContent1;
    @NonNull
    public final LinearLayout layoutContent2;
    @NonNull
    public final LinearLayout layoutContent3;
    @NonNull
    public final LinearLayout layoutContent4;
    @NonNull
    public final LinearLayout layoutContent5;
    @NonNull
    public final LinearLayout layoutContent6;
    @NonNull
    public final LinearLayout layoutContent7;
    /**
     * These are cast to MediumBoldTextView, so a plain TextView carrying one of these ids in the
     * layout would throw ClassCastException in bind.
     */
    @NonNull
    public final MediumBoldTextView textView1;
    @NonNull
    public final MediumBoldTextView textView2;
    @NonNull
    public final MediumBoldTextView textView3;
    @NonNull
    public final MediumBoldTextView textView4;
    @NonNull
    public final MediumBoldTextView textView5;
    @NonNull
    public final MediumBoldTextView textView6;
    @NonNull
    public final MediumBoldTextView textView7;

    /**
     * The parameter order is the root, then seven image views, seven containers and seven text
     * views, matching the call in bind. Because same-typed parameters sit next to each other,
     * swapping two numbered arguments still compiles, so any edit must keep both lists in the same
     * order.
     */
    public NewViewWeeklyAxisBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4,
            @NonNull ImageView imageView5, @NonNull ImageView imageView6,
            @NonNull ImageView imageView7, @NonNull LinearLayout layoutContent1,
            @NonNull LinearLayout layoutContent2, @NonNull LinearLayout layoutContent3,
            @NonNull LinearLayout layoutContent4, @NonNull LinearLayout layoutContent5,
            @NonNull LinearLayout layoutContent6, @NonNull LinearLayout layoutContent7,
            @NonNull MediumBoldTextView textView1, @NonNull MediumBoldTextView textView2,
            @NonNull MediumBoldTextView textView3, @NonNull MediumBoldTextView textView4,
            @NonNull MediumBoldTextView textView5, @NonNull MediumBoldTextView textView6,
            @NonNull MediumBoldTextView textView7) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.layoutContent1 = layoutContent1;
        this.layoutContent2 = layoutContent2;
        this.layoutContent3 = layoutContent3;
        this.layoutContent4 = layoutContent4;
        this.layoutContent5 = layoutContent5;
        this.layoutContent6 = layoutContent6;
        this.layoutContent7 = layoutContent7;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root as a LinearLayout rather than a plain View, so callers can use it
        // without a cast.
        return rootView;
    }

    @NonNull
    public static NewViewWeeklyAxisBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no layout params, so layout_ attributes on the root
        // element in XML have no effect until the view is added to a parent with params of its
        // own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewViewWeeklyAxisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params can be made from it; attachToRoot false keeps the
        // return value as the inflated root, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.new_view_weekly_axis, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewViewWeeklyAxisBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Lookups run strictly in order, and each break exits with id set to the one that failed.
        // For example, if layout_content3 is missing, the seven images and the first two
        // containers are found and then discarded, and id is R.id.layout_content3 when the throw
        // below runs.
        missingId: {
            id = R.id.imageView1;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            // The containers are checked only after all seven image views were found.
            id = R.id.layout_content1;
            LinearLayout layoutContent1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent1 == null) {
                break missingId;
            }

            id = R.id.layout_content2;
            LinearLayout layoutContent2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent2 == null) {
                break missingId;
            }

            id = R.id.layout_content3;
            LinearLayout layoutContent3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent3 == null) {
                break missingId;
            }

            id = R.id.layout_content4;
            LinearLayout layoutContent4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent4 == null) {
                break missingId;
            }

            id = R.id.layout_content5;
            LinearLayout layoutContent5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent5 == null) {
                break missingId;
            }

            id = R.id.layout_content6;
            LinearLayout layoutContent6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent6 == null) {
                break missingId;
            }

            id = R.id.layout_content7;
            LinearLayout layoutContent7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent7 == null) {
                break missingId;
            }

            // Reaching the text views means all 14 earlier lookups returned non-null views.
            id = R.id.textView1;
            MediumBoldTextView textView1 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            MediumBoldTextView textView2 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            MediumBoldTextView textView3 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            MediumBoldTextView textView4 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            MediumBoldTextView textView5 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            MediumBoldTextView textView6 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            MediumBoldTextView textView7 = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            // Runs only after all 21 lookups succeeded, so every field is non-null; the root cast
            // throws ClassCastException if the layout's root is not a LinearLayout.
            return new NewViewWeeklyAxisBinding((LinearLayout) rootView, imageView1, imageView2,
                    imageView3, imageView4, imageView5, imageView6, imageView7, layoutContent1,
                    layoutContent2, layoutContent3, layoutContent4, layoutContent5, layoutContent6,
                    layoutContent7, textView1, textView2, textView3, textView4, textView5, textView6,
                    textView7);
        }
        // Converts the failing id into its package:id/name string, so the exception names the
        // absent view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
