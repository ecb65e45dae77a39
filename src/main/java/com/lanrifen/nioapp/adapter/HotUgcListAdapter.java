/*
 * Binds a list of hot user posts with two view types. Entries whose itemType is "MORE_ITEM" use a
 * "more" layout that shows a fixed drawable and the entry's content as the title. All other
 * entries use a post layout with the author, text, up to three images, and time, comment and
 * praise counts. The MultiTypeDelegate picks the type, and convert checks the same string again,
 * so the two checks must agree. Clicks on hot_item from either layout go to the child click
 * listener.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.HotUgcBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import common.image.loader.ImageLoader;
import common.lib.core.car.CarTypeIcons;
import common.lib.widget.mention.parser.converter.MentionParserConverter;
import common.lib.community.format.TopicFormatter;
import common.base.util.text.PriceFormatter;

import java.util.List;

public class HotUgcListAdapter extends BaseQuickAdapter<HotUgcBean.UgcsBean, BaseViewHolder> {

    public HotUgcListAdapter() {
        // Passes a null list, cast to List so the list-taking constructor is called; data is
        // supplied later.
        super((List<HotUgcBean.UgcsBean>) null);
        setMultiTypeDelegate(new MultiTypeDelegate<HotUgcBean.UgcsBean>() {
            @Override
            public int getItemType(HotUgcBean.UgcsBean entity) {
                // "MORE_ITEM" gives type 1; any other value, including null, gives type 0.
                if ("MORE_ITEM".equals(entity.getItemType())){
                    return 1;
                } else{
                    return 0;
                }
            }
        });
        // Each type id is tied to its own layout, so the two kinds of row never share a recycled
        // view.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_hot_article_recommend_more).registerItemType(0,R.layout.item_hot_article_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, HotUgcBean.UgcsBean item) {
        if ("MORE_ITEM".equals(item.getItemType())){
            GlideImageView ivPhoto = (GlideImageView) helper.getView(R.id.iv_hot_recommend_item_pic);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_hot_recommend_item_name);
            helper.addOnClickListener(R.id.hot_item);
            // CENTER_INSIDE is set on every bind of a "more" row. Post rows use their own layout,
            // so this scale type does not leak into them.
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivPhoto.setImageResource(R.drawable.c_more);
            tvTitle.setText(item.getContent());
        }else {
            ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
            TextView tvUserName = (TextView) helper.getView(R.id.tvUserName);
            helper.addOnClickListener(R.id.hot_item);

            // With a null user, the name, avatar and badge are not touched.
            if (item.getUser()!=null){
                tvUserName.setText(item.getUser().getNickName());
                ImageLoader.getInstance().load(item.getUser().getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
                helper.setVisible(R.id.carTypeView, item.getUser().isCarOwner());
                ImageView carTypeView = (ImageView) helper.getView(R.id.carTypeView);
                carTypeView.setImageResource(CarTypeIcons.getCarTypeIcon(item.getUser().getCarType()));
            }
            GlideImageView ivPhoto1 = (GlideImageView) helper.getView(R.id.ivHotPhoto1);
            GlideImageView ivPhoto2 = (GlideImageView) helper.getView(R.id.ivHotPhoto2);
            GlideImageView ivPhoto3 = (GlideImageView) helper.getView(R.id.ivHotPhoto3);
            View ivPhotoLayout =  helper.getView(R.id.ivPhotoLayout);
            MentionTextView mentionTextView = helper.getView(R.id.tvContent);
            // The default text is the formatted revision. Type 1 uses the title, or the content
            // when the title is empty. Other types keep the revision unless it is empty, and in
            // that case build a topic prefix plus the title or content.
            String content = PriceFormatter.format(item.getRevision());
            if (item.getType() == 1) {
                if (TextUtils.isEmpty(item.getTitle())) {
                    content = item.getContent();
                } else {
                    content = item.getTitle();
                }
            } else if (TextUtils.isEmpty(content)) {
                String text;
                if (TextUtils.isEmpty(item.getTitle())) {
                    text = item.getContent();
                } else {
                    text = item.getTitle();
                }
                if (!TextUtils.isEmpty(text)) {
                    // Removes line breaks first, so a content of "Hello\nworld" becomes
                    // "Helloworld".
                    text = text.replaceAll("\n", "");
                    // Removes the topic list text from the body, so topics appear only once, in
                    // the prefix added below.
                    text = text.replace(item.getTopicListString(), "");
                }
                // An empty body leaves only the topic prefix as the content.
                String temp = TextUtils.isEmpty(text) ? "" : text;
                content = TopicFormatter.format(item.getTopicList()) + temp;
            }
            // The converter is set before setText so the new text is parsed for mentions.
            mentionTextView.setParserConverter(new MentionParserConverter());
            mentionTextView.setText(content);
            // Type 1 always shows the cover image in the first slot and hides the other two slots.
            if (item.getType() == 1) {
                mentionTextView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mentionTextView, View.VISIBLE);
                ivPhotoLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ivPhotoLayout, View.VISIBLE);
                ivPhoto1.setVisibility(View.VISIBLE);
                ivPhoto2.setVisibility(View.GONE);
                ivPhoto3.setVisibility(View.GONE);
                ivPhoto1.loadImage(item.getCoverImage(),R.drawable.ic_default_photo,4);

            } else {
                // With text present, at most the first image is shown; with no images, the whole
                // picture area is removed.
                if (!TextUtils.isEmpty(item.getContent())) {
                    mentionTextView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mentionTextView, View.VISIBLE);
                    if (item.getImages() != null && !item.getImages().isEmpty()) {
                        ivPhotoLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ivPhotoLayout, View.VISIBLE);
                        ivPhoto1.setVisibility(View.VISIBLE);
                        ivPhoto2.setVisibility(View.GONE);
                        ivPhoto3.setVisibility(View.GONE);
                        ivPhoto1.loadImage(item.getImages().get(0), R.drawable.ic_default_photo,4);
                    } else {
                        ivPhotoLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ivPhotoLayout, View.GONE);
                        ivPhoto1.setVisibility(View.GONE);
                        ivPhoto2.setVisibility(View.GONE);
                        ivPhoto3.setVisibility(View.GONE);
                    }
                } else {
                    mentionTextView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mentionTextView, View.GONE);
                    // With no text and a null image list, the post is bound as having no pictures.
                    int pictures = item.getImages() == null ? 0 : item.getImages().size();
                    if (pictures > 0) {
                        ivPhotoLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ivPhotoLayout, View.VISIBLE);
                    } else {
                        ivPhotoLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ivPhotoLayout, View.GONE);
                    }
                    // Missing slots become INVISIBLE rather than GONE, so the shown pictures keep
                    // their places. For example, two images fill slots 1 and 2 and leave slot 3
                    // blank.
                    if (pictures >= 1) {
                        ivPhoto1.setVisibility(View.VISIBLE);
                        ivPhoto1.loadImage(item.getImages().get(0), R.drawable.ic_default_photo,4);
                    } else {
                        ivPhoto1.setVisibility(View.INVISIBLE);
                    }

                    if (pictures >= 2) {
                        ivPhoto2.setVisibility(View.VISIBLE);
                        ivPhoto2.loadImage(item.getImages().get(1), R.drawable.ic_default_photo,4);
                    } else {
                        ivPhoto2.setVisibility(View.INVISIBLE);
                    }

                    if (pictures >= 3) {
                        ivPhoto3.setVisibility(View.VISIBLE);
                        ivPhoto3.loadImage(item.getImages().get(2),R.drawable.ic_default_photo,4);
                    } else {
                        ivPhoto3.setVisibility(View.INVISIBLE);
                    }
                }
            }
            TextView tvTimeName = (TextView) helper.getView(R.id.tvTimeName);
            TextView tvCommentCount = (TextView) helper.getView(R.id.tvCommentCount);
            TextView tvPraiseCount = (TextView) helper.getView(R.id.tvPraiseCount);
            tvTimeName.setText(item.getTimeName());
            // Joining with "" hands setText a String, so a numeric count is shown as text rather
            // than looked up as a string resource id.
            tvCommentCount.setText(item.getCommentCount() + "");
            tvPraiseCount.setText(item.getPraiseCount() + "");

        }

    }
}
