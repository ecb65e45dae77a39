/*
 * Binds special-article cards for a recommendation list. A card whose type equals MORE_ITEM
 * becomes a fixed "view more" tile. Any other card shows its cover image, title, and, when a user
 * is attached, the author's nickname, avatar and car-type badge. Each card registers a child click
 * on special_item, so taps reach the host through the adapter.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.screen.DpPxUtil;

public class SpecialArticleListAdapter extends BaseQuickAdapter<SpecialArticleBean.ArticleListBean, BaseViewHolder> {

    /**
     * Sentinel value of an item's type that marks the trailing "view more" entry rather than a
     * real article.
     */
    public static final String MORE_ITEM = "MORE_ITEM";

    public SpecialArticleListAdapter() {
        super(R.layout.item_special_article_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialArticleBean.ArticleListBean item) {
        QMUILinearLayout shadowLayout = helper.getView(R.id.shasowLayout);
        // The shadow colour, radius and shadow size are applied on every bind, so each recycled
        // card gets the same styling.
        shadowLayout.setShadowColor(0xFF195B4C);
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(15), 0.3F);

        GlideImageView pic = helper.getView(R.id.iv_hot_recommend_item_pic);

        TextView mTvHotRecommendItemName = helper.getView(R.id.tv_hot_recommend_item_name);

        helper.addOnClickListener(R.id.special_item);

        // equals is called on the constant, so a null type falls through to the article branch
        // instead of failing.
        if (MORE_ITEM.equals(item.getType())) {
            helper.setVisible(R.id.avatarLayout, false);
            pic.setBackgroundResource(R.drawable.to_view_more_bg);
            pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pic.setImageResource(R.drawable.c_more);
        } else {
            // The avatar row is first made visible, then hidden again below when the article has
            // no user.
            helper.setVisible(R.id.avatarLayout, true);
            ImageViewExtensionKt.loadTopRadius(pic, item.getCoverPath(), 4F);

            UserBean user = item.getUser();
            if (user == null) {
                helper.setVisible(R.id.avatarLayout, false);
            } else {
                helper.setText(R.id.tvNickName, user.getNickName());

                CircleImageView ivAvatar = helper.getView(R.id.ic_avatar);
                ImageLoaderDelegate.getInstance().showImage(user.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);

                // The car-type icon is looked up and shown only when the user's car type is
                // positive.
                if (user.getCarType() > 0) {
                    ImageView identityView = helper.getView(R.id.identityView);
                    identityView.setVisibility(View.GONE);
                    identityView.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                    mContext.getResources(),
                                    CarIconUtil.getIconRes(user.getCarType()),
                                    mContext.getTheme()
                            )
                    );
                    identityView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The title is set in both branches, so the "more" tile also shows whatever title its item
        // carries.
        mTvHotRecommendItemName.setText(item.getTitle());
    }
}
