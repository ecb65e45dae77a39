/*
 * Binds the activity_life_guard_usp layout, rooted in a RelativeLayout, to typed fields: a bottom
 * FrameLayout, ten numbered ImageViews, an animation LinearLayout, a MyScrollView, a TopBarView
 * and an order TextView. Both inflate overloads funnel into bind, which looks up each child ID in
 * a fixed order. It calls the constructor only once all fifteen children are found. Holding a
 * binding therefore means every field is non-null; a missing view surfaces as an exception from
 * bind rather than as a partly filled object.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.scrollanin.MyScrollView;
import com.rentafen.car.R;

public final class ActivityLifeGuardUspBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  /**
   * The ten ivLife fields are declared, passed and looked up in string order of their names, so
   * ivLife10 sits between ivLife1 and ivLife2 everywhere in this class.
   */
  @NonNull
  public final ImageView ivLife1;

  @NonNull
  public final ImageView ivLife10;

  @NonNull
  public final ImageView ivLife2;

  @NonNull
  public final ImageView ivLife3;

  @NonNull
  public final ImageView ivLife4;

  @NonNull
  public final ImageView ivLife5;

  @NonNull
  public final ImageView ivLife6;

  @NonNull
  public final ImageView ivLife7;

  @NonNull
  public final ImageView ivLife8;

  @NonNull
  public final ImageView ivLife9;

  @NonNull
  public final LinearLayout layoutAnim;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvOrderImmediately;

  /**
   * Parameters arrive in the same string order as the fields; because ten of them share the
   * ImageView type, two swapped positional arguments still compile and store the wrong image in
   * each field.
   */
  public ActivityLifeGuardUspBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull ImageView ivLife1, @NonNull ImageView ivLife10,
      @NonNull ImageView ivLife2, @NonNull ImageView ivLife3, @NonNull ImageView ivLife4,
      @NonNull ImageView ivLife5, @NonNull ImageView ivLife6, @NonNull ImageView ivLife7,
      @NonNull ImageView ivLife8, @NonNull ImageView ivLife9, @NonNull LinearLayout layoutAnim,
      @NonNull MyScrollView scrollView, @NonNull TopBarView topBarView,
      @NonNull TextView tvOrderImmediately) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.ivLife1 = ivLife1;
    this.ivLife10 = ivLife10;
    this.ivLife2 = ivLife2;
    this.ivLife3 = ivLife3;
    this.ivLife4 = ivLife4;
    this.ivLife5 = ivLife5;
    this.ivLife6 = ivLife6;
    this.ivLife7 = ivLife7;
    this.ivLife8 = ivLife8;
    this.ivLife9 = ivLife9;
    this.layoutAnim = layoutAnim;
    this.scrollView = scrollView;
    this.topBarView = topBarView;
    this.tvOrderImmediately = tvOrderImmediately;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLifeGuardUspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifeGuardUspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachment
    // happens in the next step, and only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_life_guard_usp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLifeGuardUspBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so breaking out of the labeled block leaves id
    // naming the view that was not found.
    int id;
    missingId: {
      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ivLife1;
      ImageView ivLife1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife1 == null) {
        break missingId;
      }

      // Example of the lookup order: if both ivLife2 and ivLife10 are absent, the search stops at
      // ivLife10 because it is checked first, and the exception names that ID.
      id = R.id.ivLife10;
      ImageView ivLife10 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife10 == null) {
        break missingId;
      }

      id = R.id.ivLife2;
      ImageView ivLife2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife2 == null) {
        break missingId;
      }

      id = R.id.ivLife3;
      ImageView ivLife3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife3 == null) {
        break missingId;
      }

      id = R.id.ivLife4;
      ImageView ivLife4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife4 == null) {
        break missingId;
      }

      id = R.id.ivLife5;
      ImageView ivLife5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife5 == null) {
        break missingId;
      }

      id = R.id.ivLife6;
      ImageView ivLife6 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife6 == null) {
        break missingId;
      }

      id = R.id.ivLife7;
      ImageView ivLife7 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife7 == null) {
        break missingId;
      }

      id = R.id.ivLife8;
      ImageView ivLife8 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife8 == null) {
        break missingId;
      }

      id = R.id.ivLife9;
      ImageView ivLife9 = ViewBindings.findChildViewById(rootView, id);
      if (ivLife9 == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      LinearLayout layoutAnim = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // findChildViewById returns whatever type the assignment expects, so a view with this ID
      // that is not a MyScrollView fails here with a ClassCastException, not with the missing-view
      // error.
      MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      TextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      // The root is cast rather than searched, so bind also requires the layout's top element to
      // be a RelativeLayout.
      return new ActivityLifeGuardUspBinding((RelativeLayout) rootView, bottomBar, ivLife1, ivLife10,
          ivLife2, ivLife3, ivLife4, ivLife5, ivLife6, ivLife7, ivLife8, ivLife9, layoutAnim,
          scrollView, topBarView, tvOrderImmediately);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
