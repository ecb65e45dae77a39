/*
 * View binding for the include_new_finance layout, a LinearLayout with an image, a bold title, a
 * description and a see-more text. inflate creates the layout and hands it to bind. bind looks up
 * the four children in order and wraps them, or throws naming the first id that is not found.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeNewFinanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * GlideImageView and MediumBoldTextView are external library view classes. The layout's views
   * with these ids must be of those classes for bind to succeed.
   */
  @NonNull
  public final GlideImageView financeImage;

  @NonNull
  public final TextView newFinanceDesc;

  @NonNull
  public final MediumBoldTextView newFinanceTitle;

  @NonNull
  public final TextView tvSeeMore;

  public IncludeNewFinanceBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView financeImage, @NonNull TextView newFinanceDesc,
      @NonNull MediumBoldTextView newFinanceTitle, @NonNull TextView tvSeeMore) {
    this.rootView = rootView;
    this.financeImage = financeImage;
    this.newFinanceDesc = newFinanceDesc;
    this.newFinanceTitle = newFinanceTitle;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNewFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller is responsible for adding the root and its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNewFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens next, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_new_finance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNewFinanceBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves id pointing at the missing view and jumps past the constructor to
    // the error path.
    missingId: {
      id = R.id.financeImage;
      GlideImageView financeImage = ViewBindings.findChildViewById(rootView, id);
      if (financeImage == null) {
        break missingId;
      }

      id = R.id.new_finance_desc;
      TextView newFinanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (newFinanceDesc == null) {
        break missingId;
      }

      // The title is declared as MediumBoldTextView, so a plain TextView with this id would not
      // satisfy the assignment.
      id = R.id.new_finance_title;
      MediumBoldTextView newFinanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (newFinanceTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // Reached only when all four children exist. The cast assumes the layout's root is a
      // LinearLayout.
      return new IncludeNewFinanceBinding((LinearLayout) rootView, financeImage, newFinanceDesc,
          newFinanceTitle, tvSeeMore);
    }
    // The resource name of the first missing id, not its integer value, is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
