/*
 * Maps the dialog_cancel_drive layout onto typed fields. These are four RelativeLayout items, each
 * paired with an ImageView, a comment area holding an EditText and a TextView named length, plus
 * title, close and confirm views. inflate parses the layout and passes its root to bind. bind
 * looks up fourteen children by ID and takes layoutBottomList from the root itself. A missing
 * child stops the lookups and produces an exception naming that ID instead of a partly filled
 * binding.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class DialogCancelDriveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView imgFour;

  @NonNull
  public final ImageView imgOne;

  @NonNull
  public final ImageView imgThree;

  @NonNull
  public final ImageView imgTwo;

  @NonNull
  public final RelativeLayout itemFour;

  @NonNull
  public final RelativeLayout itemOne;

  @NonNull
  public final RelativeLayout itemThree;

  @NonNull
  public final RelativeLayout itemTwo;

  /**
   * The same object as rootView, because bind fills it by casting the root rather than by finding
   * a child.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvOk;

  /**
   * Does no checks of its own, so any caller other than bind must pass non-null views that match
   * the layout.
   */
  public DialogCancelDriveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLayout, @NonNull EditText etComment, @NonNull ImageView imgFour,
      @NonNull ImageView imgOne, @NonNull ImageView imgThree, @NonNull ImageView imgTwo,
      @NonNull RelativeLayout itemFour, @NonNull RelativeLayout itemOne,
      @NonNull RelativeLayout itemThree, @NonNull RelativeLayout itemTwo,
      @NonNull LinearLayout layoutBottomList, @NonNull TextView length,
      @NonNull TextView textView28, @NonNull ImageView tvClose, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.etComment = etComment;
    this.imgFour = imgFour;
    this.imgOne = imgOne;
    this.imgThree = imgThree;
    this.imgTwo = imgTwo;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.layoutBottomList = layoutBottomList;
    this.length = length;
    this.textView28 = textView28;
    this.tvClose = tvClose;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the attach happens separately through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cancel_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelDriveBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID whose lookup returned null, and the code after this
    // block turns that ID into the error message.
    missingId: {
      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // Lookups run in alphabetical ID order (Four, One, Three, Two) rather than item order. If
      // several items are missing, the error therefore names imgFour before imgOne.
      id = R.id.imgFour;
      ImageView imgFour = ViewBindings.findChildViewById(rootView, id);
      if (imgFour == null) {
        break missingId;
      }

      id = R.id.imgOne;
      ImageView imgOne = ViewBindings.findChildViewById(rootView, id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.imgThree;
      ImageView imgThree = ViewBindings.findChildViewById(rootView, id);
      if (imgThree == null) {
        break missingId;
      }

      id = R.id.imgTwo;
      ImageView imgTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgTwo == null) {
        break missingId;
      }

      id = R.id.itemFour;
      RelativeLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.itemOne;
      RelativeLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.itemThree;
      RelativeLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.itemTwo;
      RelativeLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      // The cast sits between lookups, so it runs only after the ten lookups above succeed; it
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      // A TextView lookup like the others; the field holds the view and not a computed count.
      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutBottomList, so both fields refer to one
      // object.
      return new DialogCancelDriveBinding((LinearLayout) rootView, commentLayout, etComment, imgFour,
          imgOne, imgThree, imgTwo, itemFour, itemOne, itemThree, itemTwo, layoutBottomList, length,
          textView28, tvClose, tvOk);
    }
    // Resolves the failing numeric ID to its resource name, for example
    // com.rentafen.car:id/etComment, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the first missing view are never tried, so only that one ID is reported even
    // when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
