/*
 * Binds the are_toolbar layout to typed public fields: 24 ImageViews, a ColorPickerView and a
 * LinearLayout. Unlike the other bindings here, inflation always adds the layout's views into the
 * given parent and binds that parent. The root held by this class is therefore the caller's
 * container, not a view created for it. bind checks for all 26 child views by id in one fixed
 * order. It either builds the object with every field set or throws at the first id it cannot
 * find.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.are.colorpicker.ColorPickerView;

public final class AreToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rteAlignCenter;

  @NonNull
  public final ImageView rteAlignLeft;

  @NonNull
  public final ImageView rteAlignRight;

  @NonNull
  public final ImageView rteAt;

  @NonNull
  public final ImageView rteBackground;

  @NonNull
  public final ImageView rteBold;

  @NonNull
  public final ColorPickerView rteColorPalette;

  @NonNull
  public final ImageView rteEmoji;

  @NonNull
  public final LinearLayout rteEmojiPanel;

  @NonNull
  public final ImageView rteFontColor;

  @NonNull
  public final ImageView rteFontface;

  @NonNull
  public final ImageView rteFontsize;

  @NonNull
  public final ImageView rteHr;

  @NonNull
  public final ImageView rteIndentLeft;

  @NonNull
  public final ImageView rteIndentRight;

  @NonNull
  public final ImageView rteInsertImage;

  @NonNull
  public final ImageView rteInsertVideo;

  @NonNull
  public final ImageView rteItalic;

  @NonNull
  public final ImageView rteLink;

  @NonNull
  public final ImageView rteListBullet;

  @NonNull
  public final ImageView rteListNumber;

  @NonNull
  public final ImageView rteQuote;

  @NonNull
  public final ImageView rteStrikethrough;

  @NonNull
  public final ImageView rteSubscript;

  @NonNull
  public final ImageView rteSuperscript;

  @NonNull
  public final ImageView rteUnderline;

  /**
   * Private, so instances come only from bind, which has already checked that all 26 arguments are
   * non-null before calling it.
   */
  private AreToolbarBinding(@NonNull View rootView, @NonNull ImageView rteAlignCenter,
      @NonNull ImageView rteAlignLeft, @NonNull ImageView rteAlignRight, @NonNull ImageView rteAt,
      @NonNull ImageView rteBackground, @NonNull ImageView rteBold,
      @NonNull ColorPickerView rteColorPalette, @NonNull ImageView rteEmoji,
      @NonNull LinearLayout rteEmojiPanel, @NonNull ImageView rteFontColor,
      @NonNull ImageView rteFontface, @NonNull ImageView rteFontsize, @NonNull ImageView rteHr,
      @NonNull ImageView rteIndentLeft, @NonNull ImageView rteIndentRight,
      @NonNull ImageView rteInsertImage, @NonNull ImageView rteInsertVideo,
      @NonNull ImageView rteItalic, @NonNull ImageView rteLink, @NonNull ImageView rteListBullet,
      @NonNull ImageView rteListNumber, @NonNull ImageView rteQuote,
      @NonNull ImageView rteStrikethrough, @NonNull ImageView rteSubscript,
      @NonNull ImageView rteSuperscript, @NonNull ImageView rteUnderline) {
    this.rootView = rootView;
    this.rteAlignCenter = rteAlignCenter;
    this.rteAlignLeft = rteAlignLeft;
    this.rteAlignRight = rteAlignRight;
    this.rteAt = rteAt;
    this.rteBackground = rteBackground;
    this.rteBold = rteBold;
    this.rteColorPalette = rteColorPalette;
    this.rteEmoji = rteEmoji;
    this.rteEmojiPanel = rteEmojiPanel;
    this.rteFontColor = rteFontColor;
    this.rteFontface = rteFontface;
    this.rteFontsize = rteFontsize;
    this.rteHr = rteHr;
    this.rteIndentLeft = rteIndentLeft;
    this.rteIndentRight = rteIndentRight;
    this.rteInsertImage = rteInsertImage;
    this.rteInsertVideo = rteInsertVideo;
    this.rteItalic = rteItalic;
    this.rteLink = rteLink;
    this.rteListBullet = rteListBullet;
    this.rteListNumber = rteListNumber;
    this.rteQuote = rteQuote;
    this.rteStrikethrough = rteStrikethrough;
    this.rteSubscript = rteSubscript;
    this.rteSuperscript = rteSuperscript;
    this.rteUnderline = rteUnderline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AreToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
    // Despite the @NonNull annotation, a null root is checked at run time. It fails fast with the
    // message parent before the inflater is used.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to root, so the layout's views become part of root.
    // Binding root rather than the returned view lets the lookups search those views. Calling this
    // twice on one container adds a second set of views with the same ids.
    inflater.inflate(R.layout.are_toolbar, root);
    return bind(root);
  }

  @NonNull
  public static AreToolbarBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Lookups run in the order the fields are declared, and the first null jumps past the return
    // to the throw. Example: with every view present except rteHr, the twelve lookups before it
    // succeed and id is left as R.id.rteHr. The message ends with rteHr's resource name, and the
    // views after it are never searched.
    missingId: {
      id = R.id.rteAlignCenter;
      ImageView rteAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (rteAlignCenter == null) {
        break missingId;
      }

      id = R.id.rteAlignLeft;
      ImageView rteAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (rteAlignLeft == null) {
        break missingId;
      }

      id = R.id.rteAlignRight;
      ImageView rteAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (rteAlignRight == null) {
        break missingId;
      }

      id = R.id.rteAt;
      ImageView rteAt = ViewBindings.findChildViewById(rootView, id);
      if (rteAt == null) {
        break missingId;
      }

      id = R.id.rteBackground;
      ImageView rteBackground = ViewBindings.findChildViewById(rootView, id);
      if (rteBackground == null) {
        break missingId;
      }

      id = R.id.rteBold;
      ImageView rteBold = ViewBindings.findChildViewById(rootView, id);
      if (rteBold == null) {
        break missingId;
      }

      id = R.id.rteColorPalette;
      // The lookup result is assigned to a ColorPickerView, so a view of another type under this
      // id fails with ClassCastException rather than a missing-view error; the same holds for the
      // LinearLayout emoji panel.
      ColorPickerView rteColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (rteColorPalette == null) {
        break missingId;
      }

      id = R.id.rteEmoji;
      ImageView rteEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rteEmoji == null) {
        break missingId;
      }

      id = R.id.rteEmojiPanel;
      LinearLayout rteEmojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (rteEmojiPanel == null) {
        break missingId;
      }

      id = R.id.rteFontColor;
      ImageView rteFontColor = ViewBindings.findChildViewById(rootView, id);
      if (rteFontColor == null) {
        break missingId;
      }

      id = R.id.rteFontface;
      ImageView rteFontface = ViewBindings.findChildViewById(rootView, id);
      if (rteFontface == null) {
        break missingId;
      }

      id = R.id.rteFontsize;
      ImageView rteFontsize = ViewBindings.findChildViewById(rootView, id);
      if (rteFontsize == null) {
        break missingId;
      }

      id = R.id.rteHr;
      ImageView rteHr = ViewBindings.findChildViewById(rootView, id);
      if (rteHr == null) {
        break missingId;
      }

      id = R.id.rteIndentLeft;
      ImageView rteIndentLeft = ViewBindings.findChildViewById(rootView, id);
      if (rteIndentLeft == null) {
        break missingId;
      }

      id = R.id.rteIndentRight;
      ImageView rteIndentRight = ViewBindings.findChildViewById(rootView, id);
      if (rteIndentRight == null) {
        break missingId;
      }

      id = R.id.rteInsertImage;
      ImageView rteInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (rteInsertImage == null) {
        break missingId;
      }

      id = R.id.rteInsertVideo;
      ImageView rteInsertVideo = ViewBindings.findChildViewById(rootView, id);
      if (rteInsertVideo == null) {
        break missingId;
      }

      id = R.id.rteItalic;
      ImageView rteItalic = ViewBindings.findChildViewById(rootView, id);
      if (rteItalic == null) {
        break missingId;
      }

      id = R.id.rteLink;
      ImageView rteLink = ViewBindings.findChildViewById(rootView, id);
      if (rteLink == null) {
        break missingId;
      }

      id = R.id.rteListBullet;
      ImageView rteListBullet = ViewBindings.findChildViewById(rootView, id);
      if (rteListBullet == null) {
        break missingId;
      }

      id = R.id.rteListNumber;
      ImageView rteListNumber = ViewBindings.findChildViewById(rootView, id);
      if (rteListNumber == null) {
        break missingId;
      }

      id = R.id.rteQuote;
      ImageView rteQuote = ViewBindings.findChildViewById(rootView, id);
      if (rteQuote == null) {
        break missingId;
      }

      id = R.id.rteStrikethrough;
      ImageView rteStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (rteStrikethrough == null) {
        break missingId;
      }

      id = R.id.rteSubscript;
      ImageView rteSubscript = ViewBindings.findChildViewById(rootView, id);
      if (rteSubscript == null) {
        break missingId;
      }

      id = R.id.rteSuperscript;
      ImageView rteSuperscript = ViewBindings.findChildViewById(rootView, id);
      if (rteSuperscript == null) {
        break missingId;
      }

      id = R.id.rteUnderline;
      ImageView rteUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rteUnderline == null) {
        break missingId;
      }

      // The root is passed through as given, with no cast, so binding cannot fail on the
      // container's type, only on a missing child.
      return new AreToolbarBinding(rootView, rteAlignCenter, rteAlignLeft, rteAlignRight, rteAt,
          rteBackground, rteBold, rteColorPalette, rteEmoji, rteEmojiPanel, rteFontColor,
          rteFontface, rteFontsize, rteHr, rteIndentLeft, rteIndentRight, rteInsertImage,
          rteInsertVideo, rteItalic, rteLink, rteListBullet, rteListNumber, rteQuote,
          rteStrikethrough, rteSubscript, rteSuperscript, rteUnderline);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
