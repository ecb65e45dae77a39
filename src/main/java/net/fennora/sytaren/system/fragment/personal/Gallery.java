/*
 * Shows a grid for picking an avatar image: eight built-in default images come first, followed by
 * the photo albums passed to getAlbumList. doAction sets the title, applies the grid layout and
 * asks the presenter for albums from a permission-check callback. Tapping a built-in image opens
 * ImageClip with that file directly. Tapping an album opens a SubImageList for it. One shared
 * instance is reused through newInstance until its view is destroyed.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.GalleryAdapter;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.system.present.impl.GalleryFragmentPresent;
import net.fennora.sytaren.system.view.sub_inter.IGalleryView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.PermissionCheck;

public final class Gallery extends BaseSystemFragment implements IGalleryView {
    private static final String TAG = "Gallery";
    /**
     * Shared instance handed out by newInstance; onDestroyView clears it, so the next newInstance
     * call builds a fresh fragment.
     */
    @Nullable
    public static Gallery INSTANCE;

    @Nullable
    public static Gallery newInstance() {
        return newInstance(null);
    }

    @Nullable
    public static Gallery newInstance(@Nullable Bundle args) {
        // An instance that is still alive is reused, and its arguments are replaced only when args
        // is non-null, so newInstance() keeps whatever arguments it already had.
        if(INSTANCE == null) {
            INSTANCE = new Gallery();
        }
        if (args != null){
            INSTANCE.setArguments(args);
        }
        return INSTANCE;
    }

    @Override
    @NonNull
    public String getSelfTag() {
        return TAG;
    }
    // 默认头像名称列表
    @NonNull
    private String[] defaultNames = new String[]{
            "user_default_1.png",
            "user_default_2.png",
            "user_default_3.png",
            "user_default_4.png",
            "user_default_5.png",
            "user_default_6.png",
            "user_default_7.png",
            "user_default_8.png"};

    public RelativeLayout mRlLeft;//返回按钮
    public TextView mTvTitle;//标题
    public GridView mGv;//专辑列表
    public GalleryFragmentPresent mPresent;
    public GalleryAdapter adapter;
    private ImageView vBack;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static reference here lets a later newInstance create a new fragment
        // instead of returning one whose view is gone.
        if(INSTANCE != null){
            INSTANCE = null;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_personal_details_imagelist;
    }

    @Override
    public void initPresenter() {
        // The presenter is created at most once per fragment; the lock on Gallery.class guards
        // creation, and the inner check stops a second presenter from being built after waiting on
        // the lock.
        if(mPresent == null){
            synchronized (Gallery.class) {
                if (mPresent == null) {
                    mPresent = new GalleryFragmentPresent(this);
                }
            }
        }
    }

    @Override
    public void assignViews(@NonNull View view) {
        mRlLeft = view.findViewById(R.id.rl_left);
        mTvTitle = view.findViewById(R.id.tv_title);
        mGv = view.findViewById(R.id.gv);
        vBack = view.findViewById(R.id.iv_left);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // vBack is bound in assignViews, and here it takes the theme's variant of the back
        // selector drawable.
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void registListener() {
        //点击事件
        mRlLeft.setOnClickListener(mSingleClickListener);
        mGv.setOnItemClickListener(itemSingleClickListener);
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void doAction() {
        setTopTitle();
        // The permission check uses request code 1, and its callback asks the presenter for the
        // album list without reading the granted value.
        PermissionCheck.startCheckPermission(1, granted -> mPresent.setAlbumList());

        // false selects three columns with 1 pixel of horizontal spacing.
        setGridViewColums(false);

    }
    // 监听返回按钮
    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onClickTopLeftButton();
        }
    };

    // 监听图片item list 按钮
    @NonNull
    private OnItemSingleClickListener itemSingleClickListener = new OnItemSingleClickListener() {

        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 to 7 are the built-in defaults added in getAlbumList, and only they
            // carry a default path; albums have an empty path and open their own image list
            // through the presenter.
            PhotoUpImageBucket bucket = adapter.getItem(position);
            if(TextUtils.isEmpty(bucket.getDefaultPath())){
                mPresent.showSubImageListFragment(bucket);
            }else{
                PhotoUpImageItem data = new PhotoUpImageItem();
                data.setImageId(bucket.getDefaultPath());
                data.setImagePath("local://" + bucket.getDefaultPath());
                Bundle bundle = new Bundle();
                bundle.putParcelable("IMAGE_CLIP_FLAG", data);
                ImageClip imageclip = ImageClip.newInstance(bundle);
                // newInstance may return null, and a clip fragment that is already added is not
                // added a second time.
                if (null != imageclip && !imageclip.isAdded()) {
                    ActivityBridge.getImpl().addFragment(imageclip);
                }
            }
        }
    };

    @Override
    public void onClickTopLeftButton() {
        // Back does nothing when no host activity is set.
        if (mFragmentActivity != null)
            mFragmentActivity.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the default handling.
        return false;
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(mStringBean.system_personal_details_select_gallery);
    }

    @Override
    public void getAlbumList(@NonNull List<PhotoUpImageBucket> list) {
        // Walking the names from last to first and inserting each at index 0 leaves them in their
        // original order at the front: position 0 holds user_default_1.png, position 7
        // user_default_8.png, and the received albums follow. The caller's list is changed in
        // place.
        for (int i = defaultNames.length - 1; i >= 0; i--) {
            PhotoUpImageBucket photoUpImageBucket = new PhotoUpImageBucket();
            photoUpImageBucket.setDefaultPath(defaultNames[i]);
            list.add(0, photoUpImageBucket);
        }

        // The first call builds the adapter and attaches it to the grid, and later calls only swap
        // its data.
        if (adapter == null) {
            adapter = new GalleryAdapter(list);
            mGv.setAdapter(adapter);
        } else {
            adapter.setmDataList(list);
        }
    }

    private void setGridViewColums(boolean isBigPic) {

        // true gives four columns; false gives three with 1 pixel of horizontal spacing.
        if (isBigPic) {
            mGv.setNumColumns(4);
        } else {
            mGv.setNumColumns(3);
            mGv.setHorizontalSpacing(1);
        }
    }
    @Override
    public void showSubImageListFragment(PhotoUpImageBucket bucket){
        // Each call builds a new SubImageList that carries the tapped album under
        // IMAGE_LIST_SUB_DATA_FLAG and adds it through the activity bridge.
        Bundle bundle = new Bundle();
        bundle.putParcelable("IMAGE_LIST_SUB_DATA_FLAG", bucket);
        SubImageList subImageListFragment = new SubImageList();
        subImageListFragment.setArguments(bundle);
        ActivityBridge.getImpl().addFragment(subImageListFragment);
    }
}
