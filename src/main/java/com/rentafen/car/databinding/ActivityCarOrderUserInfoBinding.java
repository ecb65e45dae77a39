/*
 * Binds the views of the activity_car_order_user_info layout to typed, final fields so callers can
 * reach each one without their own lookups. A caller either passes a LayoutInflater to one of the
 * inflate methods, which inflates the layout and hands its root to bind, or calls bind directly on
 * a view tree that already holds this layout. bind looks up each of the 39 child ids in a fixed
 * order and builds the object only when every one is present; otherwise it throws, naming the
 * first id it could not find. Once built, an instance only holds these references and keeps no
 * other state.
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
 * Every field is final and set once in the constructor, so a binding points at the same view
 * objects for its whole life; showing a fresh copy of the layout needs a new binding from inflate.
 */
public final class ActivityCarOrderUserInfoBinding implements ViewBinding {
  /**
   * The top-level view of the layout; bind casts the view it is given to LinearLayout when it
   * builds the object, so binding a tree whose root is another class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView DALVIRENRules;

  @NonNull
  public final LinearLayout bookerIdcard;

  /**
   * Held as a plain View, so the lookup in bind accepts whatever view class carries
   * booker_idcard_line; bookerNameLine and inviteLine are typed the same way.
   */
  @NonNull
  public final View bookerIdcardLine;

  @NonNull
  public final LinearLayout bookerName;

  @NonNull
  public final View bookerNameLine;

  @NonNull
  public final TextView dalvirenIntent;

  /**
   * The declared class here must match the class the layout uses for inviteAvatar, since bind
   * assigns the lookup result straight into a variable of this type.
   */
  @NonNull
  public final CircleImageView inviteAvatar;

  @NonNull
  public final LinearLayout inviteLayout;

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

  @NonNull
  public final MediumBoldTextView ownerDingInfo;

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
  public final TextView tvName;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvUseCarUsername;

