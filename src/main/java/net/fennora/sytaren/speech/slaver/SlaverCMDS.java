/*
 * Matches recognised speech against command patterns supplied by the connected car and, on a
 * match, sends the command to the car. process, dispatchMvw and the TxzACMTools action listener
 * all lead into getProcessResult. That method picks the global or wake-word CMDS_DATA list,
 * full-matches each pattern against a set of candidate texts, and returns a CMDSResult holding the
 * matched text and command. Sending happens later in CMDSResult.doAction, which builds an
 * ECP_P2C_CAR_CMD, queues it on the PXCForCar link and waits up to one second for a reply. Nothing
 * is matched or sent while the car link is not connecting or the relevant list is empty.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CMD;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.inter.MvwForSlaverListener;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.speech.utils.CMDSUtils;
import net.fennora.sytaren.utils.L;

public class SlaverCMDS extends VoiceSlaver implements MvwForSlaverListener {
    private final Context context;

    public SlaverCMDS(Context context) {
        this.context = context;
        // Called here so the TxzACMTools action listener is in place as soon as the slaver is
        // constructed.
        initSlaverTools();
    }


    @Nullable
    @Override
    public ProcessResult process(@NonNull SRData rawWords, boolean isOfflineCommand) {
        String sr = rawWords.getRawText();
        String rt = rawWords.getRealRawText();
        // A non-null value is the text rewritten by the configured voice rules. It replaces sr for
        // the conflict check and is tried as the last candidate text.
        String g_sr = CMDSUtils.getVoiceCMDSString(sr);
        //如果转换过内语音控制车身的中配置的规则则使用新的字符串匹配
        return getProcessResult(true, g_sr != null ? g_sr : sr, buildSearchTexts(g_sr, rt, sr));
    }

    /**
     * Keeps the given texts in order and appends g_sr when present. buildSearchTexts("x", "a",
     * "b") gives {"a", "b", "x"}, and a null g_sr gives {"a", "b"}.
     */
    private String[] buildSearchTexts(@Nullable String g_sr, String... wordList) {
        String[] searchTexts;

        if (g_sr != null) {
            searchTexts = new String[wordList.length + 1];
            System.arraycopy(wordList, 0, searchTexts, 0, wordList.length);
            searchTexts[wordList.length] = g_sr;
        } else {
            searchTexts = new String[wordList.length];
            System.arraycopy(wordList, 0, searchTexts, 0, wordList.length);
        }
        return searchTexts;
    }

    /**
     * isGlobal selects the global list; false selects the wake-word list. g_sr is used only for
     * the conflict check, and sr holds the candidate texts. Every early return leaves the result
     * coded None with no model.
     */
    public CMDSResult getProcessResult(boolean isGlobal, String g_sr, String[] sr) {
        CMDSResult result = new CMDSResult();
        if (sr == null || sr.length <= 0) return result;
        List<CMDS_DATA> cmdsDataList;
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (isGlobal) {
            cmdsDataList = pxcForCar.getCmdsDataList();
        } else {
            cmdsDataList = pxcForCar.getCmdsDataMvwList();
        }
        if (!pxcForCar.isConnecting() || cmdsDataList == null || cmdsDataList.size() == 0) {
            return result;
        }
        int conflicType = EngineManager.getInstance().getConflictType(VoicePresenter.getPresenter().isAlive(), g_sr);
        // Conflict type 4 blocks matching entirely.
        if (conflicType == 4) {
            return result;
        }
        // Commands are tried in list order, and the first whose pattern fully matches any
        // candidate wins. Within a command, candidates are tried in array order, and the first
        // match becomes the raw text.
        for (CMDS_DATA cmdsData : cmdsDataList) {
            String regCmd = cmdsData.getRegCmd();
            Pattern pattern = Pattern.compile(regCmd);
            String aResult = "";
            for (String str : sr) {
                if (pattern.matcher(str).matches()) {
                    aResult = str;
                    break;
                }
            }
            if (!aResult.isEmpty()) {
                // Only clears the original-playing flag here; the pause itself is requested later
                // in doAction.
                if (cmdsData.getPauseMusic()) {
                    //只有当原始布局是播放状态才进行暂停
                    if (MusicPlayerStatusManager.isOriginalPlaying()) {
                        MusicPlayerStatusManager.setOriginalPlaying(false, "ECP_EVENT");
                    } else {
                        L.w("SlaverCMDS", "pause music break because MusicPlayerStatusManager.isOriginalPlaying() false");
                    }
                }
                CMDSModel cmdsModel = new CMDSModel();
                cmdsModel.setRawText(aResult);
                cmdsModel.setCmdsData(cmdsData);
                result.setCmdsModel(cmdsModel);
                ProcessResultCode succeedResultCode = ProcessResultCode.Succeed;
                // Conflict type 2 lowers the code to Succeed_With_NotSure only while the presenter
                // is alive and projection is connected; otherwise the code stays Succeed.
                if (conflicType == 2) {
                    if (VoicePresenter.getPresenter().isAlive() && MediaProjectService.getInstance().isProjectionConnected()) {
                        succeedResultCode = ProcessResultCode.Succeed_With_NotSure;
                    }
                }
                result.setResultCode(succeedResultCode);
                result.setExit(true);
                // The OK prompt is spoken only when the car asks for it, the command is answered
                // by the app and the presenter is alive. Otherwise the TTS is an empty string
                // rather than null.
                if (pxcForCar.isSpeakOKWhenSlaverCmdExecute() && cmdsData.isResponseByApp() && VoicePresenter.getPresenter().isAlive()) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.enter_ok);
                } else {
                    result.ttsString = "";
                }
                break;
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public float getProcessCertainty(@NonNull SRData rawWords) {
        float result = 0.0f;
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        List<CMDS_DATA> cmdsDataList = pxcForCar.getCmdsDataList();
        if (!pxcForCar.isConnecting() || cmdsDataList == null || cmdsDataList.size() == 0) {
            return result;
        }
        String sr = rawWords.getRawText();//original text
        String rt = rawWords.getRealRawText();//result text
        for (CMDS_DATA cmdsData : cmdsDataList) {
            String regCmd = cmdsData.getRegCmd();
            Pattern pattern = Pattern.compile(regCmd);
            if (pattern.matcher(sr).matches() || pattern.matcher(rt).matches()) {
                result = 1.0f;
                break;
            }
        }
        return result;
    }

    @Override
    public int isConflictWord(boolean cloud, String text) {
        // These four words return 2 whatever the cloud flag; every other word goes to the base
        // class.
        if ("设置".equals(text) || "上一页".equals(text) || "下一页".equals(text) || "自动模式".equals(text)) {
            return 2;
        }
        return super.isConflictWord(cloud, text);
    }

    @Override
    public void newSession() {
        super.newSession();
    }

    @NonNull
    @Override
    public ProcessResult dispatchMvw(String sr) {
        CMDSResult r = new CMDSResult();
        if (MvWDispatcher.get().isSeeCanBeSay()) {
            r = getProcessResult(false, sr, buildSearchTexts(null, sr));
            if (r.getResult() == ProcessResultCode.Succeed || r.getResult() == ProcessResultCode.Succeed_With_NotSure
                    || r.getResult() == ProcessResultCode.TTS_With_NotSure) {
                return r;
            }
        }
        if (MvWDispatcher.get().isGlobalMVMVW()) {
            String s_sr = CMDSUtils.getGlobalCMDSMVWString(sr);
            if (!TextUtils.isEmpty(s_sr)) {
                L.d("SlaverCMDS", "change text = " + s_sr);
                r = getProcessResult(true, s_sr, buildSearchTexts(s_sr, sr));
            }
            return r;
        }
        return r;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "车身控制";
    }

    @Override
    public IBaseController initSlaverTools() {
        TxzACMTools tools = TxzACMTools.getInstance(context);
        // Text from TxzACMTools is matched against the global list, serving as both the conflict
        // text and the only candidate.
        tools.setActionListener(s -> {
            return getProcessResult(true, s, buildSearchTexts(null, s));
        });
        return tools;
    }

    /**
     * Pairs the candidate text that matched with the command it matched, so that doAction can send
     * both.
     */
    public static class CMDSModel {
        private String rawText;
        private CMDS_DATA cmdsData;

        public CMDS_DATA getCmdsData() {
            return cmdsData;
        }

        public String getRawText() {
            return rawText;
        }

        public void setCmdsData(CMDS_DATA cmdsData) {
            this.cmdsData = cmdsData;
        }

        public void setRawText(String rawText) {
            this.rawText = rawText;
        }

        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "rawText:" + rawText +
                    ",cmdsData:" + cmdsData +
                    "}";
        }
    }

    /**
     * Starts as None with no model and exit false; getProcessResult fills it in on a match.
     */
    public static class CMDSResult extends ProcessResult {
        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        @Nullable
        private CMDSModel cmdsModel;
        private boolean exit = false;
        public String ttsString;

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        @NonNull
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        @Nullable
        public String getTTS() {
            return ttsString;
        }

        @Override
        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }

        public void setResultCode(@NonNull ProcessResultCode resultCode) {
            this.resultCode = resultCode;
        }

        public void setCmdsModel(@Nullable CMDSModel cmdsModel) {
            this.cmdsModel = cmdsModel;
        }

        @Nullable
        public CMDSModel getCmdsModel() {
            return cmdsModel;
        }

        @Override
        public void doAction() {
            if(this.cmdsModel!=null) {
                L.ps("SlaverCMDS","doAction() cmdsModel = "+cmdsModel);
            }else{
                L.d("SlaverCMDS","skip send cmdsModel");
            }

            final Context mContext = MainApplication.getInstance();
            // Returns without sending when there is no matched command, the link is not
            // connecting, or both command lists are empty.
            if (cmdsModel == null || cmdsModel.getCmdsData() == null) return;
            final PXCForCar pxcForCar = PXCService.getInstance(mContext).getPXCForCar();
            if (!pxcForCar.isConnecting()) {
                return;
            }
            // only skip when neither the global nor the wake-word command list has entries
            if ((pxcForCar.getCmdsDataList() == null || pxcForCar.getCmdsDataList().size() == 0)
                    && (pxcForCar.getCmdsDataMvwList() == null || pxcForCar.getCmdsDataMvwList().size() <= 0)) {
                return;
            }
            // DA products skip the music pause.
            if (cmdsModel.getCmdsData().getPauseMusic() && !pxcForCar.isDAProduct()) {
                MusicPlayerStatusManager.getInstance(mContext).pauseMusicBecauseCarControlCmd();
            }

            Runnable sendCmdRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each of the four callbacks counts down the latch. The wait below therefore
                    // ends on the first response, error, unsupported or removal callback, or after
                    // 1000 ms.
                    final CountDownLatch latch = new CountDownLatch(1);
                    ECP_P2C_CAR_CMD cmd = new ECP_P2C_CAR_CMD(mContext) {
                        @Override
                        public void onError(Throwable throwable) {
                            latch.countDown();
                            super.onError(throwable);
                        }

                        @Override
                        public int onResponse() {
                            latch.countDown();
                            return super.onResponse();
                        }

                        @Override
                        public void unsupported() {
                            latch.countDown();
                            super.unsupported();
                        }

                        @Override
                        public void onRemove() {
                            latch.countDown();
                            super.onRemove();
                        }
                    };
                    // Sends the command's function id and pattern together with the spoken text
                    // that matched it.
                    cmd.setFunId(CMDSResult.this.getCmdsModel().getCmdsData().getFunId());
                    cmd.setRegCmd(CMDSResult.this.getCmdsModel().getCmdsData().getRegCmd());
                    cmd.setVrText(CMDSResult.this.getCmdsModel().getRawText());
                    pxcForCar.addSendCmdIfConnected(cmd);
                    final long st = System.currentTimeMillis();
                    try {
                        synchronized (latch) {
                            latch.await(1000, TimeUnit.MILLISECONDS);
                        }
                    } catch (InterruptedException e) {
                    }
                    final long cost = System.currentTimeMillis() - st;
                    L.d("SlaverCMDS", CMDSResult.this.getCmdsModel() + " cost:" + cost);
                }
            };
            // With Bluetooth voice support, the send runs on a pool thread after 1500 ms.
            // Otherwise it runs on the caller's thread, which can then block for up to a second.
            if (EngineManager.getSettings().supportBluetoothVoice()) {
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(sendCmdRunnable, 1500);
            } else {
                sendCmdRunnable.run();
            }
        }
    }
}
