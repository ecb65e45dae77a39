/*
 * Binds the activity_default_profile layout to typed fields: inflate builds the view tree and
 * passes its root to bind, which finds the image and text views by id and keeps them with the root
 * in an immutable holder. Callers read the public fields and use getRoot as the content view.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ActivityDefaultProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sampleImage;

  @NonNull
  public final TextView sampleText;

  private ActivityDefaultProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sampleImage, @NonNull TextView sampleText) {
    this.rootView = rootView;
    this.sampleImage = sampleImage;
    this.sampleText = sampleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which
    // bind needs; attachToParent true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_default_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultProfileBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so after a break the message names the missing view: image
    // found but text absent leaves id at R.id.sample_text.
    missingId: {
      id = R.id.sample_image;
      ImageView sampleImage = ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }

      id = R.id.sample_text;
      TextView sampleText = ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      return new ActivityDefaultProfileBinding((RelativeLayout) rootView, sampleImage, sampleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
