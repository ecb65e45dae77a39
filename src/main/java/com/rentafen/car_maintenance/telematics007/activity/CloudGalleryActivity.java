/*
 * Shows cloud media items passed in the launching intent as a horizontal pager, one item per page,
 * with share, download and delete buttons. The buttons hide when a countdown ends and come back on
 * each tap callback. A PagerSnapHelper keeps curMediaItem and curIndex on the page in view, and
 * every button acts on that pair. The gallery manager arrives asynchronously in initData and is
 * shared by delete, download and cancel, each of which does nothing while it is still null.
 * Downloads go to MIDEA_DOWNLOAD_DIR, which checkFileIsExist and getCurFilePath also read, so a
 * finished download is reused by later video shares instead of being fetched again.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.common.utils.FileUtils;
import com.lanrifen.commonui.CountDownManager;
import com.lanrifen.commonui.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.adapter.CloudGalleryAdapter;
import com.rentafen.car_maintenance.telematics007.callback.NormalClickCallback;
import com.rentafen.car_maintenance.telematics007.dialog.ProgressDialogFragment;
import com.rentafen.car_maintenance.telematics007.model.MediaItem;
import com.rentafen.toolkit.ShareUtil;
import com.rentafen.toolkit.rx.RxTaskCallBack;
import com.rentafen.toolkit.rx.RxTaskScheduler;
import com.rentafen.toolkit.utils.SaveUtils;
import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager;
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback;
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 云相册 **/
public class CloudGalleryActivity extends BaseWebViewVideoFullScreenActivity implements View.OnClickListener, NormalClickCallback {
	/**
	 * Returned through getVideoContentLayout as the container the full-screen video base class
	 * works with.
	 */
	public FrameLayout videoLayout;
	public TopBarView topbarView;
	public View bottomBtnLayout;

	public ViewGroup mPagerWrap;
	public RecyclerView mRecyclerView;
	public LinearLayoutManager mPagerLayoutManager;
	public SnapHelper mSnapHelper;
	public CloudGalleryAdapter mAdapter;
	public MediaItem curMediaItem; //当前item
	public View sharePic;
	public View downloadPic;
	public View deletePic;
	public CountDownManager countDownManager;

	/**
	 * Null until the asynchronous callback in initData succeeds; deleteMediaFile, startDownload
	 * and cancelDownload each check it before use.
	 */
	public MegaCloudGalleryManager galleryManager;

	////////////////下载相关/////////////////////////////////
	public String MIDEA_DOWNLOAD_DIR;
	/**
	 * Tag under which the single progress dialog is registered, so show can reuse a pending
	 * instance and dismiss can find it again.
	 */
	public static final String TAG_GENERATE_DOWNLOAD_DIALOG = "lownload_dialog";

	/**
	 * Last progress dialog shown; updateDownloadProgressDialog only pushes progress to it while it
	 * is showing.
	 */
	public ProgressDialogFragment dialogFragment = null;
	/**
	 * Adapter position of curMediaItem; delete removes the entry at this index, so it must stay in
	 * step with curMediaItem.
	 */
	public int curIndex;

	/**
	 * Puts a long under the id extra and sets no data extra.
	 */
	public static void start(Activity activity, long uuid) {
		Intent intent = new Intent(activity, CloudGalleryActivity.class);
		intent.putExtra("id", uuid);
		activity.startActivity(intent);
	}

	/**
	 * Passes the item to open first under id and the whole list under data; initData reads both
	 * back and scrolls to the entry whose id matches.
	 */
	public static void start(Activity activity, MediaItem curMediaItem, ArrayList<MediaItem> data) {
		Intent intent = new Intent(activity, CloudGalleryActivity.class);
		intent.putExtra("id", curMediaItem);
		intent.putExtra("data", data);
		activity.startActivity(intent);
	}

	@Override
	public FrameLayout getVideoContentLayout() {
		return videoLayout;
	}

	@Override
	public ViewGroup getTitleBar() {
		return topbarView;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_cloud_gallery;
	}

