/*
 * Forwards most calls to the IOfflineMapView and adds one piece of logic of its own, a prefix
 * search over the view's province and city lists. initSearchListViewAdapter builds the match list
 * on a new thread and delivers it on the Android main thread. There the observer either restores
 * the city list, shows the no-result state or fills the search list. Only one search stream is
 * tracked, in mProvinceSubscription. Starting a new search or switching pages disposes the
 * previous stream first, so an older search's result is dropped.
 */
package net.fennora.sytaren.system.present.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.offlinemap.City;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import net.fennora.sytaren.system.model.imodel.impl.OfflineMapFragmentModel;
import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.utils.CharacterParser;
import net.fennora.sytaren.system.view.sub_inter.IOfflineMapView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RxJavaNonNull;

public class OfflineMapFragmentPresent implements BasePresent {

    public static final String TAG = "OfflineMapFragmentPresent";
    public OfflineMapFragmentModel model;
    private IOfflineMapView view;
    public Disposable OfflineMapManagerSubscription, mCacheDirSubscription;
    @Nullable
    public Disposable mProvinceSubscription = null;
    /**
     * Set when each search starts and read on the worker thread to log how long the matching took.
     */
    private long start = 0;
    public OfflineMapFragmentPresent(FragmentActivity activity, IOfflineMapView view) {
        this.view = view;
        model = new OfflineMapFragmentModel();
    }

    public OfflineMapManager getOfflineMapManager() {
        return view.getOfflineMapManager();
    }
    @NonNull
    public ArrayList<OfflineMapProvince> initCityListData(){
        return view.initCityListListMap();
    }
    public void initCityListListAdapter(){
        view.initCityListListAdapter();
    }
    public void initDownloadedListAdapter(){
        view.initDownloadedListAdapter();
    }
    /**
     * Selecting the city list tab also hides the delete control, while the download manager tab
     * shows it.
     */
    public void setRbCityListChecked(){
        view.setRbCityListChecked();
        view.hideDelete();
    }
    public void setRbDownManagerChecked(){
        view.setRbDownManageChecked();
        view.showDelete();
    }
    public void showDelete(){view.showDelete();}
    public void hideDelete(){view.hideDelete();}

    public boolean isShowSearchView() {
        return view.isShowSearchView();
    }

    public void showCityListListView() {
        view.showCityListListView();
    }
    public void showSearchListView() {
        view.showSearchListView();
    }

    /**
     * Switching pages cancels any running search first, so its result is not applied to the view
     * after the change.
     */
    public void setVPCurrentItemToCityList() {
        unProvinceSubscription();
        view.setVPCurrentItemToCityList();
    }
    public void setVPCurrentItemToDownManage() {
        unProvinceSubscription();
        view.setVPCurrentItemToDownManage();
    }
    public void setAdapter(){
        view.setAdapter();
    }

