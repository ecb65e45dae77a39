/*
 * Shows a full-screen pager of image URLs taken from the launching request and opens it at a
 * chosen position. initData fills the banner that initView looked up, so it depends on initView
 * having set banner first. The page listener from initListener keeps currentPosition in step with
 * the page on screen. A tap on a page closes the screen. A long press opens a dialog whose first
 * item saves the current image once storage-write permission is granted; the other item opens the
 * app settings.
 */
package com.lanrifen.nioapp.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.app.main.holder.ImagePagerHolder;
import com.app.ui.dialog.DialogUtils;
import com.app.common.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * Passed as both click and long-click listener to each ImagePagerHolder, so the handlers below act
 * on whatever page is showing.
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private ConvenientBanner banner;
    private ArrayList<String> images;
    /**
     * Index read from the launching extras, defaulting to 0.
     */
    private int startPosition;
    /**
     * Starts equal to startPosition and then follows page selection, so after swiping from page 2
     * to page 4 a save uses images.get(4).
     */
    private int currentPosition;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album;
    }

    @Override
    protected void initData() {
        images = new ArrayList<>();
        // The extras are read from an Intent stored as a Parcelable under the route key, not from
        // getIntent() itself.
        Intent intent = (Intent) this.getIntent().getParcelableExtra("/main/AlbumActivity");
        images.addAll(intent.getStringArrayListExtra("images"));
        startPosition = intent.getIntExtra("position", 0);
        currentPosition = startPosition;

        if (images != null && !images.isEmpty()) {
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public ImagePagerHolder createHolder(View itemView) {
                    return new ImagePagerHolder(itemView, AlbumActivity.this, AlbumActivity.this);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_view_pager_image;
                }
            }, images);
            // Opens the pager at the requested index instead of the first image.
            banner.setFirstItemPos(startPosition);

            // Index 0 is the dot drawable for unselected pages and index 1 the one for the
            // selected page.
            banner.setPageIndicator(new int[]{R.drawable.ic_pageindicator_normal, R.drawable.ic_pageindicator_selected});
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageSelected(int position) {
                // The only place currentPosition changes after initData, which keeps the save
                // action pointed at the visible image.
                currentPosition = position;
            }
        });
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.convenientBanner);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Any tap on a page closes the viewer.
        finish();
    }

    // 保存图片
    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showItemDialog(this, getResources().getStringArray(R.array.image_save_list),
                (dialog1, which) -> {
                    // which is compared with a view id, not a list index; only the first bottom
                    // item saves, and any other choice opens the app settings.
                    if (which == R.id.tv_bottom_item1) {
                        //保存图片
                        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(hasPermission -> {
                            if (hasPermission) {
                                // The save runs only after the permission result arrives as
                                // granted; a denial shows a toast instead.
                                BitmapUtils.saveImage(this, images.get(currentPosition));
                            } else {
                                showToast(R.string.activity_toast_no_permission);
                            }
                        });

                    } else {
                        DialogUtils.openAppSettings(this);
                    }
                }, true);
        // Returning true consumes the long-press, so the click handler does not also run when
        // the finger is lifted.
        return true;
    }
}
