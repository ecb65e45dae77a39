/*
 * Composes a post of up to 3000 characters of text, with @user and #topic mentions and up to 9
 * photos, and submits it through the presenter. The presenter holds the image list. photoAdapter
 * mirrors that list and may end with one empty Uri, which renders as the add-photo tile while the
 * grid is partly filled, so every add or delete path keeps the two lists in step. Typing @ or #
 * opens a picker, and its result comes back in onActivityResult as a mention inserted into the
 * editor. Leaving with content offers to discard the draft or save it to shared preferences, and
 * initData restores it when no topic is passed. Submitting parses the formatted HTML to collect
 * mention ids before calling onLoadData; success clears the draft and finishes with RESULT_OK.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.mentions.edit.MentionEditText;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.IntegralTipsResultBean;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.base.image.ImageLoader;
import com.app.account.login.UserManager;
import com.app.ui.ImageSelector;
import com.app.ui.dialog.DialogUtils;
import com.app.ui.mention.html.tag.TagAttributeParser;
import com.app.picker.ImagePickerUtils;
import com.app.main.view.PostReleaseView;
import com.app.main.listener.OnTopicSelectedListener;
import com.app.main.presenter.PostReleasePresenter;
import com.common.utils.KeyboardUtils;
import com.common.utils.StatusBarUtils;
import com.common.utils.context.AppContextHolder;
import com.common.utils.prefs.SharedPrefsUtils;
import com.common.utils.text.ContentChecker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

public class PostReleaseActivity extends BaseDetailActivity<PostReleasePresenter> implements PostReleaseView, BaseQuickAdapter.OnItemChildClickListener, OnTopicSelectedListener {

    /**
     * 最多选择图片张数
     */
    private int maxImageCount = 9;

    /**
     * 图片columnCount
     */
    private int spanCount = 4;

    /**
     * 活动id，-1表示非活动发帖
     */
    private int activityId = -1;

    private MentionEditText contentEditText;
    private TextView openAlbumView;
    private TextView submitView;
    private RecyclerView recyclerView;
    /**
     * Items below position presenter.getImages().size() are real images. At most one trailing
     * Uri.parse("") placeholder follows them.
     */
    private BaseQuickAdapter<Uri, BaseViewHolder> photoAdapter;

    /**
     * Four codes tell apart the result sources in onActivityResult. atUserRequestCode marks a user
     * picker opened by typing @, and that typed @ is deleted on return. userRequestCode comes from
     * a view click and inserts without deleting anything.
     */
    private int albumRequestCode = 1;
    private int topicRequestCode = 2;
    private int userRequestCode = 3;
    private int atUserRequestCode = 4;

    protected int getLayoutResID() {
        return R.layout.activity_postrelease;
    }

    protected void initView() {
        StatusBarUtils.init(this);
        recyclerView = findViewById(R.id.recyclerView);
        contentEditText = findViewById(R.id.etContent);
        openAlbumView = findViewById(R.id.ivOpenAlbum);
        submitView = findViewById(R.id.tvSubmit);
    }

    protected void initData() {
        // Defaults to -1 when the intent carries no id, and is passed to the presenter before any
        // request.
        activityId = getIntent().getIntExtra("activityId", -1);
        presenter.setActivityId(activityId);

        photoAdapter = new BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_release_photo) {
            @Override
            protected void convert(BaseViewHolder helper, final Uri item) {
                ImageView imageView = helper.getView(R.id.ivPhoto);
                ImageView deleteView = helper.getView(R.id.ivDelete);
                // An empty Uri string marks the add tile, which gets the add icon and no delete
                // button.
                deleteView.setVisibility(TextUtils.isEmpty(item.toString()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(item.toString())) {
                    ImageLoader.getInstance().load(item.toString(), imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_postrelease_photoadd);
                }
                // Both child views report to onItemChildClick, which tells the add tile from a
                // photo by its position.
                helper.addOnClickListener(R.id.ivPhoto);
                helper.addOnClickListener(R.id.ivDelete);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.setAdapter(photoAdapter);

        // A topic passed in the intent starts a fresh post with that topic inserted and skips the
        // draft. Otherwise the saved draft text and image paths are restored.
        TopicBean data = getIntent().getParcelableExtra("data");
        if (data != null) {
            contentEditText.insertTopic(data);
        } else {
            Gson jsonParser = new Gson();
            CharSequence contentCache = (CharSequence) SharedPrefsUtils.get(AppContextHolder.getInstance().getContext(), "POSTRELEASE_CONTENT", "");
            String imgListCache = (String) SharedPrefsUtils.get(AppContextHolder.getInstance().getContext(), "POSTRELEASE_IMGLIST", "");
            if (!TextUtils.isEmpty(contentCache)) {
                contentEditText.setFormatContent(contentCache);
            }
            if (!TextUtils.isEmpty(imgListCache)) {
                // The cache is the JSON array of Uri strings written by confirmExit. Each entry
                // goes to the presenter, and the next step copies the whole list into the adapter.
                ArrayList<String> imgList = jsonParser.fromJson(imgListCache, new TypeToken<ArrayList<String>>() {
                }.getType());
                for (String imgPath : imgList) {
                    presenter.addImage(Uri.parse(imgPath));
                }
            }
        }
        photoAdapter.addData(presenter.getImages());

        // For example, 3 restored images give 3 items, so an add tile is appended at position 3.
        // With 0 images the grid stays empty, and with 9 it is full, so neither gets a tile.
        if (photoAdapter.getItemCount() != 0 && photoAdapter.getItemCount() != maxImageCount) {
            photoAdapter.addData(Uri.parse(""));
        }
        updateSubmitState();
    }

    @Override
    protected void initListener() {
        super.initListener();

        photoAdapter.setOnItemChildClickListener(this);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 输入@时打开好友列表，输入#时打开话题列表并删除该#
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means a single character was inserted at start, so only a
                // one-character insertion of @ or # triggers a picker.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char editFrom = s.toString().charAt(start);
                    int selectStart = contentEditText.getSelectionStart();
                    if (editFrom == '@') {
                        // Passing null selects atUserRequestCode, so onActivityResult later
                        // removes the @ typed here before inserting the user.
                        onOpenUserList(null);
                    } else if (editFrom == '#') {
                        onOpenTopicList(null);
                        //删除光标前刚输入的#
                        contentEditText.getText().delete(selectStart - 1, selectStart);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete fires this watcher again with the shortened text, and that second
                // pass takes the else branch and updates the submit state.
                if (s.length() > 3000) {
                    s.delete(3000, s.length());
                    showToast(AppContextHolder.getInstance().getContext().getString(R.string.contentMaxError, 3000));
                } else {
                    updateSubmitState();
                }
            }
        });
        openAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPhotoPicker();
            }
        });
        contentEditText.requestFocus();
        KeyboardUtils.showSoftInput(contentEditText);
    }

    /**
     * 清除草稿缓存
     */
    private void clearDraftCache() {
        // Removes both keys written by confirmExit, so the next open starts without a draft.
        SharedPrefsUtils.remove(AppContextHolder.getInstance().getContext(), "POSTRELEASE_CONTENT");
        SharedPrefsUtils.remove(AppContextHolder.getInstance().getContext(), "POSTRELEASE_IMGLIST");
    }

    /**
     * 收集当前图片URL列表
     */
    public ArrayList<String> collectImageUris() {
        // Placeholder Uris are skipped, so the list holds only real images in grid order, which
        // the album viewer needs for its position index.
        ArrayList<String> imageUris = new ArrayList<>();

        List<Uri> uris = photoAdapter.getData();
        for (Uri uri : uris) {
            if (!TextUtils.isEmpty(uri.toString())) {
                imageUris.add(uri.toString());
            }
        }
        return imageUris;
    }

    /**
     * 说明
     * 1.输入文本为空 且 图片为空 提交按钮不可点击；
     */
    public void updateSubmitState() {
        String trimContent = contentEditText.getText().toString().trim();
        // Whitespace-only text with no images leaves the button disabled.
        submitView.setEnabled(!TextUtils.isEmpty(trimContent) || !presenter.getImages().isEmpty());
    }

    private void refreshSubmitState() {
        updateSubmitState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check is separate from the chain below. It deletes the character before the cursor,
        // which is the @ typed in onTextChanged, and then inserts the chosen user.
        if (resultCode == Activity.RESULT_OK && requestCode == atUserRequestCode) {
            int selectStart = contentEditText.getSelectionStart();
            contentEditText.getText().delete(selectStart - 1, selectStart);
            UserBean data1 = data.getParcelableExtra("atItem");
            contentEditText.insertUser(data1);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == albumRequestCode) {
            boolean isCapture = data.getBooleanExtra("extra_is_capture", false);
            List<Uri> uriList = ImagePickerUtils.obtainResult(data);

            if (isCapture) {
                // A camera result is appended to the current images. The last item, the add tile,
                // is dropped first when more than one item exists, and the new Uris go to both the
                // adapter and the presenter.
                if (photoAdapter.getItemCount() > 1) {
                    photoAdapter.remove(photoAdapter.getItemCount() - 1);
                }
                photoAdapter.addData(uriList);
                presenter.addImages(uriList);
            } else {
                // An album result replaces both lists with the returned Uris. showPhotoPicker
                // passes the current images into the album call.
                photoAdapter.setNewData(uriList);
                ((PostReleasePresenter) presenter).setImages(uriList);
            }

            // For example, 4 returned images give 4 items and an add tile at position 4, while 9
            // fill the grid and get none.
            if (photoAdapter.getItemCount() != maxImageCount) {
                photoAdapter.addData(Uri.parse(""));
            }
            refreshSubmitState();
        } else if (resultCode == Activity.RESULT_OK && requestCode == topicRequestCode) {
            TopicBean topic = data.getParcelableExtra("data");
            contentEditText.insertTopic(topic);
        } else if (resultCode == Activity.RESULT_OK && requestCode == userRequestCode) {
            UserBean user = data.getParcelableExtra("atItem");
            contentEditText.insertUser(user);
        }
        // Runs for every result, cancellations included, and gives focus and the keyboard back to
        // the editor.
        contentEditText.requestFocus();
        KeyboardUtils.forceShowSoftInput();
    }

    @Override
    public void onHttpCompleted() {
        // Recomputing the state re-enables the button that onSubmit disabled, provided text or
        // images remain.
        DialogUtils.dismissLoadingDialog(this);
        updateSubmitState();
    }

    @Override
    public void onHttpDataGet(Object objs) {
        // A message in the result replaces the default success toast.
        IntegralTipsResultBean result = (IntegralTipsResultBean) objs;
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToast(R.string.postSuccess);
        }
        clearDraftCache();

        // -1 posts the ordinary post event; any other id posts the campaign event.
        if (activityId == -1) {
            presenter.post("post_release_Success");
        } else {
            presenter.post("campaign_release_Success");
        }

        // The caller gets RESULT_OK with post_release_Success set to true.
        Intent intent = new Intent();
        intent.putExtra("post_release_Success", true);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // An empty success also counts as posted, so the draft is dropped and the screen closes.
        clearDraftCache();
        showToast(msg);
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivDelete:
                // Adapter and presenter drop the same position. This relies on the real images
                // coming before the add tile in both lists.
                adapter.remove(position);
                presenter.removeImage(position);
                //删除图片后 补一个空的图片URL
                if (adapter.getItemCount() == 1) {
                    // Only the add tile is left after the last image is deleted, so the tile is
                    // removed and the grid empties.
                    adapter.remove(0);
                } else if (adapter.getItemCount() == presenter.getImages().size()) {
                    // Equal counts mean the grid had been full with no tile. For example, 9 images
                    // minus one leaves 8 items and 8 images, so a tile is appended.
                    adapter.addData(Uri.parse(""));
                }
                refreshSubmitState();
                break;
            case R.id.ivPhoto:
                // The add tile sits at position images.size(), so a tap there opens the picker.
                // Any other position opens the album viewer at that index with the real image
                // list.
                if (presenter.getImages().size() == position) {
                    showPhotoPicker();
                } else {
                    Intent i = new Intent();
                    i.putStringArrayListExtra("images", collectImageUris());
                    i.putExtra("position", position);
                    ARouterManager.getInstance().startARActivityPble("/main/AlbumActivity", i);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and follows the same exit confirmation as the top-bar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onOpenTopicList(View view) {
        TopicListActivity.start(this, topicRequestCode);
    }

    public void onOpenUserList(View view) {
        if (view == null) {
            AtFriendUserListActivity.start(this, atUserRequestCode);
        } else {
            AtFriendUserListActivity.start(this, userRequestCode);
        }
    }

    private void showPhotoPicker() {
        KeyboardUtils.hideSoftInput(contentEditText);

        // With 9 images a toast is shown instead of the menu.
        if (presenter.getImages().size() == maxImageCount) {
            showToast(R.string.imgFull);
        } else {
            String[] sexList = getResources().getStringArray(R.array.image_take_photo_list);
            DialogUtils.showBottomMenuDialog(currActivity, sexList, new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int position) {
                    // position carries the clicked view id. Item 1 opens the album with the
                    // current images and the limit, and item 2 opens the camera. Both return under
                    // albumRequestCode and are told apart by extra_is_capture.
                    switch (position) {
                        case R.id.tv_bottom_item1:
                            ImageSelector.openAlbum(currActivity, false, presenter.getImages(), maxImageCount, albumRequestCode);
                            break;
                        case R.id.tv_bottom_item2:
                            ImageSelector.openCamera(currActivity, albumRequestCode);
                            break;
                        default:
                            DialogUtils.dismissBottomDialog(currActivity);
                            break;
                    }
                }
            }, true);
        }
    }

    @Override
    public void onTopBarBack(View view) {
        confirmExit();
    }

    private void confirmExit() {
        KeyboardUtils.hideSoftInput(contentEditText);

        final String contentString = contentEditText.getText().toString();

        // The dialog appears when there is text, an image or a collected topic id. Otherwise the
        // screen closes at once.
        if (!TextUtils.isEmpty(contentString) || !presenter.getImages().isEmpty() || !presenter.getTopicIds().isEmpty()) {
            DialogUtils.showAlertDialog(this, R.string.alert_postrelease_notempty, R.string.alert_postrelease_left, R.string.alert_postrelease_right, new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int position) {
                    switch (position) {
                        // Button 0 discards the draft. Button 1 replaces it with the formatted
                        // text and a JSON array of the presenter's image Uris, which initData
                        // reads back.
                        case 0:
                            clearDraftCache();
                            finish();
                            break;
                        case 1:
                            Gson jsonParser = new Gson();
                            clearDraftCache();
                            CharSequence formatCharSequence = contentEditText.getFormatCharSequence();
                            SharedPrefsUtils.put(AppContextHolder.getInstance().getContext(), "POSTRELEASE_CONTENT", formatCharSequence);
                            ArrayList<String> pathList = new ArrayList<>();
                            List<Uri> uris = presenter.getImages();
                            for (Uri uri : uris) {
                                pathList.add(uri.toString());
                            }
                            SharedPrefsUtils.put(AppContextHolder.getInstance().getContext(), "POSTRELEASE_IMGLIST", jsonParser.toJson(pathList));
                            DialogUtils.dismissAlertDialog(PostReleaseActivity.this);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            finish();
        }
    }

    public void onSubmit(View view) {
        KeyboardUtils.hideSoftInput(contentEditText);

        final String trim = contentEditText.getText().toString();
        // Both the plain text and the formatted text with mention markup go to the presenter.
        presenter.setContent(trim);

        CharSequence formatCharSequence = contentEditText.getFormatCharSequence();
        presenter.setFormatContent(formatCharSequence.toString());
        // The returned Spanned is unused. The parse runs so that MentionTagHandler records each
        // mention id in the presenter before the request.
        Html.fromHtml(formatCharSequence.toString(), null, new MentionTagHandler());

        String verifyContent = ContentChecker.check(formatCharSequence.toString());
        // A checker message blocks submission only when there are no images; with images the post
        // is sent anyway.
        if (!TextUtils.isEmpty(verifyContent) && presenter.getImages().isEmpty()) {
            showToast(verifyContent);
        } else {
            // The button stays disabled until onHttpCompleted recomputes it.
            view.setEnabled(false);
            DialogUtils.showLoadingDialog(this);
            presenter.onLoadData();
        }
    }

    public class MentionTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Only opening tag or user elements are read. Type user adds the id to the user ids,
            // type topic adds it to the topic ids, and any other type is ignored.
            if (tag.toLowerCase().equals("tag") || tag.toLowerCase().equals("user")) {
                if (opening) {
                    Map<String, String> properties = TagAttributeParser.parseAttributes(tag, output, xmlReader);
                    String id = properties.get("id");
                    String type = properties.get("type");
                    if ("user".equals(type)) {
                        presenter.addUserId(id);
                    } else if ("topic".equals(type)) {
                        presenter.addTopicId(id);
                    }
                }
            }

        }

    }

    /**
     * A topic under data is inserted by initData, and the draft is not restored.
     */
    public static void startWithTopic(Activity currActivity, TopicBean data) {
        Intent intent = new Intent(currActivity, PostReleaseActivity.class);
        intent.putExtra("data", data);
        UserManager.getInstance().startActivity(currActivity, intent);
    }

    /**
     * Same as startWithTopic, but the result is delivered to the fragment under requestCode.
     */
    public static void startFromFragment(Fragment fragment, TopicBean data, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PostReleaseActivity.class);
        intent.putExtra("data", data);
        UserManager.getInstance().startActivityForResult(fragment, intent, requestCode);
    }

    /**
     * Without data the draft is restored, and the id marks a campaign post.
     */
    public static void startWithActivityId(Activity currActivity, int activityId) {
        Intent intent = new Intent(currActivity, PostReleaseActivity.class);
        intent.putExtra("activityId", activityId);
        UserManager.getInstance().startActivity(currActivity, intent);
    }

    @Override
    public void onRefreshing(boolean isSwipeLayoutRefresh) {

    }

    @Override
    public void onHttpError(int httpCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String error) {

    }

    @Override
    public void onTopicSelected(TopicBean data) {

    }
}
