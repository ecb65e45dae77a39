/*
 * Binds the views of the activity_car_config_big_book_detail layout to typed final fields so
 * callers can reach them without repeated id lookups. Either inflate overload turns the layout
 * resource into a view tree and passes its root to bind. bind finds each required child by id,
 * wraps each included sub-layout in its own child binding, and builds the instance in a single
 * constructor call. If any required view is absent, binding stops with a NullPointerException that
 * names that id, so a returned binding has every field set. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Holds no state beyond the view references captured in bind, and none of them are replaced after
 * construction.
 */
public final class ActivityCarConfigBigBookDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind passes the same object as
   * lineOrderContent, so the two fields refer to one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clModify;

  @NonNull
  public final ConstraintLayout conPay;

  /**
   * A ConstraintLayout guide that draws nothing and only positions views constrained to it, so
   * moving it shifts those siblings.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Fields typed as Include…Binding hold child bindings rather than views. Each wraps the root of
   * an included layout and exposes that layout's own views.
   */
  @NonNull
  public final IncludeBalanceInfo2Binding includeBalanceInfo2;

  @NonNull
  public final IncludeBalanceInfoShotBinding includeBalanceInfoShot;

  @NonNull
  public final IncludeCarBigBookBuyInfoBinding includeCarBigBookBuyInfo;

  @NonNull
  public final IncludeCarBigDetailCarInfoBinding includeCarBigDetailCarInfo;

  @NonNull
  public final IncludeBookingDetailDeliveryProcessBinding includeNode;

  @NonNull
  public final IncludeOwnTaskBarBinding includeOwnTaskBar;

  @NonNull
  public final ImageView ivTagPactSign;

  @NonNull
  public final IncludeCarConfigPriceBinding layoutCarConfigPrice;

  @NonNull
  public final IncludeCarConfigFinancialBinding layoutFinancial;

  @NonNull
  public final LinearLayout lineCarOwner;

  /**
   * Not a separate child: bind assigns the root itself here, so any change made through this field
   * also applies to rootView.
   */
  @NonNull
  public final LinearLayout lineOrderContent;

  /**
   * Named like a layout but typed as a child binding, so the views inside this included layout are
   * reached through its fields.
   */
  @NonNull
  public final IncludeCarBigBookCarProcess717Binding llProductProcess;

  @NonNull
  public final QMUILinearLayout qlContact;

  @NonNull
  public final MediumBoldTextView tvCarConfigPriceTitle;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangePayPlan;

  @NonNull
  public final MediumBoldTextView tvContactTitle;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvImproveInfo;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvOrderCodeValue;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeValue;

  @NonNull
  public final TextView tvOrderUpgrade;

  @NonNull
  public final TextView tvPayIntentMoney;

  @NonNull
  public final TextView tvTransferInfo;

  @NonNull
  public final MediumBoldTextView tvVoucherState;

  @NonNull
  public final TextView tvVoucherTitle;

  @NonNull
  public final ConstraintLayout vImproveInfo;

  /**
   * Typed as plain View, so any widget that carries the view_line id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores each reference as given and checks nothing. bind is the path that ensures none are
   * null, so code that calls this constructor directly must keep that rule itself.
   */
  public ActivityCarConfigBigBookDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clModify, @NonNull ConstraintLayout conPay,
      @NonNull Guideline guideline, @NonNull IncludeBalanceInfo2Binding includeBalanceInfo2,
      @NonNull IncludeBalanceInfoShotBinding includeBalanceInfoShot,
      @NonNull IncludeCarBigBookBuyInfoBinding includeCarBigBookBuyInfo,
      @NonNull IncludeCarBigDetailCarInfoBinding includeCarBigDetailCarInfo,
      @NonNull IncludeBookingDetailDeliveryProcessBinding includeNode,
      @NonNull IncludeOwnTaskBarBinding includeOwnTaskBar, @NonNull ImageView ivTagPactSign,
      @NonNull IncludeCarConfigPriceBinding layoutCarConfigPrice,
      @NonNull IncludeCarConfigFinancialBinding layoutFinancial,
      @NonNull LinearLayout lineCarOwner, @NonNull LinearLayout lineOrderContent,
      @NonNull IncludeCarBigBookCarProcess717Binding llProductProcess,
      @NonNull QMUILinearLayout qlContact,
      @NonNull MediumBoldTextView tvCarConfigPriceTitle, @NonNull TextView tvChange,
      @NonNull TextView tvChangePayPlan, @NonNull MediumBoldTextView tvContactTitle,
      @NonNull TextView tvCopy, @NonNull TextView tvDeliveryTime, @NonNull TextView tvImproveInfo,
      @NonNull TextView tvModify, @NonNull TextView tvOption, @NonNull TextView tvOrderCodeValue,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderTimeValue,
      @NonNull TextView tvOrderUpgrade, @NonNull TextView tvPayIntentMoney,
      @NonNull TextView tvTransferInfo, @NonNull MediumBoldTextView tvVoucherState,
      @NonNull TextView tvVoucherTitle, @NonNull ConstraintLayout vImproveInfo,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clModify = clModify;
    this.conPay = conPay;
    this.guideline = guideline;
    this.includeBalanceInfo2 = includeBalanceInfo2;
    this.includeBalanceInfoShot = includeBalanceInfoShot;
    this.includeCarBigBookBuyInfo = includeCarBigBookBuyInfo;
    this.includeCarBigDetailCarInfo = includeCarBigDetailCarInfo;
    this.includeNode = includeNode;
    this.includeOwnTaskBar = includeOwnTaskBar;
    this.ivTagPactSign = ivTagPactSign;
    this.layoutCarConfigPrice = layoutCarConfigPrice;
    this.layoutFinancial = layoutFinancial;
    this.lineCarOwner = lineCarOwner;
    this.lineOrderContent = lineOrderContent;
    this.llProductProcess = llProductProcess;
    this.qlContact = qlContact;
    this.tvCarConfigPriceTitle = tvCarConfigPriceTitle;
    this.tvChange = tvChange;
    this.tvChangePayPlan = tvChangePayPlan;
    this.tvContactTitle = tvContactTitle;
    this.tvCopy = tvCopy;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvImproveInfo = tvImproveInfo;
    this.tvModify = tvModify;
    this.tvOption = tvOption;
    this.tvOrderCodeValue = tvOrderCodeValue;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeValue = tvOrderTimeValue;
    this.tvOrderUpgrade = tvOrderUpgrade;
    this.tvPayIntentMoney = tvPayIntentMoney;
    this.tvTransferInfo = tvTransferInfo;
    this.tvVoucherState = tvVoucherState;
    this.tvVoucherTitle = tvVoucherTitle;
    this.vImproveInfo = vImproveInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigBigBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root. With a
    // null parent, the layout parameters declared on the XML root are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBigBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attaching. The parent only supplies
    // LayoutParams for the root, and the view is added separately below.
    View root = inflater.inflate(R.layout.activity_car_config_big_book_detail, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBigBookDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw at the end, so all failures share one exit.
    missingId: {
      // Example: if cl_modify is found but con_pay is not, id holds R.id.con_pay at the break and
      // the exception message names con_pay.
      id = R.id.cl_modify;
      // findChildViewById searches beneath rootView's children, not rootView itself. Its result is
      // cast to the declared type, so a view of another type under this id fails with
      // ClassCastException rather than a null result.
      ConstraintLayout clModify = ViewBindings.findChildViewById(rootView, id);
      if (clModify == null) {
        break missingId;
      }

      id = R.id.con_pay;
      ConstraintLayout conPay = ViewBindings.findChildViewById(rootView, id);
      if (conPay == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.include_balanceInfo2;
      // An included layout is first found as a plain View by the include's id, then handed to the
      // child binding's bind.
      View includeBalanceInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (includeBalanceInfo2 == null) {
        break missingId;
      }
      // The child's bind runs as soon as its view is found, so anything it throws surfaces before
      // the remaining ids here are checked.
      IncludeBalanceInfo2Binding binding_includeBalanceInfo2 = IncludeBalanceInfo2Binding.bind(includeBalanceInfo2);

      id = R.id.include_balanceInfoShot;
      View includeBalanceInfoShot = ViewBindings.findChildViewById(rootView, id);
      if (includeBalanceInfoShot == null) {
        break missingId;
      }
      IncludeBalanceInfoShotBinding binding_includeBalanceInfoShot = IncludeBalanceInfoShotBinding.bind(includeBalanceInfoShot);

      id = R.id.include_car_big_book_buy_info;
      View includeCarBigBookBuyInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeCarBigBookBuyInfo == null) {
        break missingId;
      }
      IncludeCarBigBookBuyInfoBinding binding_includeCarBigBookBuyInfo = IncludeCarBigBookBuyInfoBinding.bind(includeCarBigBookBuyInfo);

      id = R.id.include_car_big_detail_car_info;
      View includeCarBigDetailCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeCarBigDetailCarInfo == null) {
        break missingId;
      }
      IncludeCarBigDetailCarInfoBinding binding_includeCarBigDetailCarInfo = IncludeCarBigDetailCarInfoBinding.bind(includeCarBigDetailCarInfo);

      id = R.id.include_node;
      View includeNode = ViewBindings.findChildViewById(rootView, id);
      if (includeNode == null) {
        break missingId;
      }
      IncludeBookingDetailDeliveryProcessBinding binding_includeNode = IncludeBookingDetailDeliveryProcessBinding.bind(includeNode);

      id = R.id.include_own_task_bar;
      View includeOwnTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeOwnTaskBar == null) {
        break missingId;
      }
      IncludeOwnTaskBarBinding binding_includeOwnTaskBar = IncludeOwnTaskBarBinding.bind(includeOwnTaskBar);

      id = R.id.iv_tag_pact_sign;
      ImageView ivTagPactSign = ViewBindings.findChildViewById(rootView, id);
      if (ivTagPactSign == null) {
        break missingId;
      }

      id = R.id.layout_car_config_price;
      View layoutCarConfigPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarConfigPrice == null) {
        break missingId;
      }
      IncludeCarConfigPriceBinding binding_layoutCarConfigPrice = IncludeCarConfigPriceBinding.bind(layoutCarConfigPrice);

      id = R.id.layout_financial;
      View layoutFinancial = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinancial == null) {
        break missingId;
      }
      IncludeCarConfigFinancialBinding binding_layoutFinancial = IncludeCarConfigFinancialBinding.bind(layoutFinancial);

      id = R.id.line_car_owner;
      LinearLayout lineCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (lineCarOwner == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, since findChildViewById does not match the root.
      // If the root is not a LinearLayout, this cast throws ClassCastException after the lookups
      // above have already run.
      LinearLayout lineOrderContent = (LinearLayout) rootView;

      id = R.id.ll_product_process;
      View llProductProcess = ViewBindings.findChildViewById(rootView, id);
      if (llProductProcess == null) {
        break missingId;
      }
      IncludeCarBigBookCarProcess717Binding binding_llProductProcess = IncludeCarBigBookCarProcess717Binding.bind(llProductProcess);

      id = R.id.ql_contact;
      QMUILinearLayout qlContact = ViewBindings.findChildViewById(rootView, id);
      if (qlContact == null) {
        break missingId;
      }

      id = R.id.tv_car_config_price_title;
      MediumBoldTextView tvCarConfigPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfigPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_change_pay_plan;
      TextView tvChangePayPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePayPlan == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      MediumBoldTextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_deliveryTime;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_improveInfo;
      TextView tvImproveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvImproveInfo == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_order_code_value;
      TextView tvOrderCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time_value;
      TextView tvOrderTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_order_upgrade;
      TextView tvOrderUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_pay_intent_money;
      TextView tvPayIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayIntentMoney == null) {
        break missingId;
      }

      id = R.id.tv_transfer_info;
      TextView tvTransferInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferInfo == null) {
        break missingId;
      }

      id = R.id.tv_voucher_state;
      MediumBoldTextView tvVoucherState = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherState == null) {
        break missingId;
      }

      id = R.id.tv_voucher_title;
      TextView tvVoucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherTitle == null) {
        break missingId;
      }

      id = R.id.vImproveInfo;
      ConstraintLayout vImproveInfo = ViewBindings.findChildViewById(rootView, id);
      if (vImproveInfo == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again to fill rootView,
      // so rootView and lineOrderContent refer to the same object.
      return new ActivityCarConfigBigBookDetailBinding((LinearLayout) rootView, clModify, conPay,
          guideline, binding_includeBalanceInfo2, binding_includeBalanceInfoShot,
          binding_includeCarBigBookBuyInfo, binding_includeCarBigDetailCarInfo, binding_includeNode,
          binding_includeOwnTaskBar, ivTagPactSign, binding_layoutCarConfigPrice,
          binding_layoutFinancial, lineCarOwner, lineOrderContent, binding_llProductProcess,
          qlContact, tvCarConfigPriceTitle, tvChange, tvChangePayPlan, tvContactTitle, tvCopy,
          tvDeliveryTime, tvImproveInfo, tvModify, tvOption, tvOrderCodeValue, tvOrderTime,
          tvOrderTimeValue, tvOrderUpgrade, tvPayIntentMoney, tvTransferInfo, tvVoucherState,
          tvVoucherTitle, vImproveInfo, viewLine);
    }
    // Converts the id left by the failed lookup into its full resource name, in package:type/entry
    // form, for example ending in id/tv_copy when tv_copy was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and through it from both inflate overloads. Nothing in this class catches
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
