/*
 * Plays one video in a SuperPlayerView screen. initData takes the url, title and live flag from an
 * Intent nested under the "/main/CommonVideoActivity" extra, or, if that is absent, from the
 * activity's own extras as written by start. It then starts playback and requests play mode 2.
 * Lifecycle methods pause, resume and release the player, skipping pause and reset when the play
 * mode is 3, and most callbacks only log screen-state changes.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.mars.xlog.Log;

import com.toolkit.util.ClickUtils;

public class CommonVideoActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback {
    private static final String TAG = "CommonVideoActivity";

    public SuperPlayerView playerView;
    public ImageView playButton;
    public SuperPlayerModel playerModel;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_video;
    }

    public static void start(Context context, String videoUrl, String title, boolean isDalvirenLive) {
        Intent starter = new Intent(context, CommonVideoActivity.class);
        starter.putExtra("url", videoUrl);
        starter.putExtra("contentTitle", title);
        starter.putExtra("is_dalviren_live", isDalvirenLive);

        context.startActivity(starter);
    }

    @Override
    public void initData() {
        playerModel = new SuperPlayerModel();
        Intent intent = getIntent().getParcelableExtra("/main/CommonVideoActivity");
        if (intent == null) {
            intent = getIntent();
        }
        playerModel.url = intent.getStringExtra("url");
        playerModel.title = intent.getStringExtra("contentTitle");
        playerModel.isDalvirenLive = intent.getBooleanExtra("is_dalviren_live", false);
        // The model is kept in a field so the play button can restart the same video.
        playerView.playWithModel(playerModel);
        playerView.requestPlayMode(2);
    }


    @Override
    public void initListener() {
        playerView.setPlayerViewCallback(this);

        // Fast repeated taps are ignored. The button hides itself and replays the stored model.
        playButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            playButton.setVisibility(View.GONE);
            playerView.playWithModel(playerModel);
        });
    }

    @Override
    public void initView() {
        playerView = (SuperPlayerView) findViewById(R.id.super_video_view);
        playButton = (ImageView) findViewById(R.id.tv_play_live);
        // Keeps the screen on while this activity's window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // Forces portrait before finishing; the small return button also comes through here.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
    }

    @Override
    public void onClickFloatCloseBtn() {
        Log.i(TAG, "Screen state : onClickFloatCloseBtn");
    }

    @Override
    public void onClickSmallReturnBtn() {
        Log.i(TAG, "Screen state : onClickSmallReturnBtn");

        onBackPressed();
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
    public void onStartFloatWindowPlay() {
        Log.i(TAG, "Screen state : onStartFloatWindowPlay");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Log.i(TAG, "竖屏");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.i(TAG, "横屏");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        playerView.release();
        // release always runs first; resetPlayer follows only when the play mode is not 3.
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + playerView.getPlayState());
        // Uses the same mode-3 rule as onDestroy, so the player is left untouched in that mode.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when the play state is 1.
        if (playerView.getPlayState() == 1) {
            Log.i(TAG, "onResume state :" + playerView.getPlayState());
            playerView.onResume();
        }
    }
}
