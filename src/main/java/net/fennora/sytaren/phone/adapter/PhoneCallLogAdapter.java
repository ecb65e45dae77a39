/*
 * Fills a ListView with call log entries, recycling row views through a CallLogHolder kept in each
 * row's tag. Each bind sets the time and then builds the avatar in one of two ways. When the entry
 * has a photo URI that opens and decodes, the photo is drawn in a circle; otherwise, or on
 * failure, bindHolder draws a letter avatar and picks the shown name. The type string picks the
 * direction icon, colours come from the phone theme, and a tap runs a permission check before
 * calling the entry's number.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.CircleDrawable;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * 最近联系人 显示
 */
public class PhoneCallLogAdapter extends BaseAdapter {
    /**
     * Log tag for the errors logged while loading avatars.
     */
    @NonNull
    public static String tag = PhoneCallLogAdapter.class.getSimpleName();

    private Context context;
    private List<CallLogUnit> callLogs;


    public PhoneCallLogAdapter(Context context, List<CallLogUnit> callLogs) {
        this.context = context;
        this.callLogs = callLogs;
    }

    @Override
    public int getCount() {
        return callLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        CallLogHolder holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and kept in the row's tag, which later binds read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_phone_calllog_item, parent, false);
            holder = new CallLogHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_calllog_bg);
            holder.avatarText = (TextView) convertView.findViewById(R.id.tv_calllog_avtor);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_calllog_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_calllog_time);
            holder.avatarBg = (LinearLayout) convertView.findViewById(R.id.ll_calllog_avtor_bg);
            holder.typeIcon = (ImageView)convertView.findViewById(R.id.iv_calllog_type);
            convertView.setTag(holder);
        } else {
            holder = (CallLogHolder) convertView.getTag();
        }

        CallLogUnit unit = callLogs.get(position);
        holder.timeText.setText(unit.getTime());
        String bimapUri = unit.getBitMapUri();
        // With a photo URI the name is shown as stored; without one, bindHolder decides between
        // the name and the number.
        if (!TextUtils.isEmpty(bimapUri)) {
            holder.nameText.setText(unit.getName());
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(Uri.parse(bimapUri));
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                CircleDrawable circleDrawable = new CircleDrawable(bitmap, 0, 0);
                holder.avatarBg.setBackground(circleDrawable);
                holder.avatarText.setVisibility(View.GONE);
            } catch (Exception e) {
                L.e(tag, e);
                bindHolder(holder, unit);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        L.e(tag, e);
                    }
                }
            }
        } else {
            bindHolder(holder, unit);
        }
        // The listener is replaced on every bind so that it captures this row's unit rather than
        // the one a recycled view showed before.
        holder.container.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                PermissionCheck.startCheckPermission(6, bol -> {
                    if(bol){
                        // Only when the permission check reports success is the call placed, and
                        // the usage event is recorded after it.
                        PhoneUtils.clickCallPhone(context, unit.getName(), unit.getNumber(), 0);
                        PhoneStatUtils.onEvent(context, "\u901a\u8bdd\u8bb0\u5f55");
                    }
                });

            }
        });

        // Type "2" shows the outgoing icon and "1" the incoming icon; any other value, null
        // included, shows the unknown icon.
        if ("2".equals(unit.getType())) {
            holder.typeIcon.setBackgroundResource(R.drawable.call_out);
        } else if ("1".equals(unit.getType())) {
            holder.typeIcon.setBackgroundResource(R.drawable.call_in);
        } else {
            holder.typeIcon.setBackgroundResource(R.drawable.call_unknow);
        }

        // Text colours and the card background are set again on every bind, so a recycled row does
        // not keep values from its previous entry.
        Theme theme = ThemeManager.get().getPhoneTheme();
        holder.nameText.setTextColor(theme.color(R.color.C_Text_Main));
        holder.timeText.setTextColor(theme.color(R.color.C_Text_Scend));
        holder.container.setBackgroundResource(R.drawable.card_bg_selector);
        return convertView;
    }

    public class CallLogHolder {
        public RelativeLayout container;
        public LinearLayout avatarBg;
        public TextView avatarText;
        public TextView nameText;
        public TextView timeText;
        public ImageView typeIcon;
    }

    /**
     * Draws the letter avatar. When the number is non-empty and the name equals it or equals the
     * unknown-number string, the number is shown with its first character as the letter; otherwise
     * the name and its first character are shown. Example: name and number both 5551234 show
     * 5551234 with letter 5. A null name sets neither text.
     */
    private void bindHolder(@NonNull CallLogHolder holder, @NonNull CallLogUnit unit) {
        holder.avatarBg.setBackgroundResource(R.drawable.first_name_shape);
        holder.avatarText.setVisibility(View.VISIBLE);
        if (unit.getName() != null) {
            if (!TextUtils.isEmpty(unit.getNumber()) && (unit.getName().equals(unit.getNumber()) || context.getResources().getString(R.string.unknown_number).equals(unit.getName()))) {
                holder.nameText.setText(unit.getNumber());
                if (unit.getNumber() == null) {
                    return;
                }
                holder.avatarText.setText(unit.getNumber().substring(0, 1));
            } else {
                holder.nameText.setText(unit.getName());
                // An empty name leaves the avatar letter empty.
                holder.avatarText.setText(unit.getName().isEmpty() ? "" : unit.getName().substring(0, 1));
            }
        }
    }
}
