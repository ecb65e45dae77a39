/*
 * Builds the header of a post detail screen as a LinearLayout that inflates its own layout, finds
 * its child views once, wires their click handlers, and then fills them from a PostBean in
 * initData. The constructor fixes the content type. A type of 20 switches on Q&A mode, which
 * changes the layout, shows tags and counts, and lays images out in a grid instead of a vertical
 * list. initData chooses among three content renderers by the post's content type and sub-type:
 * mention-aware text, an HTML web view, or Q&A plain text. It also fills the author row, the
 * cover, the images, and an activity or product source card. The needed order is constructor
 * (which inflates, then runs initView and initQAView), then initData, then optional updates such
 * as updateQACommentCount. Clicks and long presses are forwarded to the listeners passed in at
 * construction.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ConstantFunction;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.listener.OnImageClick;
import com.lanrifen.commonui.listener.OnImageClickListener;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.lanrifen.commonui.mentions.text.parser.TagBean;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.lanrifen.commonui.recycleview.GridSpacingItemDecoration;
import com.lanrifen.commonui.richtext.are.Util;
import com.lanrifen.commonui.richtext.are.render.AreTextView;
import com.lanrifen.commonui.richtext.are.spans.AreAtSpan;
import com.lanrifen.commonui.richtext.are.spans.AreImageSpan;
import com.lanrifen.commonui.richtext.are.spans.AreVideoSpan;
import com.lanrifen.commonui.richtext.are.spans.DalvirenAtSpan;
import com.lanrifen.commonui.richtext.are.spans.DalvirenJingSpan;
import com.lanrifen.commonui.richtext.are.strategies.AreClickStrategy;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.commonui.widget.BiBiImageView;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dalviren.community.R;
import com.dalviren.community.activity.CampaignDetailActivity;
import com.dalviren.community.activity.ProductDetailActivity;
import com.dalviren.community.activity.TopicDetailActivity;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.UgcProductBean;
import com.dalviren.community.listener.OnContentLongClickListener;
import com.dalviren.community.listener.OnHeadChildViewClickListener;
import com.dalviren.community.listener.OnTopicClickListener;
import com.dalviren.community.utils.FormatTopicCharSequenceUtil;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements OnClickListener itself so the follow button, the avatar and the user name can share
 * one handler that forwards the tapped view to the head-child listener.
 */
