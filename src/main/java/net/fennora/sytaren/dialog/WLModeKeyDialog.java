/*
 * Shows a full-screen, centred chooser of four music sources, with each icon tagged by a source
 * string. Calls to switchNext or setCurrentMusicSource move the highlight and restart a 1500ms
 * timer. When the timer fires with no further change, TimeoutHandler calls confirmSelection, which
 * passes the highlighted icon's tag to the listener and closes the dialog. initView creates the
 * handler and registers the theme listener, and closing the dialog clears pending messages and
 * drops the handler.
 */
package net.fennora.sytaren.dialog;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class WLModeKeyDialog extends EcMirrorDialog implements OnThemeChangedListener{
    private View rootView;
    private ImageView qqIcon;
    private ImageView xmlyIcon;
    private ImageView radioIcon;
    private ImageView localIcon;
    private TextView qqName;
    private TextView xmlyName;
    private TextView radioName;
    private TextView localName;

    /**
     * This is an index into sourceViews. Valid values are 0 to 3, in the order initView adds the
     * icons.
     */
    private int selectedPosition = 0;
    private List<ImageView> sourceViews;
    @Nullable
    private OnSelectedSourceListener sourceListener;
    /**
     * Set to null on dismiss, so a later getRootLayout cannot schedule another confirmation.
     */
    @Nullable
    private TimeoutHandler timeoutHandler;

    /**
     * Reaches the dialog through mWeakReferenceInstance. When get() returns null, the message is
     * ignored.
     */
    public static class TimeoutHandler extends WeakReferenceHandler<WLModeKeyDialog> {
        public TimeoutHandler(WLModeKeyDialog reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one, scheduled by getRootLayout.
            if (msg.what == 1) {
                WLModeKeyDialog dialog = mWeakReferenceInstance.get();
                if (null != dialog) {
                    confirmSelection(dialog);
                }
            }
        }
    }

    /**
     * An out-of-range index is logged and skips the callback, but the dialog is dismissed either
     * way. The tag cast holds because initView tags every icon with a String.
     */
    public static void confirmSelection(WLModeKeyDialog dialog) {
        if (dialog.selectedPosition < 0 || dialog.selectedPosition >= dialog.sourceViews.size()) {
            L.e("WLModeKeyDialog", "onTimeout() error ->>>> mSelectedPosition: "
                    + dialog.selectedPosition);

        } else {
            if (dialog.sourceListener != null) {
                dialog.sourceListener.onSelectedSource((String) dialog.sourceViews.get(dialog.selectedPosition).getTag());
            }
        }
        dialog.dismiss();
    }

    public interface OnSelectedSourceListener {
        void onSelectedSource(String tag);
    }

    /**
     * A null or empty tag selects position 3, the local icon. An unknown tag keeps the previous
     * selection. Call this only after initView, since it reads sourceViews.
     */
    public void setCurrentMusicSource(String tag) {
        if (tag == null || tag.length() <= 0) {
            selectedPosition = 3;
        } else {
            for (int position = 0; position < sourceViews.size(); ++position) {
                if (tag.equals(sourceViews.get(position).getTag())) {
                    selectedPosition = position;
                    break;
                }
            }
        }
        getRootLayout();
    }

    public void setOnSelectedSourceListener(OnSelectedSourceListener listener) {
        sourceListener = listener;
    }

    /**
     * Wraps around: with four icons, position 3 goes back to 0. Each call restarts the timer, so
     * repeated presses delay confirmation.
     */
    public void switchNext() {
        if (selectedPosition < sourceViews.size() - 1) {
            selectedPosition++;
        } else {
            selectedPosition = 0;
        }
        getRootLayout();
    }

    @Override
    public void dismiss() {
        // Clearing the handler after super.dismiss stops a queued message from confirming a choice
        // once the dialog is closed.
        super.dismiss();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public void onDismiss(int cause) {
        // Repeats the handler cleanup done in dismiss. The null check makes the second run a
        // no-op.
        super.onDismiss(cause);
        ThemeManager.get().removeThemeChangeListener(this);
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    /**
     * Clears every icon's selected state, then marks the current one. The pending message is
     * removed before a new one is queued: for example, presses at 0s and 1s lead to one
     * confirmation at 2.5s.
     */
    private void getRootLayout() {
        for (ImageView view : sourceViews) {
            if (view.isSelected()) {
                view.setSelected(false);
            }
        }
        if (selectedPosition >= 0 && selectedPosition < sourceViews.size()) {
            sourceViews.get(selectedPosition).setSelected(true);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    public WLModeKeyDialog(@NonNull DialogContainer container) {
        super(container);
    }

    public void initView() {
        rootView = this.findViewById(R.id.cl_root);

        qqIcon = findViewById(R.id.iv_qq_icon);
        xmlyIcon = findViewById(R.id.iv_xmly_icon);
        radioIcon = findViewById(R.id.iv_radio_icon);
        localIcon = findViewById(R.id.iv_local_icon);

        qqName = findViewById(R.id.tv_qq_name);
        xmlyName = findViewById(R.id.tv_xmly_name);
        radioName = findViewById(R.id.tv_radio_name);
        localName = findViewById(R.id.tv_local_name);

        qqIcon.setTag("qplay");
        xmlyIcon.setTag("xmly");
        radioIcon.setTag("radio");
        localIcon.setTag("local");

        // The list order fixes positions 0 to 3 as qplay, xmly, radio and local, which
        // setCurrentMusicSource and switchNext rely on.
        sourceViews = new ArrayList<>();
        sourceViews.add(qqIcon);
        sourceViews.add(xmlyIcon);
        sourceViews.add(radioIcon);
        sourceViews.add(localIcon);

        // The timer starts only once a selection call reaches getRootLayout. Until then, nothing
        // confirms automatically.
        timeoutHandler = new TimeoutHandler(this);
        ThemeManager.get().addThemeChangeListener(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The content fills the container and is centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_wl_mode_key, lp);
        initView();
    }

    /**
     * Reloads the card background, icons, icon backgrounds and label colour from the given theme.
     * It uses the views bound in initView, so it must run after onCreate.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
        qqIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_dock_ic_qqmusic_normal));
        xmlyIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_dock_ic_himalaya_normal));
        radioIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_dock_ic_radio_normal));
        localIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_dock_ic_music_normal));

        qqIcon.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_wl_mode_key_icon));
        xmlyIcon.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_wl_mode_key_icon));
        radioIcon.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_wl_mode_key_icon));
        localIcon.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_wl_mode_key_icon));

        int txtColor = theme.color(R.color.c_t1);
        qqName.setTextColor(txtColor);
        xmlyName.setTextColor(txtColor);
        radioName.setTextColor(txtColor);
        localName.setTextColor(txtColor);
    }
}
