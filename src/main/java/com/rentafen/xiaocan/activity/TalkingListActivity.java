/*
 * A chat screen where the user asks a question, typed or recorded by holding a button, and
 * TalkingPresenter returns an answer. The answer is listed, its voice is played if present, and it
 * can be praised, trained, edited or shared. Input leaves through sendTextMessage or the recorder
 * callbacks to the presenter, and results come back through the TalkingView callbacks
 * onVoiceToText, onChatResult, onChatError and onPraiseResult. The list shows one exchange at a
 * time: slot 0 holds the question or an empty placeholder, and slot 1 the loading entry or the
 * answer. The presenter's chat state, begin or end, together with whether audioClickLayout is
 * enabled, blocks new input while a reply is pending.
 */
package com.rentafen.xiaocan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.photo.PhotoPathResolver;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.sharesdk.bean.ShareBean;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.toolkit.AppConstants;
import com.rentafen.toolkit.KeyboardUtils;
import com.rentafen.toolkit.WindowUtils;
import com.rentafen.toolkit.app.AppHelper;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxTask;
import com.rentafen.toolkit.storage.FileStorage;
import com.rentafen.toolkit.storage.VoiceFileEncoder;
import com.rentafen.xiaocan.DrawableRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.StringRes;
import com.rentafen.xiaocan.ChatState;
import com.rentafen.xiaocan.VoiceRecorder;
import com.rentafen.xiaocan.adapter.TalkListAdapter;
import com.rentafen.xiaocan.bean.TalkingMessageBean;
import com.rentafen.xiaocan.bean.TrainBean;
import com.rentafen.xiaocan.bean.VoiceToTextBean;
import com.rentafen.xiaocan.dialog.XiaoCanPosterFragment;
import com.rentafen.xiaocan.iview.TalkingView;
import com.rentafen.xiaocan.presenter.TalkingPresenter;
import com.rentafen.xiaocan.view.TalkPosterView;
import com.rentafen.xiaocan.view.TalkWxShareView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TalkingListActivity extends BaseListRAMActivity<TalkingPresenter>
        implements TalkingView, BaseDialogFragment.OnDialogHandleListener {

    public EditText messageContent;
    public TextView sendMsgView;
    public TextView progressMsgView;
    public TextView contentLengthView;
    public ImageView changeTypeImage;
    public ProgressBar timeProgressBar;
    public ViewGroup audioLayout;
    public ViewGroup audioClickLayout;
    public ViewGroup textLayout;
    public ViewGroup recordLayout;
    public ImageView recordEffectImage;
    public VoiceRecorder voiceRecorder;
    public View showGuideView;
    /**
     * Used only for the counter text, shown as trimmed length over this value; nothing here cuts
     * typed input to it.
     */
    public int maxLength = 30;
    /**
     * Recording length in milliseconds that maps to 100 on timeProgressBar; actionFrom holds the
     * "action_from" extra.
     */
    public int maxRecordDuration = 20000, actionFrom;
    public boolean isVoiceSending;
    /**
     * Raw Y of the finger at ACTION_DOWN, compared on release to detect a slide-up cancel.
     */
    public float touchStartY;
    /**
     * Wall-clock time of ACTION_DOWN, used to reject recordings shorter than one second.
     */
    public long recordStartTime;
    /**
     * Copied into every answer bean in addMessage, so the adapter gets the launch flag.
     */
    public boolean showGuide;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_talking_main;
    }

    @Override
    public void initView() {
        // These flags are set before super.initView() runs, so they are in place during the base
        // setup.
        refreshEnabled = false;
        loadMoreEnabled = true;
        WindowUtils.initWindow(this);
        super.initView();
        timeProgressBar = (ProgressBar) findViewById(IdRes.time_progressBar);
        audioClickLayout = (ViewGroup) findViewById(IdRes.audio_click_layout);
        recordLayout = (ViewGroup) findViewById(IdRes.record_layout);
        audioLayout = (ViewGroup) findViewById(IdRes.audio_layout);
        textLayout = (ViewGroup) findViewById(IdRes.text_layout);
        messageContent = (EditText) findViewById(IdRes.message_content);
        sendMsgView = (TextView) findViewById(IdRes.tv_send_msg);
        progressMsgView = (TextView) findViewById(IdRes.tv_progress_msg);
        contentLengthView = (TextView) findViewById(IdRes.tv_content_length);
        changeTypeImage = (ImageView) findViewById(IdRes.img_change_type);
        showGuideView = findViewById(IdRes.img_show_guide);
        recordEffectImage = (ImageView) findViewById(IdRes.zeffect_recordbutton_dialog_imageview);
        LottieAnimationView likeImage = findViewById(IdRes.likeImage);
        likeImage.playAnimation();
        // The recorder is a shared singleton, and its save directory is a static setting, so it
        // must be set before any startRecord call.
        voiceRecorder = VoiceRecorder.getInstance();
        VoiceRecorder.setSaveDir(new FileStorage(this).getStorageDir().getAbsolutePath() + "");

        // Load-more stays off on the adapter; other methods only call loadMoreEnd to close the
        // footer after the list changes.
        listAdapter.setEnableLoadMore(false);
        contentLengthView.setText("0/" + maxLength);
        // The send button starts disabled; afterTextChanged enables it once there is non-blank
        // text and no pending reply.
        sendMsgView.setEnabled(false);

    }

    @Override
    public void initData() {
        super.initData();
        // Each extra read here uses the key that launch() writes; a missing int falls back to 10.
        actionFrom = getIntent().getIntExtra("action_from", 10);
        presenter.setMessage(getIntent().getStringExtra("message"));
        presenter.setActionType(getIntent().getIntExtra("actionType", 10));
        presenter.setSessionId(getIntent().getStringExtra("session_id"));
        showGuide = getIntent().getBooleanExtra("show_guide", false);
        // A message passed in is put in the box first, because sendTextMessage reads the text from
        // messageContent and then clears it.
        if (!TextUtils.isEmpty(presenter.getMessage())) {
            messageContent.setText(presenter.getMessage());
            sendTextMessage();
        }
        // actionType 10 calls switchToVoiceInput, which shows the text layout and opens the
        // keyboard. Any other value clears the box and calls switchToTextInput, which shows the
        // audio layout.
        if (presenter.getActionType() == 10) {
            switchToVoiceInput();
        } else {
            messageContent.setText("");
            switchToTextInput();
        }
        // Only for actionFrom 10 is popup type 3 checked; onUserPopupCheckSuccess shows the guide
        // when the answer is positive.
        if (actionFrom == 10) {
            presenter.onUserPopupCheck(3);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        changeTypeImage.setOnClickListener(v -> {
            showGuideView.setVisibility(View.GONE);
            // While the audio layout is showing, a tap switches to the text layout and focuses the
            // box; otherwise it switches back to the audio layout.
            if (audioLayout.getVisibility() == View.VISIBLE) {
                switchToVoiceInput();
                messageContent.requestFocus();
            } else {
                switchToTextInput();
            }
        });

        sendMsgView.setOnClickListener(v -> sendTextMessage());

        messageContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the check and the counter use the trimmed length, so "  hi " counts as 2
                // and shows "2/30". Whitespace alone keeps the send button off.
                int length = s.toString().trim().length();
                // Sending is also blocked while the chat state is not end, so a second question
                // cannot be sent before the reply arrives.
                sendMsgView.setEnabled(length != 0 && presenter.getChatState() == ChatState.end);
                contentLengthView.setText(length + "/" + maxLength);
            }
        });
        findViewById(IdRes.bg_content).setOnClickListener(v -> handleBack());

        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // the list got shorter (keyboard shown), keep the last message in view
                if (bottom < oldBottom) {
                    // The scroll is posted so it runs after the current layout pass, once the new
                    // list height applies.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listAdapter.getItemCount() > 0) {
                                recyclerView.smoothScrollToPosition(listAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });

        audioClickLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the record button first stops answer playback, so the recording
                // does not pick up the played voice.
                VoiceRecorder.stopPlay();
                showGuideView.setVisibility(View.GONE);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        timeProgressBar.setVisibility(View.VISIBLE);
                        progressMsgView.setText(StringRes.xiaocan_talk_release);
                        touchStartY = event.getRawY();
                        recordStartTime = System.currentTimeMillis();
                        recordLayout.setVisibility(View.VISIBLE);
                        try {
                            // A RuntimeException here is treated as a missing microphone
                            // permission: a toast is shown and the permission is requested, so the
                            // user must press again.
                            voiceRecorder.startRecord(currActivity);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            showToast(StringRes.xiaocan_talk_alow_permission);
                            requestRecordAudioPermission();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        timeProgressBar.setVisibility(View.GONE);
                        progressMsgView.setText(StringRes.xiaocan_talk_press);
                        // The too-short check runs first. A release at 800 ms is discarded as too
                        // short even if the finger slid up 400 px.
                        if (System.currentTimeMillis() - recordStartTime < 1000) {
                            showToast("录音时间过短，请重试");
                            voiceRecorder.cancelRecord(currActivity);
                            timeProgressBar.setProgress(0);
                            recordLayout.setVisibility(View.GONE);
                        } else if (touchStartY - event.getRawY() > 300) {
                            // released after sliding up far enough: discard the recording
                            showToast("已取消录制语音");
                            voiceRecorder.cancelRecord(currActivity);
                            timeProgressBar.setProgress(0);
                            recordLayout.setVisibility(View.GONE);
                        } else {
                            try {
                                // Only this branch keeps the recording; the finished file is then
                                // handled in onRecordFinish below.
                                voiceRecorder.stopRecord(currActivity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("");
                            }
                            recordLayout.setVisibility(View.GONE);
                        }
                        break;
                    // The system took the gesture away, so the recording is dropped with no
                    // message.
                    case MotionEvent.ACTION_CANCEL:
                        timeProgressBar.setVisibility(View.GONE);
                        voiceRecorder.cancelRecord(currActivity);
                        recordLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which Android needs in order to keep
                // sending the MOVE, UP and CANCEL events to this listener.
                return true;
            }
        });

        VoiceRecorder.getInstance().setRecordListener(new VoiceRecorder.RecordListener() {
            @Override
            public void onRecording(double rms, long currentTime) {
                // Maps loudness onto the drawable level; for example rms 50 gives 50 × 6000 / 100
                // + 1000 = 4000.
                recordEffectImage.getDrawable().setLevel((int) (rms * 6000.0 / 100.0 + 1000.0));
                // Elapsed time as a percent of maxRecordDuration; 10000 ms of 20000 gives 50, and
                // 20000 ms gives 100, which stops the recording below.
                timeProgressBar.setProgress((int) (currentTime * 1.0 / maxRecordDuration * 100.0));
                if (timeProgressBar.getProgress() == 100) {
                    try {
                        voiceRecorder.stopRecord(currActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("");
                    }
                    recordLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRecordFinish(String mFile) {
                // From here until onChatResult or onChatError, the chat state is begin and the
                // record button is disabled.
                isVoiceSending = true;
                presenter.setChatState(ChatState.begin);
                audioClickLayout.setEnabled(false);
                String base64 = VoiceFileEncoder.encodeBase64(mFile);
                Log.d("base64 voice:==> ", base64);
                // Replaces the list with a single type 4 placeholder; onVoiceToText later fills
                // slot 0 or slot 1 around it.
                showEmptyMessage();
                VoiceRecorder.stopPlay();
                // The recording is sent as Base64 text; the reply arrives through onVoiceToText.
                presenter.sendVoice(base64);
                timeProgressBar.setProgress(0);
            }
        });
    }

    @Override
    public TalkListAdapter createAdapter() {
        return new TalkListAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each child click works on the bean at the clicked adapter position.
        TalkingMessageBean bean = (TalkingMessageBean) getListItem(position);
        String answerContent = bean.getAnswerContent();
        String questionContent = bean.getQuestionContent();
        int chatId = bean.getChatId();
        if (view.getId() == IdRes.praise_layout) {
            FrameLayout parent = (FrameLayout) view;
            LottieAnimationView likeImage = (LottieAnimationView) parent.getChildAt(0);
            likeImage.playAnimation();
            presenter.praise(bean.getMatchId(), position);
            // The "after_praise" payload asks the adapter for a partial rebind of that row;
            // onPraiseResult sends the same payload once the server value is known.
            adapter.notifyItemChanged(position, "after_praise");
        } else if (view.getId() == IdRes.tv_item_train) {
            KeyboardUtils.hideKeyboard(messageContent);
            BuryPointTracker.track(13000);
            TrainBean trainBean = new TrainBean();
            trainBean.setAnswer(answerContent);
            trainBean.setQuestion(questionContent);
            trainBean.setQuestionMatch(bean.getQuestionMatch());
            trainBean.setCorpusId(bean.getMatchId());
            trainBean.setAnswerTextOfTencentBODY(bean.getAnswerContent());
            // Type 12 is the train flow and passes the match id as the corpus id; the edit branch
            // below uses type 10 and passes the match id as the train id instead.
            trainBean.setType(12);
            XiaoCanTrainActivity.startXiaoCanTrain(this, trainBean);
        } else if (view.getId() == IdRes.tv_item_share) {
            // shareChat only starts the request; the share dialog opens when the presenter calls
            // onShareReady.
            presenter.shareChat(chatId);
        } else if (view.getId() == IdRes.tv_item_edit) {
            TrainBean trainBean = new TrainBean();
            trainBean.setAnswer(answerContent);
            trainBean.setQuestion(questionContent);
            trainBean.setQuestionId(bean.getQuestionId());
            trainBean.setAnswerId(bean.getAnswerId());
            trainBean.setTrainId(bean.getMatchId());
            trainBean.setType(10);
            XiaoCanTrainActivity.startXiaoCanTrain(currActivity, trainBean);
        }
        return true;
    }

    @Override
    public void onShareReady() {
        showShareDialog();
    }

    @Override
    public void addItem(Object data) {
        // After adding, the load-more footer is closed and the list scrolls to the new last row.
        super.addItem(data);
        listAdapter.loadMoreEnd();
        recyclerView.smoothScrollToPosition(listAdapter.getItemCount() - 1);
    }

    @Override
    public void onHttpNetworkError( String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpCompleted() {
        // Each finished request closes the load-more footer so no spinner stays at the bottom.
        listAdapter.loadMoreEnd();
    }

    @Override
    public void onBackPressed() {
        // Back goes through handleBack, so the first press only hides the guide while it is
        // showing.
        handleBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Answer playback stops whenever the screen leaves the foreground.
        VoiceRecorder.stopPlay();
    }

    /**
     * Writes the extras that initData reads, and starts the screen through UserManager instead of
     * calling startActivity directly.
     */
    public static void launch(Activity activity, String message, int actionType, String sessionId, int actionFrom,
                              boolean showGuide) {
        Intent intent = new Intent(activity, TalkingListActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("actionType", actionType);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("action_from", actionFrom);
        intent.putExtra("show_guide", showGuide);
        UserManager.getInstance().startActivity(activity, intent);
    }

    public final void requestRecordAudioPermission() {
        RxPermissions permissionsRequester = new RxPermissions(this);
        permissionsRequester.request(Manifest.permission.RECORD_AUDIO).
                subscribe(isGranted -> {
                    // A denial only shows a toast; a grant does nothing more, so recording starts
                    // on the next press.
                    if (!isGranted) {
                        showToast(StringRes.activity_toast_no_permission_tib);
                    }
                });
    }

    @Override
    public void onDialogHandle(Bundle bundle, int dialogId) {
        // A dialog id of -1 means no share action was chosen; nothing is posted.
        if (dialogId == -1) {
            return;
        }
        PostShareBean shareBean = new PostShareBean();
        // The four share buttons map to share types 2, 1, 3 and 4; any other id leaves the type
        // unset.
        if (dialogId == ShareDialog.SHARE_FRIEND) {
            shareBean.setShareType(2);
        } else if (dialogId == ShareDialog.SHARE_MOMENTS) {
            shareBean.setShareType(1);
        } else if (dialogId == ShareDialog.SHARE_POST) {
            shareBean.setShareType(3);
        } else if (dialogId == ShareDialog.SHARE_POSTER) {
            shareBean.setShareType(4);
        }
        shareBean.setShareContent(1);
        shareBean.setContentType(12);
        shareBean.setContentId(0);
        shareBean.setUrl("pages/smallcan-package/smallcan/smallcan");
        shareBean.setParameter("vt=1&strianId=" + presenter.getTrainId());
        shareBean.setDataType(1);
        presenter.postShareLink(shareBean, new HttpObserver<HsdBean>() {
            @Override
            public void onHttpSuccess(HsdBean hsdBean, String msg) {
                // Only the friend, moments and poster actions do more once the link returns:
                // friend shares the mini program, while moments and poster build a poster image.
                // SHARE_POST stops after the post.
                if (dialogId == ShareDialog.SHARE_FRIEND) {
                    shareToWechat(hsdBean.getHsd());
                } else if (dialogId == ShareDialog.SHARE_MOMENTS || dialogId == ShareDialog.SHARE_POSTER) {
                    showPoster(hsdBean.getHsd(), dialogId);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onUserPopupCheckSuccess(int popupType, boolean isPopup) {
        // The guide view appears only for popup type 3, the type requested in initData.
        if (popupType == 3 && isPopup) {
            showGuideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVoiceToText(VoiceToTextBean bean) {
        // Type 1 means the voice became a question: it fills slot 0, a loading row follows, and
        // the text is sent on as a normal question. Any other type already carries the answer and
        // goes straight to onChatResult, with its buttons hidden.
        if (bean.getType() == 1) {
            TalkingMessageBean userBean = new TalkingMessageBean();
            userBean.setQuestionContent(bean.getQuestionContent());
            showQuestionMessage(userBean);
            addLoadingMessage();
            presenter.sendText(bean.getQuestionContent());
        } else {
            TalkingMessageBean robotBean = new TalkingMessageBean();
            robotBean.setQuestionContent(bean.getQuestionContent());
            robotBean.setAnswerContent(bean.getAnswerContent());
            robotBean.setAnswerVoice(bean.getAnswerVoice());
            robotBean.setHideBtn(true);
            onChatResult(robotBean);
        }
    }

    @Override
    public void onChatResult(TalkingMessageBean bean) {
        // addMessage fills slot 1; then the chat id and answer are kept for later sharing and
        // poster text.
        addMessage(bean);
        presenter.setChatId(bean.getChatId());
        presenter.setAnswer(bean.getAnswerContent());
        // Any playback still running is stopped before the answer voice plays, so two clips never
        // overlap.
        if (!TextUtils.isEmpty(bean.getAnswerVoice())) {
            VoiceRecorder.stopPlay();
            VoiceRecorder.play(this, bean.getAnswerVoice());
        }
        // Ending the chat state and enabling the record button unblocks input. The send button is
        // checked again only on the next text edit.
        presenter.setChatState(ChatState.end);
        audioClickLayout.setEnabled(true);
    }

    @Override
    public void onPraiseResult(int position, int praise) {
        // Guards a position that no longer exists once the list was replaced: position 1 needs at
        // least 2 items.
        if (listAdapter.getData().size() >= position + 1) {
            TalkingMessageBean bean = (TalkingMessageBean) (listAdapter.getItem(position));
            bean.setPraise(praise);
            listAdapter.notifyItemChanged(position, "after_praise");
        }
    }

    @Override
    public void onHttpDataGet( Object data) {

    }

    @Override
    public void onChatError(int state, String message) {
        // State -100 gets its own toast; any other state shows the server message.
        if (state == -100) {
            showToast("");
        } else {
            showToast(message);
        }

        // Like onChatResult, an error clears the pending state so the user can ask again.
        presenter.setChatState(ChatState.end);
        audioClickLayout.setEnabled(true);
        listAdapter.loadMoreEnd();
    }

    public static void showPosterDialog(AppCompatActivity activity, BaseDialogFragment.OnDialogHandleListener listener,
                                        Bitmap bitmap, String message, String answer) {
        // An existing fragment with the tag is reused as is, so the bitmap and texts passed in
        // this time are used only when a new one is made.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("save_poster_dialog");
        BaseAlertDialogFragment posterFragment;
        if (fragment != null) {
            posterFragment = (XiaoCanPosterFragment) fragment;
        } else {
            posterFragment = XiaoCanPosterFragment.newInstance(listener, bitmap, message, answer);
        }
        // The dialog is shown only if it is not already on screen, so repeated calls never open a
        // second copy.
        if (!posterFragment.isShowing()) {
            posterFragment.show(activity.getSupportFragmentManager(), "save_poster_dialog");
        }
    }

    public final void showPoster(int hsd, int dialogId) {
        // The loading dialog stays up until the poster request fails, the image fails to load, or
        // the image has been used.
        LoadingDialog.showLoading(this, StringRes.loading_msg_make_poster);
        TalkPosterView posterView = new TalkPosterView(this,
                presenter.getMessage(), presenter.getAnswer());
        posterView.setPosterSize(this);

        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer buffer = new StringBuffer();
        buffer.append("vt=2")
                .append("&strianId=")
                .append(presenter.getTrainId()).append("")
                .append(hsd);
        // The scene string starts with "vt=2", then "&strianId=", the train id and hsd, joined
        // with no separator.
        map.put("scene", buffer.toString());
        map.put("type", 12);
        map.put("page", "pages/smallcan-package/smallcan/smallcan");
        presenter.getPosterUrl(map, new HttpObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean urlBean, String msg) {
                String posterUrl = urlBean.getUrl();
                // The poster image is loaded with the application context, not this activity.
                ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(),
                        posterUrl, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap,
                                                        Transition<? super Bitmap> transition) {
                                // The image is used after a 100 ms delay through the presenter.
                                presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new RxTask() {
                                    @Override
                                    public void onRun() {
                                        super.onRun();
                                        // For SHARE_POSTER the loaded bitmap is shown in the
                                        // poster dialog. For moments it goes into the poster
                                        // view's QR image, and the whole view is rendered to one
                                        // bitmap and shared.
                                        if (dialogId == ShareDialog.SHARE_POSTER) {
                                            showPosterDialog(currActivity, TalkingListActivity.this,
                                                    bitmap, presenter.getMessage(), presenter.getAnswer());
                                            LoadingDialog.dismissLoading(currActivity);
                                        } else {
                                            if (posterView.getQrImg() != null) {
                                                posterView.getQrImg().setImageBitmap(bitmap);
                                                Bitmap destBitmap =
                                                        PhotoPathResolver.createBitmap(posterView);
                                                ShareManager.getInstance().getWechatApi()
                                                        .shareImage(destBitmap);
                                                LoadingDialog.dismissLoading(currActivity);
                                            }
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                LoadingDialog.dismissLoading(currActivity);
                            }
                        });
            }

            @Override
            public void onHttpFail(int code, String msg) {
                LoadingDialog.dismissLoading(currActivity);
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                LoadingDialog.dismissLoading(currActivity);
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void showQuestionMessage(TalkingMessageBean bean) {
        bean.setType(1);
        // If the list has exactly one item, the placeholder or old question at slot 0 is replaced
        // in place. With any other size, the list is reset to just this question.
        if (listAdapter.getData().size() == 1) {
            listAdapter.getData().set(0, bean);
            listAdapter.notifyItemChanged(0);
        } else {
            List<TalkingMessageBean> list = new ArrayList<>();
            list.add(bean);
            listAdapter.setNewData(list);
            listAdapter.loadMoreEnd();
        }
    }

    public final void showEmptyMessage() {
        TalkingMessageBean bean = new TalkingMessageBean();
        // Type 4 is the placeholder row shown while a recording is being turned into text.
        bean.setType(4);
        List<TalkingMessageBean> list = new ArrayList<>();
        list.add(bean);
        listAdapter.setNewData(list);
        listAdapter.loadMoreEnd();
    }

    /**
     * A type 3 row after the question shows that a reply is pending; addMessage later replaces it
     * in slot 1.
     */
    public final void addLoadingMessage() {
        TalkingMessageBean bean = new TalkingMessageBean();
        bean.setType(3);
        addItem(bean);
    }

    public final void addMessage(TalkingMessageBean bean) {
        bean.setShowGuide(showGuide);
        bean.setType(2);
        // With one item, the answer is inserted at slot 1. With two, it replaces the loading row
        // there. Any other size leaves the list unchanged.
        if (listAdapter.getData().size() == 1) {
            listAdapter.addData(1, bean);
        } else if (listAdapter.getData().size() == 2) {
            listAdapter.getData().set(1, bean);
            listAdapter.notifyItemChanged(1);
        }
    }

    public final void handleBack() {
        VoiceRecorder.stopPlay();
        KeyboardUtils.closeKeyboard(this);
        // A visible guide is hidden and the screen stays open; only a later back or outside tap
        // calls finish().
        if (showGuideView.getVisibility() == View.VISIBLE) {
            showGuideView.setVisibility(View.GONE);
            return;
        }
        finish();
    }

    public final void showShareDialog() {
        KeyboardUtils.closeKeyboard(this);
        // 208 is passed to ShareDialog.newInstance with this activity as the listener, so the
        // chosen button comes back through onDialogHandle.
        LoadingDialog.showDialog(this,
                ShareDialog.newInstance(208, this), "ShareDialog");
    }

    public final void shareToWechat(int hsd) {

        // The share stops early if the sharing app is missing, and the user goes to the login
        // route if not logged in; either way nothing is shared.
        if (!ShareManager.getInstance().getWechatApi().isWechatInstalled()) {
            showToast(StringRes.wechatIsNotInstall);
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
            return;
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setMiniProgramType(AppConstants.MINI_PROGRAM_TYPE);
        shareBean.setDescription("");
        shareBean.setTitle("【小CAN训练师】每日一撩");
        // The path carries "vt=1&strianId=" followed by the train id and hsd, joined with no
        // separator.
        shareBean.setPath("pages/smallcan-package/smallcan/smallcan?vt=1&strianId="
                + presenter.getTrainId() + ""
                + hsd);
        TalkWxShareView shareView = new TalkWxShareView(this,
                presenter.getMessage(), presenter.getAnswer());
        shareView.setShareSize(this);
        // The thumbnail is a bitmap rendered from a TalkWxShareView holding the current question
        // and answer.
        shareBean.setThumbBitmap(PhotoPathResolver.createBitmap(shareView));
        ShareManager.getInstance().getWechatApi().shareMiniProgram(shareBean);

    }

    public final void sendTextMessage() {
        // The pending state is set before the request so that clearing the box below leaves the
        // send button disabled.
        presenter.setChatState(ChatState.begin);
        audioClickLayout.setEnabled(false);
        TalkingMessageBean bean = new TalkingMessageBean();
        // The question text is read before the box is cleared two lines below; the same text is
        // sent to the presenter.
        bean.setQuestionContent(messageContent.getText().toString());
        presenter.setCurrentMessage(bean);
        // This drops the previous exchange; a loading row then follows the question until
        // onChatResult or onChatError.
        showQuestionMessage(bean);
        addLoadingMessage();
        presenter.sendText(messageContent.getText().toString());
        messageContent.setText("");
        listAdapter.loadMoreEnd();
    }

    /**
     * Hides the text layout, shows the audio layout, and removes focus and the keyboard from the
     * box.
     */
    public final void switchToTextInput() {
        changeTypeImage.setImageResource(DrawableRes.wzx_icon_black_jp);
        textLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        messageContent.clearFocus();
        KeyboardUtils.hideKeyboard(messageContent);
    }

    /**
     * Shows the text layout, hides the audio layout, and focuses the box with the keyboard open.
     */
    public final void switchToVoiceInput() {
        changeTypeImage.setImageResource(DrawableRes.wzx_icon_black_ht);
        textLayout.setVisibility(View.VISIBLE);
        audioLayout.setVisibility(View.GONE);
        messageContent.requestFocus();
        KeyboardUtils.showKeyboard(messageContent);
    }
}
