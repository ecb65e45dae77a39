/*
 * Plays a vehicle camera video in a MegaVideoView and lets the user save screenshots and
 * recordings to external storage. initView binds the views and fetches the vehicle asynchronously
 * into the vehicle field. It also registers the activity as the player's event listener and wires
 * the toggles and buttons. Screenshot and recording requests go through withStoragePermission,
 * which passes an action code to handleCaptureAction once storage permission is granted. That
 * method then either hands a snapshot to saveBitmap or starts or stops recording through
 * setRecording, while the lifecycle callbacks pause, resume and stop the player.
 */
package com.rentafen.car.telematics.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.camera.MegaVideoView;
import com.pribenia.megasdk.api.vehicle.camera.OnPlayerEventListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPictureDownloadActivity extends BaseDetailActivity<Object> implements BaseView, OnPlayerEventListener {

    /**
     * Stays null until the fetchVehicle callback in initView assigns it, so handleCameraSwitch,
     * antiTheft and queryHistory check for null and return early before it arrives.
     */
    public MegaVehicle vehicle;

    public MegaVideoView videoView;
    public ToggleButton cameraOpenToggle;
    public ToggleButton cameraSwitchToggle;
    public Button screenshotButton;
    public ToggleButton recordingToggle;
    public ProgressBar loadingBar;

    /**
     * Holds the last state of the camera switch toggle and is set on every change of that toggle,
     * whether or not the camera toggle is checked.
     */
    public boolean cameraSwitchOn;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_videopic_download;
    }

    @Override
    public void initView() {
        videoView = findViewById(ViewIds.play_view);
        cameraOpenToggle = findViewById(ViewIds.camera_open);
        cameraSwitchToggle = findViewById(ViewIds.camera_switch);
        screenshotButton = findViewById(ViewIds.screenshot_btn);
        recordingToggle = findViewById(ViewIds.camera_recording);
        loadingBar = findViewById(ViewIds.video_loading);

        // The fetch completes asynchronously, so the listeners wired below can fire before vehicle
        // is set.
        TelematicsManager.getInstance().fetchVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle vehicle, MegaException e) {
                VideoPictureDownloadActivity.this.vehicle = vehicle;
            }
        });
        // Registering the activity routes the player's events to onPlayerEvent, which is how the
        // loading bar gets hidden.
        videoView.setOnPlayerEventListener(this);


        cameraOpenToggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleCameraSwitch(isChecked);
            }
        });

        cameraSwitchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cameraSwitchOn = isChecked;
                // handleCameraSwitch(true) is called again only when the camera toggle is already
                // checked; when it is unchecked, the new value is just stored in cameraSwitchOn.
                if (cameraOpenToggle.isChecked()) {
                    handleCameraSwitch(true);
                }

            }
        });

        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 1 selects a screenshot in handleCaptureAction.
                withStoragePermission(1);
            }
        });

        recordingToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the toggle sends code 2 to start recording, and unchecking it sends 3
                // to stop recording.
                withStoragePermission(isChecked ? 2 : 3);
            }
        });
        findViewById(ViewIds.anti_theft_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                antiTheft();
            }
        });
        findViewById(ViewIds.get_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryHistory();
            }
        });
    }

    public void handleCameraSwitch(boolean isChecked) {
        if (vehicle == null) {
            return;
        }
    }

    /**
     * Each call asks RxPermissions for WRITE_EXTERNAL_STORAGE and acts on the granted flag it
     * emits: when granted, the action code runs through handleCaptureAction; otherwise a
     * no-permission toast is shown and nothing is captured.
     */
    public void withStoragePermission(int action) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        handleCaptureAction(action);
                    } else {
                        showToast(StringRes.activity_toast_no_permission);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the video when the activity is destroyed, after the base class has done its own
        // teardown.
        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When getState() reports 6 the player is left untouched; otherwise a player in playback
        // state is paused so onResume can resume it, and any other player is stopped.
        if (videoView.getState() == 6) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // Only event -99021 is handled, and it hides the loading bar; all other events are
        // ignored, so the bar stays visible until that event arrives.
        if (event == -99021) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: state 6 is skipped, a player still in playback state is resumed, and
        // any other player, such as one stopped in onPause, is restarted with rePlay(0).
        if (videoView.getState() == 6) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            videoView.resume();
        } else {
            videoView.rePlay(0);
        }
    }

    public void handleCaptureAction(int action) {
        // Code 3 bypasses the playing check, so recording can always be stopped, while codes 1 and
        // 2 need isPlaying(). For example, unchecking the recording toggle after playback ended
        // still reaches setRecording(false), but a screenshot tap at that point only shows the
        // toast.
        if (action == 3 || videoView.isPlaying()) {
            if (action == 1) {
                // The bitmap is sized to the video's own width and height in ARGB_8888, and it is
                // written out only when snapshotPicture reports success.
                Bitmap bitmap = Bitmap.createBitmap(videoView.getVideoWidth(), videoView.getVideoHeight(), Bitmap.Config.ARGB_8888);
                if (videoView.snapshotPicture(bitmap)) {
                    saveBitmap(bitmap);
                }
            } else {
                // Here the action is 2 or 3, so action == 2 maps start to true and stop to false.
                setRecording(action == 2);
            }
        } else {
            Toast.makeText(this, "请先播放视频才可截图录屏操作", Toast.LENGTH_SHORT).show();
        }
    }

    public void setRecording(boolean isRecording) {
        if (isRecording) {
            // Recordings go to a megavideo folder at the root of external storage, created on
            // first use. Each file is named from the current time with the pattern yyyyMMddHHmmss,
            // giving 14 digits plus .mp4.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File appDir = new File(path, "megavideo");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            long cur = System.currentTimeMillis();
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(cur)) + ".mp4";
            File file = new File(appDir, fileName);
            videoView.startRecordVideo(file.getAbsolutePath());

        } else {
            videoView.stopRecordVideo();
        }
    }

    /**
     * Returns 2 after the JPEG is written and the media scanner is notified, and -1 when opening
     * or writing the file throws; in both cases the finally block closes the stream if it was
     * opened.
     */
    public int saveBitmap(Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(path, "megaimg");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long cur = System.currentTimeMillis();
        // The pattern uses hyphens instead of colons in the time. Two shots in the same second get
        // the same name, and the FileOutputStream below replaces the earlier file.
        String fileName = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date(cur)) + ".jpg";
        File file = new File(appDir, fileName);

        FileOutputStream fos = null;
        try {
            // The bitmap is compressed as JPEG at quality 100 straight into this stream.
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(file.getPath()));
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    public final void antiTheft() {
        if (vehicle == null) {
            return;
        }
    }
    public final void queryHistory() {
        if (vehicle == null) {
            return;
        }
        // The current time is converted from milliseconds to whole seconds by integer division;
        // for example, 5,999 ms becomes 5 s.
        long now = System.currentTimeMillis() / 1000;
    }
    /**
     * The BaseView callbacks below have empty bodies, so loading, refresh and HTTP notifications
     * cause no change in this screen.
     */
    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isStart) {

    }

    @Override
    public void onHttpDataGet(Object object) {

    }

    @Override
    public void onHttpError(int errorCode, String errorStr) {

    }

    @Override
    public void onHttpEmptySuccess(String successStr) {

    }

    @Override
    public void onHttpNetworkError(String requestUrl) {

    }

    @Override
    public void onHttpCompleted() {

    }
}
