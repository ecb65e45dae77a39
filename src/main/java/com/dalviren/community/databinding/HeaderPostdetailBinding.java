/*
 * Holds typed references to the views of the header_postdetail layout, whose root is a
 * LinearLayout. inflate builds the view tree with the given inflater, optionally adds it to a
 * parent, and hands the root to bind. bind looks up twenty-eight child views by ID in a fixed
 * order and builds the object only if all of them are found. Otherwise it throws a
 * NullPointerException naming the first absent ID. Every reference is kept in a public final
 * field, set once in the constructor, so callers reach views through the fields instead of
 * repeated findViewById calls.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.lanrifen.commonui.widget.BiBiImageView;
import com.dalviren.community.R;
import com.dalviren.community.view.TopicOfConversationView;

public final class HeaderPostdetailBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout. getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopicOfConversationView addSelectTopic;

  @NonNull
  public final TextView btnFocusStatus;

  @NonNull
  public final ConstraintLayout clBottomNote;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final GlideImageView ivHeader;

  @NonNull
  public final BiBiImageView ivPhotoOne;

  @NonNull
  public final LinearLayout llTimeAndAddress;

  @NonNull
  public final LinearLayout loPhoto;

  /**
   * This field, pugcViewStub and ugcViewStub are ViewStub placeholders. On the platform, inflating
   * a stub removes it from the hierarchy, and inflating the same stub a second time throws
   * IllegalStateException, yet the field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub pgcViewStub;

  @NonNull
  public final ViewStub pugcViewStub;

  @NonNull
  public final RecyclerView rvPhotoThree;

  @NonNull
  public final RecyclerView rvPhotoTwo;

  @NonNull
  public final RecyclerView rvQATag;

  @NonNull
  public final LinearLayout sourceOfUgcView;

  @NonNull
  public final EllipsizingTextView tvCampaignTitle;

  @NonNull
  public final TextView tvCityAddress;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final ViewStub ugcViewStub;

  @NonNull
  public final View vBlank;

  /**
   * Stores the views as given without checking them. The non-null guarantee comes from bind, which
   * calls this only after every lookup succeeded, so building one directly skips that check.
   */
  public HeaderPostdetailBinding(@NonNull LinearLayout rootView,
      @NonNull TopicOfConversationView addSelectTopic, @NonNull TextView btnFocusStatus,
      @NonNull ConstraintLayout clBottomNote, @NonNull ConstraintLayout clPhoto,
      @NonNull FrameLayout contentView, @NonNull View ivAvatar,
      @NonNull FrameLayout ivAvatarView, @NonNull View ivCover, @NonNull GlideImageView ivHeader,
      @NonNull BiBiImageView ivPhotoOne, @NonNull LinearLayout llTimeAndAddress,
      @NonNull LinearLayout loPhoto, @NonNull ViewStub pgcViewStub, @NonNull ViewStub pugcViewStub,
      @NonNull RecyclerView rvPhotoThree, @NonNull RecyclerView rvPhotoTwo,
      @NonNull RecyclerView rvQATag, @NonNull LinearLayout sourceOfUgcView,
      @NonNull EllipsizingTextView tvCampaignTitle, @NonNull TextView tvCityAddress,
      @NonNull TextView tvReadCount, @NonNull TextView tvReplyCount, @NonNull TextView tvTime,
      @NonNull TextView tvTimeName, @NonNull TextView tvTitle, @NonNull TextView tvUpdateTime,
      @NonNull ViewStub ugcViewStub, @NonNull View vBlank) {
    this.rootView = rootView;
    this.addSelectTopic = addSelectTopic;
    this.btnFocusStatus = btnFocusStatus;
    this.clBottomNote = clBottomNote;
    this.clPhoto = clPhoto;
    this.contentView = contentView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.ivCover = ivCover;
    this.ivHeader = ivHeader;
    this.ivPhotoOne = ivPhotoOne;
    this.llTimeAndAddress = llTimeAndAddress;
    this.loPhoto = loPhoto;
    this.pgcViewStub = pgcViewStub;
    this.pugcViewStub = pugcViewStub;
    this.rvPhotoThree = rvPhotoThree;
    this.rvPhotoTwo = rvPhotoTwo;
    this.rvQATag = rvQATag;
    this.sourceOfUgcView = sourceOfUgcView;
    this.tvCampaignTitle = tvCampaignTitle;
    this.tvCityAddress = tvCityAddress;
    this.tvReadCount = tvReadCount;
    this.tvReplyCount = tvReplyCount;
    this.tvTime = tvTime;
    this.tvTimeName = tvTimeName;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.ugcViewStub = ugcViewStub;
    this.vBlank = vBlank;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, which a covariant override
   * allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not turn the layout root's layout_ attributes into
   * LayoutParams. Use the three-argument form when the container is known.
   */
  @NonNull
  public static HeaderPostdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPostdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself, and the parent only supplies
    // LayoutParams. Attaching by hand below keeps root as the layout's own root, because inflating
    // with true would return the parent instead, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.header_postdetail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added, so if it throws, the root stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from header_postdetail, not only one from inflate. rootView
   * must be a LinearLayout, or the cast in the return throws ClassCastException, and only after
   * all lookups succeed.
   */
  @NonNull
  public static HeaderPostdetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a check breaks out of the block, id still holds
    // the ID that was not found. For example, if iv_header is absent, the eight lookups before it
    // succeed, id equals R.id.iv_header at the break, and the message names that ID.
    missingId: {
      id = R.id.addSelectTopic;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the view cast to the declared type. A view that has the right ID but the wrong class
      // throws ClassCastException at this assignment rather than reaching the missing-ID path.
      TopicOfConversationView addSelectTopic = ViewBindings.findChildViewById(rootView, id);
      if (addSelectTopic == null) {
        break missingId;
      }

      id = R.id.btnFocusStatus;
      TextView btnFocusStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusStatus == null) {
        break missingId;
      }

      id = R.id.cl_bottomNote;
      ConstraintLayout clBottomNote = ViewBindings.findChildViewById(rootView, id);
      if (clBottomNote == null) {
        break missingId;
      }

      id = R.id.cl_photo;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Typed as plain View, so any view class with this ID passes the lookup. Code that needs a
      // specific subclass must cast it.
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarView;
      FrameLayout ivAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_header;
      GlideImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_photoOne;
      BiBiImageView ivPhotoOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoOne == null) {
        break missingId;
      }

      id = R.id.ll_timeAndAddress;
      LinearLayout llTimeAndAddress = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAndAddress == null) {
        break missingId;
      }

      id = R.id.loPhoto;
      LinearLayout loPhoto = ViewBindings.findChildViewById(rootView, id);
      if (loPhoto == null) {
        break missingId;
      }

      id = R.id.pgcViewStub;
      // A ViewStub is found here only while it is still uninflated and in the hierarchy.
      ViewStub pgcViewStub = ViewBindings.findChildViewById(rootView, id);
      if (pgcViewStub == null) {
        break missingId;
      }

      id = R.id.pugcViewStub;
      ViewStub pugcViewStub = ViewBindings.findChildViewById(rootView, id);
      if (pugcViewStub == null) {
        break missingId;
      }

      id = R.id.rv_photoThree;
      RecyclerView rvPhotoThree = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoThree == null) {
        break missingId;
      }

      id = R.id.rv_photoTwo;
      RecyclerView rvPhotoTwo = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoTwo == null) {
        break missingId;
      }

      id = R.id.rv_QATag;
      RecyclerView rvQATag = ViewBindings.findChildViewById(rootView, id);
      if (rvQATag == null) {
        break missingId;
      }

      id = R.id.sourceOfUgcView;
      LinearLayout sourceOfUgcView = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfUgcView == null) {
        break missingId;
      }

      id = R.id.tvCampaignTitle;
      EllipsizingTextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      id = R.id.tvCityAddress;
      TextView tvCityAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCityAddress == null) {
        break missingId;
      }

      id = R.id.tv_readCount;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.tv_replyCount;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.ugcViewStub;
      ViewStub ugcViewStub = ViewBindings.findChildViewById(rootView, id);
      if (ugcViewStub == null) {
        break missingId;
      }

      id = R.id.vBlank;
      View vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups found a view.
      return new HeaderPostdetailBinding((LinearLayout) rootView, addSelectTopic, btnFocusStatus,
          clBottomNote, clPhoto, contentView, ivAvatar, ivAvatarView, ivCover, ivHeader, ivPhotoOne,
          llTimeAndAddress, loPhoto, pgcViewStub, pugcViewStub, rvPhotoThree, rvPhotoTwo, rvQATag,
          sourceOfUgcView, tvCampaignTitle, tvCityAddress, tvReadCount, tvReplyCount, tvTime,
          tvTimeName, tvTitle, tvUpdateTime, ugcViewStub, vBlank);
    }
    // Turns the numeric ID into its resource name, such as "com.dalviren.community:id/tvTitle", so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it. It is reached only through a
    // break out of the labelled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
