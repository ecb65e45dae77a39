/*
 * Holds the views of the include_product_detail_group_buying_middle layout as final fields: a
 * LinearLayout root, an XMarqueeView, a MediumBoldTextView and a TextView. Both inflate methods
 * end in bind, which resolves every child by id from the given root. The object exists only when
 * all three lookups succeed; otherwise bind throws, naming the first missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.common.xmarqueeview.XMarqueeView;
import com.dalviren.community.R;

public final class IncludeProductDetailGroupBuyingMiddleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final XMarqueeView productDetailGroupBuying;

  @NonNull
  public final MediumBoldTextView tvGroupBuyingCount;

  @NonNull
  public final TextView tvMoreGroupBuying;

  public IncludeProductDetailGroupBuyingMiddleBinding(@NonNull LinearLayout rootView,
      @NonNull XMarqueeView productDetailGroupBuying,
      @NonNull MediumBoldTextView tvGroupBuyingCount, @NonNull TextView tvMoreGroupBuying) {
    this.rootView = rootView;
    this.productDetailGroupBuying = productDetailGroupBuying;
    this.tvGroupBuyingCount = tvGroupBuyingCount;
    this.tvMoreGroupBuying = tvMoreGroupBuying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductDetailGroupBuyingMiddleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProductDetailGroupBuyingMiddleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call and applied by hand below, and parent must be
    // non-null when it is true.
    View root = inflater.inflate(R.layout.include_product_detail_group_buying_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProductDetailGroupBuyingMiddleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path. For
    // example, if product_detail_group_buying is found but tv_group_buying_count is not, the
    // message names tv_group_buying_count and tv_more_group_buying is never searched.
    missingId: {
      id = R.id.product_detail_group_buying;
      XMarqueeView productDetailGroupBuying = ViewBindings.findChildViewById(rootView, id);
      if (productDetailGroupBuying == null) {
        break missingId;
      }

      id = R.id.tv_group_buying_count;
      MediumBoldTextView tvGroupBuyingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupBuyingCount == null) {
        break missingId;
      }

      id = R.id.tv_more_group_buying;
      TextView tvMoreGroupBuying = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreGroupBuying == null) {
        break missingId;
      }

      return new IncludeProductDetailGroupBuyingMiddleBinding((LinearLayout) rootView,
          productDetailGroupBuying, tvGroupBuyingCount, tvMoreGroupBuying);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
