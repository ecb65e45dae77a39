/*
 * Binds the usp_view_6th layout to eleven typed fields: the LinearLayout root plus ten children
 * found by id. inflate builds the view tree and delegates to bind, which checks each id in turn
 * and then either constructs the binding or throws, naming the first missing id. Callers keep the
 * returned object and read its final fields, and getRoot gives the root for adding to a window or
 * container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class UspView6thBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView71;

  @NonNull
  public final LinearLayout animView711;

  @NonNull
  public final LinearLayout animView712;

  @NonNull
  public final LinearLayout animView713;

  @NonNull
  public final LinearLayout animView714;

  @NonNull
  public final LinearLayout animView72;

  @NonNull
  public final LinearLayout animView73;

  @NonNull
  public final TextView animView731;

  @NonNull
  public final TextView animView732;

  @NonNull
  public final ImageView image7th;

  /**
   * Stores references only and does no lookups or checks, so calling it directly skips the
   * missing-view check that bind performs.
   */
  public UspView6thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView71,
      @NonNull LinearLayout animView711, @NonNull LinearLayout animView712,
      @NonNull LinearLayout animView713, @NonNull LinearLayout animView714,
      @NonNull LinearLayout animView72, @NonNull LinearLayout animView73,
      @NonNull TextView animView731, @NonNull TextView animView732, @NonNull ImageView image7th) {
    this.rootView = rootView;
    this.animView71 = animView71;
    this.animView711 = animView711;
    this.animView712 = animView712;
    this.animView713 = animView713;
    this.animView714 = animView714;
    this.animView72 = animView72;
    this.animView73 = animView73;
    this.animView731 = animView731;
    this.animView732 = animView732;
    this.image7th = image7th;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView6thBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView6thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // own root rather than the parent. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.usp_view_6th, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView6thBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor to the error
    // path while id still holds the id that failed.
    missingId: {
      id = R.id.animView71;
      // findChildViewById looks among the root's children and their subtrees, so a view with this
      // id on the root itself is not matched.
      LinearLayout animView71 = ViewBindings.findChildViewById(rootView, id);
      if (animView71 == null) {
        break missingId;
      }

      id = R.id.animView711;
      LinearLayout animView711 = ViewBindings.findChildViewById(rootView, id);
      if (animView711 == null) {
        break missingId;
      }

      id = R.id.animView712;
      LinearLayout animView712 = ViewBindings.findChildViewById(rootView, id);
      if (animView712 == null) {
        break missingId;
      }

      id = R.id.animView713;
      LinearLayout animView713 = ViewBindings.findChildViewById(rootView, id);
      if (animView713 == null) {
        break missingId;
      }

      id = R.id.animView714;
      LinearLayout animView714 = ViewBindings.findChildViewById(rootView, id);
      if (animView714 == null) {
        break missingId;
      }

      id = R.id.animView72;
      LinearLayout animView72 = ViewBindings.findChildViewById(rootView, id);
      if (animView72 == null) {
        break missingId;
      }

      id = R.id.animView73;
      LinearLayout animView73 = ViewBindings.findChildViewById(rootView, id);
      if (animView73 == null) {
        break missingId;
      }

      id = R.id.animView731;
      TextView animView731 = ViewBindings.findChildViewById(rootView, id);
      if (animView731 == null) {
        break missingId;
      }

      id = R.id.animView732;
      TextView animView732 = ViewBindings.findChildViewById(rootView, id);
      if (animView732 == null) {
        break missingId;
      }

      id = R.id.image7th;
      ImageView image7th = ViewBindings.findChildViewById(rootView, id);
      if (image7th == null) {
        break missingId;
      }

      return new UspView6thBinding((LinearLayout) rootView, animView71, animView711, animView712,
          animView713, animView714, animView72, animView73, animView731, animView732, image7th);
    }
    // Example: with animView714 absent, the first four lookups succeed, and the fifth breaks with
    // id set to R.id.animView714, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
