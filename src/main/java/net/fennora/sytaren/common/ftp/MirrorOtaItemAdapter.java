/*
 * List adapter behind the OTA completion dialog: it keeps an in-memory list of update entries and
 * binds each to a row showing icon, name, version and formatted size. Rows are reused through a
 * holder kept in the view's tag.
 */
package net.fennora.sytaren.common.ftp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MirrorOtaItemAdapter extends BaseAdapter {
    @NonNull
    private final List<CheckUpdateOtaUpdateData> items = new ArrayList<>();

    public List<CheckUpdateOtaUpdateData> getItems() {
        return items;
    }

    /**
     * Neither add method notifies observers; a caller must refresh the ListView, as the dialog
     * does by setting the adapter again.
     */
    public void addItems(@NonNull List<CheckUpdateOtaUpdateData> items) {
        this.items.addAll(items);
    }

    public void addItem(@NonNull CheckUpdateOtaUpdateData item) {
        this.items.add(item);
    }

    public static class MyHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView versionView;
        public TextView sizeView;

        private MyHolder() {}
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_mirror_ota_transfer, parent, false);
            holder = new MyHolder();
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.versionView = convertView.findViewById(R.id.tv_version);
            holder.sizeView = convertView.findViewById(R.id.tv_size);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        CheckUpdateOtaUpdateData bean = items.get(position);
        Glide.with(parent.getContext()).load(bean.getIcon()).into(holder.iconView);
        holder.nameView.setText(bean.getName());
        // The version and size labels are filled from the entry, with the size text produced by
        // OtaUtil.formatFileSize from the package size.
        holder.versionView.setText(String.format("版本号：%s", bean.getVersionCodeDesc()));
        holder.sizeView.setText(String.format("大小：%s", OtaUtil.formatFileSize(bean.getPkgSize())));
        // Theme colors are applied on every bind, so rows redrawn after a theme change use the
        // current theme.
        Theme theme = ThemeManager.get().getTheme();
        holder.nameView.setTextColor(theme.color(R.color.c_t1));
        holder.versionView.setTextColor(theme.color(R.color.c_t2));
        holder.sizeView.setTextColor(theme.color(R.color.c_t2));
        return convertView;
    }
}
