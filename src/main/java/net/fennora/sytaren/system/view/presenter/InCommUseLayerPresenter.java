/*
 * Links a view with two destination slots (0 and 1) and two VIP contact slots to their stores, and
 * can open a map or contact picker layer to edit them. The constructor registers this instance
 * with the default EventBus and as a CustomUtils VIP listener, and destroy() undoes both, so each
 * instance needs destroy() when its view goes away. init() loads all four values once on a pool
 * thread. Later destination changes arrive as EventCenter events with codes 1100/1101, and VIP
 * changes arrive through onVipChanged/onVipRemoved, all forwarded to the view. The canbeRepeatedly
 * flag decides whether the edit methods open a picker for a slot that already holds a value.
 */
package net.fennora.sytaren.system.view.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.HttpSyncBridge;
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

public class InCommUseLayerPresenter implements BasePresent, PhoneVipListener {

    private final Context context;
    private final InCommonUseView view;

    /**
     * When false, editAddress and editVip open their picker only for an empty slot; when true,
     * they open it in every case. It starts false and changes only through setCanbeRepeatedly.
     */
    private boolean canbeRepeatedly = false;

    public InCommUseLayerPresenter(Context context, InCommonUseView view) {
        this.context = context;
        this.view = view;
        // EventBus throws if the same subscriber is registered twice, so the check lets a second
        // registration path coexist with this one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Adds this instance as a VIP listener; destroy() removes it again.
        CustomUtils.getInstance().addListener(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Reads both destinations and both VIP contacts off the main thread and pushes them to the
     * view, with an empty string for any slot that has nothing stored. The view callbacks run on
     * the pool thread.
     */
    public void init() {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            Destination home = UserDestinationsDao.get().queryItem(context, 0);
            Destination company = UserDestinationsDao.get().queryItem(context, 1);
            view.onDestinationChanged(0, home != null ? home.getDest_address() : "");
            view.onDestinationChanged(1, company != null ? company.getDest_address() : "");

            JSONObject jsonObjectHome = CustomUtils.getInstance().getContact(0);
            // A contact JSON without a "name" key throws here; the exception is only printed, so
            // that slot's view update is skipped while the company slot still loads.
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

    /**
     * Looks up the destination in slot flag and, on the main thread, opens an AMapLayer when get()
     * returns null or canbeRepeatedly is true. RxJavaNonNull wraps the lookup because RxJava 3
     * rejects null items. Example: with a home address saved and the flag false, editAddress(0)
     * opens nothing.
     */
    public void editAddress(int flag) {
        Observable.just(new RxJavaNonNull<>(UserDestinationsDao.get().queryItem(context, flag)))
                .onErrorReturn(e -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rjnn -> {
                    if ((rjnn.get() == null) || canbeRepeatedly) {
                        Bundle bundle = new Bundle();
                        // The new layer receives the fixed type value 7 and the slot index under
                        // "search_type".
                        bundle.putInt("Type", 7);
                        bundle.putInt("search_type", flag);
                        LayerManager.get().add(new AMapLayer(), bundle);
                    }
                });
    }

    /**
     * Deletes the stored destination, then posts an update event that this presenter also
     * receives. Trace: clearDestination(1) posts code 1101 with an entity built from an empty
     * address, and onEventMainThread maps 1101 back to slot 1 and passes that entity's address to
     * the view.
     */
    public void clearDestination(int flag) {
        UserDestinationsDao.get().delete(context, flag);
        DestinationUpdateEntity updateEntity = new DestinationUpdateEntity(flag, -1, "");
        EventCenter<DestinationUpdateEntity> eventCenter = new EventCenter<>(flag == 0 ? 1100 :
                1101, updateEntity);
        EventBus.getDefault().post(eventCenter);
    }

    /**
     * Runs on the main thread for every EventCenter post. Only codes 1100 and 1101 carrying a
     * DestinationUpdateEntity are handled, 1100 mapping to slot 0 and 1101 to slot 1; other codes
     * and payloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 1100 ||
                eventCenter.getEventCode() == 1101) {
            if (eventCenter.getData() instanceof DestinationUpdateEntity) {
                view.onDestinationChanged(eventCenter.getEventCode() == 1100 ? 0 : 1,
                        ((DestinationUpdateEntity) eventCenter.getData()).getAddress());
            }
        }
    }

    /**
     * Without this call EventBus keeps the instance registered and keeps delivering events to its
     * view.
     */
    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CustomUtils.getInstance().removeListener(this);
    }

    /**
     * Clears the VIP in slot flag, then requests an upload of extra data to the server. The view
     * is not updated here; any update comes through the listener callbacks below.
     */
    public void clearVipPhone(@IntRange(from = 0, to = 1) int flag) {
        CustomUtils.getInstance().clearVip(flag);
        HttpSyncBridge.getImpl().uploadExtraDataToServer();
    }

    @Override
    public void onVipChanged(int index, JSONObject jsonObject) {
        try {
            // A JSON without "name" throws, and the exception is only printed, so the view keeps
            // its old text.
            view.onVipChanged(index, jsonObject.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVipRemoved(int index) {
        // An empty name shows a removed slot, the same value init() uses for an empty slot.
        view.onVipChanged(index, "");
    }

    /**
     * Dials the contact at index using its "name" and "number" fields. An empty slot returns
     * without calling, and a missing field stops the call after the exception is printed.
     */
    public void call(int index) {
        JSONObject jsonObject = CustomUtils.getInstance().getContact(index);
        if (jsonObject == null) {
            return;
        }
        try {
            PhoneUtils.clickCallPhone(context, jsonObject.getString("name"), jsonObject.getString("number"), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only record's nullness is tested, so any non-null value blocks the contact picker while
     * canbeRepeatedly is false.
     */
    public void editVip(int index, Object record) {
        if (record == null || canbeRepeatedly) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            LayerManager.get().add(new MirrorContactsLayer(), bundle);
        }
    }

    public void setCanbeRepeatedly(boolean canbeRepeatedly) {
        this.canbeRepeatedly = canbeRepeatedly;
    }
}
