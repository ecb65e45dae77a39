/*
 * Shows the list of apps for the landscape setting. onCreateView builds the views and registers
 * the fragment with InstallAppBroadcastReceiver. It then hands itself to a presenter, which
 * delivers the list through onDataLoaded. Package removals are passed to the adapter on the UI
 * thread, and additions are ignored. The listener is unregistered in onDestroy.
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

import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.CommonTittleStyle1View;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.adapter.AppListLandScapeAdapter;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.AppListLandScapeView;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.present.AppListLandScapePresenter;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;

public class AppListLandScapeFragment extends BaseFragment implements AppListLandScapeView, InstallPackageAction {
    private RecyclerView recyclerView;
    private CommonTittleStyle1View titleView;
    /**
     * Null until onDataLoaded runs, so removal events that arrive earlier are dropped.
     */
    @Nullable
    private AppListLandScapeAdapter adapter;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list_for_landscpe, container, false);
        recyclerView = view.findViewById(R.id.rcv_app);
        titleView = view.findViewById(R.id.tittle_view);
        emptyView = view.findViewById(R.id.empty_root);
        // mActivity is used for the title string and the layout manager, so the fragment must be
        // attached when views are created.
        titleView.setTittleText(mActivity.getString(R.string.landscape_setting));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Registration happens once per view creation but is removed only in onDestroy, so these
        // two calls must stay paired.
        InstallAppBroadcastReceiver.registInstallPackageListener(this);
        // The presenter is a local variable held only by this method, and the fragment receives
        // its data through the AppListLandScapeView callbacks.
        AppListLandScapePresenter presenter = new AppListLandScapePresenter(mActivity, this);
        presenter.init();
        return view;
    }

    @Override
    public void onDataLoaded(@Nullable List<AppInfo> appInfoList) {
        // A new adapter is built on every delivery, even for a null or empty list.
        adapter = new AppListLandScapeAdapter(mActivity, appInfoList);
        recyclerView.setAdapter(adapter);
        // An empty or null list hides the RecyclerView and shows the empty view. Nothing here
        // switches them back if later data is non-empty.
        if (appInfoList == null || appInfoList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(this);
    }

    @Override
    public int getInstallActionOrder() {
        // The fixed order value this listener reports through InstallPackageAction.
        return 3;
    }

    /**
     * Left empty, so newly installed apps do not appear in this list until it is rebuilt.
     */
    @Override
    public void onPackageAdd(AppInfo info) {

    }

    @Override
    public void onPackageRemove(@Nullable AppInfo appInfo) {
        // Skips the event when the fragment is detached, since mActivity is needed, or when no app
        // info is given.
        if (!isAdded() || appInfo == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // The adapter is changed on the UI thread, because RecyclerView adapters must be updated
        // there.
        mActivity.runOnUiThread(() -> adapter.onPackageRemove(appInfo));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "AppListLandScapeFragment";
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Only the title view is re-themed here; the list rows are left to the base class.
        super.onThemeChanged(theme);
        if(titleView != null) {
            titleView.onThemeChanged(theme);
        }
    }
}
