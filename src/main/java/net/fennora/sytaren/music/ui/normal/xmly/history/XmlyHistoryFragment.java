/*
 * Screen listing playback history from the "xmly" source, reloaded each time it resumes. On resume
 * it checks the network: without one it hides the list and shows a tappable retry view. With one
 * it resumes the XMLY playing callback and, 100 ms later, uploads local history and then fetches
 * the synced history, whatever the upload's outcome. Results replace the contents of mList, the
 * same list object the HistoryFragmentAdapter holds, so notifyDataSetChanged is enough to redraw.
 * Views are looked up in onViewCreated, and the resume paths and checkNetwork rely on them being
 * set.
 */
package net.fennora.sytaren.music.ui.normal.xmly.history;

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

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.presenter.XMLYPlayingCallback;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;

public class XmlyHistoryFragment extends BaseFragment {
    private @Nullable HistoryFragmentAdapter mAdapter;
    private ImageView vBack;
    private RecyclerView recyclerView;
    private TextView vNoData;
    private TextView mTitle;
    private View mDivider;
    private XmlyFloatImageview mFloatImageview;
    private View vNoNetwork;

    /**
     * Never reassigned: the adapter receives this instance, so refreshes must clear and refill it
     * rather than replace it.
     */
    private @NonNull List<AudioInfo> mList = new ArrayList<>();

    private void checkNetwork() {
        if (!NetUtils.isOpenNetWork(mActivity)) {
            recyclerView.setVisibility(View.GONE);
            vNoNetwork.setVisibility(View.VISIBLE);
        } else {
            vNoNetwork.setVisibility(View.GONE);
            XMLYPlayingCallback.get().playingResume();
            // Posting through a view runs getDatas on the main thread after 100 ms, where it opens
            // the loading dialog.
            mFloatImageview.postDelayed(this::getDatas, 100);
        }
    }

    private void getDatas() {
        SytarenDialogUtil.show();
        // The history upload only sets the order of steps; success and error both go on to
        // getHistory, which dismisses the dialog opened above.
        MusicSource.get().uploadHistory().subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                getHistory();
            }

            @Override
            public void onError(Throwable e) {
                getHistory();
            }
        });
    }

    private void getHistory() {
        MusicSource.get().getAndSyncHistory().subscribe(new SingleObserver<List<AudioInfo>>() {

            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@Nullable List<AudioInfo> list) {
                SytarenDialogUtil.dismiss();
                vNoNetwork.setVisibility(View.GONE);
                // A null or empty result shows the no-history text and leaves mList and the
                // adapter untouched.
                if (list == null || list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    vNoData.setVisibility(View.VISIBLE);
                } else {
                    vNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mList.clear();
                    mList.addAll(list);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the no-data text is shown, and the no-network view keeps whatever
                // visibility it had.
                vNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                SytarenDialogUtil.dismiss();
            }
        });
    }

    /**
     * Both this method and onResume refresh the float view and rerun checkNetwork, so each resume
     * path starts a fresh load.
     */
    @Override
    public void _onResume() {
        super._onResume();
        mFloatImageview.updateStatus();
        checkNetwork();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xmly_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFloatImageview.updateStatus();
        checkNetwork();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Rebinding every row makes the adapter reapply the new theme colors; the header views are
        // recolored here directly.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatImageview = view.findViewById(R.id.fragment_xmly_history_float);
        mTitle = view.findViewById(R.id.fragment_xmly_history_title);
        mDivider = view.findViewById(R.id.fragment_xmly_history_view1);
        vBack = view.findViewById(R.id.fragment_xmly_history_back);
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        recyclerView = view.findViewById(R.id.fragment_xmly_history_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // getContext becomes the adapter's Context for Glide loads and for the network check on
        // tap.
        mAdapter = new HistoryFragmentAdapter(mList, getContext());
        recyclerView.setAdapter(mAdapter);


        vNoData = view.findViewById(R.id.tv_no_data);
        vNoData.setText(R.string.xmly_no_history);

        vNoNetwork = view.findViewById(R.id.view_touch);
        // Tapping the no-network view retries the whole check-and-load sequence.
        vNoNetwork.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkNetwork();
            }
        });
        mFloatImageview.setSourceType("xmly");
    }

    @Override
    public @NonNull String getSelfTag() {
        return "XmlyHistoryFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
