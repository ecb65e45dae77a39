/*
 * Holds direct references to the eleven child views of the item_myorderlist_more layout and to its
 * LinearLayout root, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind, which finds every child by id and constructs the
 * instance. bind also works alone on a tree inflated elsewhere. All fields are final and set once,
 * so an instance always reflects the tree it was bound to.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemMyorderlistMoreBinding implements ViewBinding {
  /**
   * The root of the bound tree itself; bind casts it from the View it receives, and getRoot
   * returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The first three covers are typed as plain View, so only View methods are available on them
   * without a cast; ivCover3 alone is an ImageView.
   */
  @NonNull
  public final View ivCover0;

  @NonNull
  public final View ivCover1;

  @NonNull
  public final View ivCover2;

  @NonNull
  public final ImageView ivCover3;

  @NonNull
  public final RelativeLayout loComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvKeeyLayout;

  @NonNull
  public final TextView tvLogisticTib;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvViewLogistic;

  public ItemMyorderlistMoreBinding(@NonNull LinearLayout rootView, @NonNull View ivCover0,
      @NonNull View ivCover1, @NonNull View ivCover2, @NonNull ImageView ivCover3,
      @NonNull RelativeLayout loComment, @NonNull TextView tvCount, @NonNull TextView tvKeeyLayout,
      @NonNull TextView tvLogisticTib, @NonNull TextView tvStatus, @NonNull TextView tvTimeName,
      @NonNull TextView tvViewLogistic) {
    this.rootView = rootView;
    this.ivCover0 = ivCover0;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.loComment = loComment;
    this.tvCount = tvCount;
    this.tvKeeyLayout = tvKeeyLayout;
    this.tvLogisticTib = tvLogisticTib;
    this.tvStatus = tvStatus;
    this.tvTimeName = tvTimeName;
    this.tvViewLogistic = tvViewLogistic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the root get no layout params from a
   * container; inside a list or other parent, use the three-argument form.
   */
  @NonNull
  public static ItemMyorderlistMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root takes layout params from it, since false
   * is always given there; attaching happens through addView just when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static ItemMyorderlistMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_myorderlist_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout fails the final cast with a ClassCastException, and a found
   * child whose class does not match its local variable type fails at that assignment.
   */
  @NonNull
  public static ItemMyorderlistMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that was not found;
      // lookups run in this fixed order, so if tvCount and tvStatus are both absent, tvCount is
      // the one reported.
      id = R.id.ivCover0;
      View ivCover0 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover0 == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      View ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      View ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivCover3;
      ImageView ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.loComment;
      RelativeLayout loComment = ViewBindings.findChildViewById(rootView, id);
      if (loComment == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_keey_layout;
      TextView tvKeeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvKeeyLayout == null) {
        break missingId;
      }

      id = R.id.tv_logistic_tib;
      TextView tvLogisticTib = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticTib == null) {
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

      id = R.id.tvViewLogistic;
      TextView tvViewLogistic = ViewBindings.findChildViewById(rootView, id);
      if (tvViewLogistic == null) {
        break missingId;
      }

      return new ItemMyorderlistMoreBinding((LinearLayout) rootView, ivCover0, ivCover1, ivCover2,
          ivCover3, loComment, tvCount, tvKeeyLayout, tvLogisticTib, tvStatus, tvTimeName,
          tvViewLogistic);
    }
    // Turns the numeric id into its resource name so the message names the view instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