  public ActivityCarOrderUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DALVIRENRules, @NonNull LinearLayout bookerIdcard,
      @NonNull View bookerIdcardLine, @NonNull LinearLayout bookerName,
      @NonNull View bookerNameLine, @NonNull TextView dalvirenIntent,
      @NonNull CircleImageView inviteAvatar, @NonNull LinearLayout inviteLayout,
      @NonNull View inviteLine, @NonNull LinearLayout lineBusiness, @NonNull LinearLayout lineCar,
      @NonNull LinearLayout lineCarOwner, @NonNull LinearLayout lineDingOwner,
      @NonNull LinearLayout lineName, @NonNull LinearLayout lineNumber,
      @NonNull TextView lineNumberName, @NonNull TextView lineNumberValue,
      @NonNull MediumBoldTextView ownerDingInfo, @NonNull QMUILinearLayout shadowLayout,
      @NonNull TextView tvBusinessCode, @NonNull TextView tvBusinessCodeValue,
      @NonNull TextView tvBusinessName, @NonNull TextView tvBusinessValue,
      @NonNull MediumBoldTextView tvCarOwnTitle, @NonNull TextView tvCarOwnerEnterpriseCodeName,
      @NonNull TextView tvCarOwnerEnterpriseName, @NonNull TextView tvCarUseCard,
      @NonNull TextView tvCarUsePhone, @NonNull TextView tvCardNo, @NonNull TextView tvCardNoValue,
      @NonNull TextView tvCompellationTitle, @NonNull TextView tvCompellationValue,
      @NonNull TextView tvIdentityTitle, @NonNull TextView tvIdentityValue,
      @NonNull TextView tvInvitationCodeTitle, @NonNull TextView tvInviteName,
      @NonNull TextView tvName, @NonNull TextView tvNameValue, @NonNull TextView tvUseCarUsername) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.bookerIdcard = bookerIdcard;
    this.bookerIdcardLine = bookerIdcardLine;
    this.bookerName = bookerName;
    this.bookerNameLine = bookerNameLine;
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
    this.tvCompellationTitle = tvCompellationTitle;
    this.tvCompellationValue = tvCompellationValue;
    this.tvIdentityTitle = tvIdentityTitle;
    this.tvIdentityValue = tvIdentityValue;
    this.tvInvitationCodeTitle = tvInvitationCodeTitle;
    this.tvInviteName = tvInviteName;
    this.tvName = tvName;
    this.tvNameValue = tvNameValue;
    this.tvUseCarUsername = tvUseCarUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to the constructor, the view to put on screen, for
    // example with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityCarOrderUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build layout parameters
    // from, and the caller must add the returned root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarOrderUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attachToRoot stays
    // false because inflate would otherwise return the parent, and bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_car_order_user_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup the id being checked is stored in id, so a break out of the labelled block
   * leaves id naming the view that was absent. Example: if a layout lacks both booker_name and
   * tv_name, booker_name is checked first, the exception names it, and tv_name is never looked up.
   */
  @NonNull
  public static ActivityCarOrderUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The only normal exit from this block is the return, so the code after the block runs only
    // after a break.
    missingId: {
      id = R.id.DALVIREN_rules;
      // findChildViewById has a generic return type, so the TextView class is checked only by the
      // cast implied in this assignment; a view of another class under this id throws
      // ClassCastException here instead of reaching the null check.
      TextView DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.booker_idcard;
      LinearLayout bookerIdcard = ViewBindings.findChildViewById(rootView, id);
      if (bookerIdcard == null) {
        break missingId;
      }

      id = R.id.booker_idcard_line;
      View bookerIdcardLine = ViewBindings.findChildViewById(rootView, id);
      if (bookerIdcardLine == null) {
        break missingId;
      }

      id = R.id.booker_name;
      LinearLayout bookerName = ViewBindings.findChildViewById(rootView, id);
      if (bookerName == null) {
        break missingId;
      }

      id = R.id.booker_name_line;
      View bookerNameLine = ViewBindings.findChildViewById(rootView, id);
      if (bookerNameLine == null) {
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

      id = R.id.owner_ding_info;
      MediumBoldTextView ownerDingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ownerDingInfo == null) {
        break missingId;
      }

      // shadowLayout has to be a QMUILinearLayout in the layout; a LinearLayout of any other class
      // fails this assignment.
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

      // The ids from here switch to camelCase names such as tvCompellationTitle; renaming one in
      // the layout means changing both this R.id reference and, if wanted, the field.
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

      // Last lookup. Adding a view to this binding takes a new field, a constructor parameter in
      // the matching position, and a lookup block placed before the return.
      id = R.id.tv_use_car_username;
      TextView tvUseCarUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarUsername == null) {
        break missingId;
      }

      // Reached only when all 39 lookups returned non-null views; the cast also requires rootView
      // itself to be a LinearLayout.
      return new ActivityCarOrderUserInfoBinding((LinearLayout) rootView, DALVIRENRules, bookerIdcard,
          bookerIdcardLine, bookerName, bookerNameLine, dalvirenIntent, inviteAvatar, inviteLayout,
          inviteLine, lineBusiness, lineCar, lineCarOwner, lineDingOwner, lineName, lineNumber,
          lineNumberName, lineNumberValue, ownerDingInfo, shadowLayout, tvBusinessCode,
          tvBusinessCodeValue, tvBusinessName, tvBusinessValue, tvCarOwnTitle,
          tvCarOwnerEnterpriseCodeName, tvCarOwnerEnterpriseName, tvCarUseCard, tvCarUsePhone,
          tvCardNo, tvCardNoValue, tvCompellationTitle, tvCompellationValue, tvIdentityTitle,
          tvIdentityValue, tvInvitationCodeTitle, tvInviteName, tvName, tvNameValue,
          tvUseCarUsername);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with unset
    // fields, which keeps the @NonNull return contract on every successful call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
