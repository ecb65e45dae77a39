/*
 * Shows the main app list. The presenter loads an AppListNewPositionHelper, and the fragment keeps
 * a clone of it as a snapshot before passing the original to a new adapter. Insert, delete and
 * package events are forwarded to the adapter. In onDestroy the presenter's position list is
 * compared with the snapshot, and any difference notifies PageSetting to reset. The fragment can
 * open the landscape list, and it refreshes the rows when the PXC car link is connecting.
 */
package net.fennora.sytaren.thirdapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.CommonTittleStyle1View;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.adapter.AppListNewAdapter;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppListNewView;
import net.fennora.sytaren.thirdapp.present.AppListNewPositionHelper;
import net.fennora.sytaren.thirdapp.present.AppListNewPresenter;
import net.fennora.sytaren.utils.PageSetting;

public class AppListNewFragment extends BaseFragment implements AppListNewView {
    private AppListNewAdapter adapter;
    /**
     * Snapshot of the positions taken at load time. It is used only in onDestroy to detect whether
     * the order changed.
     */
    private AppListNewPositionHelper positionHelper;
    private RecyclerView recyclerView;
    private AppListNewPresenter presenter;
    private CommonTittleStyle1View titleView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list_new, container, false);
        titleView = view.findViewById(R.id.title_view);
        recyclerView = view.findViewById(R.id.rcv_app);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off motion event splitting stops one multi-finger gesture from reaching two rows
        // at once.
        recyclerView.setMotionEventSplittingEnabled(false);
        presenter = new AppListNewPresenter(mActivity, this);
        presenter.init();
        return view;
    }

    @Override
    public void onDataLoad(AppListNewPositionHelper helper) {
        try {
            // The clone is taken before the adapter gets helper. If clone returns another type,
            // positionHelper keeps its previous value, which is null on first load.
            Object cloneResult = helper.clone();
            if (cloneResult instanceof AppListNewPositionHelper) {
                positionHelper = (AppListNewPositionHelper) cloneResult;
            }
            adapter = new AppListNewAdapter(mActivity, helper, this);
            recyclerView.setAdapter(adapter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is shut down first, then its current position list is compared with the
        // load-time snapshot.
        presenter.onDestroy();
        if (!presenter.getPositionList().equals(positionHelper)) {
            //list 复位
            PageSetting.getInstance().notifyReset(0);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDeleteAction(int callFrom, @NonNull String tag) {
        if (adapter != null) {
            adapter.onDeleteAction(tag);
        }
    }

    @Override
    public void onInsertAction(int callFrom, @NonNull String tag) {
        if (adapter != null) {
            adapter.onInsertAction(tag);
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "AppListNewFragment";
    }

    @Override
    public void onOpenLandScape() {
        // The landscape list opens as a separate fragment through ActivityBridge.
        ActivityBridge.getImpl().addFragment(new AppListLandScapeFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Syncs with the link state once the activity exists, since no change event may arrive for
        // the state already present.
        onPXCConnectStateChange(PXCService.getInstance(mActivity).getPXCForCar().isConnecting());
    }

    @Override
    public void onPackageAdd(@Nullable AppInfo appInfo) {
        // Skips the event when detached or when no app info is given. The adapter call itself runs
        // on the UI thread.
        if (!isAdded() || appInfo == null) {
            return;
        }
        mActivity.runOnUiThread(() -> adapter.onPackageAdd(appInfo));
    }

    @Override
    public void onPackageRemove(@Nullable AppInfo appInfo) {
        if (!isAdded() || appInfo == null) {
            return;
        }
        mActivity.runOnUiThread(() -> adapter.onPackageRemove(appInfo));
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if(titleView != null) {
            titleView.onThemeChanged(theme);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnect) {
        super.onPXCConnectStateChange(isConnect);
        // Reads the live state from PXCService instead of the isConnect argument, and redraws
        // every row only while it reports connecting.
        if (PXCService.getInstance(mActivity).getPXCForCar().isConnecting()) {
            adapter.notifyDataSetChanged();
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
