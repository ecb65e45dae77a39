/*
 * Plays a single short video in its own screen. start() packs a url, a title and a live flag into
 * an Intent, and initData turns those extras into a SuperPlayerModel and starts playback.
 * Lifecycle callbacks pause, resume and release the player, but the pause and reset steps are
 * skipped while the player is in play mode 3. The play button replays the same model. The download
 * icon asks for storage permission before handing the url to VideoDownloader. Most of the player
 * callbacks only log or do nothing.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.manager.VideoDownloader;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.extension.PermissionExtensionKt;
import com.dalviren.community.R;
import com.tencent.liteav.demo.play.ShortPlayerView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.mars.xlog.Log;

@Route(path = "/community/ShortVideoActivity")
public class ShortVideoActivity extends BaseActivity implements ShortPlayerView.OnSuperPlayerViewCallback, View.OnClickListener {

    public static final String TAG = "CommonVideoActivity";

    public SuperPlayerModel videoModel;
    public ShortPlayerView superPlayerView;
    public boolean isfirstTimeBegin = true;
    public ImageView playView;

    /**
     * The extra keys written here must match the ones read in initData; isDalvirenLive defaults to
     * false when missing.
     */
    public static void start(Context context, String url, String contentTitle, boolean isDalvirenLive) {
        Intent starter = new Intent(context, ShortVideoActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("contentTitle", contentTitle);
        starter.putExtra("is_dalviren_live", isDalvirenLive);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_short_video;
    }

    @Override
    public void initView() {
        superPlayerView = findViewById(R.id.super_video_view);
        playView = findViewById(R.id.tv_play_live);
        // Keeps the display awake for as long as this window is shown, so the screen does not dim
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {

        videoModel = new SuperPlayerModel();

        // 获取到从产生videoModel的Activity传来的数据
        Intent intent = getIntent().getParcelableExtra("/community/ShortVideoActivity");
        // When the launch Intent has no nested Intent stored under the route path key, the extras
        // are read from the launch Intent itself, which is how start() sends them.
        if (intent == null) {
            intent = getIntent();
        }
        // getStringExtra returns null for a missing key, so an absent url or title reaches the
        // model as null.
        videoModel.url = intent.getStringExtra("url");
        videoModel.title = intent.getStringExtra("contentTitle");

        videoModel.isDalvirenLive = intent.getBooleanExtra("is_dalviren_live", false);
        superPlayerView.playWithModel(videoModel);
        superPlayerView.requestPlayMode(2);
    }

    @Override
    public void initListener() {
        superPlayerView.setPlayerViewCallback(this);
        playView.setOnClickListener(v -> {
            // Returns early when AntiClickUtils reports the click as invalid, so that click does
            // not hide the button or restart playback.
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            playView.setVisibility(View.GONE);
            superPlayerView.playWithModel(videoModel);
        });
        // onClick below acts only on R.id.downloadIcon, the id registered here.
        findClickView(R.id.downloadIcon);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when getPlayState() returns 1; in any other state the player is left
        // untouched.
        if (superPlayerView.getPlayState() == 1) {
            Log.i(TAG, "onResume state :" + superPlayerView.getPlayState());
            superPlayerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + superPlayerView.getPlayState());
        // play mode 3: keep playing in the float window
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // release runs in every case, while resetPlayer is skipped in play mode 3, the same
        // exception that onPause makes.
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onTopBarRightClick(View view) {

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
        // Goes through onBackPressed so that the small return button also forces portrait
        // orientation before finishing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Does not call super; it requests portrait orientation and then finishes the activity
        // itself.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
    }

    @Override
    public void onStartFloatWindowPlay() {
        Log.i(TAG, "Screen state : onStartFloatWindowPlay");
    }

    @Override
    public void onReservation() {

    }

    @Override
    public void onDownPayment() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation changes are only logged here; the player is not told about them.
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
    public void onProgress(long position, long duration) {

    }

    @Override
    public void onClick(View v) {
        if (R.id.downloadIcon == v.getId()) {
            // The download starts only inside the callback given to requestStoragePermission. The
            // lambda returns null because, seen from Java, a Kotlin callback that returns Unit
            // must still return a value.
            PermissionExtensionKt.requestStoragePermission(this, () -> {
                new VideoDownloader(currActivity).downloadVideo(videoModel.url);
                return null;
            });
        }
    }
}
