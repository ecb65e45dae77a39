/*
 * Shows a full-screen, swipeable album of car images, with a "current/total" counter in the top
 * bar. Callers open it through start, which puts the starting index and the image list into the
 * Intent; initData reads both back and builds the banner pages. Each page holder gets the activity
 * as its click and long-click listener. A tap closes the screen. A long press offers to save the
 * image on the current page to the device album. The page listener keeps currPosition in step with
 * the visible page, and the save action reads it.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.UspAlbumBean;
import com.rentafen.car.carpurchase.view.CarUspAlbumImageHolderView;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.util.ArrayList;

public class CarUspAlbumActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener {
    public ConvenientBanner convenientBanner;
    public TopBarView topBarView;
    /**
     * The activity's own copy of the images from the Intent, filled in initData; the banner pages
     * and the title total both use it.
     */
    public ArrayList<UspAlbumBean> mUspAlbum;
    public int position;
    /**
     * The index of the page on screen, updated on each page change; position keeps only the
     * starting index.
     */
    public int currPosition;

    /**
     * The extra keys here must match the ones initData reads, or the album opens empty or at the
     * wrong page.
     */
    public static void start(Activity activity, int position, ArrayList<UspAlbumBean> uspAlbumBean) {
        Intent intent = new Intent(activity, CarUspAlbumActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("images", uspAlbumBean);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_usp_album;
    }

    @Override
    public void initView() {
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        topBarView = (TopBarView) findViewById(R.id.topBarView);
        setSupportActionBar(topBarView);
    }

    @Override
    public void initData() {
        mUspAlbum = new ArrayList<>();
        Intent intent = getIntent();
        mUspAlbum.addAll(intent.getParcelableArrayListExtra("images"));
        // Both indices start at the requested page; the position extra defaults to 0 when it is
        // absent.
        position = currPosition = intent.getIntExtra("position", 0);

        // Passing the activity twice makes it both the tap and the long-press handler for every
        // page view.
        convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public CarUspAlbumImageHolderView createHolder(View itemView) {
                        return new CarUspAlbumImageHolderView(itemView, CarUspAlbumActivity.this, CarUspAlbumActivity.this);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_view_pager_image_car_usp;
                    }
                }, mUspAlbum)
                //开始位置
                .setFirstItemPos(position)
                //设置指示器(顺序依次)
                //自定义指示器图片
                .setPageIndicator(new int[]{R.drawable.ic_pageindicator_normal, R.drawable.ic_pageindicator_selected});

        //设置指示器位置
        topBarView.setTitleText((currPosition + 1) + "/" + mUspAlbum.size());
    }

    @Override
    public void initListener() {
        super.initListener();
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                //设置指示器位置
                currPosition = index;
                // The index is 0-based, so it is shifted by one for display: page index 2 of a
                // 5-image album shows "3/5".
                topBarView.setTitleText((currPosition + 1) + "/" + mUspAlbum.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tap on any page closes the album.
        finish();
    }

    @Override
    public boolean onLongClick(View view) {

        // The final argument passes true to the bottom dialog; the lambda receives the id of the
        // chosen item.
        DialogUtil.showBottomDialog(this, getResources().getStringArray(R.array.image_save_list), (data, itemId) -> {
            if (itemId == R.id.tv_bottom_item1) {
                // The image to save is picked from currPosition when the dialog item is chosen,
                // not when the long press began.
                ImageLoaderDelegate.getInstance().getBitmap(this, mUspAlbum.get(currPosition).getImgUrl(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The current time in milliseconds makes each saved file name distinct,
                        // for example hy_1700000000000.jpg.
                        String fileName = "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg";
                        // A null result from the album save counts as failure.
                        if (ImageExt.saveDefaultToAlbum(resource, fileName) == null) {
                            showToast(com.lanrifen.commonui.R.string.activity_toast_save_image_failed);
                        } else {
                            // On success, the bus event is posted before the success toast is
                            // shown.
                            RxBus.getInstance().post("EVENT_SHARE_SUCCESS_NO_TOAST");
                            showToast(com.lanrifen.commonui.R.string.activity_toast_save_image_success);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        showToast(com.lanrifen.commonui.R.string.activity_toast_save_image_failed);
                    }
                });
            } else {
                // Any other item only closes the dialog.
                DialogUtil.dismissBottomDialog(this);
            }
        }, true);


        // Returning true consumes the long press, so the page's click handler does not also run
        // and close the album.
        return true;
    }

}
