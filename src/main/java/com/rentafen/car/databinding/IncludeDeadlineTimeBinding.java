/*
 * Binds the include_deadline_time layout, a LinearLayout root holding seven TextViews, to final
 * fields that callers fill in after inflation. inflate creates the view tree and passes its root
 * to bind, and bind can also be called directly on a root that is already inflated. Each field is
 * set once in the constructor and never changes, so one binding stays tied to one view tree.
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

public final class IncludeDeadlineTimeBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateHour;

    @NonNull
    public final TextView tvDateMinute;

    @NonNull
    public final TextView tvDateName;

    @NonNull
    public final TextView tvDeadlineTimeInfo;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMinus;

    /**
     * Stores the views as given without any lookup; bind is the path that finds and checks all
     * seven first.
     */
    public IncludeDeadlineTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
            @NonNull TextView tvDateHour, @NonNull TextView tvDateMinute,
            @NonNull TextView tvDateName, @NonNull TextView tvDeadlineTimeInfo,
            @NonNull TextView tvHour, @NonNull TextView tvMinus) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvDateHour = tvDateHour;
        this.tvDateMinute = tvDateMinute;
        this.tvDateName = tvDateName;
        this.tvDeadlineTimeInfo = tvDeadlineTimeInfo;
        this.tvHour = tvHour;
        this.tvMinus = tvMinus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeDeadlineTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDeadlineTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when a parent is given, so the returned view is the
        // layout's root and not the parent; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.include_deadline_time, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeDeadlineTimeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The seven lookups run in field order, so if tv_date and tv_date_hour are found but
        // tv_date_minute is not, the block is left with id set to tv_date_minute and the last four
        // lookups are skipped.
        missingId: {
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_date_hour;
            TextView tvDateHour = ViewBindings.findChildViewById(rootView, id);
            if (tvDateHour == null) {
                break missingId;
            }

            id = R.id.tv_date_minute;
            TextView tvDateMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvDateMinute == null) {
                break missingId;
            }

            id = R.id.tv_date_name;
            TextView tvDateName = ViewBindings.findChildViewById(rootView, id);
            if (tvDateName == null) {
                break missingId;
            }

            id = R.id.tv_deadline_time_info;
            TextView tvDeadlineTimeInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDeadlineTimeInfo == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            TextView tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
                break missingId;
            }

            id = R.id.tv_minus;
            TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
            if (tvMinus == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view; the root must be a LinearLayout or
            // the cast throws ClassCastException.
            return new IncludeDeadlineTimeBinding((LinearLayout) rootView, tvDate, tvDateHour,
                    tvDateMinute, tvDateName, tvDeadlineTimeInfo, tvHour, tvMinus);
        }
        // getResourceName turns the int id into its package:type/entry form, so in the example
        // above the message ends in id/tv_date_minute.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
