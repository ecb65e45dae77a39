/*
 * Holds typed references to the views of the activity_car_fill_plans layout: three text fields, a
 * commit label and a nested binding for an included layout, all under a LinearLayout root. Callers
 * get an instance from inflate, which inflates the layout and hands its root to bind, or they call
 * bind directly on a root they already have. bind looks up each required view by id in a fixed
 * order and throws on the first one it cannot find, so a returned binding holds none of the
 * checked views as null.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityCarFillPlansBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final IncludePlanerPlansBinding includePlanerPlans;

  @NonNull
  public final TextView tvCommit;

  public ActivityCarFillPlansBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull IncludePlanerPlansBinding includePlanerPlans, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etPhone = etPhone;
    this.includePlanerPlans = includePlanerPlans;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarFillPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarFillPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; so a true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_car_fill_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarFillPlansBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      // A break here skips the remaining lookups and the return, so only the first missing view is
      // reported; if et_address and et_phone are both absent, the message names et_address alone.
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.include_planer_plans;
      View includePlanerPlans = ViewBindings.findChildViewById(rootView, id);
      if (includePlanerPlans == null) {
        break missingId;
      }
      // The included layout gets its own binding, built from the found view, and that binding is
      // stored in the field instead of the raw view; this happens before tvCommit is looked up.
      IncludePlanerPlansBinding binding_includePlanerPlans = IncludePlanerPlansBinding.bind(includePlanerPlans);

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityCarFillPlansBinding((LinearLayout) rootView, etAddress, etName, etPhone,
          binding_includePlanerPlans, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
