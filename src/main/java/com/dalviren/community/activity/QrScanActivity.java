/*
 * Runs a single-shot barcode scanner that takes its input either from the live camera preview or
 * from a picked gallery image, and sends every decoded string through onScanQRCodeSuccess. That
 * method handles empty text and one fixed link itself and passes all other text to the presenter.
 * The presenter answers through qrScanResult, which dispatches on the model's numeric type, or
 * through qrScanResultFailed. qrResultInfo holds the last decoded text so the failure path can
 * replay it. The activity forwards its lifecycle callbacks to remoteView, so remoteView must
 * already exist, from initView, when the forwarded onStart call uses it.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.pic.PermissionConstants;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService;
import com.lanrifen.commonui.PicPickUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.charging.activity.ActiveChargeLaunchActivity;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.qrcode.core.QRCodeView;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.StringUtils;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.dalviren.chat.ChatUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.QrScanModel;
import com.dalviren.community.iview.QrScanResultView;
import com.dalviren.community.presenter.QrScanPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Optional;

/**
 * 扫描二维码
 */
@Route(path = "/community/QrScanActivity")
public class QrScanActivity extends BaseDetailActivity<QrScanPresenter> implements QRCodeView.Delegate, QrScanResultView {
  public static final String TAG = "xyz" + QrScanActivity.class.getSimpleName();
  public static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;// 从相册选择二维码图片
  /**
   * Passed to ActiveChargeLaunchActivity.startForResult in the type 1 branch of qrScanResult, and
   * this is the only request code that onActivityResult checks.
   */
  public static final int REQUEST_CODE_ACTIVE_CHARGING = 667;// 登录充电桩
  /**
   * Scanner view built in initView; it is added to mFrame only after camera or storage permission
   * is granted, and it receives the activity's start, resume, pause, stop and destroy calls.
   */
  public RemoteView remoteView;

  public ImageView flashLight;

  public ImageView fromAlbum;

  public TextView tvReload;

  public TextView tvError;

  public LottieAnimationView loti;

  public ConstraintLayout conError;

  public ImageView scanLine;

  public FrameLayout mFrame;

  /**
   * 最近一次扫描得到的二维码内容
   */
  public String qrResultInfo;
  public boolean isFlashLightOn = false;
  /**
   * Read from the "data" intent extra in initData, defaulting to 0; its only use is the comparison
   * with 6 when a type 6 result is forwarded.
   */
  public int pageFlag = 0;

  @Override
  public int getLayoutResID() {
    return R.layout.activity_qr_scan;
  }

  @Override
  public void initView() {
    mFrame = findViewById(R.id.rim);
    flashLight = findViewById(R.id.flashLight);
    scanLine = findViewById(R.id.img_scan);
    fromAlbum = findViewById(R.id.fromAlbum);
    TopBarView bar = findViewById(R.id.topBarView);
    bar.getTopBarTitleView().setTextColor(getResources().getColor(R.color.white));
    tvReload = findViewById(R.id.tvReload);
    conError = findViewById(R.id.con_error);
    tvError = findViewById(R.id.tvError);
    loti = findViewById(R.id.loti);
    // Builds a 300dp square centred on the screen; for example, density 3 on a 1080x2340 display
    // gives size 900, so left 90, right 990, top 720, bottom 1620.
    float dp = getResources().getDisplayMetrics().density;
    int width = getResources().getDisplayMetrics().widthPixels;
    int height = getResources().getDisplayMetrics().heightPixels;
    Rect rect = new Rect();
    int size = (int) (300f * dp);
    rect.left = width / 2 - size / 2;
    rect.right = width / 2 + size / 2;
    rect.top = height / 2 - size / 2;
    rect.bottom = height / 2 + size / 2;
    // Continuous scanning is off, so once a result arrives, scanning resumes only when the reload
    // handler calls resumeContinuouslyScan.
    remoteView = new RemoteView.Builder()
            .setContext(this)
            .setBoundingBox(rect)
            .setContinuouslyScan(false) //关闭连续扫描，单次扫描
            .setFormat(8191) //设置扫码支持的码制格式
            .build();
    remoteView.onCreate(null);
    // Only the first detected code is used; a null or empty array is ignored, so a frame with no
    // code changes nothing.
    remoteView.setOnResultCallback(new OnResultCallback() {
      @Override
      public void onResult(HmsScan[] result) {
        //判断是否有扫描结果
        if (result != null && result.length > 0) {
          // 获取解析结果
          String logString = result[0].getOriginalValue();
          onScanQRCodeSuccess(logString);
        }
      }
    });
    // The preview is attached to mFrame only after the camera permission is granted; if it is
    // denied, a toast is shown and no preview appears, though the scan-line animation still
    // starts.
    Observable<Boolean> request = new RxPermissions(QrScanActivity.this).request(PermissionConstants.INSTANCE.cameraPermissions());
    request.compose(PermissionTipRxTransformer.INSTANCE.tips("我们需要此权限使用相机服务，以便为您精准识别二维码信息。", PermissionConstants.INSTANCE.cameraPermissions()))
            .subscribe(aBoolean -> {
              if (aBoolean) {
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mFrame.addView(remoteView, param);
              } else {
                showToastLong("扫描二维码需要打开相机和散光灯的权限");
              }
            });
    // Posting delays startTranslate until after layout, because the animation distance comes from
    // scanLine.getHeight(), which is 0 before the view is measured.
    scanLine.post(this::startTranslate);
  }

