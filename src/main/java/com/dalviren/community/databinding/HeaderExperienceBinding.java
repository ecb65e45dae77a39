/*
 * Binds the header_experience layout: a LinearLayout root plus seven child views that bind fetches
 * by id and stores in final fields. The inflate overloads inflate the layout and then go through
 * the same bind call, so every path checks all seven children. A child that cannot be found ends
 * the process with an exception that names its id, and no half-filled binding is ever returned.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class HeaderExperienceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView experienceTitle;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayout personLayout;

  @NonNull
  public final LinearLayout topEntrance;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvScore;

  public HeaderExperienceBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView experienceTitle, @NonNull ImageView icBack,
      @NonNull LinearLayout personLayout, @NonNull LinearLayout topEntrance,
      @NonNull TextView tvComplete, @NonNull TextView tvContent, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.experienceTitle = experienceTitle;
    this.icBack = icBack;
    this.personLayout = personLayout;
    this.topEntrance = topEntrance;
    this.tvComplete = tvComplete;
    this.tvContent = tvContent;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached header, for example one later handed to a list as a header view;
    // layout params come from whatever container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflate call so the inflated root, not parent, comes back to bind.
    // Attaching is done by hand afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.header_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderExperienceBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the constructor and falls through to the error
    // path. The id variable still holds the lookup that failed, for example R.id.topEntrance if
    // only that view is missing.
    missingId: {
      id = R.id.experienceTitle;
      MediumBoldTextView experienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (experienceTitle == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.personLayout;
      LinearLayout personLayout = ViewBindings.findChildViewById(rootView, id);
      if (personLayout == null) {
        break missingId;
      }

      id = R.id.topEntrance;
      LinearLayout topEntrance = ViewBindings.findChildViewById(rootView, id);
      if (topEntrance == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null, which is what makes the @NonNull
      // field annotations hold.
      return new HeaderExperienceBinding((LinearLayout) rootView, experienceTitle, icBack,
          personLayout, topEntrance, tvComplete, tvContent, tvScore);
    }
    // Reports the first id in lookup order that was not found, as a NullPointerException carrying
    // the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
