/*
 * Binds the include_user_identity layout's three image views and its name text to typed fields.
 * The inflate overloads create the tree and pass its root to bind. bind finds each view by id,
 * stops at the first one absent, and builds the binding only once all four are present. A binding
 * is immutable and refers to one view tree.
 */
package com.dalviren.community.databinding;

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

import com.dalviren.community.R;

public final class IncludeUserIdentityBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIdentityOne;

  @NonNull
  public final ImageView ivIdentityThree;

  @NonNull
  public final ImageView ivIdentityTwo;

  @NonNull
  public final TextView tvUserName;

  public IncludeUserIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIdentityOne, @NonNull ImageView ivIdentityThree,
      @NonNull ImageView ivIdentityTwo, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivIdentityOne = ivIdentityOne;
    this.ivIdentityThree = ivIdentityThree;
    this.ivIdentityTwo = ivIdentityTwo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the attaching to the addView below; parent must be
    // non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.include_user_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserIdentityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.iv_identity_one;
      ImageView ivIdentityOne = ViewBindings.findChildViewById(rootView, id);
      if (ivIdentityOne == null) {
        break missingId;
      }

      // Lookups run one, three, two, then the name; if iv_identity_one is found but both three and
      // two are absent, the error names iv_identity_three.
      id = R.id.iv_identity_three;
      ImageView ivIdentityThree = ViewBindings.findChildViewById(rootView, id);
      if (ivIdentityThree == null) {
        break missingId;
      }

      id = R.id.iv_identity_two;
      ImageView ivIdentityTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivIdentityTwo == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new IncludeUserIdentityBinding((ConstraintLayout) rootView, ivIdentityOne,
          ivIdentityThree, ivIdentityTwo, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
