/*
 * Shows a list of apps in a RecyclerView, with an icon, name and checkbox per row, where the
 * checkbox is ticked when the app's screen state is 2 (landscape). Full binds go through bindItem,
 * while a refresh with payload 0 only re-syncs the checkbox. A checkbox click flips the state
 * between 2 and 1 on the shared AppInfo, passes it to the LandScapeHolder singleton and asks for
 * that payload refresh. onPackageRemove drops the matching row from the list the adapter shares
 * with its caller.
 */
package net.fennora.sytaren.thirdapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.LandScapeHolder;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;

public class AppListLandScapeAdapter  extends RecyclerView.Adapter<AppListLandScapeAdapter.LandScapeViewHolder> {


    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so removals here also change the
     * caller's list, and every position indexes it directly.
     */
    private List<AppInfo> appInfos;

    public AppListLandScapeAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    /**
     * package删除
     */
    public void onPackageRemove(@NonNull AppInfo appInfo) {
        // Scans from the end and stops at the first match by package name, so with duplicate
        // entries only the last one goes; null entries and entries with null names are skipped.
        for (int i = appInfos.size() - 1; i >= 0; i--) {
            AppInfo item = appInfos.get(i);
            if (item != null && item.getPackage_name() != null && item.getPackage_name().equals(appInfo.getPackage_name())) {
                appInfos.remove(i);
                notifyItemRemoved(i);
                // After removal, rows from i onward shift up and are rebound: with 5 items and a
                // match at 2, four remain and rows 2 to 3 are refreshed (count 4 - 2 = 2).
                notifyItemRangeChanged(i, appInfos.size() - i);
                break;
            }
        }

    }

    @NonNull
    @Override
    public LandScapeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LandScapeViewHolder(LayoutInflater.from(context).inflate(R.layout.view_list_new_landscpe_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LandScapeViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull LandScapeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked, and only Integer 0 is handled; any other non-empty
        // payload leaves the row as it is.
        if (payloads.size() > 0) {
            if (payloads.get(0) instanceof Integer) {
                int state = (int) payloads.get(0);
                switch (state) {
                    case 0:
                        AppInfo appInfo = appInfos.get(position);
                        if (appInfo != null) {
                            holder.updateCheckState(appInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // With no payloads the default implementation falls through to the two-argument
            // onBindViewHolder, that is, a full bindItem.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public class LandScapeViewHolder extends RecyclerView.ViewHolder {

        //图标
        private ImageView iconView;
        //横竖屏
        private CheckBox checkBox;
        //应用名称
        private TextView nameView;


        public LandScapeViewHolder(@NonNull View item) {
            super(item);
            iconView = item.findViewById(R.id.iv_app_icon);
            checkBox = item.findViewById(R.id.cb_landscape);
            nameView = item.findViewById(R.id.tv_app_name);
            // Listeners are set once per holder, so the click reads its position when it fires
            // rather than from the last bind, since holders are recycled across rows.
            setupListeners();
        }

        private void setupListeners() {
            checkBox.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int appScreenState;
                    // getAdapterPosition() is -1 when the row is detached or pending removal. In
                    // that case the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AppInfo appInfo = appInfos.get(position);
                    //横屏state=2/竖屏state=1，点击后切换
                    appScreenState = appInfo.getIs_landscape_srceen() == 2 ? 1 : 2;
                    // The local AppInfo is changed before the holder is told, so the payload-0
                    // rebind below reads the new value from the list.
                    appInfo.setIs_landscape_srceen(appScreenState);
                    //更新目标appInfo的横竖屏状态
                    LandScapeHolder.getInstance().updateAppLandScape(appInfo, appScreenState);
                    //刷新view状态
                    notifyItemChanged(position, 0);
                }
            });
        }

        /**
         * 绑定数据
         */
        public void bindItem(int position) {
            AppInfo appInfo = appInfos.get(position);
            if (appInfo != null) {
                nameView.setText(appInfo.getName());
                // The name and check state are set right away, while the icon is set whenever the
                // cache container calls back the listener.
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, appInfo.getPackage_name(), new AppIconLoadListener() {
                    @Override
                    public void onAppIconLoad(@NonNull Bitmap bitmap) {
                        iconView.setImageBitmap(bitmap);
                    }
                }, false, null);
                updateCheckState(appInfo);
            }
        }

        /**
         * 根据横竖屏状态更新 checkBox状态
         */
        public void updateCheckState(@NonNull AppInfo appInfo) {
            // Only the value 2 counts as landscape; 1 and any other value leave the box unchecked.
            if (appInfo.getIs_landscape_srceen() == 2) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }


}