public class HeaderPostDetailView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public TextView tvTitle;
    public TextView tvUserName;
    public TextView tvTimeName;
    public TextView tvCityAddress;
    public GlideImageView ivCover;
    public View vBlank;
    public View sourceOfUgcView;
    public GlideImageView ivActivityHeader;
    public EllipsizingTextView tvActivityTitle;
    public ImageView iv_identity_one;
    public ImageView iv_identity_two;
    public ImageView iv_identity_three;
    public ImageView ivAvatar;
    public TopicOfConversationView addSelectTopic;
    public TextView btnFocusStatus;
    /**
     * The listeners are final and set only in the constructor; the code reads each of them later
     * from click callbacks.
     */
    public final OnTopicClickListener onTopicClickListener;
    public MentionTextView tvContent;
    public RichTextWebView webView;
    public final OnHeadChildViewClickListener onFocusClickListener;
    public final OnImageClickListener onImageClickListener;
    public LinearLayout loPhotos;
    public View gridPhotos;
    public BiBiImageView ivPhotoOne;
    public RecyclerView rvPhotoTwo, rvPhotoThree;
    public ImgAdapter twoGridImgAdapter, threeGridImgAdapter;
    public TextView tvUpdateTime;
    /**
     * Holds the post passed to the last initData call; it stays null until then, which is why
     * click handlers that read it guard against null or catch exceptions.
     */
    public PostBean mData;
    public AreTextView pugcContentView;
    public final OnContentLongClickListener onContentLongClickListener;
    /**
     * Decides in initData whether images go to the RecyclerView grid or to the vertical list; the
     * constructor sets it to true exactly in Q&A mode.
     */
    public boolean isGridImg = false;
    /**
     * Fixed per instance; isQA compares it with 20 and every Q&A-specific method returns early
     * when it does not match.
     */
    public int contentType;

    /**
     * The steps run in a set order: inflating the layout must come before initView, because
     * findViewById searches the inflated children, and initView finishes by calling initQAView,
     * which needs the fields it found.
     */
    public HeaderPostDetailView(Context context,
                                int contentType,
                                OnTopicClickListener onTopicClickListener,
                                OnHeadChildViewClickListener onFocusClickListener,
                                OnContentLongClickListener onContentLongClickListener,
                                OnImageClickListener onImageClickListener
    ) {
        super(context);
        this.context = context;
        this.contentType = contentType;
        this.onTopicClickListener = onTopicClickListener;
        this.onImageClickListener = onImageClickListener;
        this.onFocusClickListener = onFocusClickListener;
        this.onContentLongClickListener = onContentLongClickListener;
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so later findViewById calls resolve against them.
        LayoutInflater.from(context).inflate(R.layout.header_postdetail, this);
        // The grid flag is taken from the content type once here; a later setGridImg call changes
        // it only for initData calls made after it.
        setGridImg(isQA());
        initView();
    }

    /**
     * Q&A mode is decided only by the content type given to the constructor, not by the bound
     * post.
     */
    public final boolean isQA() {
        return contentType == 20;
    }

    /**
     * Must run only once per instance, because each ViewStub is replaced by its inflated view; a
     * second lookup of a stub id would no longer find a ViewStub.
     */
    public final void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvUserName = findViewById(R.id.tvUserName);
        tvTimeName = findViewById(R.id.tvTimeName);
        tvCityAddress = findViewById(R.id.tvCityAddress);
        addSelectTopic = findViewById(R.id.addSelectTopic);
        ivCover = findViewById(R.id.ivCover);
        vBlank = this.findViewById(R.id.vBlank);
        sourceOfUgcView = this.findViewById(R.id.sourceOfUgcView);
        ivActivityHeader = findViewById(R.id.iv_header);
        tvActivityTitle = this.findViewById(R.id.tvCampaignTitle);
        iv_identity_one = findViewById(R.id.iv_identity_one);
        iv_identity_two = findViewById(R.id.iv_identity_two);
        iv_identity_three = findViewById(R.id.iv_identity_three);
        ivAvatar = findViewById(R.id.ivAvatar);
        btnFocusStatus = findViewById(R.id.btnFocusStatus);
        loPhotos = findViewById(R.id.loPhoto);
        gridPhotos = findViewById(R.id.cl_photo);
        ivPhotoOne = findViewById(R.id.iv_photoOne);
        rvPhotoTwo = findViewById(R.id.rv_photoTwo);
        rvPhotoThree = findViewById(R.id.rv_photoThree);
        tvUpdateTime = findViewById(R.id.tvUpdateTime);
        // All three content stubs are inflated up front, whatever the content type; initData later
        // toggles visibility on the web view and the mention text view.
        webView = (RichTextWebView) ((ViewStub) findViewById(R.id.pgcViewStub)).inflate();
        tvContent = (MentionTextView) ((ViewStub) findViewById(R.id.ugcViewStub)).inflate();
        pugcContentView = (AreTextView) ((ViewStub) findViewById(R.id.pugcViewStub)).inflate();
        // contentView is declared further down as a field, but it has to be assigned here before
        // initQAView changes its top margin.
        contentView = findViewById(R.id.contentView);
        // The topic chip opens the first topic of the bound post; the try block absorbs the
        // failure when no post is bound yet or its topic list is null or empty.
        addSelectTopic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TopicDetailActivity.start(context, mData.getTopicList().get(0).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Routes taps on spans inside the rich-text view; each handler returns true to report the
        // tap as handled.
        pugcContentView.setClickStrategy(new AreClickStrategy() {

            @Override
            public boolean onClickAt(Context context, AreAtSpan span) {
                Log.e("xyz", "DefaultClickStrategy onClickAt" + JsonUtil.toJson(span));
                // A span tagged TAG_USER opens the React Native user status screen, with the
                // span's user key as userId; any other at-span has its key treated as a topic id.
                if ("TAG_USER".equals(span.getTag())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", span.getUserKey());

                    ReactNativeWrapService.getInstance()
                            .startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                } else {
                    TopicDetailActivity.start(context, span.getUserKey());
                }
                return true;
            }

            @Override
            public boolean onClickDalvirenAt(Context context, DalvirenAtSpan span) {
                Log.e("xyz", "onClickDalvirenAt");
                Util.toast(context, "onClickDalvirenAt span");
                return true;
            }

            @Override
            public boolean onClickDalvirenJing(Context context, DalvirenJingSpan span) {
                Log.e("xyz", "onClickDalvirenJing");
                Util.toast(context, "onClickDalvirenJing span");
                return true;
            }

            @Override
            public boolean onClickImage(Context context, AreImageSpan span) {
                // Collects every image URL from the post's HTML content, then finds where the
                // tapped span's URL sits in that list. For example, content with images a, b and c
                // and a tap on b puts position 1; a URL not in the list puts -1.
                Intent intent = new Intent();
                ArrayList<String> list = new ArrayList<>();
                try {
                    if (mData != null) {
                        String s = mData.getContent();
                        if (!TextUtils.isEmpty(s)) {
                            // Extraction reads mData's content again rather than the local s; both
                            // come from the same getter.
                            list.addAll(StringUtils.getTextFromHtml(mData.getContent(), true));
                            //如果有初始位置数据信息,则赋予其值
                            String url;
                            // URI-typed image spans carry a Uri, and the rest carry a plain URL
                            // string, so the lookup key is taken from whichever one the span uses.
                            if (span.getImageType() == AreImageSpan.ImageType.URI) {
                                url = span.getUri().toString();
                            } else {
                                url = span.getURL();
                            }
                            if (!TextUtils.isEmpty(url)) {
                                intent.putExtra("position", list.indexOf(url));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When there is no bound post, the content is empty, or extraction threw, the list
                // stays empty and no album screen is opened.
                if (list.isEmpty()) {
                    return true;
                }
                intent.putStringArrayListExtra("images", list);
                // The album activity is reached by router path, with the URL list under "images"
                // and, when it was found, the start index under "position".
                ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity",intent);
                return true;
            }

            @Override
            public boolean onClickVideo(Context context, AreVideoSpan span) {
                Util.toast(context, "Video span");
                return true;
            }

            @Override
            public boolean onClickUrl(Context context, URLSpan span) {
                Util.toast(context, "onClickUrl span");
                return false;
            }
        });
        // These three views share the single onClick below, so the head-child listener receives
        // the actual view and must tell them apart itself.
        btnFocusStatus.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        initQAView();
    }

    //问答接入
    public TextView tvQATime, tvQAReadCount, tvQAReplyCount;
    /**
     * The Q&A fields stay null outside Q&A mode, because initQAView returns before assigning them;
     * only methods guarded by isQA touch them.
     */
    public RecyclerView rvQATag;
    public TagAdapter tagAdapter;
    public View bottomNote;

    /**
     * In Q&A mode this hides the time, address and update-time rows, shrinks the avatar to 24dp,
     * sets up a wrapping left-aligned flex list for tags, raises the blank spacer to 45dp, and
     * sets the content's top margin to 5dp.
     */
    public final void initQAView() {
        if (!isQA()) return;
        tvQATime = findViewById(R.id.tv_time);
        tvQAReadCount = findViewById(R.id.tv_readCount);
        tvQAReplyCount = findViewById(R.id.tv_replyCount);
        rvQATag = findViewById(R.id.rv_QATag);
        bottomNote = findViewById(R.id.cl_bottomNote);
        findViewById(R.id.ll_timeAndAddress).setVisibility(GONE);
        tvUpdateTime.setVisibility(GONE);
        ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();
        params.width = DpPxUtil.dp2px(24);
        params.height = DpPxUtil.dp2px(24);
        ivAvatar.setLayoutParams(params);
        tagAdapter = new TagAdapter();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvQATag.setAdapter(tagAdapter);
        // FlexboxLayoutManager with ROW and WRAP flows tags left to right and moves them to a new
        // line when the width runs out, instead of scrolling them sideways.
        rvQATag.setLayoutManager(layoutManager);
        ViewGroup.LayoutParams vBlankParmas = vBlank.getLayoutParams();
        vBlankParmas.height = DpPxUtil.dp2px(45);
        vBlank.setLayoutParams(vBlankParmas);
        ((MarginLayoutParams) contentView.getLayoutParams()).topMargin = DpPxUtil.dp2px(5);
        // The margin was changed in place on the existing params object; setting the params again
        // is what asks the view to be laid out with the new margin.
        contentView.setLayoutParams(contentView.getLayoutParams());
    }

    /**
     * Can be called again with another post. Views toggled in both directions, such as the cover,
     * the identity icons and the photo list, are reset, while text-only setters keep their old
     * values when the new post has no data.
     */
    public void initData(PostBean data) {
        mData = data;
        // A cover image and the blank spacer are mutually exclusive: with a cover path the image
        // loads and the spacer hides, and without one the spacer keeps the layout offset.
        if (!TextUtils.isEmpty(data.getCoverPath())) {
            ivCover.setVisibility(VISIBLE);
            vBlank.setVisibility(GONE);
            ivCover.load(data.getCoverPath());
        } else {
            ivCover.setVisibility(GONE);
            vBlank.setVisibility(VISIBLE);
        }
        // The title view is only made visible here, never hidden, so an empty title leaves its
        // visibility as it already was.
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
            tvTitle.setVisibility(VISIBLE);
        }
        UserBean user = data.getUser();
        if (user != null) {
            // A medal URL on the user's icon model becomes a badge at the bottom-end corner of the
            // avatar container; the badge is bound only once the drawable has loaded.
            if ( user .getUserIconModel()!=null && !TextUtils.isEmpty(user .getUserIconModel().getMedal())) {
                QBadgeView badgeView = new QBadgeView(context);
                ImageLoaderDelegate.getInstance().getDrawable(context, user .getUserIconModel().getMedal(), new SimpleTarget<Drawable>() {
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        //设置代替图片
                        badgeView.bindTarget(findViewById(R.id.ivAvatarView))
                                .setBadgeBackground(resource)
                                .setBadgeText("")
                                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                                .setGravityOffset(8, 0, true)
                                .setBadgeTextSize(13, true)
                                .setBadgePadding(8, true);
                    }
                });
            }
            // All three identity slots are hidden first, so icons from a previously bound post do
            // not stay on screen when the new one has fewer.
            ImageView[] imageViews = {iv_identity_one,iv_identity_two,iv_identity_three};
            for (int i = 0; i <imageViews.length ; i++) {
                imageViews[i].setVisibility(GONE);;
            }

            if (data.getUser().getUserIconModel()!=null && data.getUser().getUserIconModel().getIdentityIcons() != null
                    && data.getUser().getUserIconModel().getIdentityIcons().size() > 0) {
                List<String> identityIcons = data.getUser().getUserIconModel().getIdentityIcons();
                for (int i = 0; i < identityIcons.size(); i++) {
                    // At most three identity icons are shown, in list order: with five URLs, slots
                    // one to three get the first three and the rest are ignored.
                    if (i >= 3) break;
                    ImageView imageView = imageViews[i];
                    String url = identityIcons.get(i);
                    // An empty URL in the list leaves its own slot hidden without shifting later
                    // icons forward, so ["", b] shows b in the second slot only.
                    if (TextUtils.isEmpty(url)) {
                        imageView.setVisibility(GONE);
                    } else {
                        imageView.setVisibility(VISIBLE);
                        ImageLoaderDelegate.getInstance().showImage(url,imageView);
                    }
                }
            }

            tvUserName.setText(user.getNickName());
            ImageLoaderDelegate.getInstance().showImage(user.getAvatar(),ivAvatar,R.drawable.ic_default_avatar);
        }
        tvTimeName.setText(data.getTime());
        // A province or a city is enough to show the address; for example, province Zhejiang with
        // city Hangzhou yields " | Zhejiang Hangzhou". When both are empty, the fixed fallback
        // text is shown instead.
        if (data.getUser() != null && (!TextUtils.isEmpty(data.getUser().getProvince()) || !TextUtils.isEmpty(data.getUser().getCity()))) {
            tvCityAddress.setText(" | " + data.getUser().getProvince() + " " + data.getUser().getCity());
        } else {
            tvCityAddress.setText(" | TA可能来自火星");
        }

        // Content type 1 with sub-type 0 renders as mention-aware text; content type 8, or type 1
        // with sub-type 1, renders as HTML; anything else takes the last branch.
        if (data.getContentType() == 1
                && data.getType() == 0) {
            // The revision text, with newlines turned into breaks, is preferred. Only when it is
            // empty is the text rebuilt from the raw content: the formatted topic list first, then
            // the content without newlines.
            String contentString = StringUtils.parseContentSlashNToBr(data.getRevision());
            if (TextUtils.isEmpty(contentString)) {
                String content = data.getContent();
                if (!TextUtils.isEmpty(content)) {
                    content = content.replaceAll("\n", "");
                    // The topic list string is removed from the body because the formatted topic
                    // prefix added below already shows those topics, which would otherwise appear
                    // twice.
                    content=content.replace(data.getTopicListString(),"");
                }
                // Makes sure the concatenation below appends nothing rather than the word null
                // when the post has no content.
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                contentString=  FormatTopicCharSequenceUtil.formatCharSequence(data.getTopicList())+content;
            }
            // The topic chip appears only when the post has a first topic; its delete control is
            // kept off because this is a read-only view.
            if(data.getFirstTopicString()!=null) {
                addSelectTopic.setVisibility(VISIBLE);
                addSelectTopic.setBtnText(data.getFirstTopicString());
                addSelectTopic.hideDel(false);
            }else {
                addSelectTopic.setVisibility(GONE);
            }
            // A LinkMovementMethod is what lets clickable spans in a TextView receive taps;
            // without it the span click listener would never fire.
            tvContent.setMovementMethod(new LinkMovementMethod());
            tvContent.setSpanClickListener(new OnSpanClickListener() {
                @Override
                public void onSpanClick(TagBean bean) {
                    // Mention spans of type user open the user status screen with the span id as
                    // userId; every other span type is opened as a topic by its id.
                    if ("user".equals(bean.getType())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", bean.getId());

                        ReactNativeWrapService.getInstance()
                                .startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                    } else {
                        TopicDetailActivity.start(context, bean.getId());
                    }
                }
            });
            tvContent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onContentLongClickListener != null) {
                        onContentLongClickListener.onContentLongClick(tvContent);
                    }
                    // Returns false, so the long press is reported to the view as not consumed
                    // after the listener has been notified.
                    return false;
                }
            });
            // The parser is set before setText so the text is converted into mention spans when it
            // is assigned.
            tvContent.setParserConverter(new Parser());
            tvContent.setText(contentString);
            tvContent.setVisibility(TextUtils.isEmpty(contentString) ? GONE : VISIBLE);
        } else if (data.getContentType() == 8
                || (data.getContentType()== 1 && data.getType() == 1)) {
            // PGC
            String content = data.getContent();
            // Triple spaces are replaced before double spaces; reversing the order would leave a
            // lone space in runs of three. Null content is left as is.
            if (content != null) {
                content=content.replace("   ","&nbsp;&nbsp;&nbsp;");
                content=content.replace("  ","&nbsp;&nbsp;");
            }

            // Null or empty HTML hides the web view, but it is still loaded, so the web view's
            // previous page is replaced either way.
            webView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
            webView.loadDataWithBaseURL(null, content,
                    "text/html", "utf-8", null);
            if(data.getFirstTopicString()!=null) {
                addSelectTopic.setVisibility(VISIBLE);
                addSelectTopic.setBtnText(data.getFirstTopicString());
                addSelectTopic.hideDel(false);
            }else {
                addSelectTopic.setVisibility(GONE);
            }
            // The edited-at label is filled only when an update time exists; otherwise the label
            // keeps whatever text it had.
            if(!TextUtils.isEmpty(data.getUpdateTime())){
                tvUpdateTime.setText("编辑于 "+data.getUpdateTime());
            }
        } else { //html
            // Q&A posts show their content as plain text in the mention view, with newlines
            // removed and outer whitespace trimmed; empty content leaves that view untouched.
            if (isQA()) {
                String content = data.getContent();
                if (!TextUtils.isEmpty(content)) {
                    content = content.replaceAll("\n", "");
                    tvContent.setText(content.trim());
                }

            } else {
                webView.setVisibility(TextUtils.isEmpty(data.getContent()) ? GONE : VISIBLE);
                webView.loadDataWithBaseURL(null, data.getContent(),
                        "text/html", "utf-8", null);
            }
        }
        List<String> images = data.getImages();
        // Clears the list container before adding image views, so calling initData again does not
        // stack a second copy of the images.
        if (!isGridImg) {
            gridPhotos.setVisibility(GONE);
            loPhotos.removeAllViews();
            // 正文内容
            if (data.getContentType() == 1
                    && data.getType() == 0) {

                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        String imageUrl = images.get(i);
                        // Inflated with no parent, so the root view of the layout is used directly
                        // and added to the container below.
                        final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(context).inflate(R.layout.include_photo_original, null);
                        // glide先下载原来的文件
                        ImageLoaderDelegate.getInstance().getDownloadFile(context, imageUrl, new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                ivPhoto.setMaxScale(10);
                            }
                        });
                        // Each image view reports its own index i, which matches its position in
                        // the post's image list.
                        ivPhoto.setOnClickListener(new OnImageClick(i, onImageClickListener));
                        ivPhoto.setZoomEnabled(false);
                        loPhotos.addView(ivPhoto);
                    }
                }
            }
        } else {
            // Grid mode is taken only when the grid flag is set, and it ignores the content type.
            setGridImgView(images);
        }
        // The activity card needs both a positive activity id and a non-empty title; the click
        // opens that activity's detail screen.
        if (data.getActivityId() > 0 &&
                !TextUtils.isEmpty(data.getActivityTitle())) {
            tvActivityTitle.setText(data.getActivityTitle());
            ivActivityHeader.load(data.getActivityBannerUrl());
            sourceOfUgcView.setVisibility(VISIBLE);
            sourceOfUgcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CampaignDetailActivity.start(context, data.getActivityId());
                }
            });
        } else {
            sourceOfUgcView.setVisibility(View.GONE);
        }

        // Runs after the activity check, so a post with both an activity and a product shows the
        // product: its name, image and click target overwrite the card, which is made visible
        // again.
        if (data.getShopObj() != null) {
            UgcProductBean ugcProductBean = data.getShopObj();
            tvActivityTitle.setText(ugcProductBean.getProductName());
            tvActivityTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_icon_jt_dingd, 0);
            ivActivityHeader.load(ugcProductBean.getProductImg());
            sourceOfUgcView.setVisibility(VISIBLE);
            sourceOfUgcView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointUtil.buryPoint(12200);
                    ProductDetailActivity.start(context, String.valueOf(ugcProductBean.getProcuctId()));
                }
            });

        }
        // The follow button's look is derived from the post's status by a shared helper, whatever
        // the content type.
        ConstantFunction.updateFocusStatus(btnFocusStatus, data.getStatus());

        // Runs last, so the Q&A rows are filled only after the common fields; it does nothing
        // outside Q&A mode.
        setQAViewData(data);

    }

    /**
     * Fills tags, time, read count and reply count; for example, a browse count of 120 gives "120
     * 阅读".
     */
    private void setQAViewData(PostBean beanData) {
        if (!isQA()) return;
        rvQATag.setVisibility(VISIBLE);
        bottomNote.setVisibility(VISIBLE);
        tagAdapter.setNewData(beanData.getTagNameList());
        tvQATime.setText(beanData.getTime());
        tvQAReadCount.setText(beanData.getBrowseCount() + " 阅读");
        tvQAReplyCount.setText(beanData.getCommentCount() + " 回答");
    }

    /**
     * Lets the screen refresh the reply count without rebinding the whole post; for example, "12"
     * shows as "12 回答". It does nothing outside Q&A mode, where the view was never looked up.
     */
    public void updateQACommentCount(String count) {
        if (!isQA()) return;
        tvQAReplyCount.setText(count + " 回答");
    }
    /**
     * 获取封面图的控件
     */
    public GlideImageView getIvCover() {
        return ivCover;
    }


    /**
     * Forwards the view without a null check, so a head-child listener must be supplied whenever
     * these three views can be tapped.
     */
    @Override
    public void onClick(View v) {
        onFocusClickListener.onHeadChildViewClick(v);
    }


    public TextView getBtnFocusStatus() {
        return btnFocusStatus;
    }

    public RichTextWebView getWebView() {
        return webView;
    }

    public View contentView;

    /**
     * Takes effect only on the next initData call; it does not rearrange images that are already
     * shown.
     */
    public void setGridImg(boolean gridImg) {
        isGridImg = gridImg;
    }

    /**
     * One image uses the single large view; two or four use a two-column grid, so four gives a 2x2
     * layout; three or five and more use a three-column grid. A null or empty list returns early
     * and leaves the grid untouched.
     */
    private void setGridImgView(List<String> list) {
        if (list == null || list.isEmpty()) return;
        loPhotos.setVisibility(GONE);
        gridPhotos.setVisibility(VISIBLE);
        int size = list.size();
        if (size == 1) {
            ivPhotoOne.setVisibility(VISIBLE);
            ImageViewExtensionKt.load(ivPhotoOne, list.get(0), 2);
            ivPhotoOne.setOnClickListener(new OnImageClick(0, onImageClickListener));
            return;
        }
        ivPhotoOne.setVisibility(GONE);
        if (size == 2 || size == 4) {
            // Each grid's adapter, layout manager and spacing are created the first time they are
            // needed and reused afterwards, which keeps repeated calls from adding the item
            // decoration more than once.
            if (twoGridImgAdapter == null) {
                twoGridImgAdapter = new ImgAdapter();
                rvPhotoTwo.setAdapter(twoGridImgAdapter);
                rvPhotoTwo.setLayoutManager(new GridLayoutManager(context, 2));
                rvPhotoTwo.addItemDecoration(new CommonItemDecoration(DpPxUtil.dp2px(4),DpPxUtil.dp2px(4)));
                // The grid position reported to the listener is the index in the image list, the
                // same indexing that the single-image view uses with 0.
                twoGridImgAdapter.setOnItemClickListener((adapter, view, position) -> onImageClickListener.onImageClick(position));
            }
            twoGridImgAdapter.setNewData(list);
        } else {
            if (threeGridImgAdapter == null) {
                threeGridImgAdapter = new ImgAdapter();
                rvPhotoThree.setAdapter(threeGridImgAdapter);
                rvPhotoThree.setLayoutManager(new GridLayoutManager(context, 3));
                rvPhotoThree.addItemDecoration(new GridSpacingItemDecoration(3,DpPxUtil.dp2px(4),false));
                threeGridImgAdapter.setOnItemClickListener((adapter, view, position) -> onImageClickListener.onImageClick(position));
            }
            threeGridImgAdapter.setNewData(list);
        }
    }


    /**
     * Binds each tag name string to the text view of one flow-tag item; the list is replaced
     * wholesale through setNewData.
     */
    public static class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TagAdapter() {
            super(R.layout.item_select_flow_tag_text);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_tagName, item);
        }
    }

    /**
     * Binds each image URL to the square photo view of one grid cell, with the same loader and
     * argument as the single-image case.
     */
    public static class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImgAdapter() {
            super(R.layout.item_photo_square);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            ImageViewExtensionKt.load(helper.getView(R.id.iv_photoSquare), item,2);
        }
    }
}
