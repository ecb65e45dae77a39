/*
 * Binds the fragment_maintenace_take_time layout to three typed, final view fields plus its
 * LinearLayout root. Either inflate overload ends in bind, which looks up each child in a fixed
 * order and then calls the constructor, so a returned binding has no null fields.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class FragmentMaintenaceTakeTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout lineContent;

  @NonNull
  public final TextView tvConfirm;

  public FragmentMaintenaceTakeTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull FrameLayout lineContent, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lineContent = lineContent;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenaceTakeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenaceTakeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below; the parent here only supplies LayoutParams, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maintenace_take_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenaceTakeTimeBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to its resource id; the return inside the block
    // is the only way out without throwing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line_content;
      FrameLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // With the close and content views found, a missing tv_confirm still stops the binding,
      // since all three are required.
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Any non-LinearLayout root fails at this cast with ClassCastException, after all three
      // lookups have succeeded.
      return new FragmentMaintenaceTakeTimeBinding((LinearLayout) rootView, ivClose, lineContent,
          tvConfirm);
    }
    // getResourceName reports the missing id in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
