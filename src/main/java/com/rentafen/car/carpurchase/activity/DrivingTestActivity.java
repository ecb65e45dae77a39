/*
 * Lets a user book a test drive, see or cancel an existing booking, and share the offer to WeChat.
 * initData asks the presenter for the current booking, and onHttpDataGet picks the layout from the
 * returned status. It shows the booking form for status 2 and the booked details for any other
 * status. The form fills a DriveCommitBean in two steps: city and province from the city chooser's
 * result, then name and phone when the book button is pressed. Sharing either sends a WeChat
 * mini-program card or fetches a QR code image, draws it into an off-screen poster and posts that
 * bitmap to WeChat Moments.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.DriveMsgBean;
import com.lanrifen.common.bean.DriverTestModel;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.DriveCommitBean;
import com.rentafen.car.carpurchase.dialog.CarDialogUtil;
import com.rentafen.car.carpurchase.iview.DrivingTestView;
import com.rentafen.car.carpurchase.presenter.DrivingTestPresenter;
import com.rentafen.car.carpurchase.view.DrivePosterView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.string.ValidateUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/car/DrivingTestActivity")
public class DrivingTestActivity extends BaseDetailActivity<DrivingTestPresenter> implements DrivingTestView {

    public TopBarView topBarView;
    public GlideImageView topBgView;
    public TextView cityView, tvCancel, tvAssess, tvBook, tvHasBookMsg, tvServiceMsg, tvStatus;
    public EditTextWithDelView nameView, phoneView;
    public CheckBox ruleBox;
    /**
     * Request code sent to the city chooser; onActivityResult only handles results that come back
     * with this same code.
     */
    public int REQUESTCODE_CITYAREA = 2;

    /**
     * Holds the booking being built; onActivityResult replaces it with a fresh bean holding only
     * the chosen region, and commitNow adds name and phone just before sending.
     */
    public DriveCommitBean commitBean;
    public ViewGroup bookingLayout, hasBookLayout, driverTimeLayout;
    public View driverTimeDivider;

    /**
     * Builds an ARouter postcard for the web view page with the drive URL and resolves it with
     * LogisticsCenter.completion, which fills in the destination class and extras. The postcard is
     * then turned into a plain Intent, so the launch goes through UserInfoManager instead of
     * postcard.navigation.
     */
    public static void start(Activity activity) {
        String driveUrl = H5PathConstant.getDriveUrl();
        Intent intent = new Intent();
        intent.putExtra("webview_url", driveUrl);
        Postcard postcard = ARouter.getInstance().build("/community/WebViewActivity").withParcelable("/community/WebViewActivity", intent);
        LogisticsCenter.completion(postcard);
        Intent intent2 = new Intent(activity, postcard.getDestination());
        intent2.putExtras(postcard.getExtras());
        int flags = postcard.getFlags();
        // A flag value of -1 means no flags were set on the postcard, so the intent keeps its
        // defaults.
        if (-1 != flags) {
            intent2.setFlags(flags);
        }
        UserInfoManager.getInstance().startActivity(activity, intent2);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_driving_test;
    }

    @Override
    public void initView() {
        topBarView = findViewById(R.id.topBarView);
        topBgView = findViewById(R.id.top_bg);
        cityView = findViewById(R.id.user_city);
        tvCancel = findViewById(R.id.tvCancel);
        tvBook = findViewById(R.id.tvBook);
        tvAssess = findViewById(R.id.tvAssess);
        nameView = findViewById(R.id.user_name);
        phoneView = findViewById(R.id.user_phone);
        ruleBox = findViewById(R.id.DALVIREN_rules);
        bookingLayout = findViewById(R.id.bookingLayout);
        hasBookLayout = findViewById(R.id.hasBookLayout);
        tvHasBookMsg = findViewById(R.id.tvBookingMsg);
        tvServiceMsg = findViewById(R.id.tvServiceMsg);
        driverTimeLayout = findViewById(R.id.timeLayout);
        driverTimeDivider = findViewById(R.id.timeDividerView);
        tvStatus = findViewById(R.id.driveStatus);
    }

    @Override
    public void initData() {
        commitBean = new DriveCommitBean();
        // The loading dialog shown here is dismissed in onHttpCompleted.
        DialogUtil.showLoadingDialog(this);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        // City and phone share one watcher that only re-checks the book button; the name field has
        // its own watcher because it also enforces a length limit.
        cityView.addTextChangedListener(textWatcher);
        phoneView.addTextChangedListener(textWatcher);
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button state is re-checked before truncation, which is fine because a name
                // that is still non-empty stays non-empty after it is cut.
                onInputChange();
                //限制最大长度
                if (editable.length() > DrivingTestActivity.COMPELLATION_COUNT_MAX) {
                    editable.delete(DrivingTestActivity.COMPELLATION_COUNT_MAX, editable.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, DrivingTestActivity.COMPELLATION_COUNT_MAX));
                }
            }
        });
        ruleBox.setOnCheckedChangeListener((buttonView, isChecked) -> onInputChange());

        cityView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the city chooser with actionType 4; the answer arrives in onActivityResult
                // under REQUESTCODE_CITYAREA.
                ARouterManager.getInstance().startActivityForResult("/main/CityAreaChooseActivity", "actionType",
                        4, DrivingTestActivity.this, REQUESTCODE_CITYAREA);
            }
        });

        tvBook.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int status = driveStatus;
            }
        });

        tvBook.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                commitNow();
            }
        });

        tvCancel.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The driver id comes from the last onHttpDataGet; a negative id means no
                // appointment is known, so the tap does nothing.
                if (presenter.getDriverId() < 0) return;
                CarDialogUtil.showDriveCancelDialog(currActivity, (bundle, which) -> {
                    // The cancel dialog passes the reason code under "type" and the free-text
                    // reason under "data"; only the OK button sends the cancel request.
                    if (which == R.id.tvOk) {
                        int reason = bundle.getInt("type");
                        String reasonDesc = bundle.getString("data");
                        presenter.cancelDriveAppointment(presenter.getDriverId(), reason, reasonDesc);
                    }
                });
            }
        });

        findClickView(R.id.tvRecord).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DrivingRecordListActivity.start(currActivity);
            }
        });
        findClickView(R.id.tvHasRecord).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DrivingRecordListActivity.start(currActivity);
            }
        });
        this.findViewById(R.id.dalvirenIntent).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("webview_url", H5PathConstant.getDriveRule());
                intent.putExtra("webview_title", getString(R.string.driving_test_agreement_title));
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }
        });
    }

    @Override
    public void onCancelDriveAppointmentSuccess() {
        DialogUtil.showSuccessDialog(this, (bundle, which) -> {
            // On confirmation the form is emptied, the terms box is unchecked and the city name in
            // commitBean is cleared. Reloading then returns the page to the form when the server
            // reports status 2.
            if (which == 1) {
                cityView.setText("");
                cityView.setHint("请选择城市");
                phoneView.setText("");
                nameView.setText("");
                ruleBox.setChecked(false);
                commitBean.setCityName("");
                presenter.onLoadData();
            }
        }, "已取消试驾", "希望能与您在不久的将来再次相遇");
    }

    public final void onSendCode(View view) {
        // ValidateUtil.mobile returns an error message for a bad number and an empty string when
        // the number passes, so any non-empty result is shown and stops the method.
        String info = ValidateUtil.mobile(phoneView.getText().toString());
        if (!TextUtils.isEmpty(info)) {
            showToast(info);
            return;
        }
        if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().getContext())) {
            showToast(R.string.networkError);
            return;
        }
    }

    public final void commitNow() {
        // Name and phone are trimmed here, while onInputChange checks the untrimmed text. A field
        // holding only spaces can therefore enable the button yet send an empty value.
        commitBean.setUserName(nameView.getText().toString().trim());
        commitBean.setPhone(phoneView.getText().toString().trim());
        //预约试驾
        DialogUtil.showLoadingDialog(this);
        presenter.addDriveAppointment(commitBean);
    }

    @Override
    public void onAddDriveAppointmentSuccess(DriverTestModel model) {
        //预约成功
        DrivingTestSuccessActivity.start(this, model);
        // Reloading while the success screen is open means this screen shows the booked layout
        // when the user comes back.
        presenter.onLoadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the previous city choice
        // stays.
        if (RESULT_OK == resultCode && REQUESTCODE_CITYAREA == requestCode) {
            // A new bean drops any earlier province and city codes, so a new choice never mixes
            // with an old one.
            commitBean = new DriveCommitBean();
            String provinceStr = data.getStringExtra("provinceName");
            String cityStr = data.getStringExtra("cityName");
            long provinceId = data.getLongExtra("provinceId", 0);
            long cityId = data.getLongExtra("cityId", 0);
            // An empty city name becomes a single space, so the bean never holds an empty city
            // name. The city field then reads for example "Guangdong  ", which also keeps it
            // non-empty for onInputChange.
            if (TextUtils.isEmpty(cityStr)) {
                cityStr = " ";
            }
            commitBean.setProvinceCode(provinceId);
            commitBean.setCityCode(cityId);
            commitBean.setProvinceName(provinceStr);
            commitBean.setCityName(cityStr);
            // Setting this text fires textWatcher, which re-checks the book button.
            cityView.setText(provinceStr + " " + cityStr);
        }
    }


    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChange();
        }
    };

    /**
     * The book button is enabled only when city, name and phone are all non-empty and the terms
     * box is checked; any one missing disables it.
     */
    public final void onInputChange() {
        if (TextUtils.isEmpty(cityView.getText().toString()) || TextUtils.isEmpty(nameView.getText().toString())
                || TextUtils.isEmpty(phoneView.getText().toString()) || !ruleBox.isChecked()) {
            tvBook.setEnabled(false);
        } else {
            tvBook.setEnabled(true);
        }
    }

    public final static int COMPELLATION_COUNT_MAX = 20;

    /**
     * Status from the last server load: 2 means no booking, 1 a booking awaiting the drive, 3 and
     * 4 select the two assessment variants.
     */
    public int driveStatus;
    /**
     * Mini-program page path from the server; used as the share path and as the "page" parameter
     * when requesting the QR code.
     */
    public String shareUrl;

    @Override
    public void onHttpError(int code, String message) {
        showToast(message);
    }

    @Override
    public void onHttpNetworkError(String error) {
        showToast(error);
    }

    @Override
    public void onHttpDataGet(Object data) {
        DriveMsgBean driveMsgBean = (DriveMsgBean) data;
        // The driver id and share URL are stored on every load, so cancel and share always use the
        // latest server values.
        driveStatus = driveMsgBean.getStatus();
        presenter.setDriverId(driveMsgBean.getId());
        shareUrl = driveMsgBean.getAppShare();
        // status 2: no appointment yet, show the booking form
        if (driveStatus == 2) {
            handleBooking();
        } else {
            handleHasBook(driveMsgBean);
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    public final void handleHasBook(DriveMsgBean driveMsgBean) {
        bookingLayout.setVisibility(View.GONE);
        hasBookLayout.setVisibility(View.VISIBLE);
        // These locals shadow the form fields of the same names; they point at the read-only
        // copies in the booked layout, so the form fields keep their input.
        TextView cityView = this.findViewById(R.id.has_user_city);
        TextView nameView = this.findViewById(R.id.has_user_name);
        TextView phoneView = this.findViewById(R.id.has_user_phone);
        cityView.setText(driveMsgBean.getProvinceName() + " " + driveMsgBean.getCityName());
        nameView.setText(driveMsgBean.getUserName());
        phoneView.setText(driveMsgBean.getPhone());
        // Status 1 shows the cancel button and hides the drive time row. All other statuses show
        // the time row and the assess button, and only 3 and 4 change its text. Any other value
        // keeps the texts last set on these views.
        if (driveStatus == 1) {
            tvAssess.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvHasBookMsg.setVisibility(View.VISIBLE);
            tvServiceMsg.setVisibility(View.GONE);
            driverTimeLayout.setVisibility(View.GONE);
            driverTimeDivider.setVisibility(View.GONE);
            tvStatus.setText(R.string.drive_invited_status);
        } else {
            driverTimeLayout.setVisibility(View.VISIBLE);
            driverTimeDivider.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.drive_invite_status);
            tvAssess.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvHasBookMsg.setVisibility(View.GONE);
            tvServiceMsg.setVisibility(View.VISIBLE);
            if (driveStatus == 3) {
                tvStatus.setText(R.string.drive_invited_status);
                tvAssess.setText(R.string.driving_assess_see);
                tvServiceMsg.setText(R.string.driving_assess_see_msg);
            } else if (driveStatus == 4) {
                tvStatus.setText(R.string.drive_invited_status);
                tvAssess.setText(R.string.driving_assess_now);
                tvServiceMsg.setText(R.string.driving_assess_now_msg);
            }
        }
    }

    /**
     * Only swaps which layout is visible; form contents left from earlier input remain.
     */
    public final void handleBooking() {
        bookingLayout.setVisibility(View.VISIBLE);
        hasBookLayout.setVisibility(View.GONE);
        tvStatus.setText(R.string.drive_invite_status);
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {
        // Called when a request finishes; this is where the loading dialog shown before each
        // request is dismissed.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onRefreshing(boolean b) {

    }

    @Override
    public void onTopBarRightClick(View view) {
        openShareDialog();
    }

    public void openShareDialog() {
        // The click from the share dialog passes the chosen target to getShareHsd.
        DialogUtil.showDialog(this, ShareDialog.newInstance(192,
                (bundle, which) -> getShareHsd(which)), "ShareDialog");
    }

    public final void getShareHsd(int handle) {
        // A WeChat friend share sends a mini-program card built from shareUrl with a bundled car
        // picture as its thumbnail. A Moments share needs an image, so it goes through the poster
        // path instead.
        if (handle == ShareDialog.HANDLE_WECHAT) {
            if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            //调用微信好友
            ShareDataBean shareDataBean = new ShareDataBean();
            shareDataBean.setWebpageUrl("https://www.carmaker.example/");
            shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
            shareDataBean.setTitle(getResources().getString(R.string.driving_share_sub_title));
            shareDataBean.setPath("" + shareUrl);
            // The cast assumes the drawable resource decodes to a BitmapDrawable, which a plain
            // bitmap image does.
            shareDataBean.setBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shijia_pic_car)).getBitmap());
            ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
        } else if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
            //调用微信朋友圈
            getPosterQrCodeUrl(handle, generatePosterView());
        }
    }

    public final DrivePosterView generatePosterView() {
        // The poster view is created without a parent and never attached to the window; layoutView
        // is called on it before it is drawn to a bitmap.
        DrivePosterView posterView = new DrivePosterView(this, null);
        posterView.layoutView(this);
        return posterView;
    }

    /**
     * 获取小程序码
     */
    public final void getPosterQrCodeUrl(int type, DrivePosterView posterView) {
        // The request carries scene "v" and the share page path. The returned URL points to the QR
        // code image that goes into the poster.
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "v");
        params.put("page", shareUrl);
        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);
        presenter.getPosterUrl(params, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean httpResponse, String msg) {
                String url = httpResponse.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The image is set and the poster captured in a callback run 100 ms later
                        // rather than directly in onResourceReady.
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                // If the poster has no QR image view, nothing is drawn or shared
                                // and the loading dialog started above stays open.
                                if (posterView.getQrImg() != null) {
                                    posterView.getQrImg().setImageBitmap(bitmap);
                                    // The poster is turned into a bitmap only after the QR image
                                    // is set, so the shared image includes the code.
                                    Bitmap posterBitmap = PhotoUtil.viewSaveToImage(posterView);
                                    if (type == ShareDialog.HANDLE_WECHAT_PYQ) {
                                        DialogUtil.dismissLoadingDialog(currActivity);
                                        // WeChat installation is checked only after the poster is
                                        // rendered, and the dialog is dismissed first, so the
                                        // toast is not hidden behind it.
                                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                                            showToast(R.string.wechatIsNotInstall);
                                            return;
                                        }
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(posterBitmap);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed image load logs the URL and closes the dialog without showing
                        // any message to the user.
                        Logger.e("onFailureImpl qrUrl=" + url);
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }
                });
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // On server and network failures the dialog is closed and the message is shown;
                // onComplete does nothing, so each of these paths closes the dialog itself.
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String error) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
