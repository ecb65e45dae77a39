/*
 * Builds a standalone "play all" header row by inflating a layout itself rather than through a
 * RecyclerView. It stores itself as the view's tag so code holding only the view can get back to
 * the holder. Clicks on the play-all group, and on the more icon once setMoreVisible has run, go
 * to the IPlayAllListener given by setAudioInfoListener; with no listener set, those clicks do
 * nothing. Colours come only from onThemeChanged, which repaints the label, the play icon and a
 * rounded pressed/normal background from the Theme the caller passes in.
 */
package net.fennora.sytaren.music.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.view.IPlayAllListener;
import net.fennora.sytaren.theme.Theme;

public final class PlayAllViewHolder {
    private IPlayAllListener mPlayAllListener;

    private View itemView;

    private ViewGroup vPlayAll;
    private ImageView img_play_select;
    private TextView tv_play_select;
    private ImageView img_play_more;

    public PlayAllViewHolder(Context context, ViewGroup parent) {
        itemView = LayoutInflater.from(context).inflate(R.layout.view_play_all_layout, parent, false);
        // Tagging the inflated view with this holder lets a caller that only has the view (for
        // example from getItemView) recover the holder through getTag.
        itemView.setTag(this);
        vPlayAll = itemView.findViewById(R.id.ll_play_all);
        img_play_select = itemView.findViewById(R.id.img_play_select);
        tv_play_select = itemView.findViewById(R.id.tv_play_select);
        img_play_more = itemView.findViewById(R.id.img_play_more);
        vPlayAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The listener is set after construction, or possibly never, so this check keeps a
                // click that comes before setAudioInfoListener from throwing.
                if (mPlayAllListener != null) {
                    mPlayAllListener.playAll();
                }
            }
        });

        // Consumes clicks on the row itself so they do not reach the list behind it
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // getDimensionPixelSize already returns pixels, so the size is applied in PX units to stop
        // it being scaled a second time as sp.
        tv_play_select.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.t_2));
    }

    public View getItemView() {
        return itemView;
    }

    public void onThemeChanged(Context context, Theme theme) {
        tv_play_select.setTextColor(theme.color(R.color.c_t2));

        // The play icon is tinted with the same c_t2 colour as the label so the two stay matched
        // after every theme change.
        Drawable drawable= theme.drawable(context,R.drawable.theme_ivi_music_title_ic_playall);
        drawable.setTint(theme.color(R.color.c_t2));
        img_play_select.setImageDrawable(drawable);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(theme.color(R.color.c_b6));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.r_4));

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(theme.color(R.color.c_b6_p));
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.r_4));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, and the empty set added below
        // matches every state, so pressed must be added first or it would never be shown.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        vPlayAll.setBackground(stateListDrawable);

        // The outer row is made transparent so only the rounded background of vPlayAll shows
        // behind the content.
        itemView.setBackgroundResource(android.R.color.transparent);
    }

    public void setAudioInfoListener(IPlayAllListener listener) {
        mPlayAllListener = listener;
    }

    /**
     * The more icon keeps whatever visibility the layout gives it until this runs; each call
     * attaches a new click listener and replaces the previous one.
     */
    public void setMoreVisible() {
        img_play_more.setVisibility(View.VISIBLE);
        img_play_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mPlayAllListener != null) {
                    mPlayAllListener.moreSetting(view);
                }
            }
        });
    }
}
