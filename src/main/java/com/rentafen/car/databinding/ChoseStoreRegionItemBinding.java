/*
 * Binds the chose_store_region_item layout, a ConstraintLayout holding a RecyclerView and a
 * MediumBoldTextView. inflate builds the tree and passes its root to bind. bind looks up
 * csri_rv_content and then csri_tv_area, and throws a NullPointerException naming whichever is
 * missing first. The RecyclerView is stored as found, with no adapter or layout manager set here,
 * so the caller must supply both before it shows any rows.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ChoseStoreRegionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView csriRvContent;

  @NonNull
  public final MediumBoldTextView csriTvArea;

  public ChoseStoreRegionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView csriRvContent, @NonNull MediumBoldTextView csriTvArea) {
    this.rootView = rootView;
    this.csriRvContent = csriRvContent;
    this.csriTvArea = csriTvArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoseStoreRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached, and its XML layout_ attributes are not applied
    // until it is added with LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoseStoreRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chose_store_region_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoseStoreRegionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If csri_rv_content is missing, id stays at R.id.csri_rv_content and csri_tv_area is never
      // searched.
      id = R.id.csri_rv_content;
      RecyclerView csriRvContent = ViewBindings.findChildViewById(rootView, id);
      if (csriRvContent == null) {
        break missingId;
      }

      id = R.id.csri_tv_area;
      // The result type is inferred from the declared field class. If the view under csri_tv_area
      // is a plain TextView and not a MediumBoldTextView, this assignment throws
      // ClassCastException instead of the missing-id error.
      MediumBoldTextView csriTvArea = ViewBindings.findChildViewById(rootView, id);
      if (csriTvArea == null) {
        break missingId;
      }

      return new ChoseStoreRegionItemBinding((ConstraintLayout) rootView, csriRvContent, csriTvArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
