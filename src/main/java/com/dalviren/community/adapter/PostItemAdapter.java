/*
 * Binds a mixed list of community posts into one RecyclerView, choosing a row layout per post from
 * its content type, its images and the source flags that the host list sets. The type delegate
 * built in the constructor decides the layout; convert() then sends each row to the matching bind
 * method. Post rows go through convertUserBean, then convertPost, which fills in the images
 * through the photo helpers. Topic and UGC rows hold a nested horizontal list whose clicks reach
 * onNestedRvItemClick. Partial refreshes arrive as payload strings in onBindViewHolder and redraw
 * only the praise count, comment count or follow button.
 */
package com.dalviren.community.adapter;

import android.animation.Animator;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.ConstantFunction;
import com.lanrifen.commonui.mentions.text.MentionTextViewFixTouchConsume;
import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.lanrifen.commonui.textview.LocalLinkMovementMethod;
import com.rentafen.car.carpurchase.adapter.SpecialArticleListAdapter;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.activity.SpecialHotActivity;
import com.dalviren.community.bean.CampaignBean;
import com.dalviren.community.bean.HotUgcBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.QuestionNaireBean;
import com.dalviren.community.utils.FormatTopicCharSequenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  文章列表适配器
 */
public class PostItemAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {
    /**
     * The view type values must stay distinct, because each one is registered to its own layout in
     * the constructor and looked up again in convert() and onBindViewHolder. The numbers do not
     * count images: TYPE_PHOTOSEVERAL is 3 and TYPE_PHOTOMORE is 9, yet both are chosen by image
     * count.
     */
    public static final int TYPE_PHOTONONE = 0;//无图片
    public static final int TYPE_PHOTOONLY = 1;//只有1张图片
    public static final int TYPE_PHOTOSEVERAL = 3;//3张图片
    public static final int TYPE_ORDER_COMMENT = 4;//订单评论
    public static final int TYPE_PHOTOMORE = 9;//多张图片
    public static final int TYPE_ITEM_CAMPAIGN = 10;//活动
    public static final int TYPE_VIEW_VIDEO_ITEM = 11;//视频
    /**
     * Corner radius passed to GlideImageView.load for most post images. Order-comment images use 2
     * and topic-detail covers use 4 instead.
     */
    public static final int PHOTO_RADIUS = 5;
    public static final int TYPE_ITEM_SPECIAL_ARTICLE_DETAIL = 5;//专题详情单条文章样式
    public static final int TYPE_ITEM_SPECIAL_ARTICLE = 20;//专题推荐样式
    public static final int TYPE_ITEM_QUESTIONNAIRE = 30;//调研问卷
    /**
     * Minimum gap, in milliseconds, between two like reports handled in clickPrise, measured
     * against lastClickTime. That time is one field on the adapter, so the gap applies across all
     * rows and not per post.
     */
    public static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Passed to every post title in convertPost, so taps on mention or topic spans reach the host.
     * It may be null until setSpanClickListener is called.
     */
    public OnSpanClickListener onSpanClickListener;
    public boolean isShowActSrc = true;//是否显示来自活动
    public boolean isNeedShowFocus = true;//标记是否需要展示 关注 状态
    public boolean isFromUserStatus = false;//标记 是状态发现 进入发现
    public boolean isFromSpecialArticleDetail = false;//标记 来自专题文章详情
    public boolean isFromHotUgcDetail = false;//标记 来自ugc话题详情
    public boolean isFromMyPublish = false;//标记 来自我的发布
    public boolean fromOrderComment = false;//标记来自订单评论选择图片
    public boolean isNeedBottomPraiseLayout = true;//是否需要底部点赞布局
    /**
     * Both beans are created lazily and then reused, so each getter returns the same "more" entry
     * on every call.
     */
    public SpecialArticleBean.ArticleListBean moreBean;
    public HotUgcBean.UgcsBean ugcMoreBean;

    //记录点击最后一次点赞时间
    public long lastClickTime = 0;

