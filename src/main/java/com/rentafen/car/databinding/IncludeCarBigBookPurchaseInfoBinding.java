/*
 * Binds the purchase-information layout, a LinearLayout root holding 28 required child views: two
 * radio groups, four radio buttons, five EditTextWithDelView inputs, three LinearLayout sections,
 * eight QMUILinearLayout rows and six TextViews. inflate builds the view tree from the layout
 * resource and hands its root to bind, and bind can also be called directly on an existing tree.
 * bind fetches each child by id in a fixed order, stops at the first absent one and throws, so a
 * constructed binding never holds a null field.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * All 29 fields are final and set once by the constructor, so an instance always reflects the
 * single view tree it was built from; binding another tree needs a new instance.
 */
public final class IncludeCarBigBookPurchaseInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup buyPlanGroup;

  @NonNull
  public final RadioGroup buyWayGroup;

  @NonNull
  public final EditTextWithDelView etCarPhone;

  @NonNull
  public final EditTextWithDelView etEnterpriseCode;

  @NonNull
  public final EditTextWithDelView etEnterpriseName;

  @NonNull
  public final EditTextWithDelView etPurchaseCertificateNumber;

  @NonNull
  public final EditTextWithDelView etUserName;

  @NonNull
  public final LinearLayout llBuyInfoEnterprise;

  @NonNull
  public final LinearLayout llBuyInfoPerson;

  @NonNull
  public final LinearLayout llFinancialCalculator;

  @NonNull
  public final QMUILinearLayout qlBuyPlan;

  @NonNull
  public final QMUILinearLayout qlBuyWay;

  @NonNull
  public final QMUILinearLayout qlCertificate;

  @NonNull
  public final QMUILinearLayout qlCertificateNum;

  @NonNull
  public final QMUILinearLayout qlCity;

  @NonNull
  public final QMUILinearLayout qlName;

  @NonNull
  public final QMUILinearLayout qlPhone;

  @NonNull
  public final QMUILinearLayout qlShop;

  @NonNull
  public final RadioButton radioEnterprise;

  @NonNull
  public final RadioButton radioFinancialService;

  @NonNull
  public final RadioButton radioFullPayment;

  @NonNull
  public final RadioButton radioPerson;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFinancialCalculator;

  @NonNull
  public final TextView tvPurchaseCertificate;

  @NonNull
  public final TextView tvPurchaseCertificateTitle;

  @NonNull
  public final TextView tvServiceStores;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameters follow the same order as the fields and as bind's lookups; since many share a type,
   * such as the five EditTextWithDelView inputs, a swapped argument would still compile and
   * silently mislabel views.
   */
  public IncludeCarBigBookPurchaseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup buyPlanGroup, @NonNull RadioGroup buyWayGroup,
      @NonNull EditTextWithDelView etCarPhone, @NonNull EditTextWithDelView etEnterpriseCode,
      @NonNull EditTextWithDelView etEnterpriseName,
      @NonNull EditTextWithDelView etPurchaseCertificateNumber,
      @NonNull EditTextWithDelView etUserName, @NonNull LinearLayout llBuyInfoEnterprise,
      @NonNull LinearLayout llBuyInfoPerson, @NonNull LinearLayout llFinancialCalculator,
      @NonNull QMUILinearLayout qlBuyPlan, @NonNull QMUILinearLayout qlBuyWay,
      @NonNull QMUILinearLayout qlCertificate, @NonNull QMUILinearLayout qlCertificateNum,
      @NonNull QMUILinearLayout qlCity, @NonNull QMUILinearLayout qlName,
      @NonNull QMUILinearLayout qlPhone, @NonNull QMUILinearLayout qlShop,
      @NonNull RadioButton radioEnterprise, @NonNull RadioButton radioFinancialService,
      @NonNull RadioButton radioFullPayment, @NonNull RadioButton radioPerson,
      @NonNull TextView tvCity, @NonNull TextView tvFinancialCalculator,
      @NonNull TextView tvPurchaseCertificate, @NonNull TextView tvPurchaseCertificateTitle,
      @NonNull TextView tvServiceStores, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.buyPlanGroup = buyPlanGroup;
    this.buyWayGroup = buyWayGroup;
    this.etCarPhone = etCarPhone;
    this.etEnterpriseCode = etEnterpriseCode;
    this.etEnterpriseName = etEnterpriseName;
    this.etPurchaseCertificateNumber = etPurchaseCertificateNumber;
    this.etUserName = etUserName;
    this.llBuyInfoEnterprise = llBuyInfoEnterprise;
    this.llBuyInfoPerson = llBuyInfoPerson;
    this.llFinancialCalculator = llFinancialCalculator;
    this.qlBuyPlan = qlBuyPlan;
    this.qlBuyWay = qlBuyWay;
    this.qlCertificate = qlCertificate;
    this.qlCertificateNum = qlCertificateNum;
    this.qlCity = qlCity;
    this.qlName = qlName;
    this.qlPhone = qlPhone;
    this.qlShop = qlShop;
    this.radioEnterprise = radioEnterprise;
    this.radioFinancialService = radioFinancialService;
    this.radioFullPayment = radioFullPayment;
    this.radioPerson = radioPerson;
    this.tvCity = tvCity;
    this.tvFinancialCalculator = tvFinancialCalculator;
    this.tvPurchaseCertificate = tvPurchaseCertificate;
    this.tvPurchaseCertificateTitle = tvPurchaseCertificateTitle;
    this.tvServiceStores = tvServiceStores;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBigBookPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout params are not generated from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns this layout's root rather than the parent;
    // a given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.include_car_big_book_purchase_info, parent, false);
    // With attachToParent true the caller must pass a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookPurchaseInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each break leaves this labeled block and jumps to the error path below; only a pass with all
    // 28 views found reaches the return.
    missingId: {
      id = R.id.buyPlanGroup;
      // findChildViewById is generic over the result type, so a view with this id but of another
      // class fails with ClassCastException at the assignment, not with the missing-view
      // exception.
      RadioGroup buyPlanGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyPlanGroup == null) {
        break missingId;
      }

      id = R.id.buyWayGroup;
      RadioGroup buyWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyWayGroup == null) {
        break missingId;
      }

      id = R.id.et_car_phone;
      EditTextWithDelView etCarPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCarPhone == null) {
        break missingId;
      }

      // This id and et_enterprise_name are the same R.id constants used by the owner-info binding;
      // because the search covers only views beneath rootView, each binding still finds the views
      // of its own tree.
      id = R.id.et_enterprise_code;
      EditTextWithDelView etEnterpriseCode = ViewBindings.findChildViewById(rootView, id);
      if (etEnterpriseCode == null) {
        break missingId;
      }

      id = R.id.et_enterprise_name;
      EditTextWithDelView etEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (etEnterpriseName == null) {
        break missingId;
      }

      id = R.id.et_purchase_certificate_number;
      EditTextWithDelView etPurchaseCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPurchaseCertificateNumber == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditTextWithDelView etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.ll_buyInfoEnterprise;
      LinearLayout llBuyInfoEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (llBuyInfoEnterprise == null) {
        break missingId;
      }

      id = R.id.ll_buyInfoPerson;
      LinearLayout llBuyInfoPerson = ViewBindings.findChildViewById(rootView, id);
      if (llBuyInfoPerson == null) {
        break missingId;
      }

      id = R.id.ll_financial_calculator;
      LinearLayout llFinancialCalculator = ViewBindings.findChildViewById(rootView, id);
      if (llFinancialCalculator == null) {
        break missingId;
      }

      // The order of checks decides which id is reported: if ql_buyPlan and tv_city were both
      // absent, only ql_buyPlan would be named, because its check runs first.
      id = R.id.ql_buyPlan;
      QMUILinearLayout qlBuyPlan = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyPlan == null) {
        break missingId;
      }

      id = R.id.ql_buyWay;
      QMUILinearLayout qlBuyWay = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyWay == null) {
        break missingId;
      }

      id = R.id.ql_certificate;
      QMUILinearLayout qlCertificate = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificate == null) {
        break missingId;
      }

      id = R.id.ql_certificate_num;
      QMUILinearLayout qlCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificateNum == null) {
        break missingId;
      }

      id = R.id.ql_city;
      QMUILinearLayout qlCity = ViewBindings.findChildViewById(rootView, id);
      if (qlCity == null) {
        break missingId;
      }

      id = R.id.ql_name;
      QMUILinearLayout qlName = ViewBindings.findChildViewById(rootView, id);
      if (qlName == null) {
        break missingId;
      }

      id = R.id.ql_phone;
      QMUILinearLayout qlPhone = ViewBindings.findChildViewById(rootView, id);
      if (qlPhone == null) {
        break missingId;
      }

      id = R.id.ql_shop;
      QMUILinearLayout qlShop = ViewBindings.findChildViewById(rootView, id);
      if (qlShop == null) {
        break missingId;
      }

      // The four radio buttons are fetched by id on their own, apart from buyPlanGroup and
      // buyWayGroup; bind does not check which group contains which button.
      id = R.id.radio_enterprise;
      RadioButton radioEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (radioEnterprise == null) {
        break missingId;
      }

      id = R.id.radio_financialService;
      RadioButton radioFinancialService = ViewBindings.findChildViewById(rootView, id);
      if (radioFinancialService == null) {
        break missingId;
      }

      id = R.id.radio_fullPayment;
      RadioButton radioFullPayment = ViewBindings.findChildViewById(rootView, id);
      if (radioFullPayment == null) {
        break missingId;
      }

      id = R.id.radio_person;
      RadioButton radioPerson = ViewBindings.findChildViewById(rootView, id);
      if (radioPerson == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_financial_calculator;
      TextView tvFinancialCalculator = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialCalculator == null) {
        break missingId;
      }

      id = R.id.tv_purchase_certificate;
      TextView tvPurchaseCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseCertificate == null) {
        break missingId;
      }

      id = R.id.tv_purchase_certificate_title;
      TextView tvPurchaseCertificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseCertificateTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_stores;
      TextView tvServiceStores = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStores == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only here, after all 28 lookups, so a root that is not a LinearLayout
      // passes every lookup and then fails with ClassCastException.
      return new IncludeCarBigBookPurchaseInfoBinding((LinearLayout) rootView, buyPlanGroup,
          buyWayGroup, etCarPhone, etEnterpriseCode, etEnterpriseName, etPurchaseCertificateNumber,
          etUserName, llBuyInfoEnterprise, llBuyInfoPerson, llFinancialCalculator, qlBuyPlan,
          qlBuyWay, qlCertificate, qlCertificateNum, qlCity, qlName, qlPhone, qlShop,
          radioEnterprise, radioFinancialService, radioFullPayment, radioPerson, tvCity,
          tvFinancialCalculator, tvPurchaseCertificate, tvPurchaseCertificateTitle, tvServiceStores,
          tvUserName);
    }
    // getResourceName turns the int id back into its full package:type/entry name; for example,
    // with tv_city absent and the 22 views checked before it present, id is R.id.tv_city and the
    // message ends in id/tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare no throws clause and callers
    // of either see the same failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
