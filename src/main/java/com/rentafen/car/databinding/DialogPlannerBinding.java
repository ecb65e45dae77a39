/*
 * Binds the dialog_planner layout, whose root is a ConstraintLayout, to its one required child, a
 * ConvenientBanner found by the convenient_banner id. Both inflate overloads end in bind, which
 * can also be used on an already built tree.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rentafen.car.R;

public final class DialogPlannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConvenientBanner convenientBanner;

  public DialogPlannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConvenientBanner convenientBanner) {
    this.rootView = rootView;
    this.convenientBanner = convenientBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlannerBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block: a failed lookup throws at once with
    // the resource name of the id.
    int id = R.id.convenient_banner;
    ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
    if (convenientBanner == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast only after the banner is found, so a root of another type surfaces as
    // ClassCastException, not as the missing-view error.
    return new DialogPlannerBinding((ConstraintLayout) rootView, convenientBanner);
  }
}
