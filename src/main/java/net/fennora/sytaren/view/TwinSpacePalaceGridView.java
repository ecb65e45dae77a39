/*
 * Builds a paged grid of twin-space (VM) app tiles that ends in a "twinSpace_more" tile, and keeps
 * it in step with VM install and download events. The constructor sets up the grid holder and the
 * page indicator, then adds the more tile and inserts one tile per VM main app in front of it.
 * Each app tile is keyed by its package name plus "-twin", and every listener callback finds,
 * moves or messages tiles by that key. refreshVmList registers the install and download listeners
 * with VmMirrorAppHelper, and onDestroy unregisters them and releases the holder.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.mirror.LayerTextTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceMoreAppUtils;
import net.fennora.sytaren.mirror.AbstractHomeCardView;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceApp;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceMore;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PalaceGridSizeUtil;
import net.fennora.custom.home.palace_grid.OnPageChangeAdapter;
import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.PalaceGridHolder;
import net.fennora.custom.home.palace_grid.PalaceGridLayout;

public class TwinSpacePalaceGridView extends AbstractHomeCardView implements OnThemeChangedListener {
    public static final String TAG = "TwinSpacePalaceGridView";
    private ViewGroup rootLayout;
    private LayerTextTitleView titleView;
    private PalaceGridHolder gridHolder;
    private PalaceGridIndicatorView indicatorView;
    /**
     * Set by onDisplay and cleared by onHidden, so repeated calls to either one log only one page
     * start or page end.
     */
    private boolean isDisplayed = false;


    /**
     * Exits early when VM is unsupported, or when the context is an Activity and phone-only VM use
     * is not allowed. initGrids uses the same condition to decide whether to add the more tile.
     * The app tiles are inserted at the more tile's index, so they land in front of it in list
     * order. If the more tile is missing, nothing is added and no listener is registered.
     */
    private void refreshVmList() {
        boolean onPhone = getContext() instanceof Activity;
        boolean supportVM = VMBridge.getImpl().supportVM();
        L.d(TAG, "onPhone:" + onPhone+",supportVM="+supportVM);
        if((onPhone&&!VMBridge.getImpl().isAllowUseVmPhoneOnly())||!supportVM){
            return;
        }
        List<VMBridge.InstallAppInfo> vmAppList = TwinSpaceMoreAppUtils.getVmMainAppList();
        List<PalaceGrid> twinSpaceList = new ArrayList<>();
        for (VMBridge.InstallAppInfo info : vmAppList) {
            String packageName = info.packageName;
            String appName = info.appName;
            // Every lookup and removal in this class builds this same "-twin" key, so a change
            // here must be made at each of those sites too.
            PalaceGrid palaceGrid = new PalaceGrid(packageName + "-twin", appName, PalaceGridItemTwinSpaceApp.class);
            palaceGrid.setObject(info);
            twinSpaceList.add(palaceGrid);
        }
        int index = gridHolder.findPositionWithPalaceGrid("twinSpace_more");
        if (index<0){
            L.w(TAG,"twin manager app icon does not found, Cannot add twinSpace app icon");
            return;
        }
        gridHolder.addPalaceGridList(index, twinSpaceList);
        PalaceGridItemTwinSpaceApp.setRomUpdateSkip(false);
        // The install and download listeners are registered only after the tiles exist, because
        // their callbacks look tiles up by key.
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(vmAppListStatusCallback);
        VmMirrorAppHelper.getInstance().registerDownloadVmAppListener(vmAppDownloadListener);
        L.d(TAG, "refreshVmList: size:"+twinSpaceList.size());
    }

    /**
     * Install-status events from VmMirrorAppHelper. onReceiveChannel and onVmListInited both rerun
     * refreshVmList, while the other two callbacks edit single tiles.
     */
    private final VmAppListStatusCallback vmAppListStatusCallback = new VmAppListStatusCallback() {
        @Override
        public void onReceiveChannel(List<VMBridge.InstallAppInfo> list) {
            super.onReceiveChannel(list);
            L.d(TAG, "onReceiveChannel: ");
            requestVmListRefresh(TwinSpacePalaceGridView.this);
        }

        @Override
        public void onVmListInited(List<VMBridge.InstallAppInfo> list) {
            super.onVmListInited(list);
            L.d(TAG, "onVmListInited: ");
            requestVmListRefresh(TwinSpacePalaceGridView.this);
        }

        @Override
        public void onInstallAppStatusChanged(List<VMBridge.InstallAppInfo> list, VMBridge.InstallAppInfo app, int installStatus) {
            super.onInstallAppStatusChanged(list, app, installStatus);
            L.d(TAG, "onInstallAppStatusChanged:" + app + "  installStatus=" + installStatus);
            // Switches on app.vmInstallState, not on the installStatus argument. States 0 and 5
            // show the install-failed toast and drop the tile.
            switch (app.vmInstallState) {
                case 0:
                case 5:
                    MToast.show(TwinSpacePalaceGridView.this.getContext(), app.appName + getContext().getString(R.string.vm_app_install_failed));
                    gridHolder.removePalaceGrid(app.packageName + "-twin");
                    break;
                case 1:
                case 6:
                case 2:
                    int targetIndex = getInsertPosition(app);
                    int currentPosition = gridHolder.findPositionWithPalaceGrid(app.packageName + "-twin");
                    L.d(TAG, "onInstallAppStatusChanged currentPosition=" + currentPosition+" , targetPosition="+targetIndex);
                    // Moves the tile when a target exists and the tile is missing or sits at or
                    // after the target. Example: current 4, target 3 gives 5 > 3, so the tile is
                    // removed and re-added at 3. Current 2, target 3 gives 3 > 3, which is false,
                    // so a tile already just before its successor stays put. Only tiles at or
                    // after the target are removed, so the removal never shifts targetIndex.
                    if (targetIndex >= 0 && ((currentPosition + 1) > targetIndex || currentPosition == -1)) {
                        gridHolder.removePalaceGrid(app.packageName + "-twin");
                        PalaceGrid palaceGrid = new PalaceGrid(app.packageName + "-twin", app.appName, PalaceGridItemTwinSpaceApp.class);
                        palaceGrid.setObject(app);
                        gridHolder.addPalaceGrid(targetIndex, palaceGrid);
                    }
                    break;
            }
        }

        @Override
        public void onUnInstallAppStatusChanged(List<VMBridge.InstallAppInfo> list, VMBridge.InstallAppInfo app, int installStatus) {
            super.onUnInstallAppStatusChanged(list, app, installStatus);
            L.d(TAG, "onUnInstallAppStatusChanged:" + app + "  installStatus=" + installStatus);
            // On uninstall, only states 5 and 0 remove the tile; any other state leaves it in
            // place.
            switch (app.vmInstallState) {
                case 5:
                case 0:
                    gridHolder.removePalaceGrid(app.packageName + "-twin");
                    break;
            }
        }
    };

    /**
     * Download events are sent on to the matching tile as Message objects. The tile's own code
     * reads what and arg1.
     */
    private final VMBridge.VmAppDownloadListener vmAppDownloadListener = new VMBridge.VmAppDownloadListener() {
        @Override
        public void onAppDownloadBegin(VMBridge.InstallAppInfo item) {
            L.d(TAG, "onAppDownloadBegin:" + item);
            int targetIndex = getInsertPosition(item);
            // A tile is added only when an insert position exists and no tile with this key is
            // present yet, so a repeated begin event for one package adds no second tile.
            if (targetIndex >= 0) {
                int index = gridHolder.findPositionWithPalaceGrid(item.packageName + "-twin");
                if (index < 0) {
                    PalaceGrid palaceGrid = new PalaceGrid(item.packageName + "-twin", item.appName, PalaceGridItemTwinSpaceApp.class);
                    palaceGrid.setObject(item);
                    gridHolder.addPalaceGrid(targetIndex, palaceGrid);
                }
            }
        }

        @Override
        public void onAppDownloadError(VMBridge.InstallAppInfo item, Throwable t) {
            L.e(TAG, "onAppDownloadError:" + item + ", throwable:" + t);
            MToast.show(R.string.down_load_error);
            // In state 5 the tile is removed outright instead of being shown an error state.
            if(item.vmInstallState == 5){
                gridHolder.removePalaceGrid(item.packageName + "-twin");
                return;
            }
            // 3: download error, 4: network error
            int type = 3;
            // A SocketException or UnknownHostException picks the network code. Any other
            // throwable, including null, keeps code 3.
            if (t instanceof SocketException || t instanceof UnknownHostException) {
                type = 4;
            }
            Message message = new Message();
            message.what = type;
            gridHolder.sendMessage2Item(item.packageName + "-twin", message);
        }

        @Override
        public void onAppDownloadSuccess(VMBridge.InstallAppInfo item) {
            L.d(TAG, "onAppDownloadSuccess:" + item);
        }

        @Override
        public void onAppDownloadPaused(VMBridge.InstallAppInfo item, int progress) {
            L.d(TAG, "onAppDownloadPaused:" + item.appName);
            Message message = new Message();
            // A pause sends the same code 3 that onAppDownloadError uses for a plain download
            // error.
            message.what = 3;
            gridHolder.sendMessage2Item(item.packageName + "-twin", message);
        }

        @Override
        public void onAppDownloadProgress(VMBridge.InstallAppInfo item, int progress) {
            L.d(TAG, "onAppDownloadProgress:" + item.appName + "   progress=" + progress);
            Message message = new Message();
            message.what = 2;
            // arg1 carries the raw progress value passed in by the listener.
            message.arg1 = progress;
            gridHolder.sendMessage2Item(item.packageName + "-twin", message);
        }

    };

    /**
     * Finds app in getVmMainAppList and takes the entry after it. The loop stops one short of the
     * end, so the last app has no successor, and since it never breaks, a repeated package takes
     * its last match. Example: list [A, B, C] and app B gives successor C; if C's tile is at 5,
     * the result is 5, which places B just before C. If there is no successor, or the successor
     * has no tile, the result falls back to the more tile's index, or -1 when that tile is absent
     * too.
     */
    public int getInsertPosition(VMBridge.InstallAppInfo app) {
        List<VMBridge.InstallAppInfo> list = TwinSpaceMoreAppUtils.getVmMainAppList();
        VMBridge.InstallAppInfo targetApp = null;
        for (int i = 0; i < list.size() - 1; i++) {
            VMBridge.InstallAppInfo temp = list.get(i);
            if (temp.packageName.equals(app.packageName)) {
                targetApp = list.get(i + 1);
            }
        }
        int index = -1;
        if (targetApp != null) {
            index = gridHolder.findPositionWithPalaceGrid(targetApp.packageName + "-twin");
        }
        if (index < 0) {
            index = gridHolder.findPositionWithPalaceGrid("twinSpace_more");
        }
        L.d(TAG, "getInsertPosition: " + app.appName + ",result=" + index + ", targetApp=" + targetApp);
        return index;
    }

    public TwinSpacePalaceGridView(@NonNull Context context) {
        this(context, null);
    }

    public TwinSpacePalaceGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of the three init calls matters. initGridPager assigns gridHolder, which the other
     * two use. indicatorView is assigned before initGrids adds tiles, and the layout-changed
     * listener reads it.
     */
    public TwinSpacePalaceGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_twin_space_palace_grid, this);
        rootLayout = findViewById(R.id.cl_root);
        titleView = findViewById(R.id.title_view);
        // The title string depends on the build channel.
        titleView.setTitle(getResources().getString(ChannelUtil.isJSBD28Channel() ? R.string.vm_home_jsbd28 : R.string.vm_home));
        initGridPager();
        initIndicator();
        initGrids();
    }

    private void initGrids() {
        List<PalaceGrid> gridList = new ArrayList<>();
        boolean onPhone = getContext() instanceof Activity;
        // Same gate as in refreshVmList: VM must be supported, and on an Activity context
        // phone-only use must also be allowed.
        if((!onPhone||VMBridge.getImpl().isAllowUseVmPhoneOnly())&&VMBridge.getImpl().supportVM()){
            gridList.add(new PalaceGrid("twinSpace_more", AppCommonUtils.getMoreAppTitle(), R.drawable.theme_ivi_home_ic_add, PalaceGridItemTwinSpaceMore.class));
        }
        gridHolder.addPalaceGridList(gridList);
        refreshVmList();
        // Paired with removeThemeChangeListener in onDestroy.
        ThemeManager.get().addThemeChangeListener(this);
    }

    private void initIndicator() {
        indicatorView = findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            // Picking an indicator dot moves the grid to that page.
            indicatorView.setOnSelectedIndexChanged(index -> gridHolder.setCurrentItem(index));
        }
    }

    private void initGridPager() {
        PalaceGridLayout gridLayout = findViewById(R.id.view_pager);
        gridHolder = gridLayout.getHolder();
        Rect rect = PalaceGridSizeUtil.getPalaceGridSize(getContext());
        gridHolder.setItemSize(rect.width(), rect.height());
        gridHolder.setHorizontalMinPageOffset(0.01F);
        gridHolder.setOnLayoutChangedListener((pageCount, currentItem) -> {
            L.d(TAG, "onLayoutChanged() pageCount:" + pageCount + " currentItem:" + currentItem);
            if (indicatorView != null) {
                // Posted to the indicator's message queue, so the indicators are rebuilt after
                // this callback returns, using the page count it reported.
                indicatorView.post(() -> indicatorView.createIndicators(pageCount, currentItem));
            }
        });
        gridHolder.setOnPageChangeListener(new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int index) {
                L.d(TAG, "onPageSelected() position:" + index);
                if (getIndicatorView(TwinSpacePalaceGridView.this) != null) {
                    // Runs 50 ms later and reads the indicator again through the static getter at
                    // that moment.
                    getIndicatorView(TwinSpacePalaceGridView.this).postDelayed(() -> getIndicatorView(TwinSpacePalaceGridView.this).onPageSelected(index), 50);
                }
            }
        });
    }

    @Override
    public int getCurrentItem() {
        return gridHolder.getCurrentItem();
    }

    @Override
    public int getPageSize() {
        return gridHolder.getPageCount();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initGrids and refreshVmList, clears the holder's
        // listeners, then releases the holder. The view should not touch gridHolder after this.
        L.d(TAG, "onDestroy()");
        ThemeManager.get().removeThemeChangeListener(this);
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(vmAppListStatusCallback);
        VmMirrorAppHelper.getInstance().unRegisterDownloadVmAppListener(vmAppDownloadListener);
        gridHolder.setOnPageChangeListener(null);
        gridHolder.setOnLayoutChangedListener(null);
        gridHolder.setOnLayerActionListener(null);
        gridHolder.release();
    }

    @Override
    public void onDisplay() {
        if (!isDisplayed) {
            isDisplayed = true;
            L.d(TAG, "onDisplay()");
            MobclickAgent.onPageStart(TAG);
        }
    }

    @Override
    public void onHidden() {
        if (isDisplayed) {
            isDisplayed = false;
            L.d(TAG, "onHidden()");
            MobclickAgent.onPageEnd(TAG);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnected) {
    }

    @Override
    public void onPause() {
        L.d(TAG, "onPause()");
        // Unlike onHidden, this ends the page on every call and leaves isDisplayed unchanged.
        // onResume mirrors it with onPageStart.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onPlayImEnd() {
    }

    @Override
    public void onPlayImPause() {

    }

    @Override
    public void onPlayImStart(String message) {

    }

    @Override
    public void onReceivePxcState(int positive) {

    }

    @Override
    public void onResume() {
        L.d(TAG, "onResume()");
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_virhome_img_horizontalbg));
        if (indicatorView != null) {
            indicatorView.onThemeChanged(theme);
        }
        // After the background and the indicator are updated, a pooled message is broadcast to
        // every tile in the holder.
        Message msg = Message.obtain();
        msg.what = 10960;
        gridHolder.sendMessage2AllItem(msg);
    }

    @Override
    public void resetPosition() {
        // Moves to page 0 only when the grid is on a different page.
        if (gridHolder.getCurrentItem() != 0) {
            gridHolder.setCurrentItem(0);
        }
    }

    /**
     * Static accessors, used from the anonymous listeners to reach this view's holder, indicator
     * and refresh.
     */
    public static PalaceGridHolder getGridHolder(TwinSpacePalaceGridView view) {
        return view.gridHolder;
    }

    public static PalaceGridIndicatorView getIndicatorView(TwinSpacePalaceGridView view) {
        return view.indicatorView;
    }

    public static void requestVmListRefresh(TwinSpacePalaceGridView view) {
        view.refreshVmList();
    }

    @Override
    public void setOnPalaceGridClickListener(OnPalaceGridClickListener listener) {
        gridHolder.setOnPalaceGridClickListener(listener);
    }
}
