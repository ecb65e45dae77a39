/*
 * Lists contacts to choose from in a ListView, recycling rows through a Holder kept in each row's
 * tag. Every bind first resets the avatar to the letter background with the name's first
 * character. It then swaps in the contact's photo as a circle when its URI opens and decodes. Name
 * and number go through highlightKeyword, which wraps the first occurrence of the current keyword
 * in a coloured font tag and renders the result as HTML.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.IoUtils;

import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.CircleDrawable;
import net.fennora.sytaren.utils.L;

/**
 * 通讯录 选择 联系人 显示
 */
public class PhoneSelectAdapter extends BaseAdapter {
    @NonNull
    public static String tag = PhoneSelectAdapter.class.getSimpleName();

    private List<CustomContact> contacts;
    private Context context;
    /**
     * Keyword highlighted in both name and number; replaced through setKeywords.
     */
    private String keywords = "";

    public PhoneSelectAdapter(Context context, List<CustomContact> contacts) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public CustomContact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with no parent, so this call does not apply the row root's layout params
            // from the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_phone_select_contact_item, null);
            holder = new Holder();
            holder.nameText = convertView.findViewById(R.id.tv_psci_name);
            holder.numberText = convertView.findViewById(R.id.tv_psci_number);
            holder.avatarBg = convertView.findViewById(R.id.ll_contact_avtor);
            holder.avatarText = convertView.findViewById(R.id.tv_contact_avtor);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final CustomContact customContact = contacts.get(position);
        // Visibility and background are reset on each bind because a recycled row may still show
        // another contact's photo with the letter hidden.
        holder.avatarText.setVisibility(View.VISIBLE);
        holder.avatarBg.setBackgroundResource(R.drawable.first_name_shape);

        // With an empty or null name, the letter keeps whatever text the recycled row had.
        if (!TextUtils.isEmpty(customContact.getName())) {
            holder.avatarText.setText(customContact.getName().substring(0, 1));
        }
        String bitmap = customContact.getBitmapUri();
        if (!TextUtils.isEmpty(bitmap)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(Uri.parse(bitmap));
                Bitmap bit = BitmapFactory.decodeStream(inputStream);
                // A null decode result keeps the letter avatar.
                if (bit != null) {
                    CircleDrawable circleDrawable = new CircleDrawable(bit, 0, 0);
                    holder.avatarBg.setBackground(circleDrawable);
                    holder.avatarText.setVisibility(View.GONE);
                }
            } catch (FileNotFoundException e) {
                L.e(tag, e);
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
        // A null name or number leaves that text view unchanged from its last bind.
        if (customContact.getName() != null) highlightKeyword(holder.nameText, customContact.getName(), keywords);
        if (customContact.getNumber() != null) highlightKeyword(holder.numberText, customContact.getNumber(), keywords);

        Theme theme = ThemeManager.get().getPhoneTheme();
        holder.nameText.setTextColor(theme.color(R.color.C_Text_Main));
        holder.numberText.setTextColor(theme.color(R.color.C_Text_Scend));
        return convertView;
    }

    public class Holder {
        public LinearLayout avatarBg;
        public TextView avatarText;
        public TextView nameText;
        public TextView numberText;

        private Holder() {}
    }

    /**
     * Does not refresh the list; rows show the new keyword highlight only when next bound.
     */
    public void setKeywords(String keyword) {
        this.keywords = keyword;
    }

    /**
     * Example: input Anna with keyword nn wraps the nn in a font tag with colour 1da2fe, so Anna
     * shows with nn in that colour. Only the first occurrence is wrapped, and the match is
     * case-sensitive.
     */
    private void highlightKeyword(@NonNull TextView textView, @NonNull String input, @NonNull String keyWord) {
        if (input.contains(keyWord)) {
            // the keyword is matched and inserted literally, not as a regex
            input = input.replaceFirst(Pattern.quote(keyWord),
                    Matcher.quoteReplacement("<font color=#1da2fe >" + keyWord + "</font>"));
        }
        // The text is always parsed as HTML, whether or not a match was found.
        textView.setText(Html.fromHtml(input));
    }
}
