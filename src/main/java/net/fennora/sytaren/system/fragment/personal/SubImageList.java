/*
 * Shows the images of one photo bucket in a grid and opens an ImageClip fragment for the image
 * tapped. The bucket arrives as the "IMAGE_LIST_SUB_DATA_FLAG" argument, and doAction sets the
 * title and builds the adapter from its image list. A tap wraps the chosen PhotoUpImageItem under
 * "IMAGE_CLIP_FLAG" and adds the clip fragment through ActivityBridge. newInstance hands out one
 * shared INSTANCE, which onDestroyView clears so that the next call creates a new fragment.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import net.fennora.sytaren.system.adapter.SubImageListAdapter;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.system.present.impl.SubImageListFragmentPresent;
import net.fennora.sytaren.system.view.sub_inter.ISubImageListView;

public final class SubImageList extends BaseSystemFragment implements ISubImageListView{

    public RelativeLayout mRlLeft;
    public TextView mTvTitle;
    public GridView mGv;

    public SubImageListFragmentPresent mPresent;

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            onClickTopLeftButton();
        }
    };

    @Nullable
    private OnItemSingleClickListener itemSingleClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            PhotoUpImageItem  item = adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putParcelable("IMAGE_CLIP_FLAG", item);
            ImageClip clip = ImageClip.newInstance(bundle);
            // isAdded keeps a clip fragment that is already on screen from being added again, and
            // an attached activity is required before adding.
            if (clip != null) {
                if (!clip.isAdded() && mFragmentActivity != null){
                    ActivityBridge.getImpl().addFragment(clip);
                }
            }
        }
    };

    @Nullable
    public List<PhotoUpImageItem> mDataList;
    @Nullable
    public SubImageListAdapter adapter;
    /**
     * Static, so it outlives any single fragment view; newInstance reuses it until onDestroyView
     * resets it.
     */
    @Nullable
    public static SubImageList INSTANCE;

    @Nullable
    public static SubImageList newInstance() {
        return newInstance(null);
    }

    @Nullable
    public static SubImageList newInstance(@Nullable Bundle bundle) {
        // Creates a fragment only when none is held; two calls before onDestroyView return the
        // same object.
        if (INSTANCE == null) {
            INSTANCE = new SubImageList();
        }
        // A null bundle leaves earlier arguments in place, so newInstance() with no arguments
        // keeps whatever bundle was last set.
        if (bundle != null) {
            INSTANCE.setArguments(bundle);
        }
        return INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference makes the next newInstance build a new fragment instead of
        // returning this one after its view is gone.
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    //*****************************************************************************************************************//
    //**************************************************BaseFragment START**************************************************//
    //*****************************************************************************************************************//

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_personal_details_imagelist;
    }

    /**
     * 主要的一些设置放在这儿
     */
    @Override
    public void initPresenter() {
        // Double-checked creation keeps one presenter per fragment, bound to this view.
        if (mPresent == null) {
            synchronized (SubImageList.class) {
                if (mPresent == null) {
                    mPresent = new SubImageListFragmentPresent(this);
                }
            }
        }
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }


    @Override
    public void assignViews(@NonNull View v) {
        mRlLeft = v.findViewById(R.id.rl_left);
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mGv = v.findViewById(R.id.gv);
    }

    @Override
    public void registListener() {
        mRlLeft.setOnClickListener(mSingleClickListener);
        mGv.setOnItemClickListener(itemSingleClickListener);
    }

    @Override
    public void doAction() {
        setTopTitle();
        onSetAdapter();
    }
    //*****************************************************************************************************************//
    //**************************************************BaseFragment END**************************************************//
    //*****************************************************************************************************************//


    //*****************************************************************************************************************//
    //********************************************* ISubImageListView START****************************************//
    //*****************************************************************************************************************//
    /**
     * top-left button click
     */
    @Override
    public void onClickTopLeftButton() {
        if (mFragmentActivity != null)
            mFragmentActivity.onBackPressed();
    }

    /**
     * set adapter
     */
    @Override
    public void onSetAdapter() {
        Bundle bundle = getArguments();
        // Without the bucket argument, mDataList keeps its earlier value, null on a new fragment,
        // and the adapter is built from that.
        if (bundle != null) {
            PhotoUpImageBucket itemData = bundle.getParcelable("IMAGE_LIST_SUB_DATA_FLAG");
            if (itemData != null) {
                mDataList = itemData.getImageList();
            }
        }
        adapter = new SubImageListAdapter(mDataList);
        mGv.setAdapter(adapter);
    }

    @Override
    public void setTopTitle() {
        // The title text comes from the base class's mStringBean and not from Android string
        // resources.
        mTvTitle.setText(mStringBean.system_personal_details_select_photo);
    }
    //*****************************************************************************************************************//
    //********************************************* ISubImageListView END****************************************//
    //*****************************************************************************************************************//

    @NonNull
    @Override
    public String getSelfTag() {
        return "SubImageList";
    }

    @Override
    public boolean onBackPressed() {
        // False lets the host handle back as usual; this fragment has no navigation of its own.
        return false;
    }
}
