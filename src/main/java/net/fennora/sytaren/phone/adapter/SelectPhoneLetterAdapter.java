/*
 * Shows the section letters of the phone contact list as tappable rows. invalidData copies the
 * letter of each header entry (an entry without a contact) into its own list. Each view holder
 * shows one letter from that list. A tap passes the row's position to the OnSelectLetterListener.
 * That position indexes the letters list, not the LetterCustomContact list the adapter was built
 * from.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.model.LetterCustomContact;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class SelectPhoneLetterAdapter extends RecyclerView.Adapter<SelectPhoneLetterAdapter.SelectLetterViewHolder> {

    /**
     * Letters in the order of the model list, one per header entry; a repeated letter is kept as
     * often as it appears.
     */
    private final List<String> letters = new ArrayList<>();
    private final OnSelectLetterListener listener;
    private final Context context;

    public interface OnSelectLetterListener {
        void onSelectLetterIndex(int contactRealIndex);
    }

    public SelectPhoneLetterAdapter(Context context, List<LetterCustomContact> models, OnSelectLetterListener l) {
        this.context = context;
        this.listener = l;
        // Fills letters in the constructor, so getItemCount already reflects the models when the
        // RecyclerView first asks.
        invalidData(models);
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    @SuppressWarnings("All")
    public String getLetterForPosition(int position) {
        // Positions at or past the end give null instead of throwing.
        if(position < letters.size()) {
            return letters.get(position);
        }
        return null;
    }

    /**
     * Rebuilds letters from scratch and keeps only entries with no contact and a non-null letter.
     * For example, [A header, Alice, B header, Bob] gives ["A", "B"], so a tap on "B" reports
     * position 1.
     */
    public void invalidData(List<LetterCustomContact> list) {
        letters.clear();
        for (int i = 0; i < list.size(); i++) {
            LetterCustomContact letterCustomContact = list.get(i);
            if (letterCustomContact.getCustomContact() == null) {
                if (letterCustomContact.getLetter() != null) {
                    letters.add(letterCustomContact.getLetter());
                }
            }
        }
        L.d("SelectPhoneLetterAdapter","LetterAdapter list = " + letters.size());
    }

    @Override
    public void onBindViewHolder(@NonNull SelectLetterViewHolder holder, int position) {
        holder.bindLetter(position);
    }

    @NonNull
    @Override
    public SelectLetterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectLetterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_letter, parent, false));
    }

    public class SelectLetterViewHolder extends RecyclerView.ViewHolder {

        private final TextView letterView;

        public SelectLetterViewHolder(@NonNull View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.tv_phone_letter);
            // 目录项字体颜色
            letterView.setTextColor(ThemeManager.get().getMapTheme().color(R.color.c_navy));
            letterView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The listener gets the bound position; taps are ignored while the holder has
                    // no position.
                    int pos = getBindingAdapterPosition();
                    if(listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onSelectLetterIndex(pos);
                    }
                }
            });
        }

        public void bindLetter(int pos) {
            // pos comes from onBindViewHolder and must lie within letters; List.get throws
            // otherwise.
            String letter = letters.get(pos);
            letterView.setText(letter);
        }
    }

}
