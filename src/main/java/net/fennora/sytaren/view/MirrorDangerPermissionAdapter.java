/*
 * Shows one RecyclerView row per DangerPermission, taking the icon, title and description resource
 * ids from arrays nested in getTips(). onBindViewHolder tags each row background according to its
 * title text. It then picks one of three looks from checkPermission(): granted, highlighted (a
 * result of 2 at highLightPosition) or disabled. updateItemView applies a look by reaching the
 * row's children by index, so it is tied to the child order of the row layout.
 */
package net.fennora.sytaren.view;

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

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.permission.DangerPermission;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

class MirrorDangerPermissionAdapter extends RecyclerView.Adapter<MirrorDangerPermissionAdapter.ViewHolder> {
    /**
     * -1 matches no adapter position, so by default no row is highlighted. setHighLightPosition
     * does not notify the adapter, so the caller must rebind rows for a change to show.
     */
    private int highLightPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView icon;
        private TextView content;
        private TextView description;
        private LinearLayout itemBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.ll_item_bg);
            icon = itemView.findViewById(R.id.img_icon);
            content = itemView.findViewById(R.id.tv_content);
            description = itemView.findViewById(R.id.tv_description);
            ImageView more = itemView.findViewById(R.id.img_more);
        }
    }

    private ArrayList<DangerPermission> permissions;
    private Context context;

    /**
     * The raw list is kept as given, not copied. It must hold DangerPermission elements, or
     * onBindViewHolder throws a ClassCastException when it reads an item.
     */
    public MirrorDangerPermissionAdapter(Context context, ArrayList permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mirror_item_danger_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        DangerPermission permission = permissions.get(position);
        // In the inner tips array, index 2 gives the icon, index 0 the title string id and index 1
        // the description string id. An array with fewer than three entries throws here.
        holder.icon.setImageResource(permission.getTips()[1].getTips()[2]);
        String str = context.getString(permission.getTips()[1].getTips()[0]);
        holder.content.setText(str);
        holder.description.setText(context.getString(permission.getTips()[1].getTips()[1]));

        // The background gets a view-id tag chosen by comparing the resolved title with each known
        // string in turn. If none matches, the tag is left as it was.
        if (context.getString(R.string.d_permission_content_floatview).equals(str)) {
            holder.itemBg.setTag(R.id.item_floatview_bg);
        } else if (context.getString(R.string.d_permission_content_notify).equals(str)) {
            holder.itemBg.setTag(R.id.item_notify_bg);
        } else if (context.getString(R.string.d_permission_content_wechat_plugin).equals(str)) {
            holder.itemBg.setTag(R.id.item_wechatplugin_bg);
        } else if (context.getString(R.string.d_permission_content_accessbility).equals(str)) {
            holder.itemBg.setTag(R.id.item_accessibility_bg);
        } else if (context.getString(R.string.d_permission_content_screen).equals(str)) {
            holder.itemBg.setTag(R.id.item_screen_bg);
        } else if(context.getString(R.string.d_permission_content_bluetooth).equals(str)) {
            holder.itemBg.setTag(R.id.item_bluetooth_bg);
        }

        LinearLayout provi = holder.itemBg;
        L.d("DangerPermissionAdapter"," refreshItem position: "+ position);
        DangerPermission dangerPermission = permissions.get(position);
        // Activated and enabled are cleared first so a recycled row never keeps the highlighted
        // state of its previous item. Only the highlight branch sets them back.
        provi.setActivated(false);
        provi.setEnabled(false);
        // For example, a result of 2 at position 3 with highLightPosition 3 takes the highlight
        // branch, while the same result at position 4 falls to the disabled style.
        if (dangerPermission.checkPermission() == 1) {
            L.d("DangerPermissionAdapter"," refreshItem permission: "+ dangerPermission.getOderId());
            updateItemView(provi, true, 1);
        } else if (dangerPermission.checkPermission() == 2 && highLightPosition == position) {
            L.d("DangerPermissionAdapter"," refreshItem highLightPosition: "+ highLightPosition);
            provi.setActivated(true);
            provi.setEnabled(true);
            updateItemView(provi, true, 2);
        } else {
            updateItemView(provi, false, 2);
        }
    }

    /**
     * Expects child 1 to be a LinearLayout whose first two children are TextViews, and child 2 to
     * be an ImageView. ableEdit picks colour c_t1 or c_t8 and the enabled state, and imgType 1
     * shows the success mark, while any other value shows a transparent drawable. A layout of
     * another shape throws inside the try and is only logged.
     */
    private void updateItemView(LinearLayout currentView, boolean ableEdit, int imgType) {
        try {
            currentView.getChildAt(0).setEnabled(ableEdit);
            LinearLayout contentItem = (LinearLayout) currentView.getChildAt(1);
            Theme t = ThemeManager.get().getTheme();
            if (ableEdit) {
                ((TextView) contentItem.getChildAt(0)).setTextColor(t.color(R.color.c_t1));
                ((TextView) contentItem.getChildAt(1)).setTextColor(t.color(R.color.c_t1));
            } else {
                ((TextView) contentItem.getChildAt(0)).setTextColor(t.color(R.color.c_t8));
                ((TextView) contentItem.getChildAt(1)).setTextColor(t.color(R.color.c_t8));
            }
            currentView.getChildAt(2).setEnabled(ableEdit);
            if (imgType == 1) {
                ((ImageView) currentView.getChildAt(2)).setImageResource(R.drawable.permission_success);
            } else {
                ((ImageView) currentView.getChildAt(2)).setImageResource(R.drawable.transparent);
            }
        } catch (Exception e) {
            L.w("DangerPermissionAdapter",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    public void setHighLightPosition(int position) {
        highLightPosition = position;
    }

}
