/*
 * Drives a contacts screen made of three lists that share one letterContacts list: a vertical
 * contact list grouped by letter, a grid of letter tiles, and a letter index column.
 * invalidContacts rebuilds the shared list from CustomContact data through CustomContactsHelper
 * and passes it to the grid and index adapters. Picking a tile (searchLetter) or an index entry or
 * sliding position (onSelectLetterIndex) scrolls the contact list to the first group with that
 * letter. The index text view switches from the contact list to the tile grid, and onClickBack
 * switches back. The constructor calls initViews first because initIndexClick and onThemeChanged
 * use the views it looks up.
 */
package net.fennora.sytaren.phone.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.common.view.SlidingCheckLayout;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.adapter.LetterAdapter;
import net.fennora.sytaren.phone.adapter.LetterCustomContactAdapter;
import net.fennora.sytaren.phone.adapter.SelectPhoneLetterAdapter;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.LetterListener;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.model.LetterCustomContact;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DensityUtils;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;

public class LetterCustomContactContainer implements OnThemeChangedListener, LetterListener, SelectPhoneLetterAdapter.OnSelectLetterListener {
    /**
     * Static, so the value is shared by every instance; searchLetter sets it, tapping the index
     * clears it, and only showView reads it.
     */
    private static String currentSearchLetter;
    private final Context context;
    /**
     * Landscape gives 7 grid columns and 4 rows, portrait 4 columns and 7 rows; GRID_LINE_COUNT is
     * also the span count of the grid layout manager.
     */
    public final int GRID_LINE_COUNT;
    public final int GRID_ROW_COUNT;
    private int containerWidth, containerHeight;
    /**
     * Final, so invalidContacts clears and refills this one list rather than replacing it; the
     * same instance is handed to all three adapters.
     */
    private final List<LetterCustomContact> letterContacts = new ArrayList<>();
    private RecyclerView letterContactRecycler, letterRecycler, contactRecycler;
    private TextView indexTextView;
    private SlidingCheckLayout slidingLayout;
    private LinearLayoutManager linearLayoutManager;
    @Nullable
    private LetterCustomContactAdapter contactAdapter;
    private LetterAdapter letterAdapter;
    private SelectPhoneLetterAdapter selectLetterAdapter;

    /**
     * width and height are the container size in pixels, used only to size the grid tiles in
     * initViews.
     */
    public LetterCustomContactContainer(Context context, View view, int width, int height) {
        this.context = context;
        this.containerWidth = width;
        this.containerHeight = height;
        GRID_LINE_COUNT = OrientationManager.get().isLand(context) ? 7 : 4;
        GRID_ROW_COUNT = OrientationManager.get().isLand(context) ? 4 : 7;
        initViews(view);
        initIndexClick();
        onThemeChanged(ThemeManager.get().getTheme());
    }

