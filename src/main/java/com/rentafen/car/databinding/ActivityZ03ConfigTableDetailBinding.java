/*
 * Holds typed references to sixteen child views of the activity_z03_config_table_detail layout,
 * whose root is a LinearLayout, so callers can reach them without repeated lookups. Callers
 * usually call inflate, which builds the view tree and passes its root to bind. They can also call
 * bind directly on a root that is already inflated. bind resolves each child by ID and then either
 * builds the binding or throws, naming the first ID it could not find. Every field is final and
 * points into the one tree bind was given, so the binding stays usable for as long as that tree is
 * in use.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityZ03ConfigTableDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is the object returned by getRoot, cast to LinearLayout from the
   * view handed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgBt;

  @NonNull
  public final ImageView imgParams;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView revParams;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Despite the name, this is a LinearLayout found by the ID view. It is a separate object from
   * the root.
   */
  @NonNull
  public final LinearLayout view;

  @NonNull
  public final View viewMark;

  /**
   * Only stores the references and does no lookup or checking, so nothing here ensures the views
   * share one tree; bind is the path that finds them all under one root.
   */
  public ActivityZ03ConfigTableDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBt, @NonNull ImageView imgParams, @NonNull ImageView ivHeader,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout ll,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView revParams,
      @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView tvInfo, @NonNull TextView tvLeft,
      @NonNull TextView tvRight, @NonNull LinearLayout view, @NonNull View viewMark) {
    this.rootView = rootView;
    this.imgBt = imgBt;
    this.imgParams = imgParams;
    this.ivHeader = ivHeader;
    this.line1 = line1;
    this.line2 = line2;
    this.ll = ll;
    this.recyclerView = recyclerView;
    this.revParams = revParams;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.scrollView = scrollView;
    this.tvInfo = tvInfo;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.view = view;
    this.viewMark = viewMark;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, the type bind casts the
   * root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from. The root's own
   * layout_ attributes therefore have no effect until the view is added somewhere.
   */
  @NonNull
  public static ActivityZ03ConfigTableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZ03ConfigTableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done by hand below, which keeps root pointing at the inflated view rather than at the parent
    // that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_z03_config_table_detail, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views under rootView in a fixed order. The first lookup that returns
   * null breaks out of the labelled block to the throw below, so later IDs are never tried.
   * rootView must be a LinearLayout, or the cast in the return statement throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityZ03ConfigTableDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when the block is left early it still holds the ID
    // that failed.
    missingId: {
      id = R.id.img_bt;
      // findChildViewById searches the root's descendants but not the root itself. Views nested
      // inside ll or the RelativeLayouts are still found.
      ImageView imgBt = ViewBindings.findChildViewById(rootView, id);
      if (imgBt == null) {
        break missingId;
      }

      id = R.id.img_params;
      ImageView imgParams = ViewBindings.findChildViewById(rootView, id);
      if (imgParams == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rev_params;
      RecyclerView revParams = ViewBindings.findChildViewById(rootView, id);
      if (revParams == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_mark;
      View viewMark = ViewBindings.findChildViewById(rootView, id);
      if (viewMark == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new ActivityZ03ConfigTableDetailBinding((LinearLayout) rootView, imgBt, imgParams,
          ivHeader, line1, line2, ll, recyclerView, revParams, rlLeft, rlRight, scrollView, tvInfo,
          tvLeft, tvRight, view, viewMark);
    }
    // Example: if ll is absent while the five views before it exist, id equals R.id.ll here.
    // getResourceName then gives its package:type/entry name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
