/*
 * Binds contacts to list rows that show a name and a number. Tapping a row records a stat event,
 * places a call, and then asks an optional listener to clear the input. The searchMode flag, fixed
 * at construction, selects the search-row layout and turns on keyword highlighting, in the name
 * or, failing that, in the number. Theme colours and backgrounds are applied again on every bind.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.phone.utils.ViewUtil;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * Contact list adapter.
 */

public class LayerPhoneContactAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, not copied.
     */
    private List<CustomContact> contacts;
    private Context context;
    @Nullable
    private OnClearInputListener clearInputListener;
    /**
     * Read at inflation to pick the layout, and at bind time to decide on highlighting; since it
     * never changes after construction, every recycled row comes from the same layout.
     */
    private boolean searchMode;

    public LayerPhoneContactAdapter(Context context, List<CustomContact> contacts, boolean searchMode) {
        this.contacts = contacts;
        this.context = context;
        this.searchMode = searchMode;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Nullable
    @Override
    public CustomContact getItem(int position) {
        // Returns null for a position at or past the end instead of calling List.get.
        if (contacts.size() > position) {
            return contacts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            int layoutId;
            if (searchMode) {
                layoutId = R.layout.layer2_phone_search_contact_item;
            } else {
                layoutId = R.layout.layer2_phone_contact_item;
            }
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,false);
            holder = new Holder();
            holder.background = convertView.findViewById(R.id.rl_contact_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_contact_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Theme theme = ThemeManager.get().getTheme();
        holder.background.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_selector_mirror_music_item));

        holder.nameText.setTextColor(theme.color(R.color.c_t12));
        holder.numberText.setTextColor(theme.color(R.color.c_t12));

        final CustomContact contact = this.contacts.get(position);
        // A new listener is set on each bind and captures this row's contact. Because
        // clearInputListener is read at click time, a listener set after binding still applies.
        holder.background.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                PhoneStatUtils.onEvent(context, "通讯录");
                PhoneUtils.clickCallPhone(context, contact.getName(), contact.getNumber(), 1);
                if (clearInputListener != null) {
                    clearInputListener.clearInput();
                }
            }
        });
        // Name and number are shown exactly as stored, without the unknown-number substitution the
        // other adapters make.
        holder.nameText.setText(contact.getName());
        holder.numberText.setText(contact.getNumber());

        if (searchMode){
            String key = null;
            if (contact.getmMatchKeywords() != null) {
                key = contact.getmMatchKeywords().toString();
            }

            // Blank keywords skip highlighting; otherwise the name is tried first, and the number
            // is used only when that call returns false.
            if (key != null && !"".equals(key.trim())) {
                if (!ViewUtil.showTextHighLight(holder.nameText, key, contact.getmMatchStartIndex(), contact.getmMatchLength(), theme.color(R.color.c_navy))) {
                    ViewUtil.showTextHighLight(holder.numberText, key, contact.getmMatchStartIndex(), contact.getmMatchLength(), theme.color(R.color.c_navy));
                }
            }
        }


        return convertView;
    }

    /**
     * Passing null removes the listener, and taps then only log the event and place the call.
     */
    public void setClearInputListener(@Nullable OnClearInputListener clearInputListener) {
        this.clearInputListener = clearInputListener;
    }

    public interface OnClearInputListener {
        void clearInput();
    }

    /**
     * The private constructor means only the enclosing adapter creates holders.
     */
    public static class Holder {
        public View background;
        public TextView nameText;
        public TextView numberText;

        private Holder() {}
    }
}
