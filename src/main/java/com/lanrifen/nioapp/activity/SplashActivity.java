/*
 * Runs the launch screen: it either forwards an already-running app straight to its deep link, or
 * gets the user's agreement and then opens MainActivity, optionally after a promotional video or
 * image with a skip countdown. initData chooses the path and calls start. start reports a tapped
 * notification, asks the presenter for splash content and schedules a 2-second fallback to
 * MainActivity. That fallback is skipped once showSplash accepts content and sets hasSplashInfo,
 * after which timerRunnable counts duration down until it dismisses. Startup timings are captured
 * in onCreate and logged on the first window focus.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.kt.BaseKtActivity;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.common.router.LocalPageNavigationHandlerV2;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarHomeOrderImpl;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.RealScreen;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.SplashPresenter;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.storage.AppStorage;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.time.TimeCalculateUtils;
import com.dalviren.community.bean.SplashModel;
import com.dalviren.community.dialog.AgreementDialogFragment;
import com.dalviren.community.iview.SplashView;
import com.tencent.liteav.demo.play.ShortPlayerView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseKtActivity<SplashPresenter> implements SplashView {

    /**
     * Milliseconds that start waits before falling back to MainActivity when no splash content has
     * been accepted.
     */
    public final int DELAY = 2000;
    public LinearLayout ll_to_add;
    public View lineSkip;
    public TextView tvSkip;
    public ImageView ivLogo;
    public FrameLayout frameLayout;
    public ShortPlayerView superPlayerView;
    /**
     * Created in start. It carries both the fallback runnable and the first countdown tick from
     * showSplash, so clearing its callbacks cancels both.
     */
    public FinishHandler handler;
    public Intent getIntent;
    /**
     * Carries every countdown tick after the first. onDestroy and the content click remove
     * timerRunnable from it.
     */
    public Handler timeHandler = new Handler();
    public SuperPlayerModel videoModel;
    /**
     * Seconds left on the skip countdown. showSplash replaces it with the server's times value,
     * and timerRunnable decrements it to zero.
     */
    public Integer duration = 4;//图片显示时长
    /**
     * Interval in milliseconds between countdown ticks.
     */
    public static final int delayTime = 1000;
    /**
     * Becomes true only when showSplash receives usable content, which stops the start fallback
     * from opening MainActivity.
     */
    public Boolean hasSplashInfo = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        boolean isNight = DayNightManager.isNightMode(this);
        AppInfoManager.getInstance().setDarkMode(isNight);
        DayNightManager.initDayNightMode(this);
        super.onCreate(savedInstanceState);
        calculateStartTime();
        getIntent = getIntent();
    }

    /**
     * 计算并记录启动时间
     */
    public final void calculateStartTime() {
        // Negative cold-start readings are clamped to 0, so onWindowFocusChanged's
        // greater-than-zero check treats them as absent. The hot_start timer begun here is the one
        // onWindowFocusChanged reads.
        long coldStartTime = TimeCalculateUtils.getTimeCalculate("cold_start");
        TimeCalculateUtils.sColdStartTime = coldStartTime <= 0 ? 0 : coldStartTime;
        //监听热启动
        TimeCalculateUtils.beginTimeCalculate("hot_start");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // With other activities already open, no splash is shown. Only a non-empty data URI is
        // routed, and any exception from routing is swallowed so that finish still runs.
        if (AppManager.getAppManager().getActivityCount() > 1) {
            try {
                Uri urlJump = getIntent().getData();
                CommonSimpleLog.i("SplashActivity", "startMain urlJump=" + urlJump, "jack");
                if (urlJump != null && !TextUtils.isEmpty(urlJump.toString())) {
                    LocalPageNavigationHandlerV2.analyzePageUrl(urlJump.toString(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return;
        }
        // Until the agreement is stored, nothing starts. Rejecting turns off collection auth and
        // ends the process. Agreeing stores consent, runs application init, then start, then the
        // login call with 20000L.
        if (!AppStorage.INSTANCE.agreeAgreement()) {
            AgreementDialogFragment.Companion.newInstance(new AgreementDialogFragment.OnClickResult() {
                @Override
                public void onRejectClick() {
                    JCollectionAuth.setAuth(getApplication(), false);
                    finish();
                    System.exit(0);
                }

                @Override
                public void onAgreeClick() {
                    AppStorage.INSTANCE.setAgreeAgreement();
                    // Application init runs here only on the first-consent path. The else branch
                    // calls start without it.
                    ApplicationInitUtils.appInit(getApplication());
                    start();
                    LoginWrapService.getInstance().goLand4Dialog(20000L, null);
                }
            }).show(getSupportFragmentManager(), TAG);
        } else {
            start();
        }
    }

    public final void start() {
        // The order matters: showSplash, which is triggered by getSkin, posts its first tick on
        // handler, and the fallback checks hasSplashInfo only when it fires.
        handleOpenClick();
        presenter.getSkin();
        handler = new FinishHandler(this);
        // After 2000 ms, opens MainActivity and finishes unless showSplash has already accepted
        // content by then.
        handler.postDelayed(() -> {
            if (!hasSplashInfo){
                startMain();
                finish();
            }
        }, DELAY);

    }

    public void dismissSplashView() {
        startMain();
        finish();
    }

    @NotNull
    @Override
    public View setContentViewToRoot() {
        return LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
    }

    /**
     * Each run either dismisses at zero or decrements, relabels and reposts itself. Example with
     * times=3, starting 1 s after showSplash: the labels read 2, 1 and 0 at 1, 2 and 3 s, and
     * dismissSplashView runs at 4 s.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            if (duration == 0) {
                dismissSplashView();
                return;
            }
            setDuration(--duration);
            timeHandler.postDelayed(timerRunnable, delayTime);
        }
    };

    public final void setDuration(Integer duration) {
        this.duration = duration;
        // The label shows the remaining seconds, e.g. "跳过 3s" for 3.
        tvSkip.setText(String.format("跳过 %ds", duration));
        Log.e(TAG, "duration=" + duration);
    }

    /**
     * Only starts MainActivity; every caller finishes this activity afterwards. The launch URI is
     * forwarded as the android_schema extra.
     */
    public final void startMain() {
        Intent intent = new Intent(currActivity, MainActivity.class);
        Uri urlJump = getIntent().getData();
        CommonSimpleLog.i("SplashActivity", "startMain urlJump=" + urlJump, "jack");
        if (urlJump != null && !TextUtils.isEmpty(urlJump.toString())) {
            intent.putExtra("android_schema", urlJump.toString());
        }
        // Any stored car order id, car id, or a positive car wish id makes MainActivity open with
        // main_index 102.
        if (!TextUtils.isEmpty(CarHomeOrderImpl.getInstance().getLastShowCarOrderId()) || !TextUtils.isEmpty(CarHomeControlImpl.getInstance().getLastCarId()) || CarSPUtil.getNoFileNameCarWishId() > 0) {
            intent.putExtra("main_index", 102);
        }
        startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        ll_to_add = findViewById(R.id.ll_to_add);
        tvSkip = findViewById(R.id.tv_skip);
        lineSkip = findViewById(R.id.line_skip);
        ivLogo = findViewById(R.id.tv_image);
        frameLayout = findViewById(R.id.fragment_content);
        superPlayerView = findViewById(R.id.short_video_view);
        superPlayerView.hideGestureDetector(true);//关闭手势识别
        superPlayerView.setOnSuperPlayerPlayStateCallback(new ShortPlayerView.OnSuperPlayerPlayStateCallback() {
            @Override
            public void onPlayStateChange(int playState) {
                Log.e(TAG, "playState = " + playState);
                // For video, the skip line and the label only appear once the player reports state
                // 1. For images, onResourceReady does the same.
                if (playState == 1) {
                    lineSkip.setVisibility(View.VISIBLE);
                    superPlayerView.setVisibility(View.VISIBLE);
                    setDuration(duration);
                }
            }
        });
        getTopBarView().setVisibility(View.GONE);
        tvSkip.setOnClickListener(v -> {
            startMain();
            finish();
        });
        // Posting defers the read until the layout pass, so the measured height is set before it
        // is published to RealScreen.height.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = frameLayout.getMeasuredHeight();//获取尺寸
                RealScreen.height = measuredHeight;
                CommonSimpleLog.i("frameLayout", "RealScreen.height:" + RealScreen.height, "jack");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when the player reports state 1.
        if (superPlayerView.getPlayState() == 1){
            Log.i(TAG, "onResume state :" + superPlayerView.getPlayState());
            superPlayerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + superPlayerView.getPlayState());
        // The player is paused on every pause except when its play mode is 3.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        superPlayerView.release();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
        // Clearing both handlers stops a pending fallback or countdown tick from calling startMain
        // after destruction.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        timeHandler.removeCallbacks(timerRunnable);
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * JSON keys read from notification payloads in handleOpenClick.
     */
    public static final String KEY_TITLE = "n_title";
    public static final String KEY_CONTENT = "n_content";
    public static final String KEY_EXTRAS = "n_extras";
    public static final String KEY_MSGID = "msg_id";
    public static final String KEY_WHICH_PUSH_SDK = "rom_type";

    /**
     * 处理点击事件
     */
    public final void handleOpenClick() {
        // The payload comes from the data URI string, or failing that from the JMessageExtra
        // extra. When both are empty, nothing is reported. Input that is not JSON, such as a plain
        // deep-link URI, only logs the parse error.
        String data = null;
        if (null != getIntent().getData()) {
            data = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(data) && null != getIntent().getExtras()) {
            data = getIntent().getExtras().getString("JMessageExtra");

        }
        Log.w(TAG, "msg content is " + data);

        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt yields 0 when the key is absent, and the value is narrowed to byte before it
            // is reported as the channel.
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(msgId).append("\n")
                    .append("title:").append(title).append("\n")
                    .append("content:").append(content).append("\n")
                    .append("extras:").append(extras).append("\n")
                    .append("platform:").append(getPushSDKName(whichPushSDK));
            Log.w(TAG, "msg sb is " + sb);
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    @Override
    public void showSplash(@Nullable SplashModel result) {
        // Any of these early returns leaves hasSplashInfo false, so the start fallback still opens
        // MainActivity.
        if (result == null) {
            return;
        }
        if (result.getMediaType() == null) {
            return;
        }
        if (TextUtils.isEmpty(result.getImageUrl()) && TextUtils.isEmpty(result.getVideoUrl())) {
            return;
        }
        hasSplashInfo = true;
        // Media type 1 plays the video and takes times at once. Every other type loads the image,
        // and duration is replaced only in onResourceReady. If the image fails, the countdown
        // still runs from the earlier duration, 4 by default.
        if (result.getMediaType() == 1) {
            superPlayerView.setVisibility(View.VISIBLE);
            videoModel = new SuperPlayerModel();
            videoModel.url = result.getVideoUrl();
            videoModel.title = "";
            videoModel.isDalvirenLive = false;
            superPlayerView.playWithModel(videoModel);
            superPlayerView.requestPlayMode(1);
            duration = result.getTimes();
        } else {
            superPlayerView.setVisibility(View.GONE);
            GlideApp.with(this).load(result.getImageUrl()).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            lineSkip.setVisibility(View.VISIBLE);
                            duration = result.getTimes();
                            setDuration(duration);
                            return false;
                        }
                    })
                    .into(ivLogo);
        }
        frameLayout.setVisibility(View.VISIBLE);
        // The first tick runs one second later on handler; timerRunnable reposts the following
        // ticks on timeHandler.
        handler.postDelayed(timerRunnable, delayTime);
        // Taps do nothing without jump content. Otherwise the tap opens MainActivity, then the
        // target page, and cancels both handlers so the countdown cannot open MainActivity a
        // second time.
        ll_to_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.getJumpContent() == null) {
                    return;
                }
                startMain();
                finish();
                AppNavigationManager.launch(result.getJumpContent(), SplashActivity.this);
                if (handler != null){
                    handler.removeCallbacksAndMessages(null);
                }
                timeHandler.removeCallbacks(timerRunnable);
            }
        });
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it reachable. handleMessage is
     * reached only by sent messages, not by posted runnables.
     */
    public static class FinishHandler extends Handler {
        public WeakReference<Activity> mWeakReference;

        public FinishHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    /**
     * Turns the channel code into a label for the log line. Codes without a case, 6 and 7 among
     * them, keep the default label.
     */
    public final String getPushSDKName(byte whichPushSDK) {
        String name = "jpush";
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 8:
                name = "fcm";
                break;
        }
        return name;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On gaining focus, if both readings are positive, their sum is logged as cold start when
        // under 50000 ms. For example, 1200 + 800 logs 2000. With no cold reading, a positive hot
        // reading alone is considered.
        if (hasFocus) {
            long hotCTime = TimeCalculateUtils.getTimeCalculate("hot_start");
            long firstDrawTime = TimeCalculateUtils.sColdStartTime;
            if (firstDrawTime > 0 && hotCTime > 0) {
                long coldStartTime = firstDrawTime + hotCTime;
                if (coldStartTime < 50000) {
                    Log.e(TAG, "coldStartTime = " + coldStartTime);
                }
            } else if (hotCTime > 0) {
                if (hotCTime < 30000) {  //延时在30s以内的才算开机启动
                    Log.e(TAG, "hotStartTime = " + hotCTime);
                }
            }
        }
    }

}
