/*
 * Binds the item_identity_right layout. Its LinearLayout root also serves as the loRoot field, and
 * the binding exposes a cover view plus remark and title text views. inflate builds the tree and
 * calls bind, which checks ivCover, tvRemark and tvTitle in that order and throws naming the first
 * one missing.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemIdentityRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget that carries this ID satisfies bind.
   */
  @NonNull
  public final View ivCover;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the same
   * view.
   */
  @NonNull
  public final LinearLayout loRoot;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemIdentityRightBinding(@NonNull LinearLayout rootView, @NonNull View ivCover,
      @NonNull LinearLayout loRoot, @NonNull TextView tvRemark, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.loRoot = loRoot;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentityRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentityRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent layout params apply to the root even when attachToParent is false; addView below
    // needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.item_identity_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentityRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The layout's root view is itself the loRoot view.
      LinearLayout loRoot = (LinearLayout) rootView;

      // loRoot needs no lookup, so only ivCover, tvRemark and tvTitle can trigger the missing-ID
      // exception.
      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIdentityRightBinding((LinearLayout) rootView, ivCover, loRoot, tvRemark,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
