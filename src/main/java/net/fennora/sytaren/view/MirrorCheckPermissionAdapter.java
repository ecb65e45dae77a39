/*
 * Binds a list of checking permissions to rows with one text view each, showing each permission's
 * title in theme colors and background. One row can be highlighted at a time: setHighLightPosition
 * stores an index, and binding enables the text view for that row only and disables every other
 * row. The adapter keeps the list it was given rather than a copy, and setHighLightPosition does
 * not notify, so callers must call a notify method to refresh rows.
 */
package net.fennora.sytaren.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.permission.CheckingPermission;
import net.fennora.sytaren.permission.DangerPermission;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

class MirrorCheckPermissionAdapter extends RecyclerView.Adapter<MirrorCheckPermissionAdapter.ViewHolder> {

    /**
     * -1 matches no position, so every row binds disabled until a highlight is set.
     */
    private int highLightPosition = -1;
    private final List<CheckingPermission> permissions;

    public MirrorCheckPermissionAdapter(ArrayList<CheckingPermission> dangerPermissionList) {
        permissions = dangerPermissionList;
    }

    @Override
    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        //找到指定的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mirror_item_checking_permission, parent, false);
        //在这里new ViewHolder的时候将view传入了ViewHolder:
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder holder, final int position) {
        String permissionTittle = permissions.get(position).getPermissionTittle();
        holder.textView.setText(permissionTittle);
        // Color and background come from the current theme on every bind, so rows rebound after a
        // theme change pick up the new theme.
        Theme theme = ThemeManager.get().getTheme();
        holder.textView.setTextColor(theme.colorStateList(R.color.selector_item_checking_permission_text));
        holder.textView.setBackground(theme.drawable(holder.textView.getContext(), R.drawable.selector_item_checking_permission_bg));
        L.d("MirrorCheckPermissionAdapter", " refreshItem highLightPosition: " + highLightPosition + ", position = " + position);
        if (position == highLightPosition) {
            holder.textView.setEnabled(true);
        } else {
            holder.textView.setEnabled(false);
        }

    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //这个类的作用就是缓存当前item中所做的view的视图，不用每次都要重新去找view
        private final TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
        }
    }

    public void setHighLightPosition(int position) {
        highLightPosition = position;
    }

    public interface CheckPermissionAdapterListener {
        public void itemClick(View view, DangerPermission dangerPermission);
        public void onHighLightChanged(int highLightPosition);
    }
}
