/*
 * Runs the chat screen for the current room: it lists messages in a RecyclerView, sends text and
 * pictures, and shows speaking and online banners. onCreateView builds the views, asks
 * ImDispatcher for the user's own info (group room) or the member list (private room), and wraps
 * the shared messages list in a TextChatAdapter before creating TextChatPresent. The presenter
 * reports back through the TextChatView methods (notifyContent, updateList, sendMsg and others). A
 * main-looper handler turns message codes into toasts, progress dialogs and delayed scrolls. The
 * atBottom flag, kept by the scroll listener and canScroll, decides whether new content scrolls
 * the list or shows the "has new" marker.
 */
package net.fennora.sytaren.navi.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.dialog.AddPictureDialog;
import net.fennora.sytaren.navi.driver.TextChatPresent;
import net.fennora.sytaren.navi.driver.adapter.TextChatAdapter;
import net.fennora.sytaren.navi.driver.view.TextChatListView;
import net.fennora.sytaren.navi.driver.view.TextChatView;
import net.fennora.sytaren.navi.driver.view.common.TextChatNotificationView;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.utils.TextChatUtils;
import net.fennora.sytaren.navi.view.TextChatTittleBar;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.BitmapCompressUtils;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as three listeners at once: pull-to-refresh and item actions from TextChatListView, the
 * view side of TextChatPresent, and the camera or gallery choice from AddPictureDialog.
 */
public class TextChatFragment extends BaseFragment implements TextChatListView.OnActionListener, TextChatView, AddPictureDialog.OnActionListener {
    // 显示 toast
    public static final int MSG_TOAST_INFO = 0x01;
    // 隐藏进度
    public static final int MSG_HIDE_PROGRESS = 0x04;
    // 显示进度
    public static final int MSG_SHOW_PROGRESS = 0x03;
    // 图片加载完毕
    public static final int MSG_IMG_LOADED = 0x05;
    // 滚动到底部
    public static final int MSG_MOVE_TO_BOTTOM = 0x06;

