/*
 * Holds direct, typed references to the views of the shop car list layout so calling code can
 * reach them without repeated lookups. Both inflate overloads build the layout from
 * R.layout.activity_shop_car_list and pass its root to bind. bind finds each required descendant
 * by ID in a fixed order and hands them all to the constructor. The fifteen fields are final and
 * set once there, so a binding stays tied to the one view tree it was made from.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityShopCarListBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts whatever view it receives to RelativeLayout, so a root of
   * another type fails with ClassCastException, but only after every child lookup has passed.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CheckBox checkboxSelect;

  @NonNull
  public final ConstraintLayout clPriceShow;

  @NonNull
  public final TextView labelSave;

  @NonNull
  public final TextView labelSum;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llSum;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TopBarView titlebar;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvDeleteSelect;

  @NonNull
  public final TextView tvKeepLayout;

  @NonNull
  public final MediumBoldTextView tvPriceUnit;

  @NonNull
  public final TextView tvSavePriceUnit;

  /**
   * Stores the given views as they are, with no lookups or null checks of its own; bind is the
   * path that confirms each view exists before calling it.
   */
  public ActivityShopCarListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CheckBox checkboxSelect,
      @NonNull ConstraintLayout clPriceShow, @NonNull TextView labelSave,
      @NonNull TextView labelSum, @NonNull LinearLayout llSave, @NonNull LinearLayout llSum,
      @NonNull MultipleStatusView multipleStatusView, @NonNull TopBarView titlebar,
      @NonNull TextView tvBuyNow, @NonNull TextView tvDeleteSelect, @NonNull TextView tvKeepLayout,
      @NonNull MediumBoldTextView tvPriceUnit, @NonNull TextView tvSavePriceUnit) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.checkboxSelect = checkboxSelect;
    this.clPriceShow = clPriceShow;
    this.labelSave = labelSave;
    this.labelSum = labelSum;
    this.llSave = llSave;
    this.llSum = llSum;
    this.multipleStatusView = multipleStatusView;
    this.titlebar = titlebar;
    this.tvBuyNow = tvBuyNow;
    this.tvDeleteSelect = tvDeleteSelect;
    this.tvKeepLayout = tvKeepLayout;
    this.tvPriceUnit = tvPriceUnit;
    this.tvSavePriceUnit = tvSavePriceUnit;
  }

  /**
   * Returns the same root that bind received, which is the view to display or attach for this
   * layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopCarListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes from the XML are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params during inflation;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_shop_car_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityShopCarListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup and left alone by the break, so after leaving this block
    // early it still holds the ID that was not found. A view of the wrong type does not end up
    // here: the typed assignment throws ClassCastException instead.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.checkbox_select;
      CheckBox checkboxSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelect == null) {
        break missingId;
      }

      id = R.id.cl_price_show;
      ConstraintLayout clPriceShow = ViewBindings.findChildViewById(rootView, id);
      if (clPriceShow == null) {
        break missingId;
      }

      id = R.id.label_save;
      TextView labelSave = ViewBindings.findChildViewById(rootView, id);
      if (labelSave == null) {
        break missingId;
      }

      id = R.id.label_sum;
      TextView labelSum = ViewBindings.findChildViewById(rootView, id);
      if (labelSum == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_sum;
      LinearLayout llSum = ViewBindings.findChildViewById(rootView, id);
      if (llSum == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TopBarView titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_delete_select;
      TextView tvDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSelect == null) {
        break missingId;
      }

      id = R.id.tv_keep_layout;
      TextView tvKeepLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepLayout == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      MediumBoldTextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tvSavePriceUnit;
      TextView tvSavePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePriceUnit == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivityShopCarListBinding((RelativeLayout) rootView, bottomLayout,
          checkboxSelect, clPriceShow, labelSave, labelSum, llSave, llSum, multipleStatusView,
          titlebar, tvBuyNow, tvDeleteSelect, tvKeepLayout, tvPriceUnit, tvSavePriceUnit);
    }
    // getResourceName turns the number into a full name of the form package:id/entry. Example: if
    // tv_buy_now and tvSavePriceUnit are both absent, the checks stop at tv_buy_now, so only that
    // one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
