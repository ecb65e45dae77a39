/*
 * Binds the view_staff_info layout, whose ConstraintLayout root holds message and phone icons, a
 * CircleImageView, a LinearLayout with the id line_call, and two text views. inflate builds the
 * layout detached, attaches it only when asked, and passes the root to bind. bind looks up the six
 * children in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException with that id's resource name. Only when all six exist does it build the
 * binding, whose final fields then point to the same views for its lifetime.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.business.common.R;

public final class ViewStaffInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final CircleImageView ivSchemeImage;

  @NonNull
  public final LinearLayout lineCall;

  @NonNull
  public final TextView tvSchemeName;

  @NonNull
  public final TextView tvSchemeTitle;

  public ViewStaffInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhone, @NonNull CircleImageView ivSchemeImage,
      @NonNull LinearLayout lineCall, @NonNull TextView tvSchemeName,
      @NonNull TextView tvSchemeTitle) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.ivSchemeImage = ivSchemeImage;
    this.lineCall = lineCall;
    this.tvSchemeName = tvSchemeName;
    this.tvSchemeTitle = tvSchemeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStaffInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStaffInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout parameters. Attaching with addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_staff_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStaffInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these six lookups decides which id is reported. If iv_phone and
      // tv_scheme_name are both missing, the check for iv_phone breaks first, so id is
      // R.id.iv_phone when the message is built.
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

      id = R.id.line_call;
      LinearLayout lineCall = ViewBindings.findChildViewById(rootView, id);
      if (lineCall == null) {
        break missingId;
      }

      id = R.id.tv_scheme_name;
      TextView tvSchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeName == null) {
        break missingId;
      }

      id = R.id.tv_scheme_title;
      TextView tvSchemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeTitle == null) {
        break missingId;
      }

      // Every local is non-null by this point, which keeps the @NonNull promise on the fields. The
      // cast of the root requires a ConstraintLayout.
      return new ViewStaffInfoBinding((ConstraintLayout) rootView, ivMessage, ivPhone, ivSchemeImage,
          lineCall, tvSchemeName, tvSchemeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
