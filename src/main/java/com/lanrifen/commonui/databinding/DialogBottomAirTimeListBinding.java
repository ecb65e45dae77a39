/*
 * Binds the dialog_bottom_air_time_list layout: a title TextView, a close ImageView, four numbered
 * item slots 0 to 3 and three line Views numbered 0 to 2. Each item slot has a LinearLayout, an
 * ImageView and a TextView. The root LinearLayout is exposed both by getRoot() and as
 * layoutBottomList. The inflate overloads inflate the layout and pass it to bind, which fetches
 * all seventeen children by id in a fixed order. bind returns a binding only when every one of
 * them is present.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogBottomAirTimeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the four slots 0 to 3 has an ImageView here plus a LinearLayout and a TextView field
   * with the same numeric suffix.
   */
  @NonNull
  public final ImageView ivBottomItem0;

  @NonNull
  public final ImageView ivBottomItem1;

  @NonNull
  public final ImageView ivBottomItem2;

  @NonNull
  public final ImageView ivBottomItem3;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not looked up by id: bind assigns the root view, so this and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final LinearLayout llBottomItem0;

  @NonNull
  public final LinearLayout llBottomItem1;

  @NonNull
  public final LinearLayout llBottomItem2;

  @NonNull
  public final LinearLayout llBottomItem3;

  @NonNull
  public final TextView tvBottomItem0;

  @NonNull
  public final TextView tvBottomItem1;

  @NonNull
  public final TextView tvBottomItem2;

  @NonNull
  public final TextView tvBottomItem3;

  /**
   * There are only three line Views, suffixes 0 to 2, against four item slots, so code indexing
   * them by slot number has no tvBottomLine3 to reach.
   */
  @NonNull
  public final View tvBottomLine0;

  @NonNull
  public final View tvBottomLine1;

  @NonNull
  public final View tvBottomLine2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nineteen parameters, assigned in the same order as the fields; bind passes the root view
   * twice, as rootView and as layoutBottomList.
   */
  private DialogBottomAirTimeListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBottomItem0, @NonNull ImageView ivBottomItem1,
      @NonNull ImageView ivBottomItem2, @NonNull ImageView ivBottomItem3,
      @NonNull ImageView ivClose, @NonNull LinearLayout layoutBottomList,
      @NonNull LinearLayout llBottomItem0, @NonNull LinearLayout llBottomItem1,
      @NonNull LinearLayout llBottomItem2, @NonNull LinearLayout llBottomItem3,
      @NonNull TextView tvBottomItem0, @NonNull TextView tvBottomItem1,
      @NonNull TextView tvBottomItem2, @NonNull TextView tvBottomItem3,
      @NonNull View tvBottomLine0, @NonNull View tvBottomLine1, @NonNull View tvBottomLine2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBottomItem0 = ivBottomItem0;
    this.ivBottomItem1 = ivBottomItem1;
    this.ivBottomItem2 = ivBottomItem2;
    this.ivBottomItem3 = ivBottomItem3;
    this.ivClose = ivClose;
    this.layoutBottomList = layoutBottomList;
    this.llBottomItem0 = llBottomItem0;
    this.llBottomItem1 = llBottomItem1;
    this.llBottomItem2 = llBottomItem2;
    this.llBottomItem3 = llBottomItem3;
    this.tvBottomItem0 = tvBottomItem0;
    this.tvBottomItem1 = tvBottomItem1;
    this.tvBottomItem2 = tvBottomItem2;
    this.tvBottomItem3 = tvBottomItem3;
    this.tvBottomLine0 = tvBottomLine0;
    this.tvBottomLine1 = tvBottomLine1;
    this.tvBottomLine2 = tvBottomLine2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAirTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAirTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root parent's layout params. addView
    // then attaches it when asked, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_air_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAirTimeListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so whichever check breaks out leaves id naming that view.
    missingId: {
      // The order is alphabetical by field name: item ImageViews, ivClose, item LinearLayouts,
      // item TextViews, lines, then tvTitle. With ll_bottom_item2 and tvTitle both absent, seven
      // lookups succeed, the block exits at the eighth, ll_bottom_item2, and tvTitle is never
      // checked.
      id = R.id.iv_bottom_item0;
      ImageView ivBottomItem0 = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomItem0 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_item1;
      ImageView ivBottomItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomItem1 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_item2;
      ImageView ivBottomItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomItem2 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_item3;
      ImageView ivBottomItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomItem3 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot trigger the break, but a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.ll_bottom_item0;
      LinearLayout llBottomItem0 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomItem0 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_item1;
      LinearLayout llBottomItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomItem1 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_item2;
      LinearLayout llBottomItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomItem2 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_item3;
      LinearLayout llBottomItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomItem3 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item0;
      TextView tvBottomItem0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem0 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item1;
      TextView tvBottomItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem1 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item2;
      TextView tvBottomItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem2 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item3;
      TextView tvBottomItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem3 == null) {
        break missingId;
      }

      // The line views are typed as plain View, so a view of any class with these ids satisfies
      // the lookup.
      id = R.id.tv_bottom_line0;
      View tvBottomLine0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine0 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_line1;
      View tvBottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine1 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_line2;
      View tvBottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, so every field of the new
      // binding is set.
      return new DialogBottomAirTimeListBinding((LinearLayout) rootView, ivBottomItem0,
          ivBottomItem1, ivBottomItem2, ivBottomItem3, ivClose, layoutBottomList, llBottomItem0,
          llBottomItem1, llBottomItem2, llBottomItem3, tvBottomItem0, tvBottomItem1, tvBottomItem2,
          tvBottomItem3, tvBottomLine0, tvBottomLine1, tvBottomLine2, tvTitle);
    }
    // id holds the first id that failed; getResourceName gives its full name, of the form
    // package:id/tvTitle, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
