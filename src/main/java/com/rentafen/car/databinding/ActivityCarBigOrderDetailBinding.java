/*
 * Gives typed access to every view of the activity_car_big_order_detail layout that screen code
 * reads or changes, plus nested bindings for the five included layouts. The static inflate methods
 * build the view tree from that layout and hand its root to bind. bind looks up each required
 * child by ID in a fixed order, passes each included layout's root to that layout's own bind, and
 * only then calls the constructor with all results. If any lookup returns null, bind stops there
 * and throws a NullPointerException naming that ID, so an instance returned by bind has every
 * field set. The instance holds no other state: each field is final and assigned once in the
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.CarProgressView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; views are exposed as
 * public final fields, so callers read them directly instead of calling findViewById, and a field
 * typed to a subclass saves them a cast.
 */
@SuppressWarnings("all")
public final class ActivityCarBigOrderDetailBinding implements ViewBinding {
  /**
   * Top of the layout tree and the value getRoot returns; bind fills it by casting the view it is
   * given to LinearLayout, so a layout whose top element is another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Custom progress view; bind looks it up first, so if it is absent its ID is the one reported,
   * whatever else is also missing.
   */
  @NonNull
  public final CarProgressView carProgressView;

  /**
   * Filled from R.id.cl_afterSubsidyPrice, whose entry name mixes underscores and camel case,
   * unlike the field name.
   */
  @NonNull
  public final ConstraintLayout clAfterSubsidyPrice;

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
   * Holds the binding of an included layout, not a view; the included views are reached through
   * that binding's own fields, and its root is the view bind found under
   * R.id.include_line_car_info.
   */
  @NonNull
  public final IncludeProductDetailCarBinding includeLineCarInfo;

  /**
   * Included-layout binding wrapping the view found under R.id.include_node; its inner views are
   * not fields of this class.
   */
  @NonNull
  public final IncludeBookingDetailDeliveryProcessBinding includeNode;

  /**
   * Included-layout binding wrapping the view found under R.id.include_own_task_bar, bound during
   * bind before any later lookups run.
   */
  @NonNull
  public final IncludeOwnTaskBarBinding includeOwnTaskBar;

  /**
   * bind accepts any ImageView or ImageView subclass found under this ID, because the only type
   * check is the cast made when the lookup result is assigned.
   */
  @NonNull
  public final ImageView ivFinancialRed;

  @NonNull
  public final ImageView ivTagPactSign;

  @NonNull
  public final LinearLayout lineBankPay;

  /**
   * Typed as QMUILinearLayout, so callers reach that class's own methods without a cast; a plain
   * LinearLayout under R.id.line_car_frame would make bind throw ClassCastException instead of
   * returning.
   */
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
   * Same object as rootView: bind fills it by casting the root instead of looking up an ID, so it
   * can never be missing, and changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout lineOrderContent;

  @NonNull
  public final QMUILinearLayout lineOrderInfo;

  @NonNull
  public final QMUILinearLayout linePact;

  @NonNull
  public final LinearLayout linePactInfo;

  @NonNull
  public final LinearLayout linePayIntentHint;

  /**
   * Holds an IncludePlannerInfoBinding, not a layout, despite its prefix; it wraps the view found
   * under R.id.line_planner.
   */
  @NonNull
  public final IncludePlannerInfoBinding linePlanner;

  @NonNull
  public final ConstraintLayout lyMonthOfferCount;

  @NonNull
  public final TextView marketCarPriceValue;

  @NonNull
  public final QMUILinearLayout qlFinancialType;

  /**
   * Filled from R.id.shadowLayout2; renaming that ID in the layout removes the R.id constant, so
   * the lookup in bind has to change with it or the code no longer compiles.
   */
  @NonNull
  public final QMUILinearLayout shadowLayout2;

  /**
   * The MediumBoldTextView fields require that class or a subclass of it under their IDs; a plain
   * TextView there makes bind fail with ClassCastException at the assignment.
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
  public final TextView tvCarCardStore;

  @NonNull
  public final TextView tvCarCardStoreValue;

  @NonNull
  public final TextView tvCarFrame;

  @NonNull
  public final MediumBoldTextView tvCarPrice;

  @NonNull
  public final TextView tvChangePayPlan;

  /**
   * Filled from R.id.tv_deliveryTime, whose entry name mixes styles; the field name stays in plain
   * camel case.
   */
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
  public final TextView tvIntentMoneyHint;

