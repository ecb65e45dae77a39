/*
 * Gives typed access to the pick number screen's views under a LinearLayout root: a TopBarView, a
 * CountDownTextView, a left_time_layout container, a bold label, four TextViews under tv_num_0 to
 * tv_num_3, and further TextViews for the change, quick, rule and message ids. Both inflate
 * overloads finish in bind, which resolves the thirteen children in field order and aborts with a
 * NullPointerException naming the first missing id. Nothing is computed or cached beyond the
 * references, so bind can be called again on the same view tree to get a fresh binding.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;

public final class ActivityPickNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftTimeLayout;

  @NonNull
  public final MediumBoldTextView textView5;

  /**
   * Typed as CountDownTextView, so the lookup under time_view succeeds only if the layout declares
   * that widget there; a plain TextView at that id would fail the cast.
   */
  @NonNull
  public final CountDownTextView timeView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvBottomMsg;

  @NonNull
  public final TextView tvChangeNum;

  @NonNull
  public final TextView tvMiddleMsg;

  /**
   * tvNum0 to tvNum3 are four separate fields rather than an array, so code that walks the slots
   * has to list all four.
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
  public final TextView tvQuickNum;

  @NonNull
  public final TextView tvRule;

  /**
   * Parameters follow field order; many are TextView, so a swapped pair would compile and silently
   * bind the wrong views.
   */
  public ActivityPickNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftTimeLayout, @NonNull MediumBoldTextView textView5,
      @NonNull CountDownTextView timeView, @NonNull TopBarView topBarView,
      @NonNull TextView tvBottomMsg, @NonNull TextView tvChangeNum,
      @NonNull TextView tvMiddleMsg, @NonNull TextView tvNum0, @NonNull TextView tvNum1,
      @NonNull TextView tvNum2, @NonNull TextView tvNum3, @NonNull TextView tvQuickNum,
      @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.leftTimeLayout = leftTimeLayout;
    this.textView5 = textView5;
    this.timeView = timeView;
    this.topBarView = topBarView;
    this.tvBottomMsg = tvBottomMsg;
    this.tvChangeNum = tvChangeNum;
    this.tvMiddleMsg = tvMiddleMsg;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvQuickNum = tvQuickNum;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; with attachToParent true and
    // a null parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pick_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickNumberBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.left_time_layout;
      LinearLayout leftTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeLayout == null) {
        break missingId;
      }

      id = R.id.textView5;
      MediumBoldTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.time_view;
      CountDownTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_msg;
      TextView tvBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMsg == null) {
        break missingId;
      }

      id = R.id.tv_change_num;
      TextView tvChangeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNum == null) {
        break missingId;
      }

      id = R.id.tv_middle_msg;
      TextView tvMiddleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleMsg == null) {
        break missingId;
      }

      // The four number slots are checked in index order, so if tv_num_2 and tv_num_3 are both
      // missing the error names tv_num_2.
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

      id = R.id.tv_quick_num;
      TextView tvQuickNum = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickNum == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return views; the cast requires the layout's
      // top-level view to be a LinearLayout.
      return new ActivityPickNumberBinding((LinearLayout) rootView, leftTimeLayout, textView5,
          timeView, topBarView, tvBottomMsg, tvChangeNum, tvMiddleMsg, tvNum0, tvNum1, tvNum2,
          tvNum3, tvQuickNum, tvRule);
    }
    // The message carries the full resource name, for example ending in id/tv_rule when only the
    // last lookup fails, which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
