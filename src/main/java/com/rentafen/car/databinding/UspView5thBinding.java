/*
 * Holds typed references to the views of the usp_view_5th layout so callers do not repeat id
 * lookups. Either inflate call builds the layout and hands its root to bind. bind resolves ten
 * child views by id, casts the root to LinearLayout and passes everything to the constructor.
 * Every field is final and set once, so a binding reflects the view tree as it was when bound, and
 * getRoot returns the same root on every call.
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

public final class UspView5thBinding implements ViewBinding {
  /**
   * The root view itself, cast from the View given to bind; a root that is not a LinearLayout
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView61;

  @NonNull
  public final LinearLayout animView611;

  @NonNull
  public final LinearLayout animView612;

  @NonNull
  public final LinearLayout animView613;

  @NonNull
  public final LinearLayout animView62;

  @NonNull
  public final LinearLayout animView63;

  @NonNull
  public final TextView animView631;

  @NonNull
  public final TextView animView632;

  @NonNull
  public final ImageView image6th;

  @NonNull
  public final TextView tvRealizeeMore;

  public UspView5thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView61,
      @NonNull LinearLayout animView611, @NonNull LinearLayout animView612,
      @NonNull LinearLayout animView613, @NonNull LinearLayout animView62,
      @NonNull LinearLayout animView63, @NonNull TextView animView631,
      @NonNull TextView animView632, @NonNull ImageView image6th,
      @NonNull TextView tvRealizeeMore) {
    this.rootView = rootView;
    this.animView61 = animView61;
    this.animView611 = animView611;
    this.animView612 = animView612;
    this.animView613 = animView613;
    this.animView62 = animView62;
    this.animView63 = animView63;
    this.animView631 = animView631;
    this.animView632 = animView632;
    this.image6th = image6th;
    this.tvRealizeeMore = tvRealizeeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView5thBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no layout parameters from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView5thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, only supplies layout parameters for
    // the root, and the addView below does the attaching. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.usp_view_5th, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView5thBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so when a view is missing the break
    // leaves id naming that view. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.animView61;
      LinearLayout animView61 = ViewBindings.findChildViewById(rootView, id);
      if (animView61 == null) {
        break missingId;
      }

      id = R.id.animView611;
      LinearLayout animView611 = ViewBindings.findChildViewById(rootView, id);
      if (animView611 == null) {
        break missingId;
      }

      id = R.id.animView612;
      LinearLayout animView612 = ViewBindings.findChildViewById(rootView, id);
      if (animView612 == null) {
        break missingId;
      }

      id = R.id.animView613;
      LinearLayout animView613 = ViewBindings.findChildViewById(rootView, id);
      if (animView613 == null) {
        break missingId;
      }

      id = R.id.animView62;
      LinearLayout animView62 = ViewBindings.findChildViewById(rootView, id);
      if (animView62 == null) {
        break missingId;
      }

      id = R.id.animView63;
      LinearLayout animView63 = ViewBindings.findChildViewById(rootView, id);
      if (animView63 == null) {
        break missingId;
      }

      id = R.id.animView631;
      TextView animView631 = ViewBindings.findChildViewById(rootView, id);
      if (animView631 == null) {
        break missingId;
      }

      id = R.id.animView632;
      TextView animView632 = ViewBindings.findChildViewById(rootView, id);
      if (animView632 == null) {
        break missingId;
      }

      id = R.id.image6th;
      ImageView image6th = ViewBindings.findChildViewById(rootView, id);
      if (image6th == null) {
        break missingId;
      }

      id = R.id.tvRealizeeMore;
      TextView tvRealizeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRealizeeMore == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new UspView5thBinding((LinearLayout) rootView, animView61, animView611, animView612,
          animView613, animView62, animView63, animView631, animView632, image6th,
          tvRealizeeMore);
    }
    // Example: if animView61 and animView611 exist but animView612 does not, id still holds
    // R.id.animView612, and getResourceName gives a package:id/animView612 string that becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
