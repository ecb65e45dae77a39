/*
 * Shows one idea's text and images, which the presenter loads for the id taken from the launch or
 * router Intent. A loading dialog covers the request from onStatusLoading to onHttpCompleted, and
 * errors appear as toasts. Each image URL gets its own inflated scale-image view appended to
 * photoLayout. The file is downloaded asynchronously and set into the view when ready, and tapping
 * a view opens the album screen at that image's index.
 */
package com.rentafen.dalviren.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.listener.OnImageClick;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.IdeaItemBean;
import com.rentafen.dalviren.presenter.IdeaDetailPresenter;
import com.rentafen.toolkit.router.ARouterManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创意集详情页面
 */
@Route(path = "/dalviren/IdeaDetailActivity")
public class IdeaDetailActivity extends BaseDetailActivity<IdeaDetailPresenter> implements BaseDetailView {

	public MentionTextView contentView;
	public LinearLayout photoLayout;

	/**
	 * The id extra is read back in initData and defaults to 0 if it is missing.
	 */
	public static void start(Context context, int IdeaId) {
		Intent intent = new Intent(context, IdeaDetailActivity.class);
		intent.putExtra("id", IdeaId);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_idea_detail;
	}

	@Override
	public void initView() {
		contentView = findViewById(R.id.contentview);
		photoLayout = findViewById(R.id.loPhoto);
	}

	@Override
	public void initData() {
		// A router launch nests the real Intent under the route path; without it the launch Intent
		// is used.
		Intent intent = getIntent().getParcelableExtra("/dalviren/IdeaDetailActivity");//处理外Router跳转过来的参数
		if (intent == null) {
			intent = getIntent();
		}
		presenter.setIdeaId(intent.getIntExtra("id", 0));
		presenter.onLoadData();
	}

	@Override
	public void onStatusLoading() {
		 DialogUtil.showLoadingDialog(this);
	}

	@Override
	public void onHttpError(int errorCode, String error) {
		showToast(error);
	}

	@Override
	public void onHttpNetworkError(String error) {
		showToast(error);
	}

	@Override
	public void onRefreshing(boolean isFull) {

	}

	@Override
	public void onHttpCompleted() {
		DialogUtil.dismissLoadingDialog(this);
	}

	@Override
	public void onHttpDataGet(Object data) {
		// data must be an IdeaItemBean. With no images, only the text is shown.
		IdeaItemBean dataBean = (IdeaItemBean) data;
		List<String> images = dataBean.getImgUrl();
		contentView.setText(dataBean.getDetails());
		if (images != null && images.size() > 0) {

			for (int i = 0; i < images.size(); i++) {
				// The view is inflated with a null parent, so the layout's root must be a
				// SubsamplingScaleImageView for this cast to hold.
				final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(this).inflate(R.layout.include_photo_original, null);
				String img = images.get(i);

				// The view is added to the layout at once and stays blank until the download
				// finishes. The maximum scale of 10 is set only after the image arrives.
				ImageLoaderDelegate.getInstance().getDownloadFile(this, img, new SimpleTarget<File>() {
					@Override
					public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
						ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
						ivPhoto.setMaxScale(10);
					}
				});

				// OnImageClick carries this loop's index i, so each view opens the album at its
				// own image. The cast assumes getImgUrl returns an ArrayList.
				ivPhoto.setOnClickListener(new OnImageClick(i, index -> {
					Intent intent = new Intent();
					intent.putStringArrayListExtra("images", (ArrayList<String>) images);
					intent.putExtra("position", index);
					ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
				}));
				// Pinch zoom is off inside this list; a tap opens the image in the album screen
				// instead.
				ivPhoto.setZoomEnabled(false);
				photoLayout.addView(ivPhoto);
			}
		}
	}

	@Override
	public void onHttpEmptySuccess(String error) {

	}
}
