/*
 * Binds the are_fontsize_picker layout to a preview TextView and a SeekBar under a LinearLayout
 * root. inflate creates the tree and bind resolves both ids, so callers reach both through fields;
 * the binding itself sets no listeners, text or progress.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class AreFontsizePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areFontsizePreview;

  @NonNull
  public final SeekBar areFontsizeSeekbar;

  private AreFontsizePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areFontsizePreview, @NonNull SeekBar areFontsizeSeekbar) {
    this.rootView = rootView;
    this.areFontsizePreview = areFontsizePreview;
    this.areFontsizeSeekbar = areFontsizeSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreFontsizePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreFontsizePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards returns the LinearLayout root itself while
    // still letting parent supply its layout params.
    View root = inflater.inflate(R.layout.are_fontsize_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreFontsizePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The preview is looked up before the seek bar; if both are absent the message names only
      // the preview, because the first failure breaks out.
      id = R.id.are_fontsize_preview;
      TextView areFontsizePreview = ViewBindings.findChildViewById(rootView, id);
      if (areFontsizePreview == null) {
        break missingId;
      }

      id = R.id.are_fontsize_seekbar;
      SeekBar areFontsizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (areFontsizeSeekbar == null) {
        break missingId;
      }

      return new AreFontsizePickerBinding((LinearLayout) rootView, areFontsizePreview,
          areFontsizeSeekbar);
    }
    // The message joins a fixed prefix with the resource name, e.g. an absent seek bar gives a
    // name ending in id/are_fontsize_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
