/*
 * Binds the popupwindow_shop layout to final fields: a LinearLayout root, a RecyclerView, a
 * MediumBoldTextView and an ImageView. Both inflate overloads create the view tree and pass it to
 * bind. bind looks up the three children in a fixed order and constructs the binding only when all
 * of them exist. Otherwise it throws, naming the first id it could not find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class PopupwindowShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MediumBoldTextView textView28;

  @NonNull
  public final ImageView tvClose;

  public PopupwindowShopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MediumBoldTextView textView28,
      @NonNull ImageView tvClose) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView28 = textView28;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here, while attaching waits for the flag check. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.popupwindow_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowShopBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // The lookups run recyclerView, textView28, then tvClose. If the first two are found but
    // tvClose is not, id ends as R.id.tvClose and only that name is reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView28;
      MediumBoldTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new PopupwindowShopBinding((LinearLayout) rootView, recyclerView, textView28, tvClose);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
