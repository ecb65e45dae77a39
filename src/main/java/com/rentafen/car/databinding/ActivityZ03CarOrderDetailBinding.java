/*
 * Builds and holds typed references to the views of the activity_z03_car_order_detail layout, so
 * screen code can reach them without doing its own lookups. Callers either use inflate, which
 * inflates the layout and passes the result to bind, or call bind directly on a view tree they
 * already have. bind looks up each id in a fixed order inside one labeled block, and it wraps five
 * included sub-layouts in their own binding objects. It then passes all the results to the
 * constructor in a single call. If any lookup returns null, control leaves the block and a
 * NullPointerException names the first id not found, so a partly filled binding is never returned.
 * The object has no other state: each field is set once in the constructor and never changes.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.CarProgressView;

/**
 * Implements ViewBinding, whose getRoot is the one method overridden here. Instances normally come
 * from the static inflate and bind factories, because the constructor needs more than a hundred
 * views that must already have been found. The class only hands out references. It never changes a
 * view's visibility, text, listeners or adapters.
 */
public final class ActivityZ03CarOrderDetailBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's root element must be a LinearLayout, or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnTransferInfo;

  @NonNull
  public final CarProgressView carProgressView;

  /**
   * This and the ConstraintLayout fields that follow, down to conRefundDetail, are plain
   * containers looked up by id. Because findChildViewById is generic, each view is checked against
   * the declared type only when bind assigns it to its typed local. If the layout's class for that
   * id changes, that assignment throws ClassCastException, so the field type must change with it.
   */
  @NonNull
  public final ConstraintLayout clAnnualizedInterestRate;

  @NonNull
  public final ConstraintLayout clFinalPayment;

  @NonNull
  public final ConstraintLayout clFirstPlayKey;

  @NonNull
  public final ConstraintLayout clLendingInstitution;

  @NonNull
  public final ConstraintLayout clLoanAmount;

  @NonNull
  public final ConstraintLayout clModify;

  @NonNull
  public final ConstraintLayout clMonthOfferPayKey;

  @NonNull
  public final ConstraintLayout conBankCredit;

  @NonNull
  public final ConstraintLayout conHasPay;

  @NonNull
  public final ConstraintLayout conIntentMoney;

  @NonNull
  public final ConstraintLayout conPay;

  @NonNull
  public final ConstraintLayout conRefund;

  @NonNull
  public final ConstraintLayout conRefundDetail;

  /**
   * Holds the binding object that IncludeProductDetailCarBinding.bind built from the included
   * view, not the view itself. Views inside that included layout are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final IncludeProductDetailCarBinding includeLineCarInfo;

  /**
   * Like includeLineCarInfo, a nested binding, built by
   * IncludeBookingDetailDeliveryProcessBinding.bind from the view with id include_node.
   */
  @NonNull
  public final IncludeBookingDetailDeliveryProcessBinding includeNode;

  /**
   * A nested binding, built by IncludeOwnTaskBarBinding.bind from the view with id
   * include_own_task_bar.
   */
  @NonNull
  public final IncludeOwnTaskBarBinding includeOwnTaskBar;

  @NonNull
  public final ImageView ivFinancialRed;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivTagPactSign;

  /**
   * The layout fields from here on are declared as either LinearLayout or QMUILinearLayout,
   * matching the class each id has in the layout. A field must keep the declared type of its view,
   * or the cast inside bind fails for that id.
   */
  @NonNull
  public final LinearLayout lineBankPay;

  @NonNull
  public final QMUILinearLayout lineCarFrame;

  @NonNull
  public final LinearLayout lineCarInfo;

  @NonNull
  public final LinearLayout lineCarOwner;

  @NonNull
  public final QMUILinearLayout lineCarPriceInfo;

  @NonNull
  public final LinearLayout lineCeoYu;

  @NonNull
  public final QMUILinearLayout lineCredit;

  @NonNull
  public final LinearLayout lineFinance;

  @NonNull
  public final QMUILinearLayout lineFinanceInfo;

  /**
   * Refers to the same object as rootView. bind does not look this one up: it takes the root
   * itself, so both fields point at one LinearLayout.
   */
  @NonNull
  public final LinearLayout lineOrderContent;

  @NonNull
  public final QMUILinearLayout lineOrderInfo;

  @NonNull
  public final QMUILinearLayout lineOrderOtherInfo;

  @NonNull
  public final LinearLayout linePact;

  @NonNull
  public final LinearLayout linePactInfo;

  @NonNull
  public final LinearLayout linePayIntentHint;

  /**
   * A nested binding, not a view, built by IncludePlannerInfoBinding.bind from the view with id
   * line_planner, despite the line prefix shared with the plain layout fields.
   */
  @NonNull
  public final IncludePlannerInfoBinding linePlanner;

  @NonNull
  public final LinearLayout llCarPrice;

  @NonNull
  public final LinearLayout llOrderUserInfo;

  @NonNull
  public final QMUILinearLayout llRofit;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ConstraintLayout lyMonthOfferCount;

  @NonNull
  public final TextView marketCarPriceValue;

  /**
   * Stored as found. Scroll position and any scroll listeners are not touched here.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Only the RecyclerView reference is kept. No adapter or layout manager is set in this class, so
   * the list shows nothing until code elsewhere sets them.
   */
  @NonNull
  public final RecyclerView notifyList;

  @NonNull
  public final QMUILinearLayout qlFinancialType;

  @NonNull
  public final LinearLayout reselectPayInfo;

  /**
   * MediumBoldTextView fields are stored with their own type, so a lookup that finds a plain
   * TextView for this id fails the cast in bind.
   */
  @NonNull
  public final MediumBoldTextView tvAfterSubsidyTotalPriceValue;

  @NonNull
  public final TextView tvAnnualizedInterestRate;

  @NonNull
  public final TextView tvAnnualizedInterestRateValue;

  @NonNull
  public final TextView tvBankHasVerifyCredit;

  @NonNull
  public final MediumBoldTextView tvBankHasVerifyCreditValue;

  @NonNull
  public final TextView tvCarCardPlace;

  @NonNull
  public final TextView tvCarCardProvinceValue;

  @NonNull
  public final TextView tvCarFrame;

  @NonNull
  public final MediumBoldTextView tvCarPrice;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangePayPlan;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvFinalPayment;

  @NonNull
  public final TextView tvFinalPaymentValue;

  @NonNull
  public final TextView tvFirstPlayKey;

  @NonNull
  public final TextView tvFirstPlayValue;

  @NonNull
  public final TextView tvHasPay;

  @NonNull
  public final MediumBoldTextView tvHasPayValue;

  @NonNull
  public final TextView tvImproveInfo;

  @NonNull
  public final TextView tvIntentMoneyHint;

  @NonNull
  public final MediumBoldTextView tvIntentMoneyValue;

  /**
   * Declared as CountDownTextView and stored as found. Nothing in this class starts, stops or
   * configures it.
   */
  @NonNull
  public final CountDownTextView tvLeftTime;

  @NonNull
  public final TextView tvLendingInstitution;

  @NonNull
  public final TextView tvLendingInstitutionValue;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvLoanAmountValue;

  @NonNull
  public final TextView tvLookOtherFinanceScheme;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final MediumBoldTextView tvMoneyReceivedInfo;

  @NonNull
  public final TextView tvMonthOfferCountValue;

  @NonNull
  public final TextView tvMonthOfferPayKey;

  @NonNull
  public final TextView tvMonthOfferPayValue;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvOptionalPrice;

  @NonNull
  public final TextView tvOptionalPriceValue;

  @NonNull
  public final TextView tvOrderCodeValue;

  @NonNull
  public final TextView tvOrderEquities;

  @NonNull
  public final MediumBoldTextView tvOrderHasTransfer;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeValue;

  @NonNull
  public final TextView tvOrderUserInfo;

  @NonNull
  public final TextView tvPayInfo;

  @NonNull
  public final TextView tvPayIntentMoney;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final MediumBoldTextView tvPayStatus;

  @NonNull
  public final MediumBoldTextView tvPayStatusInfo;

  @NonNull
  public final TextView tvPriceDetail;

  @NonNull
  public final TextView tvRefundDetailHint;

  @NonNull
  public final TextView tvRefundDetailTitle;

  @NonNull
  public final TextView tvRefundHint;

  @NonNull
  public final TextView tvRefundName;

  @NonNull
  public final TextView tvRefundStatus;

  @NonNull
  public final TextView tvRequestBankPay;

  @NonNull
  public final TextView tvReselectHasPay;

  @NonNull
  public final MediumBoldTextView tvReselectHasPayValue;

  @NonNull
  public final TextView tvSubsidedTotalPrice;

  @NonNull
  public final TextView tvSubsidedTotalPriceTotal;

  @NonNull
  public final TextView tvToShare;

  @NonNull
  public final TextView tvVinCopy;

  @NonNull
  public final TextView tvWaitPayBalance;

  @NonNull
  public final MediumBoldTextView tvWaitPayBalanceValue;

  @NonNull
  public final ConstraintLayout vImproveInfo;

  /**
   * The last field, a nested binding built by IncludeLotteryBinding.bind from the view with id
   * vg_lottery. Any new field has to be matched in four places: the constructor parameter, the
   * assignment, the lookup in bind, and the argument to the constructor call there, each at the
   * same position.
   */
  @NonNull
  public final IncludeLotteryBinding vgLottery;

  public ActivityZ03CarOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTransferInfo, @NonNull CarProgressView carProgressView,
      @NonNull ConstraintLayout clAnnualizedInterestRate,
      @NonNull ConstraintLayout clFinalPayment, @NonNull ConstraintLayout clFirstPlayKey,
      @NonNull ConstraintLayout clLendingInstitution, @NonNull ConstraintLayout clLoanAmount,
      @NonNull ConstraintLayout clModify, @NonNull ConstraintLayout clMonthOfferPayKey,
      @NonNull ConstraintLayout conBankCredit, @NonNull ConstraintLayout conHasPay,
      @NonNull ConstraintLayout conIntentMoney, @NonNull ConstraintLayout conPay,
      @NonNull ConstraintLayout conRefund, @NonNull ConstraintLayout conRefundDetail,
      @NonNull IncludeProductDetailCarBinding includeLineCarInfo,
      @NonNull IncludeBookingDetailDeliveryProcessBinding includeNode,
      @NonNull IncludeOwnTaskBarBinding includeOwnTaskBar, @NonNull ImageView ivFinancialRed,
      @NonNull ImageView ivRedDot, @NonNull ImageView ivTagPactSign,
      @NonNull LinearLayout lineBankPay, @NonNull QMUILinearLayout lineCarFrame,
      @NonNull LinearLayout lineCarInfo, @NonNull LinearLayout lineCarOwner,
      @NonNull QMUILinearLayout lineCarPriceInfo, @NonNull LinearLayout lineCeoYu,
      @NonNull QMUILinearLayout lineCredit, @NonNull LinearLayout lineFinance,
      @NonNull QMUILinearLayout lineFinanceInfo, @NonNull LinearLayout lineOrderContent,
      @NonNull QMUILinearLayout lineOrderInfo, @NonNull QMUILinearLayout lineOrderOtherInfo,
      @NonNull LinearLayout linePact, @NonNull LinearLayout linePactInfo,
      @NonNull LinearLayout linePayIntentHint, @NonNull IncludePlannerInfoBinding linePlanner,
      @NonNull LinearLayout llCarPrice, @NonNull LinearLayout llOrderUserInfo,
      @NonNull QMUILinearLayout llRofit, @NonNull LinearLayout llShare,
      @NonNull ConstraintLayout lyMonthOfferCount, @NonNull TextView marketCarPriceValue,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView notifyList,
      @NonNull QMUILinearLayout qlFinancialType, @NonNull LinearLayout reselectPayInfo,
      @NonNull MediumBoldTextView tvAfterSubsidyTotalPriceValue,
      @NonNull TextView tvAnnualizedInterestRate, @NonNull TextView tvAnnualizedInterestRateValue,
      @NonNull TextView tvBankHasVerifyCredit,
      @NonNull MediumBoldTextView tvBankHasVerifyCreditValue, @NonNull TextView tvCarCardPlace,
      @NonNull TextView tvCarCardProvinceValue, @NonNull TextView tvCarFrame,
      @NonNull MediumBoldTextView tvCarPrice, @NonNull TextView tvChange,
      @NonNull TextView tvChangePayPlan, @NonNull TextView tvDeliveryTime,
      @NonNull TextView tvFinalPayment, @NonNull TextView tvFinalPaymentValue,
      @NonNull TextView tvFirstPlayKey, @NonNull TextView tvFirstPlayValue,
      @NonNull TextView tvHasPay, @NonNull MediumBoldTextView tvHasPayValue,
      @NonNull TextView tvImproveInfo, @NonNull TextView tvIntentMoneyHint,
      @NonNull MediumBoldTextView tvIntentMoneyValue, @NonNull CountDownTextView tvLeftTime,
      @NonNull TextView tvLendingInstitution, @NonNull TextView tvLendingInstitutionValue,
      @NonNull TextView tvLoanAmount, @NonNull TextView tvLoanAmountValue,
      @NonNull TextView tvLookOtherFinanceScheme, @NonNull TextView tvModify,
      @NonNull MediumBoldTextView tvMoneyReceivedInfo, @NonNull TextView tvMonthOfferCountValue,
      @NonNull TextView tvMonthOfferPayKey, @NonNull TextView tvMonthOfferPayValue,
      @NonNull TextView tvOption, @NonNull TextView tvOptionalPrice,
      @NonNull TextView tvOptionalPriceValue, @NonNull TextView tvOrderCodeValue,
      @NonNull TextView tvOrderEquities, @NonNull MediumBoldTextView tvOrderHasTransfer,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderTimeValue,
      @NonNull TextView tvOrderUserInfo, @NonNull TextView tvPayInfo,
      @NonNull TextView tvPayIntentMoney, @NonNull TextView tvPayMoney,
      @NonNull MediumBoldTextView tvPayStatus, @NonNull MediumBoldTextView tvPayStatusInfo,
      @NonNull TextView tvPriceDetail, @NonNull TextView tvRefundDetailHint,
      @NonNull TextView tvRefundDetailTitle, @NonNull TextView tvRefundHint,
      @NonNull TextView tvRefundName, @NonNull TextView tvRefundStatus,
      @NonNull TextView tvRequestBankPay, @NonNull TextView tvReselectHasPay,
      @NonNull MediumBoldTextView tvReselectHasPayValue, @NonNull TextView tvSubsidedTotalPrice,
      @NonNull TextView tvSubsidedTotalPriceTotal, @NonNull TextView tvToShare,
      @NonNull TextView tvVinCopy, @NonNull TextView tvWaitPayBalance,
      @NonNull MediumBoldTextView tvWaitPayBalanceValue, @NonNull ConstraintLayout vImproveInfo,
      @NonNull IncludeLotteryBinding vgLottery) {
    // Every field is final, so Java requires each one to be assigned exactly once here. Leaving
    // out one of these lines stops the class from compiling instead of leaving a null field.
    this.rootView = rootView;
    this.btnTransferInfo = btnTransferInfo;
    this.carProgressView = carProgressView;
    this.clAnnualizedInterestRate = clAnnualizedInterestRate;
    this.clFinalPayment = clFinalPayment;
    this.clFirstPlayKey = clFirstPlayKey;
    this.clLendingInstitution = clLendingInstitution;
    this.clLoanAmount = clLoanAmount;
    this.clModify = clModify;
    this.clMonthOfferPayKey = clMonthOfferPayKey;
    this.conBankCredit = conBankCredit;
    this.conHasPay = conHasPay;
    this.conIntentMoney = conIntentMoney;
    this.conPay = conPay;
    this.conRefund = conRefund;
    this.conRefundDetail = conRefundDetail;
    // The three include fields, and linePlanner and vgLottery below, receive binding objects,
    // matching the nested bind calls made in bind before this constructor runs.
    this.includeLineCarInfo = includeLineCarInfo;
    this.includeNode = includeNode;
    this.includeOwnTaskBar = includeOwnTaskBar;
    this.ivFinancialRed = ivFinancialRed;
    this.ivRedDot = ivRedDot;
    this.ivTagPactSign = ivTagPactSign;
    this.lineBankPay = lineBankPay;
    this.lineCarFrame = lineCarFrame;
    this.lineCarInfo = lineCarInfo;
    this.lineCarOwner = lineCarOwner;
    this.lineCarPriceInfo = lineCarPriceInfo;
    this.lineCeoYu = lineCeoYu;
    this.lineCredit = lineCredit;
    this.lineFinance = lineFinance;
    this.lineFinanceInfo = lineFinanceInfo;
    this.lineOrderContent = lineOrderContent;
    this.lineOrderInfo = lineOrderInfo;
    this.lineOrderOtherInfo = lineOrderOtherInfo;
    this.linePact = linePact;
    this.linePactInfo = linePactInfo;
    this.linePayIntentHint = linePayIntentHint;
    this.linePlanner = linePlanner;
    this.llCarPrice = llCarPrice;
    this.llOrderUserInfo = llOrderUserInfo;
    this.llRofit = llRofit;
    this.llShare = llShare;
    this.lyMonthOfferCount = lyMonthOfferCount;
    this.marketCarPriceValue = marketCarPriceValue;
    this.nestedScrollView = nestedScrollView;
    this.notifyList = notifyList;
    this.qlFinancialType = qlFinancialType;
    this.reselectPayInfo = reselectPayInfo;
    this.tvAfterSubsidyTotalPriceValue = tvAfterSubsidyTotalPriceValue;
    this.tvAnnualizedInterestRate = tvAnnualizedInterestRate;
    this.tvAnnualizedInterestRateValue = tvAnnualizedInterestRateValue;
    this.tvBankHasVerifyCredit = tvBankHasVerifyCredit;
    this.tvBankHasVerifyCreditValue = tvBankHasVerifyCreditValue;
    this.tvCarCardPlace = tvCarCardPlace;
    this.tvCarCardProvinceValue = tvCarCardProvinceValue;
    this.tvCarFrame = tvCarFrame;
    this.tvCarPrice = tvCarPrice;
    this.tvChange = tvChange;
    this.tvChangePayPlan = tvChangePayPlan;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvFinalPayment = tvFinalPayment;
    this.tvFinalPaymentValue = tvFinalPaymentValue;
    this.tvFirstPlayKey = tvFirstPlayKey;
    this.tvFirstPlayValue = tvFirstPlayValue;
    this.tvHasPay = tvHasPay;
    this.tvHasPayValue = tvHasPayValue;
    this.tvImproveInfo = tvImproveInfo;
    this.tvIntentMoneyHint = tvIntentMoneyHint;
    this.tvIntentMoneyValue = tvIntentMoneyValue;
    this.tvLeftTime = tvLeftTime;
    this.tvLendingInstitution = tvLendingInstitution;
    this.tvLendingInstitutionValue = tvLendingInstitutionValue;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanAmountValue = tvLoanAmountValue;
    this.tvLookOtherFinanceScheme = tvLookOtherFinanceScheme;
    this.tvModify = tvModify;
    this.tvMoneyReceivedInfo = tvMoneyReceivedInfo;
    this.tvMonthOfferCountValue = tvMonthOfferCountValue;
    this.tvMonthOfferPayKey = tvMonthOfferPayKey;
    this.tvMonthOfferPayValue = tvMonthOfferPayValue;
    this.tvOption = tvOption;
    this.tvOptionalPrice = tvOptionalPrice;
    this.tvOptionalPriceValue = tvOptionalPriceValue;
    this.tvOrderCodeValue = tvOrderCodeValue;
    this.tvOrderEquities = tvOrderEquities;
    this.tvOrderHasTransfer = tvOrderHasTransfer;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeValue = tvOrderTimeValue;
    this.tvOrderUserInfo = tvOrderUserInfo;
    this.tvPayInfo = tvPayInfo;
    this.tvPayIntentMoney = tvPayIntentMoney;
    this.tvPayMoney = tvPayMoney;
    this.tvPayStatus = tvPayStatus;
    this.tvPayStatusInfo = tvPayStatusInfo;
    this.tvPriceDetail = tvPriceDetail;
    this.tvRefundDetailHint = tvRefundDetailHint;
    this.tvRefundDetailTitle = tvRefundDetailTitle;
    this.tvRefundHint = tvRefundHint;
    this.tvRefundName = tvRefundName;
    this.tvRefundStatus = tvRefundStatus;
    this.tvRequestBankPay = tvRequestBankPay;
    this.tvReselectHasPay = tvReselectHasPay;
    this.tvReselectHasPayValue = tvReselectHasPayValue;
    this.tvSubsidedTotalPrice = tvSubsidedTotalPrice;
    this.tvSubsidedTotalPriceTotal = tvSubsidedTotalPriceTotal;
    this.tvToShare = tvToShare;
    this.tvVinCopy = tvVinCopy;
    this.tvWaitPayBalance = tvWaitPayBalance;
    this.tvWaitPayBalanceValue = tvWaitPayBalanceValue;
    this.vImproveInfo = vImproveInfo;
    // The last assignment. Its position here has no effect on behavior, but it follows the field
    // order used in the parameter list and in bind, which keeps the four lists easy to compare.
    this.vgLottery = vgLottery;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type LinearLayout. This is allowed
   * because Java permits covariant return types, so callers get the root's concrete class without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object passed to the constructor as rootView. For bindings made through
    // bind, this is the exact view given to bind, and also the object held in lineOrderContent.
    return rootView;
  }

  /**
   * Convenience form for callers that place the root themselves, for example an activity passing
   * getRoot() to setContentView.
   */
  @NonNull
  public static ActivityZ03CarOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. With no parent, LayoutInflater cannot build
    // parent-specific layout params, so the root's layout_ attributes are ignored, and the new
    // tree is attached to nothing.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, and binds it. A non-null parent lets
   * the root get layout params suited to that parent even when attachToParent is false.
   */
  @NonNull
  public static ActivityZ03CarOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, even when attachToParent is true. With false, inflate
    // returns the inflated root rather than the parent, and that root is what bind must receive.
    // With true, inflate would return parent, and bind would then cast the parent and search it
    // instead.
    View root = inflater.inflate(R.layout.activity_z03_car_order_detail, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null: a null parent here makes the addView call throw NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required id is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and contains every id listed below. Each id
   * is looked up once, in field order, and all the results go to the constructor together. This
   * does not inflate anything, so it also works on a tree that was inflated elsewhere.
   */
  @NonNull
  public static ActivityZ03CarOrderDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. Each step writes id
    // before searching, so after a break, id always holds the id that was not found.
    int id;
    // A labeled block, not a loop. Every break missingId jumps straight past its closing brace.
    // The success path returns from inside the block, so the lines after it run only when a lookup
    // has failed.
    missingId: {
      id = R.id.btn_transfer_info;
      // findChildViewById searches the views below rootView but not rootView itself, and returns
      // null when nothing has the id. The type is inferred from the local variable, so the
      // TextView cast happens on this assignment.
      TextView btnTransferInfo = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view. Lookups after it are never tried, so if several ids are
      // missing, they surface one per run.
      if (btnTransferInfo == null) {
        break missingId;
      }

      id = R.id.carProgressView;
      // The local's type, CarProgressView, must match the layout's class for this id, or this
      // assignment throws ClassCastException.
      CarProgressView carProgressView = ViewBindings.findChildViewById(rootView, id);
      if (carProgressView == null) {
        break missingId;
      }

      id = R.id.cl_annualized_interest_rate;
      // The ConstraintLayout lookups from here to con_refund_detail all follow the same find,
      // null-check and break pattern. The pattern differs only for the included layouts and the
      // root.
      ConstraintLayout clAnnualizedInterestRate = ViewBindings.findChildViewById(rootView, id);
      if (clAnnualizedInterestRate == null) {
        break missingId;
      }

      id = R.id.cl_final_payment;
      ConstraintLayout clFinalPayment = ViewBindings.findChildViewById(rootView, id);
      if (clFinalPayment == null) {
        break missingId;
      }

      id = R.id.cl_first_play_key;
      ConstraintLayout clFirstPlayKey = ViewBindings.findChildViewById(rootView, id);
      if (clFirstPlayKey == null) {
        break missingId;
      }

      id = R.id.cl_lending_institution;
      ConstraintLayout clLendingInstitution = ViewBindings.findChildViewById(rootView, id);
      if (clLendingInstitution == null) {
        break missingId;
      }

      id = R.id.cl_loan_amount;
      ConstraintLayout clLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (clLoanAmount == null) {
        break missingId;
      }

      id = R.id.cl_modify;
      ConstraintLayout clModify = ViewBindings.findChildViewById(rootView, id);
      if (clModify == null) {
        break missingId;
      }

      id = R.id.cl_month_offer_pay_key;
      ConstraintLayout clMonthOfferPayKey = ViewBindings.findChildViewById(rootView, id);
      if (clMonthOfferPayKey == null) {
        break missingId;
      }

      id = R.id.con_bank_credit;
      ConstraintLayout conBankCredit = ViewBindings.findChildViewById(rootView, id);
      if (conBankCredit == null) {
        break missingId;
      }

      id = R.id.con_has_pay;
      ConstraintLayout conHasPay = ViewBindings.findChildViewById(rootView, id);
      if (conHasPay == null) {
        break missingId;
      }

      id = R.id.con_intent_money;
      ConstraintLayout conIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (conIntentMoney == null) {
        break missingId;
      }

      id = R.id.con_pay;
      ConstraintLayout conPay = ViewBindings.findChildViewById(rootView, id);
      if (conPay == null) {
        break missingId;
      }

      id = R.id.con_refund;
      ConstraintLayout conRefund = ViewBindings.findChildViewById(rootView, id);
      if (conRefund == null) {
        break missingId;
      }

      id = R.id.con_refund_detail;
      ConstraintLayout conRefundDetail = ViewBindings.findChildViewById(rootView, id);
      if (conRefundDetail == null) {
        break missingId;
      }

      // Included layouts are fetched as plain View, because only the nested binding class knows
      // the type of the included layout's root.
      id = R.id.include_line_car_info;
      View includeLineCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeLineCarInfo == null) {
        break missingId;
      }
      // The nested bind is called only after the null check above, so it never receives null. Any
      // failure inside it comes from that class, not from the missingId block here.
      IncludeProductDetailCarBinding binding_includeLineCarInfo = IncludeProductDetailCarBinding.bind(includeLineCarInfo);

      id = R.id.include_node;
      View includeNode = ViewBindings.findChildViewById(rootView, id);
      if (includeNode == null) {
        break missingId;
      }
      // Same two-step handling as include_line_car_info: first check that the view exists, then
      // wrap it in its own binding.
      IncludeBookingDetailDeliveryProcessBinding binding_includeNode = IncludeBookingDetailDeliveryProcessBinding.bind(includeNode);

      id = R.id.include_own_task_bar;
      View includeOwnTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeOwnTaskBar == null) {
        break missingId;
      }
      // Wraps the included task bar view. Its inner views are reached only through this nested
      // binding.
      IncludeOwnTaskBarBinding binding_includeOwnTaskBar = IncludeOwnTaskBarBinding.bind(includeOwnTaskBar);

      id = R.id.iv_financial_red;
      // ImageView lookups follow the same pattern. Only the view reference is kept; no image or
      // tint is set here.
      ImageView ivFinancialRed = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancialRed == null) {
        break missingId;
      }

      id = R.id.iv_redDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_tag_pact_sign;
      ImageView ivTagPactSign = ViewBindings.findChildViewById(rootView, id);
      if (ivTagPactSign == null) {
        break missingId;
      }

      id = R.id.line_bank_pay;
      LinearLayout lineBankPay = ViewBindings.findChildViewById(rootView, id);
      if (lineBankPay == null) {
        break missingId;
      }

      id = R.id.line_car_frame;
      // Typed as QMUILinearLayout, so a plain LinearLayout under this id would fail the cast on
      // this line.
      QMUILinearLayout lineCarFrame = ViewBindings.findChildViewById(rootView, id);
      if (lineCarFrame == null) {
        break missingId;
      }

      id = R.id.line_car_info;
      LinearLayout lineCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineCarInfo == null) {
        break missingId;
      }

      id = R.id.line_car_owner;
      LinearLayout lineCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (lineCarOwner == null) {
        break missingId;
      }

      id = R.id.line_car_price_info;
      QMUILinearLayout lineCarPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineCarPriceInfo == null) {
        break missingId;
      }

      id = R.id.line_ceo_yu;
      LinearLayout lineCeoYu = ViewBindings.findChildViewById(rootView, id);
      if (lineCeoYu == null) {
        break missingId;
      }

      id = R.id.line_credit;
      QMUILinearLayout lineCredit = ViewBindings.findChildViewById(rootView, id);
      if (lineCredit == null) {
        break missingId;
      }

      id = R.id.line_finance;
      LinearLayout lineFinance = ViewBindings.findChildViewById(rootView, id);
      if (lineFinance == null) {
        break missingId;
      }

      id = R.id.line_finance_info;
      QMUILinearLayout lineFinanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineFinanceInfo == null) {
        break missingId;
      }

      // Takes the root itself, with no id lookup and no null check, because findChildViewById
      // would never return the root. The cast throws ClassCastException if the root is not a
      // LinearLayout. That happens before any of the later lookups run, and it is not turned into
      // the missing-id message.
      LinearLayout lineOrderContent = (LinearLayout) rootView;

      // After the root is handled, the lookups go back to searching by id in field order. Keeping
      // that order lets the final constructor call be checked against the field list.
      id = R.id.line_order_info;
      QMUILinearLayout lineOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderInfo == null) {
        break missingId;
      }

      id = R.id.line_order_other_info;
      QMUILinearLayout lineOrderOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderOtherInfo == null) {
        break missingId;
      }

      id = R.id.line_pact;
      LinearLayout linePact = ViewBindings.findChildViewById(rootView, id);
      if (linePact == null) {
        break missingId;
      }

      id = R.id.line_pact_info;
      LinearLayout linePactInfo = ViewBindings.findChildViewById(rootView, id);
      if (linePactInfo == null) {
        break missingId;
      }

      id = R.id.line_pay_intent_hint;
      LinearLayout linePayIntentHint = ViewBindings.findChildViewById(rootView, id);
      if (linePayIntentHint == null) {
        break missingId;
      }

      id = R.id.line_planner;
      // The planner section is an included layout, so it is fetched as a plain View and wrapped by
      // IncludePlannerInfoBinding below.
      View linePlanner = ViewBindings.findChildViewById(rootView, id);
      if (linePlanner == null) {
        break missingId;
      }
      // Built only once line_planner is known to exist. The resulting binding, not the raw view,
      // is what reaches the constructor.
      IncludePlannerInfoBinding binding_linePlanner = IncludePlannerInfoBinding.bind(linePlanner);

      id = R.id.ll_car_price;
      LinearLayout llCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCarPrice == null) {
        break missingId;
      }

      id = R.id.llOrderUserInfo;
      LinearLayout llOrderUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrderUserInfo == null) {
        break missingId;
      }

      id = R.id.llRofit;
      QMUILinearLayout llRofit = ViewBindings.findChildViewById(rootView, id);
      if (llRofit == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ly_month_offer_count;
      ConstraintLayout lyMonthOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (lyMonthOfferCount == null) {
        break missingId;
      }

      id = R.id.market_car_price_value;
      TextView marketCarPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (marketCarPriceValue == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      // The NestedScrollView is looked up like any other child. Because the search goes through
      // the whole tree, views that sit inside the scroll view are also found directly from
      // rootView.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.notify_list;
      // The RecyclerView is returned as found. Its adapter, and so its items, are left to whoever
      // holds the binding.
      RecyclerView notifyList = ViewBindings.findChildViewById(rootView, id);
      if (notifyList == null) {
        break missingId;
      }

      id = R.id.ql_financial_type;
      QMUILinearLayout qlFinancialType = ViewBindings.findChildViewById(rootView, id);
      if (qlFinancialType == null) {
        break missingId;
      }

      id = R.id.reselect_pay_info;
      LinearLayout reselectPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (reselectPayInfo == null) {
        break missingId;
      }

      id = R.id.tv_after_subsidy_total_price_value;
      // MediumBoldTextView locals make this assignment check the view's class, so the layout must
      // use that class for tv_after_subsidy_total_price_value.
      MediumBoldTextView tvAfterSubsidyTotalPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSubsidyTotalPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_annualized_interest_rate;
      TextView tvAnnualizedInterestRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualizedInterestRate == null) {
        break missingId;
      }

      id = R.id.tv_annualized_interest_rate_value;
      TextView tvAnnualizedInterestRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualizedInterestRateValue == null) {
        break missingId;
      }

      id = R.id.tv_bank_has_verify_credit;
      TextView tvBankHasVerifyCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvBankHasVerifyCredit == null) {
        break missingId;
      }

      id = R.id.tv_bank_has_verify_credit_value;
      MediumBoldTextView tvBankHasVerifyCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBankHasVerifyCreditValue == null) {
        break missingId;
      }

      id = R.id.tv_car_card_place;
      TextView tvCarCardPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCardPlace == null) {
        break missingId;
      }

      id = R.id.tv_car_card_province_value;
      TextView tvCarCardProvinceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCardProvinceValue == null) {
        break missingId;
      }

      id = R.id.tv_car_frame;
      TextView tvCarFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvCarFrame == null) {
        break missingId;
      }

      id = R.id.tv_car_price;
      MediumBoldTextView tvCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPrice == null) {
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

      id = R.id.tv_deliveryTime;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_final_payment;
      TextView tvFinalPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPayment == null) {
        break missingId;
      }

      id = R.id.tv_final_payment_value;
      TextView tvFinalPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPaymentValue == null) {
        break missingId;
      }

      id = R.id.tv_first_play_key;
      TextView tvFirstPlayKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPlayKey == null) {
        break missingId;
      }

      id = R.id.tv_first_play_value;
      TextView tvFirstPlayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPlayValue == null) {
        break missingId;
      }

      id = R.id.tv_has_pay;
      TextView tvHasPay = ViewBindings.findChildViewById(rootView, id);
      if (tvHasPay == null) {
        break missingId;
      }

      id = R.id.tv_has_pay_value;
      MediumBoldTextView tvHasPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHasPayValue == null) {
        break missingId;
      }

      id = R.id.tv_improveInfo;
      TextView tvImproveInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvImproveInfo == null) {
        break missingId;
      }

      id = R.id.tv_intent_money_hint;
      TextView tvIntentMoneyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIntentMoneyHint == null) {
        break missingId;
      }

      id = R.id.tv_intent_money_value;
      MediumBoldTextView tvIntentMoneyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntentMoneyValue == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      // Typed as CountDownTextView. As with every other typed lookup, a different class under
      // tv_left_time fails here with ClassCastException instead of reaching the break.
      CountDownTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_lending_institution;
      TextView tvLendingInstitution = ViewBindings.findChildViewById(rootView, id);
      if (tvLendingInstitution == null) {
        break missingId;
      }

      id = R.id.tv_lending_institution_value;
      TextView tvLendingInstitutionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLendingInstitutionValue == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount_value;
      TextView tvLoanAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_look_other_finance_scheme;
      TextView tvLookOtherFinanceScheme = ViewBindings.findChildViewById(rootView, id);
      if (tvLookOtherFinanceScheme == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_money_received_info;
      MediumBoldTextView tvMoneyReceivedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyReceivedInfo == null) {
        break missingId;
      }

      id = R.id.tv_month_offer_count_value;
      TextView tvMonthOfferCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOfferCountValue == null) {
        break missingId;
      }

      id = R.id.tv_month_offer_pay_key;
      TextView tvMonthOfferPayKey = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOfferPayKey == null) {
        break missingId;
      }

      id = R.id.tv_month_offer_pay_value;
      TextView tvMonthOfferPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOfferPayValue == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_optional_price;
      TextView tvOptionalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPrice == null) {
        break missingId;
      }

      id = R.id.tv_optional_price_value;
      TextView tvOptionalPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_order_code_value;
      TextView tvOrderCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCodeValue == null) {
        break missingId;
      }

      id = R.id.tvOrderEquities;
      TextView tvOrderEquities = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEquities == null) {
        break missingId;
      }

      id = R.id.tv_order_has_transfer;
      MediumBoldTextView tvOrderHasTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHasTransfer == null) {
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

      id = R.id.tvOrderUserInfo;
      TextView tvOrderUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_info;
      // Example of a failure: if the layout lacks tv_pay_info, every earlier step succeeds and id
      // becomes R.id.tv_pay_info. The lookup then returns null, and the break below jumps to the
      // code after the block.
      TextView tvPayInfo = ViewBindings.findChildViewById(rootView, id);
      // The null check that sends the tv_pay_info example to the error path. From there the
      // message reports the id's resource name.
      if (tvPayInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_intent_money;
      TextView tvPayIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayIntentMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      MediumBoldTextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_status_info;
      MediumBoldTextView tvPayStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatusInfo == null) {
        break missingId;
      }

      id = R.id.tv_price_detail;
      TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetail == null) {
        break missingId;
      }

      id = R.id.tv_refund_detail_hint;
      TextView tvRefundDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDetailHint == null) {
        break missingId;
      }

      id = R.id.tv_refund_detail_title;
      TextView tvRefundDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvRefund_hint;
      TextView tvRefundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundHint == null) {
        break missingId;
      }

      id = R.id.tv_refund_name;
      TextView tvRefundName = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundName == null) {
        break missingId;
      }

      id = R.id.tv_refund_status;
      TextView tvRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundStatus == null) {
        break missingId;
      }

      id = R.id.tv_request_bank_pay;
      TextView tvRequestBankPay = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBankPay == null) {
        break missingId;
      }

      id = R.id.tv_reselect_has_pay;
      TextView tvReselectHasPay = ViewBindings.findChildViewById(rootView, id);
      if (tvReselectHasPay == null) {
        break missingId;
      }

      id = R.id.tv_reselect_has_pay_value;
      MediumBoldTextView tvReselectHasPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReselectHasPayValue == null) {
        break missingId;
      }

      id = R.id.tv_subsided_total_price;
      TextView tvSubsidedTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidedTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_subsided_total_price_total;
      TextView tvSubsidedTotalPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidedTotalPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_to_share;
      TextView tvToShare = ViewBindings.findChildViewById(rootView, id);
      if (tvToShare == null) {
        break missingId;
      }

      id = R.id.tv_vin_copy;
      TextView tvVinCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvVinCopy == null) {
        break missingId;
      }

      id = R.id.tv_wait_pay_balance;
      TextView tvWaitPayBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitPayBalance == null) {
        break missingId;
      }

      id = R.id.tv_wait_pay_balance_value;
      MediumBoldTextView tvWaitPayBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitPayBalanceValue == null) {
        break missingId;
      }

      id = R.id.vImproveInfo;
      // The last plain view lookup, typed ConstraintLayout. Only the lottery include follows it.
      ConstraintLayout vImproveInfo = ViewBindings.findChildViewById(rootView, id);
      if (vImproveInfo == null) {
        break missingId;
      }

      id = R.id.vg_lottery;
      // The lottery section is an included layout, fetched as a plain View and checked for null
      // before it is wrapped.
      View vgLottery = ViewBindings.findChildViewById(rootView, id);
      if (vgLottery == null) {
        break missingId;
      }
      // Wraps the lottery view. This is the last step that can fail before the binding is built.
      IncludeLotteryBinding binding_vgLottery = IncludeLotteryBinding.bind(vgLottery);

      // The arguments must follow the constructor's parameter order exactly. Many parameters share
      // a type such as TextView, so swapping two of them still compiles but wires views to the
      // wrong fields. rootView is cast again for the first parameter, and the included layouts are
      // passed as their binding objects.
      return new ActivityZ03CarOrderDetailBinding((LinearLayout) rootView, btnTransferInfo,
          carProgressView, clAnnualizedInterestRate, clFinalPayment, clFirstPlayKey,
          clLendingInstitution, clLoanAmount, clModify, clMonthOfferPayKey, conBankCredit,
          conHasPay, conIntentMoney, conPay, conRefund, conRefundDetail, binding_includeLineCarInfo,
          binding_includeNode, binding_includeOwnTaskBar, ivFinancialRed, ivRedDot, ivTagPactSign,
          lineBankPay, lineCarFrame, lineCarInfo, lineCarOwner, lineCarPriceInfo, lineCeoYu,
          lineCredit, lineFinance, lineFinanceInfo, lineOrderContent, lineOrderInfo,
          lineOrderOtherInfo, linePact, linePactInfo, linePayIntentHint, binding_linePlanner,
          llCarPrice, llOrderUserInfo, llRofit, llShare, lyMonthOfferCount, marketCarPriceValue,
          nestedScrollView, notifyList, qlFinancialType, reselectPayInfo,
          tvAfterSubsidyTotalPriceValue, tvAnnualizedInterestRate, tvAnnualizedInterestRateValue,
          tvBankHasVerifyCredit, tvBankHasVerifyCreditValue, tvCarCardPlace, tvCarCardProvinceValue,
          tvCarFrame, tvCarPrice, tvChange, tvChangePayPlan, tvDeliveryTime, tvFinalPayment,
          tvFinalPaymentValue, tvFirstPlayKey, tvFirstPlayValue, tvHasPay, tvHasPayValue,
          tvImproveInfo, tvIntentMoneyHint, tvIntentMoneyValue, tvLeftTime, tvLendingInstitution,
          tvLendingInstitutionValue, tvLoanAmount, tvLoanAmountValue, tvLookOtherFinanceScheme,
          tvModify, tvMoneyReceivedInfo, tvMonthOfferCountValue, tvMonthOfferPayKey,
          tvMonthOfferPayValue, tvOption, tvOptionalPrice, tvOptionalPriceValue, tvOrderCodeValue,
          tvOrderEquities, tvOrderHasTransfer, tvOrderTime, tvOrderTimeValue, tvOrderUserInfo,
          tvPayInfo, tvPayIntentMoney, tvPayMoney, tvPayStatus, tvPayStatusInfo, tvPriceDetail,
          tvRefundDetailHint, tvRefundDetailTitle, tvRefundHint, tvRefundName, tvRefundStatus,
          tvRequestBankPay, tvReselectHasPay, tvReselectHasPayValue, tvSubsidedTotalPrice,
          tvSubsidedTotalPriceTotal, tvToShare, tvVinCopy, tvWaitPayBalance, tvWaitPayBalanceValue,
          vImproveInfo, binding_vgLottery);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full name of the
    // form package:type/entry, so the tv_pay_info example yields a name ending in id/tv_pay_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers of bind and inflate never
    // receive a binding with a missing view. The message is the fixed prefix followed by the
    // resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
