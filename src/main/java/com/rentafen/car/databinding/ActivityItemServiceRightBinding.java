/*
 * Wraps an inflated activity_item_service_right layout, whose root is a LinearLayout, and exposes
 * four of its text views as final fields. Both inflate overloads end in bind, and callers can also
 * pass an already inflated root straight to bind. bind resolves every child by ID before the
 * constructor runs, so a binding only exists when all four views were found.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityItemServiceRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final MediumBoldTextView tvCountLeft;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ActivityItemServiceRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull MediumBoldTextView tvCountLeft,
      @NonNull TextView tvRemark, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvCountLeft = tvCountLeft;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemServiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToParent is fixed to false for
    // the inflater; the view is added by hand below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_item_service_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemServiceRightBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a view is absent the break leaves
    // it pointing at that view and the error names the first missing one in this order.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCountLeft;
      MediumBoldTextView tvCountLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLeft == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout, since the child lookups
      // search only below the root.
      return new ActivityItemServiceRightBinding((LinearLayout) rootView, tvContent, tvCountLeft,
          tvRemark, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
