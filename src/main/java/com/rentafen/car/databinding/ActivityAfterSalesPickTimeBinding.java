/*
 * Binds the activity_after_sales_pick_time layout: a ConstraintLayout root holding a date list, a
 * commit text view, title and subtitle texts, and a ViewPager2. inflate builds the tree and hands
 * its root to bind. bind resolves every child by id. It either returns a binding whose final
 * fields point at those views or throws an error naming the first id it could not find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityAfterSalesPickTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final MediumBoldTextView tvSubTitle;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Performs no checks, so only a binding built through bind is known to hold non-null children of
   * rootView.
   */
  public ActivityAfterSalesPickTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDate, @NonNull TextView tvCommit, @NonNull MediumBoldTextView tvSubTitle,
      @NonNull MediumBoldTextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rvDate = rvDate;
    this.tvCommit = tvCommit;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSalesPickTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSalesPickTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching happens separately, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_after_sales_pick_time, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSalesPickTimeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      MediumBoldTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new ActivityAfterSalesPickTimeBinding((ConstraintLayout) rootView, rvDate, tvCommit,
          tvSubTitle, tvTitle, viewPager);
    }
    // id still holds the view that failed, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
