/*
 * Holds typed references to the views of the activity_pick_number_result layout, whose root is a
 * FrameLayout. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * ten child views by ID in a fixed order, throws on the first missing one, and otherwise hands
 * them all to the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityPickNumberResultBinding implements ViewBinding {
  /**
   * bind casts the supplied root to FrameLayout, so the layout's top element must be a FrameLayout
   * or binding fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TopBarView topBarView;

  /**
   * tvNum0 through tvNum3 come from the IDs tv_num_0 to tv_num_3 and are looked up in that order.
   */
  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvOrderTarget;

  @NonNull
  public final TextView tvShare;

  public ActivityPickNumberResultBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull LottieAnimationView lottieView,
      @NonNull TextView textView4, @NonNull TopBarView topBarView, @NonNull TextView tvNum0,
      @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvNum3,
      @NonNull TextView tvOrderTarget, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.content = content;
    this.lottieView = lottieView;
    this.textView4 = textView4;
    this.topBarView = topBarView;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvOrderTarget = tvOrderTarget;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickNumberResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickNumberResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. With a non-null parent the root still
    // receives that parent's layout params, and attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_pick_number_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickNumberResultBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id already set to the view being sought,
    // so the code after the block knows exactly which ID was missing.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_num_0;
      TextView tvNum0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tv_num_1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_order_target;
      TextView tvOrderTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTarget == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ActivityPickNumberResultBinding((FrameLayout) rootView, content, lottieView,
          textView4, topBarView, tvNum0, tvNum1, tvNum2, tvNum3, tvOrderTarget, tvShare);
    }
    // Example: if content and lottie_view resolve but textView4 does not, id is R.id.textView4.
    // The message then reads "Missing required view with ID:" followed by its package:id/textView4
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
