/*
 * Shows car model pictures as a full-screen, swipeable album in a ConvenientBanner, over a blurred
 * copy of the window content. initData reads a nested Intent that carries the image URLs, the
 * start index, an optional JSON tab bean and two flags. initListener then keeps currPosition and
 * the counter label in step with the page on screen. The share button either saves the current
 * image after a storage permission request (remote-check mode) or asks the presenter for share
 * data, which returns through carModelShareBean and opens a share dialog. Tapping an image toggles
 * the toolbars, and the two bottom buttons turn the bean's jump URLs into navigation messages.
 */
package com.dalviren.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.katafoundation.activity.BaseDataActivity;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.WeexShareBean;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.cloudservice.model.CarModelShareBean;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.blurview.BlurView;
import com.lanrifen.commonui.blurview.RenderScriptBlur;
import com.lanrifen.commonui.dialog.WeexShareDialogUtil;
import com.rentafen.toolkit.AntiClickUtils;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.bean.CarModelTabManageBean;
import com.dalviren.community.bean.JumpUrlParam;
import com.dalviren.community.bean.PicManageX;
import com.dalviren.community.iview.CarModelAlbumDetailView;
import com.dalviren.community.presenter.CarModelAlbumDetailPresenter;
import com.dalviren.community.view.AlbumImageHolderView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 车型大图页面
 */
@Route(path = "/community/CarModelImageAlbumActivity")
public class CarModelImageAlbumActivity extends BaseDataActivity<CarModelAlbumDetailPresenter> implements CarModelAlbumDetailView, View.OnClickListener, View.OnLongClickListener {

