/*
 * Holds the views of the activity_refund_progress layout for direct use through AndroidX view
 * binding, with no data binding or dirty tracking. Both inflate overloads build the view tree and
 * hand it to bind. bind looks up seven TextViews by id under the root and stores them, together
 * with the root, in final fields. If any lookup fails, bind throws a NullPointerException that
 * names the missing id's resource, so a layout change that drops or renames one of these ids fails
 * as soon as the binding is created.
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

public final class ActivityRefundProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvSubTime;

  @NonNull
  public final TextView tvThirdTitle;

  @NonNull
  public final TextView tvTime;

  public ActivityRefundProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView textView2,
      @NonNull TextView tvOther, @NonNull TextView tvProgress, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvSubTime, @NonNull TextView tvThirdTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.tvOther = tvOther;
    this.tvProgress = tvProgress;
    this.tvSecondTitle = tvSecondTitle;
    this.tvSubTime = tvSubTime;
    this.tvThirdTitle = tvThirdTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The view comes back unattached, so the caller must place getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout parameters without
    // adding the view yet. The addView below does the attaching, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_refund_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found. For example, if tv_progress is absent, the block is left with id equal to
    // R.id.tv_progress and the message names that resource.
    missingId: {
      id = R.id.textView2;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_time;
      TextView tvSubTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTime == null) {
        break missingId;
      }

      id = R.id.tv_third_title;
      TextView tvThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Returning from inside
      // the block skips the error path below.
      return new ActivityRefundProgressBinding((LinearLayout) rootView, textView2, tvOther,
          tvProgress, tvSecondTitle, tvSubTime, tvThirdTitle, tvTime);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
