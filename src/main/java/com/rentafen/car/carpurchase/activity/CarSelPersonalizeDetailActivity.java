/*
 * Shows the detail page of one personalization item (cover image, name, price, an optional
 * struck-through original price and a zoomable description image) and lets the user toggle whether
 * that item is selected. The start method packs the launch data into the intent, and initData
 * copies it into the presenter before requesting the item data and the price summary.
 * onHttpDataGet fills the views, sets canChange and sets the initial button state through
 * onButtonSelectChange. A toggle from the side button or the bottom bar reaches the server through
 * presenter.modifySelect, or for dialog launches from the side button is applied locally and
 * broadcast as a CommonEvent, depending on actionFrom.
 */
package com.rentafen.car.carpurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.blurview.BlurView;
import com.lanrifen.commonui.blurview.RenderScriptBlur;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.CarItemNotifyBean;
import com.rentafen.car.carpurchase.iview.CarSelPersonalizeDetailView;
import com.rentafen.car.carpurchase.presenter.CarSelPersonalizeDetailPresenter;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;

import java.io.File;

public class CarSelPersonalizeDetailActivity extends BaseDetailActivity<CarSelPersonalizeDetailPresenter> implements CarSelPersonalizeDetailView, SelBottomPriceView.BottomLayoutListener {
    /**
     * Launch-source codes stored in actionFrom; they decide whether a toggle is sent to the server
     * or only broadcast as a local event.
     */
    public static final int FROM_BOTTOM_DIALOG = 0;
    public static final int FROM_SELECT_FRAGMENT = 1;
    public static final int FROM_BOTTOM_DIALOG_DIGITAL = 2;

    public ImageView coverView;
    public TextView tvName;
    public TextView tvPrice;
    public View bgView;

    public View tvBottomLayout;
    public TextView tvBottomBtn;
    public SelBottomPriceView bottomPriceView;//底部购买状态栏view对象
    public BlurView blurView;

    public int actionFrom; //判断详情页面是从哪启动的 0 底部弹窗启动，1 底部选择fragment中启动，2 数字化底部弹窗启动

    /**
     * Set only in onHttpDataGet from getCanChange() == 1, so it stays false and both toggle
     * handlers ignore clicks until the item data has arrived.
     */
    public boolean canChange;
    /**
     * Copied into every CarItemNotifyBean posted from this page.
     */
    public int parentPos;

    /**
     * The extra keys must match the ones read in initData and onHttpDataGet; selectStatus is read
     * only when actionFrom is FROM_BOTTOM_DIALOG or FROM_BOTTOM_DIALOG_DIGITAL.
     */
    public static void start(Context context, String typeKey, String code, int wishId, int parentPosition,int actionFrom,int selectStatus) {
        Intent intent = new Intent(context, CarSelPersonalizeDetailActivity.class);
        intent.putExtra("wishId", wishId);
        intent.putExtra("typeKey", typeKey);
        intent.putExtra("code", code);
        intent.putExtra("action_from", actionFrom);
        intent.putExtra("parent_position", parentPosition);
        intent.putExtra("selectStatus", selectStatus);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_personalize_item_detail;
    }

    @Override
    public void initView() {
        coverView = (ImageView) findViewById(R.id.ivCover);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        bottomPriceView = (SelBottomPriceView) findViewById(R.id.bottomBar);
        bgView = findViewById(R.id.half_bg_view);

        tvBottomBtn = (TextView) findViewById(R.id.tvBottomBtn);
        tvBottomLayout = findViewById(R.id.bottomBtn);

        /*
        * 毛玻璃效果处理
        * */
        blurView = (BlurView) findViewById(R.id.blurView);
        // The blur samples the activity's content root and clears each frame with the window
        // background drawable.
        View decorView = getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        blurView.setupWith(rootView, new RenderScriptBlur(this))//RenderScript模糊处理
                .setFrameClearDrawable(windowBackground);//以窗口背景作为清屏绘制
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 here and for wishId.
        parentPos = intent.getIntExtra("parent_position", 0);
        presenter.setWishId(intent.getIntExtra("wishId", 0));
        presenter.setCode(intent.getStringExtra("code"));
        presenter.setTypeKey(intent.getStringExtra("typeKey"));

        // A launch without action_from is treated as FROM_BOTTOM_DIALOG.
        actionFrom = intent.getIntExtra("action_from",FROM_BOTTOM_DIALOG);

        // Two independent requests: the item data arrives in onHttpDataGet and the price summary
        // in onGetSelPriceDetailSuccess.
        presenter.onLoadData();
        presenter.getSelPriceDetail();
    }

