/*
 * Shows one scrolling list that mixes letter header rows and contact rows from a single list of
 * LetterCustomContact entries. getItemViewType returns 0 for an entry without a contact and 1 for
 * one with a contact. onCreateViewHolder picks the header or contact layout from that type,
 * choosing the portrait or landscape contact layout each time a holder is made. Tapping a contact
 * row runs a permission check and, when it passes, records a usage event and places a call to that
 * contact through PhoneUtils.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.model.LetterCustomContact;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;

public class LetterCustomContactAdapter extends RecyclerView.Adapter<LetterCustomContactAdapter.ViewHolder> {

    /**
     * The caller's list object itself, not a copy; every count, type lookup, bind and click reads
     * it directly.
     */
    private final List<LetterCustomContact> contacts;
    private final Context context;

    public LetterCustomContactAdapter(List<LetterCustomContact> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the entry holds a contact; the letter field is not
        // looked at.
        LetterCustomContact lc = contacts.get(position);
        CustomContact c = lc.getCustomContact();
        if (c == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LetterCustomContact contact = contacts.get(position);
        holder.bind(contact);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Orientation is read when a holder is created, so holders already made keep the
            // layout they were inflated with.
            int resId = OrientationManager.get().isPort(context) ? R.layout.layout_custom_contact_port
                    : R.layout.layout_custom_contact_land;
            View itemView = LayoutInflater.from(context).inflate(resId, parent, false);
            return new CustomContactViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_letter, parent, false);
            return new LetterViewHolder(itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(LetterCustomContact lc) {

        }
    }

    /**
     * Header rows get no click handler and only show the letter in the theme's header colour.
     */
    public static class LetterViewHolder extends ViewHolder {
        private final TextView letterText;

        public LetterViewHolder(@NonNull View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_letter);
        }

        @Override
        public void bind(LetterCustomContact lc) {
            letterText.setText(lc.getLetter());
            Theme theme = ThemeManager.get().getTheme();
            letterText.setTextColor(theme.color(R.color.c_t2));
        }
    }

    public final class CustomContactViewHolder extends ViewHolder {
        private final TextView nameText;
        private final TextView numberText;

        public CustomContactViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            numberText = itemView.findViewById(R.id.tv_number);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The call is placed only if the permission check reports success. A denied
                    // check does nothing.
                    // The entry is looked up when the click happens, before any permission
                    // prompt, so it is the row that was clicked.
                    int position = getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LetterCustomContact customContact = contacts.get(position);
                    PermissionCheck.startCheckPermission(5, bol -> {
                        if(bol){
                            // The usage event is recorded before the null checks, so it is logged
                            // even when no call follows.
                            PhoneStatUtils.onEvent(context, "\u901a\u8baf\u5f55");
                            if (customContact != null) {
                                CustomContact contact = customContact.getCustomContact();
                                L.d("LetterCustomContactAdapter" , "customContact = " + contact);
                                if (contact != null) {
                                    // Name and number come from the contact of the row captured at
                                    // click time.
                                    PhoneUtils.clickCallPhone(context, contact.getName(), contact.getNumber(), 1);
                                }
                            }
                        }
                    });

                }
            });
        }

        @Override
        public void bind(LetterCustomContact lc) {
            // No null check is needed here because this holder is only created for view type 1,
            // which getItemViewType returns only for entries that hold a contact.
            CustomContact contact = lc.getCustomContact();
            nameText.setText(contact.getName());
            numberText.setText(contact.getNumber());

            Theme theme = ThemeManager.get().getTheme();
            nameText.setTextColor(theme.color(R.color.c_t12));
            numberText.setTextColor(theme.color(R.color.c_t12));
        }

    }
}
