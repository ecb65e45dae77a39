/*
 * Binds a smaller layout with the same pattern. Calling inflate, or bind on an existing root,
 * resolves two RecyclerViews and two MediumBoldTextView titles by id, and the constructor stores
 * them in public final fields. The first id with no matching view stops binding with an exception
 * naming it.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class FragmentAsPickTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTimeAfternoon;

  @NonNull
  public final RecyclerView rvTimeMorning;

  @NonNull
  public final MediumBoldTextView tvAfternoonTitle;

  @NonNull
  public final MediumBoldTextView tvMorningTitle;

  public FragmentAsPickTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTimeAfternoon, @NonNull RecyclerView rvTimeMorning,
      @NonNull MediumBoldTextView tvAfternoonTitle, @NonNull MediumBoldTextView tvMorningTitle) {
    this.rootView = rootView;
    this.rvTimeAfternoon = rvTimeAfternoon;
    this.rvTimeMorning = rvTimeMorning;
    this.tvAfternoonTitle = tvAfternoonTitle;
    this.tvMorningTitle = tvMorningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsPickTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsPickTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so attachment depends only on the check below, while parent
    // still shapes the root's layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_as_pick_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsPickTimeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a break leaves the block it names the
    // missing view.
    int id;
    missingId: {
      id = R.id.rv_time_afternoon;
      RecyclerView rvTimeAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeAfternoon == null) {
        break missingId;
      }

      id = R.id.rv_time_morning;
      RecyclerView rvTimeMorning = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeMorning == null) {
        break missingId;
      }

      id = R.id.tv_afternoon_title;
      MediumBoldTextView tvAfternoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAfternoonTitle == null) {
        break missingId;
      }

      id = R.id.tv_morning_title;
      MediumBoldTextView tvMorningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root cast comes after them, so a
      // missing child is reported before a wrong root type.
      return new FragmentAsPickTimeBinding((ConstraintLayout) rootView, rvTimeAfternoon,
          rvTimeMorning, tvAfternoonTitle, tvMorningTitle);
    }
    // Reached only by a break, with id set to the first of the four ids that was not found. For
    // example, if rv_time_afternoon was found but rv_time_morning was not, the message names
    // rv_time_morning and the two titles are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
