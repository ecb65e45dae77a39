/*
 * Centered dialog that lets the user pick internal or external storage for offline maps. The
 * confirm button stays disabled until an option is tapped. The starting selection comes from the
 * SP_EXT_PATH preference read in initView. Tapping internal selects it and calls onInnerClick;
 * tapping external first asks onExternalClick, and only a false answer lets the selection move.
 * Confirm switches the dialog into a progress state before calling onEnterClick, while cancel only
 * notifies the listener, so closing the dialog is left to that listener.
 */
package net.fennora.sytaren.system.dialogs;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.fragment.imp.OfflineMapFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.SpUtil;

public class SetPathDialog extends VirtualBaseDialog {

    private ImageView internalRadio, externalRadio;
    private RelativeLayout interLayout, exterLayout;
    private TextView tv_cancel;
    private TextView tv_enter;
    private TextView tvInternalTitle;
    private TextView tvInternalDes;
    private TextView tvExternalTitle;
    private TextView tvExternalDes;
    private TextView vTitle;
    private View vRoot;

    private OnActionListener mActionListener;
    private View vLineTitle;
    private View vLineContent;
    private View vLineBtn;
    private View vLineBottom;
    private ProgressBar copingPb;

    public SetPathDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Size comes from getDialogWidth and getDialogHeight rather than from the layout file.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        layoutParams.gravity = Gravity.CENTER;
        setContentView(R.layout.offlinemap_path_set, layoutParams);
        initView();
    }

    public void initView() {
        tvInternalTitle = findViewById(R.id.internal_path_title);
        tvInternalDes = findViewById(R.id.internal_path_description);
        internalRadio = findViewById(R.id.img_internal_radio);
        interLayout = findViewById(R.id.ll_internal);
        tvExternalTitle = findViewById(R.id.external_path_title);
        tvExternalDes = findViewById(R.id.external_path_description);
        externalRadio = findViewById(R.id.img_external_radio);
        exterLayout = findViewById(R.id.ll_external);
        copingPb = findViewById(R.id.pb_coping);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_enter = findViewById(R.id.tv_enter);
        // Confirm starts grey and disabled; a tap on either option enables it and turns its text
        // blue.
        tv_enter.setTextColor(Color.GRAY);
        tv_enter.setEnabled(false);
        // External starts marked only when the key is stored and true; a missing key or a false
        // value falls through to internal.
        if (SpUtil.contains(getContext(), OfflineMapFragment.SP_EXT_PATH) &&
                SpUtil.getBoolean(getContext(), OfflineMapFragment.SP_EXT_PATH, false)) {
            // Only one radio is visible at a time; the hidden one is INVISIBLE rather than GONE,
            // so the rows keep their layout.
            internalRadio.setVisibility(View.INVISIBLE);
            externalRadio.setBackgroundResource(R.drawable.system_selected);
        } else {
            externalRadio.setVisibility(View.INVISIBLE);
            internalRadio.setBackgroundResource(R.drawable.system_selected);
        }
        interLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Internal is selected without consulting the listener; onInnerClick is called
                // only after the UI has changed.
                tv_enter.setEnabled(true);
                tv_enter.setTextColor(getContext().getResources().getColor(R.color.all_text_blue));
                externalRadio.setVisibility(View.INVISIBLE);
                internalRadio.setVisibility(View.VISIBLE);
                internalRadio.setBackgroundResource(R.drawable.system_selected);
                if (null != mActionListener) mActionListener.onInnerClick();
            }
        });
        exterLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Defaults to true, so with no listener set, a tap on external changes nothing.
                boolean isSetting = true;
                if (null != mActionListener) isSetting = mActionListener.onExternalClick();
                // A true answer from onExternalClick keeps the current selection and leaves the
                // confirm button's state unchanged.
                if(isSetting) {
                    return;
                }
                tv_enter.setEnabled(true);
                tv_enter.setTextColor(getContext().getResources().getColor(R.color.all_text_blue));
                internalRadio.setVisibility(View.INVISIBLE);
                externalRadio.setVisibility(View.VISIBLE);
                externalRadio.setBackgroundResource(R.drawable.system_selected);
            }
        });
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Cancel does not dismiss the dialog itself.
                if (null != mActionListener) mActionListener.onCancelClick();
            }
        });
        tv_enter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hides both options and cancel and shows the progress bar, so after confirming
                // the user can neither change the choice nor cancel; nothing in this class shows
                // these views again.
                copingPb.setVisibility(View.VISIBLE);
                exterLayout.setVisibility(View.GONE);
                interLayout.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                if (null != mActionListener) mActionListener.onEnterClick();
            }
        });
        // onThemeChanged dereferences these views, so initView must run before any theme change
        // reaches the dialog.
        vRoot = findViewById(R.id.v_root);
        vLineTitle = findViewById(R.id.title_sperator);
        vLineContent = findViewById(R.id.internal_external_sperator);
        vLineBtn = findViewById(R.id.v_line);
        vLineBottom = findViewById(R.id.sperator_cancel_ok);
        vTitle = findViewById(R.id.offlinemap_title);
    }

    public int getDialogWidth() {
        // Width is the shorter screen side minus the x100 dimension; for example, a 1080 px side
        // and a 100 px dimension give 980 px.
        return ScreenParams.getMin() - (int) getResources().getDimension(R.dimen.x100);
    }

    public int getDialogHeight() {
        // Height is taken from the x730 dimension alone, regardless of screen size.
        return (int) getResources().getDimension(R.dimen.x730);
    }

    public void setPath(final String internPath, final String externalPath) {
        // The paths go into the title views; the description views keep the text from the layout.
        tvInternalTitle.setText(internPath);
        tvExternalTitle.setText(externalPath);
    }

    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public interface OnActionListener {
        void onCancelClick();

        void onEnterClick();

        void onInnerClick();

        /**
         * Return true to block the external selection, or false to let it go ahead.
         */
        boolean onExternalClick();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        vLineTitle.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineContent.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineBtn.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vLineBottom.setBackgroundColor(theme.color(R.color.C_Pop_Line));
        vTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        tvInternalTitle.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        tvInternalDes.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        tvExternalDes.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        tvExternalTitle.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        tv_cancel.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_cancel_bg));
        tv_cancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        tv_enter.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_ensure_bg));
        tv_enter.setTextColor(theme.color(R.color.C_Pop_Text_Focus));
    }
}
