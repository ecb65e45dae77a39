/*
 * Builds and drives one row of an offline map list for a single city, using the map SDK's offline
 * manager held in amapManager. The constructor inflates a layout that holds two alternative rows,
 * a city-list row and a download-manage row, and setmMapCity later fills whichever one matches the
 * page flag. Each update travels as an OfflineMapChildModel through a one-item Observable that is
 * created on a new thread and delivered on the Android main thread. There, the city's download
 * state picks the texts, visibility and enabled flags of the buttons. Button clicks read those
 * same texts back to choose between pause, continue, cancel, delete and download calls on the
 * manager, and two SDK exception states remove every downloaded map and relaunch the app.
 */
package net.fennora.sytaren.system.model;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.present.impl.OfflineMapChildPresent;
import net.fennora.sytaren.system.source_bean.DrawableBean;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.system.utils.GlobTool;
import net.fennora.sytaren.system.view.sub_inter.IOfflineMapChildView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PendingIntentUtil;

public class OfflineMapChild implements IOfflineMapChildView {
    public static final String TAG = "OfflineMapChild";
    public RelativeLayout mRlCitylistRoot;
    public RelativeLayout mRlDownManageRoot;
    public Context mContext;
    /**
     * City currently shown by the row; it is set only inside onNext, and both the click listener
     * and showPauseStatus depend on it being non-null.
     */
    public OfflineMapCity mMapCity;
    public StringBean mStringBean;

    // cityListCity
    public TextView mTvCityListCityName;
    public TextView mTvCityListCitySize;
    public TextView mTvCityListDown;
    public TextView mTvDownNamagePercent;

    // downManage
    public TextView mTvDownManageCityName;
    public TextView mTvDownManageCitySize;
    public TextView mTvDownManageCancel;
    public TextView mTvDownManagePauseContinue;
    /**
     * Which of the two row layouts is active; copied from each model in onNext and read by every
     * show...Status method to pick which views to change.
     */
    public boolean isDownloadManagePager;
    /**
     * Becomes true on CHECKUPDATES or NEW_VERSION; nothing in this class sets it back to false, so
     * it stays true for the rest of the row's life.
     */
    private boolean has_update = false;
    private OfflineMapManager amapManager;
    @NonNull
    private HashMap<String, Disposable> mSubscriptions = new HashMap<>();
    public boolean isDownloadedItem = true;

    @Nullable
    public DrawableBean mDrawableBean;
    private boolean isProvince = false;

    /**
     * 子布局
     **/
    public View mChildView;

    /**
     * Order matters: assignViews must inflate the views before setupListener attaches the click
     * listener to them, and doAction loads the string table that every status method and click
     * comparison reads. The listener object itself already exists here because field initializers
     * run before the constructor body.
     */
    public OfflineMapChild(OfflineMapManager amapManager, Activity context) {
        mContext = context;
        this.amapManager = amapManager;
        assignViews(null);
        setupPresent();
        setupListener();
        doAction();
    }

    /**
     * Creates the presenter at most once per instance and passes this row as its view; the null
     * check is repeated inside a lock on the class object.
     */
    private void setupPresent() {
        if (mPresent == null) {
            synchronized (OfflineMapChild.class) {
                if (mPresent == null) {
                    mPresent = new OfflineMapChildPresent(this);
                }
            }
        }
    }

    /**
     * Stays null until setupPresent runs from the constructor.
     */
    public OfflineMapChildPresent mPresent;

    public View getmChildView() {
        return mChildView;
    }

    public void setIsProvince(boolean isProvince) {
        this.isProvince = isProvince;
    }

    /**
     * Returns null until a first update has reached onNext.
     */
    @Nullable
    public String getCityName() {
        if (mMapCity != null) {
            return mMapCity.getCity();
        } else {
            return null;
        }
    }

    /**
     * A null city is ignored and the row keeps its current content. Theme colors go to both row
     * layouts whatever the page, so a later switch of page needs no recoloring. The text and state
     * update itself happens asynchronously through runObserable.
     */
    public synchronized void setmMapCity(@Nullable OfflineMapCity mapCity, boolean isDownloadManagePager) {
        if (mapCity == null) {
            return;
        }
        Theme theme = ThemeManager.get().getPhoneTheme();
        mTvCityListCityName.setTextColor(theme.color(R.color.C_Text_Main));
        mTvCityListCitySize.setTextColor(theme.color(R.color.C_Text_Scend));
        mTvDownManageCityName.setTextColor(theme.color(R.color.C_Text_Main));
        mTvDownManageCitySize.setTextColor(theme.color(R.color.C_Text_Scend));
        mRlCitylistRoot.setBackgroundColor(theme.color(R.color.C_List_Bg));
        mRlDownManageRoot.setBackgroundColor(theme.color(R.color.C_List_Bg));
        runObserable(new OfflineMapChildModel(mapCity, isDownloadManagePager));
    }