    private void initIndexClick() {
        // Clears the remembered letter, hides the contact list and the index view, and shows the
        // tile grid.
        indexTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                currentSearchLetter = null;
                indexTextView.setVisibility(View.GONE);
                contactRecycler.setVisibility(View.GONE);
                letterContactRecycler.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClickBack() {
        indexTextView.setVisibility(View.VISIBLE);
        contactRecycler.setVisibility(View.VISIBLE);
        letterContactRecycler.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        contactRecycler = view.findViewById(R.id.rcv_contact);
        indexTextView = view.findViewById(R.id.tv_index);
        letterContactRecycler = view.findViewById(R.id.rcv_contact_letter);
        letterRecycler = view.findViewById(R.id.rcv_letter);
        slidingLayout = view.findViewById(R.id.v_sliding);
        contactAdapter = new LetterCustomContactAdapter(letterContacts, context);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        contactRecycler.setLayoutManager(linearLayoutManager);
        contactRecycler.setAdapter(contactAdapter);
        int itemWidth = 0;
        int itemHeight = 0;
        if (OrientationManager.get().isLand(context)) {
            // Landscape tile size: 92% of the width, minus six 10dp gaps, divided by 7 columns; at
            // 1px per dp, a width of 1000 gives (920 - 60) / 7 = 122. The height is the container
            // minus 40dp and minus 70dp, divided by 4 rows, so 600 gives 122.
            itemWidth = (int) ((containerWidth * 0.9200f - DimenUtil.dp2Pixel(context, 10) * (GRID_LINE_COUNT - 1)) / GRID_LINE_COUNT);
            itemHeight = (int) ((containerHeight - DimenUtil.dp2Pixel(context, 40) - DimenUtil.dp2Pixel(context, GRID_LINE_COUNT * 10)) / GRID_ROW_COUNT);
        } else {
            // Portrait tile size: the width minus 32dp on each side and three 10dp gaps, divided
            // by 4; at 1px per dp, 720 gives (720 - 64 - 30) / 4 = 156. The height is 94% of the
            // container minus three 10dp gaps, divided by 7 rows.
            itemWidth = (int) ((containerWidth - DimenUtil.dp2Pixel(context, 32) * 2 - DimenUtil.dp2Pixel(context, 10) * (GRID_LINE_COUNT - 1)) / GRID_LINE_COUNT);
            itemHeight = (int) ((containerHeight * 0.9400f - DimenUtil.dp2Pixel(context, 10) * (GRID_LINE_COUNT - 1)) / GRID_ROW_COUNT);
        }
        letterAdapter = new LetterAdapter(this, context, letterContacts, itemWidth, itemHeight);
        letterContactRecycler.setLayoutManager(new GridLayoutManager(context, GRID_LINE_COUNT));
        letterContactRecycler.setAdapter(letterAdapter);
        selectLetterAdapter = new SelectPhoneLetterAdapter(context, letterContacts, this);
        letterRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        letterRecycler.setAdapter(selectLetterAdapter);
        // Adds 3dp above each index entry.
        letterRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int top = DensityUtils.dpToPx(context, 3);
                outRect.top = top;
            }
        });
        // The 10dp right and bottom offset on each tile matches the 10dp gaps subtracted when
        // sizing the tiles.
        letterContactRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.right = DensityUtils.dpToPx(context, 10);
                outRect.bottom = DensityUtils.dpToPx(context, 10);
            }
        });
        // Only with an Activity context does the sliding layout replace the index text view. A
        // sliding position goes through the same path as an index tap, while a range callback is
        // only logged.
        if (context instanceof Activity) {
            slidingLayout.setVisibility(View.VISIBLE);
            indexTextView.setVisibility(View.GONE);
            slidingLayout.setOnSlidingPositionListener(new SlidingCheckLayout.OnSlidingPositionListener() {
                @Override
                public void onSlidingPosition(int i) {
                    L.d("LetterCustomContactContainer", "onSlidingPosition position = " + i);
                    onSelectLetterIndex(i);
                }

                @Override
                public void onSlidingRangePosition(int i, int i1) {
                    L.d("LetterCustomContactContainer", "onSlidingRangePosition startPosition = " + i + "  endPosition = " + i1);
                }
            });
        }
    }

    /**
     * Returns the first group whose letter matches ignoring case. A null letter or no match falls
     * back to 0, the top of the list. For groups A, C, D, "c" gives 1 and "B" gives 0.
     */
    private int findLetterPosition(String letter) {
        int currentPosition = 0;
        if (letter != null) {
            for (int i = 0; i < letterContacts.size(); i++) {
                LetterCustomContact contact = letterContacts.get(i);
                if (contact != null && letter.equalsIgnoreCase(contact.getLetter())) {
                    currentPosition = i;
                    break;
                }
            }
        }
        return currentPosition;
    }

    public int getContactSize() {
        return letterContacts.size();
    }

    public void invalidContacts(@Nullable List<CustomContact> customContacts) {
        // contactAdapter is not notified here; showView is the method that calls
        // notifyDataSetChanged on it.
        List<LetterCustomContact> letterCustomContacts = CustomContactsHelper.getLetterContactLists(customContacts);
        this.letterContacts.clear();
        this.letterContacts.addAll(letterCustomContacts);
        this.letterAdapter.invalidData(this.letterContacts);
        this.selectLetterAdapter.invalidData(letterContacts);
    }

    public boolean isFirstLoad() {
        // Also stays true after loading a contact list that yields no groups.
        return this.letterContacts.isEmpty();
    }

    @Override
    public void onSelectLetterIndex(int selectPosition) {
        // Converts the index position to a letter through the index adapter. Unlike searchLetter,
        // the scroll is posted through CBThreadPoolExecutor.runOnMainThread.
        String letter = selectLetterAdapter.getLetterForPosition(selectPosition);
        int currentPosition = findLetterPosition(letter);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            linearLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onThemeChanged(@NonNull Theme theme) {
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
        if (letterAdapter != null) {
            letterAdapter.notifyDataSetChanged();
        }
        // Theme colors are applied only to the index view; the adapters are refreshed so their
        // items can redraw.
        indexTextView.setTextColor(theme.color(R.color.c_t12));
        indexTextView.setBackgroundColor(theme.color(R.color.c_l4));
        OutlineProvider.clipRoundRect(indexTextView, DimenUtil.dp2Pixel(context, 12));
    }

    @Override
    public void searchLetter(String letter) {
        // Switches back to the contact list before remembering the letter and scrolling to its
        // group.
        this.onClickBack();
        currentSearchLetter = letter;
        int currentPosition = findLetterPosition(letter);
        linearLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showView() {
        // Refreshes all three adapters, for example after invalidContacts has refilled the shared
        // list.
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
        if (letterAdapter != null) {
            letterAdapter.notifyDataSetChanged();
        }
        if (selectLetterAdapter != null) {
            selectLetterAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(currentSearchLetter) && context instanceof Activity) {
        }
    }
}
