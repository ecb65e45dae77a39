/*
 * Wraps the dialog_app_update layout, a FrameLayout root holding an ImageView, several TextViews,
 * a LinearLayout, a ContentLoadingProgressBar and a MediumBoldTextView. inflate builds the tree
 * and passes the root to bind. bind looks up the eight children by id in a fixed order, takes
 * loBackgound as the root itself, and returns a binding or throws naming the first missing id. The
 * binding only holds references; it shows nothing and sets no listeners.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnCloseUpdate;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final ContentLoadingProgressBar pbUpdateApp;

  @NonNull
  public final TextView tvCloseTips;

  @NonNull
  public final MediumBoldTextView tvUodateVersion;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final TextView tvUpdating;

  public DialogAppUpdateBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCloseUpdate,
      @NonNull TextView btnUpdate, @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout loBackgound, @NonNull ContentLoadingProgressBar pbUpdateApp,
      @NonNull TextView tvCloseTips, @NonNull MediumBoldTextView tvUodateVersion,
      @NonNull TextView tvUpdateInfo, @NonNull TextView tvUpdating) {
    this.rootView = rootView;
    this.btnCloseUpdate = btnCloseUpdate;
    this.btnUpdate = btnUpdate;
    this.layoutContent = layoutContent;
    this.loBackgound = loBackgound;
    this.pbUpdateApp = pbUpdateApp;
    this.tvCloseTips = tvCloseTips;
    this.tvUodateVersion = tvUodateVersion;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvUpdating = tvUpdating;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the addView below does the attaching.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_close_update;
      ImageView btnCloseUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUpdate == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // This cast sits between lookups. By this point three children were found, and a root that
      // is not a FrameLayout throws ClassCastException here, before the remaining five lookups
      // run.
      FrameLayout loBackgound = (FrameLayout) rootView;

      id = R.id.pb_update_app;
      // The view must be a ContentLoadingProgressBar. A plain ProgressBar with this id would throw
      // ClassCastException at this assignment rather than reach the missing-id message.
      ContentLoadingProgressBar pbUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateApp == null) {
        break missingId;
      }

      id = R.id.tv_close_tips;
      TextView tvCloseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTips == null) {
        break missingId;
      }

      id = R.id.tv_uodate_version;
      MediumBoldTextView tvUodateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUodateVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_updating;
      TextView tvUpdating = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdating == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((FrameLayout) rootView, btnCloseUpdate, btnUpdate,
          layoutContent, loBackgound, pbUpdateApp, tvCloseTips, tvUodateVersion, tvUpdateInfo,
          tvUpdating);
    }
    // For example, if tv_update_info is absent, the six lookups before it succeed, id holds
    // R.id.tv_update_info, and tv_updating is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
