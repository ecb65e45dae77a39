/*
 * Gives typed access to the views of the product detail layout, whose root is a
 * MultipleStatusView. inflate builds the view tree from R.layout.activity_productdetail,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required id under
 * that root in a fixed order. It either passes every found view to the constructor or throws,
 * naming the first id it could not find. Two included sub-layouts are wrapped in their own binding
 * objects, and every field is final and set once.
 */
package com.dalviren.community.databinding;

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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.customerview.CornerLabelView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.dalviren.community.R;

public final class ActivityProductdetailBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind fills it by casting the view it was
   * given, so a root of another class fails with ClassCastException instead of a missing-view
   * error.
   */
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final LinearLayout activityPriceBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final LinearLayout flPriceBreakMark;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final CircleImageView ivBeginAddShopcar;

  @NonNull
  public final ImageView ivSpikeLabel;

  @NonNull
  public final TextView labelOnlyCash;

  @NonNull
  public final LinearLayout layoutHasReset;

  @NonNull
  public final LinearLayout llSpikeBar;

  @NonNull
  public final LinearLayout loBottomBar;

  /**
   * Holds the binding of an included layout rather than a plain view. Its children are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final IncludeProductDetailMiddleBinding middleComentLayout;

  /**
   * Like middleComentLayout, this wraps an included layout in its own binding, built by that
   * binding's bind method inside this class's bind.
   */
  @NonNull
  public final IncludeProductDetailGroupBuyingMiddleBinding middleGroupBuyLayout;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both. Changing
   * one field's view is changing the other's.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final CountDownTextView timeView;

  @NonNull
  public final TextView tipLimitCash;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvAddShopCar;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final CornerLabelView tvFreeFlag;

  @NonNull
  public final TextView tvGroupUp;

  @NonNull
  public final TextView tvInventory;

  @NonNull
  public final ImageView tvKefu;

  @NonNull
  public final TextView tvLabelActivityPrice;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvOriginPriceBuy;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductPriceBreak;

  @NonNull
  public final TextView tvShippingFee;

  @NonNull
  public final TextView tvSholdOut;

  @NonNull
  public final TextView tvShopPrice;

  @NonNull
  public final ImageView tvShopcar;

  @NonNull
  public final ImageView tvShopcarEnd;

  @NonNull
  public final TextView tvSpikesCountDown;

  @NonNull
  public final MediumBoldTextView tvSpikesPrice;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVirtualTip;

  @NonNull
  public final RichTextWebView webView;

  @NonNull
  public final RelativeLayout zeroFlag;

  public ActivityProductdetailBinding(@NonNull MultipleStatusView rootView,
      @NonNull LinearLayout activityPriceBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ConvenientBanner convenientBanner, @NonNull LinearLayout flPriceBreakMark,
      @NonNull ImageView imageView10, @NonNull CircleImageView ivBeginAddShopcar,
      @NonNull ImageView ivSpikeLabel, @NonNull TextView labelOnlyCash,
      @NonNull LinearLayout layoutHasReset, @NonNull LinearLayout llSpikeBar,
      @NonNull LinearLayout loBottomBar, @NonNull IncludeProductDetailMiddleBinding middleComentLayout,
      @NonNull IncludeProductDetailGroupBuyingMiddleBinding middleGroupBuyLayout,
      @NonNull MultipleStatusView multipleStatusView, @NonNull CountDownTextView timeView,
      @NonNull TextView tipLimitCash, @NonNull TopBarView topBarView, @NonNull TextView tvAddShopCar,
      @NonNull TextView tvBuyNow, @NonNull TextView tvChoose, @NonNull CornerLabelView tvFreeFlag,
      @NonNull TextView tvGroupUp, @NonNull TextView tvInventory, @NonNull ImageView tvKefu,
      @NonNull TextView tvLabelActivityPrice, @NonNull TextView tvOriginPrice,
      @NonNull TextView tvOriginPriceBuy, @NonNull TextView tvPrice,
      @NonNull TextView tvProductPriceBreak, @NonNull TextView tvShippingFee,
      @NonNull TextView tvSholdOut, @NonNull TextView tvShopPrice, @NonNull ImageView tvShopcar,
      @NonNull ImageView tvShopcarEnd, @NonNull TextView tvSpikesCountDown,
      @NonNull MediumBoldTextView tvSpikesPrice, @NonNull TextView tvStock, @NonNull TextView tvTitle,
      @NonNull TextView tvVirtualTip, @NonNull RichTextWebView webView,
      @NonNull RelativeLayout zeroFlag) {
    this.rootView = rootView;
    this.activityPriceBar = activityPriceBar;
    this.appBarLayout = appBarLayout;
    this.convenientBanner = convenientBanner;
    this.flPriceBreakMark = flPriceBreakMark;
    this.imageView10 = imageView10;
    this.ivBeginAddShopcar = ivBeginAddShopcar;
    this.ivSpikeLabel = ivSpikeLabel;
    this.labelOnlyCash = labelOnlyCash;
    this.layoutHasReset = layoutHasReset;
    this.llSpikeBar = llSpikeBar;
    this.loBottomBar = loBottomBar;
    this.middleComentLayout = middleComentLayout;
    this.middleGroupBuyLayout = middleGroupBuyLayout;
    this.multipleStatusView = multipleStatusView;
    this.timeView = timeView;
    this.tipLimitCash = tipLimitCash;
    this.topBarView = topBarView;
    this.tvAddShopCar = tvAddShopCar;
    this.tvBuyNow = tvBuyNow;
    this.tvChoose = tvChoose;
    this.tvFreeFlag = tvFreeFlag;
    this.tvGroupUp = tvGroupUp;
    this.tvInventory = tvInventory;
    this.tvKefu = tvKefu;
    this.tvLabelActivityPrice = tvLabelActivityPrice;
    this.tvOriginPrice = tvOriginPrice;
    this.tvOriginPriceBuy = tvOriginPriceBuy;
    this.tvPrice = tvPrice;
    this.tvProductPriceBreak = tvProductPriceBreak;
    this.tvShippingFee = tvShippingFee;
    this.tvSholdOut = tvSholdOut;
    this.tvShopPrice = tvShopPrice;
    this.tvShopcar = tvShopcar;
    this.tvShopcarEnd = tvShopcarEnd;
    this.tvSpikesCountDown = tvSpikesCountDown;
    this.tvSpikesPrice = tvSpikesPrice;
    this.tvStock = tvStock;
    this.tvTitle = tvTitle;
    this.tvVirtualTip = tvVirtualTip;
    this.webView = webView;
    this.zeroFlag = zeroFlag;
  }

  /**
   * Returns the root of the layout tree, the single view that owns every other field's view.
   */
  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes have no parent to produce LayoutParams
   * from and are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityProductdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used at inflate time to build the root's LayoutParams even when attachToParent
   * is false. Passing true with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityProductdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_productdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id the error reports when several are absent. For example,
   * if both activity_price_bar and zero_flag are missing, only activity_price_bar is named.
   */
  @NonNull
  public static ActivityProductdetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. After a break it still names the view that was
    // not found, which the error message after the block relies on.
    int id;
    // A labeled block used as a jump target. Every failed lookup breaks out of it, skipping the
    // return and landing on the code that throws.
    missingId: {
      id = R.id.activity_price_bar;
      LinearLayout activityPriceBar = ViewBindings.findChildViewById(rootView, id);
      if (activityPriceBar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.convenientBanner;
      ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.fl_price_break_mark;
      LinearLayout flPriceBreakMark = ViewBindings.findChildViewById(rootView, id);
      if (flPriceBreakMark == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.ivBeginAddShopcar;
      CircleImageView ivBeginAddShopcar = ViewBindings.findChildViewById(rootView, id);
      if (ivBeginAddShopcar == null) {
        break missingId;
      }

      id = R.id.ivSpikeLabel;
      ImageView ivSpikeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivSpikeLabel == null) {
        break missingId;
      }

      id = R.id.labelOnlyCash;
      TextView labelOnlyCash = ViewBindings.findChildViewById(rootView, id);
      if (labelOnlyCash == null) {
        break missingId;
      }

      id = R.id.layout_has_reset;
      LinearLayout layoutHasReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasReset == null) {
        break missingId;
      }

      id = R.id.llSpikeBar;
      LinearLayout llSpikeBar = ViewBindings.findChildViewById(rootView, id);
      if (llSpikeBar == null) {
        break missingId;
      }

      id = R.id.loBottomBar;
      LinearLayout loBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (loBottomBar == null) {
        break missingId;
      }

      id = R.id.middle_coment_layout;
      // The included layout is first found as a plain View, then wrapped on the next step.
      View middle_coment_layout = ViewBindings.findChildViewById(rootView, id);
      if (middle_coment_layout == null) {
        break missingId;
      }
      // The nested bind runs that layout's own lookups and can throw its own missing-view
      // exception before this method finishes its remaining checks.
      IncludeProductDetailMiddleBinding middleComentLayout = IncludeProductDetailMiddleBinding.bind(middle_coment_layout);

      id = R.id.middle_group_buy_layout;
      View middle_group_buy_layout = ViewBindings.findChildViewById(rootView, id);
      if (middle_group_buy_layout == null) {
        break missingId;
      }
      IncludeProductDetailGroupBuyingMiddleBinding middleGroupBuyLayout = IncludeProductDetailGroupBuyingMiddleBinding.bind(middle_group_buy_layout);

      // Uses the root itself, with no lookup. The cast runs midway through the lookups, so a root
      // of the wrong class throws here, before the lookups from time_view onward.
      MultipleStatusView multipleStatusView = (MultipleStatusView) rootView;

      id = R.id.time_view;
      CountDownTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tip_limit_cash;
      TextView tipLimitCash = ViewBindings.findChildViewById(rootView, id);
      if (tipLimitCash == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_add_shop_car;
      TextView tvAddShopCar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShopCar == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_free_flag;
      CornerLabelView tvFreeFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeFlag == null) {
        break missingId;
      }

      id = R.id.tvGroupUp;
      TextView tvGroupUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupUp == null) {
        break missingId;
      }

      id = R.id.tvInventory;
      TextView tvInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvInventory == null) {
        break missingId;
      }

      id = R.id.tv_kefu;
      ImageView tvKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvKefu == null) {
        break missingId;
      }

      id = R.id.tv_label_activity_price;
      TextView tvLabelActivityPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelActivityPrice == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_origin_price_buy;
      TextView tvOriginPriceBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPriceBuy == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_price_break;
      TextView tvProductPriceBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPriceBreak == null) {
        break missingId;
      }

      id = R.id.tvShippingFee;
      TextView tvShippingFee = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingFee == null) {
        break missingId;
      }

      id = R.id.tv_shold_out;
      TextView tvSholdOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSholdOut == null) {
        break missingId;
      }

      id = R.id.tvShopPrice;
      TextView tvShopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShopPrice == null) {
        break missingId;
      }

      id = R.id.tv_shopcar;
      ImageView tvShopcar = ViewBindings.findChildViewById(rootView, id);
      if (tvShopcar == null) {
        break missingId;
      }

      id = R.id.tv_shopcar_end;
      ImageView tvShopcarEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvShopcarEnd == null) {
        break missingId;
      }

      id = R.id.tvSpikesCountDown;
      TextView tvSpikesCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvSpikesCountDown == null) {
        break missingId;
      }

      id = R.id.tvSpikesPrice;
      MediumBoldTextView tvSpikesPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSpikesPrice == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVirtualTip;
      TextView tvVirtualTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualTip == null) {
        break missingId;
      }

      id = R.id.webView;
      RichTextWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.zero_flag;
      RelativeLayout zeroFlag = ViewBindings.findChildViewById(rootView, id);
      if (zeroFlag == null) {
        break missingId;
      }

      // All forty-two constructor arguments are in field order. rootView and multipleStatusView
      // receive the same cast object.
      return new ActivityProductdetailBinding((MultipleStatusView) rootView, activityPriceBar,
          appBarLayout, convenientBanner, flPriceBreakMark, imageView10, ivBeginAddShopcar,
          ivSpikeLabel, labelOnlyCash, layoutHasReset, llSpikeBar, loBottomBar, middleComentLayout,
          middleGroupBuyLayout, multipleStatusView, timeView, tipLimitCash, topBarView,
          tvAddShopCar, tvBuyNow, tvChoose, tvFreeFlag, tvGroupUp, tvInventory, tvKefu,
          tvLabelActivityPrice, tvOriginPrice, tvOriginPriceBuy, tvPrice, tvProductPriceBreak,
          tvShippingFee, tvSholdOut, tvShopPrice, tvShopcar, tvShopcarEnd, tvSpikesCountDown,
          tvSpikesPrice, tvStock, tvTitle, tvVirtualTip, webView, zeroFlag);
    }
    // Reached only by a break. getResourceName turns the numeric id into its "package:type/entry"
    // name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partly filled binding, so callers
    // never get an object with null fields from this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
