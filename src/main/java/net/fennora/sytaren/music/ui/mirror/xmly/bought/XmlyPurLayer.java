/*
 * Screen layer that fetches and lists the user's bought albums and opens one in the album-list
 * layer when tapped. onCreate finds the views and sets a vertical list. It makes the empty view's
 * retry call getDatas, then runs the first load. getDatas checks the network and shows the loading
 * view before subscribing to MusicSource.get().getBought(). On success it installs a fresh
 * PurLayerAdapter and switches between the list and the empty view; on error it shows the
 * no-network content. onResume and theme changes only rebind the current rows and never refetch.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.bought;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.alubumlist.XmlyAlbumListLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

public class XmlyPurLayer extends MusicChildLayer implements PurLayerAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private MirrorLoadingView vLoadingView;
    private MirrorCommonEmptyView mEmptyView;
    private PurLayerAdapter mPurLayerAdapter;

    @androidx.annotation.NonNull
    @Override
    public String TAG() {
        return XmlyPurLayer.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_xmly_pur;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"ximalaya_list"};
    }

    @Override
    public void onCreate(@androidx.annotation.NonNull View view) {
        super.onCreate(view);

        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyView.initContent(R.string.xmly_no_pur, 3, ThemeManager.get().getTheme());
        // Retry goes through the same network check as the first load, so tapping while still
        // offline shows the no-network content again.
        mEmptyView.setClickListener(this::getDatas);
        vLoadingView = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.layer_xmly_pur_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The only automatic fetch; later refreshes happen only through the empty view's retry.
        getDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPurLayerAdapter != null){
            // Rebinding reapplies the current theme, because the adapter reads the theme in
            // onBindViewHolder.
            mPurLayerAdapter.notifyDataSetChanged();
        }
    }

    private void getDatas() {
        // When offline, the list is hidden and no request is made, so any adapter from an earlier
        // load stays attached but unseen.
        if(!NetUtils.isOpenNetWork(getContext())){
            mEmptyView.switchNoNetworkContent();
            recyclerView.setVisibility(View.GONE);
            return;
        }

        mEmptyView.setVisible(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Stays visible until onSuccess or onError hides it.
        vLoadingView.setVisibility(View.VISIBLE);
        MusicSource.get().getBought().subscribe(new SingleObserver<List<AudioAlbum>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@Nullable List<AudioAlbum> musicIvis) {
                vLoadingView.setVisibility(View.GONE);
                // Each successful load replaces the previous adapter, and the item listener is set
                // again on the new one.
                mPurLayerAdapter = new PurLayerAdapter(musicIvis, getContext());
                recyclerView.setAdapter(mPurLayerAdapter);
                mPurLayerAdapter.setItemClickListener(XmlyPurLayer.this);

                // Both a null and an empty result show the empty view with the no-purchases text
                // set in onCreate.
                if (musicIvis == null || musicIvis.isEmpty()) {
                    mEmptyView.setVisible(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisible(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, not just a network error, is shown as the no-network content.
                mEmptyView.switchNoNetworkContent();
                recyclerView.setVisibility(View.GONE);
                vLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void itemClick(AudioAlbum album) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("album", album);
        // The true flag is autoboxed to a Boolean, which is Serializable, so it can go through
        // putSerializable alongside the album.
        bundle.putSerializable("brought", true);
        LayerManagerImpl fragmentLayerManager = getFragmentLayerManager();
        // Without a layer manager the tap is silently ignored.
        if (fragmentLayerManager != null)
            fragmentLayerManager.add(new XmlyAlbumListLayer(), bundle);
    }

    @Override
    public void onThemeChanged(@androidx.annotation.NonNull Theme theme) {
        super.onThemeChanged(theme);

        vLoadingView.onThemeChanged(theme);
        mEmptyView.onThemeChanged(theme);

        // Rebinding lets each row pick up the new theme's colors and drawables.
        if(mPurLayerAdapter != null){
            mPurLayerAdapter.notifyDataSetChanged();
        }
    }
}
