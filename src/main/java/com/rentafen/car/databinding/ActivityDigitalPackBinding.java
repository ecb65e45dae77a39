/*
 * Binds the digital-pack layout, rooted at a LinearLayout, to a SelBottomPriceView, an included
 * bottom-button layout, a plain View and a TextView. bind resolves the children in order and wraps
 * the included layout in its own IncludeBottomBtnLayoutBinding, so callers reach the button views
 * through bottomBtn. If any lookup fails, a NullPointerException names the first missing ID.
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

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;

public final class ActivityDigitalPackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SelBottomPriceView bottomBar;

  /**
   * A nested binding for the included layout rather than a View; its views are reached as fields
   * of that object.
   */
  @NonNull
  public final IncludeBottomBtnLayoutBinding bottomBtn;

  @NonNull
  public final View halfBgView;

  @NonNull
  public final TextView tvToast;

  public ActivityDigitalPackBinding(@NonNull LinearLayout rootView,
      @NonNull SelBottomPriceView bottomBar, @NonNull IncludeBottomBtnLayoutBinding bottomBtn,
      @NonNull View halfBgView, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomBtn = bottomBtn;
    this.halfBgView = halfBgView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_digital_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalPackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      SelBottomPriceView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBtn;
      // Looked up as a plain View because it is the root of an included layout; its concrete
      // handling is left to the nested bind call.
      View bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }
      // The nested bind runs before half_bg_view and tv_toast are looked up, so any exception it
      // raises surfaces before those two are checked.
      IncludeBottomBtnLayoutBinding bindingBottomBtn = IncludeBottomBtnLayoutBinding.bind(bottomBtn);

      id = R.id.half_bg_view;
      // half_bg_view is kept as a plain View, so any view class under that ID is accepted.
      View halfBgView = ViewBindings.findChildViewById(rootView, id);
      if (halfBgView == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      return new ActivityDigitalPackBinding((LinearLayout) rootView, bottomBar, bindingBottomBtn,
          halfBgView, tvToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
