/*
 * Binds each MineCommentBean to one row of a BaseQuickAdapter list. convert fills in the time, the
 * nickname and a label from generateCommentInfo, then loads the avatar and an optional medal icon.
 * It then picks what the thumbnail view shows: a resized cover when ugcType is 8 and a cover path
 * exists, otherwise a resized image path, otherwise the comment text drawn into a TextDrawable.
 * The thumbnail is hidden when there is no content at all.
 */
package com.dalviren.community.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.TextDrawable;
import com.lanrifen.commonui.mentions.edit.util.FormatRangeManager;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.dalviren.community.R;
import com.dalviren.community.bean.MineCommentBean;

/**
 * <p>
 * 我的评论适配器
 */

public class MineCommentAdapter extends BaseQuickAdapter<MineCommentBean, BaseViewHolder> {
    /**
     * The layout resource id goes straight to BaseQuickAdapter, which inflates it for each row.
     */
    public MineCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MineCommentBean mineCommentBean) {
        baseViewHolder.setText(R.id.tv_comment_time, mineCommentBean.getTime());
        baseViewHolder.setText(R.id.tv_comment_info, mineCommentBean.getNickname());
        // The label is an empty string when generateCommentInfo has no case for the bean's type.
        baseViewHolder.setText(R.id.tv_comment_info_tag, generateCommentInfo(mineCommentBean));
        ImageView avatarImageView = baseViewHolder.getView(R.id.ic_comment_avatar);
        // The medal view is only made visible when a medal URL exists; rows without one hide it.
        if (mineCommentBean.getUserIconModel() != null && !TextUtils.isEmpty(mineCommentBean.getUserIconModel().getMedal())) {
            baseViewHolder.setVisible(R.id.carTypeView, true);
            ImageView carTypeView = baseViewHolder.getView(R.id.carTypeView);
            ImageLoaderDelegate.getInstance().showImage(mineCommentBean.getUserIconModel().getMedal(),carTypeView);

        } else {
            baseViewHolder.setVisible(R.id.carTypeView, false);
        }
        GlideImageView imageView = baseViewHolder.getView(R.id.ic_comment_img);
        // Falls back to the creator avatar only when the avatar string is null or empty, and uses
        // the default avatar drawable as the placeholder while loading.
        String userUrl = TextUtils.isEmpty(mineCommentBean.getAvatar()) ? mineCommentBean.getCreateAvatar() : mineCommentBean.getAvatar();
        // Both sizes are passed to the PhotoUtil resize call in the cover branch and the
        // image-path branch, so changing them affects both.
        int smallSize = 400;
        int bigSize = 300;
        ImageLoaderDelegate.getInstance().showImage(userUrl, avatarImageView, R.drawable.ic_default_avatar);
        // The cover branch comes first: a row with ugcType 8 and a non-empty cover path never
        // looks at imagePath or content, even if they are set.
        if(mineCommentBean.getUgcType() == 8
                && !TextUtils.isEmpty(mineCommentBean.getCoverPath())){
            imageView.setVisibility(View.VISIBLE);
            imageView.load(PhotoUtil.getHuaWeiImageResizeSuffix(mineCommentBean.getCoverPath(), smallSize, bigSize), R.drawable.ic_default_photo, 8);
        }else{
            if (TextUtils.isEmpty(mineCommentBean.getImagePath())){
                // The drawable takes its size from the view's layout params, so the row layout
                // must give the view explicit width and height. With match_parent or wrap_content
                // these would be the negative constants -1 or -2.
                final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if(!TextUtils.isEmpty(mineCommentBean.getContent())){
                    // This MentionTextView is created only to convert the content and is never
                    // added to the layout. The Parser and FormatRangeManager run over the raw
                    // content, and the plain string read back from the view is what the drawable
                    // shows.
                    MentionTextView tvContent = new MentionTextView(mContext);
                    tvContent.setParserConverter(new Parser());
                    tvContent.setText(new FormatRangeManager().getFormatCharSequence(mineCommentBean.getContent()));
                    if(!TextUtils.isEmpty(tvContent.getText())){
                        String  content = tvContent.getText().toString();
                        TextDrawable drawable = new TextDrawable(content,
                                layoutParams.width,layoutParams.height, Color.parseColor("#171A25"));
                        imageView.setImageDrawable(drawable);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // With no cover, no image path and no content, the view is set to GONE, so it
                    // takes no space in the row.
                    imageView.setVisibility(View.GONE);
                }
            }else{
                imageView.setVisibility(View.VISIBLE);
                imageView.load(PhotoUtil.getHuaWeiImageResizeSuffix(mineCommentBean.getImagePath(), smallSize, bigSize), R.drawable.ic_default_photo, 8);
            }
        }
    }

    /**
     * Maps the bean's type to one localized label through a switch, so the buffer holds at most
     * one string. Types 2 and 5 also check for ugcType 8, and type 5 also checks for contentType
     * 20. For example, type 5 with ugcType 3 and contentType 20 returns the fixed literal, while
     * type 5 with ugcType 8 returns the ugc_8 resource. Types with no case, such as 11, return an
     * empty string.
     */
    public final String generateCommentInfo(MineCommentBean mineComment) {

        StringBuffer buffer = new StringBuffer();
        int ugcType = mineComment.getUgcType();
        switch (mineComment.getType()) {
            case 1:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_1));
                break;
            case 2:
                buffer.append(ugcType == 8?mContext.getString(R.string.activity_mymessage_comment_type_2_ugc_8):
                        mContext.getString(R.string.activity_mymessage_comment_type_2));
                break;
            case 3:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_3));
                break;
            case 4:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_4));
                break;
            case 5:
                if(ugcType == 8){
                    buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_5_ugc_8));
                }else {
                    buffer.append(mineComment.getContentType() == 20?"回答了您的问题":
                            mContext.getString(R.string.activity_mymessage_comment_type_5));
                }
                break;
            case 6:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_6));
                break;
            case 7:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_7));
                break;
            case 8:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_8));
                break;
            case 9:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_9));
                break;
            case 10:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_10));
                break;
            case 15:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_15));
                break;
            case 16:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_16));
                break;
            case 19:
                buffer.append(mContext.getString(R.string.activity_mymessage_comment_type_19));
                break;
                default:break;
        }
        return buffer.toString();
    }
}
