/*
 * Binds the dialog_bottom_button layout: a MediumBoldTextView title, a notice TextView, a button
 * TextView and a close ImageView. They sit under a LinearLayout root that is also exposed as
 * layoutBottomList. Both inflate overloads end in bind, which looks up the four children in the
 * order tvButton, tvClose, tvNotices, tvTitle and throws on the first one absent.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.R;

public final class DialogBottomButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned by the cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final TextView tvButton;

  /**
   * Typed as ImageView. bind assigns its lookup result to this type, so the view with id tvClose
   * must be an ImageView or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvNotices;

  @NonNull
  public final MediumBoldTextView tvTitle;

  private DialogBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomList, @NonNull TextView tvButton,
      @NonNull ImageView tvClose, @NonNull TextView tvNotices,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.layoutBottomList = layoutBottomList;
    this.tvButton = tvButton;
    this.tvClose = tvClose;
    this.tvNotices = tvNotices;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvNotices;
      TextView tvNotices = ViewBindings.findChildViewById(rootView, id);
      if (tvNotices == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The title is looked up as MediumBoldTextView, so a plain TextView at tvTitle fails this
      // assignment with ClassCastException.
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomButtonBinding((LinearLayout) rootView, layoutBottomList, tvButton,
          tvClose, tvNotices, tvTitle);
    }
    // Only a break reaches here, with id left at the failed lookup, whose resource name goes into
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
