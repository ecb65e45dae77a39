/*
 * Full-screen pager over a list of cloud media items, where the user swipes between photos and
 * videos and can share, download or delete the one in view. initView builds a horizontal
 * RecyclerView with a pager snap helper whose overrides record currentItem and currentPosition,
 * and every button action then works on that item. initData fills the adapter from the launching
 * intent, scrolls to the tapped item, fetches the gallery manager asynchronously and starts a
 * countdown that hides the action buttons. Share and download first check for a same-size file in
 * the download directory, then go through a storage permission request, an optional mobile-data
 * confirmation and a progress dialog looked up by tag. Package-private static accessors let
 * separate callback classes reach private members.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.extension.CommonExtensions;
import com.lanrifen.common.router.ActivityRouter;
import com.lanrifen.common.utils.FileSizeFormatter;
import com.lanrifen.commonui.CountDownManager;
import com.lanrifen.commonui.base.BaseWebViewVideoFullScreenActivity;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.dialog.ShareOption;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.lanrifen.sharesdk.manager.ShareSdkManager;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.adapter.CloudGalleryAdapter;
import com.rentafen.car.telematics.callback.GalleryClickCallback;
import com.rentafen.car.telematics.dialog.ProgressDialogFragment;
import com.rentafen.car.telematics.model.MediaItem;
import com.rentafen.toolkit.FileHelper;
import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager;
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback;
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云相册 activity
 */
public class CloudGalleryActivity extends BaseWebViewVideoFullScreenActivity implements View.OnClickListener, GalleryClickCallback {

    private TopBarView topBar;

    private View shareButton;
    private View downloadButton;
    private View deleteButton;

    private View bottomLayout;
    private ViewGroup pagerContainer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private CloudGalleryAdapter adapter;
    private FrameLayout videoContainer;

    /**
     * Download directory path set in initView; each local file path is this directory joined with
     * the item's fileName, for both saving and checking.
     */
    private String localDir;
    /**
     * Item that share, download and delete act on. It comes from the intent first and is then
     * replaced by the snap helper whenever a page settles.
     */
    private MediaItem currentItem;
    private int currentPosition;
    /**
     * Stays null until the asynchronous getCloudGalleryManager callback succeeds; while null,
     * cancel and download only log, and a confirmed delete does nothing.
     */
    private MegaCloudGalleryManager galleryManager;

    private CountDownManager countDownManager;

    /**
     * Last dialog handed out by showDownloadDialog; updateDownloadProgress forwards progress only
     * while this instance is showing.
     */
    private ProgressDialogFragment progressDialog = null;

