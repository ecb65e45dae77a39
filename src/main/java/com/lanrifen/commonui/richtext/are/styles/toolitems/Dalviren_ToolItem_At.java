/*
 * Provides the "@" mention button for the rich-text editor toolbar: a 40dp-high text view showing
 * "@", plus one mention style bound to the editor and that view. Picker results with request code
 * 1005 or 1006 carry a UserBean under "atItem". The style either completes a typed "@" with it or
 * inserts a new mention. getStyle keeps a single style instance, so both result paths work on the
 * same style.
 */
package com.lanrifen.commonui.richtext.are.styles.toolitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.Util;
import com.lanrifen.commonui.richtext.are.styles.IARE_Style;
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_At_Dalviren;

public class Dalviren_ToolItem_At extends ARE_ToolItem_Abstract {

    @Override
    public IARE_Style getStyle() {
        // The style is created once and gets mToolItemView as it is at that moment, so if getView
        // has not yet run with a real context, the style is built with a null view.
        if (mStyle == null) {
            AREditText are = getEditText();
            mStyle = new ARE_Style_At_Dalviren(are, mToolItemView);
        }
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        // A null context cannot build a view, so the cached view is returned as is, which is null
        // if none was built yet.
        if (context == null) {
            return mToolItemView;
        }
        if (mToolItemView == null) {
            TextView view = new TextView(context);
            int siz = Util.getPixelByDp(context, 40);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, siz));
            view.setText("@");
            view.setGravity(Gravity.CENTER);
            view.bringToFront();
            mToolItemView = view;
        }
        return mToolItemView;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        return null;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks fall through here and leave the editor text unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // 1005: user picked for a typed "@", 1006: user picked to insert as a new mention
            if (1005 == requestCode) {
                UserBean user = data.getParcelableExtra("atItem");
                Log.e("xyz", "atItem = " + JsonUtil.toJson(user));
                if (user == null)
                    return;
                // The cast holds because getStyle in this class only ever creates an
                // ARE_Style_At_Dalviren.
                ARE_Style_At_Dalviren at = (ARE_Style_At_Dalviren) getStyle();
                at.inputAt(user);
            }else if (1006 == requestCode) {
                UserBean user = data.getParcelableExtra("atItem");
                if (user == null)
                    return;
                ARE_Style_At_Dalviren at = (ARE_Style_At_Dalviren) getStyle();
                at.insertAt(user);
            }
        }
    }
}
