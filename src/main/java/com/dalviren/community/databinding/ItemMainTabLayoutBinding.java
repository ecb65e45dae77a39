/*
 * Binds the item_main_tab_layout layout, whose root is a FrameLayout, to typed fields for a tab
 * item with a Lottie animation view, an icon and a label. The names are shifted: rootView_ holds
 * the FrameLayout that getRoot returns, while rootView holds a LinearLayout child found under id
 * root_view. bind looks up the four children in order and throws with the first missing id.
 */
package com.dalviren.community.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.dalviren.community.R;

public final class ItemMainTabLayoutBinding implements ViewBinding {
  /**
   * The actual root; getRoot returns this field, not the rootView field.
   */
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final LottieAnimationView imageview;

  @NonNull
  public final ImageView ivActiveIcon;

  /**
   * A child found by id, not the root, so code that needs the root should call getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tabTv;

  public ItemMainTabLayoutBinding(@NonNull FrameLayout rootFrame,
      @NonNull LottieAnimationView imageview, @NonNull ImageView ivActiveIcon,
      @NonNull LinearLayout rootView, @NonNull TextView tabTv) {
    this.rootView_ = rootFrame;
    this.imageview = imageview;
    this.ivActiveIcon = ivActiveIcon;
    this.rootView = rootView;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMainTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageview;
      LottieAnimationView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.iv_active_icon;
      ImageView ivActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveIcon == null) {
        break missingId;
      }

      id = R.id.root_view;
      // This local is the LinearLayout child, while the parameter rootView is still the frame; the
      // two go to separate constructor arguments below.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tab_tv;
      TextView tabTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTv == null) {
        break missingId;
      }

      // The FrameLayout cast applies to the parameter, which is the inflated root; the local
      // rootView_ here is the child LinearLayout and becomes the rootView field.
      return new ItemMainTabLayoutBinding((FrameLayout) rootView, imageview, ivActiveIcon,
          rootView_, tabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
