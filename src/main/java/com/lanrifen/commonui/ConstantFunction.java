package com.lanrifen.commonui;

import android.widget.TextView;

/**
 * The follow button of user cards and posts. Follow status: 1 not followed, 2 followed,
 * 3 following each other, 4 the user's own card.
 */
public class ConstantFunction {

    /** Text and state of the follow button for that status; selected while followed. */
    public static void updateFocusStatus(TextView button, int status) {
        if (button == null) {
            return;
        }
        switch (status) {
            case 2:
                button.setText("已关注");
                button.setSelected(true);
                break;
            case 3:
                button.setText("互相关注");
                button.setSelected(true);
                break;
            case 4:
                button.setText("编辑资料");
                button.setSelected(false);
                break;
            case 1:
            default:
                button.setText("+ 关注");
                button.setSelected(false);
                break;
        }
    }

    /** The video page's follow button: shown only while the user is not followed yet. */
    public static void updateFocusStatus2(TextView button, int status) {
        if (button == null) {
            return;
        }
        updateFocusStatus(button, status);
        button.setVisibility(status == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
