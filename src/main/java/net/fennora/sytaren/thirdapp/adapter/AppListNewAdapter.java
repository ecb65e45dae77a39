/*
 * Backs the app list with AppListNewPositionHelper, which it reads and reorders as a list of
 * AppListNewEntity, and picks a holder from each entry's type: app rows, a title row or a
 * landscape-setting row. App rows above the landscape row count as on screen and show a delete
 * icon. Rows below it show an add icon while AppInfoManager reports the page is not full, and no
 * icon when it is full. A tap on that icon runs on a pool thread and asks AppInfoManager to insert
 * or delete the app. onInsertAction and onDeleteAction move an entry step by step with adjacent
 * swaps, refresh the view and then record the change in the helper. The cached pageFull flag, the
 * actionInProgress guard and the orientation data from CustomMadeManager are shared across these
 * paths.
 */
package net.fennora.sytaren.thirdapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.httpapi.model.PortAppInfo;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.entity.AppListNewEntity;
import net.fennora.sytaren.thirdapp.inter.AppListNewView;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.present.AppListNewPositionHelper;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class AppListNewAdapter extends RecyclerView.Adapter<AppListNewAdapter.AppListBaseViewHolder> {
    /**
     * 页面是否已满
     */
    private boolean pageFull;
    private Context context;
    private AppListNewView view;
    private AppListNewPositionHelper positionHelper;
    /**
     * Set for the duration of onDeleteAction and onInsertAction; icon taps are ignored while it is
     * true.
     */
    private boolean actionInProgress;
    /**
     * Stays false until the CustomMadeManager callback runs, so until then addAppInfo gives every
     * app state 1.
     */
    private boolean thirdPartyLandScape;
    @Nullable
    private List<String> portraitPackageNames;

    public AppListNewAdapter(Context context, AppListNewPositionHelper positionHelper, AppListNewView view) {
        this.context = context;
        this.view = view;
        this.positionHelper = positionHelper;
        // A snapshot of the page state; afterwards only refreshPageState updates it.
        pageFull = checkPageFull();
        // Fills thirdPartyLandScape and portraitPackageNames, which addAppInfo reads when it picks
        // an orientation.
        CustomMadeManager.get().getCustomMade(customMadeResponse -> {
            thirdPartyLandScape = customMadeResponse.isThirdPartyLandscape();
            List<PortAppInfo> portraitApplications = customMadeResponse.getPortrait_applications();
            if (portraitApplications != null && portraitApplications.size() > 0) {
                portraitPackageNames = new ArrayList<>();
                for (PortAppInfo portraitApplication : portraitApplications) {
                    portraitPackageNames.add(portraitApplication.getApp_package_name());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return positionHelper.size();
    }

    @Override
    public int getItemViewType(int position) {
        AppListNewEntity appListNewEntity = positionHelper.get(position);
        if (appListNewEntity != null) {
            return appListNewEntity.getType();
        } else {
            // An entry that is missing is treated as type 3 and gets the title holder.
            return 3;
        }
    }

    /**
     * 删除
     */
    public void onDeleteAction(@NotNull String packageName) {
        actionInProgress = true;
        L.d("AppListNewAdapter", "onDeleteAction packageName = " + packageName);
        //查找绝对position
        int findAppPosition = positionHelper.getAppPosition(packageName);
        // Nothing is moved when the package is not in the helper, but actionInProgress is still
        // cleared at the end.
        if (findAppPosition != -1) {
            //获取删除app本地位置
            int deleteLocalPosition = AppInfoManager.getInstance().findLocalPosition(packageName);
            //获取删除app绝对位置
            int deleteAbsolutePosition = deleteLocalPosition + positionHelper.findLocalPosition();

            // Moves the app one step at a time toward its target, and each entry in between moves
            // up by one; e.g. an app at 2 with a target of 5 is swapped (2,3), (3,4), (4,5),
            // ending at 5 with the old rows 3 to 5 now at 2 to 4. If the target is not past the
            // start, nothing moves.
            for (int i = findAppPosition; i < deleteAbsolutePosition; i++) {
                if (i + 1 < positionHelper.size()) {
                    //逐个交换相邻数据，将app移到目标位置
                    Collections.swap(positionHelper, i, i + 1);
                }
            }
            //更新交换后数据列表
            notifyDataSetChanged();
            // Recomputes pageFull; if it changed, the off-screen rows are rebound so their icons
            // switch between add and hidden.
            refreshPageState();
            //positionHelper 记录删除数据
            positionHelper.onAppDelete(deleteAbsolutePosition);
            //positionHelper 刷新数据索引
            positionHelper.resetPosition();
        }
        actionInProgress = false;
    }


    /**
     * 添加
     */
    public void onInsertAction(@NotNull String packageName) {
        actionInProgress = true;
        L.d("AppListNewAdapter", "onInsertAction packageName = " + packageName);
        int findAppPosition = positionHelper.getAppPosition(packageName);
        int findLandScapePosition = positionHelper.findLandscapePosition();
        // Walks the app backward until it reaches the landscape row's index, pushing that row and
        // the rows in between down by one; e.g. an app at 7 with the landscape row at 3 is swapped
        // (7,6), (6,5), (5,4), (4,3), so the app lands at 3 and the landscape row moves to 4.
        for (int i = findAppPosition; i > findLandScapePosition; i--) {
            // Indices at or past the end of the helper are skipped, so no swap reads outside the
            // list.
            if (i < positionHelper.size()) {
                //逐个交换相邻数据，将app移到目标位置
                Collections.swap(positionHelper, i, i - 1);
            }
        }
        //更新交换后数据列表
        notifyDataSetChanged();
        refreshPageState();
        //positionHelper 记录添加数据
        positionHelper.onAppAdd(findLandScapePosition);
        //positionHelper 刷新数据索引
        positionHelper.resetPosition();
        actionInProgress = false;
    }


    /**
     * app包增加
     */
    public synchronized void onPackageAdd(@Nullable AppInfo appInfo) {
        if (appInfo != null) {
            L.d("AppListNewAdapter", "add" + appInfo.toString());
            // The helper picks the insertion index; -1 means nothing was inserted and no
            // notification is sent.
            int insertPosition = positionHelper.onPackageAdd(appInfo);
            if (insertPosition != -1) {
                notifyItemInserted(insertPosition);
                //刷新后面数据绑定，影响移除按钮显示
                notifyItemRangeChanged(insertPosition, getItemCount() + 1);
            }
        }
    }



    /**
     * app包移除
     */
    public synchronized void onPackageRemove(@Nullable AppInfo appInfo) {
        if (appInfo != null) {
            L.d("AppListNewAdapter", "del" + appInfo.toString());
            // The helper returns the index it removed, or -1 if nothing was removed, in which case
            // the view is not touched.
            int removePosition = positionHelper.onPackageRemove(appInfo);
            if (removePosition != -1) {
                notifyItemRemoved(removePosition);
                //刷新后面数据绑定，影响移除按钮显示
                notifyItemRangeChanged(removePosition, getItemCount() + 1);
                refreshPageState();
            }
        }
    }

    private boolean checkPageFull() {
        // Read once in the constructor and again in refreshPageState, which compares the two to
        // detect a change.
        return AppInfoManager.getInstance().pageIsFull();
    }

    @Override
    public void onBindViewHolder(@NonNull AppListBaseViewHolder holder, int position) {
        holder.bindData(position);
    }

    @NonNull
    @Override
    public AppListBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppListBaseViewHolder baseHolder = null;
        switch (viewType) {
            // Types 1 and 5 share the app row layout, type 3 is the title, and any other type gets
            // the landscape-setting row.
            case 1:
            case 5:
                baseHolder = new AppListViewHolder(LayoutInflater.from(context).inflate(R.layout.view_list_new_app_item, parent, false));
                break;
            case 3:
                baseHolder = new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_app_list_tittle, parent, false));
                break;
            default:
                baseHolder = new LandScapeViewHolder(LayoutInflater.from(context).inflate(R.layout.view_app_list_landscape_setting, parent, false));
                break;
        }
        return baseHolder;
    }



    /**
     * Base holder whose bindData does nothing; onBindViewHolder routes every position here, and
     * each subclass fills its own views.
     */
    public static class AppListBaseViewHolder extends RecyclerView.ViewHolder {
        public AppListBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(int position) {

        }
    }

    public class AppListViewHolder extends AppListBaseViewHolder {

        private ImageView iconView;
        private ImageView deleteView;
        private TextView nameView;

        public AppListViewHolder(@NonNull View item) {
            super(item);
            iconView = item.findViewById(R.id.iv_app_icon);
            deleteView = item.findViewById(R.id.iv_delete);
            nameView = item.findViewById(R.id.tv_app_name);
            setupListeners();
        }

        @Override
        public void bindData(int position) {
            AppListNewEntity appListNewEntity = positionHelper.get(position);
            // If an entry's payload is not an AppInfo, the row's views are left as they were.
            if (appListNewEntity.getT() instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) appListNewEntity.getT();
                nameView.setText(appInfo.getName());
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, appInfo.getPackage_name(), new AppIconLoadListener() {
                    @Override
                    public void onAppIconLoad(@NonNull Bitmap drawable) {
                        iconView.setImageBitmap(drawable);
                    }
                }, false, null);
                // The landscape row splits the apps on screen, which sit above it, from those off
                // screen.
                int landScapePosition = positionHelper.findLandscapePosition();
                deleteView.setVisibility(View.VISIBLE);
                //屏幕上
                if (landScapePosition > position) {
                    Glide.with(context).load(R.drawable.list_item_delete_selector).into(deleteView);
                    //屏幕外 未满一页
                } else if (!pageFull) {
                    Glide.with(context).load(R.drawable.selector_app_list_add1).into(deleteView);
                    //屏幕外 整页
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        }

        private void setupListeners() {
            deleteView.setOnClickListener(new OnSingleClickListener(100) {

                private void handleDelete() {
                    int _adapterPosition = getAdapterPosition();
                    // -1 is RecyclerView's NO_POSITION, returned when the holder no longer maps to
                    // an item, for instance because it was removed before the pool thread ran.
                    if (_adapterPosition == -1) {
                        return;
                    }
                    AppListNewEntity appListNewEntity = positionHelper.get(_adapterPosition);
                    if (appListNewEntity.getT() instanceof AppInfo) {
                        AppInfo appInfo = (AppInfo) appListNewEntity.getT();
                        // Rows from the start of the off-screen section onward are added on tap,
                        // and earlier rows are deleted; both use the app's own stored position as
                        // the index for AppInfoManager.
                        if (_adapterPosition >= positionHelper.findLocalPosition()) {
                            addAppInfo(AppListNewAdapter.this, appInfo);
                        } else {
                            // Uses the adapter's monitor, the same lock taken by addAppInfo and
                            // the synchronized onPackageAdd and onPackageRemove, so these calls do
                            // not interleave.
                            synchronized (AppListNewAdapter.this) {
                                if (appInfo != null) {
                                    L.d("AppListNewAdapter", "del" + appInfo.toString());
                                    AppInfoManager.getInstance().onDeleteAction(appInfo.getPosition(), appInfo, null);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSingleClick(View v) {
                    // Taps are dropped while onDeleteAction or onInsertAction is reordering the
                    // list.
                    if (actionInProgress) {
                        return;
                    }
                    // handleDelete runs on a pool thread, not the UI thread.
                    CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                        handleDelete();
                    });
                }
            });
        }
    }

    public class LandScapeViewHolder extends AppListBaseViewHolder {
        public TextView landScapeView;

        public LandScapeViewHolder(@NonNull View item) {
            super(item);
            landScapeView = item.findViewById(R.id.tv_landScape);
            setupClick();
        }

        private void setupClick() {
            landScapeView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // With no view attached, the tap does nothing.
                    if (view != null) {
                        view.onOpenLandScape();
                    }
                }
            });

        }

        @Override
        public void bindData(int position) {
            // The row is shown only when AppInfoManager allows landscape and Config.isMoto() is
            // false.
            if (AppInfoManager.getInstance().showLandScape() && !Config.isMoto()) {
                landScapeView.setVisibility(View.VISIBLE);
            } else {
                landScapeView.setVisibility(View.GONE);
            }
        }

    }

    public class MoreViewHolder extends AppListBaseViewHolder {
        private TextView titleView;

        public MoreViewHolder(@NonNull View item) {
            super(item);
            titleView = item.findViewById(R.id.tv_title);
        }

        @Override
        public void bindData(int position) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            // With the landscape row shown, the title gets no top margin and a 14dp bottom margin;
            // otherwise it gets 7dp above and 7dp below.
            if (AppInfoManager.getInstance().showLandScape()) {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = ScreenUtils.dp2px(context, 14);
            } else {
                layoutParams.topMargin = ScreenUtils.dp2px(context, 7);
                layoutParams.bottomMargin = ScreenUtils.dp2px(context, 7);
            }
            titleView.setLayoutParams(layoutParams);
        }
    }

    private void refreshPageState() {
        boolean currentPageState = AppInfoManager.getInstance().pageIsFull();
        if (currentPageState != pageFull) {
            pageFull = currentPageState;
            // Only rows from the start of the off-screen section depend on pageFull for their
            // icon, so only that range is rebound.
            int changePosition = positionHelper.findLocalPosition();
            notifyItemRangeChanged(changePosition, positionHelper.size() - changePosition);
        }
    }


    /**
     * Static, so it takes the adapter explicitly and locks on it so that it is serialized with the
     * adapter's other synchronized work.
     */
    public static void addAppInfo(AppListNewAdapter appListNewAdapter, AppInfo appInfo) {
        synchronized (appListNewAdapter) {
            if (appInfo != null) {
                L.d("AppListNewAdapter", "add" + appInfo.toString() + " thirdPartyLandSpace: " + appListNewAdapter.thirdPartyLandScape + " portraitPackageNameList: " + appListNewAdapter.portraitPackageNames);
                // Defaults to 1. When third-party landscape is on, the app gets 2 unless its
                // package is in the portrait list; e.g. with the flag on and the list null, the
                // result is 2.
                int is_landscape_srceen = 1;
                if (appListNewAdapter.thirdPartyLandScape) {
                    boolean contains = appListNewAdapter.portraitPackageNames != null && appListNewAdapter.portraitPackageNames.contains(appInfo.getPackage_name());
                    is_landscape_srceen = contains ? 1 : 2;
                }
                appInfo.setIs_landscape_srceen(is_landscape_srceen);
                L.d("AppListNewAdapter", String.format("pre onInsertAction() %s orientation: %s", appInfo.getPackage_name(), is_landscape_srceen));
                AppInfoManager instance = AppInfoManager.getInstance();
                // The app's position is set to the last index of the manager's list, e.g. 9 when
                // it holds 10 apps, before it is passed to onInsertAction.
                appInfo.setPosition(instance.getAllAppInfos().size() - 1);
                instance.onInsertAction(appInfo.getPosition(), appInfo, null);
            }
        }
    }
}
