package net.fennora.sytaren.system.layer;

import android.os.Bundle;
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
import net.fennora.sytaren.system.adapter.SubImageListAdapter;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.theme.Theme;

/**
 * The pictures of one album on the car screen (layer twin of SubImageList). The album comes in
 * the "IMAGE_LIST_SUB_DATA_FLAG" argument; a tapped picture opens ImageClipLayer, whose result is
 * passed back to this layer's caller.
 */
public final class SubImageListLayer extends BaseLayer {

    private static final String TAG = "SubImageListLayer";
    private static final int REQUEST_CLIP = 0x2B6E;

    private GridView mGv;
    private ImageView vBack;
    @Nullable
    private SubImageListAdapter adapter;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        RelativeLayout rlLeft = view.findViewById(R.id.rl_left);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        mGv = view.findViewById(R.id.gv);
        vBack = view.findViewById(R.id.iv_left);
        tvTitle.setText(R.string.system_personal_details_select_photo);
        rlLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LayerManager.get().pressMirrorBack();
            }
        });
        mGv.setNumColumns(4);
        List<PhotoUpImageItem> dataList = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            PhotoUpImageBucket bucket = bundle.getParcelable("IMAGE_LIST_SUB_DATA_FLAG");
            if (bucket != null) {
                dataList = bucket.getImageList();
            }
        }
        adapter = new SubImageListAdapter(dataList);
        mGv.setAdapter(adapter);
        mGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(AdapterView<?> parent, View v, int position, long id) {
                if (adapter == null) {
                    return;
                }
                PhotoUpImageItem item = adapter.getItem(position);
                Bundle args = new Bundle();
                args.putParcelable("IMAGE_CLIP_FLAG", item);
                LayerManager.get().startForResult(new ImageClipLayer(), args, REQUEST_CLIP);
            }
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (vBack != null) {
            vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
        }
    }

    /** The clip result goes back to the caller, and this layer closes. */
    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onLayerResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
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
}
