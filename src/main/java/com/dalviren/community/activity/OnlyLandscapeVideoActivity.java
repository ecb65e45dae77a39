/*
 * Plays a single video full screen in landscape. start() puts a url, a title and a live flag into
 * the intent, and initData() copies them into a SuperPlayerModel, preferring a routed wrapper
 * intent, then starts playback. Listeners replay the model from an overlay button and download the
 * video url from the player's view callback or from the download icon. The lifecycle overrides
 * pause, resume and release the player, and the base class gets its video container and title bar
 * through the getter overrides.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.manager.VideoDownloader;
import com.lanrifen.commonui.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.extension.PermissionExtensionKt;
import com.dalviren.community.R;
import com.tencent.liteav.demo.play.OnlyLanscapePlayerView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.mars.xlog.Log;

@Route(path = "/community/OnlyLandscapeVideoActivity")
public class OnlyLandscapeVideoActivity extends BaseWebViewVideoFullScreenActivity
        implements OnlyLanscapePlayerView.OnSuperPlayerViewCallback, View.OnClickListener {
    /**
     * Playback, replay and download all read this model's url; it is created in initData().
     */
    public SuperPlayerModel videoModel;
    public ImageView playView;
    public FrameLayout videoLayout;
    public TopBarView topBarView;
    public OnlyLanscapePlayerView superPlayerView;
    public boolean isfirstTimeBegin = true;

    public static void start(Context context, String url, String contentTitle, boolean isDalvirenLive) {
        Intent intent = new Intent(context, OnlyLandscapeVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("is_dalviren_live", isDalvirenLive);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_only_l_video;
    }

    @Override
    public void initView() {
        superPlayerView = findViewById(R.id.super_video_view);
        playView = findViewById(R.id.tv_play_live);
        topBarView = findViewById(R.id.topBarView);
        videoLayout=findViewById(R.id.fl_video);
        // The window flag keeps the display awake while the activity is shown, and the orientation
        // is fixed to landscape whatever the device rotation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void initData() {
        // The model must exist before isIntentP() runs, because that method writes the routed
        // extras straight into it.
        videoModel = new SuperPlayerModel();
        // The plain intent extras are read only when no wrapper was found; missing extras leave
        // url and title null and the live flag false.
        if (!isIntentP()) {
            Intent intent = getIntent();
            videoModel.url = intent.getStringExtra("url");
            videoModel.title = intent.getStringExtra("contentTitle");
            videoModel.isDalvirenLive = intent.getBooleanExtra("is_dalviren_live", false);
        }


        superPlayerView.playWithModel(videoModel);
        superPlayerView.requestPlayMode(2);
    }

    // Reads the video data from an intent wrapped under the route path, if any
    public boolean isIntentP() {
        Intent intent = getIntent().getParcelableExtra("/community/OnlyLandscapeVideoActivity");
        // With no wrapper the model is left untouched and false is returned, so initData() falls
        // back to the plain intent.
        if (intent == null) return false;

        videoModel.url = intent.getStringExtra("url");
        videoModel.title = intent.getStringExtra("contentTitle");
        videoModel.isDalvirenLive = intent.getBooleanExtra("is_dalviren_live", false);
        return true;
    }

    @Override
    public void initListener() {
        superPlayerView.setPlayerViewCallback(this);
        superPlayerView.setOnSuperPlayerPlayStateCallback(new OnlyLanscapePlayerView.OnSuperPlayerPlayStateCallback() {
            @Override
            public void onPlayStateChange(int state) {
                Log.i(TAG," state :" +state);

            }
        });

        playView.setOnClickListener(view -> {
            // Clicks that the anti-click check rejects are dropped, so a quick double tap does not
            // restart playback twice.
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            // The overlay button hides itself, and playback starts again from the same model.
            playView.setVisibility(View.GONE);
            superPlayerView.playWithModel(videoModel);
        });
        superPlayerView.setOnViewClickCallback(
                new OnlyLanscapePlayerView.OnViewClickCallback() {
                    @Override
                    public void onClick(View view) {
                        new VideoDownloader(currActivity).downloadVideo(videoModel.url);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is resumed only when its play state is 1; in any other state it is left as it
        // is when the screen returns.
        if (superPlayerView.getPlayState() == 1) {
            Log.i(TAG, "onResume state :" + superPlayerView.getPlayState());
            superPlayerView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + superPlayerView.getPlayState());

        // In play mode 3 the player keeps running through onPause; in every other mode it is
        // paused.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }

    }

    @Override
    public void onDestroy() {
        // Release runs before the mode check and the reset, and both come before
        // super.onDestroy().
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onStartFullScreenPlay() {
        Log.i(TAG, "Screen state : onStartFullScreenPlay");
    }

    @Override
    public void onStopFullScreenPlay() {
        Log.i(TAG, "Screen state : onStopFullScreenPlay");
    }

    @Override
    public void onClickFloatCloseBtn() {
        Log.i(TAG, "Screen state : onClickFloatCloseBtn");

    }

    @Override
    public void onClickSmallReturnBtn() {
        Log.i(TAG, "Screen state : onClickSmallReturnBtn");
        // The player's small return button and the back key both end in finish().
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called; finish() alone closes the screen.
        finish();
    }

    @Override
    public RichTextWebView getWebView() {
        // This screen has no rich-text web view, so the base class receives null.
        return null;
    }

    @Override
    public FrameLayout getVideoContentLayout() {
        return videoLayout;
    }

    @Override
    public ViewGroup getTitleBar() {
        return topBarView;
    }

    @Override
    public boolean isVideoActivity() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are only logged here; no layout is changed.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.i(TAG, "横屏");

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.i(TAG, "竖屏");

                break;
            default:
                break;
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
        Log.i(TAG, "Screen state : onStartFloatWindowPlay");


    }

    @Override
    public void onClick(View view) {
        if (R.id.downloadIcon == view.getId()) {
            // The download runs only inside the storage-permission callback; the lambda returns
            // null because the Kotlin callback expects a Unit result.
            PermissionExtensionKt.requestStoragePermission(this, () -> {
                new VideoDownloader(currActivity).downloadVideo(videoModel.url);
                return null;
            });
        }
    }
}
