/*
 * Binds the activity_login layout to twelve typed views under its LinearLayout root: a CheckBox, a
 * Spinner, two EditTextWithDelView inputs, a CountDownView and seven TextViews. Other code gets
 * the binding from inflate or bind, reads the views through its public final fields and uses
 * getRoot as the content view. bind performs every lookup before construction, so an instance made
 * by bind never holds a null child.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.nioapp.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root is kept apart from the children and is not found by id, since bind receives it
   * directly.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field keeps the capitals of the id DALVIREN_rules, so it is DALVIRENRules rather than a
   * lower-case name.
   */
  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final Spinner changeEnvironment;

  @NonNull
  public final EditTextWithDelView etCode;

  @NonNull
  public final EditTextWithDelView etMobile;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final TextView tvMsgOne;

  @NonNull
  public final TextView tvMsgTwo;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWeChat;

  /**
   * Arguments follow the same order as the fields and as the lookups in bind. A new view must be
   * added in all three places and in the constructor call at the end of bind.
   */
  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox DALVIRENRules,
      @NonNull Spinner changeEnvironment, @NonNull EditTextWithDelView etCode,
      @NonNull EditTextWithDelView etMobile, @NonNull TextView textView26,
      @NonNull TextView textView36, @NonNull CountDownView tvCountDown,
      @NonNull TextView tvMsgOne, @NonNull TextView tvMsgTwo,
      @NonNull TextView tvOtherLogin, @NonNull TextView tvSubmit,
      @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.changeEnvironment = changeEnvironment;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.textView26 = textView26;
    this.textView36 = textView36;
    this.tvCountDown = tvCountDown;
    this.tvMsgOne = tvMsgOne;
    this.tvMsgTwo = tvMsgTwo;
    this.tvOtherLogin = tvOtherLogin;
    this.tvSubmit = tvSubmit;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so it never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true; passing parent still lets
    // the root take layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // With twelve lookups, the break exits at the first one that returns null. If etMobile is
      // missing, the DALVIRENRules, changeEnvironment and etCode lookups have already succeeded
      // and the remaining eight are skipped.
      id = R.id.DALVIREN_rules;
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.change_environment;
      Spinner changeEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (changeEnvironment == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditTextWithDelView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditTextWithDelView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      CountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_msg_one;
      TextView tvMsgOne = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgOne == null) {
        break missingId;
      }

      id = R.id.tv_msg_two;
      TextView tvMsgTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTwo == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The LinearLayout cast throws
      // ClassCastException if the root of the tree is another type.
      return new ActivityLoginBinding((LinearLayout) rootView, DALVIRENRules, changeEnvironment,
          etCode, etMobile, textView26, textView36, tvCountDown, tvMsgOne, tvMsgTwo, tvOtherLogin,
          tvSubmit, tvWeChat);
    }
    // The message carries the resource name rather than the int id, so a log line can be matched
    // to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
