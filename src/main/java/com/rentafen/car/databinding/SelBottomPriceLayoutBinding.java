/*
 * Binds the sel_bottom_price_layout layout to typed fields: the RelativeLayout root, two
 * LinearLayouts, an ImageView, a MediumBoldTextView and a TextView. The root is exposed both as
 * rootView and as bottomLayout. Either inflate overload builds the tree and calls bind. bind casts
 * the root and then resolves five children by id in a fixed order. The binding is built only if
 * every child is found; otherwise a NullPointerException names the first missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class SelBottomPriceLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView ivRightDrawable;

  @NonNull
  public final LinearLayout priceDetail;

  @NonNull
  public final MediumBoldTextView tvBottomPrice;

  @NonNull
  public final TextView tvNextPage;

  public SelBottomPriceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout btnLayout,
      @NonNull ImageView ivRightDrawable, @NonNull LinearLayout priceDetail,
      @NonNull MediumBoldTextView tvBottomPrice, @NonNull TextView tvNextPage) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnLayout = btnLayout;
    this.ivRightDrawable = ivRightDrawable;
    this.priceDetail = priceDetail;
    this.tvBottomPrice = tvBottomPrice;
    this.tvNextPage = tvNextPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelBottomPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelBottomPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout parameters, while attaching is done
    // separately below. With attachToParent true, a null parent cannot be used.
    View root = inflater.inflate(R.layout.sel_bottom_price_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelBottomPriceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // The lookups run btnLayout, ivRightDrawable, price_detail, tvBottomPrice, then tvNextPage,
    // and the first null result decides id. For example, if both price_detail and tvNextPage are
    // missing, only price_detail is reported.
    missingId: {
      // bottomLayout is the root itself, cast before any lookup. A root of another type therefore
      // throws ClassCastException immediately, before any id is checked.
      RelativeLayout bottomLayout = (RelativeLayout) rootView;

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.ivRightDrawable;
      ImageView ivRightDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDrawable == null) {
        break missingId;
      }

      id = R.id.price_detail;
      LinearLayout priceDetail = ViewBindings.findChildViewById(rootView, id);
      if (priceDetail == null) {
        break missingId;
      }

      id = R.id.tvBottomPrice;
      MediumBoldTextView tvBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPrice == null) {
        break missingId;
      }

      id = R.id.tvNextPage;
      TextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      // rootView and bottomLayout are passed the same object here, so changes made through either
      // field affect one view.
      return new SelBottomPriceLayoutBinding((RelativeLayout) rootView, bottomLayout, btnLayout,
          ivRightDrawable, priceDetail, tvBottomPrice, tvNextPage);
    }
    // The resource name of whichever lookup failed becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
