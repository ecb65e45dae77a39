package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.expand.ExpandView;

/**
 * Views of activity_ble_pre_calebration: the header picture, the list of steps and the start button.
 */
public final class ActivityBlePreCalebrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ExpandView llNoticesView;

  @NonNull
  public final TextView tvStartCalibration;

  private ActivityBlePreCalebrationBinding(@NonNull LinearLayout rootView, @NonNull ImageView header, @NonNull ExpandView llNoticesView, @NonNull TextView tvStartCalibration) {
    this.rootView = rootView;
    this.header = header;
    this.llNoticesView = llNoticesView;
    this.tvStartCalibration = tvStartCalibration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlePreCalebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlePreCalebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ble_pre_calebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlePreCalebrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.llNoticesView;
      ExpandView llNoticesView = ViewBindings.findChildViewById(rootView, id);
      if (llNoticesView == null) {
        break missingId;
      }

      id = R.id.tvStartCalibration;
      TextView tvStartCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCalibration == null) {
        break missingId;
      }

      return new ActivityBlePreCalebrationBinding((LinearLayout) rootView, header, llNoticesView, tvStartCalibration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
