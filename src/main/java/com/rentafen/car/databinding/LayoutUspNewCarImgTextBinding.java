/*
 * Binds the image-and-text layout, exposing the root LinearLayout twice, as rootView and ll, plus
 * a RecyclerView. The layout is inflated, optionally added to a parent, and then bind checks that
 * recycler_view exists before building the binding, so a binding from bind holds a non-null
 * recyclerView.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class LayoutUspNewCarImgTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView recyclerView;

  public LayoutUspNewCarImgTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ll, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ll = ll;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUspNewCarImgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUspNewCarImgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params only; the addView call below is what attaches
    // the root, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_usp_new_car_img_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUspNewCarImgTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.recycler_view;
      // A null result means no view with recycler_view sits under the root; the break then reports
      // that id.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutUspNewCarImgTextBinding((LinearLayout) rootView, ll, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
