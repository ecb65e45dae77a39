/*
 * Gives typed access to the views of the activity_qr_scan_fail layout: a ConstraintLayout root
 * holding an ImageView and a TopBarView. Both inflate overloads end in bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks up each child by id and stops at the
 * first one it cannot find, so a binding it returns holds both views.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityQrScanFailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScanFail;

  @NonNull
  public final TopBarView topBarView;

  public ActivityQrScanFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScanFail, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.ivScanFail = ivScanFail;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because attaching is done on the
    // next lines. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_qr_scan_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanFailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the view that was
    // not found.
    missingId: {
      id = R.id.iv_scan_fail;
      ImageView ivScanFail = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFail == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityQrScanFailBinding((ConstraintLayout) rootView, ivScanFail, topBarView);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
