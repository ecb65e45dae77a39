/*
 * Binds include_has_order_booking_way, whose root is a LinearLayout, to five TextViews and one
 * inner LinearLayout exposed as final fields. Callers inflate it, optionally attaching it to a
 * parent, or pass an already inflated root to bind; both paths find all six views before a binding
 * exists. A missing view stops construction with a NullPointerException instead of leaving a field
 * null.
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

import com.rentafen.car.R;

public final class IncludeHasOrderBookingWayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bookBottomMsg;

    @NonNull
    public final TextView bookFinalPrice;

    /**
     * A LinearLayout found by id below the root, separate from rootView, so two fields here hold
     * LinearLayouts.
     */
    @NonNull
    public final LinearLayout bookLayout;

    @NonNull
    public final TextView bookOriginalPrice;

    @NonNull
    public final TextView bookTib;

    @NonNull
    public final TextView bookTitle;

    /**
     * Assigns the views without checking them; bind looks them up and only calls this once all six
     * are found.
     */
    public IncludeHasOrderBookingWayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bookBottomMsg, @NonNull TextView bookFinalPrice,
            @NonNull LinearLayout bookLayout, @NonNull TextView bookOriginalPrice,
            @NonNull TextView bookTib, @NonNull TextView bookTitle) {
        this.rootView = rootView;
        this.bookBottomMsg = bookBottomMsg;
        this.bookFinalPrice = bookFinalPrice;
        this.bookLayout = bookLayout;
        this.bookOriginalPrice = bookOriginalPrice;
        this.bookTib = bookTib;
        this.bookTitle = bookTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeHasOrderBookingWayBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root's own layout params are not resolved against a parent
        // and it is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeHasOrderBookingWayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is this layout's root, which bind
        // needs, rather than the parent.
        View root = inflater.inflate(R.layout.include_has_order_booking_way, parent, false);
        if (attachToParent) {
            // Adds root as the parent's last child, keeping the layout params the inflater built
            // from that parent; parent must be non-null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeHasOrderBookingWayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in field order and the first null leaves the block, so later ids are never
        // searched once one is missing.
        missingId: {
            id = R.id.bookBottomMsg;
            TextView bookBottomMsg = ViewBindings.findChildViewById(rootView, id);
            if (bookBottomMsg == null) {
                break missingId;
            }

            id = R.id.bookFinalPrice;
            TextView bookFinalPrice = ViewBindings.findChildViewById(rootView, id);
            if (bookFinalPrice == null) {
                break missingId;
            }

            // findChildViewById is generic, so its result is cast to LinearLayout on assignment; a
            // view of another class carrying this id throws ClassCastException here instead of
            // leaving the block.
            id = R.id.bookLayout;
            LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookLayout == null) {
                break missingId;
            }

            id = R.id.bookOriginalPrice;
            TextView bookOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (bookOriginalPrice == null) {
                break missingId;
            }

            id = R.id.bookTib;
            TextView bookTib = ViewBindings.findChildViewById(rootView, id);
            if (bookTib == null) {
                break missingId;
            }

            id = R.id.bookTitle;
            TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookTitle == null) {
                break missingId;
            }

            // All six views exist here; rootView is cast, so the layout root must be a
            // LinearLayout.
            return new IncludeHasOrderBookingWayBinding((LinearLayout) rootView, bookBottomMsg,
                    bookFinalPrice, bookLayout, bookOriginalPrice, bookTib, bookTitle);
        }
        // With bookBottomMsg and bookFinalPrice present but bookLayout missing, id is
        // R.id.bookLayout and the message ends in id/bookLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
