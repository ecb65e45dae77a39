/*
 * Binds the include_clound_z03 layout, giving typed references to an ImageView, a GlideImageView
 * and two MediumBoldTextView children under a LinearLayout root. inflate creates the view tree and
 * hands it to bind. bind searches the four IDs in order and either builds the binding or throws an
 * exception naming the first one missing. The binding keeps only these references.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeCloundZ03Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivShow;

  /**
   * Declared as GlideImageView, so bind needs the view under roImageView to be of that class.
   */
  @NonNull
  public final GlideImageView roImageView;

  @NonNull
  public final MediumBoldTextView textView3d;

  @NonNull
  public final MediumBoldTextView tvDetail;

  public IncludeCloundZ03Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivShow,
      @NonNull GlideImageView roImageView, @NonNull MediumBoldTextView textView3d,
      @NonNull MediumBoldTextView tvDetail) {
    this.rootView = rootView;
    this.ivShow = ivShow;
    this.roImageView = roImageView;
    this.textView3d = textView3d;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCloundZ03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCloundZ03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is what gets bound; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_clound_z03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCloundZ03Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id left on that view, so only the first
    // absent view is reported even when several are missing.
    missingId: {
      id = R.id.ivShow;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.roImageView;
      GlideImageView roImageView = ViewBindings.findChildViewById(rootView, id);
      if (roImageView == null) {
        break missingId;
      }

      id = R.id.textView_3d;
      MediumBoldTextView textView3d = ViewBindings.findChildViewById(rootView, id);
      if (textView3d == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      MediumBoldTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // Needs the inflated root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new IncludeCloundZ03Binding((LinearLayout) rootView, ivShow, roImageView, textView3d,
          tvDetail);
    }
    // getResourceName turns the numeric ID into its package-qualified name for the message, for
    // example the tvDetail entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
