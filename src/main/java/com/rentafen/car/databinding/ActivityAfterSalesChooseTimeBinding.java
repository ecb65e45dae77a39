/*
 * Holds typed references to the views of the activity_after_sales_choose_time layout: a
 * LinearLayout root with a date list, morning and afternoon time lists, their two titles and a
 * commit text view. Both inflate overloads end in bind. bind looks up each child by id and returns
 * a binding only when every one is found. Callers then read the public final fields instead of
 * searching the view tree themselves.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class ActivityAfterSalesChooseTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvTimeAfternoon;

  @NonNull
  public final RecyclerView rvTimeMorning;

  @NonNull
  public final MediumBoldTextView tvAfternoonTitle;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final MediumBoldTextView tvMorningTitle;

  /**
   * Stores the views as given without checking them; only bind guarantees that each one is
   * non-null and was found under rootView.
   */
  public ActivityAfterSalesChooseTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDate, @NonNull RecyclerView rvTimeAfternoon,
      @NonNull RecyclerView rvTimeMorning, @NonNull MediumBoldTextView tvAfternoonTitle,
      @NonNull TextView tvCommit, @NonNull MediumBoldTextView tvMorningTitle) {
    this.rootView = rootView;
    this.rvDate = rvDate;
    this.rvTimeAfternoon = rvTimeAfternoon;
    this.rvTimeMorning = rvTimeMorning;
    this.tvAfternoonTitle = tvAfternoonTitle;
    this.tvCommit = tvCommit;
    this.tvMorningTitle = tvMorningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSalesChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSalesChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params from parent,
    // while the step below decides on attaching.
    View root = inflater.inflate(R.layout.activity_after_sales_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSalesChooseTimeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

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

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_morning_title;
      MediumBoldTextView tvMorningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so bind accepts only
      // a root of that type.
      return new ActivityAfterSalesChooseTimeBinding((LinearLayout) rootView, rvDate,
          rvTimeAfternoon, rvTimeMorning, tvAfternoonTitle, tvCommit, tvMorningTitle);
    }
    // Reached only through a break, with id set to the first view that was not found;
    // getResourceName turns it into a package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
