/*
 * Binds call-log entries to list rows that show a name or number, a time and a direction icon, and
 * places a call when a row is tapped. The theme background, text colours and icons are fetched
 * again on every bind, so recycled rows follow the current theme. The entry type selects the icon:
 * "2" gives the call-out drawable, "1" the call-in drawable, and any other value the missed
 * drawable.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * CallLog adapter.
 */
public class LayerPhoneCallLogAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so the caller's later changes appear after the
     * adapter is refreshed.
     */
    private List<CallLogUnit> callLogs;
    private Context context;

    public LayerPhoneCallLogAdapter(Context context, List<CallLogUnit> callLogs) {
        this.context = context;
        this.callLogs = callLogs;
    }

    @Override
    public int getCount() {
        return callLogs.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Returns null for an empty or null list instead of indexing into it.
        if (callLogs != null && callLogs.size() > 0) {
            return callLogs.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CallLogHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer2_phone_calllog_item, parent,false);
            holder = new CallLogHolder();
            holder.background = convertView.findViewById(R.id.rl_calllog_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_calllog_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_calllog_time);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_calllog_type);
            convertView.setTag(holder);
        } else {
            holder = (CallLogHolder) convertView.getTag();
        }
        Theme theme = ThemeManager.get().getTheme();
        holder.background.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_selector_mirror_music_item));

        holder.nameText.setTextColor(theme.color(R.color.c_t12));
        holder.timeText.setTextColor(theme.color(R.color.c_t13));

        final CallLogUnit unit = callLogs.get(position);
        holder.timeText.setText(unit.getTime());
        // The number replaces the name when the two are equal or the name is the unknown-number
        // string; a null name leaves the text unchanged.
        if (unit.getName() != null) {
            if (!TextUtils.isEmpty(unit.getNumber()) && (unit.getName().equals(unit.getNumber()) || context.getResources().getString(R.string.unknown_number)
                    .equals(unit.getName()))) {
                holder.nameText.setText(unit.getNumber());
            } else {
                holder.nameText.setText(unit.getName());
            }
        }


        // A new listener is set on each bind and captures this position's entry, so a recycled row
        // dials the entry it currently shows. The tap places the call and then records a stat
        // event.
        holder.background.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                PhoneUtils.clickCallPhone(context, unit.getName(), unit.getNumber(), 1);
                PhoneStatUtils.onEvent(context, "通话记录");
            }
        });

        // The type is compared as a string, so a null type also falls through to the missed icon.
        if ("2".equals(unit.getType())) {
            holder.typeIcon.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_ivi_tel_list_ic_callout));
        } else if ("1".equals(unit.getType())) {
            holder.typeIcon.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_ivi_tel_list_ic_callin));
        } else {
            holder.typeIcon.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_ivi_tel_list_ic_missed));
        }
        return convertView;
    }


    public class CallLogHolder {
        public RelativeLayout background;
        public TextView nameText;
        public TextView timeText;
        public ImageView typeIcon;
    }
}
