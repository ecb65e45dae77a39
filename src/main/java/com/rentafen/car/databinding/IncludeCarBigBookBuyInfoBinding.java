/*
 * Binds a layout made of a LinearLayout root, an image view and three QMUILinearLayout containers.
 * inflate creates the layout and passes it to bind. bind checks the four ids in a fixed order and
 * returns an instance with all of them set, or throws an exception naming the first one it could
 * not find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class IncludeCarBigBookBuyInfoBinding implements ViewBinding {
  /**
   * Root that getRoot returns; the other four fields were all found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final QMUILinearLayout qlBuyInfo;

  @NonNull
  public final QMUILinearLayout qlBuyRight;

  @NonNull
  public final QMUILinearLayout qlBuyShare;

  /**
   * Keeps the references as given; bind is the path that confirms each one was found before it is
   * passed in.
   */
  public IncludeCarBigBookBuyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRedDot, @NonNull QMUILinearLayout qlBuyInfo,
      @NonNull QMUILinearLayout qlBuyRight, @NonNull QMUILinearLayout qlBuyShare) {
    this.rootView = rootView;
    this.ivRedDot = ivRedDot;
    this.qlBuyInfo = qlBuyInfo;
    this.qlBuyRight = qlBuyRight;
    this.qlBuyShare = qlBuyShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBigBookBuyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookBuyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below, and a true
    // attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.include_car_big_book_buy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookBuyInfoBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each search, so a break leaves it at the missing view; for example, if
    // ql_buy_right is absent, ql_buy_share is never searched and the message names ql_buy_right.
    missingId: {
      id = R.id.iv_redDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ql_buy_info;
      QMUILinearLayout qlBuyInfo = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyInfo == null) {
        break missingId;
      }

      id = R.id.ql_buy_right;
      QMUILinearLayout qlBuyRight = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyRight == null) {
        break missingId;
      }

      id = R.id.ql_buy_share;
      QMUILinearLayout qlBuyShare = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyShare == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new IncludeCarBigBookBuyInfoBinding((LinearLayout) rootView, ivRedDot, qlBuyInfo,
          qlBuyRight, qlBuyShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns a package:type/name string, so the message names the missing id
    // rather than showing its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
