/*
 * Binds the activity_test00 layout, whose root is a LinearLayout, to four typed fields. inflate
 * builds the tree and calls bind. bind looks up each view by ID in a fixed order, then either
 * returns a new binding or throws NullPointerException naming the first ID it could not find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityTest00Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgParams;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * scrollView is a NestedScrollView found inside the tree, distinct from the LinearLayout root
   * returned by getRoot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Held as a plain View, so any widget type under view_mark is accepted.
   */
  @NonNull
  public final View viewMark;

  public ActivityTest00Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgParams,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull View viewMark) {
    this.rootView = rootView;
    this.imgParams = imgParams;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.viewMark = viewMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest00Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest00Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test00, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest00Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_params;
      ImageView imgParams = ViewBindings.findChildViewById(rootView, id);
      if (imgParams == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_mark;
      View viewMark = ViewBindings.findChildViewById(rootView, id);
      if (viewMark == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The child lookups above do not check the
      // root's type.
      return new ActivityTest00Binding((LinearLayout) rootView, imgParams, recyclerView, scrollView,
          viewMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
