/*
 * Binds the views of one layout resource to typed fields, so callers reach each child without
 * repeated lookups. The inflate methods create the view tree from the layout, optionally add it to
 * a parent, and hand the root to bind. bind looks up every child id in a fixed order and either
 * builds the holder or throws, naming the first id it could not find. An instance only holds
 * references set once in the constructor, and getRoot returns the root LinearLayout.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Every field is final and assigned only by the constructor, so a binding keeps referring to the
 * views found when it was built, for as long as the caller holds it.
 */
public final class ActivityBlindRushBuyUserMessageBinding implements ViewBinding {
  /**
   * The top-level view of the layout, as returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clModify;

  @NonNull
  public final TopBarView g05TopBar;

  @NonNull
  public final CircleImageView inviteAvatar;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final LinearLayout lineBusiness;

  @NonNull
  public final LinearLayout llIdenty;

  /**
   * bind assigns the view found for this id to this QMUILinearLayout type through a generic
   * lookup, so the layout must declare that view with a compatible class or bind fails with
   * ClassCastException; the same holds for every other typed field.
   */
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
  public final TextView tvIdCardTitle;

  @NonNull
  public final TextView tvIdCardValue;

  @NonNull
  public final TextView tvIdTypeTitle;

  @NonNull
  public final TextView tvIdTypeValue;

  @NonNull
  public final TextView tvInvitationCodeTitle;

  @NonNull
  public final TextView tvInviteName;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvUserAddressValue;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserNameTitle;

  @NonNull
  public final TextView tvUserNameValue;

  @NonNull
  public final TextView tvUserPhoneTitle;

  @NonNull
  public final TextView tvUserPhoneValue;

  @NonNull
  public final TextView tvUserStoresValue;

  public ActivityBlindRushBuyUserMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clModify, @NonNull TopBarView g05TopBar,
      @NonNull CircleImageView inviteAvatar, @NonNull LinearLayout inviteLayout,
      @NonNull LinearLayout lineBusiness, @NonNull LinearLayout llIdenty,
      @NonNull QMUILinearLayout shadowLayout, @NonNull TextView tvBusinessCode,
      @NonNull TextView tvBusinessCodeValue, @NonNull TextView tvBusinessName,
      @NonNull TextView tvBusinessValue, @NonNull TextView tvIdCardTitle,
      @NonNull TextView tvIdCardValue, @NonNull TextView tvIdTypeTitle,
      @NonNull TextView tvIdTypeValue, @NonNull TextView tvInvitationCodeTitle,
      @NonNull TextView tvInviteName, @NonNull TextView tvModify, @NonNull TextView tvUserAddressValue,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvUserNameTitle,
      @NonNull TextView tvUserNameValue, @NonNull TextView tvUserPhoneTitle,
      @NonNull TextView tvUserPhoneValue, @NonNull TextView tvUserStoresValue) {
    this.rootView = rootView;
    this.clModify = clModify;
    this.g05TopBar = g05TopBar;
    this.inviteAvatar = inviteAvatar;
    this.inviteLayout = inviteLayout;
    this.lineBusiness = lineBusiness;
    this.llIdenty = llIdenty;
    this.shadowLayout = shadowLayout;
    this.tvBusinessCode = tvBusinessCode;
    this.tvBusinessCodeValue = tvBusinessCodeValue;
    this.tvBusinessName = tvBusinessName;
    this.tvBusinessValue = tvBusinessValue;
    this.tvIdCardTitle = tvIdCardTitle;
    this.tvIdCardValue = tvIdCardValue;
    this.tvIdTypeTitle = tvIdTypeTitle;
    this.tvIdTypeValue = tvIdTypeValue;
    this.tvInvitationCodeTitle = tvInvitationCodeTitle;
    this.tvInviteName = tvInviteName;
    this.tvModify = tvModify;
    this.tvUserAddressValue = tvUserAddressValue;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserNameTitle = tvUserNameTitle;
    this.tvUserNameValue = tvUserNameValue;
    this.tvUserPhoneTitle = tvUserPhoneTitle;
    this.tvUserPhoneValue = tvUserPhoneValue;
    this.tvUserStoresValue = tvUserStoresValue;
  }

  /**
   * Satisfies ViewBinding by returning the same root passed to the constructor, already typed as
   * LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params from the root element are not resolved against any container and
   * the view stays detached; the caller must attach it, for example with setContentView.
   */
  @NonNull
  public static ActivityBlindRushBuyUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlindRushBuyUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent is used only to build layout
    // params for the root. Attaching through addView below keeps the returned view the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_blind_rush_buy_user_message, parent, false);
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBlindRushBuyUserMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // Every failed lookup breaks out of this labeled block, and the only normal way out of it is
    // the return at its end, so reaching the code after the block means some view was missing.
    // Example: if cl_modify is found but g05TopBar is not, id still holds R.id.g05TopBar at the
    // break, and the exception names that entry.
    missingId: {
      id = R.id.cl_modify;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches, which is what each null check relies on.
      ConstraintLayout clModify = ViewBindings.findChildViewById(rootView, id);
      if (clModify == null) {
        break missingId;
      }

      id = R.id.g05TopBar;
      TopBarView g05TopBar = ViewBindings.findChildViewById(rootView, id);
      if (g05TopBar == null) {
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

      id = R.id.line_business;
      LinearLayout lineBusiness = ViewBindings.findChildViewById(rootView, id);
      if (lineBusiness == null) {
        break missingId;
      }

      id = R.id.llIdenty;
      LinearLayout llIdenty = ViewBindings.findChildViewById(rootView, id);
      if (llIdenty == null) {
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

      id = R.id.tvIdCardTitle;
      TextView tvIdCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardTitle == null) {
        break missingId;
      }

      id = R.id.tvIdCardValue;
      TextView tvIdCardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardValue == null) {
        break missingId;
      }

      id = R.id.tvIdTypeTitle;
      TextView tvIdTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvIdTypeValue;
      TextView tvIdTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTypeValue == null) {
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

      id = R.id.tvUserAddressValue;
      TextView tvUserAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAddressValue == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvUserNameTitle;
      TextView tvUserNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameTitle == null) {
        break missingId;
      }

      id = R.id.tvUserNameValue;
      TextView tvUserNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameValue == null) {
        break missingId;
      }

      id = R.id.tvUserPhoneTitle;
      TextView tvUserPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvUserPhoneValue;
      TextView tvUserPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhoneValue == null) {
        break missingId;
      }

      id = R.id.tvUserStoresValue;
      TextView tvUserStoresValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStoresValue == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new ActivityBlindRushBuyUserMessageBinding((LinearLayout) rootView, clModify,
          g05TopBar, inviteAvatar, inviteLayout, lineBusiness, llIdenty, shadowLayout,
          tvBusinessCode, tvBusinessCodeValue, tvBusinessName, tvBusinessValue, tvIdCardTitle,
          tvIdCardValue, tvIdTypeTitle, tvIdTypeValue, tvInvitationCodeTitle, tvInviteName,
          tvModify, tvUserAddressValue, tvUserAgreement, tvUserNameTitle, tvUserNameValue,
          tvUserPhoneTitle, tvUserPhoneValue, tvUserStoresValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; an id unknown to these resources makes this call itself throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding with some
    // fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
