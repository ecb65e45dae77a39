/*
 * Binds the are_emoji_panel layout, a single GridView that is both the root and the
 * rteEmojiPanelGridView field. bind casts the given view after a null check and builds the holder
 * without searching for ids.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class AreEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView rteEmojiPanelGridView;

  private AreEmojiPanelBinding(@NonNull GridView rootView,
      @NonNull GridView rteEmojiPanelGridView) {
    this.rootView = rootView;
    this.rteEmojiPanelGridView = rteEmojiPanelGridView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.are_emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreEmojiPanelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of another type passed to bind fails here with ClassCastException rather than the
    // missing-id exception the multi-view bindings throw.
    GridView rteEmojiPanelGridView = (GridView) rootView;

    return new AreEmojiPanelBinding((GridView) rootView, rteEmojiPanelGridView);
  }
}
