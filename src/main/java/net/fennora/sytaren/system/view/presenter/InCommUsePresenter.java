/*
 * Manages two slots, 0 and 1, each pairing a saved destination with a VIP contact, and sends their
 * display text to an InCommonUseView. The constructor registers with EventBus and with the
 * CustomUtils listener list, and destroy undoes both; until destroy runs, events and contact
 * callbacks keep reaching this instance. init loads both slots once on a pool thread. Afterwards,
 * destination updates arrive as events 1100 and 1101, and contact changes arrive through the
 * PhoneVipListener callbacks. The edit methods open a map or contacts layer for an empty slot, and
 * for a filled slot only when re-selection is enabled.
 */
package net.fennora.sytaren.system.view.presenter;

import android.os.Bundle;

import androidx.annotation.IntRange;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.phone.layer.MirrorContactsLayer;
import net.fennora.sytaren.phone.listener.PhoneVipListener;
import net.fennora.sytaren.phone.utils.CustomUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.speech.DestinationUpdateEntity;
import net.fennora.sytaren.system.inter.InCommonUseView;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.utils.RxJavaNonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InCommUsePresenter implements BasePresent, PhoneVipListener {

    private BaseActivity activity;
    private InCommonUseView view;

    /**
     * Gates re-opening pickers for slots that are already filled; it starts off, so filled slots
     * are not re-opened until it is enabled.
     */
    private boolean canbeRepeatedly = false;

    /**
     * The isRegistered check keeps a second register call for the same instance from throwing
     * inside EventBus.
     */
    public InCommUsePresenter(BaseActivity activity, InCommonUseView view) {
        this.activity = activity;
        this.view = view;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CustomUtils.getInstance().addListener(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Queries slots 0 and 1 and sends an empty string for any missing entry. The view callbacks
     * run on the executor thread. A JSONException for one contact skips only that slot's update.
     */
    public void init() {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            Destination home = UserDestinationsDao.get().queryItem(activity, 0);
            Destination company = UserDestinationsDao.get().queryItem(activity, 1);
            view.onDestinationChanged(0, home != null ? home.getDest_address() : "");
            view.onDestinationChanged(1, company != null ? company.getDest_address() : "");

            JSONObject jsonObjectHome = CustomUtils.getInstance().getContact(0);
            try {
                view.onVipChanged(0, jsonObjectHome != null ? jsonObjectHome.getString("name") : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsonObjectCompany = CustomUtils.getInstance().getContact(1);
            try {
                view.onVipChanged(1, jsonObjectCompany != null ? jsonObjectCompany.getString("name") : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public void editAddress(int flag) {
        // The DAO query runs on the calling thread when just() is evaluated, because subscribeOn
        // only moves the emission. The RxJavaNonNull wrapper lets a null result, meaning an empty
        // slot, pass through, since RxJava rejects null items.
        Observable.just(new RxJavaNonNull<>(UserDestinationsDao.get().queryItem(activity, flag)))
                .onErrorReturn(e -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rjnn -> {
                    if ((rjnn.get() == null) || canbeRepeatedly) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Type", 7);
                        // Passes the slot index on to the map layer.
                        bundle.putInt("search_type", flag);
                        LayerManager.get().add(new AMapLayer(), bundle);
                    }
                });
    }

    public void clearDestination(int flag) {
        // Only the stored row is deleted; nothing in this method updates the view.
        UserDestinationsDao.get().delete(activity, flag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Event 1100 updates slot 0 and 1101 updates slot 1; an event whose data is not a
        // DestinationUpdateEntity is ignored.
        if (eventCenter.getEventCode() == 1100 ||
                 eventCenter.getEventCode() == 1101) {
            if (eventCenter.getData() instanceof DestinationUpdateEntity) {
                view.onDestinationChanged(eventCenter.getEventCode() == 1100 ? 0 : 1,
                        ((DestinationUpdateEntity) eventCenter.getData()).getAddress());
            }
        }
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CustomUtils.getInstance().removeListener(this);
    }

    public void clearVipPhone(@IntRange(from = 0, to = 1) int flag) {
        CustomUtils.getInstance().clearVip(flag);
        // The slot is cleared locally before the upload, so the upload is sent after the removal.
        HttpSyncBridge.getImpl().uploadExtraDataToServer();
    }

    @Override
    public void onVipChanged(int index, JSONObject jsonObject) {
        try {
            // If the object has no "name", the exception is printed and the view keeps its
            // previous text.
            view.onVipChanged(index, jsonObject.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVipRemoved(int index) {
        view.onVipChanged(index, "");
    }

    public void call(int index) {
        JSONObject jsonObject = CustomUtils.getInstance().getContact(index);
        // An empty slot makes this a no-op.
        if (jsonObject == null) {
            return;
        }
        try {
            // Both "name" and "number" must be present; if either is missing, no call is placed.
            PhoneUtils.clickCallPhone(activity, jsonObject.getString("name"), jsonObject.getString("number"), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void editVip(int index) {
        // An empty slot always opens the contact picker; a filled one opens only when re-selection
        // is enabled.
        if (CustomUtils.getInstance().getContact(index) == null || canbeRepeatedly) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            LayerManager.get().add(new MirrorContactsLayer(), bundle);
        }
    }

    /**
     * Applies to both editAddress and editVip.
     */
    public void setCanbeRepeatedly(boolean canbeRepeatedly) {
        this.canbeRepeatedly = canbeRepeatedly;
    }
}
