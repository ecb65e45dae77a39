/*
 * Feeds a ListView with one row per contact, showing each contact's name and number over a themed
 * background. getView inflates a row only when none is passed in for reuse. It caches the three
 * child views in a Holder kept as the view's tag. On every call it re-applies the current theme
 * and the contact at that index, so recycled rows never keep stale text or colors.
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

import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class LayerVipContactAdapter extends BaseAdapter {

    /**
     * Held by reference, so the row count and lookups always read the caller's list as it
     * currently is.
     */
    private List<CustomContact> contacts;

    public LayerVipContactAdapter(Context context, List<CustomContact> contacts){
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public CustomContact getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Nullable
    @Override
    public View getView(int i, @Nullable View view, @NonNull ViewGroup parent) {
        Holder holder;
        if(view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer2_phone_contact_item, parent, false);
            holder = new Holder();
            holder.bgLayout = view.findViewById(R.id.rl_contact_bg);
            holder.nameText = view.findViewById(R.id.tv_contact_name);
            holder.numberText = view.findViewById(R.id.tv_contact_number);
            view.setTag(holder);
        }else{
            holder = (Holder) view.getTag();
        }
        // The theme is read on every bind rather than at inflation, so a theme change reaches each
        // row when it is next redrawn.
        Theme theme = ThemeManager.get().getTheme();
        holder.bgLayout.setBackground(theme.drawable(view.getContext(), R.drawable.theme_selector_mirror_music_item));
        holder.nameText.setTextColor(theme.color(R.color.c_t12));
        holder.numberText.setTextColor(theme.color(R.color.c_t12));

        CustomContact contact = contacts.get(i);
        holder.nameText.setText(contact.getName());
        holder.numberText.setText(contact.getNumber());

        return view;
    }

    public static class Holder{
        public View bgLayout;
        public TextView nameText;
        public TextView numberText;

        private Holder() {}
    }
}
