/*
 * Binds one form layout: a LinearLayout root holding 32 child references. They are a radio group
 * and two radio buttons, six editable fields with a delete control, eight text views, seven inner
 * LinearLayouts, five plain View fields, a circular image view, a countdown view and a nested
 * binding for an included section. bind fills every field by looking up ids in a fixed order, and
 * it resolves the included section through that section's own bind partway through. The first id
 * that cannot be found stops the process with an exception naming it. Both inflate overloads end
 * in bind, so both share this rule.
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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.textview.CountDownView;
import com.rentafen.car.R;

public final class IncludeBuyPersonMsgBinding implements ViewBinding {
  /**
   * Root LinearLayout that getRoot returns; every other field was looked up beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final RadioGroup buyWayGroup;

  @NonNull
  public final EditTextWithDelView carPrePhone;

  @NonNull
  public final EditTextWithDelView carPreVerfiyCode;

  /**
   * Typed only as View, like the other divider and line fields, so only View methods apply to it
   * without a cast.
   */
  @NonNull
  public final View enterCodeDivider;

  @NonNull
  public final LinearLayout enterCodeLayout;

  @NonNull
  public final View enterNameDivider;

  @NonNull
  public final LinearLayout enterNameLayout;

  /**
   * A binding rather than a view: bind builds it from the included section's root, and that
   * section's child views are reached through its own fields.
   */
  @NonNull
  public final IncludeServiceShopBinding includeServiceShop;

  @NonNull
  public final CircleImageView inviteAvatar;

  @NonNull
  public final View inviteUserDivider;

  @NonNull
  public final LinearLayout inviteUserLayout;

  @NonNull
  public final View lineCity;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llPreContract;

  @NonNull
  public final LinearLayout llPreIdenty;

  @NonNull
  public final RadioButton radioEnterprise;

  @NonNull
  public final RadioButton radioPerson;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView tvCityTip;

  @NonNull
  public final EditTextWithDelView tvEnterCode;

  @NonNull
  public final EditTextWithDelView tvEnterName;

  @NonNull
  public final TextView tvIdType;

  @NonNull
  public final TextView tvIdTypeTitle;

  @NonNull
  public final EditTextWithDelView tvIdcard;

  @NonNull
  public final TextView tvInviteName;

  @NonNull
  public final EditTextWithDelView tvPersonName;

  @NonNull
  public final CountDownView tvPreCountDown;

  @NonNull
  public final TextView tvPreIdentyTitle;

  @NonNull
  public final TextView tvProvice;

  @NonNull
  public final TextView tvTitlePersonName;

  @NonNull
  public final View vvPreIdenty;

  /**
   * Stores references only; bind is the path that confirms each argument was found before it is
   * passed in.
   */
  public IncludeBuyPersonMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookLayout, @NonNull RadioGroup buyWayGroup,
      @NonNull EditTextWithDelView carPrePhone, @NonNull EditTextWithDelView carPreVerfiyCode,
      @NonNull View enterCodeDivider, @NonNull LinearLayout enterCodeLayout,
      @NonNull View enterNameDivider, @NonNull LinearLayout enterNameLayout,
      @NonNull IncludeServiceShopBinding includeServiceShop, @NonNull CircleImageView inviteAvatar,
      @NonNull View inviteUserDivider, @NonNull LinearLayout inviteUserLayout,
      @NonNull View lineCity, @NonNull LinearLayout llCity, @NonNull LinearLayout llPreContract,
      @NonNull LinearLayout llPreIdenty, @NonNull RadioButton radioEnterprise,
      @NonNull RadioButton radioPerson, @NonNull TextView textView36, @NonNull TextView tvCityTip,
      @NonNull EditTextWithDelView tvEnterCode, @NonNull EditTextWithDelView tvEnterName,
      @NonNull TextView tvIdType, @NonNull TextView tvIdTypeTitle,
      @NonNull EditTextWithDelView tvIdcard, @NonNull TextView tvInviteName,
      @NonNull EditTextWithDelView tvPersonName, @NonNull CountDownView tvPreCountDown,
      @NonNull TextView tvPreIdentyTitle, @NonNull TextView tvProvice,
      @NonNull TextView tvTitlePersonName, @NonNull View vvPreIdenty) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.buyWayGroup = buyWayGroup;
    this.carPrePhone = carPrePhone;
    this.carPreVerfiyCode = carPreVerfiyCode;
    this.enterCodeDivider = enterCodeDivider;
    this.enterCodeLayout = enterCodeLayout;
    this.enterNameDivider = enterNameDivider;
    this.enterNameLayout = enterNameLayout;
    this.includeServiceShop = includeServiceShop;
    this.inviteAvatar = inviteAvatar;
    this.inviteUserDivider = inviteUserDivider;
    this.inviteUserLayout = inviteUserLayout;
    this.lineCity = lineCity;
    this.llCity = llCity;
    this.llPreContract = llPreContract;
    this.llPreIdenty = llPreIdenty;
    this.radioEnterprise = radioEnterprise;
    this.radioPerson = radioPerson;
    this.textView36 = textView36;
    this.tvCityTip = tvCityTip;
    this.tvEnterCode = tvEnterCode;
    this.tvEnterName = tvEnterName;
    this.tvIdType = tvIdType;
    this.tvIdTypeTitle = tvIdTypeTitle;
    this.tvIdcard = tvIdcard;
    this.tvInviteName = tvInviteName;
    this.tvPersonName = tvPersonName;
    this.tvPreCountDown = tvPreCountDown;
    this.tvPreIdentyTitle = tvPreIdentyTitle;
    this.tvProvice = tvProvice;
    this.tvTitlePersonName = tvTitlePersonName;
    this.vvPreIdenty = vvPreIdenty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBuyPersonMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBuyPersonMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching is done
    // separately below, so nothing is added twice.
    View root = inflater.inflate(R.layout.include_buy_person_msg, parent, false);
    if (attachToParent) {
      // addView is called on parent, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBuyPersonMsgBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before it searches, so a break leaves id at the view that was not found;
    // for example, if tvIdcard is missing, id stays R.id.tvIdcard and the seven lookups after it
    // never run.
    missingId: {
      id = R.id.bookLayout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.buyWayGroup;
      RadioGroup buyWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyWayGroup == null) {
        break missingId;
      }

      id = R.id.carPrePhone;
      EditTextWithDelView carPrePhone = ViewBindings.findChildViewById(rootView, id);
      if (carPrePhone == null) {
        break missingId;
      }

      id = R.id.carPreVerfiyCode;
      EditTextWithDelView carPreVerfiyCode = ViewBindings.findChildViewById(rootView, id);
      if (carPreVerfiyCode == null) {
        break missingId;
      }

      id = R.id.enterCodeDivider;
      View enterCodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeDivider == null) {
        break missingId;
      }

      id = R.id.enterCodeLayout;
      LinearLayout enterCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeLayout == null) {
        break missingId;
      }

      id = R.id.enterNameDivider;
      View enterNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (enterNameDivider == null) {
        break missingId;
      }

      id = R.id.enterNameLayout;
      LinearLayout enterNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterNameLayout == null) {
        break missingId;
      }

      // The id looked up here names the root of the included section, which is then handed to that
      // section's own bind.
      id = R.id.include_service_shop;
      View includeServiceShop = ViewBindings.findChildViewById(rootView, id);
      if (includeServiceShop == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups; if it throws for a view
      // missing inside the section, the lookups after it here never run and any absences among
      // them are not reported.
      IncludeServiceShopBinding binding_includeServiceShop = IncludeServiceShopBinding.bind(includeServiceShop);

      id = R.id.inviteAvatar;
      CircleImageView inviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteAvatar == null) {
        break missingId;
      }

      id = R.id.inviteUserDivider;
      View inviteUserDivider = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserDivider == null) {
        break missingId;
      }

      id = R.id.inviteUserLayout;
      LinearLayout inviteUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserLayout == null) {
        break missingId;
      }

      id = R.id.line_city;
      View lineCity = ViewBindings.findChildViewById(rootView, id);
      if (lineCity == null) {
        break missingId;
      }

      id = R.id.ll_city;
      LinearLayout llCity = ViewBindings.findChildViewById(rootView, id);
      if (llCity == null) {
        break missingId;
      }

      id = R.id.llPreContract;
      LinearLayout llPreContract = ViewBindings.findChildViewById(rootView, id);
      if (llPreContract == null) {
        break missingId;
      }

      id = R.id.ll_pre_identy;
      LinearLayout llPreIdenty = ViewBindings.findChildViewById(rootView, id);
      if (llPreIdenty == null) {
        break missingId;
      }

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

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tvCityTip;
      TextView tvCityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCityTip == null) {
        break missingId;
      }

      id = R.id.tvEnterCode;
      EditTextWithDelView tvEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterCode == null) {
        break missingId;
      }

      id = R.id.tvEnterName;
      EditTextWithDelView tvEnterName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterName == null) {
        break missingId;
      }

      id = R.id.tvIdType;
      TextView tvIdType = ViewBindings.findChildViewById(rootView, id);
      if (tvIdType == null) {
        break missingId;
      }

      id = R.id.tvIdTypeTitle;
      TextView tvIdTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvIdcard;
      EditTextWithDelView tvIdcard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdcard == null) {
        break missingId;
      }

      id = R.id.tvInviteName;
      TextView tvInviteName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteName == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      EditTextWithDelView tvPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tvPreCountDown;
      CountDownView tvPreCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvPreCountDown == null) {
        break missingId;
      }

      id = R.id.tvPreIdentyTitle;
      TextView tvPreIdentyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreIdentyTitle == null) {
        break missingId;
      }

      id = R.id.tvProvice;
      TextView tvProvice = ViewBindings.findChildViewById(rootView, id);
      if (tvProvice == null) {
        break missingId;
      }

      id = R.id.tvTitlePersonName;
      TextView tvTitlePersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePersonName == null) {
        break missingId;
      }

      id = R.id.vv_pre_identy;
      View vvPreIdenty = ViewBindings.findChildViewById(rootView, id);
      if (vvPreIdenty == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share a type, such as
      // TextView, EditTextWithDelView or View, so a swap would still compile but point fields at
      // the wrong views. The cast also needs a LinearLayout root, or it throws a
      // ClassCastException.
      return new IncludeBuyPersonMsgBinding((LinearLayout) rootView, bookLayout, buyWayGroup,
          carPrePhone, carPreVerfiyCode, enterCodeDivider, enterCodeLayout, enterNameDivider,
          enterNameLayout, binding_includeServiceShop, inviteAvatar, inviteUserDivider,
          inviteUserLayout, lineCity, llCity, llPreContract, llPreIdenty, radioEnterprise,
          radioPerson, textView36, tvCityTip, tvEnterCode, tvEnterName, tvIdType, tvIdTypeTitle,
          tvIdcard, tvInviteName, tvPersonName, tvPreCountDown, tvPreIdentyTitle, tvProvice,
          tvTitlePersonName, vvPreIdenty);
    }
    // Reached only through a break, when id holds the first absent view; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
