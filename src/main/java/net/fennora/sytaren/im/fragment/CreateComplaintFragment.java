/*
 * Builds a complaint form: the user picks one of six complaint types, enters content, gives a
 * contact number prefilled from preferences, attaches gallery photos, and submits it all as one
 * form-data post. A photo goes from onAddClick's pick intent to onActivityResult, which rejects a
 * name already attached, then to dealWithPicture on a private HandlerThread. There a cached
 * compressed copy is reused or a new one is made on an RxJava io thread, and onResultPicture
 * appends the path on the main thread and notifies the grid adapter. mActivity is set in onAttach
 * and workHandler in onViewCreated, and most methods rely on both.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.ComplaintHttp;
import net.fennora.sytaren.common.httpapi.request.ComplaintRequest;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.adapter.ComplaintPhotoAdapter;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.utils.BitmapCompressUtils;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MultiLineRadioGroup;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.utils.SpUtil;

public class CreateComplaintFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Column count of the photo grid, the period of the item spacing pattern, and the list size at
     * which onResultPicture switches from an insert to a change notification.
     */
    public static final int MAX_PHOTO_SIZES = 3;

    /**
     * Paths of the attached compressed images in the order they were added. The same list goes to
     * the adapter, and submitComplaint turns every entry into an upload file.
     */
    private List<String> photoPaths = new ArrayList<>();

    public BaseActivity mActivity;

    private View fragmentView;
    private RelativeLayout backLayout;
    private MultiLineRadioGroup complaintTypeGroup;
    private EditText contentEdit;
    private EditText contractEdit;
    private RecyclerView photoList;
    private TextView confirmText;
    private TextView typeEmptyText;
    private TextView contentEmptyText;

    private ComplaintPhotoAdapter photoAdapter;
    /**
     * Holds the localized title text of the checked type, not its view id. It stays null until a
     * type is checked, and submitComplaint treats that as missing.
     */
    private String complaintType;

    /**
     * Background looper named "complaintCreate" that runs dealWithPicture and the delayed back
     * navigation after a successful submit. It is started in onViewCreated and quit in onDestroy.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1102 is the request code used by onAddClick. A cancelled pick or any other request goes
        // to the superclass.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            Uri sourceUri = data.getData();
            // Resolves the picked content URI to a file. A null result still goes through
            // dealWithPicture, which reports the failure.
            File file = BitmapCompressUtils.getResourceFile(mActivity, sourceUri);
            if (file == null) {
                workHandler.post(() -> dealWithPicture(null));
                return;
            }
            boolean isConflict = false;
            String filePath = file.getPath();
            // Only the part after the last slash is compared, ignoring case. For example,
            // "/x/IMG_1.jpg" and "/y/img_1.JPG" count as a duplicate, so only a toast is shown and
            // nothing is added.
            int index = filePath.lastIndexOf("/");
            String fileName = index != -1 ? filePath.substring(index + 1) : "";
            for (String photoPath : photoPaths) {
                String path = photoPath;
                index = path.lastIndexOf("/");
                String targetName = index != -1 ? path.substring(index + 1) : "";
                if (targetName.equalsIgnoreCase(fileName)) {
                    isConflict = true;
                    break;
                }
            }
            if (isConflict) {
                CToast.show(R.string.im_complaint_photo_duplicate);
            } else {
                // File checks and compression start off the main thread.
                workHandler.post(() -> dealWithPicture(file));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener always returns false, so the EditText still handles every event itself.
        if (v.getId() == R.id.et_complaint_content) {
            // Keep the parent from stealing the gesture while the content can still scroll
            if (canVerticalScroll(contentEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // When the finger lifts, interception is allowed again, so the parent can scroll
                // on the next gesture.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new worker thread is created each time the view is created.
        workThread = new HandlerThread("complaintCreate");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        backLayout = (RelativeLayout) view.findViewById(R.id.rl_back);
        complaintTypeGroup = (MultiLineRadioGroup) view.findViewById(R.id.mr_complaint_type);
        contentEdit = (EditText) view.findViewById(R.id.et_complaint_content);
        contractEdit = (EditText) view.findViewById(R.id.et_complaint_contract);
        photoList = (RecyclerView) view.findViewById(R.id.rcv_photos);
        confirmText = (TextView) view.findViewById(R.id.tv_complaint_confirm);
        typeEmptyText = (TextView) view.findViewById(R.id.tv_complaint_type_empty);
        contentEmptyText = (TextView) view.findViewById(R.id.tv_complaint_content_empty);
        // Reads the "PHONE" preference, whose default is empty; only a non-empty stored value is
        // filled into the contact field.
        String phoneNumber = SpUtil.getString(mActivity, "PHONE", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            contractEdit.setText(phoneNumber);
        }
        backLayout.setOnClickListener(clickListener);
        confirmText.setOnClickListener(clickListener);
        contentEdit.setOnTouchListener(this);
        complaintTypeGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                // An id outside the six buttons returns early and leaves complaintType as it was.
                int titleId;
                if (checkedId == R.id.rb_complaint_1) {
                    titleId = R.string.im_complaint_type_title1;
                } else if (checkedId == R.id.rb_complaint_2) {
                    titleId = R.string.im_complaint_type_title2;
                } else if (checkedId == R.id.rb_complaint_3) {
                    titleId = R.string.im_complaint_type_title3;
                } else if (checkedId == R.id.rb_complaint_4) {
                    titleId = R.string.im_complaint_type_title4;
                } else if (checkedId == R.id.rb_complaint_5) {
                    titleId = R.string.im_complaint_type_title5;
                } else if (checkedId == R.id.rb_complaint_6) {
                    titleId = R.string.im_complaint_type_title6;
                } else {
                    return;
                }
                complaintType = getString(titleId);
            }
        });
        photoAdapter = new ComplaintPhotoAdapter(photoPaths, mActivity, this);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, MAX_PHOTO_SIZES);
        photoList.setAdapter(photoAdapter);
        photoList.setLayoutManager(layoutManager);
        // Local copy that the anonymous decoration below captures.
        BaseActivity mActivity = this.mActivity;
        photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewLayoutPosition();
                // index is the column and position / MAX_PHOTO_SIZES is the row. Columns 0 and 1
                // get an 8 dp right gap and even rows a 3 dp bottom gap. Position 2 gets no right
                // gap and 3 dp below; position 4 gets 8 dp right and no bottom gap.
                int index = position % MAX_PHOTO_SIZES;
                if (index != 0 && index != 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = ScreenUtils.dp2px(mActivity, 8);
                }
                if (position / MAX_PHOTO_SIZES % 2 == 0) {
                    outRect.bottom = ScreenUtils.dp2px(mActivity, 3);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.rl_back) {
                mActivity.onBackPressed();
            } else if (viewId == R.id.tv_complaint_confirm) {
                // Both keyboards are hidden before anything else. When the network check fails,
                // only a toast is shown and nothing is submitted.
                final InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    manager.hideSoftInputFromWindow(contractEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (!NetUtils.isOpenNetWork(mActivity)) {
                    CToast.show(R.string.stander_network_avoid);
                } else {
                    submitComplaint();
                }
            }
        }
    };

    // Whether the text can still be scrolled vertically inside the view
    private boolean canVerticalScroll(TextView textView) {
        // getLayout() is dereferenced, so this expects the text to be laid out, which is the case
        // by the time touches arrive.
        int scrollY = textView.getScrollY();
        int scrollRange = textView.getLayout().getHeight();
        int scrollExtent = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        // Example: text layout 400 px in a 300 px view with 20 px top and bottom padding gives
        // extent 260 and difference 140, so it returns true. If the text fits, the difference is
        // zero or negative, and at scrollY 0 it returns false.
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < scrollDifference - 1);
    }

    private void compressPicture(File sourceFile, File compressFile) {
        // Compression runs on an io thread and the compressed file is delivered on the main thread
        // to onResultPicture. onError is empty, so a failed compression adds no photo.
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            if (!emitter.isDisposed()) {
                BitmapCompressUtils.compress(mActivity, sourceFile, compressFile);
                emitter.onNext(compressFile);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        onResultPicture(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true when the screen is off or locked and shows a toast, so onAddClick does not open
     * the picker.
     */
    private boolean isScreenLocked() {
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(net.fennora.sytaren.navi.R.string.not_support_operation_unlock_screen);
            return true;
        }
        return false;
    }

    private void submitComplaint() {
        // Both hints are hidden again on each attempt, so only the fields missing this time become
        // visible.
        typeEmptyText.setVisibility(View.INVISIBLE);
        contentEmptyText.setVisibility(View.INVISIBLE);
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(complaintType) || TextUtils.isEmpty(content)) {
            CToast.show(R.string.im_complaint_empty);
            if (TextUtils.isEmpty(complaintType)) {
                typeEmptyText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(content)) {
                contentEmptyText.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Length is checked after trimming: 200 characters pass and 201 are rejected, with focus
        // moved back to the content field.
        if (content.length() > 200) {
            CToast.show(R.string.im_complaint__request_content_long);
            contentEdit.requestFocus();
            return;
        }
        try {
            // The progress dialog opens before the request, and both response callbacks dismiss it
            // on the UI thread.
            SytarenDialogUtil.show(getString(net.fennora.sytaren.system.R.string.feedback_uploading));
            HttpApiBase<ComplaintRequest, Object> httpApi = new ComplaintHttp();
            ComplaintRequest complaintRequest = new ComplaintRequest();
            ArrayList<File> files = new ArrayList<>();
            // Every attached path becomes a file, in list order.
            for (String path : photoPaths) {
                files.add(new File(path));
            }
            complaintRequest.setFiles(files);
            complaintRequest.setComplaintType(complaintType);
            complaintRequest.setContent(content);
            complaintRequest.setContract(contractEdit.getText().toString());
            IRoom room = ImDispatcher.get().getCurrentRoom();
            // Uses the current room's id as the group id, or an empty string when no room is
            // current.
            complaintRequest.setGroupId(room != null ? room.getId() : "");
            complaintRequest.setGroupLordId("");
            httpApi.setBody(complaintRequest);
            httpApi.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
                @Override
                public void onFailure(Throwable e, String message) {
                    // The fragment's activity is read when the callback runs; if it is null the
                    // result is dropped without touching the UI.
                    final Activity mActivity = CreateComplaintFragment.this.mActivity;
                    if (mActivity == null) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CToast.show(net.fennora.sytaren.system.R.string.feedback_failure_submit);
                            SytarenDialogUtil.dismiss();
                        }
                    });
                }

                @Override
                public void onSuccess(Object o, String message) {
                    final Activity mActivity = CreateComplaintFragment.this.mActivity;
                    if (mActivity == null) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CToast.show(net.fennora.sytaren.system.R.string.im_complaint_submit_success);
                            SytarenDialogUtil.dismiss();
                            // The back navigation is timed on the work thread 100 ms after the
                            // toast and dialog dismiss, then handed to the main thread.
                            workHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CreateComplaintFragment.this.mActivity.onBackPressed();
                                        }
                                    });
                                }
                            }, 100);
                        }
                    });
                }
            });
            // Posts the multipart form to the talkie API URL of the current environment, passing
            // the file list both in the body and as a separate argument.
            httpApi.postFormData(Config.get().getEnvironment().getUrlTalkieApi(), complaintRequest.getFiles());
        } catch (Exception e) {
            L.e(getSelfTag(), e);
        }
    }

    /**
     * Called from runnables posted to workHandler. A cached compressed file is reused only when it
     * exists and is between 1 byte and 300 × 1024 = 307200 bytes. For example, a 350 KB cache is
     * compressed again into the same target.
     */
    public void dealWithPicture(File sourceFile) {
        if (sourceFile != null) {
            File compressedFile = BitmapCompressUtils.getCompressFile(mActivity, sourceFile);
            if (compressedFile != null && compressedFile.exists() && compressedFile.length() > 0 && compressedFile.length() <= 300 * 1024) {
                onResultPicture(compressedFile);
            } else {
                this.compressPicture(sourceFile, compressedFile);
            }
        } else {
            // A null source only leads to a failure toast, posted through the work handler.
            workHandler.post(() -> {
                CToast.show("文件打开失败.");
            });
        }
    }

    @Override
    public String getSelfTag() {
        return CreateComplaintFragment.class.getSimpleName();
    }

    public void onAddClick() {
        if (!isScreenLocked()) {
            // Opens the gallery picker for external images. The chosen image returns to
            // onActivityResult under request code 1102.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1102);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must be a BaseActivity, or the cast throws. mActivity is assigned
        // before super runs.
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the attached activity's inflater and keeps the root view in fragmentView.
        return fragmentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_im_create_complaint, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The looper is asked to quit safely, and then any callbacks still queued are removed.
        workThread.quitSafely();
        workHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Deletes the file at the path if it exists. It changes neither photoPaths nor the adapter.
     */
    public void onRemoveClick(String path) {
        if (path != null) {
            File filePath = new File(path);
            if (filePath.exists()) {
                filePath.delete();
            }
        }
    }

    /**
     * Always switches to the UI thread, which runOnUiThread runs immediately when already there. A
     * zero-length file only shows a toast and is not added.
     */
    public void onResultPicture(File file) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file.length() > 0) {
                    String path = file.getPath();
                    if (path != null) {
                        photoPaths.add(path);
                        if (photoAdapter != null) {
                            // Trace: after adding the second path, size is 2, so position 1 is
                            // inserted and positions 1–2 change. When the third path makes the
                            // size equal MAX_PHOTO_SIZES, only position 2 is reported as changed.
                            if (photoPaths.size() == MAX_PHOTO_SIZES) {
                                photoAdapter.notifyItemChanged(photoPaths.size() - 1);
                            } else {
                                photoAdapter.notifyItemInserted(photoPaths.size() - 1);
                                photoAdapter.notifyItemRangeChanged(photoPaths.size() - 1, 2);
                            }
                        }
                    }
                } else {
                    CToast.show("文件长度为零!");
                }
            }
        });
    }
}
