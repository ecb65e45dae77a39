/*
 * Wraps the activity_robust layout in a typed holder. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up one Button and one TextView by ID, then either returns
 * a holder with the root and both children or throws, naming the first ID it could not find.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.nioapp.R;

public final class ActivityRobustBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final TextView tvTitleddd;

  public ActivityRobustBinding(@NonNull LinearLayout rootView, @NonNull Button btnModify,
      @NonNull TextView tvTitleddd) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.tvTitleddd = tvTitleddd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRobustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRobustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while asking it not to attach lets the parent shape the
    // root's layout parameters. Attaching is then done by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_robust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRobustBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btnModify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.tvTitleddd;
      TextView tvTitleddd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleddd == null) {
        break missingId;
      }

      return new ActivityRobustBinding((LinearLayout) rootView, btnModify, tvTitleddd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
