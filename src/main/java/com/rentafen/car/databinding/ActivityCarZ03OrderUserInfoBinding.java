/*
 * Binds the views of the activity_car_z03_order_user_info layout to typed final fields, so callers
 * can reach each one without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each of forty-four child IDs in a fixed order and, once
 * all are found, passes them with the root to the constructor. The first missing ID stops the
 * lookup and raises an exception naming that view, so a binding that is returned never holds a
 * null field. The root must be a LinearLayout, because bind casts it to that type before
 * constructing.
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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Implements ViewBinding so generic code can ask for the root. Every field is final and set once
 * in the constructor, so a binding's view references never change after bind returns.
 */
public final class ActivityCarZ03OrderUserInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, and the same object passed to bind, narrowed to LinearLayout;
   * getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView DALVIRENRules;

  @NonNull
  public final TextView dalvirenIntent;

  /**
   * The layout must declare a CircleImageView or a subclass at this ID: bind assigns the lookup
   * result to this type, so a different class fails with ClassCastException rather than coming
   * back null.
   */
  @NonNull
  public final CircleImageView inviteAvatar;

  @NonNull
  public final LinearLayout inviteLayout;

  /**
   * Typed as plain View, so the layout may use any view class for this ID without breaking the
   * assignment in bind.
   */
  @NonNull
  public final View inviteLine;

  @NonNull
  public final LinearLayout lineBusiness;

  @NonNull
  public final LinearLayout lineCar;

  @NonNull
  public final LinearLayout lineCarOwner;

  @NonNull
  public final LinearLayout lineDingOwner;

  @NonNull
  public final LinearLayout lineName;

  @NonNull
  public final LinearLayout lineNumber;

  @NonNull
  public final TextView lineNumberName;

  @NonNull
  public final TextView lineNumberValue;

  /**
   * llCjMessage, llPhone and shadowLayout must all be QMUILinearLayout instances in the layout; a
   * plain LinearLayout at one of these IDs would fail the typed assignment in bind.
   */
  @NonNull
  public final QMUILinearLayout llCjMessage;

  @NonNull
  public final QMUILinearLayout llPhone;

  @NonNull
  public final TextView ownerDingInfo;

  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final TextView tvBusinessCode;

  @NonNull
  public final TextView tvBusinessCodeValue;

  @NonNull
  public final TextView tvBusinessName;

  @NonNull
  public final TextView tvBusinessValue;

  /**
   * Needs a MediumBoldTextView at tv_car_own_title; a plain TextView there fails bind with
   * ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvCarOwnTitle;

  @NonNull
  public final TextView tvCarOwnerEnterpriseCodeName;

  @NonNull
  public final TextView tvCarOwnerEnterpriseName;

  @NonNull
  public final TextView tvCarUseCard;

  @NonNull
  public final TextView tvCarUsePhone;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvCardNoValue;

  @NonNull
  public final TextView tvCjIdentyType;

  @NonNull
  public final TextView tvCompellationTitle;

  @NonNull
  public final TextView tvCompellationValue;

  @NonNull
  public final TextView tvIdentityTitle;

  @NonNull
  public final TextView tvIdentityValue;

  @NonNull
  public final TextView tvInvitationCodeTitle;

  @NonNull
  public final TextView tvInviteName;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPreIdentyType;

  @NonNull
  public final TextView tvUseCarUsername;

  @NonNull
  public final TextView tvUserAddressValue;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserStoresValue;

  @NonNull
  public final TextView tvYjIdentyType;

  public ActivityCarZ03OrderUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DALVIRENRules, @NonNull TextView dalvirenIntent,
      @NonNull CircleImageView inviteAvatar, @NonNull LinearLayout inviteLayout,
      @NonNull View inviteLine, @NonNull LinearLayout lineBusiness, @NonNull LinearLayout lineCar,
      @NonNull LinearLayout lineCarOwner, @NonNull LinearLayout lineDingOwner,
      @NonNull LinearLayout lineName, @NonNull LinearLayout lineNumber,
      @NonNull TextView lineNumberName, @NonNull TextView lineNumberValue,
      @NonNull QMUILinearLayout llCjMessage, @NonNull QMUILinearLayout llPhone,
      @NonNull TextView ownerDingInfo, @NonNull QMUILinearLayout shadowLayout,
      @NonNull TextView tvBusinessCode, @NonNull TextView tvBusinessCodeValue,
      @NonNull TextView tvBusinessName, @NonNull TextView tvBusinessValue,
      @NonNull MediumBoldTextView tvCarOwnTitle,
      @NonNull TextView tvCarOwnerEnterpriseCodeName,
      @NonNull TextView tvCarOwnerEnterpriseName, @NonNull TextView tvCarUseCard,
      @NonNull TextView tvCarUsePhone, @NonNull TextView tvCardNo, @NonNull TextView tvCardNoValue,
      @NonNull TextView tvCjIdentyType, @NonNull TextView tvCompellationTitle,
      @NonNull TextView tvCompellationValue, @NonNull TextView tvIdentityTitle,
      @NonNull TextView tvIdentityValue, @NonNull TextView tvInvitationCodeTitle,
      @NonNull TextView tvInviteName, @NonNull TextView tvModify, @NonNull TextView tvName,
      @NonNull TextView tvNameValue, @NonNull TextView tvPreIdentyType,
      @NonNull TextView tvUseCarUsername, @NonNull TextView tvUserAddressValue,
      @NonNull TextView tvUserPhone, @NonNull TextView tvUserStoresValue,
      @NonNull TextView tvYjIdentyType) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.dalvirenIntent = dalvirenIntent;
    this.inviteAvatar = inviteAvatar;
    this.inviteLayout = inviteLayout;
    this.inviteLine = inviteLine;
    this.lineBusiness = lineBusiness;
    this.lineCar = lineCar;
    this.lineCarOwner = lineCarOwner;
    this.lineDingOwner = lineDingOwner;
    this.lineName = lineName;
    this.lineNumber = lineNumber;
    this.lineNumberName = lineNumberName;
    this.lineNumberValue = lineNumberValue;
    this.llCjMessage = llCjMessage;
    this.llPhone = llPhone;
    this.ownerDingInfo = ownerDingInfo;
    this.shadowLayout = shadowLayout;
    this.tvBusinessCode = tvBusinessCode;
    this.tvBusinessCodeValue = tvBusinessCodeValue;
    this.tvBusinessName = tvBusinessName;
    this.tvBusinessValue = tvBusinessValue;
    this.tvCarOwnTitle = tvCarOwnTitle;
    this.tvCarOwnerEnterpriseCodeName = tvCarOwnerEnterpriseCodeName;
    this.tvCarOwnerEnterpriseName = tvCarOwnerEnterpriseName;
    this.tvCarUseCard = tvCarUseCard;
    this.tvCarUsePhone = tvCarUsePhone;
    this.tvCardNo = tvCardNo;
    this.tvCardNoValue = tvCardNoValue;
    this.tvCjIdentyType = tvCjIdentyType;
    this.tvCompellationTitle = tvCompellationTitle;
    this.tvCompellationValue = tvCompellationValue;
    this.tvIdentityTitle = tvIdentityTitle;
    this.tvIdentityValue = tvIdentityValue;
    this.tvInvitationCodeTitle = tvInvitationCodeTitle;
    this.tvInviteName = tvInviteName;
    this.tvModify = tvModify;
    this.tvName = tvName;
    this.tvNameValue = tvNameValue;
    this.tvPreIdentyType = tvPreIdentyType;
    this.tvUseCarUsername = tvUseCarUsername;
    this.tvUserAddressValue = tvUserAddressValue;
    this.tvUserPhone = tvUserPhone;
    this.tvUserStoresValue = tvUserStoresValue;
    this.tvYjIdentyType = tvYjIdentyType;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityCarZ03OrderUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityCarZ03OrderUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment. The parent, if given, still supplies LayoutParams for
    // the root, and the inflater then returns the new root instead of the parent, which bind needs
    // as its starting view.
    View root = inflater.inflate(R.layout.activity_car_z03_order_user_info, parent, false);
    // Attaching by hand gives the same tree as letting the inflater attach, while keeping the
    // inflated root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Searches only the tree under rootView. rootView must be the layout's root LinearLayout, not a
   * container that holds it, or the final cast fails.
   */
  @NonNull
  public static ActivityCarZ03OrderUserInfoBinding bind(@NonNull View rootView) {
    // Holds the resource ID being looked up at each step, so after a break it names the view that
    // was not found.
    int id;
    // A labeled block: any failed lookup breaks out to the error path below, skipping the
    // remaining lookups and the constructor. The block ends in a return, so control reaches the
    // code after it only through a break.
    missingId: {
      id = R.id.DALVIREN_rules;
      // ViewBindings.findChildViewById returns null when no view under rootView carries this ID.
      // Its generic result is cast to the variable's type, so a view of the wrong class throws
      // ClassCastException here instead.
      TextView DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.dalvirenIntent;
      TextView dalvirenIntent = ViewBindings.findChildViewById(rootView, id);
      if (dalvirenIntent == null) {
        break missingId;
      }

      id = R.id.inviteAvatar;
      CircleImageView inviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteAvatar == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.inviteLine;
      View inviteLine = ViewBindings.findChildViewById(rootView, id);
      if (inviteLine == null) {
        break missingId;
      }

      // Lookups run in constructor-parameter order. If both line_business and line_car were
      // absent, the exception would name only line_business, because the first miss breaks out
      // before line_car is tried.
      id = R.id.line_business;
      LinearLayout lineBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lineBusiness == null) {
        break missingId;
      }

      id = R.id.line_car;
      LinearLayout lineCar = ViewBindings.findChildViewById(rootView, id);
      if (lineCar == null) {
        break missingId;
      }

      id = R.id.line_car_owner;
      LinearLayout lineCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (lineCarOwner == null) {
        break missingId;
      }

      id = R.id.line_ding_owner;
      LinearLayout lineDingOwner = ViewBindings.findChildViewById(rootView, id);
      if (lineDingOwner == null) {
        break missingId;
      }

      id = R.id.line_name;
      LinearLayout lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_number;
      LinearLayout lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.line_number_name;
      TextView lineNumberName = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberName == null) {
        break missingId;
      }

      id = R.id.line_number_value;
      TextView lineNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberValue == null) {
        break missingId;
      }

      // The local's declared type is the requirement: a view found under ll_cj_message that is not
      // a QMUILinearLayout throws at this assignment, before the null check runs.
      id = R.id.ll_cj_message;
      QMUILinearLayout llCjMessage = ViewBindings.findChildViewById(rootView, id);
      if (llCjMessage == null) {
        break missingId;
      }

      id = R.id.llPhone;
      QMUILinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.owner_ding_info;
      TextView ownerDingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ownerDingInfo == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      QMUILinearLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_business_code;
      TextView tvBusinessCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCode == null) {
        break missingId;
      }

      id = R.id.tv_business_code_value;
      TextView tvBusinessCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_business_name;
      TextView tvBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessName == null) {
        break missingId;
      }

      id = R.id.tv_business_value;
      TextView tvBusinessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessValue == null) {
        break missingId;
      }

      id = R.id.tv_car_own_title;
      MediumBoldTextView tvCarOwnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOwnTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_owner_enterprise_code_name;
      TextView tvCarOwnerEnterpriseCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOwnerEnterpriseCodeName == null) {
        break missingId;
      }

      id = R.id.tv_car_owner_enterprise_name;
      TextView tvCarOwnerEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOwnerEnterpriseName == null) {
        break missingId;
      }

      id = R.id.tv_car_use_card;
      TextView tvCarUseCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCarUseCard == null) {
        break missingId;
      }

      id = R.id.tv_car_use_phone;
      TextView tvCarUsePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCarUsePhone == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_card_no_value;
      TextView tvCardNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNoValue == null) {
        break missingId;
      }

      // IDs mix camelCase and snake_case, while field names always come out camelCase, e.g.
      // line_business becomes lineBusiness and tvCjIdentyType stays as is. Each R.id constant must
      // match the layout's id exactly.
      id = R.id.tvCjIdentyType;
      TextView tvCjIdentyType = ViewBindings.findChildViewById(rootView, id);
      if (tvCjIdentyType == null) {
        break missingId;
      }

      id = R.id.tvCompellationTitle;
      TextView tvCompellationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompellationTitle == null) {
        break missingId;
      }

      id = R.id.tvCompellationValue;
      TextView tvCompellationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompellationValue == null) {
        break missingId;
      }

      id = R.id.tvIdentityTitle;
      TextView tvIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityTitle == null) {
        break missingId;
      }

      id = R.id.tvIdentityValue;
      TextView tvIdentityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityValue == null) {
        break missingId;
      }

      id = R.id.tvInvitationCodeTitle;
      TextView tvInvitationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvInviteName;
      TextView tvInviteName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteName == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_value;
      TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tvPreIdentyType;
      TextView tvPreIdentyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPreIdentyType == null) {
        break missingId;
      }

      id = R.id.tv_use_car_username;
      TextView tvUseCarUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarUsername == null) {
        break missingId;
      }

      id = R.id.tvUserAddressValue;
      TextView tvUserAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAddressValue == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tvUserStoresValue;
      TextView tvUserStoresValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStoresValue == null) {
        break missingId;
      }

      // Last lookup. A layout that drops any one of these IDs makes every bind of it fail, so
      // removing a view from the XML also requires removing its lookup and field here.
      id = R.id.tvYjIdentyType;
      TextView tvYjIdentyType = ViewBindings.findChildViewById(rootView, id);
      if (tvYjIdentyType == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView throws ClassCastException if
      // the root is not a LinearLayout, and that check comes only after every child was found.
      return new ActivityCarZ03OrderUserInfoBinding((LinearLayout) rootView, DALVIRENRules,
          dalvirenIntent, inviteAvatar, inviteLayout, inviteLine, lineBusiness, lineCar, lineCarOwner,
          lineDingOwner, lineName, lineNumber, lineNumberName, lineNumberValue, llCjMessage,
          llPhone, ownerDingInfo, shadowLayout, tvBusinessCode, tvBusinessCodeValue, tvBusinessName,
          tvBusinessValue, tvCarOwnTitle, tvCarOwnerEnterpriseCodeName, tvCarOwnerEnterpriseName,
          tvCarUseCard, tvCarUsePhone, tvCardNo, tvCardNoValue, tvCjIdentyType, tvCompellationTitle,
          tvCompellationValue, tvIdentityTitle, tvIdentityValue, tvInvitationCodeTitle,
          tvInviteName, tvModify, tvName, tvNameValue, tvPreIdentyType, tvUseCarUsername,
          tvUserAddressValue, tvUserPhone, tvUserStoresValue, tvYjIdentyType);
    }
    // Turns the failing ID into its full resource name, in the form package:id/line_car, so the
    // message says which view the layout lacks. getResourceName throws Resources.NotFoundException
    // if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so neither inflate nor bind ever hands back a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
