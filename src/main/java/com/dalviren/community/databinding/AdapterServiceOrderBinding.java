/*
 * Binds the views of the adapter_service_order layout under a ConstraintLayout root: four plain
 * texts, a bold title and a plain divider-like view. Both inflate overloads pass the inflated root
 * to bind. bind looks up the six children by ID in a fixed order and throws a NullPointerException
 * naming the first one that is missing. The constructor stores each reference once in a final
 * field.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class AdapterServiceOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvServiceTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * This field is typed only as View, so its lookup accepts any view class under that ID.
   */
  @NonNull
  public final View viewBreakLine;

  public AdapterServiceOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvServiceTime, @NonNull TextView tvStatus, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTags, @NonNull MediumBoldTextView tvTitle,
      @NonNull View viewBreakLine) {
    this.rootView = rootView;
    this.tvServiceTime = tvServiceTime;
    this.tvStatus = tvStatus;
    this.tvSubTitle = tvSubTitle;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
    this.viewBreakLine = viewBreakLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root for bind. The manual addView
    // attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_service_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServiceOrderBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control leaves this block with id set to the failing ID. For example, if
    // tv_sub_title and tv_tags are both missing, id holds R.id.tv_sub_title, so only tv_sub_title
    // appears in the message.
    missingId: {
      id = R.id.tv_service_time;
      TextView tvServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // A view under tv_title that is not a MediumBoldTextView fails with a ClassCastException
      // rather than the missing-view error.
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_break_line;
      View viewBreakLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBreakLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed.
      return new AdapterServiceOrderBinding((ConstraintLayout) rootView, tvServiceTime, tvStatus,
          tvSubTitle, tvTags, tvTitle, viewBreakLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
