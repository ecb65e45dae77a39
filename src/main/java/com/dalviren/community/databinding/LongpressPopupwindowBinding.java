/*
 * Holds typed references to a LinearLayout root and its four TextView children (tvCopy, tvDelete,
 * tvReply, tvReport), so callers reach them without repeated lookups. inflate builds the view tree
 * and delegates to bind, which resolves each child by id and constructs the object only once all
 * four are found; otherwise it throws, naming the id that was absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * Generated viewbinding for [com.dalviren.community.R.layout.longpress_popupwindow].
 */
public final class LongpressPopupwindowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvReply;
    @NonNull
    public final TextView tvReport;

    public LongpressPopupwindowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCopy,
            @NonNull TextView tvDelete, @NonNull TextView tvReply, @NonNull TextView tvReport) {
        this.rootView = rootView;
        this.tvCopy = tvCopy;
        this.tvDelete = tvDelete;
        this.tvReply = tvReply;
        this.tvReport = tvReport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LongpressPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LongpressPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false yields layout params from the parent but returns
        // the inflated root itself, which is what bind must receive.
        View root = inflater.inflate(R.layout.longpress_popupwindow, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LongpressPopupwindowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Every break skips the return and falls through to the throw, with id still holding the
        // id being looked up. For example, if tvCopy and tvDelete are found but tvReply is not, id
        // is R.id.tvReply when the block exits.
        missingId: {
            id = R.id.tvCopy;
            TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvReply;
            TextView tvReply = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReply == null) {
                break missingId;
            }

            id = R.id.tvReport;
            TextView tvReport = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null; the root cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new LongpressPopupwindowBinding((LinearLayout) rootView, tvCopy, tvDelete,
                    tvReply, tvReport);
        }
        // getResourceName turns the integer id into its package:type/name string, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
