/*
 * Gives typed access to the views of the QR scan layout, whose root is a FrameLayout. inflate
 * builds R.layout.activity_qr_scan and passes the root to bind. bind resolves ten ids in a fixed
 * order, then either constructs the holder or throws a NullPointerException naming the first
 * missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout conError;

  @NonNull
  public final ImageView flashLight;

  @NonNull
  public final ImageView fromAlbum;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final LottieAnimationView loti;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Bound from the id top_bar_view, a different id from the one behind topBarView. Both views must
   * be present for bind to succeed.
   */
  @NonNull
  public final TopBarView topBarView1;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReload;

  public ActivityQrScanBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout conError,
      @NonNull ImageView flashLight, @NonNull ImageView fromAlbum, @NonNull ImageView imgScan,
      @NonNull LottieAnimationView loti, @NonNull FrameLayout rim, @NonNull TopBarView topBarView,
      @NonNull TopBarView topBarView1, @NonNull TextView tvError, @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.conError = conError;
    this.flashLight = flashLight;
    this.fromAlbum = fromAlbum;
    this.imgScan = imgScan;
    this.loti = loti;
    this.rim = rim;
    this.topBarView = topBarView;
    this.topBarView1 = topBarView1;
    this.tvError = tvError;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, then adds the root itself when asked. A null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path below the block. id then still holds the value
    // that failed.
    missingId: {
      id = R.id.con_error;
      ConstraintLayout conError = ViewBindings.findChildViewById(rootView, id);
      if (conError == null) {
        break missingId;
      }

      id = R.id.flashLight;
      ImageView flashLight = ViewBindings.findChildViewById(rootView, id);
      if (flashLight == null) {
        break missingId;
      }

      id = R.id.fromAlbum;
      ImageView fromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbum == null) {
        break missingId;
      }

      id = R.id.img_scan;
      ImageView imgScan = ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      id = R.id.loti;
      LottieAnimationView loti = ViewBindings.findChildViewById(rootView, id);
      if (loti == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      TopBarView topBarView1 = ViewBindings.findChildViewById(rootView, id);
      if (topBarView1 == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A wrong root class therefore surfaces
      // as a ClassCastException only when every child id was found.
      return new ActivityQrScanBinding((FrameLayout) rootView, conError, flashLight, fromAlbum,
          imgScan, loti, rim, topBarView, topBarView1, tvError, tvReload);
    }
    // Converts the numeric id of the failed lookup into its resource name, so the exception text
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
