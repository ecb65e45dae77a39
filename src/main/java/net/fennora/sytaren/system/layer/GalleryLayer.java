/*
 * Lets the user pick an avatar image, either from device albums or from eight bundled default
 * pictures. onCreate wires the grid and then, once PermissionCheck reports back, asks the
 * presenter for albums. The presenter delivers them to getAlbumList, which puts the defaults in
 * front. Tapping a default opens ImageClipLayer and tapping an album opens SubImageListLayer, both
 * for a result. Any result that comes back is passed on to this layer's caller, and the layer
 * finishes.
 */
package net.fennora.sytaren.system.layer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.GalleryAdapter;
import net.fennora.sytaren.system.fragment.personal.SubImageList;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.system.present.impl.GalleryFragmentPresent;
import net.fennora.sytaren.system.view.sub_inter.IGalleryView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.PermissionCheck;

public final class GalleryLayer extends BaseLayer implements IGalleryView {

    private static final String TAG = "GalleryLayer";
    public GalleryAdapter adapter;
    public GalleryFragmentPresent mPresent;
    public TextView mTvTitle;
    public GridView mGv;
    public RelativeLayout mRlLeft;
    private ImageView vBack;
    public static @Nullable GalleryLayer INSTANCE;
    /**
     * Asset file names for the default pictures; getAlbumList turns each one into a bucket that
     * has only its default path set.
     */
    private @NonNull String[] defaultNames = new String[]{"user_default_1.png", "user_default_2.png", "user_default_3.png",
            "user_default_4.png", "user_default_5.png", "user_default_6.png", "user_default_7.png", "user_default_8.png"};
    /**
     * Request code for layers started from here. showSubImageListFragment overwrites it, and later
     * starts keep using the new value.
     */
    private  int requestCode = 0x2B5F;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mRlLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mGv = (GridView) view.findViewById(R.id.gv);
        vBack = view.findViewById(R.id.iv_left);
        mRlLeft.setOnClickListener(mSingleClickListener);
        mGv.setOnItemClickListener(itemSingleClickListener);
        mTvTitle.setText(R.string.system_personal_details_select_gallery);
        setGridViewColums(false);
        mPresent = new GalleryFragmentPresent(this);
        PermissionCheck.startCheckPermission(1, isGrant -> mPresent.setAlbumList());
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_personal_details_imagelist;
    }

    @NonNull
    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void getAlbumList(@NonNull List<PhotoUpImageBucket> dataList) {
        // The loop runs backward while inserting at index 0, so the defaults keep their array
        // order. For example, user_default_8 goes in first and user_default_1 last, giving 1..8
        // followed by the albums. The caller's list is modified in place.
        for (int i = defaultNames.length - 1; i >= 0; i--) {
            PhotoUpImageBucket defaultPath = new PhotoUpImageBucket();
            defaultPath.setDefaultPath(defaultNames[i]);
            dataList.add(0, defaultPath);
        }
        // The adapter is created on the first load; later loads only replace its data.
        if (null == adapter) {
            adapter = new GalleryAdapter(dataList);
            mGv.setAdapter(adapter);
        } else {
            adapter.setmDataList(dataList);
        }
    }

    @Override
    public void setTopTitle() {
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            onClickTopLeftButton();
        }
    };

    /**
     * The single call passes false, which gives three columns with 1-pixel horizontal spacing.
     */
    private void setGridViewColums(boolean isInMirror) {
        if (isInMirror) {
            mGv.setNumColumns(4);

        } else {
            mGv.setNumColumns(3);
            mGv.setHorizontalSpacing(1);
        }
    }

    @NonNull
    private OnItemSingleClickListener itemSingleClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            PhotoUpImageBucket item = adapter.getItem(position);
            // An empty default path marks a real album; a non-empty one marks a bundled picture.
            if (TextUtils.isEmpty(item.getDefaultPath())) {
                mPresent.showSubImageListFragment(item);
            } else {
                PhotoUpImageItem photoUpImageItem = new PhotoUpImageItem();
                photoUpImageItem.setImageId(item.getDefaultPath());
                photoUpImageItem.setImagePath("local://" + item.getDefaultPath());
                Bundle bundle = new Bundle();
                bundle.putParcelable("IMAGE_CLIP_FLAG", photoUpImageItem);
                LayerManager.get().startForResult(new ImageClipLayer(), bundle, requestCode);
            }
        }
    };

    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onLayerResult(requestCode, resultCode, data);
        // The request code is not checked, so a result from either child layer is forwarded
        // unchanged, and then this layer closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void showSubImageListFragment(PhotoUpImageBucket photoUpImageBucket) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("IMAGE_LIST_SUB_DATA_FLAG", photoUpImageBucket);
        SubImageList subImageList = new SubImageList();
        subImageList.setArguments(bundle);
        requestCode = 0x2B7D;
        LayerManager.get().startForResult(new SubImageListLayer(), bundle, requestCode);
    }

    @Override
    public void onClickTopLeftButton() {
        LayerManager.get().pressMirrorBack();
    }
}
