/*
 * Binds the include_zy_info layout, whose top view is a ConstraintLayout, to typed fields for a
 * CircleImageView, two ImageViews and two TextViews. inflate creates the layout and passes its
 * root to bind, and bind checks the five child ids in order, throwing on the first one that is
 * absent. conSchemePerson is not looked up by id: it is the root itself, so it and rootView always
 * refer to the same object.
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

public final class IncludeZyInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout conSchemePerson;

  @NonNull
  public final CircleImageView ivZyImage;

  @NonNull
  public final ImageView ivZyMessage;

  @NonNull
  public final ImageView ivZyPhone;

  @NonNull
  public final TextView tvZyAssistant;

  @NonNull
  public final TextView tvZySchemeName;

  public IncludeZyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conSchemePerson, @NonNull CircleImageView ivZyImage,
      @NonNull ImageView ivZyMessage, @NonNull ImageView ivZyPhone, @NonNull TextView tvZyAssistant,
      @NonNull TextView tvZySchemeName) {
    this.rootView = rootView;
    this.conSchemePerson = conSchemePerson;
    this.ivZyImage = ivZyImage;
    this.ivZyMessage = ivZyMessage;
    this.ivZyPhone = ivZyPhone;
    this.tvZyAssistant = tvZyAssistant;
    this.tvZySchemeName = tvZySchemeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeZyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeZyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the value returned is the layout's own top view.
    // Attaching is handled in the next step.
    View root = inflater.inflate(R.layout.include_zy_info, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeZyInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Reuses the root as conSchemePerson, so this cast runs before any lookup. A root that is
      // not a ConstraintLayout fails here with ClassCastException and never reaches the missing-id
      // report.
      ConstraintLayout conSchemePerson = (ConstraintLayout) rootView;

      // As in each lookup below, id is set first, so a break leaves it naming the view that was
      // not found. For example, a missing iv_zy_phone leaves id = R.id.iv_zy_phone.
      id = R.id.iv_zy_image;
      CircleImageView ivZyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivZyImage == null) {
        break missingId;
      }

      id = R.id.iv_zy_message;
      ImageView ivZyMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivZyMessage == null) {
        break missingId;
      }

      id = R.id.iv_zy_phone;
      ImageView ivZyPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivZyPhone == null) {
        break missingId;
      }

      id = R.id.tvZyAssistant;
      TextView tvZyAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvZyAssistant == null) {
        break missingId;
      }

      id = R.id.tv_zy_scheme_name;
      TextView tvZySchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvZySchemeName == null) {
        break missingId;
      }

      return new IncludeZyInfoBinding((ConstraintLayout) rootView, conSchemePerson, ivZyImage,
          ivZyMessage, ivZyPhone, tvZyAssistant, tvZySchemeName);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
