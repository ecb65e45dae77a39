/*
 * Gives typed access to the item_safe_outing layout: a LinearLayout root with an icon ImageView, a
 * QDShadowAdjustLayout, a QMUILinearLayout and a title TextView. Inflation hands the root to bind,
 * which resolves the four children by ID in a fixed order and throws on the first one it cannot
 * find. It has the same fields and lookups as ItemNewSafeOutingBinding but binds a different
 * layout resource.
 */
package com.lanrifen.commonui.databinding;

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

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;

public final class ItemSafeOutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconView;

  /**
   * A child view found by the ID rootview, not the layout root; the layout root is held in the
   * private rootView field and returned by getRoot.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemSafeOutingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconView,
      @NonNull QDShadowAdjustLayout rootview, @NonNull QMUILinearLayout shasowLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIconView = ivIconView;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafeOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafeOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root, which is then added
    // manually; parent must be non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.item_safe_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafeOutingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result from any lookup breaks out with id set to that view's ID; for example, a
    // missing shasowLayout leaves id as R.id.shasowLayout and skips the tvTitle lookup.
    missingId: {
      id = R.id.ivIconView;
      ImageView ivIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivIconView == null) {
        break missingId;
      }

      id = R.id.rootview;
      QDShadowAdjustLayout rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSafeOutingBinding((LinearLayout) rootView, ivIconView, rootview, shasowLayout,
          tvTitle);
    }
    // getResourceName converts the ID that failed into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
