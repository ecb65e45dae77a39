/*
 * Binds the normal_dialog layout: a FrameLayout root holding a title, a message text, and two
 * button rows. One row is a single-button LinearLayout; the other is a two-button LinearLayout
 * with positive and negative TextViews. Both inflate overloads lead into bind, which resolves all
 * seven children by id and builds the binding only if every one exists. Both rows are always
 * bound; nothing here chooses which one shows.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class NormalDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * The button and its row, singleButtonLayout, are separate fields, each found by its own id in
   * bind.
   */
  @NonNull
  public final TextView singleButton;

  @NonNull
  public final LinearLayout singleButtonLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout twoButtonLayout;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private NormalDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView messageContent,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull TextView singleButton, @NonNull LinearLayout singleButtonLayout,
      @NonNull TextView tvTitle, @NonNull LinearLayout twoButtonLayout) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.singleButton = singleButton;
    this.singleButtonLayout = singleButtonLayout;
    this.tvTitle = tvTitle;
    this.twoButtonLayout = twoButtonLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: with no parent, the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root and not the
    // parent. Attaching afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.normal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order, so the first missing id wins. For example, if negativeButton
      // and tv_title are both absent, the message names negativeButton.
      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.singleButton;
      TextView singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      id = R.id.singleButtonLayout;
      LinearLayout singleButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.twoButtonLayout;
      LinearLayout twoButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a FrameLayout, even
      // when all children were found.
      return new NormalDialogBinding((FrameLayout) rootView, messageContent, negativeButton,
          positiveButton, singleButton, singleButtonLayout, tvTitle, twoButtonLayout);
    }
    // Here id still holds the last id assigned before the break, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
