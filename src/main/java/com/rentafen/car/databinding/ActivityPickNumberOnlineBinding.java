/*
 * Gives typed, final references to the views of the activity_pick_number_online layout, so callers
 * don't look each one up by ID. Either inflate overload turns the layout into a view tree and
 * hands its root to bind. bind finds the fourteen child views by ID, stops at the first one that
 * is absent, and otherwise passes them with the root to the constructor. The resulting object only
 * holds these references and does nothing to the views after bind returns.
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
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;

public final class ActivityPickNumberOnlineBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the view it is given to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout pagerWrap1;

  @NonNull
  public final FrameLayout pagerWrap2;

  @NonNull
  public final FrameLayout pagerWrap3;

  @NonNull
  public final FrameLayout pagerWrap4;

  @NonNull
  public final TextView textView5;

  /**
   * Bound from the layout ID time_view; snake_case IDs become camelCase field names, as
   * tv_middle_msg becomes tvMiddleMsg and tv_rule becomes tvRule.
   */
  @NonNull
  public final CountDownTextView timeView;

  @NonNull
  public final TextView tvCanNotUsedNum;

  @NonNull
  public final TextView tvMiddleMsg;

  @NonNull
  public final TextView tvNoticeText;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvStartSelect;

  @NonNull
  public final TextView tvSubimtNum;

  @NonNull
  public final LinearLayout vNoticeView;

  @NonNull
  public final LottieAnimationView xiaoCan;

  public ActivityPickNumberOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout pagerWrap1, @NonNull FrameLayout pagerWrap2,
      @NonNull FrameLayout pagerWrap3, @NonNull FrameLayout pagerWrap4,
      @NonNull TextView textView5, @NonNull CountDownTextView timeView,
      @NonNull TextView tvCanNotUsedNum, @NonNull TextView tvMiddleMsg,
      @NonNull TextView tvNoticeText, @NonNull TextView tvRule, @NonNull TextView tvStartSelect,
      @NonNull TextView tvSubimtNum, @NonNull LinearLayout vNoticeView,
      @NonNull LottieAnimationView xiaoCan) {
    this.rootView = rootView;
    this.pagerWrap1 = pagerWrap1;
    this.pagerWrap2 = pagerWrap2;
    this.pagerWrap3 = pagerWrap3;
    this.pagerWrap4 = pagerWrap4;
    this.textView5 = textView5;
    this.timeView = timeView;
    this.tvCanNotUsedNum = tvCanNotUsedNum;
    this.tvMiddleMsg = tvMiddleMsg;
    this.tvNoticeText = tvNoticeText;
    this.tvRule = tvRule;
    this.tvStartSelect = tvStartSelect;
    this.tvSubimtNum = tvSubimtNum;
    this.vNoticeView = vNoticeView;
    this.xiaoCan = xiaoCan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityPickNumberOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickNumberOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true. A non-null parent still
    // supplies the layout params for the root, and the attach happens below as a separate step.
    View root = inflater.inflate(R.layout.activity_pick_number_online, parent, false);
    // Passing true with a null parent reaches addView on null and throws, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickNumberOnlineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id holding
    // the first view that was not found. The checks run in field order, which decides which ID is
    // reported when several are absent.
    missingId: {
      id = R.id.pagerWrap1;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID.
      FrameLayout pagerWrap1 = ViewBindings.findChildViewById(rootView, id);
      if (pagerWrap1 == null) {
        break missingId;
      }

      id = R.id.pagerWrap2;
      FrameLayout pagerWrap2 = ViewBindings.findChildViewById(rootView, id);
      if (pagerWrap2 == null) {
        break missingId;
      }

      id = R.id.pagerWrap3;
      FrameLayout pagerWrap3 = ViewBindings.findChildViewById(rootView, id);
      if (pagerWrap3 == null) {
        break missingId;
      }

      id = R.id.pagerWrap4;
      FrameLayout pagerWrap4 = ViewBindings.findChildViewById(rootView, id);
      if (pagerWrap4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.time_view;
      CountDownTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tvCanNotUsedNum;
      TextView tvCanNotUsedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCanNotUsedNum == null) {
        break missingId;
      }

      id = R.id.tv_middle_msg;
      TextView tvMiddleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleMsg == null) {
        break missingId;
      }

      id = R.id.tvNoticeText;
      TextView tvNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvStartSelect;
      TextView tvStartSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSelect == null) {
        break missingId;
      }

      id = R.id.tvSubimtNum;
      TextView tvSubimtNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSubimtNum == null) {
        break missingId;
      }

      id = R.id.vNoticeView;
      LinearLayout vNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (vNoticeView == null) {
        break missingId;
      }

      id = R.id.xiaoCan;
      LottieAnimationView xiaoCan = ViewBindings.findChildViewById(rootView, id);
      if (xiaoCan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout, even when
      // every child was found.
      return new ActivityPickNumberOnlineBinding((LinearLayout) rootView, pagerWrap1, pagerWrap2,
          pagerWrap3, pagerWrap4, textView5, timeView, tvCanNotUsedNum, tvMiddleMsg, tvNoticeText,
          tvRule, tvStartSelect, tvSubimtNum, vNoticeView, xiaoCan);
    }
    // Example: with the four pager wraps found but textView5 absent, id is R.id.textView5.
    // getResourceName gives its full name in package:id/entry form, ending in id/textView5, and
    // that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
