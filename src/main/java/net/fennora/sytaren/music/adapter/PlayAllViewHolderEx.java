/*
 * RecyclerView form of the play-all header: the adapter supplies the item view, and the
 * constructor only looks up its children and wires the click. Unlike PlayAllViewHolder,
 * onThemeChanged picks the theme itself: the phone theme when Config.isMoto() or
 * Config.isEasyRide() is true, the regular theme otherwise. It also themes the more icon. Clicks
 * on the play-all group are sent to the IPlayAllListener given by setAudioInfoListener, and
 * nothing happens while that listener is null.
 */
package net.fennora.sytaren.music.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.view.IPlayAllListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;

public final class PlayAllViewHolderEx extends RecyclerView.ViewHolder {
    private IPlayAllListener mPlayAllListener;

    private ViewGroup vPlayAll;
    private ImageView img_play_select;
    private TextView tv_play_select;
    private ImageView img_play_more;

    public PlayAllViewHolderEx(@NonNull View itemView, Context context) {
        super(itemView);
        img_play_select = itemView.findViewById(R.id.img_play_select);
        tv_play_select = itemView.findViewById(R.id.tv_play_select);
        img_play_more = itemView.findViewById(R.id.img_play_more);
        vPlayAll = itemView.findViewById(R.id.ll_play_all);
        vPlayAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mPlayAllListener != null) {
                    // Dispatch depends on the clicked view's id: the img_play_more id goes to
                    // moreSetting, and any other id goes to playAll.
                    if(view.getId() == R.id.img_play_more){
                        mPlayAllListener.moreSetting(view);
                    }else{
                        mPlayAllListener.playAll();
                    }
                }
            }

        });
        // The dimension is already in pixels, so PX units keep it from being scaled again as sp.
        tv_play_select.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.t_2));
    }

    public void onThemeChanged(Context context) {
        Theme theme;
        // The two Config checks choose the phone theme; every other configuration uses the current
        // theme from ThemeManager.
        if (Config.isMoto() || Config.isEasyRide()) {
            theme = ThemeManager.get().getPhoneTheme();
        } else {
            theme = ThemeManager.get().getTheme();
        }

        tv_play_select.setTextColor(theme.color(R.color.c_t2));

        Drawable drawable = theme.drawable(context, R.drawable.theme_ivi_music_title_ic_playall);
        drawable.setTint(theme.color(R.color.c_t2));
        img_play_select.setImageDrawable(drawable);

        // The more icon takes the themed drawable as it is, without the c_t2 tint given to the
        // play icon above.
        img_play_more.setImageDrawable(theme.drawable(context,R.drawable.theme_ivi_music_title_ic_more));

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(theme.color(R.color.c_b6));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.r_4));

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(theme.color(R.color.c_b6_p));
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.r_4));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed has to be added before the catch-all empty state set, because StateListDrawable
        // stops at the first state that matches.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        vPlayAll.setBackground(stateListDrawable);
    }

    public void setAudioInfoListener(IPlayAllListener listener) {
        mPlayAllListener = listener;
    }

    /**
     * This only changes visibility and attaches no click handler to the icon, unlike the method of
     * the same name in PlayAllViewHolder.
     */
    public void setMoreVisible() {
        img_play_more.setVisibility(View.VISIBLE);
    }
}