	/**
	 * Builds the pager in code: a RecyclerView with a horizontal LinearLayoutManager is added to
	 * pagerWrap, and a PagerSnapHelper is attached so each scroll settles on exactly one page.
	 */
	@Override
	public void initView() {
		// Resolved once here; download, the existence check and the local share path all append
		// the item's file name to this folder.
		MIDEA_DOWNLOAD_DIR = FileUtils.createFolders().getAbsolutePath();
		sharePic = findClickView(R.id.sharePic);
		downloadPic = findClickView(R.id.downloadPic);
		deletePic = findClickView(R.id.deletePic);

		topbarView = findViewById(R.id.topbarView);
		bottomBtnLayout = findViewById(R.id.bottomBtnLayout);
		videoLayout = findViewById(R.id.fl_video);

		mPagerWrap = findViewById(R.id.pagerWrap);
		mRecyclerView = new RecyclerView(this);
		mPagerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(mPagerLayoutManager);
		mAdapter = new CloudGalleryAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		mPagerWrap.addView(mRecyclerView);
		// Snapping to a page is the only place the selection changes while swiping, so
		// curMediaItem and curIndex always follow the page a fling or a drag lands on.
		mSnapHelper = new PagerSnapHelper() {
			@Override
			public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int
					velocityY) {
				Log.e(TAG, "---findTargetSnapPosition---");
				// super picks the page a fling should settle on from the velocity, so the
				// selection is recorded before the scroll animation ends.
				int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
				Log.e(TAG, "targetPos: " + targetPos);
				if (mAdapter != null ) {
					curMediaItem = mAdapter.getItem(targetPos);
					if (curMediaItem != null ) {
					}
				}
				curIndex = targetPos; //当前的位置
				return targetPos;
			}

			@Override
			public View findSnapView(RecyclerView.LayoutManager layoutManager) {
				// super returns the page view nearest the snap point; its adapter position
				// replaces the selection, and views that no longer have a position are skipped.
				View snapView = super.findSnapView(layoutManager);
				if (snapView != null && mAdapter != null) {
					int pos = layoutManager.getPosition(snapView);
					if (pos != RecyclerView.NO_POSITION) {
						curMediaItem = mAdapter.getItem(pos);
						curIndex = pos;
					}
				}
				return snapView;
			}
		};
		//将PagerSnapHelper 与RecyclerView绑定
		mSnapHelper.attachToRecyclerView(mRecyclerView);
	}

	@Override
	public void initData() {
		// The start item and the list are both parceled copies, so the lookup below compares ids,
		// not references.
		curMediaItem = getIntent().getParcelableExtra("id");
		List<MediaItem> data = getIntent().getParcelableArrayListExtra("data");
		mAdapter.setNewData(data);

		// The loop doesn't break, so if two entries share an id the last one wins; with no match
		// the pager stays at position 0.
		for (int i = 0 ; i < data.size(); i++) {
			if (curMediaItem != null && data.get(i).id == curMediaItem.id) {
				mRecyclerView.scrollToPosition(i);
				curIndex = i;
			}
		}

		// The manager is delivered later through the callback; until then SDK actions return
		// early.
		MegaApiManagerKit.getMegaApi().getCloudGalleryManager(new MegaCloudGalleryCallback() {
			@Override
			public void done(final MegaCloudGalleryManager manager, final MegaException e) {
				if (e != null) {
					Log.e(TAG, "getCloudGalleryManager..." + e);
				} else {
					galleryManager = manager;
				}
			}
		});
		// Icons start visible and hide when this countdown of 5 finishes; onClick() restarts it on
		// each tap callback.
		countDownManager = new CountDownManager(this);
		countDownManager.startCountDown(5L);
		showOperationIcon(true);
		countDownManager.setOnCountDownFinishListener(new CountDownManager.OnCountDownFinishListener() {
			@Override
			public void onFinish() {
				showOperationIcon(false);
				Log.e(TAG, "countDownManager，onFinish");
			}
		});
	}

	@Override
	public void onClick() {
		countDownManager.startCountDown(5L);
		showOperationIcon(true);
	}

	public final void showOperationIcon(boolean isShow) {
		// GONE rather than INVISIBLE, so hidden buttons also take no layout space.
		sharePic.setVisibility(isShow ? View.VISIBLE : View.GONE);
		downloadPic.setVisibility(isShow ? View.VISIBLE : View.GONE);
		deletePic.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initListener() {
		super.initListener();
		// Starts playback when a page attaches by clicking its play button, and resets the player
		// when a page detaches, so a page that scrolls away stops and shows its cover again.
		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				Log.e(TAG, "onChildViewAttachedToWindow");
				SuperPlayerView galleryVideo = view.findViewById(R.id.galleryVideo);
				View ivPlay = view.findViewById(R.id.ivPlay);
				// Only video pages have both the player and the play button; image pages fall
				// through untouched.
				if (galleryVideo != null && ivPlay != null) {
					ivPlay.performClick();
				}
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				SuperPlayerView galleryVideo = view.findViewById(R.id.galleryVideo);
				LottieAnimationView loadingProgress = view.findViewById(R.id.loading_progress);
				ImageView ivAlbum = view.findViewById(R.id.galleryAlbum);
				ImageView ivPlay = view.findViewById(R.id.ivPlay);
				// Restores the idle state the attach listener expects: player reset and hidden,
				// cover and play button shown.
				if (galleryVideo != null) {
					galleryVideo.resetPlayer();
					galleryVideo.setVisibility(View.GONE);
					ivPlay.setVisibility(View.VISIBLE);
					ivAlbum.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sharePic) { //分享
			if (curMediaItem == null) {
				return;
			}
			// A fileType containing video takes the local-file path, downloading first when no
			// complete copy exists; anything else, including an empty fileType, is shared as an
			// image from its URL.
			if (!TextUtils.isEmpty(curMediaItem.fileType) && curMediaItem.fileType.contains("video")) {
				/** 视频分享-有本地的直接分享，没有本地的要先下载 **/
				if (checkFileIsExist(curMediaItem)) {
					openShareVideo();
				} else {
					openFileDownload(true);
				}
			} else {
				/** 图片分享 **/
				openSharePic();
			}
		} else if (id == R.id.downloadPic) {//下载
			// A local file whose size matches the item counts as already saved, so only a toast is
			// shown and no new download starts.
			if (checkFileIsExist(curMediaItem)) {
				CustomToast.showToast(CloudGalleryActivity.this, "已保存至手机相册");
				return;
			}
			openFileDownload(false);
		} else if (id == R.id.deletePic) {//删除
			if (curMediaItem == null) {
				return;
			}
			String titleName = "图片";
			if (!TextUtils.isEmpty(curMediaItem.fileType) && curMediaItem.fileType.contains("video")) {
				titleName =  "视频";
			}
			// The same dialog serves images and videos; only the noun in the title and message
			// changes with fileType.
			DialogUtil.show2LineAlertDialog(this,"删除云端" + titleName, 0,
					 "云端" + titleName + "一经删除则无法恢复，删除前请确认已经保存到本地", "取消","确认删除" ,
					( params, which )-> {
						// which 1 is the second button, the confirm-delete label; cancelling does
						// nothing.
						if (which == 1) {
							//确认删除  galleryManager
							if (galleryManager != null) {
								// The item id is narrowed to int for the SDK call, as in the
								// download and cancel calls.
								galleryManager.deleteMediaFile((int) curMediaItem.id,new MegaNormalCallback() {
									@Override
									public void done(final MegaException e) {
										if (e != null) {
											Log.e(TAG, "getCloudGalleryManager..." + e);
											showToast("删除失败," + e.getMessage());
										} else {
											if (mAdapter != null) {
												// curIndex still holds the page that was on screen,
												// so the removed entry is the one the user
												// confirmed; notifyDataSetChanged then rebinds every
												// page.
												mAdapter.remove(curIndex);
												mAdapter.notifyDataSetChanged();
												// Finishes when the last item is removed, so nothing
												// below reads an empty list.
												if (mAdapter.getData().isEmpty()) {
													finish();
													return;
												}

												RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
												if (layoutManager instanceof LinearLayoutManager) {
													LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
													int mFirstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
													int mLastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
													Log.e(TAG, "mFirstVisiblePosition..." + mFirstVisiblePosition);
													Log.e(TAG, "mLastVisiblePosition..." + mLastVisiblePosition);
													Log.e(TAG, "curIndex..." + curIndex);
													Log.e(TAG, "mAdapter.getData().size()..." + mAdapter.getData().size());
													// Example: deleting the last of three items leaves
													// size 2; if findLastVisibleItemPosition still
													// reports 2, curIndex becomes 0, and if it reports
													// 1, curIndex becomes 1, and curMediaItem is
													// reloaded from that position.
													if (mLastVisiblePosition >= mAdapter.getData().size()) {
														curIndex = 0;
													} else {
														curIndex = mLastVisiblePosition;
													}

													Log.e(TAG, "curIndex  lass..." + curIndex);

													curMediaItem = mAdapter.getItem(curIndex);
													Log.e(TAG, "curMediaItem..." + curMediaItem);
													if (curMediaItem != null) {
													}
												}
											}
											CustomToast.showToast(CloudGalleryActivity.this, "删除成功");
										}
									}
								});
							}
						}
					});
		}
	}

	//下载
	public final void openFileDownload(boolean isShareBtn) {
		// Storage write permission is requested first; a denial shows a toast and starts nothing.
		new RxPermissions(currActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(perm -> {
					if (perm) {
						// The formatted size is used only in the mobile-data prompt below.
						String fileLength = FileUtils.formatFileLength(curMediaItem.fileSize);
						// On Wi-Fi the download starts at once; otherwise a dialog states the
						// size, button 0 dismisses it and the other button starts the download.
						if (NetWorkUtils.isWifiAvailable(currActivity)) {
							startDownload(isShareBtn);
						}else{
							DialogUtil.show2LineAlertDialog(currActivity,"下载录像", 0,
									"下载这段录像需消耗" + fileLength + "的流量", "取消","下载" ,
									new BaseDialogFragment.OnDialogHandleListener() {
										@Override
										public void onDialogHandle(Bundle params, int which) {
											if (which == 0) {
												DialogUtil.dismissAlertDialog(currActivity);
											} else {
												//下载
												startDownload(isShareBtn);
											}
										}
									});

						}
					} else {
						showToast(R.string.activity_toast_no_permission);
					}
				});
	}
	//视频分享
	public final void openShareVideo() {
		// Shares the file at the path the download saves to, so it relies on checkFileIsExist or a
		// finished download having put the file there.
		ShareUtil.checkFileUriExposure();
		Uri localUri = Uri.fromFile(new File(getCurFilePath(curMediaItem)));
		Log.e(TAG, "localUri=" + localUri);
		ShareUtil.shareVideo(CloudGalleryActivity.this, localUri, "title");
	}
	//图片分享
	public final void openSharePic() {
		if (curMediaItem == null) {
			return;
		}
		// Four action strings are offered; onShareAction branches on these same values.
		List<ShareAction> data = new ArrayList<>();
		data.add(new ShareAction("WE_CHAT"));
		data.add(new ShareAction("PYQ"));
		data.add(new ShareAction("SHARE_FRIEND"));
		data.add(new ShareAction("MORE"));
		//  微信，朋友圈，云车友，其他(系统分享)
		ShareFragment shareFragment = ShareFragment.newInstance(data, ( action )-> {
			onShareAction(action);
			return null;
		});

		shareFragment.show(getSupportFragmentManager(), TAG);
	}

	/**
	 * WE_CHAT and PYQ first check getWxAPI().isAppInstalled(), then fetch the image file through
	 * the image loader, decode it to a Bitmap and hand it on; SHARE_FRIEND passes the URL inside
	 * ContextExtensionKt.logged; MORE shares the fetched file by its Uri.
	 */
	public final void onShareAction(String action) {
		if (action == "WE_CHAT") {
			if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
				showToast(R.string.wechatIsNotInstall);
				return;
			}
			ImageLoaderDelegate.getInstance().getDownloadFile(this, curMediaItem.url, new SimpleTarget<File>() {
				@Override
				public void onResourceReady( @NonNull File resource,  @Nullable Transition<? super File> transition) {
					Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
					ShareSDKManager.getInstance().getWxAPI().shareWeChat(bitmap);

				}
			});
		} else if (action == "PYQ") {
			if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
				showToast(R.string.wechatIsNotInstall);
				return;
			}
			ImageLoaderDelegate.getInstance().getDownloadFile(this, curMediaItem.url, new SimpleTarget<File>() {
				@Override
				public void onResourceReady( @NonNull File resource,  @Nullable Transition<? super File> transition) {
					Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
					ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
				}
			});
		} else if (action == "SHARE_FRIEND") {
			// The URL is passed as both the second and fourth arguments, with an empty first
			// argument and the constant 55.
			ContextExtensionKt.logged(this, ()-> {
				String url = curMediaItem.url;
				AppNavigationManager.launchShareAppContent("", url, 55, url);
				return null;
			});
		} else if (action == "MORE") {
			ImageLoaderDelegate.getInstance().getDownloadFile(this, curMediaItem.url, new SimpleTarget<File>() {
				@Override
				public void onResourceReady( @NonNull File resource,  @Nullable Transition<? super File> transition) {
					//图片分享
					ShareUtil.checkFileUriExposure();
					Uri localUri = Uri.fromFile(resource);
					ShareUtil.shareImage(CloudGalleryActivity.this, localUri, "title");
				}
			});
		}
	}

	//下载
	public final void startDownload(boolean isShareBtn) {
		// Returns before showing any dialog when the manager isn't ready yet, so no progress
		// dialog is left open.
		if (galleryManager == null) {
			Log.e(TAG, "startDownload galleryManager 未初始化");
			return;
		}

		// The dialog opens before the SDK call; button 0 cancels the download on the SDK side and
		// then closes the dialog.
		showDownloadProgressDialog(currActivity, curMediaItem.fileName, new BaseDialogFragment.OnDialogHandleListener() {
			@Override
			public void onDialogHandle(Bundle params, int which) {
				if (which == 0) {
					cancelDownload();//取消下载
					dismissDownloadProgressDialog(); //隐藏弹窗
				}
			}
		});
		galleryManager.downloadMediaFile(curMediaItem.fileName, (int) curMediaItem.id,
				MIDEA_DOWNLOAD_DIR, new MegaResponseCallback<DownloadInfo>() {
					@Override
					public void done(DownloadInfo downloadInfo, MegaException e) {
						// Each SDK callback is handed to RxTaskScheduler.postUiTask before it
						// touches dialogs or toasts.
						RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
							@Override
							public Boolean doWork() {
								if (e != null) {
									Log.e(TAG, "downloadMediaFile fail: e=" + e);
									dismissDownloadProgressDialog(); // 错误的情况下 取消
									// Every error except code 1000072 also shows a network-failure
									// dialog; in both cases the progress dialog is dismissed
									// first.
									if (e.getErrorCode() != 1000072) {
										DialogUtil.show2LineAlertDialog(currActivity,"下载失败", 0,
												"请检查手机网络", null,"我知道了" ,
												( params, which )-> {
												});
									}
									return true;
								}
								// Callbacks that aren't finished only update the progress; a
								// finished one saves the video to the album, then either shares it
								// or shows the saved toast, depending on which button started the
								// download.
								updateDownloadProgressDialog(downloadInfo);
								if (downloadInfo.isFinished) {
									SaveUtils.saveVideoToAlbum(CloudGalleryActivity.this, downloadInfo.filePath);
									if (isShareBtn) {
										openShareVideo();
									} else {
										CustomToast.showToast(CloudGalleryActivity.this, "已保存至手机相册");
									}
								}
								return true;
							}
						});
					}
				});
	}

	//取消下载
	public final void cancelDownload() {
		// The cancel result is only logged, and the dialog is closed by the caller either way.
		if (galleryManager == null) {
			Log.e(TAG, "cancelDownload galleryManager 未初始化");
			return;
		}
		galleryManager.cancelDownloadMediaFile((int) curMediaItem.id, new MegaNormalCallback() {
			@Override
			public void done(MegaException e) {
				if (e != null) {
					Log.e(TAG, "cancelDownloadMediaFile fail: e=" + e);
				} else {
					Log.e(TAG, "cancelDownloadMediaFile 成功");
				}
			}
		});
	}

	//判断当前item是否存在
	public final boolean checkFileIsExist(MediaItem item ) {
		// Example: a partial copy of 3 MB against a fileSize of 5 MB returns false, so a new
		// download runs; any exception also yields false.
		String filePath = MIDEA_DOWNLOAD_DIR + File.separator + item.fileName;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				long length = file.length();
				if (length == item.fileSize) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	//当前item的路径
	public final String getCurFilePath(MediaItem item) {
		// Same path checkFileIsExist tests and the download writes into MIDEA_DOWNLOAD_DIR.
		return MIDEA_DOWNLOAD_DIR + File.separator + item.fileName;
	}

	/**
	 * 显示下载进度条Dialog
	 */
	public final void showDownloadProgressDialog(AppCompatActivity activity, String fileName, BaseDialogFragment.OnDialogHandleListener listener) {
		// A fragment already registered under the tag is reused with its original listener, and
		// the method returns while it is showing, so repeated taps don't stack dialogs.
		Fragment fragment = activity.getSupportFragmentManager()
				.findFragmentByTag(TAG_GENERATE_DOWNLOAD_DIALOG);
		if (fragment != null) {
			dialogFragment = (ProgressDialogFragment) fragment;
		} else {
			dialogFragment = ProgressDialogFragment.newInstance(fileName, listener);
		}
		if (dialogFragment.isShowing()) {
			return;
		}
		dialogFragment.show(activity.getSupportFragmentManager(), TAG_GENERATE_DOWNLOAD_DIALOG);
	}

	public final void updateDownloadProgressDialog(DownloadInfo bean) {
		// Updates to a dismissed or never-shown dialog are dropped.
		if (dialogFragment == null || !dialogFragment.isShowing()) {
			return;
		}
		dialogFragment.updateData(bean);
		// A finished download closes the dialog here, so startDownload doesn't have to.
		if (bean.isFinished) {
			dismissDownloadProgressDialog();
		}
	}

	public final void dismissDownloadProgressDialog() {
		// Looks the dialog up by tag instead of using dialogFragment, and accepts either base
		// dialog type, dismissing only while it is showing.
		Fragment fragment = currActivity.getSupportFragmentManager()
				.findFragmentByTag(TAG_GENERATE_DOWNLOAD_DIALOG);
		if (fragment != null) {
			if (fragment instanceof BaseDialogFragment) {
				BaseDialogFragment dg = (BaseDialogFragment) fragment;
				if (dg.isShowing()) {
					dg.dismiss();
				}
			}  else if (fragment instanceof BaseAlertDialogFragment) {
				BaseAlertDialogFragment dg = (BaseAlertDialogFragment) fragment;
				if (dg.isShowing()) {
					dg.dismiss();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because countDownManager is created in initData.
		if (countDownManager != null) {
			countDownManager.recycler();
		}
	}

	@Override
	public RichTextWebView getWebView() {
		return null;
	}

	@Override
	public boolean isVideoActivity() {
		return true;
	}
}
