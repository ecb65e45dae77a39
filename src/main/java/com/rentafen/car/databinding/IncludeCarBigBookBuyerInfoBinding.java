/*
 * Gives typed access to the views of the buyer-information layout, so callers need no id lookups
 * of their own. inflate builds the layout's view tree and passes its root to bind. bind can also
 * be called directly on a tree that already exists. bind looks up seventeen child views by id and
 * stops at the first one it cannot find, throwing an exception that names that id. Only when every
 * lookup succeeds does it build an instance through the constructor. The root must be a
 * LinearLayout because bind casts it, and getRoot hands back that same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownView;
import com.rentafen.car.R;

public final class IncludeCarBigBookBuyerInfoBinding implements ViewBinding {
  /**
   * This is the same View that was passed to bind, cast to LinearLayout. getRoot returns it
   * unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView etCarCertificateNumber;

  @NonNull
  public final EditTextWithDelView etCarPhone;

  @NonNull
  public final EditTextWithDelView etCarUserName;

  @NonNull
  public final EditTextWithDelView etEnterpriseCode;

  @NonNull
  public final EditTextWithDelView etEnterpriseName;

  @NonNull
  public final EditTextWithDelView etSecurityCode;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final LinearLayout llEnterprise;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final QMUILinearLayout qlCertificate;

  @NonNull
  public final QMUILinearLayout qlPhone;

  @NonNull
  public final TextView tvBuyerTips;

  @NonNull
  public final MediumBoldTextView tvBuyerTitle;

  @NonNull
  public final TextView tvCarCertificate;

  @NonNull
  public final TextView tvCarCertificateTitle;

  @NonNull
  public final CountDownView tvPreCountDown;

  @NonNull
  public final TextView tvSync;

  public IncludeCarBigBookBuyerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView etCarCertificateNumber, @NonNull EditTextWithDelView etCarPhone,
      @NonNull EditTextWithDelView etCarUserName, @NonNull EditTextWithDelView etEnterpriseCode,
      @NonNull EditTextWithDelView etEnterpriseName, @NonNull EditTextWithDelView etSecurityCode,
      @NonNull ImageView ivSync, @NonNull LinearLayout llEnterprise,
      @NonNull LinearLayout llPerson, @NonNull QMUILinearLayout qlCertificate,
      @NonNull QMUILinearLayout qlPhone, @NonNull TextView tvBuyerTips,
      @NonNull MediumBoldTextView tvBuyerTitle, @NonNull TextView tvCarCertificate,
      @NonNull TextView tvCarCertificateTitle, @NonNull CountDownView tvPreCountDown,
      @NonNull TextView tvSync) {
    this.rootView = rootView;
    this.etCarCertificateNumber = etCarCertificateNumber;
    this.etCarPhone = etCarPhone;
    this.etCarUserName = etCarUserName;
    this.etEnterpriseCode = etEnterpriseCode;
    this.etEnterpriseName = etEnterpriseName;
    this.etSecurityCode = etSecurityCode;
    this.ivSync = ivSync;
    this.llEnterprise = llEnterprise;
    this.llPerson = llPerson;
    this.qlCertificate = qlCertificate;
    this.qlPhone = qlPhone;
    this.tvBuyerTips = tvBuyerTips;
    this.tvBuyerTitle = tvBuyerTitle;
    this.tvCarCertificate = tvCarCertificate;
    this.tvCarCertificateTitle = tvCarCertificateTitle;
    this.tvPreCountDown = tvPreCountDown;
    this.tvSync = tvSync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBigBookBuyerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is not attached and gets no layout params from a parent. The
    // caller must place it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookBuyerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent is used only by the inflater to build
    // the root's layout params, and any attaching happens in the addView below.
    View root = inflater.inflate(R.layout.include_car_big_book_buyer_info, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw NullPointerException,
    // so that combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookBuyerInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Leaving the block
    // therefore always means a view was missing, and id still holds the id that failed. For
    // example, if et_car_phone is absent, the first lookup succeeds, id becomes R.id.et_car_phone,
    // that lookup returns null, and the error names that resource.
    missingId: {
      id = R.id.et_car_certificate_number;
      // findChildViewById returns null when no view below rootView has this id. The result is cast
      // to the variable's type, so a view with the right id but a different class fails with
      // ClassCastException rather than being reported as missing.
      EditTextWithDelView etCarCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCarCertificateNumber == null) {
        break missingId;
      }

      id = R.id.et_car_phone;
      EditTextWithDelView etCarPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCarPhone == null) {
        break missingId;
      }

      id = R.id.et_car_userName;
      EditTextWithDelView etCarUserName = ViewBindings.findChildViewById(rootView, id);
      if (etCarUserName == null) {
        break missingId;
      }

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

      id = R.id.et_security_code;
      EditTextWithDelView etSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityCode == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.ll_enterprise;
      LinearLayout llEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (llEnterprise == null) {
        break missingId;
      }

      id = R.id.ll_person;
      LinearLayout llPerson = ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.ql_Certificate;
      QMUILinearLayout qlCertificate = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificate == null) {
        break missingId;
      }

      id = R.id.ql_phone;
      QMUILinearLayout qlPhone = ViewBindings.findChildViewById(rootView, id);
      if (qlPhone == null) {
        break missingId;
      }

      id = R.id.tv_buyer_tips;
      TextView tvBuyerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerTips == null) {
        break missingId;
      }

      id = R.id.tv_buyer_title;
      MediumBoldTextView tvBuyerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_certificate;
      TextView tvCarCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCertificate == null) {
        break missingId;
      }

      id = R.id.tv_car_certificate_title;
      TextView tvCarCertificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCertificateTitle == null) {
        break missingId;
      }

      id = R.id.tvPreCountDown;
      CountDownView tvPreCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvPreCountDown == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      // The code only gets here when all seventeen lookups succeeded. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new IncludeCarBigBookBuyerInfoBinding((LinearLayout) rootView, etCarCertificateNumber,
          etCarPhone, etCarUserName, etEnterpriseCode, etEnterpriseName, etSecurityCode, ivSync,
          llEnterprise, llPerson, qlCertificate, qlPhone, tvBuyerTips, tvBuyerTitle,
          tvCarCertificate, tvCarCertificateTitle, tvPreCountDown, tvSync);
    }
    // getResourceName turns the numeric id into its package:type/name form. In the et_car_phone
    // case, the message ends in id/et_car_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
