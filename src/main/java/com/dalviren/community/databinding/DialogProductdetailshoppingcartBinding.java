/*
 * Binds the product purchase sheet layout, with a LinearLayout root, to typed references,
 * including one nested binding for an included sub-layout. inflate creates the tree and hands it
 * to bind, which looks up twelve views by id in field order. The first one not found stops the
 * search and produces an exception naming its id. The included layout is found as a plain view and
 * then wrapped by its own binding class before the outer binding is built.
 */
package com.dalviren.community.databinding;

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

import com.lanrifen.commonui.quantityview.QuantityView;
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
public final class DialogProductdetailshoppingcartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so callers must cast it themselves before using anything specific to a
   * subclass.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout layoutQuantityView;

  @NonNull
  public final LinearLayout loSpecs;

  /**
   * Holds a binding object, not a view; the included layout's root and children are reached
   * through it.
   */
  @NonNull
  public final IncludeMallCarInfoBinding mallCarInfoLayout;

  @NonNull
  public final TextView productSelectGroupBuyLabel;

  @NonNull
  public final QuantityView quantityView;

  @NonNull
  public final TextView tvLimitedCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  public DialogProductdetailshoppingcartBinding(@NonNull LinearLayout rootView,
      @NonNull View ivCover, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout layoutQuantityView, @NonNull LinearLayout loSpecs,
      @NonNull IncludeMallCarInfoBinding mallCarInfoLayout,
      @NonNull TextView productSelectGroupBuyLabel, @NonNull QuantityView quantityView,
      @NonNull TextView tvLimitedCount, @NonNull TextView tvPrice, @NonNull TextView tvScore,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDismiss = ivDismiss;
    this.layoutQuantityView = layoutQuantityView;
    this.loSpecs = loSpecs;
    this.mallCarInfoLayout = mallCarInfoLayout;
    this.productSelectGroupBuyLabel = productSelectGroupBuyLabel;
    this.quantityView = quantityView;
    this.tvLimitedCount = tvLimitedCount;
    this.tvPrice = tvPrice;
    this.tvScore = tvScore;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductdetailshoppingcartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductdetailshoppingcartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated root itself; when
    // attachToParent is true it is added to the parent afterwards.
    View root = inflater.inflate(R.layout.dialog_productdetailshoppingcart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductdetailshoppingcartBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the shared error code with id
    // already set to the failing view.
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.layout_quantity_view;
      LinearLayout layoutQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantityView == null) {
        break missingId;
      }

      id = R.id.loSpecs;
      LinearLayout loSpecs = ViewBindings.findChildViewById(rootView, id);
      if (loSpecs == null) {
        break missingId;
      }

      id = R.id.mallCarInfoLayout;
      // Looked up as a generic View because it is only an anchor for the nested binding built just
      // below.
      View mallCarInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mallCarInfoLayout == null) {
        break missingId;
      }
      // Delegates the included layout's own lookups to IncludeMallCarInfoBinding.bind; no
      // exception from that call is caught here, so it reaches the caller of this method
      // unchanged.
      IncludeMallCarInfoBinding binding_mallCarInfoLayout = IncludeMallCarInfoBinding.bind(mallCarInfoLayout);

      id = R.id.productSelectGroupBuyLabel;
      TextView productSelectGroupBuyLabel = ViewBindings.findChildViewById(rootView, id);
      if (productSelectGroupBuyLabel == null) {
        break missingId;
      }

      id = R.id.quantityView;
      QuantityView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.tvLimitedCount;
      TextView tvLimitedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve references are passed positionally, so the argument order must match the
      // constructor's parameter order.
      return new DialogProductdetailshoppingcartBinding((LinearLayout) rootView, ivCover, ivDismiss,
          layoutQuantityView, loSpecs, binding_mallCarInfoLayout, productSelectGroupBuyLabel,
          quantityView, tvLimitedCount, tvPrice, tvScore, tvSubmit, tvTitle);
    }
    // Example: with every view present except tvScore, the search stops at tvScore and the message
    // reads "Missing required view with ID: " followed by that id's resource name; the later views
    // tvSubmit and tvTitle are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
