/*
 * Footer for an error state, with a status text that can carry an icon above it and a reload text
 * whose visibility the caller switches.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;

public class ErrorStatusFooterView extends LinearLayout {

    public TextView errorStatus;
    public TextView reload;

    public ErrorStatusFooterView(Context context) {
        super(context);
        // initViews inflates the layout before looking up both text views, so the setters below
        // rely on the constructor having run.
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stateview_footer_error, this);
        errorStatus = (TextView) findViewById(R.id.tvErrorStatus);
        reload = (TextView) findViewById(R.id.tvReload);
    }

    public void setErrorStatusDrawableTop(int res) {
        // Only the top drawable is set. The zeros clear the left, right and bottom drawables, and
        // passing 0 as res clears the top one too.
        errorStatus.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    public void setErrorStatusTxt(int res) {
        errorStatus.setText(res);
    }

    public void setErrorStatusTxt(String string) {
        errorStatus.setText(string);
    }
    public void setErrorStatusTxt(CharSequence string) {
        errorStatus.setText(string);
    }

    public void setReloadVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden reload text takes no space in the footer.
        reload.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
