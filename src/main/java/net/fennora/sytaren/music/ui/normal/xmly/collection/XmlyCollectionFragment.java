package net.fennora.sytaren.music.ui.normal.xmly.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;

/**
 * The xmly favourites on the phone: the favourite tracks, loaded page by page while scrolling.
 */
public class XmlyCollectionFragment extends BaseFragment {
    private CollectionFragmentAdapter mAdapter;
    private ImageView vBack;
    private RecyclerView recyclerView;
    private TextView vNoData;
    private TextView mTitle;
    private View mDivider;
    private XmlyFloatImageview mFloatImageview;
    private View vNoNetwork;
    private int mOffset = 0;
    private int mTotal = -1;
    private boolean mLoading = false;

    private void checkNetwork() {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            recyclerView.setVisibility(View.GONE);
            vNoNetwork.setVisibility(View.VISIBLE);
        } else {
            vNoNetwork.setVisibility(View.GONE);
            mOffset = 0;
            getDatas();
        }
    }

    private void getDatas() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        if (mOffset == 0) {
            SytarenDialogUtil.show();
        }
        MusicSource.get().getFavourite(mOffset).subscribe(new SingleObserver<Bundle>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull Bundle bundle) {
                mLoading = false;
                SytarenDialogUtil.dismiss();
                mTotal = bundle.getInt("total", -1);
                List<AudioInfo> list = bundle.getParcelableArrayList("list");
                if (mOffset == 0) {
                    mAdapter.setData(list);
                } else if (list != null) {
                    mAdapter.addData(list);
                }
                if (list != null) {
                    mOffset += list.size();
                }
                boolean empty = mAdapter.getItemCount() == 0;
                vNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                mLoading = false;
                SytarenDialogUtil.dismiss();
                if (mAdapter.getItemCount() == 0) {
                    vNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void _onResume() {
        super._onResume();
        mFloatImageview.updateStatus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_collection, container, false);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_collection_float);
        mTitle = view.findViewById(R.id.fragment_xmly_collection_title);
        mDivider = view.findViewById(R.id.fragment_xmly_collection_view1);
        vBack = view.findViewById(R.id.fragment_xmly_collection_back);
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        recyclerView = view.findViewById(R.id.fragment_xmly_collection_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CollectionFragmentAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1
                        && (mTotal < 0 || mOffset < mTotal) && NetUtils.isOpenNetWork(mActivity)) {
                    getDatas();
                }
            }
        });
        vNoData = view.findViewById(R.id.tv_no_data);
        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkNetwork();
            }
        });
        mFloatImageview.setSourceType("xmly");
        checkNetwork();
    }

    @Override
    public @NonNull String getSelfTag() {
        return "XmlyCollectionFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
