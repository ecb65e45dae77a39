/*
 * Binds the activity_preview_wish_order layout, keeping its LinearLayout root and six child views
 * in public final fields. inflate creates the tree and calls bind. bind fetches the children by ID
 * in field order and throws on the first one that is absent, naming its resource.
 */
package com.rentafen.car.databinding;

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

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;

public final class ActivityPreviewWishOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SelBottomPriceView bottomBar;

  @NonNull
  public final FrameLayout closeBottom;

  /**
   * findChildViewById is generic, so the declared type of the receiving variable is what the found
   * view is cast to. As a plain View, any view class under the ID half_bg_view is accepted.
   */
  @NonNull
  public final View halfBgView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView tvErrorToast;

  @NonNull
  public final TextView tvPageBottomMsg;

  public ActivityPreviewWishOrderBinding(@NonNull LinearLayout rootView,
      @NonNull SelBottomPriceView bottomBar, @NonNull FrameLayout closeBottom,
      @NonNull View halfBgView, @NonNull ImageView imageView7, @NonNull TextView tvErrorToast,
      @NonNull TextView tvPageBottomMsg) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.closeBottom = closeBottom;
    this.halfBgView = halfBgView;
    this.imageView7 = imageView7;
    this.tvErrorToast = tvErrorToast;
    this.tvPageBottomMsg = tvPageBottomMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewWishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewWishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true, the root is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_wish_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewWishOrderBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being sought, so when a check breaks out of this
    // block the error path reports that exact view.
    missingId: {
      id = R.id.bottomBar;
      SelBottomPriceView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.closeBottom;
      FrameLayout closeBottom = ViewBindings.findChildViewById(rootView, id);
      if (closeBottom == null) {
        break missingId;
      }

      id = R.id.half_bg_view;
      View halfBgView = ViewBindings.findChildViewById(rootView, id);
      if (halfBgView == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.tv_error_toast;
      TextView tvErrorToast = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorToast == null) {
        break missingId;
      }

      id = R.id.tvPageBottomMsg;
      TextView tvPageBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPageBottomMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different top element in the layout fails here with
      // ClassCastException after all children are found.
      return new ActivityPreviewWishOrderBinding((LinearLayout) rootView, bottomBar, closeBottom,
          halfBgView, imageView7, tvErrorToast, tvPageBottomMsg);
    }
    // Example: if bottomBar and closeBottom resolve but half_bg_view does not, id is
    // R.id.half_bg_view. The message is then "Missing required view with ID:" plus its
    // package:id/half_bg_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
