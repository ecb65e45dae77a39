/*
 * Header for a live-stream or long-video post: it inflates its layout, expands the web-view stub,
 * and fills cover, title, time text, status icon and HTML content from a PostBean. initData builds
 * a SuperPlayerModel whose url, title and isDalvirenLive flag, together with contentId, go to the
 * OnVideoPlayListener when the play button is tapped. setPgv must be called before initData,
 * because initData reads isPgv and, when it is true, replaces the live settings with the post's
 * video URL and PGV id.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.dalviren.community.R;
import com.dalviren.community.bean.PostBean;
import com.tencent.liteav.demo.play.SuperPlayerModel;

public class LiveHeaderView extends LinearLayout {
    public Context context;
    public static final String TAG = "LiveHeaderView";
    public RelativeLayout live_layout;
    public ImageView playStatus;
    public ImageView btnPlay;
    public GlideImageView ivCover;
    public TextView tvTitle;
    public RichTextWebView webView;
    public OnVideoPlayListener onVideoPlayListener;
    public SuperPlayerModel videoModel;
    public String contentId;
    public TextView tvTimeScale;
    public Boolean isPgv;

    /**
     * 设置是否是长视频(PGV)
     * true：是
     * false: 不是
     *
     * @param pgv
     */
    public void setPgv(Boolean pgv) {
        // True hides the live layout; false leaves its visibility unchanged.
        isPgv = pgv;
        if (isPgv) {
            live_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the live layout directly, independent of the PGV flag.
     */
    public void setHeaderVisible(Boolean isVisible) {
        live_layout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public LiveHeaderView(Context context, OnVideoPlayListener onVideoPlayListener) {
        super(context);
        this.onVideoPlayListener = onVideoPlayListener;
        this.context = context;
        initView();
        // Only a non-empty URL in the model built by initData reaches the listener, together with
        // the title, contentId and live flag.
        btnPlay.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(videoModel.url)) {
                LiveHeaderView.this.onVideoPlayListener
                        .onVideoPlay(videoModel.url, videoModel.title, contentId, videoModel.isDalvirenLive);
            }
        });
    }


    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.header_live_detail, this, true);
        ivCover = findViewById(R.id.iv_live_bg);
        tvTitle = findViewById(R.id.tvTitle);
        tvTimeScale = findViewById(R.id.tv_timescale);
        playStatus = findViewById(R.id.img_flag);
        btnPlay = findViewById(R.id.tv_play_live);
        live_layout = findViewById(R.id.live_layout);


        // The stub is inflated once and its result cast to RichTextWebView, so the stub's layout
        // must have that view as its root.
        ViewStub viewStub = findViewById(R.id.pgcViewStub);
        webView = (RichTextWebView) viewStub.inflate();
    }

    public void initData(PostBean postBean) {

        if (!TextUtils.isEmpty(postBean.getCoverPath())) {
            ivCover.load(postBean.getCoverPath());
        }
        contentId = postBean.getContentId();
        tvTitle.setText(postBean.getTitle());
        tvTimeScale.setText(postBean.getTimeScale());
        videoModel = new SuperPlayerModel();
        videoModel.title = postBean.getTitle();
        // The default icon is kept for status 2 and any unlisted status.
        int logoResId = R.drawable.find_icon_zbz_zb;
        // Status 1 hides play with no URL, 3 plays the replay address if present, 2 plays the live
        // stream with isDalvirenLive true; other values keep the default icon and no URL.
        switch (postBean.getLiveStatus()) {
            case 1:
                logoResId = R.drawable.find_icon_wks_zb;
                btnPlay.setVisibility(GONE);
                videoModel.isDalvirenLive = false;
                break;
            case 3:
                logoResId = R.drawable.find_icon_yjs_zb;
                videoModel.url = postBean.getReturnViemAddr();
                if (TextUtils.isEmpty(videoModel.url)) {
                    btnPlay.setVisibility(GONE);
                }
                videoModel.isDalvirenLive = false;
                break;
            case 2:
                videoModel.url = postBean.getStreamAddr();
                videoModel.isDalvirenLive = true;
                break;
            default:
                break;
        }

        playStatus.setImageResource(logoResId);
        if (!TextUtils.isEmpty(postBean.getContent())) {
            webView.loadDataWithBaseURL(null, postBean.getContent(), "text/html", "utf-8", null);
        }
        // For a long video the live-status result is overridden: the status icon is hidden, the
        // play button is shown even if a status branch hid it, and url and contentId switch to the
        // video's own with the live flag off.
        if (isPgv) {
            playStatus.setVisibility(GONE);
            videoModel.url = postBean.getVideoUrl();
            contentId = postBean.getPgvId();
            btnPlay.setVisibility(VISIBLE);
            videoModel.isDalvirenLive = false;
        }

    }

    public GlideImageView getIvCover() {
        return ivCover;
    }

    public RichTextWebView getWebView() {
        return webView;
    }

    /**
     * Receives the play request built from the header's model; the header itself only reports the
     * tap.
     */
    public interface OnVideoPlayListener {
        /**
         * 点击播放视频
         *
         * @param videoUrl    视频链接
         * @param title       标题
         * @param contentId   contentId
         * @param isDalvirenLive 是否为正在进行的直播
         */
        void onVideoPlay(String videoUrl, String title, String contentId, boolean isDalvirenLive);
    }
}
