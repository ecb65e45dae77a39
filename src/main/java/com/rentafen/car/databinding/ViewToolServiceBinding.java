/*
 * Binds the view_tool_service layout, a LinearLayout root with a RecyclerView and two text views,
 * to final typed fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds contentListView, textView12 and textView16 in that order and stops at the first one that
 * is absent, throwing a NullPointerException that names its resource. Only when all three exist
 * does it cast the root to LinearLayout and build the binding.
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

public final class ViewToolServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentListView;

  @NonNull
  public final MediumBoldTextView textView12;

  @NonNull
  public final TextView textView16;

  public ViewToolServiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentListView, @NonNull MediumBoldTextView textView12,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.contentListView = contentListView;
    this.textView12 = textView12;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.view_tool_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.contentListView;
      RecyclerView contentListView = ViewBindings.findChildViewById(rootView, id);
      if (contentListView == null) {
        break missingId;
      }

      id = R.id.textView12;
      MediumBoldTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, matching the rootView field type.
      return new ViewToolServiceBinding((LinearLayout) rootView, contentListView, textView12,
          textView16);
    }
    // id still holds the lookup that failed; if textView12 is absent, the message names
    // textView12, since contentListView was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
