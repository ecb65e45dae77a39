/*
 * Binds the activity_power_specialist layout: a LinearLayout root and eight TextViews, each kept
 * in a public final field. inflate produces the view tree, and bind fetches the eight views by ID.
 * bind stops at the first view that cannot be found and throws with that ID's resource name.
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

public final class ActivityPowerSpecialistBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it receives to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCallEast;

  /**
   * IDs with a _2 suffix map to names ending in 2, so tv_call_east_2 becomes tvCallEast2 and
   * tv_east_2 becomes tvEast2.
   */
  @NonNull
  public final TextView tvCallEast2;

  @NonNull
  public final TextView tvCallNorth;

  @NonNull
  public final TextView tvEast;

  @NonNull
  public final TextView tvEast2;

  @NonNull
  public final TextView tvNorth;

  @NonNull
  public final TextView tvSouth;

  @NonNull
  public final TextView tvSouthCall;

  public ActivityPowerSpecialistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCallEast, @NonNull TextView tvCallEast2, @NonNull TextView tvCallNorth,
      @NonNull TextView tvEast, @NonNull TextView tvEast2, @NonNull TextView tvNorth,
      @NonNull TextView tvSouth, @NonNull TextView tvSouthCall) {
    this.rootView = rootView;
    this.tvCallEast = tvCallEast;
    this.tvCallEast2 = tvCallEast2;
    this.tvCallNorth = tvCallNorth;
    this.tvEast = tvEast;
    this.tvEast2 = tvEast2;
    this.tvNorth = tvNorth;
    this.tvSouth = tvSouth;
    this.tvSouthCall = tvSouthCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerSpecialistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerSpecialistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent afterwards only when attachToParent is
    // true; parent must then be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_power_specialist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerSpecialistBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still names the view that was sought.
    missingId: {
      id = R.id.tv_call_east;
      // Returns null rather than throwing when no view under rootView has the ID, which is why
      // each result is checked.
      TextView tvCallEast = ViewBindings.findChildViewById(rootView, id);
      if (tvCallEast == null) {
        break missingId;
      }

      id = R.id.tv_call_east_2;
      TextView tvCallEast2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCallEast2 == null) {
        break missingId;
      }

      id = R.id.tv_call_north;
      TextView tvCallNorth = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNorth == null) {
        break missingId;
      }

      id = R.id.tv_east;
      TextView tvEast = ViewBindings.findChildViewById(rootView, id);
      if (tvEast == null) {
        break missingId;
      }

      id = R.id.tv_east_2;
      TextView tvEast2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEast2 == null) {
        break missingId;
      }

      id = R.id.tv_north;
      TextView tvNorth = ViewBindings.findChildViewById(rootView, id);
      if (tvNorth == null) {
        break missingId;
      }

      id = R.id.tv_south;
      TextView tvSouth = ViewBindings.findChildViewById(rootView, id);
      if (tvSouth == null) {
        break missingId;
      }

      id = R.id.tv_south_call;
      TextView tvSouthCall = ViewBindings.findChildViewById(rootView, id);
      if (tvSouthCall == null) {
        break missingId;
      }

      return new ActivityPowerSpecialistBinding((LinearLayout) rootView, tvCallEast, tvCallEast2,
          tvCallNorth, tvEast, tvEast2, tvNorth, tvSouth, tvSouthCall);
    }
    // Example: if every lookup up to tv_south succeeds but tv_south_call fails, id is
    // R.id.tv_south_call, and its full resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
