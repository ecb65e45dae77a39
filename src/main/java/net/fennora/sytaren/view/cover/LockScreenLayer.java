/*
 * A full-screen layer that asks the user to unlock the phone, plus a spoken prompt. Two static
 * flags limit both to once per lifecycle: showPage() adds nothing while mIsShowing is set, and
 * broadcast() speaks nothing once mIsBroadCast is set. Only reset() clears either flag. onCreate()
 * sets mIsShowing, binds the views, registers with EventBus and applies the dark theme. The layer
 * finishes when the know button is tapped, which first stores SP_KEY as true if the checkbox is
 * checked, or when a "phone_screen_on" event arrives. onDestroy() unregisters from EventBus.
 */
package net.fennora.sytaren.view.cover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenLayer extends BaseLayer {
    /**
     * Preference key that this class only ever writes, with the value true, when the not-remind
     * box is checked on dismissal.
     */
    public static final String SP_KEY = "lock_screen_key";
    private ImageView logoView;
    private View rootLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView knowView;
    private CheckBox notReminderCheckBox;
    private TextView notReminderView;
    /**
     * Set in onCreate() and cleared only by reset(), so finishing the layer does not allow
     * showPage() to add it again.
     */
    public static boolean mIsShowing = false;
    public static boolean mIsBroadCast = false;

    @Override
    public int getLayoutId() {
        return R.layout.layer_lock_screen;
    }

    /**
     * Speaks the unlock prompt at most once between resets. When it is skipped because voice is
     * alive, the flag stays false, so a later call can still speak.
     */
    public static void broadcast(Context context) {
        if (mIsBroadCast) {
            L.d("LockScreenLayer", "lock screen is broad in this lifecycle");
            return;
        }
        if (VoicePresenter.getPresenter().isAlive()) {
            L.d("LockScreenLayer", "skip broadcast when voice is alive");
            return;
        }
        TTSPresenter.getPresenter(context).directionSpeak(context.getString(R.string.tts_unlock_screen));
        mIsBroadCast = true;
    }

    public static void reset() {
        mIsShowing = false;
        mIsBroadCast = false;
    }

    public static void showPage() {
        // A VM layer on top blocks the page before the showing flag is even checked.
        if (LayerManager.get().getTop() instanceof VmBaseLayer) {
            L.d("LockScreenLayer", "current in vm layer, not show LockScreenLayer");
            return;
        }
        if (mIsShowing) {
            L.d("LockScreenLayer", "lock screen is already show in this lifecycle");
            return;
        }
        // mIsShowing is not set here; onCreate() of the new layer sets it.
        LayerManager.get().add(new LockScreenLayer());
    }

    @Override
    public int containerId() {
        return net.fennora.sytaren.speech.R.id.mirror_full_container;
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }

    @Override
    public String TAG() {
        return "LockScreenLayer";
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        mIsShowing = true;
        rootLayout = contentView.findViewById(R.id.cl_root);
        titleView = contentView.findViewById(R.id.tv_title);
        logoView = contentView.findViewById(R.id.iv_logo);
        this.contentView = contentView.findViewById(R.id.tv_content);
        knowView = contentView.findViewById(R.id.tv_know);
        notReminderCheckBox = contentView.findViewById(R.id.cb_not_reminder);
        notReminderView = contentView.findViewById(R.id.tv_not_reminder);
        knowView.setOnClickListener(view -> {
            // Only a checked box writes the preference; an unchecked box leaves any earlier stored
            // value as it is.
            if (notReminderCheckBox.isChecked()) {
                SpUtil.put(getContext(), SP_KEY, true);
            }
            finish();
        });
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Initial colors come from the forced dark theme rather than from the current theme.
        onThemeChanged(ThemeManager.get().forceGetDarkTheme());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every String posted on EventBus on the main thread; any message other than
     * "phone_screen_on" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        if (TextUtils.equals(message, "phone_screen_on")) {
            finish();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootLayout.setBackgroundColor(theme.color(R.color.c_bg3));
        titleView.setTextColor(theme.color(R.color.c_t12));
        logoView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_lock));
        contentView.setTextColor(theme.color(R.color.c_t12));
        knowView.setTextColor(theme.color(R.color.c_t3));
        knowView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_lock_button));
        notReminderCheckBox.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_third_ic_checkbox));
        notReminderView.setTextColor(theme.color(R.color.c_t13));
    }
}
