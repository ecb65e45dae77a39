/*
 * Plays a single video whose URL, title and live flag arrive as intent extras, using a
 * SuperPlayerView that the activity drives through its own lifecycle. start() packs the extras,
 * and initData reads them back, builds the model, starts playback and then requests play mode 2.
 * onResume resumes the player only in play state 1. onPause skips pausing in play mode 3, and
 * onDestroy releases the player first and skips the reset in that mode. Most player callbacks only
 * log; the small return button and back press both force portrait orientation and finish.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.rentafen.toolkit.AntiClickUtils;
import com.dalviren.community.R;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * The route path string is also the extra key that initData checks for a nested Intent.
 */
@Route(path = "/community/CommonVideoActivity")
public class CommonVideoActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    public static final String TAG = "CommonVideoActivity";
    public SuperPlayerView superPlayerView;
    /**
     * Built once in initData and reused by the play button, so a replay uses the same URL, title
     * and flag.
     */
    public SuperPlayerModel videoModel;
    public ImageView playView;
    public boolean isfirstTimeBegin = true;//是否第一次进入

    /**
     * Extra keys here must match the ones read in initData; isDalvirenLive is read back with a
     * default of false.
     */
    public static void start(Context context, String url, String contentTitle, boolean isDalvirenLive) {
        Intent intent = new Intent(context, CommonVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("is_dalviren_live", isDalvirenLive);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        superPlayerView = findViewById(R.id.super_video_view);
        playView = findViewById(R.id.tv_play_live);
        // Keeps the screen on for as long as this window is shown, so playback is not interrupted
        // by the display timing out.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {
        videoModel = new SuperPlayerModel();
        // A launch through the router may carry the real extras inside a nested Intent stored
        // under the route path; if there is none, the launching intent itself holds them, as
        // start() puts them. A missing url extra leaves the model's url null.
        Intent intent = getIntent().getParcelableExtra("/community/CommonVideoActivity");
        if (null == intent) {
            intent = getIntent();
        }
        videoModel.url = intent.getStringExtra("url");
        videoModel.title = intent.getStringExtra("contentTitle");
        videoModel.isDalvirenLive = intent.getBooleanExtra("is_dalviren_live", false);
        superPlayerView.playWithModel(videoModel);
        // The mode is requested right after playback starts from the model.
        superPlayerView.requestPlayMode(2);
    }

    @Override
    public void initListener() {
        superPlayerView.setPlayerViewCallback(this);
        // The overlay play button hides itself and plays the stored model again; AntiClickUtils
        // drops rapid repeat taps.
        playView.setOnClickListener(view -> {
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            playView.setVisibility(View.GONE);
            superPlayerView.playWithModel(videoModel);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only play state 1 is resumed; any other state leaves the player as it is.
        if (superPlayerView.getPlayState() == 1) {
            com.tencent.mars.xlog.Log.i(TAG, "onResume state :" + superPlayerView.getPlayState());
            superPlayerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.tencent.mars.xlog.Log.i(TAG, "onPause state :" + superPlayerView.getPlayState());
        // In play mode 3 the player is not paused, so playback continues after this activity
        // pauses.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Release always runs before the reset, and the reset is skipped in play mode 3.
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
        super.onDestroy();
    }
    @Override
    public void onShare() {

    }

    @Override
    public void onStartFullScreenPlay() {
        com.tencent.mars.xlog.Log.i(TAG, "Screen state : onStartFullScreenPlay");
    }

    @Override
    public void onStopFullScreenPlay() {
        com.tencent.mars.xlog.Log.i(TAG, "Screen state : onStopFullScreenPlay");
    }

    @Override
    public void onClickFloatCloseBtn() {
        com.tencent.mars.xlog.Log.i(TAG, "Screen state : onClickFloatCloseBtn");
    }

    @Override
    public void onClickSmallReturnBtn() {
        com.tencent.mars.xlog.Log.i(TAG, "Screen state : onClickSmallReturnBtn");
        // Routes through onBackPressed, so the return button also restores portrait before
        // finishing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Portrait is requested before finish, whatever orientation full-screen playback left the
        // activity in.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are only logged here; no view is rearranged in this method.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                com.tencent.mars.xlog.Log.i(TAG, "横屏");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                com.tencent.mars.xlog.Log.i(TAG, "竖屏");
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
        com.tencent.mars.xlog.Log.i(TAG, "Screen state : onStartFloatWindowPlay");
    }

}
