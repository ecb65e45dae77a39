/*
 * Holds typed references to the views of the dialog_cancel_order layout so callers skip repeated
 * ID lookups. Both inflate overloads create the view tree and pass its root to bind. bind finds
 * each required child by ID and builds the binding only when every one exists; otherwise it throws
 * an exception naming the first absent ID. The root is a LinearLayout that also fills the
 * layoutBottomList field, so those two fields refer to one view. Fields are final, and getRoot
 * returns the top view to hand to a window or container.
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

public final class DialogCancelOrderBinding implements ViewBinding {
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
   * Not looked up as a child: bind assigns the root itself here, so this and rootView are the same
   * LinearLayout and edits to one show on the other.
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
   * Stores the views as given with no checks; bind checks that each view exists before calling
   * this.
   */
  public DialogCancelOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLayout, @NonNull EditText etComment,
      @NonNull ImageView imgFour, @NonNull ImageView imgOne, @NonNull ImageView imgThree,
      @NonNull ImageView imgTwo, @NonNull RelativeLayout itemFour, @NonNull RelativeLayout itemOne,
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

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root element get no parent
   * to produce layout params from, and the result is not attached anywhere.
   */
  @NonNull
  public static DialogCancelOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater with attachment off, so the root receives layout params suited to
   * parent while the explicit addView does the attaching; a true attachToParent therefore needs a
   * non-null parent.
   */
  @NonNull
  public static DialogCancelOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancel_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelOrderBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so after a break this still holds the ID of the view
    // that was not found.
    int id;
    // A failed lookup breaks out of this labeled block and a full pass returns from inside it, so
    // the statements after the block run only when a view is missing.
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

      // The root is cast rather than searched, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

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

      return new DialogCancelOrderBinding((LinearLayout) rootView, commentLayout, etComment, imgFour,
          imgOne, imgThree, imgTwo, itemFour, itemOne, itemThree, itemTwo, layoutBottomList, length,
          textView28, tvClose, tvOk);
    }
    // getResourceName converts the numeric ID into its package:type/entry name so the message
    // identifies which view in the layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
