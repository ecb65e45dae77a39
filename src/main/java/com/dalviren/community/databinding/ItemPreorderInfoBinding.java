/*
 * Binds item_preorder_info, a ConstraintLayout root with a cover frame, a cover view, an info row
 * and seven text views. inflate builds the layout and calls bind. bind resolves the ten children
 * in a fixed order and constructs the binding only when every one exists; otherwise it throws a
 * NullPointerException naming the first absent id. Fields are final and set once in the
 * constructor, so a binding keeps pointing at the tree it was bound to.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemPreorderInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  /**
   * Typed as plain View, so callers get only the View API through this field.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tipLimitCash;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvPriceBreak;

  @NonNull
  public final TextView tvPriceTwo;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle;

  public ItemPreorderInfoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flCover,
      @NonNull View ivCover, @NonNull LinearLayout llInfo, @NonNull TextView tipLimitCash,
      @NonNull TextView tvBuyCount, @NonNull TextView tvChoose, @NonNull TextView tvPriceBreak,
      @NonNull TextView tvPriceTwo, @NonNull TextView tvPriceUnit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.llInfo = llInfo;
    this.tipLimitCash = tipLimitCash;
    this.tvBuyCount = tvBuyCount;
    this.tvChoose = tvChoose;
    this.tvPriceBreak = tvPriceBreak;
    this.tvPriceTwo = tvPriceTwo;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreorderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreorderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached with parent used only for layout params; addView is then
    // called on parent when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_preorder_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreorderInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the failed
    // view. For example, if fl_cover exists but ivCover does not, the loop stops there, and the
    // message names ivCover without checking ll_info or the text views.
    missingId: {
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      // These id names mix snake_case and camelCase (fl_cover, ivCover); each must match the
      // layout's id exactly or bind throws at run time.
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tip_limit_cash;
      TextView tipLimitCash = ViewBindings.findChildViewById(rootView, id);
      if (tipLimitCash == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      TextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvPriceBreak;
      TextView tvPriceBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreak == null) {
        break missingId;
      }

      id = R.id.tvPriceTwo;
      TextView tvPriceTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTwo == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // type would raise ClassCastException.
      return new ItemPreorderInfoBinding((ConstraintLayout) rootView, flCover, ivCover, llInfo,
          tipLimitCash, tvBuyCount, tvChoose, tvPriceBreak, tvPriceTwo, tvPriceUnit, tvTitle);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
