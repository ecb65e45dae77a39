/*
 * Gives typed access to the activity_myinvite_bonus layout: a LinearLayout root with a top bar and
 * four text views, one of them a MediumBoldTextView. Callers inflate the layout through either
 * inflate overload or pass an existing root to bind. bind looks up the five ids in a fixed order
 * and builds the binding only when all are present; otherwise it throws with the name of the first
 * missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityMyinviteBonusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHow;

  /**
   * Declared as MediumBoldTextView, so the layout must use that class at tv_price; a plain
   * TextView there makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  public ActivityMyinviteBonusBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView topBarView, @NonNull TextView tvDesc, @NonNull TextView tvHow,
      @NonNull MediumBoldTextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.topBarView = topBarView;
    this.tvDesc = tvDesc;
    this.tvHow = tvHow;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyinviteBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyinviteBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater only uses the parent for layout params;
    // a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_myinvite_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyinviteBonusBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that the message after a break names exactly the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_how;
      TextView tvHow = ViewBindings.findChildViewById(rootView, id);
      if (tvHow == null) {
        break missingId;
      }

      id = R.id.tv_price;
      // The generic lookup gives back whatever view has this id, and the type check happens at
      // this assignment, not inside the lookup.
      MediumBoldTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityMyinviteBonusBinding((LinearLayout) rootView, topBarView, tvDesc, tvHow,
          tvPrice, tvTitle);
    }
    // Example: if topBarView and tv_desc are present but tv_how is missing, the break leaves id
    // equal to R.id.tv_how and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
