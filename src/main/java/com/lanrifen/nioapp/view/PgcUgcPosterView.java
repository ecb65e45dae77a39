/*
 * Builds a share poster for a post from its PostBean. The constructor inflates the layout, looks
 * up the child views and then binds the post. bindData chooses which of the cover, title and mask
 * views are shown, based on whether a cover URL exists and on a display type derived from the
 * post's content type and type. It then assembles the body text shown in the mention-aware content
 * view. After construction, fitToScreen lays the view out at the screen's pixel size.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.imageloader.widget.RoundImageview;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.PostBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import base.common.post.topic.TopicFormatter;
import base.common.util.view.BitmapUtils;
import base.common.widget.mention.parser.convert.MentionParserConverter;
import base.image.loader.ImageLoader;
import base.mall.util.format.PriceFormatter;

public class PgcUgcPosterView extends FrameLayout {
    public RoundImageview coverView;
    public ImageView qrCodeView;
    public CircleImageView avatarView;
    public TextView userNameView;
    public TextView titleView;
    public MentionTextView contentView;
    public View maskView, roundBgView;
    public PostBean post;

    /**
     * initViews must run before bindData, because bindData writes into the view fields that
     * initViews assigns.
     */
    public PgcUgcPosterView(Context context, PostBean post) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pgc_ugc_poster_view, this);
        initViews();
        bindData(context, post);
    }

    public final void initViews() {
        coverView = findViewById(R.id.ivCover);
        qrCodeView = findViewById(R.id.miniprogram_qrcode);
        avatarView = findViewById(R.id.ivAvatar);
        userNameView = findViewById(R.id.tvUserName);
        titleView = findViewById(R.id.tvPgcTitle);
        maskView = findViewById(R.id.maskeView);
        contentView = findViewById(R.id.tvContent);
        roundBgView = findViewById(R.id.loRoundBg);
    }

    /**
     * Uses the cover path, or the first image when the cover path is empty; with cover "" and
     * images [a, b] it returns a. If neither exists it returns the empty or null cover path. It
     * reads the post field, so it only works after bindData has set that field.
     */
    public String getCoverImgUrl() {
        String coverImgUrl = post.getCoverPath();
        if (TextUtils.isEmpty(coverImgUrl)) {
            if (post.getImages() != null && !post.getImages().isEmpty()) {
                coverImgUrl = post.getImages().get(0);
            }
        }
        return coverImgUrl;
    }

    public RoundImageview getIvCover() {
        return coverView;
    }

    public ImageView getQrCoceView() {
        return qrCodeView;
    }

    public final void bindData(Context context, PostBean post) {
        this.post = post;
        int contentType = post.getContentType();
        // map the post's content type onto the type used for display
        int customType = contentType;
        // Content type 4 is shown as 2, type 6 as 1, and content type 1 with type 1 as 8. Any
        // other content type passes through unchanged, so content type 1 with type 0 stays 1.
        if (post.getContentType() == 4) {
            customType = 2;
        } else if (post.getContentType() == 6) {
            customType = 1;
        } else if (post.getContentType() == 1 && this.post.getType() == 1) {
            customType = 8;
        }
        if (post.getUser() != null) {
            userNameView.setText(post.getUser().getNickName());
        }
        // The title is made visible here whenever there is a cover, but it is hidden again further
        // down unless the display type is 2 or 8. Each setVisibility is mirrored by a VdsAgent
        // call.
        if (!TextUtils.isEmpty(getCoverImgUrl())) {
            coverView.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(titleView, VISIBLE);
            maskView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(maskView, VISIBLE);
        } else {
            coverView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(titleView, GONE);
            maskView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(maskView, GONE);
            // Without a cover, the rounded background switches to the share_s_bg drawable.
            roundBgView.setBackgroundResource(R.drawable.share_s_bg);
        }

        // With no user, an empty URL is passed to the image loader for the avatar.
        String userAvatarUrl = post.getUser() != null ? this.post.getUser().getAvatar() : "";
        ImageLoader.getInstance().displayImage(userAvatarUrl, avatarView);
        if (customType == 2 || customType == 8) {
            titleView.setText(post.getTitle());
        } else {
            titleView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(titleView, GONE);
        }
        String content;
        // Types 2 and 7 show the brief. All others show the content with self-closing img tags
        // removed, so "a<img src=x/>b" becomes "ab"; tags ending in ">" without "/" stay.
        if (customType == 2 || customType == 7) {
            content = this.post.getBrift();
        } else {
            content = this.post.getContent().replaceAll("<img[^>]*/>", "");

        }
        // Only for display type 1: empty content with a known user falls back to the nickname
        // followed by a fixed suffix.
        if (customType == 1 && TextUtils.isEmpty(content) && this.post.getUser() != null) {
            content = this.post.getUser().getNickName() + "的精彩分享";
        }
        String creationText = PriceFormatter.getRevisionText(this.post.getRevision());

        // This test uses the raw content type, not customType. If there is no revision text,
        // newlines and the topic-list string are stripped and the formatted topics are prepended,
        // so empty content yields only the topics. Otherwise the revision text replaces the
        // content entirely.
        if (post.getContentType() == 1 && post.getType() == 0) {
            if (TextUtils.isEmpty(creationText)) {
                if (!TextUtils.isEmpty(content)) {
                    content = content.replaceAll("\n", "");
                    content = content.replace(this.post.getTopicListString(), "");
                }
                content = TopicFormatter.formatTopics(this.post.getTopicList()) + (!TextUtils.isEmpty(content) ? content : "");
            } else {
                content = creationText;
            }
        }
        // The movement method makes link spans clickable, and the converter is set before setText
        // so it is in place when the text is applied.
        contentView.setMovementMethod(new LinkMovementMethod());
        contentView.setParserConverter(new MentionParserConverter());
        contentView.setText(content);
    }

    /**
     * Measures the default display through the Activity's window manager, then lays this view out
     * at that full width and height in pixels.
     */
    public void fitToScreen(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.layoutView(this, dm.widthPixels, dm.heightPixels);
    }
}
