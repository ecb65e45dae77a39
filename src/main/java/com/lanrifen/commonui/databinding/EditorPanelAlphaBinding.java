/*
 * Binds the editor_panel_alpha layout: a LinearLayout root with a HorizontalScrollView, eight
 * ImageViews, a FrameLayout and four TextViews, all required. Either inflate overload inflates
 * unattached and hands the root to bind. bind resolves the fourteen views in field order and
 * builds the binding only if none is missing. Compared with EditorPanelBinding, it adds
 * hsFontPanel, ivBold, ivCenterLine, ivItalics, ivUnderLine and layoutMore, and has no
 * RecyclerView.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class EditorPanelAlphaBinding implements ViewBinding {
  /**
   * Root of the hierarchy, private and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsFontPanel;

  @NonNull
  public final ImageView ivBold;

  @NonNull
  public final ImageView ivCenterLine;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivItalics;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRefer;

  @NonNull
  public final ImageView ivUnderLine;

  @NonNull
  public final FrameLayout layoutMore;

  @NonNull
  public final TextView tvH1;

  @NonNull
  public final TextView tvH2;

  @NonNull
  public final TextView tvH3;

  @NonNull
  public final TextView tvH4;

  /**
   * Private; bind is the only caller, and it passes views already checked non-null.
   */
  private EditorPanelAlphaBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsFontPanel, @NonNull ImageView ivBold,
      @NonNull ImageView ivCenterLine, @NonNull ImageView ivFont, @NonNull ImageView ivItalics,
      @NonNull ImageView ivLink, @NonNull ImageView ivPic, @NonNull ImageView ivRefer,
      @NonNull ImageView ivUnderLine, @NonNull FrameLayout layoutMore, @NonNull TextView tvH1,
      @NonNull TextView tvH2, @NonNull TextView tvH3, @NonNull TextView tvH4) {
    this.rootView = rootView;
    this.hsFontPanel = hsFontPanel;
    this.ivBold = ivBold;
    this.ivCenterLine = ivCenterLine;
    this.ivFont = ivFont;
    this.ivItalics = ivItalics;
    this.ivLink = ivLink;
    this.ivPic = ivPic;
    this.ivRefer = ivRefer;
    this.ivUnderLine = ivUnderLine;
    this.layoutMore = layoutMore;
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
  public static EditorPanelAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorPanelAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The root is added by addView
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.editor_panel_alpha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorPanelAlphaBinding bind(@NonNull View rootView) {
    // id always holds the id being searched. For example, if iv_font is missing, hs_font_panel,
    // iv_bold and iv_center_line have already been found, break leaves id at iv_font, and
    // iv_italics onward are never searched.
    int id;
    missingId: {
      id = R.id.hs_font_panel;
      // findChildViewById searches below the root only, so each of these ids must belong to a
      // descendant of the root LinearLayout.
      HorizontalScrollView hsFontPanel = ViewBindings.findChildViewById(rootView, id);
      if (hsFontPanel == null) {
        break missingId;
      }

      id = R.id.iv_bold;
      ImageView ivBold = ViewBindings.findChildViewById(rootView, id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.iv_center_line;
      ImageView ivCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterLine == null) {
        break missingId;
      }

      id = R.id.iv_font;
      ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_italics;
      ImageView ivItalics = ViewBindings.findChildViewById(rootView, id);
      if (ivItalics == null) {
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

      id = R.id.iv_under_line;
      ImageView ivUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderLine == null) {
        break missingId;
      }

      id = R.id.layout_more;
      // Typed as FrameLayout; a different view class at layout_more fails here with
      // ClassCastException rather than with the missing-id error.
      FrameLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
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

      // Reached only after all fourteen lookups succeeded; the cast fails with ClassCastException
      // if the layout's root is not a LinearLayout.
      return new EditorPanelAlphaBinding((LinearLayout) rootView, hsFontPanel, ivBold, ivCenterLine,
          ivFont, ivItalics, ivLink, ivPic, ivRefer, ivUnderLine, layoutMore, tvH1, tvH2, tvH3,
          tvH4);
    }
    // Reached only through a break; the resource name of the first missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
