/*
 * Binds the charging subscribe-setting layout, rooted at a ConstraintLayout, to a FrameLayout, a
 * LinearLayout, a MediumBoldTextView and two TextViews. Both inflate overloads hand the inflated
 * root to bind, and bind can also be called on a root inflated elsewhere. Lookups run in a fixed
 * order and stop at the first missing view, so either every field is set or a NullPointerException
 * names the absent ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityChargingSubscribeSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout lineContent;

  @NonNull
  public final LinearLayout lineSetting;

  @NonNull
  public final MediumBoldTextView tvBookingSetting;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSetting;

  public ActivityChargingSubscribeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout lineContent, @NonNull LinearLayout lineSetting,
      @NonNull MediumBoldTextView tvBookingSetting, @NonNull TextView tvInfo,
      @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.lineContent = lineContent;
    this.lineSetting = lineSetting;
    this.tvBookingSetting = tvBookingSetting;
    this.tvInfo = tvInfo;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargingSubscribeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingSubscribeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make the inflater return the parent instead of the layout root that
    // bind needs, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_charging_subscribe_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingSubscribeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line_content;
      FrameLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.line_setting;
      LinearLayout lineSetting = ViewBindings.findChildViewById(rootView, id);
      if (lineSetting == null) {
        break missingId;
      }

      id = R.id.tv_booking_setting;
      // findChildViewById returns a generic view that is cast to the declared type on assignment,
      // so a layout with a different view class under tv_booking_setting fails here with a
      // ClassCastException rather than the missing-ID error.
      MediumBoldTextView tvBookingSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingSetting == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityChargingSubscribeSettingBinding((ConstraintLayout) rootView, lineContent,
          lineSetting, tvBookingSetting, tvInfo, tvSetting);
    }
    // getResourceName turns the int ID into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
