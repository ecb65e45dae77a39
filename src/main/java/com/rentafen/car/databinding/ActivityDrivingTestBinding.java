/*
 * Holds typed references to the views of the driving-test screen layout so callers can reach them
 * without looking up ids. Either inflate overload inflates the layout and passes the root to bind.
 * bind finds each required child, wraps the two included sub-layouts in their own binding objects
 * and builds the instance. Every field is final and set once by the constructor, so an instance
 * always holds all six views or none is created.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityDrivingTestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeBookingTestBinding bookingLayout;

  @NonNull
  public final MediumBoldTextView driveStatus;

  @NonNull
  public final IncludeHasTestBinding hasBookLayout;

  @NonNull
  public final MediumBoldTextView textView14;

  @NonNull
  public final GlideImageView topBg;

  public ActivityDrivingTestBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeBookingTestBinding bookingLayout, @NonNull MediumBoldTextView driveStatus,
      @NonNull IncludeHasTestBinding hasBookLayout, @NonNull MediumBoldTextView textView14,
      @NonNull GlideImageView topBg) {
    this.rootView = rootView;
    this.bookingLayout = bookingLayout;
    this.driveStatus = driveStatus;
    this.hasBookLayout = hasBookLayout;
    this.textView14 = textView14;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrivingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrivingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attaching is left
    // to the next step; attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_driving_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrivingTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.bookingLayout;
      View bookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingLayout == null) {
        break missingId;
      }
      // The include is bound at once, so a view missing inside it throws from
      // IncludeBookingTestBinding.bind before driveStatus and the later ids are checked.
      IncludeBookingTestBinding binding_bookingLayout = IncludeBookingTestBinding.bind(bookingLayout);

      id = R.id.driveStatus;
      MediumBoldTextView driveStatus = ViewBindings.findChildViewById(rootView, id);
      if (driveStatus == null) {
        break missingId;
      }

      id = R.id.hasBookLayout;
      View hasBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasBookLayout == null) {
        break missingId;
      }
      IncludeHasTestBinding binding_hasBookLayout = IncludeHasTestBinding.bind(hasBookLayout);

      id = R.id.textView14;
      MediumBoldTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.top_bg;
      GlideImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDrivingTestBinding((FrameLayout) rootView, binding_bookingLayout,
          driveStatus, binding_hasBookLayout, textView14, topBg);
    }
    // id still holds the value set just before the failed lookup, so only the first missing view
    // is named: a layout lacking both driveStatus and top_bg reports driveStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
