/*
 * Binds R.layout.include_car_person_msg, a LinearLayout root holding fifteen named child views, to
 * typed final fields so callers can read and fill them without their own lookups. The two inflate
 * overloads build the layout and pass its root to bind, which looks the children up one at a time
 * in a fixed order and only then calls the constructor with all of them. A missing view aborts
 * bind with an exception naming it, so a binding, once made, has every field non-null.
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

public final class IncludeCarPersonMsgBinding implements ViewBinding {
  /**
   * Root of the layout, the same object bind received; getRoot hands it back for adding to a
   * parent or setting as content.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final EditTextWithDelView carIdcard;

  @NonNull
  public final EditTextWithDelView carPersonName;

  @NonNull
  public final EditTextWithDelView carPersonPhone;

  @NonNull
  public final EditTextWithDelView carVerifyCode;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.line_p_sms_code and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View linePSmsCode;

  @NonNull
  public final LinearLayout llCjIdenty;

  @NonNull
  public final LinearLayout llPSmsCode;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView tvCjIdentyTitle;

  /**
   * Typed as CountDownView, so the view under R.id.tvCountDown must be that class or a subclass;
   * another class there fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final TextView tvIdCjType;

  @NonNull
  public final TextView tvIdCjTypeTitle;

  @NonNull
  public final TextView tvSyncPerson;

  /**
   * Also a plain View, like linePSmsCode, so any view class under R.id.vv_cj_identy is accepted.
   */
  @NonNull
  public final View vvCjIdenty;

  public IncludeCarPersonMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookLayout, @NonNull EditTextWithDelView carIdcard,
      @NonNull EditTextWithDelView carPersonName, @NonNull EditTextWithDelView carPersonPhone,
      @NonNull EditTextWithDelView carVerifyCode, @NonNull View linePSmsCode,
      @NonNull LinearLayout llCjIdenty, @NonNull LinearLayout llPSmsCode,
      @NonNull TextView textView36, @NonNull TextView tvCjIdentyTitle,
      @NonNull CountDownView tvCountDown, @NonNull TextView tvIdCjType,
      @NonNull TextView tvIdCjTypeTitle, @NonNull TextView tvSyncPerson, @NonNull View vvCjIdenty) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.carIdcard = carIdcard;
    this.carPersonName = carPersonName;
    this.carPersonPhone = carPersonPhone;
    this.carVerifyCode = carVerifyCode;
    this.linePSmsCode = linePSmsCode;
    this.llCjIdenty = llCjIdenty;
    this.llPSmsCode = llPSmsCode;
    this.textView36 = textView36;
    this.tvCjIdentyTitle = tvCjIdentyTitle;
    this.tvCountDown = tvCountDown;
    this.tvIdCjType = tvIdCjType;
    this.tvIdCjTypeTitle = tvIdCjTypeTitle;
    this.tvSyncPerson = tvSyncPerson;
    this.vvCjIdenty = vvCjIdenty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarPersonMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the root comes back bare for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarPersonMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false so that inflate returns the layout's own root, which
    // bind needs; parent only supplies layout params. When attachToParent is true the root is
    // added afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.include_car_person_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarPersonMsgBinding bind(@NonNull View rootView) {
    // Holds the ID of whichever lookup is running, so it still names the failed one after a break.
    int id;
    // Any null lookup breaks out of this block; the constructor call at its end runs only if no
    // break happened.
    missingId: {
      id = R.id.bookLayout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.carIdcard;
      EditTextWithDelView carIdcard = ViewBindings.findChildViewById(rootView, id);
      if (carIdcard == null) {
        break missingId;
      }

      id = R.id.carPersonName;
      EditTextWithDelView carPersonName = ViewBindings.findChildViewById(rootView, id);
      if (carPersonName == null) {
        break missingId;
      }

      id = R.id.carPersonPhone;
      EditTextWithDelView carPersonPhone = ViewBindings.findChildViewById(rootView, id);
      if (carPersonPhone == null) {
        break missingId;
      }

      id = R.id.carVerifyCode;
      EditTextWithDelView carVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (carVerifyCode == null) {
        break missingId;
      }

      // The R.id names must match the layout exactly, snake_case ones included, while each Java
      // field uses the camelCase form, here linePSmsCode.
      id = R.id.line_p_sms_code;
      View linePSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (linePSmsCode == null) {
        break missingId;
      }

      id = R.id.ll_cj_identy;
      LinearLayout llCjIdenty = ViewBindings.findChildViewById(rootView, id);
      if (llCjIdenty == null) {
        break missingId;
      }

      id = R.id.ll_p_sms_code;
      LinearLayout llPSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (llPSmsCode == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tvCjIdentyTitle;
      TextView tvCjIdentyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCjIdentyTitle == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      CountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvIdCjType;
      TextView tvIdCjType = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCjType == null) {
        break missingId;
      }

      id = R.id.tvIdCjTypeTitle;
      TextView tvIdCjTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCjTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvSyncPerson;
      TextView tvSyncPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncPerson == null) {
        break missingId;
      }

      id = R.id.vv_cj_identy;
      View vvCjIdenty = ViewBindings.findChildViewById(rootView, id);
      if (vvCjIdenty == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast needs the layout root to be a
      // LinearLayout.
      return new IncludeCarPersonMsgBinding((LinearLayout) rootView, bookLayout, carIdcard,
          carPersonName, carPersonPhone, carVerifyCode, linePSmsCode, llCjIdenty, llPSmsCode,
          textView36, tvCjIdentyTitle, tvCountDown, tvIdCjType, tvIdCjTypeTitle, tvSyncPerson,
          vvCjIdenty);
    }
    // getResourceName gives the full resource name for the message; with carVerifyCode absent, for
    // example, the first four lookups pass, id holds R.id.carVerifyCode, the exception names that
    // entry, and the later ten lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
