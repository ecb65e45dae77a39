/*
 * Binds the item_logistics_package layout, a ConstraintLayout holding a guideline, an image
 * container and two text fields, to typed fields. bind checks the four children in order
 * (guideline, ll_packageImg, tv_goodsCount, tv_packageTitle) and throws naming the first absent
 * id. inflate only creates the tree and, if asked, attaches it before handing it to bind.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemLogisticsPackageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the LinearLayout container itself, not any view inside it.
   */
  @NonNull
  public final LinearLayout llPackageImg;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvPackageTitle;

  public ItemLogisticsPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull LinearLayout llPackageImg,
      @NonNull TextView tvGoodsCount, @NonNull TextView tvPackageTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.llPackageImg = llPackageImg;
    this.tvGoodsCount = tvGoodsCount;
    this.tvPackageTitle = tvPackageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogisticsPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogisticsPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it. The
    // view is added below only if asked, and a null parent at that point throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_logistics_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogisticsPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The lookup uses the id exactly as it is declared in R, mixed underscore and camel case
      // included; renaming the id in the layout stops this line from compiling.
      id = R.id.ll_packageImg;
      LinearLayout llPackageImg = ViewBindings.findChildViewById(rootView, id);
      if (llPackageImg == null) {
        break missingId;
      }

      id = R.id.tv_goodsCount;
      TextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_packageTitle;
      TextView tvPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      // Reached only once all four children are found; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemLogisticsPackageBinding((ConstraintLayout) rootView, guideline, llPackageImg,
          tvGoodsCount, tvPackageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
