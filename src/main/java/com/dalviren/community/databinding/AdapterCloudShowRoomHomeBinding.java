/*
 * Holds typed references to the views of the adapter_cloud_show_room_home layout, whose root must
 * be a LinearLayout. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or call bind directly on a view that is already inflated. bind looks
 * up each required child by id in a fixed order. It then either builds the binding from all
 * twenty-six children or throws on the first one that is absent. Every field is final and assigned
 * once by the constructor, so a binding always points at the same views.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.dalviren.community.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Each other field is a
 * child with an id, named after that id as bind shows, for example con_cloud_photo becomes
 * conCloudPhoto.
 */
public final class AdapterCloudShowRoomHomeBinding implements ViewBinding {
  /**
   * The inflated layout root itself, never a parent it was added to. bind casts it to
   * LinearLayout, so the layout's top element must be that type.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each child field is non-null when the binding comes from bind, because bind throws before
   * constructing if any lookup fails. A caller using the public constructor directly must supply
   * non-null views itself.
   */
  @NonNull
  public final ConstraintLayout conCloudPhoto;

  @NonNull
  public final FrameLayout frameAppearance;

  @NonNull
  public final FrameLayout framePhotoDetail;

  @NonNull
  public final FrameLayout framePhotoInner;

  @NonNull
  public final FrameLayout framePhotoMid;

  @NonNull
  public final ImageView ivCloudPhotoAppearance;

  @NonNull
  public final ImageView ivCloudPhotoDetail;

  @NonNull
  public final ImageView ivCloudPhotoInner;

  @NonNull
  public final ImageView ivCloudPhotoMid;

  @NonNull
  public final LinearLayout lineExplainVideo;

  @NonNull
  public final LinearLayout lineShortVideo;

  /**
   * The declared class must match the view in the layout. A mismatch shows up as a
   * ClassCastException inside bind, not as the missing-view error.
   */
  @NonNull
  public final CustomRecyclerView recyclerViewExplainVideo;

  @NonNull
  public final CustomRecyclerView recyclerViewShortVideo;

  @NonNull
  public final TextView tvAppearanceTitle;

  /**
   * Typed as MediumBoldTextView rather than TextView, so the layout must declare that class for
   * tv_cloud_photo_title. The same holds for tvExplainVideoTitle and tvShortVideoTitle.
   */
  @NonNull
  public final MediumBoldTextView tvCloudPhotoTitle;

  @NonNull
  public final TextView tvExplainVideoAll;

  @NonNull
  public final TextView tvExplainVideoTag;

  @NonNull
  public final MediumBoldTextView tvExplainVideoTitle;

  @NonNull
  public final TextView tvInnerTitle;

  @NonNull
  public final TextView tvMindTitle;

  @NonNull
  public final TextView tvPhotoDetailTitle;

  @NonNull
  public final TextView tvShortVideoAll;

  @NonNull
  public final TextView tvShortVideoTag;

  @NonNull
  public final MediumBoldTextView tvShortVideoTitle;

  @NonNull
  public final TextView tvTotalAll;

  /**
   * Declared as plain View, so any view class with the id view_cloud_photo satisfies bind; only an
   * absent id fails.
   */
  @NonNull
  public final View viewCloudPhoto;

  public AdapterCloudShowRoomHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conCloudPhoto, @NonNull FrameLayout frameAppearance,
      @NonNull FrameLayout framePhotoDetail, @NonNull FrameLayout framePhotoInner,
      @NonNull FrameLayout framePhotoMid, @NonNull ImageView ivCloudPhotoAppearance,
      @NonNull ImageView ivCloudPhotoDetail, @NonNull ImageView ivCloudPhotoInner,
      @NonNull ImageView ivCloudPhotoMid, @NonNull LinearLayout lineExplainVideo,
      @NonNull LinearLayout lineShortVideo,
      @NonNull CustomRecyclerView recyclerViewExplainVideo,
      @NonNull CustomRecyclerView recyclerViewShortVideo,
      @NonNull TextView tvAppearanceTitle, @NonNull MediumBoldTextView tvCloudPhotoTitle,
      @NonNull TextView tvExplainVideoAll, @NonNull TextView tvExplainVideoTag,
      @NonNull MediumBoldTextView tvExplainVideoTitle, @NonNull TextView tvInnerTitle,
      @NonNull TextView tvMindTitle, @NonNull TextView tvPhotoDetailTitle,
      @NonNull TextView tvShortVideoAll, @NonNull TextView tvShortVideoTag,
      @NonNull MediumBoldTextView tvShortVideoTitle, @NonNull TextView tvTotalAll,
      @NonNull View viewCloudPhoto) {
    this.rootView = rootView;
    this.conCloudPhoto = conCloudPhoto;
    this.frameAppearance = frameAppearance;
    this.framePhotoDetail = framePhotoDetail;
    this.framePhotoInner = framePhotoInner;
    this.framePhotoMid = framePhotoMid;
    this.ivCloudPhotoAppearance = ivCloudPhotoAppearance;
    this.ivCloudPhotoDetail = ivCloudPhotoDetail;
    this.ivCloudPhotoInner = ivCloudPhotoInner;
    this.ivCloudPhotoMid = ivCloudPhotoMid;
    this.lineExplainVideo = lineExplainVideo;
    this.lineShortVideo = lineShortVideo;
    this.recyclerViewExplainVideo = recyclerViewExplainVideo;
    this.recyclerViewShortVideo = recyclerViewShortVideo;
    this.tvAppearanceTitle = tvAppearanceTitle;
    this.tvCloudPhotoTitle = tvCloudPhotoTitle;
    this.tvExplainVideoAll = tvExplainVideoAll;
    this.tvExplainVideoTag = tvExplainVideoTag;
    this.tvExplainVideoTitle = tvExplainVideoTitle;
    this.tvInnerTitle = tvInnerTitle;
    this.tvMindTitle = tvMindTitle;
    this.tvPhotoDetailTitle = tvPhotoDetailTitle;
    this.tvShortVideoAll = tvShortVideoAll;
    this.tvShortVideoTag = tvShortVideoTag;
    this.tvShortVideoTitle = tvShortVideoTitle;
    this.tvTotalAll = tvTotalAll;
    this.viewCloudPhoto = viewCloudPhoto;
  }

  /**
   * Returns the root with its narrower LinearLayout type, so callers need no cast. After inflate
   * with attachToParent true, this is the added child, not the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build layout
   * params from and nothing is attached. The caller must add getRoot to a hierarchy for it to be
   * shown.
   */
  @NonNull
  public static AdapterCloudShowRoomHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, since the attach branch
   * calls parent.addView.
   */
  @NonNull
  public static AdapterCloudShowRoomHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attachment but still receives parent, so it can build
    // layout params from the layout's layout_ attributes. Passing true would make inflate return
    // parent instead of the layout root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.adapter_cloud_show_room_home, parent, false);
    // Attachment is done by hand after inflation so that root stays the layout's own root while
    // the parent gains it as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required id fails the same way whether it
    // was inflated here or bound directly.
    return bind(root);
  }

  /**
   * Returns a binding only if all twenty-six lookups succeed, and the first null aborts. Example:
   * if frame_photo_inner and tv_total_all are both absent, con_cloud_photo through
   * frame_photo_detail are found and frame_photo_inner returns null. id then keeps
   * R.id.frame_photo_inner and the exception names it, while tv_total_all is never checked.
   */
  @NonNull
  public static AdapterCloudShowRoomHomeBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    // id is assigned before each lookup so that at any break it holds exactly the id that failed.
    // Assigning it after a lookup would report the previous id.
    missingId: {
      id = R.id.con_cloud_photo;
      // findChildViewById searches below rootView, not rootView itself. Its result takes the type
      // of the variable it is assigned to, so a view of another class with this id throws
      // ClassCastException at this assignment.
      ConstraintLayout conCloudPhoto = ViewBindings.findChildViewById(rootView, id);
      if (conCloudPhoto == null) {
        break missingId;
      }

      id = R.id.frame_appearance;
      FrameLayout frameAppearance = ViewBindings.findChildViewById(rootView, id);
      if (frameAppearance == null) {
        break missingId;
      }

      id = R.id.frame_photo_detail;
      FrameLayout framePhotoDetail = ViewBindings.findChildViewById(rootView, id);
      if (framePhotoDetail == null) {
        break missingId;
      }

      id = R.id.frame_photo_inner;
      FrameLayout framePhotoInner = ViewBindings.findChildViewById(rootView, id);
      if (framePhotoInner == null) {
        break missingId;
      }

      id = R.id.frame_photo_mid;
      FrameLayout framePhotoMid = ViewBindings.findChildViewById(rootView, id);
      if (framePhotoMid == null) {
        break missingId;
      }

      id = R.id.iv_cloud_photo_appearance;
      ImageView ivCloudPhotoAppearance = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPhotoAppearance == null) {
        break missingId;
      }

      id = R.id.iv_cloud_photo_detail;
      ImageView ivCloudPhotoDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPhotoDetail == null) {
        break missingId;
      }

      id = R.id.iv_cloud_photo_inner;
      ImageView ivCloudPhotoInner = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPhotoInner == null) {
        break missingId;
      }

      id = R.id.iv_cloud_photo_mid;
      ImageView ivCloudPhotoMid = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPhotoMid == null) {
        break missingId;
      }

      id = R.id.line_explain_video;
      LinearLayout lineExplainVideo = ViewBindings.findChildViewById(rootView, id);
      if (lineExplainVideo == null) {
        break missingId;
      }

      id = R.id.line_short_video;
      LinearLayout lineShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (lineShortVideo == null) {
        break missingId;
      }

      id = R.id.recycler_view_explain_video;
      CustomRecyclerView recyclerViewExplainVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExplainVideo == null) {
        break missingId;
      }

      id = R.id.recycler_view_short_video;
      CustomRecyclerView recyclerViewShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShortVideo == null) {
        break missingId;
      }

      id = R.id.tv_appearance_title;
      TextView tvAppearanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppearanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_photo_title;
      MediumBoldTextView tvCloudPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPhotoTitle == null) {
        break missingId;
      }

      id = R.id.tv_explain_video_all;
      TextView tvExplainVideoAll = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainVideoAll == null) {
        break missingId;
      }

      id = R.id.tv_explain_video_tag;
      TextView tvExplainVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainVideoTag == null) {
        break missingId;
      }

      id = R.id.tv_explain_video_title;
      MediumBoldTextView tvExplainVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_inner_title;
      TextView tvInnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerTitle == null) {
        break missingId;
      }

      id = R.id.tv_mind_title;
      TextView tvMindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMindTitle == null) {
        break missingId;
      }

      id = R.id.tv_photo_detail_title;
      TextView tvPhotoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_short_video_all;
      TextView tvShortVideoAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShortVideoAll == null) {
        break missingId;
      }

      id = R.id.tv_short_video_tag;
      TextView tvShortVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvShortVideoTag == null) {
        break missingId;
      }

      id = R.id.tv_short_video_title;
      MediumBoldTextView tvShortVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_all;
      TextView tvTotalAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAll == null) {
        break missingId;
      }

      id = R.id.view_cloud_photo;
      View viewCloudPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewCloudPhoto == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the layout
      // root is not a LinearLayout. Arguments must follow the constructor's parameter order, since
      // many share a type and a swap would still compile.
      return new AdapterCloudShowRoomHomeBinding((LinearLayout) rootView, conCloudPhoto,
          frameAppearance, framePhotoDetail, framePhotoInner, framePhotoMid,
          ivCloudPhotoAppearance, ivCloudPhotoDetail, ivCloudPhotoInner, ivCloudPhotoMid,
          lineExplainVideo, lineShortVideo, recyclerViewExplainVideo, recyclerViewShortVideo,
          tvAppearanceTitle, tvCloudPhotoTitle, tvExplainVideoAll, tvExplainVideoTag,
          tvExplainVideoTitle, tvInnerTitle, tvMindTitle, tvPhotoDetailTitle, tvShortVideoAll,
          tvShortVideoTag, tvShortVideoTitle, tvTotalAll, viewCloudPhoto);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows the name used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull return contract; callers that may
    // bind an incomplete layout must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
