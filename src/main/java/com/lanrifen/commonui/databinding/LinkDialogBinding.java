/*
 * Binds the link_dialog layout to typed fields: a FrameLayout root, four TextInputLayout entries
 * and two TextView actions. Both inflate overloads lead into bind. bind looks up each child by id
 * and builds the binding only when all six are found. Otherwise it throws with the resource name
 * of the first one that is absent.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.google.android.material.textfield.TextInputLayout;

public final class LinkDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout etLink;

  @NonNull
  public final TextInputLayout etLinkName;

  @NonNull
  public final TextInputLayout tlLinkLink;

  @NonNull
  public final TextInputLayout tlLinkName;

  @NonNull
  public final TextView tvLinkCancel;

  @NonNull
  public final TextView tvLinkSure;

  /**
   * Private, so every instance comes from bind after each reference has been checked to be
   * non-null.
   */
  private LinkDialogBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout etLink,
      @NonNull TextInputLayout etLinkName, @NonNull TextInputLayout tlLinkLink,
      @NonNull TextInputLayout tlLinkName, @NonNull TextView tvLinkCancel,
      @NonNull TextView tvLinkSure) {
    this.rootView = rootView;
    this.etLink = etLink;
    this.etLinkName = etLinkName;
    this.tlLinkLink = tlLinkLink;
    this.tlLinkName = tlLinkName;
    this.tvLinkCancel = tvLinkCancel;
    this.tvLinkSure = tvLinkSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: with no parent, the root gets no layout params from a container and is
    // not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the inflater only uses parent to build the root's
    // layout params. Attaching is done by hand below because inflating with attach set to true
    // would return the parent, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.link_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest. For example, with both et_link_name and tv_link_sure missing, it reports
      // et_link_name.
      id = R.id.et_link;
      TextInputLayout etLink = ViewBindings.findChildViewById(rootView, id);
      if (etLink == null) {
        break missingId;
      }

      id = R.id.et_link_name;
      TextInputLayout etLinkName = ViewBindings.findChildViewById(rootView, id);
      if (etLinkName == null) {
        break missingId;
      }

      id = R.id.tl_link_link;
      TextInputLayout tlLinkLink = ViewBindings.findChildViewById(rootView, id);
      if (tlLinkLink == null) {
        break missingId;
      }

      id = R.id.tl_link_name;
      TextInputLayout tlLinkName = ViewBindings.findChildViewById(rootView, id);
      if (tlLinkName == null) {
        break missingId;
      }

      id = R.id.tv_link_cancel;
      TextView tvLinkCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkCancel == null) {
        break missingId;
      }

      id = R.id.tv_link_sure;
      TextView tvLinkSure = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkSure == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a FrameLayout; no id check covers that
      // case.
      return new LinkDialogBinding((FrameLayout) rootView, etLink, etLinkName, tlLinkLink,
          tlLinkName, tvLinkCancel, tvLinkSure);
    }
    // Reached only through a break, so id holds the id that was not found. getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