  @NonNull
  public final MediumBoldTextView tvIntentMoneyValue;

  /**
   * Typed as CountDownTextView, so callers use that class's own methods without casting; bind
   * throws ClassCastException if the view under R.id.tv_left_time is of another class.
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
  public final MediumBoldTextView tvMoneyReceivedInfo;

  @NonNull
  public final TextView tvMonthOfferCountValue;

  @NonNull
  public final TextView tvMonthOfferPayKey;

  @NonNull
  public final TextView tvMonthOfferPayValue;

  @NonNull
  public final TextView tvOptionalPrice;

  @NonNull
  public final TextView tvOptionalPriceValue;

  @NonNull
  public final TextView tvOrderCodeValue;

  /**
   * Filled from R.id.tvOrderEquities, one of the few IDs here already written in camel case.
   */
  @NonNull
  public final TextView tvOrderEquities;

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
  public final TextView tvRefundName;

  @NonNull
  public final TextView tvRefundStatus;

  @NonNull
  public final TextView tvRequestBankPay;

  @NonNull
  public final TextView tvSubsidedTotalPrice;

  @NonNull
  public final TextView tvSubsidedTotalPriceTotal;

  @NonNull
  public final TextView tvWaitPayBalance;

  @NonNull
  public final MediumBoldTextView tvWaitPayBalanceValue;

  /**
   * Included-layout binding wrapping the view found under R.id.vg_lottery, the last lookup bind
   * makes.
   */
  @NonNull
  public final IncludeLotteryBinding vgLottery;

