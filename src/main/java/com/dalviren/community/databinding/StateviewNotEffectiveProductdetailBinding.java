/*
 * Wraps stateview_not_effective_productdetail, keeping its LinearLayout root and the
 * tvToEnrollment TextView. Both inflate overloads route the fresh view into bind. bind finds
 * tvToEnrollment under the root before building anything, and throws with that ID's resource name
 * if it is missing. A binding from bind therefore never has a null tvToEnrollment.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class StateviewNotEffectiveProductdetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvToEnrollment;

  public StateviewNotEffectiveProductdetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvToEnrollment) {
    this.rootView = rootView;
    this.tvToEnrollment = tvToEnrollment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewNotEffectiveProductdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewNotEffectiveProductdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only influences layout params. The optional addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.stateview_not_effective_productdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewNotEffectiveProductdetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here, skipping construction and carrying the ID to the error path.
    missingId: {
      id = R.id.tvToEnrollment;
      TextView tvToEnrollment = ViewBindings.findChildViewById(rootView, id);
      if (tvToEnrollment == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new StateviewNotEffectiveProductdetailBinding((LinearLayout) rootView, tvToEnrollment);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
