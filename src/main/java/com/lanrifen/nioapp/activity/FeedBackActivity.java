/*
 * Screen where the user types feedback text and attaches up to maxPhotos images before sending
 * them through the presenter. initView finds the views, initData builds a photo grid that ends in
 * an add-photo tile, and initListener wires the grid clicks, the commit button and a watcher that
 * enables commit only while the text is non-empty. Picked or captured photos come back in
 * onActivityResult and are written into both the adapter and the presenter, whose photo list keeps
 * the same indices as the grid items ahead of the add tile. submitFeedback validates the text,
 * shows a loading dialog and starts the request; the HTTP callbacks close the dialog and, on an
 * empty success, finish the screen.
 */
package com.lanrifen.nioapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.ImagePicker;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.matisse.MatisseResultParser;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.FeedBackPresenter;
import com.rentafen.toolkit.KeyboardUtils;
import com.rentafen.toolkit.WindowUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.TextChecker;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:意见反馈
 */
public class FeedBackActivity extends BaseDetailActivity<FeedBackPresenter> implements BaseView, BaseQuickAdapter.OnItemChildClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView photoRecycler;
    public EditText contentEdit;
    public BaseQuickAdapter<Uri, BaseViewHolder> photoAdapter;

    /**
     * Largest grid item count: at this count refreshAddButton no longer appends the add tile, and
     * it is also passed to the album picker as its limit.
     */
    public int maxPhotos = 9;
    /**
     * Number of columns in the photo grid.
     */
    public int spanCount = 4;
    /**
     * Shared by the album and camera launches; onActivityResult ignores results that carry any
     * other code.
     */
    public int requestCode = 1;
    /**
     * Placeholder item that stands for the add-photo tile at the end of the grid; refreshAddButton
     * looks for it with contains.
     */
    public Uri addPhotoUri = Uri.parse("");

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        // Depends on photoRecycler from initView. The grid starts with only the placeholder, so a
        // fresh screen shows a single add tile.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        photoAdapter = new BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_release_photo) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(BaseViewHolder helper, Uri item) {
                // An item whose string form is empty is drawn as the add tile with its delete
                // button hidden; any other item is loaded as an image with delete shown. Both
                // child views forward their clicks to onItemChildClick.
                if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 6094, new Class[]{BaseViewHolder.class, Uri.class}, Void.TYPE).isSupported) {
                    return;
                }
                final GlideImageView imageView = (GlideImageView) helper.getView(R.id.ivPhoto);
                final ImageView delView = (ImageView) helper.getView(R.id.ivDelete);
                delView.setVisibility(TextUtils.isEmpty(item.toString()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(item.toString())) {
                    imageView.loadImage(item.toString(), R.drawable.ic_default_avatar, 2);
                } else { //如果没有图片则显示添加按钮
                    imageView.setImageResource(R.drawable.ic_postrelease_photoadd);
                }
                helper.addOnClickListener(R.id.ivPhoto);
                helper.addOnClickListener(R.id.ivDelete);
            }
        };

        photoRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.addData(addPhotoUri);
    }

    @Override
    public void initListener() {
        // Needs photoAdapter from initData and contentEdit from initView, so it has to run after
        // both.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        photoAdapter.setOnItemChildClickListener(this);
        final TextView commitButton = (TextView) findViewById(R.id.feedbackCommit);



        commitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6093, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitFeedback();
            }
        });


        contentEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6095, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only an empty string disables commit; whitespace-only text still enables it and
                // is then judged by submitFeedback after trimming.
                if(TextUtils.isEmpty(s.toString())){
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            }
        });
        // Focus and the keyboard are raised together so the user can type without tapping the
        // field first.
        contentEdit.requestFocus();
        KeyboardUtils.showKeyboard(contentEdit);
    }

    @Override
    public void initView() {
        // Looks up the grid and the text field that initData and initListener rely on.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WindowUtils.setupWindow(this);

        photoRecycler = (RecyclerView) findViewById(R.id.selected_recyclerView);
        contentEdit = (EditText) findViewById(R.id.etFeedbackContent);
        contentEdit.setHintTextColor(getResources().getColor(R.color.contentLight));
    }

    @Override
    public void onHttpCompleted() {
        // Closes the loading dialog that submitFeedback opened.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.dismissLoading(this);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        Object[] objArr = {msg};
        // A success with no payload shows the returned message and closes the screen.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 6086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(msg);
        finish();
    }

    @Override
    public void onHttpDataGet(Object data) {
    }

    @Override
    public void onHttpError(int error, String msg) {
    }

    @Override
    public void onHttpNetworkError(String msg) {
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onRefreshing(boolean refreshing) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 6088, new Class[]{cls, cls, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only successful results carrying this screen's requestCode are handled.
        if (RESULT_OK == resultCode && this.requestCode == requestCode) {
            boolean isFromCapture = data.getBooleanExtra("extra_is_capture", false);
            List<Uri> mUris = MatisseResultParser.parseUris(data);
            // A camera shot adds to the current list. The last grid item, which is the add tile
            // whenever one is shown, is removed so the new URIs land right after the existing
            // photos, and the presenter appends the same URIs.
            if (isFromCapture) {
                photoAdapter.remove(photoAdapter.getItemCount() - 1);
                photoAdapter.addData(mUris);
                presenter.addPhotos(mUris);
            } else {
                // The album picker was handed the current photos, so its result replaces both the
                // grid and the presenter's list.
                photoAdapter.setNewData(mUris);
                presenter.setPhotos(mUris);
            }
            // Either branch can leave the grid without an add tile, so the tile is put back while
            // the grid is below maxPhotos.
            refreshAddButton();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object[] objArr = {adapter, view, new Integer(position)};
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 6089, new Class[]{BaseQuickAdapter.class, View.class, cls}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivDelete:
                // Removing the same position from the adapter and the presenter keeps the two
                // lists aligned, which works because every photo comes before the add tile.
                adapter.remove(position);
                presenter.removePhoto(position);
                refreshAddButton(); //刷新添加按钮
                break;
            case R.id.ivPhoto:
                // Only the add tile sits at the position equal to the photo count. With 3 photos,
                // positions 0 to 2 open the album viewer at that index, and position 3 opens the
                // source dialog.
                if (presenter.getPhotos().size() == position) {
                    showPhotoSourceDialog(); //select the photo source dialog.
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("images", getPhotoPaths());
                    intent.putExtra("position", position);
                    ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
                }
                break;
        }
    }

    public final void submitFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Trimmed so that whitespace-only text reaches the checker as empty.
        String content = contentEdit.getText().toString().trim();
        // 提交反馈信息为空的情况
        String msg = TextChecker.checkContent(content);
        // A non-empty message from TextChecker means the content was rejected; the message is
        // shown and nothing is sent.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        // 发送请求
        presenter.setContent(content);
        // The dialog stays up until onHttpCompleted dismisses it.
        LoadingDialog.showLoading(this);
        presenter.onLoadData();
        KeyboardUtils.hideKeyboard(contentEdit);
    }

    /**
     * 获取所有有效图片的Uri字符串
     */
    public final ArrayList<String> getPhotoPaths() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6092, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<String> photoPaths = new ArrayList<>();
        // Items with an empty string form are skipped, so the add tile never reaches the viewer's
        // list.
        for (Uri uri : photoAdapter.getData()) {
            if (!TextUtils.isEmpty(uri.toString())) {
                photoPaths.add(uri.toString());
            }
        }
        return photoPaths;
    }

    public final void refreshAddButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Appends the add tile only when the grid is not full and does not already hold one.
        // Deleting one of 9 photos leaves 8 items, so the tile comes back, while 9 photos keep it
        // off.
        if (photoAdapter.getItemCount() != maxPhotos && !photoAdapter.getData().contains(addPhotoUri)) {
            photoAdapter.addData(addPhotoUri);
        }
    }

    public final void showPhotoSourceDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyboardUtils.hideKeyboard(contentEdit);
        String[] photoSources = getResources().getStringArray(R.array.image_take_photo_list);
        LoadingDialog.showBottomListDialog(currActivity, photoSources, new BaseDialogFragment.OnDialogHandleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogHandle(Bundle bundle, int viewId) {
                if (PatchProxy.proxy(new Object[]{bundle, new Integer(viewId)}, this, changeQuickRedirect, false, 6096, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The first entry opens the album with the current photos and maxPhotos as its
                // limit, and the second opens the camera. Both reuse requestCode so the result
                // reaches onActivityResult, and any other view id only closes the dialog.
                switch (viewId) {
                    case R.id.tv_bottom_item1:  //从相册中选择
                        ImagePicker.pickFromAlbum(currActivity, false, presenter.getPhotos(), maxPhotos, requestCode);
                        break;
                    case R.id.tv_bottom_item2:  //使用相机拍照
                        ImagePicker.takePhoto(currActivity, requestCode);
                        break;
                    default:
                        LoadingDialog.dismissDialog(currActivity);
                        break;
                }
            }
        }, true);
    }

}
