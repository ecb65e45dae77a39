/*
 * Binds the views of the enterprise wait-for-authentication layout: a refresh text view, several
 * text fields shown as TextViews, an image and a title. The inflate overloads inflate this layout
 * and feed the root to bind. bind checks each of the eight required ids in turn and builds an
 * instance only when all are found. The final fields are set once in the constructor and hold the
 * same views for the life of the object.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityEnterpriseWaitAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final TextView etEnterName;

  @NonNull
  public final TextView etEnterNo;

  @NonNull
  public final TextView etName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView orgType;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final TextView waitTips;

  public ActivityEnterpriseWaitAuthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRefresh, @NonNull TextView etEnterName, @NonNull TextView etEnterNo,
      @NonNull TextView etName, @NonNull ImageView ivAdd, @NonNull TextView orgType,
      @NonNull MediumBoldTextView tvTitle, @NonNull TextView waitTips) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.etEnterName = etEnterName;
    this.etEnterNo = etEnterNo;
    this.etName = etName;
    this.ivAdd = ivAdd;
    this.orgType = orgType;
    this.tvTitle = tvTitle;
    this.waitTips = waitTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseWaitAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseWaitAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent without being
    // added yet.
    View root = inflater.inflate(R.layout.activity_enterprise_wait_auth, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent whenever attachToParent is true, since the view is
      // added here by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseWaitAuthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      // Each lookup is cast to its declared type; if a view with this id is not a TextView, a
      // ClassCastException is thrown before the null check.
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.et_enter_name;
      TextView etEnterName = ViewBindings.findChildViewById(rootView, id);
      if (etEnterName == null) {
        break missingId;
      }

      id = R.id.et_enter_no;
      TextView etEnterNo = ViewBindings.findChildViewById(rootView, id);
      if (etEnterNo == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      // This layout has an ivAdd but no ivDel, so it can be bound independently of the form layout
      // that has both.
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.org_type;
      TextView orgType = ViewBindings.findChildViewById(rootView, id);
      if (orgType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wait_tips;
      TextView waitTips = ViewBindings.findChildViewById(rootView, id);
      if (waitTips == null) {
        break missingId;
      }

      // All eight views were found, so every constructor argument is non-null; the root must be a
      // LinearLayout or the cast throws.
      return new ActivityEnterpriseWaitAuthBinding((LinearLayout) rootView, btnRefresh, etEnterName,
          etEnterNo, etName, ivAdd, orgType, tvTitle, waitTips);
    }
    // The message names only the first missing id in lookup order; for example, a layout missing
    // et_name and wait_tips reports et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
