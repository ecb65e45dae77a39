/*
 * Binds the views of the activity_preorder layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and does any attach step
 * itself, then hands the root to bind. bind looks up each required id in a fixed order and wraps
 * the two included sub-layouts in their own binding objects. It calls the constructor only once
 * every lookup has succeeded. The first id that cannot be found stops the chain and is reported by
 * resource name in a NullPointerException.
 */
package com.dalviren.community.databinding;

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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityPreorderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  /**
   * Holds a binding object for the included layout with id carOrderLayout, not a view; the views
   * inside that include are reached through its fields.
   */
  @NonNull
  public final IncludeOrderCarInfoBinding carOrderLayout;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final LinearLayout groupProcess;

  @NonNull
  public final ImageView imgIntegral;

  @NonNull
  public final ImageView ivGroupBuyImgProcess1;

  @NonNull
  public final LinearLayout layoutBottomNormal;

  @NonNull
  public final LinearLayout layoutSkuItem;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final TextView needChangeAddress;

  /**
   * Holds a binding object for the included pay_layout, built the same way as carOrderLayout.
   */
  @NonNull
  public final IncludePrePayLayoutBinding payLayout;

  /**
   * Holds the same LinearLayout as rootView: bind casts the root a second time for this field
   * instead of looking it up by id, so this field can never be the cause of a failed bind.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final ImageView saveImgIntegral;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvAdressDetail;

  @NonNull
  public final TextView tvDiscountFeeAmount;

  @NonNull
  public final TextView tvNameAndPhone;

  @NonNull
  public final MediumBoldTextView tvOrderPrice;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final MediumBoldTextView tvSaveTotal;

  @NonNull
  public final TextView tvShippingFeeAmount;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final MediumBoldTextView tvSymbolRMB;

  @NonNull
  public final MediumBoldTextView tvTotalIntegral;

  @NonNull
  public final MediumBoldTextView tvTotalRMB;

  /**
   * Stores the given references with no lookup or check; bind is the path that ensures every
   * argument was found, so a direct caller must supply non-null views matching the layout.
   */
  public ActivityPreorderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull IncludeOrderCarInfoBinding carOrderLayout,
      @NonNull LinearLayout discountLayout, @NonNull LinearLayout groupProcess,
      @NonNull ImageView imgIntegral, @NonNull ImageView ivGroupBuyImgProcess1,
      @NonNull LinearLayout layoutBottomNormal, @NonNull LinearLayout layoutSkuItem,
      @NonNull LinearLayout llSave, @NonNull TextView needChangeAddress,
      @NonNull IncludePrePayLayoutBinding payLayout, @NonNull LinearLayout rootview,
      @NonNull ImageView saveImgIntegral, @NonNull TopBarView topBarView,
      @NonNull TextView tvAdressDetail, @NonNull TextView tvDiscountFeeAmount,
      @NonNull TextView tvNameAndPhone, @NonNull MediumBoldTextView tvOrderPrice,
      @NonNull TextView tvProductPrice, @NonNull MediumBoldTextView tvSaveTotal,
      @NonNull TextView tvShippingFeeAmount, @NonNull TextView tvSubmit,
      @NonNull MediumBoldTextView tvSymbolRMB, @NonNull MediumBoldTextView tvTotalIntegral,
      @NonNull MediumBoldTextView tvTotalRMB) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.carOrderLayout = carOrderLayout;
    this.discountLayout = discountLayout;
    this.groupProcess = groupProcess;
    this.imgIntegral = imgIntegral;
    this.ivGroupBuyImgProcess1 = ivGroupBuyImgProcess1;
    this.layoutBottomNormal = layoutBottomNormal;
    this.layoutSkuItem = layoutSkuItem;
    this.llSave = llSave;
    this.needChangeAddress = needChangeAddress;
    this.payLayout = payLayout;
    this.rootview = rootview;
    this.saveImgIntegral = saveImgIntegral;
    this.topBarView = topBarView;
    this.tvAdressDetail = tvAdressDetail;
    this.tvDiscountFeeAmount = tvDiscountFeeAmount;
    this.tvNameAndPhone = tvNameAndPhone;
    this.tvOrderPrice = tvOrderPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvSaveTotal = tvSaveTotal;
    this.tvShippingFeeAmount = tvShippingFeeAmount;
    this.tvSubmit = tvSubmit;
    this.tvSymbolRMB = tvSymbolRMB;
    this.tvTotalIntegral = tvTotalIntegral;
    this.tvTotalRMB = tvTotalRMB;
  }

  /**
   * Satisfies ViewBinding by returning the layout's top-level LinearLayout, the same object held
   * in rootview.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout parameters from the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root itself rather than
    // the parent, which bind needs. The parent only supplies layout params, and the attach is done
    // by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Expects the root of activity_preorder, a LinearLayout. The root is cast without a check, so a
   * different view type ends in ClassCastException rather than the missing-view exception once the
   * lookups before the cast have passed.
   */
  @NonNull
  public static ActivityPreorderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order below and stop at the first null, so only one id is ever reported.
    // For example, if both ll_save and tvSubmit were absent, id would still hold R.id.ll_save when
    // the block exits, and the message would name ll_save.
    missingId: {
      id = R.id.address_layout;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type, so a view with this id but a different class fails here with
      // ClassCastException instead of yielding null.
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.carOrderLayout;
      View carOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (carOrderLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and then passed to its own binding's bind. That call
      // runs before the lookups below, so any exception it throws escapes before they run.
      IncludeOrderCarInfoBinding binding_carOrderLayout = IncludeOrderCarInfoBinding.bind(carOrderLayout);

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.group_process;
      LinearLayout groupProcess = ViewBindings.findChildViewById(rootView, id);
      if (groupProcess == null) {
        break missingId;
      }

      id = R.id.img_integral;
      ImageView imgIntegral = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegral == null) {
        break missingId;
      }

      id = R.id.iv_group_buy_img_process1;
      ImageView ivGroupBuyImgProcess1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupBuyImgProcess1 == null) {
        break missingId;
      }

      id = R.id.layout_bottom_normal;
      LinearLayout layoutBottomNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNormal == null) {
        break missingId;
      }

      id = R.id.layout_sku_item;
      LinearLayout layoutSkuItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkuItem == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.need_change_address;
      TextView needChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (needChangeAddress == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      View payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }
      IncludePrePayLayoutBinding binding_payLayout = IncludePrePayLayoutBinding.bind(payLayout);

      // The root itself is reused here rather than looked up by id.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.save_img_integral;
      ImageView saveImgIntegral = ViewBindings.findChildViewById(rootView, id);
      if (saveImgIntegral == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvAdressDetail;
      TextView tvAdressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAdressDetail == null) {
        break missingId;
      }

      id = R.id.tvDiscountFeeAmount;
      TextView tvDiscountFeeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountFeeAmount == null) {
        break missingId;
      }

      id = R.id.tvNameAndPhone;
      TextView tvNameAndPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndPhone == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      MediumBoldTextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvSaveTotal;
      MediumBoldTextView tvSaveTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTotal == null) {
        break missingId;
      }

      id = R.id.tvShippingFeeAmount;
      TextView tvShippingFeeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingFeeAmount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSymbolRMB;
      MediumBoldTextView tvSymbolRMB = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolRMB == null) {
        break missingId;
      }

      id = R.id.tvTotalIntegral;
      MediumBoldTextView tvTotalIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIntegral == null) {
        break missingId;
      }

      id = R.id.tvTotalRMB;
      MediumBoldTextView tvTotalRMB = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRMB == null) {
        break missingId;
      }

      return new ActivityPreorderBinding((LinearLayout) rootView, addressLayout,
          binding_carOrderLayout, discountLayout, groupProcess, imgIntegral, ivGroupBuyImgProcess1,
          layoutBottomNormal, layoutSkuItem, llSave, needChangeAddress, binding_payLayout, rootview,
          saveImgIntegral, topBarView, tvAdressDetail, tvDiscountFeeAmount, tvNameAndPhone,
          tvOrderPrice, tvProductPrice, tvSaveTotal, tvShippingFeeAmount, tvSubmit, tvSymbolRMB,
          tvTotalIntegral, tvTotalRMB);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    // getResourceName gives the full package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
