/*
 * Binds the views of the activity_car_config_big_user_info layout to typed final fields: a nested
 * owner-info binding, nine QMUILinearLayout containers and sixteen text views. inflate builds the
 * tree and calls bind. bind performs twenty-six lookups in a fixed order, wraps the included
 * owner-info section, and builds the instance only after all of them succeed. A missing id aborts
 * the whole bind with an exception naming that id. The owner-info section uses the same
 * IncludeCarBigBookOwnerInfoBinding type and layout_car_owner_info id as the transfer binding, so
 * code written against that nested binding works with either screen.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * An immutable holder: all fields are final and assigned only in the constructor, and bind
 * guarantees none of them is null.
 */
public final class ActivityCarConfigBigUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This holds a nested binding, not a View; the views of the included owner-info section are
   * reached through its fields.
   */
  @NonNull
  public final IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo;

  /**
   * The nine QMUILinearLayout fields from here to qlShop are typed as that class, so callers can
   * use its methods without casting.
   */
  @NonNull
  public final QMUILinearLayout qlCarIndentNum;

  @NonNull
  public final QMUILinearLayout qlCarIndentType;

  @NonNull
  public final QMUILinearLayout qlCarPhone;

  @NonNull
  public final QMUILinearLayout qlCarUser;

  @NonNull
  public final QMUILinearLayout qlCity;

  @NonNull
  public final QMUILinearLayout qlContact;

  @NonNull
  public final QMUILinearLayout qlName;

  @NonNull
  public final QMUILinearLayout qlPhone;

  @NonNull
  public final QMUILinearLayout qlShop;

  /**
   * Of the sixteen text fields that follow, tvCarTitle, tvTitle and tvUserTitle are
   * MediumBoldTextView and the rest are plain TextView; bind assigns each lookup to its declared
   * type, so a view whose class changes in the layout must change here too, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tvCarIndentName;

  @NonNull
  public final TextView tvCarIndentType;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCarPhone;

  @NonNull
  public final MediumBoldTextView tvCarTitle;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvModifyingTips;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final TextView tvUserIndentName;

  @NonNull
  public final TextView tvUserIndentType;

  @NonNull
  public final MediumBoldTextView tvUserTitle;

  /**
   * Arguments are positional and many share a type, so swapping two TextView or QMUILinearLayout
   * arguments still compiles but binds the wrong view; the order in bind's call must match this
   * list exactly.
   */
  public ActivityCarConfigBigUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo,
      @NonNull QMUILinearLayout qlCarIndentNum, @NonNull QMUILinearLayout qlCarIndentType,
      @NonNull QMUILinearLayout qlCarPhone, @NonNull QMUILinearLayout qlCarUser,
      @NonNull QMUILinearLayout qlCity, @NonNull QMUILinearLayout qlContact,
      @NonNull QMUILinearLayout qlName, @NonNull QMUILinearLayout qlPhone,
      @NonNull QMUILinearLayout qlShop, @NonNull TextView tvCarIndentName,
      @NonNull TextView tvCarIndentType, @NonNull TextView tvCarName, @NonNull TextView tvCarPhone,
      @NonNull MediumBoldTextView tvCarTitle, @NonNull TextView tvCity, @NonNull TextView tvContent,
      @NonNull TextView tvModify, @NonNull TextView tvModifyingTips, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvShop, @NonNull MediumBoldTextView tvTitle,
      @NonNull TextView tvUserIndentName, @NonNull TextView tvUserIndentType,
      @NonNull MediumBoldTextView tvUserTitle) {
    this.rootView = rootView;
    this.layoutCarOwnerInfo = layoutCarOwnerInfo;
    this.qlCarIndentNum = qlCarIndentNum;
    this.qlCarIndentType = qlCarIndentType;
    this.qlCarPhone = qlCarPhone;
    this.qlCarUser = qlCarUser;
    this.qlCity = qlCity;
    this.qlContact = qlContact;
    this.qlName = qlName;
    this.qlPhone = qlPhone;
    this.qlShop = qlShop;
    this.tvCarIndentName = tvCarIndentName;
    this.tvCarIndentType = tvCarIndentType;
    this.tvCarName = tvCarName;
    this.tvCarPhone = tvCarPhone;
    this.tvCarTitle = tvCarTitle;
    this.tvCity = tvCity;
    this.tvContent = tvContent;
    this.tvModify = tvModify;
    this.tvModifyingTips = tvModifyingTips;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvShop = tvShop;
    this.tvTitle = tvTitle;
    this.tvUserIndentName = tvUserIndentName;
    this.tvUserIndentType = tvUserIndentType;
    this.tvUserTitle = tvUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The returned LinearLayout is the view to hand to setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigBigUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBigUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call and done by addView below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_car_config_big_user_info, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBigUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block, and id still holds the failing id.
    // Because lookups run in this order, if both ql_city and tv_shop are absent, only ql_city is
    // reported.
    missingId: {
      id = R.id.layout_car_owner_info;
      View layoutCarOwnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarOwnerInfo == null) {
        break missingId;
      }
      // The included section is found as a plain View and wrapped before any of the plain lookups
      // below run.
      IncludeCarBigBookOwnerInfoBinding binding_layoutCarOwnerInfo = IncludeCarBigBookOwnerInfoBinding.bind(layoutCarOwnerInfo);

      id = R.id.ql_car_indentNum;
      QMUILinearLayout qlCarIndentNum = ViewBindings.findChildViewById(rootView, id);
      if (qlCarIndentNum == null) {
        break missingId;
      }

      id = R.id.ql_car_indentType;
      QMUILinearLayout qlCarIndentType = ViewBindings.findChildViewById(rootView, id);
      if (qlCarIndentType == null) {
        break missingId;
      }

      id = R.id.ql_car_phone;
      QMUILinearLayout qlCarPhone = ViewBindings.findChildViewById(rootView, id);
      if (qlCarPhone == null) {
        break missingId;
      }

      id = R.id.ql_car_user;
      QMUILinearLayout qlCarUser = ViewBindings.findChildViewById(rootView, id);
      if (qlCarUser == null) {
        break missingId;
      }

      id = R.id.ql_city;
      QMUILinearLayout qlCity = ViewBindings.findChildViewById(rootView, id);
      if (qlCity == null) {
        break missingId;
      }

      id = R.id.ql_contact;
      QMUILinearLayout qlContact = ViewBindings.findChildViewById(rootView, id);
      if (qlContact == null) {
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

      id = R.id.tv_car_indentName;
      TextView tvCarIndentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarIndentName == null) {
        break missingId;
      }

      id = R.id.tv_car_indentType;
      TextView tvCarIndentType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarIndentType == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_phone;
      TextView tvCarPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPhone == null) {
        break missingId;
      }

      id = R.id.tv_car_title;
      MediumBoldTextView tvCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTitle == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_modifying_tips;
      TextView tvModifyingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyingTips == null) {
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

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_indentName;
      TextView tvUserIndentName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIndentName == null) {
        break missingId;
      }

      id = R.id.tv_user_indentType;
      TextView tvUserIndentType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIndentType == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      MediumBoldTextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise ClassCastException is thrown. The
      // twenty-seven arguments follow the constructor's order.
      return new ActivityCarConfigBigUserInfoBinding((LinearLayout) rootView,
          binding_layoutCarOwnerInfo, qlCarIndentNum, qlCarIndentType, qlCarPhone, qlCarUser, qlCity,
          qlContact, qlName, qlPhone, qlShop, tvCarIndentName, tvCarIndentType, tvCarName, tvCarPhone,
          tvCarTitle, tvCity, tvContent, tvModify, tvModifyingTips, tvName, tvPhone, tvShop, tvTitle,
          tvUserIndentName, tvUserIndentType, tvUserTitle);
    }
    // Only a break reaches this line; getResourceName gives the package:type/entry name, e.g.
    // com.rentafen.car:id/tv_modify when tv_modify is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
