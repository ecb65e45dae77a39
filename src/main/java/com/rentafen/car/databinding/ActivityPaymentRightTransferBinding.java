/*
 * Declares the typed view holder for the payment-right-transfer layout. It has one final field per
 * view with an id, each set once by the constructor, plus static inflate and bind entry points.
 * The inflate overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one, and those hand R.layout.activity_payment_right_transfer to
 * ViewDataBinding.inflateInternal. The bind overloads take the same route through
 * ViewDataBinding.bind. The class is abstract, so the subclass in
 * ActivityPaymentRightTransferBindingImpl finds the views and fills these fields through the
 * constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.textview.CountDownView;
import com.rentafen.car.R;

public abstract class ActivityPaymentRightTransferBinding extends ViewDataBinding {
  /**
   * Checkbox passed as the first view argument of the constructor; the subclass fills it from slot
   * 31 of its bindings array.
   */
  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final EditTextWithDelView etCertificateNumber;

  @NonNull
  public final EditTextWithDelView etInvitationCodeValue;

  @NonNull
  public final EditTextWithDelView etPhone;

  @NonNull
  public final EditTextWithDelView etUserName;

  @NonNull
  public final Guideline glCertificate;

  @NonNull
  public final Guideline glCertificateNum;

  @NonNull
  public final Guideline glCity;

  @NonNull
  public final Guideline glName;

  @NonNull
  public final Guideline glPhone;

  @NonNull
  public final Guideline glShop;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCertificateRight;

  @NonNull
  public final ImageView ivCityRight;

  @NonNull
  public final ImageView ivShopRight;

  @NonNull
  public final ConstraintLayout qlCertificate;

  @NonNull
  public final ConstraintLayout qlCertificateNum;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvCertificateNumTitle;

  @NonNull
  public final TextView tvCertificateTitle;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCityTitle;

  /**
   * Typed as CountDownView rather than TextView, so callers can use that class's own methods
   * without a cast.
   */
  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final TextView tvDalvirenContact;

  @NonNull
  public final TextView tvInvitationCodeTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvOrderImmediately;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvServiceStores;

  @NonNull
  public final TextView tvShopTitle;

  /**
   * Typed as MediumBoldTextView, unlike the other title and label fields, which are plain
   * TextView.
   */
  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final TextView tvTitleTips;

  /**
   * Takes the binding component, the root view and the count of observed local fields, then one
   * argument per view in field order. The arguments are positional and many share a type (thirteen
   * TextView, seven Guideline), so a swapped pair would still compile and bind the wrong view.
   */
  public ActivityPaymentRightTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox DALVIRENRules, EditTextWithDelView etCertificateNumber,
      EditTextWithDelView etInvitationCodeValue, EditTextWithDelView etPhone,
      EditTextWithDelView etUserName, Guideline glCertificate, Guideline glCertificateNum,
      Guideline glCity, Guideline glName, Guideline glPhone, Guideline glShop, Guideline guideline,
      ImageView ivCertificateRight, ImageView ivCityRight, ImageView ivShopRight,
      ConstraintLayout qlCertificate, ConstraintLayout qlCertificateNum, TopBarView topBarView,
      TextView tvCertificate, TextView tvCertificateNumTitle, TextView tvCertificateTitle,
      TextView tvCity, TextView tvCityTitle, CountDownView tvCountDown, TextView tvDalvirenContact,
      TextView tvInvitationCodeTitle, TextView tvNameTitle, TextView tvOrderImmediately,
      TextView tvPhoneTitle, TextView tvServiceStores, TextView tvShopTitle,
      MediumBoldTextView tvTitle, TextView tvTitleTips) {
    // The superclass is set up first; _localFieldCount is the number of observable fields tracked,
    // and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.DALVIRENRules = DALVIRENRules;
    this.etCertificateNumber = etCertificateNumber;
    this.etInvitationCodeValue = etInvitationCodeValue;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.glCertificate = glCertificate;
    this.glCertificateNum = glCertificateNum;
    this.glCity = glCity;
    this.glName = glName;
    this.glPhone = glPhone;
    this.glShop = glShop;
    this.guideline = guideline;
    this.ivCertificateRight = ivCertificateRight;
    this.ivCityRight = ivCityRight;
    this.ivShopRight = ivShopRight;
    this.qlCertificate = qlCertificate;
    this.qlCertificateNum = qlCertificateNum;
    this.topBarView = topBarView;
    this.tvCertificate = tvCertificate;
    this.tvCertificateNumTitle = tvCertificateNumTitle;
    this.tvCertificateTitle = tvCertificateTitle;
    this.tvCity = tvCity;
    this.tvCityTitle = tvCityTitle;
    this.tvCountDown = tvCountDown;
    this.tvDalvirenContact = tvDalvirenContact;
    this.tvInvitationCodeTitle = tvInvitationCodeTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvServiceStores = tvServiceStores;
    this.tvShopTitle = tvShopTitle;
    this.tvTitle = tvTitle;
    this.tvTitleTips = tvTitleTips;
  }

  /**
   * Same as the four-argument overload, with DataBindingUtil's default component filled in.
   */
  @NonNull
  public static ActivityPaymentRightTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentRightTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only this overload, the two-argument one below and bind(View, Object) name the layout
    // resource; the rest delegate to them.
    return ViewDataBinding.<ActivityPaymentRightTransferBinding>inflateInternal(inflater, R.layout.activity_payment_right_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentRightTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentRightTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // the hierarchy itself.
    return ViewDataBinding.<ActivityPaymentRightTransferBinding>inflateInternal(inflater, R.layout.activity_payment_right_transfer, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityPaymentRightTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentRightTransferBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the superclass returning a binding for activity_payment_right_transfer,
    // the layout id passed here.
    return (ActivityPaymentRightTransferBinding)bind(component, view, R.layout.activity_payment_right_transfer);
  }
}
