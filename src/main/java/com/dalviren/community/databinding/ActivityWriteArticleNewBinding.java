/*
 * Keeps typed references to the views of the activity_write_article_new layout: title and
 * rich-text editors, album views, topic and user selectors, submit and count labels, a
 * NestedScrollView and the containers around them. The inflate overloads build the tree and pass
 * its root to bind. bind looks up fifteen children by id in a fixed order and throws on the first
 * one missing. The RelativeLayout root is exposed twice, as rootView and as newStatus.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonui.richtext.xrichtext.RichTextEditorForARE;
import com.dalviren.community.R;
import com.dalviren.community.view.TopicOfConversationView;

/**
 * Every field is final and non-null; bind keeps that true by building an instance only after all
 * fifteen lookups succeed.
 */
public final class ActivityWriteArticleNewBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TopicOfConversationView addSelectTopic;

  @NonNull
  public final FrameLayout albumCover;

  @NonNull
  public final TextView changeAlbum;

  @NonNull
  public final RichTextEditorForARE etNewContent;

  @NonNull
  public final EditText etTiele;

  @NonNull
  public final GlideImageView imgAlbum;

  @NonNull
  public final TextView ivOpenAlbum;

  @NonNull
  public final FrameLayout layoutDefault;

  @NonNull
  public final RelativeLayout loBottomBar;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout newStatus;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvSelectAtUser;

  @NonNull
  public final TextView tvSelectTopic;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView txtCount;

  /**
   * Stores all seventeen views in argument order without checks; bind passes the root for both
   * rootView and newStatus.
   */
  public ActivityWriteArticleNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TopicOfConversationView addSelectTopic, @NonNull FrameLayout albumCover,
      @NonNull TextView changeAlbum, @NonNull RichTextEditorForARE etNewContent,
      @NonNull EditText etTiele, @NonNull GlideImageView imgAlbum, @NonNull TextView ivOpenAlbum,
      @NonNull FrameLayout layoutDefault, @NonNull RelativeLayout loBottomBar,
      @NonNull RelativeLayout newStatus, @NonNull NestedScrollView scrollView,
      @NonNull View titleLine, @NonNull TextView tvSelectAtUser, @NonNull TextView tvSelectTopic,
      @NonNull TextView tvSubmit, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.addSelectTopic = addSelectTopic;
    this.albumCover = albumCover;
    this.changeAlbum = changeAlbum;
    this.etNewContent = etNewContent;
    this.etTiele = etTiele;
    this.imgAlbum = imgAlbum;
    this.ivOpenAlbum = ivOpenAlbum;
    this.layoutDefault = layoutDefault;
    this.loBottomBar = loBottomBar;
    this.newStatus = newStatus;
    this.scrollView = scrollView;
    this.titleLine = titleLine;
    this.tvSelectAtUser = tvSelectAtUser;
    this.tvSelectTopic = tvSelectTopic;
    this.tvSubmit = tvSubmit;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteArticleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteArticleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and attached by hand, so bind always receives this layout's
    // RelativeLayout root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_write_article_new, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteArticleNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check breaks out with id still set to that lookup, so the code after the block can
    // name it. For example, if album_cover is absent, addSelectTopic is found first, id becomes
    // R.id.album_cover, the lookup returns null, and the message names album_cover.
    missingId: {
      id = R.id.addSelectTopic;
      TopicOfConversationView addSelectTopic = ViewBindings.findChildViewById(rootView, id);
      if (addSelectTopic == null) {
        break missingId;
      }

      id = R.id.album_cover;
      FrameLayout albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.changeAlbum;
      TextView changeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (changeAlbum == null) {
        break missingId;
      }

      id = R.id.et_new_content;
      RichTextEditorForARE etNewContent = ViewBindings.findChildViewById(rootView, id);
      if (etNewContent == null) {
        break missingId;
      }

      id = R.id.etTiele;
      EditText etTiele = ViewBindings.findChildViewById(rootView, id);
      if (etTiele == null) {
        break missingId;
      }

      id = R.id.imgAlbum;
      GlideImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.ivOpenAlbum;
      TextView ivOpenAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAlbum == null) {
        break missingId;
      }

      id = R.id.layout_default;
      FrameLayout layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.loBottomBar;
      RelativeLayout loBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (loBottomBar == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so a view that is the root itself must be
      // taken directly. This step leaves id unchanged and cannot fail, except with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout newStatus = (RelativeLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tvSelectAtUser;
      TextView tvSelectAtUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAtUser == null) {
        break missingId;
      }

      id = R.id.tvSelectTopic;
      TextView tvSelectTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTopic == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the TextViews tvSelectAtUser through txtCount, so a swap would still compile and
      // bind the wrong views.
      return new ActivityWriteArticleNewBinding((RelativeLayout) rootView, addSelectTopic,
          albumCover, changeAlbum, etNewContent, etTiele, imgAlbum, ivOpenAlbum, layoutDefault,
          loBottomBar, newStatus, scrollView, titleLine, tvSelectAtUser, tvSelectTopic, tvSubmit,
          txtCount);
    }
    // getResourceName turns the failed numeric id into a name such as package:id/txtCount for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
