/*
 * Purchase-history screen that lists bought albums through PurFragmentAdapter. onViewCreated finds
 * all views and then calls checkNetwork. When the network is up, that call hides the no-network
 * view and getDatas loads the albums from MusicSource. When it is down, the no-network view is
 * shown and tapping it reruns checkNetwork. mPurFragmentAdapter stays null until the first
 * successful load, which is why _onResume and onThemeChanged null-check it before asking for a
 * rebind.
 */
package net.fennora.sytaren.music.ui.normal.xmly.bought;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;

/**
 * purchase history
 */
public class XmlyPurFragment extends BaseFragment {

    private XmlyFloatImageview mFloatImageview;

    @Nullable
    private PurFragmentAdapter mPurFragmentAdapter;
    private RecyclerView recyclerView;

    /**
     * Shown only while offline; its click listener set in onViewCreated calls checkNetwork again
     * to retry.
     */
    private View vNoNetwork;
    private TextView vNoData;

    private ImageView vBack;
    private TextView mTitle;
    private View mDivide;
    /**
     * Check Network
     */
    private void checkNetwork() {
        //如果是有网状态，则隐藏
        if (NetUtils.isOpenNetWork(mActivity)) {
            vNoNetwork.setVisibility(View.GONE);
            //获取喜马拉雅数据
            getDatas();
        } else {
            //如果是无网状态，则显示无网相应的页面
            vNoNetwork.setVisibility(View.VISIBLE);
            // Hiding the list keeps earlier rows from showing under the offline view. In the
            // online branch the list's visibility is left to the outcome of getDatas.
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * get bought album
     */
    private void getDatas() {
        // The dialog is shown before subscribing and dismissed in both onSuccess and onError, so
        // either outcome closes it.
        SytarenDialogUtil.show();
        MusicSource.get().getBought()
                .subscribe(new SingleObserver<List<AudioAlbum>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@Nullable List<AudioAlbum> albums) {
                        SytarenDialogUtil.dismiss();
                        // Every success builds a fresh adapter, for example after a retry from the
                        // no-network view. A null albums list gives an adapter whose count is 0.
                        mPurFragmentAdapter =
                                new PurFragmentAdapter(albums, getContext());
                        recyclerView.setAdapter(mPurFragmentAdapter);
                        // A null or empty result shows the no-data text, which onViewCreated set
                        // to xmly_no_pur, in place of the list.
                        if (albums == null || albums.isEmpty()) {
                            vNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            vNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed load shows the same no-data state as an empty result.
                        vNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        SytarenDialogUtil.dismiss();
                    }
                });
    }

    @Override
    public void _onResume() {
        super._onResume();

        // Refreshes the floating view every time the fragment resumes.
        mFloatImageview.updateStatus();

        // Rebinds the visible rows on resume; the adapter reads theme colors during each bind.
        if (mPurFragmentAdapter != null) {
            mPurFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_pur, container, false);
    }

    @Override
    public void onThemeChanged(@androidx.annotation.NonNull Theme theme) {
        super.onThemeChanged(theme);

        mTitle.setTextColor(theme.color(R.color.C_Text_Main));

        mDivide.setBackgroundColor(theme.color(R.color.C_List_Line));

        // Row colors are read inside onBindViewHolder, so notifying is what makes existing rows
        // take the new theme.
        if (mPurFragmentAdapter != null) {
            mPurFragmentAdapter.notifyDataSetChanged();
        }
        // The back icon is reloaded from the new theme because a drawable set earlier would keep
        // the old look.
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFloatImageview = (XmlyFloatImageview) view.findViewById(R.id.fragment_xmly_pur_float);

        vBack = (ImageView) view.findViewById(R.id.fragment_xmly_pur_back);
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        mTitle = (TextView) view.findViewById(R.id.fragment_xmly_pur_title);
        mDivide = view.findViewById(R.id.fragment_xmly_pur_view1);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_xmly_pur_recycle_view);
        // Vertical linear list, one album per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        vNoData = (TextView) view.findViewById(R.id.tv_no_data);
        vNoData.setText(R.string.xmly_no_pur);

        vNoNetwork = view.findViewById(R.id.view_touch);
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkNetwork();
            }
        });
        // The first load runs only after every view is looked up, because checkNetwork and
        // getDatas change the visibility of vNoNetwork, recyclerView and vNoData.
        checkNetwork();

        mFloatImageview.setSourceType("xmly");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @androidx.annotation.NonNull
    @Override
    public String getSelfTag() {
        return "XmlyPurFragment";
    }
}
