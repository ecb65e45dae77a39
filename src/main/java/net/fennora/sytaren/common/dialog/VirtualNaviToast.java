/*
 * Toast that shows a message between two optional icons, inflated from the toast_virtual_navi
 * layout. makeText builds it through VirtualToastFactory and fills it, and returns null when the
 * factory cannot create one.
 */
package net.fennora.sytaren.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;

public class VirtualNaviToast extends VirtualBaseToast {

    private ImageView firstIcon;
    private TextView messageView;
    private ImageView lastIcon;

    @Nullable
    public static VirtualNaviToast makeText(String text, @DrawableRes int first, @DrawableRes int last, int duration) {
        VirtualNaviToast toast = VirtualToastFactory.create(VirtualNaviToast.class);
        if (toast != null) {
            toast.setText(text);
            toast.setFirst(first);
            toast.setLast(last);
            toast.setDuration(duration);
        }
        return toast;
    }

    public VirtualNaviToast(@NonNull VirtualToastLayer layer) {
        super(layer);
    }

    @Override
    public View getToastView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.toast_virtual_navi, null);
    }

    @Override
    public void initView() {
        // setFirst, setLast and setText use these fields, so they only work after initView has run
        // on the inflated view.
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        messageView = (TextView) findViewById(R.id.tv_message);
        lastIcon = (ImageView) findViewById(R.id.iv_last);
    }

    public void setFirst(@DrawableRes int res) {
        if (res == 0) {
            firstIcon.setVisibility(GONE);
        } else {
            firstIcon.setImageResource(res);
            firstIcon.setVisibility(VISIBLE);
        }
    }

    public void setLast(@DrawableRes int res) {
        if (res == 0) {
            lastIcon.setVisibility(GONE);
        } else {
            lastIcon.setImageResource(res);
            lastIcon.setVisibility(VISIBLE);
        }
    }

    public void setText(String text) {
        messageView.setText(text);
    }

}
