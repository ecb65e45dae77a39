/*
 * Holds typed references to the views of the activity_car_config_booking layout, whose root is a
 * LinearLayout, so callers read fields instead of searching by id. The two inflate methods create
 * the layout and pass its root to bind. bind looks up each id in a fixed order and wraps the
 * included configuration section in its own nested binding. It builds the object through the
 * constructor only after every lookup has succeeded. A missing id ends the search and raises an
 * exception naming that resource, so a returned instance has no null fields.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * One instance belongs to one inflated tree, and every field points into that tree. A fresh
 * inflate gives a fresh instance, while this one keeps pointing at the old views.
 */
public final class ActivityCarConfigBookingBinding implements ViewBinding {
  /**
   * The outermost view, also returned by getRoot. bind fills it by casting the view it was given,
   * so it is the same object the caller passed in.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field name keeps the uppercase form of the DALVIREN_rules id. It holds the CheckBox found
   * under that id.
   */
  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final RadioGroup buyWayGroup;

  /**
   * Not a View but a nested binding object, so the included section's views are reached through
   * its own fields rather than as flat fields here.
   */
  @NonNull
  public final IncludeCarBookingConfigurationBinding clReserveConfiguration;

  @NonNull
  public final EditTextWithDelView etCertificateNumber;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivCityRight;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivShopRight;

  @NonNull
  public final NestedScrollView nestedScrollview;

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
  public final RadioButton radioPerson;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDalvirenContact;

  @NonNull
  public final TextView tvOrderImmediately;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvServiceStores;

  @NonNull
  public final MediumBoldTextView tvTopTips;

  public ActivityCarConfigBookingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox DALVIRENRules, @NonNull RadioGroup buyWayGroup,
      @NonNull IncludeCarBookingConfigurationBinding clReserveConfiguration,
      @NonNull EditTextWithDelView etCertificateNumber, @NonNull EditText etUserName,
      @NonNull ImageView ivCityRight, @NonNull ImageView ivClean, @NonNull ImageView ivShopRight,
      @NonNull NestedScrollView nestedScrollview, @NonNull QMUILinearLayout qlCertificate,
      @NonNull QMUILinearLayout qlCertificateNum, @NonNull QMUILinearLayout qlCity,
      @NonNull QMUILinearLayout qlName, @NonNull QMUILinearLayout qlPhone,
      @NonNull QMUILinearLayout qlShop, @NonNull RadioButton radioEnterprise,
      @NonNull RadioButton radioPerson, @NonNull TextView tvCertificate, @NonNull TextView tvCity,
      @NonNull TextView tvDalvirenContact, @NonNull TextView tvOrderImmediately,
      @NonNull TextView tvPhone, @NonNull TextView tvServiceStores,
      @NonNull MediumBoldTextView tvTopTips) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.buyWayGroup = buyWayGroup;
    this.clReserveConfiguration = clReserveConfiguration;
    this.etCertificateNumber = etCertificateNumber;
    this.etUserName = etUserName;
    this.ivCityRight = ivCityRight;
    this.ivClean = ivClean;
    this.ivShopRight = ivShopRight;
    this.nestedScrollview = nestedScrollview;
    this.qlCertificate = qlCertificate;
    this.qlCertificateNum = qlCertificateNum;
    this.qlCity = qlCity;
    this.qlName = qlName;
    this.qlPhone = qlPhone;
    this.qlShop = qlShop;
    this.radioEnterprise = radioEnterprise;
    this.radioPerson = radioPerson;
    this.tvCertificate = tvCertificate;
    this.tvCity = tvCity;
    this.tvDalvirenContact = tvDalvirenContact;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvPhone = tvPhone;
    this.tvServiceStores = tvServiceStores;
    this.tvTopTips = tvTopTips;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, and it never re-inflates anything.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached. Without a parent, the root's layout_
   * attributes have nothing to build LayoutParams from until the view is added somewhere.
   */
  @NonNull
  public static ActivityCarConfigBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, so the inflater returns the layout
    // root rather than the parent, while parent still supplies LayoutParams. Passing true would
    // make inflate return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_car_config_booking, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBookingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, it still holds the id
    // of the missing view.
    int id;
    // A labeled block used as a jump target: each failed lookup breaks out to the error path
    // below, and only a run that finds every view reaches the return inside.
    missingId: {
      id = R.id.DALVIREN_rules;
      // findChildViewById returns null when no view under rootView has the id. The result is cast
      // to the declared type at this assignment, so a view of another type under the same id
      // throws ClassCastException here instead of the missing-id error.
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.buyWayGroup;
      RadioGroup buyWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyWayGroup == null) {
        break missingId;
      }

      id = R.id.cl_reserve_configuration;
      View clReserveConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (clReserveConfiguration == null) {
        break missingId;
      }
      // The include's root view is bound right after it is found, so the constructor receives the
      // nested binding object instead of the raw View.
      IncludeCarBookingConfigurationBinding binding_clReserveConfiguration = IncludeCarBookingConfigurationBinding.bind(clReserveConfiguration);

      id = R.id.et_certificate_number;
      EditTextWithDelView etCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCertificateNumber == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_city_right;
      ImageView ivCityRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCityRight == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_shop_right;
      ImageView ivShopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivShopRight == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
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

      id = R.id.tv_certificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_dalviren_contact;
      TextView tvDalvirenContact = ViewBindings.findChildViewById(rootView, id);
      if (tvDalvirenContact == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      TextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_service_stores;
      TextView tvServiceStores = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStores == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      MediumBoldTextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the root is a LinearLayout and
      // throws ClassCastException for any other view passed to bind.
      return new ActivityCarConfigBookingBinding((LinearLayout) rootView, DALVIRENRules, buyWayGroup,
          binding_clReserveConfiguration, etCertificateNumber, etUserName, ivCityRight, ivClean,
          ivShopRight, nestedScrollview, qlCertificate, qlCertificateNum, qlCity, qlName, qlPhone,
          qlShop, radioEnterprise, radioPerson, tvCertificate, tvCity, tvDalvirenContact,
          tvOrderImmediately, tvPhone, tvServiceStores, tvTopTips);
    }
    // Reached only by break. getResourceName turns the numeric id into its package:type/entry name
    // so the message names the view. For example, if iv_clean is absent, the lookups up to
    // iv_city_right have passed and the message names iv_clean.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing id in lookup order, and the ids after it are never checked, so
    // several absent views show up one per run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
