/*
 * Lets the user reorder home cards by dragging them in a RecyclerView. One entityList is shared by
 * the presenter, the adapter and the touch callback. A copy of that list taken at startup is
 * compared with it on back press, and only a change triggers a PageSetting update and reset. A
 * mirror-mode connection event removes this page when it is on top.
 */
package net.fennora.sytaren.system.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.CommonTittleStyle1View;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.FixCardSortAdapter;
import net.fennora.sytaren.system.adapter.SimpleItemTouchHelperCallback;
import net.fennora.sytaren.system.model.FixEntity;
import net.fennora.sytaren.system.present.impl.FixCardPresenter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;

public class FixCardFragment extends BaseFragment {
    private static final String TAG = "FixCardFragment";

    private CommonTittleStyle1View tittleStyle1View;
    private RecyclerView rcvFix;

    private FixCardPresenter presenter;
    private FixCardSortAdapter adapter;


    /**
     * The same list instance is passed to the presenter and the adapter, so a change made through
     * either is seen by both and by the check in onBackPressed.
     */
    private List<FixEntity> entityList = new ArrayList<>();
    /**
     * A snapshot of entityList taken right after the presenter is built, used to detect
     * reordering.
     */
    private List<FixEntity> cloneList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fix_card, container, false);
        // The views must exist before initRecycler uses rcvFix, and the presenter must exist
        // before its type list is passed to the adapter.
        initView(root);
        initPresenter();
        initRecycler();
        return root;
    }

    @Override
    public void onEasyConnect(boolean isConnected) {
        super.onEasyConnect(isConnected);
        // Pops the page only when the connection reports mirror mode and this fragment is the top
        // fragment.
        if (PXCService.getInstance(mActivity).getPXCForCar().isMirrorMode()
                && ActivityBridge.getImpl().getTopFragment() instanceof FixCardFragment) {
            ActivityBridge.getImpl().popTopFragment();
        }
    }

    private void initPresenter() {
        presenter = new FixCardPresenter(mActivity, entityList);
        // Copies whatever the presenter placed in entityList during construction.
        cloneList.addAll(entityList);
    }

    private void initView(View root) {
        rcvFix = root.findViewById(R.id.rcv_fix);
        tittleStyle1View = root.findViewById(R.id.tittle_view);
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rcvFix.setLayoutManager(manager);
        rcvFix.setMotionEventSplittingEnabled(false);
        adapter = new FixCardSortAdapter(mActivity, entityList, presenter.getTypeList());
        // The callback gets the list size as it is at setup time; later size changes do not reach
        // it.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter, entityList.size());
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rcvFix);
        adapter.addTouchCallBack(callback);
        rcvFix.setAdapter(adapter);
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {
        presenter.onDestroy();
        // List.equals compares elements in order, so a pure reorder counts as a change. For
        // example, [A, B] against [B, A] is unequal and triggers the reset.
        if (!cloneList.equals(entityList)) {
            PageSetting.getInstance().updatePosition(presenter.getTypeList());
            L.d(TAG, "reset card =" + PageSetting.getHomeArray());
            PageSetting.getInstance().notifyReset(1);
        }
        // Always returns false, whether or not the order changed.
        return false;
    }
}
