/*
 * Draws one search result row: its 1-based index, name, district, distance and a detail button,
 * all coloured from the current map theme. The owner fills the row with set, which also stores the
 * address and index that are reported back through OnActionListener. A tap on the row background
 * reports a destination click, and a tap on the detail area reports a detail click. Highlighting
 * comes only through setChecked, which swaps text colours and the detail icon and also attaches
 * the detail listener.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MirrorSearchResultItem extends RelativeLayout implements Checkable {
    private TextView indexText;
    private TextView titleText;
    private TextView descriptionText;
    private TextView distanceText;
    private View detailView;
    private ImageView detailIcon;
    private View itemBackground;
    private SearchAddress address;
    private int position;
    private OnActionListener actionListener;

    public MirrorSearchResultItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * index is zero-based and the shown number adds one, so index 0 displays "1" while position
     * keeps 0 for the listeners. Colours are reset to the unhighlighted ones, so the highlight
     * needs a later setChecked(true).
     */
    public void set(@NonNull SearchAddress address, String distance, int index) {
        titleText.setText(address.getName());
        final String district = address.getDistrict();
        // Hides the district line when the district is null or empty.
        if (TextUtils.isEmpty(district)) {
            descriptionText.setVisibility(GONE);
        } else {
            descriptionText.setVisibility(VISIBLE);
        }
        descriptionText.setText(address.getDistrict());
        distanceText.setText(distance);
        indexText.setText(String.format("%s", index + 1));
        Theme mapTheme = ThemeManager.get().getMapTheme();
        indexText.setTextColor(mapTheme.color(R.color.c_t1));
        titleText.setTextColor(mapTheme.color(R.color.c_t1));
        descriptionText.setTextColor(mapTheme.color(R.color.c_t2));
        distanceText.setTextColor(mapTheme.color(R.color.c_t2));
        this.address = address;
        this.position = index;
    }

    public interface OnActionListener {
        void onDetailClick(int position, SearchAddress searchAddress);
        void onDestinationClick(int position, SearchAddress address);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    private OnSingleClickListener itemClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onDestinationClick(position, address);
            }
        }
    };

    /**
     * Attached only in setChecked, so the detail area responds to taps only after setChecked has
     * been called at least once.
     */
    private OnSingleClickListener detailClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            actionListener.onDetailClick(position, address);
        }
    };


    /**
     * When checked, the text uses the theme's colour state list; otherwise it uses the plain c_t1
     * and c_t2 colours. The background drawable is re-applied on each call, so a theme change
     * takes effect here.
     */
    @Override
    public void setChecked(boolean checked) {
        Theme mapTheme = ThemeManager.get().getMapTheme();
        itemBackground.setBackground(mapTheme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        detailView.setOnClickListener(detailClickListener);
        if (checked) {
            indexText.setTextColor(mapTheme.colorStateList(R.color.theme_color_voice_map_search));
            titleText.setTextColor(mapTheme.colorStateList(R.color.theme_color_voice_map_search));
            descriptionText.setTextColor(mapTheme.colorStateList(R.color.theme_color_voice_map_search));
            distanceText.setTextColor(mapTheme.colorStateList(R.color.theme_color_voice_map_search));
        } else {
            indexText.setTextColor(mapTheme.color(R.color.c_t1));
            titleText.setTextColor(mapTheme.color(R.color.c_t1));
            descriptionText.setTextColor(mapTheme.color(R.color.c_t2));
            distanceText.setTextColor(mapTheme.color(R.color.c_t2));
        }
        detailIcon.setImageDrawable(mapTheme.drawable(
                getContext(), checked ? R.drawable.theme_ivi_map_list_ic_detail_selected : R.drawable.theme_ivi_map_list_ic_detail_normal));
    }

    /**
     * INVISIBLE rather than GONE keeps the detail area's space, so the rest of the row does not
     * shift.
     */
    public void setDetailVisibility(boolean visibility) {
        if (visibility) {
            detailView.setVisibility(VISIBLE);
            detailIcon.setVisibility(VISIBLE);
        } else {
            detailView.setVisibility(INVISIBLE);
            detailIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Always false, and toggle does nothing. The row keeps no checked state of its own, so callers
     * track it and pass it in through setChecked.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void toggle() {

    }

    private void initView(Context context) {
        View.inflate(context, R.layout.mirror_search_detail_item, this);
        indexText = findViewById(R.id.tv_index);
        titleText = findViewById(R.id.tv_title);
        descriptionText = findViewById(R.id.tv_description);
        distanceText = findViewById(R.id.tv_distance);
        detailView = findViewById(R.id.v_detail);
        detailIcon = findViewById(R.id.iv_detail);
        itemBackground = findViewById(R.id.rl_item_bg);
        // Only the background view gets the row click. The detail listener is attached later, in
        // setChecked.
        itemBackground.setOnClickListener(itemClickListener);
    }
}
