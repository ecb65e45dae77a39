/*
 * Fills hot post rows in one of two layouts: a "more" tile when the bean's item type is
 * "MORE_ITEM", or a normal row with author, text, up to three images, time, comment count and
 * praise count. The multi-type delegate set up in the constructor picks the layout from the bean's
 * item type, and convert branches on the same test so each row touches only views present in its
 * layout. Taps on hot_item in either layout go out through the base adapter's child-click
 * listener. For normal rows, post type and whether there is text decide where the displayed text
 * comes from and how many image slots show.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.rentafen.toolkit.string.StringUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.HotUgcBean;
import com.dalviren.community.utils.FormatTopicCharSequenceUtil;

public class HotUgcListAdapter extends BaseQuickAdapter<HotUgcBean.UgcsBean, BaseViewHolder> {

  public static final int NORMAL_ITEM_VIEW = 0;
  public static final int MORE_ITEM_VIEW = 1;
  public static final String MORE_ITEM = "MORE_ITEM";

  public HotUgcListAdapter() {
    // No single layout id is passed; the layouts come from the item types registered below.
    super(null);

    setMultiTypeDelegate(new MultiTypeDelegate<HotUgcBean.UgcsBean>() {
      @Override
      public int getItemType(HotUgcBean.UgcsBean bean) {
        // Comparing from the constant side means a null item type safely maps to the normal
        // layout, as does any value other than "MORE_ITEM".
        return MORE_ITEM.equals(bean.getItemType()) ? MORE_ITEM_VIEW : NORMAL_ITEM_VIEW;
      }
    });

    getMultiTypeDelegate()
        .registerItemType(MORE_ITEM_VIEW, R.layout.item_hot_article_recommend_more)
        .registerItemType(NORMAL_ITEM_VIEW, R.layout.item_hot_article_recommend);
  }

  @Override
  public void convert(BaseViewHolder holder, HotUgcBean.UgcsBean item) {
    // The early return keeps the normal-row code from running against the "more" layout, which
    // lacks those views.
    if (MORE_ITEM.equals(item.getItemType())) {
      GlideImageView imageView = holder.getView(R.id.iv_hot_recommend_item_pic);
      TextView nameView = holder.getView(R.id.tv_hot_recommend_item_name);
      holder.addOnClickListener(R.id.hot_item);
      // Center-inside keeps the bundled "more" drawable whole instead of cropping it to the slot.
      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      imageView.setImageResource(R.drawable.c_more);
      nameView.setText(item.getContent());
      return;
    }
    ImageView ivAvatar = holder.getView(R.id.ivAvatar);
    TextView tvUserName = holder.getView(R.id.tvUserName);
    holder.addOnClickListener(R.id.hot_item);

    if (item.getUser() != null) {

      tvUserName.setText(item.getUser().getNickName());
      ImageLoaderDelegate.getInstance()
          .showImage(item.getUser().getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
      // The car badge shows only for car owners, but its icon is set from the car type either way.
      holder.setVisible(R.id.carTypeView, item.getUser().isCarOwner());
      ((ImageView) holder.getView(R.id.carTypeView)).setImageResource(CarIconUtil.getIconRes(item.getUser().getCarType()));
    }

    GlideImageView ivHotPic0 = holder.getView(R.id.ivHotPhoto1);
    GlideImageView ivHotPic1 = holder.getView(R.id.ivHotPhoto2);
    GlideImageView ivHotPic2 = holder.getView(R.id.ivHotPhoto3);
    View ivPhotoLayout = holder.getView(R.id.ivPhotoLayout);
    MentionTextView tvContent = holder.getView(R.id.tvContent);
    // The revision, after newline-to-br conversion, is the default text. The branches below may
    // replace it.
    String content = StringUtils.parseContentSlashNToBr(item.getRevision());

    // Type 1 ignores the revision and shows the title, falling back to content when the title is
    // empty.
    if (item.getType() == 1) {
      if (TextUtils.isEmpty(item.getTitle())) {
        content = item.getContent();
      } else {
        content = item.getTitle();
      }
    } else {
      // Other types keep the revision unless it is empty. Otherwise the text is the title or
      // content with newlines removed and the topic list string stripped, prefixed by the
      // formatted topic list. For example, "abc\nTOPIC" with topic string "TOPIC" becomes "abc"
      // after the prefix.
      if (TextUtils.isEmpty(content)) {
        String originalMsg = TextUtils.isEmpty(item.getTitle()) ? item.getContent() : item.getTitle();
        originalMsg = TextUtils.isEmpty(originalMsg) ? "" : originalMsg.replaceAll("\n", "").replace(item.getTopicListString(), "");
        originalMsg = TextUtils.isEmpty(originalMsg) ? "" : originalMsg;
        content = FormatTopicCharSequenceUtil.formatCharSequence(item.getTopicList()) + originalMsg;
      }
    }
    tvContent.setParserConverter(new Parser());
    tvContent.setText(content);

    // Type 1 always shows the text and exactly one image, the cover.
    if (item.getType() == 1) {
      tvContent.setVisibility(View.VISIBLE);
      ivPhotoLayout.setVisibility(View.VISIBLE);
      ivHotPic0.setVisibility(View.VISIBLE);
      ivHotPic1.setVisibility(View.GONE);
      ivHotPic2.setVisibility(View.GONE);
      ivHotPic0.load(item.getCoverImage(), R.drawable.ic_default_photo, 4);
    } else {
      // When there is content text, at most the first image is shown, in slot one.
      if (!TextUtils.isEmpty(item.getContent())) {
        tvContent.setVisibility(View.VISIBLE);
        if (item.getImages() != null && !item.getImages().isEmpty()) {
          ivPhotoLayout.setVisibility(View.VISIBLE);
          ivHotPic0.setVisibility(View.VISIBLE);
          ivHotPic1.setVisibility(View.GONE);
          ivHotPic2.setVisibility(View.GONE);
          ivHotPic0.load(item.getImages().get(0), R.drawable.ic_default_photo, 4);
        } else {
          ivPhotoLayout.setVisibility(View.GONE);
          ivHotPic0.setVisibility(View.GONE);
          ivHotPic1.setVisibility(View.GONE);
          ivHotPic2.setVisibility(View.GONE);
        }
      } else {
        // With no content text, up to three images fill the slots in order. Unused slots become
        // INVISIBLE rather than GONE, so the loaded images keep their positions. For example, two
        // images load slots one and two and leave slot three blank.
        tvContent.setVisibility(View.GONE);
        // With no text, a null image list is treated as an empty one.
        int size = item.getImages() == null ? 0 : item.getImages().size();
        if (size > 0) {
          ivPhotoLayout.setVisibility(View.VISIBLE);
        } else {
          ivPhotoLayout.setVisibility(View.GONE);
        }
        if (size >= 1) {
          ivHotPic0.setVisibility(View.VISIBLE);
          ivHotPic0.load(item.getImages().get(0), R.drawable.ic_default_photo, 4);
        } else {
          ivHotPic0.setVisibility(View.INVISIBLE);
        }
        if (size >= 2) {
          ivHotPic1.setVisibility(View.VISIBLE);
          ivHotPic1.load(item.getImages().get(1), R.drawable.ic_default_photo, 4);
        } else {
          ivHotPic1.setVisibility(View.INVISIBLE);
        }
        if (size >= 3) {
          ivHotPic2.setVisibility(View.VISIBLE);
          ivHotPic2.load(item.getImages().get(2), R.drawable.ic_default_photo, 4);
        } else {
          ivHotPic2.setVisibility(View.INVISIBLE);
        }
      }
    }

    TextView tvTimeName = holder.getView(R.id.tvTimeName);
    TextView tvDiscussNum = holder.getView(R.id.tvCommentCount);
    TextView tvPraiseCount = holder.getView(R.id.tvPraiseCount);

    tvTimeName.setText(item.getTimeName());
    // Concatenating with "" makes setText receive a String built from the count.
    tvDiscussNum.setText("" + item.getCommentCount());
    tvPraiseCount.setText("" + item.getPraiseCount());
  }
}
