/*
 * Binds the include_car_config_modify_user_info layout: a LinearLayout root with sixteen required
 * child views. They are four EditTextWithDelView inputs, six QMUILinearLayout rows, one
 * LinearLayout, one CountDownView and four TextViews. inflate creates the view tree and bind
 * resolves every child by id, so a binding exists only after all sixteen are found. Each field is
 * final and set once in the constructor, so a binding keeps pointing at the same view tree for its
 * whole life.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownView;
import com.rentafen.car.R;

/**
 * 车辆配置修改用户信息布局.
 */
public final class IncludeCarConfigModifyUserInfoBinding implements ViewBinding {
  /**
   * The layout's root, returned as is by getRoot. bind fills it by casting the view it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView etAuthCode;

  @NonNull
  public final EditTextWithDelView etName;

  @NonNull
  public final EditTextWithDelView etUserIndentNo;

  @NonNull
  public final EditTextWithDelView etUserPhone;

  @NonNull
  public final LinearLayout llAuthCode;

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
  public final TextView tvCity;

  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvUserIndentType;

  /**
   * Stores each reference as given, without checks. bind is the path that proves every argument is
   * non-null before calling this.
   */
  public IncludeCarConfigModifyUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView etAuthCode, @NonNull EditTextWithDelView etName,
      @NonNull EditTextWithDelView etUserIndentNo, @NonNull EditTextWithDelView etUserPhone,
      @NonNull LinearLayout llAuthCode, @NonNull QMUILinearLayout qlCertificate,
      @NonNull QMUILinearLayout qlCertificateNum, @NonNull QMUILinearLayout qlCity,
      @NonNull QMUILinearLayout qlName, @NonNull QMUILinearLayout qlPhone,
      @NonNull QMUILinearLayout qlShop, @NonNull TextView tvCity,
      @NonNull CountDownView tvCountDown, @NonNull TextView tvNameTitle, @NonNull TextView tvShop,
      @NonNull TextView tvUserIndentType) {
    this.rootView = rootView;
    this.etAuthCode = etAuthCode;
    this.etName = etName;
    this.etUserIndentNo = etUserIndentNo;
    this.etUserPhone = etUserPhone;
    this.llAuthCode = llAuthCode;
    this.qlCertificate = qlCertificate;
    this.qlCertificateNum = qlCertificateNum;
    this.qlCity = qlCity;
    this.qlName = qlName;
    this.qlPhone = qlPhone;
    this.qlShop = qlShop;
    this.tvCity = tvCity;
    this.tvCountDown = tvCountDown;
    this.tvNameTitle = tvNameTitle;
    this.tvShop = tvShop;
    this.tvUserIndentType = tvUserIndentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarConfigModifyUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarConfigModifyUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but never lets the inflater attach. Attaching happens only
    // through the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_car_config_modify_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static IncludeCarConfigModifyUserInfoBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is what lets the code after the labeled
    // block name the missing view.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first miss. When several views are
      // absent, only the first in this sequence appears in the exception.
      id = R.id.et_auth_code;
      EditTextWithDelView etAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCode == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditTextWithDelView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_user_indentNo;
      EditTextWithDelView etUserIndentNo = ViewBindings.findChildViewById(rootView, id);
      if (etUserIndentNo == null) {
        break missingId;
      }

      id = R.id.et_user_phone;
      EditTextWithDelView etUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (etUserPhone == null) {
        break missingId;
      }

      id = R.id.ll_auth_code;
      LinearLayout llAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (llAuthCode == null) {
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

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      // The assignment fixes the type that findChildViewById returns. If the view with
      // tv_count_down is not a CountDownView, this line throws ClassCastException instead of
      // breaking out.
      CountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_user_indentType;
      TextView tvUserIndentType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIndentType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. Every argument here is therefore non-null,
      // and the root must be a LinearLayout for the cast to pass.
      return new IncludeCarConfigModifyUserInfoBinding((LinearLayout) rootView, etAuthCode, etName,
          etUserIndentNo, etUserPhone, llAuthCode, qlCertificate, qlCertificateNum, qlCity, qlName,
          qlPhone, qlShop, tvCity, tvCountDown, tvNameTitle, tvShop, tvUserIndentType);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // et_name gives a message ending in id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
