package net.fennora.sytaren.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.inter.OnCardResetListener;

/**
 * Order of the home page cards. The order is kept per car channel in the shared preferences (card
 * values joined by commas); a channel without a saved order gets the default one. Views that show the
 * cards register for resets and are told when the order is rearranged.
 */
public class PageSetting {

    private static final String TAG = "PageSetting";
    private static final String SP_KEY_ORDER = "home_card_order_";

    private static final IHomeType[] DEFAULT_ORDER = {
            IHomeType.NAVI,
            IHomeType.MUSIC,
            IHomeType.QQ_MUSIC,
            IHomeType.XMLY_MUSIC,
            IHomeType.RADIO_MUSIC,
            IHomeType.PHONE,
            IHomeType.IM,
            IHomeType.WECHAT,
    };

    private static volatile PageSetting instance;

    private final List<OnCardResetListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IHomeType> order = new ArrayList<>();
    @NonNull
    private String channel = "";

    private PageSetting() {
        load();
    }

    public static PageSetting getInstance() {
        if (instance == null) {
            synchronized (PageSetting.class) {
                if (instance == null) {
                    instance = new PageSetting();
                }
            }
        }
        return instance;
    }

    /** The card order of the car's home page (a copy). */
    @NonNull
    public static ArrayList<IHomeType> getHomeArray() {
        PageSetting setting = getInstance();
        synchronized (setting.order) {
            return new ArrayList<>(setting.order);
        }
    }

    /** The card order of the phone's own home page: the same order (a copy). */
    @NonNull
    public static List<IHomeType> getHomeArrayForPhone() {
        return getHomeArray();
    }

    /** A car of another channel connected: its saved order (or the default) becomes the current one. */
    public void checkChannel(@Nullable String newChannel) {
        String c = newChannel == null ? "" : newChannel;
        if (c.equals(channel)) {
            return;
        }
        L.d(TAG, "checkChannel " + channel + " -> " + c);
        channel = c;
        load();
        notifyReset(1);
    }

    /** Stores a rearranged order for the current channel. */
    public void updatePosition(@Nullable List<IHomeType> types) {
        if (types == null) {
            return;
        }
        synchronized (order) {
            order.clear();
            order.addAll(types);
        }
        save();
    }

    public void notifyReset(int type) {
        for (OnCardResetListener listener : listeners) {
            listener.onResetCard(type);
        }
    }

    public void addCardResetListener(@Nullable OnCardResetListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCardResetListener(@Nullable OnCardResetListener listener) {
        listeners.remove(listener);
    }

    private void load() {
        List<IHomeType> types = new ArrayList<>();
        String saved = SpUtil.getString(MainApplication.getInstance(), SP_KEY_ORDER + channel, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String value : saved.split(",")) {
                for (IHomeType t : IHomeType.values()) {
                    if (t.getValue().equals(value)) {
                        types.add(t);
                        break;
                    }
                }
            }
        }
        if (types.isEmpty()) {
            for (IHomeType t : DEFAULT_ORDER) {
                types.add(t);
            }
        }
        synchronized (order) {
            order.clear();
            order.addAll(types);
        }
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        synchronized (order) {
            for (IHomeType t : order) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(t.getValue());
            }
        }
        SpUtil.put(MainApplication.getInstance(), SP_KEY_ORDER + channel, sb.toString());
    }
}