    /**
     * Passing null makes the adapter start with no data. The anonymous delegate reads the
     * adapter's flags every time a row's type is computed, so the flags must be set before rows
     * are laid out. Rows already bound keep their old layout until the list rebinds them.
     */
    public PostItemAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<PostBean>() {
            @Override
            public int getItemType(PostBean entity) {
                // Content types 1, 2, 7 and 8 are plain posts. A video always wins, and the
                // order-comment flag wins next. After that the hot-UGC, my-publish or default
                // image rules apply. Example for the default path: no cover and 5 images gives
                // TYPE_PHOTOMORE, exactly 3 gives TYPE_PHOTOSEVERAL, and 2 gives TYPE_PHOTOONLY.
                switch (entity.getContentType()) {
                    case 1:
                    case 2:
                    case 7:
                    case 8:
                        // A post with a video never reaches the image rules below, whatever flags
                        // are set.
                        if (entity.getUgcVideo() != null) {
                            return TYPE_VIEW_VIDEO_ITEM;
                        }
                        if (fromOrderComment) {
                            return TYPE_ORDER_COMMENT;
                        }
                        // In hot-UGC detail a post with no cover uses the comment layout even when
                        // it has several images. Those images are then laid out by
                        // convertOrderComment.
                        if (isFromHotUgcDetail()) {
                            if (TextUtils.isEmpty(entity.getCoverPath())) {
                                return TYPE_ORDER_COMMENT;
                            } else {
                                return TYPE_PHOTOONLY;
                            }
                        } else if (isFromMyPublish()) {
                            //我的发布
                            if (TextUtils.isEmpty(entity.getCoverPath())) {
                                if (entity.getImages() != null && !entity.getImages().isEmpty()) {
                                    return TYPE_ORDER_COMMENT;
                                } else {
                                    return TYPE_PHOTONONE;
                                }
                            } else {
                                return TYPE_PHOTOONLY;
                            }
                        } else {
                            //其他
                            if (TextUtils.isEmpty(entity.getCoverPath())) {
                                // Images are only counted when there is no cover. A cover forces
                                // the one-photo layout, and convertPost then passes just the cover
                                // path.
                                if (entity.getImages() != null && !entity.getImages().isEmpty()) {
                                    int size = entity.getImages().size();
                                    if (size >= 3) {
                                        return size == 3 ? TYPE_PHOTOSEVERAL : TYPE_PHOTOMORE;
                                    }
                                    return TYPE_PHOTOONLY;
                                } else {
                                    return TYPE_PHOTONONE;
                                }
                            } else {
                                return TYPE_PHOTOONLY;
                            }
                        }
                    case 3:
                        return TYPE_ITEM_CAMPAIGN;
                    case 4://专题详情文章
                    case 6://精品专题
                        return TYPE_ITEM_SPECIAL_ARTICLE;
                    // Content type 0 ignores images altogether. The row layout depends only on
                    // which detail screen the adapter is showing.
                    case 0:
                        if (isFromHotUgcDetail) {
                            return TYPE_ORDER_COMMENT;
                        } else if (isFromSpecialArticleDetail) {
                            return TYPE_ITEM_SPECIAL_ARTICLE_DETAIL;
                        } else {
                            return TYPE_PHOTONONE;
                        }
                    case 5:
                        return TYPE_ITEM_QUESTIONNAIRE;
                }

                // Any content type not listed above, including negative values, falls back to the
                // text-only layout.
                return TYPE_PHOTONONE;
            }
        });
        // Every type the delegate can return needs an entry here. Without one, the base adapter
        // would have no layout to inflate for that type.
        getMultiTypeDelegate().registerItemType(TYPE_PHOTONONE, R.layout.item_post_photonone)
                .registerItemType(TYPE_PHOTOONLY, R.layout.item_post_photoolny)
                .registerItemType(TYPE_VIEW_VIDEO_ITEM, R.layout.item_post_video_item)
                .registerItemType(TYPE_PHOTOSEVERAL, R.layout.item_post_photoseveral)
                .registerItemType(TYPE_PHOTOMORE, R.layout.item_post_photomore)
                .registerItemType(TYPE_ORDER_COMMENT, R.layout.item_order_comment)
                .registerItemType(TYPE_ITEM_SPECIAL_ARTICLE_DETAIL, R.layout.item_special_article)
                .registerItemType(TYPE_ITEM_CAMPAIGN, R.layout.item_campaign_photo_olny) //活动
                .registerItemType(TYPE_ITEM_SPECIAL_ARTICLE, R.layout.item_special_article_container)//图文混排
                .registerItemType(TYPE_ITEM_QUESTIONNAIRE, R.layout.item_questionnaire); //调研问卷
    }

    @Override
    public void convert(BaseViewHolder holder, PostBean item) {
        // Dispatches on the view type chosen by the delegate, not on the content type. Because of
        // that, a content-type-0 post may still land in the order-comment branch.
        final int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_PHOTOONLY:
            case TYPE_PHOTONONE:
            case TYPE_PHOTOSEVERAL:
            case TYPE_PHOTOMORE:
            case TYPE_VIEW_VIDEO_ITEM:
            case TYPE_ORDER_COMMENT:
                convertUserBean(holder, item.getUser());
                convertPost(holder, item);
                // Hiding the divider is one-way on this holder. Once the flag is true again,
                // nothing sets it back to visible.
                if (!isNeedBottomPraiseLayout) {
                    holder.getView(R.id.divider_line).setVisibility(View.GONE);
                }
                // setGone with isTop shows the top label only for pinned posts and gones it for
                // all others.
                holder.setGone(R.id.tvCommentTop,item.isTop());
                break;
            case TYPE_ITEM_CAMPAIGN:
                convertCampaign(holder, item);
                break;
            case TYPE_ITEM_SPECIAL_ARTICLE_DETAIL:
                convertSpecialArticleDetail(holder, item);
                break;
            case TYPE_ITEM_SPECIAL_ARTICLE:
                // Both topic styles share one layout. Content type 4 fills it from the article
                // list, and type 6 (the only other type mapped here) fills it from the hot UGC
                // data.
                if (item.getContentType() == 4) {
                    convertSpecialArticle(holder, item);
                } else {
                    // 精品专题
                    convertSpecialHot(holder, item);
                }
                break;
            case TYPE_ITEM_QUESTIONNAIRE:
                // Questionnaire rows take the author from the questionnaire itself, not from the
                // post. The questionnaire must therefore be non-null here.
                convertUserBean(holder, item.getQuestionnaire().getUser());
                convertQuestionnaire(holder, item);
                break;
            default:
        }
    }

    /**
     * 刷新作者信息
     */
    public final void convertUserBean(BaseViewHolder helper, UserBean item) {
        // Fills the avatar, name, medal and up to three identity icons. It also registers clicks
        // on the name, avatar and follow button, which the host receives as item child clicks.
        CircleImageView headImageView;
        headImageView = helper.getView(R.id.ivAvatar);
        TextView tvName = helper.getView(R.id.tvUserName);
        ImageView[] identityArr = {helper.getView(R.id.iv_identity_one), helper.getView(R.id.iv_identity_two), helper.getView(R.id.iv_identity_three)};

        //先设置为null 防止数据错乱问题
        for (int i = 0; i < identityArr.length; i++) {
            // All three identity slots start hidden on every bind. This way a recycled row never
            // shows icons left from the user it displayed before.
            identityArr[i].setVisibility(View.GONE);
        }

        // With a null user the name is blanked, but the avatar and medal are not touched.
        if (item != null) {
            tvName.setText(item.getNickName());
            // The nickname is tried first, and the username is used when the nickname is empty.
            if (TextUtils.isEmpty(item.getNickName())) {
                tvName.setText(item.getUsername());
            }
            // The placeholder avatar follows the current day or night theme; the avatar URL itself
            // stays the same.
            if (DayNightManager.isNightMode(mContext)) {
                ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), headImageView, R.drawable.ic_default_avatar_night);
            } else {
                ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), headImageView, R.drawable.ic_default_avatar);
            }
            if (item.getUserIconModel() != null) {
                // The medal view is shown when the user has a medal and hidden otherwise, so a
                // recycled holder does not keep a medal from an earlier user.
                if (!TextUtils.isEmpty(item.getUserIconModel().getMedal())) {
                    helper.setVisible(R.id.carTypeView, true);
                    ImageView medalView = helper.getView(R.id.carTypeView);
                    ImageLoaderDelegate.getInstance().showImage(item.getUserIconModel().getMedal(), medalView);
                } else {
                    helper.setVisible(R.id.carTypeView, false);
                }

                // Only the first three URLs are used, because there are three slots. Example: 5
                // icons with the second one empty shows slots one and three and hides slot two.
                boolean dataExist = item.getUserIconModel().getIdentityIcons() != null && item.getUserIconModel().getIdentityIcons().size() > 0;

                if (dataExist) {
                    List<String> identitys = item.getUserIconModel().getIdentityIcons();
                    for (ImageView imageView : identityArr) {
                        imageView.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < identitys.size() && i < 3; i++) {
                        ImageView imageView = identityArr[i];
                        String url = identitys.get(i);

                        // An empty URL hides its own slot rather than shifting later icons
                        // forward.
                        if (TextUtils.isEmpty(url)) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoaderDelegate.getInstance().showImage(url, imageView);
                        }
                    }
                }
            }

        } else {
            tvName.setText("");
        }

        // 设置点击
        if (!isFromUserStatus && !isFromMyPublish) {
            // Clicks are not registered on the user-status and my-publish screens. There, taps on
            // these views report no item child click from this bind.
            helper.addOnClickListener(R.id.tvUserName, R.id.ivAvatar, R.id.btnFocusStatus);
        }
    }

    /**
     * 刷新调研问卷
     */
    public final void convertQuestionnaire(BaseViewHolder holder, PostBean item) {
        // Expects getQuestionnaire() to be non-null, since its fields are read without a check.
        final QuestionNaireBean bean = item.getQuestionnaire();
        MentionTextViewFixTouchConsume tvTitle = holder.getView(R.id.tvTitle);
        GlideImageView ugcImageView = holder.getView(R.id.ivPhoto1);
        TextView tvTimeName = holder.getView(R.id.tvTimeName);

        // The cover is only loaded when a path is present. With no path, the image view is left as
        // it was.
        if (!TextUtils.isEmpty(bean.getCoverPath())) {
            if (DayNightManager.isNightMode(mContext)) {
                ugcImageView.load(bean.getCoverPath(), R.drawable.ic_default_photo_night, PHOTO_RADIUS);
            } else {
                ugcImageView.load(bean.getCoverPath(), R.drawable.ic_default_photo, PHOTO_RADIUS);
            }
        }

        tvTitle.setText(bean.getTitle());
        // The title style is worked out from the outer post, so content type 5 gives a 20 dip
        // title with the wider line spacing.
        setTvTitleStyle(holder, item, tvTitle);
        tvTimeName.setText(bean.getTimeName());

        // Sets the follow state text. Unlike convertPost, this method never hides the follow
        // button.
        TextView btnFollow = holder.getView(R.id.btnFocusStatus);
        // 设置关注、关注状态
        ConstantFunction.updateFocusStatus(btnFollow, item.getStatus());
    }

    /**
     * 设置标题文字样式
     *
     */
    public final void setTvTitleStyle(BaseViewHolder helper, final PostBean item, TextView tvTitle) {
        // Sizes are in dip. Content types 2, 5, 7 and 8, and type 1 when its sub-type is 1, use
        // 20; everything else uses 16. Example: content type 1 with sub-type 0 gets 16.
        float textSize = 16;
        if (item.getContentType() == 2
                || item.getContentType() == 5
                || item.getContentType() == 7
                || (item.getContentType() == 1 && item.getType() == 1)
                || item.getContentType() == 8) {
            textSize = 20;
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        if (item.getContentType() == 2 || item.getContentType() == 5) {
        } else if (item.getContentType() == 0) {
        }
        // The typeface is reset on every bind, so a recycled title never keeps a style from
        // another row.
        tvTitle.setTypeface(Typeface.DEFAULT);

        // Types 2, 5 and 7 get the larger line spacing. Note that convertPost raises type 1
        // further after calling this method.
        if (item.getContentType() == 2 || item.getContentType() == 5 || item.getContentType() == 7) {
            tvTitle.setLineSpacing(AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_6), 1.0f);
        } else {
            tvTitle.setLineSpacing(AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4), 1.0f);
        }
    }

    /**
     * 文章相关参数赋值
     */
    public final void convertPost(BaseViewHolder helper, PostBean item) {
        // Index into the adapter's data, found by removing header rows from the layout position.
        // It is captured now and later passed to the like callbacks.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        final MentionTextViewFixTouchConsume tvTitle = helper.getView(R.id.tvTitle);
        final TextView tvTimeName = helper.getView(R.id.tvTimeName);
        final TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
        final TextView tvPraiseCount = helper.getView(R.id.tvPraiseCount);
        final LottieAnimationView tvPraiseLottie = helper.getView(R.id.tvPraiseLottie);
        TextView sourceOfUGC = helper.getView(R.id.sourceOfUGC);
        TextView btnFollow = helper.getView(R.id.btnFocusStatus);

        // The revision text, with its breaks removed, is the default title. The branches below
        // replace it for certain content types.
        String revisionString = StringUtils.parseContentDeleteBr(item.getRevision());

        // Types 2 and 8, and type 1 with sub-type 1, ignore the revision. They show the title, or
        // the content when the title is empty.
        if (item.getContentType() == 2 || item.getContentType() == 8) {
            if (TextUtils.isEmpty(item.getTitle())) {
                revisionString = item.getContent();
            } else {
                revisionString = item.getTitle();
            }
        } else if (item.getContentType() == 1 && item.getType() == 1) {
            if (TextUtils.isEmpty(item.getTitle())) {
                revisionString = item.getContent();
            } else {
                revisionString = item.getTitle();
            }
        } else {
            // The fallback is used only when the revision is empty. Newlines and the topic-list
            // text are stripped from the title or content, and the formatted topics are put back
            // in front. Example: with no revision and a title "A\nB", the result is the formatted
            // topics followed by "AB".
            if (TextUtils.isEmpty(revisionString)) {
                if (TextUtils.isEmpty(item.getTitle())) {
                    revisionString = item.getContent();
                } else {
                    revisionString = item.getTitle();
                }
                if (!TextUtils.isEmpty(revisionString)) {
                    // This needs getTopicListString() to return non-null, since String.replace
                    // does not accept a null target.
                    revisionString = revisionString.replaceAll("\n", "").replace(item.getTopicListString(), "");
                }
                if (TextUtils.isEmpty(revisionString)) {
                    revisionString = "";
                }
                // An empty string is set first, so that only the topic prefix remains when the
                // title, content and revision are all empty.
                revisionString = FormatTopicCharSequenceUtil.formatCharSequence(item.getTopicList()) + revisionString;
            }
        }

        // The movement method, span listener and parser are all set before setText, so that the
        // mention spans in the text are parsed and can be clicked.
        tvTitle.setMovementMethod(LocalLinkMovementMethod.getInstance());
        tvTitle.setSpanClickListener(onSpanClickListener);
        tvTitle.setParserConverter(new Parser());

        tvTitle.setText(revisionString);
        tvTitle.setVisibility(TextUtils.isEmpty(revisionString) ? View.GONE : View.VISIBLE);

        // This must run before the line below. The type 1 override would otherwise be replaced by
        // the spacing chosen in setTvTitleStyle.
        setTvTitleStyle(helper, item, tvTitle);

        // Type 1 posts end up with the widest spacing, dimen_8, which overrides whatever
        // setTvTitleStyle chose.
        if (item.getContentType() == 1) {
            tvTitle.setLineSpacing(AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_8), 1.0f);
        }
        tvTimeName.setText(item.getTime());

        // For a live entry the counts and like button are swapped for a go-live button, whose
        // clicks go to the host as an item child click.
        if (isMiniProgramLive(helper, item)) {
            helper.setVisible(R.id.tvCommentCount, false);
            helper.setVisible(R.id.tvPraiseCount, false);
            helper.setVisible(R.id.tvPraiseLottie, false);
            helper.setVisible(R.id.tv_go_live, true);
            helper.addOnClickListener(R.id.tv_go_live);
        } else {
            helper.setVisible(R.id.tvCommentCount, true);
            helper.setVisible(R.id.tvPraiseCount, true);
            helper.setVisible(R.id.tvPraiseLottie, true);
            // getView returns null when a layout has no go-live view, so this check lets such
            // layouts pass through.
            View goLiveView = helper.getView(R.id.tv_go_live);
            if (goLiveView != null) {
                goLiveView.setVisibility(View.GONE);
            }
        }
        // 热门话题 不设置 点赞状态
        if (!isFromMyPublish && !isFromHotUgcDetail) {
            // Tapping an unliked post plays the animation, and the host is told when it ends.
            // Tapping a liked post tells the host at once. In both cases the host gets the
            // captured data position.
            tvPraiseLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //震动
                    HapticsUtil.setHaptics();

                    // Reads the item's praise state at tap time, not at bind time, so a later
                    // payload update of the same bean is seen.
                    if (!item.isPraise()) {
                        clickPrise(tvPraiseLottie, v, position);
                    } else {
                        //取消点赞
                        if (getOnItemChildClickListener() != null) {
                            // The same child click that reports a like is used here to report an
                            // unlike. The host tells the two apart from the bean's praise state.
                            getOnItemChildClickListener().onItemChildClick(PostItemAdapter.this, v, position);
                        }
                    }

                }
            });
            // Progress 1.0 is the liked end frame and 0.0 the start frame, so the icon shows the
            // state without animating.
            tvPraiseLottie.setProgress(item.isPraise() ? 1.0f : 0.0f);
        } else {
            // My-publish and hot-UGC rows always show the unliked frame, whatever the bean says.
            tvPraiseLottie.setProgress(0.0f);
        }
        tvCommentCount.setText(item.getCommentCount());
        // The count text is set from the bean. The color on the next line follows the praise flag
        // on every screen, unlike the icon.
        tvPraiseCount.setText(item.getPraiseCount());
        // 点赞小手文字
        tvPraiseCount.setTextColor(!item.isPraise() ? mContext.getResources().getColor(R.color.contentSub) : mContext.getResources().getColor(R.color.primary));
        // The activity source line appears only when enabled, when the activity id is positive and
        // when the title is non-empty. Example: id 0 with a title still hides it.
        if (!isShowActSrc || item.getActivityId() <= 0 || TextUtils.isEmpty(item.getActivityTitle())) {
            sourceOfUGC.setVisibility(View.GONE);
        } else {
            sourceOfUGC.setText(AppInfoManager.getInstance().getContext().getString(R.string.source_of_activity) + item.getActivityTitle());
            sourceOfUGC.setVisibility(View.VISIBLE);
        }

        // 设置关注、关注状态
        ConstantFunction.updateFocusStatus(btnFollow, item.getStatus());

        // Status 4 hides the follow button even when showing follow is enabled.
        btnFollow.setVisibility(!isNeedShowFocus || (item.getStatus() == 4) ? View.GONE : View.VISIBLE);
        // The cover replaces the image list entirely, so a post with a cover always passes exactly
        // one path to the photo helpers.
        ArrayList<String> pathes = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getCoverPath())) {
            pathes.add(item.getCoverPath());
        } else if (item.getImages() != null) {
            pathes.addAll(item.getImages());
        }

        // Chooses the image helper from the row's view type. Each helper reads the paths at fixed
        // indices, so the type decided in the constructor must match the path count.
        switch (helper.getItemViewType()) {
            case TYPE_VIEW_VIDEO_ITEM: {
                convertPostVideoItemOnly(helper, item);
                break;
            }
            case TYPE_PHOTOONLY: {
                convertPostOnly(helper, pathes);
                break;
            }
            case TYPE_PHOTOSEVERAL: {
                convertPostSeveral(helper, pathes);
                break;
            }
            case TYPE_PHOTOMORE: {
                convertPostMore(helper, pathes);
                break;
            }
            case TYPE_ORDER_COMMENT: {
                convertOrderComment(helper, pathes);
                break;
            }
            default:

        }
    }

    /**
     * 点赞动画处理.
     */
    public final void clickPrise(LottieAnimationView tvPraiseLottie, View v, int position) {
        // The view is made visible before playback, because the go-live branch in convertPost can
        // hide it on a reused holder.
        tvPraiseLottie.setVisibility(View.VISIBLE);
        tvPraiseLottie.playAnimation();
        // Earlier listeners are removed before a new one is added on each like tap, so a reused
        // Lottie view reports only for the latest tap. The time check in onAnimationEnd keeps
        // callbacks from reporting again within 500 ms.
        tvPraiseLottie.removeAllAnimatorListeners();
        // Only onAnimationEnd does any work. Cancel and repeat do nothing, so a cancelled
        // animation reports nothing.
        tvPraiseLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {


                // The gap is measured against the last like reported from any row of this adapter.
                // Example: a second like 300 ms after the first is dropped.
                if (TimeAsyncManager.getCurrentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                // The time is recorded before the host is called, so a callback that ends another
                // animation right away is still filtered.
                lastClickTime = TimeAsyncManager.getCurrentTimeMillis();

                // Setting the end frame before cancelAnimation keeps the icon showing as liked
                // once playback stops.
                tvPraiseLottie.setProgress(1.0f);

                tvPraiseLottie.cancelAnimation();
                //需要马上更新
                if (getOnItemChildClickListener() != null) {
                    // Passes the position captured when convertPost bound the row.
                    getOnItemChildClickListener().onItemChildClick(PostItemAdapter.this, v, position);
                }

                // When no user is logged in after the host has been told, the icon goes back to
                // unliked.
                if (!UserInfoManager.getInstance().isLogin()) {
                    //取消点赞效果
                    tvPraiseLottie.setProgress(0.0f);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Determine whether it is a mini program live
     */
    public final boolean isMiniProgramLive(BaseViewHolder helper, PostBean item) {
        // True only for content type 7 in the one-photo layout whose live broadcast has type 2. A
        // missing broadcast counts as not live.
        return item.getContentType() == 7
                && (helper.getItemViewType() == TYPE_PHOTOONLY
                && item.getLiveBroadcast() != null
                && item.getLiveBroadcast().getType() == 2);
    }

    /**
     * 刷新评论
     */
    public final void convertOrderComment(BaseViewHolder helper, ArrayList<String> pathes) {
        // Shows up to three thumbnails with radius 2. The count label is hidden first, so only the
        // four-or-more case shows it again.
        final GlideImageView ugcImageView1 = helper.getView(R.id.ivPhoto1);
        final GlideImageView ugcImageView2 = helper.getView(R.id.ivPhoto2);
        final GlideImageView ugcImageView3 = helper.getView(R.id.ivPhoto3);
        helper.getView(R.id.tv_image_count).setVisibility(View.GONE);
        // No paths hides the whole image row. The individual views keep their old state until a
        // later bind.
        if (pathes == null || pathes.size() == 0) {
            helper.getView(R.id.layout_images).setVisibility(View.GONE);
            return;
        }

        // Unused slots are set INVISIBLE rather than GONE, so the filled thumbnails keep their
        // grid width, and they are given the white placeholder.
        if (pathes.size() == 1) {
            helper.getView(R.id.layout_images).setVisibility(View.VISIBLE);
            ugcImageView1.load(pathes.get(0), R.drawable.ic_default_photo, 2);
            ugcImageView1.setVisibility(View.VISIBLE);
            ugcImageView2.setVisibility(View.INVISIBLE);
            ugcImageView3.setVisibility(View.INVISIBLE);

            ugcImageView2.setImageResource(R.drawable.ic_white_photo);
            ugcImageView3.setImageResource(R.drawable.ic_white_photo);
        } else if (pathes.size() == 2) {
            helper.getView(R.id.layout_images).setVisibility(View.VISIBLE);
            ugcImageView1.load(pathes.get(0), R.drawable.ic_default_photo, 2);
            ugcImageView2.load(pathes.get(1), R.drawable.ic_default_photo, 2);
            ugcImageView3.setImageResource(R.drawable.ic_white_photo);

            ugcImageView1.setVisibility(View.VISIBLE);
            ugcImageView2.setVisibility(View.VISIBLE);
            ugcImageView3.setVisibility(View.INVISIBLE);
        } else if (pathes.size() == 3) {
            helper.getView(R.id.layout_images).setVisibility(View.VISIBLE);

            ugcImageView1.load(pathes.get(0), R.drawable.ic_default_photo, 2);
            ugcImageView2.load(pathes.get(1), R.drawable.ic_default_photo, 2);
            ugcImageView3.load(pathes.get(2), R.drawable.ic_default_photo, 2);
            ugcImageView1.setVisibility(View.VISIBLE);
            ugcImageView2.setVisibility(View.VISIBLE);
            ugcImageView3.setVisibility(View.VISIBLE);
        } else {
            // With four or more paths, only the first three are shown, and the label gives the
            // total. Example: 7 paths shows three images and "7".
            helper.getView(R.id.layout_images).setVisibility(View.VISIBLE);
            ugcImageView1.load(pathes.get(0), R.drawable.ic_default_photo, 2);
            ugcImageView2.load(pathes.get(1), R.drawable.ic_default_photo, 2);
            ugcImageView3.load(pathes.get(2), R.drawable.ic_default_photo, 2);
            ugcImageView1.setVisibility(View.VISIBLE);
            ugcImageView2.setVisibility(View.VISIBLE);
            ugcImageView3.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_image_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_image_count, String.valueOf(pathes.size()));
        }
    }

    /**
     * 刷新文章配图，1张
     */
    public final void convertPostOnly(BaseViewHolder helper, List<String> pathes) {
        // Needs at least one path. For this type, convertPost always passes a cover or a non-empty
        // image list.
        GlideImageView ugcImageView = helper.getView(R.id.ivPhoto1);
        ugcImageView.load(pathes.get(0), R.drawable.ic_default_photo, PHOTO_RADIUS);

        TextView textView = helper.getView(R.id.tvPhotoCount);
        textView.setText(String.valueOf(pathes.size()));
        // The count appears only when there is more than one path. Example: two images in the
        // one-photo layout show "2".
        textView.setVisibility(pathes.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新文章视频中间横图
     */
    public final void convertPostVideoItemOnly(BaseViewHolder helper, PostBean item) {
        // Any failure loading the video cover, including a missing video, is caught and printed,
        // so the row still binds without an image.
        try {
            GlideImageView ugcImageView = helper.getView(R.id.ivPhoto1);
            ugcImageView.load(item.getUgcVideo().getCoverImage(), R.drawable.ic_default_photo, PHOTO_RADIUS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新文章配图，3张
     */
    public final void convertPostSeveral(BaseViewHolder helper, List<String> pathes) {
        // Reads indices 0 to 2, so it needs at least three paths, which TYPE_PHOTOSEVERAL and
        // TYPE_PHOTOMORE both guarantee.
        final GlideImageView ugcImageView1 = helper.getView(R.id.ivPhoto1);
        final GlideImageView ugcImageView2 = helper.getView(R.id.ivPhoto2);
        final GlideImageView ugcImageView3 = helper.getView(R.id.ivPhoto3);
        ugcImageView1.load(pathes.get(0), R.drawable.ic_default_photo, PHOTO_RADIUS);
        ugcImageView2.load(pathes.get(1), R.drawable.ic_default_photo, PHOTO_RADIUS);
        ugcImageView3.load(pathes.get(2), R.drawable.ic_default_photo, PHOTO_RADIUS);
    }

    /**
     * 刷新文章配图，4张及以上
     */
    public final void convertPostMore(BaseViewHolder helper, List<String> pathes) {
        // Reuses the three-image binding, then adds the fourth image. This needs at least four
        // paths, as the more-photos type does.
        convertPostSeveral(helper, pathes);

        final GlideImageView ugcImageView4 = helper.getView(R.id.ivPhoto4);
        ugcImageView4.load(pathes.get(3), R.drawable.ic_default_photo, PHOTO_RADIUS);

        TextView textView = helper.getView(R.id.tvPhotoCount);
        textView.setText(String.valueOf(pathes.size()));
        // The count shows only above four images. Example: 4 hides it, and 6 shows "6".
        textView.setVisibility(pathes.size() > 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The item is looked up from the position minus the header rows, before it is known
        // whether payloads are present.
        PostBean item = getItem(position - getHeaderLayoutCount());
        // With no payloads the row is fully rebound through convert(). With payloads, only the
        // parts that are named get redrawn.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            final int itemViewType = holder.getItemViewType();
            switch (itemViewType) {
                case TYPE_PHOTOONLY:
                case TYPE_PHOTONONE:
                case TYPE_PHOTOSEVERAL:
                case TYPE_PHOTOMORE:
                case TYPE_VIEW_VIDEO_ITEM:
                case TYPE_ORDER_COMMENT:
                    for (int i = 0; i < payloads.size(); i++) {
                        // Payloads are compared by equals against three fixed strings. Any other
                        // payload is ignored for these row types.
                        if (payloads.get(i).equals("PRAISECHANGE")) {
                            TextView tvPraiseCount = holder.getView(R.id.tvPraiseCount);
                            LottieAnimationView tvPraiseLottie = holder.getView(R.id.tvPraiseLottie);
                            tvPraiseCount.setText(item.getPraiseCount());

                            // 在我的发布等页面 点赞动画重置
                            if (isFromMyPublish || isFromHotUgcDetail || isFromSpecialArticleDetail) {
                                // On my-publish, hot-UGC and topic-detail screens the like icon
                                // goes back to unliked. The count text color is left unchanged.
                                tvPraiseLottie.setProgress(0.0f);
                            } else {
                                tvPraiseLottie.setProgress(item.isPraise() ? 1.0f : 0.0f);
                                tvPraiseCount.setTextColor(!item.isPraise() ? mContext.getResources().getColor(R.color.contentSub) : mContext.getResources().getColor(R.color.primary));
                            }

                        } else if (payloads.get(i).equals("CHILDCHANGE")) {
                            TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
                            tvCommentCount.setText(item.getCommentCount());
                        } else if (payloads.get(i).equals("focus_status_change")) {
                            TextView btnFollow = holder.getView(R.id.btnFocusStatus);

                            // 设置关注、关注状态
                            ConstantFunction.updateFocusStatus(btnFollow, item.getStatus());

                            btnFollow.setVisibility(!isNeedShowFocus || (item.getStatus() == 4) ? View.GONE : View.VISIBLE);
                        }
                    }
                    break;
                // These layouts show praise as a compound drawable on the count text, not as a
                // Lottie view. The selected icon follows the praise flag except on the three
                // detail screens.
                case TYPE_ITEM_SPECIAL_ARTICLE_DETAIL:
                case TYPE_ITEM_QUESTIONNAIRE:
                    for (int i = 0; i < payloads.size(); i++) {
                        if (payloads.get(i).equals("PRAISECHANGE")) {
                            TextView tvPraiseCount = holder.getView(R.id.tvPraiseCount);
                            tvPraiseCount.setText(item.getPraiseCount());

                            // 点赞小手
                            if (isFromMyPublish || isFromHotUgcDetail || isFromSpecialArticleDetail) {
                                // Always the normal icon on these screens, matching how
                                // convertPost resets the Lottie frame.
                                tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_item_comment_praisecount_normal, 0, 0, 0);
                            } else {
                                tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(item.isPraise() ? R.drawable.ic_item_comment_praisecount_selected : R.drawable.ic_item_comment_praisecount_normal, 0, 0, 0);
                            }

                        } else if (payloads.get(i).equals("CHILDCHANGE")) {
                            TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
                            tvCommentCount.setText(item.getCommentCount());
                        } else if (payloads.get(i).equals("focus_status_change")) {
                            TextView btnFollow = holder.getView(R.id.btnFocusStatus);

                            // 设置关注、关注状态
                            ConstantFunction.updateFocusStatus(btnFollow, item.getStatus());

                            btnFollow.setVisibility(!isNeedShowFocus || (item.getStatus() == 4) ? View.GONE : View.VISIBLE);
                        }
                    }
                    break;
                // Payload updates on topic rows change nothing. A full rebind is needed to refresh
                // them.
                case TYPE_ITEM_SPECIAL_ARTICLE: {
                    // 图文混排暂时不处理
                    break;
                }
                default:

            }
        }
    }

    public void setSpanClickListener(OnSpanClickListener spanClickListener) {
        onSpanClickListener = spanClickListener;
    }

    public void setShowActSrc(boolean showActSrc) {
        isShowActSrc = showActSrc;
    }

    public void setNeedShowFocus(boolean needShowFocus) {
        isNeedShowFocus = needShowFocus;
    }

    public void setFromSpecialArticle(boolean isFromSpecialArticleDetail) {
        this.isFromSpecialArticleDetail = isFromSpecialArticleDetail;
    }

    public boolean isFromSpecialArticleDetail() {
        return isFromSpecialArticleDetail;
    }

    public void setFromHotUgcDetail(boolean isFromHotUgcDetail) {
        this.isFromHotUgcDetail = isFromHotUgcDetail;
    }

    public boolean isFromHotUgcDetail() {
        return isFromHotUgcDetail;
    }

    public void setFromUserStatus(boolean isFromUserStatus) {
        this.isFromUserStatus = isFromUserStatus;
    }

    public void setFromMyPublish(boolean isFromMyPublish) {
        this.isFromMyPublish = isFromMyPublish;
    }

    public boolean isFromMyPublish() {
        return isFromMyPublish;
    }

    /**
     * Read when row types are computed. When true, every plain post without a video becomes an
     * order-comment row.
     */
    public void setFromOrderComment(boolean fromOrderComment) {
        this.fromOrderComment = fromOrderComment;
    }

    public void setNeedBottomPraiseLayout(boolean isNeedBottomPraiseLayout) {
        this.isNeedBottomPraiseLayout = isNeedBottomPraiseLayout;
    }

    /** Whether rows show the praise button: the same as the bottom praise layout. */
    public void setShowPraise(boolean showPraise) {
        setNeedBottomPraiseLayout(showPraise);
    }

    /**
     * Set by lists that open the post detail from their own item click (the adapter's rows open
     * nothing themselves, except the special-article and hot-UGC entries).
     */
    public boolean openDetail;

    public void setOpenDetail(boolean openDetail) {
        this.openDetail = openDetail;
    }

    /** Whether rows offer sharing; the rows of this adapter have no share button of their own. */
    public boolean showShare = true;

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    /**
     * 刷新活动
     */
    public void convertCampaign(BaseViewHolder helper, PostBean item) {
        // Expects getActivity() to be non-null, since its fields are read without a check.
        CampaignBean bean = item.getActivity();

        EllipsizingTextView tvTitle = helper.getView(R.id.tvTitle);
        GlideImageView ugcImageView = helper.getView(R.id.ivPhoto);
        ImageView tvCampaignType = helper.getView(R.id.tvCampaignType);
        TextView tvTimeName = helper.getView(R.id.tvTimeName);
        TextView tvSignUp = helper.getView(R.id.tvButtonStatus);

        // 设置活动标题
        tvTitle.setText(bean.getActivityTitle());
        tvTitle.setLineSpacing(AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4), 1.0F);

        // 设置活动Banner
        ugcImageView.load(bean.getActivityBannerUrl(), R.drawable.ic_default_photo, PHOTO_RADIUS);

        // 设置活动状态
        tvSignUp.setVisibility(View.VISIBLE);
        tvSignUp.setText(bean.getButtonName());
        // Activity type 0 gets one badge, and every other value gets the second badge.
        if (bean.getActivityType() == 0) {
            // 线下活动
            tvCampaignType.setImageResource(R.drawable.hd_xx);
        } else {
            // 线上活动
            tvCampaignType.setImageResource(R.drawable.hd_xs);
        }

        // 刷新时间
        tvTimeName.setText(bean.getStartTime() + AppInfoManager.getInstance().getContext().getString(R.string.___start));
    }

    /**
     * 刷新专题文章
     */
    public final void convertSpecialArticleDetail(BaseViewHolder helper, PostBean item) {
        // A simple bind: cover with radius 4, counts and title. It sets no click listeners and no
        // praise state; those are handled by payloads in onBindViewHolder.
        final TextView tvTitle = helper.getView(R.id.tvTitle);
        final TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
        final TextView tvPraiseCount = helper.getView(R.id.tvPraiseCount);
        final GlideImageView ivPhoto = helper.getView(R.id.ivPhoto1);

        // Loads the cover without checking for empty, unlike the questionnaire path.
        ivPhoto.load(item.getCoverPath(), R.drawable.ic_default_photo, 4);

        tvCommentCount.setText(item.getCommentCount());
        tvPraiseCount.setText(item.getPraiseCount());
        tvTitle.setText(item.getTitle());
    }


    /**
     * Returns the one cached "more" entry, with its title reset each time from the current string
     * resource. onNestedRvItemClick spots it by the "MORE_ITEM" type.
     */
    public final SpecialArticleBean.ArticleListBean getMoreDate() {
        if (moreBean == null) {
            moreBean = new SpecialArticleBean.ArticleListBean();
        }
        moreBean.setTitle(AppInfoManager.getInstance().getContext().getString(R.string.to_view_more));
        moreBean.setType("MORE_ITEM");

        return moreBean;
    }

    /**
     * The UGC counterpart of getMoreDate. Its marker goes in the item type, which
     * onNestedRvItemClick checks for hot UGC rows.
     */
    public final HotUgcBean.UgcsBean getUgcMoreDate() {
        if (ugcMoreBean == null) {
            ugcMoreBean = new HotUgcBean.UgcsBean();
        }
        ugcMoreBean.setContent(AppInfoManager.getInstance().getContext().getString(R.string.to_view_more));
        ugcMoreBean.setItemType("MORE_ITEM");

        return ugcMoreBean;
    }

    /**
     * 刷新专题文章列表
     */
    public final void convertSpecialArticle(BaseViewHolder helper, PostBean item) {
        // Builds a horizontal nested list of topic articles. A new layout manager and a new
        // adapter are created on every bind.
        final RecyclerView rvHotRecommend = helper.getView(R.id.rv_hot_recommend);
        final TextView tvTitleName = helper.getView(R.id.tv_title_name);

        // Replacing the layout manager on each bind resets the nested scroll position on recycled
        // rows.
        rvHotRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // A decoration is added only while none is present, so rebinding a recycled row does not
        // stack the spacing again.
        if (rvHotRecommend.getItemDecorationCount() > 0) {
            if (rvHotRecommend.getItemDecorationAt(0) == null){
                rvHotRecommend.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 2), 0, ScreenUtils.dp2px(mContext, 8), 0, ScreenUtils.dp2px(mContext, 8), 0));
            }
        } else {
            rvHotRecommend.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 2), 0, ScreenUtils.dp2px(mContext, 8), 0, ScreenUtils.dp2px(mContext, 8), 0));
        }
        if (item.getArticle() != null) {
            tvTitleName.setText(item.getArticle().getArticleTitle());
            // A new nested adapter is bound each time. The old one on a recycled row is replaced
            // when setAdapter runs.
            final BaseQuickAdapter mAdapter = new SpecialArticleListAdapter();
            mAdapter.bindToRecyclerView(rvHotRecommend);
            mAdapter.setNewData(item.getArticle().getArticleList());
            // The outer layout position and the inner position are passed on, and
            // onNestedRvItemClick turns the first into a data index.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> onNestedRvItemClick(PostItemAdapter.this, helper.itemView, helper.getLayoutPosition(), position));
            rvHotRecommend.setAdapter(mAdapter);
        }
    }

    /**
     * Opens either the topic list for a "more" entry or the post detail for an article or UGC
     * entry. The last argument is 2 when this adapter is in its detail mode, and 1 otherwise.
     */
    public void onNestedRvItemClick(BaseQuickAdapter adapter, View view, int position, int subPosition) {
        // The position must include header rows, because they are subtracted here to reach the
        // data index.
        PostBean entityParent = (PostBean) adapter.getData().get(position - getHeaderLayoutCount());
        if (entityParent == null) {
            return;
        }
        // Type 4 reads the article list. Any other type is treated as hot UGC.
        if (entityParent.getContentType() == 4) {
            SpecialArticleBean specialArticleBean = entityParent.getArticle();
            if (specialArticleBean == null) {
                return;
            }
            SpecialArticleBean.ArticleListBean entity = specialArticleBean.getArticleList().get(subPosition);
            if (entity != null) {
                // The "more" marker opens the topic list for this article's id, rather than a
                // single post.
                if ("MORE_ITEM".equals(entity.getType())) {
                    SpecialHotActivity.start(mContext, entityParent.getArticle().getId(), entityParent.getContentType());
                } else {
                    // Article entries take their praise state and count from the outer post, not
                    // from the entry itself.
                    PostDetailActivity.start(mContext, entity.getTargetTableId() + "", specialArticleBean.getId() + "", entityParent.getContentType(),
                            position, entityParent.isPraise(), entityParent.getPraiseCount() + "", true, isFromSpecialArticleDetail() ? 2 : 1);
                }
            }
        } else {
            // UGC entries take their praise state and count from the entry itself, unlike the
            // article branch.
            HotUgcBean ugcBean = entityParent.getUgcHot();
            if (ugcBean == null) return;
            HotUgcBean.UgcsBean bean = ugcBean.getUgcs().get(subPosition);
            if (bean != null) {
                if ("MORE_ITEM".equals(bean.getItemType())) {
                    // The hot UGC list is opened with id 0, not with the UGC group's id.
                    SpecialHotActivity.start(mContext, 0, entityParent.getContentType());
                } else {
                    PostDetailActivity.start(mContext, bean.getId() + "", ugcBean.getId() + "", entityParent.getContentType(),
                            position, bean.isPraise(), bean.getPraiseCount() + "", true, isFromHotUgcDetail() ? 2 : 1);
                }
            }
        }
    }

    /**
     * Works like convertSpecialArticle, but with the hot UGC data and tighter spacing: 0 and 5 dip
     * in place of 2 and 8.
     */
    public final void convertSpecialHot(final BaseViewHolder helper, PostBean item) {
        final RecyclerView rvHotRecommend = helper.getView(R.id.rv_hot_recommend);
        final TextView tvTitleName = helper.getView(R.id.tv_title_name);

        // The same rule applies as for articles: the layout manager is replaced each bind, and a
        // decoration is added only when none exists.
        rvHotRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        if (rvHotRecommend.getItemDecorationCount() > 0) {
            if (rvHotRecommend.getItemDecorationAt(0) == null) {
                rvHotRecommend.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 0), 0, ScreenUtils.dp2px(mContext, 5), 0, ScreenUtils.dp2px(mContext, 5), 0));
            }
        } else {
            rvHotRecommend.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(mContext, 0), 0, ScreenUtils.dp2px(mContext, 5), 0, ScreenUtils.dp2px(mContext, 5), 0));
        }
        if (item.getUgcHot() != null) {
            tvTitleName.setText(item.getUgcHot().getName());
            final BaseQuickAdapter mAdapter = new HotUgcListAdapter();
            mAdapter.bindToRecyclerView(rvHotRecommend);
            // Items are appended with addData on the fresh adapter, which starts empty, so the
            // result matches setting the list.
            mAdapter.addData(item.getUgcHot().getUgcs());
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> onNestedRvItemClick(PostItemAdapter.this, helper.itemView, helper.getLayoutPosition(), position));
            rvHotRecommend.setAdapter(mAdapter);
        }
    }
}
