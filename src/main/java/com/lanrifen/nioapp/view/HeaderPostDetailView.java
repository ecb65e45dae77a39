/*
 * Builds the header at the top of a post detail screen. The constructor inflates the header layout
 * into this view and initViews looks up its children, inflates three view stubs and wires clicks;
 * bind then fills everything from a PostBean. bind chooses one of three content renderers from the
 * post's content type and type: a mention text view, a rich text view that builds a render tree,
 * or a web view that loads HTML. It also sets the cover or a blank spacer, author details with
 * badges, inline photos for the mention-text kind, and a source panel that opens a campaign or a
 * product.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bigkoo.imageloader.GlideImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.richtext.are.render.AreTextView;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.CampaignDetailActivity;
import com.lanrifen.nioapp.activity.ProductDetailActivity;
import com.lanrifen.nioapp.activity.TopicDetailActivity;
import com.lanrifen.nioapp.activity.UserStatusActivity;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.bean.UgcProductBean;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mars.xlog.Log;

import core.app.common.car.CarTypeIcons;
import core.app.common.track.EventTracker;
import core.app.feed.listener.ContentLongClickListener;
import core.app.feed.listener.DetailHost;
import core.app.feed.listener.UserStatusListener;
import core.app.feed.topic.TopicHtmlBuilder;
import core.app.ui.FocusStatusHelper;
import core.app.ui.JsonUtils;
import core.app.ui.mention.text.listener.SpanClickListener;
import core.app.ui.mention.text.parser.MentionItem;
import core.app.ui.mention.text.parser.MentionParserConverter;
import core.app.ui.photo.PhotoClickCallback;
import core.app.ui.photo.PhotoItemClickListener;
import core.app.ui.richtext.render.SpanToast;
import core.app.ui.richtext.render.click.ClickStrategy;
import core.app.ui.richtext.render.span.AtSpan;
import core.app.ui.richtext.render.span.BrandAtSpan;
import core.app.ui.richtext.render.span.FeaturedSpan;
import core.app.ui.richtext.render.span.RichImageSpan;
import core.app.ui.richtext.render.span.RichVideoSpan;
import core.base.util.text.PriceFormatter;
import core.image.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class HeaderPostDetailView extends LinearLayout implements View.OnClickListener
{
    public TextView btnFocusStatus;
    public ImageView avatarView;
    public GlideImageView coverView;
    public TextView titleView;
    public TextView userNameView;
    public TextView timeView;
    public AreTextView areContentView;
    public LinearLayout photoContainer;
    public TextView updateTimeView;
    /**
     * Set by bind and null until then; the rich-text image click handler reads it to collect the
     * post's image URLs.
     */
    public PostBean post;
    public View blankView;

    public RichTextWebView webView;
    public Context context;
    /**
     * Handed, together with each photo's index, to the PhotoItemClickListener of every inline
     * photo that bind adds.
     */
    public PhotoClickCallback clickListener;

    public View ugcSourceView;
    public GlideImageView campaignImageView;
    public EllipsizingTextView campaignTitleView;

    public ContentLongClickListener longClickHandler;
    public MentionTextView mentionContentView;

    /**
     * Listeners are stored before inflating because initViews registers this view as a click
     * listener. onClick calls headClick without a null check, so it must be non-null. Inflating
     * with this as root attaches the layout's children directly to this LinearLayout, which lets
     * initViews find them.
     */
    public HeaderPostDetailView(Context context, DetailHost host, UserStatusListener headClick, ContentLongClickListener longClick, PhotoClickCallback clickListener)
    {
        super(context);

        this.context = context;
        this.clickListener = clickListener;
        headClickHandler = headClick;
        longClickHandler = longClick;

        LayoutInflater.from(this.context).inflate(R.layout.header_postdetail, this);
        initViews();
    }

    public TextView getBtnFocusStatus()
    {
        return btnFocusStatus;
    }

    public GlideImageView getIvCover()
    {
        return coverView;
    }

    public RichTextWebView getWebView()
    {
        return webView;
    }

    /**
     * Receives every click from the follow button, the avatar and the user name; the handler tells
     * them apart by the view passed in.
     */
    public UserStatusListener headClickHandler;

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Reports the click to the instrumentation hook first, then delegates.
        VdsAgent.onClick(this, v);
        headClickHandler.onHeadChildViewClick(v);
    }

    public final void initViews()
    {
        titleView = (TextView) findViewById(R.id.tvTitle);
        userNameView = (TextView) this.findViewById(R.id.tvUserName);
        timeView = (TextView) this.findViewById(R.id.tvTimeName);
        coverView = (GlideImageView) findViewById(R.id.ivCover);
        blankView = findViewById(R.id.vBlank);

        ugcSourceView = findViewById(R.id.sourceOfUgcView);
        campaignImageView = (GlideImageView) findViewById(R.id.iv_header);
        campaignTitleView = (EllipsizingTextView) findViewById(R.id.tvCampaignTitle);

        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        btnFocusStatus = (TextView) findViewById(R.id.btnFocusStatus);

        photoContainer = (LinearLayout) findViewById(R.id.loPhoto);
        updateTimeView = (TextView) this.findViewById(R.id.tvUpdateTime);

        // All three stubs are inflated here, so every renderer exists, and bind later shows only
        // the one that matches the post. An inflated stub is removed from the hierarchy, so a
        // second call to initViews would find no stub and fail.
        webView = (RichTextWebView) ((ViewStub) findViewById(R.id.pgcViewStub)).inflate();
        mentionContentView = (MentionTextView) ((ViewStub) findViewById(R.id.ugcViewStub)).inflate();

        areContentView = (AreTextView) ((ViewStub) findViewById(R.id.pugcViewStub)).inflate();

        // In the rich text view, user and topic mentions and images navigate, while links,
        // featured spans, brand mentions and videos only show a toast.
        areContentView.setClickStrategy(new ClickStrategy()
        {
            @Override
            public boolean onSpanClick(Context context, URLSpan span)
            {
                SpanToast.show(context, "onClickUrl span");
                return false;
            }

            @Override
            public boolean onSpanClick(Context context, FeaturedSpan jingSpan)
            {
                Log.e("xyz", "onClickBrandJing");

                SpanToast.show(context, "onClickBrandJing span");
                return true;
            }

            @Override
            public boolean onSpanClick(Context context, BrandAtSpan dalvirenSpan)
            {
                Log.e("xyz", "onClickBrandAt");

                SpanToast.show(context, "onClickBrandAt span");
                return true;
            }

            @Override
            public boolean onSpanClick(Context context, AtSpan mentionAtSpan)
            {
                Log.e("xyz", "DefaultClickStrategy onClickAt" + JsonUtils.toJson(mentionAtSpan));

                // A tag of "TAG_USER" opens the user's profile; any other tag is treated as a
                // topic and its id opens the topic page.
                if ("TAG_USER".equals(mentionAtSpan.getTag()))
                {
                    UserStatusActivity.launch(context, mentionAtSpan.getId());
                } else
                {
                    TopicDetailActivity.start(context, mentionAtSpan.getId());
                }

                return true;
            }

            @Override
            public boolean onSpanClick(Context context, RichImageSpan imageSpan)
            {
                // Collects all image URLs from the post content and the index of the tapped one,
                // then opens the album screen. Example: with three images in the content and a tap
                // on the second, "position" is 1. If the tapped path is not in the list, indexOf
                // gives -1.
                Intent intent = new Intent();
                ArrayList<String> imgUrllist = new ArrayList<>();

                try
                {
                    if (post != null && !TextUtils.isEmpty(post.getContent()))
                    {
                        imgUrllist.addAll(PriceFormatter.extractImageUrls(post.getContent(), true));
                        String sourcePath = null;
                        // URI-sourced spans are matched by their URI string and others by file
                        // path; either must equal an extracted URL exactly for indexOf to find it.
                        if (imageSpan.getSourceType() == RichImageSpan.SourceType.URI)
                        {
                            sourcePath = imageSpan.getUri().toString();
                        } else
                        {
                            sourcePath = imageSpan.getPath();
                        }

                        if (!TextUtils.isEmpty(sourcePath))
                        {
                            int index = imgUrllist.indexOf(sourcePath);
                            intent.putExtra("position", index);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // With no post, empty content or no extracted URLs, the tap is handled without
                // opening anything.
                if (imgUrllist.isEmpty())
                {
                    return true;
                }

                intent.putStringArrayListExtra("images", imgUrllist);
                ARouterManager.getInstance().startARActivityPble("/main/AlbumActivity", intent);

                return true;
            }

            @Override
            public boolean onSpanClick(Context context, RichVideoSpan videoSpan)
            {
                SpanToast.show(context, "Video span");
                return true;
            }
        });

        // All three views share this view as listener, so their clicks go through onClick to the
        // head-click handler.
        this.btnFocusStatus.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
    }

    /**
     * Expects a non-null post, which is dereferenced at once. It must run after the constructor,
     * since it uses the views that initViews found.
     */
    public void bind(final PostBean post)
    {
        this.post = post;

        // Exactly one of the cover image and the blank spacer is visible after this block.
        if (!TextUtils.isEmpty(post.getCoverPath()))
        {
            coverView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(blankView, View.GONE);
            coverView.a(post.getCoverPath());
        } else
        {
            coverView.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(blankView, View.VISIBLE);
        }

        // An empty title leaves the title view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(post.getTitle()))
        {
            titleView.setText(post.getTitle());
            titleView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(titleView, VISIBLE);
        }

        UserBean user = post.getUser();
        if (user != null)
        {
            // car-type badge over the avatar, shown only for car owners
            QBadgeView qBadgeView = new QBadgeView(context);
            // The badge background comes from the icon mapped to the user's car type. Its text is
            // empty, so only that icon shows, anchored bottom-end with an 8 horizontal offset; the
            // true flags mark the sizes as dp values.
            int carType = user.getCarType();
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), CarTypeIcons.getIconRes(carType), context.getTheme());
            qBadgeView.bindTarget(findViewById(R.id.ivAvatarView));
            qBadgeView.setBadgeBackground(drawable);
            qBadgeView.setBadgeText("");
            qBadgeView.setBadgeGravity(Gravity.END | Gravity.BOTTOM);
            qBadgeView.setGravityOffset(8.0F, 0.0F, true);
            qBadgeView.setBadgeTextSize(13.0F, true);
            qBadgeView.setBadgePadding(8.0F, true);

            if (user.isCarOwner())
            {
                qBadgeView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(qBadgeView, View.VISIBLE);
            } else
            {
                qBadgeView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(qBadgeView, View.GONE);
            }

            // The star icon takes priority over the employee icon. A value of 0 clears the
            // drawable on the right of the name.
            int drawableResId = 0;
            if (user.isDalvirenStar())
            {
                drawableResId = R.drawable.my_icon_dalviren_star_nor;
            } else if (user.isEmployee())
            {
                drawableResId = R.drawable.employee_icon;
            }

            userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);

            this.userNameView.setText(user.getNickName());
            ImageLoader.getInstance().loadImage(user.getAvatar(), avatarView, R.drawable.ic_default_avatar);
        }

        this.timeView.setText(post.getTime());

        // Text comes from the post's revision first. If that is empty, the raw content is used
        // with newlines and the topic list string removed, and then HTML built from the topic list
        // is prepended. Example: content "a\nbT", where T is the topic list string, becomes "ab"
        // and then topic HTML plus "ab". Text taken from the revision gets no topic HTML.
        if (post.getContentType() == 1 && post.getType() == 0)// UGC
        {
            String content = PriceFormatter.fromRevision(post.getRevision());
            if (TextUtils.isEmpty(content))
            {
                content = post.getContent();
                if (!TextUtils.isEmpty(content))
                {
                    content = content.replaceAll("\n", "");
                    content = content.replace(post.getTopicListString(), "");
                }

                // Turns null into "" so that the concatenation below cannot produce the text
                // "null".
                if (TextUtils.isEmpty(content))
                {
                    content = "";
                }

                String topicHtml = TopicHtmlBuilder.build(post.getTopicList());
                content = topicHtml + content;
            }

            // A movement method is needed for spans in the text view to receive taps at all.
            mentionContentView.setMovementMethod(new LinkMovementMethod());
            mentionContentView.setSpanClickListener(new SpanClickListener()
            {

                @Override
                public void onSpanClick(MentionItem span)
                {
                    // A mention of type "user" opens the profile; any other type is opened as a
                    // topic.
                    if ("user".equals(span.getType()))
                    {
                        UserStatusActivity.launch(getHostContext(HeaderPostDetailView.this), span.getId());
                    } else
                    {
                        TopicDetailActivity.start(getHostContext(HeaderPostDetailView.this), span.getId());
                    }

                }
            });

            mentionContentView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    if (getLongClickHandler(HeaderPostDetailView.this) != null)
                    {
                        getLongClickHandler(HeaderPostDetailView.this).onContentLongClick(getMentionContentView(HeaderPostDetailView.this));
                    }
                    // Returning false leaves the long click unconsumed after the handler has been
                    // notified.
                    return false;
                }
            });

            mentionContentView.setParserConverter(new MentionParserConverter());
            mentionContentView.setText(content);

            // Visibility follows the final text, which can be non-empty from topic HTML alone.
            mentionContentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
            VdsAgent.onSetViewVisibility(mentionContentView, TextUtils.isEmpty(content) ? GONE : VISIBLE);
        } else if (post.getContentType() == 8 || (post.getContentType() == 1 && post.getType() == 1))  // PUGC
        {
            // The rich text is cleared before the render tree is rebuilt from the content.
            // Visibility depends on the raw content, not on what is rendered.
            areContentView.setPhotoPadding(30);
            areContentView.setVisibility(TextUtils.isEmpty(post.getContent()) ? GONE : VISIBLE);
            VdsAgent.onSetViewVisibility(areContentView, TextUtils.isEmpty(post.getContent()) ? GONE : VISIBLE);
            areContentView.setText("");
            areContentView.buildRenderTree(post.getContent());

            areContentView.setOnLongClickListener(new OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    if (getLongClickHandler(HeaderPostDetailView.this) != null)
                    {
                        getLongClickHandler(HeaderPostDetailView.this).onContentLongClick(getAreContentView(HeaderPostDetailView.this));
                    }
                    return false;
                }
            });

            // The update label is set only when an update time exists, prefixed with a fixed
            // label.
            if (!TextUtils.isEmpty(post.getUpdateTime()))
            {
                updateTimeView.setText("编辑于 " + post.getUpdateTime());
            }
        } else
        {
            // Other content types are treated as HTML and loaded as UTF-8 with no base URL.
            webView.setVisibility(TextUtils.isEmpty(post.getContent()) ? GONE : VISIBLE);
            VdsAgent.onSetViewVisibility(webView, TextUtils.isEmpty(post.getContent()) ? GONE : VISIBLE);
            webView.loadDataWithBaseURL(null, post.getContent(), "text/html", "utf-8", null);
        }

        List<String> images = post.getImages();
        // Only the mention-text kind gets inline photos. Each one is inflated without a parent and
        // appended to whatever photoContainer already holds. Its file downloads asynchronously,
        // and the image and a 10x maximum scale are set only once the file is ready.
        if (post.getContentType() == 1 && post.getType() == 0 && images != null)
        {
            for (int i = 0; i < images.size(); i++)
            {
                String path = images.get(i);
                final SubsamplingScaleImageView photoView = (SubsamplingScaleImageView) LayoutInflater.from(context).inflate(R.layout.include_photo_original, null);

                ImageLoader.getInstance().downloadFile(context, path, new SimpleTarget<File>()
                {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition)
                    {
                        photoView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        photoView.setMaxScale(10.0f);
                    }
                });

                // The index i lets the shared photo callback know which photo was tapped.
                photoView.setOnClickListener(new PhotoItemClickListener(i, clickListener));
                // Zoom is disabled so the inline photo stays at its laid-out size in the header.
                photoView.setZoomEnabled(false);
                photoContainer.addView(photoView);
            }
        }

        // The campaign panel needs both a positive activity id and a non-empty title; otherwise
        // the panel is hidden.
        if (post.getActivityId() > 0 && !TextUtils.isEmpty(post.getActivityTitle()))
        {
            campaignTitleView.setText(post.getActivityTitle());
            campaignImageView.a(post.getActivityBannerUrl());

            ugcSourceView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(ugcSourceView, VISIBLE);
            ugcSourceView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    CampaignDetailActivity.start(getHostContext(HeaderPostDetailView.this), post.getActivityId());
                }
            });
        } else
        {
            ugcSourceView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ugcSourceView, GONE);
        }
        // Runs after the campaign block, so when the post has both a campaign and a product, the
        // product replaces the panel's title, image and click target. It reuses the campaign title
        // and image views.
        if (post.getShopObj() != null)
        {
            final UgcProductBean shopObj = post.getShopObj();
            campaignTitleView.setText(shopObj.getProductName());
            campaignTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_icon_jt_dingd, 0);
            campaignImageView.a(shopObj.getProductImg());

            ugcSourceView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(ugcSourceView, VISIBLE);
            ugcSourceView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    // Records a tracking event before opening the product page; the product id is
                    // passed as a string.
                    EventTracker.track(12200);
                    ProductDetailActivity.start(getHostContext(HeaderPostDetailView.this), shopObj.getProcuctId() + "");
                }
            });
        }

        // The follow button's look is set from the post's status on every bind.
        FocusStatusHelper.applyStatus(btnFocusStatus, post.getStatus());
    }

    /**
     * Static accessors let the anonymous listeners read fields of the outer view. Each returns the
     * field's value at call time, so a listener sees whatever is assigned when it fires.
     */
    public static Context getHostContext(HeaderPostDetailView view)
    {
        return view.context;
    }

    public static ContentLongClickListener getLongClickHandler(HeaderPostDetailView view)
    {
        return view.longClickHandler;
    }

    public static MentionTextView getMentionContentView(HeaderPostDetailView view)
    {
        return view.mentionContentView;
    }

    public static AreTextView getAreContentView(HeaderPostDetailView view)
    {
        return view.areContentView;
    }

    public static PostBean getPost(HeaderPostDetailView view)
    {
        return view.post;
    }
}
