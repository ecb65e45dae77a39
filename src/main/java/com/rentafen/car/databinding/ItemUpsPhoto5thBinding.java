/*
 * Binds a layout whose LinearLayout root holds eight required children: four plain Views and four
 * TextViews, in numbered pairs. The inflate methods build the tree and pass it to bind. bind
 * fetches the eight children by ID in field order. The binding is built only when all eight are
 * present; otherwise bind throws naming the first ID that was not found.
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

public final class ItemUpsPhoto5thBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four photo fields are plain Views, so callers cast them if they need a narrower type.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final View ivPhoto2;

  @NonNull
  public final View ivPhoto3;

  @NonNull
  public final View ivPhoto4;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  /**
   * Stores the nine references without checks. bind guarantees they are non-null before calling.
   */
  public ItemUpsPhoto5thBinding(@NonNull LinearLayout rootView, @NonNull View ivPhoto1,
      @NonNull View ivPhoto2, @NonNull View ivPhoto3, @NonNull View ivPhoto4,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4) {
    this.rootView = rootView;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.ivPhoto4 = ivPhoto4;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpsPhoto5thBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpsPhoto5thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards only on request. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ups_photo_5th, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpsPhoto5thBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. id is updated before every lookup, so a break carries the failing ID out to
    // the error code below. Lookups stop at the first gap: if ivPhoto3 is missing, ivPhoto4 and
    // all four titles are never searched, and the message names ivPhoto3.
    missingId: {
      id = R.id.ivPhoto1;
      View ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.ivPhoto2;
      View ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPhoto3;
      View ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivPhoto4;
      View ivPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto4 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new ItemUpsPhoto5thBinding((LinearLayout) rootView, ivPhoto1, ivPhoto2, ivPhoto3,
          ivPhoto4, tvTitle1, tvTitle2, tvTitle3, tvTitle4);
    }
    // Converts the numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
