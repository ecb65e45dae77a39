/*
 * Renders a mixed feed of posts, campaigns, questionnaires and horizontal recommendation strips
 * into RecyclerView rows through BaseQuickAdapter. A multi-type delegate maps each PostBean to a
 * view type from its content type, cover, image count and the adapter's mode flags, and each view
 * type has its own registered layout. convert then sends each type to its bind method, and
 * onBindViewHolder handles string payloads for praise, comment-count and follow-status changes
 * without a full rebind. The praise animation and the nested recommendation lists report clicks
 * back through the adapter's item-child-click listener or open detail screens.
 */
package com.lanrifen.nioapp.adapter;

import android.animation.Animator;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.mentions.text.MentionTextViewFixTouchConsume;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.PostDetailActivity;
import com.lanrifen.nioapp.activity.SpecialHotActivity;
import com.lanrifen.nioapp.bean.CampaignBean;
import com.lanrifen.nioapp.bean.HotUgcBean;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.bean.QuestionNaireBean;
import com.rentafen.car.carpurchase.adapter.SpecialArticleListAdapter;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import lib.app.car.icon.CarTypeIcons;
import lib.app.social.topic.TopicTextBuilder;
import lib.app.ui.FocusStatusBinder;
import lib.app.ui.decoration.SpaceItemDecoration;
import lib.app.ui.mention.text.listener.SpanClickListener;
import lib.app.ui.mention.text.parser.MentionParserConverter;
import lib.app.ui.movement.MentionMovementMethod;
import lib.base.core.ClickTracker;
import lib.base.core.app.AppContextHolder;
import lib.base.core.format.PriceFormatter;
import lib.base.core.util.DensityUtils;
import lib.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are PostBean items bound through BaseViewHolder. Every public flag below is adapter-wide,
 * so it applies to all rows at once rather than to one item.
 */
public class PostItemAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {

    /**
     * Only ever used to hide the divider_line view. Setting it back to true does not make a
     * divider visible again on a holder that was already hidden.
     */
    public boolean showDivider = true;

    /**
     * Gates the "source of activity" line in bindPostContent. The item also needs a positive
     * activity id and a non-empty activity title.
     */
    public boolean showActivityTag = true;
    /**
     * Combined with item status: the follow button shows only when this is true and the status is
     * not 4, both at full bind and on a focus_status_change payload.
     */
    public boolean showFocusButton = true;

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowActivityTag(boolean showActivityTag) {
        this.showActivityTag = showActivityTag;
    }

    public void setShowFocusButton(boolean showFocusButton) {
        this.showFocusButton = showFocusButton;
    }

    public boolean isPraiseLocked() {
        return praiseLocked;
    }

    public void setPraiseLocked(boolean value) {
        praiseLocked = value;
    }

    /**
     * Sends plain-text posts (content type 0) to view type 5. It also turns off praise
     * highlighting on payload updates and changes the mode argument passed to the detail screen
     * for special articles.
     */
    public boolean praiseLocked = false;

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    /**
     * Like the other mode flags, it is read each time the delegate computes a row type, so a
     * change affects rows bound after it.
     */
    public boolean readOnly = false;

    public void setCompactMode(boolean value) {
        compactMode = value;
    }

    /**
     * Forces content types 1, 2, 7 and 8 into the comment-style layout (type 4), whatever their
     * images are. It is checked before readOnly and previewMode.
     */
    public boolean compactMode = false;

    public void setPreviewMode(boolean value) {
        previewMode = value;
    }

    /**
     * Besides choosing layouts, preview mode leaves the praise animation without a click listener
     * and skips registering the user-area click targets.
     */
    public boolean previewMode = false;

    public void setAvatarClickable(boolean avatarClickable) {
        this.avatarClickable = avatarClickable;
    }

    /**
     * When true, bindUser does not register the name, avatar and follow button as child-click
     * targets.
     */
    public boolean avatarClickable = false;

