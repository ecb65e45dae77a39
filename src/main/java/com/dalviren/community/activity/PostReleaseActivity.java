/*
 * Screen for writing and publishing a community post: text with topic and @-user markup plus up to
 * MAXPHOTO images or one video, or, in question mode, text limited to 500 characters with a car
 * type and labels. initView binds the views that initData then fills. initData reads the launch
 * intent, hands flags and media URIs to the presenter, may restore a saved draft, and only then
 * loads the grid adapter from the presenter's URI list. The presenter holds the shared state
 * (URIs, topics, video and question flags), and every media change updates the adapter and the
 * presenter together so their positions stay aligned. onSubmit validates and starts publishing,
 * and the success callbacks clear the draft, set the result and finish; leaving early offers to
 * discard or save a draft.
 */
package com.dalviren.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.utils.DalvirenBugReport;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandlerV2;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.PicPickUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.mentions.edit.MentionEditText;
import com.lanrifen.commonui.mentions.text.parser.BaseTagHandler;
import com.lanrifen.commonui.mentions.text.utils.HtmlParserUtil;
import com.lanrifen.commonui.widget.SelectableFlowView;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalviren.community.R;
import com.dalviren.community.adapter.PostPhotoAdapter;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.QALabelDataBean;
import com.dalviren.community.iview.PostReleaseView;
import com.dalviren.community.listener.OnAtFriendClickListener;
import com.dalviren.community.listener.OnTopicClickListener;
import com.dalviren.community.model.UgcDraft;
import com.dalviren.community.model.UgcDraftModel;
import com.dalviren.community.model.UgcPublishTaskModel;
import com.dalviren.community.presenter.PostReleasePresenter;
import com.dalviren.community.view.TopicOfConversationView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 发帖
 */

