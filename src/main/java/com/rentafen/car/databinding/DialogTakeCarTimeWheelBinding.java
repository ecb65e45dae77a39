/*
 * Binds the dialog_take_car_time_wheel layout: a LinearLayout root, two TextViews with ids cancel
 * and sure, and a LinkageWheelLayout from the wheelpicker library. inflate builds the view tree
 * and passes it to bind. bind finds the three children in order and returns the holder, or throws
 * naming the first missing id.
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

import com.rentafen.car.R;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public final class DialogTakeCarTimeWheelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sure;

  @NonNull
  public final LinkageWheelLayout wheelTakeTime;

  public DialogTakeCarTimeWheelBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView sure, @NonNull LinkageWheelLayout wheelTakeTime) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.sure = sure;
    this.wheelTakeTime = wheelTakeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTakeCarTimeWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakeCarTimeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false, so a non-null parent contributes only layout params; the addView
    // below performs the attaching once and needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_take_car_time_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakeCarTimeWheelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The wheel is checked last, so if cancel is also missing the message names cancel and this
      // lookup never runs.
      id = R.id.wheel_take_time;
      LinkageWheelLayout wheelTakeTime = ViewBindings.findChildViewById(rootView, id);
      if (wheelTakeTime == null) {
        break missingId;
      }

      // Reaching here means all three lookups found views, so the holder's non-null fields hold;
      // the root must be a LinearLayout for the cast.
      return new DialogTakeCarTimeWheelBinding((LinearLayout) rootView, cancel, sure, wheelTakeTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
