/*
 * Fills the rows of a dial-search result list from CustomContact objects, reusing row views
 * through a ViewHolder kept in each view's tag. Each row shows a display name, the number, and an
 * avatar that is either a first character or a circular photo read from the contact's content URI.
 * When a contact carries match keywords, the matched span is highlighted in the name, or in the
 * number if the name highlight fails, using the phone theme's focus colour.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.List;

import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.ViewUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.CircleDrawable;
import net.fennora.sytaren.utils.L;

public class DialSearchAdapter extends BaseAdapter {


    @NonNull
    public static String tag = DialSearchAdapter.class.getSimpleName();

    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<CustomContact> contacts;
    private Context context;

    public DialSearchAdapter(Context context, List<CustomContact> contacts) {
        this.context = context;
        this.contacts = contacts;

    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; otherwise the position is read directly.
        if (contacts.size() > 0) {
            return contacts.get(position);
        } else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_phone_dial_search, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_pds_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_pds_number);
            holder.avatarText = (TextView) convertView.findViewById(R.id.tv_pds_avtor);
            holder.avatarLayout = (LinearLayout) convertView.findViewById(R.id.ll_pds_avtor_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomContact contact = contacts.get(position);
        String uri = contact.getBitmapUri();
        // A recycled row may still show an earlier photo, so the letter and the default shape
        // background are reset on every call.
        holder.avatarText.setVisibility(View.VISIBLE);
        holder.avatarLayout.setBackgroundResource(R.drawable.first_name_shape);
        if (contact.getName() != null) {
            // The number is shown as the name when the number is non-empty and the name either
            // equals it or equals the unknown_number string. For example, name "10086" with number
            // "10086" shows "10086" with avatar "1".
            if (!TextUtils.isEmpty(contact.getNumber()) && (contact.getName().equals(contact.getNumber()) || context.getResources().getString(R.string.unknown_number).equals(contact.getName()))) {
                holder.nameText.setText(contact.getNumber());
                if (contact.getNumber() != null) {
                    holder.avatarText.setText(contact.getNumber().substring(0, 1));
                }
            } else {
                holder.nameText.setText(contact.getName());
                // An empty name leaves the avatar letter empty.
                holder.avatarText.setText(contact.getName().isEmpty() ? "" : contact.getName().substring(0, 1));
            }
        } else {
            // A null name leaves both name and letter empty, though the number is still filled in
            // below.
            holder.nameText.setText("");
            holder.avatarText.setText("");
        }


        // The letter is hidden once the URI opens without throwing; on an exception it stays
        // visible on the shape background.
        if (!TextUtils.isEmpty(uri)) {
            try {
                InputStream photoDataStream = context.getContentResolver().openInputStream(Uri.parse(uri));
                if (photoDataStream != null) {
                    Bitmap photo = BitmapFactory.decodeStream(photoDataStream);
                    CircleDrawable drawable = new CircleDrawable(photo, 0, 0f);
                    holder.avatarLayout.setBackground(drawable);
                    photoDataStream.close();
                }
                holder.avatarText.setVisibility(View.GONE);
            } catch (Exception e) {
                L.e(tag, e);
            }
        }
        holder.numberText.setText(contact.getNumber());
        // The keyword is used only when its text is not blank. The highlight tries the name first
        // and falls back to the number when showTextHighLight returns false.
        String key = null;
        if (contact.getmMatchKeywords() != null)
            key = contact.getmMatchKeywords().toString();

        if (key!=null && !"".equals(key.trim())){
            Theme theme = ThemeManager.get().getPhoneTheme();
            if (!ViewUtil.showTextHighLight(holder.nameText, key, contact.getmMatchStartIndex(), contact.getmMatchLength(), theme.color(R.color.C_Text_Focus))){
                ViewUtil.showTextHighLight(holder.numberText, key, contact.getmMatchStartIndex(), contact.getmMatchLength(), theme.color(R.color.C_Text_Focus));
            }
        }

        // Text colours are set on every call, so recycled rows pick up the current phone theme.
        Theme theme = ThemeManager.get().getPhoneTheme();

        holder.nameText.setTextColor(theme.color(R.color.C_Text_Main));
        holder.numberText.setTextColor(theme.color(R.color.C_Text_Scend));
        return convertView;
    }


    public class ViewHolder {
        public LinearLayout avatarLayout;
        public TextView avatarText;
        public TextView nameText;
        public TextView numberText;
    }
}
