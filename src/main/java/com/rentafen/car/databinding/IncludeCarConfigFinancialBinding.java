/*
 * Holds typed references to the views of the include_car_config_financial layout: a LinearLayout
 * root with an ImageView and a QMUILinearLayout inside it. Both inflate overloads build the view
 * tree and hand its root to bind, which looks up each child by id and passes them to the
 * constructor. Callers then reach the views through the public final fields and getRoot.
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

/**
 * 车辆配置金融信息布局.
 */
public final class IncludeCarConfigFinancialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinancialRed;

  @NonNull
  public final QMUILinearLayout qlFinancialType;

  public IncludeCarConfigFinancialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFinancialRed, @NonNull QMUILinearLayout qlFinancialType) {
    this.rootView = rootView;
    this.ivFinancialRed = ivFinancialRed;
    this.qlFinancialType = qlFinancialType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarConfigFinancialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarConfigFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the parent's layout params. Attaching is left to
    // the addView call below, so passing attachToParent as true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.include_car_config_financial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarConfigFinancialBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed. If
    // iv_financial_red is absent, ql_financial_type is never searched.
    int id;
    missingId: {
      id = R.id.iv_financial_red;
      ImageView ivFinancialRed = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancialRed == null) {
        break missingId;
      }

      id = R.id.ql_financial_type;
      QMUILinearLayout qlFinancialType = ViewBindings.findChildViewById(rootView, id);
      if (qlFinancialType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new IncludeCarConfigFinancialBinding((LinearLayout) rootView, ivFinancialRed,
          qlFinancialType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