    public PostItemAdapter() {
        // Passes no initial data. Items are added later through the base adapter's data methods.
        super(null);

        // The returned number picks both the layout (registered below) and the branch in convert
        // and onBindViewHolder. Any new value must be registered in both places.
        setMultiTypeDelegate(new MultiTypeDelegate<PostBean>() {
            @Override
            public int getItemType(PostBean postBean) {
                switch (postBean.getContentType()) {
                    case 0:
                        // Plain-text posts use the comment layout in read-only mode, the
                        // special-article layout when praise is locked, and the text-only layout
                        // otherwise. readOnly wins if both flags are set.
                        return (readOnly) ? 4 : ((praiseLocked) ? 5 : 0);
                    case 1:
                    case 2:
                    case 7: //直播
                    case 8:
                        // Compact mode short-circuits every other rule for these content types.
                        if(compactMode)
                            return 4;
                        if (readOnly) {
                            // In read-only mode only a cover image earns the single-photo layout.
                            // Image lists alone fall back to the comment layout.
                            return (!TextUtils.isEmpty(postBean.getCoverPath())) ? 1 : 4;
                        } else if (previewMode) {
                            if (!TextUtils.isEmpty(postBean.getCoverPath())) {
                                return 1;
                            }
                            // In preview mode a post with images but no cover uses the comment
                            // layout, whose three-slot grid can show a count. A post with no
                            // images gets the text-only layout.
                            return (postBean.getImages() != null && !postBean.getImages().isEmpty()) ? 4 : 0;
                        } else {
                            if (!TextUtils.isEmpty(postBean.getCoverPath())) {
                                return 1;
                            } else {
                                if (postBean.getImages() != null && !postBean.getImages().isEmpty()) {
                                    int pilesize = postBean.getImages().size();
                                    // For posts without a cover: 1 or 2 images give type 1,
                                    // exactly 3 give type 3, and 4 or more give type 9. For
                                    // example, 5 images go to the four-photo layout, and 2 images
                                    // go to the single-photo layout with a count badge.
                                    return ((pilesize >= 3) ? ((pilesize == 3) ? 3 : 9) : 1);
                                } else {
                                    return 0;
                                }
                            }
                        }
                    case 3: //活动
                        return 10;
                    // Content types 4 and 6 share one container layout. convert tells them apart
                    // by content type again.
                    case 4:
                        return 20;
                    case 6:
                        return 20;
                    case 5: //问卷
                        return 30;
                }
                // Any content type not listed above, for example 9, is drawn as a text-only post.
                return 0;
            }
        });
        // Layouts for every type the delegate can return: 0, 1, 3, 9, 4, 5, 10, 20 and 30.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_post_photonone)//只有0张图
                .registerItemType(1, R.layout.item_post_photoolny)//只有1张图
                .registerItemType(3, R.layout.item_post_photoseveral)//3张
                .registerItemType(9, R.layout.item_post_photomore)//4张及4张以上
                .registerItemType(4, R.layout.item_order_comment)
                .registerItemType(5, R.layout.item_special_article)
                .registerItemType(10, R.layout.item_campaign_photo_olny)//活动
                .registerItemType(20, R.layout.item_special_article_container)
                .registerItemType(30, R.layout.item_questionnaire)
        ;
    }

    /**
     * Time of the last accepted end of a praise animation. It is shared by every row, so the 500
     * ms window applies across all posts, not per item.
     */
    public long lastPraiseTime = 0;

