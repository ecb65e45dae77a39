/*
 * Wraps the item_car_owner_task layout in typed, final references so callers never look views up
 * themselves. Both inflate overloads end in bind, which finds one image and three text children by
 * id under the root, casts the root to ConstraintLayout and passes everything to the constructor.
 * If any child is absent, bind throws a NullPointerException that names that child's id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemCarOwnerTaskBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvTaskDescription;

  @NonNull
  public final MediumBoldTextView tvTaskName;

  public ItemCarOwnerTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivContent,
      @NonNull TextView tvRequest, @NonNull TextView tvTaskDescription,
      @NonNull MediumBoldTextView tvTaskName) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvRequest = tvRequest;
    this.tvTaskDescription = tvTaskDescription;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarOwnerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached, so
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarOwnerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root. Attaching stays false
    // here so that addView below runs only on request. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_car_owner_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarOwnerTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tv_task_description;
      TextView tvTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescription == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      MediumBoldTextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemCarOwnerTaskBinding((ConstraintLayout) rootView, ivContent, tvRequest,
          tvTaskDescription, tvTaskName);
    }
    // Example: if tv_request is absent, id still holds R.id.tv_request when the break lands here,
    // so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