    @Override
    public void initListener() {
        bottomPriceView.setBottomLayoutListener(this);
        tvBottomBtn.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (canChange){
                    // The new state is the inverse of the button's current selection: selected
                    // gives 0 (remove), unselected gives 1 (add).
                    int state = tvBottomBtn.isSelected() ? 0 : 1;
                    // Outside the select-fragment flow the buttons are updated at once; in that
                    // flow they wait for onModifySelectSuccess.
                    if (actionFrom != FROM_SELECT_FRAGMENT) {
                        onButtonSelectChange(state == 1);
                    }
                    CarItemNotifyBean fm = new CarItemNotifyBean();
                    fm.setParentPosition(parentPos);
                    fm.setSelectStatus(state);
                    // Routing: 1 goes to the server, 0 posts the local-detail event, and 2 or any
                    // other value posts the dialog event, each carrying parentPos and the new
                    // state.
                    if(actionFrom == FROM_SELECT_FRAGMENT){//底部fragment启动时调用接口修改
                        presenter.modifySelect(state);
                    }else if(actionFrom == FROM_BOTTOM_DIALOG){
                        presenter.post(new CommonEvent("car_personalize_local_detail_notify", fm));
                    }else{
                        presenter.post(new CommonEvent("car_personalize_local_dialog_detail_notify", fm));
                    }
                }
            }

        });
        this.findViewById(R.id.imClose).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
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
        // Closes the loading dialog after any request finishes.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void setWishId(int wishId) {
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onGetSelPriceDetailSuccess(CarSelBottomBean t) {
        bottomPriceView.setBottomBean(t);
    }

    @Override
    public void onModifySelectSuccess(int selectStatus) {
        //修改成功更新底部操作栏和当前页面的状态
        presenter.getSelPriceDetail();
        CarItemNotifyBean fm = new CarItemNotifyBean();
        fm.setParentPosition(parentPos);
        fm.setSelectStatus(selectStatus);
        presenter.post(new CommonEvent("car_personalize_change_Success", fm));
        onButtonSelectChange(selectStatus == 1);
    }

    @Override
    public void onModifySelectFailed(String message) {
    }

    @Override
    public void onHttpDataGet(Object data) {
        // The cast assumes the loaded data is a CarColor.
        CarColor bean = (CarColor) data;
        this.canChange = bean.getCanChange() == 1;
        ImageViewExtensionKt.load(coverView, bean.getPic(), 0, R.drawable.ic_default_photo);
        tvName.setText(bean.getName());
        tvPrice.setText(bean.getDisplayPrice());
        presenter.setTypeKey(bean.getTypeKey());
        presenter.setCode(bean.getCode());
        // For dialog launches the selection passed in the intent (default 0) overrides the status
        // in the loaded data before the buttons are set.
        if(actionFrom == FROM_BOTTOM_DIALOG || actionFrom == FROM_BOTTOM_DIALOG_DIGITAL){//弹窗启动时使用上一页传来的选择状态
            int selectStatus = getIntent().getIntExtra("selectStatus", 0);
            bean.setSelectStatus(selectStatus);
        }
        onButtonSelectChange(bean.getSelectStatus() == 1);

        TextView tvOriginalPrice = (TextView) findViewById(R.id.tvOriginalPrice);
        tvOriginalPrice.setText(bean.getDisplayOriginalPrice());
        // Only the "digital_live_type" type shows the original price, drawn struck through.
        if (bean.getTypeKey().equals("digital_live_type")) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's existing flags with exactly strike-through and
            // anti-aliasing.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            tvOriginalPrice.setVisibility(View.GONE);
        }
        // When a description picture is given it is first downloaded to a file and then loaded
        // from that file's path into the subsampling view.
        if(!TextUtils.isEmpty(bean.getDescPic())){
            final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) findViewById(R.id.iv_configDsc);
            ImageLoaderDelegate.getInstance().getDownloadFile(CarSelPersonalizeDetailActivity.this, bean.getDescPic(), new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                }
            });
        }

    }

    /**
     * Syncs the side button and the bottom bar with the selection. Example: enable true,
     * actionFrom 1 and canChange false, so both show btn_has_include and both are disabled. With
     * enable false only the text changes to btn_add; enabled flags are not touched here.
     */
    public final void onButtonSelectChange(boolean enable){
        // Runs for every launch source, while the bottom bar's text and enabled flag are changed
        // only for FROM_SELECT_FRAGMENT.
        bottomPriceView.setNextBtnSelable(enable);
        tvBottomBtn.setSelected(enable);
        String hasAdd = getResources().getString(R.string.btn_has_add);
        if (enable) {
            if(actionFrom == FROM_SELECT_FRAGMENT){
                String text = canChange? hasAdd:getResources().getString(R.string.btn_has_include);
                bottomPriceView.setNextBtnText(text, true);
                bottomPriceView.setBtnEnable(false);
                tvBottomBtn.setText(text);
                tvBottomBtn.setEnabled(false);
            }else{
                String text = canChange? hasAdd:getResources().getString(R.string.btn_has_include);
                tvBottomBtn.setText(text);
                tvBottomBtn.setEnabled(false);
            }
        } else {
            if(actionFrom == FROM_SELECT_FRAGMENT){
                bottomPriceView.setNextBtnText(getResources().getString(R.string.btn_add), true);
                tvBottomBtn.setText(getResources().getString(R.string.btn_add));
            }else{
                tvBottomBtn.setText(getResources().getString(R.string.btn_add));
            }
        }
    }
    /**
     * Shows the half-screen background while the bottom bar's pop-up window is open.
     */
    public void setHalfBgVisible(boolean visible){
        bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPopWinOpen() {
        setHalfBgVisible(true);
    }

    @Override
    public void onPopWinDismiss() {
        setHalfBgVisible(false);
    }

    /**
     * The bottom bar always goes through the server, whatever the launch source, inverting the
     * bottom button's current selection: selected sends 0, unselected sends 1.
     */
    @Override
    public void onBottomBtnClick() {
        if(canChange){
            int state = bottomPriceView.getNextBtnSelected() ? 0 : 1;
            presenter.modifySelect(state);
        }
    }

}
