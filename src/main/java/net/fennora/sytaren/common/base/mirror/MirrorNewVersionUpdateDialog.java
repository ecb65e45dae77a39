/*
 * Shows an app-update prompt with a scrollable version/changelog text, a confirm button and an
 * optional cancel button. onCreate inflates the layout and then initView looks up the views, so
 * setChangeLog, setLocal and onThemeChanged must run after onCreate because they dereference those
 * views. setLocal sets the button labels and click handlers, and can lock the dialog open for
 * forced updates. Each button dismisses the dialog first and then reports the choice through the
 * optional OnActionListener.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;

public class MirrorNewVersionUpdateDialog extends EcMirrorDialog {

    private OnActionListener actionListener;
    public ImageView wifiCheckbox;
    public TextView wifiText;
    public TextView titleText;
    public ImageView cancelButton;
    public TextView enterButton;
    public TextView contentText;
    private View rootView;
    private View separatorView;
    private View sureSeparatorView;
    public MirrorNewVersionUpdateDialog(@NonNull DialogContainer container) {
        super(container);
    }


    public void initView() {
        titleText = findViewById(R.id.update_title);
        // The title string carries a "[:appname]" placeholder that is replaced with the app name,
        // so the same resource works for any app label.
        titleText.setText(getResources().getString(R.string.update_title).replace("[:appname]", getResources().getString(R.string.app_name)));
        wifiCheckbox = findViewById(R.id.update_wifi_checkbox);
        wifiText = findViewById(R.id.update_wifi_text);
        cancelButton = findViewById(R.id.update_cancel);
        enterButton = findViewById(R.id.update_enter);
        rootView = findViewById(R.id.v_root);
        separatorView = findViewById(R.id.update_seperator);
        sureSeparatorView=findViewById(R.id.sure_sperator);
        RelativeLayout wifiButton = findViewById(R.id.update_wifi_btn);
        contentText = findViewById(R.id.update_content);
        // Without a movement method, a long changelog would be cut off instead of scrolling inside
        // the TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.dialog_standard_update_layout);
        // The views only exist once setContentView has inflated the layout, so initView must come
        // after it or every findViewById returns null.
        initView();
    }


    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        rootView.setBackground(theme.drawable(getContext(),R.drawable.theme_bg_mirror_update_pop));
        separatorView.setBackgroundColor(theme.color(R.color.c_l5));
        sureSeparatorView.setBackgroundColor(theme.color(R.color.c_l5));
        titleText.setTextColor(theme.color(R.color.c_t1));
        wifiText.setTextColor(theme.color(R.color.c_t1));
        enterButton.setTextColor(theme.color(R.color.c_t_popup));
        wifiText.setTextColor(theme.color(R.color.c_t_popup));
        contentText.setTextColor(theme.color(R.color.c_t1));
    }


    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Builds the body text as label, " : v", version, a blank line, a second label, and then the
     * raw changelog; for version "3.2" the first line reads "<update_content_1> : v3.2".
     */
    public void setChangeLog(String version, String changeLog) {
        StringBuffer content = new StringBuffer();

        content.append(getContext().getString(R.string.update_content_1) + " : v")
                .append(version + "\n\n")
                .append(getContext().getString(R.string.update_content_2) + "\n")
                .append(changeLog);
        contentText.setText(content);
    }

    /**
     * The wifi checkbox is always hidden; forced updates also hide cancel and block back and
     * outside-touch dismissal.
     */
    public void setLocal(boolean isInstall, boolean forceUpdate) {
        // When forceUpdate is false, cancel stays visible and cancelability is left as the base
        // dialog set it.
        wifiCheckbox.setVisibility(View.GONE);
        if (forceUpdate) {
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        // The same confirm button reads "install" when a package is already present locally and
        // "update" otherwise.
        enterButton.setText(isInstall ? getContext().getString(R.string.version_install) : getContext().getString(R.string.version_update));
        wifiText.setText(getContext().getString(R.string.already_downoad_wifi));
        // The click dismisses the dialog before calling the listener, so the listener runs with
        // the dialog already closing; with no listener set, the click only dismisses.
        enterButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onUpdateClick();
                }
            }
        });

        cancelButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancelClick();
                }
            }
        });
    }

    /**
     * Receives exactly one of the two callbacks per button click, after the dismiss.
     */
    public interface OnActionListener {
        public void onUpdateClick();

        public void onCancelClick();
    }
}
