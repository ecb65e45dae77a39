/*
 * Holds typed references to the views of the order detail layout, so callers can use them without
 * doing their own lookups. A caller gets an instance in one of two ways: either inflate overload
 * loads R.layout.activity_orderdetail and hands the root to bind, or bind is called directly on a
 * root that is already inflated. bind looks up every required child id in a fixed order and wraps
 * the included car order view in its own binding. It then passes everything to the constructor,
 * but the first id that is not found stops the process with a NullPointerException naming that id.
 * After construction every reference stays the same, because all fields are final and only getRoot
 * is exposed besides them.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.view.LogisticsInfoView;

/**
 * Implements ViewBinding, so code written against any binding can call getRoot on it; each field
 * is set once by the constructor and never reassigned.
 */
public final class ActivityOrderdetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind fills it by casting the view it was given to LinearLayout,
   * so the layout's root must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView afterSaleBanner;

  @NonNull
  public final Button btnConfirmReceipt;

  @NonNull
  public final RelativeLayout cancelLayout;

  /**
   * Holds a nested binding rather than a View: bind finds the included view by id and passes it to
   * IncludeOrderCarInfoBinding.bind, so the included views are reached through this object.
   */
  @NonNull
  public final IncludeOrderCarInfoBinding carOrderLayout;

  @NonNull
  public final LinearLayout cpOrderNo;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final FrameLayout flConfirmReceipt;

  @NonNull
  public final LinearLayout groupBuyToDetail;

  @NonNull
  public final ImageView ivStatusGroupBuy;

  @NonNull
  public final LinearLayout layoutOrderItem;

  @NonNull
  public final LinearLayout llBuyTrafficTips;

  @NonNull
  public final LinearLayout llGroupBuy;

  @NonNull
  public final LinearLayout llGroupBuyAvatars;

  @NonNull
  public final LinearLayout loComment;

  @NonNull
  public final RelativeLayout logisticTips;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvAdressDetail;

  /**
   * Typed ImageView; bind assigns the lookup result for R.id.tv_can_click to this type, so the
   * layout must place an ImageView or a subclass at that id.
   */
  @NonNull
  public final ImageView tvCanClick;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvLogisticTib;

  @NonNull
  public final TextView tvNameAndPhone;

  @NonNull
  public final TextView tvOrderNo;

  /**
   * Typed as MediumBoldTextView rather than TextView, so only a view of that class or a subclass
   * at R.id.tvOrderPrice satisfies bind.
   */
  @NonNull
  public final MediumBoldTextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvServiceCancel;

  @NonNull
  public final TextView tvServiceTib;

  @NonNull
  public final TextView tvShippingFeeAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusGroupBuy;

  @NonNull
  public final TextView tvViewComment;

  @NonNull
  public final LogisticsInfoView vLogisticsInfo;

  /**
   * Stores each argument as given, with no checks of its own; bind is the path that ensures none
   * is null, so a direct caller must pass non-null views in parameter order.
   */
  public ActivityOrderdetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull ImageView afterSaleBanner,
      @NonNull Button btnConfirmReceipt, @NonNull RelativeLayout cancelLayout,
      @NonNull IncludeOrderCarInfoBinding carOrderLayout, @NonNull LinearLayout cpOrderNo,
      @NonNull LinearLayout discountLayout, @NonNull FrameLayout flConfirmReceipt,
      @NonNull LinearLayout groupBuyToDetail, @NonNull ImageView ivStatusGroupBuy,
      @NonNull LinearLayout layoutOrderItem, @NonNull LinearLayout llBuyTrafficTips,
      @NonNull LinearLayout llGroupBuy, @NonNull LinearLayout llGroupBuyAvatars,
      @NonNull LinearLayout loComment, @NonNull RelativeLayout logisticTips,
      @NonNull MultipleStatusView multipleStatusView, @NonNull TopBarView topBarView,
      @NonNull TextView tvAdressDetail, @NonNull ImageView tvCanClick, @NonNull TextView tvCancel,
      @NonNull TextView tvCountdown, @NonNull TextView tvDiscountAmount,
      @NonNull TextView tvLogisticTib, @NonNull TextView tvNameAndPhone,
      @NonNull TextView tvOrderNo, @NonNull MediumBoldTextView tvOrderPrice,
      @NonNull TextView tvOrderTime, @NonNull TextView tvProductPrice,
      @NonNull TextView tvServiceCancel, @NonNull TextView tvServiceTib,
      @NonNull TextView tvShippingFeeAmount, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusGroupBuy, @NonNull TextView tvViewComment,
      @NonNull LogisticsInfoView vLogisticsInfo) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.afterSaleBanner = afterSaleBanner;
    this.btnConfirmReceipt = btnConfirmReceipt;
    this.cancelLayout = cancelLayout;
    this.carOrderLayout = carOrderLayout;
    this.cpOrderNo = cpOrderNo;
    this.discountLayout = discountLayout;
    this.flConfirmReceipt = flConfirmReceipt;
    this.groupBuyToDetail = groupBuyToDetail;
    this.ivStatusGroupBuy = ivStatusGroupBuy;
    this.layoutOrderItem = layoutOrderItem;
    this.llBuyTrafficTips = llBuyTrafficTips;
    this.llGroupBuy = llGroupBuy;
    this.llGroupBuyAvatars = llGroupBuyAvatars;
    this.loComment = loComment;
    this.logisticTips = logisticTips;
    this.multipleStatusView = multipleStatusView;
    this.topBarView = topBarView;
    this.tvAdressDetail = tvAdressDetail;
    this.tvCanClick = tvCanClick;
    this.tvCancel = tvCancel;
    this.tvCountdown = tvCountdown;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvLogisticTib = tvLogisticTib;
    this.tvNameAndPhone = tvNameAndPhone;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderTime = tvOrderTime;
    this.tvProductPrice = tvProductPrice;
    this.tvServiceCancel = tvServiceCancel;
    this.tvServiceTib = tvServiceTib;
    this.tvShippingFeeAmount = tvShippingFeeAmount;
    this.tvStatus = tvStatus;
    this.tvStatusGroupBuy = tvStatusGroupBuy;
    this.tvViewComment = tvViewComment;
    this.vLogisticsInfo = vLogisticsInfo;
  }

  /**
   * Returns the LinearLayout stored at construction; the narrower return type is allowed because
   * Java permits covariant overrides of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach; with a null parent, the inflater builds no
   * parent-derived layout params for the root.
   */
  @NonNull
  public static ActivityOrderdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false but still passes parent, so the root's layout attributes
    // become LayoutParams of the parent's type. With attachToRoot false, the inflater returns the
    // layout's own root rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_orderdetail, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of in the inflater call; parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // bind works on the inflated root, so the lookups are the same whether or not the root was
    // attached above.
    return bind(root);
  }

  /**
   * rootView must be a view inflated from activity_orderdetail, or any view tree with the same ids
   * and a LinearLayout root, whether attached or not. The result is all or nothing: either every
   * lookup succeeds and a full binding is returned, or an exception is thrown and no binding is
   * returned.
   */
  @NonNull
  public static ActivityOrderdetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block, with id
    // still holding the id that was not found. The return inside the block is reached only when
    // every lookup has succeeded.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // earliest one. For example, if both addressLayout and tvStatus are missing, the message
      // names addressLayout.
      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.after_sale_banner;
      ImageView afterSaleBanner = ViewBindings.findChildViewById(rootView, id);
      if (afterSaleBanner == null) {
        break missingId;
      }

      id = R.id.btn_confirm_receipt;
      Button btnConfirmReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmReceipt == null) {
        break missingId;
      }

      id = R.id.cancelLayout;
      RelativeLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.carOrderLayout;
      // Looked up as a plain View, because the root type of the included layout is checked by the
      // nested binding rather than here.
      View carOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (carOrderLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null; the
      // constructor stores this nested binding, not the raw View.
      IncludeOrderCarInfoBinding binding_carOrderLayout = IncludeOrderCarInfoBinding.bind(carOrderLayout);

      id = R.id.cpOrderNo;
      LinearLayout cpOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (cpOrderNo == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.fl_confirm_receipt;
      FrameLayout flConfirmReceipt = ViewBindings.findChildViewById(rootView, id);
      if (flConfirmReceipt == null) {
        break missingId;
      }

      id = R.id.group_buy_to_detail;
      LinearLayout groupBuyToDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyToDetail == null) {
        break missingId;
      }

      id = R.id.iv_status_group_buy;
      ImageView ivStatusGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusGroupBuy == null) {
        break missingId;
      }

      id = R.id.layout_orderItem;
      LinearLayout layoutOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItem == null) {
        break missingId;
      }

      id = R.id.ll_buy_traffic_tips;
      LinearLayout llBuyTrafficTips = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTrafficTips == null) {
        break missingId;
      }

      id = R.id.ll_group_buy;
      LinearLayout llGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (llGroupBuy == null) {
        break missingId;
      }

      id = R.id.ll_group_buy_avatars;
      LinearLayout llGroupBuyAvatars = ViewBindings.findChildViewById(rootView, id);
      if (llGroupBuyAvatars == null) {
        break missingId;
      }

      id = R.id.loComment;
      LinearLayout loComment = ViewBindings.findChildViewById(rootView, id);
      if (loComment == null) {
        break missingId;
      }

      id = R.id.logisticTips;
      RelativeLayout logisticTips = ViewBindings.findChildViewById(rootView, id);
      if (logisticTips == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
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

      id = R.id.tv_can_click;
      ImageView tvCanClick = ViewBindings.findChildViewById(rootView, id);
      if (tvCanClick == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDiscountAmount;
      TextView tvDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tv_logistic_tib;
      TextView tvLogisticTib = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticTib == null) {
        break missingId;
      }

      id = R.id.tvNameAndPhone;
      TextView tvNameAndPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndPhone == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      // The generic lookup result is cast on assignment, so a view of any other class at this id
      // throws ClassCastException here, not NullPointerException.
      MediumBoldTextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvServiceCancel;
      TextView tvServiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCancel == null) {
        break missingId;
      }

      id = R.id.tvServiceTib;
      TextView tvServiceTib = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTib == null) {
        break missingId;
      }

      id = R.id.tvShippingFeeAmount;
      TextView tvShippingFeeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingFeeAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_group_buy;
      TextView tvStatusGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusGroupBuy == null) {
        break missingId;
      }

      id = R.id.tvViewComment;
      TextView tvViewComment = ViewBindings.findChildViewById(rootView, id);
      if (tvViewComment == null) {
        break missingId;
      }

      id = R.id.vLogisticsInfo;
      LogisticsInfoView vLogisticsInfo = ViewBindings.findChildViewById(rootView, id);
      if (vLogisticsInfo == null) {
        break missingId;
      }

      // The root cast is checked only at runtime: a root that is not a LinearLayout throws
      // ClassCastException here, after all the child lookups have passed.
      return new ActivityOrderdetailBinding((LinearLayout) rootView, addressLayout, afterSaleBanner,
          btnConfirmReceipt, cancelLayout, binding_carOrderLayout, cpOrderNo, discountLayout,
          flConfirmReceipt, groupBuyToDetail, ivStatusGroupBuy, layoutOrderItem, llBuyTrafficTips,
          llGroupBuy, llGroupBuyAvatars, loComment, logisticTips, multipleStatusView, topBarView,
          tvAdressDetail, tvCanClick, tvCancel, tvCountdown, tvDiscountAmount, tvLogisticTib,
          tvNameAndPhone, tvOrderNo, tvOrderPrice, tvOrderTime, tvProductPrice, tvServiceCancel,
          tvServiceTib, tvShippingFeeAmount, tvStatus, tvStatusGroupBuy, tvViewComment,
          vLogisticsInfo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the missing view in a form a developer can
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is raised at bind time, so a layout that lacks a required view
    // fails when it is inflated or bound, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
