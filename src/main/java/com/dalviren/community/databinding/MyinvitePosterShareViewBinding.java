/*
 * Binds a poster layout rooted at a RelativeLayout with six required children: a CircleImageView,
 * two ImageViews, two TextViews and a LinearLayout. inflate creates the tree and passes it to
 * bind, which looks the children up in a fixed order: ivCover, qrCodeImg, tv_des, tv_nickname,
 * userLayout, viewCarBg. Only if all six resolve does bind construct the binding; the first
 * missing one aborts with an exception naming its id. The fields are final and set once, so a
 * binding keeps pointing at the views of the tree it was bound to.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

/**
 * Generated viewbinding for [com.dalviren.community.R.layout.myinvite_poster_share_view].
 */
public final class MyinvitePosterShareViewBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final CircleImageView ivCover;
    @NonNull
    public final ImageView qrCodeImg;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final LinearLayout userLayout;
    @NonNull
    public final ImageView viewCarBg;

    /**
     * The constructor does no checking of its own; non-null arguments drawn from one tree are
     * ensured only when it is reached through bind.
     */
    public MyinvitePosterShareViewBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView ivCover, @NonNull ImageView qrCodeImg, @NonNull TextView tvDes,
            @NonNull TextView tvNickname, @NonNull LinearLayout userLayout,
            @NonNull ImageView viewCarBg) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.qrCodeImg = qrCodeImg;
        this.tvDes = tvDes;
        this.tvNickname = tvNickname;
        this.userLayout = userLayout;
        this.viewCarBg = viewCarBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyinvitePosterShareViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyinvitePosterShareViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attachToRoot false keeps the returned view as
        // the inflated root so bind can cast it to RelativeLayout.
        View root = inflater.inflate(R.layout.myinvite_poster_share_view, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyinvitePosterShareViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break leaves the block with id set to the lookup that failed. For example, if
        // userLayout is missing, the four views already found are dropped, and id is
        // R.id.userLayout when the throw below runs.
        missingId: {
            id = R.id.ivCover;
            // Each lookup result is cast to the field's class, so a view with the right id but a
            // different class throws ClassCastException instead of the missing-id exception.
            CircleImageView ivCover = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.qrCodeImg;
            ImageView qrCodeImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImg == null) {
                break missingId;
            }

            // The field names are camelCase forms of the ids tv_des and tv_nickname; the lookup
            // itself uses the underscore ids.
            id = R.id.tv_des;
            TextView tvDes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.userLayout;
            LinearLayout userLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }

            id = R.id.viewCarBg;
            ImageView viewCarBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (viewCarBg == null) {
                break missingId;
            }

            return new MyinvitePosterShareViewBinding((RelativeLayout) rootView, ivCover, qrCodeImg,
                    tvDes, tvNickname, userLayout, viewCarBg);
        }
        // Turns the failing id into its resource name for the message, which reads like "Missing
        // required view with ID: " followed by package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
