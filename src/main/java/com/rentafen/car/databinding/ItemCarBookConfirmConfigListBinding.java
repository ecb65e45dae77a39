/*
 * Binds the views of the item_car_book_confirm_config_list layout. The inflate methods build the
 * tree, and bind finds the divider and three text views under the root before passing them to the
 * constructor. If one is absent, bind throws a NullPointerException naming the first absent id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.textview.MarqueeTextView;
import com.rentafen.car.R;

public final class ItemCarBookConfirmConfigListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view class at R.id.divider satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * Only this field needs a MarqueeTextView at its id; the two other text fields accept any
   * TextView.
   */
  @NonNull
  public final MarqueeTextView tvConfigName;

  @NonNull
  public final TextView tvConfigType;

  @NonNull
  public final TextView tvConfigValue;

  public ItemCarBookConfirmConfigListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull MarqueeTextView tvConfigName, @NonNull TextView tvConfigType,
      @NonNull TextView tvConfigValue) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvConfigName = tvConfigName;
    this.tvConfigType = tvConfigType;
    this.tvConfigValue = tvConfigValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBookConfirmConfigListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBookConfirmConfigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, if asked for, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_book_confirm_config_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBookConfirmConfigListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_configName;
      MarqueeTextView tvConfigName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigName == null) {
        break missingId;
      }

      id = R.id.tv_configType;
      TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigType == null) {
        break missingId;
      }

      id = R.id.tv_configValue;
      TextView tvConfigValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigValue == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed. A missing view is therefore
      // reported before a wrong root class would raise ClassCastException.
      return new ItemCarBookConfirmConfigListBinding((ConstraintLayout) rootView, divider,
          tvConfigName, tvConfigType, tvConfigValue);
    }
    // id still holds the constant set just before the failed lookup. For example, it is
    // R.id.tv_configType when the first two views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
