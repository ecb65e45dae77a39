/*
 * Screen for sending written feedback with up to three attached photos. Photos live in two lists
 * that must stay index-aligned: the adapter's data (photos, then a trailing placeholder while
 * there is room) and the presenter's list (photos only). Taps on the grid, the photo-source dialog
 * and the picker's activity result all edit both lists, then refreshAddButton restores the
 * placeholder. Submitting hands the text to the presenter and starts a load with a loading dialog,
 * and the HTTP callbacks close that dialog and reset the form after a successful send.
 */
package com.rentafen.dalviren.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.ImagePicker;
import com.lanrifen.commonui.ScrollEditText;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.matisse.MatisseResultParser;
import com.rentafen.dalviren.ArrayRes;
import com.rentafen.dalviren.ColorRes;
import com.rentafen.dalviren.DrawableRes;
import com.rentafen.dalviren.IdRes;
import com.rentafen.dalviren.LayoutRes;
import com.rentafen.dalviren.presenter.IdeaPresenter;
import com.rentafen.toolkit.KeyboardUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through the router path below; the presenter does the network work and reports back
 * through the BaseView callbacks.
 */
@Route(path = "/dalviren/DalvirenIdeaActivity")
public class DalvirenIdeaActivity extends BaseDetailActivity<IdeaPresenter> implements BaseView, BaseQuickAdapter.OnItemChildClickListener {
    public ScrollEditText contentEdit;
    public TextView submitView;
    public TextView emailView;
    public TextView lengthView;
    public RecyclerView photoRecycler;
    public BaseQuickAdapter<Uri, BaseViewHolder> photoAdapter;

    /**
     * Grid limit: once the adapter holds this many items, no placeholder is added.
     */
    public int maxPhotos = 3;
    public int spanCount = 3;
    /**
     * Used for both camera and gallery launches, so both results arrive in the same
     * onActivityResult branch.
     */
    public int requestCode = 1;

