/*
 * Keeps typed references to the sign-in layout's views. The inflate overloads create the tree from
 * R.layout.activity_sign_in and route its root through bind. bind looks up six descendants by ID
 * in a fixed order and passes them, with the root, to the constructor. Fields are final and
 * assigned once, so each binding stays tied to a single view tree.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.dalviren.community.R;

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QDShadowAdjustLayout bgLayout;

  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final LinearLayout signUpListLayout;

  @NonNull
  public final MediumBoldTextView tvScoreTotal;

  /**
   * Held as a FrameLayout. If the view with this ID in the layout is of another type, bind fails
   * with ClassCastException at its lookup rather than with the missing-view message.
   */
  @NonNull
  public final FrameLayout tvShareBtn;

  @NonNull
  public final TextView tvSignUpDays;

  /**
   * Assigns the views without checking them; bind is what guarantees none is absent.
   */
  public ActivitySignInBinding(@NonNull LinearLayout rootView,
      @NonNull QDShadowAdjustLayout bgLayout, @NonNull QMUILinearLayout shadowLayout,
      @NonNull LinearLayout signUpListLayout, @NonNull MediumBoldTextView tvScoreTotal,
      @NonNull FrameLayout tvShareBtn, @NonNull TextView tvSignUpDays) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.shadowLayout = shadowLayout;
    this.signUpListLayout = signUpListLayout;
    this.tvScoreTotal = tvScoreTotal;
    this.tvShareBtn = tvShareBtn;
    this.tvSignUpDays = tvSignUpDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually, so parent only provides layout params; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Order is bgLayout, shadowLayout, signUpListLayout, tvScoreTotal, tvShareBtn, tvSignUpDays.
    // If several are missing, the earliest in this order is the one reported, since id keeps the
    // value set just before the failed lookup.
    missingId: {
      id = R.id.bgLayout;
      QDShadowAdjustLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      QMUILinearLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.signUpListLayout;
      LinearLayout signUpListLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpListLayout == null) {
        break missingId;
      }

      id = R.id.tvScoreTotal;
      MediumBoldTextView tvScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTotal == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      FrameLayout tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      id = R.id.tvSignUpDays;
      TextView tvSignUpDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpDays == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the LinearLayout cast of the root
      // happens here, after the child checks.
      return new ActivitySignInBinding((LinearLayout) rootView, bgLayout, shadowLayout,
          signUpListLayout, tvScoreTotal, tvShareBtn, tvSignUpDays);
    }
    // getResourceName maps the numeric ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