@Route(path = "/community/PostReleaseActivity")
public class PostReleaseActivity extends BaseDetailActivity<PostReleasePresenter> implements
        PostReleaseView, BaseQuickAdapter.OnItemChildClickListener, OnTopicClickListener, OnAtFriendClickListener {

    /**
     * Key for a list of video URI strings, read in initData only when the "video" flag is true.
     */
    public static final String EXTRA_VIDEO_PATHS = "video_paths";

    public RecyclerView             recyclerView;
    public View                     ivOpenAlbumTwo;
    public TextView                 tvSubmit;
    public TopicOfConversationView  addSelectTopic;
    public MentionEditText          mMentionedittext;
    /**
     * Mirrors the presenter's URI list; deletions and album results update both so a grid position
     * indexes the same item in each.
     */
    public PostPhotoAdapter         adapter;
    public TopBarView               toolbar;
    /**
     * Holds the storage permission subscription started during draft restore; cleared in
     * onDestroy.
     */
    public CompositeDisposable      compositeDisposable;

    /** 车型选择 */
    public SelectableFlowView       carTypeFlowView;
    /** 标签选择 */
    public SelectableFlowView       labelTypeFlowView;
    /** QA标签布局 */
    public View                     qaLabel;
    /**
     * Image cap: passed to the picker and checked in onOpenAlbum before the picker opens.
     */
    public int                      MAXPHOTO         = 9;
    /**
     * Used for both the GridLayoutManager and the spacing decoration; the two must agree or the
     * per-column offsets land on the wrong cells.
     */
    public int                      SPANCOUNT        = 3;
    /** 最大内容长度 */
    public static final int         CONTENTCOUNT_MAX = 3000;

    /** 最大提问内容长度 */
    public static final int CONTENTCOUNT_MAX_QA = 500;

    /**
     * Static and shared by every instance: initQAView resets it to CONTENTCOUNT_MAX and lowers it
     * to 500 for questions.
     */
    public static int contentCountMax = CONTENTCOUNT_MAX;

    /**
     * Dispatched in onActivityResult to decide how the returned topic or user is inserted.
     */
    public static final int REQUEST_CODE_TOPICLIST      = 2;
    public static final int REQUEST_CODE_FRIENDCLIST    = 3;
    /**
     * Used when the user list was opened by typing '@'; that result path first deletes the '@'
     * before the cursor.
     */
    public static final int REQUEST_CODE_FRIENDCLIST_AT = 4;

    /**
     * Hidden in question mode, where @-mentions are not offered.
     */
    public ImageView        ivSelectAtUser;

    /**
     * -1 means no campaign; any other value makes the success event "campaign_release_Success"
     * instead of "post_release_Success".
     */
    public int              activityId                  = -1;

    /**
     * Optional image passed in by the caller; parsed and added to the presenter before any draft
     * URIs.
     */
    public String           imageUrl                    = null;

    /**
     * Opens with a preselected topic in the "data" extra, which initData inserts into the text if
     * its name is non-null.
     */
    public static void start(Activity activity, TopicBean data) {
        Intent intent = new Intent(activity, PostReleaseActivity.class);
        intent.putExtra("data", data);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    /**
     * Fragment variant with a request code, so the caller receives RESULT_OK with
     * "post_release_Success" set to true.
     */
    public static void start(Fragment fragment, TopicBean data, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PostReleaseActivity.class);
        intent.putExtra("data", data);
        UserInfoManager.getInstance().startActivity(fragment, intent, requestCode);
    }

    /**
     * Opens for a campaign; activityId only changes the event type sent after publishing.
     */
    public static void start(Activity activity, int activityId) {
        Intent intent = new Intent(activity, PostReleaseActivity.class);
        intent.putExtra("activityId", activityId);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_postrelease;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        compositeDisposable = new CompositeDisposable();
        recyclerView        = findViewById(R.id.recyclerView);
        mMentionedittext    = findViewById(R.id.etContent);
        ivOpenAlbumTwo      = findViewById(R.id.ivOpenAlbumTwo);
        tvSubmit            = findViewById(R.id.tvSubmit);
        addSelectTopic      = findViewById(R.id.addSelectTopic);
        carTypeFlowView     = findViewById(R.id.carTypeLabelList);
        // A single car type; checkQAInput treats a negative selected position as none chosen.
        carTypeFlowView.setMaxSelectedCount(1);
        labelTypeFlowView   = findViewById(R.id.labelTypeList);
        // Up to three question labels can be selected.
        labelTypeFlowView.setMaxSelectedCount(3);
        qaLabel             = findViewById(R.id.ll_qa_label);
        toolbar             = findViewById(R.id.topBarView);
        ivSelectAtUser      = findViewById(R.id.ivSelectAtUser);
    }

    @Override
    public void initData() {
        // When routed, the original intent may arrive wrapped as a Parcelable under the route
        // path; otherwise the activity's own intent is read.
        Intent intent    = (Intent) getIntent().getParcelableExtra("/community/PostReleaseActivity");
        if (intent == null) {
            intent = getIntent();
        }
        boolean isVideo  = intent.getBooleanExtra("video", false);
        boolean isQA     = intent.getBooleanExtra("isQA", false);
        // Must be set before initQAView and the draft branch, because both read presenter.isQA().
        presenter.setQA(isQA);
        activityId       = intent.getIntExtra("activityId", -1);
        imageUrl         = intent.getStringExtra("imageUrl");
        // The extra is cast to Uri, so any other Parcelable stored under "imageBitmap" throws
        // here.
        Parcelable imageBitmap   = intent.getParcelableExtra("imageBitmap");
        if (imageBitmap != null) {
            presenter.addUri((Uri) imageBitmap);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            presenter.addUri(Uri.parse(imageUrl));
        }
        // Video mode hides the second album button and reads the path list; any exception, such as
        // a missing list, is swallowed and the screen opens without those videos.
        if (isVideo) {
            toolbar.setTitleText("发视频");
            ivOpenAlbumTwo.setVisibility(View.GONE);
            try {
                List<String>      list        = intent.getStringArrayListExtra(EXTRA_VIDEO_PATHS);
                List<Uri>         uriList     = new ArrayList<>();
                for (String str : list) {
                    uriList.add(Uri.parse(str));
                }
                presenter.addUriList(uriList);
            } catch (Exception ignore) { }
        }
        presenter.setVideo(isVideo);
        presenter.compressVideo();
        presenter.setActivityId(activityId);
        // Starts empty and is filled from presenter.getUriList() at the end of initData, after the
        // intent extras and the draft have all added their URIs.
        adapter = new PostPhotoAdapter(new ArrayList<>(), isVideo);
        adapter.setOnItemChildClickListener(this);
        // 10 px gaps between cells only, with no outer edge spacing.
        GridSpacingItemDecoration dividerItemDecoration = new GridSpacingItemDecoration(SPANCOUNT, 10, false);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPANCOUNT));
        recyclerView.setAdapter(adapter);

        initQAView();

        // A topic whose name is null is reported and then handled as if absent, so the code falls
        // through to draft restore unless this is a question.
        TopicBean topicBean = intent.getParcelableExtra("data");
        if (topicBean != null && topicBean.getName() == null) {
            //创建一个异常类
            DalvirenBugReport.report(new RuntimeException("topic.getName() == null !!" + new Gson().toJson(topicBean)));
        }

        if (topicBean != null && topicBean.getName() != null) {
            mMentionedittext.insertTopic(topicBean);
            addSelectTopic.setBtnText(topicBean.getName());
            presenter.addTopic(topicBean.getId());
        } else if (!presenter.isQA()) {
            Gson            gson            = new Gson();
            UgcDraft ugcDraft = UgcDraftModel.INSTANCE.loadDraft(presenter.isVideo());
            if (ugcDraft != null) {
                // The topic is restored only when both its id and its button text were saved.
                if (!TextUtils.isEmpty(ugcDraft.getTopicId()) && !TextUtils.isEmpty(ugcDraft.getTopicText())) {
                    addSelectTopic.setBtnText(ugcDraft.getTopicText());
                    presenter.addTopic(ugcDraft.getTopicId());
                }
                if (!TextUtils.isEmpty(ugcDraft.getContent())) {
                    mMentionedittext.restoreInsert(ugcDraft.getContent());
                }
                if (!TextUtils.isEmpty(ugcDraft.getUriString())) {
                    // saveDraft stores the URIs as a JSON array of strings; a TypeToken is needed
                    // to decode the generic ArrayList.
                    Type            type            = new TypeToken<ArrayList<String>>(){}.getType();
                    ArrayList<String>  uriStringList   = gson.fromJson(ugcDraft.getUriString(), type);
                    for (String              uri             : uriStringList) {
                        presenter.addUri(Uri.parse(uri));
                    }
                    // The permission is requested after the URIs are restored; denial only shows a
                    // toast and leaves the URIs in the list.
                    Disposable disposable       = new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .compose(PermissionTipRxTransformer.tips("我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。", Manifest.permission.READ_EXTERNAL_STORAGE))
                            .subscribe(granted -> {
                                if (!granted) {
                                    showToast(com.rentafen.car.R.string.activity_toast_no_permission);
                                }
                            });
                    compositeDisposable.add(disposable);
                    // Called again because the draft may have added a video URI after the first
                    // compressVideo call.
                    presenter.compressVideo();
                }
            }
        }
        // The adapter receives the combined list once; onChangeSubmit then sets the submit button
        // from text and media.
        adapter.addData(presenter.getUriList());
        onChangeSubmit();
    }

    /**
     * Resets the shared static limit first so a 500-character limit from an earlier question
     * screen does not carry into a normal post; question mode then switches the UI and requests
     * two label lists, which arrive through showCarTypeLabel and showQATypeLabel.
     */
    public final void initQAView() {
        contentCountMax = CONTENTCOUNT_MAX;
        if (!presenter.isQA()) {
            return;
        }
        contentCountMax = CONTENTCOUNT_MAX_QA;
        toolbar.setTitleText("提问题");
        addSelectTopic.setVisibility(View.GONE);
        qaLabel.setVisibility(View.VISIBLE);
        mMentionedittext.setHint("请描述您的问题，500字以内...");
        ivSelectAtUser.setVisibility(View.GONE);

        presenter.getQALabel(2);
        presenter.getQALabel(3);
    }

    @Override
    public void initListener() {
        super.initListener();

        mMentionedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single inserted character is checked (charAt(start) is that character),
                // so pasting text containing '@' does not open the list; typing '@' outside
                // question mode opens it with a null view.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char          at          = s.toString().charAt(start);
                    int           index       = mMentionedittext.getSelectionStart();
                    if (at == '@' && !presenter.isQA()) {
                        onOpenUserList(null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncates overlong text: with limit 500, pasting to 520 characters deletes
                // 500..520 and toasts; the delete re-enters this watcher, which then passes the
                // check and calls onChangeSubmit.
                if (s.length() > contentCountMax) {
                    s.delete(contentCountMax, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, contentCountMax));
                    return;
                }
                onChangeSubmit();
            }
        });
        addSelectTopic.setSelectTopic(this::onOpenTopicList);
        // Removing the selected topic clears every topic id from the presenter.
        addSelectTopic.setHideDelListener(view -> {
            addSelectTopic.hideDel(true);
            presenter.removeAllTopic();
        });
        ivOpenAlbumTwo.setOnClickListener(view -> {
            onOpenAlbum();
        });
        // Focus is requested after 500 ms and the soft keyboard is forced open.
        mMentionedittext.postDelayed(() -> mMentionedittext.requestFocus(), 500);
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Success with no payload: the draft for the current mode is cleared before finishing and the
     * publish event is sent.
     */
    @Override
    public void onHttpEmptySuccess(String result) {
        UgcDraftModel.INSTANCE.clearDraft(presenter.isVideo());
        showToast(result);
        finish();
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_PUBLISH_CONTENT, null);
    }

    @Override
    public void onHttpError(int errno, String error) {
        // Only video mode shows the error and dismisses the loading dialog here; in every mode
        // onChangeSubmit recomputes tvSubmit's enabled state.
        if (presenter.isVideo()) {
            ToastUtils.showShort(error);
            DialogUtil.dismissLoadingDialog(this);
        }
        onChangeSubmit();
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onHttpNetworkError(String error) {
        if (presenter.isVideo()) {
            ToastUtils.showShort(error);
            DialogUtil.dismissLoadingDialog(this);
        }
        onChangeSubmit();
    }

    @Override
    public void onHttpDataGet(final Object networkData) {
        // Questions finish without clearing a draft or setting a result, after opening a local
        // page through the navigation handler.
        if (presenter.isQA()) {
            showToast(R.string.postSuccess);
            LocalPageNavigationHandlerV2.analyzePageUrl("http://localpage.navigation.example?type=98&pageId=1034", this, false);
            finish();
            return;
        }

        // For posts the payload must be an IntegralTipsResultBean; the success toast appears only
        // when its popup field is null.
        if (((IntegralTipsResultBean) networkData).getTaskPopupExistAloneUnified() == null) {
            showToast(R.string.postSuccess);
        }
        UgcDraftModel.INSTANCE.clearDraft(presenter.isVideo());
        String       type        = activityId == -1 ? "post_release_Success" : "campaign_release_Success";
        presenter.post(type);
        Intent       intent      = new Intent();
        // Read by callers that used the request-code start method.
        intent.putExtra("post_release_Success", true);
        setResult(RESULT_OK, intent);
        finish();
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_PUBLISH_CONTENT, null);
    }

    @Override
    public void onHttpCompleted() {
        // Dismisses the loading dialog in every mode, unlike the error callbacks.
        DialogUtil.dismissLoadingDialog(this);
        onChangeSubmit();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivPhoto) {
            // A tap at the position equal to the URI count, one past the last item, opens the
            // album instead of previewing.
            if (presenter.getUriList().size() == position) {
                onOpenAlbum();
                return;
            }
            // Videos open in an external player; with no app able to play them a toast is shown
            // instead.
            if (presenter.isVideo()) {
                Uri       fileUri             = this.adapter.getItem(position);
                Intent    intent              = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "video/*");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, com.lanrifen.matisse.R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent    intent      = new Intent();
                // Images open the album viewer with all selected URIs and the tapped position.
                intent.putStringArrayListExtra("images", getSelectUrls());
                intent.putExtra("position", position);
                ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
            }
        } else if (view.getId() == R.id.ivDelete) {
            // The same position is removed from the adapter and the presenter so later indices
            // stay aligned; in video mode the picker reopens to choose a replacement.
            this.adapter.remove(position);
            presenter.removeUri(position);
            this.adapter.notifyItemRemoved(position);
            onImageCountChange();
            if (presenter.isVideo()) {
                onOpenAlbum();
            }
        }
    }

    public final void onOpenAlbum() {
        if (presenter.isVideo()) {
            // Picks one video; the result replaces both lists wholesale and compression is
            // restarted.
            PicPickUtil.INSTANCE.openVideo(1).forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    List<Uri> uriList = new ArrayList<>();
                    for (LocalMedia media : result) {
                        uriList.add(Uri.parse(media.getAvailablePath()));
                    }
                    adapter.setNewData(uriList);
                    presenter.setUriList(uriList);
                    onImageCountChange();
                    presenter.compressVideo();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            KeyboardUtil.hideKeyboardForced(mMentionedittext);
            // At the cap the picker is not opened; otherwise it is preselected with the last
            // picks, and its result replaces the whole list rather than appending.
            if (presenter.getUriList().size() == MAXPHOTO) {
                showToast(R.string.imgFull);
                return;
            }
            PicPickUtil.INSTANCE.openImageWithSelect(MAXPHOTO, presenter.getLastSelectPics()).
                    forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<Uri> uriList = new ArrayList<>();
                            for (LocalMedia media : result) {
                                uriList.add(Uri.parse(media.getAvailablePath()));
                            }
                            adapter.setNewData(uriList);
                            presenter.setUriList(uriList);
                            presenter.setLastSelectPics(result);
                            onImageCountChange();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @Override
    public void onTopicClick(TopicBean topicBean) {
    }

    public void onOpenTopicList(View v) {
        TopicListActivity.start(this, REQUEST_CODE_TOPICLIST);
    }

    /**
     * A null view means the call came from typing '@', so the result is handled under
     * REQUEST_CODE_FRIENDCLIST_AT.
     */
    public void onOpenUserList(View v) {
        if (v == null) {
            AtFriendUserListActivity.start(PostReleaseActivity.this, REQUEST_CODE_FRIENDCLIST_AT);
        } else {
            AtFriendUserListActivity.start(PostReleaseActivity.this, REQUEST_CODE_FRIENDCLIST);
        }
    }

    @Override
    public void onAtFriendClick(HashMap hashMap) {
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return before focus and keyboard are restored; every successful result
        // ends by refocusing the editor and showing the keyboard.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TOPICLIST:
                // Successful results are assumed to carry a non-null data intent with the item
                // extra.
                TopicBean topicBean = data.getParcelableExtra("data");
                mMentionedittext.insertTopic(topicBean);
                presenter.addTopic(topicBean.getId());
                addSelectTopic.setBtnText(topicBean.getName());
                break;
            case REQUEST_CODE_FRIENDCLIST:
                UserBean  atItem = data.getParcelableExtra("atItem");
                mMentionedittext.insert(atItem);
                break;
            case REQUEST_CODE_FRIENDCLIST_AT:
                // Removes the character just before the cursor: with "hello@" and cursor 6, index
                // 5 is deleted; this relies on the cursor sitting right after that '@'.
                int       index           = mMentionedittext.getSelectionStart();
                // 从@弹窗返回的时候自己会插入一个@字符，所以删除
                mMentionedittext.getText().delete(index - 1, index);
                atItem = data.getParcelableExtra("atItem");
                mMentionedittext.insert(atItem);
                break;
            default:
                break;
        }
        mMentionedittext.requestFocus();
        KeyboardUtil.showKeyboard();
    }

    public final void onImageCountChange() {
        onChangeSubmit();
    }

    /**
     * Converts the adapter's URIs to strings, skipping any whose string form is empty.
     */
    public ArrayList<String> getSelectUrls() {
        List<Uri>           datas       = this.adapter.getData();
        ArrayList<String>  stringList   = new ArrayList<>();
        for (Uri uri : datas) {
            if (!TextUtils.isEmpty(uri.toString())) {
                stringList.add(uri.toString());
            }
        }
        return stringList;
    }

    /**
     * The plain text becomes the content and the markup form the revision; parsing the markup runs
     * HtmlTagHandler, which registers each mentioned user and topic id with the presenter.
     */
    public void onSubmit(View view) {
        KeyboardUtil.hideKeyboardForced(mMentionedittext);
        String       text        = mMentionedittext.getText().toString();
        presenter.setContent(text);
        CharSequence charSeq     = mMentionedittext.getFormatCharSequence();
        presenter.setRevision(charSeq.toString());
        CharSequence htmlCharSeq = Html.fromHtml(charSeq.toString(), null, new HtmlTagHandler());
        // A content validation error blocks submission only when there is no media; with at least
        // one URI it is ignored.
        String error = ValidateUtil.releasePostContent(charSeq.toString());
        if (!TextUtils.isEmpty(error) && presenter.getUriList().isEmpty()) {
            showToast(error);
            return;
        }
        // checkQAInput also copies the label selections to the presenter, even for normal posts.
        if (!checkQAInput()) {
            return;
        }
        // The tapped view stays disabled while loading; onHttpCompleted and the error callbacks
        // call onChangeSubmit, which sets tvSubmit's state again.
        view.setEnabled(false);
        DialogUtil.showLoadingDialog(PostReleaseActivity.this, "发布中");
        // A video with media is saved as a draft first and published through publishVideo;
        // everything else goes through onLoadData.
        if (presenter.isVideo() && presenter.getUriList().size() > 0) {
            saveDraft();
            presenter.publishVideo();
        } else {
            presenter.onLoadData();
        }
    }

    @Override
    public void onTopBarBack(View view) {
        onPreFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit flow as the toolbar back and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPreFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Questions exit at once with no draft; a post with no text, media or topic cancels
     * compression and exits; otherwise a dialog offers discard (0: clear the draft and, for video,
     * the pending task) or save (1).
     */
    public final void onPreFinish() {
        KeyboardUtil.hideKeyboardForced(mMentionedittext);
        if (presenter.isQA()) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(mMentionedittext.getText().toString())
                && presenter.getUriList().isEmpty()
                && presenter.getTopicList().isEmpty()) {
            presenter.cancelCompressVideo();
            finish();
            return;
        }
        DialogUtil.showAlertDialog(this, R.string.alert_postrelease_notempty, R.string.alert_postrelease_left, R.string.alert_postrelease_right, (bundle, k) -> {
            presenter.cancelCompressVideo();
            switch (k) {
                case 0:
                    UgcDraftModel.INSTANCE.clearDraft(presenter.isVideo());
                    if (presenter.isVideo()) {
                        UgcPublishTaskModel.INSTANCE.clearVideoTask();
                    }
                    this.finish();
                    break;
                case 1:
                    this.saveDraft();
                    DialogUtil.dismissAlertDialog(this);
                    this.finish();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Replaces the draft for the current mode with the markup text, the URIs as a JSON string
     * array, and only the first topic id with the topic button's text.
     */
    public final void saveDraft() {
        Gson gson = new Gson();
        UgcDraftModel.INSTANCE.clearDraft(presenter.isVideo());
        CharSequence charSeq     = mMentionedittext.getFormatCharSequence();
        String topicId = null;
        String topicText = null;
        List<String>       imageUriStringList   = new ArrayList<>();
        if (presenter.getTopicList().size() > 0) {
            topicId = presenter.getTopicList().get(0);
            topicText = addSelectTopic.getContentText();
        }

        for (Uri imageUri : presenter.getUriList()) {
            imageUriStringList.add(imageUri.toString());
        }

        UgcDraft ugcDraft  = new UgcDraft(charSeq, gson.toJson(imageUriStringList), topicId, topicText);
        UgcDraftModel.INSTANCE.saveDraft(ugcDraft, presenter.isVideo());
    }

    public void onChangeSubmit() {
        // Enabled when the trimmed text is non-blank or there is any media; in video mode a
        // non-empty screen is enabled only with a URI, so text alone ("hi", no video) leaves it
        // disabled; questions are always enabled and checked in checkQAInput instead.
        boolean isEmpty = TextUtils.isEmpty(mMentionedittext.getText().toString().trim()) && presenter.getUriList().isEmpty();
        boolean disable = !isEmpty;
        if (!isEmpty && presenter.isVideo()) {
            if (presenter.getUriList() != null && presenter.getUriList().size() > 0) {
                disable = true;
            } else {
                disable = false;
            }
        }
        // 是问题，重写一遍
        if (presenter.isQA()) {
            disable = true;
        }
        tvSubmit.setEnabled(disable);
    }

    /**
     * Handles "tag" and "user" elements case-insensitively: on opening it reads the attributes and
     * adds the id as an @-friend for type "user" or as a topic for type "topic"; other types add
     * nothing, and all other tags go to the base handler.
     */
    public class HtmlTagHandler extends BaseTagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase().equals("tag") || tag.toLowerCase().equals("user")) {
                if (opening) {
                    Map<String, String> weightMap = HtmlParserUtil.parseStart(tag, output, xmlReader);
                    String id = weightMap.get("id");
                    String type = weightMap.get("type");
                    if ("user".equals(type)) {
                        presenter.addAtFriend(id);
                    } else if ("topic".equals(type)) {
                        presenter.addTopic(id);
                    }
                }
            } else {
                super.handleTag(opening, tag, output, xmlReader);
            }
        }
    }


    /** 检查提问内容格式 */
    public final boolean checkQAInput() {
        // Selections reach the presenter before the question check, so normal posts pass them on
        // too.
        presenter.setSelectedCarTypeLabel(carTypeFlowView.getSelectedPosition());
        presenter.setSelectedQATypeLabelList(labelTypeFlowView.getSelectedList());

        if (!presenter.isQA()) {
            return true;
        }

        // Checks run in order (text, car type, labels), and the first failure shows its toast and
        // stops submission.
        if (TextUtils.isEmpty(mMentionedittext.getText().toString().trim())) {
            showToast("请描述您的问题");
            return false;
        }

        if (presenter.getSelectedCarTypeLabel() < 0) {
            showToast("请选择提问车型");
            return false;
        }

        if (presenter.getSelectedQATypeLabelList().size() == 0) {
            showToast("请选择标签分类");
            return false;
        }

        return true;
    }

    @Override
    public void publishVideoFinishActivity() {
        // Same finish as a data success, but without the toast or clearing the draft.
        String       type        = activityId == -1 ? "post_release_Success" : "campaign_release_Success";
        presenter.post(type);
        Intent       intent      = new Intent();
        intent.putExtra("post_release_Success", true);
        setResult(RESULT_OK, intent);
        finish();
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_PUBLISH_CONTENT, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the permission subscription added in initData.
        compositeDisposable.clear();
    }

    @Override
    public void showCarTypeLabel() {
        // A null list means no data yet; tags are added in list order so a flow view position
        // matches the presenter's label index.
        if (presenter.getCarTypeLabelList() == null) {
            return;
        }
        List<String>       showList        = new ArrayList<>();
        for (QALabelDataBean label : presenter.getCarTypeLabelList()) {
            showList.add(label.getTag());
        }
        carTypeFlowView.updateData(showList);
    }

    @Override
    public void showQATypeLabel() {
        if (presenter.getQaTypeLabelList() == null) {
            return;
        }
        List<String>       showList        = new ArrayList<>();
        for (QALabelDataBean label : presenter.getQaTypeLabelList()) {
            showList.add(label.getTag());
        }
        labelTypeFlowView.updateData(showList);
    }

    /**
     * Splits the spacing across columns so every cell gives up about the same width; with
     * spanCount 3 and spacing 10 and no edge, the left/right offsets are 0/7, 3/4 and 6/0, giving
     * 10 px between neighbours.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int     spanCount;
        public int     spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount      = spanCount;
            this.spacing        = spacing;
            this.includeEdge    = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int           position    = parent.getChildAdapterPosition(view);
            int           column      = position % spanCount;
            if (this.includeEdge) {
                // With edges, the offsets for spanCount 3 and spacing 10 are 10/3, 7/6 and 4/10,
                // and only the first row gets top spacing while every cell gets bottom spacing.
                outRect.left = this.spacing - column * this.spacing / this.spanCount;
                outRect.right = (column + 1) * this.spacing / this.spanCount;
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }

                outRect.bottom = this.spacing;
            } else {
                outRect.left = column * this.spacing / this.spanCount;
                outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
                // Without edges, every row except the first gets top spacing, so vertical gaps
                // appear only between rows.
                if (position >= this.spanCount) {
                    outRect.top = this.spacing;
                }
            }
        }
    }
}