    @Override
    public void convert(BaseViewHolder baseViewHolder, final PostBean item) {
        // Post-like layouts all get the user header and the post body. The other types each have
        // one dedicated binder.
        switch (baseViewHolder.getItemViewType()) {
            case 0: //只有文字
            case 1: //有一张图
            case 3://3张
            case 9://4张及4张以上
            case 4:
                bindUser(baseViewHolder, item.getUser());
                bindPostContent(baseViewHolder, item);
                // Both View.setVisibility and the VdsAgent call are made together everywhere in
                // this adapter, so the analytics agent sees each visibility change.
                if (!showDivider) {
                    View divider = baseViewHolder.getView(R.id.divider_line);
                    divider.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(divider, View.GONE);
                }
                break;
            case 5:
                bindSimpleTitle(baseViewHolder, item);
                break;
            case 10://活动
                bindCampaign(baseViewHolder, item);
                break;
            case 20://热门推荐
                // View type 20 covers content types 4 and 6. Type 4 fills the strip with special
                // articles, and every other type fills it with hot UGC entries.
                if (item.getContentType() == 4) {
                    bindSpecialArticle(baseViewHolder, item);
                } else {
                    bindHotRecommend(baseViewHolder, item);
                }

                break;
            case 30://问卷
                // For this type the header user comes from the questionnaire, so
                // getQuestionnaire() is expected to be non-null here.
                bindUser(baseViewHolder, item.getQuestionnaire().getUser());
                bindQuestionnaire(baseViewHolder, item);
                break;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int positions, List<Object> payloads) {
        // The holder position counts header views, while getItem indexes the data list. With one
        // header, adapter position 3 reads data item 2.
        int position = positions - getHeaderLayoutCount();
        // A non-empty payload list means a partial refresh. Each recognised string updates only
        // its views, and the row is not rebound.
        if (payloads != null && !payloads.isEmpty()) {
            final PostBean bean = getItem(position);
            switch (holder.getItemViewType()) {
                case 0: //只有文字
                case 1: //有一张图
                case 3://3图
                case 9://4张及4张以上
                case 4:
                    for (int i = 0; i < payloads.size(); i++) {
                        // PRAISECHANGE rewrites the praise count. In interactive modes it also
                        // jumps the animation to its end or start state to match isPraise and
                        // recolours the count.
                        if (payloads.get(i).equals("PRAISECHANGE")) {
                            TextView praiseCountView = holder.getView(R.id.tvPraiseCount);
                            LottieAnimationView lottieAnimationView = holder.getView(R.id.tvPraiseLottie);
                            praiseCountView.setText(bean.getPraiseCount());
                            // In preview, read-only or praise-locked mode the animation is reset
                            // to unpraised, and the count keeps its colour.
                            if (!previewMode && !readOnly && !praiseLocked) {
                                lottieAnimationView.setProgress(bean.isPraise() ? 1f : 0f);
                                praiseCountView.setTextColor(mContext.getResources().getColor(bean.isPraise() ? R.color.colorAccent_2CCCD3 : R.color.text_gray_747A86));
                            } else {
                                lottieAnimationView.setProgress(0f);
                            }
                        } else if (payloads.get(i).equals("CHILDCHANGE")) {
                            TextView lblCommentCount = holder.getView(R.id.tvCommentCount);
                            lblCommentCount.setText(bean.getCommentCount());
                        } else if (payloads.get(i).equals("focus_status_change")) {
                            TextView btnFocusStatus = holder.getView(R.id.btnFocusStatus);
                            FocusStatusBinder.bind(btnFocusStatus, bean.getStatus());
                            int focusVisibility = (showFocusButton && bean.getStatus() != 4) ? View.VISIBLE : View.GONE;
                            btnFocusStatus.setVisibility(focusVisibility);
                            VdsAgent.onSetViewVisibility(btnFocusStatus, focusVisibility);
                        }
                    }
                    break;
                // These layouts have no Lottie view, so praise state is shown by swapping the
                // selected or normal left drawable on the count.
                case 5:
                case 30://问卷
                    for (int i = 0; i < payloads.size(); i++) {
                        if (payloads.get(i).equals("PRAISECHANGE")) {
                            TextView praiseCountView = holder.getView(R.id.tvPraiseCount);
                            praiseCountView.setText(bean.getPraiseCount());
                            if (!previewMode && !readOnly && !praiseLocked) {
                                praiseCountView.setCompoundDrawablesWithIntrinsicBounds(bean.isPraise() ? R.drawable.ic_item_comment_praisecount_selected : R.drawable.ic_item_comment_praisecount_normal, 0, 0, 0);
                            } else {
                                praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_item_comment_praisecount_normal, 0, 0, 0);
                            }
                        } else if (payloads.get(i).equals("CHILDCHANGE")) {
                            TextView lblCommentCount = holder.getView(R.id.tvCommentCount);
                            lblCommentCount.setText(bean.getCommentCount());
                        } else if (payloads.get(i).equals("focus_status_change")) {
                            TextView btnFocusStatus = holder.getView(R.id.btnFocusStatus);
                            FocusStatusBinder.bind(btnFocusStatus, bean.getStatus());
                            int focusVisibility = (showFocusButton && bean.getStatus() != 4) ? View.VISIBLE : View.GONE;
                            btnFocusStatus.setVisibility(focusVisibility);
                            VdsAgent.onSetViewVisibility(btnFocusStatus, focusVisibility);
                        }
                    }
                    break;
            }
        } else {
            // With no payloads, the base adapter does a normal bind, which ends up in convert.
            super.onBindViewHolder(holder, positions, payloads);
        }
    }

    public final void bindPostContent(final BaseViewHolder baseViewHolder, PostBean item) {

        // Captured at bind time without headers. The click listener below reports this position,
        // not the row's position at click time.
        final int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
        MentionTextViewFixTouchConsume tvTitle = baseViewHolder.getView(R.id.tvTitle);
        TextView tvTime = baseViewHolder.getView(R.id.tvTimeName);
        TextView commentCountView = baseViewHolder.getView(R.id.tvCommentCount);
        TextView praiseCountView = baseViewHolder.getView(R.id.tvPraiseCount);
        LottieAnimationView lottieAnimationView = baseViewHolder.getView(R.id.tvPraiseLottie);
        TextView sourceTv = baseViewHolder.getView(R.id.sourceOfUGC);
        final TextView btnFocusStatus = baseViewHolder.getView(R.id.btnFocusStatus);

        // Starts from the formatted revision. For the content types named in the next condition it
        // is replaced by title or content, and in other cases it is rebuilt only when the
        // formatted value is empty.
        String contentTitle = PriceFormatter.format(item.getRevision());
        // Content types 2 and 8, and type 1 with sub-type 1, show the title as is, or the content
        // when the title is empty, with no topic prefix.
        if (item.getContentType() == 2 || item.getContentType() == 8 || (item.getContentType() == 1 && item.getType() == 1)) {
            contentTitle = TextUtils.isEmpty(item.getTitle()) ? item.getContent() : item.getTitle();
        } else {
            if (TextUtils.isEmpty(contentTitle)) {
                String title = TextUtils.isEmpty(item.getTitle()) ? item.getContent() : item.getTitle();
                // Newlines are removed and the post's topic list string is cut out of the text, so
                // topics are not shown twice once TopicTextBuilder puts them back at the front.
                String content = TextUtils.isEmpty(title) ? "" : title.replaceAll("\n", "").replace(item.getTopicListString(), "");
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }

                String topicString = TopicTextBuilder.build(item.getTopicList());
                // The rebuilt title is the built topic text followed by the cleaned body. With no
                // title text it is the topic text alone, and it may be empty.
                contentTitle = topicString + content;
            }
        }
        // The movement method, span listener and mention parser converter are set before setText
        // so the text is shown with clickable mention spans.
        tvTitle.setMovementMethod(MentionMovementMethod.getInstance());
        tvTitle.setSpanClickListener(spanClickListener);
        tvTitle.setParserConverter(new MentionParserConverter());
        tvTitle.setText(contentTitle);
        // An empty title hides the view instead of leaving a blank line.
        int titleVisibility = TextUtils.isEmpty(contentTitle) ? View.GONE : View.VISIBLE;
        tvTitle.setVisibility(titleVisibility);
        VdsAgent.onSetViewVisibility(tvTitle, titleVisibility);

