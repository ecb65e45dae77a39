/*
 * Runs the full-screen voice assistant dialog. It reads its launch arguments, builds the
 * chat-bubble view and sets up the shared VoicePresenter, then takes the presenter's IVoiceView
 * callbacks to switch between the listening wave, the user's recognized words and the assistant's
 * reply. Choice lists go to a SpeechMultiFragment that this fragment creates, pushes and keeps
 * sending volume, selection and refresh calls to. Wheel keys and taps map onto going back or
 * ending recognition. onAttach must run before onCreateView because inflation uses hostActivity,
 * and the disconnect callback registered in initView is removed again in onDestroyView.
 */
package net.fennora.sytaren.speech;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.RemoveableRunnable;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.inter.IVoiceView;
import net.fennora.sytaren.speech.inter.SpeechInterface;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.view.VoiceView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.GlideRoundImageViewTarget;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public final class SpeechFragment extends BaseFragment implements IVoiceView, OnWrcKeyListener, SpeechInterface {

    /**
     * Every presenter callback that touches views returns early while this is false, so calls
     * arriving after onDetach leave the views alone.
     */
    private boolean attached = true;//记录当前fragment是否依附在Activity上
    private ImageView helpButton;
    /**
     * Passed to VoicePresenter.destroy. It starts true and is changed only by a successful
     * actionComplete, which copies its nowon flag here.
     */
    private boolean keepSession = true;
    private BaseActivity hostActivity;
    /**
     * The choice-list fragment this one created. It is null until supportAction shows a list, and
     * it is cleared after a failed actionComplete so the next list gets a fresh instance.
     */
    private SpeechMultiFragment multiFragment;
    private VoicePresenter voicePresenter;
    private SpeechSource speechSource;
    private boolean showSimpleUi = false;
    /**
     * Comes from the "needTrueMirror" argument. When true, true mirroring is switched off while
     * this view exists and switched back on in onDestroyView only if the host is not showing.
     */
    private boolean needTrueMirror;
    private net.fennora.sytaren.speech.view.SpeechView speechView;
    /**
     * Comes from the "speechFrom" argument and is 0 when the key is absent; the value 32 selects
     * the setup in initView that starts from cached audio.
     */
    private int speechFrom;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The string lookup below falls back to GLOBAL's own value, so a missing "speechSource"
        // key keeps GLOBAL.
        speechSource = SpeechSource.GLOBAL;
        Bundle arguments = getArguments();
        if (arguments != null) {
            showSimpleUi = arguments.getBoolean("showSimpleUI", false);
            speechSource = SpeechSource.getSourceFromString(arguments.getString("speechSource", speechSource.getValue()));
            needTrueMirror = arguments.getBoolean("needTrueMirror", false);
            speechFrom = getArguments().getInt("speechFrom");

        }
        // Inflation goes through hostActivity, which onAttach sets. The arguments must be read
        // before this step because initView uses speechFrom and speechSource.
        final View view = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_speech, null, false);
        speechView = view.findViewById(R.id.speechView);
        initView(speechView);
        if (showSimpleUi) speechView.disablePack();
        // Brings the host to the foreground before turning true mirroring off; onDestroyView
        // reverses the mirror setting.
        if (needTrueMirror) {
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).switchForegroundIfOnBackground();
            }
            MediaProjectService.getInstance().setTrueMirror(false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attached = true;
        this.hostActivity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getSelfTag() {
        return "SpeechFragment";
    }

    @Override
    public boolean isBackgroundTransparent() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is kept while VoiceStateProxy reports it is waiting to layer. Otherwise it
        // is torn down, and keepSession decides whether the session survives.
        if (!VoiceStateProxy.get().isWaitToLayer()) {
            VoicePresenter.getPresenter().destroy(keepSession);
        }
        // Unregisters the callback added in initView, so a later disconnect cannot pop fragments
        // on behalf of this destroyed view.
        PXCService.getInstance(hostActivity).getPXCForCar().removeDisconnectCallBack(disconnectCallback);
        // Turns mirroring back on only when the host is no longer showing, and logs the action
        // when it does.
        if (needTrueMirror) {
            if (mActivity instanceof BaseActivity && !((BaseActivity) mActivity).isShowing()) {
                MediaProjectService.getInstance().setTrueMirror(true);
                MobclickAgent.onAction(NewMotion.GLOBAL_MIRROR, "Speech");
            }
        }
    }

    /**
     * 用户提问
     *
     * @param content:文本内容.
     */
    @Override
    public void recognizedSuccess(@Nullable String content) {
        if (!attached) {
            return;
        }
        // A null result is shown as an empty bubble.
        if (content == null) content = "";
        L.i("SpeechFragment", "recognizedSuccess------------" + content);
        // Replaces the listening wave with the user's text bubble and avatar.
        if (voiceView.getVisibility() == View.VISIBLE) {
            voiceView.setVisibility(View.INVISIBLE);
        }
        if (selfChatText.getVisibility() == View.INVISIBLE) {
            selfChatText.setVisibility(View.VISIBLE);
        }
        if (avatarView.getVisibility() == View.INVISIBLE) {
            avatarView.setVisibility(View.VISIBLE);
        }
        selfChatText.setText(content);
    }

    /**
     * 开始说话
     */
    @Override
    public void recognizing() {
        if (!attached) {
            return;
        }
        // The open choice list, if any, gets the same state so both views match.
        voiceView.recognizingVoice();
        if (multiFragment != null) {
            multiFragment.recognizingVoice();
        }
    }

    /**
     * 识别结束
     */
    @Override
    public void recognized(String result, int speechTag) {
        if (!attached) {
            return;
        }
        // Ends the wave animation but keeps the wave visible, ready for the next round.
        voiceView.recognizeEnd();
        if (voiceView.getVisibility() == View.INVISIBLE) {
            voiceView.setVisibility(View.VISIBLE);
        }
        if (multiFragment != null) {
            multiFragment.recognizeEnd();
        }
    }

    @Override
    public void onlyReadAction(final String response) {
        if (!attached) {
            return;
        }
        if (voiceView.getVisibility() == View.VISIBLE) {
            voiceView.setVisibility(View.INVISIBLE);
        }
        // A null or empty reply is shown as "..." so the reply bubble is never blank.
        String tempString;
        if (TextUtils.isEmpty(response))
            tempString = "...";
        else tempString = response;
        otherChatText.setText(tempString);
    }

    /**
     * 成功处理语音
     */
    @Override
    public void actionComplete(boolean resultCode) {
        actionComplete(resultCode, false);
    }

    @Override
    public void actionComplete(boolean resultCode, boolean nowon) {
        if (!attached) {
            return;
        }
        voiceView.recognizeEnd();
        // On success, keepSession takes nowon and every speech fragment is popped; if that already
        // removed this fragment, the presenter is destroyed here with the updated flag. On
        // failure, only the choice list is closed and its reference is dropped.
        if (resultCode) {
            this.keepSession = nowon;
            ActivityBridge.getImpl().popAllSpeechFragment();
            if (!isAdded()) {
                VoicePresenter.getPresenter().destroy(keepSession);
            }
        } else {
            if (multiFragment != null) {
                multiFragment.exitSpeechMultiFragment();
                multiFragment = null;
            }
        }
    }

    /**
     * 识别错误
     *
     * @param error:错误内容
     */
    @Override
    public void unsupportAction(String search, String errerCode, int error, String error2) {
        if (!attached) {
            return;
        }
        if (voiceView.getVisibility() == View.VISIBLE) {
            voiceView.setVisibility(View.INVISIBLE);
        }

        // The reply bubble shows the search text; the error codes are not displayed.
        String temp = search;
        otherChatText.setText(temp);
    }

    @Override
    public void initFailed() {
        // This method has no attached check, so the toast and the file deletion happen even after
        // detach.
        CToast.show(R.string.speech_init_failed);
        IFlytekUnZipUtil.deleteMd5File();
    }

    @Override
    public void dismissMyDialog() {
        if (!attached) {
            return;
        }
        if (multiFragment != null) {
            multiFragment.exitSpeechMultiFragment();
        }
    }

    @Override
    public void supportAction(String action, String assistText, SpeechConstant.CustomItem type, @NonNull List<SpeechConstant.ItemEntry> items, int offset, int limit) {
        if (!attached) {
            return;
        }
        // If a choice list is already on top, the stored multiFragment is refreshed in place.
        // Otherwise a new SpeechMultiFragment is created and pushed once at the end.
        BaseFragment fragment = ActivityBridge.getImpl().getTopFragment();
        boolean popItem = false;
        if (!TextUtils.isEmpty(assistText)) {
            if (fragment instanceof SpeechMultiFragment) {
                multiFragment.refreshData(action, assistText, type, items);
            } else {
                popItem = true;
                multiFragment = SpeechMultiFragment.newInstance(action, assistText, type, items);
            }
        } else {
            // Without assistant text, the item count replaces "###" in the resource string; with
            // three items, every "###" becomes "3".
            String returnText = hostActivity.getResources().getString(R.string.speech_multi_result_show).replace("###", items.size() + "");
            if (fragment instanceof SpeechMultiFragment) {
                multiFragment.refreshData(action, returnText, type, items);
            } else {
                popItem = true;
                multiFragment = SpeechMultiFragment.newInstance(action, returnText, type, items);
            }
        }

        if (popItem) {
            ActivityBridge.getImpl().addFragment(multiFragment);
        }
    }

    @Override
    public void monitoring(int volume) {
        if (!attached) {
            return;
        }

        // While listening, the user's earlier text is hidden, and the avatar and the volume-driven
        // wave are shown.
        if (selfChatText.getVisibility() == View.VISIBLE) {
            selfChatText.setVisibility(View.INVISIBLE);
        }
        if (avatarView.getVisibility() == View.INVISIBLE) {
            avatarView.setVisibility(View.VISIBLE);
        }
        if (voiceView.getVisibility() == View.INVISIBLE) {
            voiceView.setVisibility(View.VISIBLE);
        }
        voiceView.recordingVoice(volume);
        if (multiFragment != null) {
            multiFragment.monitoring(volume);
        }
    }

    @Override
    public void monitorSelect(boolean isFaild) {
        if (!attached) {
            return;
        }
        if (multiFragment != null) {
            multiFragment.monitorSelect(isFaild);
        }
    }

    /**
     * 隐藏播音时的显示
     */

    @Override
    public void hiddenSpeechImage() {
        if (!attached) {
            return;
        }
        if (voiceView.getVisibility() == View.VISIBLE) {
            voiceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 最新的多选弹出页面在顶部刷新结果
     */
    @Override
    public int refreshMultiDialog(int multiResultFrom, int multiResultTo) {
        // Returns -2 both when detached and when no list exists; otherwise the list's own result
        // is passed back.
        if (!attached) {
            return -2;
        }
        if (multiFragment != null) {
            return multiFragment.refreshItemData(multiResultFrom, multiResultTo);
        }
        return -2;
    }

    /**
     * Static accessors for private state; disconnectCallback reads the attached flag through
     * isAttached.
     */
    public static BaseActivity getHostActivity(SpeechFragment speechFragment) {
        return speechFragment.hostActivity;
    }

    public static boolean isAttached(SpeechFragment speechFragment) {
        return speechFragment.attached;
    }

    public static VoicePresenter getVoicePresenter(SpeechFragment speechFragment) {
        return speechFragment.voicePresenter;
    }

    @Override
    public int onCenterKey(int keyType) {
        // Every center key goes back and reports 1, whatever keyType is.
        hostActivity.onBackPressed();
        return 1;
    }

    @Override
    public boolean onLeftDownKey(int keyType) {
        // Only keyType -95 acts here, and this method reports false in every case.
        if (keyType == -95) {
            hostActivity.onBackPressed();
        }
        return false;
    }

    @Override
    public boolean onRightDownKey(int keyType) {
        // keyType -95 on the right key ends recognition, the same as tapping the wave view.
        if (keyType == -95) {
            if (voicePresenter != null) {
                voicePresenter.endASR();
            }
        }
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyType) {
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyType) {
        return false;
    }

    @Override
    public int onMiniCenterKey(int keyType) {
        return -1;
    }

    @Override
    public boolean onMiniLeftKey(int keyType) {
        // Reports true for every keyType but acts only on -95.
        if (keyType == -95) {
            hostActivity.onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onMiniRightKey(int keyType) {
        return false;
    }

    @Override
    public void resetMultiDialog() {
        if (multiFragment != null) {
            multiFragment.resetSelectIndex();
        }
    }

    @Override
    public boolean speechSelect(int select) {
        // Reports true even when no choice list is open.
        if (multiFragment != null) {
            multiFragment.setSelectedByVoice(select);
        }
        return true;
    }

    @Override
    public int getMulItemCount() {
        // Fixed at 4, whatever the choice list holds.
        int result = 4;
        return result;
    }

    @Override
    @SpeechChoiceActionListener.VoicePageTypeListener.VoicePageType
    public int getPageVoiceType() {
        return 0;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (speechView != null) speechView.onThemeChanged(theme);
    }

    private ImageView avatarView;
    private TextView selfChatText, otherChatText;
    private VoiceView voiceView;
    private RelativeLayout otherLayout, transLayout;

    public void findView(@NonNull View view) {
        // Wires up the help button, the wave view, the reply bubble and transLayout; the avatar
        // image depends on the login token and the saved "avatar" URL.
        helpButton = view.findViewById(R.id.iv_speech_help);
        helpButton.setOnClickListener(clickListener);
        voiceView = view.findViewById(R.id.speech_voice);
        voiceView.setVoiceViewOnclickable(true);
        voiceView.setOnClickListenerVoice(new VoiceView.OnVoiceViewClickListener() {
            @Override
            public void OnVoiceViewClick() {
                if (voicePresenter != null) {
                    voicePresenter.endASR();
                }
            }
        });
        avatarView = view.findViewById(R.id.iv_icon);
        selfChatText = view.findViewById(R.id.tv_chat_self);
        otherChatText = view.findViewById(R.id.tv_chat_other);
        otherLayout = view.findViewById(R.id.rl_other);
        otherLayout.setOnClickListener(clickListener);

        // With no URL, a user without a token gets speech_user_default and a user with a token
        // gets general_icon_im_user_circle. Any URL is loaded as a rounded bitmap sized by x120,
        // with the default image as placeholder and full disk caching.
        String headUrl = SpUtil.getString(hostActivity, "avatar", "");
        if (TextUtils.isEmpty(Accounts.getToken(hostActivity))) {
            if (TextUtils.isEmpty(headUrl)) {
                avatarView.setImageResource(R.drawable.speech_user_default);
            } else {
                GlideRoundImageViewTarget target = new GlideRoundImageViewTarget(avatarView, (int) getResources().getDimension(R.dimen.x120), R.drawable.speech_user_default);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.speech_user_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(hostActivity).asBitmap().load(headUrl).apply(requestOptions).into(target);
            }
        } else {
            if (TextUtils.isEmpty(headUrl)) {
                avatarView.setImageResource(R.drawable.general_icon_im_user_circle);
            } else {
                GlideRoundImageViewTarget target = new GlideRoundImageViewTarget(avatarView, (int) getResources().getDimension(R.dimen.x120), R.drawable.speech_user_default);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.speech_user_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(hostActivity).asBitmap().load(headUrl).apply(requestOptions).into(target);
            }
        }
        transLayout = view.findViewById(R.id.rl_tran);
        // Tapping transLayout goes back.
        transLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hostActivity.onBackPressed();
            }
        });
    }

    /**
     * On a car-link disconnect, all speech fragments are popped if this fragment is attached and
     * either the car reports microphone support or a choice list is on top. The pop is posted with
     * runOnUiThread, so it runs on the main thread whichever thread calls run.
     */
    private RemoveableRunnable disconnectCallback = new RemoveableRunnable() {
        @Override
        public void run() {
            boolean flagCarMic = PXCService.getInstance(hostActivity).getPXCForCar().isSupportMic(false);
            L.d("SpeechFragment", "dismiss speech when pxc disconnect ,flagCarMic:" + flagCarMic + ",isAttached:" + isAttached(SpeechFragment.this));
            if (flagCarMic && isAttached(SpeechFragment.this)) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityBridge.getImpl().popAllSpeechFragment();
                    }
                });
            } else if (isAttached(SpeechFragment.this) && ActivityBridge.getImpl().getTopFragment() instanceof SpeechMultiFragment) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityBridge.getImpl().popAllSpeechFragment();
                    }
                });
            }
        }
    };

    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Help goes back first and then pushes SpeechHelpFragment, whose speech button opens
            // the speech dialog again.
            if (v.getId() == R.id.iv_speech_help) {
                hostActivity.onBackPressed();
                ActivityBridge.getImpl().addFragment(new SpeechHelpFragment());
            } else if (v.getId() == R.id.rl_other) {
                if (voicePresenter != null) {
                    voicePresenter.breakAndContinueListening();
                }
            }
        }
    };

    public void initView(@NonNull View view) {
        findView(view);
        voicePresenter = VoicePresenter.getPresenter();
        // Value 32 with arguments present starts recognition at once on the "cacheByte" bytes,
        // passing 16000 and 1 and using mActivity cast to BaseActivity. Any other value uses the
        // normal init with hostActivity.
        if (speechFrom == 32 && getArguments() != null) {
            voicePresenter.initWithoutUI((BaseActivity) mActivity, VoiceStateProxy.get(), speechSource, 32);
            byte[] pcmAudio = getArguments().getByteArray("cacheByte");
            voicePresenter.startASR(pcmAudio, 16000, 1);

        } else {
            voicePresenter.init(hostActivity, VoiceStateProxy.get(), speechSource, speechFrom);
        }
        // Registered after the presenter is set up; onDestroyView removes it.
        PXCService.getInstance(hostActivity).getPXCForCar().addDisconnectCallBack(disconnectCallback);
    }
}
