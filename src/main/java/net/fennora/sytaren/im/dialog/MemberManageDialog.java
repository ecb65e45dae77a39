/*
 * Shows a centered pop-up with two member actions, delete and add. Each action closes the pop-up
 * and then notifies an optional listener. onCreate inflates the layout and looks up its views.
 * onThemeChanged and setDeleteItem both depend on those lookups, so they must run after onCreate.
 * A theme change recolors the background, the title, the divider lines and the item text.
 */
package net.fennora.sytaren.im.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;

public class MemberManageDialog extends VirtualBaseDialog {

    private LinearLayout deleteLayout;
    private LinearLayout addLayout;

    public MemberManageDialog(VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Wrap-content size with center gravity keeps the dialog at its natural size in the middle
        // of the layer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_member_manage, params);
        initView();
    }

    private View rootLayout;
    private TextView titleView;
    private View line1;
    private View line2;
    private TextView deleteMemberView;
    private TextView addMemberView;

    /**
     * Fills every view field used later. Until this runs, all of them are null.
     */
    public void initView() {
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        addLayout = (LinearLayout) findViewById(R.id.ll_add);
        deleteLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Dismisses before calling back, so the listener runs with the pop-up already
                // closed. With no listener set, a tap just closes it.
                dismiss();
                if (actionListener != null) {
                    actionListener.onDeleteClick();
                }
            }
        });
        addLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onAddClick();
                }
            }
        });

        rootLayout = findViewById(R.id.ll_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        line1 = findViewById(R.id.v_line_1);
        line2 = findViewById(R.id.v_line_2);
        deleteMemberView = (TextView) findViewById(R.id.tv_delete_member);
        addMemberView = (TextView) findViewById(R.id.tv_add_member);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // Both divider lines take the same line color, and both action labels take the same main
        // text color.
        rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        line1.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        line2.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        deleteMemberView.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        addMemberView.setTextColor(theme.color(R.color.C_Pop_Text_Main));
    }


    /**
     * Optional. A null listener is allowed, and each click checks for it.
     */
    private OnActionListener actionListener;

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public interface OnActionListener {
        void onDeleteClick();

        void onAddClick();
    }

    /**
     * GONE, unlike INVISIBLE, removes the delete row from the layout, so the dialog shrinks to
     * just the add row. This needs onCreate to have run first.
     */
    public void setDeleteItem(boolean showDelete) {
        deleteLayout.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }
}
