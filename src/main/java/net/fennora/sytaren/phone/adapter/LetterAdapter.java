/*
 * Lays out a grid of letter index cells taken from a mixed list of letter headers and contacts.
 * The grid is padded with blank cells to whole rows and ends in one back cell. invalidData keeps
 * only the header letters and sets the cell count. getItemViewType and onBindViewHolder then split
 * positions into letters first, blanks next and back last. Letter and back cells are sized from
 * the constructor's width and height, and their clicks go to the LetterListener as searchLetter
 * with the clicked letter or as onClickBack.
 */
package net.fennora.sytaren.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.listener.LetterListener;
import net.fennora.sytaren.phone.model.LetterCustomContact;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {
    public final static int ITEM_TYPE_SEARCH_LETTER = 1;
    public final static int ITEM_TYPE_EMPTY = 2;
    public final static int ITEM_TYPE_BACK = 3;

    /**
     * Header letters in list order; position i, for i below its size, shows letters.get(i), and
     * the click handler relies on that same index.
     */
    private final List<String> letters = new ArrayList<>();
    private final int itemWidth;
    private final int itemHeight;
    /**
     * Total cells including blanks and the back cell, always a whole multiple of the column count;
     * set only by invalidData.
     */
    private int itemCount;
    private final LetterListener listener;
    private final Context context;

    public LetterAdapter(LetterListener listener, Context context , List<LetterCustomContact> list, int width, int height) {
        this.listener = listener;
        this.context = context;
        this.itemWidth = width;
        this.itemHeight = height;
        invalidData(list);

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are typed by range alone: with 5 letters in portrait (4 columns) itemCount is
        // 8, so positions 0 to 4 are letters, 5 and 6 are blanks and 7 is the back cell.
        if (position < letters.size()) {
            return ITEM_TYPE_SEARCH_LETTER;
        } else if (position < getItemCount() - 1) {
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_BACK;
    }

    /**
     * Rebuilds letters and itemCount from the list and runs from the constructor too; it does not
     * notify the RecyclerView itself.
     */
    public void invalidData(List<LetterCustomContact> list) {
        letters.clear();
        for (int i = 0;i<list.size();i++) {
            LetterCustomContact contact = list.get(i);
            // Rows carrying a contact are skipped, and so are headers whose letter is null.
            if (contact.getCustomContact() == null && contact.getLetter() != null) {
                letters.add(contact.getLetter());
            }
        }
        int spanCount = OrientationManager.get().isLand(context) ? 7 : 4;
        // One extra cell is reserved for the back button before rounding up to full rows. Example:
        // 9 letters in landscape give ceil(10 / 7) = 2 rows, so 14 cells with blanks at 9 to 12
        // and back at 13. With no letters in portrait there are 4 cells: three blanks and back at
        // 3.
        itemCount = ((int) Math.ceil((letters.size()+ 1) * 1.0f / spanCount)) * spanCount;
        L.d("LetterAdapter" , "LetterAdapter list = " + letters.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String letter = null;
        // Blank positions return without binding, since their holder is a plain View with nothing
        // to fill.
        if (position < letters.size()) {
            letter = letters.get(position);
        } else if (position == itemCount - 1) {
            letter = null;
        } else {
            return;
        }
        holder.bind(letter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only letter and back cells get the fixed width and height; blank cells are bare Views
        // made from the context with no layout params set here.
        if (viewType == ITEM_TYPE_SEARCH_LETTER) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_letter_search, parent, false);
            final ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            return new LetterViewHolder(itemView);
        } else if (viewType == ITEM_TYPE_BACK) {
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_letter_return, parent, false);
            final ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            return new BackViewHolder(itemView);
        } else {
            return new ViewHolder(new View(context));
        }
    }

    /**
     * Base holder whose bind does nothing; used as is for blank cells.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        public void bind(String letter) {

        }
    }

    public class LetterViewHolder extends ViewHolder {
        private final TextView letterText;
        public LetterViewHolder(@NonNull View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_letter);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is read at click time, and the click is dropped while it is
                    // NO_POSITION, such as during a pending layout change.
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.searchLetter(letters.get(position));
                    }
                }
            });
        }

        @Override
        public void bind(String letter) {
            letterText.setText(letter);
            // The theme colour is read on every bind, so a rebind picks up the current theme.
            Theme theme = ThemeManager.get().getTheme();
            letterText.setTextColor(theme.color(R.color.c_t1));
        }
    }

    public class BackViewHolder extends ViewHolder {
        private final ImageView backIcon;
        public BackViewHolder(@NonNull View itemView) {
            super(itemView);
            backIcon = itemView.findViewById(R.id.iv_letter);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onClickBack();
                    }
                }
            });
        }

        @Override
        public void bind(String letter) {
            Theme theme = ThemeManager.get().getTheme();
            backIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_tel_btn_ic_back));
            itemView.setBackground(theme.drawable(context, R.drawable.theme_bg_letter_search));
        }
    }
}