        // applyTextStyle sets size and line spacing first. The content-type-1 spacing below must
        // come after it, or it would be overwritten.
        applyTextStyle(baseViewHolder, item, tvTitle);

        if (item.getContentType() == 1) {
            tvTitle.setLineSpacing(AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_8), 1.0f);
        }
        tvTime.setText(item.getTime());
        // Live posts replace the comment and praise controls with a go-live button, which is
        // registered as a child click for the outer listener.
        if (isLiveItem(baseViewHolder, item)) {
            baseViewHolder.setVisible(R.id.tvCommentCount, false);
            baseViewHolder.setVisible(R.id.tvPraiseCount, false);
            baseViewHolder.setVisible(R.id.tvPraiseLottie, false);
            baseViewHolder.setVisible(R.id.tv_go_live, true);
            baseViewHolder.addOnClickListener(R.id.tv_go_live);
        } else {
            baseViewHolder.setVisible(R.id.tvCommentCount, true);
            baseViewHolder.setVisible(R.id.tvPraiseCount, true);
            baseViewHolder.setVisible(R.id.tvPraiseLottie, true);
            View tvGoLiveTip = baseViewHolder.getView(R.id.tv_go_live);
            // The go-live view is looked up with a null check because the other post layouts may
            // not contain it.
            if (tvGoLiveTip != null) {
                tvGoLiveTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvGoLiveTip, View.GONE);
            }
        }
        // Non-interactive modes show the unpraised state and attach no praise click handler.
        if (previewMode || readOnly) {
            lottieAnimationView.setProgress(0f);
        } else {
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ClickTracker.track();
                    // An unpraised post plays the animation first and reports the click when the
                    // animation ends. An already praised post reports it at once with no
                    // animation.
                    if (!item.isPraise()) {
                        playPraiseAnimation(lottieAnimationView, view, position);

                    } else {
                        if (getOnItemChildClickListener() != null) {
                            getOnItemChildClickListener().onItemChildClick(PostItemAdapter.this, view, position);
                        }
                    }
                }
            });
            // Shows a static end or start frame matching current praise state, so a recycled
            // holder does not keep the previous post's frame.
            lottieAnimationView.setProgress(item.isPraise() ? 1f : 0f);

        }
        commentCountView.setText(item.getCommentCount());
        praiseCountView.setText(item.getPraiseCount());
        // Unlike the payload path, this colour is applied whatever the mode flags are.
        praiseCountView.setTextColor(mContext.getResources().getColor(item.isPraise() ? R.color.colorAccent_2CCCD3 : R.color.text_gray_747A86));

        // The source line reads the source_of_activity string followed by the activity title, and
        // it is hidden whenever any of the three conditions fails.
        if (showActivityTag && item.getActivityId() > 0 && !TextUtils.isEmpty(item.getActivityTitle())) {
            sourceTv.setText(AppContextHolder.getInstance().getContext().getString(R.string.source_of_activity) + item.getActivityTitle());
            sourceTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(sourceTv, View.VISIBLE);
        } else {
            sourceTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(sourceTv, View.GONE);
        }

        FocusStatusBinder.bind(btnFocusStatus, item.getStatus());
        // Status 4 always hides the button, whatever showFocusButton is.
        int focusVisibility = (showFocusButton && item.getStatus() != 4) ? View.VISIBLE : View.GONE;
        btnFocusStatus.setVisibility(focusVisibility);
        VdsAgent.onSetViewVisibility(btnFocusStatus, focusVisibility);

        // A cover takes the place of the whole image list, so a post with a cover and five images
        // is shown as a single photo with no count.
        ArrayList<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getCoverPath())) {
            images.add(item.getCoverPath());
        } else {
            if (item.getImages() != null)
                images.addAll(item.getImages());
        }
        // Types 0 and 5 have no photo views, so they fall through with nothing to bind. Each photo
        // binder reads only as many entries as its layout has.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                bindSinglePhoto(baseViewHolder, images);
                break;
            case 3:
                bindThreePhotos(baseViewHolder, images);
                break;
            case 4:
                bindImageGrid(baseViewHolder, images);
                break;
            case 9:
                bindFourPhotos(baseViewHolder, images);
                break;
        }
    }


    public final void applyTextStyle(BaseViewHolder baseViewHolder, PostBean item, TextView textView) {
        // Titles are 20sp for content types 2, 5, 7, 8 and for type 1 with sub-type 1, and 16sp
        // for everything else.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getContentType() == 2 || (item.getContentType() == 5) || (item.getContentType() == 7) || (item.getContentType() == 1 && item.getType() == 1) || item.getContentType() == 8 ? 20 : 16);
        if (item.getContentType() == 2 || item.getContentType() == 5) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }

        // Extra spacing is dimen_6 for content types 2, 5 and 7, otherwise dimen_4. So type 8 gets
        // the large text size but the smaller spacing.
        textView.setLineSpacing((item.getContentType() == 2 || (item.getContentType() == 5) || (item.getContentType() == 7)) ? AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_6) : AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4), 1.0f);

    }

    public final boolean isLiveItem(BaseViewHolder baseViewHolder, PostBean item) {
        // Live handling applies only to content type 7 drawn in the single-photo layout whose live
        // broadcast has type 2, so it needs a cover or one or two images.
        return item.getContentType() == 7 && baseViewHolder.getItemViewType() == 1 && item.getLiveBroadcast() != null && item.getLiveBroadcast().getType() == 2;
    }

    /**
     * Makes the animation view visible, starts the animation and adds an end listener. Praise is
     * reported through the item-child-click listener only when that animation finishes.
     */
    public final void playPraiseAnimation(final LottieAnimationView lottieAnimationView, final View view, final int position) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.i();
        lottieAnimationView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ignore repeated end callbacks within 500 ms
                if (System.currentTimeMillis() - lastPraiseTime < 500) {
                    return;
                } else {
                    // Example: an end callback at time 10,000 ms with lastPraiseTime 0 is accepted
                    // and stored. A second one at 10,300 ms is 300 ms later, below 500, so it is
                    // dropped.
                    lastPraiseTime = System.currentTimeMillis();
                }
                // Pins the animation on its final frame so the row stays in the praised look until
                // a PRAISECHANGE payload or a rebind changes it.
                lottieAnimationView.setProgress(1f);
                lottieAnimationView.c();
                // The position is the one captured when the row was bound.
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(PostItemAdapter.this, view, position);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Fills the shared header used by post and questionnaire rows: name, avatar, verification
     * badge and car-owner marker.
     */
    public final void bindUser(BaseViewHolder baseViewHolder, UserBean user) {
        CircleImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        final TextView tvUserName = baseViewHolder.getView(R.id.tvUserName);
        if (user != null) {
            // 优先显示nickName
            tvUserName.setText(user.getNickName());
            // Falls back to the username only when the nickname is empty.
            if (TextUtils.isEmpty(user.getNickName())) {
                tvUserName.setText(user.getUsername());
            }
            // ic_default_avatar is passed with the avatar URL as the default image for this load.
            ImageLoader.getInstance().load(user.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
            //判定认证用户
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, user.isDalvirenStar() ? R.drawable.my_icon_dalviren_star_nor : (user.isEmployee() ? R.drawable.employee_icon : 0), 0);

            // 是否车主
            baseViewHolder.setVisible(R.id.carTypeView, user.isCarOwner());
            // The car icon is set from the car type even for non-owners, but its container is
            // hidden for them.
            ImageView carTypeIcon = baseViewHolder.getView(R.id.carTypeIcon);
            carTypeIcon.setImageResource(CarTypeIcons.getIcon(user.getCarType()));
        } else {
            // With no user only the name is cleared. Avatar, badge and car views keep whatever the
            // recycled holder last showed.
            tvUserName.setText("");
        }
        // Name, avatar and follow button become child-click targets, so their taps go to the
        // adapter's item-child-click listener.
        if (!avatarClickable && !previewMode) {
            baseViewHolder.addOnClickListener(
                    R.id.tvUserName, R.id.ivAvatar, R.id.btnFocusStatus);
        }
    }

    public final void bindHotRecommend(BaseViewHolder baseViewHolder, PostBean item) {
        final RecyclerView rvHotRecommend = baseViewHolder.getView(R.id.rv_hot_recommend);
        TextView tv_title_name = baseViewHolder.getView(R.id.tv_title_name);
        // A new horizontal layout manager is set on every bind.
        rvHotRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Adds spacing only when the list has none yet, so rebinding a recycled holder does not
        // pile up extra gaps.
        if (rvHotRecommend.getItemDecorationCount() > 0) {
            if (rvHotRecommend.getItemDecorationAt(0) == null)
                rvHotRecommend.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 0), 0, DensityUtils.dp2px(mContext, 5), 0, DensityUtils.dp2px(mContext, 5), 0));
        } else {
            rvHotRecommend.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 0), 0, DensityUtils.dp2px(mContext, 5), 0, DensityUtils.dp2px(mContext, 5), 0));
        }
        // With no hot data the strip keeps the title and adapter from its previous bind.
        if (item.getUgcHot() != null) {
            tv_title_name.setText(item.getUgcHot().getName());
            // A fresh inner adapter is made per bind. Inner item clicks are forwarded to
            // handleItemChildClick with the outer row's current layout position and the inner
            // index.
            final BaseQuickAdapter baseQuickAdapter = new HotUgcListAdapter();
            baseQuickAdapter.bindToRecyclerView(rvHotRecommend);
            baseQuickAdapter.addData(item.getUgcHot().getUgcs());
            baseQuickAdapter.setOnItemChildClickListener((adapter, view, position) ->
                    handleItemChildClick(PostItemAdapter.this, baseViewHolder.itemView, baseViewHolder.getLayoutPosition(), position));
            rvHotRecommend.setAdapter(baseQuickAdapter);
        }
    }

    public void bindCampaign(BaseViewHolder baseViewHolder, PostBean item) {
        // Campaign rows read every field from getActivity(), so that object is expected for
        // content type 3.
        CampaignBean campaignBean = item.getActivity();
        EllipsizingTextView tvTitle = baseViewHolder.getView(R.id.tvTitle);
        GlideImageView ivPhoto1 = baseViewHolder.getView(R.id.ivPhoto);
        ImageView tvCampaignType = baseViewHolder.getView(R.id.tvCampaignType);
        TextView tvTimeName = baseViewHolder.getView(R.id.tvTimeName);
        TextView tvButtonStatus = baseViewHolder.getView(R.id.tvButtonStatus);
        tvTitle.setText(campaignBean.getActivityTitle());
        tvTitle.setLineSpacing(AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4), 1.0f);
        ivPhoto1.a(campaignBean.getActivityBannerUrl(), R.drawable.ic_default_photo, 5);
        tvButtonStatus.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvButtonStatus, View.VISIBLE);
        tvButtonStatus.setText(campaignBean.getButtonName());
        // Activity type 0 gets one badge drawable, and any other type gets the other.
        if (campaignBean.getActivityType() == 0) {
            tvCampaignType.setImageResource(R.drawable.hd_xx);
        } else {
            tvCampaignType.setImageResource(R.drawable.hd_xs);
        }
        // The start time is shown followed by the ___start string resource.
        tvTimeName.setText(campaignBean.getStartTime() + AppContextHolder.getInstance().getContext().getString(R.string.___start));
    }

    /**
     * Same structure as bindHotRecommend, with wider spacing, the article list as data and the
     * article title as the strip heading.
     */
    public final void bindSpecialArticle(BaseViewHolder baseViewHolder, PostBean item) {
        final RecyclerView rvHotRecommend = baseViewHolder.getView(R.id.rv_hot_recommend);
        TextView tv_title_name = baseViewHolder.getView(R.id.tv_title_name);
        rvHotRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        if (rvHotRecommend.getItemDecorationCount() > 0) {
            if (rvHotRecommend.getItemDecorationAt(0) == null)
                rvHotRecommend.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 2), 0, DensityUtils.dp2px(mContext, 8), 0, DensityUtils.dp2px(mContext, 8), 0));
        } else {
            rvHotRecommend.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 2), 0, DensityUtils.dp2px(mContext, 8), 0, DensityUtils.dp2px(mContext, 8), 0));
        }
        if (item.getArticle() != null) {
            tv_title_name.setText(item.getArticle().getArticleTitle());
            final BaseQuickAdapter baseQuickAdapter = new SpecialArticleListAdapter();
            baseQuickAdapter.bindToRecyclerView(rvHotRecommend);
            baseQuickAdapter.setNewData(item.getArticle().getArticleList());
            baseQuickAdapter.setOnItemChildClickListener((adapter, view, position) ->
                    handleItemChildClick(PostItemAdapter.this, baseViewHolder.itemView, baseViewHolder.getLayoutPosition(), position));
            rvHotRecommend.setAdapter(baseQuickAdapter);
        }
    }

    public final void bindQuestionnaire(BaseViewHolder baseViewHolder, PostBean item) {
        // Questionnaire rows take title, cover and time from the nested questionnaire, but follow
        // status and text style from the outer post.
        QuestionNaireBean questionnaire = item.getQuestionnaire();
        MentionTextViewFixTouchConsume tvTitle = baseViewHolder.getView(R.id.tvTitle);
        GlideImageView ivPhoto1 = baseViewHolder.getView(R.id.ivPhoto1);
        TextView tvTime = baseViewHolder.getView(R.id.tvTimeName);

        // An empty cover path skips the load, so a recycled holder keeps its previous image.
        if (!TextUtils.isEmpty(questionnaire.getCoverPath())) {
            ivPhoto1.a(questionnaire.getCoverPath(), R.drawable.ic_default_photo, 5);
        }

        tvTitle.setText(questionnaire.getTitle());
        // Passing the outer post means the content type decides the style. For content type 5 that
        // is 20sp with dimen_6 spacing.
        applyTextStyle(baseViewHolder, item, tvTitle);

        tvTime.setText(questionnaire.getTimeName());

        TextView btnFocusStatus = baseViewHolder.getView(R.id.btnFocusStatus);
        // Only the button's content is bound here. Its visibility is left as it was, unlike in the
        // post rows.
        FocusStatusBinder.bind(btnFocusStatus, item.getStatus());
    }

    /**
     * Binds the special-article layout: cover, comment and praise counts, and title. Praise
     * highlighting for it comes only from the PRAISECHANGE payload.
     */
    public final void bindSimpleTitle(BaseViewHolder baseViewHolder, PostBean item) {
        TextView tvTitle = baseViewHolder.getView(R.id.tvTitle);
        TextView commentCountView = baseViewHolder.getView(R.id.tvCommentCount);
        TextView praiseCountView = baseViewHolder.getView(R.id.tvPraiseCount);

        GlideImageView ivPhoto1 = baseViewHolder.getView(R.id.ivPhoto1);
        ivPhoto1.a(item.getCoverPath(), R.drawable.ic_default_photo, 4);
        commentCountView.setText(item.getCommentCount());
        praiseCountView.setText(item.getPraiseCount());
        tvTitle.setText(item.getTitle());


    }

    /**
     * Handles a tap inside a nested strip. It looks up the outer post by row position and the
     * tapped entry by inner index, then opens either the "more" list or a detail screen.
     */
    public void handleItemChildClick(BaseQuickAdapter adapter, View view, int postPosition, final int position) {
        // postPosition includes headers, while the data list does not. With two headers, row 5
        // reads data index 3.
        int newPosition = postPosition - getHeaderLayoutCount();//有header
        PostBean postBean = (PostBean) adapter.getData().get(newPosition);
        if (postBean == null) return;
        if (postBean.getContentType() == 4) {
            SpecialArticleBean article = postBean.getArticle();
            if (article == null) return;
            SpecialArticleBean.ArticleListBean item = article.getArticleList().get(position);
            if (item == null) return;
            // An entry typed MORE_ITEM opens the special list screen for the article id. Other
            // entries open the detail screen with the outer post's praise state and count.
            if ("MORE_ITEM".equals(item.getType())) {
                SpecialHotActivity.start(mContext, postBean.getArticle().getId(), postBean.getContentType());
            } else {
                // Ids are turned into strings by concatenation. The last argument is 2 when praise
                // is locked and 1 otherwise.
                PostDetailActivity.start(mContext, item.getTargetTableId() + "", article.getId() + "", postBean.getContentType(), postPosition, postBean.isPraise(), postBean.getPraiseCount() + "", true, isPraiseLocked() ? 2 : 1);
            }
        } else {
            HotUgcBean bean = postBean.getUgcHot();
            if (bean == null) return;
            HotUgcBean.UgcsBean item = bean.getUgcs().get(position);
            if (item == null) return;
            if ("MORE_ITEM".equals(item.getItemType())) {
                // The hot-UGC "more" entry always passes id 0 along with the post's content type.
                SpecialHotActivity.start(mContext, 0, postBean.getContentType());
            } else {
                // Here praise state and count come from the tapped UGC entry, and the last
                // argument is 2 in read-only mode and 1 otherwise.
                PostDetailActivity.start(mContext, item.getId() + "", bean.getId() + "", postBean.getContentType(), postPosition, item.isPraise(), item.getPraiseCount() + "", true, isReadOnly() ? 2 : 1);
            }
        }
    }

    /**
     * Expects at least one image, which type 1 guarantees because it is chosen only with a cover
     * or with one or two images.
     */
    public final void bindSinglePhoto(BaseViewHolder baseViewHolder, List<String> images) {
        GlideImageView ivPhoto1 = baseViewHolder.getView(R.id.ivPhoto1);
        ivPhoto1.a(images.get(0), R.drawable.ic_default_photo, 5);

        TextView tvPhotoCount = baseViewHolder.getView(R.id.tvPhotoCount);
        tvPhotoCount.setText(String.valueOf(images.size()));
        // The count appears only when there is more than one image. Two images show "2" over the
        // first photo.
        int countVisibility = (images.size() > 1) ? View.VISIBLE : View.GONE;
        tvPhotoCount.setVisibility(countVisibility);
        VdsAgent.onSetViewVisibility(tvPhotoCount, countVisibility);
    }

    /**
     * Attached to every post title in bindPostContent. It may still be null if never set.
     */
    public SpanClickListener spanClickListener;

    public void setSpanClickListener(SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    /**
     * Reads indexes 0 to 2 without a size check, so callers must pass at least three images, as
     * types 3 and 9 do.
     */
    public final void bindThreePhotos(BaseViewHolder baseViewHolder, List<String> threeImages) {
        GlideImageView ivPhoto1 = baseViewHolder.getView(R.id.ivPhoto1);
        GlideImageView ivPhoto2 = baseViewHolder.getView(R.id.ivPhoto2);
        GlideImageView ivPhoto3 = baseViewHolder.getView(R.id.ivPhoto3);

        ivPhoto1.a(threeImages.get(0), R.drawable.ic_default_photo, 5);
        ivPhoto2.a(threeImages.get(1), R.drawable.ic_default_photo, 5);
        ivPhoto3.a(threeImages.get(2), R.drawable.ic_default_photo, 5);
    }


    /**
     * Three fixed slots. Unused slots show a blank placeholder, and a count badge marks lists
     * longer than three.
     */
    public final void bindImageGrid(BaseViewHolder baseViewHolder, ArrayList<String> commentImageList) {

        GlideImageView ivImage1 = baseViewHolder.getView(R.id.ivPhoto1);
        GlideImageView ivImage2 = baseViewHolder.getView(R.id.ivPhoto2);
        GlideImageView ivImage3 = baseViewHolder.getView(R.id.ivPhoto3);
        View imageCountView = baseViewHolder.getView(R.id.tv_image_count);
        // The count is hidden before anything else so a recycled holder never shows a stale total.
        imageCountView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(imageCountView, View.GONE);
        View imagesLayout = baseViewHolder.getView(R.id.layout_images);
        // No images hides the whole strip. This happens for comment-layout rows chosen by compact
        // or read-only mode with no images.
        if (commentImageList == null || commentImageList.size() == 0) {
            imagesLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(imagesLayout, View.GONE);
            return;
        }

        // One image fills the first slot and blanks the other two. The same pattern follows for
        // two images.
        if (commentImageList.size() == 1) {
            imagesLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imagesLayout, View.VISIBLE);
            ivImage1.a(commentImageList.get(0), R.drawable.ic_default_photo, 2);
            ivImage2.setImageResource(R.drawable.ic_white_photo);
            ivImage3.setImageResource(R.drawable.ic_white_photo);
        } else if (commentImageList.size() == 2) {
            imagesLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imagesLayout, View.VISIBLE);
            ivImage1.a(commentImageList.get(0), R.drawable.ic_default_photo, 2);
            ivImage2.a(commentImageList.get(1), R.drawable.ic_default_photo, 2);
            ivImage3.setImageResource(R.drawable.ic_white_photo);
        } else if (commentImageList.size() == 3) {
            imagesLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imagesLayout, View.VISIBLE);
            ivImage1.a(commentImageList.get(0), R.drawable.ic_default_photo, 2);
            ivImage2.a(commentImageList.get(1), R.drawable.ic_default_photo, 2);
            ivImage3.a(commentImageList.get(2), R.drawable.ic_default_photo, 2);
        } else {
            // Four or more images show the first three plus the total. Six images show three
            // photos and "6".
            imagesLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imagesLayout, View.VISIBLE);
            ivImage1.a(commentImageList.get(0), R.drawable.ic_default_photo, 2);
            ivImage2.a(commentImageList.get(1), R.drawable.ic_default_photo, 2);
            ivImage3.a(commentImageList.get(2), R.drawable.ic_default_photo, 2);
            imageCountView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imageCountView, View.VISIBLE);
            baseViewHolder.setText(R.id.tv_image_count, commentImageList.size() + "");
        }
    }

    /**
     * Reuses the three-photo binder for slots one to three, then fills the fourth. Type 9 ensures
     * at least four images.
     */
    public final void bindFourPhotos(BaseViewHolder baseViewHolder, List<String> images) {
        bindThreePhotos(baseViewHolder, images);
        GlideImageView ivPhoto4 = baseViewHolder.getView(R.id.ivPhoto4);
        ivPhoto4.a(images.get(3), R.drawable.ic_default_photo, 5);
        TextView tvPhotoCount = baseViewHolder.getView(R.id.tvPhotoCount);
        tvPhotoCount.setText(String.valueOf(images.size()));
        // The badge appears only beyond four images. Exactly four show no count, and seven show
        // "7".
        int countVisibility = (images.size() > 4) ? View.VISIBLE : View.GONE;
        tvPhotoCount.setVisibility(countVisibility);
        VdsAgent.onSetViewVisibility(tvPhotoCount, countVisibility);
    }

}