    public ConvenientBanner convenientBanner;
    public ImageView iv_back;
    public ImageView iv_share;
    public BlurView blurView;
    public View decorView;
    public ViewGroup rootView;
    /**
     * Blur radius passed to the BlurView in initView.
     */
    public float blurRadius = 20f;
    /**
     * Image URLs shown as banner pages; the share and save actions index into it with
     * currPosition.
     */
    public ArrayList<String> images;
    /**
     * Start index from the Intent; it is used only for the first page and the first counter text.
     */
    public int position;
    public TextView currentIndex;
    public TextView allIndex;
    /**
     * Index of the page on screen, updated by onPageSelected.
     */
    public int currPosition;
    /**
     * Raw JSON that initData parses into carModelTabManageBean when it is not empty.
     */
    public String data;
    public CarModelTabManageBean carModelTabManageBean;
    public TextView picType;
    public LinearLayout ll_bottom_tool,ll_container;
    public TextView tv_down_payment;
    public TextView tv_reservation;
    /**
     * When false, initData hides the down-payment and reservation buttons.
     */
    public boolean isShow = false;
    /**
     * Switches the share button to saving the current image, and swaps the icons in
     * setCarRemoteCheckView.
     */
    public boolean isCarRemoteCheck = false;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_model_album;
    }

    @Override
    public void initView() {
        convenientBanner = findViewById(R.id.convenientBanner);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        blurView = findViewById(R.id.bg_bv);
        currentIndex = findViewById(R.id.current_index);
        allIndex = findViewById(R.id.all_index);
        ll_bottom_tool = findViewById(R.id.ll_bottom_tool);
        ll_container = findViewById(R.id.ll_container);
        picType = findViewById(R.id.pic_type);
        tv_down_payment = findViewById(R.id.tv_down_payment);
        tv_reservation = findViewById(R.id.tv_reservation);
        decorView = getWindow().getDecorView();
        // The activity's content view is the source the BlurView blurs, and the decor background
        // clears each frame.
        rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        // Blur setup is skipped when the layout has no view with the bg_bv id.
        if (blurView != null) {
            blurView.setupWith(rootView, new RenderScriptBlur(this))
                    .setFrameClearDrawable(decorView.getBackground())
                    .setBlurRadius(blurRadius);
        }

        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AntiClickUtils reports the click as invalid, so quick
                // repeated taps don't start a second save or share request.
                if (AntiClickUtils.isInvalidClick(v)) return;
                if(isCarRemoteCheck){
                    if (!images.isEmpty()) {
                        saveImg(images.get(currPosition));
                    }
                } else{
                    if (carModelTabManageBean != null) {
                        // currPosition comes from the banner pages, so the bean's picture list
                        // must line up with images, index for index.
                        presenter.GetCarModelShareBean(carModelTabManageBean.getPicManageList().get(currPosition).getId(), carModelTabManageBean.getTabType());
                    }
                }
            }
        });

        //关闭
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //锁定价格
        tv_down_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(carModelTabManageBean != null){
                    // Builds a message whose type comes from the booking jump content and whose
                    // JSON holds "url" plus one property per parameter; for example, the parameter
                    // name "a" with param "1" gives {"url": ..., "a": "1"}. A parameter named
                    // "url" replaces the URL, because addProperty overwrites an existing key.
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(carModelTabManageBean.getImageManage().getBookUrl().getJumpUrlContent().getType());
                    List<JumpUrlParam> jumpUrlParam = carModelTabManageBean.getImageManage().getBookUrl().getJumpUrlContent().getJumpUrlParam();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("url", carModelTabManageBean.getImageManage().getBookUrl().getJumpUrlContent().getUrl());
                    if(jumpUrlParam != null){
                        for (JumpUrlParam urlParam : jumpUrlParam ) {
                            jsonObject.addProperty(urlParam.getName(), urlParam.getParam());
                        }
                    }
                    message.setContent(jsonObject);
                    LocalPageNavigationHandler.handleMessage(message);
                }
            }
        });

        // Same message building as the down-payment button, but from the test-drive jump content.
        tv_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(carModelTabManageBean != null){
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(carModelTabManageBean.getImageManage().getTestDriveUrl().getJumpUrlContent().getType());
                    List<JumpUrlParam> jumpUrlParam = carModelTabManageBean.getImageManage().getTestDriveUrl().getJumpUrlContent().getJumpUrlParam();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("url", carModelTabManageBean.getImageManage().getTestDriveUrl().getJumpUrlContent().getUrl());
                    if(jumpUrlParam != null){
                        for (JumpUrlParam urlParam : jumpUrlParam ) {
                            jsonObject.addProperty(urlParam.getName(), urlParam.getParam());
                        }
                    }
                    message.setContent(jsonObject);
                    LocalPageNavigationHandler.handleMessage(message);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        images = new ArrayList<>();
        // The real extras sit in an Intent stored under the route path key, not in the activity's
        // own Intent.
        Intent intent = getIntent().getParcelableExtra("/community/CarModelImageAlbumActivity");
        images.addAll(intent.getStringArrayListExtra("images"));
        position = intent.getIntExtra("position", 0);
        data = intent.getStringExtra("data");
        isShow = intent.getBooleanExtra("isShow", false);
        isCarRemoteCheck = intent.getBooleanExtra("isCarRemoteCheck", false);
        // Runs after images is filled, because setCarRemoteCheckView reads images.size().
        if(isCarRemoteCheck){
            setCarRemoteCheckView();
        }
        if(!isShow){
            tv_down_payment.setVisibility(View.GONE);
            tv_reservation.setVisibility(View.GONE);
        }
        currPosition = position;
        if (images != null && !images.isEmpty()) {

            // Each page is an AlbumImageHolderView with this activity as click and long-click
            // listener, so tapping an image reaches onClick below.
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public AlbumImageHolderView createHolder(View itemView) {
                    return new AlbumImageHolderView(itemView, CarModelImageAlbumActivity.this, CarModelImageAlbumActivity.this);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_view_pager_image;
                }
            }, images).setFirstItemPos(position);

            // The counter and total are set here only when data is present; in remote-check mode
            // setCarRemoteCheckView has set them already. For example, position 2 with 5 images
            // shows "3" and "5".
            if(!TextUtils.isEmpty(data)){
                carModelTabManageBean = JsonUtil.fromJson(data, CarModelTabManageBean.class);
                currentIndex.setText((position + 1) + "");
                allIndex.setText(images.size() + "");
                if(carModelTabManageBean != null){
                    picType.setText(carModelTabManageBean.getTabName());
                }
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int index) {
                // Keeps the shared index current, because the share click and carModelShareBean
                // read it.
                currPosition = index;
                currentIndex.setText((currPosition + 1) + "");
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Listens for String events from the presenter and shows a toast only for "ShareSuccess".
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if("ShareSuccess".equals(s)) {
                    showToast(R.string.share_success);
                }
            }
        });
    }

    /**
     * Shows a close icon and a download icon and fills the counter; it needs the views bound and
     * images already populated.
     */
    public final void setCarRemoteCheckView() {
        iv_back.setImageResource(R.drawable.icon_close_white);
        iv_share.setImageResource(R.drawable.icon_img_download_white);
        currentIndex.setText((position + 1) + "");
        allIndex.setText(images.size() + "");
    }

    @SuppressLint("CheckResult")
    public final void saveImg(String url) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                PhotoUtil.saveImageToGallery(this, url);
            } else {
                Toast.makeText(this, com.lanrifen.commonui.R.string.activity_toast_no_permission, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The visibility of iv_back is the single state flag, so the share button and bottom bar
     * always follow it and toggle together.
     */
    @Override
    public void onClick(View v) {
        if (iv_back.getVisibility() == View.VISIBLE) {
            iv_back.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            if(ll_bottom_tool != null)
                ll_bottom_tool.setVisibility(View.GONE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            if(ll_bottom_tool != null)
                ll_bottom_tool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves long presses on album images unconsumed.
        return false;
    }

    /**
     * The loading and HTTP callbacks are empty; this page only acts on server data in
     * carModelShareBean.
     */
    @Override
    public void showLoading(@Nullable String message) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share dialog when the configuration changes.
        WeexShareDialogUtil.dismissDialog(CarModelImageAlbumActivity.this);
    }

    /**
     * Called with the presenter's reply to GetCarModelShareBean; the dialog offers three actions
     * and uses the mini-program URL, title and banner image, with the album image on screen as the
     * post.
     */
    @Override
    public void carModelShareBean(@NonNull CarModelShareBean carModelShareBean) {
        WeexShareBean weexShareBean = new WeexShareBean();
        weexShareBean.setShareAction(new String[]{"WE_CHAT", "PYQ", "SAVE"});
        weexShareBean.setPageUrl(carModelShareBean.getMiniProgramUrl());
        weexShareBean.setShareTitle(carModelShareBean.getTitle());
        weexShareBean.setShareImage(carModelShareBean.getBannerUrl());
        weexShareBean.setPost(images.get(currPosition));
        WeexShareDialogUtil.share(currActivity, weexShareBean, null, null);
    }

}
