package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

/**
 * Views of activity_ble_after_calebration: the result title and the two buttons.
 */
public final class ActivityBleAfterCalebrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBleTitle;

  @NonNull
  public final TextView tvRollBack;

  @NonNull
  public final TextView tvCustomerService;

  private ActivityBleAfterCalebrationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBleTitle, @NonNull TextView tvRollBack, @NonNull TextView tvCustomerService) {
    this.rootView = rootView;
    this.tvBleTitle = tvBleTitle;
    this.tvRollBack = tvRollBack;
    this.tvCustomerService = tvCustomerService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleAfterCalebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleAfterCalebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ble_after_calebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleAfterCalebrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvBleTitle;
      TextView tvBleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBleTitle == null) {
        break missingId;
      }

      id = R.id.tvRollBack;
      TextView tvRollBack = ViewBindings.findChildViewById(rootView, id);
      if (tvRollBack == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      return new ActivityBleAfterCalebrationBinding((LinearLayout) rootView, tvBleTitle, tvRollBack, tvCustomerService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
