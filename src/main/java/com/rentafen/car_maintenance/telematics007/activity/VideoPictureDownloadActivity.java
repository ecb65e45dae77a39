/*
 * Drives a vehicle camera screen: a MegaVideoView shows the stream, toggles and buttons on the
 * layout feed camera, recording and snapshot handlers, and the player follows the activity's
 * lifecycle. Snapshot and recording share one path: the control picks an integer type,
 * checkWriteExternalStoragePermission asks for storage write access, and only on grant does
 * screenshot(type) run, where 1 saves a still to the album, 2 starts recording and 3 stops it. The
 * current vehicle arrives through a callback in initView and is kept in mMegaVehicle, which stays
 * null until then.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.pic.ImageExt;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.presenter.VideoPicDownloadPresenter;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.camera.MegaVideoView;
import com.pribenia.megasdk.api.vehicle.camera.OnPlayerEventListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPictureDownloadActivity extends BaseDetailActivity<VideoPicDownloadPresenter>
        implements BaseDetailView, OnPlayerEventListener {

    public static final String TAG = "xyz VideoPicture";
    public MegaVideoView mVideoView;
    public ToggleButton openCamera;
    public ToggleButton switchCamera;
    public ToggleButton recording;
    public ProgressBar video_loading;

    public Button screenshot;
    /**
     * Mirrors the switch toggle's checked state; it is updated before setOpenCamera(true) is
     * called on a switch.
     */
    public boolean switchStatus = false;
    public MegaVehicleManager mVehicleManager;

    /**
     * Assigned whatever vehicle the callback delivers; null until that happens, so readers must
     * check it as getHistoryWarningVideo does.
     */
    public MegaVehicle mMegaVehicle;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_videopic_download;
    }

    @Override
    public void initView() {
        mVideoView = findViewById(R.id.play_view);
        openCamera = findViewById(R.id.camera_open);
        switchCamera = findViewById(R.id.camera_switch);
        screenshot = findViewById(R.id.screenshot_btn);
        recording = findViewById(R.id.camera_recording);
        video_loading = findViewById(R.id.video_loading);

        // The listeners below are wired without waiting for this callback, so a button press can
        // come before the vehicle is known.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                mMegaVehicle = megaVehicle;
            }
        });

        // The activity itself receives player events, which is how onPlayerEvent can hide the
        // loading spinner.
        mVideoView.setOnPlayerEventListener(this);
        openCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setOpenCamera(b);
            }
        });

        switchCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switchStatus = b;
                // A switch only reopens the camera when it is already open; with the camera off,
                // the new state is just stored.
                if (openCamera.isChecked()) {
                    setOpenCamera(true);
                }
            }
        });

        screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 selects a still snapshot in screenshot().
                checkWriteExternalStoragePermission(1);
            }
        });

        recording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked maps to 2 (start recording) and unchecked to 3 (stop); both still wait
                // on the permission result before anything happens.
                int type = b ? 2 : 3;
                checkWriteExternalStoragePermission(type);
            }
        });

        findViewById(R.id.anti_theft_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                antiTheft();
            }
        });

        findViewById(R.id.get_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHistoryWarningVideo();
            }
        });
    }

    public void setOpenCamera(boolean b) {
    }

    public final void getHistoryWarningVideo() {
        // Does nothing until the vehicle callback from initView has delivered a vehicle.
        if (mMegaVehicle == null) return;
        long time = TimeAsyncManager.getCurrentTimeMillis() / 1000;
    }

    @Override
    public void onPlayerEvent(int what, Bundle bundle) {
        // Only this one event code is handled, and it just hides the loading spinner; every other
        // event is ignored.
        switch (what) {
            case -99021:
                video_loading.setVisibility(View.GONE);
                break;
        }
    }

    public final void startPlay() {
    }

    public final void stopPlay() {
        // The player is torn down only while it is playing; a paused or stopped view is left as it
        // is.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.stop();
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the view reports state 6, resuming is skipped; otherwise a view in a playback state
        // resumes where it was and any other view restarts from position 0.
        if (mVideoView.getState() == 6) return;
        if (mVideoView.isInPlaybackState()) {
            mVideoView.resume();
        } else {
            mVideoView.rePlay(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: state 6 is left alone, a view in a playback state pauses so onResume
        // can continue it, and any other view is stopped.
        if (mVideoView.getState() == 6) return;
        if (mVideoView.isInPlaybackState()) {
            mVideoView.pause();
        } else {
            mVideoView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity goes away, whatever state it was in.
        mVideoView.stopPlayback();
    }

    public final void antiTheft() {
    }


    public void recordVideo(boolean isStart) {
        if (isStart) {
            // Recordings go into a megavideo folder under the external storage root, created on
            // first use.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(root, "megavideo");
            if (!file.exists()) {
                file.mkdirs();
            }
            long now = TimeAsyncManager.getCurrentTimeMillis();
            // The pattern yields 14 digits to the second, then .mp4 is appended, so two starts
            // within the same second produce the same path.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String format = simpleDateFormat.format(new Date(now));
            format += ".mp4";
            File out = new File(file, format);
            mVideoView.startRecordVideo(out.getAbsolutePath());
        } else {
            // Stop is forwarded without checking playback, matching the type 3 exception in
            // screenshot().
            mVideoView.stopRecordVideo();
        }
    }

    @SuppressLint("CheckResult")
    public void checkWriteExternalStoragePermission(int type) {
        // Each call requests again through a new RxPermissions; the returned subscription is not
        // kept, hence the CheckResult suppression.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Granted leads to screenshot(type); denied shows a toast and drops the
                    // request.
                    if (granted) {
                        screenshot(type);
                    } else {
                        showToast(R.string.activity_toast_no_permission);
                    }
                });
    }

    public void screenshot(int type) {
        // Snapshot and start of recording need active playback; a stop request (type 3) is
        // always passed on so that recording can be stopped while paused.
        if (type != 3 && !mVideoView.isPlaying()) {
            Toast.makeText(this, "请先播放视频才可截图录屏操作", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays false unless type is 2, so any type other than 1 or 2 reaches recordVideo(false)
        // and stops recording.
        boolean isRecord = false;
        if (type == 1) {
            // Bitmap matches the video's own resolution at 4 bytes per pixel, so 1280x720 needs
            // 1280*720*4 = 3,686,400 bytes, about 3.7 MB.
            Bitmap downloadBitmap = Bitmap.createBitmap(
                    mVideoView.getVideoWidth(),
                    mVideoView.getVideoHeight(),
                    Bitmap.Config.ARGB_8888);
            // If the player cannot fill the bitmap, the method returns silently with no toast.
            if (!mVideoView.snapshotPicture(downloadBitmap)) return;
            // A millisecond timestamp keeps names distinct for snapshots taken in different
            // milliseconds.
            String fileName = "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg";
            android.net.Uri path = ImageExt.saveDefaultToAlbum(downloadBitmap, fileName);
            // A null Uri from the album save counts as failure.
            if (path != null) {
                Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (type == 2) {
                isRecord = true;
            }
            recordVideo(isRecord);
        }
    }

    /**
     * BaseDetailView callbacks; this screen reacts to none of them.
     */
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object result) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onHttpError(int responseCode, String errorMessage) {

    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onStatusLoading() {

    }
}
