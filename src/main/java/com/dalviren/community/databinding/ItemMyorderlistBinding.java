/*
 * Binds item_myorderlist, with ten required children under a LinearLayout root. inflate and bind
 * share one path: the tree is inflated, optionally added to a parent, and then bind resolves each
 * child by id in a fixed order. bind either returns the filled holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemMyorderlistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a plain View, unlike the other children here, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final RelativeLayout loComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLogisticTib;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewLogistic;

  public ItemMyorderlistBinding(@NonNull LinearLayout rootView, @NonNull View ivCover,
      @NonNull RelativeLayout loComment, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvLogisticTib, @NonNull TextView tvPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeName, @NonNull TextView tvTitle, @NonNull TextView tvViewLogistic) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.loComment = loComment;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvLogisticTib = tvLogisticTib;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTimeName = tvTimeName;
    this.tvTitle = tvTitle;
    this.tvViewLogistic = tvViewLogistic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyorderlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyorderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens through addView when requested,
    // so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_myorderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyorderlistBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that is reported.
    int id;
    // Ten lookups run from ivCover to tvViewLogistic, and a break leaves id at the first miss. For
    // example, a layout lacking both tvPrice and tvStatus reports tvPrice, because tvStatus is
    // never searched.
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loComment;
      // Each typed assignment narrows the found view without an explicit cast. A child of the
      // wrong class throws ClassCastException here rather than the missing-view error.
      RelativeLayout loComment = ViewBindings.findChildViewById(rootView, id);
      if (loComment == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_logistic_tib;
      TextView tvLogisticTib = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticTib == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewLogistic;
      TextView tvViewLogistic = ViewBindings.findChildViewById(rootView, id);
      if (tvViewLogistic == null) {
        break missingId;
      }

      // Reached only after all ten children are found non-null; the LinearLayout cast is the last
      // check that can fail.
      return new ItemMyorderlistBinding((LinearLayout) rootView, ivCover, loComment, tvContent,
          tvCount, tvLogisticTib, tvPrice, tvStatus, tvTimeName, tvTitle, tvViewLogistic);
    }
    // The message carries the resource name rather than the raw integer, so the failing id is
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
