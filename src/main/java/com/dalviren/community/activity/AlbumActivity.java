/*
 * Shows a swipeable full-screen gallery of image paths passed in by the launching screen, starting
 * at a chosen index. initData loads the paths into a ConvenientBanner whose page holders get this
 * activity as both click and long-click listener, so taps inside a page come back to onClick and
 * onLongClick. onPageSelected keeps currPosition in step with the visible page, and both handlers
 * read the image at that index, either to play it as video or to save it. The banner field is set
 * in initView and used by initData and initListener, so it must be looked up before they run.
 */
package com.dalviren.community.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.dalviren.community.R;
import com.dalviren.community.view.AlbumImageHolderView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

@Route(path = "/community/AlbumActivity")
public class AlbumActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{

    public ConvenientBanner convenientBanner;

    /**
     * Paths shown as pages; position and currPosition are indexes into this list.
     */
    public ArrayList<String> images;
    /**
     * Index of the page shown first; it stays fixed after initData, while currPosition starts
     * equal to it and then follows the user's swipes.
     */
    public int position;

    public int currPosition;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album;
    }

    @Override
    public void initData() {

        images = new ArrayList<>();
        // The arguments arrive wrapped in a nested Intent stored under the route path key, so the
        // list and index are read from that inner Intent, not from getIntent() itself.
        Intent intent = getIntent().getParcelableExtra("/community/AlbumActivity");
        images.addAll(intent.getStringArrayListExtra("images"));
        currPosition = position = intent.getIntExtra("position", 0);

        // With no images the banner gets no pages or indicator, and the screen stays empty.
        if (images == null || images.isEmpty()) {
            return;
        }

        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public AlbumImageHolderView createHolder(View itemView) {
                        return new AlbumImageHolderView(itemView, AlbumActivity.this, AlbumActivity.this);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_view_pager_image;
                    }
                }, images)
                .setFirstItemPos(position)
                .setPageIndicator(new int[]{R.drawable.ic_pageindicator_normal, R.drawable.ic_pageindicator_selected});
    }

    @Override
    public void initListener() {
        super.initListener();

        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without this update, play and save would act on the opening image instead of the
                // one on screen.
                currPosition = position;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {

            }
        });
    }

    @Override
    public void initView() {
        convenientBanner = findViewById(R.id.convenientBanner);
    }


    @Override
    public void onClick(View view) {

        // A tap on the play button hands the current item's path, parsed as a Uri, to any app that
        // can view video; any other click forwarded by a holder closes the gallery.
        if (view.getId() == R.id.iv_playBtn) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(images.get(currPosition));
            intent.setDataAndType(uri, "video/*");
            startActivity(intent);
        } else {
            AlbumActivity.this.finish();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtil.showBottomDialog(this, getResources().getStringArray(R.array.image_save_list),
                (view1, optionType) -> {
                    // The first bottom-dialog row saves the current image: write permission is
                    // requested at runtime, and the save runs in the callback only when it is
                    // granted. Any other row just closes the dialog.
                    if (optionType == R.id.tv_bottom_item1) {
                        new RxPermissions(this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        PhotoUtil.saveImageToGallery(AlbumActivity.this, images.get(currPosition));
                                    } else {
                                        showToast(R.string.activity_toast_no_permission);
                                    }
                                });
                    } else {
                        DialogUtil.dismissBottomDialog(AlbumActivity.this);
                    }
                }, true);
        // Returning true marks the long press as consumed.
        return true;
    }
}