  /**
   * Only stores each argument and checks nothing, so the fields are non-null only if the caller
   * passes non-null values; bind ensures this by failing before it reaches this call. bind passes
   * the arguments by position in field order, so adding, removing or reordering a field means
   * changing this parameter list and that call together.
   */
  public ActivityCarBigOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CarProgressView carProgressView, @NonNull ConstraintLayout clAfterSubsidyPrice,
      @NonNull ConstraintLayout clAnnualizedInterestRate,
      @NonNull ConstraintLayout clFinalPayment, @NonNull ConstraintLayout clFirstPlayKey,
      @NonNull ConstraintLayout clLendingInstitution, @NonNull ConstraintLayout clLoanAmount,
      @NonNull ConstraintLayout clMonthOfferPayKey, @NonNull ConstraintLayout conBankCredit,
      @NonNull ConstraintLayout conHasPay, @NonNull ConstraintLayout conIntentMoney,
      @NonNull ConstraintLayout conPay, @NonNull ConstraintLayout conRefund,
      @NonNull ConstraintLayout conRefundDetail,
      @NonNull IncludeProductDetailCarBinding includeLineCarInfo,
      @NonNull IncludeBookingDetailDeliveryProcessBinding includeNode,
      @NonNull IncludeOwnTaskBarBinding includeOwnTaskBar, @NonNull ImageView ivFinancialRed,
      @NonNull ImageView ivTagPactSign, @NonNull LinearLayout lineBankPay,
      @NonNull QMUILinearLayout lineCarFrame, @NonNull LinearLayout lineCarInfo,
      @NonNull LinearLayout lineCarOwner, @NonNull QMUILinearLayout lineCarPriceInfo,
      @NonNull LinearLayout lineCeoYu, @NonNull QMUILinearLayout lineCredit,
      @NonNull LinearLayout lineFinance, @NonNull QMUILinearLayout lineFinanceInfo,
      @NonNull LinearLayout lineOrderContent, @NonNull QMUILinearLayout lineOrderInfo,
      @NonNull QMUILinearLayout linePact, @NonNull LinearLayout linePactInfo,
      @NonNull LinearLayout linePayIntentHint, @NonNull IncludePlannerInfoBinding linePlanner,
      @NonNull ConstraintLayout lyMonthOfferCount, @NonNull TextView marketCarPriceValue,
      @NonNull QMUILinearLayout qlFinancialType, @NonNull QMUILinearLayout shadowLayout2,
      @NonNull MediumBoldTextView tvAfterSubsidyTotalPriceValue,
      @NonNull TextView tvAnnualizedInterestRate,
      @NonNull TextView tvAnnualizedInterestRateValue, @NonNull TextView tvBankHasVerifyCredit,
      @NonNull MediumBoldTextView tvBankHasVerifyCreditValue, @NonNull TextView tvCarCardPlace,
      @NonNull TextView tvCarCardProvinceValue, @NonNull TextView tvCarCardStore,
      @NonNull TextView tvCarCardStoreValue, @NonNull TextView tvCarFrame,
      @NonNull MediumBoldTextView tvCarPrice, @NonNull TextView tvChangePayPlan,
      @NonNull TextView tvDeliveryTime, @NonNull TextView tvFinalPayment,
      @NonNull TextView tvFinalPaymentValue, @NonNull TextView tvFirstPlayKey,
      @NonNull TextView tvFirstPlayValue, @NonNull TextView tvHasPay,
      @NonNull MediumBoldTextView tvHasPayValue, @NonNull TextView tvIntentMoneyHint,
      @NonNull MediumBoldTextView tvIntentMoneyValue, @NonNull CountDownTextView tvLeftTime,
      @NonNull TextView tvLendingInstitution, @NonNull TextView tvLendingInstitutionValue,
      @NonNull TextView tvLoanAmount, @NonNull TextView tvLoanAmountValue,
      @NonNull TextView tvLookOtherFinanceScheme,
      @NonNull MediumBoldTextView tvMoneyReceivedInfo,
      @NonNull TextView tvMonthOfferCountValue, @NonNull TextView tvMonthOfferPayKey,
      @NonNull TextView tvMonthOfferPayValue, @NonNull TextView tvOptionalPrice,
      @NonNull TextView tvOptionalPriceValue, @NonNull TextView tvOrderCodeValue,
      @NonNull TextView tvOrderEquities, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderTimeValue, @NonNull TextView tvOrderUserInfo,
      @NonNull TextView tvPayInfo, @NonNull TextView tvPayIntentMoney,
      @NonNull TextView tvPayMoney, @NonNull MediumBoldTextView tvPayStatus,
      @NonNull MediumBoldTextView tvPayStatusInfo, @NonNull TextView tvPriceDetail,
      @NonNull TextView tvRefundDetailHint, @NonNull TextView tvRefundDetailTitle,
      @NonNull TextView tvRefundName, @NonNull TextView tvRefundStatus,
      @NonNull TextView tvRequestBankPay, @NonNull TextView tvSubsidedTotalPrice,
      @NonNull TextView tvSubsidedTotalPriceTotal, @NonNull TextView tvWaitPayBalance,
      @NonNull MediumBoldTextView tvWaitPayBalanceValue,
      @NonNull IncludeLotteryBinding vgLottery) {
    // Each line copies one argument into the field of the same name; when bind builds the
    // instance, rootView and lineOrderContent receive the same object.
    this.rootView = rootView;
    this.carProgressView = carProgressView;
    this.clAfterSubsidyPrice = clAfterSubsidyPrice;
    this.clAnnualizedInterestRate = clAnnualizedInterestRate;
    this.clFinalPayment = clFinalPayment;
    this.clFirstPlayKey = clFirstPlayKey;
    this.clLendingInstitution = clLendingInstitution;
    this.clLoanAmount = clLoanAmount;
    this.clMonthOfferPayKey = clMonthOfferPayKey;
    this.conBankCredit = conBankCredit;
    this.conHasPay = conHasPay;
    this.conIntentMoney = conIntentMoney;
    this.conPay = conPay;
    this.conRefund = conRefund;
    this.conRefundDetail = conRefundDetail;
    this.includeLineCarInfo = includeLineCarInfo;
    this.includeNode = includeNode;
    this.includeOwnTaskBar = includeOwnTaskBar;
    this.ivFinancialRed = ivFinancialRed;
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
    this.linePact = linePact;
    this.linePactInfo = linePactInfo;
    this.linePayIntentHint = linePayIntentHint;
    this.linePlanner = linePlanner;
    this.lyMonthOfferCount = lyMonthOfferCount;
    this.marketCarPriceValue = marketCarPriceValue;
    this.qlFinancialType = qlFinancialType;
    this.shadowLayout2 = shadowLayout2;
    this.tvAfterSubsidyTotalPriceValue = tvAfterSubsidyTotalPriceValue;
    this.tvAnnualizedInterestRate = tvAnnualizedInterestRate;
    this.tvAnnualizedInterestRateValue = tvAnnualizedInterestRateValue;
    this.tvBankHasVerifyCredit = tvBankHasVerifyCredit;
    this.tvBankHasVerifyCreditValue = tvBankHasVerifyCreditValue;
    this.tvCarCardPlace = tvCarCardPlace;
    this.tvCarCardProvinceValue = tvCarCardProvinceValue;
    this.tvCarCardStore = tvCarCardStore;
    this.tvCarCardStoreValue = tvCarCardStoreValue;
    this.tvCarFrame = tvCarFrame;
    this.tvCarPrice = tvCarPrice;
    this.tvChangePayPlan = tvChangePayPlan;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvFinalPayment = tvFinalPayment;
    this.tvFinalPaymentValue = tvFinalPaymentValue;
    this.tvFirstPlayKey = tvFirstPlayKey;
    this.tvFirstPlayValue = tvFirstPlayValue;
    this.tvHasPay = tvHasPay;
    this.tvHasPayValue = tvHasPayValue;
    this.tvIntentMoneyHint = tvIntentMoneyHint;
    this.tvIntentMoneyValue = tvIntentMoneyValue;
    this.tvLeftTime = tvLeftTime;
    this.tvLendingInstitution = tvLendingInstitution;
    this.tvLendingInstitutionValue = tvLendingInstitutionValue;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanAmountValue = tvLoanAmountValue;
    this.tvLookOtherFinanceScheme = tvLookOtherFinanceScheme;
    this.tvMoneyReceivedInfo = tvMoneyReceivedInfo;
    this.tvMonthOfferCountValue = tvMonthOfferCountValue;
    this.tvMonthOfferPayKey = tvMonthOfferPayKey;
    this.tvMonthOfferPayValue = tvMonthOfferPayValue;
    this.tvOptionalPrice = tvOptionalPrice;
    this.tvOptionalPriceValue = tvOptionalPriceValue;
    this.tvOrderCodeValue = tvOrderCodeValue;
    this.tvOrderEquities = tvOrderEquities;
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
    this.tvRefundName = tvRefundName;
    this.tvRefundStatus = tvRefundStatus;
    this.tvRequestBankPay = tvRequestBankPay;
    this.tvSubsidedTotalPrice = tvSubsidedTotalPrice;
    this.tvSubsidedTotalPriceTotal = tvSubsidedTotalPriceTotal;
    this.tvWaitPayBalance = tvWaitPayBalance;
    this.tvWaitPayBalanceValue = tvWaitPayBalanceValue;
    this.vgLottery = vgLottery;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers get
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and LayoutInflater creates no
   * LayoutParams for it; the root's layout_ attributes take effect only once it is added to a
   * container that supplies them.
   */
  @NonNull
  public static ActivityCarBigOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches by hand afterwards, so the inflater returns the layout
   * root, which is what bind must search, while a non-null parent still lets LayoutInflater create
   * LayoutParams suited to that parent.
   */
  @NonNull
  public static ActivityCarBigOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout root itself; with true it would
    // return parent, and bind would cast parent to LinearLayout and search its children instead.
    View root = inflater.inflate(R.layout.activity_car_big_order_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    // Attaching happens before bind, so if bind then throws, the root is already a child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view checks happen in bind; inflate adds none of its own.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding the required IDs, not only one
   * made by inflate. Before each search it assigns id, so that after a failure id names the view
   * that was not found.
   */
  @NonNull
  public static ActivityCarBigOrderDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can build the
    // error message after the block.
    int id;
    // Labeled block used as a forward jump: each missing view breaks out of it, while success
    // returns from inside it, so the code after the block runs only on failure. Lookups run in the
    // order written and the first missing ID ends the search, so one ID at most is reported even
    // when several are absent.
    missingId: {
      // findChildViewById searches the subtrees under rootView; its generic result is cast to
      // CarProgressView at this assignment, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      id = R.id.carProgressView;
      CarProgressView carProgressView = ViewBindings.findChildViewById(rootView, id);
      if (carProgressView == null) {
        break missingId;
      }

      // Each block below repeats one pattern: set id, look up, break on null. The id assignment
      // has to come first, or a failure would report the previous ID.
      id = R.id.cl_afterSubsidyPrice;
      ConstraintLayout clAfterSubsidyPrice = ViewBindings.findChildViewById(rootView, id);
      if (clAfterSubsidyPrice == null) {
        break missingId;
      }

      id = R.id.cl_annualized_interest_rate;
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

      // An included layout is found as a plain View under the ID given on its include tag, because
      // that ID replaces the included root's own ID; the view is then wrapped by that layout's own
      // binding.
      id = R.id.include_line_car_info;
      View includeLineCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeLineCarInfo == null) {
        break missingId;
      }
      // Whatever the nested bind throws propagates out of this method here, before any later ID is
      // checked.
      IncludeProductDetailCarBinding binding_includeLineCarInfo = IncludeProductDetailCarBinding.bind(includeLineCarInfo);

      id = R.id.include_node;
      View includeNode = ViewBindings.findChildViewById(rootView, id);
      if (includeNode == null) {
        break missingId;
      }
      // Second included layout; the same find-then-wrap order applies, so its nested bind runs
      // only after every earlier lookup has succeeded.
      IncludeBookingDetailDeliveryProcessBinding binding_includeNode = IncludeBookingDetailDeliveryProcessBinding.bind(includeNode);

      id = R.id.include_own_task_bar;
      View includeOwnTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeOwnTaskBar == null) {
        break missingId;
      }
      // Third included layout, wrapped right after its root is found, in the same find-then-wrap
      // order.
      IncludeOwnTaskBarBinding binding_includeOwnTaskBar = IncludeOwnTaskBarBinding.bind(includeOwnTaskBar);

      id = R.id.iv_financial_red;
      ImageView ivFinancialRed = ViewBindings.findChildViewById(rootView, id);
      if (ivFinancialRed == null) {
        break missingId;
      }

      id = R.id.iv_tag_pact_sign;
      ImageView ivTagPactSign = ViewBindings.findChildViewById(rootView, id);
      if (ivTagPactSign == null) {
        break missingId;
      }

      // A LinearLayout lookup accepts any LinearLayout subclass, so a QMUILinearLayout under this
      // ID would also pass.
      id = R.id.line_bank_pay;
      LinearLayout lineBankPay = ViewBindings.findChildViewById(rootView, id);
      if (lineBankPay == null) {
        break missingId;
      }

      // Unlike the plain LinearLayout lookups, this one requires a QMUILinearLayout under
      // R.id.line_car_frame.
      id = R.id.line_car_frame;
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

      // No lookup here: the root itself fills this field, so it adds no break. The cast throws
      // ClassCastException if the root is not a LinearLayout, before the lookups that follow are
      // made.
      LinearLayout lineOrderContent = (LinearLayout) rootView;

      id = R.id.line_order_info;
      QMUILinearLayout lineOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderInfo == null) {
        break missingId;
      }

      id = R.id.line_pact;
      QMUILinearLayout linePact = ViewBindings.findChildViewById(rootView, id);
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

      // Fourth included layout, found as a plain View even though the field it fills is named like
      // a layout.
      id = R.id.line_planner;
      View linePlanner = ViewBindings.findChildViewById(rootView, id);
      if (linePlanner == null) {
        break missingId;
      }
      IncludePlannerInfoBinding binding_linePlanner = IncludePlannerInfoBinding.bind(linePlanner);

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

      id = R.id.ql_financial_type;
      QMUILinearLayout qlFinancialType = ViewBindings.findChildViewById(rootView, id);
      if (qlFinancialType == null) {
        break missingId;
      }

      // One of the IDs written in camel case; the R.id constant must match the layout's ID exactly
      // for this to compile.
      id = R.id.shadowLayout2;
      QMUILinearLayout shadowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout2 == null) {
        break missingId;
      }

      // Requires a MediumBoldTextView; the same rule holds for every lookup assigned to that type
      // further down.
      id = R.id.tv_after_subsidy_total_price_value;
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

      id = R.id.tv_car_card_store;
      TextView tvCarCardStore = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCardStore == null) {
        break missingId;
      }

      id = R.id.tv_car_card_store_value;
      TextView tvCarCardStoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCardStoreValue == null) {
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

      id = R.id.tv_change_pay_plan;
      TextView tvChangePayPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePayPlan == null) {
        break missingId;
      }

      // R.id constants follow the layout's own IDs, which mix styles, while the local names stay
      // in camel case; map a failing ID back to its field by this lookup, not by spelling.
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

      // Requires CountDownTextView under R.id.tv_left_time; any other TextView there fails the
      // cast at this assignment.
      id = R.id.tv_left_time;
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

      // Camel-case ID; when the exception reports a missing ID, this entry appears as
      // tvOrderEquities, not with underscores.
      id = R.id.tvOrderEquities;
      TextView tvOrderEquities = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEquities == null) {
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
      TextView tvPayInfo = ViewBindings.findChildViewById(rootView, id);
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

      // Last lookup; if it succeeds, every required view has been found and bind can no longer
      // fail with the missing-ID exception.
      id = R.id.vg_lottery;
      View vgLottery = ViewBindings.findChildViewById(rootView, id);
      if (vgLottery == null) {
        break missingId;
      }
      // Fifth included layout, wrapped last; whatever its bind throws still propagates before the
      // constructor is called.
      IncludeLotteryBinding binding_vgLottery = IncludeLotteryBinding.bind(vgLottery);

      // Reached only when every lookup above found its view. The arguments are positional and must
      // stay in the constructor's parameter order, which matches the field declarations; the root
      // is cast to LinearLayout again here.
      return new ActivityCarBigOrderDetailBinding((LinearLayout) rootView, carProgressView,
          clAfterSubsidyPrice, clAnnualizedInterestRate, clFinalPayment, clFirstPlayKey,
          clLendingInstitution, clLoanAmount, clMonthOfferPayKey, conBankCredit, conHasPay,
          conIntentMoney, conPay, conRefund, conRefundDetail, binding_includeLineCarInfo,
          binding_includeNode, binding_includeOwnTaskBar, ivFinancialRed, ivTagPactSign,
          lineBankPay, lineCarFrame, lineCarInfo, lineCarOwner, lineCarPriceInfo, lineCeoYu,
          lineCredit, lineFinance, lineFinanceInfo, lineOrderContent, lineOrderInfo, linePact,
          linePactInfo, linePayIntentHint, binding_linePlanner, lyMonthOfferCount,
          marketCarPriceValue, qlFinancialType, shadowLayout2, tvAfterSubsidyTotalPriceValue,
          tvAnnualizedInterestRate, tvAnnualizedInterestRateValue, tvBankHasVerifyCredit,
          tvBankHasVerifyCreditValue, tvCarCardPlace, tvCarCardProvinceValue, tvCarCardStore,
          tvCarCardStoreValue, tvCarFrame, tvCarPrice, tvChangePayPlan, tvDeliveryTime,
          tvFinalPayment, tvFinalPaymentValue, tvFirstPlayKey, tvFirstPlayValue, tvHasPay,
          tvHasPayValue, tvIntentMoneyHint, tvIntentMoneyValue, tvLeftTime, tvLendingInstitution,
          tvLendingInstitutionValue, tvLoanAmount, tvLoanAmountValue, tvLookOtherFinanceScheme,
          tvMoneyReceivedInfo, tvMonthOfferCountValue, tvMonthOfferPayKey, tvMonthOfferPayValue,
          tvOptionalPrice, tvOptionalPriceValue, tvOrderCodeValue, tvOrderEquities, tvOrderTime,
          tvOrderTimeValue, tvOrderUserInfo, tvPayInfo, tvPayIntentMoney, tvPayMoney,
          tvPayStatus, tvPayStatusInfo, tvPriceDetail, tvRefundDetailHint, tvRefundDetailTitle,
          tvRefundName, tvRefundStatus, tvRequestBankPay, tvSubsidedTotalPrice,
          tvSubsidedTotalPriceTotal, tvWaitPayBalance, tvWaitPayBalanceValue, binding_vgLottery);
    }
    // Runs only after a break, when id still holds the ID whose lookup returned null.
    // getResourceName returns the full package:type/entry form, so a missing cl_final_payment
    // gives a name ending in :id/cl_final_payment.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an exception, not a null return, so callers get either a binding with every view
    // found or no binding at all; the message carries the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
