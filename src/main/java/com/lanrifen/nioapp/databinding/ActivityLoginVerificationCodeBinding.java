/*
 * Binds the activity_login_verification_code layout to a VerificationCodeEditText, a TopBarView, a
 * CountDownView and three TextViews; its ConstraintLayout root is also exposed as bgLayout. The
 * inflate overloads produce the tree and bind checks it. An instance from bind therefore comes
 * from a tree in which all six children were found; otherwise the caller gets an exception naming
 * the missing one.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText;
import com.lanrifen.nioapp.R;

public final class ActivityLoginVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bgLayout and rootView hold the same object, because bind takes bgLayout from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final VerificationCodeEditText editCode;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final TextView verificationPhone;

  @NonNull
  public final TextView verificationPhoneTitle;

  @NonNull
  public final TextView verificationTitle;

  public ActivityLoginVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgLayout, @NonNull VerificationCodeEditText editCode,
      @NonNull TopBarView toolbar, @NonNull CountDownView tvCountDown,
      @NonNull TextView verificationPhone, @NonNull TextView verificationPhoneTitle,
      @NonNull TextView verificationTitle) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.editCode = editCode;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
    this.verificationPhone = verificationPhone;
    this.verificationPhoneTitle = verificationPhoneTitle;
    this.verificationTitle = verificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_* size attributes are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater. A true flag
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_login_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerificationCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout bgLayout = (ConstraintLayout) rootView;

      // The edit_code id also appears in the log-out verification layout. The lookup searches only
      // under this rootView, so only a view in this tree can match.
      id = R.id.edit_code;
      VerificationCodeEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      CountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.verification_phone;
      TextView verificationPhone = ViewBindings.findChildViewById(rootView, id);
      if (verificationPhone == null) {
        break missingId;
      }

      id = R.id.verification_phone_title;
      TextView verificationPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationPhoneTitle == null) {
        break missingId;
      }

      id = R.id.verification_title;
      TextView verificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitle == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here, since the same cast already succeeded when
      // bgLayout was set.
      return new ActivityLoginVerificationCodeBinding((ConstraintLayout) rootView, bgLayout,
          editCode, toolbar, tvCountDown, verificationPhone, verificationPhoneTitle,
          verificationTitle);
    }
    // id still holds the last id assigned before the break, for example verification_phone when
    // that TextView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