  @Override
  public void initData() {
    pageFlag = getIntent().getIntExtra("data", 0);

  }

  /**
   * 扫描结果
   *
   * @param resultInfo 扫描结果，即二维码中的信息
   */
  @Override
  public void onScanQRCodeSuccess(String resultInfo) {
    // Stores the text, vibrates and closes any loading dialog before branching. Null or empty
    // text, which openAlbum sends when decoding fails, shows the invalid-code panel. One exact
    // link opens a mini program. Any other text goes to presenter.qrScan.
    Log.i(TAG, "result:" + resultInfo);
    // Kept so that qrScanResultFailed can replay this text as a type 3 result when the code 8006
    // comes back.
    qrResultInfo = resultInfo;
    vibrate();
    DialogUtil.dismissLoadingDialog(this);
    if (TextUtils.isEmpty(resultInfo)) {
      loti.setAnimation("motion_qr_code_is_invalid.json");
      tvError.setText(R.string.qr_scan_result_null);
      loti.playAnimation();
      conError.setVisibility(View.VISIBLE);
    } else if (resultInfo.equals("https://qc.mall.example/p/10001?id=218&name=示例商场")) {
      //小程序
      ShareSDKManager.getInstance().getWxAPI()
              .launchMiniProgramById("YOUR_MINI_PROGRAM_ID", "pages/park/park?id=218&name=示例商场", AppConstant.MINIPROGRAM_TYPE_TARGET);
    } else {
      presenter.qrScan(resultInfo);
    }
  }

  /**
   * 打开摄像头出错回调
   */
  @Override
  public void onScanQRCodeOpenCameraError() {
    Log.e(TAG, "打开相机出错");
  }

