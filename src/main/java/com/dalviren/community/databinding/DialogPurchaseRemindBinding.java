package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * Class which gives access to all the views present in
 * the provided layout file. The views are accessed using the
 * dedicated field which is defined per view and are identified
 * using the id attribute defined on the view in the xml file.
 *
 * This also allows type safe access to every view which is defined
 * in the xml file.
 */
public final class DialogPurchaseRemindBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView adUrl;

  @NonNull
  public final ImageView btnCloseUpdate;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout loBackgound;

  public DialogPurchaseRemindBinding(@NonNull FrameLayout rootView, @NonNull ImageView adUrl,
      @NonNull ImageView btnCloseUpdate, @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout loBackgound) {
    this.rootView = rootView;
    this.adUrl = adUrl;
    this.btnCloseUpdate = btnCloseUpdate;
    this.layoutContent = layoutContent;
    this.loBackgound = loBackgound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToParent true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dialog_purchase_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseRemindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run adUrl, btn_close_update, then layout_content; the first one not found is the
      // id the exception reports.
      id = R.id.adUrl;
      ImageView adUrl = ViewBindings.findChildViewById(rootView, id);
      if (adUrl == null) {
        break missingId;
      }

      id = R.id.btn_close_update;
      ImageView btnCloseUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUpdate == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // loBackgound is the root cast to FrameLayout after the lookups, so a root of another type
      // throws ClassCastException only after all three children are found.
      FrameLayout loBackgound = (FrameLayout) rootView;

      // rootView and loBackgound hold the same FrameLayout instance.
      return new DialogPurchaseRemindBinding((FrameLayout) rootView, adUrl, btnCloseUpdate,
          layoutContent, loBackgound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
