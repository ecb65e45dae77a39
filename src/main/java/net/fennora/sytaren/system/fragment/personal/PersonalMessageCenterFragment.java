/*
 * Shows the personal message list in a RecyclerView inside a pull-to-refresh frame, and leaves
 * loading to the shared PersonalMessageCenterHelper singleton. initPresenter registers this
 * fragment as the helper's listener, and assignViews binds an adapter to the fragment-owned
 * itemList. doAction starts the first load behind a progress dialog, and a pull gesture asks the
 * helper for more. Results return through finishLoadData, which refills itemList and toggles the
 * empty image, and through onLoadComplete, which closes the header; both do nothing once the
 * fragment is detached.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.httpapi.response.MessageCenterItem;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.PersonalMessageCenterAdapter;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.inter.MessageCenterLoadListener;
import net.fennora.sytaren.system.present.impl.PersonalMessageCenterHelper;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

public class PersonalMessageCenterFragment extends BaseSystemFragment implements MessageCenterLoadListener {

    private static final String TAG = PersonalMessageCenterFragment.class.getSimpleName();

    private LinearLayout ivBack;

    private RecyclerView messageGridView;
    private PtrFrameLayout ptrFrameLayout;

    private ImageView iv_empty;

    @NonNull
    private PersonalMessageCenterHelper helper;

    @NonNull
    private List<MessageCenterItem> itemList = new ArrayList<MessageCenterItem>();
    @Nullable
    private PersonalMessageCenterAdapter adapter;

    private GridLayoutManager gridLayoutManager;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_personal_message;
    }

    /**
     * 主要的一些设置放在这儿
     */
    @Override
    public void initPresenter() {
        // Double-checked, so the helper is fetched and this fragment registered as its listener
        // only once; the layout manager below is rebuilt on every call and starts as a single
        // column.
        if (helper == null) {
            synchronized (PersonalMessageCenterHelper.class) {
                if (helper == null) {
                    helper = PersonalMessageCenterHelper.getInstance();
                    helper.setMessageListener(this);
                }
            }
        }
        gridLayoutManager = new GridLayoutManager(mActivity, 1);
    }

    @Override
    public void assignViews(@NonNull View v) {
        ivBack = v.findViewById(R.id.ll_personal_message_back);

        messageGridView = v.findViewById(R.id.lv_personal_message_center_container);
        ptrFrameLayout = (PtrFrameLayout) v.findViewById(R.id.rotate_header_list_view_frame);
        iv_empty = v.findViewById(R.id.iv_request_content_failed);

        messageGridView.setLayoutManager(gridLayoutManager);
        // Wraps the same itemList instance that finishLoadData refills, so notifyDataSetChanged is
        // enough to show new data.
        adapter = new PersonalMessageCenterAdapter((BaseActivity) getActivity(), itemList);
        messageGridView.setAdapter(adapter);
    }


    @Override
    public void registListener() {
        ivBack.setOnClickListener(mSingleClickListener);
        setRrefreshHandler();
    }

    private void setRrefreshHandler() {

        // When the frame enters refreshing, this header subclass asks the helper for more data, so
        // the pull gesture drives loading through the header and not through the empty PtrHandler2
        // callbacks below.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext) {
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                super.onUIRefreshBegin(frame);
                helper.onLoadMore();
            }
        };

        header.setLastUpdateTimeRelateObject(this);
        header.setPadding(0, 20, 0, 20);
        ptrFrameLayout.setDurationToClose(800);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setResistance(1.2f);
        ptrFrameLayout.setResistance(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToClose(800);
        // Keeps the header open while refreshing until onLoadComplete calls refreshComplete.
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, @NonNull final View content, View header) {
                // Refresh starts only when the content is scrolled to its top, using the library's
                // default check; pull-up load-more is turned off below.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return false;
            }
        });
    }

    /**
     * Switches between one column and a two-column grid by changing the span count, then reassigns
     * the layout manager and adapter so items are laid out again.
     */
    private void changeLayout(boolean toGrid) {
            if (toGrid) {
                gridLayoutManager.setSpanCount(2);
                messageGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NotNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // With two columns the odd positions form the right-hand column (position
                        // 3 is row 1, column 2), so only those get a left gap of the font_size_30
                        // dimension.
                        if (parent.getChildLayoutPosition(view) % 2 == 1) {
                            outRect.left = (int) getResources().getDimension(R.dimen.font_size_30);
                        }
                    }
                });
            } else {
                gridLayoutManager.setSpanCount(1);
            }

        messageGridView.setLayoutManager(gridLayoutManager);
        messageGridView.setAdapter(adapter);
            }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void doAction() {
        helper.onLoadData();
        SytarenDialogUtil.show();
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so the singleton helper keeps no reference to this destroyed fragment,
        // then clears its state.
        if (helper != null) {
            helper.setMessageListener(null);
            helper.onClear();
        }
    }

    @Override
    public void finishLoadData(@NonNull List<MessageCenterItem> list) {
        // The helper may call back after the fragment is detached; returning here keeps the
        // callback away from views and the activity.
        if (mFragmentActivity == null || !isAdded())
            return;
        // Posted to the UI thread because the callback may arrive on another thread; every view
        // and adapter change happens inside.
        mFragmentActivity.runOnUiThread(() -> {
            SytarenDialogUtil.dismiss();
            itemList.clear();
            itemList.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (list.size() > 0) {
                iv_empty.setVisibility(View.GONE);
            } else {
                L.p(TAG, "data is empty !");
                iv_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadComplete() {
        if (mFragmentActivity == null || !isAdded())
            return;

        // Without this the header stays open, since keep-header-when-refresh is on.
        mFragmentActivity.runOnUiThread(() -> ptrFrameLayout.refreshComplete());
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View view) {
            if (view.getId() == R.id.ll_personal_message_back) {
                    if (mFragmentActivity != null) {
                        mFragmentActivity.onBackPressed();
                            }
            }
        }
    };
}
