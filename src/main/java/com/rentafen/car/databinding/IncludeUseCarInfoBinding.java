/*
 * Holds typed references to the views of the include_use_car_info layout, so callers can reach
 * them without repeated lookups. A binding comes either from inflate, which inflates the layout
 * and hands the new root to bind, or from calling bind directly on a root that is already
 * inflated. bind fetches fourteen children by id in a fixed order and builds the object only once
 * every one is found, so each public field is non-null afterwards. The root must be a
 * LinearLayout, because bind casts it.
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
import com.lanrifen.commonui.textview.CountDownView;
import com.rentafen.car.R;

public final class IncludeUseCarInfoBinding implements ViewBinding {
  /**
   * Top-level view of the layout and the same object that was passed to bind; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final View lineSmsCode;

  @NonNull
  public final LinearLayout llSmsCode;

  @NonNull
  public final LinearLayout llYcIdenty;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final EditTextWithDelView tvCarUseVerifyCode;

  @NonNull
  public final TextView tvIdYjType;

  @NonNull
  public final TextView tvIdYjTypeTitle;

  @NonNull
  public final EditTextWithDelView tvUseCarCard;

  @NonNull
  public final CountDownView tvUseCarCountDown;

  @NonNull
  public final EditTextWithDelView tvUseCarPhone;

  @NonNull
  public final EditTextWithDelView tvUseCarUsername;

  @NonNull
  public final TextView tvYcIdentyTitle;

  @NonNull
  public final View vvYcIdenty;

  /**
   * Only assigns the views it is given, with no lookup or null check, so direct callers must
   * supply the matching views themselves.
   */
  public IncludeUseCarInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bookLayout,
      @NonNull View lineSmsCode, @NonNull LinearLayout llSmsCode, @NonNull LinearLayout llYcIdenty,
      @NonNull TextView textView36, @NonNull EditTextWithDelView tvCarUseVerifyCode,
      @NonNull TextView tvIdYjType, @NonNull TextView tvIdYjTypeTitle,
      @NonNull EditTextWithDelView tvUseCarCard, @NonNull CountDownView tvUseCarCountDown,
      @NonNull EditTextWithDelView tvUseCarPhone, @NonNull EditTextWithDelView tvUseCarUsername,
      @NonNull TextView tvYcIdentyTitle, @NonNull View vvYcIdenty) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.lineSmsCode = lineSmsCode;
    this.llSmsCode = llSmsCode;
    this.llYcIdenty = llYcIdenty;
    this.textView36 = textView36;
    this.tvCarUseVerifyCode = tvCarUseVerifyCode;
    this.tvIdYjType = tvIdYjType;
    this.tvIdYjTypeTitle = tvIdYjTypeTitle;
    this.tvUseCarCard = tvUseCarCard;
    this.tvUseCarCountDown = tvUseCarCountDown;
    this.tvUseCarPhone = tvUseCarPhone;
    this.tvUseCarUsername = tvUseCarUsername;
    this.tvYcIdentyTitle = tvYcIdentyTitle;
    this.vvYcIdenty = vvYcIdenty;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and is never attached.
   */
  @NonNull
  public static IncludeUseCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUseCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses a non-null parent for the root's layout
    // params but returns the layout's own top view rather than the parent. Attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.include_use_car_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUseCarInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // Each lookup sets id before it searches. When a lookup returns null and breaks out of this
    // block, id still holds that view's id for the message below. For example, if bookLayout is
    // found but line_sms_code is not, the second break leaves id = R.id.line_sms_code and the
    // other twelve lookups never run.
    missingId: {
      id = R.id.bookLayout;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches, which here means the layout lacks a required view.
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.line_sms_code;
      View lineSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (lineSmsCode == null) {
        break missingId;
      }

      id = R.id.ll_sms_code;
      LinearLayout llSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (llSmsCode == null) {
        break missingId;
      }

      id = R.id.ll_yc_identy;
      LinearLayout llYcIdenty = ViewBindings.findChildViewById(rootView, id);
      if (llYcIdenty == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tv_car_use_verify_code;
      EditTextWithDelView tvCarUseVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCarUseVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvIdYjType;
      TextView tvIdYjType = ViewBindings.findChildViewById(rootView, id);
      if (tvIdYjType == null) {
        break missingId;
      }

      id = R.id.tvIdYjTypeTitle;
      TextView tvIdYjTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdYjTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_car_card;
      EditTextWithDelView tvUseCarCard = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarCard == null) {
        break missingId;
      }

      id = R.id.tv_use_car_count_down;
      CountDownView tvUseCarCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarCountDown == null) {
        break missingId;
      }

      id = R.id.tv_use_car_phone;
      EditTextWithDelView tvUseCarPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarPhone == null) {
        break missingId;
      }

      id = R.id.tv_use_car_username;
      EditTextWithDelView tvUseCarUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCarUsername == null) {
        break missingId;
      }

      id = R.id.tvYcIdentyTitle;
      TextView tvYcIdentyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYcIdentyTitle == null) {
        break missingId;
      }

      id = R.id.vv_yc_identy;
      View vvYcIdenty = ViewBindings.findChildViewById(rootView, id);
      if (vvYcIdenty == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast assumes the layout's top view
      // is a LinearLayout and throws ClassCastException otherwise.
      return new IncludeUseCarInfoBinding((LinearLayout) rootView, bookLayout, lineSmsCode,
          llSmsCode, llYcIdenty, textView36, tvCarUseVerifyCode, tvIdYjType, tvIdYjTypeTitle,
          tvUseCarCard, tvUseCarCountDown, tvUseCarPhone, tvUseCarUsername, tvYcIdentyTitle,
          vvYcIdenty);
    }
    // Resolves the numeric id to its full resource name (package, type and entry), so the error
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so handlers for that type also catch
    // this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
