/*
 * Queues voice resources and downloads them one at a time through the engine's TTS manager,
 * reporting wait, progress, completion and failure to one registered listener. download appends to
 * resourceList and starts work only when nothing is in flight. autoDownloadNext moves the head of
 * the queue into downLoadingResources, and onCallback, which receives the engine's download
 * events, advances the queue after each success or failure. With no network, the current item
 * fails and every queued item is reported as waiting and dropped from the queue. On mobile data a
 * confirmation dialog may come first; its checkbox stores a preference that skips the check later.
 */
package net.fennora.sytaren.speech.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.LinkedList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ResourceDownLoadListener;
import net.fennora.sytaren.speech.model.TxzVoiceResourceEntity;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadError;
import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpDownloadStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class SpeechResourceDownloader implements ITmpDownloadListener {

    /**
     * FIFO of items still waiting; the item in flight has already been polled out of it.
     */
    private final LinkedList<VoiceResourceEntity> resourceList = new LinkedList<>();
    /**
     * The item being downloaded, or null when idle; download uses null to decide whether to start
     * the next item.
     */
    private VoiceResourceEntity downLoadingResources = null;
    /**
     * Built from the app's files directory when the class initialises, so MainApplication must
     * already exist when this class is first loaded.
     */
    public static final String DOWN_LOAD_PATH_FOR_TXZ_HEAD =
            MainApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "txz";
    public static final String DOWN_LOAD_PATH_FOR_XF_HEAD =
            MainApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "xf";
    private ResourceDownLoadListener downLoadListener;
    /**
     * Only ever set to true here; the mobile-data dialog in autoDownloadNext needs it to be false.
     */
    private boolean isShowMobileDialog = true;

    private static SpeechResourceDownloader instance;
    public static SpeechResourceDownloader getInstance(){
        if (instance == null){
            synchronized (SpeechResourceDownloader.class){
                if (instance == null){
                    instance = new SpeechResourceDownloader();
                }
            }
        }
        return instance;
    }

    private SpeechResourceDownloader(){

    }

    /**
     * Empties the queue and forgets the in-flight item without notifying the listener; a
     * DOWNLOADED or FAILED callback arriving afterwards polls an empty queue and leaves the
     * downloader idle.
     */
    public void clear() {
        resourceList.clear();
        downLoadingResources = null;
    }

    public void download(VoiceResourceEntity entity) {
        if (entity != null) {
            resourceList.add(entity);
            // Waiting is announced only when a network is available; with no network,
            // autoDownloadNext reports the failure instead when it runs.
            boolean netOpen = NetUtils.isOpenNetWork(MainApplication.getInstance());
            if (netOpen) {
                notifyWait(entity);
            }
            L.d("SpeechResourceDownloader", "add entity = " + entity + ",downLoading Resources = " +
                    downLoadingResources);
            // Example: adding A while idle starts A at once; adding B while A downloads leaves B
            // queued until A's DOWNLOADED or FAILED callback.
            if (downLoadingResources == null) {
                autoDownloadNext();
            }
        }
    }

    /**
     * Returns 0 for anything not currently downloading, including items still in the queue.
     */
    public int getProgress(VoiceResourceEntity entity) {
        int progress = 0;
        if (downLoadingResources != null && downLoadingResources.equals(entity)) {
            progress = downLoadingResources.getShowProgress();
        }
        return progress;
    }

    public boolean isInList(@NonNull VoiceResourceEntity entity) {
        // Covers both queued and in-flight items; calling equals on the entity copes with a null
        // downLoadingResources.
        if (resourceList.contains(entity)) return true;
        return entity.equals(downLoadingResources);
    }

    /**
     * Receives the engine's events for the current download; progress is a float truncated to int
     * for both the entity and the listener.
     */
    @Override
    public void onCallback(ITmpDownloadStatus status, ITmpDownloadError error,
                           long realPos, long currentTotal, float progress) {
        Context context = MainApplication.getInstance();
        String tip = "";

        switch (status) {
            case DOWNLOADING:
                if (downLoadingResources instanceof TxzVoiceResourceEntity) {
                    ((TxzVoiceResourceEntity) downLoadingResources).updateStateAndProgress(1, (int) progress);
                }
                if (downLoadingResources != null) {
                    if (downLoadListener != null) {
                        downLoadListener.onProcess(downLoadingResources, (int) progress);
                    }
                }

                break;
            case DOWNLOADED:
                L.d("SpeechResourceDownloader", "onCallback " + "DOWNLOADED" +
                        ", downLoadingResources = " + downLoadingResources);
                if (downLoadingResources instanceof TxzVoiceResourceEntity) {
                    ((TxzVoiceResourceEntity) downLoadingResources).updateStateAndProgress(2, (int) progress);
                }
                if (downLoadingResources != null) {
                    if (downLoadListener != null) {
                        downLoadListener.onComplete(downLoadingResources);
                    }
                }
                // Starts the next queued item right after completion has been reported.
                autoDownloadNext();
                break;
            case FAILED:
            case FAILED_TO_ENCRYPT:
                L.d("SpeechResourceDownloader", "onCallback fail, downLoadingResources = " +
                        downLoadingResources);
                if (downLoadingResources instanceof TxzVoiceResourceEntity) {
                    ((TxzVoiceResourceEntity) downLoadingResources).updateStateAndProgress(0, (int) progress);
                }
                // Only a NET_ERR error gets the network-exception text; any other error gets the
                // generic text, for both failure statuses.
                if (ITmpDownloadError.NET_ERR == error) {
                    tip = context.getString(R.string.down_load_net_exception);
                } else {
                    tip = context.getString(R.string.down_load_error);
                }
                if (downLoadingResources != null) {
                    if (downLoadListener != null) {
                        // Failures reported from here use code 0, while the no-network path in
                        // autoDownloadNext uses code 1.
                        downLoadListener.onFail(downLoadingResources, 0, tip);
                    }
                }
                // A failed item is not retried; the queue moves on to the next one.
                autoDownloadNext();
                break;
        }
    }

    public void printNow() {
        L.d("SpeechResourceDownloader", "downLoadingResources = " + downLoadingResources + "\n," +
                " resourceList = " + resourceList);
    }

    public void registerDownLoadListener(ResourceDownLoadListener listener) {
        this.downLoadListener = listener;
    }

    public void unRegisterDownLoadListener() {
        this.downLoadListener = null;
    }

    //通知监听者资源进入等待状态
    private void notifyWait(VoiceResourceEntity entityData) {
        if (entityData != null) {
            if (downLoadListener != null) {
                downLoadListener.onWait(entityData);
            }
        }
    }

    /**
     * Only TxzVoiceResourceEntity items are handed to the engine, with this object as the
     * listener; any other entity is only logged.
     */
    private void realDownload(VoiceResourceEntity entityData) {
        if (entityData instanceof TxzVoiceResourceEntity) {
            TxzVoiceResourceEntity tmpEntityData = (TxzVoiceResourceEntity) entityData;
            EngineManager.getEngine().ttsManager().download(tmpEntityData.getTtsModel(), this);
        } else {
            L.e("SpeechResourceDownloader", "realDownload entity == null");
        }
    }

    private void autoDownloadNext() {
        // poll removes the head, so an item leaves resourceList at the moment it becomes the
        // in-flight item.
        downLoadingResources = resourceList.poll();
        if (downLoadingResources != null) {
            // Saved as true when the user ticks the checkbox in the mobile-data dialog.
            boolean isNeed = SpUtil.getBoolean(MainApplication.getInstance(), "sp_speech_mobile_download", false);
            L.d("SpeechResourceDownloader", "autoDownLoadResource downLoadingResources = " +
                    downLoadingResources + ", isNeed = " + isNeed +
                    ",isShowMoblieDialog = " + isShowMobileDialog);
            Context mainApplication = MainApplication.getInstance();
            boolean isOpenNetWork = NetUtils.isOpenNetWork(mainApplication);
            // No network: the toast appears only while screen projection is connected, but the
            // listener always gets onFail with code 1.
            if (!isOpenNetWork) {
                L.d("SpeechResourceDownloader", " checkNetwork return");
                MediaProjectService mediaProjectService = MediaProjectService.getInstance();
                if (mediaProjectService.isProjectionConnected()) {
                    MToast.show(R.string.stander_network_avoid);
                }
                VoiceResourceEntity realResource = downLoadingResources;
                int code = 1;
                String errorMsg = mainApplication.getString(R.string.stander_network_avoid);
                if (realResource != null) {
                    if (downLoadListener != null) {
                        downLoadListener.onFail(realResource, code, errorMsg);
                    }
                }
                // The loop ends with downLoadingResources null, so the next download call restarts
                // the queue; drained items are told to wait but are no longer queued.
                while ((downLoadingResources = resourceList.poll()) != null) {
                    notifyWait(downLoadingResources);
                }
                return;
            }
            boolean isMobileNetWork = NetUtils.isMobileNetwork(mainApplication);
            // The dialog appears only on mobile data when the preference is unset and
            // isShowMobileDialog is false.
            if (isMobileNetWork && !isNeed && !isShowMobileDialog) {
                MirrorCheckedDialog dialog = DialogFactory.createDialog(MirrorCheckedDialog.class);
                if (dialog != null) {
                    dialog.setTitle(R.string.ota_mobile_dialog_title);
                    dialog.setContent(R.string.ota_mobile_dialog_content);
                    dialog.setEnterText(R.string.ota_status_continue);
                    dialog.setCancelText(R.string.cancel);
                    dialog.setCheckedTxt(R.string.next_time_not_notify);
                    dialog.setActionListener(new MirrorCheckedDialog.OnActionListener() {
                        @Override
                        public void onCancelClick(boolean isChecked) {
                            super.onCancelClick(isChecked);
                            // Cancelling reports the current item and all queued ones as waiting
                            // and leaves the downloader idle with an empty queue.
                            notifyWait(downLoadingResources);
                            while ((downLoadingResources = resourceList.poll()) != null) {
                                notifyWait(downLoadingResources);
                            }
                        }

                        @Override
                        public void onEnterClick(boolean isChecked) {
                            // Ticking the box stores the preference, so later items skip this
                            // check.
                            if (isChecked) {
                                SpUtil.put(MainApplication.getInstance(),
                                        "sp_speech_mobile_download", true);
                            }
                            isShowMobileDialog = true;
                            // Reads the field at click time rather than a captured copy, so it
                            // downloads whatever is in flight at that moment.
                            realDownload(downLoadingResources);
                        }
                    });
                    // The dialog is shown through runOnMainThread rather than on the calling
                    // thread.
                    CBThreadPoolExecutor.runOnMainThread(() -> dialog.show());
                }
            } else {
                // Any non-mobile network, or mobile data with the preference set or
                // isShowMobileDialog true, goes straight to the engine.
                realDownload(downLoadingResources);
            }
        } else {
            // Queue exhausted; downLoadingResources is now null, so the downloader is idle until
            // the next download call.
            L.e("SpeechResourceDownloader", "downLoadList empty");
        }
    }
}
