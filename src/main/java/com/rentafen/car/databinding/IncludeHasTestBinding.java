/*
 * Binds include_has_test, a LinearLayout-rooted layout with eleven required views, to final
 * fields: eight plain TextViews, one MediumBoldTextView, one bare View and one nested
 * LinearLayout. inflate builds the tree and hands its root to bind, which searches for each id in
 * a fixed order and returns a binding only after all eleven are found. Because every field is
 * final and set once, the binding has to be built again if its view tree is replaced.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeHasTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView hasUserCity;

    @NonNull
    public final TextView hasUserName;

    @NonNull
    public final TextView hasUserPhone;

    @NonNull
    public final TextView hasUserTime;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup in bind.
     */
    @NonNull
    public final View timeDividerView;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final TextView tvAssess;

    @NonNull
    public final TextView tvBookingMsg;

    @NonNull
    public final TextView tvCancel;

    /**
     * Typed as MediumBoldTextView; a view of any other class under this id makes the assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final MediumBoldTextView tvHasRecord;

    @NonNull
    public final TextView tvServiceMsg;

    /**
     * Takes the eleven views in field order and stores them as given; bind is the path that finds
     * and checks them first.
     */
    public IncludeHasTestBinding(@NonNull LinearLayout rootView, @NonNull TextView hasUserCity,
            @NonNull TextView hasUserName, @NonNull TextView hasUserPhone,
            @NonNull TextView hasUserTime, @NonNull View timeDividerView,
            @NonNull LinearLayout timeLayout, @NonNull TextView tvAssess,
            @NonNull TextView tvBookingMsg, @NonNull TextView tvCancel,
            @NonNull MediumBoldTextView tvHasRecord, @NonNull TextView tvServiceMsg) {
        this.rootView = rootView;
        this.hasUserCity = hasUserCity;
        this.hasUserName = hasUserName;
        this.hasUserPhone = hasUserPhone;
        this.hasUserTime = hasUserTime;
        this.timeDividerView = timeDividerView;
        this.timeLayout = timeLayout;
        this.tvAssess = tvAssess;
        this.tvBookingMsg = tvBookingMsg;
        this.tvCancel = tvCancel;
        this.tvHasRecord = tvHasRecord;
        this.tvServiceMsg = tvServiceMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeHasTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and attachToParent false, so the caller
        // attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeHasTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is this layout's own root, the view bind expects, while
        // a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.include_has_test, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeHasTestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Eleven lookups run in field order and the first null leaves the block, so a layout
        // missing both tvAssess and tvCancel reports only tvAssess.
        missingId: {
            id = R.id.has_user_city;
            TextView hasUserCity = ViewBindings.findChildViewById(rootView, id);
            if (hasUserCity == null) {
                break missingId;
            }

            id = R.id.has_user_name;
            TextView hasUserName = ViewBindings.findChildViewById(rootView, id);
            if (hasUserName == null) {
                break missingId;
            }

            id = R.id.has_user_phone;
            TextView hasUserPhone = ViewBindings.findChildViewById(rootView, id);
            if (hasUserPhone == null) {
                break missingId;
            }

            id = R.id.has_user_time;
            TextView hasUserTime = ViewBindings.findChildViewById(rootView, id);
            if (hasUserTime == null) {
                break missingId;
            }

            // Unlike its neighbours this lookup accepts any View, so it fails only when the id is
            // absent, never because of the view's class.
            id = R.id.timeDividerView;
            View timeDividerView = ViewBindings.findChildViewById(rootView, id);
            if (timeDividerView == null) {
                break missingId;
            }

            id = R.id.timeLayout;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.tvAssess;
            TextView tvAssess = ViewBindings.findChildViewById(rootView, id);
            if (tvAssess == null) {
                break missingId;
            }

            id = R.id.tvBookingMsg;
            TextView tvBookingMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingMsg == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The result is cast to MediumBoldTextView on assignment, so a wrong view class fails
            // here with ClassCastException rather than the missing-view error below.
            id = R.id.tvHasRecord;
            MediumBoldTextView tvHasRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvHasRecord == null) {
                break missingId;
            }

            id = R.id.tvServiceMsg;
            TextView tvServiceMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceMsg == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; rootView must be a LinearLayout for
            // the cast to succeed.
            return new IncludeHasTestBinding((LinearLayout) rootView, hasUserCity, hasUserName,
                    hasUserPhone, hasUserTime, timeDividerView, timeLayout, tvAssess, tvBookingMsg,
                    tvCancel, tvHasRecord, tvServiceMsg);
        }
        // Resolves the last id tried to its full resource name, so in the case above the message
        // ends in id/tvAssess.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