    public void notifyExpandableListviewAdapter(){
        view.notifyListviewAdapter();
    }
    /**
     * Searches city names by prefix of key. An empty key emits a wrapper built with no value, and
     * when that wrapper's get() returns null the observer shows the full city list again.
     */
    public void initSearchListViewAdapter(@NonNull String key) {
        start = System.currentTimeMillis();

        // The previous search is disposed before this one starts, because onSubscribe will
        // overwrite mProvinceSubscription with the new handle.
        unProvinceSubscription();
        ObservableOnSubscribe<RxJavaNonNull<ArrayList<OfflineMapCity>>> emitter = e -> {
            if (!TextUtils.isEmpty(key)){
                ArrayList<OfflineMapProvince> cList = view.getProvinceList();
                ArrayList<OfflineMapCity> match = new ArrayList<>();
                CharacterParser characterParser = CharacterParser.getInstance();
                // English input runs two passes: one matches against getSellingToSingle of the
                // city name, one matches getSelling(key) against getSelling of the name. A city
                // that matches both passes is added once.
                if (characterParser.isEnglish(key)){
                    for(OfflineMapProvince p:cList){
                        for(City c:p.getCityList()){
                            // Each City in a province's list is cast to OfflineMapCity. Another
                            // City subtype would throw ClassCastException, which Observable.create
                            // routes to onError, where nothing is done.
                            OfflineMapCity offlineMapCity = (OfflineMapCity)c;
                            if(characterParser.getSellingToSingle(c.getCity()).startsWith(key)){
                                match.add(offlineMapCity);
                            }
                        }
                    }
                    // The key is converted once, outside the loops, and is compared with each
                    // converted city name.
                    String selling = characterParser.getSelling(key);
                    for(OfflineMapProvince p:cList){
                        for(City c:p.getCityList()){
                            OfflineMapCity offlineMapCity = (OfflineMapCity)c;
                            if(characterParser.getSelling(c.getCity()).startsWith(selling) && !match.contains(offlineMapCity)){
                                match.add(offlineMapCity);
                            }
                        }
                    }
                }else {
                    // Non-English keys are compared with the raw city name, so a two-character key
                    // matches any city whose name begins with those two characters.
                    for(OfflineMapProvince p:cList){
                        for(City c:p.getCityList()){
                            OfflineMapCity offlineMapCity = (OfflineMapCity)c;
                            if(c.getCity().startsWith(key)){
                                match.add(offlineMapCity);
                            }
                        }
                    }
                }
                e.onNext(new RxJavaNonNull<>(match));
            } else {
                e.onNext(new RxJavaNonNull<>());
            }
            // Logged in both branches, measured from the start time taken on the caller's thread.
            L.e("offlinemap", "initSearchListViewAdapter cost:" + (System.currentTimeMillis() - start));
            e.onComplete();
        };

        // Matching runs on a fresh thread for each search, and observeOn moves delivery to the
        // main thread because the observer updates views.
        Scheduler subscribeOnScheduler = Schedulers.newThread();
        Observer<RxJavaNonNull<ArrayList<OfflineMapCity>>> observer = new Observer<RxJavaNonNull<ArrayList<OfflineMapCity>>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                // Kept so that a later search or page switch can cancel this one.
                mProvinceSubscription = d;
            }

            @Override
            public void onNext(@NonNull RxJavaNonNull<ArrayList<OfflineMapCity>> item) {
                ArrayList<OfflineMapCity> offlineMapProvinceList = item.get();
                // Three outcomes: no value restores the city list, an empty list shows the
                // no-result state, and otherwise the search list is shown and filled.
                if (offlineMapProvinceList == null) {
                    view.showCityListListView();
                } else if (offlineMapProvinceList.size() == 0) {
                    view.showNoResult();
                } else {
                    view.showSearchListView();
                    view.initSearchListViewAdapter(offlineMapProvinceList);
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        Observable.create(emitter)
                .subscribeOn(subscribeOnScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @NonNull
    private ArrayList<OfflineMapCity> matchCityWithName(@NonNull String key, @NonNull ArrayList<OfflineMapProvince> cList) {
        CharacterParser characterParser = CharacterParser.getInstance();
        key = characterParser.getSellingToSingle(key);
        ArrayList<OfflineMapCity> match = new ArrayList<>();

        for(OfflineMapProvince p:cList) {
            for(City c:p.getCityList()) {
                OfflineMapCity offlineMapCity = (OfflineMapCity)c;
                if(characterParser.getSellingToSingle(c.getCity()).startsWith(key)) {
                    match.add(offlineMapCity);
                    break;
                }
            }
        }
        return match;
    }

    public void hideRlSearch() {
        view.hideRlSearch();
    }

    public void showRlSearch() {
        view.showRlSearch();
    }

    public void deleteAllOfflineMap() {
        view.deleteAllOfflineMap();
    }

    /**
     * Disposes the search stream and clears the handle. A null or already disposed handle makes
     * this a no-op, and an already disposed handle is left in place.
     */
    public void unProvinceSubscription() {
        if (mProvinceSubscription != null && !mProvinceSubscription.isDisposed()) {
            mProvinceSubscription.dispose();
            mProvinceSubscription = null;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
