/*
 * Ties the activity_car_config_modify_user layout to typed fields: a LinearLayout root, the
 * binding of an included user-info block, and a submit text view. Both inflate overloads inflate
 * the layout and hand its root to bind. bind looks up each required child by id and wraps the
 * include in its own binding. It then builds the object, or throws naming the first child it
 * cannot find.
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

public final class ActivityCarConfigModifyUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeCarConfigModifyUserInfoBinding includeCarConfigModifyUserInfo;

  @NonNull
  public final TextView tvSubmit;

  public ActivityCarConfigModifyUserBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeCarConfigModifyUserInfoBinding includeCarConfigModifyUserInfo,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.includeCarConfigModifyUserInfo = includeCarConfigModifyUserInfo;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigModifyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigModifyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_car_config_modify_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigModifyUserBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.include_car_config_modify_user_info;
      View includeCarConfigModifyUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeCarConfigModifyUserInfo == null) {
        break missingId;
      }
      // The include is found as a plain View first and only then wrapped. A missing include breaks
      // out before the nested bind is ever called.
      IncludeCarConfigModifyUserInfoBinding binding_includeCarConfigModifyUserInfo = IncludeCarConfigModifyUserInfoBinding.bind(includeCarConfigModifyUserInfo);

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCarConfigModifyUserBinding((LinearLayout) rootView,
          binding_includeCarConfigModifyUserInfo, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
