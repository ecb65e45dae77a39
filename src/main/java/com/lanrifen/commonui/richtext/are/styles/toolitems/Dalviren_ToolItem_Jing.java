/*
 * Provides the "#" topic button for the rich-text editor toolbar: a 40dp-high text view showing
 * "#", plus one topic style bound to the editor and that view. Picker results with request code
 * 1007 or 1008 carry a TopicBean under "data". The style either completes a typed "#" with it or
 * inserts a new topic tag. Both paths reuse the single style from getStyle.
 */
package com.lanrifen.commonui.richtext.are.styles.toolitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.Util;
import com.lanrifen.commonui.richtext.are.styles.IARE_Style;
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_Jing;

public class Dalviren_ToolItem_Jing extends ARE_ToolItem_Abstract {

    @Override
    public IARE_Style getStyle() {
        // The style is built on first use with the current mToolItemView, which is still null
        // unless getView ran earlier with a non-null context.
        if (mStyle == null) {
            AREditText are = getEditText();
            mStyle = new ARE_Style_Jing(are, mToolItemView);
        }
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        // Without a context no view can be made, so the cached view is returned, possibly null.
        if (context == null) {
            return mToolItemView;
        }
        if (mToolItemView == null) {
            TextView view = new TextView(context);
            int siz = Util.getPixelByDp(context, 40);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, siz));
            view.setText("#");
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
        // Only RESULT_OK results change the text; anything else is ignored.
        if (Activity.RESULT_OK == resultCode) {
            // 1007: topic picked for a typed "#", 1008: topic picked to insert as a new tag
            if (1007 == requestCode) {
                TopicBean user = data.getParcelableExtra("data");
                if (user == null)
                    return;
                // Safe to cast because this class's getStyle only creates ARE_Style_Jing.
                ARE_Style_Jing jing = (ARE_Style_Jing) getStyle();
                jing.inputJing(user);
            }else if (1008 == requestCode) {
                TopicBean user = data.getParcelableExtra("data");
                if (user == null)
                    return;
                ARE_Style_Jing jing = (ARE_Style_Jing) getStyle();
                jing.insertJing(user);
            }
        }
    }
}
