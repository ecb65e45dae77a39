/*
 * Holds typed references to the four required views of the activity_point_exchange layout under a
 * LinearLayout root. inflate builds the view tree and hands it to bind. bind finds each view by id
 * in declaration order and throws on the first one missing.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.dalviren.community.R;

public final class ActivityPointExchangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText cdKeyInput;

  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView submitExchangeBtn;

  @NonNull
  public final TextView tvErrorStatuTips;

  /**
   * Assigns references only; bind is the path that checks that every view exists.
   */
  public ActivityPointExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cdKeyInput, @NonNull QMUILinearLayout shasowLayout,
      @NonNull TextView submitExchangeBtn, @NonNull TextView tvErrorStatuTips) {
    this.rootView = rootView;
    this.cdKeyInput = cdKeyInput;
    this.shasowLayout = shasowLayout;
    this.submitExchangeBtn = submitExchangeBtn;
    this.tvErrorStatuTips = tvErrorStatuTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and so that the returned view is the inflated
    // root. With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_point_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointExchangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run cdKeyInput, shasowLayout, submitExchangeBtn, then tvErrorStatuTips. The first
    // null breaks out with id left on that view, so later views are never searched.
    missingId: {
      id = R.id.cdKeyInput;
      EditText cdKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (cdKeyInput == null) {
        break missingId;
      }

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.submitExchangeBtn;
      TextView submitExchangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitExchangeBtn == null) {
        break missingId;
      }

      id = R.id.tvErrorStatuTips;
      TextView tvErrorStatuTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStatuTips == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast fails with ClassCastException
      // for a root that is not a LinearLayout.
      return new ActivityPointExchangeBinding((LinearLayout) rootView, cdKeyInput, shasowLayout,
          submitExchangeBtn, tvErrorStatuTips);
    }
    // Reached only through a break, so id is the one whose lookup returned null. Its resource
    // name, not the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
