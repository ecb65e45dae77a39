/*
 * Gives typed access to the views of the activity_active_charge_start_setting layout: two
 * CheckBoxes, two ConstraintLayout containers and two title texts under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which resolves each child by id in a fixed order.
 * It throws on the first one missing, so a returned binding always has every field set.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityActiveChargeStartSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCard;

  @NonNull
  public final CheckBox cbImmediate;

  @NonNull
  public final ConstraintLayout conCard;

  @NonNull
  public final ConstraintLayout conImmer;

  @NonNull
  public final MediumBoldTextView tvCardTitle;

  @NonNull
  public final MediumBoldTextView tvImmediateTitle;

  public ActivityActiveChargeStartSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCard, @NonNull CheckBox cbImmediate, @NonNull ConstraintLayout conCard,
      @NonNull ConstraintLayout conImmer, @NonNull MediumBoldTextView tvCardTitle,
      @NonNull MediumBoldTextView tvImmediateTitle) {
    this.rootView = rootView;
    this.cbCard = cbCard;
    this.cbImmediate = cbImmediate;
    this.conCard = conCard;
    this.conImmer = conImmer;
    this.tvCardTitle = tvCardTitle;
    this.tvImmediateTitle = tvImmediateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveChargeStartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveChargeStartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching layout params; attaching is a
    // separate addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_active_charge_start_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveChargeStartSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if both con_immer
    // and tv_hint-like later views were absent, only con_immer would be reported, because id is
    // left at that value when the block is exited.
    missingId: {
      id = R.id.cb_card;
      CheckBox cbCard = ViewBindings.findChildViewById(rootView, id);
      if (cbCard == null) {
        break missingId;
      }

      id = R.id.cb_immediate;
      CheckBox cbImmediate = ViewBindings.findChildViewById(rootView, id);
      if (cbImmediate == null) {
        break missingId;
      }

      id = R.id.con_card;
      ConstraintLayout conCard = ViewBindings.findChildViewById(rootView, id);
      if (conCard == null) {
        break missingId;
      }

      id = R.id.con_immer;
      ConstraintLayout conImmer = ViewBindings.findChildViewById(rootView, id);
      if (conImmer == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      MediumBoldTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_immediate_title;
      MediumBoldTextView tvImmediateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImmediateTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind only accepts the root of this layout, or another view
      // whose type is LinearLayout.
      return new ActivityActiveChargeStartSettingBinding((LinearLayout) rootView, cbCard,
          cbImmediate, conCard, conImmer, tvCardTitle, tvImmediateTitle);
    }
    // getResourceName turns the failing int id into its package:type/entry name, so the exception
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
