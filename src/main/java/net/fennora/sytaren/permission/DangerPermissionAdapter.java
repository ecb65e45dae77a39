/*
 * RecyclerView adapter that lists DangerPermission rows, showing each one's text and icon from its
 * first PermissionTip and marking one row as the highlighted current step. During binding,
 * refreshItem asks each permission for its state: 1 shows the success mark, and the first bound
 * row reporting 2 becomes the highlight. That row is recorded in highLightPos and reported through
 * onHighLightChanged. click later forwards the highlighted permission to
 * PermissionAdapterListener.itemClick. Binding, click and getPosition share highLightPos, and
 * resetHighLightPos must be called before a rebind can choose a new highlight.
 */
package net.fennora.sytaren.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

class DangerPermissionAdapter extends RecyclerView.Adapter<DangerPermissionAdapter.ViewHolder> {

    private Context                 context;
    private ArrayList<DangerPermission> permissions = new ArrayList<>();
    private PermissionAdapterListener listener;
    /**
     * Adapter position of the highlighted row, or -1 while none has been chosen.
     */
    private int highLightPos = -1;

    public DangerPermissionAdapter(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_danger_permission, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Expects each permission to have at least one tip. The tip's int array must hold a title
     * string id at index 0, a description string id at 1 and an icon drawable id at 2, or binding
     * throws. The row tag is chosen by matching the title text against known strings, and a title
     * matching none of them gets no setTag call.
     */
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // 当前行（某一个权限）的 全部数据
        PermissionTip singleTip = permissions.get(position).getTips()[0];

        // 中控文字
        String carInfo = context.getString(singleTip.getTips()[0]);

        // 根据权限文字给条目设置对应的 tag
        // 悬浮窗
        if (context.getString(R.string.d_permission_content_floatview).equals(carInfo)) {
            holder.layout.setTag(R.id.item_floatview_bg);
        }
        // 通知
        else if (context.getString(R.string.d_permission_content_notify).equals(carInfo)) {
            holder.layout.setTag(R.id.item_notify_bg);
        }
        // 微信插件
        else if (context.getString(R.string.d_permission_content_wechat_plugin).equals(carInfo)) {
            holder.layout.setTag(R.id.item_wechatplugin_bg);
        }
        // 无障碍（语音）
        else if (context.getString(R.string.d_permission_content_accessbility).equals(carInfo)) {
            holder.layout.setTag(R.id.item_accessibility_bg);
        }
        // 投屏
        else if (context.getString(R.string.d_permission_content_screen).equals(carInfo)) {
            holder.layout.setTag(R.id.item_screen_bg);
        }
        // 蓝牙
        else if (context.getString(R.string.d_permission_content_bluetooth).equals(carInfo)) {
            holder.layout.setTag(R.id.item_bluetooth_bg);
        }else if(context.getString(R.string.d_permission_content_notifybar).equals(carInfo)){
            holder.layout.setTag(R.id.item_notifybar_bg);
        }
        // 权限默认图标
        holder.icon.setImageResource(singleTip.getTips()[2]);
        // 权限名称
        holder.content.setText(context.getString(singleTip.getTips()[0]));
        // 权限描述
        holder.description.setText(context.getString(singleTip.getTips()[1]));

        holder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
            }
        });

        // Text colours are taken from the phone theme on every bind, replacing the colours the
        // layout declares.
        Theme phoneTheme = ThemeManager.get().getPhoneTheme();
        //标题颜色
        holder.content.setTextColor(phoneTheme.color(R.color.C_Text_Main));
        //details 描述颜色
        holder.description.setTextColor(phoneTheme.color(R.color.C_Text_Scend));

        // Runs last so that the enabled and activated flags reflect the permission state at bind
        // time.
        refreshItem(holder.layout,position);
    }
    private void refreshItem(final LinearLayout layout, int position){
        L.d("DangerPermissionAdapter", " refreshItem position: " + position);
        DangerPermission permission = permissions.get(position);
        // Clears both flags first so a recycled view does not keep an earlier row's highlight.
        layout.setActivated(false);
        layout.setEnabled(false);
        // 已授权
        if (permission.checkPermission() == 1) {
            // checkPermission is asked again in the next branch, so a state of 1 never reaches the
            // highlight logic.
            updateItemState(layout, true,1);
        }
        else if (permission.checkPermission() == 2) {
            // 高亮当前
            if (highLightPos == -1) {
                // Example: rows reporting 1, 2, 2 bound in order give a checked first row, a
                // highlighted second row with highLightPos 1, and a plain third row.
                highLightPos = position;
                if (listener != null) {
                    // The listener hears only about the moment the highlight is first claimed, not
                    // about later rebinds.
                    listener.onHighLightChanged(position);
                }
                layout.setActivated(true);
                layout.setEnabled(true);
                updateItemState(layout, true,2);
            }
            // 正常显示
            else {
                updateItemState(layout, false,2);
            }
        }
        // 正常显示
        else {
            updateItemState(layout, false,2);
        }
    }

    /**
     * 更新item状态
     * @param permissionState 0 未授权，1 已授权，2 不可用
     */
    private void updateItemState(LinearLayout layout, boolean enabled, int permissionState) {
        // Assumes the item layout has an icon at child 0, a LinearLayout with two text views at
        // child 1 and an ImageView at child 2. Any other structure throws inside the try and is
        // only logged, leaving the row partly updated.
        try {
            // 标题图标
            layout.getChildAt(0).setEnabled(enabled);

            LinearLayout textLayout = ((LinearLayout) layout.getChildAt(1));
            textLayout.getChildAt(0).setEnabled(enabled);
            textLayout.getChildAt(1).setEnabled(enabled);

            // 箭头
            layout.getChildAt(2).setEnabled(enabled);

            // 未来得及授权
            if (permissionState == 0) {
                ((ImageView) layout.getChildAt(2)).setImageResource(R.drawable.transparent);
            }
            // 已授权
            else if(permissionState == 1){
                ((ImageView) layout.getChildAt(2)).setImageResource(R.drawable.permission_success);
            }

            // 不可用状态
            if(permissionState == 2){
                ((ImageView) layout.getChildAt(2)).setImageResource(R.drawable.transparent);
            }
        } catch (Exception e) {
            L.w("DangerPermissionAdapter", e.getMessage());
        }
    }
    public void click(final ViewHolder holder){
        // Does nothing while highLightPos is -1 or past the end of the current list, for example
        // after a shorter list was set.
        if(highLightPos < permissions.size() && highLightPos >=0) {
            DangerPermission permission = permissions.get(highLightPos);
            L.d("DangerPermissionAdapter", " click next: position" + highLightPos + " permission : " + permission.getOderId());
            if (listener != null) {
                // Passes the given holder's layout with the highlighted permission, so callers
                // should supply the holder found at getPosition.
                listener.itemClick(holder.layout, permission);
            }
        }
    }
    @Override
    public int getItemCount() {
        return permissions.size();
    }

    public void setDisplayPermission(ArrayList<DangerPermission> permissions){
        // Keeps the caller's list itself and does not notify the view, so the caller has to
        // trigger a refresh.
        this.permissions = permissions;
    }

    public void setItemClickListener(PermissionAdapterListener listener){
        this.listener = listener;
    }

    public void resetHighLightPos() {
        // Lets the next bind choose a highlight again, since refreshItem only activates a row
        // while this is -1.
        highLightPos = -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView    icon;
        private TextView     content;
        private TextView     description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_danger_permission, which onCreateViewHolder inflates.
            layout = itemView.findViewById(R.id.ll_item_bg);
            icon = itemView.findViewById(R.id.img_icon);
            content = itemView.findViewById(R.id.tv_content);
            description = itemView.findViewById(R.id.tv_description);
            ImageView moreIcon = itemView.findViewById(R.id.img_more);
        }
    }

    public interface PermissionAdapterListener {
        void itemClick(View view, DangerPermission permission);

        void onHighLightChanged(int pos);
    }

    /**
     * Returns -1 when no row is highlighted.
     */
    public int getPosition() {
        return highLightPos;
    }
}
