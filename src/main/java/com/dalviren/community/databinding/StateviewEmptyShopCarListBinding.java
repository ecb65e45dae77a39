/*
 * Binds the stateview_empty_shop_car_list layout, a LinearLayout root holding one required
 * TextView, tvToEnrollment. inflate builds the tree, bind finds the TextView by id, and the
 * constructor stores both references as final fields.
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

public final class StateviewEmptyShopCarListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Non-null by construction, because bind throws before calling the constructor when the view is
   * absent.
   */
  @NonNull
  public final TextView tvToEnrollment;

  public StateviewEmptyShopCarListBinding(@NonNull LinearLayout rootView,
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
  public static StateviewEmptyShopCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyShopCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.stateview_empty_shop_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyShopCarListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tvToEnrollment;
      // Only descendants of rootView are searched, so a view with this id elsewhere in the window
      // is not found.
      TextView tvToEnrollment = ViewBindings.findChildViewById(rootView, id);
      if (tvToEnrollment == null) {
        break missingId;
      }

      return new StateviewEmptyShopCarListBinding((LinearLayout) rootView, tvToEnrollment);
    }
    // getResourceName gives the full resource name of R.id.tvToEnrollment for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
