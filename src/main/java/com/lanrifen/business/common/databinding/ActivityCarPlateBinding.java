/*
 * Holds typed references to the views of the car plate layout: a plate input with a delete control
 * and two text views. inflate creates the layout and bind finds each child by id, failing fast if
 * any is absent, so callers get either a complete binding or an exception.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.business.common.R;
import com.lanrifen.commonui.edittext.EditTextWithDelView;

public final class ActivityCarPlateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView etCarPlate;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarVin;

  public ActivityCarPlateBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView etCarPlate, @NonNull TextView tvCarModel,
      @NonNull TextView tvCarVin) {
    this.rootView = rootView;
    this.etCarPlate = etCarPlate;
    this.tvCarModel = tvCarModel;
    this.tvCarVin = tvCarVin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating detached; when it is true, parent must not
    // be null or addView fails.
    View root = inflater.inflate(R.layout.activity_car_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarPlateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup sets id before searching, so when a break leaves the block, id still holds the
      // view that was not found.
      id = R.id.etCarPlate;
      EditTextWithDelView etCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (etCarPlate == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      TextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCarVin;
      TextView tvCarVin = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVin == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityCarPlateBinding((LinearLayout) rootView, etCarPlate, tvCarModel, tvCarVin);
    }
    // Turns the numeric id into its resource name for the message, e.g.
    // "com.lanrifen.business.common:id/tvCarVin".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the missing view's resource name; any views already
    // found are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
