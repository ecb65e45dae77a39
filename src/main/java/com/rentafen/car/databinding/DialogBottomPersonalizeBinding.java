/*
 * Maps the dialog_bottom_personalize layout onto typed fields for a RecyclerView, a title text, a
 * close ImageView and a confirm TextView. inflate parses the layout and hands its root to bind.
 * bind checks each required child by ID and constructs the holder only when all of them are found;
 * otherwise it throws with the resource name of the first missing ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class DialogBottomPersonalizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MediumBoldTextView textView28;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvOk;

  public DialogBottomPersonalizeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomList, @NonNull RecyclerView recyclerView,
      @NonNull MediumBoldTextView textView28, @NonNull ImageView tvClose, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.layoutBottomList = layoutBottomList;
    this.recyclerView = recyclerView;
    this.textView28 = textView28;
    this.tvClose = tvClose;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done by the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_personalize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPersonalizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any child is checked.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView28;
      MediumBoldTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogBottomPersonalizeBinding((LinearLayout) rootView, layoutBottomList,
          recyclerView, textView28, tvClose, tvOk);
    }
    // Reached only through a break, with id set to the lookup that returned null; for example it
    // is R.id.tvOk when every earlier child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
