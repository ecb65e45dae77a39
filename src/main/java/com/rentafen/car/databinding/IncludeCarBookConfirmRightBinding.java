/*
 * Binds the include_car_book_confirm_right layout, a LinearLayout root with eight required
 * children, to one object with a typed field per view. inflate creates the tree from the layout
 * resource and passes it to bind, and bind can also be used alone on a tree inflated elsewhere.
 * bind checks the children one id at a time and builds the object only once all eight are present,
 * so no field of a returned instance is null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;

public final class IncludeCarBookConfirmRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as plain View, so the lookup in bind accepts any view class at R.id.bottomWhite.
   */
  @NonNull
  public final View bottomWhite;

  @NonNull
  public final ConstraintLayout clRightHalf;

  @NonNull
  public final CardView cvRightWhole;

  @NonNull
  public final ImageView ivRightHalf;

  /**
   * Typed as SubsamplingScaleImageView, so the view at R.id.iv_rightWhole must be that class or a
   * subclass, or bind's typed assignment throws ClassCastException.
   */
  @NonNull
  public final SubsamplingScaleImageView ivRightWhole;

  @NonNull
  public final RecyclerView rvBuyRight;

  @NonNull
  public final MediumBoldTextView tvBuyRight;

  @NonNull
  public final TextView tvCheckWholeRight;

  /**
   * Assigns without checks; the non-null guarantee on these fields comes from bind, which calls
   * this only after every lookup succeeded.
   */
  public IncludeCarBookConfirmRightBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomWhite, @NonNull ConstraintLayout clRightHalf,
      @NonNull CardView cvRightWhole, @NonNull ImageView ivRightHalf,
      @NonNull SubsamplingScaleImageView ivRightWhole, @NonNull RecyclerView rvBuyRight,
      @NonNull MediumBoldTextView tvBuyRight, @NonNull TextView tvCheckWholeRight) {
    this.rootView = rootView;
    this.bottomWhite = bottomWhite;
    this.clRightHalf = clRightHalf;
    this.cvRightWhole = cvRightWhole;
    this.ivRightHalf = ivRightHalf;
    this.ivRightWhole = ivRightWhole;
    this.rvBuyRight = rvBuyRight;
    this.tvBuyRight = tvBuyRight;
    this.tvCheckWholeRight = tvCheckWholeRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until the caller adds it.
   */
  @NonNull
  public static IncludeCarBookConfirmRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBookConfirmRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root itself; when attachToParent
    // is true, the addView below does the attaching, before bind checks any child.
    View root = inflater.inflate(R.layout.include_car_book_confirm_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBookConfirmRightBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in 'id'.
    int id;
    // The lookup order, bottomWhite first and tv_checkWholeRight last, decides which id is
    // reported when several are missing: only the earliest missing one reaches the exception.
    missingId: {
      id = R.id.bottomWhite;
      View bottomWhite = ViewBindings.findChildViewById(rootView, id);
      if (bottomWhite == null) {
        break missingId;
      }

      id = R.id.cl_rightHalf;
      ConstraintLayout clRightHalf = ViewBindings.findChildViewById(rootView, id);
      if (clRightHalf == null) {
        break missingId;
      }

      id = R.id.cv_rightWhole;
      CardView cvRightWhole = ViewBindings.findChildViewById(rootView, id);
      if (cvRightWhole == null) {
        break missingId;
      }

      id = R.id.iv_rightHalf;
      ImageView ivRightHalf = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHalf == null) {
        break missingId;
      }

      id = R.id.iv_rightWhole;
      SubsamplingScaleImageView ivRightWhole = ViewBindings.findChildViewById(rootView, id);
      if (ivRightWhole == null) {
        break missingId;
      }

      id = R.id.rv_buy_right;
      RecyclerView rvBuyRight = ViewBindings.findChildViewById(rootView, id);
      if (rvBuyRight == null) {
        break missingId;
      }

      id = R.id.tv_buy_right;
      MediumBoldTextView tvBuyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyRight == null) {
        break missingId;
      }

      id = R.id.tv_checkWholeRight;
      TextView tvCheckWholeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckWholeRight == null) {
        break missingId;
      }

      // The earlier steps never check the root's class, so a root that is not a LinearLayout fails
      // here with ClassCastException even when all eight children exist.
      return new IncludeCarBookConfirmRightBinding((LinearLayout) rootView, bottomWhite,
          clRightHalf, cvRightWhole, ivRightHalf, ivRightWhole, rvBuyRight, tvBuyRight,
          tvCheckWholeRight);
    }
    // Resolves the id left in id to its resource name, so the exception message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