    /**
     * Emits the single model and then completes. subscribeOn moves the emission to a fresh thread
     * and observeOn hands onNext back to the main thread, which the view changes in onNext
     * require.
     */
    public void runObserable(@NonNull OfflineMapChildModel mapCity) {
        Scheduler scheduler = Schedulers.newThread();
        Observable<OfflineMapChildModel> mapCityObservable = Observable.create(emitter -> {
            emitter.onNext(mapCity);
            emitter.onComplete();
        });
        mapCityObservable.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfflineMapChildModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        // Keyed by city name, so each city keeps only its latest disposable.
                        mSubscriptions.put(mapCity.mOfflineMapCity.getCity(), d);
                    }

                    @Override
                    public void onNext(@NonNull OfflineMapChildModel offlineMapChildModel) {
                        String cityName = offlineMapChildModel.mOfflineMapCity.getCity();

                        int state = offlineMapChildModel.mOfflineMapCity.getState();
                        int completeCode = offlineMapChildModel.mOfflineMapCity.getcompleteCode();
                        // Stored before the status methods run, because showPauseStatus returns
                        // early while mMapCity is null.
                        mMapCity = offlineMapChildModel.mOfflineMapCity;
                        // Set before setNameAndSize and initDefaulStatus, which both read this
                        // field rather than the model.
                        OfflineMapChild.this.isDownloadManagePager = offlineMapChildModel.isDownloadManagePager;
                        String formatCitySize = GlobTool.saveTwoDigitsAfterDecimalPoint(mMapCity.getSize());//改变文件大小位数
                        setNameAndSize(cityName, formatCitySize);
                        initDefaulStatus(isDownloadManagePager);
                        showDefaulStatus(state, completeCode, cityName);
                        // A finished download needs no further tracking, so its subscription is
                        // dropped from the map and disposed.
                        if (state == OfflineMapStatus.SUCCESS) {
                            Disposable disposable = mSubscriptions.remove(cityName);
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged; the row keeps whatever it showed before.
                        L.e(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //设置设别名 和size
    public void setNameAndSize(String cityName, String formatCitySize) {
        // Only the active layout's name and size are updated; the hidden layout keeps its old
        // values.
        if (isDownloadManagePager) {
            mTvDownManageCityName.setText(cityName);
            mTvDownManageCitySize.setText(formatCitySize);
        } else {
            mTvCityListCityName.setText(cityName);
            mTvCityListCitySize.setText(formatCitySize);
        }
    }

    //初始化默认状态
    public void initDefaulStatus(boolean isDownloadManagePager) {
        if (isDownloadManagePager) {
            showDownManageLayout();
        } else {
            showCityListLayout();
        }
    }

    public void showCityListLayout() {
        mRlCitylistRoot.setVisibility(View.VISIBLE);
        mRlDownManageRoot.setVisibility(View.GONE);
    }

    public void showDownManageLayout() {
        mRlCitylistRoot.setVisibility(View.GONE);
        mRlDownManageRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 显示默认状态
     *
     * @param state
     * @param completeCode
     * @param cityName
     */
    private void showDefaulStatus(int state, int completeCode, String cityName) {
        // States not listed fall to default, which leaves the layout chosen by initDefaulStatus
        // with its previous button texts.
        switch (state) {
            case OfflineMapStatus.CHECKUPDATES: // 检查新版本
                has_update = true;
                showCheckUpdatesStatus(state, cityName);
                break;
            case OfflineMapStatus.WAITING: // 等待

                showWaitingStatus();
                break;
            case OfflineMapStatus.PAUSE: // 下载暂停
                showPauseStatus(completeCode);
                break;
            case OfflineMapStatus.LOADING: // 下载中
                showDownloadingStatus(completeCode);
                break;
            case OfflineMapStatus.SUCCESS: // 下载完成
                showDownloadedStatus(state, completeCode);

                break;
            case OfflineMapStatus.UNZIP: // 解压中
                showUnZipStatus();
                break;
            case OfflineMapStatus.ERROR: // 解压失败，校验失败，请重新下载
                showErrorStatus();
                break;
            case OfflineMapStatus.NEW_VERSION: // 检查高德更新
                L.e(TAG, " NEW_VERSION");
                has_update = true;
                showCheckUpdatesStatus(state, cityName);
                break;

            // Both SDK exception states wipe every downloaded map and restart the process through
            // restartApp.
            case OfflineMapStatus.EXCEPTION_SDCARD: // sd卡被拔出，请重新导入
                restartApp();
                L.e(TAG, " EXCEPTION_SDCARD");
                break;
            case OfflineMapStatus.EXCEPTION_AMAP:
                restartApp();
                L.e(TAG, " EXCEPTION_AMAP");
                break;

            // A network failure while loading and a failed start are both shown as paused, so the
            // manage row offers continue.
            case OfflineMapStatus.EXCEPTION_NETWORK_LOADING:
                showPauseStatus(completeCode);
                L.e(TAG, " EXCEPTION_NETWORK_LOADING");
                break;
            case OfflineMapStatus.START_DOWNLOAD_FAILD: // 开始下载失败
                showPauseStatus(completeCode);
                L.e(TAG, " START_DOWNLOAD_FAILD");
                break;


            default:
                break;
        }
    }

    /**
     * 删除所有离线地图
     */
    public void deleteAllOfflineMap() {
        // Removes each city the manager reports as downloaded, by its name; an empty list does
        // nothing.
        List<OfflineMapCity> downloadOfflineMapCityList = amapManager.getDownloadOfflineMapCityList();
        for (OfflineMapCity city : downloadOfflineMapCityList) {
            amapManager.remove(city.getCity());
        }
    }

    /**
     * 出现异常问题，重启整个应用
     */
    private void restartApp() {
        // Maps are removed before the process ends, so the relaunched app starts with no
        // downloaded maps.
        deleteAllOfflineMap();
        CToast.show(R.string.offlinemap_error);
        Intent intent = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        // FLAG_ONE_SHOT lets the relaunch intent fire only once; the request code is 0.
        PendingIntent restartIntent = PendingIntentUtil.getActivity(mContext.getApplicationContext(),
                0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            // The relaunch is scheduled 500 ms ahead in wall-clock time and must be set before
            // System.exit, since the process ends there. If no AlarmManager is returned, the app
            // exits without a relaunch scheduled.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
        }
        System.exit(0);
    }

    /**
     * While unzipping, the manage row hides pause/continue, puts the unzipping text in the percent
     * field and offers delete; the list row's button is disabled.
     */
    public void showUnZipStatus() {
        if (isDownloadManagePager) {
            mTvDownManagePauseContinue.setVisibility(View.GONE);
            mTvDownNamagePercent.setText(mStringBean.system_offline_unzipping);
            mTvDownManageCancel.setText(mStringBean.system_offline_delete);
        } else {
            mTvCityListDown.setEnabled(false);
            mTvCityListDown.setText(mStringBean.system_offline_unzipping);
        }
    }

    private void showWaitingStatus() {
        if (isDownloadManagePager) {
            mTvDownManagePauseContinue.setVisibility(View.GONE);
            mTvDownNamagePercent.setVisibility(View.VISIBLE);
            mTvDownNamagePercent.setText(mStringBean.system_offline_waiting);
            mTvDownManageCancel.setText(mStringBean.system_offline_cancel);
        } else {
            mTvCityListDown.setEnabled(false);
            mTvCityListDown.setText(mStringBean.system_offline_waiting);
        }
    }

    /**
     * The list row's button stays enabled with the error text, so a click reaches the
     * tv_city_list_down branch and requests the download again.
     */
    private void showErrorStatus() {//下载管理页中显示为等待状态

        if (isDownloadManagePager) {
            mTvDownManagePauseContinue.setVisibility(View.GONE);
            mTvDownNamagePercent.setVisibility(View.VISIBLE);
            mTvDownNamagePercent.setText(mStringBean.system_offline_waiting);
            mTvDownManageCancel.setText(mStringBean.system_offline_cancel);
        } else {
            mTvCityListDown.setEnabled(true);
            mTvCityListDown.setText(mStringBean.system_offline_error);
        }
    }

    /**
     * The local strings shadow the TextView fields of the same names. Both branches put the
     * download text on the list button, and when has_update is set, as both callers in
     * showDefaulStatus ensure, the pause/continue button is also hidden.
     */
    public void showCheckUpdatesStatus(int state, String cityName) {
        String mTvDownManageCitySize = this.mStringBean.system_offline_has_update;
        String mTvCityListCitySize = this.mStringBean.system_offline_download;
        // 如果处在检查更新状态下，继续下载按钮显示为可点击状态，显示“下载”
        mTvCityListDown.setEnabled(true);
        if (isDownloadManagePager) {
            mTvDownManageCancel.setText(mStringBean.system_offline_delete);

        }
        if (has_update) {
            mTvCityListDown.setText(mTvCityListCitySize);
            mTvDownManagePauseContinue.setVisibility(View.GONE);
        } else {
            mTvCityListDown.setText(mTvCityListCitySize);
        }
    }

    /**
     * 是否已经被下载
     *
     * @param cityName
     * @return
     */
    public boolean hasDownLoaded(String cityName) {
        // Linear scan with exact string equality on the city name; returns false when the manager
        // reports no downloaded cities.
        List<OfflineMapCity> downloadOfflineMapCityList = amapManager.getDownloadOfflineMapCityList();
        for (OfflineMapCity city : downloadOfflineMapCityList) {
            if (city.getCity().equals(cityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pause text set here is what the click listener compares against to choose pausing; for
     * example, completeCode 42 shows "42%" beside it.
     */
    public void showDownloadingStatus(int completeCode) {
        if (isDownloadManagePager) {
            mTvDownNamagePercent.setVisibility(View.VISIBLE);
            mTvDownNamagePercent.setText(completeCode + "%");
            mTvDownManagePauseContinue.setVisibility(View.VISIBLE);
            mTvDownManagePauseContinue.setText(mStringBean.system_offline_pause);
            mTvDownManageCancel.setText(mStringBean.system_offline_cancel);
        } else {
            mTvCityListDown.setEnabled(false);
            mTvCityListDown.setText(mStringBean.system_offline_downloading);
        }
    }


    public void showDownloadedStatus(int state, int completeCode) {
        if (isDownloadManagePager) {
            mTvDownManagePauseContinue.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the percent field's space in the row.
            mTvDownNamagePercent.setVisibility(View.INVISIBLE);
            mTvDownManageCancel.setText(mStringBean.system_offline_delete);
        } else {
            mTvCityListDown.setEnabled(false);
            mTvCityListDown.setText(mStringBean.system_offline_downloaded);
        }
    }

    /**
     * 显示暂停状态
     *
     * @param completeCode
     */
    public void showPauseStatus(int completeCode) {
        if (mMapCity == null) {
            return;
        }
        if (isDownloadManagePager) {
            mTvDownManagePauseContinue.setVisibility(View.VISIBLE);
            mTvDownManagePauseContinue.setText(mStringBean.system_offline_continue);
            mTvDownManageCancel.setText(mStringBean.system_offline_cancel);
            // Zero progress hides the percent but keeps its space; for example, completeCode 37
            // shows "37%" and a continue button.
            if (completeCode != 0) {
                mTvDownNamagePercent.setVisibility(View.VISIBLE);
                mTvDownNamagePercent.setText(completeCode + "%");
            } else {
                mTvDownNamagePercent.setVisibility(View.INVISIBLE);
            }
        } else {
            // In the list page a paused city still shows the downloading text on a disabled
            // button.
            mTvCityListDown.setEnabled(false);
            mTvCityListDown.setText(mStringBean.system_offline_downloading);
        }
    }

    public void assignViews(View parent) {
        // The row is inflated with no root view, and each TextView is looked up inside its own row
        // container.
        this.mChildView = LayoutInflater.from(mContext).
                inflate(R.layout.adapter_system_offlinemap_downmanage_child_item, null);
        mRlCitylistRoot = mChildView.findViewById(R.id.rl_citylist_root);
        mTvCityListCityName = mRlCitylistRoot.findViewById(R.id.tv_city_list_city_name);
        mTvCityListCitySize = mRlCitylistRoot.findViewById(R.id.tv_city_list_city_size);
        mTvCityListDown = mRlCitylistRoot.findViewById(R.id.tv_city_list_down);
        mRlDownManageRoot = mChildView.findViewById(R.id.rl_down_manage_root);
        mTvDownManageCityName = mRlDownManageRoot.findViewById(R.id.tv_down_manage_city_name);
        mTvDownManageCitySize = mRlDownManageRoot.findViewById(R.id.tv_down_manage_city_size);
        mTvDownManageCancel = mRlDownManageRoot.findViewById(R.id.tv_down_manage_cancel);
        mTvDownManagePauseContinue = mRlDownManageRoot.findViewById(R.id.tv_down_manage_pause_continue);
        mTvDownNamagePercent = mRlDownManageRoot.findViewById(R.id.tv_down_namage_percent);
    }

    public void setupListener() {
        // All three buttons share one listener that branches on the clicked view's id.
        mTvDownManagePauseContinue.setOnClickListener(mSingleClickListener);
        mTvDownManageCancel.setOnClickListener(mSingleClickListener);
        mTvCityListDown.setOnClickListener(mSingleClickListener);
    }

    public void doAction() {
        // Must run before any status method or click, since they read their texts from
        // mStringBean.
        mStringBean = StringBean.getInstance(mContext);
        mDrawableBean = DrawableBean.getInstance(mContext);
    }


    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Every action needs a network connection; without one, only a toast is shown.
            if (!NetUtils.isOpenNetWork(mContext)) {
                CToast.show(R.string.stander_network_avoid);
                return;
            }
            String pauseContinueText;
            // Needs a prior onNext to have set mMapCity. The name is captured here and used even
            // if the row is updated before a dialog is confirmed.
            String mCityName = mMapCity.getCity();
            int id = v.getId();
            if (id == R.id.tv_down_manage_pause_continue) {

                L.e(TAG, "----tv_down_manage_pause_continue---");
                // 从暂停到继续下载
                pauseContinueText = mTvDownManagePauseContinue.getText().toString();
                if (pauseContinueText
                        .equals(mStringBean.system_offline_pause)) {
                    // 下载暂停,包括手动暂停
                    amapManager.pause();

                    amapManager.restart();

                } else if (pauseContinueText
                        .equals(mStringBean.system_offline_continue)) {
                    // 继续下载

                    try {
                        L.e(TAG, " get offlineMap path: " + MapsInitializer.sdcardDir);
                        // Continues by requesting this city's download again; any exception is
                        // only logged.
                        amapManager.downloadByCityName(mCityName);

                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }

            } else if (id == R.id.tv_down_manage_cancel) {

                L.e(TAG, "----tv_down_manage_cancel---");
                //判断当前状态，下载中和未下载的弹出的对话框提示不一样
                int state = OfflineMapStatus.WAITING;//默认当前为下载中状态
                // While any city is downloading, a delete request is refused with a toast and a
                // cancel request falls through. For example, if another city is downloading and
                // this row shows delete, the click stops here.
                if (amapManager.getDownloadingCityList() != null && amapManager.getDownloadingCityList().size()>0) {
                    if(((TextView)v).getText().equals(mStringBean.system_offline_delete)){
                        CToast.show(R.string.offlinemap_downloading_try);
                        return;
                    }
                } else {
                    state = OfflineMapStatus.SUCCESS;
                }
                // WAITING asks for confirmation to cancel; SUCCESS asks for confirmation to
                // delete.
                String content = mContext.getString(state == OfflineMapStatus.WAITING ? R.string.are_you_sure_cancel : R.string.are_you_sure_delete);
                StandardDialog dialog = VirtualDialogFactory.create(StandardDialog.class);
                // If the factory returns no dialog, the click does nothing further.
                if (dialog != null) {
                    dialog.setTitle(R.string.hint);
                    dialog.setContent(content);
                    dialog.setActionListener(new StandardDialog.OnActionListener() {
                        @Override
                        public void onEnterClick() {
                            // Reads mMapCity's state when the user confirms, so an update that
                            // arrived while the dialog was open counts; a city still unzipping is
                            // not removed.
                            if (mMapCity.getState() != OfflineMapStatus.UNZIP) {//解压中不能删除
                                amapManager.remove(mCityName);
                            }
                        }
                    });
                    dialog.show();
                }

            } else if (id == R.id.tv_city_list_down) {
                L.e(TAG, "----tv_city_list_down---");
                // 开始下载
                try {
                    L.e(TAG, " get offlineMap path: " + MapsInitializer.sdcardDir);
                    // Starts the download from the city list; any exception is only logged.
                    amapManager.downloadByCityName(mCityName);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
        }
    };

    /**
     * Pairs a city with the page flag so that one object carries both through the Observable into
     * onNext.
     */
    public static class OfflineMapChildModel {
        public OfflineMapCity mOfflineMapCity;
        public boolean isDownloadManagePager;

        public OfflineMapChildModel(OfflineMapCity offlineMapCity, boolean isDownloadManagePager) {
            mOfflineMapCity = offlineMapCity;
            this.isDownloadManagePager = isDownloadManagePager;
        }
    }

}