    // Empty placeholder item that shows the "add photo" button
    public Uri addPhotoUri = Uri.parse("");

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_dalviren_idea;
    }

    @Override
    public void initView() {
        contentEdit = (ScrollEditText) findViewById(IdRes.edit_content);
        submitView = (TextView) findViewById(IdRes.tvSubmit);
        emailView = (TextView) findViewById(IdRes.tv_email);
        photoRecycler = (RecyclerView) findViewById(IdRes.recyclerView);
        // Starts the counter at zero; the watcher in initListener keeps it current.
        lengthView = (TextView) findClickView(IdRes.content_length);
        lengthView.setText("0/500");
    }

    @Override
    public void initData() {
        photoAdapter = new BaseQuickAdapter<Uri, BaseViewHolder>(LayoutRes.item_release_photo) {
            @Override
            public void convert(BaseViewHolder helper, Uri item) {
                GlideImageView ivPhoto = helper.getView(IdRes.ivPhoto);
                ImageView ivDelete = helper.getView(IdRes.ivDelete);
                // Only the placeholder, whose string form is empty, hides the delete icon and
                // shows the add-photo image.
                ivDelete.setVisibility(TextUtils.isEmpty(item.toString()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(item.toString())) {
                    ivPhoto.loadImage(item.toString(), DrawableRes.ic_default_photo, 5);
                } else {
                    ivPhoto.setImageResource(DrawableRes.wzx_icon_sc_pic);
                }
                // Both child views send clicks to onItemChildClick, which tells them apart by view
                // id.
                helper.addOnClickListener(IdRes.ivPhoto);
                helper.addOnClickListener(IdRes.ivDelete);
            }
        };
        photoAdapter.setOnItemChildClickListener(this);

        photoRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        photoRecycler.setAdapter(photoAdapter);
        // The grid can't take focus, so focus stays with the text field.
        photoRecycler.setFocusable(false);

        // The grid starts holding only the placeholder, so the first tap opens the photo-source
        // dialog.
        photoAdapter.addData(addPhotoUri);

        if (ThemeUtils.isThemeEnabled(this)) {
            contentEdit.setBackgroundColor(ThemeUtils.getThemeColor(this, ColorRes.backgroundMainView));
        }
    }

    @Override
    public void initListener() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Only displays the count out of 500; this watcher doesn't trim or block longer
                // text.
                lengthView.setText(content.length() + "/500");

                // Whitespace-only text leaves submit disabled; for example "  " trims to length 0.
                submitView.setEnabled(content.trim().length() > 0);
            }
        });

        // The loading dialog stays up until onHttpCompleted dismisses it.
        submitView.setOnClickListener(v -> {
            LoadingDialog.showLoading(this);
            presenter.setContent(contentEdit.getText().toString());
            presenter.onLoadData();
        });

        emailView.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = emailView.getText().toString();
            // Copies the text after the first full-width colon: "label：value" splits to ["label",
            // "value"], and "value" goes to the clipboard. Text without that colon copies nothing.
            if (text.contains("：")) {
                String str1 = text.split("：")[1];
                ClipData clip = ClipData.newPlainText("text", str1);
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            boolean isCapture = data.getBooleanExtra("extra_is_capture", false);
            List<Uri> selectedPhotos = MatisseResultParser.obtainResult(data);

            // A capture adds to the existing photos. When the grid holds any item, the last item
            // (the placeholder) is removed before the new photos are appended.
            if (isCapture) {
                if (photoAdapter.getItemCount() > 0) {
                    int index = photoAdapter.getItemCount() - 1;
                    photoAdapter.remove(index);
                }
                photoAdapter.addData(selectedPhotos);
                presenter.addPhotos(selectedPhotos);
            } else {
                // A gallery result replaces the whole grid, dropping the placeholder;
                // refreshAddButton below puts it back if there is room.
                photoAdapter.setNewData(selectedPhotos);
                presenter.setPhotos(selectedPhotos);
            }

            refreshAddButton();
        }

        // Runs for every result, including cancelled ones and other request codes.
        KeyboardUtils.reset();
    }

    @Override
    public void onHttpDataGet(Object obj) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // Button 1 returns the form to its starting state: empty text, submit disabled, only the
        // placeholder, and an empty presenter list. It then opens the list of submitted feedback.
        LoadingDialog.showTipDialog(this, (Bundle bundle, int which) -> {
            if (which == 1) {
                photoAdapter.getData().clear();
                contentEdit.setText("");
                submitView.setEnabled(false);
                photoAdapter.addData(addPhotoUri);
                presenter.getPhotos().clear();

                MyCommitIdeaListActivity.start(this);
            }
        }, "提交成功", "我们将尽快查阅您的信息！");
    }

    @Override
    public void onHttpError(int httpcode, String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpCompleted() {
        // Pairs with showLoading in the submit listener and runs whether the request succeeded or
        // failed.
        LoadingDialog.dismissLoading(this);
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }


    @Override
    public void onTopBarRightClick(View v) {
        MyCommitIdeaListActivity.start(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.ivPhoto) {
            // 点击图片
            if (presenter.getPhotos().size() == position) {
                showPhotoSourceDialog();
            } else {
                Intent intent = new Intent();
                // The placeholder is filtered out of the paths, and because the photos come first,
                // position still indexes the right image.
                intent.putStringArrayListExtra("images", getPhotoPaths());
                intent.putExtra("position", position);
                ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
            }
        } else if (view.getId() == IdRes.ivDelete) {
            // 点击删除
            adapter.remove(position);
            // Removes the same index from the presenter list, keeping it aligned with the adapter.
            presenter.getPhotos().remove(position);
            refreshAddButton();
        }
    }

    /**
     * Collects the adapter's photo URIs as strings in grid order, skipping the placeholder.
     */
    public final ArrayList<String> getPhotoPaths() {
        ArrayList<String> photos = new ArrayList<>();
        for (Uri uri : photoAdapter.getData()) {
            if (!TextUtils.isEmpty(uri.toString())) {
                photos.add(uri.toString());
            }
        }
        return photos;
    }
 
   /**
    * Adds the placeholder at the end when the item count differs from maxPhotos and none is
    * present. Two photos give a count of 2, so it is added and the count becomes 3. Three photos
    * give a count of 3, so nothing is added.
    */
   public void refreshAddButton() {
        if (photoAdapter.getItemCount() != maxPhotos && !photoAdapter.getData().contains(addPhotoUri)) {
            photoAdapter.addData(addPhotoUri);
        }
    }

    /**
     * Hides the keyboard first so the bottom sheet isn't covered.
     */
    public final void showPhotoSourceDialog() {
        KeyboardUtils.hideKeyboard(contentEdit);

        LoadingDialog.showBottomListDialog(this, getResources().getStringArray(ArrayRes.image_take_photo_list), new BaseDialogFragment.OnDialogHandleListener() {
            @Override
            public void onDialogHandle(Bundle args, int whichButton) {
                // The sheet reports the id of the chosen row: item 2 opens the camera and item 1
                // opens the gallery. The gallery gets the current photos and maxPhotos as its
                // limit, and both launches use requestCode.
                if (whichButton == IdRes.tv_bottom_item2) {
                    // 拍照
                    ImagePicker.takePhoto(currActivity, requestCode);
                } else if (whichButton == IdRes.tv_bottom_item1) {
                    // 相册
                    ImagePicker.pickPhotos(currActivity, false, presenter.getPhotos(), maxPhotos, requestCode);
                } else {
                    // 取消
                    LoadingDialog.dismissDialog(currActivity);
                }
            }
        }, true);
    }
}
