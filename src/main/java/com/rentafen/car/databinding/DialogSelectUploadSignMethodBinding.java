/*
 * Binds the dialog_select_upload_sign_method layout, a LinearLayout root with three TextViews:
 * tv_blue_bg_sign_pic, tv_cancel and tv_white_bg_sign_pic. The inflate overloads create the tree
 * and pass it to bind. bind looks the three views up in that order and returns the holder, or
 * throws naming the first id it could not find.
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

public final class DialogSelectUploadSignMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBlueBgSignPic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvWhiteBgSignPic;

  public DialogSelectUploadSignMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBlueBgSignPic, @NonNull TextView tvCancel,
      @NonNull TextView tvWhiteBgSignPic) {
    this.rootView = rootView;
    this.tvBlueBgSignPic = tvBlueBgSignPic;
    this.tvCancel = tvCancel;
    this.tvWhiteBgSignPic = tvWhiteBgSignPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUploadSignMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are left for
    // the caller to set when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUploadSignMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_upload_sign_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUploadSignMethodBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, id still names the view that was
      // missing; a missing tv_cancel, for example, ends the search before tv_white_bg_sign_pic is
      // checked.
      id = R.id.tv_blue_bg_sign_pic;
      TextView tvBlueBgSignPic = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueBgSignPic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_white_bg_sign_pic;
      TextView tvWhiteBgSignPic = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteBgSignPic == null) {
        break missingId;
      }

      return new DialogSelectUploadSignMethodBinding((LinearLayout) rootView, tvBlueBgSignPic,
          tvCancel, tvWhiteBgSignPic);
    }
    // The exception message is the fixed prefix followed by the full resource name, for example
    // ending in id/tv_cancel when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
