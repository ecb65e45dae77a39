/*
 * Gives typed access to the views of the activity_ii_usp layout: a top bar, a scroll view, nine
 * image views, a linear layout, a frame layout and a text view. The inflate overloads build the
 * tree and pass its root to bind, which resolves fourteen required children beneath a
 * RelativeLayout root and stores them through the constructor. A child that cannot be found stops
 * bind with a NullPointerException carrying that child's resource name, so a binding never exists
 * with a missing view.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.scrollanin.MyScrollView;
import com.rentafen.car.R;

public final class ActivityIiUspBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView ivIntellgent1;

  @NonNull
  public final ImageView ivIntellgent2;

  @NonNull
  public final ImageView ivIntellgent3;

  @NonNull
  public final ImageView ivIntellgent4;

  @NonNull
  public final ImageView ivIntellgent5;

  /**
   * From ivIntellgent6 on, the images are GlideImageView rather than plain ImageView, so the
   * layout must declare that class for ids 6 to 9; bind's typed assignment throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final GlideImageView ivIntellgent6;

  @NonNull
  public final GlideImageView ivIntellgent7;

  @NonNull
  public final GlideImageView ivIntellgent8;

  @NonNull
  public final GlideImageView ivIntellgent9;

  @NonNull
  public final LinearLayout layoutAnim;

  /**
   * Typed as MyScrollView, so the view at this id in the layout must be that class or a subclass.
   */
  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvOrderImmediately;

  /**
   * Stores the children exactly as given; bind is the caller that first checks each one is
   * non-null, so constructing directly skips those checks.
   */
  public ActivityIiUspBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomBar,
      @NonNull ImageView ivIntellgent1, @NonNull ImageView ivIntellgent2,
      @NonNull ImageView ivIntellgent3, @NonNull ImageView ivIntellgent4,
      @NonNull ImageView ivIntellgent5, @NonNull GlideImageView ivIntellgent6,
      @NonNull GlideImageView ivIntellgent7, @NonNull GlideImageView ivIntellgent8,
      @NonNull GlideImageView ivIntellgent9, @NonNull LinearLayout layoutAnim,
      @NonNull MyScrollView scrollView, @NonNull TopBarView topBarView,
      @NonNull TextView tvOrderImmediately) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.ivIntellgent1 = ivIntellgent1;
    this.ivIntellgent2 = ivIntellgent2;
    this.ivIntellgent3 = ivIntellgent3;
    this.ivIntellgent4 = ivIntellgent4;
    this.ivIntellgent5 = ivIntellgent5;
    this.ivIntellgent6 = ivIntellgent6;
    this.ivIntellgent7 = ivIntellgent7;
    this.ivIntellgent8 = ivIntellgent8;
    this.ivIntellgent9 = ivIntellgent9;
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
  public static ActivityIiUspBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIiUspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. Attaching is left to the next step so that
    // root is always the layout's own root view, which bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_ii_usp, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIiUspBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    // Each id assignment precedes its lookup, so a break leaves id on the first view that failed.
    // With bottomBar present and ivIntellgent1 absent, for example, the block stops at the second
    // lookup and the error reports ivIntellgent1's resource name; the remaining twelve are never
    // searched.
    missingId: {
      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ivIntellgent1;
      ImageView ivIntellgent1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent1 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent2;
      ImageView ivIntellgent2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent2 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent3;
      ImageView ivIntellgent3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent3 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent4;
      ImageView ivIntellgent4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent4 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent5;
      ImageView ivIntellgent5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent5 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent6;
      GlideImageView ivIntellgent6 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent6 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent7;
      GlideImageView ivIntellgent7 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent7 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent8;
      GlideImageView ivIntellgent8 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent8 == null) {
        break missingId;
      }

      id = R.id.ivIntellgent9;
      GlideImageView ivIntellgent9 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntellgent9 == null) {
        break missingId;
      }

      id = R.id.layoutAnim;
      LinearLayout layoutAnim = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }

      id = R.id.scrollView;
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

      // Only reachable when every lookup returned a view; the root must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new ActivityIiUspBinding((RelativeLayout) rootView, bottomBar, ivIntellgent1,
          ivIntellgent2, ivIntellgent3, ivIntellgent4, ivIntellgent5, ivIntellgent6, ivIntellgent7,
          ivIntellgent8, ivIntellgent9, layoutAnim, scrollView, topBarView, tvOrderImmediately);
    }
    // Converts the failing numeric id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising here, at bind time, surfaces a mismatch between layout and binding immediately
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
