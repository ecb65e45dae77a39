/*
 * Binds the include_planner_info layout to typed fields. Both inflate methods build the view tree
 * and pass its root to bind, which finds each required child by ID and hands them all to the
 * constructor. The root ConstraintLayout fills both rootView and conSchemePerson, so those two
 * fields hold the same object. If any child is absent, bind throws a NullPointerException naming
 * the first missing ID, and no binding is returned.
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

public final class IncludePlannerInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field and does not search for
   * it.
   */
  @NonNull
  public final ConstraintLayout conSchemePerson;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final CircleImageView ivSchemeImage;

  @NonNull
  public final TextView tvAssistant;

  @NonNull
  public final TextView tvSchemeName;

  /**
   * Only stores the references; bind checks each view for null before it calls here.
   */
  public IncludePlannerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conSchemePerson, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhone, @NonNull CircleImageView ivSchemeImage,
      @NonNull TextView tvAssistant, @NonNull TextView tvSchemeName) {
    this.rootView = rootView;
    this.conSchemePerson = conSchemePerson;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.ivSchemeImage = ivSchemeImage;
    this.tvAssistant = tvAssistant;
    this.tvSchemeName = tvSchemeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePlannerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePlannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind needs, while
    // parent still shapes its layout params; true would return parent instead.
    View root = inflater.inflate(R.layout.include_planner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePlannerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id at the first view that
    // is missing; with no iv_phone, id is R.id.iv_phone and iv_scheme_image is never checked.
    missingId: {
      // The root is cast, not looked up, because findChildViewById searches only below rootView. A
      // root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout conSchemePerson = (ConstraintLayout) rootView;

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_scheme_image;
      CircleImageView ivSchemeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSchemeImage == null) {
        break missingId;
      }

      id = R.id.tvAssistant;
      TextView tvAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistant == null) {
        break missingId;
      }

      id = R.id.tv_scheme_name;
      TextView tvSchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeName == null) {
        break missingId;
      }

      return new IncludePlannerInfoBinding((ConstraintLayout) rootView, conSchemePerson, ivMessage,
          ivPhone, ivSchemeImage, tvAssistant, tvSchemeName);
    }
    // This gives a name such as "com.rentafen.car:id/iv_phone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
