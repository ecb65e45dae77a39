/*
 * Binds the bottom_pick_num_layout layout, whose root is a QDShadowAdjustLayout. inflate passes
 * the new tree to bind, which looks up four children by ID in order. It builds the holder only if
 * each child is present; otherwise it throws naming the first absent ID. The fields rootView and
 * rootview differ only in case and reference the same root object.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.rentafen.car.R;

public final class BottomPickNumLayoutBinding implements ViewBinding {
  @NonNull
  public final QDShadowAdjustLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * bind assigns this from the same cast of the root that also fills rootView.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  /**
   * Unlike the shasowLayout of AdapterOfflineCarStoreBinding, this is a child view found by the
   * shasowLayout ID, not the root.
   */
  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final MediumBoldTextView tvSelNum;

  public BottomPickNumLayoutBinding(@NonNull QDShadowAdjustLayout rootView,
      @NonNull ImageView imageView2, @NonNull QDShadowAdjustLayout rootview,
      @NonNull QMUILinearLayout shasowLayout, @NonNull TextView textView6,
      @NonNull MediumBoldTextView tvSelNum) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.textView6 = textView6;
    this.tvSelNum = tvSelNum;
  }

  @Override
  @NonNull
  public QDShadowAdjustLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPickNumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPickNumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the returned view is the new root; attaching is
    // done by addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.bottom_pick_num_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPickNumLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Cast instead of looked up, so a root of another type throws ClassCastException before the
      // remaining lookups run.
      QDShadowAdjustLayout rootview = (QDShadowAdjustLayout) rootView;

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_sel_num;
      MediumBoldTextView tvSelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelNum == null) {
        break missingId;
      }

      return new BottomPickNumLayoutBinding((QDShadowAdjustLayout) rootView, imageView2, rootview,
          shasowLayout, textView6, tvSelNum);
    }
    // Example: with imageView2 and shasowLayout present but textView6 absent, id holds
    // R.id.textView6, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
