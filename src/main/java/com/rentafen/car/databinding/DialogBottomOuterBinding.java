/*
 * Maps the dialog_bottom_outer layout onto typed view fields. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up each required child by ID, in a
 * fixed order, and builds the holder only when every lookup succeeds; otherwise it throws, naming
 * the first ID it could not find. The constructor sets every field once and nothing reassigns
 * them, so a binding stays tied to the tree it was built from.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class DialogBottomOuterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Holds the same LinearLayout object as rootView, because bind fills it by casting the root
   * rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final GlideImageView outerBg;

  @NonNull
  public final RecyclerView rvBody;

  @NonNull
  public final RecyclerView rvRoof;

  @NonNull
  public final MediumBoldTextView textView28;

  @NonNull
  public final MediumBoldTextView textView35;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvOuterOk;

  public DialogBottomOuterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout layoutBottomList, @NonNull GlideImageView outerBg,
      @NonNull RecyclerView rvBody, @NonNull RecyclerView rvRoof,
      @NonNull MediumBoldTextView textView28, @NonNull MediumBoldTextView textView35,
      @NonNull ImageView tvClose, @NonNull TextView tvOuterOk) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.layoutBottomList = layoutBottomList;
    this.outerBg = outerBg;
    this.rvBody = rvBody;
    this.rvRoof = rvRoof;
    this.textView28 = textView28;
    this.textView35 = textView35;
    this.tvClose = tvClose;
    this.tvOuterOk = tvOuterOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view of the inflated tree, which is what a host attaches to show this
    // layout.
    return rootView;
  }

  @NonNull
  public static DialogBottomOuterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params here
    // and the addView below does the attaching; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_bottom_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomOuterBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path, and id keeps the ID
    // of the lookup that was last tried, so the message names the view that was missing.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Needs no lookup: the root itself, cast to LinearLayout, serves as layoutBottomList, and
      // the cast throws ClassCastException if the layout's root is another type.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.outerBg;
      GlideImageView outerBg = ViewBindings.findChildViewById(rootView, id);
      if (outerBg == null) {
        break missingId;
      }

      id = R.id.rv_body;
      RecyclerView rvBody = ViewBindings.findChildViewById(rootView, id);
      if (rvBody == null) {
        break missingId;
      }

      id = R.id.rv_roof;
      RecyclerView rvRoof = ViewBindings.findChildViewById(rootView, id);
      if (rvRoof == null) {
        break missingId;
      }

      id = R.id.textView28;
      MediumBoldTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView35;
      MediumBoldTextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvOuterOk;
      TextView tvOuterOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOuterOk == null) {
        break missingId;
      }

      return new DialogBottomOuterBinding((LinearLayout) rootView, bottomLayout, layoutBottomList,
          outerBg, rvBody, rvRoof, textView28, textView35, tvClose, tvOuterOk);
    }
    // Turns the numeric ID into its resource name, for example com.rentafen.car:id/rv_body, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the missing one are never tried, so only the first absent view in the sequence
    // is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
