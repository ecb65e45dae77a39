/*
 * A loading indicator built as a plain LinearLayout rather than a dialog window. It inflates
 * dialog_music_progress, exposes its image and message views, and keeps a shown flag. onShow and
 * onDismiss start and stop the frame animation set as the image background and update that flag,
 * but they do not change the view's visibility.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.fennora.sytaren.music.R;

public class MusicProgressDialog extends LinearLayout {

    public Context context;
    public String msg;
    public ImageView imageview;
    public TextView textView;

    private boolean isDialogShow = false;

    public MusicProgressDialog(Context context) {
        this(context, R.style.MusicProgress);
    }

    /**
     * The theme id is passed to LinearLayout as its defStyleAttr argument.
     */
    public MusicProgressDialog(Context context, int theme) {
        super(context, null, theme);
        this.context = context;
        init();
    }

    public String getMsg() {
        return msg;
    }

    public void init() {
        View v = View.inflate(context, R.layout.dialog_music_progress, null);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(v, lp);

        imageview = v.findViewById(R.id.iv_loading);
        textView = v.findViewById(R.id.tv_msg);
        textView.setVisibility(VISIBLE);
    }

    public boolean isDialogShow() {
        return isDialogShow;
    }

    /**
     * The iv_loading background must be an AnimationDrawable, or this cast and the one in onShow
     * fail.
     */
    public void onDismiss() {
        ((AnimationDrawable)imageview.getBackground()).stop();
        isDialogShow = false;
    }

    public void onShow() {
        ((AnimationDrawable)imageview.getBackground()).start();
        isDialogShow = true;
    }

    /**
     * Only stores the text. textView is not updated here.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
