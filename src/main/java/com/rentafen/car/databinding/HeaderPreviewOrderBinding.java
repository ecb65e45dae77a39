/*
 * Binds the header_preview_order layout: a root LinearLayout plus five required children, namely
 * an ImageView, a RelativeLayout, a MediumBoldTextView and two TextViews. Both inflate overloads
 * produce the view tree and pass its root to bind, which looks each child up by id and builds the
 * instance only when all five exist. After construction no field is null, and the instance never
 * changes which views it refers to.
 */
package com.rentafen.car.databinding;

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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class HeaderPreviewOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout rlPreviewReConfig;

  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvReConfig;

  @NonNull
  public final TextView tvVersion;

  public HeaderPreviewOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull RelativeLayout rlPreviewReConfig, @NonNull MediumBoldTextView tvCarName,
      @NonNull TextView tvReConfig, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rlPreviewReConfig = rlPreviewReConfig;
    this.tvCarName = tvCarName;
    this.tvReConfig = tvReConfig;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPreviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller gets a detached root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPreviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets parent generate layout params without attaching; attaching happens only below,
    // where a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.header_preview_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HeaderPreviewOrderBinding.bind(root);
  }

  @NonNull
  public static HeaderPreviewOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any null lookup breaks out of this block to the throw below, and id then holds the id that
    // was being searched for.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rlPreviewReConfig;
      // The lookup result is assigned to RelativeLayout, so a different view class under this id
      // throws ClassCastException rather than reaching the missing-id path.
      RelativeLayout rlPreviewReConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewReConfig == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvReConfig;
      TextView tvReConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvReConfig == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root cast happens only here, after all five lookups, so a non-LinearLayout root is
      // detected only once every child has been found.
      return new HeaderPreviewOrderBinding((LinearLayout) rootView, ivCover, rlPreviewReConfig,
          tvCarName, tvReConfig, tvVersion);
    }
    // Reached only through a break; for example, a missing tvReConfig gives a message whose
    // resource name ends in id/tvReConfig.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
