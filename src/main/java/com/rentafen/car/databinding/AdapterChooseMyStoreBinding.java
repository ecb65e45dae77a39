/*
 * Binds a store choice row: a FrameLayout root holding a selection image, a RelativeLayout item
 * container, and address and name text views. inflate builds the row and passes it to bind. bind
 * fetches each required child by id, stops at the first missing one and reports its resource name.
 * A returned binding always carries all four children, so callers need no null checks on its
 * fields.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class AdapterChooseMyStoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Named directly from the layout id isSelected; it holds an ImageView.
   */
  @NonNull
  public final ImageView isSelected;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final MediumBoldTextView tvName;

  public AdapterChooseMyStoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView isSelected,
      @NonNull RelativeLayout itemLayout, @NonNull TextView tvAddress,
      @NonNull MediumBoldTextView tvName) {
    this.rootView = rootView;
    this.isSelected = isSelected;
    this.itemLayout = itemLayout;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChooseMyStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChooseMyStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_choose_my_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChooseMyStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.isSelected;
      ImageView isSelected = ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      id = R.id.item_layout;
      // Lookups also reach nested views, because each child of the root is searched through its
      // own subtree; a text view inside itemLayout would still be found.
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MediumBoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type getRoot returns, so a different root type fails
      // here.
      return new AdapterChooseMyStoreBinding((FrameLayout) rootView, isSelected, itemLayout,
          tvAddress, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
