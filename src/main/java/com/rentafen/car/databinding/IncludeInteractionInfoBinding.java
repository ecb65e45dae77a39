/*
 * Binds include_interaction_info, whose root is a ConstraintLayout rather than a LinearLayout, to
 * a CircleImageView, two ImageViews and a TextView. inflate builds the tree and passes the root to
 * bind, which checks the four ids in order and either returns a binding or throws a
 * NullPointerException naming the first missing one.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.rentafen.car.R;

public final class IncludeInteractionInfoBinding implements ViewBinding {
    /**
     * Root typed as ConstraintLayout; getRoot returns this type and bind casts the given root to
     * it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as CircleImageView while the other two images are plain ImageViews; the assignment in
     * bind casts to this exact class.
     */
    @NonNull
    public final CircleImageView ivInteractionAvatar;

    @NonNull
    public final ImageView ivInteractionMessage;

    @NonNull
    public final ImageView ivInteractionPhone;

    @NonNull
    public final TextView tvInteractionName;

    /**
     * Stores the four views and root as given; bind performs the lookups and checks before calling
     * this.
     */
    public IncludeInteractionInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView ivInteractionAvatar,
            @NonNull ImageView ivInteractionMessage, @NonNull ImageView ivInteractionPhone,
            @NonNull TextView tvInteractionName) {
        this.rootView = rootView;
        this.ivInteractionAvatar = ivInteractionAvatar;
        this.ivInteractionMessage = ivInteractionMessage;
        this.ivInteractionPhone = ivInteractionPhone;
        this.tvInteractionName = tvInteractionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeInteractionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeInteractionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's ConstraintLayout
        // root, which bind casts; a non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.include_interaction_info, parent, false);
        // On this path parent must be non-null, since addView is called without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeInteractionInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If iv_interaction_avatar exists but iv_interaction_message does not, id is left at
        // iv_interaction_message and the phone and name lookups never run.
        missingId: {
            id = R.id.iv_interaction_avatar;
            CircleImageView ivInteractionAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivInteractionAvatar == null) {
                break missingId;
            }

            id = R.id.iv_interaction_message;
            ImageView ivInteractionMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivInteractionMessage == null) {
                break missingId;
            }

            id = R.id.iv_interaction_phone;
            ImageView ivInteractionPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivInteractionPhone == null) {
                break missingId;
            }

            id = R.id.tv_interaction_name;
            TextView tvInteractionName = ViewBindings.findChildViewById(rootView, id);
            if (tvInteractionName == null) {
                break missingId;
            }

            // The root passed to bind must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException even though all four children were found.
            return new IncludeInteractionInfoBinding((ConstraintLayout) rootView, ivInteractionAvatar,
                    ivInteractionMessage, ivInteractionPhone, tvInteractionName);
        }
        // In the example above the message ends in id/iv_interaction_message, the full resource
        // name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
