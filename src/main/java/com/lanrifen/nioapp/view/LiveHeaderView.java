/*
 * Builds a post-detail header with a cover, title, time text, status flag, play button and a
 * rich-text web view inflated from a stub. bindData fills these from a PostBean and stores the
 * play target in playerModel and contentId. The play button's click handler reads those back and
 * passes them to the PlayClickListener. setPgv should run before bindData, because bindData reads
 * pgv and, when it is true, overrides the URL, content id and visibility chosen from the live
 * status.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.PostBean;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.tencent.liteav.demo.play.SuperPlayerModel;

public class LiveHeaderView extends LinearLayout {
    public ImageView playButton;
    public TextView titleView, timeScaleView;
    public String contentId;
    public GlideImageView coverView;
    public PlayClickListener listener;
    public SuperPlayerModel playerModel;
    public Context context;
    public RelativeLayout headerLayout;
    public ImageView flagView;
    public Boolean pgv;

    public RichTextWebView webView;

    public LiveHeaderView(Context context, PlayClickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        initViews();
        // Taps are ignored while the URL is empty. playerModel is only created in bindData, so
        // this handler relies on bindData having run first.
        playButton.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(playerModel.url))
                this.listener.onPlayClick(playerModel.url, playerModel.title, contentId, playerModel.isDalvirenLive);
        });
    }

    public interface PlayClickListener {
        void onPlayClick(String url, String title, String contentId, boolean isDalvirenLive);
    }

    public GlideImageView getIvCover() {
        return coverView;
    }

    public RichTextWebView getWebView() {
        return webView;
    }

    public void setHeaderVisible(Boolean isLive) {
        headerLayout.setVisibility(isLive ? VISIBLE : GONE);
    }

    public void setPgv(Boolean pgv) {
        this.pgv = pgv;
        // Only a true value changes visibility; false leaves the header as it was.
        if (pgv) {
            headerLayout.setVisibility(GONE);
        }
    }


    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.header_live_detail, this, true);
        coverView = findViewById(R.id.iv_live_bg);
        titleView = findViewById(R.id.tvTitle);
        timeScaleView = findViewById(R.id.tv_timescale);
        flagView = findViewById(R.id.img_flag);
        playButton = findViewById(R.id.tv_play_live);
        headerLayout = findViewById(R.id.live_layout);
        ViewStub pgcViewStub = findViewById(R.id.pgcViewStub);
        // The stub replaces itself with the RichTextWebView here, so getWebView has a view to
        // return from construction on.
        webView = (RichTextWebView) pgcViewStub.inflate();

    }

    public void bindData(PostBean bean) {
        int resId;
        if (!TextUtils.isEmpty(bean.getCoverPath()))
            coverView.a(bean.getCoverPath());
        contentId = bean.getContentId();
        titleView.setText(bean.getTitle());
        timeScaleView.setText(bean.getTimeScale());
        playerModel = new SuperPlayerModel();
        playerModel.title = bean.getTitle();
        // Each live status picks a flag drawable and a play source. Status 1 hides the play button
        // and sets no URL. Status 2 plays the stream address with isDalvirenLive true. Status 3
        // plays getReturnViemAddr and hides the button if that is empty. Any other value shows the
        // status-2 flag but leaves the URL unset.
        switch (bean.getLiveStatus()) {
            case 1:
                resId = R.drawable.find_icon_wks_zb;
                playButton.setVisibility(GONE);
                playerModel.isDalvirenLive = false;
                break;
            case 2:
                resId = R.drawable.find_icon_zbz_zb;
                playerModel.url = bean.getStreamAddr();
                playerModel.isDalvirenLive = true;
                break;
            case 3:
                resId = R.drawable.find_icon_yjs_zb;
                playerModel.url = bean.getReturnViemAddr();
                if (TextUtils.isEmpty(playerModel.url)) {
                    playButton.setVisibility(GONE);
                }
                playerModel.isDalvirenLive = false;
                break;
            default:
                resId = R.drawable.find_icon_zbz_zb;
                break;

        }
        flagView.setImageResource(resId);
        // Empty content leaves the web view untouched.
        if (!TextUtils.isEmpty(bean.getContent()))
            webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
        // Pgv mode overrides the status results: the flag is hidden, and the video URL and pgv id
        // replace the URL and content id. The play button is shown again even if a status branch
        // hid it.
        if (pgv) {
            flagView.setVisibility(GONE);
            playerModel.url = bean.getVideoUrl();
            contentId = bean.getPgvId();
            playButton.setVisibility(VISIBLE);
            playerModel.isDalvirenLive = false;
        }
    }
}