    private RelativeLayout titleBackLayout;
    private TextChatTittleBar titleBar;
    private TextChatListView listView;
    private EditText inputEdit;
    private ImageView sendButton;
    private RecyclerView recyclerView;
    @Nullable
    private TextChatAdapter adapter;
    private TextChatPresent presenter;
    private ImageView speakImage;
    private TextChatNotificationView speakingNotificationView;
    private TextChatNotificationView onlineNotificationView;
    private LinearLayoutManager layoutManager;
    @Nullable
    private InputMethodManager inputMethodManager;
    @NonNull
    private List<ITalkieMessage> messages = new ArrayList<>();
    /**
     * Shared by the back area and the title bar's delete image, and branches on the clicked view
     * id.
     */
    private OnSingleClickListener titleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Back first lets the activity handle back, then hides the keyboard, restores the soft
            // input mode and stops the presenter through releaseInput.
            if (v.getId() == R.id.rl_title_back) {
                if (mActivity instanceof BaseActivity) {
                    mActivity.onBackPressed();
                }

                releaseInput();
            }else if(v.getId()==R.id.iv_textchat_delete_all){
                // Only a known empty adapter gives the toast; with a null adapter the check is
                // skipped and the confirm dialog still opens.
                if(adapter!=null&& adapter.getItemCount()==0){
                    handler.obtainMessage(MSG_TOAST_INFO,mActivity.getString(R.string.empty_content)).sendToTarget();
                    return;
                }
                // A new confirm dialog is created only when none exists or the last one is no
                // longer showing, so repeated taps do not stack dialogs.
                if(clearDialog==null||!clearDialog.isShowing()) {
                    clearDialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
                    if (clearDialog != null) {
                        String tip;
                        if (mActivity != null) {
                            tip = mActivity.getString(R.string.text_chat_sure_del);
                            clearDialog.setContent(tip);
                        }
                        clearDialog.setActionListener(dialogActionListener);
                        clearDialog.show();
                    }
                }
            }
        }
    };
    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener(1500) {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.iv_send) {
                // An empty field turns the send button into the picture button: it opens the
                // picture dialog and disables the button until a result, a cancel or a refused
                // permission enables it again.
                String inputString = inputEdit.getText().toString();
                if (TextUtils.isEmpty(inputString)) {
                    hideKeyboard();
                    showAddPictureDialog();
                    sendButton.setEnabled(false);
                    return;
                }
                // Checks run in this order: network, then silenced, then the whitespace-stripped
                // text, and each failure ends with a toast.
                if (NetUtils.isOpenNetWork(mActivity)) {
                    if (checkSilenced())
                        return;

                    // getInputText removes all whitespace, so input made only of spaces or
                    // newlines is refused, but the raw text is what gets sent; for "  hi \n" the
                    // check sees "hi" and the message carries "  hi \n".
                    if (!TextUtils.isEmpty(getInputText())) {
                        // The field is cleared before sending, which also fires the text watcher
                        // and switches the icon back to the picture icon.
                        inputEdit.setText(R.string.nullstring);

                        ITalkieMessage iTalkieMessageAccordingContent = TextChatUtils.getITalkieMessageAccordingContent(inputString);

                        presenter.sendTextChatContent(iTalkieMessageAccordingContent);
                    } else {
                        handler.obtainMessage(MSG_TOAST_INFO, mActivity.getString(R.string.send_empty_content)).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(MSG_TOAST_INFO, mActivity.getString(R.string.im_network_error)).sendToTarget();
                }
            } else if (v.getId() == R.id.iv_speak_view) {
                if (null != presenter) {
                    hideKeyboard();

                    presenter.onDriverMicrophoneClick(Page.MAP_TEXTCHAT);
                }
            } else if (v.getId() == R.id.et_textchat_content) {
                // The keyboard is requested again only when the input method is not taking text or
                // not active, which covers a tap after the keyboard was hidden.
                if (inputMethodManager != null && (!inputMethodManager.isAcceptingText() || !inputMethodManager.isActive())) {
                    inputMethodManager.showSoftInput(inputEdit, 0);
                }
            }
        }
    };
    @Nullable
    private File captureFile;
    @NonNull
    private Handler handler = new TextChatFragmentHandler(this);

    /**
     * Holds the fragment only weakly and always runs on the main looper, so sendMsg can be called
     * from any thread and the UI work still happens on the main thread.
     */
    public static class TextChatFragmentHandler extends WeakReferenceHandler<TextChatFragment> {

        public TextChatFragmentHandler(TextChatFragment mInstance) {
            super(mInstance, Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The fragment is held weakly. Toast and scroll are skipped once it is gone, but the
            // progress cases still run, because SytarenDialogUtil does not need the fragment.
            TextChatFragment mInstance = mWeakReferenceInstance.get();
            switch (msg.what) {
                case MSG_TOAST_INFO:
                    if (mInstance != null) {
                        CToast.show((String) msg.obj);
                    }
                    break;
                case MSG_SHOW_PROGRESS:
                    // The instanceof test also rules out null; onCreateView sends an empty string,
                    // which still shows the dialog.
                    if (msg.obj instanceof String) {
                        SytarenDialogUtil.dismiss();
                        SytarenDialogUtil.show((String) msg.obj);
                    }
                    break;
                // This case has no break and falls into MSG_IMG_LOADED, so hiding progress also
                // schedules a scroll.
                case MSG_HIDE_PROGRESS:
                    SytarenDialogUtil.dismiss();
                    // 隐藏进度后同样延迟滚动到底部
                case MSG_IMG_LOADED:
                    // Any pending scroll is dropped before a new one is queued 80 ms later, so a
                    // burst of triggers inside that window ends in one moveToBottom call.
                    removeMessages(MSG_MOVE_TO_BOTTOM);
                    sendEmptyMessageDelayed(MSG_MOVE_TO_BOTTOM, 80);
                    break;
                case MSG_MOVE_TO_BOTTOM:
                    if (mInstance != null) {
                        mInstance.moveToBottom();
                    }
                    break;
            }
        }
    }

    @NonNull
    private TextChatNotificationView.OnActionListener notificationListener = iUser -> {
        if (iUser != null && !TextUtils.isEmpty(iUser.getId()))
            showUserDialog(iUser.getId());
    };
    @NonNull
    private View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        if (!KeyboardStatus.isKeyboardShow()) {
            onLayoutDraw();
        }
    };
    @Nullable
    private StandardNoTitleDialog clearDialog;

    @Override
    @NonNull
    public BaseFragment getFragment() {
        return this;
    }

    @NonNull
    private StandardDialog.OnActionListener dialogActionListener = new StandardDialog.OnActionListener() {
        @Override
        public void onEnterClick() {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if(room!=null) {
                String roomID = room.getId();
                String userID=room.getSelf().getId();
                presenter.deleteAll(roomID, userID);
                messages.clear();
                adapter.clearPic();
                adapter.notifyDataSetChanged();
                presenter.moveTobottom();
                // An empty list counts as being at the bottom, and stackFromEnd is turned off so
                // later short lists start from the top.
                atBottom = true;
                if (layoutManager != null) {
                    layoutManager.setStackFromEnd(false);
                }
                listView.hidHasNew();
            }
            // The reference is dropped after confirming, so the next delete tap builds a fresh
            // dialog.
            clearDialog=null;
        }
    };

    @Override
    @NonNull
    public String getSelfTag() {
        return "TextChatFrament";
    }

    @Override
    @NotNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fromSource comes from the "from" argument and decides, here and in releaseInput, whether
        // this screen changes the window's soft input mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromSource = arguments.getString("from");
        }

        // For any host other than the two named sources the window is resized for the keyboard;
        // releaseInput sets ADJUST_PAN under the same test.
        if (TextUtils.isEmpty(fromSource) || (!"ImMapDriver".equals(fromSource) && !"ImChannelDetailFragment".equals(fromSource))) {
            // 软键盘弹出时调整界面大小
            if (mActivity instanceof BaseActivity) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        rootView = inflater.inflate(R.layout.driver_text_chat, null);

        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        String userId = Accounts.getUserId(mActivity);

        // Both branches show a progress dialog first, which stays until a MSG_HIDE_PROGRESS or
        // dismissDialog call. Group rooms ask for the user's own info; private rooms ask for up to
        // getMaxSize members starting at offset 0.
        if (currentRoom != null) {
            if (!currentRoom.isPrivateType() && !TextUtils.isEmpty(userId)) {
                sendMsg(MSG_SHOW_PROGRESS, "");
                try {
                    ImDispatcher.get().userInfo(userId, currentRoom.getId());
                } catch (NumberFormatException e) {
                    L.e("TextChatFrament", e);
                }
            } else if (currentRoom.isPrivateType() && !TextUtils.isEmpty(userId)){
                sendMsg(MSG_SHOW_PROGRESS, "");
                ImDispatcher.get().roomUserList(currentRoom.getId(), currentRoom.getMaxSize(), 0);
            }
        }

        titleBar = rootView.findViewById(R.id.tctb_textchat);
        deleteImage = titleBar.getDeleteImage();
        listView = rootView.findViewById(R.id.lv_textchat);
        titleBackLayout = titleBar.findViewById(R.id.rl_title_back);
        recyclerView = listView.getListView();
        sendButton = listView.findViewById(R.id.iv_send);
        inputEdit = listView.findViewById(R.id.et_textchat_content);
        speakImage = listView.getSpeehImage();

        speakingNotificationView = rootView.findViewById(R.id.speaking_notification_view);
        onlineNotificationView = rootView.findViewById(R.id.online_notification_view);

        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            titleBar.addRoomInfo(room);
        }

        // The list is emptied on each view creation, so a recreated view starts blank until the
        // presenter delivers messages again.
        messages.clear();

        if(ImDispatcher.get().getCurrentRoom()==null){
            onBackPressed();
        }
        // The adapter shares the messages list rather than holding its own copy, which is why
        // later changes only need notify calls.
        adapter = new TextChatAdapter(messages, this.mActivity, this);

        layoutManager = new LinearLayoutManager(this.mActivity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        moveToBottom();

        bindListeners();

        // The presenter is created after the adapter, list and listeners exist, because its
        // callbacks such as notifyContent and updateList use them.
        presenter = new TextChatPresent(mActivity, this);
        presenter.init();
        initInput();

        // The activity is cast to BaseActivity without a check, and its projection state sets
        // whether the input and send button start enabled.
        onEasyConnect(((BaseActivity) mActivity).notVirtualMapModeConnected());

        return rootView;
    }

    private View rootView;

    private Set<IUser> members;

    @Nullable
    private String fromSource;

    /**
     * The banners are removed and releaseInput stops the presenter before the base class destroys
     * the fragment.
     */
    @Override
    public void onDestroy() {
        if (speakingNotificationView != null)
            speakingNotificationView.onRemove();

        if (onlineNotificationView != null)
            onlineNotificationView.onRemove();

        releaseInput();

        super.onDestroy();
        if (getActivity() instanceof BaseActivity) {
            if (!TextUtils.isEmpty(fromSource) && ("ImMapDriver".equals(fromSource) || "ImChannelDetailFragment".equals(fromSource))) {
            }
        }
    }

    /**
     * 相机
     */
    @Override
    public void onUpClick() {
        // With camera permission already granted the camera opens at once; otherwise the
        // permission check runs first and opens it only on success.
        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.CAMERA)) {

            PermissionCheck.PermissionsCache cache = new PermissionCheck.PermissionsCache(mActivity.getString(R.string.please_open_camera_permission),
                    new String[]{Manifest.permission.CAMERA}, new PermissionCheck.RequestResultListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        openCamera();
                    } else {
                        // On refusal the send button, disabled when the picture dialog opened, is
                        // enabled again unless screen projection is connected.
                        sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());
                    }
                }


            });

            PermissionCheck.startCheckPermissionRunnable(mActivity, cache);

        } else {
            openCamera();
        }

    }

    /**
     * A silenced user or a locked or dark screen stops here, and the send button is given back
     * before returning.
     */
    private void openCamera() {
        if (checkSilenced()) {
            sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());
            return;
        }
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The photo goes to a timestamp-named jpg in the temp dir, shared with the camera app
        // through this package's FileProvider authority; captureFile keeps the path for
        // onActivityResult.
        captureFile = new File(FileStorageManager.getTempDir(), System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this.mActivity, this.mActivity.getPackageName() + ".fileprovider", captureFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 拍照请求码
        startActivityForResult(intent, 1001);
    }

    /**
     * 相册
     */
    @Override
    public void onDownClick() {
        // Same guards as openCamera, then the system picker for external images opens with request
        // code 1002.
        if (checkSilenced()) {
            sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());
            return;
        }
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());
            return;
        }
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 相册请求码
        startActivityForResult(i, 1002);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, of any code or outcome, gives the send button back unless projection is
        // connected.
        sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());

        // All rows are refreshed 50 ms later so items redraw after coming back from the camera or
        // picker.
        handler.postDelayed(() -> adapter.notifyItemRangeChanged(0, messages.size()), 50);

        // A gallery pick passes its content uri to the presenter for compression; a result without
        // a uri shows a compress_fail toast.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            if (data.getData() == null) {
                handler.obtainMessage(MSG_TOAST_INFO, getString(R.string.compress_fail)).sendToTarget();
                return;
            }
            if (null != mActivity) {
                presenter.compressSelectPicture(data.getData());
            }
        } else if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                presenter.dealWithPicture(captureFile);
                return;
            }
            // The compression dialog is shown only on the path where the camera returned data.
            SytarenDialogUtil.show("图片压缩中...");
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                presenter.dealWithPicture(captureFile);
                return;
            }
            if (null != mActivity) {
                Object object = bundle.get("data");//get bitmap
                if (object instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) object;
                    File file = BitmapCompressUtils.saveImageFile(mActivity, bitmap);
                    if (file != null) {
                        L.p("TextChatFrament", "file:" + file.getAbsolutePath());
                    }
                    // saveImageFile may return null, and that value is still handed to the
                    // presenter.
                    presenter.dealWithPicture(file);
                } else {
                    presenter.dealWithPicture(captureFile);
                }
            }
        }
    }

    @Override
    public void onImageLoaded() {
        if (null != presenter) {
            if (presenter.getNotLoadImage() > 0 && atBottom) {
                handler.sendEmptyMessage(MSG_IMG_LOADED);
                presenter.onLoadImage();
            }
        }
    }

    @Override
    public void onLayoutDraw() {
        if (needsRefresh && atBottom) {
            handler.sendEmptyMessage(MSG_IMG_LOADED);
            needsRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        long time;
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count > 0 && messages.size() > 0) {
            ITalkieMessage bean = messages.get(0);
            if (bean != null) {
                time = bean.getTimestamp();
            } else {
                time = System.currentTimeMillis();
            }
            presenter.onLoadMore(time);
        } else {
            presenter.onLoadMore(System.currentTimeMillis());
        }
    }

    @Override
    public boolean canScroll() {
        if (messages.size() <= 1) {
            atBottom = true;
            if (null != presenter) {
                presenter.moveTobottom();
            }
            listView.hidHasNew();
            layoutManager.setStackFromEnd(false);
            return false;
        }
        if (recyclerView.computeVerticalScrollRange() <= recyclerView.computeVerticalScrollExtent()) {
            atBottom = true;
            if (null != presenter) {
                presenter.moveTobottom();
            }
            listView.hidHasNew();
            if (layoutManager != null) {
                layoutManager.setStackFromEnd(false);
            }
            return false;
        }

        if (layoutManager != null) {
            layoutManager.setStackFromEnd(true);
        }

        return true;
    }

    /**
     * True when the last row was visible once scrolling stopped; set by the scroll listener,
     * canScroll, clearing, and the has-new click.
     */
    private boolean atBottom = true;

    /**
     * For 10 items the result is true when the last visible position is 9; a null adapter or
     * layout manager also counts as bottom.
     */
    public boolean isSlideToBottom(@NonNull RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return adapter == null || layoutManager == null || layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;
    }

    /**
     * At the bottom it smooth-scrolls to the last row only when canScroll says the content
     * overflows; away from the bottom it shows the "has new" marker if the presenter counts unseen
     * messages.
     */
    public void moveToBottom() {
        if (atBottom) {
            if (adapter != null && adapter.getItemCount() > 0 && canScroll()) {
                L.d("TextChatFrament", "moveToBottom");
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (presenter.getNotSeeCount() > 0) {
            listView.showHasNew();
        }
    }

    @Override
    public void moveToBottomByClick() {
        atBottom = true;
        moveToBottom();
    }

    @Override
    public void notifyContent(@NonNull ITalkieMessage message) {
        if (adapter != null) {
            adapter.addPic(message);
        }
        members = TextChatHelper.getInstance(mActivity).getMembers();
        TextChatUtils.updateTextChatData(message, members);
        addMessage(message);
    }

    /**
     * 在主线程追加一条消息并刷新列表
     */
    private synchronized void addMessage(ITalkieMessage message) {
        mActivity.runOnUiThread(() -> {
            messages.add(message);
            if (adapter != null) {
                // The new row is the last index, so with 5 messages after the add, position 4 is
                // inserted and then rebound.
                adapter.notifyItemInserted(messages.size() - 1);
                adapter.notifyItemRangeChanged(messages.size() - 1, 1);
            }
            moveToBottom();
        });
    }

    @Override
    public void dismissDialog() {
        SytarenDialogUtil.dismiss();
    }

    @Override
    public void showUserDialog(String userId) {
        SytarenDialogUtil.show();
        hideKeyboard();
        presenter.showUserInfo(userId);
    }

    @Override
    public void onEasyConnect(boolean easyMediaConnect) {
        super.onEasyConnect(easyMediaConnect);

        if (sendButton != null) {
            sendButton.setEnabled(!easyMediaConnect);
        }
        if (inputEdit != null) {
            inputEdit.setEnabled(!easyMediaConnect);
        }

        if (easyMediaConnect) {
            if (addPictureDialog != null && addPictureDialog.isShowing()) {
                addPictureDialog.dismiss();
                addPictureDialog = null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }



    /**
     * 初始化输入框
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initInput() {
        if (mActivity != null) {
            inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputEdit.setOnClickListener(clickListener);

        // 监听EditText控件回车事件
        inputEdit.setOnEditorActionListener(editorActionListener);
        // 监听触摸事件，触摸列表时隐藏软键盘
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard, and returning false lets the list still
                // scroll.
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * 关闭 fragment 时恢复软键盘模式并移除布局变化的 listener
     */
    private void releaseInput() {
        hideKeyboard();
        if (TextUtils.isEmpty(fromSource) || (!"ImMapDriver".equals(fromSource) && !"ImChannelDetailFragment".equals(fromSource))) {
            if (mActivity instanceof BaseActivity) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

            recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        presenter.onDestroy();

    }

    /**
     * 聊天内容输入框点击回车事件监听
     */
    @NonNull
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done on the keyboard only hides it; returning false leaves the default editor
            // handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
            }
            return false;
        }
    };

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        if (null != inputMethodManager && inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * 用户是否被禁言
     */
    private boolean checkSilenced() {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            IUser self = room.getSelf();
            if (self != null && self.isSilenced()) {
                CToast.show(R.string.had_been_silenced);
                return true;
            }
        }
        return false;
    }

    /**
     * 布局绘制后是否需要滚动到底部
     */
    private boolean needsRefresh;

    @Override
    public void notifyContent(@Nullable List<ITalkieMessage> data, boolean moveToBottom) {
        this.needsRefresh = moveToBottom;

        if (adapter != null) {
            adapter.addPic(data);
        }

        if (data != null && !data.isEmpty()) {
            synchronized (this){
                messages.addAll(data);
                // Sorting uses the natural order of ITalkieMessage.
                Collections.sort(messages);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (moveToBottom)
                    moveToBottom();
            }
        } else {
            if (!moveToBottom) {
                handler.obtainMessage(MSG_TOAST_INFO, mActivity.getResources().getString(R.string.not_any_more)).sendToTarget();
            }
        }
        listView.OnRefrashComplete();
    }

    @Override
    public void sendMsg(int msgWhat, String message) {
        handler.obtainMessage(msgWhat, message).sendToTarget();
    }

    @Override
    public void updateList(@NonNull ITalkieMessage content) {
        if (adapter != null) {
            adapter.addPic(content);
        }
        TextChatUtils.updateList(messages, content);
        if (!messages.get(messages.size() - 1).getUuid().toString().equals(content.getUuid().toString())) {
            synchronized (this){
                Collections.sort(messages);
                if (adapter == null) {
                    adapter = new TextChatAdapter(messages, mActivity, this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                moveToBottom();
            }
        }
    }

    @Override
    public void updateListData(String uuid, int progress) {
        // Scans from the newest message backwards and sets the progress on each entry whose uuid
        // matches; no adapter notify is made here.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ITalkieMessage textChatBean = messages.get(i);
            if (textChatBean.getUuid().equals(uuid)) {
                textChatBean.setProgress(progress);
            }
        }
    }

    public static String filePath;


    @Override
    public void retry(@NonNull ITalkieMessage data) {
        TextChatHelper.getInstance(mActivity).removeData(data);
        presenter.retryTextChatContent(data);
    }

    @Override
    public void retryContent(@NonNull ITalkieMessage message, String uuid) {
        // indexOf uses equals, so the entry found is the list's own copy, which then takes the
        // retried progress and timestamp.
        int index = messages.indexOf(message);
        ITalkieMessage messageNew = messages.get(index);
        if (messageNew != null) {
            messageNew.setProgress(message.getProgress());
            messageNew.setTimestamp(message.getTimestamp());
        }
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean pageIsVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser, pageIsVisibleToUser);

        if (isVisibleToUser && (getActivity() instanceof BaseActivity)) {
            if (!TextUtils.isEmpty(fromSource) && ("ImMapDriver".equals(fromSource) || "ImChannelDetailFragment".equals(fromSource))) {
            }
            if (atBottom)
                moveToBottom();
        }
    }

    @Override
    public void onPlayImStart(String userId) {
        // A user that ImDispatcher does not report as speaking gives no banner.
        IUser member = ImDispatcher.get().getSpeakingUser(userId);
        if (member != null) {
            ImMessage imMessage = new ImMessage(ImMessage.Type.MEMBER_SPEAKING, member);
            onUpdateRoomMessage(imMessage);
        }
    }

    @Override
    public void onPlayImEnd() {
        onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH));
    }

    @Override
    public void onUpdateRoomMember(String members) {
            if (titleBar != null)
                titleBar.setRoomPeople(members);
    }

    @Override
    public void onUpdateRoomName(String name) {
        if (titleBar != null)
            titleBar.setRoomName(name);
    }

    @Override
    public void onUpdateRoomMessage(@NonNull ImMessage message) {
        switch (message.getType()) {
            case MEMBER_SPEAKING:
            case MEMBER_SPEAK_FINISH:
                if (speakingNotificationView != null) {
                    speakingNotificationView.onUpdateRoomMessage(message);
                }
                break;
            case ROOM_ANCHOR_ONLINE:
                IRoom room = ImDispatcher.get().getCurrentRoom();
                Permission permission = null;
                if (room != null)
                    permission = room.getPermission();
                if (room != null && (permission != null && permission
                        .allowOnlineReminder())) {
                    if (!room.isPrivateType()) {
                        presenter.anchorOnline(message);
                    } else {
                        if (onlineNotificationView != null) {
                            onlineNotificationView.onUpdateRoomMessage(message);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计算文本长度，超出 0xff 的字符按 2 计算
     */
    private double measureWeightedLength(@NonNull String text) {
        double len = 0;

        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);

            len += c > 0xff ? 2 : 1;
        }

        return len;
    }

    /**
     * Weighted limit that the input filter checks against.
     */
    private int maxInputLength = 320;

    /**
     * InputFilter数组数据，给定聊天输入框输入过滤
     */
    @Nullable
    private InputFilter[] inputFilters = {(source, start, end, dest, dstart, dend) -> {
        if (measureWeightedLength(dest.toString()) + measureWeightedLength(source.toString()) >= maxInputLength) {
            return "";
        } else {
            return null;
        }
    }};

    /**
     * 常量Pattern类型，正则匹配回车内容
     */
    private Pattern newLinePattern = Pattern.compile("\\n+");

    /**
     * 常量Pattern类型，正则匹配空格内容
     */
    private Pattern whitespacePattern = Pattern.compile("\\s+");

    /**
     * Removes newlines and then all other whitespace; the result is used only to test for empty
     * input, not as the text sent.
     */
    private String getInputText() {
        String input = inputEdit.getText().toString();
        Matcher newLineMatcher = newLinePattern.matcher(input);
        input = newLineMatcher.replaceAll("");

        Matcher whitespaceMatcher = whitespacePattern.matcher(input);
        input = whitespaceMatcher.replaceAll("");

        return input;
    }

    @Override
    public boolean isBottom() {
        return atBottom;
    }

    @NonNull
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (start + count > 0) {
                sendButton.setImageResource(R.drawable.channel_send_selector);
            } else {
                sendButton.setImageResource(R.drawable.channel_pic_selector);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    private void bindListeners() {
        titleBackLayout.setOnClickListener(titleClickListener);
        sendButton.setOnClickListener(clickListener);
        speakImage.setOnClickListener(clickListener);
        // Returning true consumes the long press, so the plain click handler does not also fire.
        speakImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != presenter) {
                    presenter.onDriverMicrophoneLongClick(Page.MAP_TEXTCHAT);
                }
                return true;
            }
        });

        inputEdit.addTextChangedListener(textWatcher);

        inputEdit.setFilters((inputFilters));
        listView.setOnRefrashListener(this);

        if (deleteImage != null) {
            deleteImage.setOnClickListener(titleClickListener);
        }

        onlineNotificationView.setActionListener(notificationListener);
        speakingNotificationView.setActionListener(notificationListener);

        // Every row gets a top gap from the y72 dimension; nothing is set while the fragment is
        // detached.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if (!isAdded() || mActivity == null)
                    return;

                outRect.top = (int) mActivity.getResources().getDimension(R.dimen.y72);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // atBottom is updated only when scrolling stops; reaching the last row hides the
                // marker and tells the presenter, and stopping anywhere else clears the flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        if (isSlideToBottom(recyclerView)) {
                            atBottom = true;
                            if (listView != null)
                                listView.hidHasNew();
                            if (null != presenter)
                                presenter.moveTobottom();
                        } else {
                            atBottom = false;
                        }

                        L.d("TextChatFrament", "toBottom = " + atBottom);
                    }
                }

            }
        });

        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Any open picture dialog is closed and a fresh one built; cancelling it gives the send button
     * back unless projection is connected.
     */
    private void showAddPictureDialog() {
        if (addPictureDialog != null && addPictureDialog.isShowing()) {
            addPictureDialog.dismiss();
            addPictureDialog = null;
        }

        addPictureDialog = VirtualDialogFactory.create(AddPictureDialog.class);
        if (addPictureDialog == null)
            return;

        addPictureDialog.setActionListener(this);
        addPictureDialog.setOnCancelListener(() -> sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected()));
        addPictureDialog.show();
    }

    @Nullable
    private ImageView deleteImage;

    @Nullable
    private AddPictureDialog addPictureDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10005 is handled: a first result of granted opens the camera, and the
        // send button is given back either way.
        if (requestCode == 10005) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }

            sendButton.setEnabled(!MediaProjectService.getInstance().isProjectionConnected());
        }
    }

}
