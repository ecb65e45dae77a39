/*
 * Holds typed references to the views of the pincode_input_layout layout: a RelativeLayout root
 * holding an app bar, a grid password input and two title labels. inflate builds the view tree and
 * hands it to bind. bind resolves each child by ID and either returns a complete object or throws,
 * naming the first ID it could not find.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.AppBarLayout;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.gridpasswordview.BottomLineGridPasswordView;

public final class PincodeInputLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final BottomLineGridPasswordView gpvPinCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopBarTitle;

  private PincodeInputLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull BottomLineGridPasswordView gpvPinCode,
      @NonNull TextView tvTitle, @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.gpvPinCode = gpvPinCode;
    this.tvTitle = tvTitle;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent only supplies layout params. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pincode_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so on a break it still names the view whose lookup
    // returned null. The checks run in this order: appbar_layout, gpv_pin_code, tvTitle, then
    // tvTopBarTitle.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.gpv_pin_code;
      BottomLineGridPasswordView gpvPinCode = ViewBindings.findChildViewById(rootView, id);
      if (gpvPinCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four views are found, so a root of
      // another type shows up as ClassCastException.
      return new PincodeInputLayoutBinding((RelativeLayout) rootView, appbarLayout, gpvPinCode,
          tvTitle, tvTopBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
