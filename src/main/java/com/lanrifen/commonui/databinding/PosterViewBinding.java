/*
 * Binds the poster_view layout. Its RelativeLayout root is exposed both by getRoot and as postBg,
 * and holds a QR code image and a LinearLayout container. bind casts the root, then resolves the
 * two children by ID, throwing with the resource name of the first one not found.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class PosterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout postBg;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final LinearLayout qrCodeView;

  private PosterViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout postBg,
      @NonNull ImageView qrCodeImg, @NonNull LinearLayout qrCodeView) {
    this.rootView = rootView;
    this.postBg = postBg;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other bindings, this cast runs first. A root that is not a RelativeLayout
      // throws ClassCastException before any missing child can be reported. postBg and the root
      // are the same object.
      RelativeLayout postBg = (RelativeLayout) rootView;

      // Setting id ahead of each search keeps it on qrCodeImg or qrCodeView when the matching
      // lookup returns null.
      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      LinearLayout qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      return new PosterViewBinding((RelativeLayout) rootView, postBg, qrCodeImg, qrCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