    /**
     * The tapped item travels under "id" and the full list under "data"; initData reads both back
     * and calls size() on the list, so the list must not be null.
     */
    public static void start(Activity activity, MediaItem mediaItem, ArrayList<MediaItem> data) {
        Intent intent = new Intent(activity, CloudGalleryActivity.class);
        intent.putExtra("id", mediaItem);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    // 供下载回调类访问
    static String tagOf(CloudGalleryActivity activity) {
        return activity.TAG;
    }

    static void dismissDialogOf(CloudGalleryActivity activity) {
        activity.dismissProgressDialog();
    }

    static BaseActivity getCurrActivityOf(CloudGalleryActivity activity) {
        return activity.currActivity;
    }

    static void forwardDownloadProgress(CloudGalleryActivity activity, DownloadInfo downloadInfo) {
        activity.updateDownloadProgress(downloadInfo);
    }

    static void openLocalFileOf(CloudGalleryActivity activity) {
        activity.openLocalFile();
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_cloud_gallery;
    }

    @Override
    public void initView() {
        // Resolved once here, before any download or file check reads localDir.
        localDir = FileSizeFormatter.getDownloadDir().getAbsolutePath();

        shareButton = findClickView(ViewIds.sharePic);
        downloadButton = findClickView(ViewIds.downloadPic);
        deleteButton = findClickView(ViewIds.deletePic);
        topBar = findViewById(ViewIds.topbarView);
        bottomLayout = findViewById(ViewIds.bottomBtnLayout);
        videoContainer = findViewById(ViewIds.fl_video);
        pagerContainer = findViewById(ViewIds.pagerWrap);
        // Built in code rather than inflated; it only appears once added to pagerContainer below.
        recyclerView = new RecyclerView(this);

        // Horizontal and not reversed, so adapter position 0 is the leftmost page.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CloudGalleryAdapter(this);
        recyclerView.setAdapter(adapter);

        pagerContainer.addView(recyclerView);


        // The snap helper is the only place that tracks which page the user lands on after a
        // fling or a drag; share, download and delete all act on the currentItem chosen here.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                Log.e(TAG, "---findTargetSnapPosition---");
                // The parent picks the target page from fling velocity. The value is stored before
                // the scroll has settled; findSnapView later overwrites it with the view that
                // actually ends up centred.
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.e(TAG, "targetPos: " + targetPos);

                if (null != adapter) {
                    currentItem = adapter.getItem(targetPos);
                    MediaItem t = currentItem;
                }
                currentPosition = targetPos;
                return targetPos;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null && null != adapter) {
                    int pos = layoutManager.getPosition(snapView);
                    // Guards views that are being removed and no longer have an adapter position.
                    if (pos != RecyclerView.NO_POSITION) {
                        currentItem = adapter.getItem(pos);
                        currentPosition = pos;
                    }
                }
                return snapView;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 增加 recyclerview 子 view 观察，方便处理视频类、图片类的切换播放资源
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

                /* 处于绑定窗口的 viewHolder 的 ItemView */
                Log.e(TAG, "onChildViewAttachedToWindow");

                //播放器视图
                SuperPlayerView galleryVideo = view.findViewById(ViewIds.galleryVideo);

                //播放按钮
                ImageView imageView = view.findViewById(ViewIds.ivPlay);

                // Only video item layouts hold both a player view and a play button; photo items
                // skip this, and the play button's own click handler starts playback.
                if (galleryVideo != null && imageView != null) {
                    /* 视频类 item，自动点击播放按钮 */
                    imageView.performClick();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                /* 解除绑定窗口的 viewHolder 的 ItemView */

                //播放器视图
                SuperPlayerView galleryVideo = view.findViewById(ViewIds.galleryVideo);

                //loading 加载进度
                LottieAnimationView loadingProgress = view.findViewById(ViewIds.loading_progress);

                //视频封面
                ImageView galleryAlbum = view.findViewById(ViewIds.galleryAlbum);

                //播放按钮
                ImageView imageView = view.findViewById(ViewIds.ivPlay);

                // Item views are recycled, so restoring the cover and play button here makes a
                // reused view start idle instead of showing the previous item's player.
                if (galleryVideo != null) {
                    /* 重置并隐藏播放器，展示封面和播放按钮 */
                    galleryVideo.resetPlayer();
                    galleryVideo.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    galleryAlbum.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void initData() {
        currentItem = getIntent().getParcelableExtra("id");
        List<MediaItem> data = getIntent().getParcelableArrayListExtra("data");

        adapter.setNewData(data);
        // Matches by id rather than by object. If several items share the id the last one wins; if
        // none match, currentPosition stays 0 while currentItem is still the intent's item.
        // scrollToPosition does not run the snap helper, so currentItem is not changed by this
        // scroll.
        for (int i = 0; i < data.size(); i++) {
            if (currentItem != null && data.get(i).id == currentItem.id) {
                recyclerView.scrollToPosition(i);
                currentPosition = i;
            }
        }

        // Asynchronous; actions taken before done() arrives find galleryManager still null.
        TelematicsManager.getInstance().getCloudGalleryManager(new MegaCloudGalleryCallback() {
            @Override
            public void done(MegaCloudGalleryManager megaCloudGalleryManager, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "getCloudGalleryManager..." + e);
                } else {
                    galleryManager = megaCloudGalleryManager;
                }
            }
        });

        // Buttons are shown now and hidden when the countdown of 5 finishes; the no-argument
        // onClick restarts it, so each tap on the gallery keeps them visible longer.
        countDownManager = new CountDownManager(this);
        countDownManager.start(5);
        setButtonsVisible(true);
        countDownManager.setOnFinishListener(new CountDownManager.OnFinishListener() {

            @Override
            public void onFinish() {
                setButtonsVisible(false);
                Log.e(TAG, "countDownManager，onFinish");
            }
        });
    }

    @Override
    public ViewGroup getTopBarView() {
        return topBar;
    }

    @Override
    public boolean isVideoActivity() {
        return true;
    }

    @Override
    public RichTextWebView getRichTextWebView() {
        return null;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    /**
     * Gallery tap callback; restarts the countdown and shows the buttons again.
     */
    @Override
    public void onClick() {
        countDownManager.start(5);
        setButtonsVisible(true);
    }


    /**
     * 取消下载
     */
    private void cancelDownload() {
        if (galleryManager == null) {
            Log.e(TAG, "cancelDownload galleryManager 未初始化");
            return;
        }

        // Uses the same int-cast id as downloadMediaFile, so it targets the transfer startDownload
        // began for the current item.
        galleryManager.cancelDownloadMediaFile((int) currentItem.id, new MegaNormalCallback() {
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


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops the finish listener from changing button views after the activity is
        // destroyed.
        if (null != countDownManager) {
            countDownManager.cancel();
        }
    }

    /**
     * 取消加载中 dialog
     */
    private void dismissProgressDialog() {

        // Looks the dialog up by tag instead of using the progressDialog field, so it also finds a
        // dialog restored by the fragment manager. It does nothing when no fragment has the tag or
        // it is not showing.
        Fragment fragmentByTag = currActivity.getSupportFragmentManager().findFragmentByTag("lownload_dialog");
        if (fragmentByTag != null) {
            if (fragmentByTag instanceof BaseDialogFragment) {
                BaseDialogFragment loadingDialogFragment = (BaseDialogFragment) fragmentByTag;
                if (loadingDialogFragment.isShowing()) {
                    loadingDialogFragment.dismiss();
                }
            } else if (fragmentByTag instanceof BaseAlertDialogFragment) {
                BaseAlertDialogFragment loadingDialogFragment = (BaseAlertDialogFragment) fragmentByTag;
                if (loadingDialogFragment.isShowing()) {
                    loadingDialogFragment.dismiss();
                }
            }
        }


    }

    /**
     * 分享到
     */
    private void showShareDialog() {

        if (null == currentItem) {
            return;
        }
        // These four type strings are the ones shareTo compares against.
        ArrayList<ShareOption> options = new ArrayList<>();
        options.add(new ShareOption("WE_CHAT"));
        options.add(new ShareOption("PYQ"));
        options.add(new ShareOption("SHARE_FRIEND"));
        options.add(new ShareOption("MORE"));
        // The lambda returns null to satisfy the callback's return type.
        DialogFragment shareFragment = ShareFragment.newInstance(options, (type) -> {
            shareTo(type);
            return null;
        });
        shareFragment.show(getSupportFragmentManager(), TAG);
    }

    private void shareTo(String type) {
        if (type == "WE_CHAT") {
            // The install check comes before the download, so nothing is fetched when sharing
            // cannot proceed.
            if (!ShareSdkManager.getInstance().getWechatShare().isWechatInstalled()) {
                showToast(StringRes.wechatIsNotInstall);
                return;
            }
            // ImageLoader fetches the item URL into a file; the file is decoded into a bitmap only
            // once ready and then handed to the image share call.
            ImageLoader.getInstance().downloadFile(this
                    , currentItem.url, new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File o, Transition<? super File> transition) {
                            Bitmap bitmap = BitmapFactory.decodeFile(o.getAbsolutePath());
                            ShareSdkManager.getInstance().getWechatShare()
                                    .shareImageToChat(bitmap);
                        }
                    });

        } else if (type == "PYQ") {
            if (!ShareSdkManager.getInstance().getWechatShare().isWechatInstalled()) {
                showToast(StringRes.wechatIsNotInstall);
                return;
            }
            // Same flow as the branch above, but the bitmap goes to the moments share instead of a
            // chat.
            ImageLoader.getInstance().downloadFile(this
                    , currentItem.url, new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File o, Transition<? super File> transition) {
                            Bitmap bitmap = BitmapFactory.decodeFile(o.getAbsolutePath());
                            ShareSdkManager.getInstance().getWechatShare()
                                    .shareImageToMoments(bitmap);
                        }
                    });
        } else if (type == "SHARE_FRIEND") {
            // Passes the remote URL itself, not a downloaded file, to the router.
            CommonExtensions.runChecked(this, () -> {
                String url = currentItem.url;
                ActivityRouter.navigate("", url, 55, url);
                return null;
            });
        } else if (type == "MORE") {
            // Shares the downloaded file through FileHelper rather than as a decoded bitmap.
            ImageLoader.getInstance().downloadFile(this
                    , currentItem.url, new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File o, Transition<? super File> transition) {
                            //分享到其它app
                            FileHelper.prepare();
                            Uri photoUri = Uri.fromFile(o);
                            FileHelper.shareImage(CloudGalleryActivity.this, photoUri, "title");
                        }
                    });

        }

    }

    /**
     * 打开本地文件
     */
    private void openLocalFile() {
        // Builds the same path isDownloaded checks, so it must only run once the file exists; it
        // is reached from the video share branch and, through openLocalFileOf, from the download
        // callback.
        FileHelper.prepare();
        Uri localUri = Uri.fromFile(new File(localPathOf(currentItem)));
        Log.e(TAG, "localUri=" + localUri);
        FileHelper.shareVideo(this, localUri, "title");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.sharePic) {

            if (currentItem == null) {
                return;
            }

            // An empty or null fileType counts as a picture. Videos are shared as a local file,
            // downloaded first if needed, while pictures use the share dialog, which loads from
            // the URL.
            if (!TextUtils.isEmpty(currentItem.fileType) && currentItem.fileType.contains("video")) {

                /*
                先下载然后在手机端打开
                 */

                boolean downloaded = isDownloaded(currentItem);
                if (downloaded) {
                    openLocalFile();
                } else {
                    checkPermissionAndDownload(true);
                }
            } else {
                showShareDialog();
            }

        } else if (v.getId() == ViewIds.downloadPic) {

            // Same size-based check as share, but an existing file only shows a saved message, and
            // a new download is started with needOpen false so nothing opens afterwards.
            boolean downloaded = isDownloaded(currentItem);
            if (downloaded) {
                LoadingDialogUtils.showMessage(CloudGalleryActivity.this, "已保存至手机相册");
            } else {
                checkPermissionAndDownload(false);
            }

        } else if (v.getId() == ViewIds.deletePic) {

            if (currentItem == null) {
                return;
            }

            String downlaodType = "";

            // The label chosen here fills both the dialog title and its warning text.
            if (TextUtils.isEmpty(currentItem.fileType) || !currentItem.fileType.contains("video")) {
                downlaodType = "图片";
            } else {
                downlaodType = "视频";
            }

            final String downlaodTypeStr = downlaodType;

            LoadingDialog.showDialog(CloudGalleryActivity.this, "删除云端" + downlaodType, 0, "云端" + downlaodTypeStr + "一经删除则无法恢复，删除前请确认已经保存到本地", "取消"
                    , "确认删除", (bundle,btnType)->{
                        // Only button type 1 starts the delete; the result goes to
                        // DeleteMediaCallback.
                        if(btnType==1){
                            if(galleryManager!=null){
                                galleryManager.deleteMediaFile((int) currentItem.id, new DeleteMediaCallback(this));
                            }
                        }
                    });

        }

    }


    /**
     * A file counts as downloaded only if it exists and its length equals item.fileSize. For
     * example, with fileSize 1048576 a leftover 524288-byte file returns false, so the item is
     * fetched again; any exception also yields false.
     */
    private boolean isDownloaded(MediaItem item) {
        String localFilePath = localPathOf(item);
        try {
            File file = new File(localFilePath);
            if (!file.exists()) {
                return false;
            }
            if (file.length() == item.fileSize) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    private void checkPermissionAndDownload(boolean needOpen) {
        // The permission result arrives asynchronously; a denial only shows a toast.
        new RxPermissions(currActivity).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permit -> {
                    if (permit) {

                        // The formatted size is used only in the mobile-data warning text.
                        String size = FileSizeFormatter.formatSize(currentItem.fileSize);
                        // On Wi-Fi the download starts at once; otherwise the user must confirm
                        // the data cost first, and only flag 1 proceeds.
                        if (NetWorkUtils.isWifiAvailable(currActivity)) {
                            startDownload(needOpen);
                        } else {
                            LoadingDialog.showDialog(currActivity, "下载录像", 0, "下载这段录像需消耗" + size + "的流量", "取消"
                                    , "下载",(boundle, flag)->{
                                        if(flag==1){  //确认下载
                                            startDownload(needOpen);
                                        }
                                    });

                        }
                    } else {
                        showToast(StringRes.activity_toast_no_permission);
                    }
                });
    }

    /**
     * 保存文件至本地
     *
     * @param pos 完成后是否打开
     */
    private void startDownload(boolean pos) {

        if (galleryManager == null) {
            Log.e(TAG, "startDownload galleryManager 未初始化");
            return;
        }
        // The flag travels with the callback, which decides after completion whether to open the
        // file.
        DownloadCallback callback = new DownloadCallback(this, pos);

        //开启 dialog
        showDownloadDialog(currActivity, currentItem.fileName, (bundle, type) -> {
            if (type == 0) {
                cancelDownload();
                //取消加载中 dialog
                dismissProgressDialog();
            }
        });

        // Saves into localDir under fileName, which is exactly the path isDownloaded and
        // openLocalFile read.
        galleryManager.downloadMediaFile(currentItem.fileName, (int) currentItem.id, localDir, callback);
    }

    private String localPathOf(MediaItem item) {
        return localDir + File.separator + item.fileName;
    }


    private void showDownloadDialog(AppCompatActivity activity, String videoName, BaseDialogFragment.OnButtonClickListener btnCallback) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Reusing a fragment already registered under the tag keeps a single progress dialog; a
        // reused dialog keeps the file name and button listener it was first created with.
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("lownload_dialog");
        if (fragmentByTag != null) {
            progressDialog = (ProgressDialogFragment) fragmentByTag;
        } else {
            progressDialog = ProgressDialogFragment.newInstance(videoName, btnCallback);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show(activity.getSupportFragmentManager(), "lownload_dialog");
        }
    }

    private void updateDownloadProgress(DownloadInfo downloadInfo) {
        // Progress arriving while no dialog is showing is dropped. A finished update closes the
        // dialog through the tag lookup.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.updateProgress(downloadInfo);

            if (downloadInfo.isFinished) {
                dismissProgressDialog();
            }
        }
    }

    /**
     * All three action buttons always change visibility together.
     */
    private void setButtonsVisible(boolean visible) {
        int type = visible ? View.VISIBLE : View.GONE;
        shareButton.setVisibility(type);
        downloadButton.setVisibility(type);
        deleteButton.setVisibility(type);
    }

}
