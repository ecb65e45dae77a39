/*
 * Binds the editor_panel layout: a LinearLayout root with four ImageViews, a RecyclerView and four
 * TextViews, all required. The inflate overloads inflate unattached and end in bind, which finds
 * the nine views in a fixed order. bind builds the binding only when all are present and otherwise
 * throws with the resource name of the first missing id. It shares iv_font, iv_link, iv_pic,
 * iv_refer and tv_h1 to tv_h4 with EditorPanelAlphaBinding, and adds rcyPanel.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class EditorPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRefer;

  /**
   * Only the view is bound here; no adapter or layout manager is set on it.
   */
  @NonNull
  public final RecyclerView rcyPanel;

  @NonNull
  public final TextView tvH1;

  @NonNull
  public final TextView tvH2;

  @NonNull
  public final TextView tvH3;

  @NonNull
  public final TextView tvH4;

  /**
   * Private, so the only way to get an instance is bind, after all nine views were found.
   */
  private EditorPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFont,
      @NonNull ImageView ivLink, @NonNull ImageView ivPic, @NonNull ImageView ivRefer,
      @NonNull RecyclerView rcyPanel, @NonNull TextView tvH1, @NonNull TextView tvH2,
      @NonNull TextView tvH3, @NonNull TextView tvH4) {
    this.rootView = rootView;
    this.ivFont = ivFont;
    this.ivLink = ivLink;
    this.ivPic = ivPic;
    this.ivRefer = ivRefer;
    this.rcyPanel = rcyPanel;
    this.tvH1 = tvH1;
    this.tvH2 = tvH2;
    this.tvH3 = tvH3;
    this.tvH4 = tvH4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it.
    // When attachToParent is true, addView attaches it, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.editor_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it on the failing id. For example, a missing
    // rcy_panel leaves id at rcy_panel after the four ImageViews were found, and the TextViews are
    // not searched.
    int id;
    missingId: {
      id = R.id.iv_font;
      ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_refer;
      ImageView ivRefer = ViewBindings.findChildViewById(rootView, id);
      if (ivRefer == null) {
        break missingId;
      }

      id = R.id.rcy_panel;
      // The RecyclerView field type means the view at rcy_panel must be a RecyclerView or a
      // subclass; anything else throws ClassCastException here.
      RecyclerView rcyPanel = ViewBindings.findChildViewById(rootView, id);
      if (rcyPanel == null) {
        break missingId;
      }

      id = R.id.tv_h1;
      TextView tvH1 = ViewBindings.findChildViewById(rootView, id);
      if (tvH1 == null) {
        break missingId;
      }

      id = R.id.tv_h2;
      TextView tvH2 = ViewBindings.findChildViewById(rootView, id);
      if (tvH2 == null) {
        break missingId;
      }

      id = R.id.tv_h3;
      TextView tvH3 = ViewBindings.findChildViewById(rootView, id);
      if (tvH3 == null) {
        break missingId;
      }

      id = R.id.tv_h4;
      TextView tvH4 = ViewBindings.findChildViewById(rootView, id);
      if (tvH4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new EditorPanelBinding((LinearLayout) rootView, ivFont, ivLink, ivPic, ivRefer,
          rcyPanel, tvH1, tvH2, tvH3, tvH4);
    }
    // Only reached through a break; getResourceName turns the failing id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
