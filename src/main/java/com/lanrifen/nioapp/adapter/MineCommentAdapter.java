/*
 * Binds one comment notification per row: the time, a line made of the nickname plus a phrase
 * chosen by comment type, the commenter's avatar, a car-type badge and a thumbnail. convert runs
 * for each bound row and calls buildCommentInfo for the text line. The thumbnail comes from the
 * comment's image when a path exists. Otherwise it is a drawable built from the comment's text
 * once mention markup has been parsed out.
 */
package com.lanrifen.nioapp.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.MineCommentBean;

import lib.media.image.ImageLoader;
import lib.nio.common.image.BitmapUtils;
import lib.nio.common.car.CarTypeIcons;
import lib.nio.widget.TextAvatarDrawable;
import lib.nio.widget.mention.parse.text.MentionTextParser;
import lib.nio.widget.mention.convert.span.MentionParserConverter;

public class MineCommentAdapter extends BaseQuickAdapter<MineCommentBean, BaseViewHolder> {

    public MineCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MineCommentBean item) {
        helper.setText(R.id.tv_comment_time, item.getTime());
        helper.setText(R.id.tv_comment_info, buildCommentInfo(item));

        ImageView iv_comment_avatar = helper.getView(R.id.ic_comment_avatar);
        // The badge is hidden for non-owners, but its icon is still set from getCarType on every
        // bind.
        helper.setVisible(R.id.carTypeView,item.isCarOwner());
        ((ImageView) helper.getView(R.id.carTypeView)).setImageResource(CarTypeIcons.getIconRes(item.getCarType()));
        GlideImageView iv_comment_img = helper.getView(R.id.ic_comment_img);

        // getAvatar wins, and getCreateAvatar is used only when getAvatar is null or empty; e.g.
        // avatar "" and createAvatar "u.png" loads "u.png", with the default avatar as
        // placeholder.
        String iconUrl = TextUtils.isEmpty(item.getAvatar()) ? item.getCreateAvatar() : item.getAvatar();
        ImageLoader.getInstance().displayWithPlaceholder(iconUrl, iv_comment_avatar, R.drawable.ic_default_avatar);
        if (TextUtils.isEmpty(item.getImagePath())) { //无图，则取评论文字前面为文字头像

            // The drawable's size is taken straight from the layout params, not from the measured
            // view, so it is whatever width and height the row layout declares.
            ViewGroup.LayoutParams layoutParams = iv_comment_img.getLayoutParams();
            if (!TextUtils.isEmpty(item.getContent())) {

                // A MentionTextView is built on each bind and never attached to the row; it is
                // given a converter and the parsed content, and only its resulting text is used.
                MentionTextView mentionTextView = new MentionTextView(mContext);
                mentionTextView.setParserConverter(new MentionParserConverter());

                MentionTextParser parser = new MentionTextParser();
                mentionTextView.setText(parser.parse(item.getContent()));

                // Content that parses down to empty text leaves the thumbnail's drawable and
                // visibility as the previous bind set them.
                if (!TextUtils.isEmpty(mentionTextView.getText())) {
                    String content = mentionTextView.getText().toString();
                    // The parsed color is passed to TextAvatarDrawable together with the text and
                    // the layout width and height.
                    int color = Color.parseColor("#171A25");
                    iv_comment_img.setImageDrawable(new TextAvatarDrawable(content, layoutParams.width, layoutParams.height, color));
                    iv_comment_img.setVisibility(View.VISIBLE);
                }

            }else{
                iv_comment_img.setVisibility(View.GONE);

            }


        } else {//有图片，则取图片
            // The image path is first passed through BitmapUtils.getSizedUrl with 400 and 300, and
            // the result goes to the view together with the default photo drawable.
            iv_comment_img.a(BitmapUtils.getSizedUrl(item.getImagePath(),400,300),R.drawable.ic_default_photo,3);
            iv_comment_img.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Returns the nickname, a space, then the localized phrase for getType(). Types 1–10, 15 and
     * 16 have phrases; any other type yields only the nickname and space, e.g. "Ann" with type 11
     * gives "Ann ". A null nickname appends "null " through string concatenation.
     */
    public final String buildCommentInfo(MineCommentBean msg) {
        StringBuffer main = new StringBuffer();
        main.append(msg.getNickname()+" ");//发表评论者(昵称)
        switch (msg.getType()) {
            case 1:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_1));
                break;
            case 2:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_2));
                break;
            case 3:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_3));
                break;
            case 4:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_4));
                break;
            case 5:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_5));
                break;
            case 6:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_6));
                break;
            case 7:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_7));
                break;
            case 8:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_8));
                break;
            case 9:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_9));
                break;
            case 10:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_10));
                break;
            case 15:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_15));
                break;
            case 16:
                main.append(mContext.getString(R.string.activity_mymessage_comment_type_16));
                break;
        }
        return main.toString();
    }
}
