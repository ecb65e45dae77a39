/*
 * Binds the activity_car_big_book_buy_info_common layout into final fields, so callers reach each
 * child view without repeated findViewById calls. An instance comes from inflate, which builds the
 * view tree and hands its root to bind, or from calling bind directly on a view that is already
 * inflated. bind looks up every required child by id in a fixed order and constructs the binding
 * only once all of them are found. The first id that is absent ends the lookup with a
 * NullPointerException naming that resource. Apart from the view references set once in the
 * constructor, an instance holds no state.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Holds the layout root plus one reference per id'd child that bind resolves; because every field
 * is final and assigned only in the constructor, the references describe the tree as it was when
 * bind ran and do not follow later additions or removals.
 */
public final class ActivityCarBigBookBuyInfoCommonBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind fills it by casting the view it was
   * given to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final RadioGroup buyWayGroup;

  /**
   * The four et* fields are EditTextWithDelView instances from the commonui library, found under
   * the ids et_certificateNum, et_enterpriseName, et_enterpriseNum and et_name.
   */
  @NonNull
  public final EditTextWithDelView etCertificateNum;

  @NonNull
  public final EditTextWithDelView etEnterpriseName;

  @NonNull
  public final EditTextWithDelView etEnterpriseNum;

  @NonNull
  public final EditTextWithDelView etName;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llInfoView;

  @NonNull
  public final LinearLayout llInputView;

  /**
   * The ql* fields are QMUILinearLayout containers from the commonui library; each field name is
   * derived from an id of the form ql_xxx.
   */
  @NonNull
  public final QMUILinearLayout qlBuyType;

  @NonNull
  public final QMUILinearLayout qlBuyWay;

  /**
   * Its id is ql_Certificate with a capital C, unlike the other ql_ ids, while the field name
   * still reads qlCertificate.
   */
  @NonNull
  public final QMUILinearLayout qlCertificate;

  @NonNull
  public final QMUILinearLayout qlCertificateNum;

  @NonNull
  public final QMUILinearLayout qlCertificateNumInput;

  @NonNull
  public final QMUILinearLayout qlCertificateType;

  @NonNull
  public final QMUILinearLayout qlEnterpriseName;

  @NonNull
  public final QMUILinearLayout qlEnterpriseNameInput;

  @NonNull
  public final QMUILinearLayout qlEnterpriseNum;

  @NonNull
  public final QMUILinearLayout qlEnterpriseNumInput;

  @NonNull
  public final QMUILinearLayout qlName;

  @NonNull
  public final QMUILinearLayout qlNameInput;

  @NonNull
  public final RadioButton radioEnterprise;

  @NonNull
  public final RadioButton radioPerson;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuyType;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvCertificateNum;

  @NonNull
  public final TextView tvCertificateType;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvEnterpriseNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTips;

  /**
   * The only text field typed as MediumBoldTextView rather than a plain TextView, so code using it
   * can call that class's own methods without a cast.
   */
  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Assigns each argument to the field of the same name without looking anything up or checking
   * for null, so a caller other than bind must pass views from this layout in exactly this
   * parameter order.
   */
  public ActivityCarBigBookBuyInfoCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomView, @NonNull RadioGroup buyWayGroup,
      @NonNull EditTextWithDelView etCertificateNum,
      @NonNull EditTextWithDelView etEnterpriseName,
      @NonNull EditTextWithDelView etEnterpriseNum, @NonNull EditTextWithDelView etName,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llInfoView,
      @NonNull LinearLayout llInputView, @NonNull QMUILinearLayout qlBuyType,
      @NonNull QMUILinearLayout qlBuyWay, @NonNull QMUILinearLayout qlCertificate,
      @NonNull QMUILinearLayout qlCertificateNum,
      @NonNull QMUILinearLayout qlCertificateNumInput,
      @NonNull QMUILinearLayout qlCertificateType,
      @NonNull QMUILinearLayout qlEnterpriseName,
      @NonNull QMUILinearLayout qlEnterpriseNameInput,
      @NonNull QMUILinearLayout qlEnterpriseNum,
      @NonNull QMUILinearLayout qlEnterpriseNumInput, @NonNull QMUILinearLayout qlName,
      @NonNull QMUILinearLayout qlNameInput, @NonNull RadioButton radioEnterprise,
      @NonNull RadioButton radioPerson, @NonNull TextView tvAgreement,
      @NonNull TextView tvBuyType, @NonNull TextView tvCertificate,
      @NonNull TextView tvCertificateNum, @NonNull TextView tvCertificateType,
      @NonNull TextView tvCity, @NonNull TextView tvCommit, @NonNull TextView tvEnterpriseName,
      @NonNull TextView tvEnterpriseNum, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvStore, @NonNull TextView tvTips, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.buyWayGroup = buyWayGroup;
    this.etCertificateNum = etCertificateNum;
    this.etEnterpriseName = etEnterpriseName;
    this.etEnterpriseNum = etEnterpriseNum;
    this.etName = etName;
    this.llAgreement = llAgreement;
    this.llInfoView = llInfoView;
    this.llInputView = llInputView;
    this.qlBuyType = qlBuyType;
    this.qlBuyWay = qlBuyWay;
    this.qlCertificate = qlCertificate;
    this.qlCertificateNum = qlCertificateNum;
    this.qlCertificateNumInput = qlCertificateNumInput;
    this.qlCertificateType = qlCertificateType;
    this.qlEnterpriseName = qlEnterpriseName;
    this.qlEnterpriseNameInput = qlEnterpriseNameInput;
    this.qlEnterpriseNum = qlEnterpriseNum;
    this.qlEnterpriseNumInput = qlEnterpriseNumInput;
    this.qlName = qlName;
    this.qlNameInput = qlNameInput;
    this.radioEnterprise = radioEnterprise;
    this.radioPerson = radioPerson;
    this.tvAgreement = tvAgreement;
    this.tvBuyType = tvBuyType;
    this.tvCertificate = tvCertificate;
    this.tvCertificateNum = tvCertificateNum;
    this.tvCertificateType = tvCertificateType;
    this.tvCity = tvCity;
    this.tvCommit = tvCommit;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvEnterpriseNum = tvEnterpriseNum;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStore = tvStore;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Satisfies ViewBinding.getRoot by returning the ConstraintLayout root, the view to hand to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater has no parent from which to build
   * layout params for the root's layout_ attributes.
   */
  @NonNull
  public static ActivityCarBigBookBuyInfoCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarBigBookBuyInfoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so the parent only supplies layout params; with
    // true, LayoutInflater would return the parent instead of the layout root, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.activity_car_big_book_buy_info_common, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Resolves 37 child views beneath rootView in field order using ViewBindings.findChildViewById
   * and returns a binding only when every one is present; the generic lookup is typed by the
   * assignment, so a view whose class does not match its field fails with ClassCastException.
   */
  @NonNull
  public static ActivityCarBigBookBuyInfoCommonBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error below.
    int id;
    // Each failed check jumps straight past the return to the error code below; for example, if
    // ll_agreement is absent, the six lookups through et_name succeed, id is left holding
    // R.id.ll_agreement, and the thrown message names ll_agreement.
    missingId: {
      // id is reassigned before every lookup, not afterwards, so that when a view is missing it
      // still holds that view's id rather than the previous one's.
      id = R.id.bottomView;
      // findChildViewById searches the views below rootView, so a child nested several levels deep
      // inside the ConstraintLayout is still found.
      FrameLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.buyWayGroup;
      RadioGroup buyWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyWayGroup == null) {
        break missingId;
      }

      id = R.id.et_certificateNum;
      EditTextWithDelView etCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (etCertificateNum == null) {
        break missingId;
      }

      id = R.id.et_enterpriseName;
      EditTextWithDelView etEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (etEnterpriseName == null) {
        break missingId;
      }

      id = R.id.et_enterpriseNum;
      EditTextWithDelView etEnterpriseNum = ViewBindings.findChildViewById(rootView, id);
      if (etEnterpriseNum == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditTextWithDelView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_infoView;
      LinearLayout llInfoView = ViewBindings.findChildViewById(rootView, id);
      if (llInfoView == null) {
        break missingId;
      }

      id = R.id.ll_inputView;
      LinearLayout llInputView = ViewBindings.findChildViewById(rootView, id);
      if (llInputView == null) {
        break missingId;
      }

      id = R.id.ql_buyType;
      QMUILinearLayout qlBuyType = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyType == null) {
        break missingId;
      }

      id = R.id.ql_buyWay;
      QMUILinearLayout qlBuyWay = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyWay == null) {
        break missingId;
      }

      id = R.id.ql_Certificate;
      QMUILinearLayout qlCertificate = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificate == null) {
        break missingId;
      }

      id = R.id.ql_certificateNum;
      QMUILinearLayout qlCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificateNum == null) {
        break missingId;
      }

      id = R.id.ql_certificateNumInput;
      QMUILinearLayout qlCertificateNumInput = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificateNumInput == null) {
        break missingId;
      }

      id = R.id.ql_certificateType;
      QMUILinearLayout qlCertificateType = ViewBindings.findChildViewById(rootView, id);
      if (qlCertificateType == null) {
        break missingId;
      }

      id = R.id.ql_enterpriseName;
      QMUILinearLayout qlEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (qlEnterpriseName == null) {
        break missingId;
      }

      id = R.id.ql_enterpriseNameInput;
      QMUILinearLayout qlEnterpriseNameInput = ViewBindings.findChildViewById(rootView, id);
      if (qlEnterpriseNameInput == null) {
        break missingId;
      }

      id = R.id.ql_enterpriseNum;
      QMUILinearLayout qlEnterpriseNum = ViewBindings.findChildViewById(rootView, id);
      if (qlEnterpriseNum == null) {
        break missingId;
      }

      id = R.id.ql_enterpriseNumInput;
      QMUILinearLayout qlEnterpriseNumInput = ViewBindings.findChildViewById(rootView, id);
      if (qlEnterpriseNumInput == null) {
        break missingId;
      }

      id = R.id.ql_name;
      QMUILinearLayout qlName = ViewBindings.findChildViewById(rootView, id);
      if (qlName == null) {
        break missingId;
      }

      id = R.id.ql_nameInput;
      QMUILinearLayout qlNameInput = ViewBindings.findChildViewById(rootView, id);
      if (qlNameInput == null) {
        break missingId;
      }

      // The two radio buttons are looked up separately from buyWayGroup, so each one must carry
      // its own id in the layout for bind to succeed.
      id = R.id.radio_enterprise;
      RadioButton radioEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (radioEnterprise == null) {
        break missingId;
      }

      id = R.id.radio_person;
      RadioButton radioPerson = ViewBindings.findChildViewById(rootView, id);
      if (radioPerson == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_buyType;
      TextView tvBuyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyType == null) {
        break missingId;
      }

      id = R.id.tv_certificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tv_certificateNum;
      TextView tvCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateNum == null) {
        break missingId;
      }

      id = R.id.tv_certificateType;
      TextView tvCertificateType = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateType == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_enterpriseName;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      id = R.id.tv_enterpriseNum;
      TextView tvEnterpriseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 37 ids resolved.
      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; passing a view of another class
      // throws ClassCastException here, after all child lookups have already succeeded.
      return new ActivityCarBigBookBuyInfoCommonBinding((ConstraintLayout) rootView, bottomView,
          buyWayGroup, etCertificateNum, etEnterpriseName, etEnterpriseNum, etName, llAgreement,
          llInfoView, llInputView, qlBuyType, qlBuyWay, qlCertificate, qlCertificateNum,
          qlCertificateNumInput, qlCertificateType, qlEnterpriseName, qlEnterpriseNameInput,
          qlEnterpriseNum, qlEnterpriseNumInput, qlName, qlNameInput, radioEnterprise, radioPerson,
          tvAgreement, tvBuyType, tvCertificate, tvCertificateNum, tvCertificateType, tvCity,
          tvCommit, tvEnterpriseName, tvEnterpriseNum, tvName, tvPhone, tvStore, tvTips, tvTitle);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, so the message is
    // readable, for example ending in id/tv_phone when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding,
    // which is why every field can be marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
