/*
 * Gives typed access to the activity_log_out_verify_code layout: a FrameLayout root holding a
 * VerificationCodeEditText, a TopBarView, a CountDownView and three TextViews. The inflate
 * overloads build the view tree and pass it to bind. bind finds the six children by id in a fixed
 * order, then either returns a binding holding them or throws an error naming the first one it
 * could not find.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText;
import com.lanrifen.nioapp.R;

public final class ActivityLogOutVerifyCodeBinding implements ViewBinding {
  /**
   * All fields are final and filled once by the constructor; bind is the path that fills them from
   * a single view tree.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VerificationCodeEditText editCode;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final CountDownView tvBottom;

  @NonNull
  public final TextView tvPhoneMsg;

  @NonNull
  public final TextView tvPhoneOne;

  @NonNull
  public final TextView tvPhoneThere;

  public ActivityLogOutVerifyCodeBinding(@NonNull FrameLayout rootView,
      @NonNull VerificationCodeEditText editCode, @NonNull TopBarView topBar,
      @NonNull CountDownView tvBottom, @NonNull TextView tvPhoneMsg,
      @NonNull TextView tvPhoneOne, @NonNull TextView tvPhoneThere) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.topBar = topBar;
    this.tvBottom = tvBottom;
    this.tvPhoneMsg = tvPhoneMsg;
    this.tvPhoneOne = tvPhoneOne;
    this.tvPhoneThere = tvPhoneThere;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the result is a
    // detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log_out_verify_code, parent, false);
    if (attachToParent) {
      // Adding the root only after inflation keeps attachment under this method's control. When
      // attachToParent is true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOutVerifyCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The ids mix snake_case and camelCase, and each field name is its id written in camelCase,
      // as edit_code becomes editCode.
      id = R.id.edit_code;
      VerificationCodeEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      CountDownView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_phone_msg;
      TextView tvPhoneMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneMsg == null) {
        break missingId;
      }

      id = R.id.tv_phone_one;
      TextView tvPhoneOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneOne == null) {
        break missingId;
      }

      id = R.id.tv_phone_there;
      TextView tvPhoneThere = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneThere == null) {
        break missingId;
      }

      return new ActivityLogOutVerifyCodeBinding((FrameLayout) rootView, editCode, topBar,
          tvBottom, tvPhoneMsg, tvPhoneOne, tvPhoneThere);
    }
    // getResourceName turns the int id into its full name, for example one ending in
    // id/tv_phone_one when that view was missing, so the error shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
