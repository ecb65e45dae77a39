/*
 * View binding for the include_maintenance_planner layout, a LinearLayout showing a contact card
 * with avatar, name, description, message and phone icons, and an item title. inflate creates the
 * layout and then calls bind. bind resolves all seven child views by id in a fixed order and
 * returns a binding holding them, or stops at the first missing view and throws. Every field is
 * final and non-null once construction succeeds.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.rentafen.car.R;

public final class IncludeMaintenancePlannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * CircleImageView comes from an external image library, so the layout's avatar view must be of
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView interactionAvatar;

  @NonNull
  public final ImageView interactionImgMsg;

  /**
   * interactionLayout is a nested LinearLayout inside the root, distinct from rootView itself.
   */
  @NonNull
  public final LinearLayout interactionLayout;

  @NonNull
  public final TextView interactionName;

  @NonNull
  public final ImageView interactionPhone;

  @NonNull
  public final TextView tvInteractionDsc;

  @NonNull
  public final TextView tvItemTitle;

  public IncludeMaintenancePlannerBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView interactionAvatar, @NonNull ImageView interactionImgMsg,
      @NonNull LinearLayout interactionLayout, @NonNull TextView interactionName,
      @NonNull ImageView interactionPhone, @NonNull TextView tvInteractionDsc,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.interactionAvatar = interactionAvatar;
    this.interactionImgMsg = interactionImgMsg;
    this.interactionLayout = interactionLayout;
    this.interactionName = interactionName;
    this.interactionPhone = interactionPhone;
    this.tvInteractionDsc = tvInteractionDsc;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMaintenancePlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment. The returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMaintenancePlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and attachToRoot is false, so the view is added
    // manually below. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.include_maintenance_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMaintenancePlannerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if
    // interactionImgMsg is absent, the later ids are never checked and only that one is reported.
    missingId: {
      id = R.id.interactionAvatar;
      // findChildViewById searches the root's descendants. A view with the id but of another class
      // would fail the assignment instead of returning null.
      CircleImageView interactionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (interactionAvatar == null) {
        break missingId;
      }

      id = R.id.interactionImgMsg;
      ImageView interactionImgMsg = ViewBindings.findChildViewById(rootView, id);
      if (interactionImgMsg == null) {
        break missingId;
      }

      id = R.id.interactionLayout;
      // Looks up the nested container by id like any other child, so it must carry
      // R.id.interactionLayout in the layout.
      LinearLayout interactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionLayout == null) {
        break missingId;
      }

      id = R.id.interactionName;
      TextView interactionName = ViewBindings.findChildViewById(rootView, id);
      if (interactionName == null) {
        break missingId;
      }

      id = R.id.interactionPhone;
      ImageView interactionPhone = ViewBindings.findChildViewById(rootView, id);
      if (interactionPhone == null) {
        break missingId;
      }

      id = R.id.tv_interactionDsc;
      TextView tvInteractionDsc = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractionDsc == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. The cast requires the layout's root element
      // to be a LinearLayout.
      return new IncludeMaintenancePlannerBinding((LinearLayout) rootView, interactionAvatar,
          interactionImgMsg, interactionLayout, interactionName, interactionPhone, tvInteractionDsc,
          tvItemTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
