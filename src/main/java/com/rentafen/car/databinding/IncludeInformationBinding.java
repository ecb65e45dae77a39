/*
 * Binds include_information, a LinearLayout root holding one InformationLayoutView, so callers
 * reach that view through a final field. inflate creates the tree and passes its root to bind,
 * which returns a binding only when the view is found and otherwise throws a NullPointerException
 * naming it.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.InformationLayoutView;

public final class IncludeInformationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The single required child, found by id below the root rather than being the root itself.
     */
    @NonNull
    public final InformationLayoutView informationLayoutView;

    public IncludeInformationBinding(@NonNull LinearLayout rootView,
            @NonNull InformationLayoutView informationLayoutView) {
        this.rootView = rootView;
        this.informationLayoutView = informationLayoutView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives this layout's root; attaching happens below only
        // when requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.include_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeInformationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // With one required view, the block is left only when informationLayoutView is absent,
            // and id then always names it.
            id = R.id.informationLayoutView;
            InformationLayoutView informationLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (informationLayoutView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // the child was found.
            return new IncludeInformationBinding((LinearLayout) rootView, informationLayoutView);
        }
        // Because only one id can fail, the message always ends in id/informationLayoutView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