  public final void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    vibrator.vibrate(200);
  }

  /**
   * 打开相册选择二维码图片 进行解码
   */
  public final void openAlbum() {
    // Opens the picker for one image and decodes the first selection in photo, single-code mode
    // with the same format mask as the camera view. An empty selection does nothing. No detected
    // code, or any exception while loading or decoding, is reported as onScanQRCodeSuccess(null).
    PicPickUtil.INSTANCE.openImage(1).forResult(new OnResultCallbackListener<LocalMedia>() {
      @Override
      public void onResult(ArrayList<LocalMedia> result) {
        Optional<LocalMedia> first = result.stream().findFirst();
        if (first.isPresent()) {
          LocalMedia localMedia = first.get();
          try {
            // The picker's available path is parsed as a Uri and read through the content resolver
            // into a full bitmap before decoding.
            Uri u = Uri.parse(localMedia.getAvailablePath());
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), u);
            HmsScanFrame frame = new HmsScanFrame(bitmap);
            HmsScanFrameOptions options = new HmsScanFrameOptions.Creator()
                    .setHmsScanTypes(8191)
                    .setMultiMode(false)
                    .setParseResult(true)
                    .setPhotoMode(true).create();
            HmsScan[] hmsScans = ScanUtil.decode(QrScanActivity.this, frame, options).getHmsScans();
            if (hmsScans != null && hmsScans.length > 0) {
              String originalValue = hmsScans[0].getOriginalValue();
              onScanQRCodeSuccess(originalValue);
            } else {
              onScanQRCodeSuccess(null);
            }
          } catch (Exception e) {
            onScanQRCodeSuccess(null);
          }
        }
      }

      // Cancelling the picker leaves the screen as it was.
      @Override
      public void onCancel() {

      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.e(TAG, "返回结果");
    // When the charging screen returns OK, the scanner closes. When it returns cancelled, its
    // "data" string extra becomes the message of an alert with a single dismiss button.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ACTIVE_CHARGING) {
      finish();
    } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_ACTIVE_CHARGING) {
      DialogUtil.show2LineAlertDialog(QrScanActivity.this, data.getStringExtra("data"), R.drawable.act_windows_red_warn_small,
              "", "", "知道了", (dialog, which) -> { });
    }
  }

  @Override
  public void qrScanResult(QrScanModel model) {
    // Dispatches on model.type. Most branches hand model.content on and close the screen. Type 1
    // stays open to wait for the charging result, and types 9 to 11 stay open and call presenter
    // methods. Any type not listed shows the failure panel.
    if (model.type == 2) {
      // Acts only when the content's qr_type parameter is "vehicle"; for example,
      // ...?qr_type=vehicle opens CarActivationActivity with the whole content as its "data"
      // extra. Any other qr_type leaves the screen unchanged and shows no error.
      String conentExtra = StringUtils.getUrlParameterReg(model.content, "qr_type");
      if("vehicle".equals(conentExtra)) {
        ARouterManager.getInstance().startARActivityWithString("/car_maintenance/CarActivationActivity","data",model.content);
        finish();
      }
    }else if (model.type == 1) {
      ActiveChargeLaunchActivity.startForResult(this, model.content, REQUEST_CODE_ACTIVE_CHARGING);
    } else if (model.type == 3) {
      // Parses the content as a URI and takes groupId and groupTitle from its query; for example,
      // ...?groupId=g1&groupTitle=Club opens a group chat for g1 titled Club.
      Uri uri = Uri.parse(model.content);
      String groupId = uri.getQueryParameter("groupId");
      String groupTitle = uri.getQueryParameter("groupTitle");
      ChatUtils.startChat(this, groupId, groupTitle, TIMConversationType.Group);
      finish();
    } else if (model.type == 4) {
      // Types 4 and 7 both call qrActive and differ only in the second argument, 1 or 2; types 5
      // and 8 are paired the same way for qrLogin.
      CarMaintenanceWrapService.getInstance().qrActive(model.content,1);
      finish();
    } else if (model.type == 5) {
      CarMaintenanceWrapService.getInstance().qrLogin(model.content,1);
      finish();
    } else if (model.type == 6) {
      // finish only schedules the close, so the service call on the next line still runs in this
      // method.
      finish();
      // Passes true only when the launching intent carried 6 as its "data" extra.
      CarMaintenanceWrapService.getInstance().goNewElectricityWay(model.content, pageFlag == 6);
    } else if (model.type == 7) {
      CarMaintenanceWrapService.getInstance().qrActive(model.content,2);
      finish();
    } else if (model.type == 8) {
      CarMaintenanceWrapService.getInstance().qrLogin(model.content,2);
      finish();
    }else if (model.type == 9) {
      presenter.writeOffPrize(model.content);
    }else if (model.type == 10) {
      presenter.writeOffTask(model.content);
    }else if (model.type == 11) {
      presenter.scanFinishTask(model.content);
    }else if (model.type == 6600) {
      finish();
      CarMaintenanceWrapService.getInstance().connectEc(model.content);
      ToastUtil.toastShortMessage("开始连接,请稍后...");
    } else {
      // Covers every unlisted type with the invalid-code animation and the fail text; the reload
      // button hides this panel again.
      loti.setAnimation("motion_qr_code_is_invalid.json");
      tvError.setText(R.string.qr_scan_result_fail);
      loti.playAnimation();
      conError.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void qrScanResultFailed(int code, String msg) {
    // Code 8006 replays the saved qrResultInfo through qrScanResult as a type 3 group-chat code,
    // and does nothing if no text was saved. Other codes show the server message when the device
    // is connected, or else a network-error animation and text.
    if (code == 8006) {
      if (!(TextUtils.isEmpty(qrResultInfo))) {
        QrScanModel model = new QrScanModel();
        model.type = 3;
        model.content = qrResultInfo;
        qrScanResult(model);
      }
    } else if (NetWorkUtil.isConnected(this)) {
      loti.setAnimation("motion_qr_code_is_invalid.json");
      loti.playAnimation();
      tvError.setText(msg);
      conError.setVisibility(View.VISIBLE);
    } else {
      loti.setAnimation("motion_network_anomaly.json");
      loti.playAnimation();
      tvError.setText("网络异常，请检查后重试");
      conError.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The generic detail-view callbacks are empty; this screen reacts only through qrScanResult,
   * qrScanResultFailed and writeOffResult.
   */
  @Override
  public void onHttpDataGet(Object data) {

  }

  @Override
  public void onHttpEmptySuccess(String message) {

  }

  @Override
  public void onRefreshing(boolean isRefreshing) {

  }

  @Override
  public void onHttpError(int code, String msg) {

  }

  @Override
  public void onHttpNetworkError(String errorMessage) {

  }

  @Override
  public void onHttpCompleted() {

  }

  @Override
  public void onStatusLoading() {

  }

  /**
   * 核销成功
   *
   * @param code 结果码
   */
  @Override
  public void writeOffResult(int code) {
    // The code argument is not inspected; any call shows the success toast and closes the scanner.
    CustomToast.showToast(this, "核销成功", true);
    finish();
  }

  @Override
  public void initListener() {
    // Storage permission is requested on each tap. On grant, remoteView is attached only if it has
    // no parent yet, because adding a view that already has a parent throws. The picker then
    // opens.
    fromAlbum.setOnClickListener(v -> {
      RxPermissions rxPermissions = new RxPermissions(QrScanActivity.this);
      rxPermissions.request(PermissionConstants.INSTANCE.storagePermissions()).compose(PermissionTipRxTransformer.INSTANCE
              .tips("我们需要此权限访问媒体和文件选择图片，以便为您精准识别二维码信息。", PermissionConstants.INSTANCE.storagePermissions())).subscribe(aBoolean -> {
        if (aBoolean) {
          FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          if (remoteView.getParent() == null) mFrame.addView(remoteView, param);
          openAlbum();
        } else {
          showToastLong("我们需要此权限访问媒体和文件选择图片");
        }
      });
    });

    flashLight.setOnClickListener(v -> remoteView.switchLight());

    // Hides the error panel and pauses its animation, then resumes scanning, because single-scan
    // mode stops after each result.
    tvReload.setOnClickListener(v -> {
      loti.pauseAnimation();
      remoteView.resumeContinuouslyScan();
      conError.setVisibility(View.GONE);
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    remoteView.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    remoteView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    remoteView.onPause();
  }

  @Override
  public void onStop() {
    // remoteView is stopped before super.onStop and destroyed before super.onDestroy, the reverse
    // of the start and resume order, where super runs first.
    remoteView.onStop();
    super.onStop();
  }

  @Override
  public void onDestroy() {
    remoteView.onDestroy();
    super.onDestroy();
  }

  public boolean needLooperPlayAnim = true;

  /**
   * 扫描线移动动画
   */
  public final void startTranslate() {
    // Moves the line from minus half to plus half of its own height; for example, a 600 px view
    // travels from -300 to 300 px over 3 s, repeating forever and reversing each pass.
    float toPos = scanLine.getHeight() / 2f;
    TranslateAnimation animScan = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -toPos, Animation.ABSOLUTE, toPos);
    animScan.setDuration(3000);
    animScan.setRepeatCount(-1);
    animScan.setRepeatMode(Animation.REVERSE);
    animScan.setInterpolator(new AccelerateDecelerateInterpolator());
    scanLine.startAnimation(animScan);
    // With an infinite repeat count, onAnimationEnd runs only when the animation is stopped, and
    // it then clears the animation from the line.
    animScan.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        scanLine.clearAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  @Override
  public void onCameraAmbientBrightnessChanged(boolean isDark) {

  }
}
