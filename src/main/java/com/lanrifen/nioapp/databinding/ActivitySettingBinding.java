/*
 * Wraps the activity_setting layout in a typed holder of 22 child views plus the root. The inflate
 * overloads create the tree and hand it to bind. bind fetches every child by ID in a fixed order
 * and stops at the first one that is absent. In that case it throws with that ID's resource name,
 * so a holder is returned only when every field can be filled. Callers then reach each widget
 * through the public final fields or getRoot.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.nioapp.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout, so getRoot returns the layout's
   * outermost view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as TextView because that is the type bind assigns the lookup to. If a different
   * widget sits behind this ID, the failure surfaces only at runtime as a ClassCastException
   * inside bind.
   */
  @NonNull
  public final TextView btnPerson;

  @NonNull
  public final TextView btnSettingLogout;

  @NonNull
  public final TextView btnThird;

  @NonNull
  public final LinearLayout layoutClearCache;

  @NonNull
  public final LinearLayout layoutCommunityDays;

  @NonNull
  public final LinearLayout layoutSettingUploadLog;

  @NonNull
  public final LinearLayout layoutSettingVersion;

  @NonNull
  public final LinearLayout lineDarMode;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llSettingAccountBind;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final LinearLayout llVideoAuto;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAppUploadLog1;

  @NonNull
  public final TextView tvAppUploadLog2;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCommunityDays;

  @NonNull
  public final TextView tvDarkMode;

  @NonNull
  public final TextView tvSettingAccountBind;

  @NonNull
  public final TextView tvSettingVersion;

  @NonNull
  public final TextView tvVideoAutoStatus;

  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPerson,
      @NonNull TextView btnSettingLogout, @NonNull TextView btnThird,
      @NonNull LinearLayout layoutClearCache, @NonNull LinearLayout layoutCommunityDays,
      @NonNull LinearLayout layoutSettingUploadLog, @NonNull LinearLayout layoutSettingVersion,
      @NonNull LinearLayout lineDarMode, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llSettingAccountBind, @NonNull LinearLayout llUserAgreement,
      @NonNull LinearLayout llVideoAuto, @NonNull TextView tvAccountStatus,
      @NonNull TextView tvAppUploadLog1, @NonNull TextView tvAppUploadLog2,
      @NonNull TextView tvAppVersion, @NonNull TextView tvCacheSize,
      @NonNull TextView tvCommunityDays, @NonNull TextView tvDarkMode,
      @NonNull TextView tvSettingAccountBind, @NonNull TextView tvSettingVersion,
      @NonNull TextView tvVideoAutoStatus) {
    this.rootView = rootView;
    this.btnPerson = btnPerson;
    this.btnSettingLogout = btnSettingLogout;
    this.btnThird = btnThird;
    this.layoutClearCache = layoutClearCache;
    this.layoutCommunityDays = layoutCommunityDays;
    this.layoutSettingUploadLog = layoutSettingUploadLog;
    this.layoutSettingVersion = layoutSettingVersion;
    this.lineDarMode = lineDarMode;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llSettingAccountBind = llSettingAccountBind;
    this.llUserAgreement = llUserAgreement;
    this.llVideoAuto = llVideoAuto;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAppUploadLog1 = tvAppUploadLog1;
    this.tvAppUploadLog2 = tvAppUploadLog2;
    this.tvAppVersion = tvAppVersion;
    this.tvCacheSize = tvCacheSize;
    this.tvCommunityDays = tvCommunityDays;
    this.tvDarkMode = tvDarkMode;
    this.tvSettingAccountBind = tvSettingAccountBind;
    this.tvSettingVersion = tvSettingVersion;
    this.tvVideoAutoStatus = tvVideoAutoStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes in the XML are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply. attachToParent is forced to false
    // here so the attach step below is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be read
    // afterwards.
    int id;
    // The labeled block works as an early exit. Each of the 22 lookups sets id, searches, and
    // breaks on null. Example: if btn_person and btn_setting_logout are found but btn_third is
    // not, the break happens with id equal to R.id.btn_third. The 19 later lookups never run, so
    // only the first missing ID in this order is reported, even when several are absent.
    missingId: {
      id = R.id.btn_person;
      TextView btnPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnPerson == null) {
        break missingId;
      }

      id = R.id.btn_setting_logout;
      TextView btnSettingLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingLogout == null) {
        break missingId;
      }

      id = R.id.btn_third;
      TextView btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      LinearLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.layout_community_days;
      LinearLayout layoutCommunityDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunityDays == null) {
        break missingId;
      }

      id = R.id.layout_setting_upload_log;
      LinearLayout layoutSettingUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingUploadLog == null) {
        break missingId;
      }

      id = R.id.layout_setting_version;
      LinearLayout layoutSettingVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingVersion == null) {
        break missingId;
      }

      id = R.id.line_dar_mode;
      LinearLayout lineDarMode = ViewBindings.findChildViewById(rootView, id);
      if (lineDarMode == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_setting_account_bind;
      LinearLayout llSettingAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (llSettingAccountBind == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      // Last of the LinearLayout lookups. The remaining ten are TextViews, and their order here
      // decides which ID is reported when more than one is missing.
      id = R.id.ll_video_auto;
      LinearLayout llVideoAuto = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAuto == null) {
        break missingId;
      }

      id = R.id.tv_account_status;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tv_app_upload_log1;
      TextView tvAppUploadLog1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUploadLog1 == null) {
        break missingId;
      }

      id = R.id.tv_app_upload_log2;
      TextView tvAppUploadLog2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUploadLog2 == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_community_days;
      TextView tvCommunityDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityDays == null) {
        break missingId;
      }

      id = R.id.tv_dark_mode;
      TextView tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tv_setting_account_bind;
      TextView tvSettingAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAccountBind == null) {
        break missingId;
      }

      id = R.id.tv_setting_version;
      TextView tvSettingVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingVersion == null) {
        break missingId;
      }

      id = R.id.tv_video_auto_status;
      TextView tvVideoAutoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAutoStatus == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The cast of rootView is not checked
      // against the layout, so a root that is not a LinearLayout throws ClassCastException here,
      // after every lookup has succeeded.
      return new ActivitySettingBinding((LinearLayout) rootView, btnPerson, btnSettingLogout,
          btnThird, layoutClearCache, layoutCommunityDays, layoutSettingUploadLog,
          layoutSettingVersion, lineDarMode, llPrivacyPolicy, llSettingAccountBind, llUserAgreement,
          llVideoAuto, tvAccountStatus, tvAppUploadLog1, tvAppUploadLog2, tvAppVersion, tvCacheSize,
          tvCommunityDays, tvDarkMode, tvSettingAccountBind, tvSettingVersion, tvVideoAutoStatus);
    }
    // getResourceName turns the int ID into readable package:type/entry text for the message. This
    // local and the label share the name missingId without conflict, because Java keeps labels in
    // a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
