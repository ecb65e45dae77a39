/*
 * Binds the usp_item_ele_arry layout, a LinearLayout root with one required ImageView,
 * image8thEleArry. The inflate overloads create the tree and pass it to bind. bind looks up that
 * child and throws with its resource name when it is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class UspItemEleArryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image8thEleArry;

  public UspItemEleArryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image8thEleArry) {
    this.rootView = rootView;
    this.image8thEleArry = image8thEleArry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspItemEleArryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspItemEleArryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the view is added only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.usp_item_ele_arry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspItemEleArryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // With a single lookup, leaving this block early always means image8thEleArry was not found
    // below the root.
    missingId: {
      id = R.id.image8thEleArry;
      ImageView image8thEleArry = ViewBindings.findChildViewById(rootView, id);
      if (image8thEleArry == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after the child is found. A root of another type
      // throws ClassCastException here.
      return new UspItemEleArryBinding((LinearLayout) rootView, image8thEleArry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
